package com.callalio.bz_futures.contract.viewmodel;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.widget.SeekBar;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.token.NoticeListData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.LoadingDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.user.UserInfoHelper;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.HyAccountUpdateData;
import com.callalio.bz_futures.contract.data.model.HyDepthBean;
import com.callalio.bz_futures.contract.view.dialog.ConfirmDialog2;
import com.callalio.bz_futures.contract.view.dialog.ErrorDialog;
import com.callalio.bz_futures.contract.view.dialog.PreferencesDialog;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import api.FavoriteApi;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import event.Event;
import event.RefreshEvent;
import me.goldze.mvvmhabit.http.BaseResponse;
import network.ApiClient;
import network.ApiErrorUtils;
import okhttp3.internal.Util;
import io.reactivex.functions.Consumer;
import state.TradeStateManager;

@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {

    public MarketBean currentMarket;

    public String contractCode;

    public double availableBalance;

    public String balanceText;

    public String amountText;

    public String maxText;

    public String quantityText;

    public ObservableField<String> currencyName;

    public String feeRate;

    public int tradeDirection;

    public ObservableBoolean isBuyMode;

    public ObservableBoolean isLongSelected;

    public ObservableBoolean isLimitOrder;

    public DrvPositionBean position;

    public ObservableBoolean isCrossMarginFlag;

    public String closeLabel;

    public String depositLabel;

    public String assetLabel;

    public String noticeLabel;

    public String bestLabel;

    public ObservableBoolean isIsolatedMargin;

    public ObservableBoolean isCrossMarginEnabled;

    public ObservableInt leverageIndex;

    public String leverageLabel;

    public String detailLabel;

    public ObservableBoolean isPostOnly;

    public ObservableBoolean isHidden;

    public ObservableBoolean isAdvancedVisible;

    public ObservableBoolean isExpanded;

    public ObservableField<String> priceTipText;

    public double frozenAmount;

    public ObservableBoolean activeState;

    public ObservableBoolean isOpenLong;

    public ObservableField<String> marginAmountText;

    public ObservableBoolean isCloseLong;

    public String triggerText;

    public ObservableBoolean isCloseShort;

    public ObservableBoolean isCrossMarginChecked;

    public String canBuyLabel;

    public UserInfoHelper userViewModel;

    public int decimalPlaces;

    private double openPercent;

    public ObservableField<String> buyPriceField;

    public int marginProgress;

    public ObservableField<String> maxQtyField;

    public String leverageText;

    public ObservableBoolean buyVisible;

    public ObservableBoolean confirmLoading;

    private ConfirmDialog2 confirmDialog;

    private ErrorDialog errorDialog;

    private HashMap<String, String> errorMessageMap;

    public int orderStatus;

    public ObservableField<Boolean> submitEnabled;

    public ArrayList<NoticeListData> noticeList;

    public PreferencesDialog preferencesDialog;

    public ObservableInt klineIndex;

    public BindingCommand longSubscription;

    public BindingCommand marketTimer;

    public BindingCommand amountItems;

    public BindingCommand leverageItems;

    private Disposable depthDisposable;

    private Disposable accountDisposable;

    private Disposable positionDisposable;

    private Disposable orderDisposable;

    private io.reactivex.subjects.PublishSubject<Event> eventSubject;

    public ArrayList<String> leverageOptions;

    public boolean isRefreshing;

    public ChartViewModel calculator;

    public List<MarketBean> marketList;

    public List<DrvPositionBean> positionList;

    public long lastRefreshTime;

    public long lastUpdateTime;

    private ScheduledExecutorService refreshExecutor;

    public int amountPrecision;

    private boolean hasRefreshed;

    public int blueTextColor;

    private LoadingDialog loadingDialog;

    public int priceDecimals;

    public int amountDecimals;

    public int popupWidth;

    public int popupHeight;

    public String leverageInfo;

    private double lastMarketPrice;

    public void submitCloseOrder(String str, String str2) {
        Map<String, Object> hashMap3;
        // The offline case is only recorded as an analytics event. The request below is still
        // sent, so the failure then shows up through the error consumer.
        if (!CommonUtils.isNetworkConnected()) {
            hashMap3 = new HashMap<>();
            hashMap3.put("url", "backhand");
            CommonUtils.trackEvent("error_network", hashMap3);
        }

        // Error code "2" selects action code "10" and any other value selects "9"; the direction
        // is "7" for a moved position and "8" otherwise. These are passed straight to the backhand
        // request.
        String positionActionCode = str2.equals("2") ? "10" : "9";
        String positionActionDirection = position.isMove() ? "7" : "8";
        ApiClient.getInstance().create(FavoriteApi.class)
                .backhand(str, positionActionCode, positionActionDirection)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> commonDataHttpResponse) {
                        dismissDialog();
                        // The confirm dialog is closed on every response, success or failure,
                        // before any toast or error dialog appears.
                        if (confirmDialog != null && confirmDialog.isShowing()) {
                            confirmDialog.dismiss();
                        }
                        if (commonDataHttpResponse.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.Web_0629_D9));
                        } else if (("310117".equals(commonDataHttpResponse.getErrcode()))
                                || ("310118".equals(commonDataHttpResponse.getErrcode()))
                                || ("310119".equals(commonDataHttpResponse.getErrcode()))
                                || ("310121".equals(commonDataHttpResponse.getErrcode()))) {
                            errorDialog.setMessage(errorMessageMap.get(commonDataHttpResponse.getErrcode()));
                            errorDialog.show();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(commonDataHttpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network and parse failures close the loading dialog, go to the shared
                    // throwable handler, and are reported under the "backhand" tag.
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommonUtils.handleThrowable(throwable);
                        reportError(throwable, "backhand");
                    }
                });
    }

    /**
     * Clears the cache and session before reloading, so every load below starts without stale
     * state. The extra data is reloaded only when z is true. The shared refresh event fires last,
     * after every load has been started, not after they finish.
     */
    public void resetTradingState(boolean z) {
        CommonUtils.clearCache();
        CommonUtils.clearSession();
        fetchInviteInfo();
        loadSubsidyStatus();
        loadOpenPercent();
        loadExperienceInfo();
        loadPositions();
        refreshChart();
        loadSlippage(false);
        if (z) {
            reloadExtraData();
        }
        fetchUserCouponInfo();
        loadPositionList(false);
        TradeStateManager.getInstance().refreshEvent.setValue(null);
    }

    @SuppressLint("CheckResult")
    public void loadMarketDepth() {
        // The market id is captured before the request so the depth bean is tagged with the market
        // that was asked for, even if currentMarket changes before the response arrives.
        final String marketId = currentMarket.getMarketId();
        ApiClient.getInstance().create(FavoriteApi.class)
                .getDepth(marketId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(
                        new Consumer<BaseResponse<SubscribContent.DepthBean>>() {
                            @Override
                            public void accept(BaseResponse<SubscribContent.DepthBean> depthBeanHttpResponse) {
                                if (depthBeanHttpResponse.isSuccess()) {
                                    HyDepthBean hyDepthBean = new HyDepthBean();
                                    hyDepthBean.setInstrument_id(marketId);
                                    SubscribContent.DepthBean data = depthBeanHttpResponse.getData();
                                    List<OrderEntity> list = new ArrayList<>();
                                    List<OrderEntity> list2 = new ArrayList<>();
                                    // Builds running totals of size down each side of the book.
                                    // For bids of sizes 2, 3 and 5, the cumulative values are 2, 5
                                    // and 10. Each level is a list with price at index 0 and size
                                    // at index 1.
                                    double d = 0.0d;
                                    for (List<String> list3 : data.getBids()) {
                                        d += new BigDecimal(list3.get(1)).doubleValue();
                                        list.add(new OrderEntity(list3.get(0), list3.get(1), d, feeRate));
                                    }
                                    double d2 = 0.0d;
                                    for (List<String> list4 : data.getAsks()) {
                                        d2 += new BigDecimal(list4.get(1)).doubleValue();
                                        list2.add(new OrderEntity(list4.get(0), list4.get(1), d2, feeRate));
                                    }
                                    hyDepthBean.setBuy(list);
                                    hyDepthBean.setSell(list2);
                                    updateDepth(hyDepthBean);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            // Depth load failures are ignored, so the last depth shown stays on
                            // screen.
                            @Override
                            public void accept(Throwable throwable) {}
                        }
                );
    }

    // Runs the refresh task every 3 seconds on a single background thread.
    public void startRefreshTimer() {
        // Any earlier executor is stopped first, so repeated calls never leave two timers running.
        stopRefreshTimer();
        refreshExecutor = new ScheduledThreadPoolExecutor(1,
                Util.threadFactory("DrvTransactionViewModelThread", false));
        if (!refreshExecutor.isShutdown()) {
            // The first run starts with no delay. RefreshTask itself skips any run that comes
            // within 3 seconds of lastRefreshTime.
            refreshExecutor.scheduleAtFixedRate(new RefreshTask(this), 0L, 3L, TimeUnit.SECONDS);
        }
    }

    @SuppressLint("CheckResult")
    public void loadOpenPercent() {
        ApiClient.getInstance().create(FavoriteApi.class)
                .getOpenPercent("1")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(
                        new Consumer<BaseResponse<CommonData>>() {
                            @Override
                            public void accept(BaseResponse<CommonData> commonDataHttpResponse) {
                                if (commonDataHttpResponse.isSuccess()) {
                                    // The server returns the open percent as a whole percentage.
                                    // For example, 80 becomes 0.8. A failed response leaves the
                                    // previous value unchanged.
                                    openPercent = NumberUtils.toDouble(commonDataHttpResponse.getData().getOrder_open_percent()) / 100.0;
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            // Failures are ignored, and openPercent keeps its last value.
                            @Override
                            public void accept(Throwable throwable) {}
                        }
                );
    }

    private void showLoading(Disposable disposable) throws Exception {
        confirmLoading.set(true);
    }

    private void emitPositionList() {
        eventSubject.onNext(new Event(positionList));
    }

    private String formatPrice(String symbol) {
        return DecimalUtils.toPlainString(DecimalUtils.scale(symbol, feeRate, priceDecimals));
    }

    private void onLoadError(Throwable throwable) throws Exception {
        dismissDialog();
    }

    private void logError(Throwable throwable) throws Exception {
        KLog.d(TAG, throwable);
    }

    private void showProgress(Disposable disposable) throws Exception {
        showDialog();
    }

    private void cancelTrade() {
        setTradingEnabled(false);
    }

    private static void postEvent(Event event) throws Exception {
        RxBus.getDefault().post(event);
    }

    private void onSeekChanged(SeekBar seekBar) {
        maxQtyField.set("");
    }

    private void toggleExpanded() {
        isExpanded.set(!isExpanded.get());
    }

    private static void emptyAction() {}

    private static void postRefreshEvent() {
        RxBus.getDefault().send(new RefreshEvent(RefreshEvent.REFRESH));
    }

    private void toggleAdvanced() {
        isAdvancedVisible.set(!isAdvancedVisible.get());
    }

    private void toggleStopLoss() {
        isCloseLong.set(!isCloseLong.get());
    }

    private void toggleTakeProfit() {
        isCloseShort.set(!isCloseShort.get());
    }

    private void showTradeDialog() {
        setTradingEnabled(true);
    }

    private void onDialogError(Throwable throwable) throws Exception {
        dismissDialog();
    }

    private double getMaxAmount() {
        // Clamps a negative available balance to zero, so amounts derived from it are never
        // negative.
        return Math.max(availableBalance, 0.0);
    }

    private static void ignoreError(Throwable throwable) throws Exception {}

    private static void ignoreStreamError(Throwable throwable) throws Exception {}

    private static void ignoreFailure(Throwable throwable) throws Exception {}

    private void showRefreshing(Disposable disposable) throws Exception {
        showDialog();
    }

    /**
     * Cross margin uses the available balance. Otherwise the limit is calculated from the
     * position's Accountgl value, which means position must not be null in that mode.
     */
    private double calculateMaxAmount() {
        return isCrossMarginFlag.get()
                ? getMaxAmount()
                : calcAvailableBalance(NumberUtils.toDouble(position.getAccountgl()));
    }

    public String formatValue(int i, boolean z, boolean z2) {
        return formatValueWithFlag(i, z, z2, false);
    }

    public void refreshChart() {
        loadChartData(false);
    }

    public boolean readBooleanSetting(String str) {
        return SpHelper.getInstance().getBoolean(str, true);
    }

    public void updateAmountByPercent(int i) {
        // i is a percentage of the maximum amount. For example, with a maximum of 250 and i = 40,
        // the result is 100, formatted to amountDecimals places.
        marginAmountText.set(NumberUtils.format((calculateMaxAmount() * i) / 100.0, amountDecimals));
    }

    public double getLastMarketPrice() {
        return lastMarketPrice;
    }

    public double getPositionValue(HyAccountUpdateData.DataBean dataBean) {
        return calcPositionValue(dataBean, true);
    }

    /**
     * Maps klineIndex to the interval code sent with requests. Indexes 0 and 1 both mean one
     * minute, 7 means one week, 24 means one day, and 7200 means five days. Any unlisted index
     * gives an empty string.
     */
    public String getTimeframeCode() {
        int i = klineIndex.get();
        String code;
        if (i == 0) {
            code = "1m";
        } else if (i == 1) {
            code = "1m";
        } else if (i == 2) {
            code = "2m";
        } else if (i == 3) {
            code = "3m";
        } else if (i == 5) {
            code = "5m";
        } else if (i != 7) {
            switch (i) {
                case 10:
                    code = "10m";
                    break;
                case 15:
                    code = "15m";
                    break;
                case 24:
                    code = "1d";
                    break;
                case 30:
                    code = "30m";
                    break;
                case 60:
                    code = "1h";
                    break;
                case 120:
                    code = "2h";
                    break;
                case 180:
                    code = "3h";
                    break;
                case 240:
                    code = "4h";
                    break;
                case 7200:
                    code = "5d";
                    break;
                default:
                    code = "";
                    break;
            }
        } else {
            code = "1w";
        }
        return code;
    }

    /**
     * Uses the same index mapping as getTimeframeCode but expresses every interval in minutes. For
     * example, 24 gives "1440m" and 7 gives "10080m". Unlisted indexes give an empty string.
     */
    public String getTimeframeMinutes() {
        String str;
        int i = klineIndex.get();
        if (i == 0) {
            str = "1m";
        } else if (i == 1) {
            str = "1m";
        } else if (i == 2) {
            str = "2m";
        } else if (i == 3) {
            str = "3m";
        } else if (i == 5) {
            str = "5m";
        } else if (i != 7) {
            switch (i) {
                case 10:
                    str = "10m";
                    break;
                case 15:
                    str = "15m";
                    break;
                case 24:
                    str = "1440m";
                    break;
                case 30:
                    str = "30m";
                    break;
                case 60:
                    str = "60m";
                    break;
                case 120:
                    str = "120m";
                    break;
                case 180:
                    str = "180m";
                    break;
                case 240:
                    str = "240m";
                    break;
                case 7200:
                    str = "7200m";
                    break;
                default:
                    str = "";
                    break;
            }
        } else {
            str = "10080m";
        }
        return str;
    }

    public boolean isInverseContract() {
        // Only the exact string "1" marks an inverse contract. A null value or any other value
        // means it is not inverse.
        return "1".equals(currentMarket.getIsInverse());
    }

    public void reloadCurrentTimeframe() {
        loadKlineData(klineIndex.get(), false, true);
    }

    /**
     * Unlike the reload methods, this passes true as the second argument for a new index.
     */
    public void switchTimeframe(int i) {
        loadKlineData(i, true, true);
    }

    public void reloadTimeframe(boolean z) {
        loadKlineData(klineIndex.get(), false, z);
    }

    public enum TriggerType {
        NONE,
        TakeProfitTop,
        TakeProfitBelow,
        TakeProfitPercentage,
        StopLossTop,
        StopLossBelow,
        StopLossPercentage,
        Price
    }

    // Reloads positions and chart data when the last refresh is older than 3 seconds and the network is up.
    @NBSInstrumented
    static class RefreshTask implements Runnable {
        WeakReference<DrvTransactionViewModel> mFragReference;

        RefreshTask(DrvTransactionViewModel drvTransactionViewModel) {
            this.mFragReference = new WeakReference<>(drvTransactionViewModel);
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            try {
                DrvTransactionViewModel drvTransactionViewModel = (mFragReference).get();
                // A run does nothing unless isRefreshing is set, more than 3000 ms have passed
                // since lastRefreshTime, and the network is connected.
                if (drvTransactionViewModel != null && drvTransactionViewModel.isRefreshing && System.currentTimeMillis() - drvTransactionViewModel.lastRefreshTime > 3000L && CommonUtils.isNetworkConnected()) {
                    drvTransactionViewModel.loadPositions();
                    drvTransactionViewModel.loadChartData(true);
                }
            } catch (Exception e) {
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    }
}
