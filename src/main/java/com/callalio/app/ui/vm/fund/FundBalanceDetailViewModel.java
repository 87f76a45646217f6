/*
 * Backs a fund holding detail screen: init reads theme colors, localized labels, the fund id and
 * tab type from the launch Bundle, and restores the chart period from SpHelper. loadAssetDetail
 * then fetches the holding, and bindDetail turns it into the observable texts and flags the layout
 * binds to. bindDetail ends by calling loadAllData, which requests records, chart points and
 * markets as the holding's status allows. Each list lives in a plain field, and a paired boolean
 * is flipped to tell the view to redraw. init must run before loadAssetDetail, and the kline,
 * market and loadAllData calls need assetDetail to be loaded.
 */
package com.callalio.app.ui.vm.fund;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.AssetDetailData;
import com.callalio.app.http.api.fund.FundKlineData;
import com.callalio.app.http.api.fund.FundListData;
import com.callalio.app.http.api.fund.FundMarketData;
import com.callalio.app.http.api.fund.FundRecordData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.fragment.fund.FundInfoFragment;
import com.callalio.app.ui.fragment.fund.FundShareFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;

import java.util.ArrayList;

import resource.ResourceUtils;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import event.RefreshEvent3;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import app.network2.ApiClient;
import network.ApiErrorUtils;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import api.FundListApi;
import com.callalio.app.Utils.CommUtils;

public class FundBalanceDetailViewModel extends MyBaseViewModel {
    /**
     * Kept so removeRxBus can take the same subscription out of RxSubscriptions.
     */
    private Disposable refreshDisposable;
    /**
     * Built in init; loadKline shows it in place of a toast when the server answers with error
     * code 350021.
     */
    private FetchDialog loadingDialog;
    /**
     * Read from the "bundle_string" Bundle key in init, and written into assetDetail after each
     * successful load.
     */
    private String fundId;
    /**
     * Stays null until the first successful loadAssetDetail. shareCommand and infoCommand check
     * for null, but loadKline, loadMarket and loadAllData dereference it directly, so they must
     * only run after the load.
     */
    private AssetDetailData assetDetail;
    public String currencyMark;
    public String unitLabel;
    public String allText;
    public ObservableBoolean isLoading = new ObservableBoolean(false);
    public ObservableBoolean isHistoryShown = new ObservableBoolean(false);

    /**
     * Ten slots, but init fills only indices 0 to 7. bindDetail indexes it with
     * FundListData.ListBean.getStatusV of the raw status.
     */
    private String[] statusNames = new String[10];

