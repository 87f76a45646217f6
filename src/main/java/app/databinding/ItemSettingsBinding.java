/*
 * Keeps a settings view in step with the MaIndicatorDialog held in mPlanInfo: six EditTexts show
 * the ma1 to ma6 value strings, six cards take the ma1 to ma6 colors, six text views show a
 * checked or unchecked icon for the ma1 to ma6 flags, and clicks call the dialog's
 * BindingCommands. Changes only set bits in mDirtyFlags, from onFieldChange, setPlanInfo or
 * invalidateAll, and then request a rebind. executeBindings takes and clears those bits, re-reads
 * only the dirty values, re-registers their observers and updates the views. Typed text flows back
 * through six InverseBindingListeners into the value fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.indicator.MaIndicatorDialog;
import app.resource.LangManager;
import com.callalio.app.R;

/**
 * Holds the views of the inflated layout, found once in the constructor, and the dirty-bit state
 * that decides which of them the next executeBindings pass touches. The six EditTexts, ivClose and
 * the six iv_ma ImageViews are held by AbstractPlanEditBinding; the rest are final fields here.
 */
public class ItemSettingsBinding extends AbstractPlanEditBinding {

    /**
     * Null because this layout passes no included layouts to mapBindings, so every view slot comes
     * from binding tags or from viewsWithIds.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        includes = null;
        // Maps view ids to slots in the bindings array built by mapBindings. The six iv_ma views
        // carry no bound value and are located by id, landing at indices 38 to 43, which the
        // private constructor casts to ImageView and hands to the superclass.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.iv_ma1, 38);
        viewsWithIds.put(R.id.iv_ma2, 39);
        viewsWithIds.put(R.id.iv_ma3, 40);
        viewsWithIds.put(R.id.iv_ma4, 41);
        viewsWithIds.put(R.id.iv_ma5, 42);
        viewsWithIds.put(R.id.iv_ma6, 43);
    }
    /**
     * Slot 0 of the bindings array; it is only tag-cleared and has no value bound to it.
     */
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    /**
     * Card at slot 10 whose background color follows ma1Color, observed on slot 12 with bit
     * 0x1000.
     */
    @NonNull
    private final androidx.cardview.widget.CardView cardFirst;
    /**
     * Its start drawable comes from ma2Check and a click runs ma2ToggleCmd, so this first text
     * view is paired with index 2 rather than index 1.
     */
    @NonNull
    private final android.widget.TextView textFirst;
    @NonNull
    private final android.widget.RelativeLayout layoutFirst;
    /**
     * Click target for ma2ShowCmd; layoutSecond below is the matching target for ma2HideCmd.
     */
    @NonNull
    private final android.widget.RelativeLayout layoutSecond;
    /**
     * Background follows ma2Color, observed on slot 15 with bit 0x8000.
     */
    @NonNull
    private final androidx.cardview.widget.CardView cardSecond;
    /**
     * Start drawable from ma3Check; a click runs ma3ToggleCmd.
     */
    @NonNull
    private final android.widget.TextView textSecond;
    /**
     * Click targets for ma3ShowCmd here and ma3HideCmd in layoutFourth.
     */
    @NonNull
    private final android.widget.RelativeLayout layoutThird;
    @NonNull
    private final android.widget.RelativeLayout layoutFourth;
    /**
     * Label filled from LangManager only when bit 0x80000 is set, so it keeps its text until
     * invalidateAll runs again.
     */
    @NonNull
    private final android.widget.TextView labelTop;
    /**
     * Background follows ma3Color, observed on slot 8 with bit 0x100.
     */
    @NonNull
    private final androidx.cardview.widget.CardView cardThird;
    /**
     * Start drawable from ma4Check and click runs ma4ToggleCmd; its Context is also the one used
     * to load that drawable.
     */
    @NonNull
    private final android.widget.TextView textThird;
    /**
     * Click targets for ma4ShowCmd here and ma4HideCmd in layoutSixth.
     */
    @NonNull
    private final android.widget.RelativeLayout layoutFifth;
    @NonNull
    private final android.widget.RelativeLayout layoutSixth;
    /**
     * Background follows ma4Color, observed on slot 10 with bit 0x400.
     */
    @NonNull
    private final androidx.cardview.widget.CardView cardFourth;
    /**
     * Start drawable from ma5Check; a click runs ma5ToggleCmd.
     */
    @NonNull
    private final android.widget.TextView textFourth;
    /**
     * Click targets for ma5ShowCmd here and ma5HideCmd in layoutEighth.
     */
    @NonNull
    private final android.widget.RelativeLayout layoutSeventh;
    @NonNull
    private final android.widget.RelativeLayout layoutEighth;
    /**
     * Second label, set together with labelTop only on a full rebind.
     */
    @NonNull
    private final android.widget.TextView labelMiddle;
    /**
     * Background follows ma5Color, observed on slot 3 with bit 0x8.
     */
    @NonNull
    private final androidx.cardview.widget.CardView cardFifth;
    /**
     * Start drawable from ma6Check; a click runs ma6ToggleCmd.
     */
    @NonNull
    private final android.widget.TextView textFifth;
    /**
     * Click targets for ma6ShowCmd here and ma6HideCmd in layoutTenth.
     */
    @NonNull
    private final android.widget.RelativeLayout layoutNinth;
    @NonNull
    private final android.widget.RelativeLayout layoutTenth;
    /**
     * Background follows ma6Color, observed on slot 5 with bit 0x20.
     */
    @NonNull
    private final androidx.cardview.widget.CardView cardSixth;
    /**
     * A click runs resetCmd, and textSeventh below runs applyCmd; both commands are read only when
     * planInfo is replaced or on a full rebind.
     */
    @NonNull
    private final android.widget.TextView textSixth;
    @NonNull
    private final android.widget.TextView textSeventh;
    /**
     * labelBottom and labelBottomTwo are labels set on a full rebind, while labelBottomThree shows
     * the ma1Check icon and runs ma1ToggleCmd on click.
     */
    @NonNull
    private final android.widget.TextView labelBottom;
    @NonNull
    private final android.widget.TextView labelBottomTwo;
    @NonNull
    private final android.widget.TextView labelBottomThree;
    /**
     * Click targets for ma1ShowCmd here and ma1HideCmd in layoutTwelfth.
     */
    @NonNull
    private final android.widget.RelativeLayout layoutEleventh;
    @NonNull
    private final android.widget.RelativeLayout layoutTwelfth;
    // two-way binding: copies the edited text back into the matching planInfo field
    private androidx.databinding.InverseBindingListener inputOneListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
                // localize variables for thread safety
                // etAmount
                java.lang.String etAmountGetText = TextViewBindingAdapter.getTextString(etAmount);
                // planInfo
                MaIndicatorDialog planInfo = mPlanInfo;
                // planInfo.ma1Value != null
                boolean planInfoMa1ValueJavaLangObjectNull = false;
                // planInfo.ma1Value
                androidx.databinding.ObservableField<java.lang.String> planInfoMa1Value = null;

