/*
 * Keeps a layout's text views, an amount edit field, two expandable sections, an agreement toggle
 * and a submit button in step with a DualBuyViewModel. Each of the 22 observable fields read from
 * the view model owns one bit of mDirtyFlags (bit = 1 << slot). Setting a new view model owns bit
 * 0x400000, and a full refresh owns bit 0x800000. Change callbacks only set bits and request a
 * rebind; executeBindings later takes a snapshot of the bits and rewrites just the views whose
 * mask overlaps it. Text typed into amountInput flows back into viewModel.amount through
 * editTextWatcher, and the resulting change re-enters the same dirty-bit path.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import com.callalio.app.BR;

/**
 * The views from the constructor's bindings array are held by DualInvestBinding, except the root
 * layout and headerText, which are stored here.
 */
public class DualFragmentBinding3 extends DualInvestBinding  {

    /**
     * Being null, sIncludes tells mapBindings that the layout has no included sub-layouts to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots of the bindings array for views that mapBindings finds by id
     * rather than by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number put here must agree with the cast applied to that slot in the private
        // constructor; a mismatch fails with ClassCastException when the binding is created.
        sViewsWithIds = new SparseIntArray();
        // For example, slot 41 is cast to View, 42 to RelativeLayout, 44 and 45 to
        // ConstraintLayout, 47 to LinearLayout and 48 and 49 to TextView.
        sViewsWithIds.put(com.callalio.app.R.id.v_bar, 41);
        sViewsWithIds.put(com.callalio.app.R.id.rl_title, 42);
        sViewsWithIds.put(com.callalio.app.R.id.v_blue, 43);
        sViewsWithIds.put(com.callalio.app.R.id.cl_price, 44);
        sViewsWithIds.put(com.callalio.app.R.id.cl_info, 45);
        sViewsWithIds.put(com.callalio.app.R.id.v_line, 46);
        sViewsWithIds.put(com.callalio.app.R.id.cl_calculator, 47);
        sViewsWithIds.put(com.callalio.app.R.id.tv_down, 48);
        sViewsWithIds.put(com.callalio.app.R.id.tv_up, 49);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Filled from slot 26 of the bindings array and given the view model's app0302B11Text in the
     * plain-field part of executeBindings.
     */
    @NonNull
    private final android.widget.TextView headerText;
    /**
     * Two-way binding for amountInput: every text edit is pushed into viewModel.amount.
     */
    private androidx.databinding.InverseBindingListener editTextWatcher = new androidx.databinding.InverseBindingListener() {

        // Runs after each edit of amountInput once the listener has been installed by the 0x800000
        // branch of executeBindings. It copies the current text into viewModel.amount as a String.
        // When viewModel or its amount field is null, the edit stays in the view only and the
        // model is not touched.
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.amount
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(DualFragmentBinding3.this.amountInput);
            // localize variables for thread safety
            // viewModel.amount
            androidx.databinding.ObservableField<java.lang.String> viewModelPayAmount = null;
            // viewModel
            com.callalio.app.ui.vm.dual.DualBuyViewModel viewModel = DualFragmentBinding3.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.amount != null
            boolean viewModelPayAmountJavaLangObjectNull = false;



            // this.viewModel is read once into a local, so a setViewModel on another thread cannot
            // swap it between the null check and the use.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                // viewModel.amount is the same observable that executeBindings registers as slot
                // 20, so the write below reaches this binding again.
                viewModelPayAmount = viewModel.amount;

                viewModelPayAmountJavaLangObjectNull = (viewModelPayAmount) != (null);
                if (viewModelPayAmountJavaLangObjectNull) {




                    // set() notifies amount's listeners, including slot 20 of this binding, which
                    // marks bit 0x100000 and later writes the value back into amountInput.
                    // TextViewBindingAdapter.setText leaves the view alone when the text is
                    // unchanged, which keeps the write-back from looping or moving the cursor.
                    viewModelPayAmount.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Bits 0x1 to 0x200000 belong to observable slots 0 to 21, bit 0x400000 to setViewModel and
     * bit 0x800000 to a full refresh. The starting value of -1 sets every bit, so
     * hasPendingBindings reports true until the constructor's invalidateAll overwrites it. All
     * access is under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the inflated tree and fills a 50-slot array, indices 0 to 49, using the
     * views' binding tags and sViewsWithIds. That array is handed to the private constructor.
     */
    public DualFragmentBinding3(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 holds the root RelativeLayout; every other slot is passed on to DualInvestBinding or
     * kept here.
     */
    private DualFragmentBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 22 is the count of observable slots, matching ids 0 to 21 used by
        // updateRegistration and onFieldChange. The order of the view arguments must follow
        // DualInvestBinding's constructor parameters exactly.
        super(bindingComponent, root, 22
                , (android.widget.LinearLayout) bindings[47]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[36]
                , (android.widget.LinearLayout) bindings[33]
                , (android.widget.RelativeLayout) bindings[42]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[17]
                , (android.widget.EditText) bindings[15]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[39]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[48]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[38]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[49]
                , (android.view.View) bindings[41]
                , (android.view.View) bindings[43]
                , (android.view.View) bindings[46]
        );
        // setTag(null) clears the binding tags that mapBindings used to locate each view, so the
        // views are left without those layout tags.
        this.arrowIcon.setTag(null);
        this.amountLayout.setTag(null);
        this.rateLayout.setTag(null);
        // The root and slot 26 are kept as private fields here rather than in the base class.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerText = (android.widget.TextView) bindings[26];
        this.headerText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.unitText.setTag(null);
        this.amountInput.setTag(null);
        this.labelOneText.setTag(null);
        this.labelTwoText.setTag(null);
        this.labelThreeText.setTag(null);
        this.labelFourText.setTag(null);
        this.labelFiveText.setTag(null);
        this.labelSixText.setTag(null);
        this.labelEightText.setTag(null);
        this.labelNineText.setTag(null);
        this.labelTenText.setTag(null);
        this.labelElevenText.setTag(null);
        this.labelTwelveText.setTag(null);
        this.labelThirteenText.setTag(null);
        this.labelFourteenText.setTag(null);
        this.labelFifteenText.setTag(null);
        this.labelSixteenText.setTag(null);
        this.labelSeventeenText.setTag(null);
        this.labelEighteenText.setTag(null);
        this.labelNineteenText.setTag(null);
        this.labelTwentyText.setTag(null);
        this.labelTwentyOneText.setTag(null);
        this.labelTwentyTwoText.setTag(null);
        this.labelTwentyThreeText.setTag(null);
        this.labelTwentyFourText.setTag(null);
        this.labelTwentyFiveText.setTag(null);
        this.labelTwentySixText.setTag(null);
        this.labelTwentySevenText.setTag(null);
        this.labelTwentyEightText.setTag(null);
        this.detailText.setTag(null);
        this.detailTwoText.setTag(null);
        this.detailThreeText.setTag(null);
        this.detailFourText.setTag(null);
        // setRootTag stores this binding on the root view so it can later be found again from that
        // view.
        setRootTag(root);
        // Schedules the first full pass. If no view model has been set by then, that pass writes
        // null texts, collapsed sections, an unchecked state and a disabled submit button.
        invalidateAll();
    }
    /**
     * Answers from the shared bit set only: any bit still set means a change has not yet reached
     * the views.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Assigns rather than ORs the bit, because 0x800000 is part of every view-writing mask. A full
     * pass therefore covers whatever the other pending bits asked for.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8388608L;
        }
        // requestRebind schedules the pass rather than running it now, so several changes made
        // before the next frame are merged into one executeBindings call.
        requestRebind();
    }
    /**
     * Generic entry used by callers that only know a variable id. It accepts only BR.viewModel and
     * returns false for any other id, storing nothing. A non-DualBuyViewModel object passed for
     * that id fails with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.callalio.app.ui.vm.dual.DualBuyViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    /**
     * The reference is stored before bit 0x400000 is marked. As a result, the next pass sees the
     * new model and re-reads every field of it, moving each observable slot's listener from the
     * old model to the new one. Passing null clears the views on that pass.
     */
    @Override
    public void setViewModel(@Nullable com.callalio.app.ui.vm.dual.DualBuyViewModel Variable) {
        this.viewModel = Variable;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        // Reports property id 15 to anything observing this binding itself as an Observable; it is
        // separate from the rebind requested next.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * The library calls this when an observable registered under localFieldId reports a change. A
     * true result means a dirty bit was marked and the library should schedule a rebind. The cast
     * in each case must match the type registered for that slot in executeBindings: slots 13, 14,
     * 15, 17 and 19 are ObservableBoolean, and all other slots are ObservableField<String>.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTextField0((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeTextField1((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeTextField2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeTextField3((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeTextField4((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeTextField5((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeTextField6((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeTextField7((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeTextField8((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeTextField9((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeTextField10((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeTextField11((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeTextField12((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeFlagField13((ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeFlagField14((ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeFlagField15((ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeTextField16((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeFlagField17((ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeTextField18((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 19 :
                return onChangeFlagField19((ObservableBoolean) object, fieldId);
            case 20 :
                return onChangeTextField20((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 21 :
                return onChangeTextField21((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // Slot ids outside 0 to 21 mark nothing and ask for no rebind.
        return false;
    }
    /**
     * Slot 0 is viewModel.descriptionText. fieldId 0 is what set() on ObservableField and
     * ObservableBoolean reports through notifyChange, so any value change marks bit 0x1. Other
     * field ids are ignored.
     */
    private boolean onChangeTextField0(androidx.databinding.ObservableField<java.lang.String> TextField0, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextField1(androidx.databinding.ObservableField<java.lang.String> TextField1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextField2(androidx.databinding.ObservableField<java.lang.String> TextField2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextField3(androidx.databinding.ObservableField<java.lang.String> TextField3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextField4(androidx.databinding.ObservableField<java.lang.String> TextField4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextField5(androidx.databinding.ObservableField<java.lang.String> TextField5, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextField6(androidx.databinding.ObservableField<java.lang.String> TextField6, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextField7(androidx.databinding.ObservableField<java.lang.String> TextField7, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextField8(androidx.databinding.ObservableField<java.lang.String> TextField8, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextField9(androidx.databinding.ObservableField<java.lang.String> TextField9, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextField10(androidx.databinding.ObservableField<java.lang.String> TextField10, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextField11(androidx.databinding.ObservableField<java.lang.String> TextField11, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextField12(androidx.databinding.ObservableField<java.lang.String> TextField12, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 is the agreeChecked ObservableBoolean; its bit 0x2000 drives both the agreement icon
     * choice and the icon write on titleText.
     */
    private boolean onChangeFlagField13(ObservableBoolean FlagField13, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagField14(ObservableBoolean FlagField14, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 is viewModel.amountError; bit 0x8000 controls only the visibility of labelEightText,
     * while that view's text comes from slot 4.
     */
    private boolean onChangeFlagField15(ObservableBoolean FlagField15, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 is viewModel.deliveryDate; bit 0x10000 rewrites labelSixText only.
     */
    private boolean onChangeTextField16(androidx.databinding.ObservableField<java.lang.String> TextField16, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagField17(ObservableBoolean FlagField17, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextField18(androidx.databinding.ObservableField<java.lang.String> TextField18, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagField19(ObservableBoolean FlagField19, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20 is viewModel.amount, the two-way field. Its bit 0x100000 is also marked after each
     * user edit because editTextWatcher writes into it.
     */
    private boolean onChangeTextField20(androidx.databinding.ObservableField<java.lang.String> TextField20, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 21 is viewModel.remarkText and owns bit 0x200000, the highest per-slot bit, just below
     * the setViewModel bit 0x400000.
     */
    private boolean onChangeTextField21(androidx.databinding.ObservableField<java.lang.String> TextField21, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First, each block whose mask overlaps the snapshot re-registers its
     * observable and reads the value into a local. Then the view writes run under the same masks.
     * A slot not marked in this pass leaves its views exactly as they were.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. A change that arrives while this pass
        // runs sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every block in this pass sees the same view model even if setViewModel
        // runs meanwhile.
        com.callalio.app.ui.vm.dual.DualBuyViewModel viewModel = this.viewModel;
        // Locals start as null, false or 0. Those defaults reach a view only when their block ran
        // with a null view model or null field, because each write uses the same mask as the read
        // that fills its local.
        java.lang.String summaryTextValue = null;
        java.lang.String currencyMarkValue = null;
        java.lang.String applyDateValue = null;
        java.lang.String linkPriceTextValue = null;
        java.lang.String amountErrorValue = null;
        java.lang.String minAmountHintValue = null;
        java.lang.String termTextValue = null;
        java.lang.String productNameValue = null;
        java.lang.String balanceTextValue = null;
        java.lang.String minAmountTextValue = null;
        java.lang.String minAmountTenthValue = null;
        java.lang.String minAmountThousandthValue = null;
        java.lang.String rateTextValue = null;
        java.lang.String deliveryDateTextValue = null;
        java.lang.String deliveryDateLabelValue = null;
        java.lang.String payAmountValue = null;
        java.lang.String remarkTextValue = null;
        java.lang.String viewModelAgreementTextThree = null;
        java.lang.String viewModelSellTriggerPrice = null;
        java.lang.String viewModelRuleTextTwo = null;
        java.lang.String viewModelRiskHintText = null;
        java.lang.String viewModelRulesText = null;
        java.lang.String viewModelConfirmCancelText = null;
        java.lang.String viewModelBuyTriggerPrice = null;
        java.lang.String viewModelIntroText = null;
        java.lang.String viewModelFeeTipText = null;
        java.lang.String viewModelTagHintText = null;
        java.lang.String viewModelAddressTipText = null;
        java.lang.String viewModelRuleTextOne = null;
        java.lang.String viewModelMinTipText = null;
        java.lang.String viewModelNotFoundTipText = null;
        java.lang.String viewModelLockHintText = null;
        java.lang.String viewModelRateTipText = null;
        java.lang.String viewModelOrderHintText = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelTakeProfitPrice = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelFillMax = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelToggleAgree = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelToggleRule = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelFillMin = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRefreshCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelFillHalf = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelTransferCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelToggleHelp = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOtcCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRechargeCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSubmitCommand = null;
        boolean agreeChecked = false;
        boolean submitEnabled = false;
        int helpVisibility = 0;
        int amountVisibility = 0;
        int ruleVisibility = 0;
        Drawable helpArrowDrawable = null;
        Drawable ruleArrowDrawable = null;
        Drawable submitBackground = null;

        // Example: if only descriptionText changed, the snapshot is 0x1. Then 0x1 & 0xc00001 is
        // nonzero and this block runs, while 0x1 & 0xc00002 is zero and the currencyUnit block is
        // skipped. Only labelThirteenText's text is rewritten.
        if (((dirtyFlags & 0xc00001L) != 0)) {
            androidx.databinding.ObservableField<java.lang.String> viewModelSummaryText = null;
            if (viewModel != null) {
                // read viewModel.descriptionText
                viewModelSummaryText = viewModel.descriptionText;
            }
            // updateRegistration points slot 0 at the current observable and drops the listener on
            // any earlier one. Passing null only unregisters, so a replaced view model no longer
            // drives this layout.
            updateRegistration(0, viewModelSummaryText);
            if (viewModelSummaryText != null) {
                // read viewModel.descriptionText.get()
                summaryTextValue = viewModelSummaryText.get();
            }
        }

        // These are plain fields with no registration. If the same view model later reassigns
        // them, the views only see it after setViewModel or invalidateAll sets 0x400000 or
        // 0x800000.
        if (((dirtyFlags & 0xc00000L) != 0)) {
            if (viewModel != null) {
                viewModelAgreementTextThree = viewModel.introductionText;
                viewModelTakeProfitPrice = viewModel.maxCommand;
                viewModelFillMax = viewModel.thousandfoldAmountCommand;
                viewModelSellTriggerPrice = viewModel.app0113B39Text;
                viewModelToggleAgree = viewModel.agreeCommand;
                viewModelRuleTextTwo = viewModel.app0302B11Text;
                viewModelToggleRule = viewModel.toggleRuleCommand;
                viewModelRiskHintText = viewModel.operation0727A126Text;
                viewModelRulesText = viewModel.app0311D29ToD31Text;
                viewModelConfirmCancelText = viewModel.web1228C28Text;
                viewModelBuyTriggerPrice = viewModel.app0113B38Text;
                viewModelFillMin = viewModel.minAmountCommand;
                viewModelIntroText = viewModel.app0311D18Text;
                viewModelFeeTipText = viewModel.web1116B66Label;
                viewModelTagHintText = viewModel.enterTagText;
                viewModelAddressTipText = viewModel.app0113B42Text;
                viewModelRefreshCommand = viewModel.refreshCommand;
                viewModelFillHalf = viewModel.tenfoldAmountCommand;
                viewModelTransferCommand = viewModel.transferCommand;
                viewModelToggleHelp = viewModel.toggleRiskCommand;
                viewModelOtcCommand = viewModel.otcCommand;
                viewModelRuleTextOne = viewModel.app0113B34Text;
                viewModelMinTipText = viewModel.app0716B8Text;
                viewModelRechargeCommand = viewModel.rechargeCommand;
                viewModelNotFoundTipText = viewModel.app0113B40Text;
                viewModelLockHintText = viewModel.operation0727A164Text;
                viewModelSubmitCommand = viewModel.submitCommand;
                viewModelRateTipText = viewModel.web1116B66Text;
                viewModelOrderHintText = viewModel.app1108C39Text;
            }
        }

        // Slot 1, viewModel.currencyUnit, feeds the text of unitText.
        if (((dirtyFlags & 0xc00002L) != 0)) {
            androidx.databinding.ObservableField<java.lang.String> viewModelCurrencyMark = null;
            if (viewModel != null) {
                // read viewModel.currencyUnit
                viewModelCurrencyMark = viewModel.currencyUnit;
            }
            updateRegistration(1, viewModelCurrencyMark);
            if (viewModelCurrencyMark != null) {
                // read viewModel.currencyUnit.get()
                currencyMarkValue = viewModelCurrencyMark.get();
            }
        }

        // Slot 2, viewModel.applyDate, feeds labelTwelveText.
        if (((dirtyFlags & 0xc00004L) != 0)) {
            androidx.databinding.ObservableField<java.lang.String> viewModelApplyDate = null;
            if (viewModel != null) {
                // read viewModel.applyDate
                viewModelApplyDate = viewModel.applyDate;
            }
            updateRegistration(2, viewModelApplyDate);
            if (viewModelApplyDate != null) {
                // read viewModel.applyDate.get()
                applyDateValue = viewModelApplyDate.get();
            }
        }

        // Slot 3, viewModel.linkPrice, feeds labelNineteenText.
        if (((dirtyFlags & 0xc00008L) != 0)) {
            androidx.databinding.ObservableField<java.lang.String> viewModelLinkPriceText = null;
            if (viewModel != null) {
                // read viewModel.linkPrice
                viewModelLinkPriceText = viewModel.linkPrice;
            }
            updateRegistration(3, viewModelLinkPriceText);
            if (viewModelLinkPriceText != null) {
                // read viewModel.linkPrice.get()
                linkPriceTextValue = viewModelLinkPriceText.get();
            }
        }

        // Slot 4, viewModel.amountErrorText, sets only the message text of labelEightText; its
        // visibility comes from slot 15, so the two can change in different passes.
        if (((dirtyFlags & 0xc00010L) != 0)) {
            androidx.databinding.ObservableField<java.lang.String> viewModelAmountError = null;
            if (viewModel != null) {
                // read viewModel.amountErrorText
                viewModelAmountError = viewModel.amountErrorText;
            }
            updateRegistration(4, viewModelAmountError);
            if (viewModelAmountError != null) {
                // read viewModel.amountErrorText.get()
                amountErrorValue = viewModelAmountError.get();
            }
        }

        // Slot 5, viewModel.amountHint, becomes the hint of amountInput rather than its text.
        if (((dirtyFlags & 0xc00020L) != 0)) {
            androidx.databinding.ObservableField<java.lang.String> viewModelMinAmountHint = null;
            if (viewModel != null) {
                // read viewModel.amountHint
                viewModelMinAmountHint = viewModel.amountHint;
            }
            updateRegistration(5, viewModelMinAmountHint);
            if (viewModelMinAmountHint != null) {
                // read viewModel.amountHint.get()
                minAmountHintValue = viewModelMinAmountHint.get();
            }
        }

        if (((dirtyFlags & 0xc00040L) != 0)) {
            androidx.databinding.ObservableField<java.lang.String> viewModelTermText = null;
            if (viewModel != null) {
                // read viewModel.term
                viewModelTermText = viewModel.term;
            }
            updateRegistration(6, viewModelTermText);
            if (viewModelTermText != null) {
                // read viewModel.term.get()
                termTextValue = viewModelTermText.get();
            }
        }

        if (((dirtyFlags & 0xc00080L) != 0)) {
            androidx.databinding.ObservableField<java.lang.String> viewModelProductName = null;
            if (viewModel != null) {
                // read viewModel.productName
                viewModelProductName = viewModel.productName;
            }
            updateRegistration(7, viewModelProductName);
            if (viewModelProductName != null) {
                // read viewModel.productName.get()
                productNameValue = viewModelProductName.get();
            }
        }

        if (((dirtyFlags & 0xc00100L) != 0)) {
            androidx.databinding.ObservableField<java.lang.String> viewModelBalanceText = null;
            if (viewModel != null) {
                // read viewModel.availableBalanceText
                viewModelBalanceText = viewModel.availableBalanceText;
            }
            updateRegistration(8, viewModelBalanceText);
            if (viewModelBalanceText != null) {
                // read viewModel.availableBalanceText.get()
                balanceTextValue = viewModelBalanceText.get();
            }
        }

        // Slot 9, viewModel.minAmountOption, is shown on labelTenText, the same view whose click
        // fires minAmountCommand.
        if (((dirtyFlags & 0xc00200L) != 0)) {
            androidx.databinding.ObservableField<java.lang.String> viewModelMinAmountText = null;
            if (viewModel != null) {
                // read viewModel.minAmountOption
                viewModelMinAmountText = viewModel.minAmountOption;
            }
            updateRegistration(9, viewModelMinAmountText);
            if (viewModelMinAmountText != null) {
                // read viewModel.minAmountOption.get()
                minAmountTextValue = viewModelMinAmountText.get();
            }
        }

        // Slot 10, viewModel.tenfoldAmountOption, is shown on labelTwentyFourText, whose click
        // fires tenfoldAmountCommand.
        if (((dirtyFlags & 0xc00400L) != 0)) {
            androidx.databinding.ObservableField<java.lang.String> viewModelMinAmountTenth = null;
            if (viewModel != null) {
                // read viewModel.tenfoldAmountOption
                viewModelMinAmountTenth = viewModel.tenfoldAmountOption;
            }
            updateRegistration(10, viewModelMinAmountTenth);
            if (viewModelMinAmountTenth != null) {
                // read viewModel.tenfoldAmountOption.get()
                minAmountTenthValue = viewModelMinAmountTenth.get();
            }
        }

        // Slot 11, viewModel.thousandfoldAmountOption, is shown on labelTwentySevenText, whose
        // click fires thousandfoldAmountCommand.
        if (((dirtyFlags & 0xc00800L) != 0)) {
            androidx.databinding.ObservableField<java.lang.String> viewModelMinAmountThousandth = null;
            if (viewModel != null) {
                // read viewModel.thousandfoldAmountOption
                viewModelMinAmountThousandth = viewModel.thousandfoldAmountOption;
            }
            updateRegistration(11, viewModelMinAmountThousandth);
            if (viewModelMinAmountThousandth != null) {
                // read viewModel.thousandfoldAmountOption.get()
                minAmountThousandthValue = viewModelMinAmountThousandth.get();
            }
        }

        if (((dirtyFlags & 0xc01000L) != 0)) {
            androidx.databinding.ObservableField<java.lang.String> viewModelRateText = null;
            if (viewModel != null) {
                // read viewModel.rate
                viewModelRateText = viewModel.rate;
            }
            updateRegistration(12, viewModelRateText);
            if (viewModelRateText != null) {
                // read viewModel.rate.get()
                rateTextValue = viewModelRateText.get();
            }
        }

        // Besides reading the flag, this block marks one of two bits on the local snapshot only,
        // never on mDirtyFlags. Those bits choose which drawable field is read after the batch:
        // true gives 0x2000000, false gives 0x1000000.
        if (((dirtyFlags & 0xc02000L) != 0)) {
            ObservableBoolean viewModelAgreeChecked = null;
            if (viewModel != null) {
                // read viewModel.agreeChecked
                viewModelAgreeChecked = viewModel.agreeChecked;
            }
            updateRegistration(13, viewModelAgreeChecked);
            if (viewModelAgreeChecked != null) {
                // read viewModel.agreeChecked.get()
                agreeChecked = viewModelAgreeChecked.get();
            }
            if((dirtyFlags & 0xc02000L) != 0) {
                if(agreeChecked) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
        }

        // When riskShown is true, labelFourteenText becomes VISIBLE and labelFifteenText gets
        // ico_down at its end. When it is false or unreadable, the view is GONE and the icon is
        // ico_right. The drawable is resolved with labelFifteenText's context.
        if (((dirtyFlags & 0xc04000L) != 0)) {
            ObservableBoolean viewModelHelpExpanded = null;
            boolean helpExpanded = false;
            if (viewModel != null) {
                // read viewModel.riskShown
                viewModelHelpExpanded = viewModel.riskShown;
            }
            updateRegistration(14, viewModelHelpExpanded);
            if (viewModelHelpExpanded != null) {
                // read viewModel.riskShown.get()
                helpExpanded = viewModelHelpExpanded.get();
            }
            if((dirtyFlags & 0xc04000L) != 0) {
                if(helpExpanded) {
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x10000000L;
                }
            }
            // read helpExpanded ? @drawable/ico_down : @drawable/ico_right
            helpArrowDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(labelFifteenText.getContext(), helpExpanded ? com.callalio.app.R.drawable.ico_down : com.callalio.app.R.drawable.ico_right);
            // read helpExpanded ? View.VISIBLE : View.GONE
            helpVisibility = helpExpanded ? View.VISIBLE : View.GONE;
        }

        // When amountError is true, labelEightText is VISIBLE; when it is false, or the view model
        // or field is null, the view is GONE.
        if (((dirtyFlags & 0xc08000L) != 0)) {
            ObservableBoolean viewModelAmountChecked = null;
            boolean amountChecked = false;
            if (viewModel != null) {
                // read viewModel.amountError
                viewModelAmountChecked = viewModel.amountError;
            }
            updateRegistration(15, viewModelAmountChecked);
            if (viewModelAmountChecked != null) {
                // read viewModel.amountError.get()
                amountChecked = viewModelAmountChecked.get();
            }
            if((dirtyFlags & 0xc08000L) != 0) {
                if(amountChecked) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
            // read amountChecked ? View.VISIBLE : View.GONE
            amountVisibility = amountChecked ? View.VISIBLE : View.GONE;
        }

        // Slot 16, viewModel.deliveryDate, feeds labelSixText.
        if (((dirtyFlags & 0xc10000L) != 0)) {
            androidx.databinding.ObservableField<java.lang.String> viewModelDeliveryDateText = null;
            if (viewModel != null) {
                // read viewModel.deliveryDate
                viewModelDeliveryDateText = viewModel.deliveryDate;
            }
            updateRegistration(16, viewModelDeliveryDateText);
            if (viewModelDeliveryDateText != null) {
                // read viewModel.deliveryDate.get()
                deliveryDateTextValue = viewModelDeliveryDateText.get();
            }
        }

        // The same pattern as the riskShown block, driven by ruleShown. It sets the visibility of
        // labelThirteenText and the end arrow of labelTwentyThreeText, resolved with
        // labelTwentyThreeText's context. labelThirteenText's text still comes from slot 0.
        if (((dirtyFlags & 0xc20000L) != 0)) {
            ObservableBoolean viewModelRuleExpanded = null;
            boolean ruleExpanded = false;
            if (viewModel != null) {
                // read viewModel.ruleShown
                viewModelRuleExpanded = viewModel.ruleShown;
            }
            updateRegistration(17, viewModelRuleExpanded);
            if (viewModelRuleExpanded != null) {
                // read viewModel.ruleShown.get()
                ruleExpanded = viewModelRuleExpanded.get();
            }
            if((dirtyFlags & 0xc20000L) != 0) {
                if(ruleExpanded) {
                        dirtyFlags |= 0x800000000L;
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                        dirtyFlags |= 0x1000000000L;
                }
            }
            // read ruleExpanded ? @drawable/ico_down : @drawable/ico_right
            ruleArrowDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(labelTwentyThreeText.getContext(), ruleExpanded ? com.callalio.app.R.drawable.ico_down : com.callalio.app.R.drawable.ico_right);
            // read ruleExpanded ? View.VISIBLE : View.GONE
            ruleVisibility = ruleExpanded ? View.VISIBLE : View.GONE;
        }

        // Slot 18, viewModel.deliveryWeek, feeds detailTwoText.
        if (((dirtyFlags & 0xc40000L) != 0)) {
            androidx.databinding.ObservableField<java.lang.String> viewModelDeliveryDateLabel = null;
            if (viewModel != null) {
                // read viewModel.deliveryWeek
                viewModelDeliveryDateLabel = viewModel.deliveryWeek;
            }
            updateRegistration(18, viewModelDeliveryDateLabel);
            if (viewModelDeliveryDateLabel != null) {
                // read viewModel.deliveryWeek.get()
                deliveryDateLabelValue = viewModelDeliveryDateLabel.get();
            }
        }

        // When submitEnabled is true, labelTwoText gets bg_blue_btn_1 and is enabled. When it is
        // false or unreadable, the view gets bg_gray_btn and is disabled, and a disabled view does
        // not turn taps into clicks.
        if (((dirtyFlags & 0xc80000L) != 0)) {
            ObservableBoolean viewModelSubmitEnabled = null;
            if (viewModel != null) {
                // read viewModel.submitEnabled
                viewModelSubmitEnabled = viewModel.submitEnabled;
            }
            updateRegistration(19, viewModelSubmitEnabled);
            if (viewModelSubmitEnabled != null) {
                // read viewModel.submitEnabled.get()
                submitEnabled = viewModelSubmitEnabled.get();
            }
            if((dirtyFlags & 0xc80000L) != 0) {
                if(submitEnabled) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
            // read submitEnabled ? @drawable/bg_blue_btn_1 : @drawable/bg_gray_btn
            submitBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(labelTwoText.getContext(), submitEnabled ? com.callalio.app.R.drawable.bg_blue_btn_1 : com.callalio.app.R.drawable.bg_gray_btn);
        }

        // The mask 0xd00000 combines full refresh, a new view model and slot 20's own bit
        // 0x100000; this read is the model-to-view half of the amount binding.
        if (((dirtyFlags & 0xd00000L) != 0)) {
            androidx.databinding.ObservableField<java.lang.String> viewModelPayAmount = null;
            if (viewModel != null) {
                // read viewModel.amount
                viewModelPayAmount = viewModel.amount;
            }
            updateRegistration(20, viewModelPayAmount);
            if (viewModelPayAmount != null) {
                // read viewModel.amount.get()
                payAmountValue = viewModelPayAmount.get();
            }
        }

        // Slot 21, viewModel.remarkText, feeds labelTwentySixText under mask 0xe00000.
        if (((dirtyFlags & 0xe00000L) != 0)) {
            androidx.databinding.ObservableField<java.lang.String> viewModelRemarkText = null;
            if (viewModel != null) {
                // read viewModel.remarkText
                viewModelRemarkText = viewModel.remarkText;
            }
            updateRegistration(21, viewModelRemarkText);
            if (viewModelRemarkText != null) {
                // read viewModel.remarkText.get()
                remarkTextValue = viewModelRemarkText.get();
            }
        }
        // batch finished

        // the agree icon is read only for the branch chosen by agreeChecked
        Drawable viewModelAgreedIcon = null;
        // Only the drawable for the branch chosen above is read. For example, agreeChecked true
        // leaves bit 0x2000000 set, so checkedDrawable is read and uncheckedDrawable is skipped.
        // Both are plain fields, so a change to them shows only after agreeChecked, the view model
        // or a full refresh marks its bit.
        if ((dirtyFlags & 0x2000000L) != 0 && viewModel != null) {
            viewModelAgreedIcon = viewModel.checkedDrawable;
        }
        Drawable viewModelUnselectedIcon = null;
        if ((dirtyFlags & 0x1000000L) != 0 && viewModel != null) {
            viewModelUnselectedIcon = viewModel.uncheckedDrawable;
        }
        Drawable agreeIcon = null;
        // If the agreeChecked block did not run, agreeIcon stays null and the matching write to
        // titleText is skipped as well.
        if ((dirtyFlags & 0xc02000L) != 0) {
            agreeIcon = agreeChecked ? viewModelAgreedIcon : viewModelUnselectedIcon;
        }

        // These views only change with a new view model or a full refresh. A null view model
        // passes null commands and null texts to every one of them.
        if ((dirtyFlags & 0xc00000L) != 0) {
            // arrowIcon fires refreshCommand, amountLayout fires toggleRiskCommand and rateLayout
            // fires toggleRuleCommand.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(arrowIcon, viewModelRefreshCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(amountLayout, viewModelToggleHelp, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(rateLayout, viewModelToggleRule, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(headerText, viewModelRuleTextTwo);
            // titleText is the agreement control: a tap fires agreeCommand, and its start drawable
            // shows the checked or unchecked icon.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(titleText, viewModelToggleAgree, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleText, viewModelNotFoundTipText);
            // subtitleText both shows app0113B40Text and fires maxCommand on click.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(subtitleText, viewModelTakeProfitPrice, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(valueText, viewModelTagHintText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelTwoText, viewModelAddressTipText);
            // labelTwoText is the submit control. It shows app0113B42Text, and its click fires
            // submitCommand, while its background and enabled state come from slot 19.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(labelTwoText, viewModelSubmitCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(labelThreeText, viewModelOtcCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelFourText, viewModelRuleTextOne);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelFiveText, viewModelLockHintText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelNineText, viewModelMinTipText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(labelTenText, viewModelFillMin, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelElevenText, viewModelOrderHintText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelFourteenText, viewModelRulesText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelFifteenText, viewModelIntroText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelSeventeenText, viewModelBuyTriggerPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelEighteenText, viewModelRateTipText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelTwentyText, viewModelFeeTipText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(labelTwentyTwoText, viewModelRechargeCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelTwentyThreeText, viewModelAgreementTextThree);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(labelTwentyFourText, viewModelFillHalf, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelTwentyFiveText, viewModelSellTriggerPrice);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(labelTwentySevenText, viewModelFillMax, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelTwentyEightText, viewModelRiskHintText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(detailThreeText, viewModelConfirmCancelText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(detailFourText, viewModelTransferCommand, false);
        }
        // The icon goes to the start side of titleText only when agreeChecked or the view model
        // was refreshed in this pass.
        if ((dirtyFlags & 0xc02000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(titleText, agreeIcon);
        }
        if (((dirtyFlags & 0xc00002L) != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(unitText, currencyMarkValue);
        }
        // The hint is set directly on amountInput instead of through TextViewBindingAdapter.
        if (((dirtyFlags & 0xc00020L) != 0)) {
            amountInput.setHint(minAmountHintValue);
        }
        // The value is written when slot 20 changed, the view model was replaced or a full refresh
        // ran; unchanged text is left untouched, so the cursor stays put.
        if (((dirtyFlags & 0xd00000L) != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(amountInput, payAmountValue);
        }
        // Guarded by bit 0x800000 alone, so the watcher is installed only on full refreshes and
        // not by setViewModel. It does not need reinstalling because onChange reads this.viewModel
        // when it fires. setTextWatcher replaces the watcher it installed earlier, so repeated
        // refreshes do not stack listeners.
        if (((dirtyFlags & 0x800000L) != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(amountInput, null, null, null, editTextWatcher);
        }
        // Slot 8, viewModel.availableBalanceText, feeds labelOneText.
        if (((dirtyFlags & 0xc00100L) != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelOneText, balanceTextValue);
        }
        // The background and the enabled state are applied together, so the look of the submit
        // control always matches whether it accepts taps.
        if (((dirtyFlags & 0xc80000L) != 0)) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(labelTwoText, submitBackground);
            labelTwoText.setEnabled(submitEnabled);
        }
        if (((dirtyFlags & 0xc10000L) != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelSixText, deliveryDateTextValue);
        }
        if (((dirtyFlags & 0xc00010L) != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelEightText, amountErrorValue);
        }
        // The visibility from slot 15 is applied separately from the slot 4 message text written
        // just above.
        if (((dirtyFlags & 0xc08000L) != 0)) {
            labelEightText.setVisibility(amountVisibility);
        }
        if (((dirtyFlags & 0xc00200L) != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelTenText, minAmountTextValue);
        }
        if (((dirtyFlags & 0xc00004L) != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelTwelveText, applyDateValue);
        }
        if (((dirtyFlags & 0xc00001L) != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelThirteenText, summaryTextValue);
        }
        // The visibility of the rule body and the direction of its arrow change together from one
        // ruleShown read.
        if (((dirtyFlags & 0xc20000L) != 0)) {
            labelThirteenText.setVisibility(ruleVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(labelTwentyThreeText, ruleArrowDrawable);
        }
        // The visibility of the help body and the direction of its arrow change together from one
        // riskShown read.
        if (((dirtyFlags & 0xc04000L) != 0)) {
            labelFourteenText.setVisibility(helpVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(labelFifteenText, helpArrowDrawable);
        }
        // Slot 7, viewModel.productName, feeds labelSixteenText.
        if (((dirtyFlags & 0xc00080L) != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelSixteenText, productNameValue);
        }
        if (((dirtyFlags & 0xc00008L) != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelNineteenText, linkPriceTextValue);
        }
        // Slot 12, viewModel.rate, feeds labelTwentyOneText.
        if (((dirtyFlags & 0xc01000L) != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelTwentyOneText, rateTextValue);
        }
        if (((dirtyFlags & 0xc00400L) != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelTwentyFourText, minAmountTenthValue);
        }
        if (((dirtyFlags & 0xe00000L) != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelTwentySixText, remarkTextValue);
        }
        // labelTwentySevenText shows the thousandfold option text, and its click fires the
        // matching command set in the plain-field writes.
        if (((dirtyFlags & 0xc00800L) != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelTwentySevenText, minAmountThousandthValue);
        }
        // Slot 6, viewModel.term, feeds detailText.
        if (((dirtyFlags & 0xc00040L) != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(detailText, termTextValue);
        }
        // This is the last write of the pass. Any bit set in mDirtyFlags while the pass ran is
        // handled by the next scheduled executeBindings.
        if (((dirtyFlags & 0xc40000L) != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(detailTwoText, deliveryDateLabelValue);
        }
    }
}
