/*
 * Backs an option trading screen: it holds the observable fields a data-bound layout reads, keeps
 * trimmed bid and ask depth lists, and validates and sends orders. Picking an option through
 * applyOptionItem pushes the instrument into the shared KlineTracker singleton, formats its
 * display name and restarts an exercise countdown. updatePrecision derives price decimals and fee
 * from the selected market, and updateDepth rebuilds bidOrders and askOrders at most once per
 * second. confirmOrder runs a chain of input checks, then either builds a confirmation dialog that
 * ends in submitOrder or hands the order to placeLimitOrder. The pendingToggle, depthChanged and
 * refreshToggle flags are flipped, not set, so each update changes their value and notifies
 * observers.
 */
package com.callalio.app.ui.vm.drv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.app.AppConstants;
import com.callalio.app.entity.OrderEntity;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.contract.InstrumentListData;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.http.api.option.OptionTaskStatus;
import com.callalio.app.http.api.trade.HyDepthBean;
import app.storage.SpUtils;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.drv.DealConfirmDialog;
import com.callalio.app.ui.fragment.drv.DrvOptionTradeDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import api.OptionTradeApi;
import api.TradeApi;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.Collections;

import kline.KlineTracker;

import listener.ConfirmClickListener;

import network.ApiErrorUtils;
import app.network2.ApiClient;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

public class DrvOptionViewModel extends MyBaseViewModel {

