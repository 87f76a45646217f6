/*
 * Binds the views of a take-profit and stop-loss layout to the fields of a TpSlViewModel and keeps
 * their text, hints, visibilities, backgrounds and click commands in step with it. setViewModel
 * and invalidateAll raise a dirty bit and request a rebind, and onFieldChange turns a notification
 * from a registered observable into the bit of its slot. executeBindings later takes and clears
 * both flag words, recomputes only the values whose bits are set, re-registers the observables it
 * read, and writes only the views those bits cover. Text edits in ten input views flow back into
 * the view model through inverse listeners whose watchers are attached on a full rebind. All
 * changes to the stored flag words happen under the instance lock.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import com.callalio.app.BR;

/**
 * The bound views such as etPriceInput and tvTitle, and contractViewModel, are declared outside
 * this class and reach it through the superclass constructor; the extra views below are held only
 * here. mDirtyFlags and mDirtyFlags2 record which parts of the screen the next executeBindings
 * pass must rewrite.
 */
public class FuturesPositionItemBinding extends ContractLayoutBinding2 {

    /**
     * The layout has no included layouts, so mapBindings receives null for the include table.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sNullIncludes = null;
    /**
     * Maps resource ids of views that carry no binding expression to their slot in the bindings
     * array, so mapBindings can find them by id; views with expressions sit in slots 0 to 47 and
     * are found by the tags the layout gives them.
     */
    private static final android.util.SparseIntArray sViewsIdMap = new android.util.SparseIntArray();
    static {
        // Slots 48 to 56 follow the tagged views; each id here needs its own slot below 57, the
        // array size passed to mapBindings, or the casts in the private constructor read the wrong
        // view.
        sViewsIdMap.put(com.callalio.app.R.id.v_top, 48);
        sViewsIdMap.put(com.callalio.app.R.id.cl_root, 49);
        sViewsIdMap.put(com.callalio.app.R.id.v_line, 50);
        sViewsIdMap.put(com.callalio.app.R.id.cl_info, 51);
        sViewsIdMap.put(com.callalio.app.R.id.ll_direction, 52);
        sViewsIdMap.put(com.callalio.app.R.id.cl_profit, 53);
        sViewsIdMap.put(com.callalio.app.R.id.fl_profit, 54);
        sViewsIdMap.put(com.callalio.app.R.id.cl_loss, 55);
        sViewsIdMap.put(com.callalio.app.R.id.fl_loss, 56);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * From here on the views are read only by this class, each taken from a fixed bindings slot in
     * the constructor: the mode rows, the two clear-trigger icons, the unit labels, the price-type
     * popup with its three rows, and the two tabs.
     */
    @NonNull
    private final android.widget.ImageView ivClearProfitTrigger;
    @NonNull
    private final android.widget.TextView tvProfitUnit;
    @NonNull
    private final android.widget.LinearLayout llProfitMode;
    @NonNull
    private final android.view.View profitPriceTypeDivider;
    @NonNull
    private final android.widget.ImageView ivClearLossTrigger;
    @NonNull
    private final android.widget.TextView tvLossUnit;
    @NonNull
    private final android.widget.LinearLayout llLossMode;
    @NonNull
    private final android.view.View lossPriceTypeDivider;
    @NonNull
    private final android.widget.RelativeLayout rlPriceTypePopup;
    @NonNull
    private final android.widget.LinearLayout llPriceTypeOptions;
    @NonNull
    private final android.widget.TextView tvPriceType3;
    @NonNull
    private final android.widget.TextView tvPriceType2;
    @NonNull
    private final android.widget.TextView tvPriceType1;
    @NonNull
    private final android.widget.TextView tvFirstTab;
    @NonNull
    private final android.widget.TextView tvSecondTab;
    // listeners
    private androidx.databinding.InverseBindingListener mPriceListener = new androidx.databinding.InverseBindingListener() {
        // Runs when etPriceInput's text changes, through the watcher attached on a full rebind,
        // and copies the text into stopLossRatio, the holder slot 5 shows in this same input. That
        // set notifies slot 5, so the next pass writes the text back, and
        // TextViewBindingAdapter.setText leaves the view alone when the text already matches, so
        // the round trip does not loop.
        @Override
        public void onChange() {
            // Inverse of {@code contractViewModel.lossModeValue}
            String priceValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPriceInput);
            // The view model is read once into a local, so both null checks and the set act on one
            // instance even if setViewModel replaces the field meanwhile.
            com.callalio.bz_futures.contract.viewmodel.TpSlViewModel contractViewModelLossModeValue = contractViewModel;
            // contractViewModel != null
            boolean contractViewModelJavaLangObjectNull = (contractViewModelLossModeValue) != (null);
            // contractViewModel.lossModeValue != null
            boolean contractViewModelLossModeValueJavaLangObjectNull = false;

            // With no view model, or with stopLossRatio null, the edit is dropped: the view keeps
            // the typed text and nothing is stored.
            if (contractViewModelJavaLangObjectNull) {

                contractViewModelLossModeValueJavaLangObjectNull = (contractViewModelLossModeValue.stopLossRatio) != (null);
                if (contractViewModelLossModeValueJavaLangObjectNull) {

                    contractViewModelLossModeValue.stopLossRatio.set(((String) (priceValue)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mLimitListener = new androidx.databinding.InverseBindingListener() {
        // Copies etAmountInput's text into stopLossComputedAmount. Slots 0 and 4 both watch that
        // holder, so an edit here also refreshes tvAvailable on the next pass.
        @Override
        public void onChange() {
            // Inverse of {@code contractViewModel.lossLimitPrice}
            String priceValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAmountInput);
            com.callalio.bz_futures.contract.viewmodel.TpSlViewModel contractViewModelLossLimitPrice = contractViewModel;
            // contractViewModel != null
            boolean contractViewModelJavaLangObjectNull = (contractViewModelLossLimitPrice) != (null);
            // contractViewModel.lossLimitPrice != null
            boolean contractViewModelLossLimitPriceJavaLangObjectNull = false;

            if (contractViewModelJavaLangObjectNull) {

                contractViewModelLossLimitPriceJavaLangObjectNull = (contractViewModelLossLimitPrice.stopLossComputedAmount) != (null);
                if (contractViewModelLossLimitPriceJavaLangObjectNull) {

                    contractViewModelLossLimitPrice.stopLossComputedAmount.set(((String) (priceValue)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mQuantityListener = new androidx.databinding.InverseBindingListener() {
        // Copies etStopPriceInput's text into stopLossComputedRatio, which slot 20 shows in the
        // same input. The watcher stays attached while the input is hidden, which happens whenever
        // stopLossEnabled is true.
        @Override
        public void onChange() {
            // Inverse of {@code contractViewModel.lossMarketPrice}
            String priceValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etStopPriceInput);
            com.callalio.bz_futures.contract.viewmodel.TpSlViewModel contractViewModelLossMarketPrice = contractViewModel;
            // contractViewModel != null
            boolean contractViewModelJavaLangObjectNull = (contractViewModelLossMarketPrice) != (null);
            // contractViewModel.lossMarketPrice != null
            boolean contractViewModelLossMarketPriceJavaLangObjectNull = false;

            if (contractViewModelJavaLangObjectNull) {

                contractViewModelLossMarketPriceJavaLangObjectNull = (contractViewModelLossMarketPrice.stopLossComputedRatio) != (null);
                if (contractViewModelLossMarketPriceJavaLangObjectNull) {

                    contractViewModelLossMarketPrice.stopLossComputedRatio.set(((String) (priceValue)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mStopPriceListener = new androidx.databinding.InverseBindingListener() {
        // Copies etStopAmountInput's text into stopLossPrice. That holder also decides whether
        // ivClearLossTrigger shows, so deleting the last character here hides the clear icon on
        // the next pass, and typing the first one shows it.
        @Override
        public void onChange() {
            // Inverse of {@code contractViewModel.lossTriggerPrice}
            String priceValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etStopAmountInput);
            com.callalio.bz_futures.contract.viewmodel.TpSlViewModel contractViewModelLossTriggerPrice = contractViewModel;
            // contractViewModel != null
            boolean contractViewModelJavaLangObjectNull = (contractViewModelLossTriggerPrice) != (null);
            // contractViewModel.lossTriggerPrice != null
            boolean contractViewModelLossTriggerPriceJavaLangObjectNull = false;

            if (contractViewModelJavaLangObjectNull) {

                contractViewModelLossTriggerPriceJavaLangObjectNull = (contractViewModelLossTriggerPrice.stopLossPrice) != (null);
                if (contractViewModelLossTriggerPriceJavaLangObjectNull) {

                    contractViewModelLossTriggerPrice.stopLossPrice.set(((String) (priceValue)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mAmountListener = new androidx.databinding.InverseBindingListener() {
        // Copies etTakeProfitInput's text into takeProfitRatio, watched by slot 28; the input
        // itself is visible only while takeProfitOrderType is 0.
        @Override
        public void onChange() {
            // Inverse of {@code contractViewModel.profitModeValue}
            String priceValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etTakeProfitInput);
            com.callalio.bz_futures.contract.viewmodel.TpSlViewModel contractViewModelProfitModeValue = contractViewModel;
            // contractViewModel != null
            boolean contractViewModelJavaLangObjectNull = (contractViewModelProfitModeValue) != (null);
            // contractViewModel.profitModeValue != null
            boolean contractViewModelProfitModeValueJavaLangObjectNull = false;

            if (contractViewModelJavaLangObjectNull) {

                contractViewModelProfitModeValueJavaLangObjectNull = (contractViewModelProfitModeValue.takeProfitRatio) != (null);
                if (contractViewModelProfitModeValueJavaLangObjectNull) {

                    contractViewModelProfitModeValue.takeProfitRatio.set(((String) (priceValue)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mTriggerListener = new androidx.databinding.InverseBindingListener() {
        // Copies etStopLossInput's text into takeProfitPrice, watched by slot 10, so the first
        // typed character makes ivClearProfitTrigger visible on the next pass and deleting the
        // last hides it again.
        @Override
        public void onChange() {
            // Inverse of {@code contractViewModel.profitTriggerPrice}
            String priceValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etStopLossInput);
            com.callalio.bz_futures.contract.viewmodel.TpSlViewModel contractViewModelProfitTriggerPrice = contractViewModel;
            // contractViewModel != null
            boolean contractViewModelJavaLangObjectNull = (contractViewModelProfitTriggerPrice) != (null);
            // contractViewModel.profitTriggerPrice != null
            boolean contractViewModelProfitTriggerPriceJavaLangObjectNull = false;

            if (contractViewModelJavaLangObjectNull) {

                contractViewModelProfitTriggerPriceJavaLangObjectNull = (contractViewModelProfitTriggerPrice.takeProfitPrice) != (null);
                if (contractViewModelProfitTriggerPriceJavaLangObjectNull) {

                    contractViewModelProfitTriggerPrice.takeProfitPrice.set(((String) (priceValue)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mMarginListener = new androidx.databinding.InverseBindingListener() {
        // Copies etLeverageInput's text into takeProfitComputedAmount; slots 6 and 9 both watch
        // that holder, so an edit here also refreshes tvFee.
        @Override
        public void onChange() {
            // Inverse of {@code contractViewModel.profitLimitPrice}
            String priceValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etLeverageInput);
            com.callalio.bz_futures.contract.viewmodel.TpSlViewModel contractViewModelProfitLimitPrice = contractViewModel;
            // contractViewModel != null
            boolean contractViewModelJavaLangObjectNull = (contractViewModelProfitLimitPrice) != (null);
            // contractViewModel.profitLimitPrice != null
            boolean contractViewModelProfitLimitPriceJavaLangObjectNull = false;

            if (contractViewModelJavaLangObjectNull) {

                contractViewModelProfitLimitPriceJavaLangObjectNull = (contractViewModelProfitLimitPrice.takeProfitComputedAmount) != (null);
                if (contractViewModelProfitLimitPriceJavaLangObjectNull) {

                    contractViewModelProfitLimitPrice.takeProfitComputedAmount.set(((String) (priceValue)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mLeverageListener = new androidx.databinding.InverseBindingListener() {
        // Copies etTriggerInput's text into takeProfitComputedRatio, watched by slot 22; the input
        // is visible only while takeProfitEnabled is false.
        @Override
        public void onChange() {
            // Inverse of {@code contractViewModel.profitMarketPrice}
            String priceValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etTriggerInput);
            com.callalio.bz_futures.contract.viewmodel.TpSlViewModel contractViewModelProfitMarketPrice = contractViewModel;
            // contractViewModel != null
            boolean contractViewModelJavaLangObjectNull = (contractViewModelProfitMarketPrice) != (null);
            // contractViewModel.profitMarketPrice != null
            boolean contractViewModelProfitMarketPriceJavaLangObjectNull = false;

            if (contractViewModelJavaLangObjectNull) {

                contractViewModelProfitMarketPriceJavaLangObjectNull = (contractViewModelProfitMarketPrice.takeProfitComputedRatio) != (null);
                if (contractViewModelProfitMarketPriceJavaLangObjectNull) {

                    contractViewModelProfitMarketPrice.takeProfitComputedRatio.set(((String) (priceValue)));
                }
            }
        }
    };
    /**
     * tvLossInput writes the same inputText as tvMargin, so the last edit in either view
     * wins. inputText is a plain field, so assigning it sets no dirty bit and triggers no rebind.
     * Neither input view is refreshed until the next full or view-model rebind.
     */
    private androidx.databinding.InverseBindingListener mNoteListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of {@code contractViewModel.inputText}
            String contractFuturesAddMarginViewModelInputText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvTabLeft);
            com.callalio.bz_futures.contract.viewmodel.TpSlViewModel contractViewModel1 = contractViewModel;
            // contractViewModel != null
            boolean contractViewModelJavaLangObjectNull = (contractViewModel1) != (null);
            // Only the view model is null-checked, because the target is a String field rather
            // than an observable holder; with no view model the edit is lost.
            if (contractViewModelJavaLangObjectNull) {

                contractViewModel1.extraText = ((String) (contractFuturesAddMarginViewModelInputText));
            }
        }
    };
    /**
     * Mirror of mNoteListener for tvMargin. Both listeners share the single inputText field.
     */
    private androidx.databinding.InverseBindingListener mTagListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of {@code contractViewModel.inputText}
            String contractFuturesAddMarginViewModelInputText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvMargin);
            com.callalio.bz_futures.contract.viewmodel.TpSlViewModel contractViewModel1 = contractViewModel;
            // contractViewModel != null
            boolean contractViewModelJavaLangObjectNull = (contractViewModel1) != (null);
            if (contractViewModelJavaLangObjectNull) {

                contractViewModel1.extraText = ((String) (contractFuturesAddMarginViewModelInputText));
            }
        }
    };
    // dirty flags
    private long mDirtyFlags = -1L;
    /**
     * Both words start with every bit set, so hasPendingBindings reports true until the
     * constructor's invalidateAll. In mDirtyFlags bits 0 to 31 match the observable slots, bit 32
     * marks a new view model and bit 33 a full rebind; higher bits, and any bit of the second
     * word, are only ever set in the local copies inside executeBindings.
     */
    private long mDirtyFlags2 = -1L;

    /**
     * Resolves every view of the inflated layout into a 57-slot array, then hands that array to
     * the private constructor.
     */
    public FuturesPositionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 57, sNullIncludes, sViewsIdMap));
    }
    /**
     * Casts each slot to its view type; the slot numbers must agree with how the layout is tagged
     * and with sViewsIdMap, or a ClassCastException or a wrong view follows.
     */
    private FuturesPositionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 32 is the number of observable slots updateRegistration may use, matching cases 0 to 31
        // in onFieldChange; the views after it go to the superclass in the order of its
        // constructor parameters.
        super(bindingComponent, view, 32
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[55]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[53]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[49]
            , (android.widget.EditText) bindings[33]
            , (android.widget.EditText) bindings[30]
            , (android.widget.EditText) bindings[29]
            , (android.widget.EditText) bindings[27]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[14]
            , (android.widget.FrameLayout) bindings[56]
            , (android.widget.FrameLayout) bindings[54]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[47]
            , (com.callalio.app.ui.widget.AlphaTextView) bindings[41]
            , (com.callalio.app.ui.widget.AlphaTextView) bindings[40]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[28]
            , (android.view.View) bindings[50]
            , (android.view.View) bindings[48]
            );
        // Each bound view's tag is cleared once the view is stored, so the tag used to locate it
        // during mapBindings does not stay on the view.
        this.etPriceInput.setTag(null);
        this.etAmountInput.setTag(null);
        this.etStopPriceInput.setTag(null);
        this.etStopAmountInput.setTag(null);
        this.etTakeProfitInput.setTag(null);
        this.etStopLossInput.setTag(null);
        this.etLeverageInput.setTag(null);
        this.etTriggerInput.setTag(null);
        this.ivArrow.setTag(null);
        this.llSellArea.setTag(null);
        this.llTabs.setTag(null);
        // Slot 0 holds the layout's root RelativeLayout.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivClearProfitTrigger = (android.widget.ImageView) bindings[11];
        this.ivClearProfitTrigger.setTag(null);
        this.tvProfitUnit = (android.widget.TextView) bindings[16];
        this.tvProfitUnit.setTag(null);
        this.llProfitMode = (android.widget.LinearLayout) bindings[19];
        this.llProfitMode.setTag(null);
        this.profitPriceTypeDivider = (android.view.View) bindings[21];
        this.profitPriceTypeDivider.setTag(null);
        this.ivClearLossTrigger = (android.widget.ImageView) bindings[26];
        this.ivClearLossTrigger.setTag(null);
        this.tvLossUnit = (android.widget.TextView) bindings[31];
        this.tvLossUnit.setTag(null);
        this.llLossMode = (android.widget.LinearLayout) bindings[34];
        this.llLossMode.setTag(null);
        this.lossPriceTypeDivider = (android.view.View) bindings[36];
        this.lossPriceTypeDivider.setTag(null);
        this.rlPriceTypePopup = (android.widget.RelativeLayout) bindings[42];
        this.rlPriceTypePopup.setTag(null);
        this.llPriceTypeOptions = (android.widget.LinearLayout) bindings[43];
        this.llPriceTypeOptions.setTag(null);
        this.tvPriceType3 = (android.widget.TextView) bindings[44];
        this.tvPriceType3.setTag(null);
        this.tvPriceType2 = (android.widget.TextView) bindings[45];
        this.tvPriceType2.setTag(null);
        this.tvPriceType1 = (android.widget.TextView) bindings[46];
        this.tvPriceType1.setTag(null);
        this.tvFirstTab = (android.widget.TextView) bindings[7];
        this.tvFirstTab.setTag(null);
        this.tvSecondTab = (android.widget.TextView) bindings[8];
        this.tvSecondTab.setTag(null);
        this.tvTitle.setTag(null);
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
        this.tvTabLeft.setTag(null);
        this.tvTabRight.setTag(null);
        this.tvAvailable.setTag(null);
        this.tvPrice.setTag(null);
        this.tvMarkPrice.setTag(null);
        this.tvUnit.setTag(null);
        this.tvFee.setTag(null);
        this.tvMaxBuy.setTag(null);
        this.tvMaxSell.setTag(null);
        this.tvLiq.setTag(null);
        this.tvCost.setTag(null);
        this.tvMargin.setTag(null);
        this.tvLeverage.setTag(null);
        this.tvHint.setTag(null);
        this.tvBuyLabel.setTag(null);
        this.tvSellLabel.setTag(null);
        this.tvPosition.setTag(null);
        this.tvOrderType.setTag(null);
        // Marks the root view as belonging to this binding, so the binding can later be looked up
        // from the view.
        setRootTag(view);
        // Schedules the first pass with only the full-rebind bit, which every view update in
        // executeBindings includes in its mask, so every view, watcher and command is written
        // once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200000000L;
                mDirtyFlags2 = 0L;
        }
        // requestRebind schedules executeBindings rather than running it here, so several
        // invalidations before the pass collapse into one pass.
        requestRebind();
    }

    /**
     * True while either word holds any bit; both are read under the same lock executeBindings uses
     * to take and clear them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags2 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel; any other id returns false and changes nothing. A value of the
     * wrong type makes the cast throw ClassCastException, while null is handed on to setViewModel.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.callalio.bz_futures.contract.viewmodel.TpSlViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model before raising bit 32, so the pass it triggers reads the new instance,
     * re-registers every observable holder against it and rebinds all commands; the text watchers
     * are not reattached because each listener reads contractViewModel when it fires.
     */
    public void setViewModel(com.callalio.bz_futures.contract.viewmodel.TpSlViewModel ViewModel) {
        this.contractViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100000000L;
        }
        // Reports property id 15 to callbacks registered on this binding, then asks for the
        // rebind.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Called when a registered observable notifies; localFieldId is the slot it was registered in
     * through updateRegistration. Slots with no case, and any notification whose fieldId is not 0,
     * return false and leave the flags untouched.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return markDirtySecondInfoValue((ObservableField<String>) object, fieldId);
            case 1 :
                return markDirtyPriceTypePopupVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return markDirtyPriceType((ObservableInt) object, fieldId);
            case 3 :
                return markDirtyLimitPriceText((ObservableField<String>) object, fieldId);
            case 4 :
                return markDirtyLossLimitPrice((ObservableField<String>) object, fieldId);
            case 5 :
                return markDirtyLossModeValue((ObservableField<String>) object, fieldId);
            case 6 :
                return markDirtyFirstInfoValue((ObservableField<String>) object, fieldId);
            case 7 :
                return markDirtyLossTriggerPrice((ObservableField<String>) object, fieldId);
            case 8 :
                return markDirtyProfitPriceTypeText((ObservableField<String>) object, fieldId);
            case 9 :
                return markDirtyProfitLimitPrice((ObservableField<String>) object, fieldId);
            case 10 :
                return markDirtyProfitTriggerPrice((ObservableField<String>) object, fieldId);
            case 11 :
                return markDirtyThirdInfoValue((ObservableField<String>) object, fieldId);
            case 12 :
                return markDirtyLossPriceTypeText((ObservableField<String>) object, fieldId);
            case 13 :
                return markDirtyPriceUnitText((ObservableField<String>) object, fieldId);
            case 14 :
                return markDirtyLossModeText((ObservableField<String>) object, fieldId);
            case 15 :
                return markDirtyProfitModeText((ObservableField<String>) object, fieldId);
            case 16 :
                return markDirtyAdvancedVisible((ObservableBoolean) object, fieldId);
            case 17 :
                return markDirtyLossTipText((ObservableField<String>) object, fieldId);
            case 18 :
                return markDirtyLossLimitOrder((ObservableBoolean) object, fieldId);
            case 19 :
                return markDirtyProfitTipText((ObservableField<String>) object, fieldId);
            case 20 :
                return markDirtyLossMarketPrice((ObservableField<String>) object, fieldId);
            case 21 :
                return markDirtyProfitMode((ObservableInt) object, fieldId);
            case 22 :
                return markDirtyProfitMarketPrice((ObservableField<String>) object, fieldId);
            case 23 :
                return markDirtyLossMode((ObservableInt) object, fieldId);
            case 24 :
                return markDirtyLossTitle((ObservableField<String>) object, fieldId);
            case 25 :
                return markDirtyPriceTypeSelectable((ObservableBoolean) object, fieldId);
            case 26 :
                return markDirtyFirstTabSelected((ObservableBoolean) object, fieldId);
            case 27 :
                return markDirtyProfitTitle((ObservableField<String>) object, fieldId);
            case 28 :
                return markDirtyProfitModeValue((ObservableField<String>) object, fieldId);
            case 29 :
                return markDirtyProfitLimitOrder((ObservableBoolean) object, fieldId);
            case 30 :
                return markDirtyProfitTipVisible((ObservableBoolean) object, fieldId);
            case 31 :
                return markDirtyLossTipVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each marker sets bit 1 << slot only for fieldId 0, the whole-object change that
     * ObservableField, ObservableBoolean and ObservableInt raise from set; returning true lets the
     * base class request a rebind. Slot 0 watches stopLossComputedAmount, shown in tvAvailable.
     */
    private boolean markDirtySecondInfoValue(ObservableField<String> Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, takeProfitPriceSelectorOpen: bit 0x2 shows or hides rlPriceTypePopup on the next
     * pass.
     */
    private boolean markDirtyPriceTypePopupVisible(ObservableBoolean Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, pickerPriceType: bit 0x4 restyles the three rows tvPriceType1 to tvPriceType3.
     */
    private boolean markDirtyPriceType(ObservableInt Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, limitPriceHint: bit 0x8 rewrites the hints of etAmountInput and etLeverageInput and,
     * because the masks 0x300040008 and 0x320000008 include it, the order-type labels tvUnit and
     * tvBuyLabel.
     */
    private boolean markDirtyLimitPriceText(ObservableField<String> Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 watches the same stopLossComputedAmount as slot 0, so one set raises both bits; 0x10
     * rewrites etAmountInput.
     */
    private boolean markDirtyLossLimitPrice(ObservableField<String> Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, stopLossRatio: bit 0x20 rewrites etPriceInput.
     */
    private boolean markDirtyLossModeValue(ObservableField<String> Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, takeProfitComputedAmount: bit 0x40 rewrites tvFee; slot 9 watches the same holder
     * for etLeverageInput.
     */
    private boolean markDirtyFirstInfoValue(ObservableField<String> Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, stopLossPrice: bit 0x80 rewrites etStopAmountInput and recomputes whether
     * ivClearLossTrigger shows.
     */
    private boolean markDirtyLossTriggerPrice(ObservableField<String> Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, takeProfitPriceInput: bit 0x100 rewrites tvLiq's text.
     */
    private boolean markDirtyProfitPriceTypeText(ObservableField<String> Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9: bit 0x200 rewrites etLeverageInput from takeProfitComputedAmount.
     */
    private boolean markDirtyProfitLimitPrice(ObservableField<String> Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, takeProfitPrice: bit 0x400 rewrites etStopLossInput and the visibility of
     * ivClearProfitTrigger.
     */
    private boolean markDirtyProfitTriggerPrice(ObservableField<String> Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, riskHintText: bit 0x800 rewrites tvMaxSell.
     */
    private boolean markDirtyThirdInfoValue(ObservableField<String> Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, stopLossPriceInput: bit 0x1000 rewrites tvCost's text.
     */
    private boolean markDirtyLossPriceTypeText(ObservableField<String> Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, currencyText: bit 0x2000 rewrites both unit labels, tvProfitUnit and tvLossUnit.
     */
    private boolean markDirtyPriceUnitText(ObservableField<String> Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, stopLossOrderTypeText: bit 0x4000 rewrites tvOrderType.
     */
    private boolean markDirtyLossModeText(ObservableField<String> Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15, takeProfitOrderTypeText: bit 0x8000 rewrites tvPosition.
     */
    private boolean markDirtyProfitModeText(ObservableField<String> Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16, expandedToggle: bit 0x10000 shows or hides llSellArea and llTabs together.
     */
    private boolean markDirtyAdvancedVisible(ObservableBoolean Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17, lossSummary: bit 0x20000 rewrites tvMarkPrice's text, while slot 31 drives its
     * visibility.
     */
    private boolean markDirtyLossTipText(ObservableField<String> Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18, stopLossEnabled: bit 0x40000 switches the stop-loss inputs between the limit and
     * market views and relabels tvUnit.
     */
    private boolean markDirtyLossLimitOrder(ObservableBoolean Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19, profitSummary: bit 0x80000 rewrites tvHint's text; slot 30 drives its visibility.
     */
    private boolean markDirtyProfitTipText(ObservableField<String> Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20, stopLossComputedRatio: bit 0x100000 rewrites etStopPriceInput.
     */
    private boolean markDirtyLossMarketPrice(ObservableField<String> Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 21, takeProfitOrderType: bit 0x200000 chooses between etTakeProfitInput and
     * llProfitMode.
     */
    private boolean markDirtyProfitMode(ObservableInt Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 22, takeProfitComputedRatio: bit 0x400000 rewrites etTriggerInput.
     */
    private boolean markDirtyProfitMarketPrice(ObservableField<String> Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 23, stopLossOrderType: bit 0x800000 chooses between etPriceInput and llLossMode.
     */
    private boolean markDirtyLossMode(ObservableInt Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 24: bit 0x1000000 makes the next pass re-read viewModel.lossTitle, a plain String, into
     * tvPrice.
     */
    private boolean markDirtyLossTitle(ObservableField<String> Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 25, tpSlEnabledFlag: bit 0x2000000 shows or hides both price-type dividers and the
     * tappable labels tvLiq and tvCost.
     */
    private boolean markDirtyPriceTypeSelectable(ObservableBoolean Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 26, isLong: bit 0x4000000 restyles the backgrounds and text colours of both tabs.
     */
    private boolean markDirtyFirstTabSelected(ObservableBoolean Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 27: bit 0x8000000 re-reads the plain String viewModel.profitTitle into tvLeverage.
     */
    private boolean markDirtyProfitTitle(ObservableField<String> Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 28, takeProfitRatio: bit 0x10000000 rewrites etTakeProfitInput.
     */
    private boolean markDirtyProfitModeValue(ObservableField<String> Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 29, takeProfitEnabled: bit 0x20000000 switches the take-profit inputs between the limit
     * and market views and relabels tvBuyLabel.
     */
    private boolean markDirtyProfitLimitOrder(ObservableBoolean Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 30, profitSummaryVisible: bit 0x40000000 shows or hides tvHint.
     */
    private boolean markDirtyProfitTipVisible(ObservableBoolean Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 31, lossSummaryVisible: bit 0x80000000, the highest field bit, shows or hides
     * tvMarkPrice.
     */
    private boolean markDirtyLossTipVisible(ObservableBoolean Predicate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * One pass: take and clear the flags, compute each value whose bit is set while re-registering
     * holders and recording which branch each derived value took, then write only the views whose
     * masks match. A mask such as 0x300000020 joins one field bit with bit 32 and bit 33, so a
     * value is recomputed when its own field changed, the view model was replaced, or everything
     * must be rebound.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        long dirtyFlags2;
        // Taking and clearing under the lock means a notification that arrives during the pass
        // sets bits in the cleared words and schedules another pass, instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            dirtyFlags2 = mDirtyFlags2;
            mDirtyFlags2 = 0L;
        }
        // All reads use this local. A null view model reads as null strings, 0 ints and false
        // booleans, so for example etStopPriceInput, etTriggerInput and the mode-0 inputs stay
        // visible while the limit inputs hide.
        com.callalio.bz_futures.contract.viewmodel.TpSlViewModel viewModel = contractViewModel;
        boolean lossLimitOrder;
        boolean profitLimitOrder;
        int profitTipVisibility;
        int profitMarketVisibility;
        Drawable priceType1Icon;
        me.goldze.mvvmhabit.binding.command.BindingCommand secondTabCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand priceType2Command;
        me.goldze.mvvmhabit.binding.command.BindingCommand lossPriceTypeCommand;
        String confirmText;
        me.goldze.mvvmhabit.binding.command.BindingCommand priceType3Command;
        String secondTabText;
        String firstInfoLabel;
        String priceType1Text;
        me.goldze.mvvmhabit.binding.command.BindingCommand lossModeCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand confirmCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand lossOrderTypeCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand profitModeCommand;
        String secondInfoValue;
        String lossTriggerPrice;
        me.goldze.mvvmhabit.binding.command.BindingCommand profitOrderTypeCommand;
        int priceTypePopupVisibility;
        boolean priceType3Selected;
        Drawable priceType2Background;
        Drawable priceType2Icon;
        Drawable priceType1Background;
        Drawable priceType3Background;
        String lossModeValue;
        String firstInfoValue;
        boolean priceType1Selected;
        int lossTipVisibility;
        int clearLossTriggerVisibility;
        String profitLimitPrice;
        String profitPriceTypeText;
        String profitTriggerPrice;
        String thirdInfoValue;
        String lossPriceTypeText;
        String lossModeText;
        String profitModeText;
        int clearProfitTriggerVisibility;
        String lossTipText;
        String profitTipText;
        int lossMarketVisibility;
        boolean priceType2Selected;
        int profitModeValueVisibility;
        String lossTitle;
        Drawable firstTabBackground;
        Drawable secondTabBackground;
        String profitTitle;
        String profitModeValue;
        String profitMarketPrice;
        me.goldze.mvvmhabit.binding.command.BindingCommand profitPriceTypeCommand;
        String secondInfoLabel;
        String firstTabText;
        String priceType3Text;
        me.goldze.mvvmhabit.binding.command.BindingCommand popupContentCommand;
        String lossTriggerHint;
        me.goldze.mvvmhabit.binding.command.BindingCommand closeCommand;
        Drawable priceType3Icon;
        String lossLimitPrice;
        int lossLimitVisibility;
        String lossMarketPrice;
        boolean firstTabSelected;
        String profitTriggerHint;
        int lossModeLayoutVisibility;
        int profitModeLayoutVisibility;
        me.goldze.mvvmhabit.binding.command.BindingCommand priceType1Command;
        me.goldze.mvvmhabit.binding.command.BindingCommand firstTabCommand;
        int lossModeValueVisibility;
        me.goldze.mvvmhabit.binding.command.BindingCommand<Void> clearLossTriggerCommand;
        ObservableField<String> limitPriceField;
        me.goldze.mvvmhabit.binding.command.BindingCommand<Void> clearProfitTriggerCommand;
        String limitPriceText;
        me.goldze.mvvmhabit.binding.command.BindingCommand dismissPriceTypeCommand;
        String priceType2Text;
        String cancelText;
        String inputText;
        int profitLimitVisibility;
        int advancedVisibility;
        String priceUnitText;
        int priceTypeSelectableVisibility;
        // Bits 0 to 33 cover any field slot, a new view model and a full rebind. Higher bits are
        // only produced inside this block, so when none of these is set there is nothing to
        // compute and the else branch only zeroes the locals.
        if ((0x3ffffffffL & dirtyFlags) != 0L) {
            // Plain members of the view model, mostly commands and fixed labels, are read only on
            // a view-model change or a full rebind, because no listener reports changes to them;
            // with a null view model they all become null.
            if ((dirtyFlags & 0x300000000L) != 0L && viewModel != null) {
                closeCommand = viewModel.toggleExpandedCommand;
                firstTabText = viewModel.profitOptionOne;
                profitTriggerHint = viewModel.profitPlaceholder;
                firstTabCommand = viewModel.switchToLongCommand;
                secondInfoLabel = viewModel.stopLossAmountLabel;
                lossTriggerHint = viewModel.lossPlaceholder;
                priceType2Text = viewModel.limitPriceOption;
                profitPriceTypeCommand = viewModel.openTakeProfitPickerCommand;
                secondTabCommand = viewModel.switchToShortCommand;
                profitOrderTypeCommand = viewModel.toggleTakeProfitOrderCommand;
                cancelText = viewModel.cancelLabel;
                clearProfitTriggerCommand = viewModel.clearTakeProfitCommand;
                priceType3Text = viewModel.stopLossLabelText;
                popupContentCommand = viewModel.noopCommand;
                priceType2Command = viewModel.selectPriceTypeTwoCommand;
                clearLossTriggerCommand = viewModel.clearStopLossCommand;
                lossPriceTypeCommand = viewModel.openStopLossPickerCommand;
                confirmText = viewModel.confirmLabel;
                priceType3Command = viewModel.selectPriceTypeThreeCommand;
                dismissPriceTypeCommand = viewModel.closePickerCommand;
                secondTabText = viewModel.profitOptionTwo;
                firstInfoLabel = viewModel.takeProfitAmountLabel;
                priceType1Text = viewModel.takeProfitLabelText;
                lossModeCommand = viewModel.toggleLossSectionCommand;
                confirmCommand = viewModel.confirmCommand;
                profitModeCommand = viewModel.toggleProfitSectionCommand;
                // extraText is a plain String, so a change made to it elsewhere reaches tvTabLeft
                // and tvMargin only on such a pass.
                inputText = viewModel.extraText;
                lossOrderTypeCommand = viewModel.toggleStopLossOrderCommand;
                priceType1Command = viewModel.selectPriceTypeOneCommand;
            } else {
                profitModeCommand = null;
                priceType1Command = null;
                profitOrderTypeCommand = null;
                closeCommand = null;
                priceType2Text = null;
                profitPriceTypeCommand = null;
                firstTabCommand = null;
                secondInfoLabel = null;
                profitTriggerHint = null;
                firstTabText = null;
                secondTabCommand = null;
                cancelText = null;
                clearProfitTriggerCommand = null;
                priceType3Text = null;
                popupContentCommand = null;
                priceType2Command = null;
                clearLossTriggerCommand = null;
                lossPriceTypeCommand = null;
                confirmText = null;
                priceType3Command = null;
                dismissPriceTypeCommand = null;
                secondTabText = null;
                firstInfoLabel = null;
                priceType1Text = null;
                lossModeCommand = null;
                confirmCommand = null;
                lossTriggerHint = null;
                inputText = null;
                lossOrderTypeCommand = null;
            }
            // Each observable block follows one pattern: fetch the holder from the view model, or
            // null without one; register it in its slot so later set calls reach onFieldChange,
            // where registering null drops the slot's old listener; then read its value,
            // defaulting to null, false or 0.
            if ((dirtyFlags & 0x300000001L) != 0L) {
                ObservableField<String> secondInfoValueField = viewModel != null ? viewModel.stopLossComputedAmount : null;
                updateRegistration(0, secondInfoValueField);
                secondInfoValue = secondInfoValueField != null ? secondInfoValueField.get() : null;
            } else {
                // This null never reaches tvAvailable, since the setter below checks the same mask
                // and so skips the view on such a pass.
                secondInfoValue = null;
            }
            long popupFlags = dirtyFlags & 0x300000002L;
            if (popupFlags != 0L) {
                ObservableBoolean popupVisibleField = viewModel != null ? viewModel.takeProfitPriceSelectorOpen : null;
                updateRegistration(1, popupVisibleField);
                boolean popupVisible = popupVisibleField != null ? popupVisibleField.get() : false;
                if (popupFlags != 0L) {
                    dirtyFlags |= popupVisible ? Long.MIN_VALUE : 4611686018427387904L;
                }
                // False, including a missing holder or view model, gives GONE; true gives VISIBLE.
                priceTypePopupVisibility = !popupVisible ? View.GONE : View.VISIBLE;
            } else {
                priceTypePopupVisibility = 0;
            }
            long priceTypeFlags = dirtyFlags & 0x300000004L;
            if (priceTypeFlags != 0L) {
                ObservableInt priceTypeField = viewModel != null ? viewModel.pickerPriceType : null;
                updateRegistration(2, priceTypeField);
                // pickerPriceType selects at most one row: 1, 2 or 3 marks that row, while 0, the
                // default for a missing holder, or any other value marks none.
                int priceType = priceTypeField != null ? priceTypeField.get() : 0;
                priceType1Selected = priceType == 1;
                priceType2Selected = priceType == 2;
                priceType3Selected = priceType == 3;
                // The bits set in this block and the similar ones below live only in the local
                // words and record which branch was taken; they vanish with the pass, because the
                // stored words were already cleared.
                if (priceTypeFlags != 0L) {
                    long flags;
                    long extraFlags;
                    if (priceType1Selected) {
                        flags = dirtyFlags2 | 0x200000L;
                        extraFlags = 8388608L;
                    } else {
                        flags = dirtyFlags2 | 0x100000L;
                        extraFlags = 4194304L;
                    }
                    dirtyFlags2 = flags | extraFlags;
                }
                if (priceTypeFlags != 0L) {
                    long extraFlags;
                    if (priceType2Selected) {
                        dirtyFlags |= 0x8000000000L;
                        extraFlags = 32L;
                    } else {
                        dirtyFlags |= 0x4000000000L;
                        extraFlags = 16L;
                    }
                    dirtyFlags2 |= extraFlags;
                }
                if ((dirtyFlags & 0x300000004L) != 0L) {
                    long extraFlags;
                    if (priceType3Selected) {
                        dirtyFlags |= 0x2000000000000L;
                        extraFlags = 2048L;
                    } else {
                        dirtyFlags |= 0x1000000000000L;
                        extraFlags = 1024L;
                    }
                    dirtyFlags2 |= extraFlags;
                }
                // Only the selected row gets the check icon at its end and the rounded fill
                // background; the others get null for both, which clears what an earlier pass set.
                // Example: priceType 3 gives tvPriceType3 both drawables and bold text, and
                // tvPriceType1 and tvPriceType2 neither.
                priceType1Icon = priceType1Selected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(tvPriceType1.getContext(), com.callalio.app.R.drawable.ic_item_selected_20) : null;
                priceType1Background = priceType1Selected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(tvPriceType1.getContext(), com.callalio.app.R.drawable.bg_color_fill_0_r8) : null;
                priceType2Icon = priceType2Selected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(tvPriceType2.getContext(), com.callalio.app.R.drawable.ic_item_selected_20) : null;
                priceType2Background = priceType2Selected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(tvPriceType2.getContext(), com.callalio.app.R.drawable.bg_color_fill_0_r8) : null;
                priceType3Background = priceType3Selected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(tvPriceType3.getContext(), com.callalio.app.R.drawable.bg_color_fill_0_r8) : null;
                priceType3Icon = priceType3Selected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(tvPriceType3.getContext(), com.callalio.app.R.drawable.ic_item_selected_20) : null;
            } else {
                priceType3Icon = null;
                priceType2Background = null;
                priceType1Selected = false;
                priceType2Selected = false;
                priceType1Icon = null;
                priceType3Selected = false;
                priceType2Icon = null;
                priceType1Background = null;
                priceType3Background = null;
            }
            if ((dirtyFlags & 0x300000008L) != 0L) {
                // limitPriceHint feeds the two amount-input hints and, together with
                // stopLossEnabled and takeProfitEnabled, the order-type labels; it is fetched
                // again after this block when a side is in limit mode but this block did not run.
                limitPriceField = viewModel != null ? viewModel.limitPriceHint : null;
                updateRegistration(3, limitPriceField);
                limitPriceText = limitPriceField != null ? limitPriceField.get() : null;
            } else {
                limitPriceField = null;
                limitPriceText = null;
            }
            if ((dirtyFlags & 0x300000010L) != 0L) {
                // Same holder as slot 0, registered again here, so one set on
                // stopLossComputedAmount raises bits 0x1 and 0x10 and refreshes tvAvailable and
                // etAmountInput together.
                ObservableField<String> lossLimitPriceField = viewModel != null ? viewModel.stopLossComputedAmount : null;
                updateRegistration(4, lossLimitPriceField);
                lossLimitPrice = lossLimitPriceField != null ? lossLimitPriceField.get() : null;
            } else {
                lossLimitPrice = null;
            }
            if ((dirtyFlags & 0x300000020L) != 0L) {
                ObservableField<String> lossModeValueField = viewModel != null ? viewModel.stopLossRatio : null;
                updateRegistration(5, lossModeValueField);
                lossModeValue = lossModeValueField != null ? lossModeValueField.get() : null;
            } else {
                lossModeValue = null;
            }
            if ((dirtyFlags & 0x300000040L) != 0L) {
                // takeProfitComputedAmount goes to tvFee here and, through slot 9 below, to
                // etLeverageInput.
                ObservableField<String> firstInfoValueField = viewModel != null ? viewModel.takeProfitComputedAmount : null;
                updateRegistration(6, firstInfoValueField);
                firstInfoValue = firstInfoValueField != null ? firstInfoValueField.get() : null;
            } else {
                firstInfoValue = null;
            }
            long lossTriggerFlags = dirtyFlags & 0x300000080L;
            if (lossTriggerFlags != 0L) {
                ObservableField<String> lossTriggerPriceField = viewModel != null ? viewModel.stopLossPrice : null;
                updateRegistration(7, lossTriggerPriceField);
                lossTriggerPrice = lossTriggerPriceField != null ? lossTriggerPriceField.get() : null;
                // A null or empty trigger price counts as empty: null or "" hides
                // ivClearLossTrigger, while "1.5" shows it. Only the length is tested, so
                // whitespace alone counts as content.
                boolean lossTriggerEmpty = (lossTriggerPrice != null ? lossTriggerPrice.length() : 0) == 0;
                if (lossTriggerFlags != 0L) {
                    dirtyFlags |= lossTriggerEmpty ? 9007199254740992L : 4503599627370496L;
                }
                clearLossTriggerVisibility = lossTriggerEmpty ? View.GONE : View.VISIBLE;
            } else {
                lossTriggerPrice = null;
                clearLossTriggerVisibility = 0;
            }
            if ((dirtyFlags & 0x300000100L) != 0L) {
                ObservableField<String> profitPriceTypeField = viewModel != null ? viewModel.takeProfitPriceInput : null;
                updateRegistration(8, profitPriceTypeField);
                profitPriceTypeText = profitPriceTypeField != null ? profitPriceTypeField.get() : null;
            } else {
                profitPriceTypeText = null;
            }
            if ((dirtyFlags & 0x300000200L) != 0L) {
                ObservableField<String> profitLimitPriceField = viewModel != null ? viewModel.takeProfitComputedAmount : null;
                updateRegistration(9, profitLimitPriceField);
                profitLimitPrice = profitLimitPriceField != null ? profitLimitPriceField.get() : null;
            } else {
                profitLimitPrice = null;
            }
            long profitTriggerFlags = dirtyFlags & 0x300000400L;
            if (profitTriggerFlags != 0L) {
                ObservableField<String> profitTriggerPriceField = viewModel != null ? viewModel.takeProfitPrice : null;
                updateRegistration(10, profitTriggerPriceField);
                profitTriggerPrice = profitTriggerPriceField != null ? profitTriggerPriceField.get() : null;
                // Same rule on the take-profit side: a null or empty takeProfitPrice hides
                // ivClearProfitTrigger.
                boolean profitTriggerEmpty = (profitTriggerPrice != null ? profitTriggerPrice.length() : 0) == 0;
                if (profitTriggerFlags != 0L) {
                    dirtyFlags2 |= profitTriggerEmpty ? 8L : 4L;
                }
                clearProfitTriggerVisibility = profitTriggerEmpty ? View.GONE : View.VISIBLE;
            } else {
                profitTriggerPrice = null;
                clearProfitTriggerVisibility = 0;
            }
            if ((dirtyFlags & 0x300000800L) != 0L) {
                ObservableField<String> thirdInfoValueField = viewModel != null ? viewModel.riskHintText : null;
                updateRegistration(11, thirdInfoValueField);
                thirdInfoValue = thirdInfoValueField != null ? thirdInfoValueField.get() : null;
            } else {
                thirdInfoValue = null;
            }
            if ((dirtyFlags & 0x300001000L) != 0L) {
                ObservableField<String> lossPriceTypeField = viewModel != null ? viewModel.stopLossPriceInput : null;
                updateRegistration(12, lossPriceTypeField);
                lossPriceTypeText = lossPriceTypeField != null ? lossPriceTypeField.get() : null;
            } else {
                lossPriceTypeText = null;
            }
            if ((dirtyFlags & 0x300002000L) != 0L) {
                // currencyText is shared by both unit labels, so they always show the same unit.
                ObservableField<String> priceUnitField = viewModel != null ? viewModel.currencyText : null;
                updateRegistration(13, priceUnitField);
                priceUnitText = priceUnitField != null ? priceUnitField.get() : null;
            } else {
                priceUnitText = null;
            }
            if ((dirtyFlags & 0x300004000L) != 0L) {
                ObservableField<String> lossModeTextField = viewModel != null ? viewModel.stopLossOrderTypeText : null;
                updateRegistration(14, lossModeTextField);
                lossModeText = lossModeTextField != null ? lossModeTextField.get() : null;
            } else {
                lossModeText = null;
            }
            if ((dirtyFlags & 0x300008000L) != 0L) {
                ObservableField<String> profitModeTextField = viewModel != null ? viewModel.takeProfitOrderTypeText : null;
                updateRegistration(15, profitModeTextField);
                profitModeText = profitModeTextField != null ? profitModeTextField.get() : null;
            } else {
                profitModeText = null;
            }
            long advancedFlags = dirtyFlags & 0x300010000L;
            if (advancedFlags != 0L) {
                ObservableBoolean advancedVisibleField = viewModel != null ? viewModel.expandedToggle : null;
                updateRegistration(16, advancedVisibleField);
                // expandedToggle false, or no holder, hides llSellArea and llTabs;
                // toggleExpandedCommand, bound to ivArrow and tvCancel below, is what the view
                // model offers for flipping it.
                boolean advancedVisible = advancedVisibleField != null ? advancedVisibleField.get() : false;
                if (advancedFlags != 0L) {
                    dirtyFlags2 |= advancedVisible ? 131072L : 65536L;
                }
                advancedVisibility = !advancedVisible ? View.GONE : View.VISIBLE;
            } else {
                advancedVisibility = 0;
            }
            if ((dirtyFlags & 0x300020000L) != 0L) {
                ObservableField<String> lossTipTextField = viewModel != null ? viewModel.lossSummary : null;
                updateRegistration(17, lossTipTextField);
                lossTipText = lossTipTextField != null ? lossTipTextField.get() : null;
            } else {
                lossTipText = null;
            }
            // The mask adds bit 3 to the stopLossEnabled bit: a new limitPriceHint must re-read
            // this boolean to know whether tvUnit shows the hint or the market-order text, even
            // though the visibilities are then left alone.
            long lossLimitOrderFlags = dirtyFlags & 0x300040008L;
            if (lossLimitOrderFlags != 0L) {
                ObservableBoolean lossLimitOrderField = viewModel != null ? viewModel.stopLossEnabled : null;
                updateRegistration(18, lossLimitOrderField);
                lossLimitOrder = lossLimitOrderField != null ? lossLimitOrderField.get() : false;
                if (lossLimitOrderFlags != 0L) {
                    // These two bits are read later: bit 45 (limit) asks for limitPriceHint and
                    // bit 44 (market) for marketOrderText when tvUnit's label is built.
                    dirtyFlags |= lossLimitOrder ? 35184372088832L : 17592186044416L;
                }
                if ((dirtyFlags & 0x300040000L) != 0L) {
                    long extraFlags;
                    if (lossLimitOrder) {
                        dirtyFlags |= 0x2000000000000000L;
                        extraFlags = 512L;
                    } else {
                        dirtyFlags |= 0x1000000000000000L;
                        extraFlags = 256L;
                    }
                    dirtyFlags2 |= extraFlags;
                }
                // Visibilities change only for the boolean itself, a view-model change or a full
                // rebind, not for a hint change alone.
                if ((dirtyFlags & 0x300040000L) != 0L) {
                    // Limit mode shows etAmountInput and tvLossUnit and hides etStopPriceInput;
                    // market mode, also the default without a holder, does the opposite.
                    lossLimitVisibility = lossLimitOrder ? View.VISIBLE : View.GONE;
                    lossMarketVisibility = lossLimitOrder ? View.GONE : View.VISIBLE;
                } else {
                    lossLimitVisibility = 0;
                    lossMarketVisibility = 0;
                }
            } else {
                lossLimitOrder = false;
                lossLimitVisibility = 0;
                lossMarketVisibility = 0;
            }
            if ((dirtyFlags & 0x300080000L) != 0L) {
                ObservableField<String> profitTipTextField = viewModel != null ? viewModel.profitSummary : null;
                updateRegistration(19, profitTipTextField);
                profitTipText = profitTipTextField != null ? profitTipTextField.get() : null;
            } else {
                profitTipText = null;
            }
            if ((dirtyFlags & 0x300100000L) != 0L) {
                ObservableField<String> lossMarketPriceField = viewModel != null ? viewModel.stopLossComputedRatio : null;
                updateRegistration(20, lossMarketPriceField);
                lossMarketPrice = lossMarketPriceField != null ? lossMarketPriceField.get() : null;
            } else {
                lossMarketPrice = null;
            }
            long profitModeFlags = dirtyFlags & 0x300200000L;
            if (profitModeFlags != 0L) {
                ObservableInt profitModeField = viewModel != null ? viewModel.takeProfitOrderType : null;
                updateRegistration(21, profitModeField);
                int profitMode = profitModeField != null ? profitModeField.get() : 0;
                // takeProfitOrderType 0 shows etTakeProfitInput and 1 shows llProfitMode; any
                // other value, for example 2, hides both, since each view tests its own value.
                boolean profitValueMode = profitMode == 0;
                boolean profitLayoutMode = profitMode == 1;
                if (profitModeFlags != 0L) {
                    dirtyFlags |= profitValueMode ? 8796093022208L : 4398046511104L;
                }
                if ((dirtyFlags & 0x300200000L) != 0L) {
                    dirtyFlags |= profitLayoutMode ? 144115188075855872L : 72057594037927936L;
                }
                profitModeValueVisibility = profitValueMode ? View.VISIBLE : View.GONE;
                profitModeLayoutVisibility = profitLayoutMode ? View.VISIBLE : View.GONE;
            } else {
                profitModeLayoutVisibility = 0;
                profitModeValueVisibility = 0;
            }
            if ((0x300400000L & dirtyFlags) != 0L) {
                // the percent inputs (etTriggerInput, etStopPriceInput) hold the return ratios, the amount inputs
                // (etLeverageInput, etAmountInput) the PnL amounts; neither is the order panel's price
                ObservableField<String> profitMarketPriceField = viewModel != null ? viewModel.takeProfitComputedRatio : null;
                updateRegistration(22, profitMarketPriceField);
                profitMarketPrice = profitMarketPriceField != null ? profitMarketPriceField.get() : null;
            } else {
                profitMarketPrice = null;
            }
            long lossModeFlags = dirtyFlags & 0x300800000L;
            if (lossModeFlags != 0L) {
                ObservableInt lossModeField = viewModel != null ? viewModel.stopLossOrderType : null;
                updateRegistration(23, lossModeField);
                // stopLossOrderType mirrors this on the loss side: 0 shows etPriceInput, 1 shows
                // llLossMode, any other value neither.
                int lossMode = lossModeField != null ? lossModeField.get() : 0;
                boolean lossValueMode = lossMode == 0;
                boolean lossLayoutMode = lossMode == 1;
                if (lossModeFlags != 0L) {
                    dirtyFlags |= lossLayoutMode ? 2199023255552L : 1099511627776L;
                }
                if ((dirtyFlags & 0x300800000L) != 0L) {
                    dirtyFlags |= lossValueMode ? 2251799813685248L : 1125899906842624L;
                }
                lossModeLayoutVisibility = lossLayoutMode ? View.VISIBLE : View.GONE;
                lossModeValueVisibility = lossValueMode ? View.VISIBLE : View.GONE;
            } else {
                lossModeLayoutVisibility = 0;
                lossModeValueVisibility = 0;
            }
            // lossTitle is a plain String, re-read on a view-model change, a full rebind or bit
            // 24.
            if ((dirtyFlags & 0x301000000L) != 0L) {
                lossTitle = viewModel != null ? viewModel.lossTitle : null;
            } else {
                lossTitle = null;
            }
            long selectableFlags = dirtyFlags & 0x302000000L;
            if (selectableFlags != 0L) {
                ObservableBoolean selectableField = viewModel != null ? viewModel.tpSlEnabledFlag : null;
                updateRegistration(25, selectableField);
                // tpSlEnabledFlag false, or no holder, hides both dividers and tvLiq and tvCost,
                // the labels that carry the picker-opening commands.
                boolean selectable = selectableField != null ? selectableField.get() : false;
                if (selectableFlags != 0L) {
                    dirtyFlags |= selectable ? 140737488355328L : 70368744177664L;
                }
                priceTypeSelectableVisibility = !selectable ? View.GONE : View.VISIBLE;
            } else {
                priceTypeSelectableVisibility = 0;
            }
            long tabSelectionFlags = dirtyFlags & 0x304000000L;
            if (tabSelectionFlags != 0L) {
                ObservableBoolean firstTabSelectedField = viewModel != null ? viewModel.isLong : null;
                updateRegistration(26, firstTabSelectedField);
                // isLong true marks the first tab as selected; false, or no holder, marks the
                // second.
                firstTabSelected = firstTabSelectedField != null ? firstTabSelectedField.get() : false;
                if (tabSelectionFlags != 0L) {
                    long flags;
                    long extraFlags;
                    // Each branch sets one colour bit for the selected tab and one for the other,
                    // so both colours get fetched: true sets 0x2000 and 0x80000 in the second
                    // word, matched by the masks 0x42000 and 0x81000 below, and false sets 0x1000
                    // and 0x40000, matched the other way round.
                    if (firstTabSelected) {
                        dirtyFlags = dirtyFlags | 0x800000000L | 0x800000000000000L;
                        flags = dirtyFlags2 | 0x2000L;
                        extraFlags = 524288L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x400000000L | 0x400000000000000L;
                        flags = dirtyFlags2 | 0x1000L;
                        extraFlags = 262144L;
                    }
                    dirtyFlags2 = flags | extraFlags;
                }
                // Only the selected tab gets the bg_color_bg_4_r8 background; the other gets null,
                // which removes a background set by an earlier pass.
                secondTabBackground = firstTabSelected ? null : androidx.appcompat.content.res.AppCompatResources.getDrawable(tvSecondTab.getContext(), com.callalio.app.R.drawable.bg_color_bg_4_r8);
                firstTabBackground = firstTabSelected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(tvFirstTab.getContext(), com.callalio.app.R.drawable.bg_color_bg_4_r8) : null;
            } else {
                firstTabBackground = null;
                secondTabBackground = null;
                firstTabSelected = false;
            }
            if ((dirtyFlags & 0x308000000L) != 0L) {
                profitTitle = viewModel != null ? viewModel.profitTitle : null;
            } else {
                profitTitle = null;
            }
            if ((dirtyFlags & 0x310000000L) != 0L) {
                ObservableField<String> profitModeValueField = viewModel != null ? viewModel.takeProfitRatio : null;
                updateRegistration(28, profitModeValueField);
                profitModeValue = profitModeValueField != null ? profitModeValueField.get() : null;
            } else {
                profitModeValue = null;
            }
            // As for stopLossEnabled, bit 3 is in the mask so that a new limitPriceHint re-reads
            // takeProfitEnabled for tvBuyLabel's text.
            long profitLimitOrderFlags = dirtyFlags & 0x320000008L;
            if (profitLimitOrderFlags != 0L) {
                ObservableBoolean profitLimitOrderField = viewModel != null ? viewModel.takeProfitEnabled : null;
                updateRegistration(29, profitLimitOrderField);
                profitLimitOrder = profitLimitOrderField != null ? profitLimitOrderField.get() : false;
                if (profitLimitOrderFlags != 0L) {
                    // Bit 37 (limit) and bit 36 (market) are read later to decide which label text
                    // to fetch.
                    dirtyFlags |= profitLimitOrder ? 137438953472L : 68719476736L;
                }
                if ((dirtyFlags & 0x320000000L) != 0L) {
                    long extraFlags;
                    if (profitLimitOrder) {
                        dirtyFlags |= 0x80000000000000L;
                        extraFlags = 32768L;
                    } else {
                        dirtyFlags |= 0x40000000000000L;
                        extraFlags = 16384L;
                    }
                    dirtyFlags2 |= extraFlags;
                }
                if ((dirtyFlags & 0x320000000L) != 0L) {
                    // Limit mode shows etLeverageInput and tvProfitUnit and hides etTriggerInput;
                    // market mode does the reverse.
                    profitLimitVisibility = profitLimitOrder ? View.VISIBLE : View.GONE;
                    profitMarketVisibility = profitLimitOrder ? View.GONE : View.VISIBLE;
                } else {
                    profitLimitVisibility = 0;
                    profitMarketVisibility = 0;
                }
            } else {
                profitLimitOrder = false;
                profitLimitVisibility = 0;
                profitMarketVisibility = 0;
            }
            long profitTipFlags = dirtyFlags & 0x340000000L;
            if (profitTipFlags != 0L) {
                ObservableBoolean profitTipVisibleField = viewModel != null ? viewModel.profitSummaryVisible : null;
                updateRegistration(30, profitTipVisibleField);
                boolean profitTipVisible = profitTipVisibleField != null ? profitTipVisibleField.get() : false;
                if (profitTipFlags != 0L) {
                    dirtyFlags2 |= profitTipVisible ? 2L : 1L;
                }
                // profitSummaryVisible false, or no holder, hides tvHint.
                profitTipVisibility = !profitTipVisible ? View.GONE : View.VISIBLE;
            } else {
                profitTipVisibility = 0;
            }
            long lossTipFlags = dirtyFlags & 0x380000000L;
            if (lossTipFlags != 0L) {
                ObservableBoolean lossTipVisibleField = viewModel != null ? viewModel.lossSummaryVisible : null;
                updateRegistration(31, lossTipVisibleField);
                boolean lossTipVisible = lossTipVisibleField != null ? lossTipVisibleField.get() : false;
                if (lossTipFlags != 0L) {
                    dirtyFlags2 |= lossTipVisible ? 128L : 64L;
                }
                // lossSummaryVisible controls tvMarkPrice the same way.
                lossTipVisibility = lossTipVisible ? View.VISIBLE : View.GONE;
            } else {
                lossTipVisibility = 0;
            }
        } else {
            // None of bits 0 to 33 was set, so every local takes a neutral value and, since no
            // write mask can match, no view is touched by this pass.
            clearLossTriggerCommand = null;
            lossModeValue = null;
            lossLimitPrice = null;
            lossMarketPrice = null;
            clearProfitTriggerCommand = null;
            profitTriggerHint = null;
            lossMarketVisibility = 0;
            closeCommand = null;
            lossModeValueVisibility = 0;
            lossTriggerHint = null;
            lossModeLayoutVisibility = 0;
            lossLimitVisibility = 0;
            limitPriceField = null;
            secondInfoValue = null;
            firstTabBackground = null;
            priceType3Icon = null;
            priceUnitText = null;
            profitLimitPrice = null;
            clearProfitTriggerVisibility = 0;
            profitTriggerPrice = null;
            profitModeLayoutVisibility = 0;
            profitModeValueVisibility = 0;
            profitModeValue = null;
            clearLossTriggerVisibility = 0;
            lossTriggerPrice = null;
            profitModeCommand = null;
            firstTabSelected = false;
            profitOrderTypeCommand = null;
            profitPriceTypeCommand = null;
            secondInfoLabel = null;
            firstTabCommand = null;
            firstTabText = null;
            priceType1Command = null;
            priceType2Text = null;
            priceType3Text = null;
            popupContentCommand = null;
            dismissPriceTypeCommand = null;
            limitPriceText = null;
            lossLimitOrder = false;
            profitLimitOrder = false;
            lossTitle = null;
            firstInfoValue = null;
            thirdInfoValue = null;
            lossPriceTypeText = null;
            profitTitle = null;
            profitTipText = null;
            profitModeText = null;
            lossModeText = null;
            profitLimitVisibility = 0;
            profitMarketVisibility = 0;
            advancedVisibility = 0;
            priceTypeSelectableVisibility = 0;
            priceTypePopupVisibility = 0;
            priceType3Selected = false;
            priceType2Background = null;
            priceType2Selected = false;
            priceType1Selected = false;
            secondTabBackground = null;
            lossTipText = null;
            lossTipVisibility = 0;
            profitTipVisibility = 0;
            profitMarketPrice = null;
            profitPriceTypeText = null;
            priceType1Icon = null;
            secondTabCommand = null;
            cancelText = null;
            priceType2Command = null;
            lossPriceTypeCommand = null;
            confirmText = null;
            priceType3Command = null;
            secondTabText = null;
            firstInfoLabel = null;
            priceType1Text = null;
            lossModeCommand = null;
            confirmCommand = null;
            inputText = null;
            lossOrderTypeCommand = null;
            priceType2Icon = null;
            priceType1Background = null;
            priceType3Background = null;
        }
        // the order type labels need the limit text once either side switched to a limit order
        if ((dirtyFlags & 0x202000000000L) != 0L) {
            // Bit 45 comes from stopLossEnabled true and bit 37 from takeProfitEnabled true. The
            // hint is fetched here because the limitPriceHint block may not have run, for example
            // when only stopLossEnabled changed, which would otherwise leave limitPriceText null.
            if (viewModel != null) {
                limitPriceField = viewModel.limitPriceHint;
            }
            // Re-registering slot 3 keeps its listener on the current holder; with no view model
            // limitPriceField is null at this point, so the slot's listener is dropped.
            updateRegistration(3, limitPriceField);
            if (limitPriceField != null) {
                limitPriceText = limitPriceField.get();
            }
        }
        String marketPriceText;
        // Bits 44 and 36 mean a side is in market mode, so marketOrderText, a plain String, is
        // fetched for its label; with no view model the label text is null.
        if ((dirtyFlags & 0x101000000000L) != 0L && viewModel != null) {
            marketPriceText = viewModel.marketOrderText;
        } else {
            marketPriceText = null;
        }
        int selectedTextColor;
        // primaryTextColor and secondaryTextColor are plain ints read only when the tab block
        // asked for them; 0 is the fallback, which as an ARGB colour is fully transparent.
        if ((dirtyFlags2 & 0x81000L) != 0L && viewModel != null) {
            selectedTextColor = viewModel.primaryTextColor;
        } else {
            selectedTextColor = 0;
        }
        int normalTextColor;
        if ((dirtyFlags2 & 0x42000L) != 0L && viewModel != null) {
            normalTextColor = viewModel.secondaryTextColor;
        } else {
            normalTextColor = 0;
        }
        long profitOrderTypeFlags = dirtyFlags & 0x320000008L;
        String profitOrderTypeText;
        if (profitOrderTypeFlags != 0L) {
            // Example: takeProfitEnabled true gives tvBuyLabel limitPriceHint's text, false gives
            // marketOrderText.
            profitOrderTypeText = profitLimitOrder ? limitPriceText : marketPriceText;
        } else {
            profitOrderTypeText = null;
        }
        long lossOrderTypeFlags = dirtyFlags & 0x300040008L;
        String lossOrderTypeText;
        if (lossOrderTypeFlags != 0L) {
            // tvUnit follows stopLossEnabled the same way, using the mask saved with its boolean.
            lossOrderTypeText = lossLimitOrder ? limitPriceText : marketPriceText;
        } else {
            lossOrderTypeText = null;
        }
        long tabFlags = dirtyFlags & 0x304000000L;
        int firstTabTextColor;
        int secondTabTextColor;
        if (tabFlags != 0L) {
            // The selected tab takes primaryTextColor and the other secondaryTextColor; for
            // example isLong false gives tvSecondTab the primary colour.
            firstTabTextColor = firstTabSelected ? selectedTextColor : normalTextColor;
            secondTabTextColor = firstTabSelected ? normalTextColor : selectedTextColor;
        } else {
            firstTabTextColor = 0;
            secondTabTextColor = 0;
        }
        // View writes start here; each checks the mask of the value it uses, so a pass caused by
        // one field touches only that field's views.
        if ((dirtyFlags & 0x300000020L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(etPriceInput, lossModeValue);
        }
        if ((dirtyFlags & 0x300800000L) != 0L) {
            etPriceInput.setVisibility(lossModeValueVisibility);
            llLossMode.setVisibility(lossModeLayoutVisibility);
        }
        // Watchers are attached only on a full rebind, never for a view-model swap, and
        // setTextWatcher replaces an earlier watcher instead of adding another. They are attached
        // before the text writes below, so writes that change text also run the listeners.
        if ((dirtyFlags & 0x200000000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etPriceInput, null, null, null, mPriceListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etAmountInput, null, null, null, mLimitListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etStopPriceInput, null, null, null, mQuantityListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etStopAmountInput, null, null, null, mStopPriceListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etTakeProfitInput, null, null, null, mAmountListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etStopLossInput, null, null, null, mTriggerListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etLeverageInput, null, null, null, mMarginListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etTriggerInput, null, null, null, mLeverageListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(tvTabLeft, null, null, null, mNoteListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(tvMargin, null, null, null, mTagListener);
        }
        // Both amount inputs use limitPriceHint as their hint.
        if ((dirtyFlags & 0x300000008L) != 0L) {
            etAmountInput.setHint(limitPriceText);
            etLeverageInput.setHint(limitPriceText);
        }
        if ((0x300000010L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(etAmountInput, lossLimitPrice);
        }
        // etAmountInput and etStopPriceInput are never both shown after this write, because their
        // visibilities come from the same boolean as opposites.
        if ((dirtyFlags & 0x300040000L) != 0L) {
            etAmountInput.setVisibility(lossLimitVisibility);
            etStopPriceInput.setVisibility(lossMarketVisibility);
            tvLossUnit.setVisibility(lossLimitVisibility);
        }
        if ((0x300100000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(etStopPriceInput, lossMarketPrice);
        }
        // Everything in this block comes from plain view-model members, so it is written only on a
        // view-model change or a full rebind.
        if ((dirtyFlags & 0x300000000L) != 0L) {
            etStopAmountInput.setHint(lossTriggerHint);
            etStopLossInput.setHint(profitTriggerHint);
            // ivArrow and tvCancel share toggleExpandedCommand, and rlPriceTypePopup and tvTitle
            // share closePickerCommand; llPriceTypeOptions gets noopCommand.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(ivArrow, closeCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(ivClearProfitTrigger, clearProfitTriggerCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(ivClearLossTrigger, clearLossTriggerCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(rlPriceTypePopup, dismissPriceTypeCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(llPriceTypeOptions, popupContentCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvPriceType3, priceType3Text);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(tvPriceType3, priceType3Command, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvPriceType2, priceType2Text);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(tvPriceType2, priceType2Command, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvPriceType1, priceType1Text);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(tvPriceType1, priceType1Command, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvFirstTab, firstTabText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(tvFirstTab, firstTabCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvSecondTab, secondTabText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(tvSecondTab, secondTabCommand, false);
            // tvTitle and tvCancel both show cancelLabel.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvTitle, cancelText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(tvTitle, dismissPriceTypeCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvCancel, cancelText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(tvCancel, closeCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvConfirm, confirmText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(tvConfirm, confirmCommand, false);
            // tvTabLeft and tvMargin both show extraText; because their watchers are already
            // attached, a change of text here makes mNoteListener and mTagListener store that same
            // text back into extraText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvTabLeft, inputText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvTabRight, secondInfoLabel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(tvUnit, lossOrderTypeCommand, false);
            // tvMaxBuy shows limitPriceOption, the same text as tvPriceType2.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvMaxBuy, priceType2Text);
            // safeUnbox turns Boolean.TRUE into true for the third onClickCommand argument, which
            // only tvLiq, tvCost, tvPosition and tvOrderType receive as true; every other click
            // binding here passes false.
            Boolean trueValue = Boolean.TRUE;
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(tvLiq, profitPriceTypeCommand, safeUnbox(trueValue));
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(tvCost, lossPriceTypeCommand, safeUnbox(trueValue));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvMargin, inputText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(tvBuyLabel, profitOrderTypeCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvSellLabel, firstInfoLabel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(tvPosition, profitModeCommand, safeUnbox(trueValue));
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(tvOrderType, lossModeCommand, safeUnbox(trueValue));
        }
        // The trigger price and its clear icon change together, since both come from the same read
        // of stopLossPrice.
        if ((0x300000080L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(etStopAmountInput, lossTriggerPrice);
            ivClearLossTrigger.setVisibility(clearLossTriggerVisibility);
        }
        if ((0x310000000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(etTakeProfitInput, profitModeValue);
        }
        if ((dirtyFlags & 0x300200000L) != 0L) {
            etTakeProfitInput.setVisibility(profitModeValueVisibility);
            llProfitMode.setVisibility(profitModeLayoutVisibility);
        }
        if ((0x300000400L & dirtyFlags) != 0L) {
            // Same pairing on the take-profit side: etStopLossInput's text and
            // ivClearProfitTrigger's visibility both come from takeProfitPrice.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(etStopLossInput, profitTriggerPrice);
            ivClearProfitTrigger.setVisibility(clearProfitTriggerVisibility);
        }
        if ((0x300000200L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(etLeverageInput, profitLimitPrice);
        }
        // Same opposite pair on the take-profit side: etLeverageInput with tvProfitUnit against
        // etTriggerInput.
        if ((dirtyFlags & 0x320000000L) != 0L) {
            etLeverageInput.setVisibility(profitLimitVisibility);
            etTriggerInput.setVisibility(profitMarketVisibility);
            tvProfitUnit.setVisibility(profitLimitVisibility);
        }
        if ((0x300400000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(etTriggerInput, profitMarketPrice);
        }
        if ((0x300010000L & dirtyFlags) != 0L) {
            llSellArea.setVisibility(advancedVisibility);
            llTabs.setVisibility(advancedVisibility);
        }
        if ((0x300002000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvProfitUnit, priceUnitText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvLossUnit, priceUnitText);
        }
        // tvLiq and tvCost hide with the dividers, so their picker commands cannot be tapped while
        // tpSlEnabledFlag is false.
        if ((0x302000000L & dirtyFlags) != 0L) {
            profitPriceTypeDivider.setVisibility(priceTypeSelectableVisibility);
            lossPriceTypeDivider.setVisibility(priceTypeSelectableVisibility);
            tvLiq.setVisibility(priceTypeSelectableVisibility);
            tvCost.setVisibility(priceTypeSelectableVisibility);
        }
        if ((dirtyFlags & 0x300000002L) != 0L) {
            rlPriceTypePopup.setVisibility(priceTypePopupVisibility);
        }
        // The bold text comes from the app's TextViewBinding.setBoldText adapter and follows the
        // same selection as the background and icon.
        if ((dirtyFlags & 0x300000004L) != 0L) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(tvPriceType3, priceType3Background);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(tvPriceType3, priceType3Icon);
            app.binding.TextViewBinding.setBoldText(tvPriceType3, priceType3Selected);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(tvPriceType2, priceType2Background);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(tvPriceType2, priceType2Icon);
            app.binding.TextViewBinding.setBoldText(tvPriceType2, priceType2Selected);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(tvPriceType1, priceType1Background);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(tvPriceType1, priceType1Icon);
            app.binding.TextViewBinding.setBoldText(tvPriceType1, priceType1Selected);
        }
        // Background and text colour are written together, so a tab never keeps an old background
        // with a new colour.
        if (tabFlags != 0L) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(tvFirstTab, firstTabBackground);
            tvFirstTab.setTextColor(firstTabTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(tvSecondTab, secondTabBackground);
            tvSecondTab.setTextColor(secondTabTextColor);
        }
        if ((dirtyFlags & 0x300000001L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvAvailable, secondInfoValue);
        }
        if ((0x301000000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvPrice, lossTitle);
        }
        if ((0x300020000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvMarkPrice, lossTipText);
        }
        // tvMarkPrice's text and visibility use separate masks, so a lossSummary change alone
        // keeps the current visibility.
        if ((0x380000000L & dirtyFlags) != 0L) {
            tvMarkPrice.setVisibility(lossTipVisibility);
        }
        // This mask includes bit 3, so a limitPriceHint change alone also relabels tvUnit.
        if (lossOrderTypeFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvUnit, lossOrderTypeText);
        }
        if ((0x300000040L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvFee, firstInfoValue);
        }
        if ((0x300000800L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvMaxSell, thirdInfoValue);
        }
        if ((0x300000100L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvLiq, profitPriceTypeText);
        }
        if ((0x300001000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvCost, lossPriceTypeText);
        }
        if ((0x308000000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvLeverage, profitTitle);
        }
        if ((0x300080000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvHint, profitTipText);
        }
        if ((0x340000000L & dirtyFlags) != 0L) {
            tvHint.setVisibility(profitTipVisibility);
        }
        // tvBuyLabel follows takeProfitEnabled, limitPriceHint and marketOrderText the same way.
        if (profitOrderTypeFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvBuyLabel, profitOrderTypeText);
        }
        // tvPosition and tvOrderType, relabelled here, carry toggleProfitSectionCommand and
        // toggleLossSectionCommand from the full-rebind block.
        if ((0x300008000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvPosition, profitModeText);
        }
        if ((dirtyFlags & 0x300004000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvOrderType, lossModeText);
        }
    }
}
