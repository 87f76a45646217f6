/*
 * Drives a fund detail screen. initTexts must run first: it reads theme colours, localised labels,
 * screen-based widths and the incoming bundle. refresh then copies the list item's id into fundId
 * and calls loadDetail, whose successful response is pushed through bindDetail and bindFundType
 * into the observable fields the layout binds. For some funds bindFundType also calls loadKline,
 * which fetches chart points for the range tab chosen by the five tab commands. Several boolean
 * fields are flipped rather than set, so observers treat each change as a signal, not as a value.
 * RxBus subscriptions reload on a login token for reserve funds and close the screen on login or
 * account events.
 */
package com.callalio.app.ui.vm.open;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.KLog;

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
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.FundDetailData;
import com.callalio.app.http.api.fund.FundKlineData;
import com.callalio.app.http.api.fund.FundListData;
import com.callalio.app.http.api.open.OpenProfitListData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.open.TorteVoShareFragment;
import com.callalio.app.ui.fragment.open.OpenInfoFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import resource.ResourceUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import event.LoginEvent2;

import account.AccountEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.livedata.SingleLiveEvent;

import app.http.service.FundApi;
import com.callalio.app.Utils.DateUtils;

@NBSInstrumented
public class TorteVoDetailViewModel extends MyBaseViewModel {
    /**
     * The four status labels, together with statusTextSubscribing, are filled in initTexts and
     * picked by getStatusText from the fund's numeric status.
     */
    public String statusTextPending;

    public String statusTextSettled;

    public String statusTextEnded;

    /**
     * Only one countdown runs at a time: bindDetail cancels the previous timer before creating a
     * new one, and onDestroy cancels the last.
     */
    private CountDownTimer countDownTimer;

    public String riskHintText;

    public String lockHintText;

    public String redeemHintText;

    public String returnHintText;

    public String shareTitle;

    /**
     * The three RxBus subscriptions are kept in fields so that removeRxBus can take out exactly
     * the ones registerRxBus added.
     */
    private io.reactivex.disposables.Disposable eventSubscription;

    private io.reactivex.disposables.Disposable tokenSubscription;

    private io.reactivex.disposables.Disposable loginSubscription;

    /**
     * Created in initTexts and shown when either request returns error code 350021, so initTexts
     * must run before any load.
     */
    private FetchDialog limitDialog;

    /**
     * Flipped on every detail response, whether it succeeds or fails, and on network errors, so
     * observers see a change each time a request ends.
     */
    public ObservableBoolean detailLoaded = new ObservableBoolean(false);

