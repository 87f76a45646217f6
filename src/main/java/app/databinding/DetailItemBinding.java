/*
 * Binds a detail layout of five editable inputs, five colored cards, checkable rows and clickable
 * areas to a CrIndicatorDialog view model through AndroidX data binding. The constructor takes 38
 * views out of the inflated tree by slot index and then calls invalidateAll, so the first
 * executeBindings pass sets every value, attaches the text watchers and fills the static labels.
 * Fifteen observables on the view model are tracked under local field ids 0 to 14. A change to any
 * of them sets one bit in mDirtyFlags through onFieldChange, and the next executeBindings pass
 * re-reads and re-applies only the views whose masks include that bit. Edits typed into the five
 * inputs flow back into the view model's string fields through the inverse listeners, which makes
 * the text binding two-way.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.resource.LangManager;
import app.indicator.CrIndicatorDialog;

public class DetailItemBinding extends EditFormBinding{
/**
 * No included sub-layouts exist, so mapBindings receives null for the includes table.
 */
@Nullable
private static final ViewDataBinding.IncludedLayouts sIncludes = null;
/**
 * Maps five view ids that carry no binding expression to slots 33 to 37 of the bindings array, so
 * mapBindings can find them by id. The constructor hands those slots to the superclass as
 * ImageViews.
 */