    public FundBalanceDetailViewModel(Application application) {
        super(application);
    }

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Login is read from the "sp_login" preference. A signed-out user is sent to login, and a
     * signed-in user gets the share page only once assetDetail has loaded; before that a tap does
     * nothing.
     */
    public BindingCommand shareCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                if (assetDetail != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_value", assetDetail.getFund_id());
                    bundle.putInt("bundle_type", 2);
                    startFundThemeContainer(FundShareFragment.class.getCanonicalName(), bundle);
                }
            } else {
                startLoginStep();
            }
        }
    });

    /**
     * Uses the fundId field rather than assetDetail, so it works even before the detail request
     * has finished.
     */
    public BindingCommand detailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_string", fundId);
            startFundThemeContainer(FundDetailFragment.class.getCanonicalName(), bundle);
        }
    });

    public ObservableField<String> tipText = new ObservableField<>();
    public ObservableField<String> fundNameText = new ObservableField<>();
    public ObservableField<String> fundTypeText = new ObservableField<>();
    public ObservableField<String> purchasePriceText = new ObservableField<>();
    public ObservableField<String> purchasePriceSubText = new ObservableField<>();
    public ObservableField<String> marketValueText = new ObservableField<>();
    public ObservableField<String> statusLabel = new ObservableField<>();
    public ObservableField<String> netValueDisplayText = new ObservableField<>();
    public ObservableField<String> profitText = new ObservableField<>();
    public ObservableField<String> profitSubText = new ObservableField<>();
    public ObservableField<String> profitRateText = new ObservableField<>();
    /**
     * Starts visible; toggleChartCommand flips it.
     */
    public ObservableBoolean isChartVisible = new ObservableBoolean(true);
    public ObservableBoolean isEstimateShown = new ObservableBoolean(false);
    public ObservableBoolean isCurrentHidden = new ObservableBoolean(false);
    /**
     * Chart period code 1 to 4. The default 2 is replaced in init by the saved "sp_fund_time"
     * value, and bindDetail forces 4 when history is shown.
     */
    public ObservableInt periodType = new ObservableInt(2);

    public ObservableField<String> dailyText = new ObservableField<>();
    public ObservableField<String> dayReturnText = new ObservableField<>();
    public ObservableField<String> priceLabelText = new ObservableField<>();
    public ObservableField<String> costPriceText = new ObservableField<>();
    public ObservableField<String> holdingNumText = new ObservableField<>();
    public ObservableField<String> netValueText = new ObservableField<>();
    public ObservableField<String> returnRateText = new ObservableField<>();
    public ObservableField<String> startTimeText = new ObservableField<>();
    public ObservableField<String> endTimeText = new ObservableField<>();
    public ObservableField<String> closeDayText = new ObservableField<>();
    public ObservableField<String> statusText = new ObservableField<>();
    public ObservableField<String> buyPriceText = new ObservableField<>();
    /**
     * Set from profit_rate >= 0, so a zero rate counts as up.
     */
    public ObservableBoolean isProfitUp = new ObservableBoolean(true);

    public BindingCommand toggleChartCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isChartVisible.set(!isChartVisible.get());
        }
    });

    /**
     * This command and the three below share one pattern: a tap on the period already selected is
     * ignored, so no duplicate request is sent. Any other tap stores the code and reloads the
     * chart, and loadKline also saves the new code as the preference.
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

    public BindingCommand period3Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (periodType.get() != 3) {
                periodType.set(3);
                loadKline();
            }
        }
    });

    public BindingCommand period2Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (periodType.get() != 2) {
                periodType.set(2);
                loadKline();
            }
        }
    });

    public BindingCommand period1Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (periodType.get() != 1) {
                periodType.set(1);
                loadKline();
            }
        }
    });

    public ObservableField<String> annualRateText = new ObservableField<>();
    public ObservableField<String> holdingStatusText = new ObservableField<>("");
    /**
     * Taken from "bundle_type", default 1. Tab 1 shows hold profit and any other value shows total
     * profit; 0 also swaps the share labels in init; tabs other than 1 clear hasMarketData in
     * bindDetail.
     */
    public ObservableInt tabType = new ObservableInt(1);
    /**
     * Only bindDetail sets these: isPurchaseOpen becomes true for status 10. isPurchaseEnabled
     * becomes false when open_obeject is 2, and no shown code sets either back.
     */
    public ObservableBoolean isPurchaseOpen = new ObservableBoolean(false);
    public ObservableBoolean isPurchaseEnabled = new ObservableBoolean(true);
    public BindingCommand infoCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only status 10, where purchase is open, leads to the fund info page; for any other
            // status, or before assetDetail has loaded, a tap does nothing.
            if (assetDetail != null && assetDetail.getStatus() == 10) {
                // The analytics event is logged before navigating, with type "1" and source
                // "balance detail".
                Bundle bundleAnaly = new Bundle();
                bundleAnaly.putString("type","1");
                bundleAnaly.putString("from","balance detail");
                bundleAnaly.putString("id",assetDetail.getFund_id());
                AnalyticsUtils.logEvent("fund_purchases_detail",bundleAnaly);
                Bundle bundle = new Bundle();
                // Only mark, name, id and collected-currency mark are filled; every other ListBean
                // field keeps its default.
                FundListData.ListBean listBean = new FundListData.ListBean();
                listBean.setFund_mark(assetDetail.getCurrency_mark());
                listBean.setFund_name(assetDetail.getFund_name());
                listBean.setFund_id(fundId);
                listBean.setColl_mark(assetDetail.getCollect_currency_mark());
                bundle.putSerializable("bundle_value", listBean);
                startFundThemeContainer(FundInfoFragment.class.getCanonicalName(), bundle);
            }
        }
    });

    // Record list
    public ArrayList<FundRecordData.ListBean> recordList = new ArrayList<>();
    /**
     * Flipped rather than set to true because an ObservableBoolean notifies only when its value
     * changes, so each flip triggers a redraw. klineRefresh and marketRefresh use the same trick.
     */
    public ObservableBoolean recordRefresh = new ObservableBoolean(false);

    // Kline data
    public ArrayList<FundKlineData.ListBean> klineList = new ArrayList<>();
    public ObservableBoolean klineRefresh = new ObservableBoolean(false);

    // Market data
    public ObservableList<MarketEntity> marketList = new ObservableArrayList<>();
    /**
     * marketList is observable itself, but the flag still gives one signal after the whole list
     * has been rebuilt.
     */
    public ObservableBoolean marketRefresh = new ObservableBoolean(false);
    /**
     * True only when the last market load returned items; bindDetail clears it on tabs other than
     * 1 before loadAllData may refill it.
     */
    public ObservableBoolean hasMarketData = new ObservableBoolean(false);
    /**
     * Set to true on any successful record response, even one with an empty list, and never
     * cleared.
     */
    public ObservableBoolean hasRecords = new ObservableBoolean(false);

    // Labels for multilingual
    public String titleText, holdText, purchaseLabel, redeemText, startDateLabel;
    public String statusTitle, netValueLabel, purchaseLabelWithColon;
    public String profitLabelWithColon, amountLabel, feeLabel;
    public String endDateLabel, remainingDaysFormat;
    public String expectedLabel;
    public String bonusLabel, bonusRateLabel, bonusValueLabel;
    public String bonusTitle, shareLabel, shareValueLabel;
    public String shareNumLabel, shareLabel2, dateLabel;
    public String estimateLabel, estimateValueLabel;
    public String holdingLabel, holdingValueLabel, holdingProfitLabel;
    public String holdingRateLabel, historyLabel, historyValueLabel;

    /**
     * Resolved once in init from theme attributes, so they follow the theme active at that moment.
     */
    public int lightTextColor;
    public int lightBlueColor;
    public int titleColor;
    public int transparentColor;
    public int upRedColor;
    public int bgGreenColor;

    /**
     * The loading dialog opens on subscribe and closes on both success and error. A successful
     * response is stored, stamped with fundId and bound, which chains into the other loads. A
     * non-success response shows the server message as a toast. The request is tied to the
     * lifecycle provider, so its result is dropped once that lifecycle ends.
     */
    @SuppressLint("CheckResult")
    public void loadAssetDetail() {
        ApiClient.getInstance().create(FundListApi.class)
                .getAssetDetail(fundId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<AssetDetailData>>() {
                    @Override
                    public void accept(BaseResponse<AssetDetailData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            assetDetail = response.getData();
                            // Overwrites the id in the response with the one the screen was opened
                            // with, so loadKline, loadMarket and shareCommand, which read
                            // assetDetail.getFund_id(), all use it.
                            assetDetail.setFund_id(fundId);
                            bindDetail();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommonUtils.handleError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadKline() {
        // Saved before the request, so the chosen period is remembered even if the request fails;
        // init reads the same key with default 2.
        SpHelper.getInstance().putInt("sp_fund_time",periodType.get());
        ApiClient.getInstance().create(FundListApi.class)
                .getKline(assetDetail.getFund_id(), periodType.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FundKlineData>>() {
                    @Override
                    public void accept(BaseResponse<FundKlineData> response) {
                        if (response.isSuccess()) {
                            klineList.clear();
                            // stored in reverse order of the response
                            for (FundKlineData.ListBean item : response.getData().getList()) {
                                // Each item goes in at index 0: a response of a, b, c yields [a],
                                // then [b, a], then [c, b, a].
                                klineList.add(0, item);
                            }
                            klineRefresh.set(!klineRefresh.get());
                        } else if (response.getErrcode().equals("350021")) {
                            loadingDialog.show();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommonUtils.handleError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadMarket() {
        // Called only from loadAllData for status 40 or 50. Each item is wrapped as a
        // MarketEntity. A non-success response or an error leaves marketList and its flags
        // unchanged, and no message is shown.
        ApiClient.getInstance().create(FundListApi.class)
                .getMarketList(assetDetail.getFund_id())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FundMarketData>>() {
                    @Override
                    public void accept(BaseResponse<FundMarketData> response) {
                        if (response.isSuccess()) {
                            marketList.clear();
                            for (FundMarketData.ListBean item : response.getData().getList()) {
                                marketList.add(new MarketEntity(item));
                            }
                            hasMarketData.set(marketList.size() > 0);
                            marketRefresh.set(!marketRefresh.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Runs on the main thread after a successful detail load. Tab type decides whether hold_profit
     * or profit fields feed the profit texts, and the status decides which labels and flags
     * appear. It ends by starting the dependent loads.
     */
    private void bindDetail() {
        currencyMark = assetDetail.getCurrency_mark();
        fundNameText.set(assetDetail.getFund_name());

        //profitText
        if (assetDetail.getStatus() == 10) {
            profitText.set("——");
            profitRateText.set("——");
            profitSubText.set("");
        } else if (assetDetail.getHold_profit() == 0 && tabType.get() == 1) {
            profitText.set("——");
            profitRateText.set("——");
            profitSubText.set("");
        } else {
            if (tabType.get() == 1) {
                profitText.set(NumberFormatUtils.formatProfit(assetDetail.getHold_profit(), true, 6) + " " + assetDetail.getCollect_currency_mark());
                profitSubText.set(NumberFormatUtils.formatFiatValue(assetDetail.getHold_profit_usdt() + "", assetDetail.getHold_profit_rmb() + "", true));
            } else {
                profitText.set(NumberFormatUtils.formatProfit(assetDetail.getProfit(), true, 6) + " " + assetDetail.getCollect_currency_mark());
                profitSubText.set(NumberFormatUtils.formatFiatValue(assetDetail.getProfit_usdt() + "", assetDetail.getProfit_rmb() + "", true));
            }
            // Both tabs use profit_rate for the rate: 0.0523 is passed to formatRate as 5.23 with
            // 2 digits, and a "%" is appended.
            profitRateText.set(NumberFormatUtils.formatRate(assetDetail.getProfit_rate() * 100, 2) + "%");
        }
        // annualRateText
        if (assetDetail.getStatus() == 70) {
            holdingStatusText.set(getString3(R.string.App_1210_B1));
            // Simple annualization over run days: a rate of 0.02 with 73 run days gives 0.02 * 100
            // * 365 / 73 = 10, shown with a "%". Only status 70 shows this.
            annualRateText.set(NumberFormatUtils.formatRate(assetDetail.getProfit_rate() * 100 * 365 / assetDetail.getRunDay(), 2) + "%");
        } else {
            holdingStatusText.set("");
            annualRateText.set("");
        }
        // purchasePriceText
        purchasePriceText.set(NumberFormatUtils.formatNumber(assetDetail.getCur_purchase_price(), 8) + " " + assetDetail.getCollect_currency_mark());
        purchasePriceSubText.set(NumberFormatUtils.formatFiatValue(assetDetail.getCur_purchase_price_usdt() + "", assetDetail.getCur_purchase_price_rmb() + "", false));

        // Status 40 and above switches net value and return to formatted numbers; lower statuses
        // show the raw net value and a dash.
        boolean completedStatus = assetDetail.getStatus() >= 40;

        // Cost price: purchase price
        costPriceText.set(NumberFormatUtils.formatNumber(assetDetail.getCur_purchase_price(), 8) + " " + assetDetail.getCollect_currency_mark());

        // 持有份额
        holdingNumText.set(NumberFormatUtils.formatNumber(assetDetail.getPurchase_num(), 8) + " " + assetDetail.getCurrency_mark());

        // The time in brackets is the device clock at bind time, in seconds, formatted as month,
        // day and time. It is not a time that comes with the net value.
        netValueText.set(completedStatus ? NumberFormatUtils.formatNetValue(assetDetail.getNet_value(), 8) +
                " (" + TimeUtils.formatWithFormat(System.currentTimeMillis() / 1000, TimeUtils.monthDayTimeFormat) + ")" : assetDetail.getNet_value() + "");

        // 预计回报
        returnRateText.set(completedStatus ? NumberFormatUtils.formatRate(assetDetail.getProfit_rate() * 100, 2) + "%" : "—");
        startTimeText.set(TimeUtils.formatWithFormat(assetDetail.getRun_begin_time(), TimeUtils.dateFormat));
        endTimeText.set(TimeUtils.formatWithFormat(assetDetail.getRun_end_time(), TimeUtils.dateFormat));
        // getCloseDay receives the localized day unit to build its text.
        closeDayText.set(assetDetail.getCloseDay(ResourceUtils.getString(R.string.App_EllaTixComing_DayUnit)));
        statusText.set(statusNames[FundListData.ListBean.getStatusV(assetDetail.getStatus())]);
        // Unlike costPriceText above, which uses cur_purchase_price, this uses purchase_price.
        buyPriceText.set(NumberFormatUtils.formatNumber(assetDetail.getPurchase_price(), 8) + " " + assetDetail.getCollect_currency_mark());
        isProfitUp.set(assetDetail.getProfit_rate() >= 0);
        //当前状态
        if (assetDetail.getStatus() == 10) {
            statusLabel.set(getString3(R.string.App_0113_B60));
            isPurchaseOpen.set(true);
            // With open_obeject 2 the default tip from init is replaced and purchasing is turned
            // off, while isPurchaseOpen stays true.
            if (assetDetail.getOpen_obeject() == 2) {
                tipText.set(getString3(R.string.Web_1216_B0));
                isPurchaseEnabled.set(false);
            }
        } else if (assetDetail.getStatus() < 30) {
            statusLabel.set(getString3(R.string.App_0228_B0));
        } else if (assetDetail.getStatus() == 30) {
            statusLabel.set(getString3(R.string.App_0228_B1));
        } else if (assetDetail.getStatus() == 90 || assetDetail.getStatus() == 100) {
            statusLabel.set(getString3(R.string.App_0228_B2));
        } else if (assetDetail.getStatus() == 80) {
            statusLabel.set(getString3(R.string.App_0228_B3));
        } else if (assetDetail.getStatus() == 70) {
            statusLabel.set(getString3(R.string.App_0228_B4));
        } else if (assetDetail.getStatus() == 60) {
            statusLabel.set(getString3(R.string.App_0113_B66));
        } else {
            // Remaining days for any status not listed above, 40 and 50 among them. Integer
            // division drops part days: 200000 seconds left gives 2. A run that has already ended
            // would go negative and is clamped to 0.
            long now = System.currentTimeMillis() / 1000L;
            long days = (assetDetail.getRun_end_time() - now) / 86400;
            if (days < 0) {
                days = 0;
            }
            statusLabel.set(getString2(R.string.App_0113_B63, days));
        }
        netValueDisplayText.set("" + assetDetail.getNet_value());


        // Both branches set the estimate and history flags the same way; the tab only changes
        // whether hasMarketData is cleared.
        if (tabType.get() == 1) {
            isEstimateShown.set(assetDetail.isEstimate());
            isHistoryShown.set(assetDetail.showHistory());
        } else {
            isEstimateShown.set(assetDetail.isEstimate());
            isHistoryShown.set(assetDetail.showHistory());
            hasMarketData.set(false);
        }

        // Showing history overrides the restored period with 4. If loadKline runs next, it also
        // saves 4 as the preference.
        if (isHistoryShown.get()){
            periodType.set(4);
        }

        // The flag is the negation of showCurrent.
        isCurrentHidden.set(!assetDetail.showCurrent());

        loadAllData();
    }

    /**
     * Public, so it can serve as a refresh once assetDetail exists. Records always load, the chart
     * only for estimate holdings, and markets only for status 40 or 50. The three requests run
     * independently, and each updates its own list and flag.
     */
    public void loadAllData() {
        loadRecords(fundId);
        if (assetDetail.isEstimate()) {
            loadKline();
        }
        if (assetDetail.getStatus() == 50 || assetDetail.getStatus() == 40) {
            loadMarket();
        }
    }

    /**
     * Must run before loadAssetDetail, since fundId, tabType, the label strings, statusNames and
     * loadingDialog are all set here. The bundle must be non-null.
     */
    public void init(Context context, Bundle bundle) {
        lightTextColor = ThemeUtils.getAttrColor(context, R.attr.text_light);
        lightBlueColor = ThemeUtils.getAttrColor(context, R.attr.light_blue);
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        transparentColor = ThemeUtils.getColor(R.color.transparent);
        // Same key that loadKline writes, with 2 as the fallback on first use.
        periodType.set(SpHelper.getInstance().getInt("sp_fund_time",2));

        loadingDialog = CommUtils.createDialog(context, getString3(R.string.App_0318_C0));
        titleText = getString3(R.string.App_0925_B51);
        holdText = getString3(R.string.App_0219_B0);
        purchaseLabel = getString3(R.string.App_0113_B25);
        redeemText = getString3(R.string.App_0511_B0);
        startDateLabel = getString3(R.string.App_0113_B23);
        statusTitle = getString3(R.string.App_0106_B21);
        netValueLabel = getString3(R.string.App_0113_B24) + ": ";
        purchaseLabelWithColon = getString3(R.string.App_0113_B25) + ": ";
        profitLabelWithColon = getString3(R.string.App_0113_B26) + ": ";
        amountLabel = getString3(R.string.App_0113_B28);
        feeLabel = getString3(R.string.App_0113_B29);
        unitLabel = getString3(R.string.App_0427_B2);
        allText = getString3(R.string.App_WithdrawDetail_All);
        endDateLabel = getString3(R.string.App_0113_B61);
        remainingDaysFormat = getString3(R.string.App_0113_B64);

        expectedLabel = getString3(R.string.App_0302_B19);
        bonusLabel = getString3(R.string.App_0716_B20);
        bonusRateLabel = getString3(R.string.App_0716_B21);
        bonusValueLabel = getString3(R.string.App_0716_B22);
        bonusTitle = getString3(R.string.App_0716_B23);
        shareLabel = getString3(R.string.App_0113_B58);
        shareValueLabel = getString3(R.string.App_0716_B24);
        shareNumLabel = getString3(R.string.App_0716_B25);
        shareLabel2 = getString3(R.string.App_0113_B58);
        dateLabel = getString3(R.string.App_0716_B26);
        estimateLabel = getString3(R.string.App_0217_B8);
        estimateValueLabel = getString3(R.string.App_0217_B9);
        holdingLabel = getString3(R.string.App_0716_B27);
        holdingValueLabel = getString3(R.string.App_0716_B28);
        holdingProfitLabel = getString3(R.string.App_0716_B29);
        holdingRateLabel = getString3(R.string.App_0716_B30);
        historyLabel = getString3(R.string.App_0716_B47);
        historyValueLabel = getString3(R.string.App_0716_B48);
        // Default tip; bindDetail replaces it when purchasing is restricted.
        tipText.set(getString3(R.string.App_0113_B12));
        statusNames[7] = ResourceUtils.getString(R.string.App_0106_B6);
        statusNames[0] = ResourceUtils.getString(R.string.App_0106_B8);
        statusNames[1] = ResourceUtils.getString(R.string.App_0106_B9);
        statusNames[2] = ResourceUtils.getString(R.string.App_0106_B10);
        statusNames[3] = ResourceUtils.getString(R.string.App_0106_B14);
        statusNames[4] = ResourceUtils.getString(R.string.App_0106_B15);
        statusNames[5] = ResourceUtils.getString(R.string.App_0106_B16);
        statusNames[6] = ResourceUtils.getString(R.string.App_0106_B17);

        upRedColor = ThemeUtils.getAttrColor(context, R.attr.up_red);
        bgGreenColor = ThemeUtils.getAttrColor(context, R.attr.bg_green);
        // Left null if the key is absent, and then passed as is to the detail request.
        fundId = bundle.getString("bundle_string");
        tabType.set(bundle.getInt("bundle_type", 1));
        // tab type 0 uses its own share labels
        if (tabType.get()==0){
            shareLabel = getString3(R.string.App_0716_B47);
            shareValueLabel = getString3(R.string.App_0716_B31);
        }
    }

    /**
     * The position must be a valid index into marketList. The selected market opens in the trade
     * detail screen, and this screen then closes.
     */
    public void onMarketItemClick(int position) {
        MarketEntity market = marketList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_market", market);
        startLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);
        finish();
    }

    /**
     * Requests the first page of 20 records with "0" for both string arguments, and replaces
     * recordList wholesale on success. No dialog is shown; failures appear as a toast or through
     * the shared error handler.
     */
    @SuppressLint("CheckResult")
    public void loadRecords(String id) {
        ApiClient.getInstance().create(FundListApi.class)
                .getRecordList(id, "0", "0", 1, 20)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FundRecordData>>() {
                    @Override
                    public void accept(BaseResponse<FundRecordData> response) {
                        if (response.isSuccess()) {
                            recordList.clear();
                            recordList.addAll(response.getData().getList());
                            hasRecords.set(true);
                            recordRefresh.set(!recordRefresh.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommonUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Any RefreshEvent3 on the bus closes this screen. Bus errors are consumed so they do not
     * reach RxJava's global handler, and the subscription is registered in RxSubscriptions for
     * removal.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        refreshDisposable = RxBus.getDefault().toObservable(RefreshEvent3.class).subscribe(new Consumer<RefreshEvent3>() {
            @Override
            public void accept(RefreshEvent3 refreshEvent3) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(refreshDisposable);
    }

    /**
     * Takes out the subscription made in registerRxBus, after the base class's own cleanup.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(refreshDisposable);
    }
}
