/*
 * Keeps the mining purchase screen's views in step with a MiningPurchaseViewModel by reading the
 * model's LiveData values, labels and commands and pushing them into the views. Each observed
 * LiveData has one of thirteen local slots. A change reported through onFieldChange sets that
 * slot's bit in mDirtyFlags; setViewModel and invalidateAll set the two bits above these; and each
 * path requests a rebind. executeBindings then takes and clears the flags under the lock, reads
 * and re-registers only the sources whose bits are set, and writes only the views those bits
 * guard. Several visibilities combine coupon availability, coupon selection, button enablement and
 * the discount flag, so a change to one of them can refresh views fed by the others, while
 * PurchaseTextWatcher forwards edits in amountInput back to the model.
 */
package app.databinding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.CheckBoxBinding;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.mining.MiningPurchaseViewModel;
import app.resource.LangManager;

import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.mining.MiningProductInfo;
import com.callalio.app.http.api.mining.MiningPurchaseDetail;
import com.callalio.app.BR;

public class MiningPurchaseBinding extends ToolbarBinding2  {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Lets mapBindings put the views with ids title_tool_bar and iv_logo into slots 66 and 67 of
     * the bindings array, from which the private constructor hands them to the toolbar superclass.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(com.callalio.app.R.id.title_tool_bar, 66);
        viewIdMap.put(com.callalio.app.R.id.iv_logo, 67);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView annualizedRateText;
    /**
     * Shows the model's getPercentSign() string, a plain getter, so it is rewritten only for a new
     * model or a full invalidation.
     */
    @NonNull
    private final android.widget.TextView descriptionText;
    @NonNull
    private final android.widget.TextView durationValueText;
    @NonNull
    private final android.widget.TextView durationUnitText;
    @NonNull
    private final android.widget.TextView firstLabelText;
    /**
     * Visible only when the purchase detail's contract duration marks an open-ended contract; a
     * click runs the model's buy command.
     */
    @NonNull
    private final android.widget.ImageView iconImage;
    @NonNull
    private final android.widget.TextView minHashRateText;
    /**
     * Shows getTerahashUnit() from the model, not a purchase detail value, so it changes only with
     * the model or on invalidateAll.
     */
    @NonNull
    private final android.widget.TextView priceText;
    @NonNull
    private final android.widget.TextView hintLabelText;
    /**
     * Shows the model's getNoneLabel() string.
     */
    @NonNull
    private final android.widget.TextView quantityText;
    @NonNull
    private final android.widget.TextView eleUnitPriceText;
    @NonNull
    private final android.widget.TextView eleUnitPriceTitleText;
    /**
     * Visible only when the product info's type is 1; a click runs the model's reload command.
     */
    @NonNull
    private final android.widget.ImageView logoImage;
    @NonNull
    private final android.widget.TextView startLabelText;
    @NonNull
    private final android.widget.TextView startTimeText;
    @NonNull
    private final android.widget.TextView endLabelText;
    /**
     * Carries the localized hint and the PurchaseTextWatcher that sends each edit to the model's
     * onHashRateChanged.
     */
    @NonNull
    private final android.widget.EditText amountInput;
    /**
     * Shows the model's getHashRateUnit() string.
     */
    @NonNull
    private final android.widget.TextView amountLabelText;
    /**
     * Shows the getHashRateError() text and is hidden whenever that text is null or empty.
     */
    @NonNull
    private final android.widget.TextView remarkText;
    @NonNull
    private final android.widget.TextView feeLabelText;
    /**
     * Shows the product info's name flag, or null text when no product info is loaded.
     */
    @NonNull
    private final android.widget.TextView nameFlagText;
    /**
     * Shows getTotalAmount() after NumberFormatUtils.formatDouble, refreshed on slot 3.
     */
    @NonNull
    private final android.widget.TextView totalAmountText;
    /**
     * A click runs the model's refresh-coupons command.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat agreementLayout;
    /**
     * Hidden only when a coupon is selected, the button-enabled source is true and no coupons are
     * available; every other combination leaves it visible.
     */
    @NonNull
    private final android.widget.LinearLayout detailLayout;
    /**
     * Shows getDiscountText() and is hidden together with balanceText and contentLayout when
     * getHasDiscount() is false.
     */
    @NonNull
    private final android.widget.TextView balanceTitleText;
    @NonNull
    private final android.widget.TextView balanceText;
    /**
     * Visible only when there is no discount and no available coupon.
     */
    @NonNull
    private final android.widget.TextView electricityTipText;
    /**
     * Visible only while getHasAvailableCoupons() is true.
     */
    @NonNull
    private final android.widget.TextView tipText;
    /**
     * Visible only when a coupon is selected and getButtonEnabled() is true.
     */
    @NonNull
    private final android.widget.TextView warningText;
    @NonNull
    private final android.widget.TextView limitLabelText;
    @NonNull
    private final android.widget.TextView hintLabelTwoText;
    @NonNull
    private final android.widget.TextView contractPriceText;
    @NonNull
    private final android.widget.TextView minerModelText;
    @NonNull
    private final android.widget.TextView tipLabelText;
    @NonNull
    private final android.widget.TextView currencyMarkText;
    @NonNull
    private final android.widget.TextView ruleLabelText;
    @NonNull
    private final android.widget.TextView minerPowerText;
    @NonNull
    private final android.widget.TextView ruleLabelTwoText;
    @NonNull
    private final android.widget.TextView unitText;
    @NonNull
    private final android.widget.TextView minerLabelText;
    @NonNull
    private final android.widget.TextView minerLabelTwoText;
    @NonNull
    private final android.widget.TextView hintSecondText;
    @NonNull
    private final android.widget.TextView titleLabelText;
    @NonNull
    private final android.widget.TextView paymentMethodText;
    @NonNull
    private final android.widget.TextView productLabelText;
    @NonNull
    private final android.widget.TextView productPropertiesText;
    @NonNull
    private final android.widget.TextView contractLabelText;
    @NonNull
    private final android.widget.TextView agreementText;
    /**
     * Its checked state mirrors getAgreementChecked(), and user toggles go to the model's
     * checked-change listener.
     */
    @NonNull
    private final android.widget.CheckBox agreementCheckBox;
    @NonNull
    private final android.widget.TextView noticeLabelText;
    /**
     * Shows getPayAmount() after NumberFormatUtils.formatDouble, refreshed on slot 9.
     */
    @NonNull
    private final android.widget.TextView availableText;
    @NonNull
    private final android.widget.TextView availableUnitText;
    @NonNull
    private final android.widget.TextView noticeLabelTwoText;
    /**
     * A click runs the model's tip command, the same command bound to submitTipText.
     */
    @NonNull
    private final android.widget.LinearLayout stakingLayout;
    @NonNull
    private final android.widget.TextView balanceLabelText;
    @NonNull
    private final android.widget.TextView hashRateUnitText;
    /**
     * Enabled state follows getCanPurchase(), and a click runs the create-order command.
     */
    @NonNull
    private final android.widget.TextView submitButton;
    /**
     * Shares ruleVisibility with balanceTitleText and balanceText.
     */
    @NonNull
    private final android.widget.RelativeLayout contentLayout;
    @NonNull
    private final android.widget.TextView balanceValueText;
    @NonNull
    private final android.widget.TextView feeText;
    /**
     * Shows the model's computeAmount result from the daily output and the fiat rate.
     */
    @NonNull
    private final android.widget.TextView incomeText;
    /**
     * Shows the model's getDailyRateUnit() string.
     */
    @NonNull
    private final android.widget.TextView profitText;
    @NonNull
    private final android.widget.TextView submitTipText;
    // listeners
    private PurchaseTextWatcher mViewModelOnHashRateChangedTextBinding;

