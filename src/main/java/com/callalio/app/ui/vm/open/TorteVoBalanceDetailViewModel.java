/*
 * Drives a fund-holding detail screen. init reads the ids and status from the arguments Bundle,
 * resolves theme colours and localized labels, builds two dialogs, and then calls loadAssetDetail.
 * That request picks one of two FundApi endpoints by fundStatus, stores the reply in assetDetail,
 * and passes it to bindDetail. bindDetail fills the observable fields the layout binds to and,
 * once the holding has begun, starts loadKline. The period commands, the renew toggle and the
 * navigation commands all share the assetDetail, periodType and isRenew state. A RefreshEvent3 on
 * the RxBus, or refreshCommand, closes the screen.
 */
package com.callalio.app.ui.vm.open;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.fund.FundKlineData;
import com.callalio.app.http.api.open.OpenAssetDetailData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.open.TorteVoDetailFragment;
import com.callalio.app.ui.fragment.open.WorthFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import event.RefreshEvent3;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.FundApi;

import me.goldze.mvvmhabit.utils.KLog;

import com.callalio.app.persistence.SpHelper;

import resource.ResourceUtils;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.CommUtils;

/**
 * 开放申购持仓详情 ViewModel
 */
public class TorteVoBalanceDetailViewModel extends MyBaseViewModel {

    public String moreLabel;
    public String dayUnit;
    public String viewMoreText;

    /**
     * bindDetail sets this to the fund name, a space, the cycle and dayUnit. For example, a name X
     * with cycle 30 gives "X 30" directly followed by dayUnit.
     */
    public ObservableField<String> titleText = new ObservableField<>();
    public String profitLabel;
    public ObservableField<String> holdPriceTitle = new ObservableField<>();
    public ObservableField<String> holdPriceValue = new ObservableField<>();
    public ObservableField<String> holdPriceUsdtText = new ObservableField<>();
    public ObservableField<String> profitValueText = new ObservableField<>();
    public ObservableField<String> profitUsdtText = new ObservableField<>();
    public ObservableField<String> profitTypeText = new ObservableField<>();
    public ObservableField<String> rateText = new ObservableField<>();
    public ObservableField<String> rateTitleText = new ObservableField<>();
    public ObservableField<String> yesterdayProfitText = new ObservableField<>();
    public ObservableField<String> yesterdayUsdtText = new ObservableField<>();
    public ObservableBoolean isExpanded = new ObservableBoolean(false);
    public ObservableField<String> holdStatusText = new ObservableField<>();
    /**
     * Percentage of the holding period shown in the progress bar. bindDetail takes it from
     * getCurrentTimeTag and raises 0 and negative tags to 1.
     */
    public ObservableInt timeTagValue = new ObservableInt(0);
    public ObservableField<String> createTimeText = new ObservableField<>();
    public ObservableField<String> beginTimeText = new ObservableField<>();
    public ObservableField<String> settleTimeText = new ObservableField<>();
    public ObservableField<String> endTimeText = new ObservableField<>();
    public ObservableField<String> priceUsdtText = new ObservableField<>();
    public ObservableField<String> priceNoticeText = new ObservableField<>("");

    /**
     * True once the current time has reached the holding's begin time. It gates the first chart
     * load in bindDetail.
     */
    public ObservableBoolean isStarted = new ObservableBoolean(false);

    public String valraTia;
    public String todayLabel;
    public String allLabel;
    public String amountPrefixLabel;

    public int bgGreenColor;
    public String highText;
    public String lowText;
    public String volumeText;
    public String turnoverText;
    public String kLineEmptyText;
    public String lastYearText;
    public String toggleLabel;
    public String closedLabel;
    public String pendingLabel;
    public String lockedLabel;
    public String descriptionText;
    public String recordLabel;
    public String ruleIntroText;
    public String ruleEndText;
    public String ruleLabel;
    public String switchLabel;
    public String endedLabel;

    public String kLineTipText, amountLabel, allTextLabel;
    /**
     * Set only on the first successful chart response. It is true when that response held more
     * than five points.
     */
    public ObservableBoolean hasMoreKline = new ObservableBoolean(false);

    public String statusLockLabel;
    public String rewardLabel;
    public String unlockLabel;

