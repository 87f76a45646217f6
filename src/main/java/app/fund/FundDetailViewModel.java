/*
 * Drives a fund detail screen for either of two product kinds, chosen by isFund, which decides the
 * service each request uses and the fragment the action button opens. initData reads theme colors,
 * localized label tables, pixel widths derived from the screen and the fund passed in the Bundle.
 * loadFundDetail then fetches the detail, and bindFundDetail merges it into fundItem and copies it
 * into the observable fields the layout binds to. bindFundStatus maps fundItem's status and
 * selector getters to labels, values and action button state; it runs from initData when a fund is
 * passed in and again inside every bind. Chart, market and reservation requests start from the
 * detail result or from binding commands, RxBus events can reload or close the screen, and the
 * CountDownTimer created per bind is cancelled in onDestroy.
 */
package app.fund;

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
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.fund.FundDetailData;
import com.callalio.app.http.api.fund.FundKlineData;
import com.callalio.app.http.api.fund.FundListData;
import com.callalio.app.http.api.fund.FundMarketData;
import com.callalio.app.http.api.manager.RegularListData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.fund.FundInfoFragment;
import com.callalio.app.ui.fragment.fund.FundShareFragment;
import com.callalio.app.ui.fragment.manager.RegularInfoFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.callalio.bz_trade.data.model.MarketEntity;

import app.event.MarketItem;
import app.event.ScoreHolder;
import app.http.service.FundApi2;
import app.http.service.RegularFundService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.http.BaseResponse;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.livedata.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import event.TabSwitchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The public String and int fields are plain values the layout reads once after initData; only the
 * Observable fields carry the later changes made by bindFundDetail and bindFundStatus.
 */
public class FundDetailViewModel extends AppBaseViewModel {

    // Values assigned in initData
    public String titleText;
    public String subtitleText;
    public String cancelLabel;
    public String confirmText;
    public String shareLabel;
    public String ruleLabel;
    public String ruleLabel2;
    public String detailLabel;
    public String profitLabel;
    public String lossLabel;
    public String openLabel;
    public String closeLabel;
    public String highLabel;
    public String lowLabel;
    public String avgLabel;
    public String totalLabel;
    public String remainLabel;
    public String ratioLabel;
    public String countLabel;
    public String unitLabel;
    public String amountLabel;
    public String priceLabel;
    public String rateLabel;
    public String durationLabel;
    public String startLabel;
    public String endLabel;
    public String allLabel;
    public String investLabel;
    public String priceTitle;
    public String incomeTitle;
    public String dayUnit;
    public String hintText;
    public String noticeLabel;
    public String confirmLabel;

    //region 状态文案
    private String[] statusTexts = new String[10];
    /**
     * initData fills indices 0 and 1, but bindFundStatus reads only index 0.
     */
    private String[] groupTitles = new String[10];
    /**
     * Indexed by fundItem.getSecond() to title the first detail row in the second layout branch of
     * bindFundStatus.
     */
    private String[] buyTitleTemplate = new String[3];
    /**
     * Indexed by fundItem.getThird(); the first layout branch of bindFundStatus uses it for the
     * first row and the second branch for the second row.
     */
    private String[] sellTitleTemplate = new String[3];
    /**
     * Indexed by fundItem.getFourth(); initData puts the same resource in both entries.
     */
    private String[] fourthLabels = new String[2];
    /**
     * Indexed by fundItem.getFive(); at risk level 3 with getFourth() equal to 0 it supplies the
     * fourth label instead.
     */
    private String[] fifthLabels = new String[2];
    /**
     * Indexed by fundItem.getSix(); index 1 is an empty string, so a selector value of 1 shows no
     * label.
     */
    private String[] sixthLabels = new String[2];
    /**
     * Passed to fundItem's getSecondV, getFiveV and getSixV to build value text.
     */
    private String[] levelNames = new String[5];
    /**
     * Passed to fundItem's getThirdV and getSixV to build value text.
     */
    private String[] levelUnits = new String[3];
    //endregion

    // Color fields assigned in initData
    private int highlightColor;
    public int textLightColor;
    public int lightBlueColor;
    /**
     * Colors the remaining time that the countdown timer writes on each tick.
     */
    public int darkBlueColor;
    public int orangeColor;
    public int titleColor;
    public int transparentColor;

    // ---- helper ints set in initData ----
    private int progressBarWidth;
    /**
     * Screen width minus 64dp, in pixels; timeTagIndex times this over 100 gives timeTagOffset.
     */
    private int timeTagWidth;
    /**
     * Half the width of the time tag drawable, subtracted from the minimum marker offset so the
     * icon is centred on its point.
     */
    private int timeTagHalfWidth;

