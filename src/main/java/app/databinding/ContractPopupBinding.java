/*
 * Binds a ContractOrderViewModel to a popup layout: twelve observable fields of the view model
 * each drive one bit of a dirty mask, and executeBindings turns the set bits into text, visibility
 * and color updates on the views. Changes arrive through onFieldChange, which routes by local
 * field id to a handler that sets that field's bit; setViewModel sets the view-model bit and
 * invalidateAll sets the full-rebind bit, and both ask the base class for a rebind.
 * executeBindings snapshots and clears the mask under the object lock, re-registers listeners for
 * dirty fields, derives flags for order status, buy mode and trade permission, then writes only
 * the views whose masks overlap the snapshot.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel;

/**
 * The view model and several views are inherited from ContractItemBinding3 as mViewModel,
 * mTvPrimary, mTvSecondary, mTvAlpha and mTvExtra1 to mTvExtra8; this class adds the root and
 * eight more text views.
 */
public class ContractPopupBinding extends ContractItemBinding3 {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // Bits 0-11 track the observed fields, 0x1000 the view model, 0x2000 a full rebind.
    private long dirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView markPriceText;
    @NonNull
    private final TextView hintText;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView amountText;
    @NonNull
    private final TextView valueText;
    @NonNull
    private final TextView feeText;
    @NonNull
    private final TextView leverageText;
    @NonNull
    private final TextView sideText;

    static {
        // No included layouts, so sIncludes stays null and mapBindings gets no include table.
        ViewDataBinding.IncludedLayouts includedLayouts = null;
        sIncludes = includedLayouts;
        // Maps three view ids to slots 20, 21 and 22 of the array mapBindings returns; the private
        // constructor casts those slots to ImageView, ConstraintLayout and CheckBox, so the two
        // must agree.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_close, 20);
        sViewsWithIds.put(R.id.cl_info, 21);
        sViewsWithIds.put(R.id.cb_next, 22);
    }

