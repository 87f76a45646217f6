/*
 * Binds an order card to an OptionDetailViewModel in both directions. Seven edit boxes mirror
 * string fields of the view model and write user edits back, a tab index picks which input rows
 * show and which tab label is highlighted, and a boolean hides the whole card. setViewModel,
 * invalidateAll and onFieldChange record each change as a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, reads only the view model members whose bits
 * are set, moves observer registrations to them and pushes the values into the matching views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.bz_futures.contract.viewmodel.OptionDetailViewModel;

public class ContractOrderBinding extends ContractOrderBindingBase {

    /**
     * Both are null because the layout has no included layouts and no id-only views, so
     * mapBindings finds every view by its binding tag alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final TextView mboundView13;
    /**
     * Fires after the user edits priceInput and is attached in executeBindings on a full
     * invalidate. It reads mViewModel when it fires, so it follows a view model swapped in later,
     * and it drops the edit when the view model or the field is null. Setting the field raises a
     * field change that later rebinds priceInput with the same text, which
     * TextViewBindingAdapter.setText skips because the text is unchanged, so the round trip does
     * not loop.
     */
    private InverseBindingListener priceInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back into viewModel.priceInputText
            String callbackArg_0 = TextViewBindingAdapter.getTextString(priceInput);
            OptionDetailViewModel viewModel = ContractOrderBinding.this.mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelPriceInputText = viewModel.priceInputText;
                boolean viewModelPriceInputTextJavaLangObjectNull = (viewModelPriceInputText) != (null);
                if (viewModelPriceInputTextJavaLangObjectNull) {
                    viewModelPriceInputText.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for amountInput: the edit lands in amountInputText, which is observer slot 4,
     * so the write sets dirty bit 0x10 and schedules a rebind of that box alone.
     */
    private InverseBindingListener amountInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back into viewModel.amountInputText
            String callbackArg_0 = TextViewBindingAdapter.getTextString(amountInput);
            OptionDetailViewModel viewModel = ContractOrderBinding.this.mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelAmountInputText = viewModel.amountInputText;
                boolean viewModelAmountInputTextJavaLangObjectNull = (viewModelAmountInputText) != (null);
                if (viewModelAmountInputTextJavaLangObjectNull) {
                    viewModelAmountInputText.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for totalInput and totalInputText, which is slot 8 with dirty bit 0x100.
     */
    private InverseBindingListener totalInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back into viewModel.totalInputText
            String callbackArg_0 = TextViewBindingAdapter.getTextString(totalInput);
            OptionDetailViewModel viewModel = ContractOrderBinding.this.mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelTotalInputText = viewModel.totalInputText;
                boolean viewModelTotalInputTextJavaLangObjectNull = (viewModelTotalInputText) != (null);
                if (viewModelTotalInputTextJavaLangObjectNull) {
                    viewModelTotalInputText.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for stopPriceInput and stopPriceInputText, which is slot 2 with dirty bit 0x4.
     */
    private InverseBindingListener stopPriceInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back into viewModel.stopPriceInputText
            String callbackArg_0 = TextViewBindingAdapter.getTextString(stopPriceInput);
            OptionDetailViewModel viewModel = ContractOrderBinding.this.mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelStopPriceInputText = viewModel.stopPriceInputText;
                boolean viewModelStopPriceInputTextJavaLangObjectNull = (viewModelStopPriceInputText) != (null);
                if (viewModelStopPriceInputTextJavaLangObjectNull) {
                    viewModelStopPriceInputText.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for limitPriceInput and limitPriceInputText, which is slot 6 with dirty bit
     * 0x40.
     */
    private InverseBindingListener limitPriceInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back into viewModel.limitPriceInputText
            String callbackArg_0 = TextViewBindingAdapter.getTextString(limitPriceInput);
            OptionDetailViewModel viewModel = ContractOrderBinding.this.mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelLimitPriceInputText = viewModel.limitPriceInputText;
                boolean viewModelLimitPriceInputTextJavaLangObjectNull = (viewModelLimitPriceInputText) != (null);
                if (viewModelLimitPriceInputTextJavaLangObjectNull) {
                    viewModelLimitPriceInputText.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for triggerInput and triggerInputText, which is slot 3 with dirty bit 0x8.
     */
    private InverseBindingListener triggerInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back into viewModel.triggerInputText
            String callbackArg_0 = TextViewBindingAdapter.getTextString(triggerInput);
            OptionDetailViewModel viewModel = ContractOrderBinding.this.mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelTriggerInputText = viewModel.triggerInputText;
                boolean viewModelTriggerInputTextJavaLangObjectNull = (viewModelTriggerInputText) != (null);
                if (viewModelTriggerInputTextJavaLangObjectNull) {
                    viewModelTriggerInputText.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for quantityInput and quantityInputText, which is slot 0 with dirty bit 0x1.
     */
    private InverseBindingListener quantityInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back into viewModel.quantityInputText
            String callbackArg_0 = TextViewBindingAdapter.getTextString(quantityInput);
            OptionDetailViewModel viewModel = ContractOrderBinding.this.mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelQuantityInputText = viewModel.quantityInputText;
                boolean viewModelQuantityInputTextJavaLangObjectNull = (viewModelQuantityInputText) != (null);
                if (viewModelQuantityInputTextJavaLangObjectNull) {
                    viewModelQuantityInputText.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * One bit per source of change: 0x1 quantity, 0x2 selected tab, 0x4 stop price, 0x8 trigger,
     * 0x10 amount, 0x20 card visibility, 0x40 limit price, 0x80 price, 0x100 total, 0x200 new view
     * model and 0x400 full invalidate. Starting at -1 sets every bit, so hasPendingBindings
     * reports true before the first pass.
     */
    private long mDirtyFlags = -1;

    public ContractOrderBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the number of tagged views in the layout. mapBindings returns them in an array
        // indexed by tag number, which the private constructor casts and hands on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ContractOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observer slots, matching registrations 0 to 8 in executeBindings and
        // the cases in onFieldChange.
        super(bindingComponent, root, 9
                , (EditText) bindings[4], (EditText) bindings[5], (EditText) bindings[6], (EditText) bindings[8]
                , (EditText) bindings[9], (EditText) bindings[10], (EditText) bindings[12], (LinearLayout) bindings[11]
                , (LinearLayout) bindings[3], (LinearLayout) bindings[7], (TextView) bindings[2], (TextView) bindings[1]
                , (TextView) bindings[14]);
        // Clearing each tag removes the binding tag that mapBindings used to find the view.
        this.amountInput.setTag(null);
        this.priceInput.setTag(null);
        this.limitPriceInput.setTag(null);
        this.quantityInput.setTag(null);
        this.rowAmount.setTag(null);
        this.rowPrice.setTag(null);
        this.rowTotal.setTag(null);
        this.stopPriceInput.setTag(null);
        this.totalInput.setTag(null);
        this.triggerInput.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.secondTabText.setTag(null);
        this.firstTabText.setTag(null);
        this.bottomButton.setTag(null);
        // setRootTag ties the root view to this binding. invalidateAll then sets bit 0x400 so the
        // first executeBindings reads every value and attaches the text watchers.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a change not yet pushed to the views, and the lock matches every other
        // access to mDirtyFlags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 15 is accepted. Any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (15 == variableId) {
            setViewModel((OptionDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(OptionDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x200 is inside every group mask in executeBindings (0x600 and 0x601 to 0x700),
            // so a new view model makes every member be reread and every observer slot move to the
            // new object's fields.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops other pending bits, which loses nothing because 0x400 alone opens
            // every group in executeBindings and also attaches the text watchers.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    // field id 0 means the whole observable changed
    private boolean onChangeViewModelInput1(ObservableField<String> ViewModelInput, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 holds selectedTab, and its bit 0x2 drives row visibility and both tab colours.
     */
    private boolean onChangeViewModelObservableInt(ObservableInt ViewModelObservableInt, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 holds stopPriceInputText and sets bit 0x4.
     */
    private boolean onChangeViewModelInput3(ObservableField<String> ViewModelInput, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 holds triggerInputText and sets bit 0x8.
     */
    private boolean onChangeViewModelInput4(ObservableField<String> ViewModelInput, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 holds amountInputText and sets bit 0x10.
     */
    private boolean onChangeViewModelInput5(ObservableField<String> ViewModelInput, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 holds cardVisible and sets bit 0x20, which refreshes the root card visibility.
     */
    private boolean onChangeViewModelObservableBoolean(ObservableBoolean ViewModelObservableBoolean, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 6 holds limitPriceInputText and sets bit 0x40.
     */
    private boolean onChangeViewModelInput6(ObservableField<String> ViewModelInput, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7 holds priceInputText and sets bit 0x80.
     */
    private boolean onChangeViewModelInput7(ObservableField<String> ViewModelInput, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 8 holds totalInputText and sets bit 0x100.
     */
    private boolean onChangeViewModelInput8(ObservableField<String> ViewModelInput, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so these cases
        // must stay in step with those calls. An unknown slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelInput1((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelObservableInt((ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModelInput3((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelInput4((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelInput5((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelObservableBoolean((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModelInput6((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelInput7((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeViewModelInput8((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives while the views
        // are being updated sets fresh bits and brings another pass, instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OptionDetailViewModel viewModel = mViewModel;
        String viewModelTitle = null;
        String viewModelButtonText = null;
        BindingCommand viewModelTitleState = null;
        BindingCommand viewModelFirstTabState = null;
        BindingCommand viewModelSecondTabState = null;
        BindingCommand viewModelButtonState = null;
        String priceInputValue = null;
        String amountInputValue = null;
        String totalInputValue = null;
        String stopPriceInputValue = null;
        String limitPriceInputValue = null;
        String triggerInputValue = null;
        String quantityInputValue = null;
        boolean firstTabSelected = false;
        boolean secondTabSelected = false;
        int rowPriceVisibility = 0;
        int rowAmountVisibility = 0;
        int cardVisibility = 0;

        // 0x7ff covers every bit that can come from outside. Bits above it are set only on this
        // local copy, to record which branch of a condition was taken.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // These members are plain fields with no observer, so they are reread only on a new
            // view model or a full invalidate. A later change to them reaches the views only after
            // setViewModel or invalidateAll.
            if ((dirtyFlags & 0x600L) != 0 && viewModel != null) {
                viewModelButtonState = viewModel.buttonState;
                viewModelTitle = viewModel.title;
                viewModelFirstTabState = viewModel.firstTabState;
                viewModelSecondTabState = viewModel.secondTabState;
                viewModelButtonText = viewModel.buttonText;
                viewModelTitleState = viewModel.titleState;
            }
            if ((dirtyFlags & 0x601L) != 0) {
                ObservableField<String> viewModelQuantityInputText = null;
                if (viewModel != null) {
                    viewModelQuantityInputText = viewModel.quantityInputText;
                }
                // updateRegistration moves slot 0's listener to the current field, or drops it
                // when the view model or the field is null, so only the live field's changes set
                // bit 0x1.
                updateRegistration(0, viewModelQuantityInputText);
                if (viewModelQuantityInputText != null) {
                    quantityInputValue = viewModelQuantityInputText.get();
                }
            }
            // Worked example: selectedTab 1 gives secondTabSelected true, the price row VISIBLE,
            // and the amount and total rows GONE. A value of 0, or any value other than 1, leaves
            // the price row GONE and the amount and total rows VISIBLE. A null view model or field
            // reads as 0, which highlights the first tab.
            if ((dirtyFlags & 0x602L) != 0) {
                ObservableInt viewModelSelectedTab = null;
                if (viewModel != null) {
                    viewModelSelectedTab = viewModel.selectedTab;
                }
                updateRegistration(1, viewModelSelectedTab);
                int viewModelSelectedTabGet = 0;
                if (viewModelSelectedTab != null) {
                    viewModelSelectedTabGet = viewModelSelectedTab.get();
                }
                secondTabSelected = viewModelSelectedTabGet == 1;
                firstTabSelected = viewModelSelectedTabGet == 0;
                boolean secondTabNotSelected = viewModelSelectedTabGet != 1;
                if ((dirtyFlags & 0x602L) != 0) {
                    // 0x4000 or 0x2000 records whether the second tab is selected, and 0x40000 or
                    // 0x20000 the first. The colour reads below check these bits so that only
                    // colours actually shown are fetched.
                    dirtyFlags |= secondTabSelected ? 0x4000L : 0x2000L;
                }
                if ((dirtyFlags & 0x602L) != 0) {
                    dirtyFlags |= firstTabSelected ? 0x40000L : 0x20000L;
                }
                if ((dirtyFlags & 0x602L) != 0) {
                    if (secondTabNotSelected) {
                        dirtyFlags |= 0x1000L | 0x100000L;
                    } else {
                        dirtyFlags |= 0x800L | 0x80000L;
                    }
                }
                rowPriceVisibility = secondTabNotSelected ? View.GONE : View.VISIBLE;
                rowAmountVisibility = secondTabNotSelected ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x604L) != 0) {
                ObservableField<String> viewModelStopPriceInputText = null;
                if (viewModel != null) {
                    viewModelStopPriceInputText = viewModel.stopPriceInputText;
                }
                updateRegistration(2, viewModelStopPriceInputText);
                if (viewModelStopPriceInputText != null) {
                    stopPriceInputValue = viewModelStopPriceInputText.get();
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                ObservableField<String> viewModelTriggerInputText = null;
                if (viewModel != null) {
                    viewModelTriggerInputText = viewModel.triggerInputText;
                }
                updateRegistration(3, viewModelTriggerInputText);
                if (viewModelTriggerInputText != null) {
                    triggerInputValue = viewModelTriggerInputText.get();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                ObservableField<String> viewModelAmountInputText = null;
                if (viewModel != null) {
                    viewModelAmountInputText = viewModel.amountInputText;
                }
                updateRegistration(4, viewModelAmountInputText);
                if (viewModelAmountInputText != null) {
                    amountInputValue = viewModelAmountInputText.get();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                ObservableBoolean viewModelCardVisible = null;
                if (viewModel != null) {
                    viewModelCardVisible = viewModel.cardVisible;
                }
                updateRegistration(5, viewModelCardVisible);
                boolean viewModelCardVisibleGet = false;
                if (viewModelCardVisible != null) {
                    viewModelCardVisibleGet = viewModelCardVisible.get();
                }
                if ((dirtyFlags & 0x620L) != 0) {
                    dirtyFlags |= viewModelCardVisibleGet ? 0x10000L : 0x8000L;
                }
                // A null view model or cardVisible reads as false, so the card is then GONE.
                cardVisibility = viewModelCardVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x640L) != 0) {
                ObservableField<String> viewModelLimitPriceInputText = null;
                if (viewModel != null) {
                    viewModelLimitPriceInputText = viewModel.limitPriceInputText;
                }
                updateRegistration(6, viewModelLimitPriceInputText);
                if (viewModelLimitPriceInputText != null) {
                    limitPriceInputValue = viewModelLimitPriceInputText.get();
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {
                ObservableField<String> viewModelPriceInputText = null;
                if (viewModel != null) {
                    viewModelPriceInputText = viewModel.priceInputText;
                }
                updateRegistration(7, viewModelPriceInputText);
                if (viewModelPriceInputText != null) {
                    priceInputValue = viewModelPriceInputText.get();
                }
            }
            if ((dirtyFlags & 0x700L) != 0) {
                ObservableField<String> viewModelTotalInputText = null;
                if (viewModel != null) {
                    viewModelTotalInputText = viewModel.totalInputText;
                }
                updateRegistration(8, viewModelTotalInputText);
                if (viewModelTotalInputText != null) {
                    totalInputValue = viewModelTotalInputText.get();
                }
            }
        }
        // Worked example: with selectedTab 1, bits 0x4000 and 0x20000 are set, so both titleColor
        // and normalColor are read. With selectedTab 2, only 0x2000 and 0x20000 are set, so
        // titleColor is never read and both tabs get normalColor. Both read as 0 when the view
        // model is null.
        int viewModelTitleColor = 0;
        if ((dirtyFlags & 0x44000L) != 0 && viewModel != null) {
            viewModelTitleColor = viewModel.titleColor;
        }
        int viewModelNormalColor = 0;
        if ((dirtyFlags & 0x22000L) != 0 && viewModel != null) {
            viewModelNormalColor = viewModel.normalColor;
        }
        // the selected tab is drawn in titleColor, the other one in normalColor
        int secondTabTextColor = 0;
        int firstTabTextColor = 0;
        // Guarded by the tab bit because the branch bits behind the colour reads above are only
        // set inside the tab block.
        if ((dirtyFlags & 0x602L) != 0) {
            secondTabTextColor = secondTabSelected ? viewModelTitleColor : viewModelNormalColor;
            firstTabTextColor = firstTabSelected ? viewModelTitleColor : viewModelNormalColor;
        }

        if ((dirtyFlags & 0x680L) != 0) {
            // Each box is rewritten only under its own field bit, a new view model or a full
            // invalidate, so a change to one field leaves the other boxes untouched.
            TextViewBindingAdapter.setText(this.priceInput, priceInputValue);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // Watchers are attached only under bit 0x400, once per full invalidate. A new view
            // model needs no reattachment because each listener reads mViewModel when it fires.
            TextViewBindingAdapter.setTextWatcher(this.priceInput, null, null, null, this.priceInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.amountInput, null, null, null, this.amountInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.totalInput, null, null, null, this.totalInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.stopPriceInput, null, null, null, this.stopPriceInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.limitPriceInput, null, null, null, this.limitPriceInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.triggerInput, null, null, null, this.triggerInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.quantityInput, null, null, null, this.quantityInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            TextViewBindingAdapter.setText(this.amountInput, amountInputValue);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            TextViewBindingAdapter.setText(this.totalInput, totalInputValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            TextViewBindingAdapter.setText(this.stopPriceInput, stopPriceInputValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            TextViewBindingAdapter.setText(this.limitPriceInput, limitPriceInputValue);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            TextViewBindingAdapter.setText(this.triggerInput, triggerInputValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            TextViewBindingAdapter.setText(this.quantityInput, quantityInputValue);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            this.rowPrice.setVisibility(rowPriceVisibility);
            this.rowAmount.setVisibility(rowAmountVisibility);
            // The total row shares the amount row's visibility, so both show exactly when the
            // second tab is not selected.
            this.rowTotal.setVisibility(rowAmountVisibility);
            this.secondTabText.setTextColor(secondTabTextColor);
            this.firstTabText.setTextColor(firstTabTextColor);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            // Hiding the root card takes the whole layout out of view when cardVisible is false.
            this.mboundView0.setVisibility(cardVisibility);
        }
        // Title text, button text and the four click commands are applied together, under the same
        // 0x600 bits under which they were read above.
        if ((dirtyFlags & 0x600L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView13, viewModelTitle);
            ViewAdapter.onClickCommand(this.mboundView13, viewModelTitleState, false);
            // The tabs pass true as the third argument of onClickCommand, while the title and the
            // bottom button pass false.
            ViewAdapter.onClickCommand(this.secondTabText, viewModelSecondTabState, safeUnbox(Boolean.TRUE));
            ViewAdapter.onClickCommand(this.firstTabText, viewModelFirstTabState, safeUnbox(Boolean.TRUE));
            TextViewBindingAdapter.setText(this.bottomButton, viewModelButtonText);
            ViewAdapter.onClickCommand(this.bottomButton, viewModelButtonState, false);
        }
    }
}