@Nullable
private static final SparseIntArray sViewsWithIds = new SparseIntArray();
static {
    // Each slot number here must match an index the private constructor casts. Moving one without
    // changing the casts puts the wrong view into a field or fails with ClassCastException.
    sViewsWithIds.put(com.callalio.app.R.id.iv_first, 33);
    sViewsWithIds.put(com.callalio.app.R.id.iv_second, 34);
    sViewsWithIds.put(com.callalio.app.R.id.iv_thrid, 35);
    sViewsWithIds.put(com.callalio.app.R.id.iv_fourth, 36);
    sViewsWithIds.put(com.callalio.app.R.id.iv_fifth, 37);
}
    /**
     * Slot 0 of the bindings array, the root view itself. No expression is bound to it, but its
     * tag is still cleared in the constructor.
     */
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Card in slot 10 whose background follows viewModel.crColor.
     */
    @NonNull
    private final CardView cardFirst;
    /**
     * Slot 11. Its start drawable shows the crMa1Checked state, and a click runs the crMa1 toggle
     * command.
     */
    @NonNull
    private final TextView textFirst;
    /**
     * Slot 13. A click runs the crMa4 on command.
     */
    @NonNull
    private final RelativeLayout relativeFirst;
    /**
     * Slot 14. A click runs the crMa1 off command.
     */
    @NonNull
    private final RelativeLayout relativeSecond;
    /**
     * Card in slot 15 whose background follows viewModel.crMa1Color.
     */
    @NonNull
    private final CardView cardSecond;
    /**
     * Slot 16. Its start drawable shows the crMa2Checked state, and a click runs the crMa2 toggle
     * command.
     */
    @NonNull
    private final TextView textSecond;
    @NonNull
    private final RelativeLayout relativeThird;
    @NonNull
    private final RelativeLayout relativeFourth;
    /**
     * Slot 2. It holds a static localized label that is set only on a full rebind.
     */
    @NonNull
    private final TextView textThird;
    /**
     * Card in slot 20 colored by viewModel.crMa2Color.
     */
    @NonNull
    private final CardView cardThird;
    /**
     * Slot 21. Its drawable shows the crMa3Checked state, and a click runs the crMa3 toggle
     * command.
     */
    @NonNull
    private final TextView textFourth;
    @NonNull
    private final RelativeLayout relativeFifth;
    @NonNull
    private final RelativeLayout relativeSixth;
    /**
     * Card in slot 25 colored by viewModel.crMa3Color.
     */
    @NonNull
    private final CardView cardFourth;
    /**
     * Slot 26. Its drawable shows the crMa4Checked state, and a click runs the crMa4 toggle
     * command.
     */
    @NonNull
    private final TextView textFifth;
    @NonNull
    private final RelativeLayout relativeSeventh;
    @NonNull
    private final RelativeLayout relativeEighth;
    @NonNull
    private final TextView textSixth;
    /**
     * Card in slot 30 colored by viewModel.crMa4Color.
     */
    @NonNull
    private final CardView cardFifth;
    /**
     * Slots 31 and 32 hold the two texts bound to the cr off and cr on commands.
     */
    @NonNull
    private final TextView textSeventh;
    @NonNull
    private final TextView textEighth;
    @NonNull
    private final TextView textNinth;
    @NonNull
    private final TextView textTenth;
    /**
     * Slot 6. Its drawable shows the crChecked state, and a click runs the cr toggle command.
     */
    @NonNull
    private final TextView textEleventh;
    @NonNull
    private final RelativeLayout relativeNinth;
    @NonNull
    private final RelativeLayout relativeTenth;
    /**
     * Carries edits from inputFirst back into viewModel.crMa4Text. It is attached as the
     * text-change listener on the full-rebind pass and reads the current text on every change. It
     * writes that text only when both the view model and the field exist, so an edit made while
     * either is null is dropped and the model keeps its old value.
     */
    private InverseBindingListener firstFieldCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.crMa4Text.get()
            //         is viewModel.crMa4Text.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputFirst);
            // localize variables for thread safety
            // viewModel
            CrIndicatorDialog viewModel = DetailItemBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.crMa4Text
            ObservableField<String> crMa4Text = null;
            // viewModel.crMa4Text != null
            boolean viewModelCrMa4TextJavaLangObjectNull = false;



            // The null checks run against the local copy. A setViewModel call on another thread
            // therefore cannot swap the reference between this check and the getter call below.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The field is fetched at edit time rather than cached. A view model that replaces
                // its ObservableField still receives the edit in the new instance.
                crMa4Text = viewModel.getCrMa4Text();

                viewModelCrMa4TextJavaLangObjectNull = (crMa4Text) != (null);
                if (viewModelCrMa4TextJavaLangObjectNull) {




                    // Setting the field notifies the registration made in executeBindings under
                    // local id 0. That sets bit 0x1 and schedules a pass which writes the same
                    // text back into inputFirst; TextViewBindingAdapter.setText returns early when
                    // the content is equal, so the echo neither moves the cursor nor loops.
                    crMa4Text.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Carries edits from inputSecond back into viewModel.crText. It uses the same guards as
     * firstFieldCallback: a null view model or a null field drops the edit silently.
     */
    private InverseBindingListener secondFieldCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.crText.get()
            //         is viewModel.crText.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputSecond);
            // localize variables for thread safety
            // viewModel
            CrIndicatorDialog viewModel = DetailItemBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.crText
            ObservableField<String> crText = null;
            // viewModel.crText != null
            boolean viewModelCrTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The getter runs on every keystroke, so the write always targets the field the
                // current view model exposes.
                crText = viewModel.getCrText();

                viewModelCrTextJavaLangObjectNull = (crText) != (null);
                if (viewModelCrTextJavaLangObjectNull) {




                    // The write reaches onFieldChange case 1 and sets bit 0x2. The rebind that
                    // follows only re-applies inputSecond's text, which the adapter skips as
                    // unchanged.
                    crText.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Carries edits from inputThird back into viewModel.crMa3Text. An edit is ignored while there
     * is no view model or no field.
     */
    private InverseBindingListener thirdFieldCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.crMa3Text.get()
            //         is viewModel.crMa3Text.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputThird);
            // localize variables for thread safety
            // viewModel
            CrIndicatorDialog viewModel = DetailItemBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.crMa3Text
            ObservableField<String> crMa3Text = null;
            // viewModel.crMa3Text != null
            boolean viewModelCrMa3TextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The field is read from the live view model, so after setViewModel the edits land
                // in the new model's field.
                crMa3Text = viewModel.getCrMa3Text();

                viewModelCrMa3TextJavaLangObjectNull = (crMa3Text) != (null);
                if (viewModelCrMa3TextJavaLangObjectNull) {




                    // The notification arrives as local id 10 and sets bit 0x400. Only the
                    // inputThird text block selects that bit.
                    crMa3Text.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Carries edits from inputFourth back into viewModel.crMa1Text. Note the pairing: the fourth
     * input feeds crMa1, not crMa4.
     */
    private InverseBindingListener fourthFieldCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.crMa1Text.get()
            //         is viewModel.crMa1Text.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputFourth);
            // localize variables for thread safety
            // viewModel
            CrIndicatorDialog viewModel = DetailItemBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.crMa1Text
            ObservableField<String> crMa1Text = null;
            // viewModel.crMa1Text != null
            boolean viewModelCrMa1TextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The field reference is taken from the current view model at the time of the
                // edit.
                crMa1Text = viewModel.getCrMa1Text();

                viewModelCrMa1TextJavaLangObjectNull = (crMa1Text) != (null);
                if (viewModelCrMa1TextJavaLangObjectNull) {




                    // The write reaches onFieldChange case 2 and sets bit 0x4. The rebind
                    // re-applies inputFourth, where equal text is left untouched.
                    crMa1Text.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Carries edits from inputFifth back into viewModel.crMa2Text. An edit made while there is no
     * view model or no field is dropped.
     */
    private InverseBindingListener fifthFieldCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.crMa2Text.get()
            //         is viewModel.crMa2Text.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputFifth);
            // localize variables for thread safety
            // viewModel
            CrIndicatorDialog viewModel = DetailItemBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.crMa2Text
            ObservableField<String> crMa2Text = null;
            // viewModel.crMa2Text != null
            boolean viewModelCrMa2TextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The field reference is taken from the current view model at the time of the
                // edit.
                crMa2Text = viewModel.getCrMa2Text();

                viewModelCrMa2TextJavaLangObjectNull = (crMa2Text) != (null);
                if (viewModelCrMa2TextJavaLangObjectNull) {




                    // The write reaches onFieldChange case 11 and sets bit 0x800. That bit selects
                    // only the inputFifth text block.
                    crMa2Text.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Pending-work bits follow the flag mapping at the end of the class: bits 0 to 14 for the
     * tracked observables, bit 15 for a replaced view model and bit 16 for a full rebind. The
     * initial -1 sets every bit, but the constructor's invalidateAll overwrites it with 0x10000
     * before any pass runs. Every read and write in this class happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * Walks the inflated root once with mapBindings. It fills a 38-slot array from the views'
     * binding tags and from the ids in sViewsWithIds, then delegates to the private constructor,
     * which hands each slot to its field.
     */
    public DetailItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    /**
     * The 15 passed up is the number of observable registrations the base class reserves, one per
     * local field id 0 to 14 used in onFieldChange and updateRegistration. The casts rely on the
     * slot numbers fixed by the layout, so renumbering the layout means renumbering every index
     * here.
     */
    private DetailItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the binding tags mapBindings used to locate each view. The views are held in
        // fields from here on, including those the superclass stores.
        this.inputFirst.setTag(null);
        this.inputSecond.setTag(null);
        this.inputThird.setTag(null);
        this.inputFourth.setTag(null);
        this.inputFifth.setTag(null);
        this.iconFirst.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardFirst = (androidx.cardview.widget.CardView) bindings[10];
        this.cardFirst.setTag(null);
        this.textFirst = (android.widget.TextView) bindings[11];
        this.textFirst.setTag(null);
        this.relativeFirst = (android.widget.RelativeLayout) bindings[13];
        this.relativeFirst.setTag(null);
        this.relativeSecond = (android.widget.RelativeLayout) bindings[14];
        this.relativeSecond.setTag(null);
        this.cardSecond = (androidx.cardview.widget.CardView) bindings[15];
        this.cardSecond.setTag(null);
        this.textSecond = (android.widget.TextView) bindings[16];
        this.textSecond.setTag(null);
        this.relativeThird = (android.widget.RelativeLayout) bindings[18];
        this.relativeThird.setTag(null);
        this.relativeFourth = (android.widget.RelativeLayout) bindings[19];
        this.relativeFourth.setTag(null);
        this.textThird = (android.widget.TextView) bindings[2];
        this.textThird.setTag(null);
        this.cardThird = (androidx.cardview.widget.CardView) bindings[20];
        this.cardThird.setTag(null);
        this.textFourth = (android.widget.TextView) bindings[21];
        this.textFourth.setTag(null);
        this.relativeFifth = (android.widget.RelativeLayout) bindings[23];
        this.relativeFifth.setTag(null);
        this.relativeSixth = (android.widget.RelativeLayout) bindings[24];
        this.relativeSixth.setTag(null);
        this.cardFourth = (androidx.cardview.widget.CardView) bindings[25];
        this.cardFourth.setTag(null);
        this.textFifth = (android.widget.TextView) bindings[26];
        this.textFifth.setTag(null);
        this.relativeSeventh = (android.widget.RelativeLayout) bindings[28];
        this.relativeSeventh.setTag(null);
        this.relativeEighth = (android.widget.RelativeLayout) bindings[29];
        this.relativeEighth.setTag(null);
        this.textSixth = (android.widget.TextView) bindings[3];
        this.textSixth.setTag(null);
        this.cardFifth = (androidx.cardview.widget.CardView) bindings[30];
        this.cardFifth.setTag(null);
        this.textSeventh = (android.widget.TextView) bindings[31];
        this.textSeventh.setTag(null);
        this.textEighth = (android.widget.TextView) bindings[32];
        this.textEighth.setTag(null);
        this.textNinth = (android.widget.TextView) bindings[4];
        this.textNinth.setTag(null);
        this.textTenth = (android.widget.TextView) bindings[5];
        this.textTenth.setTag(null);
        this.textEleventh = (android.widget.TextView) bindings[6];
        this.textEleventh.setTag(null);
        this.relativeNinth = (android.widget.RelativeLayout) bindings[8];
        this.relativeNinth.setTag(null);
        this.relativeTenth = (android.widget.RelativeLayout) bindings[9];
        this.relativeTenth.setTag(null);
        // Associates this binding with the root view so the data binding library can look it up
        // from that view.
        setRootTag(root);
        // Schedules the first full pass. Without it, no text, color, drawable, watcher, label or
        // click command would appear until some observable changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The pending bits are replaced rather than ORed. Flag 16 alone is enough because every
        // mask tested in executeBindings contains 0x10000, so this one bit re-reads and re-applies
        // every view. It is also the only bit that attaches the text watchers and sets the static
        // labels.
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        // Schedules executeBindings instead of running it immediately. Several invalidations
        // before the pass runs collapse into a single pass over the combined bits.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means some view still shows stale data. The flags return to zero only when
        // executeBindings takes them at the start of a pass.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Generic setter for code that binds by variable id. Id 3 is the viewModel variable, the
        // same id setViewModel passes to notifyPropertyChanged. Any other id leaves the binding
        // unchanged and returns false, and a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((CrIndicatorDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CrIndicatorDialog ViewModel) {
        // Any value is accepted, including null or the same instance. With null, the next pass
        // clears every observable registration, empties the five inputs, sets all cards to color
        // 0, shows only unchecked drawables and binds null commands to the click adapter.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 15 appears in every mask in executeBindings. A new view model therefore re-reads
            // all fifteen observables, moves every registration onto them and re-fetches all
            // eighteen commands; it does not re-attach watchers or reset labels, which stay tied
            // to bit 16.
            mDirtyFlags |= 0x8000L;
        }
        // Notifies property-change callbacks registered on this binding that variable id 3
        // changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class calls this when an observable registered through updateRegistration
        // reports a change. The case numbers must equal the first argument of the matching
        // updateRegistration call in executeBindings; a mismatch would mark the wrong view dirty.
        // Returning true makes the base class schedule a rebind; an unknown id returns false and
        // nothing redraws.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCrMa4Text((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelCrText((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelCrMa1Text((androidx.databinding.ObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelCrMa1Checked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelCrMa4Checked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelCrColor((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelCrMa2Color((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelCrMa3Checked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelCrMa4Color((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeViewModelCrMa1Color((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeViewModelCrMa3Text((androidx.databinding.ObservableField) object, fieldId);
            case 11 :
                return onChangeViewModelCrMa2Text((androidx.databinding.ObservableField) object, fieldId);
            case 12 :
                return onChangeViewModelCrChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeViewModelCrMa2Checked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeViewModelCrMa3Color((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts. That is the id data binding uses when an observable's whole value
     * changes, which is how ObservableField.set notifies. A true result sets bit 0x1, which only
     * the crMa4Text read and the inputFirst text update select.
     */
    private boolean onChangeViewModelCrMa4Text(androidx.databinding.ObservableField<String> ViewModelCrMa4Text, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2 on a whole-value change of crText. Only the inputSecond text update depends on
     * it.
     */
    private boolean onChangeViewModelCrText(androidx.databinding.ObservableField<String> ViewModelCrText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4 for crMa1Text, which drives inputFourth's text.
     */
    private boolean onChangeViewModelCrMa1Text(androidx.databinding.ObservableField<String> ViewModelCrMa1Text, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8 for crMa1Checked. The next pass reloads the check drawable on textFirst.
     */
    private boolean onChangeViewModelCrMa1Checked(androidx.databinding.ObservableBoolean ViewModelCrMa1Checked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10 for crMa4Checked, which drives the drawable on textFifth.
     */
    private boolean onChangeViewModelCrMa4Checked(androidx.databinding.ObservableBoolean ViewModelCrMa4Checked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x20 for crColor. The next pass recolors cardFirst.
     */
    private boolean onChangeViewModelCrColor(androidx.databinding.ObservableInt ViewModelCrColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x40 for crMa2Color, which drives cardThird's background.
     */
    private boolean onChangeViewModelCrMa2Color(androidx.databinding.ObservableInt ViewModelCrMa2Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x80 for crMa3Checked, which drives the drawable on textFourth.
     */
    private boolean onChangeViewModelCrMa3Checked(androidx.databinding.ObservableBoolean ViewModelCrMa3Checked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x100 for crMa4Color, which drives cardFifth's background.
     */
    private boolean onChangeViewModelCrMa4Color(androidx.databinding.ObservableInt ViewModelCrMa4Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x200 for crMa1Color, which drives cardSecond's background.
     */
    private boolean onChangeViewModelCrMa1Color(androidx.databinding.ObservableInt ViewModelCrMa1Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x400 for crMa3Text, which drives inputThird's text.
     */
    private boolean onChangeViewModelCrMa3Text(androidx.databinding.ObservableField<String> ViewModelCrMa3Text, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x800 for crMa2Text, which drives inputFifth's text.
     */
    private boolean onChangeViewModelCrMa2Text(androidx.databinding.ObservableField<String> ViewModelCrMa2Text, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x1000 for crChecked, which drives the drawable on textEleventh.
     */
    private boolean onChangeViewModelCrChecked(androidx.databinding.ObservableBoolean ViewModelCrChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2000 for crMa2Checked, which drives the drawable on textSecond.
     */
    private boolean onChangeViewModelCrMa2Checked(androidx.databinding.ObservableBoolean ViewModelCrMa2Checked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4000 for crMa3Color, which drives cardFourth's background.
     */
    private boolean onChangeViewModelCrMa3Color(androidx.databinding.ObservableInt ViewModelCrMa3Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed under one lock. A change that arrives while views are
        // being updated then sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> crMa4Text = null;
        ObservableField<String> crText = null;
        ObservableField<String> crMa1Text = null;
        ObservableField<String> crMa3Text = null;
        ObservableField<String> crMa2Text = null;
        ObservableBoolean crMa1Checked = null;
        ObservableBoolean crMa4Checked = null;
        ObservableBoolean crMa3Checked = null;
        ObservableBoolean crChecked = null;
        ObservableBoolean crMa2Checked = null;
        ObservableInt crColor = null;
        ObservableInt crMa2Color = null;
        ObservableInt crMa4Color = null;
        ObservableInt crMa1Color = null;
        ObservableInt crMa3Color = null;
        java.lang.String viewModelCrMa2TextGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCrMa3ToggleCommand = null;
        java.lang.String viewModelCrTextGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCrMa1ToggleCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCrMa4OnCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelDismissCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCrMa2OnCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCrOffCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelResetCommand = null;
        int viewModelCrColor = 0;
        boolean viewModelCrMa2Checked = false;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCrMa1OnCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCrMa4ToggleCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCrMa2OffCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCrMa3OffCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelApplyCommand = null;
        boolean viewModelCrChecked = false;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCrMa1OffCommand = null;
        boolean viewModelCrMa1Checked = false;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCrOnCommand = null;
        int viewModelCrMa3Color = 0;
        int viewModelCrMa4Color = 0;
        int viewModelCrMa1Color = 0;
        java.lang.String viewModelCrMa1TextGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCrToggleCommand = null;
        java.lang.String viewModelCrMa3TextGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCrMa3OnCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCrMa2ToggleCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCrMa4OffCommand = null;
        android.graphics.drawable.Drawable viewModelCrChecked3DrawableViewModelCrChecked2Drawable1Drawable0 = null;
        android.graphics.drawable.Drawable viewModelCrMa3Checked3DrawableViewModelCrMa3Checked2Drawable1Drawable0 = null;
        android.graphics.drawable.Drawable viewModelCrMa4Checked3DrawableViewModelCrMa4Checked2Drawable1Drawable0 = null;
        java.lang.String viewModelCrMa4TextGet = null;
        boolean viewModelCrMa4Checked = false;
        int viewModelCrMa2Color = 0;
        android.graphics.drawable.Drawable viewModelCrMa1Checked3DrawableViewModelCrMa1Checked2Drawable1Drawable0 = null;
        android.graphics.drawable.Drawable viewModelCrMa2Checked3DrawableViewModelCrMa2Checked2Drawable1Drawable0 = null;
        // Read once into a local. Every observable and command lookup in this pass uses the same
        // view model even if setViewModel runs meanwhile.
        CrIndicatorDialog viewModel = this.viewModel;
        boolean viewModelCrMa3Checked = false;

        // 0x1ffff covers bits 0 to 16, every bit that onFieldChange, setViewModel or invalidateAll
        // can set.
        if ((dirtyFlags & 0x1ffffL) != 0) {


                // 0x18001 is crMa4Text's bit 0x1 together with the view-model bit 0x8000 and the
                // full-rebind bit 0x10000.
                if ((dirtyFlags & 0x18001L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.crMa4Text
                            crMa4Text = viewModel.getCrMa4Text();
                        }
                        // Registers on the field just read, or on null when there is no view
                        // model. The old view model's field then no longer reaches onFieldChange
                        // case 0.
                        updateRegistration(0, crMa4Text);
                        // read viewModel.crMa4Text.get()
                        viewModelCrMa4TextGet = crMa4Text != null ? crMa4Text.get() : null;
                }
                // 0x18002 selects crText's bit 0x2 plus the two shared bits.
                if ((dirtyFlags & 0x18002L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.crText
                            crText = viewModel.getCrText();
                        }
                        // Moves local id 1 onto the current crText field so its later sets arrive
                        // in onFieldChange case 1.
                        updateRegistration(1, crText);
                        // read viewModel.crText.get()
                        viewModelCrTextGet = crText != null ? crText.get() : null;
                }
                // Commands are read through plain getters with no observable around them. They are
                // refreshed only when the view model itself is replaced or on a full rebind, so a
                // command swapped inside the same view model is not picked up until then.
                if ((dirtyFlags & 0x18000L) != 0) {
                        if (viewModel != null) {
                            viewModelCrMa3ToggleCommand = viewModel.getCrMa3ToggleCommand();
                            viewModelCrMa1ToggleCommand = viewModel.getCrMa1ToggleCommand();
                            viewModelCrMa4OffCommand = viewModel.getCrMa4OffCommand();
                            viewModelDismissCommand = viewModel.getDismissCommand();
                            viewModelCrMa2OnCommand = viewModel.getCrMa2OnCommand();
                            viewModelCrMa1OnCommand = viewModel.getCrMa1OnCommand();
                            viewModelCrOffCommand = viewModel.getCrOffCommand();
                            viewModelCrMa4OnCommand = viewModel.getCrMa4OnCommand();
                            viewModelCrMa4ToggleCommand = viewModel.getCrMa4ToggleCommand();
                            viewModelCrMa2OffCommand = viewModel.getCrMa2OffCommand();
                            viewModelCrMa3OffCommand = viewModel.getCrMa3OffCommand();
                            viewModelCrOnCommand = viewModel.getCrOnCommand();
                            viewModelCrMa1OffCommand = viewModel.getCrMa1OffCommand();
                            viewModelResetCommand = viewModel.getResetCommand();
                            viewModelCrToggleCommand = viewModel.getCrToggleCommand();
                            viewModelCrMa3OnCommand = viewModel.getCrMa3OnCommand();
                            viewModelCrMa2ToggleCommand = viewModel.getCrMa2ToggleCommand();
                            viewModelApplyCommand = viewModel.getApplyCommand();
                        }
                }
                // 0x18004 selects crMa1Text's bit 0x4.
                if ((dirtyFlags & 0x18004L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.crMa1Text
                            crMa1Text = viewModel.getCrMa1Text();
                        }
                        // Local id 2 now follows the current crMa1Text field.
                        updateRegistration(2, crMa1Text);
                        // read viewModel.crMa1Text.get()
                        viewModelCrMa1TextGet = crMa1Text != null ? crMa1Text.get() : null;
                }
                // Without a view model or a crMa1Checked field, the value falls back to false and
                // the unchecked drawable is shown. The drawable is loaded through
                // AppCompatResources with textFirst's context, which lets vector resources resolve
                // on older platform versions as well.
                if ((dirtyFlags & 0x18008L) != 0) {


                                if (viewModel != null) {
                                    // read viewModel.crMa1Checked
                                    crMa1Checked = viewModel.getCrMa1Checked();
                                }
                                updateRegistration(3, crMa1Checked);
                                viewModelCrMa1Checked = crMa1Checked != null ? crMa1Checked.get() : false;


                                // Records the branch taken in the local copy of the flags, using
                                // the bit pair listed for crMa1Checked in the flag mapping below.
                                if((dirtyFlags & 0x18008L) != 0) {
                                    if(viewModelCrMa1Checked) {
                                            dirtyFlags |= 0x400000L;
                                    }
                                    else {
                                            dirtyFlags |= 0x200000L;
                                    }
                                }


                                // read viewModel.crMa1Checked ? ic_drv_check_checked : ic_drv_check_unchecked
                                viewModelCrMa1Checked3DrawableViewModelCrMa1Checked2Drawable1Drawable0 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.textFirst.getContext(), viewModelCrMa1Checked ? com.callalio.app.R.drawable.ic_drv_check_checked : com.callalio.app.R.drawable.ic_drv_check_unchecked);
                }
                // 0x18010 selects crMa4Checked's bit 0x10. The resulting drawable is loaded with
                // textFifth's context.
                if ((dirtyFlags & 0x18010L) != 0) {

                                if (viewModel != null) {
                                    // read viewModel.crMa4Checked
                                    crMa4Checked = viewModel.getCrMa4Checked();
                                }
                                // Local id 4 now follows the current crMa4Checked field.
                                updateRegistration(4, crMa4Checked);
                                viewModelCrMa4Checked = crMa4Checked != null ? crMa4Checked.get() : false;


                                if((dirtyFlags & 0x18010L) != 0) {
                                    if(viewModelCrMa4Checked) {
                                            dirtyFlags |= 0x100000L;
                                    }
                                    else {
                                            dirtyFlags |= 0x80000L;
                                    }
                                }


                                // read viewModel.crMa4Checked ? ic_drv_check_checked : ic_drv_check_unchecked
                                viewModelCrMa4Checked3DrawableViewModelCrMa4Checked2Drawable1Drawable0 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.textFifth.getContext(), viewModelCrMa4Checked ? com.callalio.app.R.drawable.ic_drv_check_checked : com.callalio.app.R.drawable.ic_drv_check_unchecked);
                }
                // 0x18020 selects crColor's bit 0x20. A missing view model or field yields color
                // 0, which the card applies as fully transparent.
                if ((dirtyFlags & 0x18020L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.crColor
                            crColor = viewModel.getCrColor();
                        }
                        updateRegistration(5, crColor);
                        // read viewModel.crColor.get()
                        viewModelCrColor = crColor != null ? crColor.get() : 0;
                }
                // 0x18040 selects crMa2Color's bit 0x40. Missing values also fall back to 0 here.
                if ((dirtyFlags & 0x18040L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.crMa2Color
                            crMa2Color = viewModel.getCrMa2Color();
                        }
                        updateRegistration(6, crMa2Color);
                        // read viewModel.crMa2Color.get()
                        viewModelCrMa2Color = crMa2Color != null ? crMa2Color.get() : 0;
                }
                // 0x18080 selects crMa3Checked's bit 0x80. The drawable is loaded with
                // textFourth's context and defaults to the unchecked icon.
                if ((dirtyFlags & 0x18080L) != 0) {


                                if (viewModel != null) {
                                    // read viewModel.crMa3Checked
                                    crMa3Checked = viewModel.getCrMa3Checked();
                                }
                                updateRegistration(7, crMa3Checked);
                                viewModelCrMa3Checked = crMa3Checked != null ? crMa3Checked.get() : false;


                                if((dirtyFlags & 0x18080L) != 0) {
                                    if(viewModelCrMa3Checked) {
                                            dirtyFlags |= 0x1000000L;
                                    }
                                    else {
                                            dirtyFlags |= 0x800000L;
                                    }
                                }


                                // read viewModel.crMa3Checked ? ic_drv_check_checked : ic_drv_check_unchecked
                                viewModelCrMa3Checked3DrawableViewModelCrMa3Checked2Drawable1Drawable0 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.textFourth.getContext(), viewModelCrMa3Checked ? com.callalio.app.R.drawable.ic_drv_check_checked : com.callalio.app.R.drawable.ic_drv_check_unchecked);
                }
                // 0x18100 selects crMa4Color's bit 0x100.
                if ((dirtyFlags & 0x18100L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.crMa4Color
                            crMa4Color = viewModel.getCrMa4Color();
                        }
                        updateRegistration(8, crMa4Color);
                        // read viewModel.crMa4Color.get()
                        viewModelCrMa4Color = crMa4Color != null ? crMa4Color.get() : 0;
                }
                // 0x18200 selects crMa1Color's bit 0x200.
                if ((dirtyFlags & 0x18200L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.crMa1Color
                            crMa1Color = viewModel.getCrMa1Color();
                        }
                        updateRegistration(9, crMa1Color);
                        // read viewModel.crMa1Color.get()
                        viewModelCrMa1Color = crMa1Color != null ? crMa1Color.get() : 0;
                }
                // 0x18400 selects crMa3Text's bit 0x400. A missing field yields null text, which
                // clears inputThird.
                if ((dirtyFlags & 0x18400L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.crMa3Text
                            crMa3Text = viewModel.getCrMa3Text();
                        }
                        updateRegistration(10, crMa3Text);
                        // read viewModel.crMa3Text.get()
                        viewModelCrMa3TextGet = crMa3Text != null ? crMa3Text.get() : null;
                }
                // 0x18800 selects crMa2Text's bit 0x800.
                if ((dirtyFlags & 0x18800L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.crMa2Text
                            crMa2Text = viewModel.getCrMa2Text();
                        }
                        updateRegistration(11, crMa2Text);
                        // read viewModel.crMa2Text.get()
                        viewModelCrMa2TextGet = crMa2Text != null ? crMa2Text.get() : null;
                }
                // 0x19000 is crChecked's bit 0x1000 plus the two shared bits. The drawable uses
                // textEleventh's context.
                if ((dirtyFlags & 0x19000L) != 0) {


                                if (viewModel != null) {
                                    // read viewModel.crChecked
                                    crChecked = viewModel.getCrChecked();
                                }
                                updateRegistration(12, crChecked);
                                viewModelCrChecked = crChecked != null ? crChecked.get() : false;


                                if((dirtyFlags & 0x19000L) != 0) {
                                    if(viewModelCrChecked) {
                                            dirtyFlags |= 0x4000000L;
                                    }
                                    else {
                                            dirtyFlags |= 0x2000000L;
                                    }
                                }


                                // read viewModel.crChecked ? ic_drv_check_checked : ic_drv_check_unchecked
                                viewModelCrChecked3DrawableViewModelCrChecked2Drawable1Drawable0 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.textEleventh.getContext(), viewModelCrChecked ? com.callalio.app.R.drawable.ic_drv_check_checked : com.callalio.app.R.drawable.ic_drv_check_unchecked);
                }
                // 0x1a000 is crMa2Checked's bit 0x2000 plus the two shared bits. The drawable uses
                // textSecond's context.
                if ((dirtyFlags & 0x1a000L) != 0) {

                                if (viewModel != null) {
                                    // read viewModel.crMa2Checked
                                    crMa2Checked = viewModel.getCrMa2Checked();
                                }
                                updateRegistration(13, crMa2Checked);
                                viewModelCrMa2Checked = crMa2Checked != null ? crMa2Checked.get() : false;


                                if((dirtyFlags & 0x1a000L) != 0) {
                                    if(viewModelCrMa2Checked) {
                                            dirtyFlags |= 0x40000L;
                                    }
                                    else {
                                            dirtyFlags |= 0x20000L;
                                    }
                                }


                                // read viewModel.crMa2Checked ? ic_drv_check_checked : ic_drv_check_unchecked
                                viewModelCrMa2Checked3DrawableViewModelCrMa2Checked2Drawable1Drawable0 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.textSecond.getContext(), viewModelCrMa2Checked ? com.callalio.app.R.drawable.ic_drv_check_checked : com.callalio.app.R.drawable.ic_drv_check_unchecked);
                }
                // 0x1c000 is crMa3Color's bit 0x4000 plus the two shared bits.
                if ((dirtyFlags & 0x1c000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.crMa3Color
                            crMa3Color = viewModel.getCrMa3Color();
                        }
                        updateRegistration(14, crMa3Color);
                        // read viewModel.crMa3Color.get()
                        viewModelCrMa3Color = crMa3Color != null ? crMa3Color.get() : 0;
                }
        }
        // TextViewBindingAdapter.setText leaves inputFirst untouched when the content is equal. An
        // edit echoed back through firstFieldCallback therefore does not reset the cursor.
        if ((dirtyFlags & 0x18001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputFirst, viewModelCrMa4TextGet);
        }
        // Watchers and the four localized labels depend only on bit 16, not on a view model swap.
        // The inverse listeners read DetailItemBinding.this.viewModel when they fire, and the
        // labels do not come from the view model. A language change reaches textThird, textSixth,
        // textNinth and textTenth only after invalidateAll.
        if ((dirtyFlags & 0x10000L) != 0) {

            // The before, on and after callbacks are null and the last argument is the inverse
            // listener. Each input therefore calls its listener on every text change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputFirst, null, null, null, firstFieldCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputSecond, null, null, null, secondFieldCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputThird, null, null, null, thirdFieldCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputFourth, null, null, null, fourthFieldCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputFifth, null, null, null, fifthFieldCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textThird, LangManager.getString2(com.callalio.app.R.string.App_0301_D27));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSixth, LangManager.getString2(com.callalio.app.R.string.App_0301_D28));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textNinth, LangManager.getString2(com.callalio.app.R.string.App_0301_D29));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTenth, LangManager.getString2(com.callalio.app.R.string.App_0301_D30));
        }
        // inputSecond shows crText, selected by bit 0x2.
        if ((dirtyFlags & 0x18002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputSecond, viewModelCrTextGet);
        }
        // inputThird shows crMa3Text, selected by bit 0x400.
        if ((dirtyFlags & 0x18400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputThird, viewModelCrMa3TextGet);
        }
        // inputFourth shows crMa1Text, selected by bit 0x4.
        if ((dirtyFlags & 0x18004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputFourth, viewModelCrMa1TextGet);
        }
        // inputFifth shows crMa2Text, selected by bit 0x800.
        if ((dirtyFlags & 0x18800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputFifth, viewModelCrMa2TextGet);
        }
        // Binds every clickable view to a command fetched in the command block above, in the same
        // pass. The pairings do not follow field order: relativeFirst runs the crMa4 on command,
        // while relativeTenth runs the crMa1 on command.
        if ((dirtyFlags & 0x18000L) != 0) {

                    // iconFirst, taken from slot 1, runs the dismiss command.
                    me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconFirst, viewModelDismissCommand, false);
                    me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.textFirst, viewModelCrMa1ToggleCommand, false);
                    me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.relativeFirst, viewModelCrMa4OnCommand, false);
                    me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.relativeSecond, viewModelCrMa1OffCommand, false);
                    me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.textSecond, viewModelCrMa2ToggleCommand, false);
                    me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.relativeThird, viewModelCrMa2OnCommand, false);
                    me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.relativeFourth, viewModelCrMa2OffCommand, false);
                    me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.textFourth, viewModelCrMa3ToggleCommand, false);
                    me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.relativeFifth, viewModelCrMa3OnCommand, false);
                    me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.relativeSixth, viewModelCrMa3OffCommand, false);
                    me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.textFifth, viewModelCrMa4ToggleCommand, false);
                    me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.relativeSeventh, viewModelCrMa4OffCommand, false);
                    // relativeEighth runs the apply command; relativeNinth, two lines below, runs
                    // the reset command.
                    me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.relativeEighth, viewModelApplyCommand, false);
                    me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.textSeventh, viewModelCrOffCommand, false);
                    me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.textEighth, viewModelCrOnCommand, false);
                    me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.textEleventh, viewModelCrToggleCommand, false);
                    me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.relativeNinth, viewModelResetCommand, false);
                    me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.relativeTenth, viewModelCrMa1OnCommand, false);
        }
        if ((dirtyFlags & 0x18020L) != 0) {

            // A missing view model or color field leaves this at 0.
            this.cardFirst.setCardBackgroundColor(viewModelCrColor);
        }
        if ((dirtyFlags & 0x18008L) != 0) {

            // Shows the checked or unchecked icon chosen for crMa1Checked at the start of
            // textFirst.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.textFirst, viewModelCrMa1Checked3DrawableViewModelCrMa1Checked2Drawable1Drawable0);
        }
        if ((dirtyFlags & 0x18200L) != 0) {

            // cardSecond follows crMa1Color, so the card numbering runs one ahead of the Ma
            // numbering.
            this.cardSecond.setCardBackgroundColor(viewModelCrMa1Color);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {

            // Applies the crMa2Checked drawable chosen under mask 0x1a000.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.textSecond, viewModelCrMa2Checked3DrawableViewModelCrMa2Checked2Drawable1Drawable0);
        }
        if ((dirtyFlags & 0x18040L) != 0) {

            // cardThird follows crMa2Color.
            this.cardThird.setCardBackgroundColor(viewModelCrMa2Color);
        }
        if ((dirtyFlags & 0x18080L) != 0) {

            // Applies the crMa3Checked drawable to textFourth.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.textFourth, viewModelCrMa3Checked3DrawableViewModelCrMa3Checked2Drawable1Drawable0);
        }
        if ((dirtyFlags & 0x1c000L) != 0) {

            // cardFourth follows crMa3Color under mask 0x1c000.
            this.cardFourth.setCardBackgroundColor(viewModelCrMa3Color);
        }
        if ((dirtyFlags & 0x18010L) != 0) {

            // Applies the crMa4Checked drawable to textFifth.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.textFifth, viewModelCrMa4Checked3DrawableViewModelCrMa4Checked2Drawable1Drawable0);
        }
        if ((dirtyFlags & 0x18100L) != 0) {

            // cardFifth follows crMa4Color.
            this.cardFifth.setCardBackgroundColor(viewModelCrMa4Color);
        }
        if ((dirtyFlags & 0x19000L) != 0) {

            // Applies the crChecked drawable to textEleventh, the last view this pass updates.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.textEleventh, viewModelCrChecked3DrawableViewModelCrChecked2Drawable1Drawable0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.crMa4Text
        flag 1 (0x2L): viewModel.crText
        flag 2 (0x4L): viewModel.crMa1Text
        flag 3 (0x8L): viewModel.crMa1Checked
        flag 4 (0x10L): viewModel.crMa4Checked
        flag 5 (0x20L): viewModel.crColor
        flag 6 (0x40L): viewModel.crMa2Color
        flag 7 (0x80L): viewModel.crMa3Checked
        flag 8 (0x100L): viewModel.crMa4Color
        flag 9 (0x200L): viewModel.crMa1Color
        flag 10 (0x400L): viewModel.crMa3Text
        flag 11 (0x800L): viewModel.crMa2Text
        flag 12 (0x1000L): viewModel.crChecked
        flag 13 (0x2000L): viewModel.crMa2Checked
        flag 14 (0x4000L): viewModel.crMa3Color
        flag 15 (0x8000L): viewModel
        flag 16 (0x10000L): null
        flag 17 (0x20000L): viewModel.crMa2Checked is false
        flag 18 (0x40000L): viewModel.crMa2Checked is true
        flag 19 (0x80000L): viewModel.crMa4Checked is false
        flag 20 (0x100000L): viewModel.crMa4Checked is true
        flag 21 (0x200000L): viewModel.crMa1Checked is false
        flag 22 (0x400000L): viewModel.crMa1Checked is true
        flag 23 (0x800000L): viewModel.crMa3Checked is false
        flag 24 (0x1000000L): viewModel.crMa3Checked is true
        flag 25 (0x2000000L): viewModel.crChecked is false
        flag 26 (0x4000000L): viewModel.crChecked is true
    flag mapping end*/
}
