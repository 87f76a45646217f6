/*
 * Binds a form layout of fifteen mapped views to a DrvTradeDetailViewModel. Seven EditTexts mirror
 * seven ObservableField<String> values in both directions. An ObservableInt picks which layout
 * group shows and how two labels are colored and weighted, while plain model fields supply the
 * title text, the tip text and four click commands. onFieldChange, setViewModel and invalidateAll
 * only set bits in mDirtyFlags, and executeBindings later snapshots and clears those bits and
 * refreshes just the views whose bits are set. Text the user types travels back through the
 * InverseBindingListener fields, which the first full pass attaches as text watchers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel;
import com.callalio.app.BR;

/**
 * The EditTexts, layouts, labels and the viewModel field live in ContractOrderBinding2; this class
 * adds the dirty-bit bookkeeping, the two extra views and the write-back listeners.
 */
public class ContractFragmentBindingImpl extends ContractOrderBinding2  {

    /**
     * Both are null: the layout has no included layouts and no views mapped by id alone, so
     * mapBindings fills the array from the tagged views only.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Write-back for sixthTextEdit: reads its current text and stores it in viewModel.ma1Text.
     * When the model or the field is null, the typed text is dropped and the model is left as it
     * was.
     */
    private InverseBindingListener bInputListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            String textValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(sixthTextEdit);
            DrvTradeDetailViewModel viewModel = ContractFragmentBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelSixthText = viewModel.ma1Text;
                if (viewModelSixthText != null) {
                    // Setting the field fires its change callback, so this slot is marked dirty
                    // and the next pass writes the same text back; TextViewBindingAdapter.setText
                    // does nothing when the text already matches, so the round trip stops there.
                    viewModelSixthText.set(textValue);
                }
            }
        }
    };
    /**
     * Same write-back from fifthTextEdit into ma2Text.
     */
    private InverseBindingListener cInputListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            String textValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(fifthTextEdit);
            DrvTradeDetailViewModel viewModel = ContractFragmentBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelFifthText = viewModel.ma2Text;
                if (viewModelFifthText != null) {
                    viewModelFifthText.set(textValue);
                }
            }
        }
    };
    /**
     * Same write-back from thirdTextEdit into ma3Text.
     */
    private InverseBindingListener dInputListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            String textValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(thirdTextEdit);
            DrvTradeDetailViewModel viewModel = ContractFragmentBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelThirdText = viewModel.ma3Text;
                if (viewModelThirdText != null) {
                    viewModelThirdText.set(textValue);
                }
            }
        }
    };
    /**
     * Same write-back from fourthTextEdit into ma4Text.
     */
    private InverseBindingListener eInputListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            String textValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(fourthTextEdit);
            DrvTradeDetailViewModel viewModel = ContractFragmentBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelFourthText = viewModel.ma4Text;
                if (viewModelFourthText != null) {
                    viewModelFourthText.set(textValue);
                }
            }
        }
    };
    /**
     * Same write-back from orderPriceEdit into ma5Text.
     */
    private InverseBindingListener fInputListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            String textValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(orderPriceEdit);
            DrvTradeDetailViewModel viewModel = ContractFragmentBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelOrderPrice = viewModel.ma5Text;
                if (viewModelOrderPrice != null) {
                    viewModelOrderPrice.set(textValue);
                }
            }
        }
    };
    /**
     * Same write-back from maxOpenAmountEdit into ma6Text.
     */
    private InverseBindingListener gInputListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            String textValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(maxOpenAmountEdit);
            DrvTradeDetailViewModel viewModel = ContractFragmentBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelMaxOpenAmount = viewModel.ma6Text;
                if (viewModelMaxOpenAmount != null) {
                    viewModelMaxOpenAmount.set(textValue);
                }
            }
        }
    };
    /**
     * Same write-back from buyFeeEdit into bollNText.
     */
    private InverseBindingListener hInputListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            String textValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(buyFeeEdit);
            DrvTradeDetailViewModel viewModel = ContractFragmentBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelBuyFeeText = viewModel.bollNText;
                if (viewModelBuyFeeText != null) {
                    viewModelBuyFeeText.set(textValue);
                }
            }
        }
    };
    // views
    @NonNull
    private final FrameLayout rootContainer;
    /**
     * bindings[13]; it shows priceTip and runs priceClickCommand. Like rootContainer, it is held
     * here because the base constructor does not receive it.
     */
    @NonNull
    private final TextView titleLabel;

    /**
     * Bits 0x1 to 0x80 belong to observable slots 0 to 7, 0x100 means a new viewModel and 0x200 a
     * full rebind. Starting at -1L sets every bit, so the binding counts as pending from the
     * moment it exists.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and collects the 15 tagged views into an array, with index 0 the root
     * FrameLayout; the private constructor then casts and distributes them.
     */
    public ContractFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    /**
     * The 8 is the number of observable slots, matching the eight cases in onFieldChange and the
     * eight updateRegistration calls. Each index is cast to the view type the layout puts there,
     * so a layout with different views fails here with ClassCastException.
     */
    private ContractFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (EditText) bindings[4]
            , (EditText) bindings[5]
            , (EditText) bindings[6]
            , (EditText) bindings[8]
            , (EditText) bindings[9]
            , (EditText) bindings[10]
            , (EditText) bindings[12]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[14]
            );
        // mapBindings has already used these tags to locate the views, so each one is reset to
        // null.
        this.sixthTextEdit.setTag(null);
        this.fifthTextEdit.setTag(null);
        this.thirdTextEdit.setTag(null);
        this.fourthTextEdit.setTag(null);
        this.orderPriceEdit.setTag(null);
        this.maxOpenAmountEdit.setTag(null);
        this.buyFeeEdit.setTag(null);
        this.sellLayout.setTag(null);
        this.buyLayout.setTag(null);
        this.buyExtraLayout.setTag(null);
        this.rootContainer = (FrameLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.titleLabel = (TextView) bindings[13];
        this.titleLabel.setTag(null);
        this.sellText.setTag(null);
        this.buyText.setTag(null);
        this.tipView.setTag(null);
        // Stores this binding on the root view, which is how the library later finds the binding
        // from that view.
        setRootTag(root);
        // Sets the full-rebind bit and schedules the first executeBindings; without it the views
        // keep their layout defaults and no text watchers are attached.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs. Every per-view mask in executeBindings contains 0x200, so this one
     * bit refreshes all views and reattaches the text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set. executeBindings clears the bits, so this turns false after
     * a pass unless something changed during or after it.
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
     * Only the viewModel id is accepted; any other id returns false and changes nothing. A value
     * that is not a DrvTradeDetailViewModel throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DrvTradeDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and sets 0x100, which is part of every per-view mask from 0x300 to 0x380,
     * so all views re-read from it. The old model's observables stay registered until
     * executeBindings calls updateRegistration with the new model's fields.
     */
    @Override
    public void setViewModel(@Nullable DrvTradeDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Called by the library when a registered observable fires; localFieldId is the slot that was
     * passed to updateRegistration. The method only records a dirty bit, returns true when a
     * rebind is needed, and returns false for unknown slots.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFirstText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelSelectedTab((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelThirdText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelFourthText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelSixthText((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelSeventhText((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelEighthText((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelFifthText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 is registered with bollNText and sets 0x1, which refreshes buyFeeEdit. Only fieldId
     * 0, the whole-value change that ObservableField.set reports, counts; any other fieldId is
     * ignored.
     */
    private boolean onChangeViewModelFirstText(ObservableField<String> ViewModelFirstText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is mainIndicatorIndex; bit 0x2 drives the visibility, colors and font weights.
     */
    private boolean onChangeViewModelSelectedTab(ObservableInt ViewModelSelectedTab, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 is ma4Text; bit 0x4 refreshes fourthTextEdit.
     */
    private boolean onChangeViewModelThirdText(ObservableField<String> ViewModelThirdText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is ma6Text; bit 0x8 refreshes maxOpenAmountEdit.
     */
    private boolean onChangeViewModelFourthText(ObservableField<String> ViewModelFourthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 is ma2Text; bit 0x10 refreshes fifthTextEdit.
     */
    private boolean onChangeViewModelSixthText(ObservableField<String> ViewModelSixthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 is ma5Text; bit 0x20 refreshes orderPriceEdit.
     */
    private boolean onChangeViewModelSeventhText(ObservableField<String> ViewModelSeventhText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 is ma1Text; bit 0x40 refreshes sixthTextEdit.
     */
    private boolean onChangeViewModelEighthText(ObservableField<String> ViewModelEighthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 is ma3Text; bit 0x80 refreshes thirdTextEdit.
     */
    private boolean onChangeViewModelFifthText(ObservableField<String> ViewModelFifthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each block tests a mask made of its own bit plus 0x100 and 0x200, so an observable change
     * touches only its own views, while a new model or a full rebind touches all of them.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a change that lands while this pass runs sets a fresh
        // bit and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFifthTextJavaLangString = null;
        java.lang.String viewModelFourthTextJavaLangString = null;
        java.lang.String viewModelThirdTextJavaLangString = null;
        java.lang.String viewModelOrderPriceJavaLangString = null;
        java.lang.String viewModelSixthTextJavaLangString = null;
        int viewModelOrderAmountGet = 0;
        boolean viewModelOrderAmount1J = false;
        // Read once, so the whole pass uses a single model; with a null model every value below
        // stays null, 0 or false.
        com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel viewModel = ContractFragmentBindingImpl.this.viewModel;
        int viewModelLowerColor = 0;
        java.lang.String priceTip = null;
        int buyTextColor = 0;
        java.lang.String buyFeeTextJavaLangString = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand tipClickCommand = null;
        int flag = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand upperClickCommand = null;
        ObservableInt viewModelOrderAmount = null;
        int buyTextVis = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand lowerClickCommand = null;
        int sellTextColor = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand priceClickCommand = null;
        boolean viewModelOrderAmount0J = false;
        int viewModelUpperColor = 0;
        java.lang.String tipText = null;
        ObservableField<String> maxOpenAmount = null;
        ObservableField<String> buyFeeText = null;
        java.lang.String viewModelMaxOpenAmountJavaLangString = null;
        ObservableField<String> orderPrice = null;
        ObservableField<String> viewModelFourthText = null;
        ObservableField<String> viewModelFifthText = null;
        ObservableField<String> viewModelSixthText = null;
        ObservableField<String> viewModelThirdText = null;




        // 0x3ff covers bits 0x1 through 0x200; when none of them is set, nothing is read from the
        // model.
        if ((dirtyFlags & 0x3ffL) != 0L) {


                // These are plain fields, not observables, so a later reassignment of them is only
                // picked up on a new model or a full rebind.
                if ((dirtyFlags & 0x300L) != 0L) {

                        if(viewModel != null) {
                            // read viewModel.tipClickCommand
                            tipClickCommand = viewModel.confirmIndicatorCmd;
                            // read viewModel.priceTip
                            priceTip = viewModel.textDefault6;
                            // read viewModel.upperClickCommand
                            upperClickCommand = viewModel.toggleMaCmd;
                            // read viewModel.lowerClickCommand
                            lowerClickCommand = viewModel.toggleBollCmd;
                            // read viewModel.tipText
                            tipText = viewModel.textDefault7;
                            // read viewModel.priceClickCommand
                            priceClickCommand = viewModel.resetIndicatorCmd;
                        }
                }
                if ((dirtyFlags & 0x301L) != 0L) {

                            if (viewModel != null) {
                                // read viewModel.buyFeeText
                                buyFeeText = viewModel.bollNText;
                            }
                        // Points slot 0 at bollNText and drops whatever that slot watched before;
                        // with null the old listener is simply removed.
                        updateRegistration(0, buyFeeText);


                        if (buyFeeText != null) {
                            // read viewModel.buyFeeText.get()
                            buyFeeTextJavaLangString = buyFeeText.get();
                        }
                }
                if ((dirtyFlags & 0x302L) != 0L) {

                            if (viewModel != null) {
                                // read viewModel.orderAmount
                                viewModelOrderAmount = viewModel.mainIndicatorIndex;
                            }
                        updateRegistration(1, viewModelOrderAmount);


                        // A null model or field leaves the index at 0, so the == 0 case wins:
                        // buyLayout and buyExtraLayout show and sellLayout hides.
                        if (viewModelOrderAmount != null) {
                            // read viewModel.orderAmount.get()
                            viewModelOrderAmountGet = viewModelOrderAmount.get();
                        }
                        // read viewModel.orderAmount.get() == 1
                        viewModelOrderAmount1J = (viewModelOrderAmountGet) == (1);
                        // read viewModel.orderAmount.get() == 0
                        viewModelOrderAmount0J = (viewModelOrderAmountGet) == (0);
                    // These bits exist only in the local copy and decide which colors to read:
                    // 0x2000 (index is 1) or 0x8000 (index is 0) needs selectIndex1, and 0x1000
                    // (not 1) or 0x4000 (not 0) needs selectIndex2. Example: index 2 sets 0x1000
                    // and 0x4000, so only selectIndex2 is read.
                    if((dirtyFlags & 0x302L) != 0) {
                        if(viewModelOrderAmount1J) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                    if((dirtyFlags & 0x302L) != 0) {
                        if(viewModelOrderAmount0J) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                    if((dirtyFlags & 0x302L) != 0) {
                        if(viewModelOrderAmount1J) {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x20000L;
                        }
                    }

                    // read viewModel.orderAmount.get() == 1 ? View.VISIBLE : View.GONE
                    flag = ((viewModelOrderAmount1J) ? (View.VISIBLE) : (View.GONE));
                    // read viewModel.orderAmount.get() == 1 ? View.GONE : View.VISIBLE
                    buyTextVis = ((viewModelOrderAmount1J) ? (View.GONE) : (View.VISIBLE));
                }
                if ((dirtyFlags & 0x304L) != 0L) {

                            if (viewModel != null) {
                                // read viewModel.fourthText
                                viewModelFourthText = viewModel.ma4Text;
                            }
                        updateRegistration(2, viewModelFourthText);


                        if (viewModelFourthText != null) {
                            // read viewModel.fourthText.get()
                            viewModelFourthTextJavaLangString = viewModelFourthText.get();
                        }
                }
                if ((dirtyFlags & 0x308L) != 0L) {

                            if (viewModel != null) {
                                // read viewModel.maxOpenAmount
                                maxOpenAmount = viewModel.ma6Text;
                            }
                        updateRegistration(3, maxOpenAmount);


                        if (maxOpenAmount != null) {
                            // read viewModel.maxOpenAmount.get()
                            viewModelMaxOpenAmountJavaLangString = maxOpenAmount.get();
                        }
                }
                if ((dirtyFlags & 0x310L) != 0L) {

                            if (viewModel != null) {
                                // read viewModel.fifthText
                                viewModelFifthText = viewModel.ma2Text;
                            }
                        updateRegistration(4, viewModelFifthText);


                        if (viewModelFifthText != null) {
                            // read viewModel.fifthText.get()
                            viewModelFifthTextJavaLangString = viewModelFifthText.get();
                        }
                }
                if ((dirtyFlags & 0x320L) != 0L) {

                            if (viewModel != null) {
                                // read viewModel.orderPrice
                                orderPrice = viewModel.ma5Text;
                            }
                        updateRegistration(5, orderPrice);


                        if (orderPrice != null) {
                            // read viewModel.orderPrice.get()
                            viewModelOrderPriceJavaLangString = orderPrice.get();
                        }
                }
                if ((dirtyFlags & 0x340L) != 0L) {

                            if (viewModel != null) {
                                // read viewModel.sixthText
                                viewModelSixthText = viewModel.ma1Text;
                            }
                        updateRegistration(6, viewModelSixthText);


                        if (viewModelSixthText != null) {
                            // read viewModel.sixthText.get()
                            viewModelSixthTextJavaLangString = viewModelSixthText.get();
                        }
                }
                if ((dirtyFlags & 0x380L) != 0L) {

                            if (viewModel != null) {
                                // read viewModel.thirdText
                                viewModelThirdText = viewModel.ma3Text;
                            }
                        updateRegistration(7, viewModelThirdText);


                        if (viewModelThirdText != null) {
                            // read viewModel.thirdText.get()
                            viewModelThirdTextJavaLangString = viewModelThirdText.get();
                        }
                }
        }
        // Read only when one of the labels will take this color; index 1 sets 0x2000 and index 0
        // sets 0x8000.
        if((dirtyFlags & 0xa000L) != 0) {



                if (viewModel != null) {
                    // read viewModel.upperColor
                    viewModelUpperColor = viewModel.selectIndex1;
                }
        }
        // The index can't be both 1 and 0, so at least one of these bits is set whenever 0x302
        // matched, and this color is read on every such pass.
        if((dirtyFlags & 0x5000L) != 0) {



                if (viewModel != null) {
                    // read viewModel.lowerColor
                    viewModelLowerColor = viewModel.selectIndex2;
                }
        }

        // Index 1: sellText gets selectIndex1 and buyText gets selectIndex2. Index 0 swaps them.
        // Any other value, such as 2, gives both labels selectIndex2.
        if((dirtyFlags & 0x302L) != 0) {
            // read viewModel.orderAmount.get() == 1 ? viewModel.upperColor : viewModel.lowerColor
            sellTextColor = ((viewModelOrderAmount1J) ? (viewModelUpperColor) : (viewModelLowerColor));
            // read viewModel.orderAmount.get() == 0 ? viewModel.upperColor : viewModel.lowerColor
            buyTextColor = ((viewModelOrderAmount0J) ? (viewModelUpperColor) : (viewModelLowerColor));
        }
        // Each EditText setter runs only for its own slot bit or 0x100/0x200, so typing into one
        // field never rewrites the others.
        if ((dirtyFlags & 0x340L) != 0L) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sixthTextEdit, viewModelSixthTextJavaLangString);
        }
        // Watchers are attached only on a full rebind, not on a model change. Each listener looks
        // up this.viewModel when it fires, so it always writes to whichever model is current.
        if ((dirtyFlags & 0x200L) != 0L) {

                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.sixthTextEdit, null, null, null, bInputListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fifthTextEdit, null, null, null, cInputListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.thirdTextEdit, null, null, null, dInputListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fourthTextEdit, null, null, null, eInputListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.orderPriceEdit, null, null, null, fInputListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.maxOpenAmountEdit, null, null, null, gInputListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.buyFeeEdit, null, null, null, hInputListener);
        }
        if ((dirtyFlags & 0x310L) != 0L) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fifthTextEdit, viewModelFifthTextJavaLangString);
        }
        if ((dirtyFlags & 0x380L) != 0L) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdTextEdit, viewModelThirdTextJavaLangString);
        }
        if ((dirtyFlags & 0x304L) != 0L) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fourthTextEdit, viewModelFourthTextJavaLangString);
        }
        if ((dirtyFlags & 0x320L) != 0L) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderPriceEdit, viewModelOrderPriceJavaLangString);
        }
        if ((dirtyFlags & 0x308L) != 0L) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.maxOpenAmountEdit, viewModelMaxOpenAmountJavaLangString);
        }
        if ((dirtyFlags & 0x301L) != 0L) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buyFeeEdit, buyFeeTextJavaLangString);
        }
        // sellLayout shows only at index 1, and buyLayout with buyExtraLayout show at every other
        // value, so exactly one group is visible.
        if ((dirtyFlags & 0x302L) != 0L) {

                this.sellLayout.setVisibility(flag);
                this.buyLayout.setVisibility(buyTextVis);
                this.buyExtraLayout.setVisibility(buyTextVis);
                this.sellText.setTextColor(sellTextColor);
                // The flag is true for sellText only at index 1 and for buyText only at index 0;
                // both get false for any other index.
                app.binding.TextViewBinding.setFontWeight(this.sellText, viewModelOrderAmount1J);
                this.buyText.setTextColor(buyTextColor);
                app.binding.TextViewBinding.setFontWeight(this.buyText, viewModelOrderAmount0J);
        }
        // Title, tip and the four commands come from plain model fields, so only a new model or a
        // full rebind refreshes them. sellText runs toggleBollCmd and buyText runs toggleMaCmd.
        if ((dirtyFlags & 0x300L) != 0L) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleLabel, priceTip);
                me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.titleLabel, priceClickCommand, false);
                me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.sellText, lowerClickCommand, ViewDataBinding.safeUnbox(true));
                me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.buyText, upperClickCommand, ViewDataBinding.safeUnbox(true));
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tipView, tipText);
                me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tipView, tipClickCommand, false);
        }
    }
}