    /**
     * Flipped rather than set on every detail response and on request errors, so observers see a
     * change whatever the previous value was.
     */
    public ObservableBoolean loadingFlag = new ObservableBoolean(false);
    public ObservableBoolean loadedFlag = new ObservableBoolean(false);
    /**
     * Read from bundle_flag (default true); true routes requests to FundApi2, false to
     * RegularFundService.
     */
    public ObservableBoolean isFund = new ObservableBoolean(true);
    /**
     * Either the bean passed in the Bundle or a new bean holding only the id; bindFundDetail
     * merges the fetched detail into it, so its getters reflect the latest response.
     */
    public FundListData.ListBean fundItem;
    /**
     * Null until the first successful detail response; bindFundDetail assumes it is set.
     */
    public FundDetailData.DetailBean fundDetail;
    /**
     * Built in initData and shown when a response carries errcode 350021 instead of a toast.
     */
    private FetchDialog loadingDialog;
    /**
     * loadFundDetail sends whatever this holds, so it stays empty until reloadDetail copies the id
     * from fundItem.
     */
    private String fundId = "";
    /**
     * Refetches with the current fundId; it does not copy the id from fundItem the way
     * reloadDetail does.
     */
    public BindingCommand reloadCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadFundDetail();
        }
    });
    public BindingCommand toggleChartFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showChartFilter.set(!showChartFilter.get());
        }
    });
    public BindingCommand toggleVisibleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            chartVisible.set(!chartVisible.get());
        }
    });
    /**
     * Only closes the screen through finish(); nothing is refetched.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public MutableLiveData<String> messageEvent = new SingleLiveEvent<>();

    //region 页面数据
    public ObservableField<String> fundName = new ObservableField<>();
    public ObservableField<String> fundMark = new ObservableField<>();
    public ObservableField<String> statusText = new ObservableField<>();
    public ObservableField<String> fundTitle = new ObservableField<>();
    /**
     * bindFundDetail always sets this to 4.
     */
    public ObservableInt indicatorCount = new ObservableInt();
    public ObservableField<String> groupTitle = new ObservableField<>();
    public ObservableField<String> detailLabel1 = new ObservableField<>();
    public ObservableField<String> detailLabel2 = new ObservableField<>();
    public ObservableField<String> detailLabel3 = new ObservableField<>();
    public ObservableField<String> detailLabel4 = new ObservableField<>();
    public ObservableField<String> detailValue1 = new ObservableField<>();
    public ObservableField<String> profitRate = new ObservableField<>();
    public ObservableField<String> detailValue2 = new ObservableField<>();
    public ObservableField<String> detailValue3 = new ObservableField<>();
    public ObservableField<String> detailValue4 = new ObservableField<>();
    public ObservableField<String> detailValue5 = new ObservableField<>();
    public ObservableField<String> detailValue6 = new ObservableField<>();
    /**
     * True only for the fund kind when status is not 70; the regular kind never shows the row.
     */
    public ObservableBoolean showStatusRow = new ObservableBoolean(false);
    /**
     * Collected amount as a whole percent of the maximum collect amount, truncated by the int
     * cast.
     */
    public ObservableInt progressPercent = new ObservableInt();
    /**
     * Pixel x of the percent label, shifted left by half the label width so the text is centred on
     * the fill edge.
     */
    public ObservableInt progressOffsetLeft = new ObservableInt(0);
    public ObservableInt progressMinValue = new ObservableInt(0);
    public ObservableField<String> minCollectText = new ObservableField<>();
    public ObservableField<String> maxCollectText = new ObservableField<>();
    /**
     * Pixel x of the minimum collect marker, centred with timeTagHalfWidth.
     */
    public ObservableInt progressMinOffset = new ObservableInt(0);
    public ObservableField<String> infoText = new ObservableField<>();
    public ObservableField<SpannableString> infoSpannable = new ObservableField<>();
    /**
     * Starts as the detail's countdown text, is replaced every second by the timer and becomes
     * empty when it finishes.
     */
    public ObservableField<SpannableString> countDownText = new ObservableField<>();
    /**
     * Decided once in bindFundDetail from the initial countDownText, not updated by the timer
     * ticks.
     */
    public ObservableBoolean showCountDown = new ObservableBoolean(false);
    public ObservableField<String> progressPercentText = new ObservableField<>();
    //endregion

    public ObservableInt prodSpotCount = new ObservableInt(0);
    public ObservableField<String> collectBeginText = new ObservableField<>();
    public ObservableField<String> collectEndText = new ObservableField<>();
    public ObservableField<String> runBeginText = new ObservableField<>();
    public ObservableField<String> runEndText = new ObservableField<>();
    public ObservableField<String> returnTimeText = new ObservableField<>();
    public ObservableField<String> reserveHint = new ObservableField<>();
    public ObservableField<String> emptyHint = new ObservableField<>();
    /**
     * True while the detail status is below 80.
     */
    public ObservableBoolean isOpenStatus = new ObservableBoolean(true);
    //region 时间轴
    public ObservableField<String> collectBeginTime = new ObservableField<>();
    public ObservableField<String> collectEndTime = new ObservableField<>();
    public ObservableField<String> runBeginTime = new ObservableField<>();
    public ObservableField<String> runEndTime = new ObservableField<>();
    public ObservableField<String> returnTime = new ObservableField<>();
    public ObservableBoolean showTimeTag = new ObservableBoolean(false);
    public ObservableInt timeTagOffset = new ObservableInt(0);
    /**
     * Position along the timeline in percent; bindFundDetail maps a current tag of 0 to 1 and uses
     * 1 when the tag is hidden.
     */
    public ObservableInt timeTagIndex = new ObservableInt();
    //endregion
    //region 费用
    public ObservableField<String> feeDesc = new ObservableField<>();
    //endregion
    public ObservableField<String> sellHint = new ObservableField<>();
    //region 常见问题
    public ObservableField<String> faqText = new ObservableField<>();
    //endregion
    //region 公告
    public ObservableBoolean showNotice = new ObservableBoolean(false);
    public ObservableField<String> noticeText = new ObservableField<>();
    //endregion
    public ObservableBoolean showRiskHint = new ObservableBoolean(false);

    //region 折线图

    public ObservableBoolean showHistory = new ObservableBoolean(false);

    public ObservableBoolean chartVisible = new ObservableBoolean(false);

    /**
     * Switches the chart to range 1 and refetches only when the range actually changes; tapping
     * the active range sends no request.
     */
    public BindingCommand timeRange1Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (timeRangeType.get() != 1) {
                timeRangeType.set(1);
                loadKline();
            }
        }
    });

    /**
     * Same guard for range 2, the range used when no choice has been saved.
     */
    public BindingCommand timeRange2Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (timeRangeType.get() != 2) {
                timeRangeType.set(2);
                loadKline();
            }
        }
    });

    /**
     * Same guard for range 3.
     */
    public BindingCommand timeRange3Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (timeRangeType.get() != 3) {
                timeRangeType.set(3);
                loadKline();
            }
        }
    });

    /**
     * Same guard for range 4, the range history mode forces.
     */
    public BindingCommand timeRange4Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (timeRangeType.get() != 4) {
                timeRangeType.set(4);
                loadKline();
            }
        }
    });

    /**
     * Starts at 2, then initData restores the saved sp_fund_time value and loadKline saves each
     * new choice unless history mode forces 4.
     */
    public ObservableInt timeRangeType = new ObservableInt(2);

    public ObservableField<String> timeRangeText = new ObservableField<>();

    public ObservableField<String> chartTip = new ObservableField<>();

    public ObservableField<String> chartNote = new ObservableField<>();

    /**
     * Plain field copied from the detail in bindFundDetail, so data binding is not notified when
     * it changes.
     */
    public String sellAmount = "";
    //endregion

    public ObservableBoolean detailRefresh = new ObservableBoolean(false);
    /**
     * Flipped as the last step of bindFundDetail, after every field has been written.
     */
    public ObservableBoolean summaryRefresh = new ObservableBoolean(false);
    public ObservableBoolean hasDesc = new ObservableBoolean(false);
    public ObservableBoolean hasInvestorImage = new ObservableBoolean(false);
    public ObservableBoolean hasStrategy = new ObservableBoolean(false);
    public ObservableBoolean hasOtherDesc = new ObservableBoolean(false);

    public ObservableBoolean showChartFilter = new ObservableBoolean(false);

    public ObservableField<String> actionText = new ObservableField<>();
    /**
     * bindFundStatus sets this from the status, bindFundDetail may hide it for reserved funds and
     * a successful cancelReserve hides it.
     */
    public ObservableBoolean showActionButton = new ObservableBoolean(true);
    /**
     * Only ever set to false here, when fundItem's open_obeject is 2.
     */
    public ObservableBoolean showOpenButton = new ObservableBoolean(true);
    public BindingCommand actionCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Every action needs a login flag in SpUtils; without it the login step opens instead.
            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                openLoginStep();
                return;
            }
            // Status 10 is checked before the below-30 branch; it logs an analytics event and
            // opens the info fragment for the current product kind.
            if (fundItem.getStatus() == 10) {
                // args goes to the opened fragment, params only to the analytics event.
                Bundle args = new Bundle();
                Bundle params = new Bundle();
                params.putString("type", isFund.get() ? "1" : "0");
                params.putString("from", "fund detail");
                params.putString("id", fundItem.getFund_id());
                FirebaseTracker.sendEvent("fund_purchases_detail", params);
                if (isFund.get()) {
                    args.putSerializable("bundle_value", fundItem);
                    torteVoContainerWithArgs(FundInfoFragment.class.getCanonicalName(), args);
                } else {
                    // The regular kind wraps fundItem in a RegularListData.DataBean before handing
                    // it to RegularInfoFragment.
                    args.putSerializable("bundle_value", new RegularListData.DataBean(fundItem));
                    torteVoContainerWithArgs(RegularInfoFragment.class.getCanonicalName(), args);
                }
            } else if (fundItem.getStatus() < 30) {
                cancelReserve(fundItem.getFund_id());
            } else if (fundItem.getStatus() == 50 && marketEntity != null) {
                RxBus.getDefault().post(new MarketItem(2, marketEntity));
                finish();
            }
        }
    });

    //region 分享
    public BindingCommand shareCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                if (fundItem != null) {
                    Bundle args = new Bundle();
                    args.putInt("bundle_first", !isFund.get() ? 1 : 0);
                    args.putString("bundle_value", fundItem.getFund_id());
                    args.putInt("bundle_status", fundItem.getStatus());
                    args.putString("bundle_name", fundName.get());
                    args.putInt("bundle_type", fundItem.getOtherShare() ? 1 : 0);
                    torteVoContainerWithArgs(FundShareFragment.class.getCanonicalName(), args);
                }
            } else {
                openLoginStep();
            }
        }
    });
    //endregion

    //region K线
    public ArrayList<FundKlineData.ListBean> klineList = new ArrayList<>();
    /**
     * Flipped after each refill of klineList so the chart redraws.
     */
    public ObservableBoolean klineRefresh = new ObservableBoolean(false);
    //endregion

    //region 引导

    public ObservableBoolean showGuide = new ObservableBoolean(false);
    public BindingCommand dismissGuideCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showGuide.set(false);
        }
    });

    public String helpText;
    //endregion

    private Disposable disposable;
    private Disposable tokenDisposable;
    private Disposable scoreDisposable;


    /**
     * Called only after a successful detail response, with fundDetail set and fundItem already
     * created by initData.
     */
    private void bindFundDetail() {
        // The merge must come first, because bindFundStatus below reads status and selectors from
        // fundItem.
        fundItem.setData(fundDetail);
        fundName.set(fundItem.getFund_name());
        fundMark.set(fundItem.getFund_mark());
        fundTitle.set(fundItem.getFund_title());
        bindFundStatus();
        indicatorCount.set(4);
        isOpenStatus.set(fundDetail.getStatus() < 80);
        // Example: collected 2,500 of a 10,000 maximum gives 2500 * 100.0 / 10000 = 25; 2,499
        // would truncate to 24.
        int progressPercentValue = (int) (DigitalAmountFormatter.parseDecimal(fundDetail.getColl_amount()) * 100.0 / DigitalAmountFormatter.parseDecimal(fundDetail.getMax_collect_amount()));
        progressPercent.set(progressPercentValue);
        // With a 900 px bar at 25% the label centre sits at 225 px, so a 30 px wide label starts
        // at 210; at 0% it starts half its width left of the bar.
        if (progressPercentValue > 0) {
            progressPercentText.set(progressPercentValue + "%");
            progressOffsetLeft.set((progressBarWidth * progressPercentValue / 100) - (int) (CommUtils.measureTextWidth(10, progressPercentText.get()) / 2f));
        } else {
            progressPercentText.set("0%");
            progressOffsetLeft.set(-(int) (CommUtils.measureTextWidth(10, progressPercentText.get()) / 2f));
        }
        // The amount and the collect mark are joined without a separator; the maximum label below
        // is built the same way.
        minCollectText.set(fundDetail.getMin_collect_amount() + fundDetail.getColl_mark());
        int progressMinValueData = (int) (DigitalAmountFormatter.parseDecimal(fundDetail.getMin_collect_amount()) * 100.0 / DigitalAmountFormatter.parseDecimal(fundDetail.getMax_collect_amount()));
        // Example: minimum 1,000 of 10,000 is 10%, so on a 900 px bar the marker sits at 90 px
        // minus timeTagHalfWidth.
        progressMinOffset.set((progressBarWidth * progressMinValueData / 100) - timeTagHalfWidth);
        progressMinValue.set(progressMinValueData);
        maxCollectText.set(fundDetail.getMax_collect_amount() + fundDetail.getColl_mark());
        sellAmount = fundDetail.getSellAmount();
        infoText.set(fundDetail.getInfo() + " / " + progressPercentValue + "%");
        infoSpannable.set(fundDetail.getInfoSpannable(highlightColor, progressPercentValue + "%"));
        countDownText.set(new SpannableString(fundDetail.getCountDown()));
        // Each bind builds a new timer, so the previous one is cancelled first to stop two timers
        // writing countDownText.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Copied into a final local so the anonymous timer can use it on every tick.
        final String countTimeStr = fundDetail.getCountTimeStr();
        // Runs for getCountTime() milliseconds with a tick each second; onTick gets the remaining
        // milliseconds, so 90,500 becomes 90 seconds.
        countDownTimer = new CountDownTimer(fundDetail.getCountTime(), 1000L) {
            @Override
            public void onTick(long l) {
                countDownText.set(DateUtils.formatColoredDuration(countTimeStr, (int) (l / 1000), darkBlueColor));
            }

            @Override
            public void onFinish() {
                // Clearing the text at the end leaves showCountDown unchanged.
                countDownText.set(new SpannableString(""));
            }
        };
        countDownTimer.start();

        showCountDown.set(!TextUtils.isEmpty(countDownText.get()));
        List<FundDetailData.DetailBean.ProdSpotBean> prodSpotList = fundDetail.getProd_spot();
        // The spot list size drives how many items the view shows.
        prodSpotCount.set(prodSpotList.size());

        // The times arrive in seconds; multiplying by 1000L makes the product a long in
        // milliseconds before formatting, even if the getter returns an int.
        collectBeginTime.set(DateUtils.formatDotMonthDay(fundDetail.getCollect_begin_time() * 1000L));
        collectEndTime.set(DateUtils.formatDotMonthDay(fundDetail.getCollect_end_time() * 1000L));
        runBeginTime.set(DateUtils.formatDotMonthDay(fundDetail.getRun_begin_time() * 1000L));
        runEndTime.set(DateUtils.formatDotMonthDay(fundDetail.getRun_end_time() * 1000L));
        returnTime.set(DateUtils.formatDotMonthDay(fundDetail.getFund_return_time() * 1000L));
        // A negative tag hides the marker, 0 is drawn at index 1, and any positive value is used
        // as the index directly.
        int currentTimeTag = fundDetail.getCurrentTimeTag();
        if (currentTimeTag >= 0) {
            if (currentTimeTag == 0) {
                timeTagIndex.set(1);
            } else {
                timeTagIndex.set(currentTimeTag);
            }
            // Example: timeTagWidth 960 px and index 50 give an offset of 480 px.
            timeTagOffset.set(timeTagIndex.get() * timeTagWidth / 100);
            showTimeTag.set(true);
        } else {
            showTimeTag.set(false);
            timeTagIndex.set(1);
        }
        feeDesc.set(fundDetail.getFee_desc());
        detailRefresh.set(!detailRefresh.get());
        faqText.set(fundDetail.getFaq());
        // The notice is shown only at status 70 and only when its text is non-empty.
        if (fundDetail.getStatus() == 70) {
            String notice = fundDetail.getFund_notice();
            if (!TextUtils.isEmpty(notice)) {
                showNotice.set(true);
                noticeText.set(notice);
            }
        }
        // For reservable funds this replaces the button state bindFundStatus set, hiding it once
        // getIs_reserved() is 1.
        if (fundItem.isReserve()) {
            showActionButton.set(fundDetail.getIs_reserved() != 1);
        }
        summaryRefresh.set(!summaryRefresh.get());
    }

    /**
     * Reads the label arrays filled by initData, so it must run after them; the status text gains
     * a comma and an extra string at status 50.
     */
    private void bindFundStatus() {
        if (fundItem.getStatus() == 50) {
            statusText.set(statusTexts[fundItem.getStatusV()] + "," + getString(R.string.App_0106_B13));
        } else {
            statusText.set(statusTexts[fundItem.getStatusV()]);
        }

        if (isFund.get()) {
            showStatusRow.set(fundItem.getStatus() != 70);
        } else {
            showStatusRow.set(false);
        }
        groupTitle.set(groupTitles[0]);
        String fourthLabel;
        String fifthLabel;
        String sixthLabel;
        String fourthValue;
        String fifthValue;
        String sixthValue;
        // At risk level 3 the values shift into two slots: the fourth slot comes from the fifth
        // table when getFourth() is 0, the fifth slot from the sixth table, and the sixth stays
        // blank.
        if (fundItem.getRisk_level() == 3) {
            if (fundItem.getFourth() == 0) {
                fourthLabel = fifthLabels[fundItem.getFive()];
                fourthValue = fundItem.getFiveV(levelNames);
            } else {
                if (fundItem.getFive() == 1) {
                    // The fourth label and value are shown only when getFive() would otherwise be
                    // 1.
                    fourthLabel = fourthLabels[fundItem.getFourth()];
                    fourthValue = fundItem.getFourthV();
                } else {
                    fourthLabel = "";
                    fourthValue = "";
                }
            }
            fifthLabel = sixthLabels[fundItem.getSix()];
            fifthValue = fundItem.getSixV(levelNames, levelUnits);
            sixthLabel = "";
            sixthValue = "";
        } else {
            // Other risk levels fill all three label and value slots from their own tables.
            fourthLabel = fourthLabels[fundItem.getFourth()];
            fifthLabel = fifthLabels[fundItem.getFive()];
            sixthLabel = sixthLabels[fundItem.getSix()];
            fourthValue = fundItem.getFourthV();
            fifthValue = fundItem.getFiveV(levelNames);
            sixthValue = fundItem.getSixV(levelNames, levelUnits);
        }
        // Non-API funds with getSecond() equal to 1 start with the sell title and leave
        // detailValue1 and detailValue6 empty; every other fund starts with the buy title and
        // shifts the rest down one slot.
        if (!fundItem.isApi() && fundItem.getSecond() == 1) {
            detailLabel1.set(sellTitleTemplate[fundItem.getThird()]);
            detailLabel2.set(fourthLabel);
            detailLabel3.set(fifthLabel);
            detailLabel4.set(sixthLabel);
            detailValue1.set("");
            profitRate.set(fundItem.getProfitRate());
            detailValue2.set(fundItem.getThirdV(dayUnit, levelUnits));
            detailValue3.set(fourthValue);
            detailValue4.set(fifthValue);
            detailValue5.set(sixthValue);
            detailValue6.set("");
        } else {
            detailLabel1.set(buyTitleTemplate[fundItem.getSecond()]);
            detailLabel2.set(sellTitleTemplate[fundItem.getThird()]);
            detailLabel3.set(fourthLabel);
            detailLabel4.set(fifthLabel);
            // In this branch the first value slot receives the sixth label, not a value.
            detailValue1.set(sixthLabel);
            profitRate.set(fundItem.getProfitRate());
            detailValue2.set(fundItem.getSecondV(levelNames, dayUnit));
            detailValue3.set(fundItem.getThirdV(dayUnit, levelUnits));
            detailValue4.set(fourthValue);
            detailValue5.set(fifthValue);
            detailValue6.set(sixthValue);
        }
        // Reset to visible first so each call recomputes from the current status; the branches
        // below may hide it.
        showActionButton.set(true);
        // Order matters: 10 is matched before the below-30 range, 50 gets its own text, and every
        // remaining status hides the button.
        if (fundItem.getStatus() == 10) {
            actionText.set(getString(R.string.App_0113_B12));
        } else if (fundItem.getStatus() < 30) {
            actionText.set(getString(R.string.App_0113_B22));
            showActionButton.set(fundItem.isReserve());
        } else if (fundItem.getStatus() == 50) {

            actionText.set(getString(R.string.App_0113_B31));
        } else {
            showActionButton.set(false);
        }
        // An open_obeject of 2 replaces the action text for every status and hides the open
        // button.
        if (fundItem.getOpen_obeject() == 2) {
            showOpenButton.set(false);
            actionText.set(getString(R.string.Web_1216_B0));
        }
        showRiskHint.set(false);
        showHistory.set(fundItem.showHistory());
        // History mode forces range 4 here as well as in loadKline.
        if (showHistory.get()) {
            timeRangeType.set(4);
        }
    }

    //region 数据交互

    @SuppressLint("CheckResult")
    public void loadFundDetail() {
        (isFund.get()
                ? RetrofitClient.getInstance().createService(FundApi2.class).getFundDetail(fundId)
                : RetrofitClient.getInstance().createService(RegularFundService.class).getFundDetail(fundId))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FundDetailData>>() {
                    @Override
                    public void accept(BaseResponse<FundDetailData> data) {
                        // Flipped on every response and in the error handler, so observers can end
                        // the loading state on success and failure alike.
                        loadingFlag.set(!loadingFlag.get());
                        if (data.isSuccess()) {
                            // Follow-up requests run after the bind because they read fundItem's
                            // merged values: market data only at status 50, chart data only when
                            // isEstimate() is true.
                            fundDetail = data.getData().getDetail();
                            bindFundDetail();
                            if (fundItem.getStatus() == 50) {
                                loadMarket();
                            }
                            if (fundItem.isEstimate()) {
                                loadKline();
                            }
                            // The four section flags depend only on whether the detail text is
                            // empty.
                            hasDesc.set(!TextUtils.isEmpty(fundDetail.getFund_desc()));
                            hasInvestorImage.set(!TextUtils.isEmpty(fundDetail.getInvestor_img()));
                            hasStrategy.set(!TextUtils.isEmpty(fundDetail.getStrategy_desc()));
                            hasOtherDesc.set(!TextUtils.isEmpty(fundDetail.getOther_desc()));
                            // Flipped only on success and only after all fields are bound.
                            loadedFlag.set(!loadedFlag.get());
                        } else if (data.getErrcode().equals("350021")) {
                            loadingDialog.show();
                        } else {
                            // Any other failure shows a toast built from the response.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network errors go to the shared handler before the loading flag is
                        // flipped.
                        CommUtils.handleNetworkError(throwable);
                        loadingFlag.set(!loadingFlag.get());
                    }
                });
    }

    /**
     * Fetches chart points for fundItem at timeRangeType from the service isFund selects; history
     * mode forces range 4 without saving it, otherwise the range is saved to sp_fund_time for
     * initData to restore.
     */
    @SuppressLint("CheckResult")
    public void loadKline() {
        if (fundItem.showHistory()) {
            timeRangeType.set(4);
        } else {
            SpUtils.getDefault().putInt("sp_fund_time", timeRangeType.get());
        }
        (isFund.get()
                ? RetrofitClient.getInstance().createService(FundApi2.class).getFundKline(fundItem.getFund_id(), timeRangeType.get())
                : RetrofitClient.getInstance().createService(RegularFundService.class).getFundKline(fundItem.getFund_id(), timeRangeType.get()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FundKlineData>>() {
                    @Override
                    public void accept(BaseResponse<FundKlineData> data) {
                        if (data.isSuccess()) {
                            // Clearing and then inserting each bean at index 0 reverses the
                            // response, so [a, b, c] is stored as [c, b, a].
                            klineList.clear();
                            //反转集合
                            for (FundKlineData.ListBean bean : data.getData().getList()) {
                                klineList.add(0, bean);
                            }
                            klineRefresh.set(!klineRefresh.get());
                        } else if (data.getErrcode().equals("350021")) {
                            loadingDialog.show();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures are only logged; klineList keeps its previous points and the
                        // chart is not redrawn.
                        KLog.d("accept");
                    }
                });
    }

    /**
     * Null until loadMarket succeeds; actionCommand needs it at status 50.
     */
    private MarketEntity marketEntity;

    /**
     * Always uses FundApi2 whatever isFund is; success builds the entity from the first list
     * element, so a non-empty list is expected, and errors are ignored.
     */
    @SuppressLint("CheckResult")
    public void loadMarket() {
        RetrofitClient.getInstance().createService(FundApi2.class).getFundMarket(fundItem.getFund_id())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FundMarketData>>() {
                    @Override
                    public void accept(BaseResponse<FundMarketData> data) {
                        if (data.isSuccess()) {
                            marketEntity = new MarketEntity(data.getData().getList().get(0));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Sends reserveFund or subscribeFund depending on isFund, with a progress dialog shown on
     * subscribe and dismissed on both success and error.
     */
    @SuppressLint("CheckResult")
    public void cancelReserve(String fundId) {
        (isFund.get() ? RetrofitClient.getInstance().createService(FundApi2.class).reserveFund(fundId) : RetrofitClient.getInstance().createService(RegularFundService.class).subscribeFund(fundId))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> data) {
                        dismissDialog();
                        // On success the action button is hidden, so the request cannot be sent
                        // again from this screen.
                        if (data.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_0219_B18));
                            showActionButton.set(false);
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }
    //endregion

    public FundDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Copies the id from fundItem into fundId before fetching, so it needs initData to have run
     * first.
     */
    public void reloadDetail() {
        fundId = fundItem.getFund_id();
        loadFundDetail();
    }

    /**
     * Must run before any command or load, since it sets fundItem, the label tables, the widths
     * and the dialog.
     */
    public void initData(Context context, Bundle bundle) {
        highlightColor = ThemeUtils.getThemeColor(context, R.attr.text_orange);
        textLightColor = ThemeUtils.getThemeColor(context, R.attr.text_light);
        lightBlueColor = ThemeUtils.getThemeColor(context, R.attr.light_blue);
        darkBlueColor = ThemeUtils.getThemeColor(context, R.attr.dark_blue);
        orangeColor = ThemeUtils.getThemeColor(context, R.attr.text_orange);
        titleColor = ThemeUtils.getThemeColor(context, R.attr.text_title);
        transparentColor = ThemeUtils.getColor(R.color.transparent);
        // Restores the last chosen chart range, defaulting to 2; bindFundStatus below may still
        // force 4 for history mode.
        timeRangeType.set(SpUtils.getDefault().getIntOr("sp_fund_time", 2));
        loadingDialog = CommUtils.buildWarnDialog(context, getString(R.string.App_0318_C0));
        titleText = getString(R.string.Web_1228_C61);
        subtitleText = getString(R.string.App_0106_B3);
        cancelLabel = getString(R.string.App_0117_B3);
        confirmText = getString(R.string.App_0113_B18);
        shareLabel = getString(R.string.App_0117_B3);
        ruleLabel = getString(R.string.App_0113_B6);
        ruleLabel2 = getString(R.string.App_0113_B7);
        detailLabel = getString(R.string.App_0117_B4);
        priceLabel = getString(R.string.App_0113_B25);
        rateLabel = getString(R.string.App_0511_B0);
        amountLabel = getString(R.string.App_0113_B23);
        investLabel = getString(R.string.App_0113_B24) + ": ";
        priceTitle = getString(R.string.App_0113_B25) + ": ";
        incomeTitle = getString(R.string.App_0113_B26) + ": ";
        durationLabel = getString(R.string.App_0427_B2);
        startLabel = getString(R.string.App_0113_B28);
        endLabel = getString(R.string.App_0113_B29);
        allLabel = getString(R.string.App_WithdrawDetail_All);
        profitLabel = getString(R.string.App_0113_B13);
        lossLabel = getString(R.string.App_0113_B14);
        openLabel = getString(R.string.App_0113_B15);
        closeLabel = getString(R.string.App_0113_B16);
        highLabel = getString(R.string.App_0113_B17);
        lowLabel = getString(R.string.App_0113_B8);
        avgLabel = getString(R.string.App_0113_B9);
        totalLabel = getString(R.string.App_0427_B11);
        remainLabel = getString(R.string.App_0427_B12);
        ratioLabel = getString(R.string.App_0113_B10);
        countLabel = getString(R.string.App_0113_B11);
        unitLabel = getString(R.string.App_0113_B32);
        noticeLabel = getString(R.string.App_0427_B13);
        confirmLabel = getString(R.string.App_0507_B0);
        // Status strings are filled before the bundle is read, because bindFundStatus indexes them
        // straight away.
        statusTexts[7] = getString(R.string.App_0106_B6);
        statusTexts[0] = getString(R.string.App_0106_B8);
        statusTexts[1] = getString(R.string.App_0106_B9);
        statusTexts[2] = getString(R.string.App_0106_B10);
        statusTexts[3] = getString(R.string.App_0106_B14);
        statusTexts[4] = getString(R.string.App_0106_B15);
        statusTexts[5] = getString(R.string.App_0106_B16);
        statusTexts[6] = getString(R.string.App_0106_B17);
        groupTitles[0] = LangManager.getString2(R.string.App_0106_B3);
        groupTitles[1] = LangManager.getString2(R.string.App_0106_B12);
        buyTitleTemplate[0] = LangManager.getString2(R.string.App_0106_B4);
        buyTitleTemplate[1] = LangManager.getString2(R.string.App_0427_B10);
        buyTitleTemplate[2] = LangManager.getString2(R.string.App_0427_B8);
        sellTitleTemplate[0] = LangManager.getString2(R.string.App_0106_B7);
        sellTitleTemplate[1] = LangManager.getString2(R.string.App_0106_B4);
        sellTitleTemplate[2] = LangManager.getString2(R.string.App_0427_B9);
        fourthLabels[0] = LangManager.getString2(R.string.App_0427_B1);
        fourthLabels[1] = LangManager.getString2(R.string.App_0427_B1);
        fifthLabels[0] = LangManager.getString2(R.string.App_0427_B8);
        fifthLabels[1] = LangManager.getString2(R.string.App_0427_B8);
        sixthLabels[0] = LangManager.getString2(R.string.App_0427_B9);
        sixthLabels[1] = "";
        levelNames[0] = LangManager.getString2(R.string.App_0504_B0);
        levelNames[1] = LangManager.getString2(R.string.App_0427_B3);
        levelNames[2] = LangManager.getString2(R.string.App_0427_B4);
        levelNames[3] = LangManager.getString2(R.string.App_0427_B5);
        levelNames[4] = LangManager.getString2(R.string.App_0427_B6);
        dayUnit = LangManager.getString2(R.string.App_EllaTixComing_DayUnit);
        hintText = LangManager.getString2(R.string.App_0106_B21);
        levelUnits[0] = LangManager.getString2(R.string.App_0117_B6);
        levelUnits[1] = LangManager.getString2(R.string.App_0113_B3);
        levelUnits[2] = LangManager.getString2(R.string.App_0302_B24);
        // Both widths come from the screen width in pixels minus fixed dp margins, so markers
        // scale with the device.
        progressBarWidth = CommUtils.getScreenWidth() - CommUtils.dpToPx(90.0F);
        timeTagWidth = CommUtils.getScreenWidth() - CommUtils.dpToPx(64.0F);
        // decodeResource fills options.outWidth with the decoded drawable's width in pixels, and
        // half of it centres the markers.
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_time_tag, options);
        timeTagHalfWidth = options.outWidth / 2;
        isFund.set(bundle.getBoolean("bundle_flag", true));
        // A full bean under bundle_value lets the header and status show before the network reply;
        // otherwise a blank bean holds only the bundle_string id, defaulting to "0".
        if (bundle.containsKey("bundle_value")) {
            fundItem = (FundListData.ListBean) bundle.getSerializable("bundle_value");
            fundName.set(fundItem.getFund_name());
            fundMark.set(fundItem.getFund_mark());
            fundTitle.set(fundItem.getFund_title());
            bindFundStatus();
        } else {
            fundItem = new FundListData.ListBean();
            fundItem.setFund_id(bundle.getString("bundle_string", "0"));
        }
        helpText = getString(R.string.App_0723_B2);
        // The flag is written before the guide is shown, so later openings skip it.
        if (!SpUtils.getDefault().getBooleanOr("sp_guide_fund_d", false)) {
            SpUtils.getDefault().putBoolean("sp_guide_fund_d", true);
            showGuide.set(true);
        }
    }

    /**
     * Builds the page address by inserting the current language code into a fixed pattern and
     * opens it in the in-app web view with the invite title.
     */
    public void openInviteFriends(Context context) {
        WebViewActivity.launch(context, String.format("https://www.exchange.example/%s/uc/invite-friends?type=App", LangManager.getCurrentLanguage(context)), getString(R.string.App_My_InviteFriend), true);
    }

    /**
     * A login token reloads the detail only when loginFlag is set and the fund is reservable;
     * ScoreHolder and TabSwitchEvent both close the screen, and errors on all three streams are
     * ignored.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        tokenDisposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {
                if (tokenData.loginFlag && fundItem.isReserve()) {
                    loadFundDetail();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        scoreDisposable = RxBus.getDefault().toObservable(ScoreHolder.class).subscribe(new Consumer<ScoreHolder>() {
            @Override
            public void accept(ScoreHolder holder) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        disposable = RxBus.getDefault().toObservable(TabSwitchEvent.class).subscribe(new Consumer<TabSwitchEvent>() {
            @Override
            public void accept(TabSwitchEvent tabEvent) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(tokenDisposable);
        RxSubscriptions.add(scoreDisposable);
        RxSubscriptions.add(disposable);
    }

    /**
     * Removes the same three subscriptions registerRxBus added.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(tokenDisposable);
        RxSubscriptions.remove(scoreDisposable);
        RxSubscriptions.remove(disposable);
    }

    /**
     * Replaced on each bind and cancelled both before replacement and in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Stops the timer so its ticks no longer write countDownText once the screen is gone.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
