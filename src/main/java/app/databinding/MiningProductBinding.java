/*
 * Binds a mining product detail screen to a MiningProductViewModel: the constructor looks up the
 * layout's views, and executeBindings copies view-model strings, observed LiveData values, product
 * info fields and click commands onto them. All change tracking lives in one bitmask, dirtyFlags.
 * Bits 0x1 to 0x100 each stand for one of nine observed LiveData slots, 0x200 for a newly set view
 * model, and 0x400 for a full refresh. setViewModel, invalidateAll and the onChangeViewModel
 * handlers only set bits and ask for a rebind; executeBindings later takes and clears the mask and
 * writes only the views whose bits are set. The charts, the back icon (ivEmpty), the empty-state
 * text (tvEmpty) and the viewModel field are inherited from ChartBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ImageBinding;
import app.binding.TextViewBinding;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.mining.MiningProductViewModel;

import com.callalio.app.http.api.mining.MiningProductInfo;
import com.callalio.app.ui.widget.RoundImageView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.callalio.app.BR;

/**
 * Adds the product-detail views to the chart, icon and text views that ChartBinding already holds,
 * and drives them all from one MiningProductViewModel.
 */
public class MiningProductBinding extends ChartBinding {

    /**
     * This layout has no included sub-layouts, so mapBindings receives null for includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots in the bindings array for views that carry no binding tag. Only the
     * two charts are found this way; every other view is placed by its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 70 and 71 follow the tagged slots 0 to 69, and the array size of 72 passed to
        // mapBindings covers slots 0 to 71.
        sViewsWithIds.put(com.callalio.app.R.id.barChart, 70);
        sViewsWithIds.put(com.callalio.app.R.id.lineChart, 71);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Shows the value of getPayTypeText (LiveData slot 0, bit 0x1).
     */
    @NonNull
    private final TextView titleText;
    /**
     * Two sources write to this view. Its text comes from getContractUnitText (bit 0x40), and its
     * bold state comes from product info (bit 0x4), set bold only for contracts with the unlimited
     * duration.
     */
    @NonNull
    private final TextView contractLabelText;
    @NonNull
    private final ImageView arrowIcon;
    /**
     * Static label; it is written only on a full refresh (bit 0x400). Like the other views with
     * constant text, it is not touched when the view model changes.
     */
    @NonNull
    private final TextView hashRateLabel;
    @NonNull
    private final Space spaceFirst;
    /**
     * Shown only when the product type is 1, together with spaceFirst and spaceSecond, which share
     * the same visibility value.
     */
    @NonNull
    private final LinearLayout durationRow;
    /**
     * Shows the product's minimum hash rate as text. priceValue receives the same string.
     */
    @NonNull
    private final TextView durationValue;
    @NonNull
    private final TextView rateLabelText;
    @NonNull
    private final TextView priceLabelText;
    /**
     * Shown only when the product type is 2. For any other type, including the default 0 when
     * product info is null, it is GONE.
     */
    @NonNull
    private final LinearLayout profitRow;
    @NonNull
    private final TextView helpText;
    @NonNull
    private final TextView priceValue;
    @NonNull
    private final TextView rateText;
    @NonNull
    private final Space spaceSecond;
    @NonNull
    private final TextView priceLabel2Text;
    @NonNull
    private final TextView electricityText;
    @NonNull
    private final TextView lockText;
    @NonNull
    private final TextView minerLabelText;
    /**
     * Shows the sold rate from getSoldRateLive (slot 4). A null LiveData or a null value sets it
     * to 0.
     */
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final TextView hashRateCaption;
    @NonNull
    private final ImageView coinIcon;
    @NonNull
    private final TextView countText;
    @NonNull
    private final TextView cycleCaption;
    @NonNull
    private final TextView amountText;
    @NonNull
    private final TextView feeCaption;
    @NonNull
    private final TextView progressText;
    @NonNull
    private final TextView contractPriceText;
    @NonNull
    private final TextView modelText;
    @NonNull
    private final TextView nameCaption;
    @NonNull
    private final TextView currencyMarkText;
    /**
     * Loaded from the product's currency logo URL string through ImageBinding.bindRoundImageUrl.
     * The URL is null when product info is absent.
     */
    @NonNull
    private final RoundImageView currencyLogoView;
    @NonNull
    private final TextView unitCaption;
    /**
     * Enabled only while the product status equals 2. A click runs the view model's check-login
     * command, and the label comes from product info.
     */
    @NonNull
    private final TextView subscribeButton;
    @NonNull
    private final TextView rewardCaption;
    @NonNull
    private final TextView minimumCaption;
    @NonNull
    private final TextView nameCaption2;
    @NonNull
    private final TextView termCaption;
    @NonNull
    private final TextView nameCaption3;
    @NonNull
    private final TextView termCaption2;
    @NonNull
    private final TextView hashCaption;
    @NonNull
    private final TextView tipCaption;
    @NonNull
    private final TextView nameFlagText;
    @NonNull
    private final TextView tokenText;
    @NonNull
    private final TextView hashRateText;
    @NonNull
    private final TextView maxText;
    @NonNull
    private final TextView minText;
    @NonNull
    private final TextView addressText;
    @NonNull
    private final TextView machineText;
    @NonNull
    private final TextView powerText;
    @NonNull
    private final TextView stockText;
    @NonNull
    private final TextView rewardText;
    @NonNull
    private final TextView periodText;
    @NonNull
    private final TextView annualRateText;
    @NonNull
    private final TextView lockPeriodText;
    @NonNull
    private final TextView statusLabelText;
    @NonNull
    private final TextView cycleText;
    @NonNull
    private final TextView durationText;
    @NonNull
    private final TextView sellText;
    @NonNull
    private final TextView typeText;
    @NonNull
    private final TextView maxLimitText;
    @NonNull
    private final TextView hashAlgoText;
    @NonNull
    private final TextView hashUnitText;
    /**
     * Receives the view model's features string through setHtmlText, not plain setText.
     */
    @NonNull
    private final TextView descriptionText;
    @NonNull
    private final TextView payText;
    @NonNull
    private final ImageView bannerImage;
    @NonNull
    private final TextView footerText;

