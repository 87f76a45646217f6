/*
 * Binds a form layout to a CreditBuyViewModel2, pushing its labels, hints, commands and seven
 * observable fields into the views and writing the two edit boxes' text back into the model. Each
 * observable is registered under a local slot from 0 to 6, and a change sets that slot's dirty bit
 * through onFieldChange; setViewModel sets bit 0x80 and invalidateAll sets bit 0x100.
 * executeBindings takes and clears the bits under the lock, re-reads only the values whose masks
 * match, and applies them, so a single field change touches only its own views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.otc.credit.CreditBuyViewModel2;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.AlphaTextView;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TradeFormBinding5 extends ContractFormBinding2 {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps eight view ids to binding slots 20 to 27 for views that carry an id but no binding tag;
     * slots 0 to 19 come from tagged views.
     */
    private static final SparseIntArray viewIdMap;

    @NonNull
    private final LinearLayout rootLayout15;
    @NonNull
    private final LinearLayout actionRow;
    @NonNull
    private final ImageView actionIcon;

    @NonNull
    private final ImageView leadingIcon;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final TextView titleText;
    // two-way binding: amountInput text -> viewModel.amountText
    private InverseBindingListener firstTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change of amountInput once the watcher is installed and writes the
            // text into cryptoAmount; it does nothing while the view model or that field is null.
            String amountTextValue = TextViewBindingAdapter.getTextString(amountInput);
            CreditBuyViewModel2 viewModel = TradeFormBinding5.this.viewModel;
            ObservableField<String> viewModelAmountText = null;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelAmountText = viewModel.cryptoAmount;

                boolean viewModelAmountTextJavaLangObjectNull = false;
                viewModelAmountTextJavaLangObjectNull = (viewModelAmountText) != (null);
                if (viewModelAmountTextJavaLangObjectNull) {
                    // Setting the field notifies this binding through slot 4, which marks bit 0x10
                    // and rebinds amountInput; TextViewBindingAdapter.setText leaves unchanged
                    // text alone, so the echo neither loops nor resets the cursor.
                    viewModelAmountText.set(((String) (amountTextValue)));
                }
            }
        }
    };
    // two-way binding: priceInput text -> viewModel.fiatAmount
    private InverseBindingListener secondTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same round trip for priceInput into fiatAmount; the resulting change comes back
            // through slot 2 and bit 0x4.
            String fiatAmountValue = TextViewBindingAdapter.getTextString(priceInput);
            CreditBuyViewModel2 viewModel = TradeFormBinding5.this.viewModel;
            ObservableField<String> viewModelFiatAmount = null;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelFiatAmount = viewModel.fiatAmount;

                boolean viewModelFiatAmountJavaLangObjectNull = false;
                viewModelFiatAmountJavaLangObjectNull = (viewModelFiatAmount) != (null);
                if (viewModelFiatAmountJavaLangObjectNull) {
                    viewModelFiatAmount.set(((String) (fiatAmountValue)));
                }
            }
        }
    };
    /**
     * Bits 0x1 to 0x40 follow observable slots 0 to 6, 0x80 marks a new view model and 0x100 a
     * full invalidation; 0x200 and higher are set only inside executeBindings from values it
     * reads. The field starts with every bit set until the constructor's invalidateAll narrows it
     * to 0x100.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.rl_title, 20);
        viewIdMap.put(R.id.cl_root, 21);
        viewIdMap.put(R.id.iv_icon, 22);
        viewIdMap.put(R.id.progress, 23);
        viewIdMap.put(R.id.rl_first, 24);
        viewIdMap.put(R.id.tv_info5, 25);
        viewIdMap.put(R.id.tv_info6, 26);
        viewIdMap.put(R.id.tv_info7, 27);
    }

    public TradeFormBinding5(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 28-slot array with the root's views, found by tag and through the id
        // map above, and the private constructor unpacks that array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, includedLayouts, viewIdMap));
    }

    /**
     * Slots 0 to 19 hold views located by binding tag and slots 20 to 27 hold views located by id;
     * slot 0 is the root LinearLayout.
     */
    private TradeFormBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The seven local observable slots match the seven updateRegistration ids used in
        // executeBindings.
        super(bindingComponent, root, 7
, ((ConstraintLayout) (bindings[21]))
, ((EditText) (bindings[7]))
, ((EditText) (bindings[4]))
, ((ImageView) (bindings[22]))
, ((ProgressBar) (bindings[23]))
, ((RelativeLayout) (bindings[24]))
, ((RelativeLayout) (bindings[20]))
, ((AlphaTextView) (bindings[9]))
, ((TextView) (bindings[8]))
, ((TextView) (bindings[12]))
, ((TextView) (bindings[3]))
, ((TextView) (bindings[6]))
, ((TextView) (bindings[15]))
, ((TextView) (bindings[16]))
, ((TextView) (bindings[17]))
, ((TextView) (bindings[18]))
, ((TextView) (bindings[19]))
, ((TextView) (bindings[25]))
, ((TextView) (bindings[26]))
, ((TextView) (bindings[27]))
, ((TextView) (bindings[5]))
, ((TextView) (bindings[13]))
);

        // Binding tags are cleared on the views found by tag once those views are mapped.
        amountInput.setTag(null);
        priceInput.setTag(null);

        this.rootLayout15 = ((LinearLayout) (bindings[0]));
        this.rootLayout15.setTag(null);

        this.leadingIcon = ((ImageView) (bindings[1]));
        this.leadingIcon.setTag(null);

        this.actionRow = ((LinearLayout) (bindings[10]));
        this.actionRow.setTag(null);

        this.actionIcon = ((ImageView) (bindings[11]));
        this.actionIcon.setTag(null);

        this.statusText = ((TextView) (bindings[14]));
        this.statusText.setTag(null);

        this.titleText = ((TextView) (bindings[2]));
        this.titleText.setTag(null);

        actionButton.setTag(null);
        tvLastPrice.setTag(null);

        tvChange.setTag(null);
        tvHigh.setTag(null);
        tvLow.setTag(null);
        tvVolume.setTag(null);
        tvFee.setTag(null);
        tvAvailable.setTag(null);
        tvUnit.setTag(null);

        tvLimit.setTag(null);

        tvMargin.setTag(null);
        tvHint.setTag(null);

        // setRootTag links the root view to this binding; invalidateAll then schedules the first
        // bind with bit 0x100, which every mask in executeBindings includes.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x100 alone already selects every value and the
            // text watcher install, so no other bit adds anything.
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the view model variable is accepted; any other id returns false, so the caller
        // knows it was not set.
        if (BR.viewModel == variableId) {
            setViewModel(((CreditBuyViewModel2) (variable)));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CreditBuyViewModel2 viewModel) {
        // Stores the model before marking bit 0x80 so that the rebind reads the new one; 0x80 is
        // in every value mask, so all seven observables re-register against the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration for that observable; unknown slots
        // return false and schedule nothing.
        switch (localFieldId) {
            case 0:
                return onChangeAmountInputHint(((ObservableField<String>) object), fieldId);
            case 1:
                return onChangeFeeExpanded(((ObservableBoolean) object), fieldId);
            case 2:
                return onChangeFiatAmount(((ObservableField<String>) object), fieldId);
            case 3:
                return onChangeCoinCurrency(((ObservableField<String>) object), fieldId);
            case 4:
                return onChangeAmountText(((ObservableField<String>) object), fieldId);
            case 5:
                return onChangeLoading(((ObservableBoolean) object), fieldId);
            case 6:
                return onChangeFiatCurrency(((ObservableField<String>) object), fieldId);
        }
        return false;
    }

    private boolean onChangeAmountInputHint(ObservableField<String> ViewModelAmountInputHint, int fieldId) {
        // Only a whole-value change, field id 0, marks the bit, and returning true makes the base
        // class schedule a rebind; the six handlers below follow the same rule, each with its own
        // bit.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFeeExpanded(ObservableBoolean ViewModelFeeExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFiatAmount(ObservableField<String> ViewModelFiatAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCoinCurrency(ObservableField<String> ViewModelCoinCurrency, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAmountText(ObservableField<String> ViewModelAmountText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFiatCurrency(ObservableField<String> ViewModelFiatCurrency, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot, then clear under the lock; any change during the pass sets new bits and
            // requests another pass rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read once into a local, so the whole pass uses one instance even if
        // setViewModel replaces it meanwhile.
        CreditBuyViewModel2 viewModel = this.viewModel;
        String viewModelGetAvailable;
        String viewModelSelectedCurrencyFiat;
        String viewModelCoinCurrencyGet;
        int actionButtonVisibility;
        String viewModelWarningInfo;
        String viewModelBankInfo;
        BindingCommand viewModelActionIconCommand;
        String viewModelFiatCurrencyGet;
        int actionRowVisibility;
        boolean viewModelFeeExpandedGet;
        BindingCommand viewModelShowSelectCurrencyCommand;
        BindingCommand viewModelStatusTextCommand;
        String viewModelLimitInfo;
        BindingCommand viewModelShowSecurityDialogCommand;
        String viewModelAmountInputHintGet;
        String viewModelAmountTextGet;
        BindingCommand viewModelLeadingIconCommand;
        String viewModelChangeText;
        String viewModelCardHint;
        BindingCommand viewModelShowPickerCurrency;
        String viewModelActionButtonText;
        String viewModelGetTotal;
        String viewModelAmountHint;
        String viewModelTitle;
        String viewModelFeeText;
        String viewModelFiatAmountGet;
        String viewModelFeeInfo;
        boolean notLoading;
        // When none of bits 0 to 8 is set, the else branch leaves every value empty, and none of
        // the apply blocks below runs.
        if ((dirtyFlags & 0x1ffL) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {
                // Re-reading a field also calls updateRegistration, which moves the slot's
                // listener to the current model's field, or drops it when the model is null;
                // because of mask 0x181, a hint change alone re-reads only this field.
                ObservableField<String> viewModelAmountInputHint = viewModel != null ? viewModel.amountInputHint : null;
                updateRegistration(0, viewModelAmountInputHint);
                viewModelAmountInputHintGet = viewModelAmountInputHint != null ? viewModelAmountInputHint.get() : null;
            } else {
                viewModelAmountInputHintGet = null;
            }
            // Plain, non-observable model members are read only for a new model or a full
            // invalidation, since no listener can report changes to them.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                viewModelCardHint = viewModel.cardHint;
                viewModelLeadingIconCommand = viewModel.finishCommand;
                viewModelLimitInfo = viewModel.limitLabel;
                viewModelGetTotal = viewModel.totalLabel;
                viewModelShowPickerCurrency = viewModel.showCoinListCommand;
                viewModelWarningInfo = viewModel.warningText;
                viewModelAmountHint = viewModel.amountHint;
                viewModelTitle = viewModel.headerText;
                viewModelBankInfo = viewModel.noticeText;
                viewModelStatusTextCommand = viewModel.togglePaymentCommand;
                viewModelShowSelectCurrencyCommand = viewModel.showFiatListCommand;
                viewModelGetAvailable = viewModel.limitHint;
                viewModelFeeText = viewModel.feeLabel;
                viewModelShowSecurityDialogCommand = viewModel.confirmCommand;
                viewModelFeeInfo = viewModel.priceLabel;
                viewModelActionIconCommand = viewModel.toggleFeeCommand;
                viewModelSelectedCurrencyFiat = viewModel.amountLabel;
                viewModelChangeText = viewModel.tipsText;
                viewModelActionButtonText = viewModel.buyButtonText;
            } else {
                viewModelStatusTextCommand = null;
                viewModelActionButtonText = null;
                viewModelShowSelectCurrencyCommand = null;
                viewModelLeadingIconCommand = null;
                viewModelCardHint = null;
                viewModelShowPickerCurrency = null;
                viewModelWarningInfo = null;
                viewModelAmountHint = null;
                viewModelTitle = null;
                viewModelLimitInfo = null;
                viewModelGetTotal = null;
                viewModelBankInfo = null;
                viewModelGetAvailable = null;
                viewModelFeeText = null;
                viewModelShowSecurityDialogCommand = null;
                viewModelFeeInfo = null;
                viewModelActionIconCommand = null;
                viewModelSelectedCurrencyFiat = null;
                viewModelChangeText = null;
            }
            // The value read here picks an extra bit, 0x400 when expanded and 0x200 when not, and
            // that bit decides which drawable is fetched below.
            long feeExpandedDirty = dirtyFlags & 0x182L;
            if (feeExpandedDirty != 0) {
                ObservableBoolean viewModelFeeExpanded = viewModel != null ? viewModel.isFeeExpanded : null;
                updateRegistration(1, viewModelFeeExpanded);
                viewModelFeeExpandedGet = viewModelFeeExpanded != null && viewModelFeeExpanded.get();
                if (feeExpandedDirty != 0) {
                    if (viewModelFeeExpandedGet) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            } else {
                viewModelFeeExpandedGet = false;
            }
            if ((dirtyFlags & 0x184L) != 0) {
                // fiatAmount, coinCurrency, cryptoAmount and fiatCurrency follow the same pattern
                // with slots 2, 3, 4 and 6 and masks 0x184, 0x188, 0x190 and 0x1c0; for example,
                // an edit in priceInput sets fiatAmount, so only bit 0x4 and the priceInput text
                // update run.
                ObservableField<String> viewModelFiatAmount = viewModel != null ? viewModel.fiatAmount : null;
                updateRegistration(2, viewModelFiatAmount);
                viewModelFiatAmountGet = viewModelFiatAmount != null ? viewModelFiatAmount.get() : null;
            } else {
                viewModelFiatAmountGet = null;
            }
            if ((dirtyFlags & 0x188L) != 0) {
                ObservableField<String> viewModelCoinCurrency = viewModel != null ? viewModel.coinCurrency : null;
                updateRegistration(3, viewModelCoinCurrency);
                viewModelCoinCurrencyGet = viewModelCoinCurrency != null ? viewModelCoinCurrency.get() : null;
            } else {
                viewModelCoinCurrencyGet = null;
            }
            if ((dirtyFlags & 0x190L) != 0) {
                ObservableField<String> viewModelAmountText = viewModel != null ? viewModel.cryptoAmount : null;
                updateRegistration(4, viewModelAmountText);
                viewModelAmountTextGet = viewModelAmountText != null ? viewModelAmountText.get() : null;
            } else {
                viewModelAmountTextGet = null;
            }
            long loadingDirty = dirtyFlags & 0x1a0L;
            if (loadingDirty != 0) {
                ObservableBoolean viewModelLoading = viewModel != null ? viewModel.isLoading : null;
                updateRegistration(5, viewModelLoading);
                boolean viewModelLoadingGet = viewModelLoading != null && viewModelLoading.get();
                if (loadingDirty != 0) {
                    if (viewModelLoadingGet) {
                        dirtyFlags |= 0x1000L | 0x4000L;
                    } else {
                        dirtyFlags |= 0x800L | 0x2000L;
                    }
                }
                // Example: isLoading true gives the button INVISIBLE, the row VISIBLE and
                // notLoading false; isLoading false gives VISIBLE, GONE and true.
                actionButtonVisibility = viewModelLoadingGet ? View.INVISIBLE : View.VISIBLE;
                actionRowVisibility = viewModelLoadingGet ? View.VISIBLE : View.GONE;
                notLoading = !viewModelLoadingGet;
            } else {
                // These stay 0 and false here, but they are applied only under mask 0x1a0, the
                // same condition that fills them.
                notLoading = false;
                actionRowVisibility = 0;
                actionButtonVisibility = 0;
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                ObservableField<String> viewModelFiatCurrency = viewModel != null ? viewModel.fiatCurrency : null;
                updateRegistration(6, viewModelFiatCurrency);
                viewModelFiatCurrencyGet = viewModelFiatCurrency != null ? viewModelFiatCurrency.get() : null;
            } else {
                viewModelFiatCurrencyGet = null;
            }
        } else {
            viewModelBankInfo = null;
            viewModelFeeExpandedGet = false;
            viewModelFeeInfo = null;
            viewModelStatusTextCommand = null;
            viewModelChangeText = null;
            viewModelShowPickerCurrency = null;
            viewModelActionButtonText = null;
            viewModelActionIconCommand = null;
            viewModelTitle = null;
            viewModelAmountHint = null;
            viewModelShowSecurityDialogCommand = null;
            viewModelLeadingIconCommand = null;
            viewModelFiatCurrencyGet = null;
            viewModelCoinCurrencyGet = null;
            viewModelFiatAmountGet = null;
            viewModelAmountInputHintGet = null;
            viewModelAmountTextGet = null;
            actionRowVisibility = 0;
            notLoading = false;
            viewModelCardHint = null;
            viewModelShowSelectCurrencyCommand = null;
            viewModelLimitInfo = null;
            viewModelGetAvailable = null;
            viewModelGetTotal = null;
            viewModelFeeText = null;
            viewModelWarningInfo = null;
            viewModelSelectedCurrencyFiat = null;
            actionButtonVisibility = 0;
        }
        Drawable viewModelLoanDaysDrawableFee;
        // Only one of buyIcon and sellIcon is fetched, chosen by the bit set from isFeeExpanded
        // above; with a null model both stay null.
        if ((dirtyFlags & 0x200L) != 0 && viewModel != null) {
            viewModelLoanDaysDrawableFee = viewModel.buyIcon;
        } else {
            viewModelLoanDaysDrawableFee = null;
        }
        Drawable viewModelLoanDaysDrawableUnFee = (dirtyFlags & 0x400L) != 0 && viewModel != null ? viewModel.sellIcon : null;
        long feeExpandedFlags = dirtyFlags & 0x182L;
        Drawable actionIconDrawable;
        if (feeExpandedFlags != 0) {
            // Example: when expanded, the icon shows sellIcon and actionButton is enabled at the
            // end of the pass; when collapsed, it shows buyIcon and actionButton is disabled.
            actionIconDrawable = viewModelFeeExpandedGet ? viewModelLoanDaysDrawableUnFee : viewModelLoanDaysDrawableFee;
        } else {
            actionIconDrawable = null;
        }
        // Applied only for a new model or a full invalidation, matching when these members were
        // read; with a null model every text and click command here is set to null.
        if ((dirtyFlags & 0x180L) != 0) {
            this.amountInput.setHint(viewModelAmountHint);
            ViewAdapter.onClickCommand(this.leadingIcon, viewModelLeadingIconCommand, false);
            Boolean booleanTrue = Boolean.TRUE;
            ViewAdapter.onClickCommand(this.actionIcon, viewModelActionIconCommand,
                    ViewDataBinding.safeUnbox(booleanTrue));
            TextViewBindingAdapter.setText(this.statusText, viewModelBankInfo);
            ViewAdapter.onClickCommand(this.statusText, viewModelStatusTextCommand,
                    ViewDataBinding.safeUnbox(booleanTrue));
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);

            TextViewBindingAdapter.setText(this.actionButton, viewModelActionButtonText);
            ViewAdapter.onClickCommand(this.actionButton, viewModelShowSecurityDialogCommand, false);
            ViewAdapter.onClickCommand(this.tvLastPrice, viewModelShowPickerCurrency,
                    ViewDataBinding.safeUnbox(booleanTrue));
            TextViewBindingAdapter.setText(this.tvChange, viewModelChangeText);
            // tvChange reuses the action icon's toggleFeeCommand, so tapping either view runs the
            // same command.
            ViewAdapter.onClickCommand(this.tvChange, viewModelActionIconCommand,
                    ViewDataBinding.safeUnbox(booleanTrue));
            TextViewBindingAdapter.setText(this.tvHigh, viewModelFeeInfo);
            TextViewBindingAdapter.setText(this.tvLow, viewModelWarningInfo);
            TextViewBindingAdapter.setText(this.tvVolume, viewModelSelectedCurrencyFiat);
            TextViewBindingAdapter.setText(this.tvFee, viewModelFeeText);
            TextViewBindingAdapter.setText(this.tvAvailable, viewModelGetTotal);
            TextViewBindingAdapter.setText(this.tvUnit, viewModelGetAvailable);

            TextViewBindingAdapter.setText(this.tvLimit, viewModelLimitInfo);

            ViewAdapter.onClickCommand(this.tvMargin, viewModelShowSelectCurrencyCommand,
                    ViewDataBinding.safeUnbox(booleanTrue));
            TextViewBindingAdapter.setText(this.tvHint, viewModelCardHint);
        }
        // While loading, both inputs and both currency pickers are disabled, the action row shows,
        // and the action button is hidden but keeps its layout space.
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.amountInput.setEnabled(notLoading);
            this.priceInput.setEnabled(notLoading);
            this.actionRow.setVisibility(actionRowVisibility);
            this.actionButton.setVisibility(actionButtonVisibility);
            this.tvLastPrice.setEnabled(notLoading);
            this.tvMargin.setEnabled(notLoading);
        }
        // Model-to-view half of the two-way binding for amountInput; the watcher installed below
        // carries edits back.
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.amountInput, viewModelAmountTextGet);
        }
        // Watchers are attached only when bit 0x100 is set, that is after invalidateAll and not on
        // a model swap; the listeners read this.viewModel at call time, so they still write into a
        // model set later.
        if ((dirtyFlags & 0x100L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.amountInput, null, null, null, firstTextListener);
            TextViewBindingAdapter.setTextWatcher(this.priceInput, null, null, null, secondTextListener);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // priceInput's hint comes from the observable amountInputHint, while amountInput's
            // hint is the plain amountHint set above.
            this.priceInput.setHint(viewModelAmountInputHintGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.priceInput, viewModelFiatAmountGet);
        }
        // actionButton's enabled state follows isFeeExpanded here, while its visibility follows
        // isLoading above; the two can change independently in one pass.
        if (feeExpandedFlags != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.actionIcon, actionIconDrawable);
            this.actionButton.setEnabled(viewModelFeeExpandedGet);
        }
        // The selected currency codes appear as the text of the two picker views: tvLastPrice
        // shows coinCurrency and tvMargin shows fiatCurrency.
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.tvLastPrice, viewModelCoinCurrencyGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(this.tvMargin, viewModelFiatCurrencyGet);
        }
    }
}
// flag 0 viewModel.amountInputHint
// flag 1 viewModel.feeExpanded
// flag 2 viewModel.fiatAmount
// flag 3 viewModel.coinCurrency
// flag 4 viewModel.amountText
// flag 5 viewModel.loading
// flag 6 viewModel.fiatCurrency
// flag 7 viewModel
// flag 8 null
// flag 9 viewModel.feeExpanded.get() is false
// flag 10 viewModel.feeExpanded.get() is true
// flag 11 viewModel.loading.get() is false
// flag 12 viewModel.loading.get() is true
// flag 13 viewModel.loading.get() is false
// flag 14 viewModel.loading.get() is true
