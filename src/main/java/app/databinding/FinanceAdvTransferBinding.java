/*
 * Keeps a 69-view transfer form in step with a FinanceTransferViewModel and copies the typed
 * amount back into it. setViewModel, invalidateAll and the fifteen observable handlers only set
 * bits in mDirtyFlags under a lock and ask for a rebind. executeBindings later takes those bits,
 * reads just the values whose bits are set, and applies each value to its views under the same bit
 * mask. Observables are registered by slot number during that pass, and that is how their later
 * changes come back through onFieldChange. Several column texts depend on getRatesMatch(), so the
 * pass first records which branch it took in extra bits and then reads only the strings that
 * branch needs.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.http.api.financeadv.TransferList;
import com.callalio.app.ui.widget.ClearNormalEditText;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.finance.adv.FinanceTransferViewModel;
import com.callalio.app.BR;

/**
 * Reuses view fields held by TradeFormBinding4 (inputField, clearIcon, compatLayout, firstText,
 * thirdText, fourthText, fifthText) and its formState field for the view model, and adds fields of
 * its own for the other bound views.
 */
public class FinanceAdvTransferBinding extends TradeFormBinding4 {

    /**
     * Null because this layout includes no other binding layouts, so mapBindings has no included
     * views to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These views are found by resource id rather than by binding tag. Each entry gives the
        // view's slot in the array that mapBindings fills, 59 to 68 here, and the private
        // constructor passes those slots to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.callalio.app.R.id.lly_title, 59);
        sViewsWithIds.put(com.callalio.app.R.id.tv_line, 60);
        sViewsWithIds.put(com.callalio.app.R.id.nsc_contain, 61);
        sViewsWithIds.put(com.callalio.app.R.id.iv_logo, 62);
        sViewsWithIds.put(com.callalio.app.R.id.iv_wealth, 63);
        sViewsWithIds.put(com.callalio.app.R.id.iv_spot, 64);
        sViewsWithIds.put(com.callalio.app.R.id.iv_otc, 65);
        sViewsWithIds.put(com.callalio.app.R.id.iv_log_1, 66);
        sViewsWithIds.put(com.callalio.app.R.id.iv_log_2, 67);
        sViewsWithIds.put(com.callalio.app.R.id.iv_log_3, 68);
    }

    // Bits 0-14 mark changed observables, bit 15 a new view model, bit 16 a full rebind;
    // higher bits record which branch values executeBindings needs.
    private long mDirtyFlags;
    // Writes the edited amount text back into the view model.
    private InverseBindingListener mEditTextCallback = new InverseBindingListener() {
        // Runs through the text watcher installed in executeBindings each time inputField's text
        // changes. It is the only place here where view content is written into a view-model
        // field.
        @Override
        public void onChange() {
            // Reads inputField's current content as a plain String.
            String amountText = TextViewBindingAdapter.getTextString(inputField);
            // Reads formState at call time, so after setViewModel swaps the model, edits go to the
            // new one without reinstalling the watcher. With no model set, the edit is dropped.
            FinanceTransferViewModel viewModel = formState;
            if (viewModel != null) {
                ObservableField<String> amountField = viewModel.getAmount();
                // A model whose getAmount() returns null also drops the edit. Setting the field
                // notifies its slot 1 registration, which marks bit 0x2, and the next pass writes
                // the same text back into inputField. TextViewBindingAdapter.setText leaves a view
                // alone when the content already matches, so the round trip ends there instead of
                // looping.
                if (amountField != null) {
                    amountField.set(amountText);
                }
            }
        }
    };

    /**
     * Bound views that the superclass does not hold. The private constructor fills each one from
     * its slot in the mapped array and clears its tag.
     */
    @NonNull
    private final ConstraintLayout clRoot;
    @NonNull
    private final TextView tvUsdtTitle;
    @NonNull
    private final LinearLayout llyTransferHint;
    @NonNull
    private final TextView tvHint;
    @NonNull
    private final LinearLayoutCompat llyRate;
    @NonNull
    private final TextView tvRate;
    @NonNull
    private final LinearLayoutCompat llyQuota;
    @NonNull
    private final TextView tvQuota;
    @NonNull
    private final TextView tvRestQuota;
    @NonNull
    private final LinearLayoutCompat llyForm;
    @NonNull
    private final TextView tvFormLabel;
    @NonNull
    private final TextView tvForm1;
    @NonNull
    private final TextView tvRestQuotaValue;
    @NonNull
    private final TextView tvSpot;
    @NonNull
    private final TextView tvSpotValue;
    @NonNull
    private final LinearLayoutCompat llyFinance;
    @NonNull
    private final TextView tvFinanceBalance;
    @NonNull
    private final TextView tvFinanceLabel;
    @NonNull
    private final LinearLayoutCompat llyWealth;
    @NonNull
    private final TextView tvWealth;
    @NonNull
    private final TextView tvWealthValue;
    @NonNull
    private final LinearLayoutCompat llyOtc;
    @NonNull
    private final TextView tvOtc;
    @NonNull
    private final TextView tvLog1;
    @NonNull
    private final TextView tvLog2;
    @NonNull
    private final TextView tvLog3;
    @NonNull
    private final ImageView ivArrow;
    @NonNull
    private final TextView tvLine;
    @NonNull
    private final TextView tvSpotMore;
    /**
     * tvCol3 always shows getRateString(0), while tvCol1, tvCol2, tvCol4, tvCol5 and tvCol6 switch
     * their source on getRatesMatch() in executeBindings.
     */
    @NonNull
    private final TextView tvCol1;
    @NonNull
    private final TextView tvCol2;
    @NonNull
    private final TextView tvCol3;
    @NonNull
    private final TextView tvCol4;
    @NonNull
    private final TextView tvCol5;
    @NonNull
    private final TextView tvCol6;
    /**
     * Hidden while getRatesMatch() is true and shown otherwise, as set at the end of
     * executeBindings.
     */
    @NonNull
    private final ConstraintLayout clPanel;
    @NonNull
    private final TextView tvTier3;
    @NonNull
    private final TextView tvRemain;
    @NonNull
    private final TextView tvRate1;
    @NonNull
    private final TextView tvTier;
    @NonNull
    private final TextView tvTier1;
    @NonNull
    private final TextView tvCurrency;
    @NonNull
    private final TextView tvCurrencyYear;
    @NonNull
    private final TextView tvCheck;
    @NonNull
    private final TextView tvCheckLabel;
    @NonNull
    private final TextView tvEnable;
    @NonNull
    private final TextView tvTier2;
    @NonNull
    private final TextView tvTier3Value;
    @NonNull
    private final TextView tvTier4;
    @NonNull
    private final TextView tvHold;
    @NonNull
    private final TextView tvTier5;
    @NonNull
    private final TextView tvTier6;

