/*
 * Binds a form of five text inputs, five check-style text views with on and off choices, and five
 * colored cards to a CrIndicatorDialog view model, in both directions. A change in a watched
 * observable reaches onFieldChange, which sets that observable's bit in dirtyFlags and lets the
 * base class schedule executeBindings. That pass copies and clears the bits under the object lock,
 * re-reads only what the bits mark, and pushes the results into the views. Text typed into the
 * inputs flows back through the five InverseBindingListener fields into the view model's text
 * fields. Bit 0x10000 (full refresh) and bit 0x8000 (new view model) force every view-model read,
 * but only the full refresh attaches the text watchers and fills the four label texts.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.R;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.indicator.CrIndicatorDialog;
import app.resource.LangManager;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Keeps the views of one layout in step with the view model. The inputs, iconFirst and the five
 * id-mapped image views live in EditFormBinding fields. Every other bound view is kept here as a
 * final field, unpacked from the bindings array in the private constructor.
 */
public class CardListItemBinding extends EditFormBinding  {

    /**
     * The layout has no included layouts, so mapBindings has no includes to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the bindings array for views that are found by id rather than by
     * binding tag. Slots 33 to 37 are the five image views handed to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_first, 33);
        sViewsWithIds.put(R.id.iv_second, 34);
        // The id name iv_thrid is used as it stands, and it must match the layout's id or slot 35
        // stays empty.
        sViewsWithIds.put(R.id.iv_thrid, 35);
        sViewsWithIds.put(R.id.iv_fourth, 36);
        sViewsWithIds.put(R.id.iv_fifth, 37);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    /**
     * The five cards, slots 10, 15, 20, 25 and 30, take their background colors from crColor,
     * crMa1Color, crMa2Color, crMa3Color and crMa4Color, in that order.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView10;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView15;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView20;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView25;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView30;
    /**
     * Text views 6, 11, 16, 21 and 26 show a checked or unchecked start drawable and run a toggle
     * command on click. Views 31 and 32 run resetCommand and applyCommand. Views 2 to 5 only show
     * fixed label strings.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView21;
    @NonNull
    private final android.widget.TextView mboundView26;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView31;
    @NonNull
    private final android.widget.TextView mboundView32;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * The relative layouts come in on/off pairs: 8 and 9 for cr, 13 and 14 for crMa1, 18 and 19
     * for crMa2, 23 and 24 for crMa3, and 28 and 29 for crMa4. Each one only receives a click
     * command.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView13;
    @NonNull
    private final android.widget.RelativeLayout mboundView14;
    @NonNull
    private final android.widget.RelativeLayout mboundView18;
    @NonNull
    private final android.widget.RelativeLayout mboundView19;
    @NonNull
    private final android.widget.RelativeLayout mboundView23;
    @NonNull
    private final android.widget.RelativeLayout mboundView24;
    @NonNull
    private final android.widget.RelativeLayout mboundView28;
    @NonNull
    private final android.widget.RelativeLayout mboundView29;
    @NonNull
    private final android.widget.RelativeLayout mboundView8;
    @NonNull
    private final android.widget.RelativeLayout mboundView9;
    // listeners
    private InverseBindingListener firstTextListener = new InverseBindingListener() {
        // Runs from the text watcher that executeBindings attaches to inputFirst on a full
        // refresh. It copies the current input text into viewModel.crMa4Text, the same field that
        // executeBindings uses to fill inputFirst, so the view and the field stay paired.
        @Override
        public void onChange() {
            // Inverse of viewModel.crMa4Text.get()
            String crMa4Text = TextViewBindingAdapter.getTextString(inputFirst);
            // viewModel and viewModel.crMa4Text are not null
            boolean viewModelCrMa4TextJavaLangObjectNull = false;
            // viewModel
            CrIndicatorDialog viewModel = CardListItemBinding.this.viewModel;
            // viewModel.crMa4Text
            ObservableField<String> viewModelCrMa4Text1 = null;

            // With a null view model there is nothing to write to, so the typed text lives only in
            // the view.
            viewModelCrMa4TextJavaLangObjectNull = (viewModel != null) ? true : false;
            if (viewModelCrMa4TextJavaLangObjectNull) {

                viewModelCrMa4Text1 = viewModel.getCrMa4Text();
                // A view model whose crMa4Text getter returns null also drops the edit silently
                // instead of throwing.
                viewModelCrMa4TextJavaLangObjectNull = (viewModelCrMa4Text1 != null) ? true : false;
                if (viewModelCrMa4TextJavaLangObjectNull) {

                    // Setting the field notifies registration slot 0, which marks bit 0x1 and
                    // schedules a rebind. TextViewBindingAdapter.setText then finds the same text
                    // already in inputFirst and leaves the view alone, so the round trip stops
                    // after one pass.
                    viewModelCrMa4Text1.set(((String) (crMa4Text)));
                }
            }
        }
    };
    /**
     * Same write-back as firstTextListener, from inputSecond into viewModel.crText, which is
     * registration slot 1 and dirty bit 0x2.
     */
    private InverseBindingListener secondTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.crText.get()
            String crText = TextViewBindingAdapter.getTextString(inputSecond);
            // viewModel and viewModel.crText are not null
            boolean viewModelCrTextJavaLangObjectNull = false;
            // viewModel
            CrIndicatorDialog viewModel = CardListItemBinding.this.viewModel;
            // viewModel.crText
            ObservableField<String> viewModelCrText1 = null;