    /**
     * mapBindings walks the view tree once and returns a 23-slot array, indices 0 to 22, which the
     * private constructor unpacks.
     */
    public ContractPopupBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 23, sIncludes, sViewsWithIds));
    }

    /**
     * Every onChange handler counts only a change reported with fieldId 0 and returns false
     * otherwise, so the base class ignores it. This one sets 0x4 for local id 2, which
     * executeBindings registers as frozenBalance and writes to feeText.
     */
    private boolean onChangeAmount(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Sets 0x80 for local id 7, which executeBindings reads as the buyMode boolean that picks
     * valueText's background and text colors.
     */
    private boolean onChangeChecked(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Sets 0x20 for local id 5, which executeBindings registers as markPrice and writes to
     * markPriceText.
     */
    private boolean onChangeFee(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Sets 0x10 for local id 4, which executeBindings registers as positionSize and writes to
     * leverageText.
     */
    private boolean onChangeHint(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Sets 0x400 for local id 10, which executeBindings registers as baseCurrencyText and writes
     * to mTvExtra3.
     */
    private boolean onChangeLeverage(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1024;
        }
        return true;
    }

    /**
     * Sets 0x1 for local id 0, the orderStatus int, which controls the visibility of feeText and
     * mTvExtra6.
     */
    private boolean onChangeMode(ObservableInt observableInt, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Sets 0x100 for local id 8, which executeBindings registers as fundingRate and writes to
     * hintText.
     */
    private boolean onChangePrice(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Sets 0x800 for local id 11, which executeBindings registers as feeRate and writes to
     * priceText.
     */
    private boolean onChangeSide(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2048;
        }
        return true;
    }

    /**
     * Sets 0x8 for local id 3, which executeBindings registers as indexPrice and writes to
     * amountText.
     */
    private boolean onChangeSideText(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Sets 0x40 for local id 6, which executeBindings registers as liquidationPrice and writes to
     * sideText.
     */
    private boolean onChangeTitle(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Sets 0x2 for local id 1, which executeBindings registers as availableBalance and writes to
     * valueText.
     */
    private boolean onChangeValue(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Sets 0x200 for local id 9, the isAllowTrade boolean, which shows or hides hintText,
     * priceText, mTvExtra5 and mTvExtra8.
     */
    private boolean onChangeVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 512;
        }
        return true;
    }

    /**
     * The local field id is the slot number passed to updateRegistration in executeBindings, so
     * case numbers and registration numbers must stay in step, and each cast assumes the
     * observable type registered in that slot. Returning true tells the base class a rebind is
     * needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMode((ObservableInt) object, fieldId);
            case 1:
                return onChangeValue((ObservableField) object, fieldId);
            case 2:
                return onChangeAmount((ObservableField) object, fieldId);
            case 3:
                return onChangeSideText((ObservableField) object, fieldId);
            case 4:
                return onChangeHint((ObservableField) object, fieldId);
            case 5:
                return onChangeFee((ObservableField) object, fieldId);
            case 6:
                return onChangeTitle((ObservableField) object, fieldId);
            case 7:
                return onChangeChecked((ObservableBoolean) object, fieldId);
            case 8:
                return onChangePrice((ObservableField) object, fieldId);
            case 9:
                return onChangeVisible((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeLeverage((ObservableField) object, fieldId);
            case 11:
                return onChangeSide((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Accepts only variable id 15, the same id setViewModel announces; any other id returns false.
     * A non-null object of another type fails the cast with ClassCastException, while null passes
     * through and clears the view model.
     */
    @Override
    public boolean setVariable(int i, Object obj) {
        if (15 != i) {
            return false;
        }
        setViewModel((ContractOrderViewModel) obj);
        return true;
    }

    /**
     * Copies and zeroes the mask inside the lock, so a change that arrives while views are being
     * written sets a fresh bit for a later pass rather than being lost.
     */
    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once per pass. If it is null, every observable below is null, registrations are
        // dropped, texts become null, colors 0 and both visibilities GONE.
        ContractOrderViewModel viewModel = this.mViewModel;
        String baseCurrencyText;
        String fundingRate;
        String tpslTriggerLabel;
        String takeProfitLabel;
        String stopLossLabel;
        String tpslSaveLabel;
        String closeLabel;
        String tpPriceLabel;
        String priceLabel;
        int allowTradeVisibility;
        String slPriceLabel;
        me.goldze.mvvmhabit.binding.command.BindingCommand cancelButton;
        String cancelLabel;
        String indexPrice;
        String markPrice;
        String liquidationPrice;
        String availableBalance;
        boolean buyMode;
        String feeRate;
        int orderStatus;
        boolean statusTwo;
        String frozenBalance;
        String positionSize;
        String tpslTitleLabel;
        // 0x3fff covers field bits 0 to 11 plus the view-model bit 0x1000 and full-rebind bit
        // 0x2000; the derived bits above 0x3fff are only set inside this method.
        if ((0x3fffL & dirty) != 0L) {
            // Each field mask is the field's own bit ORed with 0x3000, so a field is re-read when
            // it changed, when the view model was replaced, or on a full rebind. Example:
            // setViewModel alone leaves dirty = 0x1000, which matches every mask and refreshes all
            // views.
            long orderStatusDirty = dirty & 0x3001L;
            if (orderStatusDirty != 0L) {
                ObservableInt orderStatusField = viewModel != null ? viewModel.orderStatus : null;
                // updateRegistration keeps the listener for slot 0 attached to the current view
                // model's field, moving it to the new object after setViewModel and dropping it
                // when the field is null.
                updateRegistration(0, orderStatusField);
                orderStatus = orderStatusField != null ? orderStatusField.get() : 0;
                statusTwo = orderStatus == 2;
                if (orderStatusDirty != 0L) {
                    // Status 2 sets derived bit 0x200000 and any other status sets 0x100000; only
                    // the latter lets status 3 be tested further down.
                    if (statusTwo) {
                        dirty |= 0x200000L;
                    } else {
                        dirty |= 0x100000L;
                    }
                }
            } else {
                // These defaults never reach a view, because every view write below checks the
                // same mask that guarded the read.
                orderStatus = 0;
                statusTwo = false;
            }
            if ((dirty & 0x3002L) != 0L) {
                ObservableField<String> availableBalanceField = viewModel != null ? viewModel.availableBalance : null;
                updateRegistration(1, availableBalanceField);
                availableBalance = availableBalanceField != null ? availableBalanceField.get() : null;
            } else {
                availableBalance = null;
            }
            // These labels and the cancel command are plain fields, not observables, so they are
            // read only on a view-model change or full rebind; later changes to them do not reach
            // the views until one of those happens.
            if ((dirty & 0x3000L) != 0L && viewModel != null) {
                takeProfitLabel = viewModel.takeProfitLabel;
                stopLossLabel = viewModel.stopLossLabel;
                closeLabel = viewModel.closeLabel;
                tpPriceLabel = viewModel.tpPriceLabel;
                tpslTriggerLabel = viewModel.tpslTriggerLabel;
                priceLabel = viewModel.priceLabel;
                tpslSaveLabel = viewModel.tpslSaveLabel;
                slPriceLabel = viewModel.slPriceLabel;
                tpslTitleLabel = viewModel.tpslTitleLabel;
                cancelButton = viewModel.cancelButton;
                cancelLabel = viewModel.cancelLabel;
            } else {
                cancelLabel = null;
                tpslTitleLabel = null;
                tpslTriggerLabel = null;
                takeProfitLabel = null;
                stopLossLabel = null;
                tpslSaveLabel = null;
                closeLabel = null;
                tpPriceLabel = null;
                priceLabel = null;
                slPriceLabel = null;
                cancelButton = null;
            }
            if ((dirty & 0x3004L) != 0L) {
                ObservableField<String> frozenBalanceField = viewModel != null ? viewModel.frozenBalance : null;
                updateRegistration(2, frozenBalanceField);
                frozenBalance = frozenBalanceField != null ? frozenBalanceField.get() : null;
            } else {
                frozenBalance = null;
            }
            if ((dirty & 0x3008L) != 0L) {
                ObservableField<String> indexPriceField = viewModel != null ? viewModel.indexPrice : null;
                updateRegistration(3, indexPriceField);
                indexPrice = indexPriceField != null ? indexPriceField.get() : null;
            } else {
                indexPrice = null;
            }
            if ((dirty & 0x3010L) != 0L) {
                ObservableField<String> positionSizeField = viewModel != null ? viewModel.positionSize : null;
                updateRegistration(4, positionSizeField);
                positionSize = positionSizeField != null ? positionSizeField.get() : null;
            } else {
                positionSize = null;
            }
            if ((dirty & 0x3020L) != 0L) {
                ObservableField<String> markPriceField = viewModel != null ? viewModel.markPrice : null;
                updateRegistration(5, markPriceField);
                markPrice = markPriceField != null ? markPriceField.get() : null;
            } else {
                markPrice = null;
            }
            if ((dirty & 0x3040L) != 0L) {
                ObservableField<String> liquidationPriceField = viewModel != null ? viewModel.liquidationPrice : null;
                updateRegistration(6, liquidationPriceField);
                liquidationPrice = liquidationPriceField != null ? liquidationPriceField.get() : null;
            } else {
                liquidationPrice = null;
            }
            long buyModeDirty = dirty & 0x3080L;
            if (buyModeDirty != 0L) {
                ObservableBoolean buyModeField = viewModel != null ? viewModel.buyMode : null;
                updateRegistration(7, buyModeField);
                buyMode = buyModeField != null ? buyModeField.get() : false;
                if (buyModeDirty != 0L) {
                    // buyMode true sets 0x80000 and 0x800000, selecting neutralColorRes and
                    // upColorRes below; false sets 0x40000 and 0x400000, selecting priceColorRes
                    // and downColorRes, so only the matching pair is read from the view model.
                    if (buyMode) {
                        dirty = dirty | 0x80000L | 0x800000L;
                    } else {
                        dirty = dirty | 0x40000L | 0x400000L;
                    }
                }
            } else {
                buyMode = false;
            }
            if ((dirty & 0x3100L) != 0L) {
                ObservableField<String> fundingRateField = viewModel != null ? viewModel.fundingRate : null;
                updateRegistration(8, fundingRateField);
                fundingRate = fundingRateField != null ? fundingRateField.get() : null;
            } else {
                fundingRate = null;
            }
            long allowTradeDirty = dirty & 0x3200L;
            if (allowTradeDirty != 0L) {
                ObservableBoolean allowTradeField = viewModel != null ? viewModel.isAllowTrade : null;
                updateRegistration(9, allowTradeField);
                boolean allowTrade = allowTradeField != null ? allowTradeField.get() : false;
                if (allowTradeDirty != 0L) {
                    dirty |= allowTrade ? 0x20000L : 0x10000L;
                }
                // Allowed trading shows the four bound views; otherwise they are GONE and take no
                // layout space.
                allowTradeVisibility = allowTrade ? View.VISIBLE : View.GONE;
            } else {
                // 0 equals View.VISIBLE, but it is never applied, since the visibility write below
                // is skipped when the 0x3200 bits are clear.
                allowTradeVisibility = 0;
            }
            if ((dirty & 0x3400L) != 0L) {
                ObservableField<String> baseCurrencyField = viewModel != null ? viewModel.baseCurrencyText : null;
                updateRegistration(10, baseCurrencyField);
                baseCurrencyText = baseCurrencyField != null ? baseCurrencyField.get() : null;
            } else {
                baseCurrencyText = null;
            }
            if ((dirty & 0x3800L) != 0L) {
                ObservableField<String> feeRateField = viewModel != null ? viewModel.feeRate : null;
                updateRegistration(11, feeRateField);
                feeRate = feeRateField != null ? feeRateField.get() : null;
            } else {
                feeRate = null;
            }
        } else {
            // Nothing relevant is dirty; these defaults exist for definite assignment, as every
            // later write is guarded by a mask that cannot match.
            buyMode = false;
            allowTradeVisibility = 0;
            fundingRate = null;
            markPrice = null;
            feeRate = null;
            availableBalance = null;
            indexPrice = null;
            frozenBalance = null;
            positionSize = null;
            liquidationPrice = null;
            tpslTitleLabel = null;
            orderStatus = 0;
            cancelLabel = null;
            statusTwo = false;
            cancelButton = null;
            tpslSaveLabel = null;
            closeLabel = null;
            tpPriceLabel = null;
            slPriceLabel = null;
            takeProfitLabel = null;
            priceLabel = null;
            stopLossLabel = null;
            tpslTriggerLabel = null;
            baseCurrencyText = null;
        }
        // Each color is read only when its derived bit was set above and the view model is
        // present, else 0. Example: buyMode false with a view model sets 0x40000 and 0x400000, so
        // sellBackgroundColor = priceColorRes, sellTextColor = downColorRes, and the buy pair
        // stays 0.
        int sellBackgroundColor = (dirty & 0x40000L) != 0L && viewModel != null ? viewModel.priceColorRes : 0;
        int sellTextColor = (dirty & 0x400000L) != 0L && viewModel != null ? viewModel.downColorRes : 0;
        int buyTextColor = (dirty & 0x800000L) != 0L && viewModel != null ? viewModel.upColorRes : 0;
        // True only for order status 3: 0x100000 is set just when status is not 2, so together
        // with statusTwo this covers statuses 2 and 3.
        boolean statusThree = (dirty & 0x100000L) != 0L && orderStatus == 3;
        int buyBackgroundColor = (dirty & 0x80000L) != 0L && viewModel != null ? viewModel.neutralColorRes : 0;
        int backgroundColor;
        int textColor;
        // Chooses the pair matching buyMode; a null view model yields 0 for both.
        if ((dirty & 0x3080L) != 0L) {
            backgroundColor = buyMode ? buyBackgroundColor : sellBackgroundColor;
            textColor = buyMode ? buyTextColor : sellTextColor;
        } else {
            backgroundColor = 0;
            textColor = 0;
        }
        long orderStatusDirty = dirty & 0x3001L;
        int statusVisibility;
        if (orderStatusDirty != 0L) {
            // Example: status 2 gives VISIBLE through statusTwo, status 3 gives VISIBLE through
            // statusThree, and status 0 or 1 gives GONE.
            boolean showStatus = statusTwo || statusThree;
            if (orderStatusDirty != 0L) {
                dirty |= showStatus ? 0x8000L : 0x4000L;
            }
            statusVisibility = showStatus ? View.VISIBLE : View.GONE;
        } else {
            statusVisibility = 0;
        }
        // Every view write uses the same mask as the read that produced its value, so the null or
        // 0 defaults never overwrite a view whose source did not change.
        if ((0x3020L & dirty) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.markPriceText, markPrice);
        }
        if ((0x3100L & dirty) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, fundingRate);
        }
        // hintText, priceText, mTvExtra5 and mTvExtra8 share the same trade visibility.
        if ((0x3200L & dirty) != 0L) {
            this.hintText.setVisibility(allowTradeVisibility);
            this.priceText.setVisibility(allowTradeVisibility);
            this.mTvExtra5.setVisibility(allowTradeVisibility);
            this.mTvExtra8.setVisibility(allowTradeVisibility);
        }
        if ((0x3800L & dirty) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, feeRate);
        }
        if ((0x3008L & dirty) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, indexPrice);
        }
        if ((dirty & 0x3080L) != 0L) {
            // convertColorToDrawable wraps the int in a ColorDrawable; a color of 0 gives a fully
            // transparent background, and setTextColor(0) makes the text transparent too.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.valueText, androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
            this.valueText.setTextColor(textColor);
        }
        // valueText takes its text from availableBalance under bit 0x2 and its colors from buyMode
        // under 0x80, so each part updates independently.
        if ((dirty & 0x3002L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, availableBalance);
        }
        if ((dirty & 0x3004L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.feeText, frozenBalance);
        }
        // feeText and mTvExtra6 share the status visibility computed above.
        if ((dirty & 0x3001L) != 0L) {
            this.feeText.setVisibility(statusVisibility);
            this.mTvExtra6.setVisibility(statusVisibility);
        }
        if ((0x3010L & dirty) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leverageText, positionSize);
        }
        if ((0x3040L & dirty) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sideText, liquidationPrice);
        }
        // All label texts and the cancel click command are refreshed together whenever the view
        // model changes or a full rebind runs.
        if ((dirty & 0x3000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTvPrimary, tpslTitleLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTvSecondary, cancelLabel);
            // Binds the view model's cancelButton command to clicks on mTvSecondary through the
            // mvvmhabit ViewAdapter.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mTvSecondary, cancelButton, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTvAlpha, tpslSaveLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTvExtra1, closeLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTvExtra2, tpPriceLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTvExtra4, slPriceLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTvExtra5, takeProfitLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTvExtra6, priceLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTvExtra7, stopLossLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTvExtra8, tpslTriggerLabel);
        }
        // mTvExtra3 is the only inherited view whose text follows an observable, baseCurrencyText
        // in slot 10.
        if ((dirty & 0x3400L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTvExtra3, baseCurrencyText);
        }
    }

    /**
     * Stores the model before raising bit 0x1000, so the next executeBindings reads the new
     * object; notifyPropertyChanged(15) informs listeners on this binding, and requestRebind
     * schedules the pass instead of running it immediately.
     */
    public void setViewModel(ContractOrderViewModel contractOrderViewModel) {
        this.mViewModel = contractOrderViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4096;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Any set bit counts as pending, including the full-rebind bit left until the first pass runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Replaces the mask with only 0x2000; since every view mask includes that bit, the next pass
     * rewrites every bound view and re-registers all twelve observables.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8192L;
        }
        requestRebind();
    }

    /**
     * Passes 12 as localFieldCount, matching slots 0 to 11 used by updateRegistration and
     * onFieldChange. The array slots cast here must agree with the positions mapBindings assigns,
     * with slots 20 to 22 coming from sViewsWithIds.
     */
    private ContractPopupBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 12, (CheckBox) objArr[22], (ConstraintLayout) objArr[21], (ImageView) objArr[20], (TextView) objArr[10], (TextView) objArr[19], (AlphaTextView) objArr[18], (TextView) objArr[16], (TextView) objArr[8], (TextView) objArr[2], (TextView) objArr[6], (TextView) objArr[14], (TextView) objArr[4], (TextView) objArr[1], (TextView) objArr[12]);
        // Set to all ones, then replaced by 0x2000 when invalidateAll runs at the end of this
        // constructor.
        this.dirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.rootLayout = constraintLayout;
        // Each bound view's tag is cleared once mapBindings has located it.
        constraintLayout.setTag(null);
        this.markPriceText = (TextView) objArr[11];
        this.markPriceText.setTag(null);
        TextView textView = (TextView) objArr[13];
        this.hintText = textView;
        textView.setTag(null);
        this.priceText = (TextView) objArr[15];
        this.priceText.setTag(null);
        this.amountText = (TextView) objArr[17];
        this.amountText.setTag(null);
        this.valueText = (TextView) objArr[3];
        this.valueText.setTag(null);
        this.feeText = (TextView) objArr[5];
        this.feeText.setTag(null);
        this.leverageText = (TextView) objArr[7];
        this.leverageText.setTag(null);
        this.sideText = (TextView) objArr[9];
        this.sideText.setTag(null);
        this.mTvPrimary.setTag(null);
        this.mTvSecondary.setTag(null);
        this.mTvAlpha.setTag(null);
        this.mTvExtra1.setTag(null);
        this.mTvExtra2.setTag(null);
        this.mTvExtra3.setTag(null);
        this.mTvExtra4.setTag(null);
        this.mTvExtra5.setTag(null);
        this.mTvExtra6.setTag(null);
        this.mTvExtra7.setTag(null);
        this.mTvExtra8.setTag(null);
        // Attaches this binding to the root view so it can later be retrieved from that view.
        setRootTag(view);
        // Forces the first pass to populate every view and register all observables.
        invalidateAll();
    }
}
