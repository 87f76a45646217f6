/*
 * Drives a derivatives order screen. It keeps the order form as data-binding observables and
 * localized labels, checks a submitted order, and then either creates it directly or shows a
 * confirmation dialog that ends in a trade API request. submitOrder checks, in order: login,
 * delivery expiry, price limits, volume, margin, and take-profit/stop-loss prices. Modes 0, 1, 4
 * and 5 go to createOrder; modes 2 and 3 go through a dialog into placeOrder. startScheduler runs
 * a RefreshTask every three seconds that reloads market data and orders while the view model is
 * active. backhandPosition and fetchShareConfig send their own lifecycle-bound requests and handle
 * the results in Rx consumers.
 */
package com.callalio.app.ui.vm.drv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConstants;
import com.callalio.app.entity.MarketEntity;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.margin.ShareConfigData;
import app.storage.SpUtils;
import com.callalio.app.persistence.database.CacheDatabase;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.drv.BackhandDialog;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.dialog.drv.CountDownDialog;
import com.callalio.app.ui.dialog.drv.ErrorDialog;
import com.callalio.app.ui.dialog.drv.PositionCloseDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import api.ShareConfigApi;
import api.TradeApi;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import me.goldze.mvvmhabit.http.BaseResponse;
import okhttp3.internal.Util;

import listener.ConfirmClickListener;

import network.ApiErrorUtils;
import app.network2.ApiClient;

import me.goldze.mvvmhabit.utils.RxUtils;

import settings.SettingsManager;
import com.callalio.app.Utils.CommUtils;

