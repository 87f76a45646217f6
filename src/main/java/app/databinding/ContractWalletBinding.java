/*
 * Binds a wallet layout of thirty views to a DrvTransactionViewModel: it copies ten observable
 * fields and five plain label fields into text views and colours the unrealized-profit value. Each
 * source of change sets a bit in mDirtyFlags. Bits 0x1 to 0x200 belong to the ten observables by
 * local field id, 0x400 is set by setViewModel and 0x800 by invalidateAll. onFieldChange,
 * setViewModel and invalidateAll only mark bits and ask for a rebind. executeBindings later takes
 * the bits, re-reads only the matching fields, re-registers their listeners and writes only the
 * affected views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * The view fields written here, such as rootLayout and bestBidTxt, and mViewModel are inherited
 * from DataBindingBase and filled by the long super call in the private constructor.
 */
public class ContractWalletBinding extends DataBindingBase {

    /**
     * No included layouts, so mapBindings finds no nested bindings in this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 18 to 29 of the bound-view array; slots 0 to 17 are the views whose
     * tags the constructor clears, and only those are written by executeBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Pending-change bits; 0x1000 and 0x2000 are only ever set on the local copy in
     * executeBindings. Every access after construction holds the lock on this.
     */
    private long mDirtyFlags;

    /**
     * mapBindings walks root and fills a 30-slot array of views, which the private constructor
     * then hands to the superclass.
     */
    public ContractWalletBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    /**
     * The 10 passed up is the number of observable ids, 0 to 9, used by onFieldChange and
     * updateRegistration. Each array slot is cast and passed in the order the superclass expects,
     * so a layout change must keep slot numbers and parameter order aligned.
     */
    private ContractWalletBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindingComponent_) {
        super(bindingComponent, root, 10
                , (ImageView) bindingComponent_[23], (ImageView) bindingComponent_[18], (ImageView) bindingComponent_[20], (ImageView) bindingComponent_[29], (ImageView) bindingComponent_[27], (LinearLayout) bindingComponent_[22], (LinearLayout) bindingComponent_[24], (LinearLayout) bindingComponent_[25], (LinearLayout) bindingComponent_[28], (LinearLayout) bindingComponent_[26], (LinearLayout) bindingComponent_[21], (LinearLayout) bindingComponent_[19], (LinearLayout) bindingComponent_[0], (TextView) bindingComponent_[3], (TextView) bindingComponent_[5], (TextView) bindingComponent_[4], (TextView) bindingComponent_[6], (TextView) bindingComponent_[2], (TextView) bindingComponent_[1], (TextView) bindingComponent_[7], (TextView) bindingComponent_[9], (TextView) bindingComponent_[8], (TextView) bindingComponent_[10], (TextView) bindingComponent_[12], (TextView) bindingComponent_[11], (TextView) bindingComponent_[16], (TextView) bindingComponent_[17], (TextView) bindingComponent_[13], (TextView) bindingComponent_[15], (TextView) bindingComponent_[14]);
        // -1L marks every bit dirty; invalidateAll at the end overwrites it with 0x800.
        this.mDirtyFlags = -1L;
        // Clears the binding tags that mapBindings used to locate these views.
        this.rootLayout.setTag(null);
        this.bestBidTxt.setTag(null);
        this.clearCurrencyName1.setTag(null);
        this.clearCurrencyName2.setTag(null);
        this.equityDisplay.setTag(null);
        this.equityValue.setTag(null);
        this.h5.setTag(null);
        this.h6.setTag(null);
        this.h7.setTag(null);
        this.marginRate.setTag(null);
        this.pnlTitle2.setTag(null);
        this.pnlValue.setTag(null);
        this.t2.setTag(null);
        this.t5.setTag(null);
        this.valueAskprice.setTag(null);
        this.valueBidprice.setTag(null);
        this.valueIndexprice.setTag(null);
        this.valueLastprice.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first full pass of executeBindings.
        invalidateAll();
    }

    static {
        // Filled once when the class loads, before any constructor passes it to mapBindings; these
        // id views are only handed to the superclass and never written here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 18);
        sViewsWithIds.put(R.id.layout_wallet_header, 19);
        sViewsWithIds.put(R.id.iv_logo, 20);
        sViewsWithIds.put(R.id.layout_wallet_content, 21);
        sViewsWithIds.put(R.id.layout_account_equity, 22);
        sViewsWithIds.put(R.id.iv_account_ques, 23);
        sViewsWithIds.put(R.id.layout_free_margin, 24);
        sViewsWithIds.put(R.id.layout_frozen_margin, 25);
        sViewsWithIds.put(R.id.layout_unrealized_pnl, 26);
        sViewsWithIds.put(R.id.iv_unrealized_pnl_ques, 27);
        sViewsWithIds.put(R.id.layout_margin_rate, 28);
        sViewsWithIds.put(R.id.iv_margin_ques, 29);
    }

    /**
     * Called for a registered observable that changed; localFieldId is the id given to
     * updateRegistration in executeBindings. Each cast depends on that pairing, e.g. id 3 is
     * registered with an ObservableBoolean. An unknown id returns false, so no rebind is
     * requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPnlAmountText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelMarginRatioText((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelAvailableText2((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelPnlNegative((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelCurrencyRateText((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelClearCurrencyLabel((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelEquityAmountText((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelFrozenAmountText((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeViewModelEquityDisplay((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeViewModelClearCurrencyName((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, sent for a change of the whole value, marks bit 0x1 and returns true; any
     * other id is ignored. Bit 0x1 drives the text of valueLastprice through mask 0xc01.
     */
    private boolean onChangeViewModelPnlAmountText(ObservableField<String> ViewModelPnlAmountText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 drives valueAskprice through mask 0xc02.
     */
    private boolean onChangeViewModelMarginRatioText(ObservableField<String> ViewModelMarginRatioText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 drives marginRate through mask 0xc04.
     */
    private boolean onChangeViewModelAvailableText2(ObservableField<String> ViewModelAvailableText2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 drives the colour of valueLastprice through mask 0xc08, not its text.
     */
    private boolean onChangeViewModelPnlNegative(ObservableBoolean ViewModelPnlNegative, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 drives equityValue through mask 0xc10.
     */
    private boolean onChangeViewModelCurrencyRateText(ObservableField<String> ViewModelCurrencyRateText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 drives h5 through mask 0xc20.
     */
    private boolean onChangeViewModelClearCurrencyLabel(ObservableField<String> ViewModelClearCurrencyLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 drives equityDisplay through mask 0xc40.
     */
    private boolean onChangeViewModelEquityAmountText(ObservableField<String> ViewModelEquityAmountText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 drives t2 through mask 0xc80.
     */
    private boolean onChangeViewModelFrozenAmountText(ObservableField<String> ViewModelFrozenAmountText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 drives clearCurrencyName2 through mask 0xd00.
     */
    private boolean onChangeViewModelEquityDisplay(ObservableField<String> ViewModelEquityDisplay, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 drives four text views at once through mask 0xe00.
     */
    private boolean onChangeViewModelClearCurrencyName(ObservableField<String> ViewModelClearCurrencyName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs a binding pass: every read happens first and every view write after, each gated by the
     * same mask, so a change to one field rewrites only its own views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a change that arrives during the pass sets
        // a fresh bit and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // These defaults are what views receive when the view model or a field is null: null text
        // and colour 0.
        int viewModelNegativeColor = 0;
        int viewModelPositiveColor = 0;
        java.lang.String viewModelPnlAmountTextGet = null;
        ObservableBoolean viewModelPnlNegative = null;
        boolean viewModelPnlNegativeGet = false;
        java.lang.String viewModelCurrencyRateTextGet = null;
        java.lang.String viewModelClearCurrencyNameGet = null;
        java.lang.String viewModelMarginRatioTextGet = null;
        java.lang.String viewModelClearCurrencyLabelGet = null;
        java.lang.String viewModelAvailableText2Get = null;
        java.lang.String viewModelEquityAmountTextGet = null;
        java.lang.String viewModelFrozenAmountTextGet = null;
        ObservableField<java.lang.String> viewModelPnlAmountText = null;
        ObservableField<java.lang.String> viewModelMarginRatioText = null;
        ObservableField<java.lang.String> viewModelAvailableText2 = null;
        ObservableField<java.lang.String> viewModelCurrencyRateText = null;
        ObservableField<java.lang.String> viewModelClearCurrencyLabel = null;
        ObservableField<java.lang.String> viewModelEquityAmountText = null;
        ObservableField<java.lang.String> viewModelFrozenAmountText = null;
        // Every read below uses this one reference, so the whole pass sees a single view model.
        DrvTransactionViewModel viewModel = mViewModel;
        java.lang.String viewModelBidPriceLabel = null;
        java.lang.String viewModelEquityDisplayGet = null;
        ObservableField<java.lang.String> viewModelEquityDisplay = null;
        java.lang.String viewModelPositionSideLabel = null;
        java.lang.String viewModelLastPriceLabel = null;
        ObservableField<java.lang.String> viewModelClearCurrencyName = null;
        java.lang.String viewModelIndexPriceLabel = null;
        java.lang.String viewModelMarkPriceLabel = null;

        // 0xfff covers bits 0x1 to 0x800; without any of them the field reads are skipped.
        if ((dirtyFlags & 0xfffL) != 0) {

            // 0xc00 is the setViewModel bit plus the invalidateAll bit. The five label fields are
            // plain, not observable, so they are re-read only for a new view model or a full
            // invalidation.
            if ((dirtyFlags & 0xc00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.positionLabel
                        viewModelPositionSideLabel = viewModel.positionLabel;
                        // read viewModel.markPriceTypeText
                        viewModelMarkPriceLabel = viewModel.markPriceTypeText;
                        // read viewModel.lastPriceTypeText
                        viewModelLastPriceLabel = viewModel.lastPriceTypeText;
                        // read viewModel.indexPriceTypeText
                        viewModelIndexPriceLabel = viewModel.indexPriceTypeText;
                        // read viewModel.bestPriceLabel
                        viewModelBidPriceLabel = viewModel.bestPriceLabel;
                    }
            }
            // Each mask is the field's own bit plus 0xc00. After setViewModel, dirtyFlags is
            // 0x400, and 0x400 & 0xc01 is nonzero, so this observable is fetched from the new
            // model and re-registered.
            if ((dirtyFlags & 0xc01L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.unrealizedProfitText
                        viewModelPnlAmountText = viewModel.unrealizedProfitText;
                    }
                // Ties id 0 to this observable, or drops the old listener when it is null; the id
                // must match case 0 and its cast in onFieldChange.
                updateRegistration(0, viewModelPnlAmountText);

                // A null observable leaves the text null, which is then written to the view.
                if (viewModelPnlAmountText != null) {
                    // read viewModel.unrealizedProfitText.get()
                    viewModelPnlAmountTextGet = viewModelPnlAmountText.get();
                }
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.marginRatioText
                        viewModelMarginRatioText = viewModel.marginRatioText;
                    }
                updateRegistration(1, viewModelMarginRatioText);

                if (viewModelMarginRatioText != null) {
                    // read viewModel.marginRatioText.get()
                    viewModelMarginRatioTextGet = viewModelMarginRatioText.get();
                }
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.availableBalanceText
                        viewModelAvailableText2 = viewModel.availableBalanceText;
                    }
                updateRegistration(2, viewModelAvailableText2);

                if (viewModelAvailableText2 != null) {
                    // read viewModel.availableBalanceText.get()
                    viewModelAvailableText2Get = viewModelAvailableText2.get();
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.pnlNegative
                        viewModelPnlNegative = viewModel.pnlNegative;
                    }
                // Registered as id 3, the ObservableBoolean case in onFieldChange.
                updateRegistration(3, viewModelPnlNegative);

                    if (viewModelPnlNegative != null) {
                        // read viewModel.pnlNegative.get()
                        viewModelPnlNegativeGet = viewModelPnlNegative.get();
                    }

                    // mark which colour has to be read below
                    if(viewModelPnlNegativeGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.equityValuationText
                        viewModelCurrencyRateText = viewModel.equityValuationText;
                    }
                updateRegistration(4, viewModelCurrencyRateText);

                if (viewModelCurrencyRateText != null) {
                    // read viewModel.equityValuationText.get()
                    viewModelCurrencyRateTextGet = viewModelCurrencyRateText.get();
                }
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.clearCurrencyLabel
                        viewModelClearCurrencyLabel = viewModel.clearCurrencyLabel;
                    }
                updateRegistration(5, viewModelClearCurrencyLabel);

                if (viewModelClearCurrencyLabel != null) {
                    // read viewModel.clearCurrencyLabel.get()
                    viewModelClearCurrencyLabelGet = viewModelClearCurrencyLabel.get();
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.equityValueText
                        viewModelEquityAmountText = viewModel.equityValueText;
                    }
                updateRegistration(6, viewModelEquityAmountText);

                if (viewModelEquityAmountText != null) {
                    // read viewModel.equityValueText.get()
                    viewModelEquityAmountTextGet = viewModelEquityAmountText.get();
                }
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.frozenMarginText
                        viewModelFrozenAmountText = viewModel.frozenMarginText;
                    }
                updateRegistration(7, viewModelFrozenAmountText);

                if (viewModelFrozenAmountText != null) {
                    // read viewModel.frozenMarginText.get()
                    viewModelFrozenAmountTextGet = viewModelFrozenAmountText.get();
                }
            }
            if ((dirtyFlags & 0xd00L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.equityDisplay
                        viewModelEquityDisplay = viewModel.equityDisplay;
                    }
                updateRegistration(8, viewModelEquityDisplay);

                if (viewModelEquityDisplay != null) {
                    // read viewModel.equityDisplay.get()
                    viewModelEquityDisplayGet = viewModelEquityDisplay.get();
                }
            }
            // 0xe00 is bit 0x200 plus 0xc00; one value feeds four text views below.
            if ((dirtyFlags & 0xe00L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.clearCurrencyText
                        viewModelClearCurrencyName = viewModel.clearCurrencyText;
                    }
                updateRegistration(9, viewModelClearCurrencyName);

                if (viewModelClearCurrencyName != null) {
                    // read viewModel.clearCurrencyText.get()
                    viewModelClearCurrencyNameGet = viewModelClearCurrencyName.get();
                }
            }
        }

        // Colours are plain fields with no listener; changing downColor or upColor alone does not
        // trigger a pass.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (viewModel != null) {
                // read viewModel.downColor
                viewModelNegativeColor = viewModel.downColor;
            }
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            if (viewModel != null) {
                // read viewModel.upColor
                viewModelPositiveColor = viewModel.upColor;
            }
        }

        // Holds the chosen colour; it stays 0 unless mask 0xc08 matched. With no view model,
        // pnlNegative reads false and the colour stays 0.
        int h62ViewModelBestAskPriceRGBDefaultHighlightRH7ViewModelBestBidPriceRGBViewModelDefaultHighlightRBestBidPriceB = 0;
        if ((dirtyFlags & 0xc08L) != 0) {
            // read viewModel.pnlNegative ? viewModel.negativeColor : viewModel.positiveColor
            h62ViewModelBestAskPriceRGBDefaultHighlightRH7ViewModelBestBidPriceRGBViewModelDefaultHighlightRBestBidPriceB = viewModelPnlNegativeGet ? viewModelNegativeColor : viewModelPositiveColor;
        }

        // The five labels written from the plain fields read under the same 0xc00 mask.
        if ((dirtyFlags & 0xc00L) != 0) {
            TextViewBindingAdapter.setText(this.bestBidTxt, viewModelPositionSideLabel);
            TextViewBindingAdapter.setText(this.h6, viewModelBidPriceLabel);
            TextViewBindingAdapter.setText(this.pnlTitle2, viewModelLastPriceLabel);
            TextViewBindingAdapter.setText(this.t5, viewModelMarkPriceLabel);
            TextViewBindingAdapter.setText(this.valueBidprice, viewModelIndexPriceLabel);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            TextViewBindingAdapter.setText(this.clearCurrencyName1, viewModelClearCurrencyNameGet);
            TextViewBindingAdapter.setText(this.h7, viewModelClearCurrencyNameGet);
            TextViewBindingAdapter.setText(this.pnlValue, viewModelClearCurrencyNameGet);
            TextViewBindingAdapter.setText(this.valueIndexprice, viewModelClearCurrencyNameGet);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            TextViewBindingAdapter.setText(this.clearCurrencyName2, viewModelEquityDisplayGet);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            TextViewBindingAdapter.setText(this.equityDisplay, viewModelEquityAmountTextGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            TextViewBindingAdapter.setText(this.equityValue, viewModelCurrencyRateTextGet);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            TextViewBindingAdapter.setText(this.h5, viewModelClearCurrencyLabelGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            TextViewBindingAdapter.setText(this.marginRate, viewModelAvailableText2Get);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            TextViewBindingAdapter.setText(this.t2, viewModelFrozenAmountTextGet);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            TextViewBindingAdapter.setText(this.valueAskprice, viewModelMarginRatioTextGet);
        }
        // Only the text changes here; a change to bit 0x1 alone keeps the colour set by an earlier
        // pass.
        if ((dirtyFlags & 0xc01L) != 0) {
            TextViewBindingAdapter.setText(this.valueLastprice, viewModelPnlAmountTextGet);
        }
        // The colour is applied only when pnlNegative, the view model or invalidateAll triggered
        // the pass.
        if ((dirtyFlags & 0xc08L) != 0) {
            this.valueLastprice.setTextColor(h62ViewModelBestAskPriceRGBDefaultHighlightRH7ViewModelBestBidPriceRGBViewModelDefaultHighlightRBestBidPriceB);
        }
    }

    /**
     * Accepts null; the pass then skips every field read, unregisters all ten observables and
     * writes null text to the views.
     */
    public void setViewModel(@Nullable DrvTransactionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x400 is in every read mask, so every field is re-read from the new model.
            mDirtyFlags |= 0x400L;
        }
        // Announces the change under variable id 15, the same id setVariable accepts, then
        // schedules executeBindings.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Returns true while any bit is pending, including after construction until the first pass
     * runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: this drops the other pending bits. Nothing is missed,
            // because 0x800 is part of every read mask and of 0xfff.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Only id 15 is handled and routed to setViewModel; any other id returns false to report that
     * it was not taken. An object of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int localFieldId, Object object) {
        if (15 == localFieldId) {
            setViewModel((DrvTransactionViewModel) object);
            return true;
        }
        return false;
    }
}