    // dirty flag
    private long dirtyFlags = -1L;

    /**
     * Entry point for an inflated layout. mapBindings walks the view tree under root and fills a
     * 72-slot array, placing tagged views by their tag index and the two charts by sViewsWithIds.
     * The private constructor then casts each slot to its view type.
     */
    public MiningProductBinding(final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 72, sIncludes, sViewsWithIds));
    }

    private MiningProductBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 9 is the number of LiveData slots this binding observes, matching local field ids 0 to 8
        // in onFieldChange. The super call receives the bar chart, the back icon in slot 1, the
        // line chart and the empty-state text in slot 35.
        super(bindingComponent, root, 9
                , (BarChart) bindings[70]
                , (ImageView) bindings[1]
                , (LineChart) bindings[71]
                , (TextView) bindings[35]);
        // Each view's tag held only the marker that mapBindings used to find it. The tag is
        // cleared once the view is stored in a field.
        this.ivEmpty.setTag(null);
        // Slot 0 is the layout root.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        titleText = (TextView) bindings[10];
        titleText.setTag(null);
        contractLabelText = (TextView) bindings[11];
        contractLabelText.setTag(null);
        arrowIcon = (ImageView) bindings[12];
        arrowIcon.setTag(null);
        hashRateLabel = (TextView) bindings[13];
        hashRateLabel.setTag(null);
        spaceFirst = (Space) bindings[14];
        spaceFirst.setTag(null);
        durationRow = (LinearLayout) bindings[15];
        durationRow.setTag(null);
        durationValue = (TextView) bindings[16];
        durationValue.setTag(null);
        rateLabelText = (TextView) bindings[17];
        rateLabelText.setTag(null);
        priceLabelText = (TextView) bindings[18];
        priceLabelText.setTag(null);
        profitRow = (LinearLayout) bindings[19];
        profitRow.setTag(null);
        helpText = (TextView) bindings[2];
        helpText.setTag(null);
        priceValue = (TextView) bindings[20];
        priceValue.setTag(null);
        rateText = (TextView) bindings[21];
        rateText.setTag(null);
        spaceSecond = (Space) bindings[22];
        spaceSecond.setTag(null);
        priceLabel2Text = (TextView) bindings[23];
        priceLabel2Text.setTag(null);
        electricityText = (TextView) bindings[24];
        electricityText.setTag(null);
        lockText = (TextView) bindings[25];
        lockText.setTag(null);
        minerLabelText = (TextView) bindings[26];
        minerLabelText.setTag(null);
        progressBar = (ProgressBar) bindings[27];
        progressBar.setTag(null);
        statusText = (TextView) bindings[28];
        statusText.setTag(null);
        hashRateCaption = (TextView) bindings[29];
        hashRateCaption.setTag(null);
        coinIcon = (ImageView) bindings[3];
        coinIcon.setTag(null);
        countText = (TextView) bindings[30];
        countText.setTag(null);
        cycleCaption = (TextView) bindings[31];
        cycleCaption.setTag(null);
        amountText = (TextView) bindings[32];
        amountText.setTag(null);
        feeCaption = (TextView) bindings[33];
        feeCaption.setTag(null);
        progressText = (TextView) bindings[34];
        progressText.setTag(null);
        contractPriceText = (TextView) bindings[36];
        contractPriceText.setTag(null);
        modelText = (TextView) bindings[37];
        modelText.setTag(null);
        nameCaption = (TextView) bindings[38];
        nameCaption.setTag(null);
        currencyMarkText = (TextView) bindings[39];
        currencyMarkText.setTag(null);
        currencyLogoView = (RoundImageView) bindings[4];
        currencyLogoView.setTag(null);
        unitCaption = (TextView) bindings[40];
        unitCaption.setTag(null);
        subscribeButton = (TextView) bindings[41];
        subscribeButton.setTag(null);
        rewardCaption = (TextView) bindings[42];
        rewardCaption.setTag(null);
        minimumCaption = (TextView) bindings[43];
        minimumCaption.setTag(null);
        nameCaption2 = (TextView) bindings[44];
        nameCaption2.setTag(null);
        termCaption = (TextView) bindings[45];
        termCaption.setTag(null);
        nameCaption3 = (TextView) bindings[46];
        nameCaption3.setTag(null);
        termCaption2 = (TextView) bindings[47];
        termCaption2.setTag(null);
        hashCaption = (TextView) bindings[48];
        hashCaption.setTag(null);
        tipCaption = (TextView) bindings[49];
        tipCaption.setTag(null);
        nameFlagText = (TextView) bindings[5];
        nameFlagText.setTag(null);
        tokenText = (TextView) bindings[50];
        tokenText.setTag(null);
        hashRateText = (TextView) bindings[51];
        hashRateText.setTag(null);
        maxText = (TextView) bindings[52];
        maxText.setTag(null);
        minText = (TextView) bindings[53];
        minText.setTag(null);
        addressText = (TextView) bindings[54];
        addressText.setTag(null);
        machineText = (TextView) bindings[55];
        machineText.setTag(null);
        powerText = (TextView) bindings[56];
        powerText.setTag(null);
        stockText = (TextView) bindings[57];
        stockText.setTag(null);
        rewardText = (TextView) bindings[58];
        rewardText.setTag(null);
        periodText = (TextView) bindings[59];
        periodText.setTag(null);
        annualRateText = (TextView) bindings[6];
        annualRateText.setTag(null);
        lockPeriodText = (TextView) bindings[60];
        lockPeriodText.setTag(null);
        statusLabelText = (TextView) bindings[61];
        statusLabelText.setTag(null);
        cycleText = (TextView) bindings[62];
        cycleText.setTag(null);
        durationText = (TextView) bindings[63];
        durationText.setTag(null);
        sellText = (TextView) bindings[64];
        sellText.setTag(null);
        typeText = (TextView) bindings[65];
        typeText.setTag(null);
        maxLimitText = (TextView) bindings[66];
        maxLimitText.setTag(null);
        hashAlgoText = (TextView) bindings[67];
        hashAlgoText.setTag(null);
        hashUnitText = (TextView) bindings[68];
        hashUnitText.setTag(null);
        descriptionText = (TextView) bindings[69];
        descriptionText.setTag(null);
        payText = (TextView) bindings[7];
        payText.setTag(null);
        bannerImage = (ImageView) bindings[8];
        bannerImage.setTag(null);
        footerText = (TextView) bindings[9];
        footerText.setTag(null);
        this.tvEmpty.setTag(null);
        // Links the root view to this binding instance.
        setRootTag(root);
        // dirtyFlags starts at -1, every bit set, so hasPendingBindings is true from construction.
        // invalidateAll narrows it to 0x400 and schedules the first pass, which writes every view,
        // including the static labels.
        invalidateAll();
    }

    /**
     * Setting 0x400 alone refreshes everything, because every mask tested in executeBindings
     * (0x601 through 0x700, and 0x7ff) includes that bit. The value is assigned rather than ORed,
     * so pending bits are replaced; the full refresh covers them anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                    dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * True from any change until executeBindings clears the mask. The read takes the same lock as
     * every writer.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Only BR.viewModel is accepted. Any other id leaves the binding unchanged and returns false,
     * so the caller can see the variable does not belong to this layout. An object of the wrong
     * type for viewModel fails with a ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MiningProductViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x200 is included in every mask in executeBindings. The next pass therefore rereads
     * every getter and re-registers all nine LiveData slots against the new model. Passing null
     * makes that pass clear the texts and click commands and detach the old observers.
     */
    public void setViewModel(MiningProductViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * The base class calls this method when an observed LiveData changes. localFieldId is the slot
     * that executeBindings passed to updateLiveDataRegistration, and slot n maps to dirty bit 1 <<
     * n; for example, slot 5 maps to 0x20. Returning true makes the base class schedule a rebind.
     * An unknown slot returns false and schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelSubtitle((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelProductInfo((MutableLiveData<MiningProductInfo>) object, fieldId);
            case 3 :
                return onChangeViewModelNameText((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeViewModelProgress((MutableLiveData<Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelAmount((MutableLiveData<String>) object, fieldId);
            case 6 :
                return onChangeViewModelCaption((MutableLiveData<String>) object, fieldId);
            case 7 :
                return onChangeViewModelLabel((MutableLiveData<String>) object, fieldId);
            case 8 :
                return onChangeViewModelStatus((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 is registered to getPayTypeText. LiveData changes arrive with fieldId 0, so only that
     * id sets the bit; any other fieldId is ignored and returns false.
     */
    private boolean onChangeViewModelTitle(MutableLiveData<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is registered to getSoldRateText; its value is shown in progressText.
     */
    private boolean onChangeViewModelSubtitle(MutableLiveData<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 is registered to getProductInfoLive. Bit 0x4 refreshes every view derived from
     * product info: visibilities, prices, currency, logo and the subscribe button.
     */
    private boolean onChangeViewModelProductInfo(MutableLiveData<MiningProductInfo> ViewModelProductInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is registered to getCountdownText; its value is shown in countText.
     */
    private boolean onChangeViewModelNameText(MutableLiveData<String> ViewModelNameText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 is registered to getSoldRateLive; its value drives progressBar.
     */
    private boolean onChangeViewModelProgress(MutableLiveData<Integer> ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 is registered to getContractDurationText; its value is shown in amountText.
     */
    private boolean onChangeViewModelAmount(MutableLiveData<String> ViewModelAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 is registered to getContractUnitText; its value is shown as the text of
     * contractLabelText.
     */
    private boolean onChangeViewModelCaption(MutableLiveData<String> ViewModelCaption, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 is registered to getFeeText; its value is shown in the inherited tvEmpty view.
     */
    private boolean onChangeViewModelLabel(MutableLiveData<String> ViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 is registered to getStartDateText; its value is shown in statusText.
     */
    private boolean onChangeViewModelStatus(MutableLiveData<String> ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. It first computes a local for each view, reading only sources whose
     * bits are set, and then writes to views under the same bit tests. Example: a product info
     * change sets only 0x4. The outer 0x7ff test passes, the 0x600 getter block is skipped and its
     * locals become null, and only the blocks that test 0x604 read product info and write views.
     * Titles and commands stay untouched.
     */
    @Override
    protected void executeBindings() {
        // The mask is copied and reset under the lock. A change that arrives during this pass sets
        // fresh bits in the field and schedules another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The model is read once into a local, so a setViewModel call made mid-pass cannot mix two
        // models in one pass. That call sets 0x200 and causes another pass.
        MiningProductViewModel viewModel = this.viewModel;
        int viewModelProgressValue;
        String viewModelStatusValue;
        String viewModelLabelValue;
        String viewModelAmountValue;
        String viewModelCycleText;
        String viewModelSubtitleValue;
        String viewModelTitleValue;
        String viewModelNameTextValue;
        String viewModelHashUnitText;
        String viewModelHelpText;
        String viewModelDurationText;
        String viewModelPowerText;
        String viewModelRateText;
        String viewModelLockText;
        String viewModelTypeText;
        String viewModelPayText;
        BindingCommand viewModelArrowCommand;
        String viewModelModelText;
        String viewModelStockText;
        String viewModelSellText;
        String viewModelRewardText;
        String viewModelTokenText;
        String viewModelHashAlgoText;
        BindingCommand viewModelBannerCommand;
        String viewModelPeriodText;
        String viewModelHashRateText;
        String viewModelMaxLimitText;
        String viewModelLockPeriodText;
        String viewModelDescriptionText;
        BindingCommand viewModelSubscribeCommand;
        BindingCommand viewModelBackCommand;
        String viewModelStatusLabelText;
        String electricityPriceWithUnitString;
        String subscribeString;
        String contractPriceString;
        String currencyMark;
        String annualizedRateString;
        String currencyLogo;
        String nameFlag;
        String viewModelCaptionValue;
        int arrowIconVisibility;
        int profitRowVisibility;
        boolean unlimitedDuration;
        String viewModelAddressText;
        String viewModelMachineText;
        String viewModelMinText;
        boolean subscribeEnabled;
        String viewModelMaxText;
        int durationRowVisibility;
        String minHashRateString;
        // 0x7ff covers all eleven dirty bits. When none is set, the else branch only gives the
        // locals defaults. No view is written, because every later block tests a subset of these
        // bits.
        if ((0x7ffL & dirtyFlags) != 0L) {
            // These getters are not observed. They are reread only when the model is replaced or
            // on a full refresh (mask 0x600), so a later change in what they return reaches the
            // screen only through setViewModel or invalidateAll.
            if ((dirtyFlags & 0x600L) != 0L && viewModel != null) {
                viewModelCycleText = viewModel.getHashrateDefinition();
                viewModelAddressText = viewModel.getElectricityQuestion();
                viewModelHashUnitText = viewModel.getHashrateUnit();
                viewModelHelpText = viewModel.getHelpText();
                viewModelDurationText = viewModel.getElectricityExplanation();
                viewModelMachineText = viewModel.getUsdtTopUpQuestion();
                viewModelPowerText = viewModel.getManagementFeeQuestion();
                viewModelRateText = viewModel.getPercentSign();
                viewModelLockText = viewModel.getTermExplanation();
                viewModelTypeText = viewModel.getManagementFeeExplanation();
                viewModelPayText = viewModel.getUnitName();
                viewModelArrowCommand = viewModel.getToggleExpandedCommand();
                viewModelModelText = viewModel.getSettlementExplanation();
                viewModelStockText = viewModel.getUnexpectedExpenseQuestion();
                viewModelSellText = viewModel.getUsdtExplanation();
                viewModelRewardText = viewModel.getRevenueQuestion();
                viewModelTokenText = viewModel.getCoinName();
                viewModelHashAlgoText = viewModel.getRevenueExplanation();
                viewModelBannerCommand = viewModel.getToggleDetailsCommand();
                viewModelPeriodText = viewModel.getProductTermQuestion();
                viewModelHashRateText = viewModel.getMiningQuestion();
                viewModelMaxLimitText = viewModel.getUnexpectedExplanation();
                viewModelLockPeriodText = viewModel.getMiningDefinition();
                viewModelMaxText = viewModel.getPurchaseAdvantagesQuestion();
                viewModelDescriptionText = viewModel.getFeaturesHtml();
                viewModelSubscribeCommand = viewModel.getCheckLoginCommand();
                viewModelBackCommand = viewModel.getFinishCommand();
                viewModelStatusLabelText = viewModel.getSettlementQuestion();
                viewModelMinText = viewModel.getHashrateQuestion();
            } else {
                viewModelCycleText = null;
                viewModelAddressText = null;
                viewModelHashUnitText = null;
                viewModelHelpText = null;
                viewModelDurationText = null;
                viewModelMachineText = null;
                viewModelPowerText = null;
                viewModelRateText = null;
                viewModelLockText = null;
                viewModelTypeText = null;
                viewModelPayText = null;
                viewModelArrowCommand = null;
                viewModelModelText = null;
                viewModelStockText = null;
                viewModelSellText = null;
                viewModelRewardText = null;
                viewModelTokenText = null;
                viewModelHashAlgoText = null;
                viewModelBannerCommand = null;
                viewModelPeriodText = null;
                viewModelHashRateText = null;
                viewModelMaxLimitText = null;
                viewModelLockPeriodText = null;
                viewModelMaxText = null;
                viewModelDescriptionText = null;
                viewModelSubscribeCommand = null;
                viewModelBackCommand = null;
                viewModelStatusLabelText = null;
                viewModelMinText = null;
            }
            // Each LiveData block re-registers its slot whenever its own bit or a model bit is
            // set, so the observer follows a LiveData that the new model returns. Registering
            // null, as with a null model, detaches the old observer, and the view text becomes
            // null.
            if ((dirtyFlags & 0x601L) != 0L) {
                LiveData<String> viewModelTitle;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getPayTypeText();
                } else {
                    viewModelTitle = null;
                }
                // Replaces whatever LiveData slot 0 observed before with this one; it must run
                // before getValue so that later changes are caught.
                updateLiveDataRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleValue = viewModelTitle.getValue();
                } else {
                    viewModelTitleValue = null;
                }
            } else {
                viewModelTitleValue = null;
            }
            // Starts true and is cleared below unless the status is 2. For example, status 2
            // leaves the button enabled, and status 1 or a missing product disables it.
            subscribeEnabled = true;
            if ((dirtyFlags & 0x602L) != 0L) {
                LiveData<String> viewModelSubtitle;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getSoldRateText();
                } else {
                    viewModelSubtitle = null;
                }
                updateLiveDataRegistration(1, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleValue = viewModelSubtitle.getValue();
                } else {
                    viewModelSubtitleValue = null;
                }
            } else {
                viewModelSubtitleValue = null;
            }
            // Saved so the later test uses the product bits and the model bits (0x604) from the
            // snapshot taken at the start of the pass.
            long productInfoDirtyFlags = dirtyFlags & 0x604L;
            if (productInfoDirtyFlags != 0L) {
                LiveData<MiningProductInfo> viewModelProductInfo;
                if (viewModel != null) {
                    viewModelProductInfo = viewModel.getProductInfoLive();
                } else {
                    viewModelProductInfo = null;
                }
                updateLiveDataRegistration(2, viewModelProductInfo);
                MiningProductInfo info;
                if (viewModelProductInfo != null) {
                    info = viewModelProductInfo.getValue();
                } else {
                    info = null;
                }
                int minHashRate;
                int status;
                int contractDuration;
                int type;
                float contractPrice;
                // A null LiveData or a null value falls back to zeros and nulls instead of
                // failing.
                if (info != null) {
                    electricityPriceWithUnitString = info.getElectricityPriceWithUnitString();
                    minHashRate = info.getMinHashRate();
                    subscribeString = info.getSubscribeString();
                    contractPrice = info.getContractPrice();
                    contractDuration = info.getContractDuration();
                    currencyMark = info.getCurrencyMark();
                    annualizedRateString = info.getAnnualizedRateString();
                    currencyLogo = info.getCurrencyLogo();
                    type = info.getType();
                    nameFlag = info.getNameFlag();
                    status = info.getStatus();
                } else {
                    // With no product, the price text becomes "0.0" and the hash rate text "0".
                    // Type 0 hides both the duration row and the profit row, and status 0 disables
                    // the subscribe button.
                    contractPrice = 0.0F;
                    contractDuration = 0;
                    type = 0;
                    status = 0;
                    electricityPriceWithUnitString = null;
                    minHashRate = 0;
                    subscribeString = null;
                    currencyMark = null;
                    annualizedRateString = null;
                    currencyLogo = null;
                    nameFlag = null;
                }
                // String.valueOf formats the raw numbers with no units or rounding. For example,
                // minHashRate 5 gives "5", contractPrice 12.5F gives "12.5" and 100F gives
                // "100.0".
                minHashRateString = String.valueOf(minHashRate);
                contractPriceString = String.valueOf(contractPrice);
                // a duration of 9999 marks a contract without a fixed term
                unlimitedDuration = contractDuration == 9999;
                // Type 1 shows the duration row and its two spacers, and type 2 shows the profit
                // row. Any other value hides both, and the two can never show together.
                boolean typeTwo = type == 2;
                boolean typeOne = type == 1;
                if (status != 2) {
                    subscribeEnabled = false;
                }
                if (productInfoDirtyFlags != 0L) {
                    dirtyFlags |= unlimitedDuration ? 4096L : 2048L;
                }
                if ((dirtyFlags & 0x604L) != 0L) {
                    dirtyFlags |= typeTwo ? 16384L : 8192L;
                }
                if ((dirtyFlags & 0x604L) != 0L) {
                    dirtyFlags |= typeOne ? 65536L : 32768L;
                }
                // The arrow icon is shown only for unlimited-duration contracts; the bold state of
                // contractLabelText follows the same flag.
                arrowIconVisibility = unlimitedDuration ? View.VISIBLE : View.GONE;
                profitRowVisibility = typeTwo ? View.VISIBLE : View.GONE;
                durationRowVisibility = typeOne ? View.VISIBLE : View.GONE;
            } else {
                // These defaults never reach the views. Every write of these values sits behind
                // mask 0x604, which is clear on this path.
                arrowIconVisibility = 0;
                profitRowVisibility = 0;
                unlimitedDuration = false;
                subscribeEnabled = false;
                durationRowVisibility = 0;
                electricityPriceWithUnitString = null;
                minHashRateString = null;
                subscribeString = null;
                contractPriceString = null;
                currencyMark = null;
                annualizedRateString = null;
                currencyLogo = null;
                nameFlag = null;
            }
            if ((dirtyFlags & 0x608L) != 0L) {
                LiveData<String> viewModelNameText;
                if (viewModel != null) {
                    viewModelNameText = viewModel.getCountdownText();
                } else {
                    viewModelNameText = null;
                }
                updateLiveDataRegistration(3, viewModelNameText);
                if (viewModelNameText != null) {
                    viewModelNameTextValue = viewModelNameText.getValue();
                } else {
                    viewModelNameTextValue = null;
                }
            } else {
                viewModelNameTextValue = null;
            }
            if ((dirtyFlags & 0x610L) != 0L) {
                LiveData<Integer> viewModelProgress;
                if (viewModel != null) {
                    viewModelProgress = viewModel.getSoldRateLive();
                } else {
                    viewModelProgress = null;
                }
                updateLiveDataRegistration(4, viewModelProgress);
                // safeUnbox turns a null Integer into 0, so a missing LiveData or an unset value
                // resets the progress bar to 0.
                viewModelProgressValue = safeUnbox(viewModelProgress != null ? viewModelProgress.getValue() : null);
            } else {
                viewModelProgressValue = 0;
            }
            if ((dirtyFlags & 0x620L) != 0L) {
                LiveData<String> viewModelAmount;
                if (viewModel != null) {
                    viewModelAmount = viewModel.getContractDurationText();
                } else {
                    viewModelAmount = null;
                }
                updateLiveDataRegistration(5, viewModelAmount);
                if (viewModelAmount != null) {
                    viewModelAmountValue = viewModelAmount.getValue();
                } else {
                    viewModelAmountValue = null;
                }
            } else {
                viewModelAmountValue = null;
            }
            if ((dirtyFlags & 0x640L) != 0L) {
                LiveData<String> viewModelCaption;
                if (viewModel != null) {
                    viewModelCaption = viewModel.getContractUnitText();
                } else {
                    viewModelCaption = null;
                }
                updateLiveDataRegistration(6, viewModelCaption);
                if (viewModelCaption != null) {
                    viewModelCaptionValue = viewModelCaption.getValue();
                } else {
                    viewModelCaptionValue = null;
                }
            } else {
                viewModelCaptionValue = null;
            }
            if ((dirtyFlags & 0x680L) != 0L) {
                LiveData<String> viewModelLabel;
                if (viewModel != null) {
                    viewModelLabel = viewModel.getFeeText();
                } else {
                    viewModelLabel = null;
                }
                updateLiveDataRegistration(7, viewModelLabel);
                if (viewModelLabel != null) {
                    viewModelLabelValue = viewModelLabel.getValue();
                } else {
                    viewModelLabelValue = null;
                }
            } else {
                viewModelLabelValue = null;
            }
            if ((dirtyFlags & 0x700L) != 0L) {
                LiveData<String> viewModelStatus;
                if (viewModel != null) {
                    viewModelStatus = viewModel.getStartDateText();
                } else {
                    viewModelStatus = null;
                }
                updateLiveDataRegistration(8, viewModelStatus);
                if (viewModelStatus != null) {
                    viewModelStatusValue = viewModelStatus.getValue();
                } else {
                    viewModelStatusValue = null;
                }
            } else {
                viewModelStatusValue = null;
            }
        } else {
            // The locals are defaulted only so that each one is assigned on every path. No block
            // below runs, because each one tests bits inside 0x7ff.
            viewModelArrowCommand = null;
            viewModelHashRateText = null;
            viewModelRateText = null;
            viewModelHelpText = null;
            viewModelLockText = null;
            viewModelAddressText = null;
            viewModelMinText = null;
            viewModelMachineText = null;
            viewModelMaxText = null;
            viewModelBackCommand = null;
            viewModelModelText = null;
            viewModelSubscribeCommand = null;
            viewModelTokenText = null;
            viewModelProgressValue = 0;
            subscribeEnabled = false;
            profitRowVisibility = 0;
            arrowIconVisibility = 0;
            unlimitedDuration = false;
            viewModelPowerText = null;
            viewModelStockText = null;
            viewModelRewardText = null;
            viewModelPeriodText = null;
            viewModelLockPeriodText = null;
            viewModelStatusLabelText = null;
            viewModelCycleText = null;
            viewModelDurationText = null;
            viewModelSellText = null;
            viewModelTypeText = null;
            viewModelMaxLimitText = null;
            viewModelHashAlgoText = null;
            viewModelHashUnitText = null;
            viewModelDescriptionText = null;
            viewModelPayText = null;
            viewModelBannerCommand = null;
            viewModelTitleValue = null;
            viewModelCaptionValue = null;
            minHashRateString = null;
            electricityPriceWithUnitString = null;
            contractPriceString = null;
            currencyMark = null;
            currencyLogo = null;
            subscribeString = null;
            nameFlag = null;
            annualizedRateString = null;
            viewModelStatusValue = null;
            viewModelNameTextValue = null;
            viewModelAmountValue = null;
            viewModelSubtitleValue = null;
            viewModelLabelValue = null;
            durationRowVisibility = 0;
        }
        // Some sources feed more than one view. Both rateLabelText and rateText show
        // getPercentSign, and both ivEmpty and coinIcon run the finish command. The arrow icon and
        // the banner image run the view model's two toggle commands.
        if ((dirtyFlags & 0x600L) != 0L) {
            ViewAdapter.onClickCommand(this.ivEmpty, viewModelBackCommand, false);
            ViewAdapter.onClickCommand(this.arrowIcon, viewModelArrowCommand, false);
            TextViewBindingAdapter.setText(this.rateLabelText, viewModelRateText);
            TextViewBindingAdapter.setText(this.helpText, viewModelHelpText);
            TextViewBindingAdapter.setText(this.rateText, viewModelRateText);
            TextViewBindingAdapter.setText(this.lockText, viewModelLockText);
            ViewAdapter.onClickCommand(this.coinIcon, viewModelBackCommand, false);
            TextViewBindingAdapter.setText(this.modelText, viewModelModelText);
            ViewAdapter.onClickCommand(this.subscribeButton, viewModelSubscribeCommand, false);
            TextViewBindingAdapter.setText(this.tokenText, viewModelTokenText);
            TextViewBindingAdapter.setText(this.hashRateText, viewModelHashRateText);
            TextViewBindingAdapter.setText(this.maxText, viewModelMaxText);
            TextViewBindingAdapter.setText(this.minText, viewModelMinText);
            TextViewBindingAdapter.setText(this.addressText, viewModelAddressText);
            TextViewBindingAdapter.setText(this.machineText, viewModelMachineText);
            TextViewBindingAdapter.setText(this.powerText, viewModelPowerText);
            TextViewBindingAdapter.setText(this.stockText, viewModelStockText);
            TextViewBindingAdapter.setText(this.rewardText, viewModelRewardText);
            TextViewBindingAdapter.setText(this.periodText, viewModelPeriodText);
            TextViewBindingAdapter.setText(this.lockPeriodText, viewModelLockPeriodText);
            TextViewBindingAdapter.setText(this.statusLabelText, viewModelStatusLabelText);
            TextViewBindingAdapter.setText(this.cycleText, viewModelCycleText);
            TextViewBindingAdapter.setText(this.durationText, viewModelDurationText);
            TextViewBindingAdapter.setText(this.sellText, viewModelSellText);
            TextViewBindingAdapter.setText(this.typeText, viewModelTypeText);
            TextViewBindingAdapter.setText(this.maxLimitText, viewModelMaxLimitText);
            TextViewBindingAdapter.setText(this.hashAlgoText, viewModelHashAlgoText);
            TextViewBindingAdapter.setText(this.hashUnitText, viewModelHashUnitText);
            // The features string is rendered as HTML through TextViewBinding.setHtmlText, unlike
            // the plain text views around it.
            TextViewBinding.setHtmlText(this.descriptionText, viewModelDescriptionText);
            TextViewBindingAdapter.setText(this.payText, viewModelPayText);
            ViewAdapter.onClickCommand(this.bannerImage, viewModelBannerCommand, false);
        }
        if ((dirtyFlags & 0x601L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleValue);
        }
        // Within one pass, the contract unit text is written before the bold state below, which
        // comes from product info.
        if ((dirtyFlags & 0x640L) != 0L) {
            TextViewBindingAdapter.setText(this.contractLabelText, viewModelCaptionValue);
        }
        // spaceFirst, durationRow and spaceSecond all share the type-1 visibility value, so they
        // appear and disappear together.
        if ((dirtyFlags & 0x604L) != 0L) {
            TextViewBinding.setBoldText(this.contractLabelText, unlimitedDuration);
            this.arrowIcon.setVisibility(arrowIconVisibility);
            this.spaceFirst.setVisibility(durationRowVisibility);
            this.durationRow.setVisibility(durationRowVisibility);
            TextViewBindingAdapter.setText(this.durationValue, minHashRateString);
            this.profitRow.setVisibility(profitRowVisibility);
            TextViewBindingAdapter.setText(this.priceValue, minHashRateString);
            this.spaceSecond.setVisibility(durationRowVisibility);
            TextViewBindingAdapter.setText(this.electricityText, electricityPriceWithUnitString);
            TextViewBindingAdapter.setText(this.contractPriceText, contractPriceString);
            TextViewBindingAdapter.setText(this.currencyMarkText, currencyMark);
            // Receives the logo URL string. A null URL is passed through when product info is
            // missing.
            ImageBinding.bindRoundImageUrl(this.currencyLogoView, currencyLogo);
            // Enabled state and label are set together, so a status change and its button text are
            // applied in the same pass.
            this.subscribeButton.setEnabled(subscribeEnabled);
            TextViewBindingAdapter.setText(this.subscribeButton, subscribeString);
            TextViewBindingAdapter.setText(this.nameFlagText, nameFlag);
            TextViewBindingAdapter.setText(this.annualRateText, annualizedRateString);
        }
        // static labels, set only after invalidateAll
        if ((dirtyFlags & 0x400L) != 0L) {
            // LangManager is read at bind time, so after a language switch these labels change
            // only on the next invalidateAll. Some resources are reused: nameCaption, nameCaption2
            // and nameCaption3 share one string, as do the two term captions. Four captions have
            // ":" appended.
            TextViewBindingAdapter.setText(this.hashRateLabel, LangManager.getString2(com.callalio.app.R.string.Web_0727_D9));
            TextViewBindingAdapter.setText(this.priceLabelText, LangManager.getString2(com.callalio.app.R.string.Web_0727_D17));
            TextViewBindingAdapter.setText(this.priceLabel2Text, LangManager.getString2(com.callalio.app.R.string.Web_0727_D17));
            TextViewBindingAdapter.setText(this.minerLabelText, LangManager.getString2(com.callalio.app.R.string.Web_0727_D11));
            TextViewBindingAdapter.setText(this.hashRateCaption, LangManager.getString2(com.callalio.app.R.string.Web_0727_D18) + ":");
            TextViewBindingAdapter.setText(this.cycleCaption, LangManager.getString2(com.callalio.app.R.string.Web_0727_D19) + ":");
            TextViewBindingAdapter.setText(this.feeCaption, LangManager.getString2(com.callalio.app.R.string.Web_0727_D20) + ":");
            TextViewBindingAdapter.setText(this.nameCaption, LangManager.getString2(com.callalio.app.R.string.Web_0727_D8));
            TextViewBindingAdapter.setText(this.unitCaption, LangManager.getString2(com.callalio.app.R.string.Web_0727_D22));
            TextViewBindingAdapter.setText(this.rewardCaption, LangManager.getString2(com.callalio.app.R.string.Web_0727_D23));
            TextViewBindingAdapter.setText(this.minimumCaption, LangManager.getString2(com.callalio.app.R.string.Web_0727_D24));
            TextViewBindingAdapter.setText(this.nameCaption2, LangManager.getString2(com.callalio.app.R.string.Web_0727_D8));
            TextViewBindingAdapter.setText(this.termCaption, LangManager.getString2(com.callalio.app.R.string.Web_0727_D25));
            TextViewBindingAdapter.setText(this.nameCaption3, LangManager.getString2(com.callalio.app.R.string.Web_0727_D8));
            TextViewBindingAdapter.setText(this.termCaption2, LangManager.getString2(com.callalio.app.R.string.Web_0727_D25));
            TextViewBindingAdapter.setText(this.hashCaption, LangManager.getString2(com.callalio.app.R.string.Web_0727_D9));
            TextViewBindingAdapter.setText(this.tipCaption, LangManager.getString2(com.callalio.app.R.string.Web_0727_D26));
            TextViewBindingAdapter.setText(this.footerText, LangManager.getString2(com.callalio.app.R.string.Web_0727_D16));
        }
        // Runs on a sold-rate change (0x10) or a model change (0x600), and on a model change the
        // registration above has already moved to the new LiveData.
        if ((dirtyFlags & 0x610L) != 0L) {
            this.progressBar.setProgress(viewModelProgressValue);
        }
        // Shows the start date text from slot 8.
        if ((dirtyFlags & 0x700L) != 0L) {
            TextViewBindingAdapter.setText(this.statusText, viewModelStatusValue);
        }
        // Shows the countdown text from slot 3.
        if ((dirtyFlags & 0x608L) != 0L) {
            TextViewBindingAdapter.setText(this.countText, viewModelNameTextValue);
        }
        // Shows the contract duration text from slot 5.
        if ((dirtyFlags & 0x620L) != 0L) {
            TextViewBindingAdapter.setText(this.amountText, viewModelAmountValue);
        }
        // Shows the sold rate text from slot 1, next to the progress bar that slot 4 drives.
        if ((dirtyFlags & 0x602L) != 0L) {
            TextViewBindingAdapter.setText(this.progressText, viewModelSubtitleValue);
        }
        // The inherited empty-state text view shows the fee text from slot 7.
        if ((dirtyFlags & 0x680L) != 0L) {
            TextViewBindingAdapter.setText(this.tvEmpty, viewModelLabelValue);
        }
    }
}