    /**
     * mapBindings walks the view tree under root and collects all 69 views into one array. Tagged
     * bound views land in slots 0 to 58 and the id-only views in the slots that sViewsWithIds
     * gives them; the array then goes to the private constructor.
     */
    public FinanceAdvTransferBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 69, sIncludes, sViewsWithIds));
    }

    private FinanceAdvTransferBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots passed here become the superclass's view fields. The 15 equals the number of
        // observable slots, 0 to 14, that onFieldChange dispatches.
        super(bindingComponent, root, 15,
                (ClearNormalEditText) bindings[8], (ImageView) bindings[1], (ImageView) bindings[66], (ImageView) bindings[67], (ImageView) bindings[68],
                (ImageView) bindings[62], (ImageView) bindings[65], (ImageView) bindings[64], (ImageView) bindings[63], (LinearLayout) bindings[59],
                (LinearLayoutCompat) bindings[35], (NestedScrollView) bindings[61], (TextView) bindings[3], (TextView) bindings[60],
                (TextView) bindings[4], (TextView) bindings[54], (TextView) bindings[15]);
        // Marks everything dirty for a moment. invalidateAll at the end replaces this value with
        // the full-rebind bit, so the first executeBindings applies every value.
        this.mDirtyFlags = -1L;
        // Each view taken from a tagged slot has its tag cleared once it has been located. The
        // same is done for every field assigned below.
        this.inputField.setTag(null);
        this.clearIcon.setTag(null);
        this.compatLayout.setTag(null);
        this.clRoot = (ConstraintLayout) bindings[0];
        this.clRoot.setTag(null);
        this.tvUsdtTitle = (TextView) bindings[10];
        this.tvUsdtTitle.setTag(null);
        this.llyTransferHint = (LinearLayout) bindings[11];
        this.llyTransferHint.setTag(null);
        this.tvHint = (TextView) bindings[12];
        this.tvHint.setTag(null);
        this.llyRate = (LinearLayoutCompat) bindings[13];
        this.llyRate.setTag(null);
        this.tvRate = (TextView) bindings[14];
        this.tvRate.setTag(null);
        this.llyQuota = (LinearLayoutCompat) bindings[16];
        this.llyQuota.setTag(null);
        this.tvQuota = (TextView) bindings[17];
        this.tvQuota.setTag(null);
        this.tvRestQuota = (TextView) bindings[18];
        this.tvRestQuota.setTag(null);
        this.llyForm = (LinearLayoutCompat) bindings[19];
        this.llyForm.setTag(null);
        this.tvFormLabel = (TextView) bindings[2];
        this.tvFormLabel.setTag(null);
        this.tvForm1 = (TextView) bindings[20];
        this.tvForm1.setTag(null);
        this.tvRestQuotaValue = (TextView) bindings[21];
        this.tvRestQuotaValue.setTag(null);
        this.tvSpot = (TextView) bindings[22];
        this.tvSpot.setTag(null);
        this.tvSpotValue = (TextView) bindings[23];
        this.tvSpotValue.setTag(null);
        this.llyFinance = (LinearLayoutCompat) bindings[24];
        this.llyFinance.setTag(null);
        this.tvFinanceBalance = (TextView) bindings[25];
        this.tvFinanceBalance.setTag(null);
        this.tvFinanceLabel = (TextView) bindings[26];
        this.tvFinanceLabel.setTag(null);
        this.llyWealth = (LinearLayoutCompat) bindings[27];
        this.llyWealth.setTag(null);
        this.tvWealth = (TextView) bindings[28];
        this.tvWealth.setTag(null);
        this.tvWealthValue = (TextView) bindings[29];
        this.tvWealthValue.setTag(null);
        this.llyOtc = (LinearLayoutCompat) bindings[30];
        this.llyOtc.setTag(null);
        this.tvOtc = (TextView) bindings[31];
        this.tvOtc.setTag(null);
        this.tvLog1 = (TextView) bindings[32];
        this.tvLog1.setTag(null);
        this.tvLog2 = (TextView) bindings[33];
        this.tvLog2.setTag(null);
        this.tvLog3 = (TextView) bindings[34];
        this.tvLog3.setTag(null);
        this.ivArrow = (ImageView) bindings[36];
        this.ivArrow.setTag(null);
        this.tvLine = (TextView) bindings[37];
        this.tvLine.setTag(null);
        this.tvSpotMore = (TextView) bindings[38];
        this.tvSpotMore.setTag(null);
        this.tvCol1 = (TextView) bindings[39];
        this.tvCol1.setTag(null);
        this.tvCol2 = (TextView) bindings[40];
        this.tvCol2.setTag(null);
        this.tvCol3 = (TextView) bindings[41];
        this.tvCol3.setTag(null);
        this.tvCol4 = (TextView) bindings[42];
        this.tvCol4.setTag(null);
        this.tvCol5 = (TextView) bindings[43];
        this.tvCol5.setTag(null);
        this.tvCol6 = (TextView) bindings[44];
        this.tvCol6.setTag(null);
        this.clPanel = (ConstraintLayout) bindings[45];
        this.clPanel.setTag(null);
        this.tvTier3 = (TextView) bindings[46];
        this.tvTier3.setTag(null);
        this.tvRemain = (TextView) bindings[47];
        this.tvRemain.setTag(null);
        this.tvRate1 = (TextView) bindings[48];
        this.tvRate1.setTag(null);
        this.tvTier = (TextView) bindings[49];
        this.tvTier.setTag(null);
        this.tvTier1 = (TextView) bindings[5];
        this.tvTier1.setTag(null);
        this.tvCurrency = (TextView) bindings[50];
        this.tvCurrency.setTag(null);
        this.tvCurrencyYear = (TextView) bindings[51];
        this.tvCurrencyYear.setTag(null);
        this.tvCheck = (TextView) bindings[52];
        this.tvCheck.setTag(null);
        this.tvCheckLabel = (TextView) bindings[53];
        this.tvCheckLabel.setTag(null);
        this.tvEnable = (TextView) bindings[55];
        this.tvEnable.setTag(null);
        this.tvTier2 = (TextView) bindings[56];
        this.tvTier2.setTag(null);
        this.tvTier3Value = (TextView) bindings[57];
        this.tvTier3Value.setTag(null);
        this.tvTier4 = (TextView) bindings[58];
        this.tvTier4.setTag(null);
        this.tvHold = (TextView) bindings[6];
        this.tvHold.setTag(null);
        this.tvTier5 = (TextView) bindings[7];
        this.tvTier5.setTag(null);
        this.tvTier6 = (TextView) bindings[9];
        this.tvTier6.setTag(null);
        this.firstText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        this.fifthText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later, for
        // example through DataBindingUtil.getBinding.
        setRootTag(root);
        // Sets the full-rebind bit and schedules the first executeBindings. hasPendingBindings
        // reports true until that pass runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that setViewModel, invalidateAll, the onChange handlers and
        // executeBindings take, so a bit set by a callback on another thread is seen. There are no
        // included bindings, so only this class's bits are checked.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than BR.viewModel, so the caller learns that the variable
        // is not part of this layout. A non-null value of the wrong type fails the cast with
        // ClassCastException.
        boolean set;
        // 15 is the binding variable id of the view model
        if (BR.viewModel == variableId) {
            setViewModel((FinanceTransferViewModel) variable);
            set = true;
        } else {
            set = false;
        }
        return set;
    }

    /**
     * Accepts null. The next pass then applies nulls for every text and command, and treats every
     * observable flag as false; for example, llyFinance gets the plain background and
     * llyTransferHint becomes GONE.
     */
    public void setViewModel(@Nullable FinanceTransferViewModel viewModel) {
        // formState lives in the superclass and is read both by executeBindings and by the
        // text-watcher callback.
        this.formState = viewModel;
        synchronized (this) {
            // Bit 0x8000 is part of every section mask except the one that installs the text
            // watcher. All getters are therefore re-read, and every registration moves to the new
            // model's observables.
            this.mDirtyFlags |= 0x8000L;
        }
        // Tells listeners on this binding that property 15, the view-model variable, changed.
        // requestRebind then schedules executeBindings instead of running it now.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so any pending bits are dropped. That is enough because bit
        // 0x10000 alone enters every section of executeBindings and also reinstalls the text
        // watcher.
        synchronized (this) {
            this.mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observable registered through updateRegistration notifies; its return
        // value tells the caller whether a rebind is needed. Slots: 0 getFinancialSelected, 1
        // getAmount, 2 getTotalRemainText, 3 getInactiveFlag, 4 getSpotSelected, 5
        // getDetailVisible, 6 getAgreementChecked, 7 getOtcSelected, 8 getRatesMatch, 9
        // getSubmitEnabled, 10 getAmountErrorMessage, 11 getEstimatedInterest, 12 getTransferList,
        // 13 getAmountError, 14 getHintVisible.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelBoolean1((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelString1((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelString3((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelBoolean3((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelBoolean4((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelBoolean6((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModelBoolean9((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeViewModelBoolean8((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeViewModelBoolean7((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeViewModelBoolean5((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeViewModelString2((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeViewModelString4((ObservableField<String>) object, fieldId);
            case 12:
                return onChangeViewModelTransferList((ObservableField<TransferList>) object, fieldId);
            case 13:
                return onChangeViewModelBoolean2((ObservableBoolean) object, fieldId);
            case 14:
                return onChangeViewModelBoolean10((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each handler below accepts only fieldId 0, the id an ObservableBoolean or ObservableField
     * sends when its value is set. It then ORs slot n's bit, 1 << n, into mDirtyFlags under the
     * lock; any other id returns false and schedules nothing. For slot 0, bit 0x1 restyles
     * llyFinance's background.
     */
    private boolean onChangeViewModelBoolean1(ObservableBoolean viewModelBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Slot 1: bit 0x2 makes the next pass copy the amount into inputField.
     */
    private boolean onChangeViewModelString1(ObservableField<String> viewModelString, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * Slot 2: bit 0x4 falls only inside the 0x19104 mask, so it re-runs just the tvCol2 choice.
     * Depending on getRatesMatch(), that reads the total-remain text or getRemainString(0).
     */
    private boolean onChangeViewModelString3(ObservableField<String> viewModelString, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    /**
     * Slot 3: bit 0x8 swaps ivArrow's background between the two switch icons.
     */
    private boolean onChangeViewModelBoolean3(ObservableBoolean viewModelBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        return true;
    }

    /**
     * Slot 4: bit 0x10 restyles llyWealth's background.
     */
    private boolean onChangeViewModelBoolean4(ObservableBoolean viewModelBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        return true;
    }

    /**
     * Slot 5: bit 0x20 shows or hides llyQuota and llyForm and flips the arrow at the end of
     * fifthText.
     */
    private boolean onChangeViewModelBoolean6(ObservableBoolean viewModelBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        return true;
    }

    /**
     * Slot 6: bit 0x40 swaps the check icon at the start of tvCheck.
     */
    private boolean onChangeViewModelBoolean9(ObservableBoolean viewModelBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        return true;
    }

    /**
     * Slot 7: bit 0x80 restyles llyOtc's background.
     */
    private boolean onChangeViewModelBoolean8(ObservableBoolean viewModelBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x80L;
        }
        return true;
    }

    /**
     * Slot 8: bit 0x100 re-picks the column sources and clPanel's visibility.
     */
    private boolean onChangeViewModelBoolean7(ObservableBoolean viewModelBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x100L;
        }
        return true;
    }

    /**
     * Slot 9: bit 0x200 enables or disables tvEnable.
     */
    private boolean onChangeViewModelBoolean5(ObservableBoolean viewModelBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x200L;
        }
        return true;
    }

    /**
     * Slot 10: bit 0x400 copies that string into tvHint.
     */
    private boolean onChangeViewModelString2(ObservableField<String> viewModelString, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x400L;
        }
        return true;
    }

    /**
     * Slot 11: bit 0x800 copies that string into tvCurrency.
     */
    private boolean onChangeViewModelString4(ObservableField<String> viewModelString, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x800L;
        }
        return true;
    }

    /**
     * Slot 12: bit 0x1000 re-reads every string taken from the transfer list, including those for
     * the column choices.
     */
    private boolean onChangeViewModelTransferList(ObservableField<TransferList> viewModelTransferList, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1000L;
        }
        return true;
    }

    /**
     * Slot 13: bit 0x2000 shows llyTransferHint while the flag is true and hides it otherwise.
     */
    private boolean onChangeViewModelBoolean2(ObservableBoolean viewModelBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2000L;
        }
        return true;
    }

    /**
     * Slot 14: bit 0x4000 shows or hides compatLayout and tvLine together.
     */
    private boolean onChangeViewModelBoolean10(ObservableBoolean viewModelBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4000L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The pending bits are taken and cleared in one locked step. A change signalled while this
        // pass runs therefore sets fresh bits and triggers another pass instead of being lost.
        long dirty;
        synchronized (this) {
            dirty = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Reads formState once; the rest of the pass uses this snapshot even if setViewModel runs
        // meanwhile.
        FinanceTransferViewModel viewModel = this.formState;
        // Each local below is assigned on every path. Each setter block at the end runs only under
        // the same mask that computed its value, so the null, false or VISIBLE fallbacks of
        // skipped sections are never applied to a view.
        String financeLabelText;
        String spotText;
        boolean tierThreeMode;
        int panelVisibility;
        String tier2Text;
        String tierText;
        BindingCommand spotMoreCommand;
        String spotMoreText;
        BindingCommand submitCommand;
        String tier3ValueText;
        String tier1Text;
        BindingCommand switchCommand;
        BindingCommand enableCommand;
        String spotValidStr;
        String checkLabelText;
        String rateString0;
        String financialAccountBalanceStr;
        BindingCommand wealthCommand;
        BindingCommand topActionCommand;
        String form1Text;
        String tier4Text;
        String rateText;
        BindingCommand log3Command;
        BindingCommand otcCommand;
        BindingCommand financeCommand;
        String quotaText;
        String otcFiatTitle;
        Drawable wealthBg;
        Drawable agreementDrawable;
        ObservableField<TransferList> transferObservable;
        Drawable financeBg;
        String log3Text;
        String submitText;
        String spotValueText;
        BindingCommand actionCommand;
        boolean enableState;
        String minValueStr;
        String currencyMarkYearStr;
        String tier3Str;
        String userCurrentHoldStr;
        String userRestQuotaStr;
        Drawable inactiveDrawable;
        Drawable arrowDrawable;
        BindingCommand formLabelCommand;
        BindingCommand usdtTitleCommand;
        String otcDirectionTitle;
        String formRestQuotaStr;
        String otcvalidStr;
        int transferHintVisibility;
        String usdtTitleText;
        String wealthValueText;
        String log1Text;
        String log2Text;
        Drawable otcBg;
        BindingCommand rateCommand;
        String amount;
        TransferList transferList;
        String remainString2;
        String rateString2;
        String currency_mark;
        BindingCommand checkCommand;
        int tradeGroupVisibility;
        int expandVisibility;

        // Bits 0 to 16 cover all observable slots, the new view model and the full rebind. With
        // none of them set, everything takes its fallback and no setter below fires.
        if ((dirty & 0x1ffffL) != 0L) {

            // These are plain getters, not observables. They are re-read only when the view model
            // was replaced (0x8000) or on a full rebind (0x10000), so a later change inside the
            // same model does not show until one of those happens. A null model gives null for all
            // of them.
            if ((dirty & 0x18000L) != 0L && viewModel != null) {
                checkLabelText = viewModel.getSpotHint();
                rateCommand = viewModel.getHintCommand();
                log3Text = viewModel.getLoginMessage();
                wealthCommand = viewModel.getSpotCommand();
                topActionCommand = viewModel.getInfoCommand();
                form1Text = viewModel.getAmountLabel();
                submitText = viewModel.getTitleLabel();
                log2Text = viewModel.getDetailHint();
                tier4Text = viewModel.getInstantLabel();
                rateText = viewModel.getFeeLabel();
                spotValueText = viewModel.getMaskedValue();
                log3Command = viewModel.getHelpCommand();
                formLabelCommand = viewModel.getToggleDetailCommand();
                usdtTitleCommand = viewModel.getHoldCommand();
                checkCommand = viewModel.getAgreementCommand();
                otcCommand = viewModel.getOtcCommand();
                tier2Text = viewModel.getRateLabel();
                tierText = viewModel.getStageLabel();
                spotMoreCommand = viewModel.getLoadCurrencyCommand();
                spotMoreText = viewModel.getNftLink();
                financeCommand = viewModel.getFinancialCommand();
                log1Text = viewModel.getHintText();
                wealthValueText = viewModel.getSecondLabel();
                submitCommand = viewModel.getHoldCommand();
                usdtTitleText = viewModel.getDetailSuffix();
                tier3ValueText = viewModel.getValraTia();
                financeLabelText = viewModel.getAssetLabel();
                tier1Text = viewModel.getTotalLabel();
                quotaText = viewModel.getSeparator();
                spotText = viewModel.getOtcLabel();
                switchCommand = viewModel.getBalanceCommand();
                actionCommand = viewModel.getRecalculateCommand();
                enableCommand = viewModel.getConfirmCommand();
            } else {
                checkLabelText = null;
                rateCommand = null;
                log3Text = null;
                wealthCommand = null;
                topActionCommand = null;
                form1Text = null;
                submitText = null;
                log2Text = null;
                tier4Text = null;
                rateText = null;
                spotValueText = null;
                log3Command = null;
                formLabelCommand = null;
                usdtTitleCommand = null;
                checkCommand = null;
                otcCommand = null;
                tier2Text = null;
                tierText = null;
                spotMoreCommand = null;
                spotMoreText = null;
                financeCommand = null;
                log1Text = null;
                wealthValueText = null;
                submitCommand = null;
                usdtTitleText = null;
                tier3ValueText = null;
                financeLabelText = null;
                tier1Text = null;
                quotaText = null;
                spotText = null;
                switchCommand = null;
                actionCommand = null;
                enableCommand = null;
            }

            // Each observable section follows one pattern. Its mask is the slot's bit plus
            // 0x18000; it re-registers the slot so later changes reach onFieldChange; and a null
            // model or null observable counts as false or null.
            if ((dirty & 0x18001L) != 0L) {
                ObservableBoolean financialBgFlag = viewModel != null ? viewModel.getFinancialSelected() : null;
                updateRegistration(0, financialBgFlag);
                boolean financialSelected = financialBgFlag != null && financialBgFlag.get();
                if ((dirty & 0x18001L) != 0L) {
                    // Records the branch taken in bits above 16. dirty is a local copy, so these
                    // bits never reach mDirtyFlags.
                    dirty |= financialSelected ? 0x100000000L : 0x80000000L;
                }
                // When the flag is selected the highlighted background is used, otherwise the
                // plain rounded one. Each drawable is resolved with llyFinance's own context.
                financeBg = financialSelected ? AppCompatResources.getDrawable(llyFinance.getContext(), com.callalio.app.R.drawable.bg_finance_adv_transfer_selected) : AppCompatResources.getDrawable(llyFinance.getContext(), com.callalio.app.R.drawable.bg_corner_8_color_fill_0);
            } else {
                financeBg = null;
            }

            // Mask 0x18002: slot 1, the amount shown in inputField.
            if ((dirty & 0x18002L) != 0L) {
                ObservableField<String> amountField = viewModel != null ? viewModel.getAmount() : null;
                updateRegistration(1, amountField);
                amount = amountField != null ? amountField.get() : null;
            } else {
                amount = null;
            }

            // Slot 3: true picks the _s switch icon for ivArrow's background, false the _n icon.
            if ((dirty & 0x18008L) != 0L) {
                ObservableBoolean inactiveFlag1 = viewModel != null ? viewModel.getInactiveFlag() : null;
                updateRegistration(3, inactiveFlag1);
                boolean inactiveFlag = inactiveFlag1 != null && inactiveFlag1.get();
                if ((dirty & 0x18008L) != 0L) {
                    dirty |= inactiveFlag ? 0x1000000L : 0x800000L;
                }
                inactiveDrawable = inactiveFlag ? AppCompatResources.getDrawable(ivArrow.getContext(), com.callalio.app.R.drawable.icon_p_switch_s) : AppCompatResources.getDrawable(ivArrow.getContext(), com.callalio.app.R.drawable.icon_p_switch_n);
            } else {
                inactiveDrawable = null;
            }

            // getSpotSelected() drives llyWealth's background, with the same two drawables as the
            // other two selectable rows.
            if ((dirty & 0x18010L) != 0L) {
                ObservableBoolean spotSelectedFlag = viewModel != null ? viewModel.getSpotSelected() : null;
                updateRegistration(4, spotSelectedFlag);
                boolean spotSelected = spotSelectedFlag != null && spotSelectedFlag.get();
                if ((dirty & 0x18010L) != 0L) {
                    dirty |= spotSelected ? 0x400000000L : 0x200000000L;
                }
                wealthBg = spotSelected ? AppCompatResources.getDrawable(llyWealth.getContext(), com.callalio.app.R.drawable.bg_finance_adv_transfer_selected) : AppCompatResources.getDrawable(llyWealth.getContext(), com.callalio.app.R.drawable.bg_corner_8_color_fill_0);
            } else {
                wealthBg = null;
            }

            // Slot 5 drives both the expand state of llyQuota and llyForm and the arrow shown at
            // the end of fifthText.
            if ((dirty & 0x18020L) != 0L) {
                ObservableBoolean tradeGroupVisibleFlag = viewModel != null ? viewModel.getDetailVisible() : null;
                updateRegistration(5, tradeGroupVisibleFlag);
                boolean tradeGroupVisible = tradeGroupVisibleFlag != null && tradeGroupVisibleFlag.get();
                if ((dirty & 0x18020L) != 0L) {
                    dirty |= tradeGroupVisible ? 0x10000000L | 0x100000000000L : 0x8000000L | 0x80000000000L;
                }
                // true gives the up arrow and VISIBLE; false gives the down arrow and GONE. The
                // VISIBLE fallback in the else branch is never applied, because the setters share
                // the 0x18020 guard.
                arrowDrawable = AppCompatResources.getDrawable(fifthText.getContext(), tradeGroupVisible ? com.callalio.app.R.drawable.ico_finance_adv_up : com.callalio.app.R.drawable.ico_finance_adv_down);
                expandVisibility = tradeGroupVisible ? View.VISIBLE : View.GONE;
            } else {
                arrowDrawable = null;
                expandVisibility = View.VISIBLE;
            }

            // Slot 6 chooses between the checked (_s) and unchecked (_n) icon drawn at the start
            // of tvCheck.
            if ((dirty & 0x18040L) != 0L) {
                ObservableBoolean balanceConfirmFlag = viewModel != null ? viewModel.getAgreementChecked() : null;
                updateRegistration(6, balanceConfirmFlag);
                boolean balanceChecked = balanceConfirmFlag != null && balanceConfirmFlag.get();
                if ((dirty & 0x18040L) != 0L) {
                    dirty |= balanceChecked ? 0x100000L : 0x80000L;
                }
                agreementDrawable = balanceChecked ? AppCompatResources.getDrawable(tvCheck.getContext(), com.callalio.app.R.drawable.ico_transfer_check_s) : AppCompatResources.getDrawable(tvCheck.getContext(), com.callalio.app.R.drawable.ico_transfer_check_n);
            } else {
                agreementDrawable = null;
            }

            // Slot 7 drives llyOtc's background in the same way as the finance and wealth rows.
            if ((dirty & 0x18080L) != 0L) {
                ObservableBoolean spotFinishedFlag = viewModel != null ? viewModel.getOtcSelected() : null;
                updateRegistration(7, spotFinishedFlag);
                boolean spotFinished = spotFinishedFlag != null && spotFinishedFlag.get();
                if ((dirty & 0x18080L) != 0L) {
                    dirty |= spotFinished ? 0x4000000000L : 0x2000000000L;
                }
                otcBg = spotFinished ? AppCompatResources.getDrawable(llyOtc.getContext(), com.callalio.app.R.drawable.bg_finance_adv_transfer_selected) : AppCompatResources.getDrawable(llyOtc.getContext(), com.callalio.app.R.drawable.bg_corner_8_color_fill_0);
            } else {
                otcBg = null;
            }

            // Entered when getRatesMatch(), the total-remain text, the transfer list, the model or
            // a full rebind changed. Example: a full rebind (0x10000) with getRatesMatch() true
            // passes all three inner masks. dirty gains 0x40000, 0x40000000, 0x10000000000,
            // 0x40000000000, 0x400000 and 0x1000000000, and panelVisibility becomes GONE.
            if ((dirty & 0x19104L) != 0L) {
                ObservableBoolean tierModeFlag = viewModel != null ? viewModel.getRatesMatch() : null;
                updateRegistration(8, tierModeFlag);
                tierThreeMode = tierModeFlag != null && tierModeFlag.get();
                // These four bits choose which column strings the second pass reads: with true,
                // getRemainString(2), getTier3FlagStr(), getRateString(2) and getTier12TotalStr();
                // with false, getRemainString(1), getTier2Str(), getRateString(1) and
                // getTier1Str().
                if ((dirty & 0x19100L) != 0L) {
                    dirty |= tierThreeMode ? 0x40000L | 0x40000000L | 0x10000000000L | 0x40000000000L : 0x20000L | 0x20000000L | 0x8000000000L | 0x20000000000L;
                }
                // Only a flag, model or full-rebind change reaches this test. If only the list
                // changed (0x1000), the columns are re-read but clPanel's visibility is left
                // alone.
                if ((dirty & 0x18100L) != 0L) {
                    dirty |= tierThreeMode ? 0x400000L : 0x200000L;
                }
                // This bit pair decides tvCol2's source: 0x1000000000 reads the total-remain
                // observable, 0x800000000 reads getRemainString(0). Bit 0x4 is in this mask, so a
                // total-remain change alone also reaches it.
                if ((dirty & 0x19104L) != 0L) {
                    dirty |= tierThreeMode ? 0x1000000000L : 0x800000000L;
                }
                // The mask test keeps the result VISIBLE when 0x18100 is clear. That value is
                // never applied, because clPanel is set only under the same mask.
                panelVisibility = (dirty & 0x18100L) != 0L && tierThreeMode ? View.GONE : View.VISIBLE;
            } else {
                tierThreeMode = false;
                panelVisibility = View.VISIBLE;
            }

            // Slot 9: a null model or null flag leaves tvEnable disabled.
            if ((dirty & 0x18200L) != 0L) {
                ObservableBoolean enabledFlag = viewModel != null ? viewModel.getSubmitEnabled() : null;
                updateRegistration(9, enabledFlag);
                enableState = enabledFlag != null && enabledFlag.get();
            } else {
                enableState = false;
            }

            // Slot 10's text is shown in tvHint at the end of the pass.
            if ((dirty & 0x18400L) != 0L) {
                ObservableField<String> directionTitleField = viewModel != null ? viewModel.getAmountErrorMessage() : null;
                updateRegistration(10, directionTitleField);
                otcDirectionTitle = directionTitleField != null ? directionTitleField.get() : null;
            } else {
                otcDirectionTitle = null;
            }

            // Slot 11's text is shown in tvCurrency at the end of the pass.
            if ((dirty & 0x18800L) != 0L) {
                ObservableField<String> fiatTitleField = viewModel != null ? viewModel.getEstimatedInterest() : null;
                updateRegistration(11, fiatTitleField);
                otcFiatTitle = fiatTitleField != null ? fiatTitleField.get() : null;
            } else {
                otcFiatTitle = null;
            }

            // Mask 0x19000: the list is re-read for a list change, a new model or a full rebind.
            // Otherwise transferList stays null until the second pass.
            if ((dirty & 0x19000L) != 0L) {
                transferObservable = viewModel != null ? viewModel.getTransferList() : null;
                updateRegistration(12, transferObservable);
                transferList = transferObservable != null ? transferObservable.get() : null;
            } else {
                transferObservable = null;
                transferList = null;
            }
            // Outside the list section transferList is null here, so every string stays null, and
            // they are applied only under 0x19000 anyway. remainString2 and rateString2 are also
            // used by the column choice, which re-reads them in the second pass when its branch
            // bits call for it.
            if (transferList != null) {
                remainString2 = transferList.getRemainString(2);
                spotValidStr = transferList.getSpotValidStr();
                rateString0 = transferList.getRateString(0);
                rateString2 = transferList.getRateString(2);
                userRestQuotaStr = transferList.getUserRestQuotaStr();
                minValueStr = transferList.getMinValueStr();
                formRestQuotaStr = transferList.getFormRestQuotaStr();
                currencyMarkYearStr = transferList.getCurrencyMarkYearStr();
                tier3Str = transferList.getTier3Str();
                userCurrentHoldStr = transferList.getUserCurrentHoldStr();
                financialAccountBalanceStr = transferList.getFinancialAccountBalanceStr();
                otcvalidStr = transferList.getOtcvalidStr();
                currency_mark = transferList.getCurrency_mark();
            } else {
                remainString2 = null;
                spotValidStr = null;
                rateString0 = null;
                rateString2 = null;
                userRestQuotaStr = null;
                minValueStr = null;
                formRestQuotaStr = null;
                currencyMarkYearStr = null;
                tier3Str = null;
                userCurrentHoldStr = null;
                financialAccountBalanceStr = null;
                otcvalidStr = null;
                currency_mark = null;
            }

            // Example: dirty 0x2000 with getAmountError() true passes 0x1a000, giving VISIBLE for
            // llyTransferHint; false gives GONE.
            if ((dirty & 0x1a000L) != 0L) {
                ObservableBoolean amountErrorFlag = viewModel != null ? viewModel.getAmountError() : null;
                updateRegistration(13, amountErrorFlag);
                boolean amountError = amountErrorFlag != null && amountErrorFlag.get();
                if ((dirty & 0x1a000L) != 0L) {
                    dirty |= amountError ? 0x4000000L : 0x2000000L;
                }
                transferHintVisibility = amountError ? View.VISIBLE : View.GONE;
            } else {
                transferHintVisibility = View.VISIBLE;
            }

            // Slot 14: the same visibility goes to compatLayout and tvLine, with GONE when the
            // flag is false or missing.
            if ((dirty & 0x1c000L) != 0L) {
                ObservableBoolean tradeGroupFlag = viewModel != null ? viewModel.getHintVisible() : null;
                updateRegistration(14, tradeGroupFlag);
                boolean tradeGroupEnabled = tradeGroupFlag != null && tradeGroupFlag.get();
                if ((dirty & 0x1c000L) != 0L) {
                    dirty |= tradeGroupEnabled ? 0x400000000000L : 0x200000000000L;
                }
                tradeGroupVisibility = tradeGroupEnabled ? View.VISIBLE : View.GONE;
            } else {
                tradeGroupVisibility = View.VISIBLE;
            }
        } else {
            // No bit 0 to 16 was pending, so every value takes its fallback and every setter block
            // below is skipped.
            amount = null;
            rateString0 = null;
            currency_mark = null;
            otcvalidStr = null;
            minValueStr = null;
            userRestQuotaStr = null;
            financialAccountBalanceStr = null;
            formRestQuotaStr = null;
            tier3Str = null;
            userCurrentHoldStr = null;
            currencyMarkYearStr = null;
            spotValidStr = null;
            transferList = null;
            enableState = false;
            agreementDrawable = null;
            transferObservable = null;
            otcFiatTitle = null;
            inactiveDrawable = null;
            otcBg = null;
            wealthBg = null;
            financeBg = null;
            arrowDrawable = null;
            expandVisibility = View.VISIBLE;
            otcDirectionTitle = null;
            transferHintVisibility = View.VISIBLE;
            tradeGroupVisibility = View.VISIBLE;
            submitText = null;
            topActionCommand = null;
            tier4Text = null;
            checkLabelText = null;
            log3Command = null;
            log3Text = null;
            log2Text = null;
            log1Text = null;
            otcCommand = null;
            wealthValueText = null;
            wealthCommand = null;
            financeLabelText = null;
            financeCommand = null;
            spotValueText = null;
            spotText = null;
            form1Text = null;
            formLabelCommand = null;
            quotaText = null;
            rateText = null;
            rateCommand = null;
            usdtTitleCommand = null;
            usdtTitleText = null;
            actionCommand = null;
            tierThreeMode = false;
            remainString2 = null;
            rateString2 = null;
            panelVisibility = View.VISIBLE;
            checkCommand = null;
            tier2Text = null;
            tierText = null;
            spotMoreCommand = null;
            spotMoreText = null;
            submitCommand = null;
            tier3ValueText = null;
            tier1Text = null;
            switchCommand = null;
            enableCommand = null;
        }

        // Read only when the true branch was recorded at 0x19104, and registered as slot 2 at that
        // point.
        String totalRemainText;
        if ((dirty & 0x1000000000L) != 0L) {
            ObservableField<String> totalRemainField = viewModel != null ? viewModel.getTotalRemainText() : null;
            updateRegistration(2, totalRemainField);
            totalRemainText = totalRemainField != null ? totalRemainField.get() : null;
        } else {
            totalRemainText = null;
        }

        String tier3FlagStr;
        String tier12TotalStr;
        String remainString0;
        String tier2Str;
        String rateString1;
        String tier1Str;
        String remainString1;
        // Runs only when one of the column branch bits was recorded, which happens only after the
        // getRatesMatch() section ran. Example: a full rebind with the flag false sets 0x20000,
        // 0x20000000, 0x8000000000, 0x20000000000 and 0x800000000. That reads getRemainString(1),
        // getTier2Str(), getRateString(1), getTier1Str() and getRemainString(0).
        if ((dirty & 0x78860060000L) != 0L) {
            // If only getRatesMatch() or the total-remain text changed, the list section was
            // skipped and transferList is still null, so the list is fetched again here and slot
            // 12 is registered again.
            ObservableField<TransferList> listObservable = viewModel != null ? viewModel.getTransferList() : transferObservable;
            updateRegistration(12, listObservable);
            if (listObservable != null) {
                transferList = listObservable.get();
            }

            // Fills in the two strings that the first pass may have skipped. When the first pass
            // did read them, this repeats the same getter calls.
            if ((dirty & 0x40000L) != 0L && transferList != null) remainString2 = transferList.getRemainString(2);
            if ((dirty & 0x10000000000L) != 0L && transferList != null) rateString2 = transferList.getRateString(2);
            tier3FlagStr = (dirty & 0x40000000L) != 0L && transferList != null ? transferList.getTier3FlagStr() : null;
            tier12TotalStr = (dirty & 0x40000000000L) != 0L && transferList != null ? transferList.getTier12TotalStr() : null;
            remainString0 = (dirty & 0x800000000L) != 0L && transferList != null ? transferList.getRemainString(0) : null;
            tier2Str = (dirty & 0x20000000L) != 0L && transferList != null ? transferList.getTier2Str() : null;
            rateString1 = (dirty & 0x8000000000L) != 0L && transferList != null ? transferList.getRateString(1) : null;
            remainString1 = (dirty & 0x20000L) != 0L && transferList != null ? transferList.getRemainString(1) : null;
            tier1Str = (dirty & 0x20000000000L) != 0L && transferList != null ? transferList.getTier1Str() : null;
        } else {
            tier3FlagStr = null;
            tier12TotalStr = null;
            remainString0 = null;
            tier2Str = null;
            rateString1 = null;
            tier1Str = null;
            remainString1 = null;
        }

        // Only low bits are tested, so the branch bits ORed above do not affect whether the
        // columns are rewritten.
        long tierDirty = dirty & 0x19100L;
        String col1Text;
        String col4Text;
        String col5Text;
        String col6Text;
        if (tierDirty != 0L) {
            // Example: with getRatesMatch() true, tvCol1 shows getTier12TotalStr(), tvCol4
            // getTier3FlagStr(), tvCol5 getRemainString(2) and tvCol6 getRateString(2). With false
            // they show getTier1Str(), getTier2Str(), getRemainString(1) and getRateString(1).
            col1Text = !tierThreeMode ? tier1Str : tier12TotalStr;
            col4Text = tierThreeMode ? tier3FlagStr : tier2Str;
            col6Text = tierThreeMode ? rateString2 : rateString1;
            col5Text = tierThreeMode ? remainString2 : remainString1;
        } else {
            col1Text = null;
            col4Text = null;
            col5Text = null;
            col6Text = null;
        }

        long remainDirty = dirty & 0x19104L;
        // tvCol2 shows the total-remain observable while getRatesMatch() is true, otherwise
        // getRemainString(0) from the list.
        String spotDefault = remainDirty != 0L ? (!tierThreeMode ? remainString0 : totalRemainText) : null;

        // Applies the list strings only after a list, model or full-rebind change.
        // getMinValueStr() becomes inputField's hint, and getCurrency_mark() goes to tvTier5,
        // tvTier6 and firstText.
        if ((dirty & 0x19000L) != 0L) {
            inputField.setHint(minValueStr);
            TextViewBindingAdapter.setText(tvRestQuota, formRestQuotaStr);
            TextViewBindingAdapter.setText(tvRestQuotaValue, userRestQuotaStr);
            TextViewBindingAdapter.setText(tvFinanceBalance, financialAccountBalanceStr);
            TextViewBindingAdapter.setText(tvWealth, spotValidStr);
            TextViewBindingAdapter.setText(tvOtc, otcvalidStr);
            TextViewBindingAdapter.setText(tvCol3, rateString0);
            TextViewBindingAdapter.setText(tvTier3, tier3Str);
            TextViewBindingAdapter.setText(tvRemain, remainString2);
            TextViewBindingAdapter.setText(tvRate1, rateString2);
            TextViewBindingAdapter.setText(tvCurrencyYear, currencyMarkYearStr);
            TextViewBindingAdapter.setText(tvHold, userCurrentHoldStr);
            TextViewBindingAdapter.setText(tvTier5, currency_mark);
            TextViewBindingAdapter.setText(tvTier6, currency_mark);
            TextViewBindingAdapter.setText(firstText, currency_mark);
        }

        // Writes the model's amount into the edit. An unchanged text leaves the view and its
        // cursor as they are.
        if ((dirty & 0x18002L) != 0L) {
            TextViewBindingAdapter.setText(inputField, amount);
        }

        // The watcher is installed only on a full rebind, such as the one the constructor
        // requests. A new view model does not need it again, because the callback reads formState
        // on each edit.
        if ((dirty & 0x10000L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(inputField, null, null, null, mEditTextCallback);
        }

        // Texts and click commands from the plain getters, applied only when the model is replaced
        // or on a full rebind. A null model passes null for every one.
        if ((dirty & 0x18000L) != 0L) {
            ViewAdapter.onClickCommand(clearIcon, actionCommand, false);
            TextViewBindingAdapter.setText(tvUsdtTitle, usdtTitleText);
            ViewAdapter.onClickCommand(tvUsdtTitle, usdtTitleCommand, false);
            ViewAdapter.onClickCommand(llyRate, rateCommand, false);
            TextViewBindingAdapter.setText(tvRate, rateText);
            TextViewBindingAdapter.setText(tvQuota, quotaText);
            ViewAdapter.onClickCommand(tvFormLabel, formLabelCommand, false);
            TextViewBindingAdapter.setText(tvForm1, form1Text);
            TextViewBindingAdapter.setText(tvSpot, spotText);
            TextViewBindingAdapter.setText(tvSpotValue, spotValueText);
            ViewAdapter.onClickCommand(llyFinance, financeCommand, false);
            TextViewBindingAdapter.setText(tvFinanceLabel, financeLabelText);
            ViewAdapter.onClickCommand(llyWealth, wealthCommand, false);
            TextViewBindingAdapter.setText(tvWealthValue, wealthValueText);
            ViewAdapter.onClickCommand(llyOtc, otcCommand, false);
            TextViewBindingAdapter.setText(tvLog1, log1Text);
            TextViewBindingAdapter.setText(tvLog2, log2Text);
            TextViewBindingAdapter.setText(tvLog3, log3Text);
            ViewAdapter.onClickCommand(tvLog3, log3Command, false);
            ViewAdapter.onClickCommand(ivArrow, switchCommand, false);
            TextViewBindingAdapter.setText(tvSpotMore, spotMoreText);
            ViewAdapter.onClickCommand(tvSpotMore, spotMoreCommand, false);
            TextViewBindingAdapter.setText(tvTier, tierText);
            TextViewBindingAdapter.setText(tvTier1, tier1Text);
            ViewAdapter.onClickCommand(tvCheck, checkCommand, false);
            TextViewBindingAdapter.setText(tvCheckLabel, checkLabelText);
            // The same agreement command is attached to both the check icon and its label, so a
            // tap on either runs it.
            ViewAdapter.onClickCommand(tvCheckLabel, checkCommand, false);
            ViewAdapter.onClickCommand(tvEnable, enableCommand, false);
            TextViewBindingAdapter.setText(tvTier2, tier2Text);
            TextViewBindingAdapter.setText(tvTier3Value, tier3ValueText);
            TextViewBindingAdapter.setText(tvTier4, tier4Text);
            // thirdText and fourthText are superclass views. fourthText takes both getTitleLabel()
            // and getHoldCommand(), which is also the command bound to tvUsdtTitle.
            ViewAdapter.onClickCommand(thirdText, topActionCommand, false);
            TextViewBindingAdapter.setText(fourthText, submitText);
            ViewAdapter.onClickCommand(fourthText, submitCommand, false);
        }

        // compatLayout and tvLine always share one visibility, driven by getHintVisible().
        if ((dirty & 0x1c000L) != 0L) {
            compatLayout.setVisibility(tradeGroupVisibility);
            tvLine.setVisibility(tradeGroupVisibility);
        }

        // llyTransferHint follows getAmountError(), while its text in tvHint follows the separate
        // message observable below.
        if ((dirty & 0x1a000L) != 0L) {
            llyTransferHint.setVisibility(transferHintVisibility);
        }

        if ((dirty & 0x18400L) != 0L) {
            TextViewBindingAdapter.setText(tvHint, otcDirectionTitle);
        }

        // Expanding or collapsing shows or hides both rows and flips the arrow at the end of
        // fifthText in the same step.
        if ((dirty & 0x18020L) != 0L) {
            llyQuota.setVisibility(expandVisibility);
            llyForm.setVisibility(expandVisibility);
            TextViewBindingAdapter.setDrawableEnd(fifthText, arrowDrawable);
        }

        // Each selectable row gets its background only when its own slot, the model or a full
        // rebind is dirty.
        if ((dirty & 0x18001L) != 0L) {
            ViewBindingAdapter.setBackground(llyFinance, financeBg);
        }

        if ((dirty & 0x18010L) != 0L) {
            ViewBindingAdapter.setBackground(llyWealth, wealthBg);
        }

        if ((dirty & 0x18080L) != 0L) {
            ViewBindingAdapter.setBackground(llyOtc, otcBg);
        }

        // The switch icon is applied as ivArrow's background, not as its image.
        if ((dirty & 0x18008L) != 0L) {
            ViewBindingAdapter.setBackground(ivArrow, inactiveDrawable);
        }

        // The four switching columns are always rewritten together, so they cannot show a mix of
        // both branches.
        if (tierDirty != 0L) {
            TextViewBindingAdapter.setText(tvCol1, col1Text);
            TextViewBindingAdapter.setText(tvCol4, col4Text);
            TextViewBindingAdapter.setText(tvCol5, col5Text);
            TextViewBindingAdapter.setText(tvCol6, col6Text);
        }

        // tvCol2 has its own guard, 0x19104, because a total-remain change alone (0x4) must
        // refresh it without touching the other columns.
        if (remainDirty != 0L) {
            TextViewBindingAdapter.setText(tvCol2, spotDefault);
        }

        // GONE while getRatesMatch() is true.
        if ((dirty & 0x18100L) != 0L) {
            clPanel.setVisibility(panelVisibility);
        }

        // The estimated-interest text goes into tvCurrency.
        if ((dirty & 0x18800L) != 0L) {
            TextViewBindingAdapter.setText(tvCurrency, otcFiatTitle);
        }

        // The check icon is drawn at the start of tvCheck's text.
        if ((dirty & 0x18040L) != 0L) {
            TextViewBindingAdapter.setDrawableStart(tvCheck, agreementDrawable);
        }

        // tvEnable stays disabled unless getSubmitEnabled() is present and true.
        if ((dirty & 0x18200L) != 0L) {
            tvEnable.setEnabled(enableState);
        }
    }
}
