/*
 * Backs a fund or regular-fund detail screen. It fills data-binding fields from a list item passed
 * in a Bundle, then from a detail response, and drives buy, reserve, share and chart-tab actions.
 * initData must run first: it builds the label arrays, colours, chart widths and the limit dialog
 * that the other methods read. refreshDetail copies the item's id into fundId before calling
 * loadDetail, and loadDetail otherwise sends whatever fundId holds. A successful loadDetail calls
 * bindDetail, which calls bindStatus, and may then fetch market data or chart points. isFundFlag
 * picks FundListApi or RegularFundService for every request that has both forms.
 */
package com.callalio.app.ui.vm.fund;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.fund.FundDetailData;
import com.callalio.app.http.api.fund.FundKlineData;
import com.callalio.app.http.api.fund.FundListData;
import com.callalio.app.http.api.fund.FundMarketData;
import com.callalio.app.http.api.manager.RegularListData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.dialog.LoadingDialog;
import com.callalio.app.ui.fragment.fund.FundInfoFragment;
import com.callalio.app.ui.fragment.fund.FundShareFragment;
import com.callalio.app.ui.fragment.manager.RegularInfoFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.callalio.bz_trade.data.model.MarketEntity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import event.LoginEvent2;
import event.RefreshEvent3;

import account.AccountEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import resource.ResourceUtils;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.livedata.SingleLiveEvent;

import app.http.service.RegularFundService;
import api.FundListApi;
import com.callalio.app.Utils.DateUtils;

public class FundDetailViewModel extends MyBaseViewModel {

    /**
     * Localised captions read from string resources in initData and exposed as plain fields for
     * the layout; none of them change after initData.
     */
    public  String                 rateText, feeText, limitText, dateText, periodText, amountText, unitText, yieldText, shareLabel, inviteText;
    /**
     * Detail from the last successful loadDetail response; stays null until then, and bindDetail
     * dereferences it without a check.
     */
    public  FundDetailData.DetailBean     fundDetail;
    public  int                    lightBlueColor;
    public  int                    darkBlueColor;
    public  int                    orangeColor;
    public  int                    textLightColor;
    /**
     * Created in initData and shown by loadDetail and loadKline when the server returns error code
     * "350021", so initData must run before either request finishes.
     */
    private FetchDialog          limitDialog;
    /**
     * Either the serialized list item from the Bundle or a fresh item holding only an id;
     * bindDetail later passes the detail to its setData, and every status check reads it.
     */
    public  FundListData.ListBean  fundItem;
    public  String                 dayUnit;
    public  String                 dayUnitAlt;
    public  int                    titleColor;
    public  int                    transparentColor;
    /**
     * Flipped, not set, when each detail request ends in success, failure or error.
     * ObservableBoolean only notifies on a real change, so flipping makes every completion reach
     * observers.
     */
    public  ObservableBoolean      loadingFlag                = new ObservableBoolean(false);
    public  ObservableBoolean      refreshedFlag              = new ObservableBoolean(false);
    public  String                 maxText, tipText, riskText, statusText, nowText;
    public  String                 tradeText, profitText, lossText, shareText, minText, buyText, subscribeText, noteText, redeemText;
    public String beginLabel, endLabel;
    public String returnLabel;

