/*
 * Binds a form of six numbered groups, ma1 to ma6, to a MaIndicatorDialog model held in mPlanInfo.
 * Each group has an EditText for its Value field, a CardView whose background follows its Color
 * field, a label whose start icon follows its Check field, and a label plus two rows that fire its
 * toggle, show and hide commands. Model-to-view updates run on dirty bits: setPlanInfo,
 * invalidateAll and the per-field callbacks set bits in mDirtyFlags and request a rebind, and
 * executeBindings later takes and clears those bits and writes only the matching values into the
 * views. Text typed into an EditText goes the other way through one of six inverse listeners,
 * which store it in the group's Value field, whose change notice then marks that field dirty
 * again.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import app.indicator.MaIndicatorDialog;
import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.R;

/**
 * Bit layout of mDirtyFlags: bits 0 to 17 (0x1 to 0x20000) each stand for one observable field and
 * equal that field's registration slot, bit 18 (0x40000) marks a new planInfo, and bit 19
 * (0x80000) marks a full invalidation. Every mask in executeBindings contains 0xc0000, so either
 * of the last two bits refreshes every bound view, while a field bit refreshes only the views that
 * read that field.
 */
public class CheckItemBinding4 extends AbstractPlanEditBinding {

    /**
     * The layout has no included sub-layouts to bind, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views that have an id but no binding expression get fixed slots here; the six iv_ma image
     * views land in slots 38 to 43 of the 44-slot array and are handed to the superclass
     * constructor from there.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 0 to 37 are taken by the views that carry binding tags, which is why these ids
        // start at 38.
        sViewsWithIds.put(R.id.iv_ma1, 38);
        sViewsWithIds.put(R.id.iv_ma2, 39);
        sViewsWithIds.put(R.id.iv_ma3, 40);
        sViewsWithIds.put(R.id.iv_ma4, 41);
        sViewsWithIds.put(R.id.iv_ma5, 42);
        sViewsWithIds.put(R.id.iv_ma6, 43);
    }

    // views
    @NonNull
    private final LinearLayout layoutRoot;
    /**
     * Background colour follows planInfo.ma1Color; it is 0 when planInfo or that field is null.
     */
    @NonNull
    private final CardView cardBlockA;
    /**
     * Start icon follows planInfo.ma2Check and a click runs ma2ToggleCmd.
     */
    @NonNull
    private final TextView label1;
    /**
     * A click runs planInfo.ma2ShowCmd.
     */
    @NonNull
    private final RelativeLayout rowLayout1;
    /**
     * A click runs planInfo.ma2HideCmd.
     */
    @NonNull
    private final RelativeLayout rowLayout2;
    /**
     * Background colour follows planInfo.ma2Color.
     */
    @NonNull
    private final CardView cardBlockB;
    /**
     * Start icon follows planInfo.ma3Check and a click runs ma3ToggleCmd.
     */
    @NonNull
    private final TextView label2;
    /**
     * A click runs planInfo.ma3ShowCmd.
     */
    @NonNull
    private final RelativeLayout rowLayout3;
    /**
     * A click runs planInfo.ma3HideCmd.
     */
    @NonNull
    private final RelativeLayout rowLayout4;
    /**
     * Holds fixed text from LangManager, written only on a full invalidation.
     */
    @NonNull
    private final TextView label3;
    /**
     * Background colour follows planInfo.ma3Color.
     */
    @NonNull
    private final CardView cardBlockC;
    /**
     * Start icon follows planInfo.ma4Check and a click runs ma4ToggleCmd.
     */
    @NonNull
    private final TextView label4;
    /**
     * A click runs planInfo.ma4ShowCmd.
     */
    @NonNull
    private final RelativeLayout rowLayout5;
    /**
     * A click runs planInfo.ma4HideCmd.
     */
    @NonNull
    private final RelativeLayout rowLayout6;
    /**
     * Background colour follows planInfo.ma4Color.
     */
    @NonNull
    private final CardView cardBlockD;
    /**
     * Start icon follows planInfo.ma5Check and a click runs ma5ToggleCmd.
     */
    @NonNull
    private final TextView label5;
    /**
     * A click runs planInfo.ma5ShowCmd.
     */
    @NonNull
    private final RelativeLayout rowLayout7;
    /**
     * A click runs planInfo.ma5HideCmd.
     */
    @NonNull
    private final RelativeLayout rowLayout8;
    /**
     * Holds fixed text from LangManager, written only on a full invalidation.
     */
    @NonNull
    private final TextView label6;
    /**
     * Background colour follows planInfo.ma5Color.
     */
    @NonNull
    private final CardView cardBlockE;
    /**
     * Start icon follows planInfo.ma6Check and a click runs ma6ToggleCmd.
     */
    @NonNull
    private final TextView label7;
    /**
     * A click runs planInfo.ma6ShowCmd.
     */
    @NonNull
    private final RelativeLayout rowLayout9;
    /**
     * A click runs planInfo.ma6HideCmd.
     */
    @NonNull
    private final RelativeLayout rowLayout10;
    /**
     * Background colour follows planInfo.ma6Color.
     */
    @NonNull
    private final CardView cardBlockF;
    /**
     * A click runs planInfo.resetCmd.
     */
    @NonNull
    private final TextView label8;
    /**
     * A click runs planInfo.applyCmd.
     */
    @NonNull
    private final TextView label9;
    /**
     * Holds fixed text from LangManager, written only on a full invalidation.
     */
    @NonNull
    private final TextView label10;
    /**
     * Holds fixed text from LangManager, written only on a full invalidation.
     */
    @NonNull
    private final TextView label11;
    /**
     * Start icon follows planInfo.ma1Check and a click runs ma1ToggleCmd; unlike the other groups,
     * group ma1 uses label12 rather than a lower-numbered label.
     */
    @NonNull
    private final TextView label12;
    /**
     * A click runs planInfo.ma1ShowCmd.
     */
    @NonNull
    private final RelativeLayout rowLayout11;
    /**
     * A click runs planInfo.ma1HideCmd.
     */
    @NonNull
    private final RelativeLayout rowLayout12;