    public String currentSymbol;
    public String expiryDate;
    private ShareConfigData shareConfig;
    public MarketBean selectedMarket;
    public String priceText;
    public OptionItemContent.OptionItemContentValue selectedOption;
    public String feeRate2;
    public String buyLimitHint;
    public String marginText;
    /**
     * Replaced on every applyOptionItem call, with the previous instance stopped first, so only
     * one countdown is started per selection.
     */
    ExerciseCountdownTimer countDownTimer;
    public String buyLimitSuffix;
    public String sellLimitSuffix;
    private DealConfirmDialog dealConfirmDialog;
    /**
     * When null, openTradeDetail does nothing and applyOptionItem skips publishing the underlying.
     */
    private OptionTab.ListDTO currentTab;
    public CommonData commonData;
    public Drawable upDrawable;
    public Drawable downDrawable;
    public String feeRate3;
    public String buyText;
    public DrvPositionBean positionBean;
    public String amountHint2;
    public String buyLabel2;
    private String buyTipTemplate;
    public String contractCode;
    private String cachedUrl;
    public int selectedIndex;
    public String currencyUnit;
    public int tabIndex;
    public Drawable chipDrawable;
    public String bidSumText;
    /**
     * Lets the view clear the loading flag through data binding.
     */
    public BindingCommand hideLoadingCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isLoadingFlag.set(false);
        }
    });
    public ObservableBoolean isRefreshing = new ObservableBoolean(false);
    /**
     * Read by confirmOrder as the upper price limit for buy orders of type 0 on self markets;
     * textTransferAction below is the matching lower limit for sells.
     */
    public String emptyText = "";
    public String textTransferAction = "";
    public ObservableField<String> priceInput = new ObservableField<>();
    public ObservableField<String> lastPriceLiveText = new ObservableField<>();
    public ObservableField<String> tpPriceInput = new ObservableField<>();
    public ObservableField<String> slPriceInput = new ObservableField<>();
    public ObservableField<String> tpTriggerInput = new ObservableField<>();
    public ObservableField<String> slTriggerInput = new ObservableField<>();
    /**
     * Receives the formatted instrument name from applyOptionItem, which may contain a line break.
     */
    public ObservableField<String> amountInput3 = new ObservableField<>("");
    //最优买价
    public ObservableField<String> buyPrice = new ObservableField<>("");
    /**
     * Handed to the countdown timer created in applyOptionItem.
     */
    public ObservableField<String> limitPriceInput = new ObservableField<>();
    public ObservableField<String> indexPriceText = new ObservableField<>();
    public ObservableField<String> bidText = new ObservableField<>();
    public ObservableField<String> deltaField2 = new ObservableField<>();
    public ObservableField<Boolean> buyEnabled;
    public String lastPriceText;
    public ObservableBoolean hasPosition;
    public ObservableBoolean directionFlag;
    public ObservableBoolean isSelfMarket;
    public ObservableField<String> orderAmount;
    public ArrayList<OrderEntity> bidOrders;
    public ArrayList<OrderEntity> askOrders;
    public ObservableField<String> lastPriceDisplay2;
    public ObservableField<String> orderInputField;
    public ObservableField<String> amountInput2;
    public int pricePrecision;
    public int amountPrecision;
    public int quantityPrecision;
    public ObservableField<String> ivText;
    public ObservableField<String> limitPriceInput2;
    public ObservableBoolean priceEnabled;
    /**
     * Order type selector: confirmOrder sends 2 and 3 through a confirmation dialog to
     * submitOrder, and 0, 1, 4 and 5 to placeLimitOrder; 3 also uses closeLabel and closeType.
     */
    public ObservableInt orderTypeIndex;
    public ObservableInt positionMode;
    public ObservableBoolean showMax;
    public BindingCommand tradeCommand;
    /**
     * Read only when orderTypeIndex is 3, where 0, 1, 2 and 3 map to order type codes "6", "7",
     * "8" and "14"; any other value leaves "0".
     */
    public ObservableInt closeType;
    public ObservableField<String> closeLabel;
    public ObservableBoolean depthChanged;
    /**
     * Smallest step for pricePrecision decimals, from AppUtils.minUnit; minQuantity is the same
     * for quantityPrecision, which updatePrecision fixes at 0.
     */
    private double minAmount;
    private double minQuantity;
    /**
     * Top-of-book prices taken from the first kept entry of each side in updateDepth, before the
     * ask list is reversed.
     */
    private String askPrice;
    private String bidPrice;
    /**
     * Written by confirmOrder from comparing the order amount with the reference price and read
     * back in its dialog callback; submitOrder turns true into side "1" and false into side "2".
     */
    private boolean hasLoaded;
    public BindingCommand slideCommand;
    public String feeRate;
    public ObservableBoolean pendingToggle;
    public ObservableInt currentSelect;
    public ObservableBoolean refreshToggle;
    public double maxDepthTotal;//列表挂单数据总和最大值
    public int depthLimit;//数据上限
    /**
     * Epoch second of the last depth update that was applied; updateDepth drops any further update
     * within that same second.
     */
    private long lastDepthTime;
    public BindingCommand buyCommand;
    // 数量档位
    public ObservableInt orderTypeIndex2;
    public BindingCommand cancelCommand;
    public ObservableBoolean isMargin;
    /**
     * currentFee takes the market's own fee on self markets and falls back to baseFee otherwise.
     */
    private double baseFee;
    private double currentFee;

    /**
     * Makes item the selected option and points the shared tracker and the countdown at it;
     * currentTab is read at the end, so it should be set before this runs.
     */
    private void applyOptionItem(OptionItemContent.OptionItemContentValue item) {
        selectedOption = item;
        // The tracker is a singleton shared with other screens, so it is reset and cleared before
        // the new instrument id is published below.
        KlineTracker.getInstance().reset();
        KlineTracker.getInstance().clearTicker();
        KlineTracker.getInstance().clearDepth();

        buyPrice.set(item.getTicker().getNewPrice());
        // Matches of the quote currency pattern are replaced with USDT before the name is
        // formatted for display.
        String symbolStr = item.getInstrumentId().replaceAll(AppUtils.quoteCurrencyRegex(), "USDT");
        String displayStr = AppUtils.formatInstrumentName(symbolStr);

        // Breaks the name after its second dash: "A-B-C-D" becomes "A-B-\nC-D"; with fewer than
        // four parts indexing throws and the catch shows the name unchanged, and parts past the
        // fourth are dropped.
        String[] split = displayStr.split("-");
        try {
            String formatted = split[0] + "-" + split[1] + "-\n" + split[2] + "-" + split[3];
            amountInput3.set(formatted);
        } catch (Exception e) {
            amountInput3.set(displayStr);
        }

        KlineTracker.getInstance().selectedItem.update(null);
        KlineTracker.getInstance().instrumentId.update(item.getInstrumentId());
        // Stops the old timer so two countdowns never write into limitPriceInput at once.
        if (countDownTimer != null) {
            countDownTimer.stop();
        }

        // Countdown length is the time from now to the start of the exercise date plus settleTime
        // seconds: 3,600,000 ms to that date plus a settleTime of 28,800 gives 32,400,000 ms.
        long exerciseTime = TimeUtils.parseDate(item.getExerciseDate(), "yyyy-MM-dd").getTime();
        long currentTime = TimeUtils.currentTime();
        // settleTime times 1000 is computed in int, so it stays exact only while settleTime is
        // below 2,147,483 seconds.
        long countdownMs = exerciseTime - currentTime + item.getSettleTime().intValue() * 1000;
        countDownTimer = new ExerciseCountdownTimer(countdownMs, 1000L, limitPriceInput, item.getInstrumentId());
        countDownTimer.startCountdown();

        // Index and underlying feeds follow the current tab, so without a tab they keep their
        // previous values.
        if (currentTab != null) {
            KlineTracker.getInstance().underlying.update(currentTab.getUnderlying());
            KlineTracker.getInstance().indexUnderlying.update(currentTab.getUnderlying());
        }
    }

    /**
     * Price decimals are the market's own plus, on self markets with the offer preference on, the
     * decimal places of the offer ratio; a ratio with two decimal places adds two.
     */
    private void updatePrecision() {
        int maxQuantity = 0;
        if (selectedMarket.isSelf()) {
            currentFee = AppUtils.toDouble(selectedMarket.getFee());
            // On self markets with the preference off, feeRate becomes "1"; on other markets
            // feeRate keeps whatever it held before.
            if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                feeRate = AppUtils.getOfferRatio(selectedMarket.getMarketId());
                maxQuantity = AppUtils.decimalPlaces(feeRate);
            } else {
                feeRate = "1";
            }
        } else {
            currentFee = baseFee;
        }

        pricePrecision = maxQuantity + selectedMarket.getPriceDecimals();
        amountPrecision = selectedMarket.getAmountDecimals();
        quantityPrecision = 0;
        minAmount = AppUtils.minUnit(pricePrecision);
        minQuantity = AppUtils.minUnit(quantityPrecision);
        priceEnabled.set(true);
        // Flipping, rather than setting true, changes the value every time so bound views are
        // notified even when precision is unchanged.
        pendingToggle.set(!pendingToggle.get());
    }

    /**
     * Returns the contract's is_inverse value as a string, or fallback when the id is not in
     * instrumentMap.
     */
    private String getInverseFlag(String contractId, String fallback) {
        InstrumentListData.ItemBean contract = AppConfig.instrumentMap.get(contractId);
        return contract != null ? "" + contract.getIs_inverse() : fallback;
    }

    // 显示交易界面
    private void openTradeDetail() {
        // Also requires selectedOption to be set, since it is put into the bundle as the selected
        // market.
        if (currentTab == null) return;
        Bundle args = new Bundle();
        args.putSerializable("bundle_market", selectedOption);
        args.putInt("bundle_price_precision", currentTab.getPricePrecision());
        startContainerActivity(DrvOptionTradeDetailFragment.class.getCanonicalName(), args);
    }

    /**
     * Rebuilds both depth lists from a snapshot, keeps at most depthLimit entries per side, and
     * sets each entry's bar ratio against the larger side total.
     */
    private void updateDepth(HyDepthBean depth) {
        long currentSecond = System.currentTimeMillis() / 1000L;
        // Throttle: a second update within the same epoch second is ignored entirely, including
        // the depthChanged notification.
        if (lastDepthTime == currentSecond) return; // 同一秒不重复刷新
        lastDepthTime = currentSecond;
        bidOrders.clear();
        String marketId = selectedMarket.getMarketId();
        int bidTotal = 0;
        for (OrderEntity order : depth.getBuy()) {
            // continue rather than break, so entries past depthLimit are still visited but neither
            // kept nor summed.
            if (bidOrders.size() >= depthLimit) continue;
            // The running total is cast to int after each addition: surplus values 1.5 then 2.7
            // give 1, then 3.
            bidTotal = (int) ((double) bidTotal + AppUtils.toDouble(order.getSurplusNum()));
            // Tag key joins the market id with the price as a double, so a price "10" is looked up
            // as "<marketId>_10.0".
            order.isTag = AppConfig.buyOrderTags.contains(marketId + "_" + AppUtils.toDouble(order.getPrice()));
            bidOrders.add(order);
        }
        if (bidOrders.size() > 0) {
            // The first kept bid is taken as the best bid; no sorting is done here, so the feed
            // order decides it.
            bidPrice = bidOrders.get(0).getPrice();
        }
        askOrders.clear();
        depth.getSell().size();
        int askTotal = 0;
        for (OrderEntity order : depth.getSell()) {
            if (askOrders.size() >= depthLimit) continue;
            askTotal = (int) ((double) askTotal + AppUtils.toDouble(order.getSurplusNum()));
            order.isTag = AppConfig.sellOrderTags.contains(marketId + "_" + AppUtils.toDouble(order.getPrice()));
            askOrders.add(order);
        }
        if (askOrders.size() > 0) {
            // Read before the reverse below, so askPrice is the first ask as received.
            askPrice = askOrders.get(0).getPrice();
        }
        // Reversed so the ask at index 0 of the feed ends up last in the list.
        Collections.reverse(askOrders);
        maxDepthTotal = Math.max(bidTotal, askTotal);
        // Skipped when both totals are 0, which avoids dividing by zero and leaves each entry's
        // previous bili untouched.
        if (maxDepthTotal > 0) {
            for (OrderEntity order : bidOrders) {
                // Ratio uses the entry's total against the surplus-based maximum: a total of 5
                // with a maximum of 20 stores "0.25".
                order.setBili(AppUtils.toDouble(order.getTotal()) / maxDepthTotal + "");
            }
            for (OrderEntity order : askOrders) {
                order.setBili(AppUtils.toDouble(order.getTotal()) / maxDepthTotal + "");
            }
        }
        depthChanged.set(!depthChanged.get());
    }

    /**
     * Requests page 1 of the order list for orderType, tied to the view model lifecycle so it ends
     * with the screen; it returns without a request when not logged in.
     */
    @SuppressLint("CheckResult")
    public void loadOrderList(int orderType) {

        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            // 未登录
            return;
        }

        ApiClient
                .getInstance()
                .create(TradeApi.class)
                .orderList(orderType, 1)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> orderListDataHttpResponse) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Requests the option task status with fixed arguments; an unsuccessful response shows the
     * server's error message, while a transport error is only logged.
     */
    public void fetchOptionTaskStatus() {
        ApiClient
                .getInstance()
                .create(OptionTradeApi.class)
                .getOptionTaskStatus("2", "1")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OptionTaskStatus>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<OptionTaskStatus> response) {
                if (!response.isSuccess()) {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.d(throwable.toString());
            }
        });
    }

    /**
     * 委托下单
     */
    public void submitOrder(String marketId,
                             boolean isSelf,
                             boolean direction,
                             String price,
                             boolean hasLoaded,
                             String price2,
                             String cost,
                             String orderType,
                             boolean isSPOT, String p1, String strPositionSide) {

        // Unlike confirmOrder, this silently returns when not logged in instead of opening the
        // login screen.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            // 未登录
            return;
        }

        String lotCntPolicy;
        String side;

        // An empty second price is sent as "1".
        if (TextUtils.isEmpty(price2)) {
            price2 = "1";
        }

        if (hasLoaded) {
            side = "1";
        } else {
            side = "2";
        }

        // Maps direction and market kind to the lot policy: buy on self market "1", buy elsewhere
        // "4", sell on self market "2", sell elsewhere "3".
        if (direction) {
            if (isSelf) {
                lotCntPolicy = "1";
            } else {
                lotCntPolicy = "4";
            }
        } else {
            if (isSelf) {
                lotCntPolicy = "2";
            } else {
                lotCntPolicy = "3";
            }
        }

        // With the offer preference on and a ratio other than "1", both prices are divided by the
        // ratio before sending: price 150 with ratio 100 is sent as "1.5", and a defaulted price2
        // of "1" as "0.01"; this also overwrites the feeRate field.
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            feeRate = AppUtils.getOfferRatio(selectedMarket.getMarketId());
            if (!feeRate.equals("1")) {
                price2 = AppUtils.toDouble(price2) / AppUtils.toDouble(feeRate) + "";
                price = AppUtils.toDouble(price) / AppUtils.toDouble(feeRate) + "";
            }
        }

        ApiClient.getInstance()
                .create(TradeApi.class)
                .placeOrder(marketId, p1, side, lotCntPolicy, strPositionSide, price, orderType, price2, cost)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        // The progress dialog opens when the request starts; both the success and
                        // error callbacks dismiss it.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> commonDataHttpResponse) {
                        dismissDialog();
                        if (commonDataHttpResponse.isSuccess()) {
                            ToastUtils.showInfo(localize(direction ? "App_TradeLimitPrice_BuySuccessToast" : "App_TradeLimitPrice_SellSuccessToast"));
                            // After a successful order of type 3 the displayed price resets to
                            // "1", and the quantity input is always cleared.
                            if (orderTypeIndex.get() == 3) {
                                lastPriceDisplay2.set("1");
                            }
                            orderInputField.set("");
                        } else {
                            // For this error code the remaining closable amount is positionBean's
                            // eveningUp minus the stop_earn count when p1 is "2", otherwise the
                            // stop_loss count: eveningUp 10 and stop_loss 4 shows a limit of 6.
                            // positionBean must be set for this path.
                            if ("310092".equals(commonDataHttpResponse.getErrcode())) {
                                int i = AppUtils.toInt(positionBean.getEveningUp());
                                int chu = 0;
                                if (p1.equals("2")) {
                                    chu = commonDataHttpResponse.getData().getStop_earn();
                                } else {
                                    chu = commonDataHttpResponse.getData().getStop_loss();
                                }
                                showPositionLimit(i - chu);
                            } else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(commonDataHttpResponse));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Type 0 refreshes the displayed price, type 1 matches the quantity to a preset, any other
     * type only flips refreshToggle.
     */
    public void refreshStatus(int type) {

        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            // 未登录
            return;
        }

        int quantityValue;
        try {
            switch (type) {
                case 0:
                    refreshDisplayPrice();
                    break;
                case 1:
                    String quantityStr = orderInputField.get();
                    // Uses integer division for the presets: with ivText 10 the presets are 2, 5,
                    // 7 and 10, so a quantity of 7 selects index 2; checks run in order, so with
                    // ivText 1 a quantity of 1 matches only the last one.
                    quantityValue = AppUtils.toInt(quantityStr);
                    int capacityValue = AppUtils.toInt(ivText.get());
                    if (quantityValue == 0) {
                        // A zero quantity returns before refreshToggle flips, so observers are not
                        // notified.
                        return;
                    }
                    if (quantityValue == capacityValue / 4) {
                        orderTypeIndex2.set(0);
                    } else if (quantityValue == capacityValue / 2) {
                        orderTypeIndex2.set(1);
                    } else if (quantityValue == (int) (capacityValue * 0.75)) {
                        orderTypeIndex2.set(2);
                    } else if (quantityValue == capacityValue) {
                        orderTypeIndex2.set(3);
                    } else {
                        orderTypeIndex2.set(-1);
                    }
                    break;
            }
        } catch (Exception e) {
            // A parse failure is only logged, and refreshToggle still flips below.
            KLog.d("test", "refreshValue Exception" + e);
        }
        refreshToggle.set(!refreshToggle.get());
    }

    //点击买入/卖出
    public void confirmOrder(Context ctx, final boolean direction) {

        // Unlike submitOrder, a logged-out user is sent to the login screen here.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            goLogin();
            return;
        }

        // Wave markets stop taking orders once their delivery time, stored in seconds and scaled
        // to milliseconds, has passed; an alert is shown instead.
        if (selectedMarket.isWave()) {
            long endTime = selectedMarket.getDeliveryTimeLong() * 1000L;
            long currentTime = System.currentTimeMillis();
            if (currentTime > endTime) {
                DialogUtils.showAlert(ctx,
                        localize("App_OtcOrderDetailBuyWaitPayConfirmPay_Attention"),
                        localize("App_0824_C4"),
                        localize("App_Common_Confirm"));
                return;
            }
        }

        // Order types 2 and 3 need a non-zero order amount.
        if (orderTypeIndex.get() == 2 || orderTypeIndex.get() == 3) {
            if (AppUtils.toDouble(orderAmount.get()) == 0) {
                ToastUtils.showInfo(localize("ErrCode_260009"));
                return;
            }
        }


        // Type 0 orders on self markets must stay within limits: a buy above emptyText or a sell
        // below textTransferAction is rejected.
        if (orderTypeIndex.get() == 0 && isSelfMarket.get()) {
            double lastPriceValue = AppUtils.toDouble(lastPriceDisplay2.get());
            double highLimitValue = AppUtils.toDouble(emptyText);
            double lowLimitValue = AppUtils.toDouble(textTransferAction);
            if (direction && lastPriceValue > highLimitValue) {
                ToastUtils.showInfo(localize("App_0817_B10"));
                return;
            }
            if (!direction && lastPriceValue < lowLimitValue) {
                ToastUtils.showInfo(localize("App_0817_B11"));
                return;
            }
        }


        // Types 0 and 2 need a non-zero price in lastPriceDisplay2.
        if (orderTypeIndex.get() == 0 || orderTypeIndex.get() == 2) {
            if (AppUtils.toDouble(lastPriceDisplay2.get()) == 0) {
                //请输入价格
                ToastUtils.showInfo(localize("App_PriceAlert_EnterPrice"));
                return;
            }
        }

        //判断，如果输入的数量为0,则弹出提示
        if (AppUtils.toDouble(orderInputField.get()) == 0) {
            ToastUtils.showInfo(localizeFormat("ErrCode_210007", 1, currencyUnit));
            return;
        }

        //止盈止损条件校验
        if ((orderTypeIndex.get() != 2 && orderTypeIndex.get() != 3) && showMax.get() && isSelfMarket.get()) {


            String tpTrigger = tpTriggerInput.get();
            String tpPrice = tpPriceInput.get();
            String slPrice = slPriceInput.get();
            String slTrigger = slTriggerInput.get();


            // Each price and its trigger must be filled together; either one alone is rejected
            // with the message for the missing one.
            if (!TextUtils.isEmpty(tpPrice) && TextUtils.isEmpty(tpTrigger)) {
                ToastUtils.showInfo(localize(AppConstants.TP_TRIGGER_EMPTY));
                return;
            }
            if (!TextUtils.isEmpty(slPrice) && TextUtils.isEmpty(slTrigger)) {
                ToastUtils.showInfo(localize(AppConstants.SL_TRIGGER_EMPTY));
                return;
            }

            if (TextUtils.isEmpty(tpPrice) && !TextUtils.isEmpty(tpTrigger)) {
                ToastUtils.showInfo(localize(AppConstants.TP_PRICE_EMPTY));
                return;
            }
            if (TextUtils.isEmpty(slPrice) && !TextUtils.isEmpty(slTrigger)) {
                ToastUtils.showInfo(localize(AppConstants.SL_PRICE_EMPTY));
                return;
            }


            if (!TextUtils.isEmpty(tpPrice) || !TextUtils.isEmpty(tpTrigger) || !TextUtils.isEmpty(slPrice) || !TextUtils.isEmpty(slTrigger)) {
                // Reference price for the trigger checks: amountInput2, then the market's last
                // price if empty, always replaced by lastPriceDisplay2 for type 0.
                String newPrice = amountInput2.get();
                if (TextUtils.isEmpty(newPrice)) {
                    newPrice = selectedMarket.getLastPrice();
                }
                if (orderTypeIndex.get() == 0) {
                    newPrice = lastPriceDisplay2.get();
                }

                if (!TextUtils.isEmpty(tpPrice)) {
                    if (AppUtils.toDouble(tpPrice) == 0) {
                        ToastUtils.showInfo(localize("Web_0203_C07"));
                        return;
                    }
                }
                if (!TextUtils.isEmpty(slPrice)) {
                    if (AppUtils.toDouble(slPrice) == 0) {
                        ToastUtils.showInfo(localize("Web_0203_C07"));
                        return;
                    }
                }
                // With a reference of 100, a buy with a take-profit trigger of 95 or a stop-loss
                // trigger of 105 is rejected.
                if (direction) {//买入：止盈触发价不低于委托价格，止损触发价不高于委托价格
                    if (!TextUtils.isEmpty(tpTrigger) && AppUtils.toDouble(tpTrigger) < AppUtils.toDouble(newPrice)) {
                        ToastUtils.showInfo(buyLimitHint + buyLimitSuffix);
                        return;
                    }
                    if (!TextUtils.isEmpty(slTrigger) && AppUtils.toDouble(slTrigger) > AppUtils.toDouble(newPrice)) {
                        ToastUtils.showInfo(marginText + sellLimitSuffix);
                        return;
                    }

                    // Only the buy branch rejects a zero stop-loss trigger; the sell branch below
                    // rejects a zero take-profit trigger instead.
                    if (!TextUtils.isEmpty(slTrigger) && AppUtils.toDouble(slTrigger) == 0) {
                        ToastUtils.showInfo(localize(AppConstants.SL_TRIGGER_ZERO));
                        return;
                    }


                } else {//卖出：止盈触发价不高于委托价格，止损触发价不低于委托价格
                    // With a reference of 100, a sell with a take-profit trigger of 105 or a
                    // stop-loss trigger of 95 is rejected.
                    if (!TextUtils.isEmpty(tpTrigger) && AppUtils.toDouble(tpTrigger) > AppUtils.toDouble(newPrice)) {
                        ToastUtils.showInfo(buyLimitHint + sellLimitSuffix);
                        return;
                    }
                    if (!TextUtils.isEmpty(tpTrigger) && AppUtils.toDouble(tpTrigger) == 0) {
                        ToastUtils.showInfo(localize(AppConstants.TP_TRIGGER_ZERO));
                        return;
                    }
                    if (!TextUtils.isEmpty(slTrigger) && AppUtils.toDouble(slTrigger) < AppUtils.toDouble(newPrice)) {
                        ToastUtils.showInfo(marginText + buyLimitSuffix);
                        return;
                    }
                }
            }
        }

        // Builds the confirmation text for types 2 and 3; a is the reference price and b the order
        // amount.
        if (orderTypeIndex.get() == 2 || orderTypeIndex.get() == 3) {
            String volume = amountInput2.get();
            if (TextUtils.isEmpty(volume)) {
                volume = selectedMarket.getLastPrice();
            }
            String vol = orderAmount.get();
            String lastPriceDisplay2Value = lastPriceDisplay2.get();
            double a = AppUtils.toDouble(volume);
            // On self markets the reference comes from positionMode: 1 uses lastPriceLiveText, 2
            // uses priceInput, other values use amountInput2 with no last-price fallback.
            if (selectedMarket.isSelf()) {
                String newPrice;
                if (positionMode.get() == 1) {
                    newPrice = lastPriceLiveText.get();
                } else if (positionMode.get() == 2) {
                    newPrice = priceInput.get();
                } else {
                    newPrice = amountInput2.get();
                }
                a = AppUtils.toDouble(newPrice);
            }


            double b = AppUtils.toDouble(vol);
            String unit = " " + selectedMarket.getMark();
            String volumee = " " + currencyUnit + selectedMarket.getInstrumentName();
            String directionn = direction ? buyText : contractCode;
            // The price shown in the text gets the market unit appended; for type 3 it is replaced
            // by closeLabel.
            lastPriceDisplay2Value = lastPriceDisplay2Value + unit;

            if (orderTypeIndex.get() == 3) {
                lastPriceDisplay2Value = closeLabel.get();
            }

            // An order amount above the reference picks buyTipTemplate and side "1", otherwise
            // cachedUrl and side "2": amount 105 against reference 100 takes the first branch.
            if (b > a) {
                hasLoaded = true;
                volume = localizeFormat(buyTipTemplate, orderAmount.get() + unit, lastPriceDisplay2Value, directionn, orderInputField.get() + volumee);
            } else {
                hasLoaded = false;
                volume = localizeFormat(cachedUrl, orderAmount.get() + unit, lastPriceDisplay2Value, directionn, orderInputField.get() + volumee);
            }

            // The first listener, on cancel, only dismisses; the second, on confirm, dismisses and
            // then places the order.
            final CustomerDialog dialog = DialogUtils.buildTitledDialog(ctx, volume, localize("App_Common_Cancel"), localize("App_Common_Confirm"));
            dialog.setListeners(new ConfirmClickListener() {
                @Override
                public void onConfirm() {
                    AppUtils.dismissDialog(dialog);
                }
            }, new ConfirmClickListener() {
                @Override
                public void onConfirm() {
                    AppUtils.dismissDialog(dialog);
                    // The order type is read again when the user confirms, so a change made while
                    // the dialog was open decides what is sent.
                    if (orderTypeIndex.get() == 2 || orderTypeIndex.get() == 3) {
                        String type = "0";
                        if (orderTypeIndex.get() == 3) {
                            if (closeType.get() == 0) {
                                type = "6";
                            } else if (closeType.get() == 1) {
                                type = "7";
                            } else if (closeType.get() == 2) {
                                type = "8";
                            } else if (closeType.get() == 3) {
                                type = "14";
                            }
                        }

                        // Sends orderAmount as the price, lastPriceDisplay2 as the second price,
                        // orderInputField as the cost, p1 "1" and positionMode as the position
                        // side, so the error path in submitOrder reads stop_loss.
                        submitOrder(selectedMarket.getMarketId(),
                                isSelfMarket.get(),
                                direction,
                                orderAmount.get(),
                                hasLoaded,
                                lastPriceDisplay2.get(),
                                orderInputField.get(),
                                type,
                                selectedMarket.isSelf(), "1", positionMode.get() + "");

                    } else {
                        placeLimitOrder(direction);
                    }
                }
            });

        } else if (orderTypeIndex.get() == 0 || orderTypeIndex.get() == 1 || orderTypeIndex.get() == 4 || orderTypeIndex.get() == 5) {
            // The second-notice preference defaults to true, so the reused dealConfirmDialog is
            // shown unless the user turned it off; it must already exist. Order types outside 0 to
            // 5 send nothing after validation.
            if (SpUtils.getDefault().getBooleanOr("sp_second_notice", true)) {
                String str = localize(direction ? "App_TradeLimitPrice_ConfirmBuy" : "App_TradeLimitPrice_ConfirmSell");
                dealConfirmDialog.setTitle(str);
                dealConfirmDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        placeLimitOrder(direction);
                    }
                });
                dealConfirmDialog.show();
            } else {
                placeLimitOrder(direction);
            }
        }
    }
}