    /**
     * Flipped only after a successful detail response has been fully bound, after the section
     * visibility flags.
     */
    public ObservableBoolean klineLoaded = new ObservableBoolean(false);

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        public void call() {
            finish();
        }
    });

    /**
     * Flips klineToggle each time it is tapped; its value alternates and carries no other meaning.
     */
    public BindingCommand toggleTipCommand = new BindingCommand(new BindingAction() {
        public void call() {
            klineToggle.set(!klineToggle.get());
        }
    });

    public MutableLiveData<String> titleText = new SingleLiveEvent<>();

    /**
     * Requires the stored login flag; without it the login flow starts instead. When logged in but
     * fundListItem is null, nothing happens.
     */
    public BindingCommand shareCommand = new BindingCommand(new BindingAction() {
        public void call() {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                if (fundListItem != null) {
                    Bundle bundle = new Bundle();
                    // The flag is inverted: firstFlag true sends 0 and firstFlag false sends 1.
                    bundle.putInt("bundle_first", !firstFlag.get() ? 1 : 0);
                    bundle.putString("bundle_value", fundListItem.getFund_id());
                    bundle.putInt("bundle_status", fundListItem.getStatus());
                    bundle.putString("bundle_name", currencyMarkText.get());
                    // Booleans travel as ints here: 1 when the item is marked as another's share,
                    // otherwise 0.
                    bundle.putInt("bundle_type", fundListItem.getOtherShare() ? 1 : 0);
                    TorteVoDetailViewModel.this.startContainerActivity(TorteVoShareFragment.class.getCanonicalName(), bundle);
                }
            } else {
                TorteVoDetailViewModel.this.startLoginStep();
            }
        }
    });

    /**
     * Set from the detail's currency mark, and also passed to the share screen as its name.
     */
    public ObservableField<String> currencyMarkText = new ObservableField<>();

    public ObservableField<String> fundNameText = new ObservableField<>();

    public ObservableField<String> statusText = new ObservableField<>();

    public ObservableField<String> fundTitleText = new ObservableField<>();

    /**
     * bindDetail sets this to 4 on every successful load.
     */
    public ObservableInt tabIndex = new ObservableInt();

    public ObservableField<String> manageTypeText = new ObservableField<>();

    /**
     * What each row label means depends on isDirectManage; bindFundType shifts the labels and
     * values by one row between the two layouts.
     */
    public ObservableField<String> row1LabelText = new ObservableField<>();

    public ObservableField<String> row2LabelText = new ObservableField<>();

    public ObservableField<String> row3LabelText = new ObservableField<>();

    public ObservableField<String> row4LabelText = new ObservableField<>();

    public ObservableField<String> row5LabelText = new ObservableField<>();

    public ObservableField<String> profitRateText = new ObservableField<>();

    public ObservableField<String> navText = new ObservableField<>();

    public ObservableField<String> minPurchaseText = new ObservableField<>();

    public ObservableField<String> cycleText = new ObservableField<>();

    public ObservableField<String> maxRetreatText = new ObservableField<>();

    public ObservableField<String> strategyText = new ObservableField<>();

    public ObservableBoolean detailVisible = new ObservableBoolean(false);

    /**
     * Collected amount as a whole percent of the maximum, truncated by the int cast.
     */
    public ObservableInt progressPercent = new ObservableInt();

    /**
     * Pixel x of the percent label, placed so the label's centre sits at the end of the filled
     * part of the bar.
     */
    public ObservableInt progressOffsetX = new ObservableInt(0);

    /**
     * Minimum collect amount as a whole percent of the maximum, used to place the minimum marker.
     */
    public ObservableInt collectPercent = new ObservableInt(0);

    public ObservableField<String> collectAmountText = new ObservableField<>();

    public ObservableField<String> maxCollectText = new ObservableField<>();

    /**
     * Pixel x of the minimum marker: bar position of the minimum less timeTagWidth.
     */
    public ObservableInt minOffsetX = new ObservableInt(0);

    public ObservableField<String> progressInfoText = new ObservableField<>();

    public ObservableField<SpannableString> progressSpannable = new ObservableField<>();

    /**
     * Starts as the detail's static countdown text, is rewritten each second by the timer, and
     * becomes empty when the timer finishes.
     */
    public ObservableField<SpannableString> countDownText = new ObservableField<>();

    public ObservableBoolean countDownVisible = new ObservableBoolean(false);

    public ObservableField<String> percentText = new ObservableField<>();

    /**
     * Count of entries in the detail's prod_spot list.
     */
    public ObservableInt prodSpotCount = new ObservableInt(0);

    public ObservableField<String> extraTextOne = new ObservableField<>();

    public ObservableField<String> extraTextTwo = new ObservableField<>();

    public ObservableField<String> extraTextThree = new ObservableField<>();

    public ObservableField<String> extraTextFour = new ObservableField<>();

    public ObservableField<String> extraTextFive = new ObservableField<>();

    public ObservableField<String> extraTextSix = new ObservableField<>();

    public ObservableField<String> extraTextSeven = new ObservableField<>();

    /**
     * Mirrors the detail's sub-enable flag on each load.
     */
    public ObservableBoolean subscribeEnabled = new ObservableBoolean(true);

    public String subscribeButtonText;

    public ObservableField<String> subscribeTipOne = new ObservableField<>();

    public ObservableField<String> subscribeTipTwo = new ObservableField<>();

    public ObservableField<String> dividendDateText = new ObservableField<>();

    public ObservableField<String> endDateText = new ObservableField<>();

    /**
     * timeTagVisible, timeTagOffset and timeTagIndex are derived together from the detail's
     * current time tag in bindDetail.
     */
    public ObservableBoolean timeTagVisible = new ObservableBoolean(false);

    public ObservableInt timeTagOffset = new ObservableInt(0);

    public ObservableInt timeTagIndex = new ObservableInt();

    public ObservableField<String> feeDescText = new ObservableField<>();

    public ObservableField<String> riskText = new ObservableField<>();

    public ObservableField<String> faqText = new ObservableField<>();

    public ObservableBoolean reservedFlag = new ObservableBoolean(false);

    public ObservableField<String> estimateText = new ObservableField<>();

    /**
     * True only when the last successful chart response held at least one point.
     */
    public ObservableBoolean klineVisible = new ObservableBoolean(false);

    public ObservableBoolean orderEnabled = new ObservableBoolean(false);

    public String buyButtonText;

    public String sellButtonText;

    /**
     * Range tab, from 1 to 5. The initial 1 is replaced in initTexts by the saved choice, which
     * defaults to 2, and loadKline saves each choice it requests.
     */
    public ObservableInt klineRangeTab = new ObservableInt(1);

    public ObservableField<String> klineTabText = new ObservableField<>();

    public ObservableField<String> klineRangeText = new ObservableField<>();

    public ObservableField<String> klineRangeTextTwo = new ObservableField<>();

    public ObservableBoolean descVisible = new ObservableBoolean(false);

    public ObservableBoolean investorVisible = new ObservableBoolean(false);

    public ObservableBoolean strategyVisible = new ObservableBoolean(false);

    public ObservableBoolean otherVisible = new ObservableBoolean(false);

    public ObservableBoolean expandedFlag = new ObservableBoolean(false);

    /**
     * Indexed by the fund's strategy_type, so types 0 to 5 are covered; entries 0 and 1 hold the
     * same label.
     */
    private String[] strategyNames = new String[6];

    public String confirmButtonText;

    public String redeemButtonText;

    public String cancelButtonText;

    public ObservableField<String> bottomTipText = new ObservableField<>();

    /**
     * bindFundType sets it from the sub-enable flag, and bindDetail may then override it for
     * reserve funds.
     */
    public ObservableBoolean subscribeVisible = new ObservableBoolean(true);

    public ObservableBoolean buttonVisible = new ObservableBoolean(true);

    /**
     * Needs login, and does nothing before the first successful detail load because fundDetail is
     * still null.
     */
    public BindingCommand profitClickCommand = new BindingCommand(new BindingAction() {
        public void call() {
            if (!SpHelper.getInstance().getBoolean("sp_login")) {
                TorteVoDetailViewModel.this.startLoginStep();
                return;
            }
            FundDetailData.DetailBean detailBean = fundDetail;
            if (detailBean != null) {
                // When is_subscribe is "1", the confirm dialog is shown instead of opening the
                // info screen.
                if ("1".equals(detailBean.getIs_subscribe())) {
                    subscribeDialog.show();
                } else {
                    Bundle bundle = new Bundle();
                    // The detail is wrapped in a profit-record bean so the info screen receives it
                    // as a serializable bundle value.
                    bundle.putSerializable("bundle_value", new OpenProfitListData.RecordListBean.DataBean(fundDetail));
                    TorteVoDetailViewModel.this.startContainerActivity(OpenInfoFragment.class.getCanonicalName(), bundle);
                }
            }
        }
    });

    public String strategyLabelText;

    public String cancelText;

    /**
     * Each tab command requests the chart only when the tab actually changes, so tapping the
     * current tab sends no request.
     */
    public BindingCommand tabFiveCommand = new BindingCommand(new BindingAction() {
        public void call() {
            if (klineRangeTab.get() != 5) {
                klineRangeTab.set(5);
                loadKline();
            }
        }
    });

    public BindingCommand tabFourCommand = new BindingCommand(new BindingAction() {
        public void call() {
            if (klineRangeTab.get() != 4) {
                klineRangeTab.set(4);
                loadKline();
            }
        }
    });

    public BindingCommand tabThreeCommand = new BindingCommand(new BindingAction() {
        public void call() {
            if (klineRangeTab.get() != 3) {
                klineRangeTab.set(3);
                loadKline();
            }
        }
    });

    public BindingCommand tabTwoCommand = new BindingCommand(new BindingAction() {
        public void call() {
            if (klineRangeTab.get() != 2) {
                klineRangeTab.set(2);
                loadKline();
            }
        }
    });

    public BindingCommand tabOneCommand = new BindingCommand(new BindingAction() {
        public void call() {
            if (klineRangeTab.get() != 1) {
                klineRangeTab.set(1);
                loadKline();
            }
        }
    });

    public String maxLabelText;

    /**
     * Only indexes 0 to 7 are filled in initTexts.
     */
    private String[] tagLabels = new String[10];

    private String[] manageTypeNames = new String[10];

    private String[] statusNames = new String[3];

    private String[] strategyNamesA = new String[3];

    private String[] typeNamesB = new String[2];

    private String[] typeNamesC = new String[2];

    private String[] typeNamesD = new String[2];

    private String[] riskLevelNames = new String[5];

    private String[] dividendNames = new String[3];

    public String dayUnitText;

    public String profitPeriodText;

    public String tipLabelText;

    public String labelLabelText;

    public String feeLabelText;

    public String minLabelText;

    public String maxAmountLabelText;

    public int lightTextColor;

    public int lightBlueColor;

    public int orangeColor;

    public int titleColor;

    public int upRedColor;

    public int greenColor;

    public int transparentColor;

    public int orangeTextColor;

    public String buyLabelText;

    public String noticeLabelText;

    public String noticeLabelTextTwo;

    public String allText;

    public String profitLabelText;

    public String dividendLabelText;

    public String investLabelText;

    public String periodLabelText;

    public String holdLabelText;

    public String reserveLabelText;

    public String lockLabelText;

    public String managerLabelText;

    /**
     * Pixel length of the progress bar: screen width less 90 dp, set in initTexts and used for
     * both the percent label and the minimum marker.
     */
    private int progressWidth;

    /**
     * Pixel span used for the time tag; the tag index is read as a percent of this width.
     */
    private int timeTagMaxWidth;

    /**
     * Half the pixel width of the time-tag icon, subtracted so a marker is centred on its
     * position.
     */
    private int timeTagWidth;

    public String nameLabelText;

    public String timeLabelText;

    public String amountLabelText;

    public String shareLabelText;

    public String emptyText;

    public String ruleText;

    public String statusTextSubscribing;

    /**
     * Read from bundle_flag in initTexts, defaulting to true.
     */
    public ObservableBoolean firstFlag = new ObservableBoolean(true);

    /**
     * Null until the first successful detail response, then replaced on every later one.
     */
    public FundDetailData.DetailBean fundDetail;

    /**
     * True when manage_type is the string "4"; it selects the row layout in bindFundType and
     * whether the chart is loaded.
     */
    public boolean isDirectManage = true;

    /**
     * Empty until refresh copies the list item's id; loadDetail always requests this id.
     */
    private String fundId = "";

    /**
     * Reloads the same fundId without reading the list item again.
     */
    public BindingCommand reloadCommand = new BindingCommand(new BindingAction() {
        public void call() {
            TorteVoDetailViewModel.this.loadDetail();
        }
    });

    public BindingCommand expandCommand = new BindingCommand(new BindingAction() {
        public void call() {
            expandedFlag.set(!expandedFlag.get());
        }
    });

    /**
     * Copied from the detail on each bind; stays empty before the first load.
     */
    public String sellAmountText = "";

    public FundListData.ListBean fundListItem;

    public ObservableBoolean descToggle = new ObservableBoolean(false);

    public ObservableBoolean detailToggle = new ObservableBoolean(false);

    public ObservableBoolean klineToggle = new ObservableBoolean(false);

    /**
     * The same list instance is cleared and refilled on each successful chart response, so a view
     * that holds it sees new data after klineToggleLoaded flips.
     */
    public ArrayList<FundKlineData.ListBean> klineList = new ArrayList();

    /**
     * Flipped after each successful chart response, once klineList and klineVisible are already
     * set.
     */
    public ObservableBoolean klineToggleLoaded = new ObservableBoolean(false);

    /**
     * Confirm dialog built in initTexts and shown by profitClickCommand when the fund is marked as
     * subscribed.
     */
    private CustomerDialog subscribeDialog;

    // Maps a fund status code to its display label; unknown codes give an empty label.
    private String getStatusText(int status) {
        String text = "";
        // Codes 10 and 35 reach the outer else and give the subscribing label, and codes 40, 45
        // and 50 give the pending label.
        if (status != 10 && status != 35) {
            if (status != 40 && status != 45 && status != 50) {
                // Codes 60, 61 and 62 give the ended label and 70 gives the settled label; for
                // example, 61 gives ended, while 65 keeps the empty string.
                switch (status) {
                    case 60:
                    case 61:
                    case 62:
                        text = this.statusTextEnded;
                        break;
                    default:
                        if (status == 70) {
                            text = this.statusTextSettled;
                        }
                }
            } else {
                text = this.statusTextPending;
            }
        } else {
            text = this.statusTextSubscribing;
        }

        return text;
    }

    /**
     * Copies fundDetail into the list item and the bound fields. It needs a non-null fundDetail,
     * progressWidth and timeTagWidth from initTexts, and a list item.
     */
    private void bindDetail() {
        // The item is updated from the detail before its name and title are read, so those reads
        // see the updated item.
        this.fundListItem.setData(this.fundDetail);
        this.currencyMarkText.set(this.fundDetail.getCurrency_mark());
        this.fundNameText.set(this.fundListItem.getFund_name());
        this.fundTitleText.set(this.fundListItem.getFund_title());
        this.bindFundType();
        this.tabIndex.set(4);
        this.subscribeEnabled.set(this.fundDetail.getSubEnable());
        // Example: a collected amount of 250 against a maximum of 1000 gives 250 * 100 / 1000 =
        // 25.
        int percent = (int) (NumberUtils.toDouble(this.fundDetail.getColl_amount()) * 100.0D / NumberUtils.toDouble(this.fundDetail.getMax_collect_amount()));
        this.progressPercent.set(percent);
        float halfWidth;
        if (percent > 0) {
            this.percentText.set(percent + "%");
            // Example: progressWidth 900, percent 25 and a label 40 px wide give a half width of
            // 20, so the offset is 900 * 25 / 100 - 20 = 205. The multiplication comes before the
            // division, so precision stays in whole pixels.
            halfWidth = AppUtils.measureTextWidth(10, this.percentText.get()) / 2.0F;
            this.progressOffsetX.set(this.progressWidth * percent / 100 - (int) halfWidth);
        } else {
            this.percentText.set("0%");
            halfWidth = AppUtils.measureTextWidth(10, this.percentText.get()) / 2.0F;
            this.progressOffsetX.set(-((int) halfWidth));
        }

        this.collectAmountText.set(this.fundDetail.getMin_collect_amount() + this.fundDetail.getColl_mark());
        // Same formula as the fill percent; for example, a minimum of 100 against a maximum of
        // 1000 gives 10, and with progressWidth 900 and timeTagWidth 12 the marker sits at 900 *
        // 10 / 100 - 12 = 78.
        int minPercent = (int) (NumberUtils.toDouble(this.fundDetail.getMin_collect_amount()) * 100.0D / NumberUtils.toDouble(this.fundDetail.getMax_collect_amount()));
        this.minOffsetX.set(this.progressWidth * minPercent / 100 - this.timeTagWidth);
        this.collectPercent.set(minPercent);
        this.maxCollectText.set(this.fundDetail.getMax_collect_amount() + this.fundDetail.getColl_mark());
        this.sellAmountText = this.fundDetail.getSellAmount();
        this.progressInfoText.set(this.fundDetail.getInfo() + " / " + percent + "%");
        this.progressSpannable.set(this.fundDetail.getInfoSpannable(this.orangeTextColor, percent + "%"));
        // Shows the static countdown text at once, before the timer's first tick replaces it.
        this.countDownText.set(new SpannableString(this.fundDetail.getCountDown()));
        // A reload would otherwise leave an older timer still writing into countDownText alongside
        // the new one.
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }

        final String countTimeStr = this.fundDetail.getCountTimeStr();
        // Runs for the detail's count time in milliseconds and ticks every second; for example,
        // 90,500 ms remaining passes 90 seconds to the formatter.
        this.countDownTimer = new CountDownTimer(this.fundDetail.getCountTime(), 1000L) {
            public void onFinish() {
                TorteVoDetailViewModel.this.countDownText.set(new SpannableString(""));
            }

            public void onTick(long millisUntilFinished) {
                // Milliseconds are divided to whole seconds before the cast to int.
                TorteVoDetailViewModel.this.countDownText.set(TimeUtils.formatColoredDuration(countTimeStr, (int) (millisUntilFinished / 1000), orangeColor));
            }
        }.start();
        // The XOR with true negates, so visibility is true when the initial countdown text is not
        // empty.
        this.countDownVisible.set(TextUtils.isEmpty(this.countDownText.get()) ^ true);
        List prodSpot = this.fundDetail.getProd_spot();
        this.prodSpotCount.set(prodSpot.size());
        long recordTime = NumberUtils.toLong(this.fundDetail.getRecord_time());
        long beginTime = NumberUtils.toLong(this.fundDetail.getBegin_time());
        // The first pair of tips is used only when the record time precedes the begin time and
        // AppUtils judges the two close; every other case gets the second pair.
        if (recordTime < beginTime && AppUtils.isTimeClose(recordTime, beginTime)) {
            this.subscribeTipOne.set(this.getString3(R.string.Web_1228_C66));
            this.subscribeTipTwo.set(this.getString3(R.string.Web_1228_C67));
        } else {
            this.subscribeTipOne.set(this.getString3(R.string.Web_1228_C68));
            this.subscribeTipTwo.set(this.getString3(R.string.Web_1228_C69));
        }

        // Both times come as seconds and are scaled to milliseconds; for example, 1,700,000,000
        // becomes 1,700,000,000,000.
        this.dividendDateText.set(DateUtils.formatDate(NumberUtils.toLong(this.fundDetail.getDividend_time()) * 1000L));
        this.endDateText.set(DateUtils.formatDate(NumberUtils.toLong(this.fundDetail.getEnd_time()) * 1000L));
        // A negative tag hides the marker and resets the index to 1. A tag of 0 is raised to 1,
        // and the tag is read as a percent: index 40 with timeTagMaxWidth 960 gives 40 * 960 / 100
        // = 384 px.
        int currentTimeTag = this.fundDetail.getCurrentTimeTag();
        boolean defaultValue = false;
        ObservableInt offsetField;
        if (currentTimeTag >= 0) {
            if (currentTimeTag == 0) {
                this.timeTagIndex.set(1);
            } else {
                this.timeTagIndex.set(currentTimeTag);
            }

            offsetField = this.timeTagOffset;
            offsetField.set(this.timeTagIndex.get() * this.timeTagMaxWidth / 100);
            this.timeTagVisible.set(true);
        } else {
            this.timeTagVisible.set(false);
            this.timeTagIndex.set(1);
        }

        this.feeDescText.set(this.fundDetail.getFee_desc());
        ObservableBoolean toggle = this.descToggle;
        // Flipped instead of set so observers of descToggle run again after the fee text is
        // updated.
        toggle.set(toggle.get() ^ true);
        this.faqText.set(this.fundDetail.getFaq());
        // For reserve funds this overrides the value bindFundType set earlier in this method:
        // subscribe stays visible only while is_reserved is not 1.
        if (this.fundListItem.isReserve()) {
            boolean canSubscribe = defaultValue;
            if (this.fundDetail.getIs_reserved() != 1) {
                canSubscribe = true;
            }

            this.subscribeVisible.set(canSubscribe);
        }

        // Flipped last, so observers run once every field above has its new value.
        toggle = this.detailToggle;
        toggle.set(toggle.get() ^ true);
    }

    /**
     * Chooses between two row layouts by manage type, fills the status and bottom texts, and for
     * some funds starts a chart load.
     */
    private void bindFundType() {
        this.isDirectManage = "4".equals(this.fundDetail.getManage_type());
        // Comparing the literal "4" with equals keeps a null manage type on the non-direct path.
        this.manageTypeText.set(this.getString3(this.isDirectManage ? R.string.App_0106_B3 : R.string.Web_1228_C64));
        this.profitRateText.set(this.fundDetail.getProfit_rate());
        // Non-direct funds use five rows: NAV, minimum purchase, cycle in days, maximum retreat,
        // and strategy name.
        if (!this.isDirectManage) {
            this.row1LabelText.set(this.getString3(R.string.App_0217_B8));
            this.row2LabelText.set(this.getString3(R.string.App_0106_B7));
            this.row3LabelText.set(this.getString3(R.string.Web_1228_C62));
            this.row4LabelText.set(this.getString3(R.string.App_0427_B1));
            this.row5LabelText.set(this.getString3(R.string.Web_1228_C63));
            this.navText.set(this.fundDetail.getNav());
            this.minPurchaseText.set(this.fundDetail.getMin_purchase_cmount() + this.fundDetail.getCollect_currency_mark());
            this.cycleText.set(this.fundDetail.getCycle() + this.dayUnitText);
            this.maxRetreatText.set(NumberUtils.formatRate(this.fundDetail.getMax_retreat()));
            // strategy_type indexes strategyNames, which holds entries 0 to 5.
            this.strategyText.set(this.strategyNames[this.fundDetail.getStrategy_type()]);
        } else {
            // Direct-managed funds have no NAV row, so every value shifts up one row.
            this.row1LabelText.set(this.getString3(R.string.App_0106_B7));
            this.row2LabelText.set(this.getString3(R.string.Web_1228_C62));
            this.row3LabelText.set(this.getString3(R.string.App_0427_B1));
            this.row4LabelText.set(this.getString3(R.string.Web_1228_C63));
            this.navText.set(this.fundDetail.getMin_purchase_cmount() + this.fundDetail.getCollect_currency_mark());
            this.minPurchaseText.set(this.fundDetail.getCycle() + this.dayUnitText);
            this.cycleText.set(NumberUtils.formatRate(this.fundDetail.getMax_retreat()));
            this.maxRetreatText.set(this.strategyNames[this.fundDetail.getStrategy_type()]);
            // The fifth row has nothing to show in the direct layout, so its value is cleared.
            this.strategyText.set("");
        }

        this.statusText.set(this.getStatusText(this.fundDetail.getStatus()));
        this.detailVisible.set(true);
        this.bottomTipText.set(this.getString3(R.string.App_0113_B12));
        this.buttonVisible.set(true);
        // bindDetail runs this first and may override subscribeVisible for reserve funds
        // afterwards.
        this.subscribeVisible.set(this.fundDetail.getSubEnable());
        // Runs on every successful detail load, so non-direct funds with an open estimate also
        // refresh their chart each time.
        if (!this.isDirectManage && this.fundListItem.isOpenEstimate()) {
            this.loadKline();
        }

    }

    /**
     * Requests the detail for fundId, bound to the screen lifecycle so a late response is not
     * delivered after it ends.
     */
    @SuppressLint("CheckResult")
    public void loadDetail() {
        ApiClient.getInstance().create(FundApi.class).getFundDetail(this.fundId).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<FundDetailData>>() {
            public void accept(BaseResponse<FundDetailData> response) {
                // The flip comes before the success check, so loading observers hear about failed
                // responses too.
                TorteVoDetailViewModel.this.detailLoaded.set(TorteVoDetailViewModel.this.detailLoaded.get() ^ true);
                if (response.isSuccess()) {
                    // On success the data is read without a null check, so the server is expected
                    // to include a detail.
                    TorteVoDetailViewModel.this.fundDetail = response.getData().getDetail();
                    TorteVoDetailViewModel.this.bindDetail();
                    // Each section is shown only when its text or image field is not empty; these
                    // flags are set after bindDetail.
                    TorteVoDetailViewModel.this.descVisible.set(TextUtils.isEmpty(TorteVoDetailViewModel.this.fundDetail.getFund_desc()) ^ true);
                    TorteVoDetailViewModel.this.investorVisible.set(TextUtils.isEmpty(TorteVoDetailViewModel.this.fundDetail.getInvestor_img()) ^ true);
                    TorteVoDetailViewModel.this.strategyVisible.set(TextUtils.isEmpty(TorteVoDetailViewModel.this.fundDetail.getStrategy_desc()) ^ true);
                    TorteVoDetailViewModel.this.otherVisible.set(TextUtils.isEmpty(TorteVoDetailViewModel.this.fundDetail.getOther_desc()) ^ true);
                    TorteVoDetailViewModel.this.klineLoaded.set(TorteVoDetailViewModel.this.klineLoaded.get() ^ true);
                } else if (response.getErrcode().equals("350021")) {
                    TorteVoDetailViewModel.this.limitDialog.show();
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                }

            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) {
                // Network and parse errors go to the shared handler, and detailLoaded is still
                // flipped so the loading state ends.
                AppUtils.handleError(throwable);
                TorteVoDetailViewModel.this.detailLoaded.set(TorteVoDetailViewModel.this.detailLoaded.get() ^ true);
            }
        });
    }

    /**
     * Requests chart points for the list item's id and the current range tab.
     */
    @SuppressLint("CheckResult")
    public void loadKline() {
        // The range is saved before the request, so a later screen starts on this tab even if the
        // request fails.
        SpHelper.getInstance().putInt("sp_open_fund_time", this.klineRangeTab.get());
        ApiClient.getInstance().create(FundApi.class).getFundKline(this.fundListItem.getFund_id(), this.klineRangeTab.get()).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<FundKlineData>>() {
            public void accept(BaseResponse<FundKlineData> response) {
                if (response.isSuccess()) {
                    // Cleared only on success, so a failed request leaves the previous chart data
                    // in place.
                    klineList.clear();

                    FundKlineData.ListBean bean;
                    // Points are inserted at the front, reversing the server order.
                    for (Iterator<FundKlineData.ListBean> iterator = response.getData().getList().iterator(); iterator.hasNext(); klineList.add(0, bean)) {
                        bean = iterator.next();
                        // Each point's price_rate is overwritten with its price before the point
                        // is stored.
                        bean.setPrice_rate(bean.getPrice());
                    }

                    TorteVoDetailViewModel.this.klineVisible.set(klineList.size() > 0);
                    TorteVoDetailViewModel.this.klineToggleLoaded.set(TorteVoDetailViewModel.this.klineToggleLoaded.get() ^ true);
                } else if (response.getErrcode().equals("350021")) {
                    TorteVoDetailViewModel.this.limitDialog.show();
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                }

            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) {
                // Failures are only logged, and the chart and its flags stay as they were.
                KLog.d("accept");
            }
        });
    }

    /**
     * Entry point for loading; fundListItem must already be set, either by initTexts or by the
     * caller.
     */
    public void refresh() {
        this.fundId = this.fundListItem.getFund_id();
        this.loadDetail();
    }

    /**
     * Must run before any load, because it supplies the dialogs, widths, labels and, when needed,
     * the list item that later methods use.
     */
    public void initTexts(Context context, Bundle bundle) {
        this.orangeTextColor = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        this.lightTextColor = ThemeUtils.getAttrColor(context, R.attr.text_light);
        this.lightBlueColor = ThemeUtils.getAttrColor(context, R.attr.light_blue);
        // orangeColor and orangeTextColor read the same theme attribute, so they hold the same
        // colour.
        this.orangeColor = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        this.titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        this.upRedColor = ThemeUtils.getAttrColor(context, R.attr.up_red);
        this.greenColor = ThemeUtils.getAttrColor(context, R.attr.bg_green);
        this.transparentColor = ThemeUtils.getColor(R.color.transparent);
        // Restores the last saved range tab, or 2 when none has been saved.
        this.klineRangeTab.set(SpHelper.getInstance().getInt("sp_open_fund_time", 2));
        // Both dialogs need the context, so they are built here instead of at field
        // initialisation.
        this.limitDialog = AppUtils.createTipDialog(context, this.getString3(R.string.App_0318_C0));
        this.subscribeDialog = DialogUtils.buildConfirmDialog(context, this.getString3(R.string.Web_0126_D0), this.getString3(R.string.App_Common_Confirm));
        this.subscribeButtonText = this.getString3(R.string.Web_1228_C61);
        this.buyButtonText = this.getString3(R.string.App_0106_B3);
        this.sellButtonText = this.getString3(R.string.App_0117_B3);
        this.confirmButtonText = this.getString3(R.string.App_0113_B18);
        this.redeemButtonText = this.getString3(R.string.App_0117_B3);
        this.cancelButtonText = this.getString3(R.string.App_0113_B6);
        this.strategyLabelText = this.getString3(R.string.App_0113_B7);
        this.cancelText = this.getString3(R.string.App_0117_B4);
        this.maxLabelText = this.getString3(R.string.App_0113_B25);
        this.tipLabelText = this.getString3(R.string.App_0511_B0);
        this.labelLabelText = this.getString3(R.string.App_0113_B23);
        // These three labels get a colon and a space appended for direct use before a value.
        this.feeLabelText = this.getString3(R.string.App_0113_B24) + ": ";
        this.minLabelText = this.getString3(R.string.App_0113_B25) + ": ";
        this.maxAmountLabelText = this.getString3(R.string.App_0113_B26) + ": ";
        this.statusTextSubscribing = ResourceUtils.getString(R.string.App_1112_B10);
        this.statusTextPending = ResourceUtils.getString(R.string.App_1112_B40);
        this.statusTextSettled = ResourceUtils.getString(R.string.App_0106_B15);
        this.statusTextEnded = ResourceUtils.getString(R.string.App_0106_B14);
        this.riskHintText = ResourceUtils.getString(R.string.Web_1228_C55);
        this.lockHintText = ResourceUtils.getString(R.string.Web_1228_C56);
        this.redeemHintText = ResourceUtils.getString(R.string.Web_1228_C57);
        this.returnHintText = ResourceUtils.getString(R.string.Web_1228_C58);
        this.buyLabelText = this.getString3(R.string.App_0427_B2);
        this.noticeLabelText = this.getString3(R.string.App_0113_B28);
        this.noticeLabelTextTwo = this.getString3(R.string.App_0113_B29);
        this.allText = this.getString3(R.string.App_WithdrawDetail_All);
        this.profitLabelText = this.getString3(R.string.App_0113_B13);
        this.dividendLabelText = this.getString3(R.string.App_0113_B14);
        this.investLabelText = this.getString3(R.string.App_0113_B15);
        this.periodLabelText = this.getString3(R.string.App_0113_B16);
        this.holdLabelText = this.getString3(R.string.App_0113_B17);
        this.reserveLabelText = this.getString3(R.string.Web_1228_C54);
        this.lockLabelText = this.getString3(R.string.App_0113_B9);
        this.managerLabelText = this.getString3(R.string.Web_1228_C65);
        this.nameLabelText = this.getString3(R.string.App_0427_B12);
        this.timeLabelText = this.getString3(R.string.App_0113_B10);
        this.amountLabelText = this.getString3(R.string.App_0113_B11);
        this.emptyText = "";
        this.shareLabelText = this.getString3(R.string.App_0427_B13);
        this.ruleText = this.getString3(R.string.App_0507_B0);
        this.tagLabels[7] = this.getString3(R.string.App_0106_B6);
        this.tagLabels[0] = this.getString3(R.string.App_0106_B8);
        this.tagLabels[1] = this.getString3(R.string.App_0106_B9);
        this.tagLabels[2] = this.getString3(R.string.App_0106_B10);
        this.tagLabels[3] = this.getString3(R.string.App_0106_B14);
        this.tagLabels[4] = this.getString3(R.string.App_0106_B15);
        this.tagLabels[5] = this.getString3(R.string.App_0106_B16);
        this.tagLabels[6] = this.getString3(R.string.App_0106_B17);
        this.manageTypeNames[0] = ResourceUtils.getString(R.string.App_0106_B3);
        this.manageTypeNames[1] = ResourceUtils.getString(R.string.App_0106_B12);
        this.statusNames[0] = ResourceUtils.getString(R.string.App_0106_B4);
        this.statusNames[1] = ResourceUtils.getString(R.string.App_0217_B8);
        this.statusNames[2] = ResourceUtils.getString(R.string.App_0427_B8);
        this.strategyNamesA[0] = ResourceUtils.getString(R.string.App_0106_B7);
        this.strategyNamesA[1] = ResourceUtils.getString(R.string.App_0427_B10);
        this.strategyNamesA[2] = ResourceUtils.getString(R.string.App_0427_B9);
        this.typeNamesB[0] = ResourceUtils.getString(R.string.App_0427_B1);
        this.typeNamesB[1] = ResourceUtils.getString(R.string.App_0106_B4);
        this.typeNamesC[0] = ResourceUtils.getString(R.string.App_0427_B8);
        this.typeNamesC[1] = ResourceUtils.getString(R.string.App_0427_B1);
        this.typeNamesD[0] = ResourceUtils.getString(R.string.App_0427_B9);
        this.typeNamesD[1] = ResourceUtils.getString(R.string.App_0427_B8);
        this.riskLevelNames[0] = ResourceUtils.getString(R.string.App_0504_B0);
        this.riskLevelNames[1] = ResourceUtils.getString(R.string.App_0427_B3);
        this.riskLevelNames[2] = ResourceUtils.getString(R.string.App_0427_B4);
        this.riskLevelNames[3] = ResourceUtils.getString(R.string.App_0427_B5);
        this.riskLevelNames[4] = ResourceUtils.getString(R.string.App_0427_B6);
        this.dayUnitText = ResourceUtils.getString(R.string.App_EllaTixComing_DayUnit);
        this.profitPeriodText = ResourceUtils.getString(R.string.App_0106_B21);
        this.dividendNames[0] = ResourceUtils.getString(R.string.App_0117_B6);
        this.dividendNames[1] = ResourceUtils.getString(R.string.App_0113_B3);
        this.dividendNames[2] = ResourceUtils.getString(R.string.App_0302_B24);
        this.strategyNames[0] = this.getString3(R.string.App_0504_B0);
        this.strategyNames[1] = this.getString3(R.string.App_0504_B0);
        this.strategyNames[2] = this.getString3(R.string.App_0427_B3);
        this.strategyNames[3] = this.getString3(R.string.App_0427_B4);
        this.strategyNames[4] = this.getString3(R.string.App_0427_B5);
        this.strategyNames[5] = this.getString3(R.string.App_0427_B6);
        // Example: a 1080 px screen at density 3 loses 270 px for 90 dp, giving 810.
        this.progressWidth = AppUtils.getScreenWidth() - AppUtils.dp2px(90.0F);
        this.timeTagMaxWidth = AppUtils.getScreenWidth() - AppUtils.dp2px(64.0F);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The decode fills options.outWidth with the icon's pixel width; only half of that width
        // is kept.
        NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_time_tag, options);
        this.timeTagWidth = options.outWidth / 2;
        this.firstFlag.set(bundle.getBoolean("bundle_flag", true));
        // Without a bundle_value key, a placeholder item is built that carries only the fund id,
        // taken from bundle_string with a default of "0".
        if (!bundle.containsKey("bundle_value")) {
            FundListData.ListBean listItem = new FundListData.ListBean();
            this.fundListItem = listItem;
            listItem.setFund_id(bundle.getString("bundle_string", "0"));
        }

        // The share title is read from resources once, here, together with the other labels.
        this.shareTitle = this.getString3(R.string.App_0723_B2);
    }

    /**
     * Opens the invite page in the in-app web view, titled with the invite label.
     */
    public void inviteFriends(Context context) {
        // The %s is filled with the app's language code by String.format.
        WebViewActivity.launch(context, String.format("https://www.exchange.example/%s/uc/invite-friends?type=App", ResourceUtils.getLanguage(context)), this.getString3(R.string.App_My_InviteFriend), true);
    }

    public TorteVoDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Stops the countdown so its ticks no longer write into fields after the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }

    }

    /**
     * Registers three bus listeners, each added to RxSubscriptions so removeRxBus can remove them
     * later.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        this.tokenSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            public void accept(TokenData data) {
                // Reloads only when the token marks a login and the list item is a reserve fund;
                // fundListItem must be non-null when such an event arrives.
                if (data.loginFlag && fundListItem.isReserve()) {
                    TorteVoDetailViewModel.this.loadDetail();
                }

            }
        }, new Consumer<Throwable>() {
            // Errors from this stream are ignored, and the same holds for the two streams below.
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(this.tokenSubscription);
        this.loginSubscription = RxBus.getDefault().toObservable(LoginEvent2.class).subscribe(new Consumer<LoginEvent2>() {
            public void accept(LoginEvent2 event) {
                // Any login event closes the screen.
                TorteVoDetailViewModel.this.finish();
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(this.loginSubscription);
        this.eventSubscription = RxBus.getDefault().toObservable(AccountEvent.class).subscribe(new Consumer<AccountEvent>() {
            public void accept(AccountEvent event) {
                // Any account event also closes the screen.
                TorteVoDetailViewModel.this.finish();
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(this.eventSubscription);
    }

    /**
     * Removes the same three subscriptions that registerRxBus stored, after the base class removes
     * its own.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(this.tokenSubscription);
        RxSubscriptions.remove(this.loginSubscription);
        RxSubscriptions.remove(this.eventSubscription);
    }
}