    // listeners
    private androidx.databinding.InverseBindingListener mBoundTextListener0 = new androidx.databinding.InverseBindingListener(){
        // Runs after etAmount's text changes and copies that text into planInfo.ma1Value. When
        // planInfo or ma1Value is null, the typed text is not stored in the model and stays only
        // in the view.
        @Override
        public void onChange() {
            // The text is read at change time, so the listener always stores the view's latest
            // content rather than a value captured when the watcher was attached.
            String boundDataModelField = TextViewBindingAdapter.getTextString(etAmount);
            // localize variables for thread safety
            // planInfo != null
            boolean planInfoJavaLangObjectNull = false;
            // planInfo
            MaIndicatorDialog planInfo = mPlanInfo;

            planInfoJavaLangObjectNull = (planInfo) != (null);
            if (planInfoJavaLangObjectNull) {

                // planInfo.ma1Value != null
                boolean planInfoMa1ValueJavaLangObjectNull = false;
                // planInfo.ma1Value
                androidx.databinding.ObservableField<String> planInfoMa1Value = planInfo.getMa1Value();

                planInfoMa1ValueJavaLangObjectNull = (planInfoMa1Value) != (null);
                if (planInfoMa1ValueJavaLangObjectNull) {




                    // Setting the field notifies its observers; this binding holds ma1Value in
                    // slot 1, so bit 0x2 is set and a pass runs that writes the same text back to
                    // etAmount, and TextViewBindingAdapter.setText leaves the view alone when the
                    // text is unchanged, which ends the round trip.
                    planInfoMa1Value.set(((String) (boundDataModelField)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mBoundTextListener1 = new androidx.databinding.InverseBindingListener(){
        // Runs after etPrice's text changes and copies that text into planInfo.ma2Value, with the
        // same null guards as the etAmount listener.
        @Override
        public void onChange() {
            // The current text of etPrice, read at the moment of the change.
            String boundDataModelField = TextViewBindingAdapter.getTextString(etPrice);
            // localize variables for thread safety
            // planInfo != null
            boolean planInfoJavaLangObjectNull = false;
            // planInfo
            MaIndicatorDialog planInfo = mPlanInfo;

            planInfoJavaLangObjectNull = (planInfo) != (null);
            if (planInfoJavaLangObjectNull) {

                // planInfo.ma2Value != null
                boolean planInfoMa2ValueJavaLangObjectNull = false;
                // planInfo.ma2Value
                androidx.databinding.ObservableField<String> planInfoMa2Value = planInfo.getMa2Value();

                planInfoMa2ValueJavaLangObjectNull = (planInfoMa2Value) != (null);
                if (planInfoMa2ValueJavaLangObjectNull) {




                    // ma2Value sits in slot 16, so this set raises bit 0x10000, which matches mask
                    // 0xd0000 in executeBindings and writes the text back into etPrice.
                    planInfoMa2Value.set(((String) (boundDataModelField)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mBoundTextListener2 = new androidx.databinding.InverseBindingListener(){
        // Runs after etQuantity's text changes and copies that text into planInfo.ma3Value when
        // both planInfo and the field exist.
        @Override
        public void onChange() {
            // The current text of etQuantity, read at the moment of the change.
            String boundDataModelField = TextViewBindingAdapter.getTextString(etQuantity);
            // localize variables for thread safety
            // planInfo != null
            boolean planInfoJavaLangObjectNull = false;
            // planInfo
            MaIndicatorDialog planInfo = mPlanInfo;

            planInfoJavaLangObjectNull = (planInfo) != (null);
            if (planInfoJavaLangObjectNull) {

                // planInfo.ma3Value != null
                boolean planInfoMa3ValueJavaLangObjectNull = false;
                // planInfo.ma3Value
                androidx.databinding.ObservableField<String> planInfoMa3Value = planInfo.getMa3Value();

                planInfoMa3ValueJavaLangObjectNull = (planInfoMa3Value) != (null);
                if (planInfoMa3ValueJavaLangObjectNull) {




                    // ma3Value sits in slot 11, so this set raises bit 0x800 and the next pass,
                    // under mask 0xc0800, writes the value back into etQuantity.
                    planInfoMa3Value.set(((String) (boundDataModelField)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mBoundTextListener3 = new androidx.databinding.InverseBindingListener(){
        // Runs after etTotal's text changes and copies that text into planInfo.ma4Value when both
        // planInfo and the field exist.
        @Override
        public void onChange() {
            // The current text of etTotal, read at the moment of the change.
            String boundDataModelField = TextViewBindingAdapter.getTextString(etTotal);
            // localize variables for thread safety
            // planInfo != null
            boolean planInfoJavaLangObjectNull = false;
            // planInfo
            MaIndicatorDialog planInfo = mPlanInfo;

            planInfoJavaLangObjectNull = (planInfo) != (null);
            if (planInfoJavaLangObjectNull) {

                // planInfo.ma4Value != null
                boolean planInfoMa4ValueJavaLangObjectNull = false;
                // planInfo.ma4Value
                androidx.databinding.ObservableField<String> planInfoMa4Value = planInfo.getMa4Value();

                planInfoMa4ValueJavaLangObjectNull = (planInfoMa4Value) != (null);
                if (planInfoMa4ValueJavaLangObjectNull) {




                    // ma4Value sits in slot 6, so this set raises bit 0x40 and the next pass,
                    // under mask 0xc0040, writes the value back into etTotal.
                    planInfoMa4Value.set(((String) (boundDataModelField)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mBoundTextListener4 = new androidx.databinding.InverseBindingListener(){
        // Runs after etMinLimit's text changes and copies that text into planInfo.ma5Value when
        // both planInfo and the field exist.
        @Override
        public void onChange() {
            // The current text of etMinLimit, read at the moment of the change.
            String boundDataModelField = TextViewBindingAdapter.getTextString(etMinLimit);
            // localize variables for thread safety
            // planInfo != null
            boolean planInfoJavaLangObjectNull = false;
            // planInfo
            MaIndicatorDialog planInfo = mPlanInfo;

            planInfoJavaLangObjectNull = (planInfo) != (null);
            if (planInfoJavaLangObjectNull) {

                // planInfo.ma5Value != null
                boolean planInfoMa5ValueJavaLangObjectNull = false;
                // planInfo.ma5Value
                androidx.databinding.ObservableField<String> planInfoMa5Value = planInfo.getMa5Value();

                planInfoMa5ValueJavaLangObjectNull = (planInfoMa5Value) != (null);
                if (planInfoMa5ValueJavaLangObjectNull) {




                    // ma5Value sits in slot 0, so this set raises bit 0x1 and the next pass, under
                    // mask 0xc0001, writes the value back into etMinLimit.
                    planInfoMa5Value.set(((String) (boundDataModelField)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mBoundTextListener5 = new androidx.databinding.InverseBindingListener(){
        // Runs after etMaxLimit's text changes and copies that text into planInfo.ma6Value when
        // both planInfo and the field exist.
        @Override
        public void onChange() {
            // The current text of etMaxLimit, read at the moment of the change.
            String boundDataModelField = TextViewBindingAdapter.getTextString(etMaxLimit);
            // localize variables for thread safety
            // planInfo != null
            boolean planInfoJavaLangObjectNull = false;
            // planInfo
            MaIndicatorDialog planInfo = mPlanInfo;

            planInfoJavaLangObjectNull = (planInfo) != (null);
            if (planInfoJavaLangObjectNull) {

                // planInfo.ma6Value != null
                boolean planInfoMa6ValueJavaLangObjectNull = false;
                // planInfo.ma6Value
                androidx.databinding.ObservableField<String> planInfoMa6Value = planInfo.getMa6Value();

                planInfoMa6ValueJavaLangObjectNull = (planInfoMa6Value) != (null);
                if (planInfoMa6ValueJavaLangObjectNull) {




                    // ma6Value sits in slot 13, so this set raises bit 0x2000 and the next pass,
                    // under mask 0xc2000, writes the value back into etMaxLimit.
                    planInfoMa6Value.set(((String) (boundDataModelField)));
                }
            }
        }
    };

    // one bit per observed field / variable still waiting to be bound
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the view tree under root and returns an array of 44 slots: views with
     * binding tags fill slots by their tag number, and the six iv_ma views fill slots 38 to 43
     * through sViewsWithIds.
     */
    public CheckItemBinding4(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 44 must cover the highest slot used, 43; a smaller count would leave the iv_ma
        // views out of the array.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private CheckItemBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 18 is the number of observable-field slots, matching the slots 0 to 17 that
        // executeBindings passes to updateRegistration and that onFieldChange switches on; the six
        // EditTexts and seven ImageViews are then handed to the superclass by slot.
        super(bindingComponent, root, 18
            , (EditText) bindings[7]
            , (EditText) bindings[12]
            , (EditText) bindings[17]
            , (EditText) bindings[22]
            , (EditText) bindings[27]
            , (EditText) bindings[32]
            , (ImageView) bindings[1]
            , (ImageView) bindings[38]
            , (ImageView) bindings[39]
            , (ImageView) bindings[40]
            , (ImageView) bindings[41]
            , (ImageView) bindings[42]
            , (ImageView) bindings[43]
            );
        // Once mapBindings has found the views by their tags, each tag is set to null, so no view
        // keeps a binding marker in its tag afterwards.
        this.etAmount.setTag(null);
        this.etPrice.setTag(null);
        this.etQuantity.setTag(null);
        this.etTotal.setTag(null);
        this.etMinLimit.setTag(null);
        this.etMaxLimit.setTag(null);
        this.ivClose.setTag(null);
        // Slot 0 holds the layout's root LinearLayout.
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.cardBlockA = (CardView) bindings[10];
        this.cardBlockA.setTag(null);
        this.label1 = (TextView) bindings[11];
        this.label1.setTag(null);
        this.rowLayout1 = (RelativeLayout) bindings[13];
        this.rowLayout1.setTag(null);
        this.rowLayout2 = (RelativeLayout) bindings[14];
        this.rowLayout2.setTag(null);
        this.cardBlockB = (CardView) bindings[15];
        this.cardBlockB.setTag(null);
        this.label2 = (TextView) bindings[16];
        this.label2.setTag(null);
        this.rowLayout3 = (RelativeLayout) bindings[18];
        this.rowLayout3.setTag(null);
        this.rowLayout4 = (RelativeLayout) bindings[19];
        this.rowLayout4.setTag(null);
        this.label3 = (TextView) bindings[2];
        this.label3.setTag(null);
        this.cardBlockC = (CardView) bindings[20];
        this.cardBlockC.setTag(null);
        this.label4 = (TextView) bindings[21];
        this.label4.setTag(null);
        this.rowLayout5 = (RelativeLayout) bindings[23];
        this.rowLayout5.setTag(null);
        this.rowLayout6 = (RelativeLayout) bindings[24];
        this.rowLayout6.setTag(null);
        this.cardBlockD = (CardView) bindings[25];
        this.cardBlockD.setTag(null);
        this.label5 = (TextView) bindings[26];
        this.label5.setTag(null);
        this.rowLayout7 = (RelativeLayout) bindings[28];
        this.rowLayout7.setTag(null);
        this.rowLayout8 = (RelativeLayout) bindings[29];
        this.rowLayout8.setTag(null);
        this.label6 = (TextView) bindings[3];
        this.label6.setTag(null);
        this.cardBlockE = (CardView) bindings[30];
        this.cardBlockE.setTag(null);
        this.label7 = (TextView) bindings[31];
        this.label7.setTag(null);
        this.rowLayout9 = (RelativeLayout) bindings[33];
        this.rowLayout9.setTag(null);
        this.rowLayout10 = (RelativeLayout) bindings[34];
        this.rowLayout10.setTag(null);
        this.cardBlockF = (CardView) bindings[35];
        this.cardBlockF.setTag(null);
        this.label8 = (TextView) bindings[36];
        this.label8.setTag(null);
        this.label9 = (TextView) bindings[37];
        this.label9.setTag(null);
        this.label10 = (TextView) bindings[4];
        this.label10.setTag(null);
        this.label11 = (TextView) bindings[5];
        this.label11.setTag(null);
        this.label12 = (TextView) bindings[6];
        this.label12.setTag(null);
        this.rowLayout11 = (RelativeLayout) bindings[8];
        this.rowLayout11.setTag(null);
        this.rowLayout12 = (RelativeLayout) bindings[9];
        this.rowLayout12.setTag(null);
        // Links this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Runs last so that the first pass sees bit 0x80000, which matches every mask and
        // therefore attaches the text watchers, sets the fixed labels and writes all model values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing loses nothing: every mask in executeBindings
                // contains 0x80000, so any bits replaced here would have refreshed a subset of
                // what this bit refreshes.
                mDirtyFlags = 0x80000L;
        }
        // requestRebind schedules executeBindings instead of running it inline, so several
        // invalidations before the pass collapse into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setPlanInfo((MaIndicatorDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlanInfo(@Nullable MaIndicatorDialog PlanInfo) {
        this.mPlanInfo = PlanInfo;
        synchronized(this) {
            // Bit 0x40000 is in every mask, so a new planInfo refreshes every view and moves all
            // 18 field registrations onto the new object's fields.
            mDirtyFlags |= 0x40000L;
        }
        // Tells anyone observing this binding that property 3 has changed.
        notifyPropertyChanged(3);
        // Schedules the pass that applies the new model to the views.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is planInfo.ma5Value.
                return onStringChanged4((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                // Slot 1 is planInfo.ma1Value.
                return onStringChanged0((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                // Slot 2 is planInfo.ma4Check.
                return onBoolChanged3((ObservableBoolean) object, fieldId);
            case 3 :
                // Slot 3 is planInfo.ma5Color.
                return onIntChanged4((ObservableInt) object, fieldId);
            case 4 :
                // Slot 4 is planInfo.ma1Check.
                return onBoolChanged0((ObservableBoolean) object, fieldId);
            case 5 :
                // Slot 5 is planInfo.ma6Color.
                return onIntChanged5((ObservableInt) object, fieldId);
            case 6 :
                // Slot 6 is planInfo.ma4Value.
                return onStringChanged3((androidx.databinding.ObservableField<String>) object, fieldId);
            case 7 :
                // Slot 7 is planInfo.ma2Check.
                return onBoolChanged1((ObservableBoolean) object, fieldId);
            case 8 :
                // Slot 8 is planInfo.ma3Color.
                return onIntChanged2((ObservableInt) object, fieldId);
            case 9 :
                // Slot 9 is planInfo.ma3Check.
                return onBoolChanged2((ObservableBoolean) object, fieldId);
            case 10 :
                // Slot 10 is planInfo.ma4Color.
                return onIntChanged3((ObservableInt) object, fieldId);
            case 11 :
                // Slot 11 is planInfo.ma3Value.
                return onStringChanged2((androidx.databinding.ObservableField<String>) object, fieldId);
            case 12 :
                // Slot 12 is planInfo.ma1Color.
                return onIntChanged0((ObservableInt) object, fieldId);
            case 13 :
                // Slot 13 is planInfo.ma6Value.
                return onStringChanged5((androidx.databinding.ObservableField<String>) object, fieldId);
            case 14 :
                // Slot 14 is planInfo.ma5Check.
                return onBoolChanged4((ObservableBoolean) object, fieldId);
            case 15 :
                // Slot 15 is planInfo.ma2Color.
                return onIntChanged1((ObservableInt) object, fieldId);
            case 16 :
                // Slot 16 is planInfo.ma2Value.
                return onStringChanged1((androidx.databinding.ObservableField<String>) object, fieldId);
            case 17 :
                // Slot 17 is planInfo.ma6Check.
                return onBoolChanged5((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Marks ma5Value dirty with bit 0x1, which equals 1 shifted left by its slot number 0. Only
     * field id 0, the whole-value change that a set on the field reports, is handled; any other id
     * returns false.
     */
    private boolean onStringChanged4(androidx.databinding.ObservableField<String> PlanInfoMa5Value, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks ma1Value dirty with bit 0x2 (slot 1), which later refreshes etAmount.
     */
    private boolean onStringChanged0(androidx.databinding.ObservableField<String> PlanInfoMa1Value, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks ma4Check dirty with bit 0x4 (slot 2), which later swaps label4's start icon.
     */
    private boolean onBoolChanged3(ObservableBoolean PlanInfoMa4Check, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks ma5Color dirty with bit 0x8 (slot 3), which later recolours cardBlockE.
     */
    private boolean onIntChanged4(ObservableInt PlanInfoMa5Color, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks ma1Check dirty with bit 0x10 (slot 4), which later swaps label12's start icon.
     */
    private boolean onBoolChanged0(ObservableBoolean PlanInfoMa1Check, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks ma6Color dirty with bit 0x20 (slot 5), which later recolours cardBlockF.
     */
    private boolean onIntChanged5(ObservableInt PlanInfoMa6Color, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks ma4Value dirty with bit 0x40 (slot 6), which later refreshes etTotal.
     */
    private boolean onStringChanged3(androidx.databinding.ObservableField<String> PlanInfoMa4Value, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks ma2Check dirty with bit 0x80 (slot 7), which later swaps label1's start icon.
     */
    private boolean onBoolChanged1(ObservableBoolean PlanInfoMa2Check, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks ma3Color dirty with bit 0x100 (slot 8), which later recolours cardBlockC.
     */
    private boolean onIntChanged2(ObservableInt PlanInfoMa3Color, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks ma3Check dirty with bit 0x200 (slot 9), which later swaps label2's start icon.
     */
    private boolean onBoolChanged2(ObservableBoolean PlanInfoMa3Check, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks ma4Color dirty with bit 0x400 (slot 10), which later recolours cardBlockD.
     */
    private boolean onIntChanged3(ObservableInt PlanInfoMa4Color, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks ma3Value dirty with bit 0x800 (slot 11), which later refreshes etQuantity.
     */
    private boolean onStringChanged2(androidx.databinding.ObservableField<String> PlanInfoMa3Value, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks ma1Color dirty with bit 0x1000 (slot 12), which later recolours cardBlockA.
     */
    private boolean onIntChanged0(ObservableInt PlanInfoMa1Color, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks ma6Value dirty with bit 0x2000 (slot 13), which later refreshes etMaxLimit.
     */
    private boolean onStringChanged5(androidx.databinding.ObservableField<String> PlanInfoMa6Value, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks ma5Check dirty with bit 0x4000 (slot 14), which later swaps label5's start icon.
     */
    private boolean onBoolChanged4(ObservableBoolean PlanInfoMa5Check, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks ma2Color dirty with bit 0x8000 (slot 15), which later recolours cardBlockB.
     */
    private boolean onIntChanged1(ObservableInt PlanInfoMa2Color, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks ma2Value dirty with bit 0x10000 (slot 16), which later refreshes etPrice.
     */
    private boolean onStringChanged1(androidx.databinding.ObservableField<String> PlanInfoMa2Value, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks ma6Check dirty with bit 0x20000 (slot 17), which later swaps label7's start icon.
     */
    private boolean onBoolChanged5(ObservableBoolean PlanInfoMa6Check, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20000L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared together under the lock, so a change reported during the
        // pass sets a fresh bit in mDirtyFlags and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // planInfo is read once, so every branch of this pass works on the same model even if
        // setPlanInfo runs meanwhile.
        MaIndicatorDialog planInfo = mPlanInfo;
        boolean planInfoJavaLangObjectNull = false;
        androidx.databinding.ObservableField<String> planInfoMa5Value = null;
        java.lang.String planInfoMa5ValueGet = null;
        java.lang.String planInfoMa1ValueGet = null;
        BindingCommand planInfoMa5ShowCmd = null;
        ObservableBoolean planInfoMa4Check = null;
        boolean planInfoMa4CheckGet = false;
        ObservableInt planInfoMa5Color = null;
        int planInfoMa5ColorGet = 0;
        BindingCommand planInfoMa3ToggleCmd = null;
        BindingCommand planInfoDismissCmd = null;
        ObservableInt planInfoMa1Color = null;
        int planInfoMa1ColorGet = 0;
        BindingCommand planInfoMa1ShowCmd = null;
        BindingCommand planInfoMa4ToggleCmd = null;
        java.lang.String planInfoMa4ValueGet = null;
        BindingCommand planInfoResetCmd = null;
        androidx.databinding.ObservableField<String> planInfoMa1Value = null;
        Drawable planInfoMa1CheckJavaLangObjectNullLabel12ContextDrawableIcDrvCheckCheckedLabel12ContextDrawableIcDrvCheckUnchecked = null;
        androidx.databinding.ObservableField<String> planInfoMa4Value = null;
        ObservableBoolean planInfoMa2Check = null;
        boolean planInfoMa2CheckGet = false;
        BindingCommand planInfoMa2ToggleCmd = null;
        androidx.databinding.ObservableField<String> planInfoMa6Value = null;
        ObservableInt planInfoMa6Color = null;
        int planInfoMa6ColorGet = 0;
        java.lang.String planInfoMa6ValueGet = null;
        Drawable planInfoMa2CheckJavaLangObjectNullDrawableLabel1ContextDrawableIcDrvCheckCheckedDrawableLabel1ContextDrawableIcDrvCheckUnchecked = null;
        BindingCommand planInfoMa6HideCmd = null;
        BindingCommand planInfoMa6ShowCmd = null;
        Drawable planInfoMa6CheckJavaLangObjectNullLabel7ContextDrawableIcDrvCheckCheckedLabel7ContextDrawableIcDrvCheckUnchecked = null;
        ObservableBoolean planInfoMa3Check = null;
        boolean planInfoMa3CheckGet = false;
        BindingCommand planInfoMa4ShowCmd = null;
        ObservableInt planInfoMa3Color = null;
        int planInfoMa3ColorGet = 0;
        ObservableBoolean planInfoMa1Check = null;
        boolean planInfoMa1CheckGet = false;
        BindingCommand planInfoMa3ShowCmd = null;
        Drawable planInfoMa4CheckJavaLangObjectNullLabel4ContextDrawableIcDrvCheckCheckedLabel4ContextDrawableIcDrvCheckUnchecked = null;
        ObservableBoolean planInfoMa6Check = null;
        boolean planInfoMa6CheckGet = false;
        androidx.databinding.ObservableField<String> planInfoMa2Value = null;
        java.lang.String planInfoMa2ValueGet = null;
        java.lang.String planInfoMa3ValueGet = null;
        androidx.databinding.ObservableField<String> planInfoMa3Value = null;
        BindingCommand planInfoMa5HideCmd = null;
        BindingCommand planInfoMa2HideCmd = null;
        BindingCommand planInfoMa1HideCmd = null;
        Drawable planInfoMa3CheckJavaLangObjectNullLabel2ContextDrawableIcDrvCheckCheckedLabel2ContextDrawableIcDrvCheckUnchecked = null;
        BindingCommand planInfoMa5ToggleCmd = null;
        ObservableBoolean planInfoMa5Check = null;
        boolean planInfoMa5CheckGet = false;
        ObservableInt planInfoMa2Color = null;
        int planInfoMa2ColorGet = 0;
        ObservableInt planInfoMa4Color = null;
        int planInfoMa4ColorGet = 0;
        BindingCommand planInfoMa6ToggleCmd = null;
        BindingCommand planInfoMa2ShowCmd = null;
        Drawable planInfoMa5CheckJavaLangObjectNullLabel5ContextDrawableIcDrvCheckCheckedLabel5ContextDrawableIcDrvCheckUnchecked = null;
        BindingCommand planInfoMa3HideCmd = null;
        BindingCommand planInfoApplyCmd = null;
        BindingCommand planInfoMa1ToggleCmd = null;
        BindingCommand planInfoMa4HideCmd = null;

        // mDirtyFlags only ever holds bits 0 to 19, which 0xfffff covers, so this skips the read
        // phase only for an empty snapshot; in that case no mask below matches either.
        if ((dirtyFlags & 0xfffffL) != 0) {


            // For example, typing in etMinLimit sets 0x1, which matches 0xc0001 here; a new
            // planInfo (0x40000) or a full invalidation (0x80000) matches as well.
            if ((dirtyFlags & 0xc0001L) != 0) {

                    // read planInfo != null
                    planInfoJavaLangObjectNull = (planInfo) != (null);
                    if (planInfoJavaLangObjectNull) {


                        // read planInfo.ma5Value
                        planInfoMa5Value = planInfo.getMa5Value();
                    }
                    // Registering in slot 0 makes this binding observe the field; if the object
                    // differs from the one registered before, the old observer is removed, and
                    // passing null, as happens when planInfo is null, simply clears the slot.
                    updateRegistration(0, planInfoMa5Value);


                    if ((planInfoMa5Value) != (null)) {
                        // read planInfo.ma5Value.get()
                        planInfoMa5ValueGet = planInfoMa5Value.get();
                    }
            }
            // The commands are plain objects rather than observables, so they are read only on a
            // new planInfo or a full invalidation; replacing a command inside the same planInfo
            // shows up only after one of those two.
            if ((dirtyFlags & 0xc0000L) != 0) {

                    // read planInfo != null
                    planInfoJavaLangObjectNull = (planInfo) != (null);
                    if (planInfoJavaLangObjectNull) {


                        // read planInfo.ma5ShowCmd
                        planInfoMa5ShowCmd = planInfo.getMa5ShowCmd();
                        // read planInfo.ma3ToggleCmd
                        planInfoMa3ToggleCmd = planInfo.getMa3ToggleCmd();
                        // read planInfo.dismissCmd
                        planInfoDismissCmd = planInfo.getDismissCmd();
                        // read planInfo.ma1ShowCmd
                        planInfoMa1ShowCmd = planInfo.getMa1ShowCmd();
                        // read planInfo.ma4ToggleCmd
                        planInfoMa4ToggleCmd = planInfo.getMa4ToggleCmd();
                        // read planInfo.resetCmd
                        planInfoResetCmd = planInfo.getResetCmd();
                        // read planInfo.ma6ShowCmd
                        planInfoMa6ShowCmd = planInfo.getMa6ShowCmd();
                        // read planInfo.ma4ShowCmd
                        planInfoMa4ShowCmd = planInfo.getMa4ShowCmd();
                        // read planInfo.ma2ToggleCmd
                        planInfoMa2ToggleCmd = planInfo.getMa2ToggleCmd();
                        // read planInfo.ma2HideCmd
                        planInfoMa2HideCmd = planInfo.getMa2HideCmd();
                        // read planInfo.ma3ShowCmd
                        planInfoMa3ShowCmd = planInfo.getMa3ShowCmd();
                        // read planInfo.ma5ToggleCmd
                        planInfoMa5ToggleCmd = planInfo.getMa5ToggleCmd();
                        // read planInfo.applyCmd
                        planInfoApplyCmd = planInfo.getApplyCmd();
                        // read planInfo.ma3HideCmd
                        planInfoMa3HideCmd = planInfo.getMa3HideCmd();
                        // read planInfo.ma1ToggleCmd
                        planInfoMa1ToggleCmd = planInfo.getMa1ToggleCmd();
                        // read planInfo.ma6ToggleCmd
                        planInfoMa6ToggleCmd = planInfo.getMa6ToggleCmd();
                        // read planInfo.ma4HideCmd
                        planInfoMa4HideCmd = planInfo.getMa4HideCmd();
                        // read planInfo.ma5HideCmd
                        planInfoMa5HideCmd = planInfo.getMa5HideCmd();
                        // read planInfo.ma6HideCmd
                        planInfoMa6HideCmd = planInfo.getMa6HideCmd();
                        // read planInfo.ma1HideCmd
                        planInfoMa1HideCmd = planInfo.getMa1HideCmd();
                        // read planInfo.ma2ShowCmd
                        planInfoMa2ShowCmd = planInfo.getMa2ShowCmd();
                    }
            }
            // Runs on ma1Value's own bit 0x2 or on either bit of 0xc0000, and feeds etAmount.
            if ((dirtyFlags & 0xc0002L) != 0) {

                    // read planInfo != null
                    planInfoJavaLangObjectNull = (planInfo) != (null);
                    if (planInfoJavaLangObjectNull) {


                        // read planInfo.ma1Value
                        planInfoMa1Value = planInfo.getMa1Value();
                    }
                    // Slot 1 must match case 1 in onFieldChange so that later changes to ma1Value
                    // mark bit 0x2.
                    updateRegistration(1, planInfoMa1Value);


                    if ((planInfoMa1Value) != (null)) {
                        // read planInfo.ma1Value.get()
                        planInfoMa1ValueGet = planInfoMa1Value.get();
                    }
            }
            // Runs on ma4Check's own bit 0x4 or on either bit of 0xc0000, and picks label4's icon.
            if ((dirtyFlags & 0xc0004L) != 0) {

                    // read planInfo != null
                    planInfoJavaLangObjectNull = (planInfo) != (null);
                    if (planInfoJavaLangObjectNull) {


                        // read planInfo.ma4Check
                        planInfoMa4Check = planInfo.getMa4Check();
                    }
                    // Slot 2 must match case 2 in onFieldChange.
                    updateRegistration(2, planInfoMa4Check);


                    if ((planInfoMa4Check) != (null)) {
                        // read planInfo.ma4Check.get()
                        planInfoMa4CheckGet = planInfoMa4Check.get();
                    }
                    // Records which icon branch was chosen in the local copy only, 0x20000000 for
                    // checked and 0x10000000 for unchecked; mDirtyFlags is not touched.
                    if((dirtyFlags & 0xc0004L) != 0) {
                        if(planInfoMa4CheckGet) {
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000L;
                        }
                    }


                    // read planInfo.ma4Check.get() ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
                    planInfoMa4CheckJavaLangObjectNullLabel4ContextDrawableIcDrvCheckCheckedLabel4ContextDrawableIcDrvCheckUnchecked = planInfoMa4CheckGet ? AppCompatResources.getDrawable(label4.getContext(), R.drawable.ic_drv_check_checked) : AppCompatResources.getDrawable(label4.getContext(), R.drawable.ic_drv_check_unchecked);
            }
            // Runs on ma5Color's bit 0x8 or a full or planInfo refresh; with no model the colour
            // stays 0, the fully transparent ARGB value.
            if ((dirtyFlags & 0xc0008L) != 0) {

                    // read planInfo != null
                    planInfoJavaLangObjectNull = (planInfo) != (null);
                    if (planInfoJavaLangObjectNull) {


                        // read planInfo.ma5Color
                        planInfoMa5Color = planInfo.getMa5Color();
                    }
                    // Slot 3 must match case 3 in onFieldChange.
                    updateRegistration(3, planInfoMa5Color);


                    if ((planInfoMa5Color) != (null)) {
                        // read planInfo.ma5Color.get()
                        planInfoMa5ColorGet = planInfoMa5Color.get();
                    }
            }
            // Runs on ma1Check's bit 0x10 or a full or planInfo refresh, and picks label12's icon.
            if ((dirtyFlags & 0xc0010L) != 0) {

                    // read planInfo != null
                    planInfoJavaLangObjectNull = (planInfo) != (null);
                    if (planInfoJavaLangObjectNull) {


                        // read planInfo.ma1Check
                        planInfoMa1Check = planInfo.getMa1Check();
                    }
                    // Slot 4 must match case 4 in onFieldChange.
                    updateRegistration(4, planInfoMa1Check);


                    if ((planInfoMa1Check) != (null)) {
                        // read planInfo.ma1Check.get()
                        planInfoMa1CheckGet = planInfoMa1Check.get();
                    }
                    // Records the branch in the local copy only: 0x800000 when checked, 0x400000
                    // when unchecked.
                    if((dirtyFlags & 0xc0010L) != 0) {
                        if(planInfoMa1CheckGet) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }


                    // read planInfo.ma1Check.get() ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
                    planInfoMa1CheckJavaLangObjectNullLabel12ContextDrawableIcDrvCheckCheckedLabel12ContextDrawableIcDrvCheckUnchecked = planInfoMa1CheckGet ? AppCompatResources.getDrawable(label12.getContext(), R.drawable.ic_drv_check_checked) : AppCompatResources.getDrawable(label12.getContext(), R.drawable.ic_drv_check_unchecked);
            }
            // Runs on ma6Color's bit 0x20 or a full or planInfo refresh, and feeds cardBlockF.
            if ((dirtyFlags & 0xc0020L) != 0) {

                    // read planInfo != null
                    planInfoJavaLangObjectNull = (planInfo) != (null);
                    if (planInfoJavaLangObjectNull) {


                        // read planInfo.ma6Color
                        planInfoMa6Color = planInfo.getMa6Color();
                    }
                    // Slot 5 must match case 5 in onFieldChange.
                    updateRegistration(5, planInfoMa6Color);


                    if ((planInfoMa6Color) != (null)) {
                        // read planInfo.ma6Color.get()
                        planInfoMa6ColorGet = planInfoMa6Color.get();
                    }
            }
            // Runs on ma4Value's bit 0x40 or a full or planInfo refresh, and feeds etTotal.
            if ((dirtyFlags & 0xc0040L) != 0) {

                    // read planInfo != null
                    planInfoJavaLangObjectNull = (planInfo) != (null);
                    if (planInfoJavaLangObjectNull) {


                        // read planInfo.ma4Value
                        planInfoMa4Value = planInfo.getMa4Value();
                    }
                    // Slot 6 must match case 6 in onFieldChange.
                    updateRegistration(6, planInfoMa4Value);


                    if ((planInfoMa4Value) != (null)) {
                        // read planInfo.ma4Value.get()
                        planInfoMa4ValueGet = planInfoMa4Value.get();
                    }
            }
            // Runs on ma2Check's bit 0x80 or a full or planInfo refresh, and picks label1's icon.
            if ((dirtyFlags & 0xc0080L) != 0) {

                    // read planInfo != null
                    planInfoJavaLangObjectNull = (planInfo) != (null);
                    if (planInfoJavaLangObjectNull) {


                        // read planInfo.ma2Check
                        planInfoMa2Check = planInfo.getMa2Check();
                    }
                    // Slot 7 must match case 7 in onFieldChange.
                    updateRegistration(7, planInfoMa2Check);


                    if ((planInfoMa2Check) != (null)) {
                        // read planInfo.ma2Check.get()
                        planInfoMa2CheckGet = planInfoMa2Check.get();
                    }
                    // Records the branch in the local copy only: 0x80000000 when checked,
                    // 0x40000000 when unchecked.
                    if((dirtyFlags & 0xc0080L) != 0) {
                        if(planInfoMa2CheckGet) {
                                dirtyFlags |= 0x80000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000L;
                        }
                    }


                    // read planInfo.ma2Check.get() ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
                    planInfoMa2CheckJavaLangObjectNullDrawableLabel1ContextDrawableIcDrvCheckCheckedDrawableLabel1ContextDrawableIcDrvCheckUnchecked = planInfoMa2CheckGet ? AppCompatResources.getDrawable(label1.getContext(), R.drawable.ic_drv_check_checked) : AppCompatResources.getDrawable(label1.getContext(), R.drawable.ic_drv_check_unchecked);
            }
            // Runs on ma3Color's bit 0x100 or a full or planInfo refresh, and feeds cardBlockC.
            if ((dirtyFlags & 0xc0100L) != 0) {

                    // read planInfo != null
                    planInfoJavaLangObjectNull = (planInfo) != (null);
                    if (planInfoJavaLangObjectNull) {


                        // read planInfo.ma3Color
                        planInfoMa3Color = planInfo.getMa3Color();
                    }
                    // Slot 8 must match case 8 in onFieldChange.
                    updateRegistration(8, planInfoMa3Color);


                    if ((planInfoMa3Color) != (null)) {
                        // read planInfo.ma3Color.get()
                        planInfoMa3ColorGet = planInfoMa3Color.get();
                    }
            }
            // Runs on ma3Check's bit 0x200 or a full or planInfo refresh, and picks label2's icon.
            if ((dirtyFlags & 0xc0200L) != 0) {

                    // read planInfo != null
                    planInfoJavaLangObjectNull = (planInfo) != (null);
                    if (planInfoJavaLangObjectNull) {


                        // read planInfo.ma3Check
                        planInfoMa3Check = planInfo.getMa3Check();
                    }
                    // Slot 9 must match case 9 in onFieldChange.
                    updateRegistration(9, planInfoMa3Check);


                    if ((planInfoMa3Check) != (null)) {
                        // read planInfo.ma3Check.get()
                        planInfoMa3CheckGet = planInfoMa3Check.get();
                    }
                    // Records the branch in the local copy only: 0x8000000 when checked, 0x4000000
                    // when unchecked.
                    if((dirtyFlags & 0xc0200L) != 0) {
                        if(planInfoMa3CheckGet) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }


                    // read planInfo.ma3Check.get() ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
                    planInfoMa3CheckJavaLangObjectNullLabel2ContextDrawableIcDrvCheckCheckedLabel2ContextDrawableIcDrvCheckUnchecked = planInfoMa3CheckGet ? AppCompatResources.getDrawable(label2.getContext(), R.drawable.ic_drv_check_checked) : AppCompatResources.getDrawable(label2.getContext(), R.drawable.ic_drv_check_unchecked);
            }
            // Runs on ma4Color's bit 0x400 or a full or planInfo refresh, and feeds cardBlockD.
            if ((dirtyFlags & 0xc0400L) != 0) {

                    // read planInfo != null
                    planInfoJavaLangObjectNull = (planInfo) != (null);
                    if (planInfoJavaLangObjectNull) {


                        // read planInfo.ma4Color
                        planInfoMa4Color = planInfo.getMa4Color();
                    }
                    // Slot 10 must match case 10 in onFieldChange.
                    updateRegistration(10, planInfoMa4Color);


                    if ((planInfoMa4Color) != (null)) {
                        // read planInfo.ma4Color.get()
                        planInfoMa4ColorGet = planInfoMa4Color.get();
                    }
            }
            // Runs on ma3Value's bit 0x800 or a full or planInfo refresh, and feeds etQuantity.
            if ((dirtyFlags & 0xc0800L) != 0) {

                    // read planInfo != null
                    planInfoJavaLangObjectNull = (planInfo) != (null);
                    if (planInfoJavaLangObjectNull) {


                        // read planInfo.ma3Value
                        planInfoMa3Value = planInfo.getMa3Value();
                    }
                    // Slot 11 must match case 11 in onFieldChange.
                    updateRegistration(11, planInfoMa3Value);


                    if ((planInfoMa3Value) != (null)) {
                        // read planInfo.ma3Value.get()
                        planInfoMa3ValueGet = planInfoMa3Value.get();
                    }
            }
            // Runs on ma1Color's bit 0x1000 or a full or planInfo refresh, and feeds cardBlockA.
            if ((dirtyFlags & 0xc1000L) != 0) {

                    // read planInfo != null
                    planInfoJavaLangObjectNull = (planInfo) != (null);
                    if (planInfoJavaLangObjectNull) {


                        // read planInfo.ma1Color
                        planInfoMa1Color = planInfo.getMa1Color();
                    }
                    // Slot 12 must match case 12 in onFieldChange.
                    updateRegistration(12, planInfoMa1Color);


                    if ((planInfoMa1Color) != (null)) {
                        // read planInfo.ma1Color.get()
                        planInfoMa1ColorGet = planInfoMa1Color.get();
                    }
            }
            // Runs on ma6Value's bit 0x2000 or a full or planInfo refresh, and feeds etMaxLimit.
            if ((dirtyFlags & 0xc2000L) != 0) {

                    // read planInfo != null
                    planInfoJavaLangObjectNull = (planInfo) != (null);
                    if (planInfoJavaLangObjectNull) {


                        // read planInfo.ma6Value
                        planInfoMa6Value = planInfo.getMa6Value();
                    }
                    // Slot 13 must match case 13 in onFieldChange.
                    updateRegistration(13, planInfoMa6Value);


                    if ((planInfoMa6Value) != (null)) {
                        // read planInfo.ma6Value.get()
                        planInfoMa6ValueGet = planInfoMa6Value.get();
                    }
            }
            // Runs on ma5Check's bit 0x4000 or a full or planInfo refresh, and picks label5's
            // icon.
            if ((dirtyFlags & 0xc4000L) != 0) {

                    // read planInfo != null
                    planInfoJavaLangObjectNull = (planInfo) != (null);
                    if (planInfoJavaLangObjectNull) {


                        // read planInfo.ma5Check
                        planInfoMa5Check = planInfo.getMa5Check();
                    }
                    // Slot 14 must match case 14 in onFieldChange.
                    updateRegistration(14, planInfoMa5Check);


                    if ((planInfoMa5Check) != (null)) {
                        // read planInfo.ma5Check.get()
                        planInfoMa5CheckGet = planInfoMa5Check.get();
                    }
                    // Records the branch in the local copy only: 0x2000000 when checked, 0x1000000
                    // when unchecked.
                    if((dirtyFlags & 0xc4000L) != 0) {
                        if(planInfoMa5CheckGet) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }


                    // read planInfo.ma5Check.get() ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
                    planInfoMa5CheckJavaLangObjectNullLabel5ContextDrawableIcDrvCheckCheckedLabel5ContextDrawableIcDrvCheckUnchecked = planInfoMa5CheckGet ? AppCompatResources.getDrawable(label5.getContext(), R.drawable.ic_drv_check_checked) : AppCompatResources.getDrawable(label5.getContext(), R.drawable.ic_drv_check_unchecked);
            }
            // Runs on ma2Color's bit 0x8000 or a full or planInfo refresh, and feeds cardBlockB.
            if ((dirtyFlags & 0xc8000L) != 0) {

                    // read planInfo != null
                    planInfoJavaLangObjectNull = (planInfo) != (null);
                    if (planInfoJavaLangObjectNull) {


                        // read planInfo.ma2Color
                        planInfoMa2Color = planInfo.getMa2Color();
                    }
                    // Slot 15 must match case 15 in onFieldChange.
                    updateRegistration(15, planInfoMa2Color);


                    if ((planInfoMa2Color) != (null)) {
                        // read planInfo.ma2Color.get()
                        planInfoMa2ColorGet = planInfoMa2Color.get();
                    }
            }
            // 0xd0000 is 0x80000, 0x40000 and ma2Value's bit 0x10000 together; this block feeds
            // etPrice.
            if ((dirtyFlags & 0xd0000L) != 0) {

                    // read planInfo != null
                    planInfoJavaLangObjectNull = (planInfo) != (null);
                    if (planInfoJavaLangObjectNull) {


                        // read planInfo.ma2Value
                        planInfoMa2Value = planInfo.getMa2Value();
                    }
                    // Slot 16 must match case 16 in onFieldChange.
                    updateRegistration(16, planInfoMa2Value);


                    if ((planInfoMa2Value) != (null)) {
                        // read planInfo.ma2Value.get()
                        planInfoMa2ValueGet = planInfoMa2Value.get();
                    }
            }
            // 0xe0000 is 0x80000, 0x40000 and ma6Check's bit 0x20000 together; this block picks
            // label7's icon.
            if ((dirtyFlags & 0xe0000L) != 0) {

                    // read planInfo != null
                    planInfoJavaLangObjectNull = (planInfo) != (null);
                    if (planInfoJavaLangObjectNull) {


                        // read planInfo.ma6Check
                        planInfoMa6Check = planInfo.getMa6Check();
                    }
                    // Slot 17 must match case 17 in onFieldChange.
                    updateRegistration(17, planInfoMa6Check);


                    if ((planInfoMa6Check) != (null)) {
                        // read planInfo.ma6Check.get()
                        planInfoMa6CheckGet = planInfoMa6Check.get();
                    }
                    // Records the branch in the local copy only: 0x200000 when checked, 0x100000
                    // when unchecked.
                    if((dirtyFlags & 0xe0000L) != 0) {
                        if(planInfoMa6CheckGet) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }


                    // read planInfo.ma6Check.get() ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
                    planInfoMa6CheckJavaLangObjectNullLabel7ContextDrawableIcDrvCheckCheckedLabel7ContextDrawableIcDrvCheckUnchecked = planInfoMa6CheckGet ? AppCompatResources.getDrawable(label7.getContext(), R.drawable.ic_drv_check_checked) : AppCompatResources.getDrawable(label7.getContext(), R.drawable.ic_drv_check_unchecked);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc0002L) != 0) {

            // A null value, from a missing planInfo or field, is passed as is and the adapter
            // treats it as empty text.
            TextViewBindingAdapter.setText(this.etAmount, planInfoMa1ValueGet);
        }
        // Only a full invalidation enters here, so the watchers are attached once and setPlanInfo
        // does not attach them again; because each listener reads mPlanInfo when it fires, the
        // watchers still write into whichever model is current.
        if ((dirtyFlags & 0x80000L) != 0) {

            // The three nulls leave out the before, on and after callbacks, so only the inverse
            // listener reacts to edits.
            TextViewBindingAdapter.setTextWatcher(this.etAmount, null, null, null, mBoundTextListener0);
            TextViewBindingAdapter.setTextWatcher(this.etPrice, null, null, null, mBoundTextListener1);
            TextViewBindingAdapter.setTextWatcher(this.etQuantity, null, null, null, mBoundTextListener2);
            TextViewBindingAdapter.setTextWatcher(this.etTotal, null, null, null, mBoundTextListener3);
            TextViewBindingAdapter.setTextWatcher(this.etMinLimit, null, null, null, mBoundTextListener4);
            TextViewBindingAdapter.setTextWatcher(this.etMaxLimit, null, null, null, mBoundTextListener5);
            // The four fixed labels are looked up through LangManager only on a full invalidation;
            // setPlanInfo and field changes leave their text as it was.
            TextViewBindingAdapter.setText(this.label3, LangManager.getString2(R.string.App_0301_D27));
            TextViewBindingAdapter.setText(this.label6, LangManager.getString2(R.string.App_0301_D28));
            TextViewBindingAdapter.setText(this.label10, LangManager.getString2(R.string.App_0301_D29));
            TextViewBindingAdapter.setText(this.label11, LangManager.getString2(R.string.App_0301_D30));
        }
        if ((dirtyFlags & 0xd0000L) != 0) {

            // Mask 0xd0000 matches the block that read ma2Value, so the value written here is
            // always the one read in this pass.
            TextViewBindingAdapter.setText(this.etPrice, planInfoMa2ValueGet);
        }
        if ((dirtyFlags & 0xc0800L) != 0) {

            // Writes ma3Value into etQuantity under the same mask, 0xc0800, that read it.
            TextViewBindingAdapter.setText(this.etQuantity, planInfoMa3ValueGet);
        }
        if ((dirtyFlags & 0xc0040L) != 0) {

            // Writes ma4Value into etTotal under the same mask, 0xc0040, that read it.
            TextViewBindingAdapter.setText(this.etTotal, planInfoMa4ValueGet);
        }
        if ((dirtyFlags & 0xc0001L) != 0) {

            // Writes ma5Value into etMinLimit under the same mask, 0xc0001, that read it.
            TextViewBindingAdapter.setText(this.etMinLimit, planInfoMa5ValueGet);
        }
        if ((dirtyFlags & 0xc2000L) != 0) {

            // Writes ma6Value into etMaxLimit under the same mask, 0xc2000, that read it.
            TextViewBindingAdapter.setText(this.etMaxLimit, planInfoMa6ValueGet);
        }
        // Click commands are rebound only on a new planInfo or a full invalidation; with no
        // planInfo every command here is null.
        if ((dirtyFlags & 0xc0000L) != 0) {

            // The dismiss command goes on ivClose, and each group's toggle command goes on its
            // icon label, followed by its show and hide commands on its two rows.
            ViewAdapter.onClickCommand(this.ivClose, planInfoDismissCmd, false);
            ViewAdapter.onClickCommand(this.label1, planInfoMa2ToggleCmd, false);
            ViewAdapter.onClickCommand(this.rowLayout1, planInfoMa2ShowCmd, false);
            ViewAdapter.onClickCommand(this.rowLayout2, planInfoMa2HideCmd, false);
            ViewAdapter.onClickCommand(this.label2, planInfoMa3ToggleCmd, false);
            ViewAdapter.onClickCommand(this.rowLayout3, planInfoMa3ShowCmd, false);
            ViewAdapter.onClickCommand(this.rowLayout4, planInfoMa3HideCmd, false);
            ViewAdapter.onClickCommand(this.label4, planInfoMa4ToggleCmd, false);
            ViewAdapter.onClickCommand(this.rowLayout5, planInfoMa4ShowCmd, false);
            ViewAdapter.onClickCommand(this.rowLayout6, planInfoMa4HideCmd, false);
            ViewAdapter.onClickCommand(this.label5, planInfoMa5ToggleCmd, false);
            ViewAdapter.onClickCommand(this.rowLayout7, planInfoMa5ShowCmd, false);
            ViewAdapter.onClickCommand(this.rowLayout8, planInfoMa5HideCmd, false);
            ViewAdapter.onClickCommand(this.label7, planInfoMa6ToggleCmd, false);
            ViewAdapter.onClickCommand(this.rowLayout9, planInfoMa6ShowCmd, false);
            ViewAdapter.onClickCommand(this.rowLayout10, planInfoMa6HideCmd, false);
            // Reset and apply go on label8 and label9, which belong to no numbered group.
            ViewAdapter.onClickCommand(this.label8, planInfoResetCmd, false);
            ViewAdapter.onClickCommand(this.label9, planInfoApplyCmd, false);
            // Group ma1 is bound last and uses label12 with rowLayout11 and rowLayout12, while
            // groups ma2 to ma6 use the lower-numbered views above.
            ViewAdapter.onClickCommand(this.label12, planInfoMa1ToggleCmd, false);
            ViewAdapter.onClickCommand(this.rowLayout11, planInfoMa1ShowCmd, false);
            ViewAdapter.onClickCommand(this.rowLayout12, planInfoMa1HideCmd, false);
        }
        if ((dirtyFlags & 0xc1000L) != 0) {

            // The colour int goes straight to the card; 0 when planInfo or ma1Color is null.
            this.cardBlockA.setCardBackgroundColor(planInfoMa1ColorGet);
        }
        if ((dirtyFlags & 0xc0080L) != 0) {

            // The icon picked in the read phase: the checked drawable when ma2Check is true,
            // otherwise the unchecked one, also when planInfo is null.
            TextViewBindingAdapter.setDrawableStart(this.label1, planInfoMa2CheckJavaLangObjectNullDrawableLabel1ContextDrawableIcDrvCheckCheckedDrawableLabel1ContextDrawableIcDrvCheckUnchecked);
        }
        if ((dirtyFlags & 0xc8000L) != 0) {

            // Uses the colour read from ma2Color, or 0 when it is missing.
            this.cardBlockB.setCardBackgroundColor(planInfoMa2ColorGet);
        }
        if ((dirtyFlags & 0xc0200L) != 0) {

            // Shows the checked drawable only when ma3Check is true.
            TextViewBindingAdapter.setDrawableStart(this.label2, planInfoMa3CheckJavaLangObjectNullLabel2ContextDrawableIcDrvCheckCheckedLabel2ContextDrawableIcDrvCheckUnchecked);
        }
        if ((dirtyFlags & 0xc0100L) != 0) {

            // Uses the colour read from ma3Color, or 0 when it is missing.
            this.cardBlockC.setCardBackgroundColor(planInfoMa3ColorGet);
        }
        if ((dirtyFlags & 0xc0004L) != 0) {

            // Shows the checked drawable only when ma4Check is true.
            TextViewBindingAdapter.setDrawableStart(this.label4, planInfoMa4CheckJavaLangObjectNullLabel4ContextDrawableIcDrvCheckCheckedLabel4ContextDrawableIcDrvCheckUnchecked);
        }
        if ((dirtyFlags & 0xc0400L) != 0) {

            // Uses the colour read from ma4Color, or 0 when it is missing.
            this.cardBlockD.setCardBackgroundColor(planInfoMa4ColorGet);
        }
        if ((dirtyFlags & 0xc4000L) != 0) {

            // Shows the checked drawable only when ma5Check is true.
            TextViewBindingAdapter.setDrawableStart(this.label5, planInfoMa5CheckJavaLangObjectNullLabel5ContextDrawableIcDrvCheckCheckedLabel5ContextDrawableIcDrvCheckUnchecked);
        }
        if ((dirtyFlags & 0xc0008L) != 0) {

            // Uses the colour read from ma5Color, or 0 when it is missing.
            this.cardBlockE.setCardBackgroundColor(planInfoMa5ColorGet);
        }
        if ((dirtyFlags & 0xe0000L) != 0) {

            // Shows the checked drawable only when ma6Check is true.
            TextViewBindingAdapter.setDrawableStart(this.label7, planInfoMa6CheckJavaLangObjectNullLabel7ContextDrawableIcDrvCheckCheckedLabel7ContextDrawableIcDrvCheckUnchecked);
        }
        if ((dirtyFlags & 0xc0020L) != 0) {

            // Uses the colour read from ma6Color, or 0 when it is missing.
            this.cardBlockF.setCardBackgroundColor(planInfoMa6ColorGet);
        }
        if ((dirtyFlags & 0xc0010L) != 0) {

            // Shows the checked drawable only when ma1Check is true; this is the last view write
            // of the pass.
            TextViewBindingAdapter.setDrawableStart(this.label12, planInfoMa1CheckJavaLangObjectNullLabel12ContextDrawableIcDrvCheckCheckedLabel12ContextDrawableIcDrvCheckUnchecked);
        }
    }
}
