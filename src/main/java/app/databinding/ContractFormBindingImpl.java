/*
 * Binds an OptionDetailViewModel to a card holding eight text inputs, four switchable layouts and
 * a row of clickable labels, in both directions. Changes come in as bits in dirtyFlags:
 * onFieldChange sets one bit per observed field, setViewModel sets 0x400, and invalidateAll sets
 * 0x800. executeBindings takes and clears those bits under the lock. It then reads from the view
 * model only the parts whose bits are set, re-registers the matching observables in slots 0 to 9,
 * and writes the results to the views. The eight InverseBindingListener fields carry typed text
 * back into the view model's string fields. An integer tab index on the view model chooses which
 * layout is visible and which label is highlighted.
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

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.bz_futures.contract.viewmodel.OptionDetailViewModel;
import com.callalio.app.BR;

/**
 * The view fields used here (inputOne to inputEight, layoutOne to layoutFour, labelOne to
 * labelFive) and viewModel are inherited from ContractOrderBinding6, whose constructor receives
 * them in the order passed below.
 */
public class ContractFormBindingImpl extends ContractOrderBinding6 {

    /**
     * With no included layouts and no id-only views, mapBindings fills the bindings array only
     * from the tagged views of the layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Taken from bindings[0], the root of the layout; its visibility follows vm.vicePanelOpen.
     */
    @NonNull
    private final CardView cardRoot;
    /**
     * Taken from bindings[17]; it shows vm.klineCaption10, and clicking it runs
     * vm.resetIndicatorCommand.
     */
    @NonNull
    private final TextView labelView;