    public ObservableBoolean isManaged = new ObservableBoolean(false);
    /**
     * Mirrors the holding's auto-renew flag, where "1" means on. bindDetail sets it from the
     * response, and toggleRenew flips it only after the server accepts the change.
     */
    public ObservableBoolean isRenew = new ObservableBoolean(true);
    /**
     * Chart period code from 1 to 5, sent to getFundKline. It starts at 1, but bindDetail replaces
     * it with the saved preference, default 2, before the first load.
     */
    public ObservableInt periodType = new ObservableInt(1);
    public ObservableField<String> openPriceField = new ObservableField<>();
    public ObservableField<String> closePriceField = new ObservableField<>();
    public ObservableField<String> dailyChangeField = new ObservableField<>();
    public ObservableBoolean isChartExpanded = new ObservableBoolean(false);
    /**
     * Set to true only for hold status 1 in bindDetail, and never cleared in this class.
     */
    public ObservableBoolean showWarning = new ObservableBoolean(false);
    public String redeemLabel;

    public ObservableField<String> amountText = new ObservableField<>();
    public ObservableField<String> dailyUpDownText = new ObservableField<>();
    public ObservableField<String> navText = new ObservableField<>();
    public ObservableField<String> averageCostText = new ObservableField<>();
    /**
     * RxBus subscription created in onCreate, registered with RxSubscriptions, and removed again
     * in onDestroy.
     */
    private Disposable subscription;
    // 资产详情
    private OpenAssetDetailData assetDetail;
    // 是否盈利
    public ObservableBoolean isProfitPositive = new ObservableBoolean(false);
    /**
     * Flips isChartExpanded on each tap. No request is sent.
     */
    public BindingCommand toggleChartCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isChartExpanded.set(!isChartExpanded.get());
        }
    });

    /**
     * Read from bundle_type, defaulting to 1 when the key is absent.
     */
    public ObservableInt fundType = new ObservableInt(1);
    /**
     * Holds a parsed colour int assigned in init, not a time value.
     */
    public int lastTickTime;
    /**
     * Read from bundle_id, defaulting to 4 when absent. A value of 0 selects getAssetDetail and
     * the first redeem label; any other value selects the open endpoint and the other label.
     */
    public ObservableInt fundStatus = new ObservableInt();
    public ObservableBoolean isHeaderVisible = new ObservableBoolean(false);
    /**
     * Pixel width of the progress fill: timeTagValue percent of the screen width minus 64dp.
     */
    public ObservableInt timeProgress = new ObservableInt(0);
    /**
     * True only when manage_type is exactly the string "3". In that case bindDetail leaves the
     * price notice unset.
     */
    public ObservableBoolean isManageType3 = new ObservableBoolean(false);
    /**
     * Numeric hold_status. bindDetail uses it as an index into the four-entry statusLabelsA, so it
     * is expected to be 0 to 3.
     */
    public ObservableInt holdStatus = new ObservableInt();
    public int textLightColor;
    /**
     * Built in init. loadKline shows it for one specific server error code instead of a toast.
     */
    private FetchDialog insufficientDialog;
    /**
     * Holding id from bundle_string. It is sent with both detail requests and with the auto-renew
     * request.
     */
    private String assetId;

    /**
     * Each period command reloads only when the period actually changes, so tapping the active
     * period sends nothing. Period 5 is the one value loadKline does not save as a preference.
     */
    public BindingCommand period5Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (periodType.get() != 5) {
                periodType.set(5);
                loadKline();
            }
        }
    });

    /**
     * Same pattern for period 4, which loadKline also saves as the next default.
     */
    public BindingCommand period4Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (periodType.get() != 4) {
                periodType.set(4);
                loadKline();
            }
        }
    });

    /**
     * Same pattern for period 3.
     */
    public BindingCommand period3Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (periodType.get() != 3) {
                periodType.set(3);
                loadKline();
            }
        }
    });

    /**
     * Same pattern for period 2, the default used when no period has been saved.
     */
    public BindingCommand period2Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (periodType.get() != 2) {
                periodType.set(2);
                loadKline();
            }
        }
    });

    /**
     * Same pattern for period 1, the initial field value before bindDetail reads the preference.
     */
    public BindingCommand period1Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (periodType.get() != 1) {
                periodType.set(1);
                loadKline();
            }
        }
    });

    public int lightBlueColor;
    /**
     * Fund id from bundle_value, passed to the detail fragment. The chart request and the worth
     * screen use assetDetail's fund id instead.
     */
    public String fundId;
    public int textTitleColor;

    /**
     * Does nothing until an asset detail has loaded, because the fund id here comes from
     * assetDetail rather than from fundId.
     */
    public BindingCommand worthCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            if (assetDetail == null) {
                return;
            }
            bundle.putString("bundle_value", assetDetail.getFund_id());
            startFundThemeContainer(WorthFragment.class.getCanonicalName(), bundle);
        }
    });

    /**
     * Full chart series, rebuilt on every successful load in the reverse of the server's order.
     */
    public ArrayList<FundKlineData.ListBean> klineList = new ArrayList<>();
    public int transparentColor;
    /**
     * Holds at most the first five points in server order. It is filled only on the first
     * successful load.
     */
    public ArrayList<FundKlineData.ListBean> recentKlineList = new ArrayList<>();
    /**
     * Becomes true after the first successful chart load, so later period switches leave
     * recentKlineList and hasMoreKline unchanged.
     */
    private boolean klineLoaded = false;
    public int textWhiteColor;
    public int textOrangeColor;
    /**
     * Its value carries no meaning. loadKline inverts it after each successful load so observers
     * see a change and redraw.
     */
    public ObservableBoolean klineRefresh = new ObservableBoolean(false);
    public int upRedColor;
    /**
     * Four hold-status labels filled in init, in the order of hold_status values 0 to 3.
     */
    private String[] statusLabelsA = new String[4];

    public String kLineNoticeText, hintText;
    private String[] statusLabelsB = new String[4];

    public String sellPrefixLabel, buyPrefixLabel;

    public String kLineRuleText;
    public String expectedLabel;
    /**
     * Opens the detail fragment with fundId and a flag. The flag is true unless fundStatus is 4,
     * which is also the default when the arguments carry no status.
     */
    public BindingCommand detailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_string", fundId);
            bundle.putBoolean("bundle_flag", fundStatus.get() != NumberUtils.toInt("4"));
            startFundThemeContainer(TorteVoDetailFragment.class.getCanonicalName(), bundle);
        }
    });

    public String yieldLabel;
    /**
     * Shows the titled confirm dialog that init builds from two message strings.
     */
    public BindingCommand showConfirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            confirmDialog.show();
        }
    });

    public String holdProfitLabel;
    private CustomerDialog confirmDialog;

    public String annualizedLabel;
    /**
     * Starts true. bindDetail sets it to false only in the default branch, for hold status 3 or
     * any other unlisted value.
     */
    public ObservableBoolean isHoldPriceShown = new ObservableBoolean(true);

    public String holdPriceLabel;
    public String holdingLabel;

    public BindingCommand toggleRenewCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            toggleRenew();
        }
    });

    public TorteVoBalanceDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Copies assetDetail into the bound fields, so callers must have stored a response first.
     * Timestamps arrive in seconds and are multiplied by 1000; for example, a begin_time of 1000
     * becomes 1 000 000 ms for the isStarted comparison and the date text.
     */
    private void bindDetail() {
        // A zero or negative profit counts as not positive.
        isProfitPositive.set(NumberUtils.toDouble(assetDetail.getProfit()) > 0);

        holdPriceTitle.set(holdPriceLabel + "(USDT)");
        holdPriceValue.set(NumberUtils.formatAmount(assetDetail.getHold_price()) + " " + assetDetail.getCollect_currency_mark());
        holdPriceUsdtText.set("≈ " + NumberUtils.formatConverted(assetDetail.getHold_price_usdt(), false));

        profitValueText.set(NumberUtils.formatDecimal(NumberUtils.toDouble(assetDetail.getProfit()), true, 6));
        profitUsdtText.set("≈ " + NumberUtils.formatConverted(assetDetail.getProfit(), false));

        long beginMs = (long) NumberUtils.toLong(assetDetail.getBegin_time()) * 1000;
        long settleMs = (long) NumberUtils.toLong(assetDetail.getSettle_time()) * 1000;
        long endMs = (long) NumberUtils.toLong(assetDetail.getEnd_time()) * 1000;
        long nowMs = System.currentTimeMillis();

        // A begin time equal to now already counts as started.
        isStarted.set(nowMs >= beginMs);
        amountText.set(NumberUtils.formatAmount(assetDetail.getAmount()));
        dailyUpDownText.set(assetDetail.getDaily_up_down());
        navText.set(assetDetail.getNav());
        averageCostText.set(NumberUtils.formatNumber(NumberUtils.toDouble(assetDetail.getAverage_cost()), 4, false));
        createTimeText.set(DateUtils.formatDateTime((long) NumberUtils.toLong(assetDetail.getCreate_time()) * 1000));
        beginTimeText.set(DateUtils.formatDateTime(beginMs));
        settleTimeText.set(DateUtils.formatDateTime(settleMs));
        endTimeText.set(DateUtils.formatDateTime(endMs));

        holdStatus.set(NumberUtils.toInt(assetDetail.getHold_status()));
        // The label is picked by hold status from the array filled in init.
        holdStatusText.set(statusLabelsA[holdStatus.get()]);
        isManageType3.set("3".equals(assetDetail.getManage_type()));
        // The notice and USDT price are set only for a non-zero status outside manage type 3.
        // Otherwise these fields are left untouched and keep any earlier value.
        if (holdStatus.get() != 0 && !isManageType3.get()) {
            priceNoticeText.set(getString3(R.string.App_0925_B51));
            priceUsdtText.set(assetDetail.getPrice_usdt() + " USDT");
        }

        // For example, on a 1080 px screen at density 3, the width is 1080 - 192 = 888 px.
        int barWidth = AppUtils.getScreenWidth() - AppUtils.dp2px(64.0F);
        int tag = assetDetail.getCurrentTimeTag();
        if (tag >= 0) {
            // A tag of 0 is raised to 1 so the bar never looks empty. A positive tag is used as a
            // percent: tag 50 with 888 px gives 50 * 888 / 100 = 444 px, truncated by integer
            // division.
            if (tag == 0) {
                timeTagValue.set(1);
            } else {
                timeTagValue.set(tag);
            }
            timeProgress.set(timeTagValue.get() * barWidth / 100);
        } else {
            // A negative tag still shows 1 but leaves timeProgress at its previous value, which is
            // 0 on the first bind.
            timeTagValue.set(1);
        }

        titleText.set(assetDetail.getFund_name() + " " + assetDetail.getCycle() + dayUnit);

        isRenew.set(assetDetail.getIs_renew().equals("1"));

        // hold_status is parsed again here rather than read from holdStatus. Status 0 shows the
        // annualized rate. Status 1 shows holding profit plus yesterday's profit. Status 2 shows
        // holding profit with the annualized value in the yesterday slot. Any other value gets the
        // redeem layout with the hold price hidden.
        switch (NumberUtils.toInt(assetDetail.getHold_status())) {
            case 0:
                profitTypeText.set(annualizedLabel);
                rateText.set(assetDetail.getAnnualized());
                break;
            case 1:
                profitTypeText.set(holdProfitLabel);
                showWarning.set(true);
                rateText.set(assetDetail.getHold_profit_rate());
                rateTitleText.set(getString3(R.string.Web_0713_B7) + "(USDT)");

                yesterdayProfitText.set(NumberUtils.formatDecimal(NumberUtils.toDouble(assetDetail.getYesterday_profit_usdt()), true, 6));
                yesterdayUsdtText.set("≈ " + NumberUtils.formatConverted(assetDetail.getYesterday_profit_usdt(), false));
                break;
            case 2:
                profitTypeText.set(holdProfitLabel);
                rateText.set(assetDetail.getHold_profit_rate());
                rateTitleText.set(getString3(R.string.App_1210_B1));
                // The yesterday field is reused to show the annualized value for this status.
                yesterdayProfitText.set(assetDetail.getAnnualized());
                break;
            default:
                // The hold-price title is replaced and the value hidden, so the holdPriceLabel
                // title set above does not appear.
                isHoldPriceShown.set(false);
                holdPriceTitle.set(getString3(R.string.App_0716_B31) + "(USDT)");
                profitTypeText.set(redeemLabel);
                rateTitleText.set(getString3(R.string.App_1210_B1));
                yesterdayProfitText.set(assetDetail.getAnnualized());
                rateText.set(assetDetail.getHold_profit_rate());
                break;
        }

        // The chart loads only once the holding has started. The saved period, default 2,
        // overwrites the field before loadKline runs, and loadKline saves it again.
        if (isStarted.get()) {
            periodType.set(SpHelper.getInstance().getInt("sp_open_fund_time", 2));
            loadKline();
        }
    }

    /**
     * A fundStatus of 0 uses getAssetDetail; every other value uses getOpenAssetDetail. Both
     * branches otherwise behave the same: they show progress on subscribe, hide it on every
     * outcome, toast server errors and bind on success. Both requests are tied to the lifecycle
     * provider.
     */
    @SuppressLint("CheckResult")
    public void loadAssetDetail() {
        if (fundStatus.get() == 0) {
            ApiClient.getInstance().create(FundApi.class).getAssetDetail(assetId).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    showDialog();
                }
            }).subscribe(new Consumer<BaseResponse<OpenAssetDetailData>>() {
                @Override
                public void accept(BaseResponse<OpenAssetDetailData> httpResponse) {
                    // The dialog is dismissed before the success check, so it closes on the error
                    // return as well.
                    dismissDialog();
                    if (!httpResponse.isSuccess()) {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
                        return;
                    }
                    // assetDetail is replaced only on success, so a failed reload keeps the
                    // earlier data on screen.
                    assetDetail = httpResponse.getData();
                    bindDetail();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    dismissDialog();
                    // Transport or parsing failures end up here rather than in the response
                    // handler.
                    AppUtils.handleThrowable(throwable);
                }
            });
        } else {
            ApiClient.getInstance().create(FundApi.class).getOpenAssetDetail(assetId).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    showDialog();
                }
            }).subscribe(new Consumer<BaseResponse<OpenAssetDetailData>>() {
                @Override
                public void accept(BaseResponse<OpenAssetDetailData> httpResponse) {
                    dismissDialog();
                    if (httpResponse.isSuccess()) {
                        // The same store-then-bind order as the other branch; bindDetail reads the
                        // field just set.
                        assetDetail = httpResponse.getData();
                        bindDetail();
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // The progress dialog opened in doOnSubscribe is closed on failure too.
                    dismissDialog();
                    AppUtils.handleThrowable(throwable);
                }
            });
        }
    }

    /**
     * Requests chart points for the current period and the asset's fund id. Periods 1 to 4 are
     * saved to preferences as the next default. Period 5 is not saved, so the next visit falls
     * back to the last saved value from 1 to 4.
     */
    @SuppressLint("CheckResult")
    public void loadKline() {
        if (assetDetail == null) {
            return;
        }
        if (periodType.get() != 5) {
            SpHelper.getInstance().putInt("sp_open_fund_time", periodType.get());
        }

        // This call reads assetDetail, so it must only run after bindDetail has stored a
        // successful asset response; the check above returns when a period is tapped earlier.
        ApiClient.getInstance().create(FundApi.class).getFundKline(assetDetail.getFund_id(), periodType.get()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<FundKlineData>>() {
            @Override
            public void accept(BaseResponse<FundKlineData> httpResponse) {
                if (httpResponse.isSuccess()) {
                    // 清空数据，准备重新加载
                    klineList.clear();
                    // 倒序存入 klineList
                    for (FundKlineData.ListBean listBean : httpResponse.getData().getList()) {
                        // Copies price into price_rate on each point. recentKlineList holds these
                        // same objects, so it sees the change too.
                        listBean.setPrice_rate(listBean.getPrice());
                        // Inserting at index 0 reverses the order: server points A, B, C end up as
                        // C, B, A.
                        klineList.add(0, listBean);  // 每次插入到列表的最前面
                    }
                    // Only the first successful response fills recentKlineList, in server order
                    // and capped at five. For example, a 7-point list keeps points 1 to 5 and sets
                    // hasMoreKline true, while a 5-point list keeps all five and sets it false.
                    if (!klineLoaded) {
                        recentKlineList.clear();
                        for (FundKlineData.ListBean listBean : httpResponse.getData().getList()) {
                            if (recentKlineList.size() < 5) {
                                recentKlineList.add(listBean);
                            }
                        }

                        // 设置是否有更多数据
                        hasMoreKline.set(httpResponse.getData().getList().size() > 5);
                        klineLoaded = true;
                    }
                    // The toggle runs for every successful load, including later period switches
                    // that skip the block above.
                    klineRefresh.set(!klineRefresh.get());
                } else {
                    // This one error code is answered with the dialog built in init; every other
                    // failure shows a toast.
                    if (httpResponse.getErrcode().equals("350021")) {
                        insufficientDialog.show();
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Network errors are only logged. This request opened no progress dialog, so there
                // is none to dismiss.
                KLog.d("accept");
            }
        });
    }

    /**
     * Must run before any command or request. It creates both dialogs, fills the label fields and
     * the arrays bindDetail indexes, and reads the ids and status from the Bundle. It starts the
     * detail load last, so everything bindDetail uses is already set.
     */
    public void init(Context pContext, Bundle pBundle) {
        insufficientDialog = CommUtils.createDialog(pContext, getString3(R.string.App_0318_C0));
        textLightColor = ThemeUtils.getAttrColor(pContext, R.attr.text_light);
        lightBlueColor = ThemeUtils.getAttrColor(pContext, R.attr.light_blue);
        textWhiteColor = ThemeUtils.getAttrColor(pContext, R.attr.text_white);
        textOrangeColor = ThemeUtils.getAttrColor(pContext, R.attr.text_orange);
        textTitleColor = ThemeUtils.getAttrColor(pContext, R.attr.text_title);
        upRedColor = ThemeUtils.getAttrColor(pContext, R.attr.up_red);
        bgGreenColor = ThemeUtils.getAttrColor(pContext, R.attr.bg_green);
        // Read through ThemeUtils.getColor from a colour resource rather than from a theme
        // attribute like the values above.
        transparentColor = ThemeUtils.getColor(R.color.transparent);

        // A fixed colour parsed from hex, independent of the theme.
        lastTickTime = Color.parseColor("#794FC4");

        dayUnit = getString3(R.string.App_EllaTixComing_DayUnit);
        profitLabel = getString3(R.string.App_0716_B23);
        holdingLabel = getString3(R.string.App_0113_B58);
        holdPriceLabel =getString3(R.string.App_0716_B24);
        annualizedLabel = getString3(R.string.App_0106_B3);
        holdProfitLabel = getString3(R.string.Web_0713_B87);
        expectedLabel = getString3(R.string.App_0925_B44);
        // Index order matches hold_status values 0 to 3 as used by bindDetail.
        statusLabelsA[0] = getString3(R.string.App_0106_B9);
        statusLabelsA[1] = getString3(R.string.App_0925_B49);
        statusLabelsA[2] = getString3(R.string.Web_1116_B15);
        statusLabelsA[3] = getString3(R.string.App_0925_B24);
        statusLabelsB[0] = getString3(R.string.App_0106_B9);
        statusLabelsB[1] = getString3(R.string.App_0925_B49);
        statusLabelsB[2] = getString3(R.string.App_0925_B50);
        statusLabelsB[3] = getString3(R.string.App_0925_B54);
        yieldLabel = getString3(R.string.App_0925_B45);
        closedLabel = getString3(R.string.App_0113_B15);
        pendingLabel = getString3(R.string.App_0113_B16);
        lockedLabel = getString3(R.string.App_0113_B17);
        amountLabel = getString3(R.string.App_0106_B4);
        statusLockLabel = getString3(R.string.App_0925_B51);
        rewardLabel = getString3(R.string.Web_1116_B26);
        unlockLabel = getString3(R.string.App_0925_B52);
        toggleLabel = getString3(R.string.App_0113_B16);
        valraTia = getString3(R.string.App_DftRewardsMyLock_Status);
        hintText = getString3(R.string.App_0925_B53);
        kLineRuleText = getString3(R.string.Web_1228_C54);
        kLineEmptyText = getString3(R.string.Web_1228_C32);
        descriptionText = ResourceUtils.getString(R.string.App_0106_B21);
        recordLabel = getString3(R.string.App_0113_B23);
        todayLabel = getString3(R.string.App_0113_B25);
        allLabel = getString3(R.string.App_0511_B0);
        ruleIntroText = ResourceUtils.getString(R.string.Web_1228_C55);
        kLineNoticeText = ResourceUtils.getString(R.string.Web_1228_C56);
        kLineTipText = ResourceUtils.getString(R.string.Web_1228_C57);
        ruleEndText = ResourceUtils.getString(R.string.Web_1228_C58);
        allTextLabel = getString3(R.string.App_WithdrawDetail_All);
        ruleLabel = getString3(R.string.Web_1228_C54);
        buyPrefixLabel = getString3(R.string.App_0113_B24) + ": ";
        sellPrefixLabel = getString3(R.string.App_0113_B25) + ": ";
        amountPrefixLabel = getString3(R.string.App_0113_B26) + ": ";
        lastYearText = getString3(R.string.App_0917_C35);
        switchLabel = getString3(R.string.Web_1116_B18);
        endedLabel = getString3(R.string.App_0217_B9);
        moreLabel = getString3(R.string.Web_1228_C59);
        viewMoreText = getString3(R.string.Web_Common_LookMore) + " >";
        lowText = getString3(R.string.Web_1228_C52);
        highText = getString3(R.string.Web_1228_C51);
        volumeText = getString3(R.string.App_0217_B8);
        turnoverText = getString3(R.string.Web_1228_C53);

        // Both ids come from the arguments. A missing key yields null here and is passed along
        // unchanged.
        assetId = pBundle.getString("bundle_string");
        fundId = pBundle.getString("bundle_value");
        fundType.set(pBundle.getInt("bundle_type", 1));
        // Defaults to 4, the same value detailCommand compares against.
        fundStatus.set(pBundle.getInt("bundle_id", NumberUtils.toInt("4")));
        // Uses the same fundStatus 0 test that loadAssetDetail uses to pick its endpoint.
        if (fundStatus.get() == 0) {
            redeemLabel = getString3(R.string.App_0716_B25);
        } else {
            redeemLabel = getString3(R.string.App_1025_C12);
        }

        // Two message strings joined by a blank line form the body of the confirm dialog.
        String tipMsg = getString3(R.string.Web_1228_C34) + "\n\n" + getString3(R.string.Web_1228_C35);

        confirmDialog = DialogUtils.buildTitledDialog(pContext, getString3(R.string.Web_1228_C33), tipMsg, getString3(R.string.App_Common_Confirm));
        // Runs last, after every label and dialog that bindDetail or loadKline may touch has been
        // set.
        loadAssetDetail();
    }

    /**
     * Sends the opposite of the current isRenew as 1 or 0; for example, isRenew true sends 0. The
     * local flag flips only after a successful response, so a failed call leaves the switch as it
     * was.
     */
    @SuppressLint("CheckResult")
    public void toggleRenew() {
        ApiClient.getInstance().create(FundApi.class).setAutoRenew(assetId, !isRenew.get() ? 1 : 0).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> httpResponse) {
                dismissDialog();
                if (!httpResponse.isSuccess()) {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
                    return;
                }
                // The server accepted the value computed from the old flag, so flipping the flag
                // brings it in line with that value.
                isRenew.set(!isRenew.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                // Failures leave isRenew unchanged and only close the progress dialog.
                AppUtils.handleThrowable(throwable);
            }
        });
    }

    /**
     * Subscribes to RefreshEvent3 so any post of that event closes this screen. The error consumer
     * is empty, so errors from the bus are ignored.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        subscription = RxBus.getDefault().toObservable(RefreshEvent3.class).subscribe(new Consumer<RefreshEvent3>() {
            @Override
            public void accept(RefreshEvent3 event) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        // Registered here so onDestroy can remove the same subscription.
        RxSubscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the RxBus subscription so a later RefreshEvent3 no longer reaches this finished
        // screen.
        RxSubscriptions.remove(subscription);
    }


    /**
     * Finishes the screen, the same action the RefreshEvent3 handler takes; nothing is reloaded.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
}
