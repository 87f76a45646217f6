/*
 * Binds a MiningProductViewModel to a mining product detail layout whose chart area and header
 * views are passed up to ChartsBinding. The constructor turns the inflated view tree into a slot
 * array, keeps a reference to each view, and calls invalidateAll so that the first executeBindings
 * fills every view. After that, when a registered LiveData or ObservableBoolean changes, the
 * runtime calls onFieldChange, which sets one low bit in dirtyFlags; setViewModel and
 * invalidateAll set bits 28 and 29. executeBindings copies and clears those bits under the object
 * lock, reads only the view-model values whose bits are set, and then writes only the views that
 * depend on them.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import app.binding.TextViewBinding;
import app.mining.MiningProductViewModel;
import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.mining.MiningProductDetail;

/**
 * Keeps one final reference for each view it binds itself. Views such as imageLeft, titleText,
 * changeText, volumeText, highText, lowText and closeText come from the superclass. The only
 * variable this binding accepts is the view model. Its 28 observable slots, numbered 0 to 27, are
 * the cases of onFieldChange, and executeBindings registers the matching LiveData or
 * ObservableBoolean in each slot.
 */
public class MiningProductDetailBinding extends ChartsBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null and creates no nested bindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps eight view ids to slots 94 to 101 of the bindings array; mapBindings stores views with
     * these ids at the listed slot, and the constructor later reads those slots for the two bar
     * charts, the line chart, their containers and the two bar-colour labels.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_logo, 94);
        sViewsWithIds.put(R.id.fly_bar_contain, 95);
        sViewsWithIds.put(R.id.lly_line_contain, 96);
        sViewsWithIds.put(R.id.tv_item_bar_green, 97);
        sViewsWithIds.put(R.id.tv_item_bar_red, 98);
        sViewsWithIds.put(R.id.barChart, 99);
        sViewsWithIds.put(R.id.barChart_day, 100);
        sViewsWithIds.put(R.id.lineChart, 101);
    }

    /**
     * Pending-change bits. Bit n for n from 0 to 27 marks observable slot n, bit 28 (0x10000000)
     * marks a new view model and bit 29 (0x20000000) a full refresh. The start value -1 marks
     * every bit until the constructor's invalidateAll replaces it with bit 29 alone.
     */
    private long dirtyFlags = -1L;
    /**
     * Second word of pending bits. In this class only invalidateAll writes the field, setting it
     * to zero. executeBindings ORs its branch bits into a local copy, not into this field.
     */
    private long dirtyFlagsExtra = -1L;

    /**
     * Slot 0 of the bindings array, the root LinearLayout. Its binding tag is cleared, and
     * setRootTag later attaches this binding to the root view.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView labelTotal;
    @NonNull
    private final TextView valueTotal;
    @NonNull
    private final TextView textAnnualRate;
    @NonNull
    private final TextView textContractPrice;
    /**
     * Written by two bindings: the product-detail block sets its bold style from the 9999-duration
     * test, and slot 23 (getContractUnitText) supplies its text.
     */
    @NonNull
    private final TextView textBalance;
    @NonNull
    private final TextView labelRate;
    /**
     * Visible only for an open-ended contract (duration 9999). A click on it runs
     * getToggleExpandedCommand.
     */
    @NonNull
    private final ImageView imageLogo;
    @NonNull
    private final Space spacerTop;
    /**
     * Visible only when the product type is 1; spacerTop and spacerMiddle get the same visibility
     * value.
     */
    @NonNull
    private final LinearLayout layoutBar;
    /**
     * Gets the getPercentSign text, refreshed only on a new view model or invalidateAll.
     */
    @NonNull
    private final TextView textNetIncome;
    @NonNull
    private final TextView textHashRate;
    @NonNull
    private final TextView textPeriod;
    @NonNull
    private final TextView labelPeriod;
    /**
     * Visible only when the product type is 2, as is layoutPrice; with any other type both are
     * GONE.
     */
    @NonNull
    private final LinearLayout layoutPeriod;
    @NonNull
    private final TextView textPeriodValue;
    @NonNull
    private final TextView textPrice;
    @NonNull
    private final Space spacerMiddle;
    @NonNull
    private final TextView labelPrice;
    @NonNull
    private final LinearLayout layoutPrice;
    @NonNull
    private final TextView textElectricityPrice;
    @NonNull
    private final TextView textNameFlag;
    @NonNull
    private final TextView textFee;
    @NonNull
    private final TextView labelFee;
    @NonNull
    private final TextView labelDuration;
    @NonNull
    private final TextView textDuration;
    @NonNull
    private final TextView labelMiningRate;
    @NonNull
    private final TextView textMiningRate;
    @NonNull
    private final TextView labelCoinAmount;
    @NonNull
    private final TextView textCurrency;
    @NonNull
    private final TextView labelDailyOutput;
    @NonNull
    private final TextView textDailyOutput;
    @NonNull
    private final TextView labelStatus;
    @NonNull
    private final TextView textStatus;
    @NonNull
    private final TextView textContractStart;
    @NonNull
    private final TextView textContractEnd;
    @NonNull
    private final TextView textMaxHashRate;
    @NonNull
    private final TextView textMinHashRate;
    @NonNull
    private final TextView textOutputLimit;
    @NonNull
    private final TextView textProfit;
    @NonNull
    private final TextView textOutputValue;
    @NonNull
    private final TextView textOutputMore;
    @NonNull
    private final RelativeLayout layoutCoinInfo;
    @NonNull
    private final TextView textCoinName;
    @NonNull
    private final TextView textIncome;
    @NonNull
    private final TextView textIncomeUnit;
    @NonNull
    private final RelativeLayout layoutIncome;
    @NonNull
    private final TextView textIncomeLabel;
    @NonNull
    private final TextView textIncomeValue;
    @NonNull
    private final TextView textTrend;
    @NonNull
    private final TextView textTrendValue;
    @NonNull
    private final RelativeLayout layoutTrendSummary;
    @NonNull
    private final TextView textTrendTitle;
    @NonNull
    private final TextView textTrendAmount;
    @NonNull
    private final TextView textTrendPeriod;
    @NonNull
    private final RelativeLayout layoutTrendDetail;
    @NonNull
    private final TextView textProgressLabel;
    @NonNull
    private final TextView textProgressValue;
    @NonNull
    private final TextView textProgressEnd;
    @NonNull
    private final RelativeLayout layoutSubscribe;
    @NonNull
    private final TextView labelSubscribeLimit;
    @NonNull
    private final TextView textSubscribeLimit;
    @NonNull
    private final TextView textRedeemButton;
    @NonNull
    private final TextView textRedeemCount;
    @NonNull
    private final RelativeLayout layoutTrigger;
    @NonNull
    private final TextView textTriggerLabel;
    @NonNull
    private final TextView textDetail;
    @NonNull
    private final TextView textDetailValue;
    @NonNull
    private final RelativeLayout layoutDetail;
    @NonNull
    private final TextView textDetailLabel;
    @NonNull
    private final TextView textDetailIcon;
    /**
     * Its progress comes from slot 19 (getSoldRateLive); a missing LiveData or a null value is
     * unboxed to 0.
     */
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    private final TextView textProgress;
    @NonNull
    private final RelativeLayout layoutProgress;
    @NonNull
    private final TextView textExpireLabel;
    @NonNull
    private final TextView textExpire;
    @NonNull
    private final TextView textExpireValue;
    @NonNull
    private final RelativeLayout layoutExpire;
    @NonNull
    private final TextView textExpireDate;
    @NonNull
    private final TextView textExpireTime;
    @NonNull
    private final TextView textExpireNote;
    @NonNull
    private final RelativeLayout layoutNote;
    @NonNull
    private final TextView textNote;
    @NonNull
    private final TextView textNoteValue;
    @NonNull
    private final TextView textNoteIcon;
    /**
     * Filled through TextViewBinding.setHtmlText with getFeaturesHtml; slot 20 (getRatioExpanded)
     * shows or hides it.
     */
    @NonNull
    private final TextView textNoteDetail;
    /**
     * Its text is the product's subscribe string, and it is enabled only when the product status
     * is 2. Clicks go to getCheckLoginCommand.
     */
    @NonNull
    private final TextView textSubscribe;
    /**
     * Public entry point. mapBindings walks the root view tree once and returns a 102-slot array,
     * placing each view by its binding tag or, for the eight ids in sViewsWithIds, by that table.
     */
    public MiningProductDetailBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull
            View root
    ) {
        this(
                bindingComponent,
                root,
                androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 102, sIncludes, sViewsWithIds)
        );
    }

    /**
     * Takes the filled slot array and casts each slot to the view type the layout puts there. A
     * slot holding a different view type makes its cast fail, so the slot numbers and the layout
     * must change together.
     */
    private MiningProductDetailBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Passes 28 to the superclass as the number of observable slots, matching cases 0 to 27 of
        // onFieldChange. It also passes the chart views from slots 99 to 101, their containers
        // from 95 and 96, and the header and label views from the lower slots.
        super(
                bindingComponent,
                root,
                28,
                (com.github.mikephil.charting.charts.BarChart) bindings[99],
                (com.github.mikephil.charting.charts.BarChart) bindings[100],
                (android.widget.FrameLayout) bindings[95],
                (android.widget.ImageView) bindings[1],
                (android.widget.ImageView) bindings[94],
                (com.github.mikephil.charting.charts.LineChart) bindings[101],
                (android.widget.LinearLayout) bindings[96],
                (android.widget.TextView) bindings[42],
                (android.widget.TextView) bindings[97],
                (android.widget.TextView) bindings[98],
                (android.widget.TextView) bindings[49],
                (android.widget.TextView) bindings[50],
                (android.widget.TextView) bindings[41],
                (android.widget.TextView) bindings[13],
                (android.widget.TextView) bindings[4]
        );
        // imageLeft is a superclass field, so it can be used only after the super call has stored
        // it. Its binding tag is then cleared like those of the views below.
        this.imageLeft.setTag(null);
        // Each view is stored in its field and its binding tag cleared before the first pass, so
        // all later lookups go through these fields rather than through tags.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelTotal = (android.widget.TextView) bindings[10];
        this.labelTotal.setTag(null);
        this.valueTotal = (android.widget.TextView) bindings[11];
        this.valueTotal.setTag(null);
        this.textAnnualRate = (android.widget.TextView) bindings[12];
        this.textAnnualRate.setTag(null);
        this.textContractPrice = (android.widget.TextView) bindings[14];
        this.textContractPrice.setTag(null);
        this.textBalance = (android.widget.TextView) bindings[15];
        this.textBalance.setTag(null);
        this.labelRate = (android.widget.TextView) bindings[16];
        this.labelRate.setTag(null);
        this.imageLogo = (android.widget.ImageView) bindings[17];
        this.imageLogo.setTag(null);
        this.spacerTop = (android.widget.Space) bindings[18];
        this.spacerTop.setTag(null);
        this.layoutBar = (android.widget.LinearLayout) bindings[19];
        this.layoutBar.setTag(null);
        this.textNetIncome = (android.widget.TextView) bindings[2];
        this.textNetIncome.setTag(null);
        this.textHashRate = (android.widget.TextView) bindings[20];
        this.textHashRate.setTag(null);
        this.textPeriod = (android.widget.TextView) bindings[21];
        this.textPeriod.setTag(null);
        this.labelPeriod = (android.widget.TextView) bindings[22];
        this.labelPeriod.setTag(null);
        this.layoutPeriod = (android.widget.LinearLayout) bindings[23];
        this.layoutPeriod.setTag(null);
        this.textPeriodValue = (android.widget.TextView) bindings[24];
        this.textPeriodValue.setTag(null);
        this.textPrice = (android.widget.TextView) bindings[25];
        this.textPrice.setTag(null);
        this.spacerMiddle = (android.widget.Space) bindings[26];
        this.spacerMiddle.setTag(null);
        this.labelPrice = (android.widget.TextView) bindings[27];
        this.labelPrice.setTag(null);
        this.layoutPrice = (android.widget.LinearLayout) bindings[28];
        this.layoutPrice.setTag(null);
        this.textElectricityPrice = (android.widget.TextView) bindings[29];
        this.textElectricityPrice.setTag(null);
        this.textNameFlag = (android.widget.TextView) bindings[3];
        this.textNameFlag.setTag(null);
        this.textFee = (android.widget.TextView) bindings[30];
        this.textFee.setTag(null);
        this.labelFee = (android.widget.TextView) bindings[31];
        this.labelFee.setTag(null);
        this.labelDuration = (android.widget.TextView) bindings[32];
        this.labelDuration.setTag(null);
        this.textDuration = (android.widget.TextView) bindings[33];
        this.textDuration.setTag(null);
        this.labelMiningRate = (android.widget.TextView) bindings[34];
        this.labelMiningRate.setTag(null);
        this.textMiningRate = (android.widget.TextView) bindings[35];
        this.textMiningRate.setTag(null);
        this.labelCoinAmount = (android.widget.TextView) bindings[36];
        this.labelCoinAmount.setTag(null);
        this.textCurrency = (android.widget.TextView) bindings[37];
        this.textCurrency.setTag(null);
        this.labelDailyOutput = (android.widget.TextView) bindings[38];
        this.labelDailyOutput.setTag(null);
        this.textDailyOutput = (android.widget.TextView) bindings[39];
        this.textDailyOutput.setTag(null);
        this.labelStatus = (android.widget.TextView) bindings[40];
        this.labelStatus.setTag(null);
        this.textStatus = (android.widget.TextView) bindings[43];
        this.textStatus.setTag(null);
        this.textContractStart = (android.widget.TextView) bindings[44];
        this.textContractStart.setTag(null);
        this.textContractEnd = (android.widget.TextView) bindings[45];
        this.textContractEnd.setTag(null);
        this.textMaxHashRate = (android.widget.TextView) bindings[46];
        this.textMaxHashRate.setTag(null);
        this.textMinHashRate = (android.widget.TextView) bindings[47];
        this.textMinHashRate.setTag(null);
        this.textOutputLimit = (android.widget.TextView) bindings[48];
        this.textOutputLimit.setTag(null);
        this.textProfit = (android.widget.TextView) bindings[5];
        this.textProfit.setTag(null);
        this.textOutputValue = (android.widget.TextView) bindings[51];
        this.textOutputValue.setTag(null);
        this.textOutputMore = (android.widget.TextView) bindings[52];
        this.textOutputMore.setTag(null);
        this.layoutCoinInfo = (android.widget.RelativeLayout) bindings[53];
        this.layoutCoinInfo.setTag(null);
        this.textCoinName = (android.widget.TextView) bindings[54];
        this.textCoinName.setTag(null);
        this.textIncome = (android.widget.TextView) bindings[55];
        this.textIncome.setTag(null);
        this.textIncomeUnit = (android.widget.TextView) bindings[56];
        this.textIncomeUnit.setTag(null);
        this.layoutIncome = (android.widget.RelativeLayout) bindings[57];
        this.layoutIncome.setTag(null);
        this.textIncomeLabel = (android.widget.TextView) bindings[58];
        this.textIncomeLabel.setTag(null);
        this.textIncomeValue = (android.widget.TextView) bindings[59];
        this.textIncomeValue.setTag(null);
        this.textTrend = (android.widget.TextView) bindings[6];
        this.textTrend.setTag(null);
        this.textTrendValue = (android.widget.TextView) bindings[60];
        this.textTrendValue.setTag(null);
        this.layoutTrendSummary = (android.widget.RelativeLayout) bindings[61];
        this.layoutTrendSummary.setTag(null);
        this.textTrendTitle = (android.widget.TextView) bindings[62];
        this.textTrendTitle.setTag(null);
        this.textTrendAmount = (android.widget.TextView) bindings[63];
        this.textTrendAmount.setTag(null);
        this.textTrendPeriod = (android.widget.TextView) bindings[64];
        this.textTrendPeriod.setTag(null);
        this.layoutTrendDetail = (android.widget.RelativeLayout) bindings[65];
        this.layoutTrendDetail.setTag(null);
        this.textProgressLabel = (android.widget.TextView) bindings[66];
        this.textProgressLabel.setTag(null);
        this.textProgressValue = (android.widget.TextView) bindings[67];
        this.textProgressValue.setTag(null);
        this.textProgressEnd = (android.widget.TextView) bindings[68];
        this.textProgressEnd.setTag(null);
        this.layoutSubscribe = (android.widget.RelativeLayout) bindings[69];
        this.layoutSubscribe.setTag(null);
        this.labelSubscribeLimit = (android.widget.TextView) bindings[7];
        this.labelSubscribeLimit.setTag(null);
        this.textSubscribeLimit = (android.widget.TextView) bindings[70];
        this.textSubscribeLimit.setTag(null);
        this.textRedeemButton = (android.widget.TextView) bindings[71];
        this.textRedeemButton.setTag(null);
        this.textRedeemCount = (android.widget.TextView) bindings[72];
        this.textRedeemCount.setTag(null);
        this.layoutTrigger = (android.widget.RelativeLayout) bindings[73];
        this.layoutTrigger.setTag(null);
        this.textTriggerLabel = (android.widget.TextView) bindings[74];
        this.textTriggerLabel.setTag(null);
        this.textDetail = (android.widget.TextView) bindings[75];
        this.textDetail.setTag(null);
        this.textDetailValue = (android.widget.TextView) bindings[76];
        this.textDetailValue.setTag(null);
        this.layoutDetail = (android.widget.RelativeLayout) bindings[77];
        this.layoutDetail.setTag(null);
        this.textDetailLabel = (android.widget.TextView) bindings[78];
        this.textDetailLabel.setTag(null);
        this.textDetailIcon = (android.widget.TextView) bindings[79];
        this.textDetailIcon.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[8];
        this.progressBar.setTag(null);
        this.textProgress = (android.widget.TextView) bindings[80];
        this.textProgress.setTag(null);
        this.layoutProgress = (android.widget.RelativeLayout) bindings[81];
        this.layoutProgress.setTag(null);
        this.textExpireLabel = (android.widget.TextView) bindings[82];
        this.textExpireLabel.setTag(null);
        this.textExpire = (android.widget.TextView) bindings[83];
        this.textExpire.setTag(null);
        this.textExpireValue = (android.widget.TextView) bindings[84];
        this.textExpireValue.setTag(null);
        this.layoutExpire = (android.widget.RelativeLayout) bindings[85];
        this.layoutExpire.setTag(null);
        this.textExpireDate = (android.widget.TextView) bindings[86];
        this.textExpireDate.setTag(null);
        this.textExpireTime = (android.widget.TextView) bindings[87];
        this.textExpireTime.setTag(null);
        this.textExpireNote = (android.widget.TextView) bindings[88];
        this.textExpireNote.setTag(null);
        this.layoutNote = (android.widget.RelativeLayout) bindings[89];
        this.layoutNote.setTag(null);
        this.textNote = (android.widget.TextView) bindings[9];
        this.textNote.setTag(null);
        this.textNoteValue = (android.widget.TextView) bindings[90];
        this.textNoteValue.setTag(null);
        this.textNoteIcon = (android.widget.TextView) bindings[91];
        this.textNoteIcon.setTag(null);
        this.textNoteDetail = (android.widget.TextView) bindings[92];
        this.textNoteDetail.setTag(null);
        this.textSubscribe = (android.widget.TextView) bindings[93];
        this.textSubscribe.setTag(null);
        // These six views are superclass fields that this binding also writes, so their tags are
        // cleared here too.
        this.titleText.setTag(null);
        this.changeText.setTag(null);
        this.volumeText.setTag(null);
        this.highText.setTag(null);
        this.lowText.setTag(null);
        this.closeText.setTag(null);
        // Attaches this binding to the root view, so the runtime can find the binding from the
        // view.
        setRootTag(root);
        // Requests the first full pass. Every mask in executeBindings includes bit 29, so every
        // block runs, including the fixed labels.
        invalidateAll();
    }

    /**
     * True while either pending word is non-zero. After a pass both are zero until a slot handler,
     * setViewModel or invalidateAll sets a bit again.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0 || dirtyFlagsExtra != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of ORing: bit 29 alone already matches every mask in
            // executeBindings, so earlier pending bits add nothing.
            dirtyFlags = 0x20000000L;
            dirtyFlagsExtra = 0x0L;

        }
        // Asks the runtime for a rebind; the work itself is done in executeBindings.
        requestRebind();
    }

    /**
     * Generic setter used by the runtime. Only BR.viewModel is accepted and cast to
     * MiningProductViewModel; any other id returns false and changes nothing. Passing a
     * non-MiningProductViewModel object for BR.viewModel throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((app.mining.MiningProductViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model, then sets bit 28. The next pass then re-reads every getter and
     * re-registers each of the 28 slots against the new model. With null, that pass writes null
     * texts, a progress of 0, and hides every view whose visibility is bound.
     */
    public void setViewModel(app.mining.MiningProductViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 28 is part of every mask in executeBindings, so a model swap refreshes all bound
            // views in one pass.
            dirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Called by the runtime when the observable registered in slot localFieldId reports a change.
     * Each cast matches the type executeBindings registered for that slot. A true result means a
     * dirty bit was set, which leads the runtime to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers must stay in step with the updateRegistration and
        // updateLiveDataRegistration calls in executeBindings: slot n here always sets bit 1 << n
        // there.
        switch (localFieldId) {
            case 0 :
                return onNameTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onProductDetailChanged((androidx.lifecycle.MutableLiveData<com.callalio.app.http.api.mining.MiningProductDetail>) object, fieldId);
            case 2 :
                return onRateTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 3 :
                return onSubscribedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onPeriodTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 5 :
                return onDurationTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 6 :
                return onStatusTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 7 :
                return onExpandedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onPriceTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 10 :
                return onPriceUnitChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 11 :
                return onRedeemableChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onTriggerEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onFeeTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 14 :
                return onProgressTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 15 :
                return onCheckedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 16 :
                return onAutoRenewChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 17 :
                return onLabelTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 18 :
                return onNoteTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 19 :
                return onProgressChanged((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 20 :
                return onLoadingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 21 :
                return onTotalTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 22 :
                return onHighlightChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 23 :
                return onRewardTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 24 :
                return onEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 25 :
                return onContractTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 26 :
                return onSelectedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 27 :
                return onSummaryTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        // A slot number outside 0 to 27 sets nothing and reports no change.
        return false;
    }
    /**
     * Slot 0, bit 0x1, for the LiveData taken from getAxisTick3. Only fieldId 0 sets the bit and
     * returns true; any other fieldId returns false. In the next pass the mask 0x30000001 matches,
     * the value is re-read, and it is written into changeText.
     */
    private boolean onNameTextChanged(androidx.lifecycle.MutableLiveData<String> NameText, int fieldId) {
        switch (fieldId) {
            case 0: {
                // This is the same monitor executeBindings locks for its snapshot, so a bit set
                // here during a pass is either taken by that pass or kept for the next one.
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2, for the MiningProductDetail LiveData from getDetailLive. One change reruns
     * the whole product block, which rewrites the price, rate, name flag, currency and subscribe
     * texts and the type-dependent visibilities together.
     */
    private boolean onProductDetailChanged(androidx.lifecycle.MutableLiveData<com.callalio.app.http.api.mining.MiningProductDetail> ProductDetail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4, for getStartDateText; the next pass copies its String into
     * textContractStart.
     */
    private boolean onRateTextChanged(androidx.lifecycle.MutableLiveData<String> RateText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8, for the ObservableBoolean from getPowerExpanded. The next pass re-reads it,
     * sets textTrendAmount's start icon and shows or hides textTrendPeriod.
     */
    private boolean onSubscribedChanged(androidx.databinding.ObservableBoolean Subscribed, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10, for getPayTypeText, whose value goes to textMiningRate.
     */
    private boolean onPeriodTextChanged(androidx.lifecycle.MutableLiveData<String> PeriodText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20, for getAxisTick1, whose value goes to valueTotal.
     */
    private boolean onDurationTextChanged(androidx.lifecycle.MutableLiveData<String> DurationText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40, for getCountdownText, whose value goes to textContractEnd.
     */
    private boolean onStatusTextChanged(androidx.lifecycle.MutableLiveData<String> StatusText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80, for getUsdtExpanded. It drives textProgressValue's icon and
     * textProgressEnd's visibility.
     */
    private boolean onExpandedChanged(androidx.databinding.ObservableBoolean Expanded, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 8, bit 0x100, for getDailyMode. One change rewrites three output texts and moves the
     * background drawable between titleText and highText.
     */
    private boolean onVisibleChanged(androidx.databinding.ObservableBoolean Visible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200, for getAxisTick2, whose value goes to volumeText.
     */
    private boolean onPriceTextChanged(androidx.lifecycle.MutableLiveData<String> PriceText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 10, bit 0x400, for getAxisTickMax, whose value goes to textMaxHashRate.
     */
    private boolean onPriceUnitChanged(androidx.lifecycle.MutableLiveData<String> PriceUnit, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 11, bit 0x800, for getMineExpanded. It shows or hides textIncomeUnit and picks
     * textIncome's start icon.
     */
    private boolean onRedeemableChanged(androidx.databinding.ObservableBoolean Redeemable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 12, bit 0x1000, for getSettlementExpanded. It shows or hides textExpireNote and picks
     * textExpireTime's icon.
     */
    private boolean onTriggerEnabledChanged(androidx.databinding.ObservableBoolean TriggerEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 13, bit 0x2000, for getFeeText, whose value goes to closeText.
     */
    private boolean onFeeTextChanged(androidx.lifecycle.MutableLiveData<String> FeeText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 14, bit 0x4000, for getAxisTick0, whose value goes to textMinHashRate.
     */
    private boolean onProgressTextChanged(androidx.lifecycle.MutableLiveData<String> ProgressText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 15, bit 0x8000, for getHashrateExpanded. It shows or hides textTrendValue and picks
     * textIncomeValue's icon.
     */
    private boolean onCheckedChanged(androidx.databinding.ObservableBoolean Checked, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 16, bit 0x10000, for getRevenueExpanded. It shows or hides textProgress and picks
     * textDetailIcon's icon.
     */
    private boolean onAutoRenewChanged(androidx.databinding.ObservableBoolean AutoRenew, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 17, bit 0x20000, for getAxisTick4, whose value goes to textOutputLimit.
     */
    private boolean onLabelTextChanged(androidx.lifecycle.MutableLiveData<String> LabelText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 18, bit 0x40000, for getContractValueText, whose value goes to textContractPrice.
     */
    private boolean onNoteTextChanged(androidx.lifecycle.MutableLiveData<String> NoteText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 19, bit 0x80000, for the Integer LiveData from getSoldRateLive that sets progressBar's
     * progress.
     */
    private boolean onProgressChanged(androidx.lifecycle.MutableLiveData<Integer> Progress, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x80000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 20, bit 0x100000, for getRatioExpanded. It shows or hides textNoteDetail and picks
     * textNoteIcon's icon.
     */
    private boolean onLoadingChanged(androidx.databinding.ObservableBoolean Loading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x100000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 21, bit 0x200000, for getContractDurationText, whose value goes to textDuration.
     */
    private boolean onTotalTextChanged(androidx.lifecycle.MutableLiveData<String> TotalText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x200000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 22, bit 0x400000, for getTermExpanded. It shows or hides textExpireValue and picks
     * textExpire's icon.
     */
    private boolean onHighlightChanged(androidx.databinding.ObservableBoolean Highlight, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x400000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 23, bit 0x800000, for getContractUnitText, which becomes textBalance's text.
     */
    private boolean onRewardTextChanged(androidx.lifecycle.MutableLiveData<String> RewardText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x800000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 24, bit 0x1000000, for getCostExpanded. It shows or hides textRedeemCount and picks
     * textRedeemButton's icon.
     */
    private boolean onEnabledChanged(androidx.databinding.ObservableBoolean Enabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1000000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 25, bit 0x2000000, for getSoldRateText, whose value goes to textStatus.
     */
    private boolean onContractTextChanged(androidx.lifecycle.MutableLiveData<String> ContractText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2000000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 26, bit 0x4000000, for getUnexpectedExpanded. It shows or hides textDetailValue and
     * picks textDetail's icon.
     */
    private boolean onSelectedChanged(androidx.databinding.ObservableBoolean Selected, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4000000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 27, bit 0x8000000, the highest slot bit just below setViewModel's bit 28, for
     * getStaticOutputText, whose value goes to textNote.
     */
    private boolean onSummaryTextChanged(androidx.lifecycle.MutableLiveData<String> SummaryText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8000000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Runs in two phases: first it takes the pending bits and computes values only for the set
     * ones, then it writes the views guarded by the same masks. A change that arrives during the
     * pass sets fresh bits in the fields and is handled by the next pass, because the snapshot was
     * taken before any value was read.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlagsExtra = 0;
        // Both words are copied and zeroed in one locked step, so no bit set by a handler can fall
        // between the copy and the reset.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
            dirtyFlagsExtra = this.dirtyFlagsExtra;
            this.dirtyFlagsExtra = 0;
        }
        // Read once, so every block in this pass uses the same model even if the field is replaced
        // during the pass.
        MiningProductViewModel viewModel = this.viewModel;

        // Every computed value starts as null, false or 0; a view whose block runs while the model
        // or its observable is null receives these defaults.
        String trendTitleText = null;
        String noteValueText = null;
        BindingCommand progressClickCommand = null;
        String netIncomeText = null;
        String trendPeriodText = null;
        BindingCommand highClickCommand = null;
        String progressLabelText = null;
        String periodUnitText = null;
        String feeValueText = null;
        BindingCommand expireClickCommand = null;
        BindingCommand coinInfoClickCommand = null;
        BindingCommand logoClickCommand = null;
        String trendText = null;
        String progressEndText = null;
        String subscribeLimitText = null;
        BindingCommand lowClickCommand = null;
        BindingCommand incomeClickCommand = null;
        String redeemCountText = null;
        String triggerLabelText = null;
        String noteDetailText = null;
        BindingCommand trendSummaryClickCommand = null;
        String detailValueText = null;
        String detailLabelText = null;
        BindingCommand trendDetailClickCommand = null;
        String progressCaptionText = null;
        BindingCommand titleClickCommand = null;
        String expireValueText = null;
        BindingCommand subscribeLayoutClickCommand = null;
        String expireLabelText = null;
        String coinNameText = null;
        BindingCommand triggerClickCommand = null;
        String expireNoteText = null;
        String incomeUnitText = null;
        String expireDateText = null;
        String incomeLabelText = null;
        BindingCommand subscribeClickCommand = null;
        BindingCommand noteClickCommand = null;
        BindingCommand detailClickCommand = null;
        BindingCommand backClickCommand = null;
        String trendValueText = null;

        String nameTextValue = null;
        String rateTextValue = null;
        String periodTextValue = null;
        String durationTextValue = null;
        String statusTextValue = null;
        String priceTextValue = null;
        String priceUnitValue = null;
        String feeTextValue = null;
        String progressTextValue = null;
        String labelTextValue = null;
        String noteTextValue = null;
        // progressValue stays 0 unless the slot-19 block runs.
        int progressValue = 0;
        String totalTextValue = null;
        String rewardTextValue = null;
        String contractTextValue = null;
        String summaryTextValue = null;

        String electricityPriceWithUnitString = null;
        String annualizedRateString = null;
        String nameFlag = null;
        String currencyMark = null;
        String subscribeString = null;
        String minHashRateString = null;
        String contractPriceString = null;
        boolean subscribeEnabled = false;
        boolean unlimitedDuration = false;
        // The int visibilities start at 0, the value of View.VISIBLE, but they are written to
        // views only inside the blocks that have just computed them.
        int typeOneVisibility = 0;
        int typeTwoVisibility = 0;
        int unlimitedVisibility = 0;

        String outputMoreText = null;
        String dailyOutputText = null;
        String outputValueText = null;
        Drawable titleTextBackground = null;
        Drawable highTextBackground = null;

        // Each toggle keeps its boolean and the negation. The negation picks the start icon of the
        // toggle's header TextView, and the int sets the visibility of the view it unfolds.
        boolean notSubscribed = false;
        int subscribedVisibility = 0;
        boolean notExpanded = false;
        int expandedVisibility = 0;
        boolean notRedeemable = false;
        int redeemableVisibility = 0;
        boolean notTriggerEnabled = false;
        int triggerEnabledVisibility = 0;
        boolean notChecked = false;
        int checkedVisibility = 0;
        boolean notAutoRenew = false;
        int autoRenewVisibility = 0;
        boolean notLoading = false;
        int loadingVisibility = 0;
        boolean notHighlight = false;
        int highlightVisibility = 0;
        boolean notEnabled = false;
        int enabledVisibility = 0;
        boolean notSelected = false;
        int selectedVisibility = 0;

        // Skips all reading when none of bits 0 to 29 is set. The higher bits are only ever set
        // later in this method, on its local copy.
        if ((0x3fffffffL & dirtyFlags) != 0L) {
            // The question and explanation texts and the click commands come from plain getters,
            // not observables, so they are read only on bit 28 or 29. A later change in what they
            // return does not reach the views until setViewModel or invalidateAll runs again.
            if ((dirtyFlags & 0x30000000L) != 0L && viewModel != null) {
                trendTitleText = viewModel.getElectricityQuestion();
                noteValueText = viewModel.getPurchaseAdvantagesQuestion();
                progressClickCommand = viewModel.getToggleRevenueCommand();
                netIncomeText = viewModel.getPercentSign();
                trendPeriodText = viewModel.getElectricityExplanation();
                highClickCommand = viewModel.getSwitchDailyCommand();
                progressLabelText = viewModel.getUsdtTopUpQuestion();
                periodUnitText = viewModel.getHashrateUnit();
                feeValueText = viewModel.getUnitName();
                expireClickCommand = viewModel.getToggleTermCommand();
                coinInfoClickCommand = viewModel.getToggleDetailsCommand();
                logoClickCommand = viewModel.getToggleExpandedCommand();
                trendText = viewModel.getHashrateQuestion();
                progressEndText = viewModel.getUsdtExplanation();
                subscribeLimitText = viewModel.getRevenueQuestion();
                lowClickCommand = viewModel.getToggleSettlementCommand();
                incomeClickCommand = viewModel.getToggleMineCommand();
                redeemCountText = viewModel.getManagementFeeExplanation();
                triggerLabelText = viewModel.getManagementFeeQuestion();
                noteDetailText = viewModel.getFeaturesHtml();
                trendSummaryClickCommand = viewModel.getToggleHashrateCommand();
                detailValueText = viewModel.getUnexpectedExplanation();
                detailLabelText = viewModel.getUnexpectedExpenseQuestion();
                trendDetailClickCommand = viewModel.getTogglePowerCommand();
                progressCaptionText = viewModel.getRevenueExplanation();
                titleClickCommand = viewModel.getSwitchTotalCommand();
                expireValueText = viewModel.getTermExplanation();
                subscribeLayoutClickCommand = viewModel.getToggleUsdtCommand();
                expireLabelText = viewModel.getProductTermQuestion();
                coinNameText = viewModel.getCoinName();
                triggerClickCommand = viewModel.getToggleCostCommand();
                expireNoteText = viewModel.getSettlementExplanation();
                incomeUnitText = viewModel.getMiningDefinition();
                expireDateText = viewModel.getSettlementQuestion();
                incomeLabelText = viewModel.getMiningQuestion();
                subscribeClickCommand = viewModel.getCheckLoginCommand();
                noteClickCommand = viewModel.getToggleRatioCommand();
                detailClickCommand = viewModel.getToggleUnexpectedCommand();
                backClickCommand = viewModel.getFinishCommand();
                trendValueText = viewModel.getHashrateDefinition();
            }

            // Each observable block registers its slot again on every dirty pass, so after
            // setViewModel the slot follows the new model's LiveData. Registering null drops the
            // observer left in that slot.
            if ((dirtyFlags & 0x30000001L) != 0L) {
                LiveData nameText = null;
                if (viewModel != null) {
                    nameText = viewModel.getAxisTick3();
                }
                updateLiveDataRegistration(0, nameText);
                if (nameText != null) {
                    nameTextValue = (String) nameText.getValue();
                }
            }

            // Slot 1 carries the whole product detail, and several views depend on its fields, so
            // one getDetailLive change rewrites all of them together.
            long productDetailDirty = dirtyFlags & 0x30000002L;
            if (productDetailDirty != 0L) {
                LiveData productDetail = null;
                if (viewModel != null) {
                    productDetail = viewModel.getDetailLive();
                }
                updateLiveDataRegistration(1, productDetail);
                MiningProductDetail detail = null;
                if (productDetail != null) {
                    detail = (MiningProductDetail) productDetail.getValue();
                }
                // Defaults used when the detail is null: price 0.0, status 0, type 0, hash rate 0
                // and duration 0. These hide both type layouts and the logo and disable
                // subscribing.
                float contractPrice = 0.0F;
                int status = 0;
                int type = 0;
                int minHashRate = 0;
                int contractDuration = 0;
                if (detail != null) {
                    electricityPriceWithUnitString = detail.getElectricityPriceWithUnitString();
                    status = detail.getStatus();
                    nameFlag = detail.getNameFlag();
                    type = detail.getType();
                    minHashRate = detail.getMinHashRate();
                    annualizedRateString = detail.getAnnualizedRateString();
                    contractDuration = detail.getContractDuration();
                    currencyMark = detail.getCurrencyMark();
                    contractPrice = detail.getContractPrice();
                    subscribeString = detail.getSubscribeString();
                }
                // Subscribing is enabled only for status 2; for example, status 1 or a missing
                // detail gives false and textSubscribe is disabled.
                subscribeEnabled = status == 2;
                // Type 1 shows the bar layout and its two spacers, and type 2 shows the period and
                // price layouts; any other value, such as 0 or 3, hides all of them.
                boolean typeOne = type == 1;
                boolean typeTwo = type == 2;
                // The minimum hash rate is shown as a plain integer, so 50 becomes "50"; the
                // getHashrateUnit text is written separately into textPeriod and textPrice.
                minHashRateString = String.valueOf(minHashRate);
                // a duration of 9999 stands for an open-ended contract
                unlimitedDuration = contractDuration == 9999;
                // With no detail, NumberFormatUtils.formatPrice receives 0.0F, so textProfit gets
                // a formatted zero instead of null.
                contractPriceString = NumberFormatUtils.formatPrice(contractPrice);
                // The branch bits OR'd here change only the local copies of the two words; they
                // record which side of a test was taken and leave the fields untouched.
                if (productDetailDirty != 0L) {
                    dirtyFlagsExtra |= typeOne ? 128L : 64L;
                }
                if (productDetailDirty != 0L) {
                    dirtyFlags |= typeTwo ? 144115188075855872L : 72057594037927936L;
                }
                if ((dirtyFlags & 0x30000002L) != 0L) {
                    dirtyFlagsExtra |= unlimitedDuration ? 2097152L : 1048576L;
                }
                // A false test gives GONE rather than INVISIBLE, so the hidden layouts also give
                // up their space.
                typeOneVisibility = typeOne ? View.VISIBLE : View.GONE;
                typeTwoVisibility = typeTwo ? View.VISIBLE : View.GONE;
                unlimitedVisibility = unlimitedDuration ? View.VISIBLE : View.GONE;
            }

            // Slot 2 (getStartDateText), written into textContractStart at the end.
            if ((dirtyFlags & 0x30000004L) != 0L) {
                LiveData rateText = null;
                if (viewModel != null) {
                    rateText = viewModel.getStartDateText();
                }
                updateLiveDataRegistration(2, rateText);
                if (rateText != null) {
                    rateTextValue = (String) rateText.getValue();
                }
            }

            // Slot 3 (getPowerExpanded): true shows textTrendPeriod and gives textTrendAmount the
            // getSubIcon drawable; false hides it and gives the getAddIcon drawable.
            long subscribedDirty = dirtyFlags & 0x30000008L;
            if (subscribedDirty != 0L) {
                ObservableBoolean subscribed = null;
                if (viewModel != null) {
                    subscribed = viewModel.getPowerExpanded();
                }
                updateRegistration(3, subscribed);
                boolean subscribedGet = false;
                if (subscribed != null) {
                    subscribedGet = subscribed.get();
                }
                if (subscribedDirty != 0L) {
                    // Bit 31 or 30 records the side taken. The icon masks read the bit set just
                    // below instead: bit 51 (not set) is in the getAddIcon mask and bit 50 in the
                    // getSubIcon mask.
                    dirtyFlags |= subscribedGet ? 2147483648L : 1073741824L;
                }
                subscribedVisibility = subscribedGet ? View.VISIBLE : View.GONE;
                notSubscribed = !subscribedGet;
                if ((dirtyFlags & 0x30000008L) != 0L) {
                    dirtyFlags |= notSubscribed ? 2251799813685248L : 1125899906842624L;
                }
            }

            // Slot 4 (getPayTypeText), written into textMiningRate.
            if ((dirtyFlags & 0x30000010L) != 0L) {
                LiveData periodText = null;
                if (viewModel != null) {
                    periodText = viewModel.getPayTypeText();
                }
                updateLiveDataRegistration(4, periodText);
                if (periodText != null) {
                    periodTextValue = (String) periodText.getValue();
                }
            }

            // Slot 5 (getAxisTick1), written into valueTotal.
            if ((dirtyFlags & 0x30000020L) != 0L) {
                LiveData durationText = null;
                if (viewModel != null) {
                    durationText = viewModel.getAxisTick1();
                }
                updateLiveDataRegistration(5, durationText);
                if (durationText != null) {
                    durationTextValue = (String) durationText.getValue();
                }
            }

            // Slot 6 (getCountdownText), written into textContractEnd.
            if ((dirtyFlags & 0x30000040L) != 0L) {
                LiveData statusText = null;
                if (viewModel != null) {
                    statusText = viewModel.getCountdownText();
                }
                updateLiveDataRegistration(6, statusText);
                if (statusText != null) {
                    statusTextValue = (String) statusText.getValue();
                }
            }

            // Slot 7 (getUsdtExpanded) controls textProgressEnd's visibility and
            // textProgressValue's start icon.
            long expandedDirty = dirtyFlags & 0x30000080L;
            if (expandedDirty != 0L) {
                ObservableBoolean expanded = null;
                if (viewModel != null) {
                    expanded = viewModel.getUsdtExpanded();
                }
                updateRegistration(7, expanded);
                boolean expandedGet = false;
                if (expanded != null) {
                    expandedGet = expanded.get();
                }
                if (expandedDirty != 0L) {
                    // Long.MIN_VALUE is bit 63, the sign bit, used here only as a flag. The bits
                    // the icon masks read come next: bit 59 when the toggle is off, bit 58 when it
                    // is on.
                    dirtyFlags |= expandedGet ? Long.MIN_VALUE : 4611686018427387904L;
                }
                notExpanded = !expandedGet;
                expandedVisibility = expandedGet ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0x30000080L) != 0L) {
                    dirtyFlags |= notExpanded ? 576460752303423488L : 288230376151711744L;
                }
            }

            // Slot 8 (getDailyMode) selects the texts of the three output views and which header
            // view carries the background drawable.
            long visibleDirty = dirtyFlags & 0x30000100L;
            if (visibleDirty != 0L) {
                ObservableBoolean visible = null;
                if (viewModel != null) {
                    visible = viewModel.getDailyMode();
                }
                updateRegistration(8, visible);
                boolean visibleGet = false;
                if (visible != null) {
                    visibleGet = visible.get();
                }
                if (visibleDirty != 0L) {
                    long extraFlag;
                    if (visibleGet) {
                        dirtyFlags = dirtyFlags | 0x200000000L | 0x20000000000L | 0x80000000000L;
                        extraFlag = 32768L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x100000000L | 0x10000000000L | 0x40000000000L;
                        extraFlag = 16384L;
                    }
                    dirtyFlagsExtra |= extraFlag;
                }
                // Example: with daily mode on, highText gets the drawable loaded with highText's
                // context, and titleTextBackground stays null, so titleText loses its background.
                highTextBackground = visibleGet
                        ? AppCompatResources.getDrawable(highText.getContext(),
                        R.drawable.bg_mining_product_detail_for_reference_only) : null;
                if (visibleGet) {
                    outputMoreText = LangManager.getString2(R.string.cm_estimated_output);
                } else {
                    outputMoreText = LangManager.getString2(R.string.Web_0727_D26);
                }
                // All three output texts come from LangManager.getString2 with a string resource
                // id picked by the daily-mode flag alone.
                dailyOutputText = visibleGet ? LangManager.getString2(R.string.Web_0727_D23)
                        : LangManager.getString2(R.string.Web_0727_D26);
                boolean notVisible = !visibleGet;
                outputValueText = visibleGet ? LangManager.getString2(R.string.Web_0727_D8)
                        : LangManager.getString2(R.string.Web_0727_D9);
                if ((dirtyFlags & 0x30000100L) != 0L) {
                    dirtyFlags |= notVisible ? 562949953421312L : 281474976710656L;
                }
                // With daily mode off the roles swap: titleText gets the drawable, and
                // highTextBackground is already null from the ternary above.
                if (notVisible) {
                    titleTextBackground = AppCompatResources.getDrawable(titleText.getContext(),
                            R.drawable.bg_mining_product_detail_for_reference_only);
                }
            }

            // Slot 9 (getAxisTick2), written into volumeText.
            if ((dirtyFlags & 0x30000200L) != 0L) {
                LiveData priceText = null;
                if (viewModel != null) {
                    priceText = viewModel.getAxisTick2();
                }
                updateLiveDataRegistration(9, priceText);
                if (priceText != null) {
                    priceTextValue = (String) priceText.getValue();
                }
            }

            // Slot 10 (getAxisTickMax), written into textMaxHashRate.
            if ((dirtyFlags & 0x30000400L) != 0L) {
                LiveData priceUnit = null;
                if (viewModel != null) {
                    priceUnit = viewModel.getAxisTickMax();
                }
                updateLiveDataRegistration(10, priceUnit);
                if (priceUnit != null) {
                    priceUnitValue = (String) priceUnit.getValue();
                }
            }

            // Slot 11 (getMineExpanded) controls textIncomeUnit's visibility and textIncome's
            // icon; its icon bits are 53 when off and 52 when on.
            long redeemableDirty = dirtyFlags & 0x30000800L;
            if (redeemableDirty != 0L) {
                ObservableBoolean redeemable = null;
                if (viewModel != null) {
                    redeemable = viewModel.getMineExpanded();
                }
                updateRegistration(11, redeemable);
                boolean redeemableGet = false;
                if (redeemable != null) {
                    redeemableGet = redeemable.get();
                }
                if (redeemableDirty != 0L) {
                    dirtyFlagsExtra |= redeemableGet ? 131072L : 65536L;
                }
                notRedeemable = !redeemableGet;
                redeemableVisibility = redeemableGet ? View.VISIBLE : View.GONE;
                if (redeemableDirty != 0L) {
                    dirtyFlags |= notRedeemable ? 9007199254740992L : 4503599627370496L;
                }
            }

            // Slot 12 (getSettlementExpanded) controls textExpireNote and textExpireTime; its icon
            // bits land in dirtyFlagsExtra as 32 when off and 16 when on.
            long triggerEnabledDirty = dirtyFlags & 0x30001000L;
            if (triggerEnabledDirty != 0L) {
                ObservableBoolean triggerEnabled = null;
                if (viewModel != null) {
                    triggerEnabled = viewModel.getSettlementExpanded();
                }
                updateRegistration(12, triggerEnabled);
                boolean triggerEnabledGet = false;
                if (triggerEnabled != null) {
                    triggerEnabledGet = triggerEnabled.get();
                }
                if (triggerEnabledDirty != 0L) {
                    dirtyFlags |= triggerEnabledGet ? 35184372088832L : 17592186044416L;
                }
                triggerEnabledVisibility = triggerEnabledGet ? View.VISIBLE : View.GONE;
                notTriggerEnabled = !triggerEnabledGet;
                if ((dirtyFlags & 0x30001000L) != 0L) {
                    dirtyFlagsExtra |= notTriggerEnabled ? 32L : 16L;
                }
            }

            // Slot 13 (getFeeText), written into closeText.
            if ((dirtyFlags & 0x30002000L) != 0L) {
                LiveData feeText = null;
                if (viewModel != null) {
                    feeText = viewModel.getFeeText();
                }
                updateLiveDataRegistration(13, feeText);
                if (feeText != null) {
                    feeTextValue = (String) feeText.getValue();
                }
            }

            // Slot 14 (getAxisTick0), written into textMinHashRate.
            if ((dirtyFlags & 0x30004000L) != 0L) {
                LiveData progressText = null;
                if (viewModel != null) {
                    progressText = viewModel.getAxisTick0();
                }
                updateLiveDataRegistration(14, progressText);
                if (progressText != null) {
                    progressTextValue = (String) progressText.getValue();
                }
            }

            // Slot 15 (getHashrateExpanded) controls textTrendValue and textIncomeValue; its icon
            // bits are 47 when off and 46 when on.
            long checkedDirty = dirtyFlags & 0x30008000L;
            if (checkedDirty != 0L) {
                ObservableBoolean checked = null;
                if (viewModel != null) {
                    checked = viewModel.getHashrateExpanded();
                }
                updateRegistration(15, checked);
                boolean checkedGet = false;
                if (checked != null) {
                    checkedGet = checked.get();
                }
                if (checkedDirty != 0L) {
                    dirtyFlags |= checkedGet ? 137438953472L : 68719476736L;
                }
                checkedVisibility = checkedGet ? View.VISIBLE : View.GONE;
                notChecked = !checkedGet;
                if ((dirtyFlags & 0x30008000L) != 0L) {
                    dirtyFlags |= notChecked ? 140737488355328L : 70368744177664L;
                }
            }

            // Slot 16 (getRevenueExpanded) controls textProgress and textDetailIcon; its icon bits
            // land in dirtyFlagsExtra as 2 when off and 1 when on.
            long autoRenewDirty = dirtyFlags & 0x30010000L;
            if (autoRenewDirty != 0L) {
                ObservableBoolean autoRenew = null;
                if (viewModel != null) {
                    autoRenew = viewModel.getRevenueExpanded();
                }
                updateRegistration(16, autoRenew);
                boolean autoRenewGet = false;
                if (autoRenew != null) {
                    autoRenewGet = autoRenew.get();
                }
                if (autoRenewDirty != 0L) {
                    dirtyFlagsExtra |= autoRenewGet ? 524288L : 262144L;
                }
                notAutoRenew = !autoRenewGet;
                autoRenewVisibility = autoRenewGet ? View.VISIBLE : View.GONE;
                if (autoRenewDirty != 0L) {
                    dirtyFlagsExtra |= notAutoRenew ? 2L : 1L;
                }
            }

            // Slot 17 (getAxisTick4), written into textOutputLimit.
            if ((dirtyFlags & 0x30020000L) != 0L) {
                LiveData labelText = null;
                if (viewModel != null) {
                    labelText = viewModel.getAxisTick4();
                }
                updateLiveDataRegistration(17, labelText);
                if (labelText != null) {
                    labelTextValue = (String) labelText.getValue();
                }
            }

            // Slot 18 (getContractValueText), written into textContractPrice.
            if ((dirtyFlags & 0x30040000L) != 0L) {
                LiveData noteText = null;
                if (viewModel != null) {
                    noteText = viewModel.getContractValueText();
                }
                updateLiveDataRegistration(18, noteText);
                if (noteText != null) {
                    noteTextValue = (String) noteText.getValue();
                }
            }

            // Slot 19 (getSoldRateLive). It is the only Integer slot, so its value is unboxed
            // instead of cast to String.
            if ((dirtyFlags & 0x30080000L) != 0L) {
                LiveData progress = null;
                if (viewModel != null) {
                    progress = viewModel.getSoldRateLive();
                }
                updateLiveDataRegistration(19, progress);
                // safeUnbox turns a missing LiveData or a null value into 0 instead of throwing,
                // so the bar drops to 0 in that case.
                progressValue = androidx.databinding.ViewDataBinding.safeUnbox(progress != null ? (Integer) progress.getValue() : null);
            }

            // Slot 20 (getRatioExpanded) controls textNoteDetail and textNoteIcon; its icon bits
            // land in dirtyFlagsExtra as 2048 when off and 1024 when on.
            long loadingDirty = dirtyFlags & 0x30100000L;
            if (loadingDirty != 0L) {
                ObservableBoolean loading = null;
                if (viewModel != null) {
                    loading = viewModel.getRatioExpanded();
                }
                updateRegistration(20, loading);
                boolean loadingGet = false;
                if (loading != null) {
                    loadingGet = loading.get();
                }
                if (loadingDirty != 0L) {
                    dirtyFlagsExtra |= loadingGet ? 512L : 256L;
                }
                loadingVisibility = loadingGet ? View.VISIBLE : View.GONE;
                notLoading = !loadingGet;
                if (loadingDirty != 0L) {
                    dirtyFlagsExtra |= notLoading ? 2048L : 1024L;
                }
            }

            // Slot 21 (getContractDurationText), written into textDuration.
            if ((dirtyFlags & 0x30200000L) != 0L) {
                LiveData totalText = null;
                if (viewModel != null) {
                    totalText = viewModel.getContractDurationText();
                }
                updateLiveDataRegistration(21, totalText);
                if (totalText != null) {
                    totalTextValue = (String) totalText.getValue();
                }
            }

            // Slot 22 (getTermExpanded) controls textExpireValue and textExpire; its icon bits are
            // 61 when off and 60 when on.
            long highlightDirty = dirtyFlags & 0x30400000L;
            if (highlightDirty != 0L) {
                ObservableBoolean highlight = null;
                if (viewModel != null) {
                    highlight = viewModel.getTermExpanded();
                }
                updateRegistration(22, highlight);
                boolean highlightGet = false;
                if (highlight != null) {
                    highlightGet = highlight.get();
                }
                if (highlightDirty != 0L) {
                    dirtyFlagsExtra |= highlightGet ? 8192L : 4096L;
                }
                notHighlight = !highlightGet;
                highlightVisibility = highlightGet ? View.VISIBLE : View.GONE;
                if (highlightDirty != 0L) {
                    dirtyFlags |= notHighlight ? 2305843009213693952L : 1152921504606846976L;
                }
            }

            // Slot 23 (getContractUnitText), written into textBalance after the product block has
            // set that view's bold style.
            if ((dirtyFlags & 0x30800000L) != 0L) {
                LiveData rewardText = null;
                if (viewModel != null) {
                    rewardText = viewModel.getContractUnitText();
                }
                updateLiveDataRegistration(23, rewardText);
                if (rewardText != null) {
                    rewardTextValue = (String) rewardText.getValue();
                }
            }

            // Slot 24 (getCostExpanded) controls textRedeemCount and textRedeemButton; its icon
            // bits are 55 when off and 54 when on.
            long enabledDirty = dirtyFlags & 0x31000000L;
            if (enabledDirty != 0L) {
                ObservableBoolean enabled = null;
                if (viewModel != null) {
                    enabled = viewModel.getCostExpanded();
                }
                updateRegistration(24, enabled);
                boolean enabledGet = false;
                if (enabled != null) {
                    enabledGet = enabled.get();
                }
                if (enabledDirty != 0L) {
                    dirtyFlags |= enabledGet ? 34359738368L : 17179869184L;
                }
                enabledVisibility = enabledGet ? View.VISIBLE : View.GONE;
                notEnabled = !enabledGet;
                if ((dirtyFlags & 0x31000000L) != 0L) {
                    dirtyFlags |= notEnabled ? 36028797018963968L : 18014398509481984L;
                }
            }

            // Slot 25 (getSoldRateText), written into textStatus.
            if ((dirtyFlags & 0x32000000L) != 0L) {
                LiveData contractText = null;
                if (viewModel != null) {
                    contractText = viewModel.getSoldRateText();
                }
                updateLiveDataRegistration(25, contractText);
                if (contractText != null) {
                    contractTextValue = (String) contractText.getValue();
                }
            }

            // Slot 26 (getUnexpectedExpanded) controls textDetailValue and textDetail; its icon
            // bits land in dirtyFlagsExtra as 8 when off and 4 when on.
            long selectedDirty = dirtyFlags & 0x34000000L;
            if (selectedDirty != 0L) {
                ObservableBoolean selected = null;
                if (viewModel != null) {
                    selected = viewModel.getUnexpectedExpanded();
                }
                updateRegistration(26, selected);
                boolean selectedGet = false;
                if (selected != null) {
                    selectedGet = selected.get();
                }
                if (selectedDirty != 0L) {
                    dirtyFlags |= selectedGet ? 549755813888L : 274877906944L;
                }
                selectedVisibility = selectedGet ? View.VISIBLE : View.GONE;
                notSelected = !selectedGet;
                if ((dirtyFlags & 0x34000000L) != 0L) {
                    dirtyFlagsExtra |= notSelected ? 8L : 4L;
                }
            }

            // Slot 27 (getStaticOutputText), written into textNote.
            if ((dirtyFlags & 0x38000000L) != 0L) {
                LiveData summaryText = null;
                if (viewModel != null) {
                    summaryText = viewModel.getStaticOutputText();
                }
                updateLiveDataRegistration(27, summaryText);
                if (summaryText != null) {
                    summaryTextValue = (String) summaryText.getValue();
                }
            }
        }

        // the toggle icons are only read when a dirty bit above asks for them
        Drawable expandedIcon;
        // The mask collects the "on" bits of all ten toggles: bits 46, 50, 52, 54, 58 and 60 of
        // dirtyFlags and values 1, 4, 16 and 1024 of dirtyFlagsExtra. && binds tighter than ||, so
        // a null model always gives null. Example: getHashrateExpanded true sets bit 46, so
        // getSubIcon is read.
        if ((dirtyFlags & 0x1454400000000000L) == 0L && (dirtyFlagsExtra & 0x415L) == 0L || viewModel == null) {
            expandedIcon = null;
        } else {
            expandedIcon = viewModel.getSubIcon();
        }
        Drawable collapsedIcon;
        // Mirror of the test above for the "off" side: bits 47, 51, 53, 55, 59 and 61 and values
        // 2, 8, 32 and 2048. Example: getRevenueExpanded false adds value 2 to dirtyFlagsExtra, so
        // getAddIcon is read.
        if ((dirtyFlags & 0x28a8800000000000L) == 0L && (dirtyFlagsExtra & 0x82aL) == 0L || viewModel == null) {
            collapsedIcon = null;
        } else {
            collapsedIcon = viewModel.getAddIcon();
        }
        // The slot masks are computed again because the earlier ones were scoped to their blocks.
        // They test only bits 0 to 29, which the branch bits added during this pass never touch.
        long checkedDirty = dirtyFlags & 0x30008000L;
        // Picks one toggle's icon: a negation of true gives collapsedIcon (getAddIcon) and false
        // gives expandedIcon (getSubIcon). When the slot is not dirty the value stays null and is
        // never applied.
        Drawable checkedIcon = checkedDirty != 0L ? notChecked ? collapsedIcon : expandedIcon : null;
        long subscribedDirty = dirtyFlags & 0x30000008L;
        Drawable subscribedIcon = subscribedDirty != 0L ? notSubscribed ? collapsedIcon : expandedIcon : null;
        long redeemableDirty = dirtyFlags & 0x30000800L;
        Drawable redeemableIcon = redeemableDirty != 0L ? notRedeemable ? collapsedIcon : expandedIcon : null;
        long enabledDirty = dirtyFlags & 0x31000000L;
        Drawable enabledIcon = enabledDirty != 0L ? notEnabled ? collapsedIcon : expandedIcon : null;
        long expandedDirty = dirtyFlags & 0x30000080L;
        Drawable expandedStateIcon = expandedDirty != 0L ? notExpanded ? collapsedIcon : expandedIcon : null;
        long highlightDirty = dirtyFlags & 0x30400000L;
        Drawable highlightIcon = highlightDirty != 0L ? notHighlight ? collapsedIcon : expandedIcon : null;
        long autoRenewDirty = dirtyFlags & 0x30010000L;
        Drawable autoRenewIcon = autoRenewDirty != 0L ? notAutoRenew ? collapsedIcon : expandedIcon : null;
        long selectedDirty = dirtyFlags & 0x34000000L;
        Drawable selectedIcon = selectedDirty != 0L ? notSelected ? collapsedIcon : expandedIcon : null;
        long triggerEnabledDirty = dirtyFlags & 0x30001000L;
        Drawable triggerEnabledIcon = triggerEnabledDirty != 0L ? notTriggerEnabled ? collapsedIcon : expandedIcon : null;
        long loadingDirty = dirtyFlags & 0x30100000L;
        // The negation is tested the other way round here, but the outcome matches the others:
        // loading true gives expandedIcon.
        Drawable loadingIcon = loadingDirty != 0L ? !notLoading ? expandedIcon : collapsedIcon : null;

        // Click commands and getter texts are written only on a new model or invalidateAll. Every
        // onClickCommand call here passes false as its last argument.
        if ((dirtyFlags & 0x30000000L) != 0L) {
            ViewAdapter.onClickCommand(imageLeft, backClickCommand, false);
            ViewAdapter.onClickCommand(imageLogo, logoClickCommand, false);
            TextViewBindingAdapter.setText(textNetIncome, netIncomeText);
            // textPeriod and textPrice both show the getHashrateUnit text, one for each
            // product-type layout.
            TextViewBindingAdapter.setText(textPeriod, periodUnitText);
            TextViewBindingAdapter.setText(textPrice, periodUnitText);
            TextViewBindingAdapter.setText(textFee, feeValueText);
            ViewAdapter.onClickCommand(layoutCoinInfo, coinInfoClickCommand, false);
            TextViewBindingAdapter.setText(textCoinName, coinNameText);
            TextViewBindingAdapter.setText(textIncomeUnit, incomeUnitText);
            ViewAdapter.onClickCommand(layoutIncome, incomeClickCommand, false);
            TextViewBindingAdapter.setText(textIncomeLabel, incomeLabelText);
            TextViewBindingAdapter.setText(textTrend, trendText);
            TextViewBindingAdapter.setText(textTrendValue, trendValueText);
            ViewAdapter.onClickCommand(layoutTrendSummary, trendSummaryClickCommand, false);
            TextViewBindingAdapter.setText(textTrendTitle, trendTitleText);
            TextViewBindingAdapter.setText(textTrendPeriod, trendPeriodText);
            ViewAdapter.onClickCommand(layoutTrendDetail, trendDetailClickCommand, false);
            TextViewBindingAdapter.setText(textProgressLabel, progressLabelText);
            TextViewBindingAdapter.setText(textProgressEnd, progressEndText);
            ViewAdapter.onClickCommand(layoutSubscribe, subscribeLayoutClickCommand, false);
            TextViewBindingAdapter.setText(textSubscribeLimit, subscribeLimitText);
            TextViewBindingAdapter.setText(textRedeemCount, redeemCountText);
            ViewAdapter.onClickCommand(layoutTrigger, triggerClickCommand, false);
            TextViewBindingAdapter.setText(textTriggerLabel, triggerLabelText);
            TextViewBindingAdapter.setText(textDetailValue, detailValueText);
            ViewAdapter.onClickCommand(layoutDetail, detailClickCommand, false);
            TextViewBindingAdapter.setText(textDetailLabel, detailLabelText);
            TextViewBindingAdapter.setText(textProgress, progressCaptionText);
            ViewAdapter.onClickCommand(layoutProgress, progressClickCommand, false);
            TextViewBindingAdapter.setText(textExpireLabel, expireLabelText);
            TextViewBindingAdapter.setText(textExpireValue, expireValueText);
            ViewAdapter.onClickCommand(layoutExpire, expireClickCommand, false);
            TextViewBindingAdapter.setText(textExpireDate, expireDateText);
            TextViewBindingAdapter.setText(textExpireNote, expireNoteText);
            ViewAdapter.onClickCommand(layoutNote, noteClickCommand, false);
            TextViewBindingAdapter.setText(textNoteValue, noteValueText);
            // getFeaturesHtml goes through TextViewBinding.setHtmlText instead of the plain
            // setText used for the other texts.
            TextViewBinding.setHtmlText(textNoteDetail, noteDetailText);
            // The click runs getCheckLoginCommand; whether the button can be pressed comes from
            // the status test in the product block.
            ViewAdapter.onClickCommand(textSubscribe, subscribeClickCommand, false);
            // titleText runs getSwitchTotalCommand and highText runs getSwitchDailyCommand;
            // lowText runs getToggleSettlementCommand.
            ViewAdapter.onClickCommand(titleText, titleClickCommand, false);
            ViewAdapter.onClickCommand(highText, highClickCommand, false);
            ViewAdapter.onClickCommand(lowText, lowClickCommand, false);
        }
        // fixed labels, set on the first pass after invalidateAll
        if ((0x20000000L & dirtyFlags) != 0L) {
            // These labels are rewritten only when bit 29 is set. Some get a colon appended:
            // labelTotal, for example, shows the looked-up string followed by ":".
            TextViewBindingAdapter.setText(labelTotal, LangManager.getString2(R.string.Web_0727_D18) + ":");
            TextViewBindingAdapter.setText(labelRate, LangManager.getString2(R.string.Web_0727_D9));
            TextViewBindingAdapter.setText(labelPeriod, LangManager.getString2(R.string.Web_0727_D17));
            TextViewBindingAdapter.setText(labelPrice, LangManager.getString2(R.string.Web_0727_D17));
            TextViewBindingAdapter.setText(labelFee, LangManager.getString2(R.string.Web_0727_D11));
            TextViewBindingAdapter.setText(labelDuration, LangManager.getString2(R.string.Web_0727_D19) + ":");
            TextViewBindingAdapter.setText(labelMiningRate, LangManager.getString2(R.string.Web_0727_D20) + ":");
            TextViewBindingAdapter.setText(labelCoinAmount, LangManager.getString2(R.string.Web_0727_D8));
            TextViewBindingAdapter.setText(labelDailyOutput, LangManager.getString2(R.string.Web_0727_D22));
            TextViewBindingAdapter.setText(labelStatus, LangManager.getString2(R.string.Web_0727_D24));
            TextViewBindingAdapter.setText(labelSubscribeLimit, LangManager.getString2(R.string.Web_0727_D8));
            // The texts of titleText and highText are fixed here, while their backgrounds follow
            // the daily-mode flag further down.
            TextViewBindingAdapter.setText(titleText, LangManager.getString2(R.string.Web_0727_D26));
            TextViewBindingAdapter.setText(highText, LangManager.getString2(R.string.Web_0727_D25));
        }
        if ((0x30000020L & dirtyFlags) != 0L) {
            // valueTotal shows slot 5 (getAxisTick1), not a value from the product detail.
            TextViewBindingAdapter.setText(valueTotal, durationTextValue);
        }
        if ((dirtyFlags & 0x30000002L) != 0L) {
            TextViewBindingAdapter.setText(textAnnualRate, annualizedRateString);
            // setBoldText receives the open-ended flag. textBalance's text comes from slot 23
            // further down, so both writes meet on this one view.
            TextViewBinding.setBoldText(textBalance, unlimitedDuration);
            // The logo is shown only for the 9999 duration, and the type-1 and type-2 layouts
            // follow the type visibilities computed above.
            imageLogo.setVisibility(unlimitedVisibility);
            spacerTop.setVisibility(typeOneVisibility);
            layoutBar.setVisibility(typeOneVisibility);
            TextViewBindingAdapter.setText(textHashRate, minHashRateString);
            layoutPeriod.setVisibility(typeTwoVisibility);
            // The same minimum hash-rate string goes into textHashRate and textPeriodValue.
            TextViewBindingAdapter.setText(textPeriodValue, minHashRateString);
            spacerMiddle.setVisibility(typeOneVisibility);
            layoutPrice.setVisibility(typeTwoVisibility);
            TextViewBindingAdapter.setText(textElectricityPrice, electricityPriceWithUnitString);
            TextViewBindingAdapter.setText(textNameFlag, nameFlag);
            TextViewBindingAdapter.setText(textCurrency, currencyMark);
            TextViewBindingAdapter.setText(textProfit, contractPriceString);
            // The enabled state is set before the text. A missing detail leaves the button
            // disabled with a null text.
            textSubscribe.setEnabled(subscribeEnabled);
            TextViewBindingAdapter.setText(textSubscribe, subscribeString);
        }
        if ((0x30040000L & dirtyFlags) != 0L) {
            // textContractPrice takes slot 18 (getContractValueText), not the detail's contract
            // price, which goes to textProfit.
            TextViewBindingAdapter.setText(textContractPrice, noteTextValue);
        }
        if ((0x30800000L & dirtyFlags) != 0L) {
            // When slots 1 and 23 are dirty in the same pass, the bold style is applied first and
            // this text second.
            TextViewBindingAdapter.setText(textBalance, rewardTextValue);
        }
        if ((0x30200000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(textDuration, totalTextValue);
        }
        if ((0x30000010L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(textMiningRate, periodTextValue);
        }
        if ((dirtyFlags & 0x30000100L) != 0L) {
            // These three texts and the two backgrounds change together whenever the daily-mode
            // flag is dirty.
            TextViewBindingAdapter.setText(textDailyOutput, dailyOutputText);
            TextViewBindingAdapter.setText(textOutputValue, outputValueText);
            TextViewBindingAdapter.setText(textOutputMore, outputMoreText);
            // A null drawable removes the background, which is how the header that is not selected
            // loses it.
            ViewBindingAdapter.setBackground(titleText, titleTextBackground);
            ViewBindingAdapter.setBackground(highText, highTextBackground);
        }
        if ((0x32000000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(textStatus, contractTextValue);
        }
        if ((0x30000004L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(textContractStart, rateTextValue);
        }
        if ((0x30000040L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(textContractEnd, statusTextValue);
        }
        if ((0x30000400L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(textMaxHashRate, priceUnitValue);
        }
        if ((0x30004000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(textMinHashRate, progressTextValue);
        }
        if ((0x30020000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(textOutputLimit, labelTextValue);
        }
        // Each toggle pair works the same way: the header gets its start drawable and the unfolded
        // view VISIBLE or GONE. For example, getMineExpanded true gives textIncome getSubIcon and
        // makes textIncomeUnit visible.
        if (redeemableDirty != 0L) {
            TextViewBindingAdapter.setDrawableStart(textIncome, redeemableIcon);
            textIncomeUnit.setVisibility(redeemableVisibility);
        }
        if (checkedDirty != 0L) {
            TextViewBindingAdapter.setDrawableStart(textIncomeValue, checkedIcon);
            textTrendValue.setVisibility(checkedVisibility);
        }
        if (subscribedDirty != 0L) {
            TextViewBindingAdapter.setDrawableStart(textTrendAmount, subscribedIcon);
            textTrendPeriod.setVisibility(subscribedVisibility);
        }
        if (expandedDirty != 0L) {
            TextViewBindingAdapter.setDrawableStart(textProgressValue, expandedStateIcon);
            textProgressEnd.setVisibility(expandedVisibility);
        }
        if (enabledDirty != 0L) {
            TextViewBindingAdapter.setDrawableStart(textRedeemButton, enabledIcon);
            textRedeemCount.setVisibility(enabledVisibility);
        }
        if (selectedDirty != 0L) {
            TextViewBindingAdapter.setDrawableStart(textDetail, selectedIcon);
            textDetailValue.setVisibility(selectedVisibility);
        }
        if (autoRenewDirty != 0L) {
            TextViewBindingAdapter.setDrawableStart(textDetailIcon, autoRenewIcon);
            textProgress.setVisibility(autoRenewVisibility);
        }
        if ((0x30080000L & dirtyFlags) != 0L) {
            // A progress value of 0, from a missing or null LiveData, leaves the bar empty.
            progressBar.setProgress(progressValue);
        }
        if (highlightDirty != 0L) {
            TextViewBindingAdapter.setDrawableStart(textExpire, highlightIcon);
            textExpireValue.setVisibility(highlightVisibility);
        }
        if (triggerEnabledDirty != 0L) {
            TextViewBindingAdapter.setDrawableStart(textExpireTime, triggerEnabledIcon);
            textExpireNote.setVisibility(triggerEnabledVisibility);
        }
        if ((0x38000000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(textNote, summaryTextValue);
        }
        if (loadingDirty != 0L) {
            // getRatioExpanded true shows textNoteDetail with getSubIcon on textNoteIcon; false
            // hides it and shows getAddIcon.
            TextViewBindingAdapter.setDrawableStart(textNoteIcon, loadingIcon);
            textNoteDetail.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x30000001L) != 0L) {
            // changeText, volumeText and closeText are superclass views fed from slots 0, 9 and
            // 13.
            TextViewBindingAdapter.setText(changeText, nameTextValue);
        }
        if ((0x30000200L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(volumeText, priceTextValue);
        }
        if ((dirtyFlags & 0x30002000L) != 0L) {
            TextViewBindingAdapter.setText(closeText, feeTextValue);
        }
    }

}
