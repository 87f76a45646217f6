/*
 * Backs the screen for one fund holding. initResources reads the fund id and type from the launch
 * bundle and loads localized labels, theme colors and the saved chart period. loadAssetDetail then
 * fetches the holding, and bindFundDetail turns it into the observable text and flags that the
 * layout binds to. bindFundDetail ends by calling refreshData, which always loads the subscription
 * records, loads the chart when the detail reports an estimate, and loads the market list for
 * statuses 40 and 50. initResources must run before loadAssetDetail, and the chart, market and
 * share paths read assetDetail, so they depend on the detail having arrived.
 */
package app.fund;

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
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.AssetDetailData;
import com.callalio.app.http.api.fund.FundKlineData;
import com.callalio.app.http.api.fund.FundListData;
import com.callalio.app.http.api.fund.FundMarketData;
import com.callalio.app.http.api.fund.FundRecordData;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.fragment.fund.FundInfoFragment;
import com.callalio.app.ui.fragment.fund.FundShareFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;

import app.http.service.FundApi2;
import app.event.MarketItem;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import app.storage.SpUtils;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;

/**
 * Builds on the app's base view model, which supplies showDialog, dismissDialog,
 * startContainerActivity, finish, getString and the lifecycle provider used by every request here.
 */
public class FundHoldingViewModel extends AppBaseViewModel {
    private String fundId;
    /**
     * Status captions, read through FundListData.ListBean.getStatusV in bindFundDetail;
     * initResources fills slots 0 to 7, so slots 8 and 9 stay null.
     */
    private String[] statusNames = new String[10];
    /**
     * Kept so removeRxBus can remove the same bus subscription that registerRxBus added.
     */
    private Disposable rxDisposable;
    /**
     * Built in initResources and shown when a chart request fails with error code 350021, so
     * initResources must run before any chart response arrives.
     */
    private FetchDialog riskWarningDialog;
    public int transparentColor;
    public String timeLabel;
    public String valraTia;
    public String recordLabel;
    public int lightTextColor;
    public int blueColor;
    public String detailLabel;
    public String amountLabel;
    public String priceLabel;
    public String profitLabel;
    public String holdLabel;
    public String holdingLabel;
    public int greenColor;
    public int upColor;
    public ObservableBoolean loadingFlag = new ObservableBoolean(false);
    public ObservableBoolean historyVisible = new ObservableBoolean(false);
    /**
     * Latest holding from loadAssetDetail: null until the first successful response, and replaced
     * as a whole on each later success.
     */
    private AssetDetailData assetDetail;
    /**
     * Bound to the refresh action, but it only closes the screen through finish(); nothing is
     * reloaded.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Set from the detail in bindFundDetail; it stays null until the first successful load.
     */
    public String currencyMark;
    public int titleColor;
    public BindingCommand shareCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Login state comes from the stored "sp_login" flag. Logged-out users are sent to
            // login, and logged-in users who tap before the detail arrives get no response.
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                if (assetDetail!=null) {
                    Bundle args = new Bundle();
                    // Uses the fund id that loadAssetDetail copies onto assetDetail, so it equals
                    // fundId.
                    args.putString("bundle_value", assetDetail.getFund_id());
                    args.putInt("bundle_type", 2);
                    startContainerActivity(FundShareFragment.class.getCanonicalName(), args);
                }
            }else{
                openLoginStep();
            }
        }
    });
    public BindingCommand detailCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle args = new Bundle();
            // Passes fundId under the same "bundle_string" key that initResources reads it from.
            // Unlike share and info, this action works before the detail has loaded.
            args.putString("bundle_string", fundId);
            startContainerActivity(FundDetailFragment.class.getCanonicalName(), args);
        }
    });
    public ObservableField<String> restrictionText = new ObservableField<>();
    public ObservableField<String> fundNameText = new ObservableField<>();
    public ObservableField<String> purchaseMarkText = new ObservableField<>();
    public ObservableField<String> purchasePriceText = new ObservableField<>();
    public ObservableField<String> purchasePriceUsdtText = new ObservableField<>();
    public ObservableField<String> holdAmountText = new ObservableField<>();
    public ObservableField<String> statusHintText = new ObservableField<>();
    public ObservableField<String> netValueText = new ObservableField<>();
    public ObservableField<String> profitText = new ObservableField<>();
    public ObservableField<String> profitUsdtText = new ObservableField<>();
    public ObservableField<String> profitRateText = new ObservableField<>();
    public ObservableBoolean chartExpanded = new ObservableBoolean(true);
    public ObservableBoolean estimateVisible = new ObservableBoolean(false);
    public ObservableBoolean currentHidden = new ObservableBoolean(false);
    /**
     * Selected chart period code. The year, half-year, quarter and month commands set 1, 2, 3 and
     * 4. initResources restores it from preferences, with 2 as the default.
     */
    public ObservableInt klineTypeIndex = new ObservableInt(2);
    public ObservableField<String> holdCountText = new ObservableField<>();
    public ObservableField<String> totalAmountText = new ObservableField<>();
    public ObservableField<String> availableText = new ObservableField<>();
    public ObservableField<String> costPriceText = new ObservableField<>();
    public ObservableField<String> costAmountText = new ObservableField<>();
    public ObservableField<String> netValueDateText = new ObservableField<>();
    public ObservableField<String> rateText = new ObservableField<>();
    public ObservableField<String> startTimeText = new ObservableField<>();
    public ObservableField<String> endTimeText = new ObservableField<>();
    public ObservableField<String> closeDayText = new ObservableField<>();
    public ObservableField<String> statusLabelText = new ObservableField<>();
    public ObservableField<String> purchaseAmountText = new ObservableField<>();
    public ObservableBoolean profitPositive = new ObservableBoolean(true);
    public BindingCommand toggleChartCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            chartExpanded.set(!chartExpanded.get());
        }
    });
    /**
     * Each period command returns early when its code is already selected, so tapping it again
     * sends no duplicate request. A changed code is saved to preferences by loadKline.
     */
    public BindingCommand klineMonthCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (klineTypeIndex.get() != 4) {
                klineTypeIndex.set(4);
                loadKline();
            }
        }
    });
    public BindingCommand klineQuarterCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (klineTypeIndex.get() != 3) {
                klineTypeIndex.set(3);
                loadKline();
            }
        }
    });
    public BindingCommand klineHalfYearCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (klineTypeIndex.get() != 2) {
                klineTypeIndex.set(2);
                loadKline();
            }
        }
    });
    public BindingCommand klineYearCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (klineTypeIndex.get() != 1) {
                klineTypeIndex.set(1);
                loadKline();
            }
        }
    });
    public ObservableField<String> annualRateText = new ObservableField<>();
    public ObservableField<String> profitHintText = new ObservableField<>("");
    public String closeLabel;
    public String statusLabel;
    public String confirmLabel;
    public String cancelLabel;
    public String shareLabel;
    public String purchaseLabel;
    public String totalLabel;
    public String maxLabel;
    public String minLabel;

    public String sellLabel;
    public String startLabel;
    /**
     * Stays 1 unless the launch bundle's "bundle_type" says otherwise. Type 1 shows hold profit
     * and any other value shows realized profit; type 0 also swaps the start and end labels.
     */
    public ObservableInt fundType = new ObservableInt(1);
    /**
     * bindFundDetail only ever sets this to true, and only for status 10; a later reload of a
     * different status does not turn it off.
     */
    public ObservableBoolean redeemEnabled = new ObservableBoolean(false);
    /**
     * bindFundDetail only ever sets this to false, when status is 10 and open object is 2.
     */
    public ObservableBoolean purchaseEnabled = new ObservableBoolean(true);
    public BindingCommand detailClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Only status 10 opens the fund info page; other statuses ignore the click.
            // Clicks before assetDetail has loaded are ignored.
            if (assetDetail != null && assetDetail.getStatus() == 10) {
                // The analytics event is sent before navigation, tagged with type "1", the source
                // screen and the fund id.
                Bundle eventParams = new Bundle();
                eventParams.putString("type", "1");
                eventParams.putString("from", "balance detail");
                eventParams.putString("id", assetDetail.getFund_id());
                FirebaseTracker.sendEvent("fund_purchases_detail",eventParams);
                Bundle bundle = new Bundle();
                // The info page expects a list item, so one is assembled from the detail's marks
                // and name, with fundId as the id.
                FundListData.ListBean bean = new FundListData.ListBean();
                bean.setFund_mark(assetDetail.getCurrency_mark());
                bean.setFund_name(assetDetail.getFund_name());
                bean.setFund_id(fundId);
                bean.setColl_mark(assetDetail.getCollect_currency_mark());
                bundle.putSerializable("bundle_value", bean);
                startContainerActivity(FundInfoFragment.class.getCanonicalName(), bundle);
            }
        }
    });
    public String sellHintLabel;

    /**
     * recordList, klineList and marketList are refilled in place. After each refill the matching
     * refresh flag is inverted, so bound observers fire even though the list reference never
     * changes.
     */
    public ArrayList<FundRecordData.ListBean> recordList = new ArrayList<>();
    public ObservableBoolean recordRefresh = new ObservableBoolean(false);
    public ArrayList<FundKlineData.ListBean> klineList = new ArrayList<>();
    public ObservableBoolean klineRefresh = new ObservableBoolean(false);
    /**
     * Unlike the other two lists, this one is observable, so each clear and add also notifies the
     * bound view.
     */
    public ObservableList<MarketEntity> marketList = new ObservableArrayList<>();
    public ObservableBoolean marketRefresh = new ObservableBoolean(false);
    public ObservableBoolean hasMarket = new ObservableBoolean(false);
    /**
     * Becomes true on the first successful record load and is never reset.
     */
    public ObservableBoolean recordLoaded = new ObservableBoolean(false);
    public String endLabel;
    public String redeemLabel;
    public String feeLabel;
    public String allText;
    public String dailyLabel;
    public String unitLabel;
    public String netValueLabel;
    public String periodLabel;
    public String emptyHint;
    public String rateLabel;
    public String incomeLabel;
    public String typeLabel;

    public FundHoldingViewModel(Application application) {
        super(application);
    }

    /**
     * Requires a non-null assetDetail and is called only from the success branch of
     * loadAssetDetail. It fills every bound field from the detail, then starts the follow-up loads
     * through refreshData.
     */
    private void bindFundDetail() {
        currencyMark = assetDetail.getCurrency_mark();
        fundNameText.set(assetDetail.getFund_name());
        // Status 10 never shows profit. Otherwise, fund type 1 with zero hold profit also shows
        // dashes, while other fund types always show a figure, even zero.
        if (assetDetail.getStatus() == 10) {
            profitText.set("——");
            profitRateText.set("——");
            profitUsdtText.set("");
        }else{
            if ((assetDetail.getHold_profit()!=0) || (fundType.get() != 1)){
                if (fundType.get() == 1) {
                    // Amount in the collection currency to 6 places. The secondary line is built
                    // from the USDT and RMB values, passed as strings.
                    profitText.set(DigitalAmountFormatter.signedPlainAmount(assetDetail.getHold_profit(), true, 6) + " " + assetDetail.getCollect_currency_mark());
                    profitUsdtText.set(DigitalAmountFormatter.approxSignedCurrency("" + assetDetail.getHold_profit_usdt(), "" + assetDetail.getHold_profit_rmb(), true));
                } else {
                    profitText.set(DigitalAmountFormatter.signedPlainAmount(assetDetail.getProfit(), true, 6) + " " + assetDetail.getCollect_currency_mark());
                    profitUsdtText.set(DigitalAmountFormatter.approxSignedCurrency("" + assetDetail.getProfit_usdt(), "" + assetDetail.getProfit_rmb(), true));

                }
                // The rate is a fraction: profit_rate 0.0123 becomes 1.23 before being formatted
                // to 2 decimals and given a % suffix.
                profitRateText.set(DigitalAmountFormatter.formatFixedNoGrouping(assetDetail.getProfit_rate() * 100, 2) + "%");
            }else{
                profitText.set("——");
                profitRateText.set("——");
                profitUsdtText.set("");

            }
        }
        // The annualized rate is shown only at status 70; every other status clears it along with
        // the hint.
        if (assetDetail.getStatus() == 70) {
            profitHintText.set(getString(R.string.App_1210_B1));
            // Scales the percentage by 365 over the run days: a rate of 0.02 over 73 days gives 2
            // * 365 / 73 = 10, then the % suffix.
            annualRateText.set(DigitalAmountFormatter.formatFixedNoGrouping((assetDetail.getProfit_rate() * 100) * 365 / assetDetail.getRunDay(), 2) + "%");
        } else {
            profitHintText.set("");
            annualRateText.set("");
        }
        purchasePriceText.set(DigitalAmountFormatter.formatStringWithPattern(assetDetail.getCur_purchase_price(), 8) + " " + assetDetail.getCollect_currency_mark());
        purchasePriceUsdtText.set(DigitalAmountFormatter.approxSignedCurrency("" + assetDetail.getCur_purchase_price_usdt(), "" + assetDetail.getCur_purchase_price_rmb(), false));
        // Statuses 40 and above show the net value to 8 places with a date and the profit rate as
        // a percentage. Lower statuses show the raw net value and a single dash.
        boolean useDetailFormat = assetDetail.getStatus() >= 40;
        costPriceText.set(DigitalAmountFormatter.formatStringWithPattern(assetDetail.getCur_purchase_price(), 8) + " " + assetDetail.getCollect_currency_mark());
        costAmountText.set(DigitalAmountFormatter.formatStringWithPattern(assetDetail.getPurchase_num(), 8) + " " + assetDetail.getCurrency_mark());
        if (useDetailFormat) {
            // The appended date is the device's current time divided to seconds, not a time taken
            // from the response.
            netValueDateText.set(DigitalAmountFormatter.formatWithPattern(assetDetail.getNet_value(), 8) + " (" + DateUtils.formatWithFormat(System.currentTimeMillis() / 1000, DateUtils.monthDayTimeFormat) + ")");
        } else {
            netValueDateText.set("" + assetDetail.getNet_value());
        }
        if (useDetailFormat) {
            rateText.set(DigitalAmountFormatter.formatFixedNoGrouping(assetDetail.getProfit_rate() * 100, 2) + "%");
        } else {
            rateText.set("—");
        }
        startTimeText.set(DateUtils.formatWithFormat(assetDetail.getRun_begin_time(), DateUtils.dateFormat));
        endTimeText.set(DateUtils.formatWithFormat(assetDetail.getRun_end_time(), DateUtils.dateFormat));
        closeDayText.set(assetDetail.getCloseDay(LangManager.getString2(R.string.App_EllaTixComing_DayUnit)));
        // getStatusV in FundListData.ListBean maps the raw status to the index used in
        // statusNames.
        statusLabelText.set(statusNames[FundListData.ListBean.getStatusV(assetDetail.getStatus())]);
        purchaseAmountText.set(DigitalAmountFormatter.formatStringWithPattern(assetDetail.getPurchase_price(), 8) + " " + assetDetail.getCollect_currency_mark());
        // A zero rate counts as positive.
        profitPositive.set(assetDetail.getProfit_rate() >= 0);
        // Order matters. Status 10 is checked before the below-30 branch. Statuses above 30 other
        // than 60, 70, 80, 90 and 100 (for example 40 and 50) fall through to the countdown.
        if (assetDetail.getStatus() == 10) {
            statusHintText.set(getString(R.string.App_0113_B60));
            redeemEnabled.set(true);
            // Open object 2 replaces the default restriction text set in initResources and
            // disables purchasing.
            if (assetDetail.getOpen_obeject()==2  ) {
                restrictionText.set(getString(R.string.Web_1216_B0));
                purchaseEnabled.set(false);
            }
        } else if (assetDetail.getStatus() < 30) {
            statusHintText.set(getString(R.string.App_0228_B0));
        } else if (assetDetail.getStatus() == 30) {
            statusHintText.set(getString(R.string.App_0228_B1));
        } else if (assetDetail.getStatus() == 90 || assetDetail.getStatus() == 100) {
            statusHintText.set(getString(R.string.App_0228_B2));
        } else if (assetDetail.getStatus() == 80) {
            statusHintText.set(getString(R.string.App_0228_B3));
        } else if (assetDetail.getStatus() == 70) {
            statusHintText.set(getString(R.string.App_0228_B4));
        } else if (assetDetail.getStatus() == 60) {
            statusHintText.set(getString(R.string.App_0113_B66));
        } else {
            // remaining whole days until the run ends, never negative
            long now = System.currentTimeMillis() / 1000;
            // Seconds are divided by 86400 with truncation: 200000 seconds left gives 2 days, and
            // an end time already passed gives a negative value that is then clamped.
            long remaining = (assetDetail.getRun_end_time() - now) / 86400;
            if (remaining < 0) {
                remaining = 0;
            }
            statusHintText.set(getStringWithArgs(R.string.App_0113_B63, remaining));
        }
        netValueText.set("" + assetDetail.getNet_value());
        // Both fund types read the same flags. Only types other than 1 also clear hasMarket, which
        // a market load started by refreshData can set again.
        if (fundType.get() == 1) {
            estimateVisible.set(assetDetail.isEstimate());
            historyVisible.set(assetDetail.showHistory());
        } else {
            estimateVisible.set(assetDetail.isEstimate());
            historyVisible.set(assetDetail.showHistory());
            hasMarket.set(false);
        }
        // When history is shown, the period is forced to month code 4 before refreshData. Any
        // chart request it starts uses 4, and loadKline then saves 4 as the preference.
        if (historyVisible.get()) {
            klineTypeIndex.set(4);
        }
        currentHidden.set(!assetDetail.showCurrent());
        refreshData();
    }

    @SuppressLint("CheckResult")
    public void loadAssetDetail()  {
                // Shows the progress dialog on subscribe and dismisses it on both the success and
                // the error path. The request is tied to the lifecycle provider.
                RetrofitClient.getInstance().createService(FundApi2.class)
                        .getFundAssetDetail(fundId).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                        .compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                showDialog();
                            }
                        }).subscribe(new Consumer<BaseResponse<AssetDetailData>>() {
                            @Override
                            public void accept(BaseResponse<AssetDetailData> response) {
                                dismissDialog();
                                if (response.isSuccess()) {
                                    assetDetail = response.getData();
                                    // Copies the requested id onto the detail, so getFund_id
                                    // matches fundId for the chart, market and share paths that
                                    // read it.
                                    assetDetail.setFund_id(fundId);
                                    bindFundDetail();
                                } else {
                                    // A failed response leaves the previous assetDetail and all
                                    // bound fields unchanged.
                                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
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

    @SuppressLint("CheckResult")
    public void loadKline() {
                // The period is saved before the null check, so a choice made before the detail
                // loads still persists for the next visit.
                SpUtils.getDefault().put("sp_fund_time",klineTypeIndex.get());
        // Nothing is requested until assetDetail has loaded; bindFundDetail then requests the
        // chart for the saved period.
        if (assetDetail == null) {
            return;
        }
        RetrofitClient.getInstance().createService(FundApi2.class)
                        .getFundKline(assetDetail.getFund_id(),klineTypeIndex.get())
                        .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                        .compose(RxUtils.schedulersTransformer())
                        .subscribe(new Consumer<BaseResponse<FundKlineData>>() {
                            @Override
                            public void accept(BaseResponse<FundKlineData> response) {
                                if (response.isSuccess()) {
                                    // klineList is cleared only on success; a failed request keeps
                                    // the previous chart data.
                                    klineList.clear();
                                    for (FundKlineData.ListBean bean : response.getData().getList()) {
                                        // Inserting each item at index 0 reverses the server's
                                        // order: [a, b, c] arrives as [c, b, a].
                                        klineList.add(0, bean);
                                    }
                                    klineRefresh.set(!klineRefresh.get());
                                } else if (response.getErrcode().equals("350021")) {
                                    riskWarningDialog.show();
                                } else {
                                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                CommUtils.handleNetworkError(throwable);
                            }
                        });
    }

    @SuppressLint("CheckResult")
    public void loadMarketList() {
                // Needs assetDetail loaded. refreshData calls it only after bindFundDetail, and
                // only for statuses 40 and 50.
                RetrofitClient.getInstance().createService(FundApi2.class)
                        .getFundMarket(assetDetail.getFund_id())
                        .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                        .compose(RxUtils.schedulersTransformer())
                        .subscribe(new Consumer<BaseResponse<FundMarketData>>() {
                            @Override
                            public void accept(BaseResponse<FundMarketData> response) {
                                // Failed responses and network errors are ignored here, so the
                                // previous list and hasMarket value stay as they were.
                                if (response.isSuccess()) {
                                    marketList.clear();
                                    for (FundMarketData.ListBean bean : response.getData().getList()) {
                                        marketList.add(new MarketEntity(bean));
                                    }
                                    // True only when at least one market came back; an empty
                                    // result hides the market section.
                                    hasMarket.set(marketList.size() > 0);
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
     * Starts the follow-up requests one after another without waiting for any of them. Each
     * handles its own response, so they may finish in any order. Needs assetDetail to be non-null.
     */
    public void refreshData() {
        loadRecords(fundId);
        if (assetDetail.isEstimate()) {
            loadKline();
        }
        if (assetDetail.getStatus() == 50||assetDetail.getStatus() == 40) {
            loadMarketList();
        }
    }

    /**
     * Must run before loadAssetDetail and before any command is used. It supplies fundId and
     * fundType from the bundle, the saved chart period, the risk dialog and the status captions.
     * context provides theme colors and the dialog.
     */
    public void initResources(Context context, Bundle bundle) {
        lightTextColor = ThemeUtils.getAttrColor(context, R.attr.text_light);
        blueColor = ThemeUtils.getAttrColor(context, R.attr.light_blue);
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        transparentColor = ThemeUtils.getColor(R.color.transparent);
        // Falls back to period 2 when no period has been saved yet.
        klineTypeIndex.set(SpUtils.getDefault().getIntOr("sp_fund_time",2));
        riskWarningDialog = CommUtils.buildWarnDialog(context, getString(R.string.App_0318_C0));
        timeLabel = getString(R.string.App_0925_B51);
        valraTia = getString(R.string.App_0219_B0);
        recordLabel = getString(R.string.App_0113_B25);
        detailLabel = getString(R.string.App_0511_B0);
        amountLabel = getString(R.string.App_0113_B23);
        priceLabel = getString(R.string.App_0106_B21);
        profitLabel = getString(R.string.App_0113_B24) + ": ";
        holdLabel = getString(R.string.App_0113_B25) + ": ";
        holdingLabel = getString(R.string.App_0113_B26) + ": ";
        netValueLabel = getString(R.string.App_0113_B28);
        dailyLabel = getString(R.string.App_0113_B29);
        feeLabel = getString(R.string.App_0427_B2);
        allText = getString(R.string.App_WithdrawDetail_All);
        redeemLabel = getString(R.string.App_0113_B61);
        unitLabel = getString(R.string.App_0113_B64);
        typeLabel = getString(R.string.App_0302_B19);
        incomeLabel = getString(R.string.App_0716_B20);
        rateLabel = getString(R.string.App_0716_B21);
        sellLabel = getString(R.string.App_0716_B22);
        sellHintLabel = getString(R.string.App_0716_B23);
        endLabel = getString(R.string.App_0113_B58);
        startLabel = getString(R.string.App_0716_B24);
        periodLabel = getString(R.string.App_0716_B25);
        emptyHint = getString(R.string.App_0113_B58);
        closeLabel = getString(R.string.App_0716_B26);
        statusLabel = getString(R.string.App_0217_B8);
        confirmLabel = getString(R.string.App_0217_B9);
        cancelLabel = getString(R.string.App_0716_B27);
        shareLabel = getString(R.string.App_0716_B28);
        purchaseLabel = getString(R.string.App_0716_B29);
        totalLabel = getString(R.string.App_0716_B30);
        maxLabel = getString(R.string.App_0716_B47);
        minLabel = getString(R.string.App_0716_B48);
        // Default restriction text; bindFundDetail replaces it when status is 10 and open object
        // is 2.
        restrictionText.set(getString(R.string.App_0113_B12));
        statusNames[7] = LangManager.getString2(R.string.App_0106_B6);
        statusNames[0] = LangManager.getString2(R.string.App_0106_B8);
        statusNames[1] = LangManager.getString2(R.string.App_0106_B9);
        statusNames[2] = LangManager.getString2(R.string.App_0106_B10);
        statusNames[3] = LangManager.getString2(R.string.App_0106_B14);
        statusNames[4] = LangManager.getString2(R.string.App_0106_B15);
        statusNames[5] = LangManager.getString2(R.string.App_0106_B16);
        statusNames[6] = LangManager.getString2(R.string.App_0106_B17);
        upColor = ThemeUtils.getAttrColor(context, R.attr.up_red);
        greenColor = ThemeUtils.getAttrColor(context, R.attr.bg_green);
        // A bundle without "bundle_string" leaves fundId null, and that null is then passed to
        // every request.
        fundId = bundle.getString("bundle_string");
        fundType.set(bundle.getInt("bundle_type", 1));
        // Type 0 replaces the start and end labels, so endLabel then shares its string with
        // maxLabel.
        if (fundType.get() == 0) {
            endLabel = getString(R.string.App_0716_B47);
            startLabel = getString(R.string.App_0716_B31);
        }
    }

    /**
     * position must be a valid index into marketList. The screen closes right after the trade page
     * is opened.
     */
    public void onMarketItemClick(int position) {
        MarketEntity entity = marketList.get(position);
        Bundle bundle =  new Bundle();
        bundle.putSerializable("bundle_market",entity);
        openLandContainerBar(TradeDetailFragment.class.getCanonicalName(),bundle);
        finish();
    }


    @SuppressLint("CheckResult")
    public void loadRecords( String fundId){
        RetrofitClient.getInstance().createService(FundApi2.class)
                .getFundSubscribeRecords(fundId,"0","0",1,20).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FundRecordData>>() {
                    @Override
                    public void accept(BaseResponse<FundRecordData> response) {
                        if(response.isSuccess()){
                            recordList.clear();
                            recordList.addAll(response.getData().getList());
                            recordLoaded.set(true);
                            recordRefresh.set(!recordRefresh.get());
                        }else{
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any MarketItem on the bus closes this screen.
        rxDisposable = RxBus.getDefault().toObservable(MarketItem.class).subscribe(new Consumer<MarketItem>() {
            @Override
            public void accept(MarketItem event) {
                finish();
            }
        }, new Consumer<Throwable>() {
            // Errors on the bus are swallowed, so a failing event neither crashes the app nor
            // closes the screen.
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(rxDisposable);
    }

    @Override
    public void removeRxBus() {
        // Removes the disposable stored by registerRxBus, after the base class removes its own
        // subscriptions.
        super.removeRxBus();
        RxSubscriptions.remove(rxDisposable);
    }

}