    public FundDetailViewModel(Application application) {
        super(application);
    }

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override public void call() {
            finish();
        }
    });

    /**
     * Reads theme colours, label arrays, chart widths and the Bundle into fields, then decides
     * whether to show the one-time guide; it sends no request itself.
     */
    public void initData(Context context, Bundle bundle) {
        highlightColor = ThemeUtils.getAttrColor(context ,R.attr.text_orange);
        textLightColor=ThemeUtils.getAttrColor(context ,R.attr.text_light);
        lightBlueColor = ThemeUtils.getAttrColor(context, R.attr.light_blue);
        darkBlueColor = ThemeUtils.getAttrColor(context ,R.attr.dark_blue);
        orangeColor = ThemeUtils.getAttrColor(context ,R.attr.text_orange);
        titleColor = ThemeUtils.getAttrColor(context ,R.attr.text_title);
        transparentColor = ThemeUtils.getColor(R.color.transparent);
        // Restores the last chart tab saved by loadKline under "sp_fund_time", defaulting to tab
        // 2.
        klineTabIndex.set(SpHelper.getInstance().getInt("sp_fund_time", 2));
        limitDialog = AppUtils.createLoadingDialog(context, getString3(R.string.App_0318_C0));
        inviteText = getString3(R.string.Web_1228_C61);
        buyText = getString3(R.string.App_0117_B3);
        subscribeText = getString3(R.string.App_0113_B18);
        redeemText=getString3(R.string.App_0117_B3);
        shareText = getString3(R.string.App_0106_B3);
        feeText = getString3(R.string.App_0113_B6);
        rateText = getString3(R.string.App_0113_B7);
        noteText = getString3(R.string.App_0117_B4);
        maxText = getString3(R.string.App_0113_B25);
        tipText = getString3(R.string.App_0511_B0);
        riskText = getString3(R.string.App_0113_B23);
        beginLabel = getString3(R.string.App_0113_B24) + ": ";
        endLabel = getString3(R.string.App_0113_B25) + ": ";
        returnLabel = getString3(R.string.App_0113_B26) + ": ";
        limitText = getString3(R.string.App_0427_B2);
        closeText = getString3(R.string.App_0113_B28);
        endText = getString3(R.string.App_0113_B29);
        allText = getString3(R.string.App_WithdrawDetail_All);
        statusText = getString3(R.string.App_0113_B13);
        nowText = getString3(R.string.App_0113_B14);
        tradeText = getString3(R.string.App_0113_B15);
        profitText = getString3(R.string.App_0113_B16);
        lossText = getString3(R.string.App_0113_B17);
        minText = getString3(R.string.App_0113_B8);
        periodText = getString3(R.string.App_0113_B9);
        dateText = getString3(R.string.App_0427_B11);
        periodTextField = getString3(R.string.App_0427_B12);
        amountText = getString3(R.string.App_0113_B10);
        unitText = getString3(R.string.App_0113_B11);
        yieldText = getString3(R.string.App_0113_B32);
        shareLabel = getString3(R.string.App_0427_B13);
        openText = getString3(R.string.App_0507_B0);

        // Status captions by index; bindStatus indexes them with getStatusV, so only values 0 to 7
        // map to a caption set here.
        statusLabels[7] = getString3(R.string.App_0106_B6);
        statusLabels[0] = getString3(R.string.App_0106_B8);
        statusLabels[1] = getString3(R.string.App_0106_B9);
        statusLabels[2] = getString3(R.string.App_0106_B10);
        statusLabels[3] = getString3(R.string.App_0106_B14);
        statusLabels[4] = getString3(R.string.App_0106_B15);
        statusLabels[5] = getString3(R.string.App_0106_B16);
        statusLabels[6] = getString3(R.string.App_0106_B17);
        // Column caption tables, indexed by the item's getSecond, getThird, getFourth, getFive and
        // getSix values inside bindStatus.
        firstLevelLabels[0] = ResourceUtils.getString(R.string.App_0106_B3);
        firstLevelLabels[1] = ResourceUtils.getString(R.string.App_0106_B12);
        secondLevelLabels[0] = ResourceUtils.getString(R.string.App_0106_B4);
        secondLevelLabels[1] = ResourceUtils.getString(R.string.App_0427_B10);
        secondLevelLabels[2] = ResourceUtils.getString(R.string.App_0427_B8);
        thirdLevelLabels[0] = ResourceUtils.getString(R.string.App_0106_B7);
        thirdLevelLabels[1] = ResourceUtils.getString(R.string.App_0106_B4);
        thirdLevelLabels[2] = ResourceUtils.getString(R.string.App_0427_B9);
        fourthLevelLabels[0] = ResourceUtils.getString(R.string.App_0427_B1);
        fourthLevelLabels[1] = ResourceUtils.getString(R.string.App_0427_B1);
        fiveLevelLabels[0] = ResourceUtils.getString(R.string.App_0427_B8);
        fiveLevelLabels[1] = ResourceUtils.getString(R.string.App_0427_B8);
        sixLevelLabels[0] = ResourceUtils.getString(R.string.App_0427_B9);
        // An empty caption, so a sixth column of kind 1 shows no label.
        sixLevelLabels[1] = "";
        // Units and suffixes are passed into the item's value getters, which pick the text to
        // append to each column value.
        valueUnits[0] = ResourceUtils.getString(R.string.App_0504_B0);
        valueUnits[1] = ResourceUtils.getString(R.string.App_0427_B3);
        valueUnits[2] = ResourceUtils.getString(R.string.App_0427_B4);
        valueUnits[3] = ResourceUtils.getString(R.string.App_0427_B5);
        valueUnits[4] = ResourceUtils.getString(R.string.App_0427_B6);
        dayUnit = ResourceUtils.getString(R.string.App_EllaTixComing_DayUnit);
        dayUnitAlt = ResourceUtils.getString(R.string.App_0106_B21);
        valueSuffixes[0] = ResourceUtils.getString(R.string.App_0117_B6);
        valueSuffixes[1] = ResourceUtils.getString(R.string.App_0113_B3);
        valueSuffixes[2] = ResourceUtils.getString(R.string.App_0302_B24);
        // Two drawable widths for the progress bars: screen width less 90 dp, and less 64 dp. For
        // example, a 1080 px screen at density 3 gives 810 and 888.
        chartWidth = AppUtils.getScreenWidth() - AppUtils.dp2px(90.0F);
        chartMaxWidth = AppUtils.getScreenWidth() - AppUtils.dp2px(64.0F);
        // Only outWidth is used: half the time-tag icon's width, so the minimum-amount marker is
        // centred on its position.
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_time_tag, options);
        tagHalfWidth = options.outWidth / 2;

        // "bundle_flag" defaults to true, which selects the fund APIs and the FundInfoFragment
        // purchase path.
        isFundFlag.set(bundle.getBoolean("bundle_flag", true));
        // With a serialized item the header and status columns fill at once, before any request.
        if (bundle.containsKey("bundle_value")) {
            fundItem = (FundListData.ListBean) bundle.getSerializable("bundle_value");
            fundNameField.set(fundItem.getFund_name());
            fundMarkField.set(fundItem.getFund_mark());
            fundTitleField.set(fundItem.getFund_title());
            bindStatus();
        } else {
            // Without an item, only the id from "bundle_string" is known ("0" if absent), and the
            // header stays empty until bindDetail runs.
            fundItem = new FundListData.ListBean();
            fundItem.setFund_id(bundle.getString("bundle_string", "0"));
        }
        guideTitle = getString3(R.string.App_0723_B2);

        // Shows the guide only the first time: the preference is written true before the flag is
        // raised, so later screens skip it.
        if (!SpHelper.getInstance().getBooleanWithDefault("sp_guide_fund_d", false)) {
            SpHelper.getInstance().putBoolean("sp_guide_fund_d", true);
            guideVisibleFlag.set(true);
        }
    }

    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        @Override public void call() {
            expandFlag.set(!expandFlag.get());
        }
    });

    public MutableLiveData<String> messageLiveData = new SingleLiveEvent();

    /**
     * Needs a login; otherwise starts the login flow. It passes 0 as "bundle_first" for a fund and
     * 1 for a regular fund, and "bundle_type" 1 when the item has another share.
     */
    public BindingCommand shareCommand = new BindingCommand(new BindingAction() {
        @Override public void call() {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                if (fundItem != null) {
                    Bundle baseBundle = new Bundle();
                    baseBundle.putInt("bundle_first", isFundFlag.get() ? 0 : 1);
                    baseBundle.putString("bundle_value", fundItem.getFund_id());
                    baseBundle.putInt("bundle_status", fundItem.getStatus());
                    baseBundle.putString("bundle_name", fundNameField.get());
                    baseBundle.putInt("bundle_type", fundItem.getOtherShare()?1:0);
                    startFundThemeContainer(FundShareFragment.class.getCanonicalName(), baseBundle);
                }
            } else {
                startLoginStep();
            }
        }
    });

    /**
     * Header texts, set from the list item in initData and again from the refreshed item in
     * bindDetail.
     */
    public ObservableField<String> fundNameField = new ObservableField();

    public ObservableField<String> fundMarkField = new ObservableField();

    public ObservableField<String> fundTitleField = new ObservableField();

    public ObservableField<String> statusField = new ObservableField();

    public ObservableInt pageStyleField = new ObservableInt();

    /**
     * Column labels and values written by bindStatus; which column gets which text depends on
     * getSecond and isApi.
     */
    public ObservableField<String> firstLevelField = new ObservableField();

    public ObservableField<String> secondLevelField = new ObservableField();

    public ObservableField<String> thirdLevelField = new ObservableField();

    public ObservableField<String> fourthLevelField = new ObservableField();

    public ObservableField<String> fifthLevelField = new ObservableField();

    public ObservableField<String> sixthLevelField = new ObservableField();

    public ObservableField<String> profitRateField = new ObservableField();

    public ObservableField<String> thirdValueField = new ObservableField();

    public ObservableField<String> fifthValueField = new ObservableField();

    public ObservableField<String> sixthValueField = new ObservableField();

    public ObservableField<String> seventhValueField = new ObservableField();

    public ObservableField<String> eighthValueField = new ObservableField();

    public ObservableBoolean showMarketFlag = new ObservableBoolean(false);

    /**
     * Percent of the collection target reached, and the pixel offset of its label on the bar; both
     * are set by bindDetail.
     */
    public ObservableInt collectPercentField = new ObservableInt();

    public ObservableInt collectBarOffsetField = new ObservableInt(0);

    public ObservableInt minPercentField = new ObservableInt(0);

    public ObservableField<String> minAmountField = new ObservableField();

    public ObservableField<String> maxAmountField = new ObservableField();

    public ObservableInt minBarOffsetField = new ObservableInt(0);

    public ObservableField<String> infoField = new ObservableField();

    public ObservableField<SpannableString> infoSpannableField = new ObservableField();

    /**
     * Remaining time as styled text, rewritten once per second by the countdown timer and cleared
     * when it ends.
     */
    public ObservableField<SpannableString> countDownField = new ObservableField();

    public ObservableBoolean countDownVisibleFlag = new ObservableBoolean(false);

    public ObservableField<String> percentField = new ObservableField();

    public ObservableInt prodSpotCountField = new ObservableInt(0);

    public ObservableField<String> reserveTextField = new ObservableField();

    public ObservableField<String> ruleTextField = new ObservableField();

    public ObservableField<String> riskTextField = new ObservableField();

    public ObservableField<String> lockTextField = new ObservableField();

    public ObservableField<String> periodValueField = new ObservableField();

    public ObservableField<String> feeTextField = new ObservableField();

    public ObservableField<String> tipTextField = new ObservableField();

    /**
     * Turned off by bindDetail once the detail status is 80 or more.
     */
    public ObservableBoolean enabledFlag = new ObservableBoolean(true);
    public ObservableField<String> collectBeginField = new ObservableField();
    public ObservableField<String> collectEndField = new ObservableField();
    public ObservableField<String> runBeginField = new ObservableField();
    public ObservableField<String> runEndField = new ObservableField();
    public ObservableField<String> returnTimeField = new ObservableField();
    public ObservableBoolean timeTagVisibleFlag = new ObservableBoolean(false);
    public ObservableInt timeTagOffsetField = new ObservableInt(0);
    public ObservableInt timeTagIndexField = new ObservableInt();
    public ObservableField<String> feeDescTextField = new ObservableField();
    public ObservableField<String> extraDescField = new ObservableField();
    public ObservableField<String> faqTextField = new ObservableField();
    /**
     * Needs a login first. The branches follow the same status ranges that bindStatus uses to pick
     * the button text.
     */
    public BindingCommand purchaseCommand = new BindingCommand(new BindingAction() {
        @Override public void call() {

            if (!SpHelper.getInstance().getBoolean("sp_login")) {
                startLoginStep();
                return;
            }

            // For status 10 it logs an analytics event, then opens the fund info page with the
            // item itself or the regular info page with the item wrapped in
            // RegularListData.DataBean.
            if (fundItem.getStatus() == 10) {

                Bundle bundle1 = new Bundle();

                Bundle bundle = new Bundle();
                bundle.putString("type", isFundFlag.get() ? "1" : "0");
                bundle.putString("from", "fund detail");
                bundle.putString("id", fundItem.getFund_id());
                AnalyticsUtils.logEvent("fund_purchases_detail", bundle);

                if (isFundFlag.get()) {
                    bundle1.putSerializable("bundle_value", fundItem);
                    startFundThemeContainer(FundInfoFragment.class.getCanonicalName(), bundle1);
                } else {
                    bundle1.putSerializable("bundle_value", new RegularListData.DataBean(fundItem));
                    startFundThemeContainer(RegularInfoFragment.class.getCanonicalName(), bundle1);
                }

            } else if (fundItem.getStatus() < 30) {
                // For any status below 30 other than 10, it sends a reservation request for this
                // id.
                reserveFund(fundItem.getFund_id());
            } else {
                // For status 50 it posts the market entity on RxBus and closes the screen. Other
                // statuses of 30 or more do nothing here.
                if (fundItem.getStatus() == 50) {
                    // marketEntity is filled only by loadMarket, which loadDetail calls for status
                    // 50, so a tap before that response arrives does nothing.
                    if (marketEntity != null) {
                        RxBus.getDefault().post(new RefreshEvent3(2, marketEntity));
                        finish();
                    }
                }
            }
        }
    });
    private String[] statusLabels = new String[10];

    public ObservableBoolean noticeVisibleFlag = new ObservableBoolean(false);

    public ObservableField<String> noticeTextField = new ObservableField();

    public ObservableBoolean historyFlag = new ObservableBoolean(false);

    public ObservableBoolean historyVisibleFlag = new ObservableBoolean(false);

    /**
     * Selected chart range, from 1 to 4; it is sent as the range argument of the chart request.
     */
    public ObservableInt klineTabIndex = new ObservableInt(2);
    public ObservableField<String> tabLabelField = new ObservableField();

    public ObservableField<String> tabValueField = new ObservableField();

    public ObservableField<String> tabNoteField = new ObservableField();

    /**
     * Each tab command ignores a tap on the tab already selected, so no duplicate chart request is
     * sent.
     */
    public BindingCommand tab4Command = new BindingCommand(new BindingAction() {
        @Override public void call() {
            if (klineTabIndex.get() != 4) {
                klineTabIndex.set(4);
                loadKline();
            }
        }
    });

    public BindingCommand tab3Command = new BindingCommand(new BindingAction() {
        @Override public void call() {
            if (klineTabIndex.get() != 3) {
                klineTabIndex.set(3);
                loadKline();
            }
        }
    });

    public BindingCommand tab2Command = new BindingCommand(new BindingAction() {
        @Override public void call() {
            if (klineTabIndex.get() != 2) {
                klineTabIndex.set(2);
                loadKline();
            }
        }
    });

    public BindingCommand tab1Command = new BindingCommand(new BindingAction() {
        @Override public void call() {
            if (klineTabIndex.get() != 1) {
                klineTabIndex.set(1);
                loadKline();
            }
        }
    });

    /**
     * Section visibility flags, set by loadDetail from whether each detail text or image field is
     * non-empty.
     */
    public ObservableBoolean descVisibleFlag = new ObservableBoolean(false);

    public ObservableBoolean investorVisibleFlag = new ObservableBoolean(false);

    public ObservableBoolean strategyVisibleFlag = new ObservableBoolean(false);

    public ObservableBoolean otherVisibleFlag = new ObservableBoolean(false);

    public ObservableBoolean infoExpandedFlag = new ObservableBoolean(false);
    public ObservableField<String> actionTextField = new ObservableField();

    public ObservableBoolean actionEnabledFlag = new ObservableBoolean(true);
    /**
     * Theme orange passed to getInfoSpannable to colour the percent inside the info text.
     */
    private int highlightColor;
    public ObservableBoolean openObjectFlag = new ObservableBoolean(true);
    private String[] firstLevelLabels = new String[10];
    private String[] secondLevelLabels = new String[3];
    private String[] thirdLevelLabels = new String[3];
    private String[] fourthLevelLabels = new String[2];
    private String[] fiveLevelLabels = new String[2];
    private String[] sixLevelLabels = new String[2];
    private String[] valueUnits = new String[5];
    private String[] valueSuffixes = new String[3];
    /**
     * True for a fund and false for a regular fund; it chooses the service in each request and the
     * fragment opened by purchaseCommand.
     */
    public ObservableBoolean isFundFlag = new ObservableBoolean(true);
    public BindingCommand loadDetailCommand = new BindingCommand(new BindingAction() {
        @Override public void call() {
            loadDetail();
        }
    });
    /**
     * Holds at most one live timer: bindDetail cancels the old one before creating a new one, and
     * onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Copied from the detail in bindDetail; it stays an empty string until then.
     */
    public String sellAmount = "";
    public ObservableBoolean loadedFlag = new ObservableBoolean(false);
    public String closeText;
    public String endText;

    public String allText;

    public String periodTextField;

    public String openText;

    public ObservableBoolean detailLoadedFlag = new ObservableBoolean(false);

    public String guideTitle;

    public ObservableBoolean expandFlag = new ObservableBoolean(false);

    /**
     * Chart points in the reverse of the order the server returned them; loadKline clears and
     * refills this list.
     */
    public ArrayList<FundKlineData.ListBean> klineList = new ArrayList();

    public ObservableBoolean klineLoadedFlag = new ObservableBoolean(false);

    public ObservableBoolean guideVisibleFlag = new ObservableBoolean(false);
    public BindingCommand hideGuideCommand = new BindingCommand(new BindingAction() {
        @Override public void call() {
            guideVisibleFlag.set(false);
        }
    });

    /**
     * Id sent by loadDetail. It stays empty until refreshDetail copies it from fundItem.
     */
    private String fundId = "";
    /**
     * Copies the fetched detail into the item and all screen fields, restarts the countdown, and
     * flips loadedFlag and detailLoadedFlag so observers redraw.
     */
    private void bindDetail() {


        // This runs before bindStatus, so the status columns use the refreshed item values and not
        // the ones from the Bundle.
        fundItem.setData(fundDetail);
        fundNameField.set(fundItem.getFund_name());
        fundMarkField.set(fundItem.getFund_mark());
        fundTitleField.set(fundItem.getFund_title());
        bindStatus();
        pageStyleField.set(4);
        // Disables the page controls once the status reaches 80.
        enabledFlag.set(fundDetail.getStatus() < 80);
        // Collected amount as a whole percent of the maximum, truncated by the int cast. For
        // example, 250 of 1000 gives 25, and 333 of 1000 gives 33.
        int collectPercent = (int) (NumberUtils.toDouble(fundDetail.getColl_amount()) * 100.0 / NumberUtils.toDouble(fundDetail.getMax_collect_amount()));
        collectPercentField.set(collectPercent);
        // The label is centred on the bar end. With chartWidth 810 and 25 %, the end is 810*25/100
        // = 202 px, minus half the text width of "25%".
        if (collectPercent > 0) {
            percentField.set(collectPercent + "%");
            collectBarOffsetField.set(chartWidth * collectPercent / 100 - (int) (AppUtils.measureTextWidth(10, percentField.get()) / 2f));
        } else {
            percentField.set("0%");
            // At zero, or when the cast gives a negative value, the label is centred on the start
            // of the bar.
            collectBarOffsetField.set(-(int) (AppUtils.measureTextWidth(10, percentField.get()) / 2f));
        }
        minAmountField.set(fundDetail.getMin_collect_amount() + fundDetail.getColl_mark());
        // Same ratio for the minimum amount. With 100 of 1000 and chartWidth 810, the marker sits
        // at 81 px minus tagHalfWidth.
        int minPercent = (int) (NumberUtils.toDouble(fundDetail.getMin_collect_amount()) * 100.0 / NumberUtils.toDouble(fundDetail.getMax_collect_amount()));
        minBarOffsetField.set(chartWidth * minPercent / 100 - tagHalfWidth);
        minPercentField.set(minPercent);
        maxAmountField.set(fundDetail.getMax_collect_amount() + fundDetail.getColl_mark());
        sellAmount = fundDetail.getSellAmount();
        infoField.set(fundDetail.getInfo() + " / " + collectPercent + "%");
        infoSpannableField.set(fundDetail.getInfoSpannable(highlightColor, collectPercent + "%"));
        countDownField.set(new SpannableString(fundDetail.getCountDown()));
        // Cancelling first stops an earlier timer from still writing into countDownField after a
        // reload.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        final String countTimeStr = fundDetail.getCountTimeStr();
        // The timer runs for getCountTime milliseconds, ticking every second.
        countDownTimer = new CountDownTimer(fundDetail.getCountTime(), 1000L) {
            @Override public void onTick(long l) {
                // The remaining millis are divided to whole seconds before the cast to int.
                countDownField.set(TimeUtils.formatColoredDuration(countTimeStr, (int) (l / 1000), darkBlueColor));
            }

            @Override public void onFinish() {
                countDownField.set(new SpannableString(""));
            }
        };
        countDownTimer.start();
        // Visibility is decided once from the initial text, not from each tick.
        countDownVisibleFlag.set(!TextUtils.isEmpty(countDownField.get()));
        List<FundDetailData.DetailBean.ProdSpotBean> prodSpotList = fundDetail.getProd_spot();
        prodSpotCountField.set(prodSpotList.size());
        collectBeginField.set(DateUtils.formatDate(fundDetail.getCollect_begin_time() * 1000L));
        collectEndField.set(DateUtils.formatDate(fundDetail.getCollect_end_time() * 1000L));
        runBeginField.set(DateUtils.formatDate(fundDetail.getRun_begin_time() * 1000L));
        runEndField.set(DateUtils.formatDate(fundDetail.getRun_end_time() * 1000L));
        returnTimeField.set(DateUtils.formatDate(fundDetail.getFund_return_time() * 1000L));
        // The tag index is used as a percent of chartMaxWidth. Index 0 is shown as 1; a negative
        // index hides the tag and resets the index to 1.
        int index = fundDetail.getCurrentTimeTag();
        if (index >= 0) {
            if (index == 0) {
                timeTagIndexField.set(1);
            } else {
                timeTagIndexField.set(index);
            }
            // For example, index 50 with chartMaxWidth 888 gives an offset of 444 px.
            timeTagOffsetField.set(timeTagIndexField.get() * chartMaxWidth / 100);
            timeTagVisibleFlag.set(true);
        } else {
            timeTagVisibleFlag.set(false);
            timeTagIndexField.set(1);
        }
        feeDescTextField.set(fundDetail.getFee_desc());
        // Flipped so observers fire even when the new detail leaves every field unchanged.
        loadedFlag.set(!loadedFlag.get());
        faqTextField.set(fundDetail.getFaq());
        // The notice is shown only for status 70 with non-empty text; the flag is never cleared
        // here, so a notice from an earlier load stays visible.
        if (fundDetail.getStatus() == 70) {
            String fundNotice = fundDetail.getFund_notice();
            if (!TextUtils.isEmpty(fundNotice)) {
                noticeVisibleFlag.set(true);
                noticeTextField.set(fundNotice);
            }
        }
        // For a reservable item the action is turned off when the server reports is_reserved equal
        // to 1, after bindStatus has turned it on.
        if (fundItem.isReserve()) {
            actionEnabledFlag.set(fundDetail.getIs_reserved() != 1);
        }
        detailLoadedFlag.set(!detailLoadedFlag.get());
    }

    /**
     * Fills the status text, the labelled info columns and the action button from fundItem. It is
     * called from initData and from bindDetail, so it must work with either the list item or the
     * refreshed one.
     */
    private void bindStatus() {
        // Status 50 appends a second caption after a comma.
        if (fundItem.getStatus() == 50) {
            statusField.set(statusLabels[fundItem.getStatusV()] + "," + getString3(R.string.App_0106_B13));
        } else {
            statusField.set(statusLabels[fundItem.getStatusV()]);
        }
        // The market flag is shown only for a fund whose status is not 70; a regular fund never
        // shows it.
        if (isFundFlag.get()) {
            showMarketFlag.set(fundItem.getStatus() != 70);
        } else {
            showMarketFlag.set(false);
        }

        firstLevelField.set(firstLevelLabels[0]);

        // Texts for the three last columns start empty, so any slot not filled below shows blank.
        String mFour="";
        String fourV="";
        String mFive="";
        String fiveV="";
        String mSix="";
        String sixV="";
        // Risk level 3 shows at most two of the last three columns
        if(fundItem.getRisk_level()==3){
            // With fourth equal to 0, the fifth column moves into the fourth slot. Otherwise the
            // fourth column is shown only when five equals 1, and the sixth slot stays empty.
            if(fundItem.getFourth() == 0){
                mFour=fiveLevelLabels[fundItem.getFive()];
                fourV=fundItem.getFiveV(valueUnits);
            }else{
                if(fundItem.getFive() == 1){
                    mFour=fourthLevelLabels[fundItem.getFourth()];
                    fourV=fundItem.getFourthV();
                }
            }
            mFive=sixLevelLabels[fundItem.getSix()];
            fiveV=fundItem.getSixV(valueUnits, valueSuffixes);

        }else{
            // Any other risk level shows the fourth, fifth and sixth columns in order.
            mFour=fourthLevelLabels[fundItem.getFourth()];
            mFive=fiveLevelLabels[fundItem.getFive()];
            mSix=sixLevelLabels[fundItem.getSix()];
            fourV=fundItem.getFourthV();
            fiveV=fundItem.getFiveV(valueUnits);
            sixV=fundItem.getSixV(valueUnits, valueSuffixes);
        }

        // The full layout shows the second column. When the item is not from the API and second
        // equals 1, that column is dropped, every later column moves one slot left, and the last
        // slot is blanked. For example, thirdValueField then shows the third value, not the
        // second.
        if (fundItem.isApi() || fundItem.getSecond() != 1) {
            secondLevelField.set(secondLevelLabels[fundItem.getSecond()]);
            thirdLevelField.set(thirdLevelLabels[fundItem.getThird()]);
            fourthLevelField.set(mFour);
            fifthLevelField.set(mFive);
            sixthLevelField.set(mSix);
            profitRateField.set(fundItem.getProfitRate());
            thirdValueField.set(fundItem.getSecondV(valueUnits, dayUnit));
            fifthValueField.set(fundItem.getThirdV(dayUnit, valueSuffixes));
            sixthValueField.set(fourV);
            seventhValueField.set(fiveV);
            eighthValueField.set(sixV);
        } else {
            secondLevelField.set(thirdLevelLabels[fundItem.getThird()]);
            thirdLevelField.set(mFour);
            fourthLevelField.set(mFive);
            fifthLevelField.set(mSix);
            sixthLevelField.set("");
            profitRateField.set(fundItem.getProfitRate());
            thirdValueField.set(fundItem.getThirdV(dayUnit, valueSuffixes));
            fifthValueField.set(fourV);
            sixthValueField.set(fiveV);
            seventhValueField.set(sixV);
            eighthValueField.set("");
        }

        // Reset before the status checks, so the action state left by an earlier status does not
        // carry over.
        actionEnabledFlag.set(true);



        // Status 10 and 50 each set their own text and stay enabled; any status below 30 other
        // than 10 is enabled only for a reservable item. Other statuses keep the earlier text and
        // are disabled.
        if (fundItem.getStatus() == 10) {
            actionTextField.set(getString3(R.string.App_0113_B12));
        } else if (fundItem.getStatus() < 30) {
            actionTextField.set(getString3(R.string.App_0113_B22));
            actionEnabledFlag.set(fundItem.isReserve());

        } else if (fundItem.getStatus() == 50) {
            actionTextField.set(getString3(R.string.App_0113_B31));
        } else {
            actionEnabledFlag.set(false);

        }

        // An open-object value of 2 replaces the button text and clears openObjectFlag, whichever
        // status branch ran.
        if (fundItem.getOpen_obeject() == 2) {
            openObjectFlag.set(false);
            actionTextField.set(getString3(R.string.Web_1216_B0));
        }

        historyFlag.set(false);

        // When history is shown, the chart is forced to tab 4, and loadKline keeps it there.
        historyVisibleFlag.set(fundItem.showHistory());
        if (historyVisibleFlag.get()) {
            klineTabIndex.set(4);
        }


    }

    /**
     * Sends fundId to the fund or regular service, bound to the lifecycle and the schedulers from
     * RxUtils, and handles success, server errors and thrown errors separately.
     */
    @SuppressLint("CheckResult")
    public void loadDetail() {
        (isFundFlag.get() ? ApiClient.getInstance().create(FundListApi.class).getFundDetail(fundId) : ApiClient.getInstance().create(RegularFundService.class).getFundDetail(fundId)).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<FundDetailData>>() {
            @Override public void accept(BaseResponse<FundDetailData> httpResponse) {
                loadingFlag.set(!loadingFlag.get());
                if (httpResponse.isSuccess()) {
                    // Keeps the detail in a field, because bindDetail and the visibility checks
                    // below read it from there.
                    fundDetail = httpResponse.getData().getDetail();
                    bindDetail();
                    // The status check reads fundItem after bindDetail has passed the detail to
                    // setData.
                    if(fundItem.getStatus() == 50){
                        loadMarket();
                    }

                    // Chart data is fetched only for items whose isEstimate is true.
                    if (fundItem.isEstimate()) {
                        loadKline();
                    }
                    descVisibleFlag.set(!TextUtils.isEmpty(fundDetail.getFund_desc()));
                    investorVisibleFlag.set(!TextUtils.isEmpty(fundDetail.getInvestor_img()));
                    strategyVisibleFlag.set(!TextUtils.isEmpty(fundDetail.getStrategy_desc()));
                    otherVisibleFlag.set(!TextUtils.isEmpty(fundDetail.getOther_desc()));
                    refreshedFlag.set(!refreshedFlag.get());
                } else {
                    // Error code "350021" shows the dialog built in initData; any other failure
                    // shows the server message as a toast.
                    if (httpResponse.getErrcode().equals("350021")) {
                        limitDialog.show();
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) {
                AppUtils.handleError(throwable);
                // The flag is also flipped on a thrown error, so a loading indicator bound to it
                // still ends.
                loadingFlag.set(!loadingFlag.get());
            }
        });
    }

    /**
     * Fetches market data for the item and keeps the first entry for purchaseCommand. Failures
     * leave marketEntity as it was.
     */
    @SuppressLint("CheckResult")
    public void loadMarket() {

        ApiClient.getInstance().create(FundListApi.class).getFundMarket(fundItem.getFund_id()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<FundMarketData>>() {
            @Override public void accept(BaseResponse<FundMarketData> httpResponse) {

                if (httpResponse.isSuccess()) {
                    // Only index 0 of the returned list is wrapped; an empty list would make
                    // get(0) throw.
                    marketEntity = new MarketEntity(httpResponse.getData().getList().get(0));
                }
            }
        }, new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) {

            }
        });
    }

    /**
     * Requests chart points for the current tab and refills klineList.
     */
    @SuppressLint("CheckResult")
    public void loadKline() {
        // With history shown the tab is forced to 4 and not saved; otherwise the chosen tab is
        // saved so initData restores it next time.
        if (fundItem.showHistory()) {
            klineTabIndex.set(4);
        }else{
            SpHelper.getInstance().putInt("sp_fund_time", klineTabIndex.get());
        }
        (isFundFlag.get() ? ApiClient.getInstance().create(FundListApi.class).getFundKline(fundItem.getFund_id(), klineTabIndex.get()) : ApiClient.getInstance().create(RegularFundService.class).getFundKline(fundItem.getFund_id(), klineTabIndex.get())).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<FundKlineData>>() {
            @Override public void accept(BaseResponse<FundKlineData> httpResponse) {
                if (httpResponse.isSuccess()) {
                    // The list is cleared only on success, so a failed request keeps the previous
                    // points.
                    klineList.clear();

                    // Inserting each point at index 0 reverses the order: points a, b, c arrive
                    // and are stored as c, b, a.
                    for (FundKlineData.ListBean databean : httpResponse.getData().getList()) {
                        klineList.add(0, databean);
                    }
                    // Flipped so the chart redraws on every successful load.
                    klineLoadedFlag.set(!klineLoadedFlag.get());
                } else {
                    // Error handling matches loadDetail; thrown errors are only logged.
                    if (httpResponse.getErrcode().equals("350021")) {
                        limitDialog.show();
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) {
                KLog.d("accept");
            }
        });
    }

    /**
     * Sends a reservation for the given id through the service chosen by isFundFlag.
     */
    @SuppressLint("CheckResult")
    public void reserveFund(String fund_id) {
        (isFundFlag.get() ? ApiClient.getInstance().create(FundListApi.class).reserveFund(fund_id) : ApiClient.getInstance().create(RegularFundService.class).reserveFund(fund_id)).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            // The progress dialog opens as the request is subscribed and is dismissed on both the
            // success path and the error path.
            @Override public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override public void accept(BaseResponse<CommonData> httpResponse) {
                dismissDialog();
                if (httpResponse.isSuccess()) {
                    ToastUtils.showInfo(getString3(R.string.App_0219_B18));
                    // After a successful reservation the button is disabled, so it cannot be sent
                    // twice from this screen.
                    actionEnabledFlag.set(false);
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
                }
            }
        }, new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) {
                dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    public BindingCommand toggleInfoCommand = new BindingCommand(new BindingAction() {
        @Override public void call() {
            infoExpandedFlag.set(!infoExpandedFlag.get());
        }
    });

    /**
     * Copies the item's id into fundId before loading; loadDetailCommand calls loadDetail directly
     * and so depends on this having run once.
     */
    public void refreshDetail() {
        fundId = fundItem.getFund_id();
        loadDetail();
    }

    /**
     * Listens on RxBus for a token change, a login event and an account event.
     */
    @Override public void registerRxBus() {
        super.registerRxBus();
        // Each subscription is kept in its own field, added to RxSubscriptions and later removed.
        tokenDisposable = RxBus.getDefault()
                .toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override public void accept(TokenData tokenData) {
                        // After a login, the detail for a reservable item is reloaded, so that
                        // bindDetail reads the new is_reserved value.
                        if (tokenData.loginFlag && fundItem.isReserve()) {
                            loadDetail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(tokenDisposable);

        // Either a LoginEvent2 or an AccountEvent closes the screen.
        loginDisposable = RxBus.getDefault().toObservable(LoginEvent2.class).subscribe(new Consumer<LoginEvent2>() {
                @Override public void accept(LoginEvent2 loginEvent2) {
                    finish();
                }
            }, new Consumer<Throwable>() {
                @Override public void accept(Throwable throwable) {
                }
            }
        );
        RxSubscriptions.add(loginDisposable);

        disposable = RxBus.getDefault().toObservable(AccountEvent.class).subscribe(new Consumer<AccountEvent>() {
                @Override public void accept(AccountEvent loginEvent2) {
                    finish();
                }
            }, new Consumer<Throwable>() {
                @Override public void accept(Throwable throwable) {
                }
            }
        );
        RxSubscriptions.add(disposable);

    }

    /**
     * Removes the three subscriptions added in registerRxBus.
     */
    @Override public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(tokenDisposable);
        RxSubscriptions.remove(loginDisposable);
        RxSubscriptions.remove(disposable);
    }

    private Disposable disposable;
    private Disposable tokenDisposable;
    private Disposable loginDisposable;

    /**
     * Stops the countdown so it no longer writes to the fields after the view model is destroyed.
     */
    @Override public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Drawable bar width in pixels, set in initData and used for the collected and minimum
     * offsets.
     */
    private int chartWidth;

    /**
     * Wider drawable width, used only for the time-tag offset.
     */
    private int chartMaxWidth;

    private MarketEntity marketEntity;
    /**
     * Half the time-tag icon width, subtracted so the minimum marker is centred on its point.
     */
    private int tagHalfWidth;

    /**
     * Opens the invite page in the in-app web view. The URL path holds the current language code,
     * and the title comes from a string resource.
     */
    public void openInvite(Context context) {
        WebViewActivity.launch(context, String.format("https://www.exchange.example/%s/uc/invite-friends?type=App", ResourceUtils.getLanguage(context)), getString3(R.string.App_My_InviteFriend), true);
    }

}