    /**
     * mapBindings walks root and fills a 68-slot array with the tagged views plus the id-mapped
     * toolbar and logo, and the private constructor then takes each view from its slot.
     */
    public MiningPurchaseBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 68, includes, viewIdMap));
    }
    /**
     * Passes 13 to the superclass as the number of observed slots, matching the localFieldId cases
     * 0 to 12, together with the two image views, toolbar and text view from slots 1, 67, 66 and
     * 12.
     */
    private MiningPurchaseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 13
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[67]
            , (androidx.appcompat.widget.Toolbar) bindings[66]
            , (android.widget.TextView) bindings[12]
            );
        // Each setTag(null) clears the tag that mapBindings used to locate the view; a slot
        // holding a different view type than its cast would throw ClassCastException here.
        this.backImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.annualizedRateText = (android.widget.TextView) bindings[10];
        this.annualizedRateText.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[11];
        this.descriptionText.setTag(null);
        this.durationValueText = (android.widget.TextView) bindings[13];
        this.durationValueText.setTag(null);
        this.durationUnitText = (android.widget.TextView) bindings[14];
        this.durationUnitText.setTag(null);
        this.firstLabelText = (android.widget.TextView) bindings[15];
        this.firstLabelText.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[16];
        this.iconImage.setTag(null);
        this.minHashRateText = (android.widget.TextView) bindings[17];
        this.minHashRateText.setTag(null);
        this.priceText = (android.widget.TextView) bindings[18];
        this.priceText.setTag(null);
        this.hintLabelText = (android.widget.TextView) bindings[19];
        this.hintLabelText.setTag(null);
        this.quantityText = (android.widget.TextView) bindings[2];
        this.quantityText.setTag(null);
        this.eleUnitPriceText = (android.widget.TextView) bindings[20];
        this.eleUnitPriceText.setTag(null);
        this.eleUnitPriceTitleText = (android.widget.TextView) bindings[21];
        this.eleUnitPriceTitleText.setTag(null);
        this.logoImage = (android.widget.ImageView) bindings[22];
        this.logoImage.setTag(null);
        this.startLabelText = (android.widget.TextView) bindings[23];
        this.startLabelText.setTag(null);
        this.startTimeText = (android.widget.TextView) bindings[24];
        this.startTimeText.setTag(null);
        this.endLabelText = (android.widget.TextView) bindings[25];
        this.endLabelText.setTag(null);
        this.amountInput = (android.widget.EditText) bindings[26];
        this.amountInput.setTag(null);
        this.amountLabelText = (android.widget.TextView) bindings[27];
        this.amountLabelText.setTag(null);
        this.remarkText = (android.widget.TextView) bindings[28];
        this.remarkText.setTag(null);
        this.feeLabelText = (android.widget.TextView) bindings[29];
        this.feeLabelText.setTag(null);
        this.nameFlagText = (android.widget.TextView) bindings[3];
        this.nameFlagText.setTag(null);
        this.totalAmountText = (android.widget.TextView) bindings[30];
        this.totalAmountText.setTag(null);
        this.agreementLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[31];
        this.agreementLayout.setTag(null);
        this.detailLayout = (android.widget.LinearLayout) bindings[32];
        this.detailLayout.setTag(null);
        this.balanceTitleText = (android.widget.TextView) bindings[33];
        this.balanceTitleText.setTag(null);
        this.balanceText = (android.widget.TextView) bindings[34];
        this.balanceText.setTag(null);
        this.electricityTipText = (android.widget.TextView) bindings[35];
        this.electricityTipText.setTag(null);
        this.tipText = (android.widget.TextView) bindings[36];
        this.tipText.setTag(null);
        this.warningText = (android.widget.TextView) bindings[37];
        this.warningText.setTag(null);
        this.limitLabelText = (android.widget.TextView) bindings[38];
        this.limitLabelText.setTag(null);
        this.hintLabelTwoText = (android.widget.TextView) bindings[39];
        this.hintLabelTwoText.setTag(null);
        this.contractPriceText = (android.widget.TextView) bindings[4];
        this.contractPriceText.setTag(null);
        this.minerModelText = (android.widget.TextView) bindings[40];
        this.minerModelText.setTag(null);
        this.tipLabelText = (android.widget.TextView) bindings[41];
        this.tipLabelText.setTag(null);
        this.currencyMarkText = (android.widget.TextView) bindings[42];
        this.currencyMarkText.setTag(null);
        this.ruleLabelText = (android.widget.TextView) bindings[43];
        this.ruleLabelText.setTag(null);
        this.minerPowerText = (android.widget.TextView) bindings[44];
        this.minerPowerText.setTag(null);
        this.ruleLabelTwoText = (android.widget.TextView) bindings[45];
        this.ruleLabelTwoText.setTag(null);
        this.unitText = (android.widget.TextView) bindings[46];
        this.unitText.setTag(null);
        this.minerLabelText = (android.widget.TextView) bindings[47];
        this.minerLabelText.setTag(null);
        this.minerLabelTwoText = (android.widget.TextView) bindings[48];
        this.minerLabelTwoText.setTag(null);
        this.hintSecondText = (android.widget.TextView) bindings[49];
        this.hintSecondText.setTag(null);
        this.titleLabelText = (android.widget.TextView) bindings[5];
        this.titleLabelText.setTag(null);
        this.paymentMethodText = (android.widget.TextView) bindings[50];
        this.paymentMethodText.setTag(null);
        this.productLabelText = (android.widget.TextView) bindings[51];
        this.productLabelText.setTag(null);
        this.productPropertiesText = (android.widget.TextView) bindings[52];
        this.productPropertiesText.setTag(null);
        this.contractLabelText = (android.widget.TextView) bindings[53];
        this.contractLabelText.setTag(null);
        this.agreementText = (android.widget.TextView) bindings[54];
        this.agreementText.setTag(null);
        this.agreementCheckBox = (android.widget.CheckBox) bindings[55];
        this.agreementCheckBox.setTag(null);
        this.noticeLabelText = (android.widget.TextView) bindings[56];
        this.noticeLabelText.setTag(null);
        this.availableText = (android.widget.TextView) bindings[57];
        this.availableText.setTag(null);
        this.availableUnitText = (android.widget.TextView) bindings[58];
        this.availableUnitText.setTag(null);
        this.noticeLabelTwoText = (android.widget.TextView) bindings[59];
        this.noticeLabelTwoText.setTag(null);
        this.stakingLayout = (android.widget.LinearLayout) bindings[6];
        this.stakingLayout.setTag(null);
        this.balanceLabelText = (android.widget.TextView) bindings[60];
        this.balanceLabelText.setTag(null);
        this.hashRateUnitText = (android.widget.TextView) bindings[61];
        this.hashRateUnitText.setTag(null);
        this.submitButton = (android.widget.TextView) bindings[62];
        this.submitButton.setTag(null);
        this.contentLayout = (android.widget.RelativeLayout) bindings[63];
        this.contentLayout.setTag(null);
        this.balanceValueText = (android.widget.TextView) bindings[64];
        this.balanceValueText.setTag(null);
        this.feeText = (android.widget.TextView) bindings[65];
        this.feeText.setTag(null);
        this.incomeText = (android.widget.TextView) bindings[7];
        this.incomeText.setTag(null);
        this.profitText = (android.widget.TextView) bindings[8];
        this.profitText.setTag(null);
        this.submitTipText = (android.widget.TextView) bindings[9];
        this.submitTipText.setTag(null);
        this.toolbarTitle.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first pass with only the invalidate bit set, which is enough to run every
        // section of executeBindings.
        invalidateAll();
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Reports a pending pass while any bit is set; mDirtyFlags starts at -1, and invalidateAll in
     * the constructor keeps it non-zero until the first executeBindings clears it.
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
     * Replaces the flags with 0x4000 instead of OR-ing it in, since every view-writing test in
     * executeBindings includes that bit and the localized labels are guarded by it alone.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }
    /**
     * Runs when a registered LiveData reports a change, with localFieldId being the slot that
     * updateLiveDataRegistration gave it; slot n sets bit 1<<n. For example, a new getPayAmount()
     * value arrives on slot 9, sets 0x200, and the next pass rewrites only availableText. A slot
     * outside 0 to 12 returns false and requests nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onNameFlagChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        case 1 :
            return onProductInfoChanged((androidx.lifecycle.MutableLiveData<com.callalio.app.http.api.mining.MiningProductInfo>) object, fieldId);
        case 2 :
            return onRemarkChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        case 3 :
            return onBalanceChanged((androidx.lifecycle.MutableLiveData<java.lang.Double>) object, fieldId);
        case 4 :
            return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 5 :
            return onSwitchChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 6 :
            return onAgreeChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 7 :
            return onTradingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 8 :
            return onPurchaseDetailChanged((androidx.lifecycle.MutableLiveData<com.callalio.app.http.api.mining.MiningPurchaseDetail>) object, fieldId);
        case 9 :
            return onFeeChanged((androidx.lifecycle.MutableLiveData<java.lang.Double>) object, fieldId);
        case 10 :
            return onPriceChanged((androidx.lifecycle.MutableLiveData<java.lang.Double>) object, fieldId);
        case 11 :
            return onNoticeChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 12 :
            return onRuleChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler below follows this pattern: only fieldId 0 counts as a change, and the bit is
     * set under the lock so it cannot be lost between executeBindings reading and clearing the
     * flags.
     */
    private boolean onNameFlagChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNameFlagObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 refreshes logoImage visibility, nameFlagText and currencyMarkText.
     */
    private boolean onProductInfoChanged(androidx.lifecycle.MutableLiveData<com.callalio.app.http.api.mining.MiningProductInfo> ViewModelProductInfoObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes remarkText's text and visibility.
     */
    private boolean onRemarkChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRemarkObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes totalAmountText.
     */
    private boolean onBalanceChanged(androidx.lifecycle.MutableLiveData<java.lang.Double> ViewModelBalanceObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds tipText, electricityTipText and detailLayout, because all three depend on
     * coupon availability.
     */
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadingObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes the submit button's enabled state.
     */
    private boolean onSwitchChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSwitchObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 refreshes the agreement check box's checked state.
     */
    private boolean onAgreeChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAgreeObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 feeds warningText and detailLayout; slot 7 is registered only in passes where a
     * coupon is selected.
     */
    private boolean onTradingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelTradingObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 refreshes every purchase detail text, the open-ended icon and incomeText.
     */
    private boolean onPurchaseDetailChanged(androidx.lifecycle.MutableLiveData<com.callalio.app.http.api.mining.MiningPurchaseDetail> ViewModelPurchaseDetailObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 refreshes availableText.
     */
    private boolean onFeeChanged(androidx.lifecycle.MutableLiveData<java.lang.Double> ViewModelFeeObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 triggers the shared detail section, but only incomeText is written under that
     * section's guard.
     */
    private boolean onPriceChanged(androidx.lifecycle.MutableLiveData<java.lang.Double> ViewModelPriceObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 feeds warningText and detailLayout.
     */
    private boolean onNoticeChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNoticeObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 feeds the three ruleVisibility views and electricityTipText.
     */
    private boolean onRuleChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRuleObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Accepts only the viewModel id and returns false for any other, so callers can tell the
     * variable is not part of this layout; a value of another type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MiningPurchaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2000, which every model section of executeBindings tests, so each LiveData is
     * re-read from the new model and re-registered in its slot. The localized labels are not
     * rewritten because they depend on 0x4000 alone, and a null model turns every source into
     * null.
     */
    public void setViewModel(MiningPurchaseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(15);
        // Schedules executeBindings instead of writing views immediately.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags in one locked step means a change arriving while views are
        // written sets a fresh bit and leads to another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works on a single model even if setViewModel runs meanwhile.
        MiningPurchaseViewModel viewModel = mViewModel;
        // Locals keep these defaults when their section is skipped; each view is written only
        // under its own guard, so a skipped section's defaults never reach a view.
        int productType = 0;
        BindingCommand titleCommand = null;
        BindingCommand submitCommand = null;
        int remarkVisibility = 0;
        String minHashRate = null;
        String durationValue = null;
        String minerModel = null;
        String eleUnitPriceValueWithUnit = null;
        String staticAnnualizedRate = null;
        String productProperties = null;
        String minerPowerValue = null;
        String paymentMethodOfElectricity = null;
        String eleUnitPriceValueWithUnitTitle = null;
        String startTimeValue = null;
        String durationUnit = null;
        String contractPrice = null;
        String productNameFlag = null;
        String profitLabel = null;
        CompoundButton.OnCheckedChangeListener checkedChangeListener = null;
        String priceLabel = null;
        String remark = null;
        String currencyMark = null;
        String balance = null;
        BindingCommand purchaseCommand = null;
        BindingCommand logoCommand = null;
        BindingCommand backCommand = null;
        int logoVisibility = 0;
        BindingCommand upgradeCommand = null;
        int iconVisibility = 0;
        String tokenName = null;
        String description = null;
        Boolean loading = null;
        PurchaseTextWatcher textWatcher = null;
        boolean notice = false;
        String paymentMethod = null;
        int tipVisibility = 0;
        String amountLabel = null;
        String fee = null;
        boolean switchState = false;
        boolean ruleOff = false;
        boolean agree = false;
        String profit = null;
        SpannableStringBuilder agreementSpan = null;
        String purchaseTip = null;
        LiveData<?> loadingLiveData = null;
        BindingCommand stakingCommand = null;
        String viewModelNameFlag = null;
        int ruleVisibility = 0;

        // 0x7fff covers the thirteen slot bits plus the model and invalidate bits; the higher bits
        // OR-ed in below act as branch markers within this pass only.
        if ((dirtyFlags & 0x7fffL) != 0) {
            // The discount text is written to balanceTitleText, balanceLabelText and
            // balanceValueText.
            if ((dirtyFlags & 0x6001L) != 0) {
                LiveData<?> nameFlagLiveData = viewModel != null ? viewModel.getDiscountText() : null;
                // Re-registering on each pass keeps slot 0 pointed at the current model's
                // LiveData; passing null leaves nothing observed in that slot.
                updateLiveDataRegistration(0, nameFlagLiveData);
                viewModelNameFlag = nameFlagLiveData != null ? (String) nameFlagLiveData.getValue() : null;
            }
            // Plain getters, commands and listeners are read only for a new model or on
            // invalidateAll, so the views they feed do not follow later changes made inside the
            // model.
            if ((dirtyFlags & 0x6000L) != 0 && viewModel != null) {
                agreementSpan = viewModel.buildAgreementText();
                amountLabel = viewModel.getNoneLabel();
                purchaseTip = viewModel.getDefaultLabel();
                paymentMethod = viewModel.getHashRateUnit();
                tokenName = viewModel.getDisplayCurrency();
                purchaseCommand = viewModel.getBuyCommand();
                profitLabel = viewModel.getDailyRateUnit();
                stakingCommand = viewModel.getTipCommand();
                description = viewModel.getPercentSign();
                checkedChangeListener = viewModel.getOnAgreementCheckedChange();
                priceLabel = viewModel.getTerahashUnit();
                // A single PurchaseTextWatcher is kept across passes and retargeted at the current
                // model, so rebinding swaps its target instead of creating another watcher.
                PurchaseTextWatcher watcher = mViewModelOnHashRateChangedTextBinding;
                if (watcher == null) {
                    watcher = new PurchaseTextWatcher();
                    mViewModelOnHashRateChangedTextBinding = watcher;
                }
                // Inside this branch the model is non-null, so setValue returns the watcher; with
                // a null model the branch is skipped and textWatcher stays null.
                textWatcher = watcher.setValue(viewModel);
                titleCommand = viewModel.getResetCommand();
                logoCommand = viewModel.getReloadCommand();
                upgradeCommand = viewModel.getRefreshCouponsCommand();
                submitCommand = viewModel.getCreateOrderCommand();
                backCommand = viewModel.getCloseCommand();
            }
            // Only type 1 shows logoImage; when product info is missing, productType stays 0, the
            // logo is hidden, and the name flag and currency mark are written as null.
            long productFlags = dirtyFlags & 0x6002L;
            if (productFlags != 0) {
                LiveData<?> productInfoLiveData = viewModel != null ? viewModel.getProductInfo() : null;
                updateLiveDataRegistration(1, productInfoLiveData);
                MiningProductInfo productInfo = productInfoLiveData != null ? (MiningProductInfo) productInfoLiveData.getValue() : null;
                if (productInfo != null) {
                    currencyMark = productInfo.getCurrencyMark();
                    productType = productInfo.getType();
                    productNameFlag = productInfo.getNameFlag();
                }
                boolean isTypeOne = productType == 1;
                if (productFlags != 0) {
                    dirtyFlags |= isTypeOne ? 0x1000000000L : 0x800000000L;
                }
                logoVisibility = isTypeOne ? View.VISIBLE : View.GONE;
            }
            // hasRemark needs a non-empty string, so null or "" gives length 0 and hides
            // remarkText, while a 7-character message shows it.
            long remarkFlags = dirtyFlags & 0x6004L;
            if (remarkFlags != 0) {
                LiveData<?> remarkLiveData = viewModel != null ? viewModel.getHashRateError() : null;
                updateLiveDataRegistration(2, remarkLiveData);
                remark = remarkLiveData != null ? (String) remarkLiveData.getValue() : null;
                boolean hasRemark = (remark != null ? remark.length() : 0) > 0;
                if (remarkFlags != 0) {
                    dirtyFlags |= hasRemark ? 0x400000000L : 0x200000000L;
                }
                remarkVisibility = hasRemark ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x6008L) != 0) {
                LiveData<?> balanceLiveData = viewModel != null ? viewModel.getTotalAmount() : null;
                updateLiveDataRegistration(3, balanceLiveData);
                // The Double, which can be null, goes to NumberFormatUtils.formatDouble with 2 as
                // its second argument, and that helper decides how null is rendered.
                balance = NumberFormatUtils.formatDouble(balanceLiveData != null ? (Double) balanceLiveData.getValue() : null, 2);
            }
            long loadingFlags = dirtyFlags & 0x6010L;
            if (loadingFlags != 0) {
                // loadingLiveData is declared outside this block because later sections re-read
                // the same coupon source; safeUnbox turns a null value into false, which hides
                // tipText.
                loadingLiveData = viewModel != null ? viewModel.getHasAvailableCoupons() : null;
                updateLiveDataRegistration(4, loadingLiveData);
                loading = loadingLiveData != null ? (Boolean) loadingLiveData.getValue() : null;
                boolean isLoading = ViewDataBinding.safeUnbox(loading);
                if (loadingFlags != 0) {
                    if (isLoading) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                tipVisibility = isLoading ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x6020L) != 0) {
                LiveData<?> switchLiveData = viewModel != null ? viewModel.getCanPurchase() : null;
                updateLiveDataRegistration(5, switchLiveData);
                // A null value unboxes to false, which disables the submit button.
                switchState = ViewDataBinding.safeUnbox(switchLiveData != null ? (Boolean) switchLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x6040L) != 0) {
                LiveData<?> agreeLiveData = viewModel != null ? viewModel.getAgreementChecked() : null;
                updateLiveDataRegistration(6, agreeLiveData);
                agree = ViewDataBinding.safeUnbox(agreeLiveData != null ? (Boolean) agreeLiveData.getValue() : null);
            }
            // Purchase detail (0x100) and fiat rate (0x400) share one section because incomeText
            // depends on both. The detail texts are rebuilt only under 0x6100, but profit is
            // recomputed on either bit.
            if ((dirtyFlags & 0x6500L) != 0) {
                LiveData<?> purchaseDetailLiveData;
                LiveData<?> priceLiveData;
                if (viewModel != null) {
                    purchaseDetailLiveData = viewModel.getPurchaseDetail();
                    priceLiveData = viewModel.getFiatRate();
                } else {
                    priceLiveData = null;
                    purchaseDetailLiveData = null;
                }
                updateLiveDataRegistration(8, purchaseDetailLiveData);
                updateLiveDataRegistration(10, priceLiveData);
                MiningPurchaseDetail purchaseDetail = purchaseDetailLiveData != null ? (MiningPurchaseDetail) purchaseDetailLiveData.getValue() : null;
                Double price = priceLiveData != null ? (Double) priceLiveData.getValue() : null;
                long detailFlags = dirtyFlags & 0x6100L;
                if (detailFlags != 0) {
                    // With no detail loaded, minHashRateText shows "0" from String.valueOf(0),
                    // contractPrice is formatFloat(0.0F), and the other detail strings are written
                    // as null.
                    int minHashRateValue = 0;
                    int contractDuration = 0;
                    float contractPriceValue = 0.0F;
                    if (purchaseDetail != null) {
                        minHashRateValue = purchaseDetail.getMinHashRate();
                        durationValue = purchaseDetail.getDurationValue();
                        minerModel = purchaseDetail.getMinerModel();
                        eleUnitPriceValueWithUnit = purchaseDetail.getEleUnitPriceValueWithUnit();
                        staticAnnualizedRate = purchaseDetail.getStaticAnnualizedRate();
                        productProperties = purchaseDetail.getProductProperties();
                        minerPowerValue = purchaseDetail.getMinerPowerValue();
                        contractPriceValue = purchaseDetail.getContractPrice();
                        paymentMethodOfElectricity = purchaseDetail.getPaymentMethodOfElectricity();
                        eleUnitPriceValueWithUnitTitle = purchaseDetail.getEleUnitPriceValueWithUnitTitle();
                        startTimeValue = purchaseDetail.getStartTimeValue();
                        durationUnit = purchaseDetail.getDurationUnit();
                        contractDuration = purchaseDetail.getContractDuration();
                    }
                    minHashRate = String.valueOf(minHashRateValue);
                    contractPrice = NumberFormatUtils.formatFloat(contractPriceValue);
                    // a contract duration of 9999 marks an open-ended contract
                    boolean openEnded = contractDuration == 9999;
                    if (detailFlags != 0) {
                        dirtyFlags |= openEnded ? 0x40000000L : 0x20000000L;
                    }
                    iconVisibility = openEnded ? View.VISIBLE : View.GONE;
                }
                // computeAmount receives the daily output string and the fiat rate, and either can
                // be null; with a null model profit stays null and incomeText is cleared.
                String dailyHistoryOutput = purchaseDetail != null ? purchaseDetail.getDailyHistoryOutput() : null;
                if (viewModel != null) {
                    profit = viewModel.computeAmount(dailyHistoryOutput, price);
                }
            }
            if ((dirtyFlags & 0x6200L) != 0) {
                LiveData<?> feeLiveData = viewModel != null ? viewModel.getPayAmount() : null;
                updateLiveDataRegistration(9, feeLiveData);
                // A null LiveData passes null into formatDouble, the same as a null value would.
                fee = NumberFormatUtils.formatDouble(feeLiveData != null ? (Double) feeLiveData.getValue() : null, 2);
            }
            // Coupon selection is re-read when it changes, when the button-enabled bit 0x80
            // changes, or when the coupon-availability bit 0x10 changes, since warningText and
            // detailLayout combine all three. A true value sets 0x4000000, and that bit alone
            // decides whether slot 7 is read.
            long noticeFlags = dirtyFlags & 0x6890L;
            if (noticeFlags != 0) {
                LiveData<?> noticeLiveData = viewModel != null ? viewModel.getCouponSelected() : null;
                updateLiveDataRegistration(11, noticeLiveData);
                notice = ViewDataBinding.safeUnbox(noticeLiveData != null ? (Boolean) noticeLiveData.getValue() : null);
                if (noticeFlags != 0) {
                    dirtyFlags |= notice ? 0x4000000L : 0x2000000L;
                }
            }
            // getHasDiscount is read for its own bit, for the model bits and for the coupon bit
            // 0x10, because electricityTipText combines the discount with coupon availability.
            if ((dirtyFlags & 0x7010L) != 0) {
                LiveData<?> ruleLiveData = viewModel != null ? viewModel.getHasDiscount() : null;
                updateLiveDataRegistration(12, ruleLiveData);
                boolean rule = ViewDataBinding.safeUnbox(ruleLiveData != null ? (Boolean) ruleLiveData.getValue() : null);
                if ((dirtyFlags & 0x7000L) != 0) {
                    dirtyFlags |= rule ? 0x40000L : 0x20000L;
                }
                // ruleVisibility is GONE only when the discount is false and a 0x7000 bit is set;
                // a pass driven by bit 0x10 alone yields VISIBLE, but the 0x7000 guard below then
                // skips writing it.
                ruleVisibility = (dirtyFlags & 0x7000L) != 0 && !rule ? View.GONE : View.VISIBLE;
                ruleOff = !rule;
                if ((dirtyFlags & 0x7010L) != 0) {
                    // A false discount sets 0x10000000, and that bit is what makes the coupon
                    // source be read below for notLoading.
                    if (ruleOff) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
            }
        }
        // notLoading starts false and becomes the inverse of getHasAvailableCoupons only when
        // there is no discount, so with a discount it stays false here.
        boolean notLoading = false;
        if ((dirtyFlags & 0x10000000L) != 0) {
            if (viewModel != null) {
                loadingLiveData = viewModel.getHasAvailableCoupons();
            }
            // Slot 4 is registered again to the coupon LiveData, so the source stays observed when
            // this branch reads it.
            updateLiveDataRegistration(4, loadingLiveData);
            if (loadingLiveData != null) {
                loading = (Boolean) loadingLiveData.getValue();
            }
            boolean isLoading = ViewDataBinding.safeUnbox(loading);
            if ((dirtyFlags & 0x6010L) != 0) {
                if (isLoading) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            notLoading = !isLoading;
        }
        // getButtonEnabled is read and registered only while a coupon is selected; otherwise
        // trading stays false and slot 7 is not re-registered in this pass.
        boolean trading = false;
        if ((dirtyFlags & 0x4000000L) != 0) {
            LiveData<?> tradingLiveData = viewModel != null ? viewModel.getButtonEnabled() : null;
            updateLiveDataRegistration(7, tradingLiveData);
            trading = ViewDataBinding.safeUnbox(tradingLiveData != null ? (Boolean) tradingLiveData.getValue() : null);
        }
        // trading becomes coupon-selected AND button-enabled, and warningText is VISIBLE only when
        // both are true: for example, selected=true with enabled=false gives GONE.
        long warningFlags = dirtyFlags & 0x6890L;
        int warningVisibility;
        if (warningFlags != 0) {
            if (!notice) {
                trading = false;
            }
            if (warningFlags != 0) {
                if (trading) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x6880L) != 0) {
                dirtyFlags |= trading ? 0x100000000L : 0x80000000L;
            }
            // If only bit 0x10 drove this block, the 0x6880 test fails and the result is VISIBLE,
            // but warningText is written only under 0x6880, so that value is never applied.
            if ((dirtyFlags & 0x6880L) != 0 && !trading) {
                warningVisibility = View.GONE;
            } else {
                warningVisibility = View.VISIBLE;
            }
        } else {
            // These placeholders are never written, because warningText and detailLayout are set
            // only under bits that this branch excludes.
            trading = false;
            warningVisibility = 0;
        }
        // Shown only with no discount and no available coupons: discount=false and coupons=false
        // give ruleOff=true, notLoading=true and VISIBLE, while either value being true hides it.
        long electricityTipFlags = dirtyFlags & 0x7010L;
        int electricityTipVisibility = 0;
        if (electricityTipFlags != 0) {
            boolean showElectricityTip = ruleOff ? notLoading : false;
            if (electricityTipFlags != 0) {
                dirtyFlags |= showElectricityTip ? 0x1000000L : 0x800000L;
            }
            electricityTipVisibility = showElectricityTip ? View.VISIBLE : View.GONE;
        }
        // When trading is true, notLoading is recomputed from the coupon source for detailLayout,
        // replacing the value used for electricityTipText; with a null model it falls back to the
        // LiveData and value read earlier in this pass.
        if ((dirtyFlags & 0x10000L) != 0) {
            LiveData<?> loadingAgain = viewModel != null ? viewModel.getHasAvailableCoupons() : loadingLiveData;
            updateLiveDataRegistration(4, loadingAgain);
            boolean isLoading = ViewDataBinding.safeUnbox(loadingAgain != null ? (Boolean) loadingAgain.getValue() : loading);
            if ((dirtyFlags & 0x6010L) != 0) {
                if (isLoading) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            notLoading = !isLoading;
        }
        // notLoading is forced false unless trading is true, so for example selected=true,
        // enabled=true and coupons=false give GONE, and any other combination gives VISIBLE.
        long detailLayoutFlags = dirtyFlags & 0x6890L;
        int detailVisibility = 0;
        if (detailLayoutFlags != 0) {
            if (!trading) {
                notLoading = false;
            }
            if (detailLayoutFlags != 0) {
                dirtyFlags |= notLoading ? 0x100000L : 0x80000L;
            }
            detailVisibility = notLoading ? View.GONE : View.VISIBLE;
        }

        // Model-level bindings: click commands through ViewAdapter.onClickCommand, fixed labels,
        // the agreement text and listener, and the text watcher, written only for a new model or
        // on invalidateAll.
        if ((dirtyFlags & 0x6000L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.backImage, backCommand, false);
            TextViewBindingAdapter.setText(this.descriptionText, description);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconImage, purchaseCommand, false);
            TextViewBindingAdapter.setText(this.priceText, priceLabel);
            TextViewBindingAdapter.setText(this.quantityText, amountLabel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.logoImage, logoCommand, false);
            // Only the on-changed hook is supplied, so a null textWatcher leaves amountInput with
            // no change callback.
            TextViewBindingAdapter.setTextWatcher(this.amountInput, null, textWatcher, null, null);
            TextViewBindingAdapter.setText(this.amountLabelText, paymentMethod);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.agreementLayout, upgradeCommand, false);
            // The display currency string is written into five views: balanceText, unitText,
            // availableUnitText, hashRateUnitText and feeText.
            TextViewBindingAdapter.setText(this.balanceText, tokenName);
            TextViewBindingAdapter.setText(this.unitText, tokenName);
            TextViewBindingAdapter.setText(this.agreementText, purchaseTip);
            // The span from buildAgreementText() goes to CheckBoxBinding.setClickableText, and the
            // model's listener receives checked changes; the checked state itself is written
            // separately under bit 0x40.
            CheckBoxBinding.setClickableText(this.agreementCheckBox, agreementSpan);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.agreementCheckBox, checkedChangeListener, null);
            TextViewBindingAdapter.setText(this.availableUnitText, tokenName);
            // stakingLayout and submitTipText run the same tip command.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.stakingLayout, stakingCommand, false);
            TextViewBindingAdapter.setText(this.hashRateUnitText, tokenName);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.submitButton, submitCommand, false);
            TextViewBindingAdapter.setText(this.feeText, tokenName);
            TextViewBindingAdapter.setText(this.profitText, profitLabel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.submitTipText, stakingCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.toolbarTitle, titleCommand, false);
        }
        // Detail texts and the open-ended icon visibility are written together, so all of them
        // switch at once when a new detail arrives.
        if ((dirtyFlags & 0x6100L) != 0) {
            TextViewBindingAdapter.setText(this.annualizedRateText, staticAnnualizedRate);
            TextViewBindingAdapter.setText(this.durationValueText, durationValue);
            TextViewBindingAdapter.setText(this.durationUnitText, durationUnit);
            this.iconImage.setVisibility(iconVisibility);
            TextViewBindingAdapter.setText(this.minHashRateText, minHashRate);
            TextViewBindingAdapter.setText(this.eleUnitPriceText, eleUnitPriceValueWithUnit);
            TextViewBindingAdapter.setText(this.eleUnitPriceTitleText, eleUnitPriceValueWithUnitTitle);
            TextViewBindingAdapter.setText(this.startTimeText, startTimeValue);
            TextViewBindingAdapter.setText(this.contractPriceText, contractPrice);
            TextViewBindingAdapter.setText(this.minerModelText, minerModel);
            TextViewBindingAdapter.setText(this.minerPowerText, minerPowerValue);
            TextViewBindingAdapter.setText(this.paymentMethodText, paymentMethodOfElectricity);
            TextViewBindingAdapter.setText(this.productPropertiesText, productProperties);
        }
        // Localized labels are fetched through LangManager only under bit 0x4000, which comes from
        // invalidateAll, so a new model alone does not re-read them. hintLabelText and
        // amountInput's hint share one string, and so do the two notice labels.
        if ((dirtyFlags & 0x4000L) != 0) {
            TextViewBindingAdapter.setText(this.firstLabelText, LangManager.getString2(com.callalio.app.R.string.Web_0727_D9));
            TextViewBindingAdapter.setText(this.hintLabelText, LangManager.getString2(com.callalio.app.R.string.Web_0727_D17));
            TextViewBindingAdapter.setText(this.startLabelText, LangManager.getString2(com.callalio.app.R.string.Web_0727_D18));
            TextViewBindingAdapter.setText(this.endLabelText, LangManager.getString2(com.callalio.app.R.string.Web_0727_D30));
            this.amountInput.setHint(LangManager.getString2(com.callalio.app.R.string.Web_0727_D17));
            TextViewBindingAdapter.setText(this.feeLabelText, LangManager.getString2(com.callalio.app.R.string.Web_0727_D31));
            TextViewBindingAdapter.setText(this.electricityTipText, LangManager.getString2(com.callalio.app.R.string.Web_1017_D31));
            TextViewBindingAdapter.setText(this.tipText, LangManager.getString2(com.callalio.app.R.string.Web_1017_D24));
            TextViewBindingAdapter.setText(this.limitLabelText, LangManager.getString2(com.callalio.app.R.string.Web_0803_D3));
            TextViewBindingAdapter.setText(this.hintLabelTwoText, LangManager.getString2(com.callalio.app.R.string.Web_0727_D35));
            TextViewBindingAdapter.setText(this.tipLabelText, LangManager.getString2(com.callalio.app.R.string.Web_0727_D22));
            TextViewBindingAdapter.setText(this.ruleLabelText, LangManager.getString2(com.callalio.app.R.string.Web_0727_D36));
            TextViewBindingAdapter.setText(this.ruleLabelTwoText, LangManager.getString2(com.callalio.app.R.string.Web_0727_D37));
            TextViewBindingAdapter.setText(this.minerLabelText, LangManager.getString2(com.callalio.app.R.string.Web_0727_D20));
            TextViewBindingAdapter.setText(this.minerLabelTwoText, LangManager.getString2(com.callalio.app.R.string.Web_0727_D21));
            TextViewBindingAdapter.setText(this.hintSecondText, LangManager.getString2(com.callalio.app.R.string.Web_0727_D38));
            TextViewBindingAdapter.setText(this.titleLabelText, LangManager.getString2(com.callalio.app.R.string.Web_0727_D8));
            TextViewBindingAdapter.setText(this.productLabelText, LangManager.getString2(com.callalio.app.R.string.Web_0727_D40));
            TextViewBindingAdapter.setText(this.contractLabelText, LangManager.getString2(com.callalio.app.R.string.Web_0727_D42));
            TextViewBindingAdapter.setText(this.noticeLabelText, LangManager.getString2(com.callalio.app.R.string.Web_0727_D48));
            TextViewBindingAdapter.setText(this.noticeLabelTwoText, LangManager.getString2(com.callalio.app.R.string.Web_0727_D48));
            TextViewBindingAdapter.setText(this.submitButton, LangManager.getString2(com.callalio.app.R.string.Web_0727_D12));
            TextViewBindingAdapter.setText(this.submitTipText, LangManager.getString2(com.callalio.app.R.string.Web_0727_D56));
        }
        // logoImage visibility, the name flag and the currency mark all come from the same product
        // info read.
        if ((dirtyFlags & 0x6002L) != 0) {
            this.logoImage.setVisibility(logoVisibility);
            TextViewBindingAdapter.setText(this.nameFlagText, productNameFlag);
            TextViewBindingAdapter.setText(this.currencyMarkText, currencyMark);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            TextViewBindingAdapter.setText(this.remarkText, remark);
            this.remarkText.setVisibility(remarkVisibility);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            TextViewBindingAdapter.setText(this.totalAmountText, balance);
        }
        // detailLayout is rewritten whenever coupon selection, button enablement or coupon
        // availability changes.
        if ((dirtyFlags & 0x6890L) != 0) {
            this.detailLayout.setVisibility(detailVisibility);
        }
        // The same discount text goes into three views.
        if ((dirtyFlags & 0x6001L) != 0) {
            TextViewBindingAdapter.setText(this.balanceTitleText, viewModelNameFlag);
            TextViewBindingAdapter.setText(this.balanceLabelText, viewModelNameFlag);
            TextViewBindingAdapter.setText(this.balanceValueText, viewModelNameFlag);
        }
        // All three views are hidden together when the discount is false.
        if ((dirtyFlags & 0x7000L) != 0) {
            this.balanceTitleText.setVisibility(ruleVisibility);
            this.balanceText.setVisibility(ruleVisibility);
            this.contentLayout.setVisibility(ruleVisibility);
        }
        // The 0x7010 guard matches the block where showElectricityTip was computed.
        if ((dirtyFlags & 0x7010L) != 0) {
            this.electricityTipText.setVisibility(electricityTipVisibility);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            this.tipText.setVisibility(tipVisibility);
        }
        // 0x6880 leaves out the coupon bit, so a coupon-only change does not touch warningText.
        if ((dirtyFlags & 0x6880L) != 0) {
            this.warningText.setVisibility(warningVisibility);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            // Writes the model's agreement state to the check box, with a null value unboxed to
            // false, so the box is unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.agreementCheckBox, agree);
        }
        if ((dirtyFlags & 0x6200L) != 0) {
            TextViewBindingAdapter.setText(this.availableText, fee);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            // A null or false canPurchase value disables the button.
            this.submitButton.setEnabled(switchState);
        }
        if ((dirtyFlags & 0x6500L) != 0) {
            // Written under 0x6500, so a fiat rate change alone refreshes the income without
            // touching the detail texts.
            TextViewBindingAdapter.setText(this.incomeText, profit);
        }
    }
    // Listener Stub Implementations
    public static class PurchaseTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        /**
         * The model that receives edits; it is replaced on each model-level pass.
         */
        private MiningPurchaseViewModel value;
        /**
         * Returns null for a null model so the binding attaches no watcher, and otherwise returns
         * this instance for setTextWatcher.
         */
        public PurchaseTextWatcher setValue(MiningPurchaseViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards each change in amountInput with the new text, the start index, the replaced
         * length and the inserted length, in the order a TextWatcher's onTextChanged reports them.
         */
        @Override
        public void onTextChanged(java.lang.CharSequence p0, int p1, int p2, int p3){
            // value is non-null here, because the binding attaches this watcher only after
            // setValue has received a non-null model.
            this.value.onHashRateChanged(p0, p1, p2, p3);
        }
    }
}