@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    /**
     * Second-notice confirmation dialog shown before createOrder; submitOrder replaces its confirm
     * listener on every submit so it captures the current isLong.
     */
    public PositionCloseDialog leverageDialog;
    public DrvPositionBean position;
    public String intervalLabel15;
    public String baseText;
    public String noteText;
    public String intervalLabel30;
    public String intervalLabel60;
    public String intervalLabel240;
    public String intervalLabel24;
    public String contractName;
    public int orderCount;
    public String ordersLabel;
    public int whiteTextColor;
    public String loginTipLabel;
    public String marketCode;
    public int whiteOnWhiteColor;
    public String triggerConditionText;
    public String depositLabel;
    private String limitPriceLabel;
    public String currencyCode;
    private String marketPriceLabel;
    public String comingSoonHint;
    public String periodLabel;
    public String buyLabel;
    public String fokLabel;
    public MarketBean currentMarket;
    /**
     * Single-thread executor created by startScheduler; a new one replaces the old after stopTimer
     * is called.
     */
    private ScheduledExecutorService scheduler;
    public String priceTitle;
    public DrvInfoViewModel adapterHelper;
    public MarketBean lastMarket;
    public double balance;
    private CountDownDialog countDownDialog;
    public double marginValue;
    public String emptyValue;
    public String comingSoonTitle;
    private ShareConfigData shareConfig;
    public String selectedTab;
    public String secondaryText;
    public String tipTpSlFirst;
    public String intervalLabel2;
    public String marginBuyLabel;
    public String intervalLabel3;
    public String marginSellLabel;
    public String canBuyLabel;
    public String intervalLabel120;
    private BackhandDialog backhandPopup;
    public String cancelTipLabel;
    public String intervalLabel180;
    public String closeLongLabel;
    private ErrorDialog errorDialog;
    public String intervalLabel7200;
    public String intervalLabel1;
    public String feeDetailText;
    public String intervalLabel5;
    public ObservableBoolean chartEnabled;
    public BindingCommand resetDataCommand;
    public ObservableField<String> amountInput;
    public BindingCommand confirmEvent;
    public List<MarketBean> linearMarkets;
    public ObservableField<String> buyMaxPriceText;
    /**
     * Kept as text and parsed in submitOrder; a long order whose entered price is above this value
     * is rejected.
     */
    public String buyMaxPrice;
    /**
     * Parsed in submitOrder; a short order whose entered price is below this value is rejected.
     */
    public String sellMinPrice;
    public ObservableField<String> settlePriceText;
    public ObservableField<String> indexPriceText;
    public ObservableField<String> takeProfitPrice;
    public ObservableField<String> stopLossPrice;
    /**
     * Keyed by backhand error code; looked up to fill errorDialog when one of the four handled
     * codes comes back.
     */
    private HashMap<String, String> errorCodeMessages;
    public List<MarketBean.TradeListBean> tradeList;
    public ObservableField<MarketEntity> marketEntity;
    public ObservableInt sourceType;
    private double contractMultiplier;
    public ObservableBoolean isCross;
    public boolean isMarketMode;
    public boolean isLimitMode;
    public ObservableBoolean orderFlag;
    public BindingCommand chooseCoinCommand;
    public ObservableBoolean quickFlag;
    public BindingCommand priceSelector;
    public ObservableBoolean quickFlag1;
    public ObservableBoolean isBuy;
    public BindingCommand openEvent;
    public BindingCommand closeEvent2;
    public ObservableBoolean errorFlag;
    public BindingCommand closeEvent;
    public ObservableBoolean toggleFlag;
    public ObservableBoolean experienceFlag;
    public ObservableField<String> lastPriceA;
    public ObservableField<String> lastPriceValue;
    public ObservableField<String> countInput;
    public ObservableField<String> balanceText2;
    public ObservableField<String> availableField;
    public ObservableField<String> markPriceField;
    public ObservableBoolean isFlagStored;
    public ObservableBoolean isFlagStored2;
    public ObservableField<String> estimateText;
    /**
     * Form mode read by submitOrder: 2 and 3 take the confirmation-dialog path into placeOrder,
     * while 0, 1, 4 and 5 take the createOrder path.
     */
    public ObservableInt orderMode;
    /**
     * Chooses the reference price for self markets in submitOrder (1 index, 2 settle, otherwise
     * mark), and is also sent as the trigger price type.
     */
    public ObservableInt slType;
    public ObservableBoolean limitFlag;
    public ObservableInt subTabIndex;
    /**
     * Set by submitOrder when the trigger price is above the reference price, then passed to
     * placeOrder as aboveTrigger.
     */
    private boolean labelSellAction;
    public boolean secondNoticeShown;
    /**
     * Overwritten by placeOrder with the coin symbol of the current market whenever the sp_offer
     * preference is on.
     */
    public String currencyUnit;
    public int orderModeValue;
    public String balanceText;
    public ObservableBoolean isFlagNew;
    public ObservableBoolean showShareSheet;
    /**
     * updateTimeLabel maps this value to a label; only the values it lists have a label.
     */
    public ObservableInt periodIndex;
    public String intervalLabelTime;
    public String intervalLabel7;
    public ObservableField<String> timeLabel;
    public BindingCommand checkMaxAmount;
    public BindingCommand quickSelector;
    public OrderTypeDialog.OrderType quantityMode;
    /**
     * Compared with buyLabel and fokLabel to choose the type code for mode 2 orders.
     */
    public ObservableField<String> fiftyEighthTextValue;

    /**
     * Periodic refresh job for the scheduler. It holds the view model through a WeakReference, so
     * the executor thread does not keep a destroyed view model in memory. Each run does nothing if
     * the reference is gone or the view model is not active.
     */
    @NBSInstrumented
    static class RefreshTask implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        WeakReference<DrvTransactionViewModel> mFragReference;

        RefreshTask(DrvTransactionViewModel viewModel) {
            this.mFragReference = new WeakReference<>(viewModel);
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            try {

                DrvTransactionViewModel viewModel = mFragReference.get();
                // The instrumentation end call at the bottom is skipped by this early return, so
                // it is made here first.
                if (null == viewModel || !viewModel.active) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }

                long now = System.currentTimeMillis();
                // Throttles refreshes to at most one per 3000 ms after lastRefreshTime2, and only
                // while online. For example, if the last refresh was 2500 ms ago this run does
                // nothing; at 3100 ms it reloads market data and then orders.
                if (now - viewModel.lastRefreshTime2 > 3000L &&
                        AppUtils.isNetworkAvailable()) {
                    viewModel.refreshMarketData();
                    viewModel.refreshOrders(true);
                }


            } catch (Exception e) {

            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Sets timeLabel from periodIndex; for example, 60 selects intervalLabel60. Any value not
     * listed, such as 4, leaves timeLabel as it was.
     */
    public void updateTimeLabel() {
        switch (periodIndex.get()) {
            case 0:
                timeLabel.set(intervalLabelTime);
                break;
            case 1:
                timeLabel.set(intervalLabel1);
                break;
            case 2:
                timeLabel.set(intervalLabel2);
                break;
            case 3:
                timeLabel.set(intervalLabel3);
                break;
            case 5:
                timeLabel.set(intervalLabel5);
                break;
            case 7:
                timeLabel.set(intervalLabel7);
                break;
            case 15:
                timeLabel.set(intervalLabel15);
                break;
            case 24:
                timeLabel.set(intervalLabel24);
                break;
            case 30:
                timeLabel.set(intervalLabel30);
                break;
            case 60:
                timeLabel.set(intervalLabel60);
                break;
            case 120:
                timeLabel.set(intervalLabel120);
                break;
            case 180:
                timeLabel.set(intervalLabel180);
                break;
            case 240:
                timeLabel.set(intervalLabel240);
                break;
            case 7200:
                timeLabel.set(intervalLabel7200);
                break;
            default:
                break;
        }
    }

    /**
     * Sends a trigger order through TradeApi. It returns silently when not logged in. When offline
     * it only records an error_network event and still sends the request. The side code is built
     * from isLong and isBuy: long buy "1", short buy "2", short sell "3", long sell "4".
     */
    public void placeOrder(String marketId, boolean isBuy, boolean isLong, String triggerPrice, boolean aboveTrigger, String price, String volume, String orderTypeCode, boolean selfMarket, String channel, String triggerPriceType, boolean quickOrder) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {

            return;
        }

        if (!AppUtils.isNetworkAvailable()) {
            Map<String, Object> map = new HashMap<>();
            map.put("url", "applyPerpetualPlanOrderMutation");

            AppUtils.trackEvent("error_network", map);
        }
        String orderPrice;
        // An empty price is sent as "1".
        if (TextUtils.isEmpty(price)) {
            orderPrice = "1";
        } else {
            orderPrice = price;
        }
        String sideNum = "2";
        // aboveTrigger true becomes price position "1", false becomes "2".
        String pricePosition = aboveTrigger ? "1" : "2";
        if (isLong) {
            if (isBuy) {
                sideNum = "1";
            } else {
                sideNum = "4";
            }
        } else if (!isBuy) {
            sideNum = "3";
        }

        String orderTriggerPrice;
        // When the sp_offer preference is on and the coin symbol of the current market is not "1",
        // the price and trigger price are divided by that symbol's numeric value; for example, a
        // price of 100 with a unit of 4 is divided to 25. The symbol is also stored in
        // currencyUnit as a side effect of this condition.
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false) && !(currencyUnit = AppUtils.getCoinSymbol(currentMarket.getMarketId())).equals("1")) {
            orderPrice = "" + CommUtils.safeDivide(AppUtils.parseDecimal(orderPrice), AppUtils.parseDecimal(currencyUnit));
            orderTriggerPrice = "" + CommUtils.safeDivide(AppUtils.parseDouble(triggerPrice), AppUtils.parseDouble(currencyUnit));
        } else {
            orderTriggerPrice = triggerPrice;
        }
        // The request is bound to the lifecycle and run through the shared scheduler transformer.
        // A loading indicator is tied to the subscription. The success handler also receives
        // isLong, channel and quickOrder, so it can react to the kind of order placed.
        ApiClient.getInstance().create(TradeApi.class).placeOrder(marketId, channel, pricePosition, sideNum, triggerPriceType, orderTriggerPrice, orderTypeCode, orderPrice, volume)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> showLoading(disposable))
                .subscribe(response -> handleOrderResponse(isLong, channel, quickOrder, response), error -> handleOrderError(error));
    }

    /**
     * Clears cached derivatives state and data first, so every reload below starts from a reset
     * state. It then requests rewards, account, assets, positions, market data, plan orders,
     * position detail and leverage. The market list is reloaded only when resetExperience is true.
     * Finally it posts a refresh event through SettingsManager to other listeners.
     */
    public void refreshAll(boolean resetExperience) {
        AppUtils.resetDrvState();
        AppUtils.resetDrvData();
        refreshRewardInfo();
        refreshAccountInfo();
        refreshAssetInfo();
        refreshPositionList();
        refreshMarketData();
        refreshPlanOrders();
        refreshPositionDetail(false);
        if (resetExperience) {
            refreshMarketList();
        }
        refreshLeverage();
        SettingsManager.getInstance().refreshEvent.postEvent(null);
    }

    @SuppressLint("CheckResult")
    public void fetchShareConfig(boolean showSheet) {
        ApiClient.getInstance()
                .create(ShareConfigApi.class)
                .fetchConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ShareConfigData>>() {
                    @Override
                    public void accept(BaseResponse<ShareConfigData> response) {
                        if (response.isSuccess()) {
                            shareConfig = response.getData();
                            CacheDatabase.getInstance().putObject("cache_share_config", shareConfig);
                            if (showSheet) {
                                showShareSheet.set(!showShareSheet.get());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Requests a position reversal. Direction "2" maps to type "10" and any other value maps to
     * "9". The mode is "7" when the position field reports isMove and "8" otherwise; it is read
     * from the position field, not from positionId. When offline it only records an error_network
     * event before sending.
     */
    public void backhandPosition(String positionId, String direction) {
        if (!AppUtils.isNetworkAvailable()) {
            Map<String, Object> map = new HashMap<>();
            map.put("url", "backhand");

            AppUtils.trackEvent("error_network", map);
        }

        String type;
        if (direction.equals("2")) {
            type = "10";
        } else {
            type = "9";
        }


        String mode;
        if (position.isMove()) {
            mode = "7";
        } else {
            mode = "8";
        }


        ApiClient.getInstance().create(TradeApi.class).reversePosition(positionId, type, mode)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Shows the progress dialog on subscribe; both the success and error
                        // consumers dismiss it.
                        showProgressDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissProgressDialog();
                        // The backhand popup is closed on every response, whether or not it
                        // succeeded.
                        if (null != backhandPopup && backhandPopup.isShowing()) {
                            backhandPopup.dismiss();
                        }
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getLocalizedString("Web_0629_D9"));
                        } else if ("310117".equals(response.getErrcode()) || "310118".equals(response.getErrcode()) || "310119".equals(response.getErrcode()) || "310121".equals(response.getErrcode())) {
                            errorDialog.setContent(errorCodeMessages.get(response.getErrcode()));
                            errorDialog.show();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissProgressDialog();
                        AppUtils.logThrowable(throwable);
                        logError(throwable, "backhand");
                    }
                });
    }

    /**
     * Shows the countdown dialog only when sourceType is 1. showCountDownDialog runs first so
     * countDownDialog is prepared before the timer starts and the dialog is shown.
     */
    public void showCountDownDialog2(Context context) {
        if (sourceType.get() == 1) {
            showCountDownDialog(context);
            countDownDialog.startTimer();
            countDownDialog.show();
        }
    }

    /**
     * stopTimer runs first so repeated calls do not stack several executors. The task starts with
     * no delay and then repeats every 3 seconds on one named non-daemon thread; RefreshTask's own
     * 3000 ms check decides whether each run actually reloads.
     */
    public void startScheduler() {
        stopTimer();
        scheduler = new ScheduledThreadPoolExecutor(1, Util.threadFactory("DrvTransactionViewModelThread", false));
        if (!scheduler.isShutdown()) {
            scheduler.scheduleAtFixedRate(new RefreshTask(this), 0L, 3L, TimeUnit.SECONDS);
        }
    }

    /**
     * Checks the form and routes the order. Each failed check shows a toast or dialog and returns
     * before any later check runs. Not being logged in leads to the login screen instead.
     */
    public void submitOrder(Context context, boolean isLong) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            goLogin();
            return;
        }
        // Wave markets report delivery time in seconds, so it is multiplied by 1000 to compare
        // with the current millisecond clock. Once delivery time has passed, only an attention
        // dialog is shown.
        if (currentMarket.isWave()) {
            long time = currentMarket.getDeliveryTimeLong() * 1000L;


            if (System.currentTimeMillis() > time) {
                DialogUtils.showConfirmDialog(context, getLocalizedString("App_OtcOrderDetailBuyWaitPayConfirmPay_Attention"), getLocalizedString("App_0824_C4"), getLocalizedString("App_Common_Confirm"));
                return;
            }
        }

        // Modes 2 and 3 need a non-zero trigger price in lastPriceA; an empty or unparsable entry
        // reaches this check as 0.0.
        if ((orderMode.get() == 2 || orderMode.get() == 3) && AppUtils.parseDouble(lastPriceA.get()) == 0.0) {
            ToastUtils.showInfo(getLocalizedString("ErrCode_260009"));
            return;
        }
        // For mode 0 with isBuy set, grouping separators are removed from the entered price before
        // comparing it with the limits. For example, a long at 105 with buyMaxPrice 100 is
        // rejected, and a short at 95 with sellMinPrice 100 is rejected.
        if (orderMode.get() == 0 && isBuy.get()) {
            double lastPrice = AppUtils.parseDouble(NumberFormatUtils.removeGrouping(lastPriceValue.get()));

            double maxPrice = AppUtils.parseDouble(buyMaxPrice);

            double minPrice = AppUtils.parseDouble(sellMinPrice);
            if (isLong && lastPrice > maxPrice) {
                ToastUtils.showInfo(getLocalizedString("App_0817_B10"));
                return;
            } else if (!isLong && lastPrice < minPrice) {
                ToastUtils.showInfo(getLocalizedString("App_0817_B11"));
                return;
            }
        }
        // Modes 0 and 2 need a non-zero entered price.
        if ((orderMode.get() == 0 || orderMode.get() == 2) && AppUtils.parseDouble(NumberFormatUtils.removeGrouping(lastPriceValue.get())) == 0.0) {
            ToastUtils.showInfo(getLocalizedString("App_PriceAlert_EnterPrice"));
            return;
        }


        String message = "";
        // An exception from validateVolume leaves message empty, so the flow continues to the
        // margin check.
        try {
            message = validateVolume(isLong);
        } catch (Exception ignored) {
        }
        if (!message.isEmpty()) {
            ToastUtils.showInfo(message);
            return;
        }

        message = validateMargin(isLong);
        if (!message.isEmpty()) {
            ToastUtils.showInfo(message);
            return;
        }

        // Take-profit/stop-loss checks apply only outside modes 2 and 3, only when limitFlag and
        // isBuy are both true, and only when at least one of the two prices is filled in. Zero
        // values are rejected first.
        if (orderMode.get() != 2 && orderMode.get() != 3) {
            if (limitFlag.get() && isBuy.get()) {
                String buyPrice = takeProfitPrice.get();
                String sellPrice = stopLossPrice.get();

                if (!TextUtils.isEmpty(buyPrice) || !TextUtils.isEmpty(sellPrice)) {
                    String totalStr = markPriceField.get();
                    String unitStrA = NumberFormatUtils.removeGrouping(markPriceField.get());

                    if (!TextUtils.isEmpty(buyPrice) && AppUtils.parseDouble(buyPrice) == 0.0) {
                        ToastUtils.showInfo(getLocalizedString("Web_0203_C07"));
                        return;
                    }
                    if (!TextUtils.isEmpty(sellPrice) && AppUtils.parseDouble(sellPrice) == 0.0) {
                        ToastUtils.showInfo(getLocalizedString("Web_0203_C07"));
                        return;
                    }
                    // Both prices are checked against the mark price with grouping removed. For a
                    // long, take-profit must not be below the mark and stop-loss must not be above
                    // it; for example, mark 100 with take-profit 95 is rejected. The message is
                    // built from a label and the mark text as displayed.
                    if (isLong) {
                        if (!TextUtils.isEmpty(buyPrice) && AppUtils.parseDouble(buyPrice) < AppUtils.parseDouble(unitStrA)) {
                            String msg = AppUtils.formatMessage(depositLabel, totalStr);
                            ToastUtils.showInfo(msg);
                            return;
                        }
                        if (!TextUtils.isEmpty(sellPrice) && AppUtils.parseDouble(sellPrice) > AppUtils.parseDouble(unitStrA)) {
                            String msg = AppUtils.formatMessage(currencyCode, totalStr);
                            ToastUtils.showInfo(msg);
                            return;
                        }

                        if (!TextUtils.isEmpty(sellPrice) && AppUtils.parseDouble(sellPrice) == 0.0) {
                            ToastUtils.showInfo(AppUtils.getResourceString(AppConstants.BUY_PRICE_REQUIRED));
                            return;
                        }
                    } else {
                        if (!TextUtils.isEmpty(buyPrice) && AppUtils.parseDouble(buyPrice) > AppUtils.parseDouble(unitStrA)) {
                            String msg = AppUtils.formatMessage(comingSoonHint, totalStr);
                            ToastUtils.showInfo(msg);
                            return;
                        }
                        if (!TextUtils.isEmpty(buyPrice) && AppUtils.parseDouble(buyPrice) == 0.0) {
                            ToastUtils.showInfo(AppUtils.getResourceString(AppConstants.SELL_PRICE_REQUIRED));
                            return;
                        }
                        if (!TextUtils.isEmpty(sellPrice) && AppUtils.parseDouble(sellPrice) < AppUtils.parseDouble(unitStrA)) {
                            String msg = AppUtils.formatMessage(periodLabel, totalStr);
                            ToastUtils.showInfo(msg);
                            return;
                        }
                    }
                }
            }
        }

        // For modes 0, 1, 4 and 5, a pending second notice opens leverageDialog, whose confirm
        // calls onConfirmOrder; otherwise the order is created at once. Any other mode outside 2
        // and 3 does nothing.
        if (orderMode.get() != 2 && orderMode.get() != 3) {
            if (orderMode.get() == 0 || orderMode.get() == 1 || orderMode.get() == 4 || orderMode.get() == 5) {
                if (shouldShowNotice("sp_second_notice")) {
                    initConfirmDialog(context);
                    leverageDialog.setOnConfirmClickListener(view -> onConfirmOrder(isLong, view));
                    secondNoticeShown = true;
                    leverageDialog.show();
                } else {
                    secondNoticeShown = false;
                    createOrder(isLong);
                }
            }
        } else {
            // Trigger-order path. The reference price is the mark price, falling back to the
            // market's last price when the mark field is empty. For self markets, slType chooses
            // between the index, settle and mark fields instead.
            String priceTypeEx = NumberFormatUtils.removeGrouping(markPriceField.get());
            String referencePrice = TextUtils.isEmpty(priceTypeEx) ? currentMarket.getLastPrice() : priceTypeEx;
            String volumeTypeEx = lastPriceA.get();
            String priceTypeEx2 = NumberFormatUtils.removeGrouping(lastPriceValue.get());
            double extPrice = AppUtils.parseDouble(referencePrice);


            if (currentMarket.isSelf()) {
                extPrice = AppUtils.parseDouble(slType.get() == 1 ? indexPriceText.get()
                        : slType.get() == 2 ? NumberFormatUtils.removeGrouping(settlePriceText.get())
                        : NumberFormatUtils.removeGrouping(markPriceField.get()));
            }
            double extVolume = AppUtils.parseDouble(volumeTypeEx);
            String note = " " + currentMarket.getMark();
            String quoteMessage = PositionUtils.formatPosition(currentMarket, quantityMode) + " " + currentMarket.getInstrumentName();
            String priceMessage;
            if (isLong) {
                priceMessage = marginBuyLabel + " ";
            } else {
                priceMessage = marginSellLabel + " ";
            }
            // The price shown in the dialog is the entered price plus the market mark text. Mode 3
            // replaces it with triggerConditionText.
            String totalPrice = NumberFormatUtils.formatNumber(priceTypeEx2) + note;
            if (orderMode.get() == 3) {
                totalPrice = triggerConditionText;
            }

            // The amount line uses balanceText2 for a long and availableField for a short.
            ObservableField<String> count;
            if (isLong) {
                count = balanceText2;
            } else {
                count = availableField;
            }
            // Compares the trigger price with the reference price to choose the dialog label and
            // the aboveTrigger flag. For example, with reference 100 and trigger 105,
            // labelSellAction is true and placeOrder later sends price position "1".
            if (extVolume > extPrice) {
                labelSellAction = true;
                message = buildConfirmMessage(limitPriceLabel, NumberFormatUtils.formatNumber(lastPriceA.get()) + note, totalPrice, priceMessage, NumberFormatUtils.formatNumber(count.get()) + quoteMessage);
            } else {
                labelSellAction = false;
                message = buildConfirmMessage(marketPriceLabel, NumberFormatUtils.formatNumber(lastPriceA.get()) + note, totalPrice, priceMessage, NumberFormatUtils.formatNumber(count.get()) + quoteMessage);
            }
            // The first listener is the cancel action and only closes the dialog. The second
            // listener confirms and submits the order.
            final CustomerDialog tipDialog = DialogUtils.buildTitledDialog(context, message, getLocalizedString("App_Common_Cancel"), getLocalizedString("App_Common_Confirm"));
            tipDialog.setOnClickListeners(new ConfirmClickListener() {
                @Override
                public void onConfirm() {
                    AppUtils.dismissDialog(tipDialog);
                }
            }, new ConfirmClickListener() {
                @Override
                public void onConfirm() {
                    AppUtils.dismissDialog(tipDialog);
                    // orderMode is read again on confirm, so if the mode changed to one outside 2
                    // and 3 while the dialog was open, the order goes to createOrder.
                    if (orderMode.get() != 2 && orderMode.get() != 3) {
                        createOrder(isLong);
                    } else {
                        String number2;
                        // Type codes: in mode 3, sub-tabs 0 to 3 map to "6", "7", "8" and "14"; in
                        // mode 2, the buyLabel text maps to "4" and the fokLabel text maps to "9";
                        // everything else maps to "0".
                        if (orderMode.get() == 3) {
                            if (subTabIndex.get() == 0) {
                                number2 = "6";
                            } else if (subTabIndex.get() == 1) {
                                number2 = "7";
                            } else if (subTabIndex.get() == 2) {
                                number2 = "8";
                            } else if (subTabIndex.get() == 3) {
                                number2 = "14";
                            } else {
                                number2 = "0";
                            }
                        } else if (orderMode.get() == 2) {
                            if (fiftyEighthTextValue.get().equals(buyLabel)) {
                                number2 = "4";
                            } else if (fiftyEighthTextValue.get().equals(fokLabel)) {
                                number2 = "9";
                            } else {
                                number2 = "0";
                            }
                        } else {
                            number2 = "0";
                        }

                        // The trigger price comes from lastPriceA, the above/below flag from
                        // labelSellAction, and the price from the entered value with grouping
                        // removed. The volume comes from formatOrderVolume. The channel is "1",
                        // the trigger price type is slType as text, and quickOrder is false.
                        placeOrder(currentMarket.getMarketId(), isBuy.get(), isLong, lastPriceA.get(), labelSellAction, NumberFormatUtils.removeGrouping(lastPriceValue.get()), formatOrderVolume(isLong, 1), number2, currentMarket.isSelf(), "1", "" + slType.get(), false);
                    }
                }
            });
        }
    }
}
