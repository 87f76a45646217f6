/*
 * Backs the fund detail screen. initData must run first: it reads theme colours and localized
 * labels, measures screen-based widths, builds the two dialogs and restores the chart period.
 * refreshDetail then fetches the detail and copies it into the bound observable fields: collection
 * progress, countdown, time tag, labels for the manage type and reserve state. A separate request
 * fills klineList for the selected period. Binding commands handle login, share, subscribe and
 * period changes, and RxBus subscriptions reload the detail after login or close the screen on
 * score or tab-switch events.
 */
package app.tortevo;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.FundDetailData;
import com.callalio.app.http.api.fund.FundKlineData;
import com.callalio.app.http.api.fund.FundListData;
import com.callalio.app.http.api.open.OpenProfitListData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.open.TorteVoShareFragment;
import com.callalio.app.ui.fragment.open.OpenInfoFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import app.http.service.TorteVoApi;

import app.event.ScoreHolder;
import event.TabSwitchEvent;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;

import io.reactivex.functions.Consumer;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.http.BaseResponse;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.livedata.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Open Fund Detail ViewModel Provides data and logic for fund product details.
 */
public class TorteVoDetailViewModel extends AppBaseViewModel {

    // region Label Fields
    public String statusTextStart;
    /**
     * Status texts returned by getStatusText, filled in initData from LangManager before any
     * detail is bound.
     */
    public String statusTextEnd;
    public String statusTextRaise;
    public String statusTextFinish;
    public String labelNetValue;
    public String labelAccumulated;
    public String labelRate;
    public String labelDuration;
    public String labelPeriod;
    public String labelCurrency;
    public String labelAmountRange;
    public String labelAll;
    public String labelCount;
    public String labelProfit;
    public String labelLoss;
    public String labelRisk;
    public String labelBonus;
    public String labelInvest;
    public String labelBuy;
    public String labelSell;
    public String labelRedeem;
    public String labelSubscribe;
    public String labelConfirm;
    public String emptyValue;
    public String labelHint;
    public String tipText;
    public String prefixProfit;
    public String prefixFee;
    public String prefixTerm;
    public String dayUnit;
    public String labelDays;
    // endregion
    // region Color Fields
    private int colorOrange;
    /**
     * Theme colours resolved in initData; colorTransparent comes from a colour resource and the
     * rest from theme attributes, so they follow the current theme.
     */
    public int colorLight;
    public int colorLightBlue;
    public int colorTextOrange;
    public int colorTitle;
    public int colorUpRed;
    public int colorBgGreen;
    public int colorTransparent;
    // endregion
    // region Dialogs
    private FetchDialog tipDialog;
    /**
     * Confirm dialog shown by onSubscribeClick when the fund reports is_subscribe "1"; it is built
     * in initData, so that must run before the command fires.
     */
    private CustomerDialog customerDialog;
    // endregion
    public ObservableBoolean loadingDetail = new ObservableBoolean(false);
    public ObservableBoolean detailLoaded = new ObservableBoolean(false);
    /**
     * Pull-to-refresh closes the screen through finish rather than reloading the detail.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(this::finish);
    public ObservableBoolean klineToggle = new ObservableBoolean(false);
    /**
     * Filled by loadFundKline in the reverse of the response order, because each item is inserted
     * at index 0.
     */
    public ArrayList<FundKlineData.ListBean> klineList = new ArrayList<>();
    /**
     * Flipped after each successful chart load so the view redraws even if the list size is
     * unchanged.
     */
    public ObservableBoolean klineChanged = new ObservableBoolean(false);
    /**
     * SingleLiveEvent, so each message is delivered to an observer once.
     */
    public MutableLiveData<String> messageEvent = new SingleLiveEvent<>();
    public BindingCommand klineToggleCommand = new BindingCommand<>(() -> klineToggle.set(!klineToggle.get()));
    /**
     * A logged-out user is sent to login. A logged-in user opens the share page only when
     * fundListItem is set; otherwise nothing happens.
     */
    public BindingCommand shareCommand = new BindingCommand<>(() -> {
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            if (this.fundListItem != null) {
                Bundle bundle = new Bundle();
                // bundle_first is 0 while showFlag is true and 1 otherwise; bundle_type is 1 for a
                // fund with other shares and 0 otherwise.
                bundle.putInt("bundle_first", this.showFlag.get() ? 0 : 1);
                bundle.putString("bundle_value", this.fundListItem.getFund_id());
                bundle.putInt("bundle_status", this.fundListItem.getStatus());
                bundle.putString("bundle_name", this.currencyMark.get());
                bundle.putInt("bundle_type", this.fundListItem.getOtherShare() ? 1 : 0);
                torteVoContainerWithArgs(TorteVoShareFragment.class.getCanonicalName(), bundle);
            }
        } else {
            openLoginStep();
        }
    });
    // region UI Display Fields
    public androidx.databinding.ObservableField<String> currencyMark = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> fundName = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> statusLabel = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> fundTitle = new androidx.databinding.ObservableField<>();
    /**
     * detailTab is forced to 4 on every bind, so any earlier selection is reset when the detail
     * reloads.
     */
    public ObservableInt detailTab = new ObservableInt();
    public androidx.databinding.ObservableField<String> labelManage = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> labelProfitA = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> labelProfitB = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> labelProfitC = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> labelProfitD = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> labelProfitE = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> profitRate = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> valueA = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> valueB = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> valueC = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> valueD = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> valueE = new androidx.databinding.ObservableField<>();
    /**
     * Set true by bindManageFields, so the panel stays hidden until the first successful detail
     * load.
     */
    public ObservableBoolean showPanel = new ObservableBoolean(false);
    // endregion
    // region Progress Fields
    public ObservableInt progressValue = new ObservableInt();
    /**
     * Pixel offset of the percent label on the progress bar, computed in bindFundDetail from
     * progressWidth.
     */
    public ObservableInt progressOffset = new ObservableInt(0);
    public ObservableInt minProgress = new ObservableInt(0);
    public androidx.databinding.ObservableField<String> minAmountText = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> maxAmountText = new androidx.databinding.ObservableField<>();
    /**
     * Offset of the minimum-amount marker, centred by subtracting progressHalfWidth, which is half
     * the time-tag icon's width.
     */
    public ObservableInt minProgressOffset = new ObservableInt(0);
    public androidx.databinding.ObservableField<String> progressText = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<SpannableString> progressSpannable = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<SpannableString> countDownText = new androidx.databinding.ObservableField<>();
    /**
     * Decided once per bind from the text set before the timer starts; later ticks and onFinish do
     * not change it.
     */
    public ObservableBoolean showCountDown = new ObservableBoolean(false);
    public androidx.databinding.ObservableField<String> progressPercent = new androidx.databinding.ObservableField<>();
    // endregion
    public ObservableInt prodSpotCount = new ObservableInt(0);
    public androidx.databinding.ObservableField<String> labelTypeA = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> labelTypeB = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> labelTypeC = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> labelTypeD = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> labelTypeE = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> labelTypeF = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> labelTypeG = new androidx.databinding.ObservableField<>();
    // region Subscribe Button
    public ObservableBoolean subEnable = new ObservableBoolean(true);
    /**
     * Login is checked first. With no detail loaded yet the click does nothing. Otherwise the fund
     * either shows the confirm dialog or opens the info page with a record built from the detail.
     */
    public BindingCommand onSubscribeClick = new BindingCommand<>(() -> {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            openLoginStep();
            return;
        }
        FundDetailData.DetailBean detail = this.fundDetail;
        if (detail != null) {
            // is_subscribe is compared as the string "1", so a null or any other value takes the
            // info-page branch.
            if ("1".equals(detail.getIs_subscribe())) {
                customerDialog.show();
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_value", new OpenProfitListData.RecordListBean.DataBean(this.fundDetail));
                torteVoContainerWithArgs(OpenInfoFragment.class.getCanonicalName(), bundle);
            }
        }
    });
    // endregion
    // region Time Labels
    public androidx.databinding.ObservableField<String> recordLabel = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> recordLabelEnd = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> dividendDate = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> endDate = new androidx.databinding.ObservableField<>();
    /**
     * Hidden when the detail's time tag is negative; see bindFundDetail.
     */
    public ObservableBoolean showTimeTag = new ObservableBoolean(false);
    public ObservableInt timeTagOffset = new ObservableInt(0);
    public ObservableInt timeTagValue = new ObservableInt();
    // endregion
    public androidx.databinding.ObservableField<String> feeDesc = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> labelFaqA = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> faqText = new androidx.databinding.ObservableField<>();
    public ObservableBoolean showFund = new ObservableBoolean(false);
    public androidx.databinding.ObservableField<String> labelSlot = new androidx.databinding.ObservableField<>();
    public ObservableBoolean showKline = new ObservableBoolean(false);
    public ObservableBoolean showTabs = new ObservableBoolean(false);
    /**
     * The default 1 is replaced in initData by the stored period, or by 2 if none is stored.
     */
    public ObservableInt selectedTab = new ObservableInt(1);
    public androidx.databinding.ObservableField<String> labelTabA = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> labelTabB = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> labelTabC = new androidx.databinding.ObservableField<>();
    public ObservableBoolean showDesc = new ObservableBoolean(false);
    public ObservableBoolean showInvestor = new ObservableBoolean(false);
    public ObservableBoolean showStrategy = new ObservableBoolean(false);
    public ObservableBoolean showOther = new ObservableBoolean(false);
    public ObservableBoolean showMore = new ObservableBoolean(false);
    public androidx.databinding.ObservableField<String> labelReserve = new androidx.databinding.ObservableField<>();
    /**
     * Written twice per bind: first from subEnable in bindManageFields, then, for reserve funds
     * only, from is_reserved in bindFundDetail, which wins.
     */
    public ObservableBoolean reserveEnable = new ObservableBoolean(true);
    public ObservableBoolean reserveVisible = new ObservableBoolean(true);
    /**
     * Each period command reloads the chart only when the period actually changes; loadFundKline
     * stores the new period so the next visit restores it.
     */
    public BindingCommand onTabOneClick = new BindingCommand<>(() -> {
        if (selectedTab.get() != 1) {
            selectedTab.set(1);
            loadFundKline();
        }
    });
    public BindingCommand onTabTwoClick = new BindingCommand<>(() -> {
        if (selectedTab.get() != 2) {
            selectedTab.set(2);
            loadFundKline();
        }
    });
    public BindingCommand onTabThreeClick = new BindingCommand<>(() -> {
        if (selectedTab.get() != 3) {
            selectedTab.set(3);
            loadFundKline();
        }
    });
    public BindingCommand onTabFiveClick = new BindingCommand<>(() -> {
        if (selectedTab.get() != 5) {
            selectedTab.set(5);
            loadFundKline();
        }
    });
    public BindingCommand onTabFourClick = new BindingCommand<>(() -> {
        if (selectedTab.get() != 4) {
            selectedTab.set(4);
            loadFundKline();
        }
    });
    /**
     * Label tables filled in initData. Only the indices written there hold text; the rest stay
     * null.
     */
    private String[] tabNames = new String[10];
    private String[] typeNames = new String[10];
    private String[] optionNamesA = new String[3];
    private String[] optionNamesB = new String[3];
    private String[] optionNamesC = new String[2];
    private String[] optionNamesD = new String[2];
    private String[] optionNamesE = new String[2];
    private String[] riskNames = new String[5];
    private String[] faqNames = new String[3];
    /**
     * Indexed directly by the detail's strategy_type in bindManageFields, so the type must be
     * between 0 and 5; types 0 and 1 share one label.
     */
    private String[] strategyNames = new String[6];
    /**
     * Bus subscriptions from registerRxBus, kept so removeRxBus can drop exactly these three.
     */
    private io.reactivex.disposables.Disposable disposable;
    private io.reactivex.disposables.Disposable tokenDisposable;
    private io.reactivex.disposables.Disposable scoreDisposable;
    // region Layout Fields
    private int progressWidth;
    /**
     * Half the pixel width of the time-tag icon, read from the drawable in initData.
     */
    private int progressHalfWidth;
    /**
     * Screen width minus 64dp; the time tag is placed at a percentage of this width.
     */
    private int timeTagWidth;
    // endregion
    public ObservableBoolean showFlag = new ObservableBoolean(true);
    /**
     * Stays true until bindManageFields sets it from manage_type; only type "4" keeps it true.
     */
    public boolean isManageFundType = true;
    /**
     * Replaced on every successful detail response; the bind methods and commands read it without
     * a null check except onSubscribeClick.
     */
    public FundDetailData.DetailBean fundDetail;
    /**
     * Assigned only in refreshDetail, so onInfoClick and the login-triggered reload reuse the id
     * from the latest refreshDetail.
     */
    private String fundId = "";
    /**
     * Public. initData creates it from bundle_string, defaulting to "0", only when the bundle has
     * no bundle_value key. Share, chart and refresh all read its fund id.
     */
    public FundListData.ListBean fundListItem;
    public String labelUnit;
    public String labelMinAmount;
    public String labelUnitShort;
    public String labelStart;
    public String labelEnd;
    public String labelDate;
    public String labelFee;
    public String labelTag;
    public String labelRecord;
    /**
     * Reloads the detail with the current fundId without calling refreshDetail.
     */
    public BindingCommand onInfoClick = new BindingCommand<>(this::loadFundDetail);
    public String labelRecordAmount;
    public String labelProductType;
    public BindingCommand onToggleClick = new BindingCommand<>(() -> showMore.set(!showMore.get()));
    /**
     * At most one timer is kept. bindFundDetail cancels the old one before starting another, and
     * onDestroy cancels the last.
     */
    private CountDownTimer countDownTimer;
    public String profitTitle;
    /**
     * Copied from the detail on each bind; empty until then.
     */
    public String sellAmount = "";
    /**
     * fundInfoChanged and detailInfoChanged are flipped at the end of binding so views bound to
     * them redraw after the new values are in place.
     */
    public ObservableBoolean fundInfoChanged = new ObservableBoolean(false);
    public ObservableBoolean detailInfoChanged = new ObservableBoolean(false);

    /**
     * Fields that need a Context or strings are not filled here; initData does that.
     */
    public TorteVoDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Maps server status codes to one of four texts: 10 and 35 give the start text, 40, 45 and 50
     * the end text, 70 the raise text, and 60 to 62 the finish text. Any other code gives an empty
     * label.
     */
    private String getStatusText(int status) {
        switch (status) {
            case 10:
            case 35:
                return statusTextStart;
            case 40:
            case 45:
            case 50:
                return statusTextEnd;
            case 70:
                return statusTextRaise;
            case 60:
            case 61:
            case 62:
                return statusTextFinish;
            default:
                return "";
        }
    }

    /**
     * Copies fundDetail into fundListItem and all the bound fields, then restarts the countdown.
     * Needs fundDetail, fundListItem and the initData widths and colours to be set already.
     * Callers that depend on the show flags set after this in loadFundDetail must observe
     * detailLoaded instead.
     */
    private void bindFundDetail() {
        // fundListItem is refreshed from the detail first, so the name and title below come from
        // the new data.
        fundListItem.setData(fundDetail);
        currencyMark.set(fundDetail.getCurrency_mark());
        fundName.set(fundListItem.getFund_name());
        fundTitle.set(fundListItem.getFund_title());
        bindManageFields();
        detailTab.set(4);
        subEnable.set(fundDetail.getSubEnable());
        // Percent of the collection target reached, truncated toward zero. Example: 750 collected
        // of a 1000 maximum gives 75. A zero or unparseable maximum gives 0.
        double maxCollectAmount = DigitalAmountFormatter.parseDecimal(fundDetail.getMax_collect_amount());
        int progress = maxCollectAmount > 0 ? (int) (DigitalAmountFormatter.parseDecimal(fundDetail.getColl_amount()) * 100.0 / maxCollectAmount) : 0;
        progressValue.set(progress);
        // The percent label is centred over its position on the bar. Example: width 900 and
        // progress 75 put it at 675 minus half the text width measured at size 10.
        if (progress > 0) {
            progressPercent.set(progress + "%");
            // Integer arithmetic: progressWidth * progress is computed before dividing by 100, so
            // the offset keeps its precision.
            progressOffset.set(progressWidth * progress / 100 - (int) (CommUtils.measureTextWidth(10, progressPercent.get()) / 2.0F));
        } else {
            // At zero progress the label is shifted left by half its width so it centres on the
            // bar's start.
            progressPercent.set("0%");
            progressOffset.set(-(int) (CommUtils.measureTextWidth(10, progressPercent.get()) / 2.0F));
        }
        // Amount texts join the raw amount strings and the collection mark without a separator.
        minAmountText.set(fundDetail.getMin_collect_amount() + fundDetail.getColl_mark());
        // Same percent rule as progress. Example: min 200 of max 1000 gives 20, so the marker sits
        // at 20 percent of progressWidth.
        int minProgressValue = maxCollectAmount > 0 ? (int) (DigitalAmountFormatter.parseDecimal(fundDetail.getMin_collect_amount()) * 100.0 / maxCollectAmount) : 0;
        minProgressOffset.set(progressWidth * minProgressValue / 100 - progressHalfWidth);
        minProgress.set(minProgressValue);
        maxAmountText.set(fundDetail.getMax_collect_amount() + fundDetail.getColl_mark());
        sellAmount = fundDetail.getSellAmount();
        // progressText holds plain text, while progressSpannable shows the same percent coloured
        // orange by the detail bean.
        progressText.set(fundDetail.getInfo() + " / " + progress + "%");
        progressSpannable.set(fundDetail.getInfoSpannable(colorOrange, progress + "%"));
        countDownText.set(new SpannableString(fundDetail.getCountDown()));
        // Cancelling first stops an older timer from writing countDownText after this bind.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        final String countDownStr = fundDetail.getCountTimeStr();
        // Runs for getCountTime milliseconds and ticks every second; countDownStr is captured
        // once, so later binds do not alter this timer's format.
        countDownTimer = new CountDownTimer(fundDetail.getCountTime(), 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining milliseconds are turned into seconds before the int cast.
                countDownText.set(DateUtils.formatColoredDuration(countDownStr, (int) (millisUntilFinished / 1000), colorTextOrange));
            }

            @Override
            public void onFinish() {
                // Clearing the text at the end leaves showCountDown as it was.
                countDownText.set(new SpannableString(""));
            }
        }.start();
        showCountDown.set(!TextUtils.isEmpty(countDownText.get()));
        List<FundDetailData.DetailBean.ProdSpotBean> spotList = fundDetail.getProd_spot();
        // getProd_spot is used without a null check, so the detail must always carry a list, even
        // an empty one.
        prodSpotCount.set(spotList.size());
        long recordTime = DigitalAmountFormatter.toLongOrZero(fundDetail.getRecord_time());
        long beginTime = DigitalAmountFormatter.toLongOrZero(fundDetail.getBegin_time());
        // The first label pair (C68, C69) is used unless the record time is earlier than the begin
        // time and on the same day; only that case gets the C66 and C67 pair. Missing times parse
        // as 0.
        if (recordTime >= beginTime || !CommUtils.isSameDay(recordTime, beginTime)) {
            recordLabel.set(getString(R.string.Web_1228_C68));
            recordLabelEnd.set(getString(R.string.Web_1228_C69));
        } else {
            recordLabel.set(getString(R.string.Web_1228_C66));
            recordLabelEnd.set(getString(R.string.Web_1228_C67));
        }
        // Dividend and end times arrive in seconds and are multiplied by 1000 for the date
        // formatter.
        dividendDate.set(DateUtils.formatDotMonthDay(DigitalAmountFormatter.toLongOrZero(fundDetail.getDividend_time()) * 1000L));
        endDate.set(DateUtils.formatDotMonthDay(DigitalAmountFormatter.toLongOrZero(fundDetail.getEnd_time()) * 1000L));
        // A negative tag hides the marker. Zero is shown as 1 so the tag stays visible. Example:
        // tag 50 with timeTagWidth 1000 gives offset 500.
        int currentTimeTag = fundDetail.getCurrentTimeTag();
        if (currentTimeTag >= 0) {
            if (currentTimeTag == 0) {
                timeTagValue.set(1);
            } else {
                timeTagValue.set(currentTimeTag);
            }
            timeTagOffset.set(timeTagValue.get() * timeTagWidth / 100);
            showTimeTag.set(true);
        } else {
            showTimeTag.set(false);
            timeTagValue.set(1);
        }
        feeDesc.set(fundDetail.getFee_desc());
        // Flipped after fee text is set so observers redraw.
        fundInfoChanged.set(!fundInfoChanged.get());
        faqText.set(fundDetail.getFaq());
        // Only reserve funds take the reserve button state from is_reserved; others keep the
        // subEnable value from bindManageFields.
        if (fundListItem.isReserve()) {
            reserveEnable.set(fundDetail.getIs_reserved() != 1);
        }
        detailInfoChanged.set(!detailInfoChanged.get());
    }

    /**
     * Chooses the label and value layout by manage type. Type "4" uses four rows and leaves valueE
     * empty. Other types use five rows starting with net value, and can load the chart.
     */
    private void bindManageFields() {
        // The assignment inside the expression updates the isManageFundType field as well as the
        // local.
        boolean isOpenType = isManageFundType = "4".equals(fundDetail.getManage_type());
        labelManage.set(getString(isOpenType ? R.string.App_0106_B3 : R.string.Web_1228_C64));
        profitRate.set(fundDetail.getProfit_rate());
        // In both layouts the value rows shift by one, so the row labels and values must stay
        // paired in the same order.
        if (!isManageFundType) {
            labelProfitA.set(getString(R.string.App_0217_B8));
            labelProfitB.set(getString(R.string.App_0106_B7));
            labelProfitC.set(getString(R.string.Web_1228_C62));
            labelProfitD.set(getString(R.string.App_0427_B1));
            labelProfitE.set(getString(R.string.Web_1228_C63));
            valueA.set(fundDetail.getNav());
            valueB.set(fundDetail.getMin_purchase_cmount() + fundDetail.getCollect_currency_mark());
            valueC.set(fundDetail.getCycle() + dayUnit);
            valueD.set(DigitalAmountFormatter.formatPercentTwoDigits(fundDetail.getMax_retreat()));
            // strategy_type indexes strategyNames directly; see its range rule.
            valueE.set(strategyNames[fundDetail.getStrategy_type()]);
        } else {
            labelProfitA.set(getString(R.string.App_0106_B7));
            labelProfitB.set(getString(R.string.Web_1228_C62));
            labelProfitC.set(getString(R.string.App_0427_B1));
            labelProfitD.set(getString(R.string.Web_1228_C63));
            valueA.set(fundDetail.getMin_purchase_cmount() + fundDetail.getCollect_currency_mark());
            valueB.set(fundDetail.getCycle() + dayUnit);
            valueC.set(DigitalAmountFormatter.formatPercentTwoDigits(fundDetail.getMax_retreat()));
            valueD.set(strategyNames[fundDetail.getStrategy_type()]);
            valueE.set("");
        }
        statusLabel.set(getStatusText(fundDetail.getStatus()));
        showPanel.set(true);
        labelReserve.set(getString(R.string.App_0113_B12));
        reserveVisible.set(true);
        // Reserve state starts from subEnable here and may be overridden by bindFundDetail
        // afterwards.
        reserveEnable.set(fundDetail.getSubEnable());
        // The chart is loaded only for non-type-4 funds whose list item has open estimate set;
        // otherwise klineList keeps its last content.
        if (!isManageFundType) {
            if (fundListItem.isOpenEstimate()) {
                loadFundKline();
            }
        }
    }

    /**
     * Fetch fund detail from API.
     */
    @SuppressLint("CheckResult")
    public void loadFundDetail() {
        // The request is tied to the lifecycle provider and delivered on the scheduler set up by
        // RxUtils. Success, error code 350021 and other errors each get one of three outcomes.
        RetrofitClient.getInstance().createService(TorteVoApi.class).fetchFundDetail(fundId).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<FundDetailData>>() {
            @Override
            public void accept(BaseResponse<FundDetailData> torteVoDetailBeanHttpResponse) {
                // Flipped on every response, success or not, matching the flip in the error
                // handler.
                loadingDetail.set(!loadingDetail.get());
                if (torteVoDetailBeanHttpResponse.isSuccess()) {
                    // fundDetail must be stored before bindFundDetail, which reads it.
                    fundDetail = torteVoDetailBeanHttpResponse.getData().getDetail();
                    bindFundDetail();
                    showDesc.set(!TextUtils.isEmpty(fundDetail.getFund_desc()));
                    showInvestor.set(!TextUtils.isEmpty(fundDetail.getInvestor_img()));
                    showStrategy.set(!TextUtils.isEmpty(fundDetail.getStrategy_desc()));
                    showOther.set(!TextUtils.isEmpty(fundDetail.getOther_desc()));
                    detailLoaded.set(!detailLoaded.get());
                    // The guide event fires only once, after the first successful load on a first
                    // visit, because initData set upTipPending and it is cleared here.
                    if (upTipPending) {
                        upTipPending = false;
                        upTipEvent.set(true);
                    }
                } else if (torteVoDetailBeanHttpResponse.getErrcode().equals("350021")) {
                    tipDialog.show();
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(torteVoDetailBeanHttpResponse));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Network failures go to the shared handler, and loadingDetail is flipped just as
                // on a response.
                CommUtils.handleNetworkError(throwable);
                loadingDetail.set(!loadingDetail.get());
            }
        });
    }

    /**
     * Fetch fund kline/price history data.
     */
    @SuppressLint("CheckResult")
    public void loadFundKline() {
        // The period is stored before the request, so it is remembered even if the request fails.
        SpUtils.getDefault().put("sp_open_fund_time", selectedTab.get());
        RetrofitClient.getInstance().createService(TorteVoApi.class).fetchFundKline(fundListItem.getFund_id(), selectedTab.get()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<FundKlineData>>() {
            @Override
            public void accept(BaseResponse<FundKlineData> torteVoKLineBeanHttpResponse) {
                if (torteVoKLineBeanHttpResponse.isSuccess()) {
                    // The old points are cleared only on success, so a failed request keeps the
                    // previous chart.
                    klineList.clear();
                    // Iterating the response list assumes getData and getList are non-null on
                    // success.
                    Iterator<FundKlineData.ListBean> it = torteVoKLineBeanHttpResponse.getData().getList().iterator();
                    while (it.hasNext()) {
                        FundKlineData.ListBean klineItem = it.next();
                        klineItem.setPrice_rate(klineItem.getPrice());
                        // price_rate is copied from price, then the point is inserted at the
                        // front, reversing the order. Example: response A, B, C gives C, B, A.
                        klineList.add(0, klineItem);
                    }
                    // The chart shows only when at least one point arrived.
                    showKline.set(klineList.size() > 0);
                    klineChanged.set(!klineChanged.get());
                } else if (torteVoKLineBeanHttpResponse.getErrcode().equals("350021")) {
                    tipDialog.show();
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(torteVoKLineBeanHttpResponse));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Network errors here flip no flag; only the shared handler runs.
                KLog.d("accept");
                CommUtils.handleNetworkError(throwable);
            }
        });
    }

    /**
     * Entry point for loading: refreshes fundId from fundListItem, so fundListItem must be set
     * first.
     */
    public void refreshDetail() {
        fundId = fundListItem.getFund_id();
        loadFundDetail();
    }

    /**
     * Must run before any load. It sets colours, the chart period, dialogs, labels, arrays and
     * widths, reads the bundle flags, and arms the first-visit guide.
     */
    public void initData(Context context, Bundle bundle) {
        colorOrange = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        colorLight = ThemeUtils.getAttrColor(context, R.attr.text_light);
        colorLightBlue = ThemeUtils.getAttrColor(context, R.attr.light_blue);
        colorTextOrange = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        colorTitle = ThemeUtils.getAttrColor(context, R.attr.text_title);
        colorUpRed = ThemeUtils.getAttrColor(context, R.attr.up_red);
        colorBgGreen = ThemeUtils.getAttrColor(context, R.attr.bg_green);
        // Unlike the other colours, this one comes from a colour resource, not a theme attribute.
        colorTransparent = ThemeUtils.getColor(R.color.transparent);
        // Restores the last period chosen via loadFundKline, defaulting to 2 on first use.
        selectedTab.set(SpUtils.getDefault().getIntOr("sp_open_fund_time", 2));
        // Dialogs hold the given context, so they are rebuilt whenever initData runs again.
        tipDialog = CommUtils.buildWarnDialog(context, getString(R.string.App_0318_C0));
        customerDialog = DialogUtils.buildConfirmDialog(context, getString(R.string.Web_0126_D0), getString(R.string.App_Common_Confirm));
        labelRecordAmount = getString(R.string.Web_1228_C61);
        labelProductType = getString(R.string.App_0106_B3);
        labelUnit = getString(R.string.App_0117_B3);
        labelMinAmount = getString(R.string.App_0113_B18);
        labelUnitShort = getString(R.string.App_0117_B3);
        labelStart = getString(R.string.App_0113_B6);
        labelEnd = getString(R.string.App_0113_B7);
        labelDate = getString(R.string.App_0117_B4);
        labelFee = getString(R.string.App_0113_B25);
        labelTag = getString(R.string.App_0511_B0);
        labelRecord = getString(R.string.App_0113_B23);
        prefixProfit = getString(R.string.App_0113_B24) + ": ";
        prefixFee = getString(R.string.App_0113_B25) + ": ";
        prefixTerm = getString(R.string.App_0113_B26) + ": ";
        statusTextStart = LangManager.getString2(R.string.App_1112_B10);
        statusTextEnd = LangManager.getString2(R.string.App_1112_B40);
        statusTextRaise = LangManager.getString2(R.string.App_0106_B15);
        statusTextFinish = LangManager.getString2(R.string.App_0106_B14);
        labelNetValue = LangManager.getString2(R.string.Web_1228_C55);
        labelAccumulated = LangManager.getString2(R.string.Web_1228_C56);
        labelRate = LangManager.getString2(R.string.Web_1228_C57);
        labelDuration = LangManager.getString2(R.string.Web_1228_C58);
        labelPeriod = getString(R.string.App_0427_B2);
        labelCurrency = getString(R.string.App_0113_B28);
        labelAmountRange = getString(R.string.App_0113_B29);
        labelAll = getString(R.string.App_WithdrawDetail_All);
        labelCount = getString(R.string.App_0113_B13);
        labelProfit = getString(R.string.App_0113_B14);
        labelLoss = getString(R.string.App_0113_B15);
        labelRisk = getString(R.string.App_0113_B16);
        labelBonus = getString(R.string.App_0113_B17);
        labelInvest = getString(R.string.Web_1228_C54);
        labelBuy = getString(R.string.App_0113_B9);
        labelSell = getString(R.string.Web_1228_C65);
        labelRedeem = getString(R.string.App_0427_B12);
        labelSubscribe = getString(R.string.App_0113_B10);
        labelConfirm = getString(R.string.App_0113_B11);
        emptyValue = "";
        labelHint = getString(R.string.App_0427_B13);
        tipText = getString(R.string.App_0507_B0);
        // tabNames gets indices 0 to 7; indices 8 and 9 are not set.
        tabNames[7] = getString(R.string.App_0106_B6);
        tabNames[0] = getString(R.string.App_0106_B8);
        tabNames[1] = getString(R.string.App_0106_B9);
        tabNames[2] = getString(R.string.App_0106_B10);
        tabNames[3] = getString(R.string.App_0106_B14);
        tabNames[4] = getString(R.string.App_0106_B15);
        tabNames[5] = getString(R.string.App_0106_B16);
        tabNames[6] = getString(R.string.App_0106_B17);
        // typeNames gets only indices 0 and 1.
        typeNames[0] = LangManager.getString2(R.string.App_0106_B3);
        typeNames[1] = LangManager.getString2(R.string.App_0106_B12);
        optionNamesA[0] = LangManager.getString2(R.string.App_0106_B4);
        optionNamesA[1] = LangManager.getString2(R.string.App_0217_B8);
        optionNamesA[2] = LangManager.getString2(R.string.App_0427_B8);
        optionNamesB[0] = LangManager.getString2(R.string.App_0106_B7);
        optionNamesB[1] = LangManager.getString2(R.string.App_0427_B10);
        optionNamesB[2] = LangManager.getString2(R.string.App_0427_B9);
        optionNamesC[0] = LangManager.getString2(R.string.App_0427_B1);
        optionNamesC[1] = LangManager.getString2(R.string.App_0106_B4);
        optionNamesD[0] = LangManager.getString2(R.string.App_0427_B8);
        optionNamesD[1] = LangManager.getString2(R.string.App_0427_B1);
        optionNamesE[0] = LangManager.getString2(R.string.App_0427_B9);
        optionNamesE[1] = LangManager.getString2(R.string.App_0427_B8);
        riskNames[0] = LangManager.getString2(R.string.App_0504_B0);
        riskNames[1] = LangManager.getString2(R.string.App_0427_B3);
        riskNames[2] = LangManager.getString2(R.string.App_0427_B4);
        riskNames[3] = LangManager.getString2(R.string.App_0427_B5);
        riskNames[4] = LangManager.getString2(R.string.App_0427_B6);
        dayUnit = LangManager.getString2(R.string.App_EllaTixComing_DayUnit);
        labelDays = LangManager.getString2(R.string.App_0106_B21);
        faqNames[0] = LangManager.getString2(R.string.App_0117_B6);
        faqNames[1] = LangManager.getString2(R.string.App_0113_B3);
        faqNames[2] = LangManager.getString2(R.string.App_0302_B24);
        // strategyNames holds all six entries, so strategy types 0 to 5 have labels.
        strategyNames[0] = getString(R.string.App_0504_B0);
        strategyNames[1] = getString(R.string.App_0504_B0);
        strategyNames[2] = getString(R.string.App_0427_B3);
        strategyNames[3] = getString(R.string.App_0427_B4);
        strategyNames[4] = getString(R.string.App_0427_B5);
        strategyNames[5] = getString(R.string.App_0427_B6);
        // Bar width in pixels is screen width minus 90dp. bindFundDetail scales percentages
        // against it.
        progressWidth = CommUtils.getScreenWidth() - CommUtils.dpToPx(90.0f);
        timeTagWidth = CommUtils.getScreenWidth() - CommUtils.dpToPx(64.0f);
        // Default options decode the icon and fill outWidth, which is halved below for centring.
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_time_tag, bitmapOptions);
        progressHalfWidth = bitmapOptions.outWidth / 2;
        // Missing bundle_flag defaults to true.
        showFlag.set(bundle.getBoolean("bundle_flag", true));
        // Without bundle_value, a bare list item is made with only its fund id, taken from
        // bundle_string or "0".
        if (!bundle.containsKey("bundle_value")) {
            fundListItem = new FundListData.ListBean();
            fundListItem.setFund_id(bundle.getString("bundle_string", "0"));
        }
        profitTitle = getString(R.string.App_0723_B2);
        // The up-tip guide is shown only on the first visit, under the same flag as the fund
        // detail page, which shows the same guide; it opens once the detail has loaded.
        if (!SpUtils.getDefault().getBooleanOr("sp_guide_fund_d", false)) {
            SpUtils.getDefault().putBoolean("sp_guide_fund_d", true);
            upTipPending = true;
        }
    }

    /**
     * Opens the invite page in the in-app web view, with the current language code inserted into
     * the URL path.
     */
    public void openInviteFriends(Context context) {
        // The language code comes from LangManager for the given context.
        String url = String.format("https://www.exchange.example/%s/uc/invite-friends?type=App", LangManager.getCurrentLanguage(context));
        WebViewActivity.launch(context, url, getString(R.string.App_My_InviteFriend), true);
    }

    /**
     * Listens for three events: login reloads the detail of reserve funds, and a score or
     * tab-switch event closes the screen. Error handlers are empty.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        tokenDisposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {
                // Reloads only when the event reports login and the fund is a reserve fund;
                // fundListItem must already be set.
                if (tokenData.loginFlag && fundListItem.isReserve()) {
                    loadFundDetail();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // Each subscription is kept in its own field, added to RxSubscriptions and later removed.
        RxSubscriptions.add(tokenDisposable);
        scoreDisposable = RxBus.getDefault().toObservable(ScoreHolder.class).subscribe(new Consumer<ScoreHolder>() {
            @Override
            public void accept(ScoreHolder holder) {
                // A score event closes the screen.
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(scoreDisposable);
        // A tab-switch event also closes the screen; this subscription is kept in the plain
        // disposable field.
        disposable = RxBus.getDefault().toObservable(TabSwitchEvent.class).subscribe(new Consumer<TabSwitchEvent>() {
            @Override
            public void accept(TabSwitchEvent holder) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(disposable);
    }

    /**
     * Drops the three subscriptions added in registerRxBus after the base class removes its own.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(tokenDisposable);
        RxSubscriptions.remove(scoreDisposable);
        RxSubscriptions.remove(disposable);
    }

    /**
     * Stops the countdown so it no longer updates countDownText after the screen is gone.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /** Time, value and daily change of the chart point the user selected, with their labels. */
    public androidx.databinding.ObservableField<String> selectTime = new androidx.databinding.ObservableField<>("");
    public androidx.databinding.ObservableField<String> selectValue = new androidx.databinding.ObservableField<>("");
    public androidx.databinding.ObservableField<String> selectChange = new androidx.databinding.ObservableField<>("");
    /** Set once, after the first detail load of the first visit, to show the up-tip guide. */
    public ObservableBoolean upTipEvent = new ObservableBoolean(false);
    /**
     * Armed by initData on the first visit and cleared by loadFundDetail when it fires upTipEvent.
     */
    private boolean upTipPending = false;
}