            viewModelCrTextJavaLangObjectNull = (viewModel != null) ? true : false;
            if (viewModelCrTextJavaLangObjectNull) {

                viewModelCrText1 = viewModel.getCrText();
                viewModelCrTextJavaLangObjectNull = (viewModelCrText1 != null) ? true : false;
                if (viewModelCrTextJavaLangObjectNull) {

                    viewModelCrText1.set(((String) (crText)));
                }
            }
        }
    };
    /**
     * Write-back from inputThird into viewModel.crMa3Text, which is slot 10 and bit 0x400. Input
     * numbers and field numbers do not line up, so this pairing must stay in step with the setText
     * call that fills inputThird.
     */
    private InverseBindingListener thirdTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.crMa3Text.get()
            String crMa3Text = TextViewBindingAdapter.getTextString(inputThird);
            // viewModel and viewModel.crMa3Text are not null
            boolean viewModelCrMa3TextJavaLangObjectNull = false;
            // viewModel
            CrIndicatorDialog viewModel = CardListItemBinding.this.viewModel;
            // viewModel.crMa3Text
            ObservableField<String> viewModelCrMa3Text1 = null;

            viewModelCrMa3TextJavaLangObjectNull = (viewModel != null) ? true : false;
            if (viewModelCrMa3TextJavaLangObjectNull) {

                viewModelCrMa3Text1 = viewModel.getCrMa3Text();
                viewModelCrMa3TextJavaLangObjectNull = (viewModelCrMa3Text1 != null) ? true : false;
                if (viewModelCrMa3TextJavaLangObjectNull) {

                    viewModelCrMa3Text1.set(((String) (crMa3Text)));
                }
            }
        }
    };
    /**
     * Write-back from inputFourth into viewModel.crMa1Text, which is slot 2 and bit 0x4, matching
     * the setText call for inputFourth.
     */
    private InverseBindingListener fourthTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.crMa1Text.get()
            String crMa1Text = TextViewBindingAdapter.getTextString(inputFourth);
            // viewModel and viewModel.crMa1Text are not null
            boolean viewModelCrMa1TextJavaLangObjectNull = false;
            // viewModel
            CrIndicatorDialog viewModel = CardListItemBinding.this.viewModel;
            // viewModel.crMa1Text
            ObservableField<String> viewModelCrMa1Text1 = null;

            viewModelCrMa1TextJavaLangObjectNull = (viewModel != null) ? true : false;
            if (viewModelCrMa1TextJavaLangObjectNull) {

                viewModelCrMa1Text1 = viewModel.getCrMa1Text();
                viewModelCrMa1TextJavaLangObjectNull = (viewModelCrMa1Text1 != null) ? true : false;
                if (viewModelCrMa1TextJavaLangObjectNull) {

                    viewModelCrMa1Text1.set(((String) (crMa1Text)));
                }
            }
        }
    };
    /**
     * Write-back from inputFifth into viewModel.crMa2Text, which is slot 11 and bit 0x800,
     * matching the setText call for inputFifth.
     */
    private InverseBindingListener fifthTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.crMa2Text.get()
            String crMa2Text = TextViewBindingAdapter.getTextString(inputFifth);
            // viewModel and viewModel.crMa2Text are not null
            boolean viewModelCrMa2TextJavaLangObjectNull = false;
            // viewModel
            CrIndicatorDialog viewModel = CardListItemBinding.this.viewModel;
            // viewModel.crMa2Text
            ObservableField<String> viewModelCrMa2Text1 = null;

            viewModelCrMa2TextJavaLangObjectNull = (viewModel != null) ? true : false;
            if (viewModelCrMa2TextJavaLangObjectNull) {

                viewModelCrMa2Text1 = viewModel.getCrMa2Text();
                viewModelCrMa2TextJavaLangObjectNull = (viewModelCrMa2Text1 != null) ? true : false;
                if (viewModelCrMa2TextJavaLangObjectNull) {

                    viewModelCrMa2Text1.set(((String) (crMa2Text)));
                }
            }
        }
    };
    // Dirty Flag
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 38-slot array, one slot per tagged or id-mapped
     * view, using sViewsWithIds for slots 33 to 37. The private constructor then unpacks that
     * array.
     */
    public CardListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 15 to the superclass as the number of observable registration slots, one for each
     * local field id from 0 to 14 used by updateRegistration and onFieldChange. Every slot index
     * must agree with the layout, because a mismatched index fails the cast here with a
     * ClassCastException.
     */
    private CardListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 15
            , (android.widget.EditText) bindings[27]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[22]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[17]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[35]
            );
        // Clears the tags that mapBindings used to locate each bound view, so those view tags no
        // longer carry binding markers.
        this.inputFirst.setTag(null);
        this.inputSecond.setTag(null);
        this.inputThird.setTag(null);
        this.inputFourth.setTag(null);
        this.inputFifth.setTag(null);
        this.iconFirst.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView10 = (androidx.cardview.widget.CardView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.RelativeLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.RelativeLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (androidx.cardview.widget.CardView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (android.widget.RelativeLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.RelativeLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (androidx.cardview.widget.CardView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView23 = (android.widget.RelativeLayout) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.widget.RelativeLayout) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (androidx.cardview.widget.CardView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView28 = (android.widget.RelativeLayout) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (android.widget.RelativeLayout) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (androidx.cardview.widget.CardView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (android.widget.TextView) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (android.widget.TextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Tags the root with this binding so the binding can be found again from the root view.
        setRootTag(root);
        // Replaces the starting dirtyFlags value of -1 with the full-refresh bit and schedules the
        // first pass, which fills every view and attaches the text watchers.
        invalidateAll();
    }

    /**
     * Assigns bit 0x10000 instead of ORing it in, so any pending bits are dropped. That loses
     * nothing, because every view update in executeBindings tests a mask that contains 0x10000.
     */
    @Override
    public void invalidateAll() {
        // dirtyFlags is read and written only while holding this object's lock: here, in
        // setViewModel, in each change handler and at the start of executeBindings.
        synchronized(this) {
                dirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, from construction until executeBindings takes the
     * bits and zeroes the field.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 3 is accepted, and it is routed to setViewModel. Any other id returns
     * false, so the caller knows this layout has no such variable. A value of the wrong type for
     * id 3 throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (3 == variableId) {
                setViewModel((CrIndicatorDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model in the superclass field read by executeBindings and the inverse
     * listeners, marks bit 0x8000, announces property id 3 and asks for a rebind. Because bit
     * 0x10000 is not set, the watchers and labels are not redone. For example, a swap that sets
     * only 0x8000 passes every 0x18xxx mask but skips the block guarded by 0x10000 alone.
     */
    @Override
    public void setViewModel(@Nullable CrIndicatorDialog ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Routes a change from registration slot localFieldId to the handler that marks its bit. The
     * slot is the number passed to updateRegistration in executeBindings, so slot 2 means
     * crMa1Text and slot 10 means crMa3Text, whatever the handler names say. A true result tells
     * the base class to schedule a rebind, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFirstText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSecondText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeThirdText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeFirstToggle((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeSecondToggle((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeFirstCount((ObservableInt) object, fieldId);
            case 6 :
                return onChangeSecondCount((ObservableInt) object, fieldId);
            case 7 :
                return onChangeThirdToggle((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeFifthCount((ObservableInt) object, fieldId);
            case 9 :
                return onChangeFourthCount((ObservableInt) object, fieldId);
            case 10 :
                return onChangeFifthText((ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeSixthText((ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeFourthToggle((ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeFifthToggle((ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeThirdCount((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, crMa4Text, bit 0x1. Only fieldId 0, the id an observable sends when its whole value
     * is set, marks the bit and returns true; any other fieldId is ignored.
     */
    private boolean onChangeFirstText(ObservableField<String> ViewModelCrMa4Text, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, crText, bit 0x2.
     */
    private boolean onChangeSecondText(ObservableField<String> ViewModelCrText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, crMa1Text, bit 0x4.
     */
    private boolean onChangeThirdText(ObservableField<String> ViewModelCrMa1Text, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, crMa1Checked, bit 0x8.
     */
    private boolean onChangeFirstToggle(ObservableBoolean ViewModelCrMa1Checked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, crMa4Checked, bit 0x10.
     */
    private boolean onChangeSecondToggle(ObservableBoolean ViewModelCrMa4Checked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, crColor, bit 0x20.
     */
    private boolean onChangeFirstCount(ObservableInt ViewModelCrColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, crMa2Color, bit 0x40.
     */
    private boolean onChangeSecondCount(ObservableInt ViewModelCrMa2Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, crMa3Checked, bit 0x80.
     */
    private boolean onChangeThirdToggle(ObservableBoolean ViewModelCrMa3Checked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, crMa4Color, bit 0x100.
     */
    private boolean onChangeFifthCount(ObservableInt ViewModelCrMa4Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, crMa1Color, bit 0x200.
     */
    private boolean onChangeFourthCount(ObservableInt ViewModelCrMa1Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, crMa3Text, bit 0x400.
     */
    private boolean onChangeFifthText(ObservableField<String> ViewModelCrMa3Text, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, crMa2Text, bit 0x800.
     */
    private boolean onChangeSixthText(ObservableField<String> ViewModelCrMa2Text, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, crChecked, bit 0x1000.
     */
    private boolean onChangeFourthToggle(ObservableBoolean ViewModelCrChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, crMa2Checked, bit 0x2000.
     */
    private boolean onChangeFifthToggle(ObservableBoolean ViewModelCrMa2Checked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, crMa3Color, bit 0x4000.
     */
    private boolean onChangeThirdCount(ObservableInt ViewModelCrMa3Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots dirtyFlags and zeroes it under the lock, so a change that arrives during the pass
     * sets a fresh bit and triggers another pass instead of being lost. Each property's mask is
     * its own bit ORed with 0x8000 and 0x10000. For example, a change to crColor alone sets 0x20,
     * which passes only the 0x18020 tests, so only mboundView10's background is updated; texts,
     * drawables and commands are left untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once for the whole pass. A null view model leaves every local at its default, so
        // texts become null, every drawable takes the unchecked choice, colors become 0 and
        // commands become null.
        CrIndicatorDialog viewModel = super.viewModel;
        ObservableField<String> viewModelCrMa4Text = null;
        String viewModelCrMa4TextGet = null;
        ObservableField<String> viewModelCrText = null;
        String viewModelCrTextGet = null;
        ObservableField<String> viewModelCrMa1Text = null;
        String viewModelCrMa1TextGet = null;
        ObservableField<String> viewModelCrMa2Text = null;
        String viewModelCrMa2TextGet = null;
        ObservableField<String> viewModelCrMa3Text = null;
        String viewModelCrMa3TextGet = null;
        BindingCommand viewModelCrMa3ToggleCommand = null;
        BindingCommand viewModelCrMa1ToggleCommand = null;
        BindingCommand viewModelCrMa4OnCommand = null;
        BindingCommand dismissCommand = null;
        BindingCommand viewModelCrMa2OnCommand = null;
        BindingCommand viewModelCrOffCommand = null;
        BindingCommand resetCommand = null;
        BindingCommand viewModelCrMa1OnCommand = null;
        BindingCommand viewModelCrMa4ToggleCommand = null;
        BindingCommand viewModelCrMa2OffCommand = null;
        BindingCommand viewModelCrMa3OffCommand = null;
        BindingCommand applyCommand = null;
        BindingCommand viewModelCrMa1OffCommand = null;
        BindingCommand viewModelCrOnCommand = null;
        BindingCommand viewModelCrToggleCommand = null;
        BindingCommand viewModelCrMa3OnCommand = null;
        BindingCommand viewModelCrMa2ToggleCommand = null;
        BindingCommand viewModelCrMa4OffCommand = null;
        ObservableBoolean viewModelCrMa1Checked = null;
        boolean viewModelCrMa1CheckedGet = false;
        Drawable viewModelCrMa1CheckedDrawable = null;
        ObservableBoolean viewModelCrMa4Checked = null;
        boolean viewModelCrMa4CheckedGet = false;
        Drawable viewModelCrMa4CheckedDrawable = null;
        ObservableBoolean viewModelCrMa3Checked = null;
        boolean viewModelCrMa3CheckedGet = false;
        Drawable viewModelCrMa3CheckedDrawable = null;
        ObservableBoolean viewModelCrChecked = null;
        boolean viewModelCrCheckedGet = false;
        Drawable viewModelCrCheckedDrawable = null;
        ObservableBoolean viewModelCrMa2Checked = null;
        boolean viewModelCrMa2CheckedGet = false;
        Drawable viewModelCrMa2CheckedDrawable = null;
        ObservableInt viewModelCrColor = null;
        int viewModelCrColorGet = 0;
        ObservableInt viewModelCrMa2Color = null;
        int viewModelCrMa2ColorGet = 0;
        ObservableInt viewModelCrMa4Color = null;
        int viewModelCrMa4ColorGet = 0;
        ObservableInt viewModelCrMa1Color = null;
        int viewModelCrMa1ColorGet = 0;
        ObservableInt viewModelCrMa3Color = null;
        int viewModelCrMa3ColorGet = 0;

        // The read phase runs when any bit is set. Each inner block then tests its own mask and
        // reads only the properties that mask covers.
        if (((dirtyFlags & 0x1L) != 0) || ((dirtyFlags & 0x18000L) != 0) || ((dirtyFlags & 0x2L) != 0) || ((dirtyFlags & 0x8L) != 0) || ((dirtyFlags & 0x18020L) != 0) || ((dirtyFlags & 0x18040L) != 0) || ((dirtyFlags & 0x10L) != 0) || ((dirtyFlags & 0x4L) != 0) || ((dirtyFlags & 0x18100L) != 0) || ((dirtyFlags & 0x200L) != 0) || ((dirtyFlags & 0x80L) != 0) || ((dirtyFlags & 0x400L) != 0) || ((dirtyFlags & 0x18400L) != 0) || ((dirtyFlags & 0x800L) != 0) || ((dirtyFlags & 0x18800L) != 0) || ((dirtyFlags & 0x18200L) != 0) || ((dirtyFlags & 0x18004L) != 0) || ((dirtyFlags & 0x18010L) != 0) || ((dirtyFlags & 0x19000L) != 0) || ((dirtyFlags & 0x1a000L) != 0) || ((dirtyFlags & 0x18008L) != 0) || ((dirtyFlags & 0x18080L) != 0) || ((dirtyFlags & 0x1c000L) != 0) || ((dirtyFlags & 0x18001L) != 0) || ((dirtyFlags & 0x4000L) != 0) || ((dirtyFlags & 0x18002L) != 0)) {


                // updateRegistration moves slot 0's listener onto the current crMa4Text field and
                // drops the previous one. A null field clears the slot, and the text value then
                // stays null.
                if (((dirtyFlags & 0x18001L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.crMa4Text
                            viewModelCrMa4Text = viewModel.getCrMa4Text();
                        }
                        updateRegistration(0, viewModelCrMa4Text);
                        if (viewModelCrMa4Text != null) {
                            // read viewModel.crMa4Text.get()
                            viewModelCrMa4TextGet = viewModelCrMa4Text.get();
                        }
                }
                // crText through slot 1; with no view model or no field, inputSecond is set to
                // null text.
                if (((dirtyFlags & 0x18002L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.crText
                            viewModelCrText = viewModel.getCrText();
                        }
                        updateRegistration(1, viewModelCrText);
                        if (viewModelCrText != null) {
                            // read viewModel.crText.get()
                            viewModelCrTextGet = viewModelCrText.get();
                        }
                }
                // Commands are read only on a full refresh or a new view model, because they are
                // plain values with no registration slot. A command replaced inside the same view
                // model is therefore not picked up until one of those two events happens.
                if (((dirtyFlags & 0x18000L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.crMa3ToggleCommand
                            viewModelCrMa3ToggleCommand = viewModel.getCrMa3ToggleCommand();
                            // read viewModel.crMa1ToggleCommand
                            viewModelCrMa1ToggleCommand = viewModel.getCrMa1ToggleCommand();
                            // read viewModel.crMa4OnCommand
                            viewModelCrMa4OnCommand = viewModel.getCrMa4OnCommand();
                            // read viewModel.dismissCommand
                            dismissCommand = viewModel.getDismissCommand();
                            // read viewModel.crMa2OnCommand
                            viewModelCrMa2OnCommand = viewModel.getCrMa2OnCommand();
                            // read viewModel.crOffCommand
                            viewModelCrOffCommand = viewModel.getCrOffCommand();
                            // read viewModel.resetCommand
                            resetCommand = viewModel.getResetCommand();
                            // read viewModel.crMa1OnCommand
                            viewModelCrMa1OnCommand = viewModel.getCrMa1OnCommand();
                            // read viewModel.crMa4ToggleCommand
                            viewModelCrMa4ToggleCommand = viewModel.getCrMa4ToggleCommand();
                            // read viewModel.crMa2OffCommand
                            viewModelCrMa2OffCommand = viewModel.getCrMa2OffCommand();
                            // read viewModel.crMa3OffCommand
                            viewModelCrMa3OffCommand = viewModel.getCrMa3OffCommand();
                            // read viewModel.applyCommand
                            applyCommand = viewModel.getApplyCommand();
                            // read viewModel.crMa1OffCommand
                            viewModelCrMa1OffCommand = viewModel.getCrMa1OffCommand();
                            // read viewModel.crOnCommand
                            viewModelCrOnCommand = viewModel.getCrOnCommand();
                            // read viewModel.crToggleCommand
                            viewModelCrToggleCommand = viewModel.getCrToggleCommand();
                            // read viewModel.crMa3OnCommand
                            viewModelCrMa3OnCommand = viewModel.getCrMa3OnCommand();
                            // read viewModel.crMa2ToggleCommand
                            viewModelCrMa2ToggleCommand = viewModel.getCrMa2ToggleCommand();
                            // read viewModel.crMa4OffCommand
                            viewModelCrMa4OffCommand = viewModel.getCrMa4OffCommand();
                        }
                }
                // crMa1Text through slot 2; this value feeds inputFourth, not inputThird.
                if (((dirtyFlags & 0x18004L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.crMa1Text
                            viewModelCrMa1Text = viewModel.getCrMa1Text();
                        }
                        updateRegistration(2, viewModelCrMa1Text);
                        if (viewModelCrMa1Text != null) {
                            // read viewModel.crMa1Text.get()
                            viewModelCrMa1TextGet = viewModelCrMa1Text.get();
                        }
                }
                // crMa1Checked through slot 3. True picks ic_drv_check_checked, and false or a
                // missing field picks ic_drv_check_unchecked. Both drawables are loaded with
                // mboundView11's context, so they resolve against that view's theme.
                if (((dirtyFlags & 0x18008L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.crMa1Checked
                            viewModelCrMa1Checked = viewModel.getCrMa1Checked();
                        }
                        updateRegistration(3, viewModelCrMa1Checked);
                        if (viewModelCrMa1Checked != null) {
                            // read viewModel.crMa1Checked.get()
                            viewModelCrMa1CheckedGet = viewModelCrMa1Checked.get();
                        }
                    if((dirtyFlags & 0x18008L) != 0) {
                        if(viewModelCrMa1CheckedGet) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }


                        // read viewModelCrMa1CheckedGet ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
                        viewModelCrMa1CheckedDrawable = (viewModelCrMa1CheckedGet) ? (AppCompatResources.getDrawable(mboundView11.getContext(), R.drawable.ic_drv_check_checked)) : (AppCompatResources.getDrawable(mboundView11.getContext(), R.drawable.ic_drv_check_unchecked));
                }
                // crMa4Checked through slot 4; the drawable is chosen the same way and loaded with
                // mboundView26's context.
                if (((dirtyFlags & 0x18010L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.crMa4Checked
                            viewModelCrMa4Checked = viewModel.getCrMa4Checked();
                        }
                        updateRegistration(4, viewModelCrMa4Checked);
                        if (viewModelCrMa4Checked != null) {
                            // read viewModel.crMa4Checked.get()
                            viewModelCrMa4CheckedGet = viewModelCrMa4Checked.get();
                        }
                    if((dirtyFlags & 0x18010L) != 0) {
                        if(viewModelCrMa4CheckedGet) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }


                        // read viewModelCrMa4CheckedGet ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
                        viewModelCrMa4CheckedDrawable = (viewModelCrMa4CheckedGet) ? (AppCompatResources.getDrawable(mboundView26.getContext(), R.drawable.ic_drv_check_checked)) : (AppCompatResources.getDrawable(mboundView26.getContext(), R.drawable.ic_drv_check_unchecked));
                }
                // crColor through slot 5; a missing view model or field leaves the color int at 0.
                if (((dirtyFlags & 0x18020L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.crColor
                            viewModelCrColor = viewModel.getCrColor();
                        }
                        updateRegistration(5, viewModelCrColor);
                        if (viewModelCrColor != null) {
                            // read viewModel.crColor.get()
                            viewModelCrColorGet = viewModelCrColor.get();
                        }
                }
                // crMa2Color through slot 6, which feeds mboundView20.
                if (((dirtyFlags & 0x18040L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.crMa2Color
                            viewModelCrMa2Color = viewModel.getCrMa2Color();
                        }
                        updateRegistration(6, viewModelCrMa2Color);
                        if (viewModelCrMa2Color != null) {
                            // read viewModel.crMa2Color.get()
                            viewModelCrMa2ColorGet = viewModelCrMa2Color.get();
                        }
                }
                // crMa3Checked through slot 7; the drawable is loaded with mboundView21's context.
                if (((dirtyFlags & 0x18080L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.crMa3Checked
                            viewModelCrMa3Checked = viewModel.getCrMa3Checked();
                        }
                        updateRegistration(7, viewModelCrMa3Checked);
                        if (viewModelCrMa3Checked != null) {
                            // read viewModel.crMa3Checked.get()
                            viewModelCrMa3CheckedGet = viewModelCrMa3Checked.get();
                        }
                    if((dirtyFlags & 0x18080L) != 0) {
                        if(viewModelCrMa3CheckedGet) {
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                        }
                    }


                        // read viewModelCrMa3CheckedGet ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
                        viewModelCrMa3CheckedDrawable = (viewModelCrMa3CheckedGet) ? (AppCompatResources.getDrawable(mboundView21.getContext(), R.drawable.ic_drv_check_checked)) : (AppCompatResources.getDrawable(mboundView21.getContext(), R.drawable.ic_drv_check_unchecked));
                }
                // crMa4Color through slot 8, which feeds mboundView30.
                if (((dirtyFlags & 0x18100L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.crMa4Color
                            viewModelCrMa4Color = viewModel.getCrMa4Color();
                        }
                        updateRegistration(8, viewModelCrMa4Color);
                        if (viewModelCrMa4Color != null) {
                            // read viewModel.crMa4Color.get()
                            viewModelCrMa4ColorGet = viewModelCrMa4Color.get();
                        }
                }
                // crMa1Color through slot 9, which feeds mboundView15.
                if (((dirtyFlags & 0x18200L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.crMa1Color
                            viewModelCrMa1Color = viewModel.getCrMa1Color();
                        }
                        updateRegistration(9, viewModelCrMa1Color);
                        if (viewModelCrMa1Color != null) {
                            // read viewModel.crMa1Color.get()
                            viewModelCrMa1ColorGet = viewModelCrMa1Color.get();
                        }
                }
                // crMa3Text through slot 10; this value feeds inputThird.
                if (((dirtyFlags & 0x18400L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.crMa3Text
                            viewModelCrMa3Text = viewModel.getCrMa3Text();
                        }
                        updateRegistration(10, viewModelCrMa3Text);
                        if (viewModelCrMa3Text != null) {
                            // read viewModel.crMa3Text.get()
                            viewModelCrMa3TextGet = viewModelCrMa3Text.get();
                        }
                }
                // crMa2Text through slot 11; this value feeds inputFifth.
                if (((dirtyFlags & 0x18800L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.crMa2Text
                            viewModelCrMa2Text = viewModel.getCrMa2Text();
                        }
                        updateRegistration(11, viewModelCrMa2Text);
                        if (viewModelCrMa2Text != null) {
                            // read viewModel.crMa2Text.get()
                            viewModelCrMa2TextGet = viewModelCrMa2Text.get();
                        }
                }
                // crChecked through slot 12; the drawable is loaded with mboundView6's context.
                if (((dirtyFlags & 0x19000L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.crChecked
                            viewModelCrChecked = viewModel.getCrChecked();
                        }
                        updateRegistration(12, viewModelCrChecked);
                        if (viewModelCrChecked != null) {
                            // read viewModel.crChecked.get()
                            viewModelCrCheckedGet = viewModelCrChecked.get();
                        }
                    if((dirtyFlags & 0x19000L) != 0) {
                        if(viewModelCrCheckedGet) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                    }


                        // read viewModelCrCheckedGet ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
                        viewModelCrCheckedDrawable = (viewModelCrCheckedGet) ? (AppCompatResources.getDrawable(mboundView6.getContext(), R.drawable.ic_drv_check_checked)) : (AppCompatResources.getDrawable(mboundView6.getContext(), R.drawable.ic_drv_check_unchecked));
                }
                // crMa2Checked through slot 13, under mask 0x1a000, which is bit 0x2000 plus the
                // two refresh bits; the drawable is loaded with mboundView16's context.
                if (((dirtyFlags & 0x1a000L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.crMa2Checked
                            viewModelCrMa2Checked = viewModel.getCrMa2Checked();
                        }
                        updateRegistration(13, viewModelCrMa2Checked);
                        if (viewModelCrMa2Checked != null) {
                            // read viewModel.crMa2Checked.get()
                            viewModelCrMa2CheckedGet = viewModelCrMa2Checked.get();
                        }
                    if((dirtyFlags & 0x1a000L) != 0) {
                        if(viewModelCrMa2CheckedGet) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }


                        // read viewModelCrMa2CheckedGet ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
                        viewModelCrMa2CheckedDrawable = (viewModelCrMa2CheckedGet) ? (AppCompatResources.getDrawable(mboundView16.getContext(), R.drawable.ic_drv_check_checked)) : (AppCompatResources.getDrawable(mboundView16.getContext(), R.drawable.ic_drv_check_unchecked));
                }
                // crMa3Color through slot 14, under mask 0x1c000, which is bit 0x4000 plus the two
                // refresh bits; it feeds mboundView25.
                if (((dirtyFlags & 0x1c000L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.crMa3Color
                            viewModelCrMa3Color = viewModel.getCrMa3Color();
                        }
                        updateRegistration(14, viewModelCrMa3Color);
                        if (viewModelCrMa3Color != null) {
                            // read viewModel.crMa3Color.get()
                            viewModelCrMa3ColorGet = viewModelCrMa3Color.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x18001L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when its text already matches.
            // That is what lets a write-back from firstTextListener finish without rewriting the
            // text being typed.
            TextViewBindingAdapter.setText(this.inputFirst, viewModelCrMa4TextGet);
        }
        // Runs only on a full refresh. The text watchers wire each input to its inverse listener,
        // and the four labels are looked up through LangManager.getString2. A new result from
        // getString2 reaches these labels only on another invalidateAll.
        if ((dirtyFlags & 0x10000L) != 0) {
            // setTextWatcher with null before, on and after callbacks leaves only the inverse
            // listener to run on each edit.
            TextViewBindingAdapter.setTextWatcher(this.inputFirst, null, null, null, firstTextListener);
            TextViewBindingAdapter.setTextWatcher(this.inputSecond, null, null, null, secondTextListener);
            TextViewBindingAdapter.setTextWatcher(this.inputThird, null, null, null, thirdTextListener);
            TextViewBindingAdapter.setTextWatcher(this.inputFourth, null, null, null, fourthTextListener);
            TextViewBindingAdapter.setTextWatcher(this.inputFifth, null, null, null, fifthTextListener);
            TextViewBindingAdapter.setText(this.mboundView2, LangManager.getString2(R.string.App_0301_D27));
            TextViewBindingAdapter.setText(this.mboundView3, LangManager.getString2(R.string.App_0301_D28));
            TextViewBindingAdapter.setText(this.mboundView4, LangManager.getString2(R.string.App_0301_D29));
            TextViewBindingAdapter.setText(this.mboundView5, LangManager.getString2(R.string.App_0301_D30));
        }
        if ((dirtyFlags & 0x18002L) != 0) {
            TextViewBindingAdapter.setText(this.inputSecond, viewModelCrTextGet);
        }
        if ((dirtyFlags & 0x18400L) != 0) {
            TextViewBindingAdapter.setText(this.inputThird, viewModelCrMa3TextGet);
        }
        if ((dirtyFlags & 0x18004L) != 0) {
            TextViewBindingAdapter.setText(this.inputFourth, viewModelCrMa1TextGet);
        }
        if ((dirtyFlags & 0x18800L) != 0) {
            TextViewBindingAdapter.setText(this.inputFifth, viewModelCrMa2TextGet);
        }
        // Click bindings are redone under the same 0x18000 mask that read the command locals, so
        // they always use values read in this pass. iconFirst takes dismissCommand, and views 31
        // and 32 take resetCommand and applyCommand.
        if ((dirtyFlags & 0x18000L) != 0) {
            ViewAdapter.onClickCommand(this.iconFirst, dismissCommand, false);
            ViewAdapter.onClickCommand(this.mboundView11, viewModelCrMa1ToggleCommand, false);
            ViewAdapter.onClickCommand(this.mboundView13, viewModelCrMa1OnCommand, false);
            ViewAdapter.onClickCommand(this.mboundView14, viewModelCrMa1OffCommand, false);
            ViewAdapter.onClickCommand(this.mboundView16, viewModelCrMa2ToggleCommand, false);
            ViewAdapter.onClickCommand(this.mboundView18, viewModelCrMa2OnCommand, false);
            ViewAdapter.onClickCommand(this.mboundView19, viewModelCrMa2OffCommand, false);
            ViewAdapter.onClickCommand(this.mboundView21, viewModelCrMa3ToggleCommand, false);
            ViewAdapter.onClickCommand(this.mboundView23, viewModelCrMa3OnCommand, false);
            ViewAdapter.onClickCommand(this.mboundView24, viewModelCrMa3OffCommand, false);
            ViewAdapter.onClickCommand(this.mboundView26, viewModelCrMa4ToggleCommand, false);
            ViewAdapter.onClickCommand(this.mboundView28, viewModelCrMa4OnCommand, false);
            ViewAdapter.onClickCommand(this.mboundView29, viewModelCrMa4OffCommand, false);
            ViewAdapter.onClickCommand(this.mboundView31, resetCommand, false);
            ViewAdapter.onClickCommand(this.mboundView32, applyCommand, false);
            ViewAdapter.onClickCommand(this.mboundView6, viewModelCrToggleCommand, false);
            ViewAdapter.onClickCommand(this.mboundView8, viewModelCrOnCommand, false);
            ViewAdapter.onClickCommand(this.mboundView9, viewModelCrOffCommand, false);
        }
        // Card colors are ARGB ints, so the 0 left by a missing view model gives a fully
        // transparent card background.
        if ((dirtyFlags & 0x18020L) != 0) {
            this.mboundView10.setCardBackgroundColor(viewModelCrColorGet);
        }
        // The drawable is set as the start drawable of the same view that runs the crMa1 toggle
        // command.
        if ((dirtyFlags & 0x18008L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.mboundView11, viewModelCrMa1CheckedDrawable);
        }
        if ((dirtyFlags & 0x18200L) != 0) {
            this.mboundView15.setCardBackgroundColor(viewModelCrMa1ColorGet);
        }
        // Uses mask 0x1a000, the same mask as the crMa2Checked read above, so the drawable always
        // comes from this pass.
        if ((dirtyFlags & 0x1a000L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.mboundView16, viewModelCrMa2CheckedDrawable);
        }
        if ((dirtyFlags & 0x18040L) != 0) {
            this.mboundView20.setCardBackgroundColor(viewModelCrMa2ColorGet);
        }
        if ((dirtyFlags & 0x18080L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.mboundView21, viewModelCrMa3CheckedDrawable);
        }
        // Uses mask 0x1c000, the same mask as the crMa3Color read above.
        if ((dirtyFlags & 0x1c000L) != 0) {
            this.mboundView25.setCardBackgroundColor(viewModelCrMa3ColorGet);
        }
        if ((dirtyFlags & 0x18010L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.mboundView26, viewModelCrMa4CheckedDrawable);
        }
        if ((dirtyFlags & 0x18100L) != 0) {
            this.mboundView30.setCardBackgroundColor(viewModelCrMa4ColorGet);
        }
        // The last update: crChecked's drawable on mboundView6, under mask 0x19000, which is bit
        // 0x1000 plus the two refresh bits.
        if ((dirtyFlags & 0x19000L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.mboundView6, viewModelCrCheckedDrawable);
        }
    }
}