                // If planInfo or its ma1Value field is null the typed text is dropped and the
                // model is left as it was. Otherwise set() notifies observers, which reaches
                // onFieldChange slot 1 and raises bit 0x2, so the next pass writes the same string
                // back into etAmount; TextViewBindingAdapter.setText returns early when the text
                // is unchanged, which ends that round trip.
                planInfoMa1ValueJavaLangObjectNull = ((planInfo) != (null));
                if (planInfoMa1ValueJavaLangObjectNull) {

                    planInfoMa1Value = planInfo.getMa1Value();

                    planInfoMa1ValueJavaLangObjectNull = ((planInfoMa1Value) != (null));
                    if (planInfoMa1ValueJavaLangObjectNull) {
                        planInfoMa1Value.set(((java.lang.String) (etAmountGetText)));
                    }
                }
            }
    };
    private androidx.databinding.InverseBindingListener inputTwoListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
                // localize variables for thread safety
                // etPrice
                java.lang.String etPriceGetText = TextViewBindingAdapter.getTextString(etPrice);
                // planInfo.ma2Value != null
                boolean planInfoMa2ValueJavaLangObjectNull = false;
                // planInfo
                MaIndicatorDialog planInfo = mPlanInfo;
                // planInfo.ma2Value
                androidx.databinding.ObservableField<java.lang.String> planInfoMa2Value = null;

                // Same write-back for etPrice into ma2Value; a stored value is observed on slot 16
                // with bit 0x10000, which drives the etPrice update in the next pass.
                planInfoMa2ValueJavaLangObjectNull = ((planInfo) != (null));
                if (planInfoMa2ValueJavaLangObjectNull) {

                    planInfoMa2Value = planInfo.getMa2Value();

                    planInfoMa2ValueJavaLangObjectNull = ((planInfoMa2Value) != (null));
                    if (planInfoMa2ValueJavaLangObjectNull) {
                        planInfoMa2Value.set(((java.lang.String) (etPriceGetText)));
                    }
                }
            }
    };
    private androidx.databinding.InverseBindingListener inputThreeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
                // localize variables for thread safety
                // etQuantity
                java.lang.String etQuantityGetText = TextViewBindingAdapter.getTextString(etQuantity);
                // planInfo.ma3Value != null
                boolean planInfoMa3ValueJavaLangObjectNull = false;
                // planInfo.ma3Value
                androidx.databinding.ObservableField<java.lang.String> planInfoMa3Value = null;
                // planInfo
                MaIndicatorDialog planInfo = mPlanInfo;

                // Same write-back for etQuantity into ma3Value, observed on slot 11 with bit
                // 0x800.
                planInfoMa3ValueJavaLangObjectNull = ((planInfo) != (null));
                if (planInfoMa3ValueJavaLangObjectNull) {

                    planInfoMa3Value = planInfo.getMa3Value();

                    planInfoMa3ValueJavaLangObjectNull = ((planInfoMa3Value) != (null));
                    if (planInfoMa3ValueJavaLangObjectNull) {
                        planInfoMa3Value.set(((java.lang.String) (etQuantityGetText)));
                    }
                }
            }
    };
    private androidx.databinding.InverseBindingListener inputFourListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
                // localize variables for thread safety
                // planInfo
                MaIndicatorDialog planInfo = mPlanInfo;
                // planInfo.ma4Value != null
                boolean planInfoMa4ValueJavaLangObjectNull = false;
                // planInfo.ma4Value
                androidx.databinding.ObservableField<java.lang.String> planInfoMa4Value = null;
                // etTotal
                java.lang.String etTotalGetText = TextViewBindingAdapter.getTextString(etTotal);

                // Same write-back for etTotal into ma4Value, observed on slot 6 with bit 0x40.
                planInfoMa4ValueJavaLangObjectNull = ((planInfo) != (null));
                if (planInfoMa4ValueJavaLangObjectNull) {

                    planInfoMa4Value = planInfo.getMa4Value();

                    planInfoMa4ValueJavaLangObjectNull = ((planInfoMa4Value) != (null));
                    if (planInfoMa4ValueJavaLangObjectNull) {
                        planInfoMa4Value.set(((java.lang.String) (etTotalGetText)));
                    }
                }
            }
    };
    private androidx.databinding.InverseBindingListener inputFiveListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
                // localize variables for thread safety
                // planInfo
                MaIndicatorDialog planInfo = mPlanInfo;
                // planInfo.ma5Value
                androidx.databinding.ObservableField<java.lang.String> planInfoMa5Value = null;
                // planInfo.ma5Value != null
                boolean planInfoMa5ValueJavaLangObjectNull = false;
                // etMinLimit
                java.lang.String etMinLimitGetText = TextViewBindingAdapter.getTextString(etMinLimit);

                // Same write-back for etMinLimit into ma5Value, observed on slot 0 with bit 0x1.
                planInfoMa5ValueJavaLangObjectNull = ((planInfo) != (null));
                if (planInfoMa5ValueJavaLangObjectNull) {

                    planInfoMa5Value = planInfo.getMa5Value();

                    planInfoMa5ValueJavaLangObjectNull = ((planInfoMa5Value) != (null));
                    if (planInfoMa5ValueJavaLangObjectNull) {
                        planInfoMa5Value.set(((java.lang.String) (etMinLimitGetText)));
                    }
                }
            }
    };
    private androidx.databinding.InverseBindingListener inputSixListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
                // localize variables for thread safety
                // planInfo
                MaIndicatorDialog planInfo = mPlanInfo;
                // planInfo.ma6Value
                androidx.databinding.ObservableField<java.lang.String> planInfoMa6Value = null;
                // etMaxLimit
                java.lang.String etMaxLimitGetText = TextViewBindingAdapter.getTextString(etMaxLimit);
                // planInfo.ma6Value != null
                boolean planInfoMa6ValueJavaLangObjectNull = false;

                // Same write-back for etMaxLimit into ma6Value, observed on slot 13 with bit
                // 0x2000.
                planInfoMa6ValueJavaLangObjectNull = ((planInfo) != (null));
                if (planInfoMa6ValueJavaLangObjectNull) {

                    planInfoMa6Value = planInfo.getMa6Value();

                    planInfoMa6ValueJavaLangObjectNull = ((planInfoMa6Value) != (null));
                    if (planInfoMa6ValueJavaLangObjectNull) {
                        planInfoMa6Value.set(((java.lang.String) (etMaxLimitGetText)));
                    }
                }
            }
    };

    /**
     * mapBindings walks root once and returns an array of 44 slots, indices 0 to 43, filled with
     * the views found by their binding tags or through viewsWithIds; the private constructor then
     * picks each view out by index.
     */
    public ItemSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 44, ItemSettingsBinding.includes, ItemSettingsBinding.viewsWithIds));
    }
    private ItemSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 18 is the number of observer slots, matching localFieldId 0 to 17 in onFieldChange and
        // updateRegistration. The remaining arguments are the six EditTexts from slots 7, 12, 17,
        // 22, 27 and 32, the ImageView from slot 1 and the six iv_ma ImageViews from slots 38 to
        // 43.
        super(bindingComponent, root, 18
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[22]
            , (android.widget.EditText) bindings[27]
            , (android.widget.EditText) bindings[32]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[43]
            );
        // Clears the binding tags that mapBindings used to find each view, leaving the tag slot
        // free now that the views are held in fields; the iv_ma views were found by id and are not
        // cleared.
        this.etAmount.setTag(null);
        this.etPrice.setTag(null);
        this.etQuantity.setTag(null);
        this.etTotal.setTag(null);
        this.etMinLimit.setTag(null);
        this.etMaxLimit.setTag(null);
        this.ivClose.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardFirst = (androidx.cardview.widget.CardView) bindings[10];
        this.cardFirst.setTag(null);
        this.textFirst = (android.widget.TextView) bindings[11];
        this.textFirst.setTag(null);
        this.layoutFirst = (android.widget.RelativeLayout) bindings[13];
        this.layoutFirst.setTag(null);
        this.layoutSecond = (android.widget.RelativeLayout) bindings[14];
        this.layoutSecond.setTag(null);
        this.cardSecond = (androidx.cardview.widget.CardView) bindings[15];
        this.cardSecond.setTag(null);
        this.textSecond = (android.widget.TextView) bindings[16];
        this.textSecond.setTag(null);
        this.layoutThird = (android.widget.RelativeLayout) bindings[18];
        this.layoutThird.setTag(null);
        this.layoutFourth = (android.widget.RelativeLayout) bindings[19];
        this.layoutFourth.setTag(null);
        this.labelTop = (android.widget.TextView) bindings[2];
        this.labelTop.setTag(null);
        this.cardThird = (androidx.cardview.widget.CardView) bindings[20];
        this.cardThird.setTag(null);
        this.textThird = (android.widget.TextView) bindings[21];
        this.textThird.setTag(null);
        this.layoutFifth = (android.widget.RelativeLayout) bindings[23];
        this.layoutFifth.setTag(null);
        this.layoutSixth = (android.widget.RelativeLayout) bindings[24];
        this.layoutSixth.setTag(null);
        this.cardFourth = (androidx.cardview.widget.CardView) bindings[25];
        this.cardFourth.setTag(null);
        this.textFourth = (android.widget.TextView) bindings[26];
        this.textFourth.setTag(null);
        this.layoutSeventh = (android.widget.RelativeLayout) bindings[28];
        this.layoutSeventh.setTag(null);
        this.layoutEighth = (android.widget.RelativeLayout) bindings[29];
        this.layoutEighth.setTag(null);
        this.labelMiddle = (android.widget.TextView) bindings[3];
        this.labelMiddle.setTag(null);
        this.cardFifth = (androidx.cardview.widget.CardView) bindings[30];
        this.cardFifth.setTag(null);
        this.textFifth = (android.widget.TextView) bindings[31];
        this.textFifth.setTag(null);
        this.layoutNinth = (android.widget.RelativeLayout) bindings[33];
        this.layoutNinth.setTag(null);
        this.layoutTenth = (android.widget.RelativeLayout) bindings[34];
        this.layoutTenth.setTag(null);
        this.cardSixth = (androidx.cardview.widget.CardView) bindings[35];
        this.cardSixth.setTag(null);
        this.textSixth = (android.widget.TextView) bindings[36];
        this.textSixth.setTag(null);
        this.textSeventh = (android.widget.TextView) bindings[37];
        this.textSeventh.setTag(null);
        this.labelBottom = (android.widget.TextView) bindings[4];
        this.labelBottom.setTag(null);
        this.labelBottomTwo = (android.widget.TextView) bindings[5];
        this.labelBottomTwo.setTag(null);
        this.labelBottomThree = (android.widget.TextView) bindings[6];
        this.labelBottomThree.setTag(null);
        this.layoutEleventh = (android.widget.RelativeLayout) bindings[8];
        this.layoutEleventh.setTag(null);
        this.layoutTwelfth = (android.widget.RelativeLayout) bindings[9];
        this.layoutTwelfth.setTag(null);
        // Attaches this binding to root so it can be looked up from the view later.
        setRootTag(root);
        // Sets only the full-rebind bit and requests a pass, so the first executeBindings fills
        // every view, wires every click and attaches the six text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits with bit 19; that is enough
                // because every mask tested in executeBindings includes 0x80000, for example
                // 0xc0001 & 0x80000 is nonzero, so every section runs.
                mDirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use; any set bit, whether from an
        // observer, setPlanInfo or invalidateAll, counts as pending.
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
        // Only variable id 3 is handled, the same id setPlanInfo reports through
        // notifyPropertyChanged. Any other id leaves state untouched and returns false so the
        // caller can tell the variable does not belong to this layout; a value for id 3 that is
        // not a MaIndicatorDialog fails the cast with ClassCastException.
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
        // The reference is stored before the bit is raised, so a pass that sees bit 0x40000 also
        // sees the new dialog. Null is accepted: the next pass then unregisters all 18 observers,
        // empties the EditTexts, gives the cards color 0, which is fully transparent, shows
        // unchecked icons and passes null commands to every click target.
        this.mPlanInfo = PlanInfo;
        synchronized(this) {
            // Bit 18 is part of every mask in executeBindings, so a new dialog makes every section
            // re-read, including the commands that have no observer.
            mDirtyFlags |= 0x40000L;
        }
        // Tells observers of this binding that property 3 changed; requestRebind then schedules
        // executeBindings instead of running it here.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called by the base class when an observable registered through updateRegistration
        // changes; localFieldId is the slot that registration used and picks the handler that
        // raises bit 1 << slot. Returning true asks for a rebind, while an unknown slot returns
        // false and the event is ignored.
        switch (localFieldId) {
            case 0 :
                return markStringFieldDirty0((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return markStringFieldDirty1((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return markBoolFieldDirty2((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return markIntFieldDirty3((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return markBoolFieldDirty4((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return markIntFieldDirty5((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return markStringFieldDirty6((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return markBoolFieldDirty7((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return markIntFieldDirty8((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return markBoolFieldDirty9((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return markIntFieldDirty10((androidx.databinding.ObservableInt) object, fieldId);
            case 11 :
                return markStringFieldDirty11((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return markIntFieldDirty12((androidx.databinding.ObservableInt) object, fieldId);
            case 13 :
                return markStringFieldDirty13((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 14 :
                return markBoolFieldDirty14((androidx.databinding.ObservableBoolean) object, fieldId);
            case 15 :
                return markIntFieldDirty15((androidx.databinding.ObservableInt) object, fieldId);
            case 16 :
                return markStringFieldDirty16((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 17 :
                return markBoolFieldDirty17((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0, the id an Observable uses when notifyChange reports
     * its whole value, and ORs its own bit under the lock so changes from several threads merge
     * instead of overwriting each other. Slot 0 is ma5Value, bit 0x1, which drives etMinLimit.
     */
    private boolean markStringFieldDirty0(androidx.databinding.ObservableField<java.lang.String> planInfoMa5Value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, ma1Value, bit 0x2, which drives etAmount.
     */
    private boolean markStringFieldDirty1(androidx.databinding.ObservableField<java.lang.String> planInfoMa1Value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, ma4Check, bit 0x4, which drives the icon on textThird.
     */
    private boolean markBoolFieldDirty2(androidx.databinding.ObservableBoolean planInfoMa4Check, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, ma5Color, bit 0x8, which drives cardFifth.
     */
    private boolean markIntFieldDirty3(androidx.databinding.ObservableInt planInfoMa5Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, ma1Check, bit 0x10, which drives the icon on labelBottomThree.
     */
    private boolean markBoolFieldDirty4(androidx.databinding.ObservableBoolean planInfoMa1Check, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, ma6Color, bit 0x20, which drives cardSixth.
     */
    private boolean markIntFieldDirty5(androidx.databinding.ObservableInt planInfoMa6Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, ma4Value, bit 0x40, which drives etTotal.
     */
    private boolean markStringFieldDirty6(androidx.databinding.ObservableField<java.lang.String> planInfoMa4Value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, ma2Check, bit 0x80, which drives the icon on textFirst.
     */
    private boolean markBoolFieldDirty7(androidx.databinding.ObservableBoolean planInfoMa2Check, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, ma3Color, bit 0x100, which drives cardThird.
     */
    private boolean markIntFieldDirty8(androidx.databinding.ObservableInt planInfoMa3Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, ma3Check, bit 0x200, which drives the icon on textSecond.
     */
    private boolean markBoolFieldDirty9(androidx.databinding.ObservableBoolean planInfoMa3Check, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, ma4Color, bit 0x400, which drives cardFourth.
     */
    private boolean markIntFieldDirty10(androidx.databinding.ObservableInt planInfoMa4Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, ma3Value, bit 0x800, which drives etQuantity.
     */
    private boolean markStringFieldDirty11(androidx.databinding.ObservableField<java.lang.String> planInfoMa3Value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, ma1Color, bit 0x1000, which drives cardFirst.
     */
    private boolean markIntFieldDirty12(androidx.databinding.ObservableInt planInfoMa1Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, ma6Value, bit 0x2000, which drives etMaxLimit.
     */
    private boolean markStringFieldDirty13(androidx.databinding.ObservableField<java.lang.String> planInfoMa6Value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, ma5Check, bit 0x4000, which drives the icon on textFourth.
     */
    private boolean markBoolFieldDirty14(androidx.databinding.ObservableBoolean planInfoMa5Check, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15, ma2Color, bit 0x8000, which drives cardSecond.
     */
    private boolean markIntFieldDirty15(androidx.databinding.ObservableInt planInfoMa2Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16, ma2Value, bit 0x10000, which drives etPrice.
     */
    private boolean markStringFieldDirty16(androidx.databinding.ObservableField<java.lang.String> planInfoMa2Value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17, ma6Check, bit 0x20000, which drives the icon on textFifth.
     */
    private boolean markBoolFieldDirty17(androidx.databinding.ObservableBoolean planInfoMa6Check, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the flags in one locked step, so a change that arrives while
        // the views are being updated sets fresh bits and requests another pass instead of being
        // wiped at the end of this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        MaIndicatorDialog planInfo = mPlanInfo;
        // These locals keep their defaults of null, 0 or false whenever the source of a value is
        // missing in a section that runs, and those defaults are what the views then receive.
        androidx.databinding.ObservableField<java.lang.String> planInfoMa1Value = null;
        androidx.databinding.ObservableField<java.lang.String> planInfoMa2Value = null;
        androidx.databinding.ObservableField<java.lang.String> planInfoMa3Value = null;
        androidx.databinding.ObservableField<java.lang.String> planInfoMa4Value = null;
        androidx.databinding.ObservableField<java.lang.String> planInfoMa5Value = null;
        androidx.databinding.ObservableField<java.lang.String> planInfoMa6Value = null;
        java.lang.String planInfoMa1ValueGet = null;
        java.lang.String planInfoMa2ValueGet = null;
        java.lang.String planInfoMa3ValueGet = null;
        java.lang.String planInfoMa4ValueGet = null;
        java.lang.String planInfoMa5ValueGet = null;
        java.lang.String planInfoMa6ValueGet = null;
        androidx.databinding.ObservableInt planInfoMa1Color = null;
        androidx.databinding.ObservableInt planInfoMa2Color = null;
        androidx.databinding.ObservableInt planInfoMa3Color = null;
        androidx.databinding.ObservableInt planInfoMa4Color = null;
        androidx.databinding.ObservableInt planInfoMa5Color = null;
        androidx.databinding.ObservableInt planInfoMa6Color = null;
        int planInfoMa1ColorGet = 0;
        int planInfoMa2ColorGet = 0;
        int planInfoMa3ColorGet = 0;
        int planInfoMa4ColorGet = 0;
        int planInfoMa5ColorGet = 0;
        int planInfoMa6ColorGet = 0;
        androidx.databinding.ObservableBoolean planInfoMa1Check = null;
        androidx.databinding.ObservableBoolean planInfoMa2Check = null;
        androidx.databinding.ObservableBoolean planInfoMa3Check = null;
        androidx.databinding.ObservableBoolean planInfoMa4Check = null;
        androidx.databinding.ObservableBoolean planInfoMa5Check = null;
        androidx.databinding.ObservableBoolean planInfoMa6Check = null;
        boolean planInfoMa1CheckGet = false;
        boolean planInfoMa2CheckGet = false;
        boolean planInfoMa3CheckGet = false;
        boolean planInfoMa4CheckGet = false;
        boolean planInfoMa5CheckGet = false;
        boolean planInfoMa6CheckGet = false;
        android.graphics.drawable.Drawable planInfoMa1CheckDrawable = null;
        android.graphics.drawable.Drawable planInfoMa2CheckDrawable = null;
        android.graphics.drawable.Drawable planInfoMa3CheckDrawable = null;
        android.graphics.drawable.Drawable planInfoMa4CheckDrawable = null;
        android.graphics.drawable.Drawable planInfoMa5CheckDrawable = null;
        android.graphics.drawable.Drawable planInfoMa6CheckDrawable = null;
        BindingCommand planInfoDismissCmd = null;
        BindingCommand planInfoApplyCmd = null;
        BindingCommand planInfoResetCmd = null;
        BindingCommand planInfoMa1ToggleCmd = null;
        BindingCommand planInfoMa1ShowCmd = null;
        BindingCommand planInfoMa1HideCmd = null;
        BindingCommand planInfoMa2ToggleCmd = null;
        BindingCommand planInfoMa2ShowCmd = null;
        BindingCommand planInfoMa2HideCmd = null;
        BindingCommand planInfoMa3ToggleCmd = null;
        BindingCommand planInfoMa3ShowCmd = null;
        BindingCommand planInfoMa3HideCmd = null;
        BindingCommand planInfoMa4ToggleCmd = null;
        BindingCommand planInfoMa4ShowCmd = null;
        BindingCommand planInfoMa4HideCmd = null;
        BindingCommand planInfoMa5ToggleCmd = null;
        BindingCommand planInfoMa5ShowCmd = null;
        BindingCommand planInfoMa5HideCmd = null;
        BindingCommand planInfoMa6ToggleCmd = null;
        BindingCommand planInfoMa6ShowCmd = null;
        BindingCommand planInfoMa6HideCmd = null;

        // 0xfffff covers bits 0 to 19, every bit the writers can set; with nothing pending the
        // read phase is skipped, and the same masks then skip every view update as well.
        if ((dirtyFlags & 0xfffffL) != 0) {


            // Each section tests its own bit together with 0xc0000, bits 18 and 19, so it runs
            // when its field changed, when planInfo was replaced or on a full rebind. Example: a
            // new ma5Value raises only 0x1; 0x1 & 0xc0001 is nonzero so this section re-reads it,
            // while 0x1 & 0xc0002 is zero and etAmount is left alone.
            if ((dirtyFlags & 0xc0001L) != 0) {

                    if (planInfo != null) {
                        // read planInfo.ma5Value
                        planInfoMa5Value = planInfo.getMa5Value();
                    }
                    // Points slot 0 at the current ma5Value and drops the listener on whatever it
                    // watched before; it runs even when planInfo is null, where passing null only
                    // unregisters, so a replaced dialog's old field can no longer mark this
                    // binding dirty.
                    updateRegistration(0, planInfoMa5Value);


                    if (planInfoMa5Value != null) {
                        // read planInfo.ma5Value.get()
                        planInfoMa5ValueGet = planInfoMa5Value.get();
                    }
            }
            // The commands are plain getters with no observer slot, so they are re-read only when
            // planInfo is replaced or on a full rebind; swapping a command inside the same dialog
            // does not reach the views until one of those happens.
            if ((dirtyFlags & 0xc0000L) != 0) {

                    if (planInfo != null) {
                        // read planInfo.ma5ShowCmd
                        planInfoMa5ShowCmd = planInfo.getMa5ShowCmd();
                        // read planInfo.ma1HideCmd
                        planInfoMa1HideCmd = planInfo.getMa1HideCmd();
                        // read planInfo.dismissCmd
                        planInfoDismissCmd = planInfo.getDismissCmd();
                        // read planInfo.ma1ToggleCmd
                        planInfoMa1ToggleCmd = planInfo.getMa1ToggleCmd();
                        // read planInfo.ma4ToggleCmd
                        planInfoMa4ToggleCmd = planInfo.getMa4ToggleCmd();
                        // read planInfo.resetCmd
                        planInfoResetCmd = planInfo.getResetCmd();
                        // read planInfo.ma6ShowCmd
                        planInfoMa6ShowCmd = planInfo.getMa6ShowCmd();
                        // read planInfo.ma4ShowCmd
                        planInfoMa4ShowCmd = planInfo.getMa4ShowCmd();
                        // read planInfo.ma1ShowCmd
                        planInfoMa1ShowCmd = planInfo.getMa1ShowCmd();
                        // read planInfo.ma2ShowCmd
                        planInfoMa2ShowCmd = planInfo.getMa2ShowCmd();
                        // read planInfo.ma3ShowCmd
                        planInfoMa3ShowCmd = planInfo.getMa3ShowCmd();
                        // read planInfo.ma5ToggleCmd
                        planInfoMa5ToggleCmd = planInfo.getMa5ToggleCmd();
                        // read planInfo.ma2ToggleCmd
                        planInfoMa2ToggleCmd = planInfo.getMa2ToggleCmd();
                        // read planInfo.applyCmd
                        planInfoApplyCmd = planInfo.getApplyCmd();
                        // read planInfo.ma2HideCmd
                        planInfoMa2HideCmd = planInfo.getMa2HideCmd();
                        // read planInfo.ma3HideCmd
                        planInfoMa3HideCmd = planInfo.getMa3HideCmd();
                        // read planInfo.ma6ToggleCmd
                        planInfoMa6ToggleCmd = planInfo.getMa6ToggleCmd();
                        // read planInfo.ma4HideCmd
                        planInfoMa4HideCmd = planInfo.getMa4HideCmd();
                        // read planInfo.ma3ToggleCmd
                        planInfoMa3ToggleCmd = planInfo.getMa3ToggleCmd();
                        // read planInfo.ma5HideCmd
                        planInfoMa5HideCmd = planInfo.getMa5HideCmd();
                        // read planInfo.ma6HideCmd
                        planInfoMa6HideCmd = planInfo.getMa6HideCmd();
                    }
            }
            // Same read-and-register step for ma1Value on slot 1, feeding etAmount.
            if ((dirtyFlags & 0xc0002L) != 0) {

                    if (planInfo != null) {
                        // read planInfo.ma1Value
                        planInfoMa1Value = planInfo.getMa1Value();
                    }
                    updateRegistration(1, planInfoMa1Value);


                    if (planInfoMa1Value != null) {
                        // read planInfo.ma1Value.get()
                        planInfoMa1ValueGet = planInfoMa1Value.get();
                    }
            }
            // ma4Check on slot 2; a null planInfo or field leaves the flag false, which selects
            // the unchecked icon, loaded through textThird's Context, the view that shows it.
            if ((dirtyFlags & 0xc0004L) != 0) {

                    if (planInfo != null) {
                        // read planInfo.ma4Check
                        planInfoMa4Check = planInfo.getMa4Check();
                    }
                    updateRegistration(2, planInfoMa4Check);


                    if (planInfoMa4Check != null) {
                        // read planInfo.ma4Check.get()
                        planInfoMa4CheckGet = planInfoMa4Check.get();
                    }
                if((dirtyFlags & 0xc0004L) != 0) {
                    if(planInfoMa4CheckGet) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }


                        // planInfo.ma4Check.get() ? checked icon : unchecked icon
                        planInfoMa4CheckDrawable = ((planInfoMa4CheckGet) ? (AppCompatResources.getDrawable(textThird.getContext(), R.drawable.ic_drv_check_checked)) : (AppCompatResources.getDrawable(textThird.getContext(), R.drawable.ic_drv_check_unchecked)));
            }
            // ma5Color on slot 3; a missing field leaves the color at 0.
            if ((dirtyFlags & 0xc0008L) != 0) {

                    if (planInfo != null) {
                        // read planInfo.ma5Color
                        planInfoMa5Color = planInfo.getMa5Color();
                    }
                    updateRegistration(3, planInfoMa5Color);


                    if (planInfoMa5Color != null) {
                        // read planInfo.ma5Color.get()
                        planInfoMa5ColorGet = planInfoMa5Color.get();
                    }
            }
            // ma1Check on slot 4; its icon is loaded through labelBottomThree's Context and shown
            // on that view.
            if ((dirtyFlags & 0xc0010L) != 0) {

                    if (planInfo != null) {
                        // read planInfo.ma1Check
                        planInfoMa1Check = planInfo.getMa1Check();
                    }
                    updateRegistration(4, planInfoMa1Check);


                    if (planInfoMa1Check != null) {
                        // read planInfo.ma1Check.get()
                        planInfoMa1CheckGet = planInfoMa1Check.get();
                    }
                if((dirtyFlags & 0xc0010L) != 0) {
                    if(planInfoMa1CheckGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                        // planInfo.ma1Check.get() ? checked icon : unchecked icon
                        planInfoMa1CheckDrawable = ((planInfoMa1CheckGet) ? (AppCompatResources.getDrawable(labelBottomThree.getContext(), R.drawable.ic_drv_check_checked)) : (AppCompatResources.getDrawable(labelBottomThree.getContext(), R.drawable.ic_drv_check_unchecked)));
            }
            // ma6Color on slot 5, feeding cardSixth.
            if ((dirtyFlags & 0xc0020L) != 0) {

                    if (planInfo != null) {
                        // read planInfo.ma6Color
                        planInfoMa6Color = planInfo.getMa6Color();
                    }
                    updateRegistration(5, planInfoMa6Color);


                    if (planInfoMa6Color != null) {
                        // read planInfo.ma6Color.get()
                        planInfoMa6ColorGet = planInfoMa6Color.get();
                    }
            }
            // ma4Value on slot 6, feeding etTotal.
            if ((dirtyFlags & 0xc0040L) != 0) {

                    if (planInfo != null) {
                        // read planInfo.ma4Value
                        planInfoMa4Value = planInfo.getMa4Value();
                    }
                    updateRegistration(6, planInfoMa4Value);


                    if (planInfoMa4Value != null) {
                        // read planInfo.ma4Value.get()
                        planInfoMa4ValueGet = planInfoMa4Value.get();
                    }
            }
            // ma2Check on slot 7; its icon goes on textFirst.
            if ((dirtyFlags & 0xc0080L) != 0) {

                    if (planInfo != null) {
                        // read planInfo.ma2Check
                        planInfoMa2Check = planInfo.getMa2Check();
                    }
                    updateRegistration(7, planInfoMa2Check);


                    if (planInfoMa2Check != null) {
                        // read planInfo.ma2Check.get()
                        planInfoMa2CheckGet = planInfoMa2Check.get();
                    }
                if((dirtyFlags & 0xc0080L) != 0) {
                    if(planInfoMa2CheckGet) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }


                        // planInfo.ma2Check.get() ? checked icon : unchecked icon
                        planInfoMa2CheckDrawable = ((planInfoMa2CheckGet) ? (AppCompatResources.getDrawable(textFirst.getContext(), R.drawable.ic_drv_check_checked)) : (AppCompatResources.getDrawable(textFirst.getContext(), R.drawable.ic_drv_check_unchecked)));
            }
            // ma3Color on slot 8, feeding cardThird.
            if ((dirtyFlags & 0xc0100L) != 0) {

                    if (planInfo != null) {
                        // read planInfo.ma3Color
                        planInfoMa3Color = planInfo.getMa3Color();
                    }
                    updateRegistration(8, planInfoMa3Color);


                    if (planInfoMa3Color != null) {
                        // read planInfo.ma3Color.get()
                        planInfoMa3ColorGet = planInfoMa3Color.get();
                    }
            }
            // ma3Check on slot 9; its icon goes on textSecond.
            if ((dirtyFlags & 0xc0200L) != 0) {

                    if (planInfo != null) {
                        // read planInfo.ma3Check
                        planInfoMa3Check = planInfo.getMa3Check();
                    }
                    updateRegistration(9, planInfoMa3Check);


                    if (planInfoMa3Check != null) {
                        // read planInfo.ma3Check.get()
                        planInfoMa3CheckGet = planInfoMa3Check.get();
                    }
                if((dirtyFlags & 0xc0200L) != 0) {
                    if(planInfoMa3CheckGet) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }


                        // planInfo.ma3Check.get() ? checked icon : unchecked icon
                        planInfoMa3CheckDrawable = ((planInfoMa3CheckGet) ? (AppCompatResources.getDrawable(textSecond.getContext(), R.drawable.ic_drv_check_checked)) : (AppCompatResources.getDrawable(textSecond.getContext(), R.drawable.ic_drv_check_unchecked)));
            }
            // ma4Color on slot 10, feeding cardFourth.
            if ((dirtyFlags & 0xc0400L) != 0) {

                    if (planInfo != null) {
                        // read planInfo.ma4Color
                        planInfoMa4Color = planInfo.getMa4Color();
                    }
                    updateRegistration(10, planInfoMa4Color);


                    if (planInfoMa4Color != null) {
                        // read planInfo.ma4Color.get()
                        planInfoMa4ColorGet = planInfoMa4Color.get();
                    }
            }
            // ma3Value on slot 11, feeding etQuantity.
            if ((dirtyFlags & 0xc0800L) != 0) {

                    if (planInfo != null) {
                        // read planInfo.ma3Value
                        planInfoMa3Value = planInfo.getMa3Value();
                    }
                    updateRegistration(11, planInfoMa3Value);


                    if (planInfoMa3Value != null) {
                        // read planInfo.ma3Value.get()
                        planInfoMa3ValueGet = planInfoMa3Value.get();
                    }
            }
            // ma1Color on slot 12, feeding cardFirst.
            if ((dirtyFlags & 0xc1000L) != 0) {

                    if (planInfo != null) {
                        // read planInfo.ma1Color
                        planInfoMa1Color = planInfo.getMa1Color();
                    }
                    updateRegistration(12, planInfoMa1Color);


                    if (planInfoMa1Color != null) {
                        // read planInfo.ma1Color.get()
                        planInfoMa1ColorGet = planInfoMa1Color.get();
                    }
            }
            // ma6Value on slot 13, feeding etMaxLimit.
            if ((dirtyFlags & 0xc2000L) != 0) {

                    if (planInfo != null) {
                        // read planInfo.ma6Value
                        planInfoMa6Value = planInfo.getMa6Value();
                    }
                    updateRegistration(13, planInfoMa6Value);


                    if (planInfoMa6Value != null) {
                        // read planInfo.ma6Value.get()
                        planInfoMa6ValueGet = planInfoMa6Value.get();
                    }
            }
            // ma5Check on slot 14; its icon goes on textFourth.
            if ((dirtyFlags & 0xc4000L) != 0) {

                    if (planInfo != null) {
                        // read planInfo.ma5Check
                        planInfoMa5Check = planInfo.getMa5Check();
                    }
                    updateRegistration(14, planInfoMa5Check);


                    if (planInfoMa5Check != null) {
                        // read planInfo.ma5Check.get()
                        planInfoMa5CheckGet = planInfoMa5Check.get();
                    }
                if((dirtyFlags & 0xc4000L) != 0) {
                    if(planInfoMa5CheckGet) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }


                        // planInfo.ma5Check.get() ? checked icon : unchecked icon
                        planInfoMa5CheckDrawable = ((planInfoMa5CheckGet) ? (AppCompatResources.getDrawable(textFourth.getContext(), R.drawable.ic_drv_check_checked)) : (AppCompatResources.getDrawable(textFourth.getContext(), R.drawable.ic_drv_check_unchecked)));
            }
            // ma2Color on slot 15, feeding cardSecond.
            if ((dirtyFlags & 0xc8000L) != 0) {

                    if (planInfo != null) {
                        // read planInfo.ma2Color
                        planInfoMa2Color = planInfo.getMa2Color();
                    }
                    updateRegistration(15, planInfoMa2Color);


                    if (planInfoMa2Color != null) {
                        // read planInfo.ma2Color.get()
                        planInfoMa2ColorGet = planInfoMa2Color.get();
                    }
            }
            // 0xd0000 is 0x80000 | 0x40000 | 0x10000, so ma2Value on slot 16 is read here for
            // etPrice.
            if ((dirtyFlags & 0xd0000L) != 0) {

                    if (planInfo != null) {
                        // read planInfo.ma2Value
                        planInfoMa2Value = planInfo.getMa2Value();
                    }
                    updateRegistration(16, planInfoMa2Value);


                    if (planInfoMa2Value != null) {
                        // read planInfo.ma2Value.get()
                        planInfoMa2ValueGet = planInfoMa2Value.get();
                    }
            }
            // 0xe0000 is 0x80000 | 0x40000 | 0x20000, so ma6Check on slot 17 is read here for the
            // icon on textFifth.
            if ((dirtyFlags & 0xe0000L) != 0) {

                    if (planInfo != null) {
                        // read planInfo.ma6Check
                        planInfoMa6Check = planInfo.getMa6Check();
                    }
                    updateRegistration(17, planInfoMa6Check);


                    if (planInfoMa6Check != null) {
                        // read planInfo.ma6Check.get()
                        planInfoMa6CheckGet = planInfoMa6Check.get();
                    }
                if((dirtyFlags & 0xe0000L) != 0) {
                    if(planInfoMa6CheckGet) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                        // planInfo.ma6Check.get() ? checked icon : unchecked icon
                        planInfoMa6CheckDrawable = ((planInfoMa6CheckGet) ? (AppCompatResources.getDrawable(textFifth.getContext(), R.drawable.ic_drv_check_checked)) : (AppCompatResources.getDrawable(textFifth.getContext(), R.drawable.ic_drv_check_unchecked)));
            }
        }
        // Each view update repeats the mask of the section that computed its value, so it only
        // runs after that value was actually read; a null string leaves the field empty.
        if ((dirtyFlags & 0xc0002L) != 0) {

            TextViewBindingAdapter.setText(this.etAmount, planInfoMa1ValueGet);
        }
        // Runs only on a full rebind, including the one the constructor triggers. During that
        // first pass etAmount receives its text above, before its watcher is attached, while the
        // other five EditTexts are filled below, after theirs. The four labels are looked up
        // through LangManager only here.
        if ((dirtyFlags & 0x80000L) != 0) {

            // setTextWatcher tracks the watcher it installs and removes the previous one, so
            // repeated full rebinds replace listeners rather than stacking them; only the last
            // argument is non-null, so edits reach the model through the inverse listeners alone.
            TextViewBindingAdapter.setTextWatcher(this.etAmount, null, null, null, inputOneListener);
            TextViewBindingAdapter.setTextWatcher(this.etPrice, null, null, null, inputTwoListener);
            TextViewBindingAdapter.setTextWatcher(this.etQuantity, null, null, null, inputThreeListener);
            TextViewBindingAdapter.setTextWatcher(this.etTotal, null, null, null, inputFourListener);
            TextViewBindingAdapter.setTextWatcher(this.etMinLimit, null, null, null, inputFiveListener);
            TextViewBindingAdapter.setTextWatcher(this.etMaxLimit, null, null, null, inputSixListener);
            TextViewBindingAdapter.setText(this.labelTop, LangManager.getString2(R.string.App_0301_D27));
            TextViewBindingAdapter.setText(this.labelMiddle, LangManager.getString2(R.string.App_0301_D28));
            TextViewBindingAdapter.setText(this.labelBottom, LangManager.getString2(R.string.App_0301_D29));
            TextViewBindingAdapter.setText(this.labelBottomTwo, LangManager.getString2(R.string.App_0301_D30));
        }
        if ((dirtyFlags & 0xd0000L) != 0) {

            TextViewBindingAdapter.setText(this.etPrice, planInfoMa2ValueGet);
        }
        if ((dirtyFlags & 0xc0800L) != 0) {

            TextViewBindingAdapter.setText(this.etQuantity, planInfoMa3ValueGet);
        }
        if ((dirtyFlags & 0xc0040L) != 0) {

            TextViewBindingAdapter.setText(this.etTotal, planInfoMa4ValueGet);
        }
        if ((dirtyFlags & 0xc0001L) != 0) {

            TextViewBindingAdapter.setText(this.etMinLimit, planInfoMa5ValueGet);
        }
        if ((dirtyFlags & 0xc2000L) != 0) {

            TextViewBindingAdapter.setText(this.etMaxLimit, planInfoMa6ValueGet);
        }
        // Uses the same 0xc0000 mask as the command reads, so every target gets the dialog's
        // current command, or null when planInfo is null; ivClose gets dismissCmd and each index
        // has a toggle text plus a show and a hide target.
        if ((dirtyFlags & 0xc0000L) != 0) {

            ViewAdapter.onClickCommand(this.ivClose, planInfoDismissCmd, false);
            ViewAdapter.onClickCommand(this.textFirst, planInfoMa2ToggleCmd, false);
            ViewAdapter.onClickCommand(this.layoutFirst, planInfoMa2ShowCmd, false);
            ViewAdapter.onClickCommand(this.layoutSecond, planInfoMa2HideCmd, false);
            ViewAdapter.onClickCommand(this.textSecond, planInfoMa3ToggleCmd, false);
            ViewAdapter.onClickCommand(this.layoutThird, planInfoMa3ShowCmd, false);
            ViewAdapter.onClickCommand(this.layoutFourth, planInfoMa3HideCmd, false);
            ViewAdapter.onClickCommand(this.textThird, planInfoMa4ToggleCmd, false);
            ViewAdapter.onClickCommand(this.layoutFifth, planInfoMa4ShowCmd, false);
            ViewAdapter.onClickCommand(this.layoutSixth, planInfoMa4HideCmd, false);
            ViewAdapter.onClickCommand(this.textFourth, planInfoMa5ToggleCmd, false);
            ViewAdapter.onClickCommand(this.layoutSeventh, planInfoMa5ShowCmd, false);
            ViewAdapter.onClickCommand(this.layoutEighth, planInfoMa5HideCmd, false);
            ViewAdapter.onClickCommand(this.textFifth, planInfoMa6ToggleCmd, false);
            ViewAdapter.onClickCommand(this.layoutNinth, planInfoMa6ShowCmd, false);
            ViewAdapter.onClickCommand(this.layoutTenth, planInfoMa6HideCmd, false);
            ViewAdapter.onClickCommand(this.textSixth, planInfoResetCmd, false);
            ViewAdapter.onClickCommand(this.textSeventh, planInfoApplyCmd, false);
            ViewAdapter.onClickCommand(this.labelBottomThree, planInfoMa1ToggleCmd, false);
            ViewAdapter.onClickCommand(this.layoutEleventh, planInfoMa1ShowCmd, false);
            ViewAdapter.onClickCommand(this.layoutTwelfth, planInfoMa1HideCmd, false);
        }
        // Card colors are ARGB ints taken straight from the color fields; a missing field gives 0,
        // a fully transparent background.
        if ((dirtyFlags & 0xc1000L) != 0) {

            this.cardFirst.setCardBackgroundColor(planInfoMa1ColorGet);
        }
        // textFirst shows the ma2Check icon, and each following text view shows the next index, up
        // to textFifth with ma6Check.
        if ((dirtyFlags & 0xc0080L) != 0) {

            TextViewBindingAdapter.setDrawableStart(this.textFirst, planInfoMa2CheckDrawable);
        }
        if ((dirtyFlags & 0xc8000L) != 0) {

            this.cardSecond.setCardBackgroundColor(planInfoMa2ColorGet);
        }
        if ((dirtyFlags & 0xc0200L) != 0) {

            TextViewBindingAdapter.setDrawableStart(this.textSecond, planInfoMa3CheckDrawable);
        }
        if ((dirtyFlags & 0xc0100L) != 0) {

            this.cardThird.setCardBackgroundColor(planInfoMa3ColorGet);
        }
        if ((dirtyFlags & 0xc0004L) != 0) {

            TextViewBindingAdapter.setDrawableStart(this.textThird, planInfoMa4CheckDrawable);
        }
        if ((dirtyFlags & 0xc0400L) != 0) {

            this.cardFourth.setCardBackgroundColor(planInfoMa4ColorGet);
        }
        if ((dirtyFlags & 0xc4000L) != 0) {

            TextViewBindingAdapter.setDrawableStart(this.textFourth, planInfoMa5CheckDrawable);
        }
        if ((dirtyFlags & 0xc0008L) != 0) {

            this.cardFifth.setCardBackgroundColor(planInfoMa5ColorGet);
        }
        if ((dirtyFlags & 0xe0000L) != 0) {

            TextViewBindingAdapter.setDrawableStart(this.textFifth, planInfoMa6CheckDrawable);
        }
        if ((dirtyFlags & 0xc0020L) != 0) {

            this.cardSixth.setCardBackgroundColor(planInfoMa6ColorGet);
        }
        if ((dirtyFlags & 0xc0010L) != 0) {

            // The ma1Check icon goes on labelBottomThree, the same view whose Context loaded it
            // and whose click runs ma1ToggleCmd.
            TextViewBindingAdapter.setDrawableStart(this.labelBottomThree, planInfoMa1CheckDrawable);
        }
    }
    // dirty flags: bits 0-17 track the observed planInfo fields, bit 18 planInfo itself, bit 19 a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