    /**
     * Reverse binding for inputOne: the typed text goes into vm.kdjM1. With no view model
     * or a null field, the edit is dropped. The other watchers repeat this for inputs two to
     * eight.
     */
    private InverseBindingListener priceWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(ContractFormBindingImpl.this.inputOne);
            OptionDetailViewModel vm = ContractFormBindingImpl.this.viewModel;
            if ((vm != null) ? true : false) {
                ObservableField<String> d = vm.kdjM1;
                if ((d != null) ? true : false) {
                    d.set(s);
                }
            }
        }
    };
    /**
     * Going by the code, the targets are inputTwo to kdjM2, inputThree to kdjK, inputFour to
     * macdL, inputFive to macdM, inputSix to rsiValue, inputSeven to macdS and inputEight to
     * wrValue. Setting a field notifies its registered slot, so the next executeBindings writes
     * the same text back. TextViewBindingAdapter.setText leaves the view untouched when the
     * content is unchanged, so the round trip does not loop.
     */
    private InverseBindingListener stopPriceWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(ContractFormBindingImpl.this.inputTwo);
            OptionDetailViewModel vm = ContractFormBindingImpl.this.viewModel;
            if ((vm != null) ? true : false) {
                ObservableField<String> d = vm.kdjM2;
                if ((d != null) ? true : false) {
                    d.set(s);
                }
            }
        }
    };
    private InverseBindingListener amountWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(ContractFormBindingImpl.this.inputThree);
            OptionDetailViewModel vm = ContractFormBindingImpl.this.viewModel;
            if ((vm != null) ? true : false) {
                ObservableField<String> d = vm.kdjK;
                if ((d != null) ? true : false) {
                    d.set(s);
                }
            }
        }
    };
    private InverseBindingListener triggerPriceWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(ContractFormBindingImpl.this.inputFour);
            OptionDetailViewModel vm = ContractFormBindingImpl.this.viewModel;
            if ((vm != null) ? true : false) {
                ObservableField<String> d = vm.macdL;
                if ((d != null) ? true : false) {
                    d.set(s);
                }
            }
        }
    };
    private InverseBindingListener leverageWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(ContractFormBindingImpl.this.inputFive);
            OptionDetailViewModel vm = ContractFormBindingImpl.this.viewModel;
            if ((vm != null) ? true : false) {
                ObservableField<String> d = vm.macdM;
                if ((d != null) ? true : false) {
                    d.set(s);
                }
            }
        }
    };
    private InverseBindingListener marginWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(ContractFormBindingImpl.this.inputSix);
            OptionDetailViewModel vm = ContractFormBindingImpl.this.viewModel;
            if ((vm != null) ? true : false) {
                ObservableField<String> d = vm.rsiValue;
                if ((d != null) ? true : false) {
                    d.set(s);
                }
            }
        }
    };
    private InverseBindingListener sizeWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(ContractFormBindingImpl.this.inputSeven);
            OptionDetailViewModel vm = ContractFormBindingImpl.this.viewModel;
            if ((vm != null) ? true : false) {
                ObservableField<String> d = vm.macdS;
                if ((d != null) ? true : false) {
                    d.set(s);
                }
            }
        }
    };
    private InverseBindingListener feeWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(ContractFormBindingImpl.this.inputEight);
            OptionDetailViewModel vm = ContractFormBindingImpl.this.viewModel;
            if ((vm != null) ? true : false) {
                ObservableField<String> d = vm.wrValue;
                if ((d != null) ? true : false) {
                    d.set(s);
                }
            }
        }
    };

    // Bits 0x1-0x200 mark changed observables, 0x400 a new view model, 0x800 a full rebind.
    private long dirtyFlags = -1L;
    /**
     * mapBindings walks the tagged views under root into a 19-entry array, and the private
     * constructor below picks views out of it by index.
     */
    public ContractFormBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ContractFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 passed here is the number of observable slots, matching ids 0 to 9 used by
        // updateRegistration in executeBindings.
        super(bindingComponent, root, 10
                , (EditText) bindings[11]
                , (EditText) bindings[12]
                , (EditText) bindings[10]
                , (EditText) bindings[7]
                , (EditText) bindings[8]
                , (EditText) bindings[14]
                , (EditText) bindings[6]
                , (EditText) bindings[16]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[15]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[18]
                , (TextView) bindings[4]
        );
        // The layout tags that mapBindings used to find each view have done their job and are
        // cleared.
        this.inputOne.setTag(null);
        this.inputTwo.setTag(null);
        this.inputThree.setTag(null);
        this.inputFour.setTag(null);
        this.inputFive.setTag(null);
        this.inputSix.setTag(null);
        this.inputSeven.setTag(null);
        this.inputEight.setTag(null);
        this.layoutOne.setTag(null);
        this.layoutTwo.setTag(null);
        this.layoutThree.setTag(null);
        this.layoutFour.setTag(null);
        this.cardRoot = (CardView) bindings[0];
        this.cardRoot.setTag(null);
        this.labelView = (TextView) bindings[17];
        this.labelView.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.labelFour.setTag(null);
        this.labelFive.setTag(null);
        // Stores this binding on the root view so the library can find it from the view later.
        // invalidateAll then queues a full first pass, which also attaches the text watchers.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot ids follow the updateRegistration calls, not the handler names: 0 is
        // viceIndicatorIndex, 1 macdL, 2 kdjM2, 3 kdjK, 4 macdM, 5 macdS, 6 rsiValue, 7 kdjM1, 8
        // vicePanelOpen and 9 wrValue. An unknown slot returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelStatus((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModelSizeText((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelAmountText((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelMarginText((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelFeeText((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelTriggerText((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelLeverageText((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelPriceText((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeViewModelTitleText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Observable set() notifies with field id 0, which covers the whole value. Only then is the
     * slot's bit marked, here 0x80 for inputOne's source, and true is returned so the base class
     * schedules executeBindings. Any other id returns false and leaves the flags as they are.
     */
    private boolean onChangeViewModelPriceText(ObservableField<String> ViewModelPriceText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAmountText(ObservableField<String> ViewModelAmountText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMarginText(ObservableField<String> ViewModelMarginText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSizeText(ObservableField<String> ViewModelSizeText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFeeText(ObservableField<String> ViewModelFeeText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLeverageText(ObservableField<String> ViewModelLeverageText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTriggerText(ObservableField<String> ViewModelTriggerText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleText(ObservableField<String> ViewModelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1 is the one that makes executeBindings recompute tab visibility and label colours
     * when only the index has changed.
     */
    private boolean onChangeViewModelStatus(ObservableInt ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400 appears in every read mask in executeBindings, so a new view model refreshes all
     * values and registrations. Unlike 0x800, it does not re-attach the watchers, and they do not
     * need it because they read this.viewModel each time they fire.
     */
    @Override
    public void setViewModel(OptionDetailViewModel Viewmodel) {
        this.viewModel = Viewmodel;
        synchronized(this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((OptionDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The flags are copied and zeroed inside the lock, so a change that arrives while this method
     * runs sets fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OptionDetailViewModel vm = this.viewModel;
        int cardRootVisibility = 0;
        String labelFourText = null;
        BindingCommand labelFiveHolder = null;
        BindingCommand labelThreeHolder = null;
        String inputTwoValue = null;
        int layoutOneVisibility = 0;
        String inputSevenValue = null;
        String inputSixValue = null;
        BindingCommand labelFourHolder = null;
        BindingCommand labelOneHolder = null;
        boolean isTabZero = false;
        String inputFourValue = null;
        BindingCommand labelViewHolder = null;
        String inputFiveValue = null;
        String inputEightValue = null;
        String labelViewText = null;
        int layoutTwoVisibility = 0;
        String inputOneValue = null;
        boolean isTabTwo = false;
        boolean isTabThree = false;
        int layoutThreeVisibility = 0;
        boolean isTabOne = false;
        BindingCommand labelTwoHolder = null;
        String inputThreeValue = null;
        int layoutFourVisibility = 0;

        // 0xfff covers every bit the field can hold. When none is set, nothing is read from the
        // view model and each view write below is skipped by its own mask.
        if ((dirtyFlags & 0xfffL) != 0) {
            // 0xc01 is the index bit, a new view model or a full rebind. For example, tab 2 makes
            // only layoutThree visible and gives labelThree the selected colour.
            long tabFlags = dirtyFlags & 0xc01L;
            if (tabFlags != 0) {
                ObservableInt tabIndex = null;
                if (vm != null) {
                    tabIndex = vm.viceIndicatorIndex;
                }
                // Re-registering slot 0 moves the listener to the current index object. Passing
                // null drops the old registration.
                updateRegistration(0, tabIndex);
                // If the view model or its index is null, tab stays 0, so both isTabZero and
                // isBelowOne are true and layoutTwo is shown.
                int tab = 0;
                if (tabIndex != null) {
                    tab = tabIndex.get();
                }
                isTabThree = tab == 3;
                isTabTwo = tab == 2;
                isTabOne = tab == 1;
                // A negative index also counts as below one. For example, tab -1 shows layoutTwo,
                // but isTabZero is false, so every label gets the normal colour.
                boolean isBelowOne = tab < 1;
                isTabZero = tab == 0;
                // These high bits record which branch was taken for each tab test. The colour
                // reads further down check them before touching vm.titleColor and
                // vm.normalColor.
                if (tabFlags != 0) {
                    if (isTabThree) {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x20000000L;
                    }
                    else {
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x10000000L;
                    }
                }
                if ((dirtyFlags & 0xc01L) != 0) {
                    if (isTabTwo) {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x8000000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x4000000L;
                    }
                }
                if ((dirtyFlags & 0xc01L) != 0) {
                    if (isTabOne) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x2000000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x1000000L;
                    }
                }
                if ((dirtyFlags & 0xc01L) != 0) {
                    dirtyFlags |= isBelowOne ? 0x800000L : 0x400000L;
                }
                if ((dirtyFlags & 0xc01L) != 0) {
                    dirtyFlags |= isTabZero ? 0x2000L : 0x1000L;
                }
                layoutFourVisibility = isTabThree ? View.VISIBLE : View.GONE;
                layoutThreeVisibility = isTabTwo ? View.VISIBLE : View.GONE;
                layoutOneVisibility = isTabOne ? View.VISIBLE : View.GONE;
                layoutTwoVisibility = isBelowOne ? View.VISIBLE : View.GONE;
            }
            // These are plain fields, not observables, so they are read only for a new view model
            // or a full rebind. Reassigning them on the same view model has no effect until one of
            // those happens.
            if ((dirtyFlags & 0xc00L) != 0 && vm != null) {
                labelFourHolder = vm.saveSettingsCommand;
                labelFiveHolder = vm.wrCommand;
                labelViewText = vm.klineCaption10;
                labelThreeHolder = vm.rsiCommand;
                labelOneHolder = vm.kdjCommand;
                labelTwoHolder = vm.macdCommand;
                labelFourText = vm.klineCaption11;
                labelViewHolder = vm.resetIndicatorCommand;
            }
            // Each block below follows one pattern: it runs on its own bit or on 0xc00,
            // re-registers its slot so the listener follows the current field object, and reads
            // the value. A null view model or field leaves the value null, which clears the input.
            if ((dirtyFlags & 0xc02L) != 0) {
                ObservableField<String> inputFourText = null;
                if (vm != null) {
                    inputFourText = vm.macdL;
                }
                updateRegistration(1, inputFourText);
                if (inputFourText != null) {
                    inputFourValue = inputFourText.get();
                }
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                ObservableField<String> inputTwoText = null;
                if (vm != null) {
                    inputTwoText = vm.kdjM2;
                }
                updateRegistration(2, inputTwoText);
                if (inputTwoText != null) {
                    inputTwoValue = inputTwoText.get();
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                ObservableField<String> inputThreeText = null;
                if (vm != null) {
                    inputThreeText = vm.kdjK;
                }
                updateRegistration(3, inputThreeText);
                if (inputThreeText != null) {
                    inputThreeValue = inputThreeText.get();
                }
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                ObservableField<String> inputFiveText = null;
                if (vm != null) {
                    inputFiveText = vm.macdM;
                }
                updateRegistration(4, inputFiveText);
                if (inputFiveText != null) {
                    inputFiveValue = inputFiveText.get();
                }
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                ObservableField<String> inputSevenText = null;
                if (vm != null) {
                    inputSevenText = vm.macdS;
                }
                updateRegistration(5, inputSevenText);
                if (inputSevenText != null) {
                    inputSevenValue = inputSevenText.get();
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                ObservableField<String> inputSixText = null;
                if (vm != null) {
                    inputSixText = vm.rsiValue;
                }
                updateRegistration(6, inputSixText);
                if (inputSixText != null) {
                    inputSixValue = inputSixText.get();
                }
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                ObservableField<String> inputOneText = null;
                if (vm != null) {
                    inputOneText = vm.kdjM1;
                }
                updateRegistration(7, inputOneText);
                if (inputOneText != null) {
                    inputOneValue = inputOneText.get();
                }
            }
            // 0xd00 is the vicePanelOpen bit plus 0xc00. A null view model or field leaves visible
            // false, so the card is GONE.
            long cardFlags = dirtyFlags & 0xd00L;
            if (cardFlags != 0) {
                ObservableBoolean cardVisible = null;
                if (vm != null) {
                    cardVisible = vm.vicePanelOpen;
                }
                updateRegistration(8, cardVisible);
                boolean visible = false;
                if (cardVisible != null) {
                    visible = cardVisible.get();
                }
                if (cardFlags != 0) {
                    dirtyFlags |= visible ? 0x20000L : 0x10000L;
                }
                cardRootVisibility = visible ? View.VISIBLE : View.GONE;
            }
            // 0xe00 is slot 9's bit plus 0xc00, feeding inputEight from wrValue.
            if ((dirtyFlags & 0xe00L) != 0) {
                ObservableField<String> inputEightText = null;
                if (vm != null) {
                    inputEightText = vm.wrValue;
                }
                updateRegistration(9, inputEightText);
                if (inputEightText != null) {
                    inputEightValue = inputEightText.get();
                }
            }
        }
        int selectedColor = 0;
        // 0x28a000 gathers the bits set when tab is 3, 2, 1 or 0, so the selected colour is read
        // only if some label matches. For example, tab 1 sets 0x8000 and this read happens.
        if ((dirtyFlags & 0x28a000L) != 0 && vm != null) {
            selectedColor = vm.titleColor;
        }
        int normalColor = 0;
        // 0x145000 gathers the bits set when a tab test fails. Any run of the tab block sets at
        // least one of them, so the normal colour is read whenever the tab block ran and the view
        // model exists.
        if ((dirtyFlags & 0x145000L) != 0 && vm != null) {
            normalColor = vm.normalColor;
        }
        long tabDirty = dirtyFlags & 0xc01L;
        // the label of the current tab takes the selected colour, the others the normal one
        int labelFiveColor = 0;
        int labelThreeColor = 0;
        int labelTwoColor = 0;
        int labelOneColor = 0;
        // Tab 0 highlights labelTwo, 1 labelOne, 2 labelThree and 3 labelFive; labelFour is never
        // recoloured. A colour that was not read stays 0.
        if (tabDirty != 0) {
            labelFiveColor = isTabThree ? selectedColor : normalColor;
            labelTwoColor = isTabZero ? selectedColor : normalColor;
            labelOneColor = isTabOne ? selectedColor : normalColor;
            labelThreeColor = isTabTwo ? selectedColor : normalColor;
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            TextViewBindingAdapter.setText(this.inputOne, inputOneValue);
        }
        // Only a full rebind attaches the watchers, which in practice means the constructor's
        // invalidateAll. inputOne's text is set just above, before its watcher exists on that
        // first pass.
        if ((dirtyFlags & 0x800L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.inputOne, null, null, null, priceWatcher);
            TextViewBindingAdapter.setTextWatcher(this.inputTwo, null, null, null, stopPriceWatcher);
            TextViewBindingAdapter.setTextWatcher(this.inputThree, null, null, null, amountWatcher);
            TextViewBindingAdapter.setTextWatcher(this.inputFour, null, null, null, triggerPriceWatcher);
            TextViewBindingAdapter.setTextWatcher(this.inputFive, null, null, null, leverageWatcher);
            TextViewBindingAdapter.setTextWatcher(this.inputSix, null, null, null, marginWatcher);
            TextViewBindingAdapter.setTextWatcher(this.inputSeven, null, null, null, sizeWatcher);
            TextViewBindingAdapter.setTextWatcher(this.inputEight, null, null, null, feeWatcher);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            TextViewBindingAdapter.setText(this.inputTwo, inputTwoValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            TextViewBindingAdapter.setText(this.inputThree, inputThreeValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            TextViewBindingAdapter.setText(this.inputFour, inputFourValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            TextViewBindingAdapter.setText(this.inputFive, inputFiveValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            TextViewBindingAdapter.setText(this.inputSix, inputSixValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            TextViewBindingAdapter.setText(this.inputSeven, inputSevenValue);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            TextViewBindingAdapter.setText(this.inputEight, inputEightValue);
        }
        // Visibility and colour share the tab mask, so the layouts and label colours always change
        // together.
        if (tabDirty != 0) {
            this.layoutOne.setVisibility(layoutOneVisibility);
            this.layoutTwo.setVisibility(layoutTwoVisibility);
            this.layoutThree.setVisibility(layoutThreeVisibility);
            this.layoutFour.setVisibility(layoutFourVisibility);
            this.labelOne.setTextColor(labelOneColor);
            this.labelTwo.setTextColor(labelTwoColor);
            this.labelThree.setTextColor(labelThreeColor);
            this.labelFive.setTextColor(labelFiveColor);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            this.cardRoot.setVisibility(cardRootVisibility);
        }
        // With a null view model every command and caption is null, so each label gets a null
        // command and the two captions are cleared. safeUnbox turns Boolean.TRUE into true for the
        // four tab labels.
        if ((dirtyFlags & 0xc00L) != 0) {
            TextViewBindingAdapter.setText(this.labelView, labelViewText);
            ViewAdapter.onClickCommand(this.labelView, labelViewHolder, false);
            TextView view = this.labelOne;
            Boolean trueValue = Boolean.TRUE;
            ViewAdapter.onClickCommand(view, labelOneHolder, ViewDataBinding.safeUnbox(trueValue));
            ViewAdapter.onClickCommand(this.labelTwo, labelTwoHolder, ViewDataBinding.safeUnbox(trueValue));
            ViewAdapter.onClickCommand(this.labelThree, labelThreeHolder, ViewDataBinding.safeUnbox(trueValue));
            TextViewBindingAdapter.setText(this.labelFour, labelFourText);
            ViewAdapter.onClickCommand(this.labelFour, labelFourHolder, false);
            ViewAdapter.onClickCommand(this.labelFive, labelFiveHolder, ViewDataBinding.safeUnbox(trueValue));
        }
    }

    /**
     * Plain assignment instead of OR is enough, because every view-writing mask includes 0x800 and
     * the colour bits are rebuilt from the tab block.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x800L;
        }
        requestRebind();
    }
    /**
     * Stays true from any change, setViewModel or invalidateAll until executeBindings clears the
     * flags.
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

}
