/*
 * Holds the state and actions behind an options trading screen: bindable text and flags for
 * prices, margin, balances and quantities, cached markets and order lists, plus methods that
 * switch markets, bind a chosen option, work out how many contracts the balance covers and call
 * the trading and experience endpoints. bindOption clears ContractManager's shared market, order
 * and position data, pushes the new instrument into it and starts a countdown to settlement.
 * openMarket and closeMarket swap the selected market, toggle isActualMode and post a MarketEvent
 * over RxBus. Network calls go through ApiClient, are bound to the lifecycle and scheduled by
 * RxUtils, and report failures by toast or log. Several ObservableBoolean fields are flipped
 * rather than read, so observers re-read the state that depends on them.
 */
package com.callalio.bz_futures.contract.viewmodel;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.http.api.option.OptionTaskStatus;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.option.OptionTimeCountJumpDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.view.fragment.DrvOptionTradeDetailFragment;
import com.callalio.bz_trade.data.model.OrderOptionEntity;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.disposables.Disposable;

import contract.ContractManager;

import app.network2.ApiClient;

import network.ApiErrorUtils;

import events.MarketEvent;

import api.FavoriteApi;

import api.KlineApi;

import resource.ResourceUtils;

public class DrvOptionViewModel extends MyBaseViewModel {

    public ObservableField<String> deliveryTimeText = new ObservableField<>();

    public String minTickText;
    public int settlementMode;
    /**
     * closeMarket takes the first element of this list as its target when settlementMode is 0.
     */
    public List<MarketBean> callList = new ArrayList<>();

    /**
     * Flipped at the end of updateFeeSettings; the new value carries no meaning, only the change
     * tells observers that the scales and steps were recomputed.
     */
    public ObservableBoolean refreshFlag;
    /**
     * Price digits used for display and stepping: the market's price decimals plus the scale of
     * the offer multiplier, set in updateFeeSettings.
     */
    public int priceScale;
    public int feeDecimals;
    /**
     * Target that openMarket switches to when settlementMode is 0; nothing switches while it is
     * null.
     */
    public MarketBean cachedMarket;
    /**
     * Target that openMarket switches to when settlementMode is 1.
     */
    public MarketBean actualFirstMarket;
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableBoolean directionFlag = new ObservableBoolean(false);
    public String countdownText;
    public String depthText;
    public String confirmText;
    /**
     * closeMarket takes the first element of this list as its target when settlementMode is 1.
     */
    public List<MarketBean> marketList = new ArrayList<>();
    public int decimalScale;
    public String estimateText;
    public String closeText2;
    public String sellText;
    public String feeText2;
    public String selectedTime;
    /**
     * Records the market that was selected when openMarket switched to cachedMarket in settlement
     * mode 0.
     */
    public MarketBean activeMarket;
    public String errorText;
    public String buyText;
    public String amountText3;
    public String callText;
    public String maxBuyInfo;

    public String closeTipLabel;
    public String cancelText;
    public String marginText;
    public OptionItemContent.OptionItemContentValue selectedOption;
    public String lastPriceLabel;
    public String callBackText;
    public DrvPositionBean positionBean;
    public int depthIndex;
    private String hintText;
    private OptionTab.ListDTO currentTab;
    /**
     * Countdown for the bound option; bindOption resets it and replaces it with a new timer each
     * time an option is bound.
     */
    OptionCountDownTimer countDownTimer2;
    OptionTimeCountJumpDialog timeCountJumpDialog;

    public int minQtyIndex;
    private CustomerDialog confirmDialogTwo;

    public String searchText = "";
    public boolean isFirstLoad = true;
    public ObservableField<String> lastPriceText = new ObservableField<>();
    public ObservableField<String> indexPriceText = new ObservableField<>();
    public List<StockBean> stockList = new ArrayList<>();
    public ObservableField<String> instrumentNameText = new ObservableField<>("");
    /**
     * Starts as a pair of dashes so the mark price shows a placeholder until a value is set.
     */
    public ObservableField<String> markPriceText = new ObservableField<>("\u2014\u2014");
    public ObservableField<String> availMarginText = new ObservableField<>();
    public ObservableField<String> buyPriceText = new ObservableField<>("");
    public ObservableField<String> sellPriceText = new ObservableField<>("");
    /**
     * Begins with the five empty placeholder entries added in initStrings.
     */
    public ArrayList<OrderOptionEntity> openOptionOrders = new ArrayList<>();
    public ArrayList<OrderOptionEntity> buyOptionOrders = new ArrayList<>();
    /**
     * Five empty OrderOptionEntity objects, rebuilt by initStrings, used to pre-fill the open and
     * buy order lists with blank rows.
     */
    public ArrayList<OrderOptionEntity> placeholderOrders = new ArrayList<>();
    public ObservableField<String> bidText = new ObservableField<>();
    public ObservableField<String> availableText = new ObservableField<>();
    public ObservableField<String> limitText = new ObservableField<>();
    public ObservableField<String> balanceAmount = new ObservableField<>();

    /**
     * 初始化字符串资源
     */
    private void initStrings(Context context) {
        // Resolves the localized labels once into plain String fields so later code reads them
        // without a Context.
        selectedTime = ResourceUtils.getString(R.string.Web_0309_D10);
        confirmText = ResourceUtils.getString(R.string.Web_1126_C20);
        minTickText = ResourceUtils.getString(R.string.Web_0210_D23);
        depthText = ResourceUtils.getString(R.string.App_0730_B32);
        errorText = ResourceUtils.getString(R.string.Web_0210_D25);

        callText = ResourceUtils.getString(R.string.Web_0309_D14);
        countdownText = ResourceUtils.getString(R.string.App_0730_B28);

        maxBuyInfo = ResourceUtils.getString(R.string.Web_Exchange_MaximumBuyInfo);
        buyText = ResourceUtils.getString(R.string.App_FinancialLogOtc_Buy);
        sellText = ResourceUtils.getString(R.string.App_FinancialLogOtc_Sell);
        closeText2 = ResourceUtils.getString(R.string.App_0814_B2);
        cancelText = ResourceUtils.getString(R.string.App_0730_B8);

        // The placeholder list is cleared before refilling so it holds exactly five blank entries;
        // those same entries are then appended to both order lists.
        placeholderOrders.clear();
        for (int j = 0; j < 5; j++) {
            placeholderOrders.add(new OrderOptionEntity());
        }
        openOptionOrders.addAll(placeholderOrders);
        buyOptionOrders.addAll(placeholderOrders);

        // The jump dialog needs the Context passed in here, so it is created with the strings
        // rather than at field declaration.
        timeCountJumpDialog = new OptionTimeCountJumpDialog(context);
    }

    /**
     * 当前所选期权
     */
    public MarketBean selectedMarket;

    public me.goldze.mvvmhabit.binding.command.BindingCommand subscriptionHandle;


    /**
     * Switches from the list market to the "actual" market; returns at once if already in actual
     * mode or if no market is selected.
     */
    private void openMarket() {
        if (isActualMode.get()) {
            return;
        }
        if (selectedMarket == null) {
            return;
        }
        MarketBean targetMarket = null;
        // Settlement mode 0 uses cachedMarket and mode 1 uses actualFirstMarket; any other mode
        // leaves the target null, and nothing changes.
        if (settlementMode == 0) {
            targetMarket = cachedMarket;
            if (targetMarket != null) {
                // The current selection is stored in activeMarket only in mode 0 and only when a
                // cached target exists.
                activeMarket = selectedMarket;
            }
        } else if (settlementMode == 1) {
            targetMarket = actualFirstMarket;
        }
        // Mode, settlement time, trade data and the event are updated only after a target was
        // found, so a missing target leaves the screen as it was.
        if (targetMarket != null) {
            selectMarket(targetMarket);
            isActualMode.set(true);
            if (settlementMode == 1) {
                loadSettlementTime();
            }
            refreshTradeData();
            // Event type 6 carries the new mode flag and whether the market now in selectedMarket
            // is self-listed.
            me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new MarketEvent(6, isActualMode.get(), selectedMarket.isSelf()));
        }
    }

    /**
     * Mirror of openMarket: leaves actual mode by selecting the head of callList (mode 0) or
     * marketList (mode 1); an empty list means no switch.
     */
    private void closeMarket() {
        if (!isActualMode.get()) {
            return;
        }
        if (selectedMarket == null) {
            return;
        }
        MarketBean targetMarket = null;
        if (settlementMode == 0) {
            if (callList.size() > 0) {
                targetMarket = callList.get(0);
            }
        } else if (settlementMode == 1) {
            if (marketList.size() > 0) {
                targetMarket = marketList.get(0);
            }
        }
        if (targetMarket != null) {
            selectMarket(targetMarket);
            // Only the close path flips directionFlag, so its observers react to the return to the
            // list market.
            directionFlag.set(!directionFlag.get());
            isActualMode.set(false);
            if (settlementMode == 1) {
                loadSettlementTime();
            }
            refreshTradeData();
            me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new MarketEvent(6, isActualMode.get(), selectedMarket.isSelf()));
        }
    }

    public ObservableBoolean experienceFlag;

    public me.goldze.mvvmhabit.binding.command.BindingCommand closeCommand;

    /**
     * Makes the given option current: clears the shared contract data first so no rows from the
     * previous instrument remain, then publishes the new instrument id and restarts the settlement
     * countdown.
     */
    private void bindOption(OptionItemContent.OptionItemContentValue item) {
        this.selectedOption = item;
        ContractManager.getInstance().clearMarketData();
        ContractManager.getInstance().clearOrderData();
        ContractManager.getInstance().clearPositionData();
        buyPriceText.set(item.getTicker().getNewPrice());
        // The settlement currency in the id is replaced by "USDT" before formatting, so the
        // displayed name uses that quote currency.
        String name = AppUtils.formatInstrumentName(item.getInstrumentId().replaceAll(AppUtils.getSettleCurrency(), "USDT"));
        String[] temp = name.split("-");
        try {
            // A name "A-B-C-D" is shown as "A-B-" and "C-D" on two lines; with fewer than four
            // parts the index lookup throws and the whole name is shown unchanged.
            instrumentNameText.set(temp[0] + "-" + temp[1] + "-\n" + temp[2] + "-" + temp[3]);
        } catch (Exception e) {
            instrumentNameText.set(name);
        }
        // The selected price is reset to null before the new instrument id is published, so no
        // price from the old instrument is carried over.
        ContractManager.getInstance().selectedPrice.q(null);
        ContractManager.getInstance().instrumentIdData.q(item.getInstrumentId());
        // The old timer is reset before a new one is created so two timers do not both write to
        // bidText.
        if (countDownTimer2 != null) {
            countDownTimer2.reset();
        }
        Date date = TimeUtils.parseDate(item.getExerciseDate(), "yyyy-MM-dd");
        // Milliseconds left = midnight of the exercise date minus now plus settleTime seconds; if
        // that midnight is 86,400,000 ms away and settleTime is 28,800, the countdown is
        // 86,400,000 + 28,800,000 = 115,200,000 ms.
        long countDownTime = date.getTime() - TimeUtils.now() + item.getSettleTime() * 1000;

        countDownTimer2 = new OptionCountDownTimer(countDownTime, 1000, bidText, item.getInstrumentId());
        countDownTimer2.startCountdown();
        // Underlying values are pushed only when a tab has been chosen; otherwise the previous
        // underlying stays in ContractManager.
        if (currentTab != null) {
            ContractManager.getInstance().underlyingData.q(currentTab.getUnderlying());
            ContractManager.getInstance().indexUnderlyingData.q(currentTab.getUnderlying());
        }
    }



    private double priceStep;
    private double amountStep;

    public int amountDecimals;

    /**
     * Recomputes fee rate, multiplier and precision for selectedMarket, which must be non-null;
     * self-listed markets use their own fee, others use baseFee.
     */
    private void updateFeeSettings() {
        int exponent;
        if (selectedMarket.isSelf()) {
            this.feeRate = NumberUtils.toDouble(selectedMarket.getFee());
            // With the "sp_offer" preference on, prices are scaled by the market's offer
            // multiplier, so its scale is added to the price digits; otherwise the multiplier is
            // "1" and adds nothing.
            if (SpHelper.getInstance().getBoolean("sp_offer", false)) {
                String currencyCode = AppUtils.getOfferMultiplier(selectedMarket.getMarketId());
                this.currencyCode = currencyCode;
                exponent = NumberUtils.getScale(currencyCode);
            } else {
                this.currencyCode = "1";
                exponent = 0;
            }
        } else {
            // For markets that are not self-listed currencyCode is left as it was; only the fee
            // rate and exponent change.
            this.feeRate = baseFee;
            exponent = 0;
        }

        // With price decimals 2 and a multiplier whose scale is 1, priceScale is 3 and priceStep
        // is the step NumberUtils.getStep returns for 3 digits.
        this.priceScale = selectedMarket.getPriceDecimals() + exponent;
        this.amountDecimals = selectedMarket.getAmountDecimals();
        this.feeDecimals = 0;
        this.priceStep = NumberUtils.getStep(priceScale);
        this.amountStep = NumberUtils.getStep(feeDecimals);
        isOneClick.set(true);
        refreshFlag.set(!refreshFlag.get());
    }

    /**
     * Returns the instrument's is_inverse value as a string when the symbol is in
     * AppConfig.instrumentMap, and the fallback when it is not.
     */
    private String getInverseFlag(String symbol, String fallback) {
        InstrumentListData.ItemBean item = AppConfig.instrumentMap.get(symbol);
        if (item != null) {
            return "" + item.getIs_inverse();
        }
        return fallback;
    }

    public ObservableBoolean hasInstrument;
    public ObservableBoolean isActualMode;
    public ObservableField<String> priceInputText;

    /**
     * Opens the trade detail fragment with the selected option and the tab's price precision;
     * without a current tab there is no precision to pass, so it returns.
     */
    private void openDetail() {
        if (currentTab == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_market", selectedOption);
        bundle.putInt("bundle_price_precision", currentTab.getPricePrecision());
        startLandContainerBar(DrvOptionTradeDetailFragment.class.getCanonicalName(), bundle);
    }

    public String experienceNum;
    public long lastUpdateTime;
    public boolean isCheckedA;
    public boolean isCheckedB;

    @SuppressLint("CheckResult")
    public void checkExperience() {
        // 判断新手期权
        if (SpHelper.getInstance().getBoolean("sp_drv", true)) {
            return;
        }
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        if (hasInstrument.get()) {
            return;
        }
        ApiClient.getInstance().create(FavoriteApi.class).getExperienceInfo().compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> t) {
                        if (t.isSuccess()) {
                            if (t.getData() != null) {
                                CommonData data = t.getData();
                                experienceNum = data.getExperience_num();
                                // The remaining time arrives as a string and is parsed to a long
                                // with NumberUtils.toLong.
                                lastUpdateTime = NumberUtils.toLong(data.getRest_time());
                                isCheckedA = data.isReceive_pop();
                                isCheckedB = data.isRecycle_pop();
                                experienceFlag.set(!experienceFlag.get());
                            }

                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Failures are only logged; the stored experience fields keep their
                        // previous values.
                        me.goldze.mvvmhabit.utils.KLog.d("test", e);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void claimReward(int i) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(FavoriteApi.class).receiveExperience(i, 1).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> t) {
                        if (!t.isSuccess()) {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(t));
                        }
                        checkExperience();
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // A transport error goes to AppUtils.handleError and does not re-run
                        // checkExperience.
                        AppUtils.handleError(e);
                    }
                });
    }

    public ObservableBoolean isBuy;

    public ObservableInt selectedQuantityIndex;

    /**
     * Requests the task status with fixed arguments "2" and "1"; a failed response is shown as a
     * toast and a thrown error is logged.
     */
    public void fetchTaskStatus() {
        ApiClient.getInstance().create(KlineApi.class).getTaskStatus("2", "1").compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                    }
                }).doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                    }
                }).subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<OptionTaskStatus>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OptionTaskStatus> t) {
                        if (!t.isSuccess()) {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(t));
                        }

                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        me.goldze.mvvmhabit.utils.KLog.e(throwable.toString());
                    }
                });
    }

    /**
     * Places an order after mapping the flags to the codes the endpoint expects; does nothing when
     * the user is not logged in.
     */
    public void submitOrder(String instId, boolean isOpen, boolean isBuy, String price, boolean postOnly,
                            String amount, String orderType, String posSize, boolean sz, String stopType,
                            String tdMode) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        String amountValue;
        // An empty amount is sent as one contract.
        if (TextUtils.isEmpty(amount)) {
            amountValue = "1";
        } else {
            amountValue = amount;
        }
        // Open type codes: buy and open "1", sell and open "2", sell and close "3", buy and close
        // "4"; postOnly maps to "1" or "2" the same way.
        String openType = "2";
        String postOnlyFlag = postOnly ? "1" : "2";
        if (isBuy) {
            openType = isOpen ? "1" : "4";
        } else if (!isOpen) {
            openType = "3";
        }
        // amount and price are divided by the market's offer multiplier
        String priceValue;
        // The condition also stores the market's multiplier in currencyCode; when it is not "1",
        // amount "50" and price "200" with multiplier "10" are sent as "5.0" and "20.0".
        if (SpHelper.getInstance().getBoolean("sp_offer", false)
                && !(currencyCode = AppUtils.getOfferMultiplier(selectedMarket.getMarketId())).equals("1")) {
            amountValue = "" + NumberUtils.toDouble(amountValue) / NumberUtils.toDouble(currencyCode);
            priceValue = "" + NumberUtils.toDouble(price) / NumberUtils.toDouble(currencyCode);
        } else {
            priceValue = price;
        }
        ApiClient.getInstance().create(FavoriteApi.class).placeOrder(
                        instId, stopType, postOnlyFlag, openType, tdMode, priceValue, posSize, amountValue, orderType)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The progress dialog opens on subscribe, and both the response and error
                        // paths dismiss it.
                        showDialog();
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> dataHttpResponse) {
                        dismissDialog();
                        if (dataHttpResponse.isSuccess()) {
                            ToastUtils.showInfo(getString3(isBuy ? R.string.App_TradeLimitPrice_BuySuccessToast : R.string.App_TradeLimitPrice_SellSuccessToast));
                            // After a successful order, order type 3 resets the price input to
                            // "1", and the buy input is cleared for every order type.
                            if (orderType3.get() == 3) {
                                priceInputText.set("1");
                            }

                            buyInputPrice.set("");
                            return;
                        }
                        // Error "310092" opens the limit dialog with the closable amount minus the
                        // existing take-profit (stopType "2") or stop-loss amount, for example 10
                        // - 4 = 6.
                        if ("310092".equals(dataHttpResponse.getErrcode())) {
                            int marketAvail = NumberUtils.toInt(positionBean.getEveningUp());
                            int orderAmount = stopType.equals("2") ? dataHttpResponse.getData().getStop_earn() : dataHttpResponse.getData().getStop_loss();
                            showLimitDialog(marketAvail - orderAmount);
                            return;
                        }
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(dataHttpResponse));
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        dismissDialog();
                        AppUtils.handleError(t);
                    }
                });
    }

    private double baseFee;
    private double feeRate;

    public String currencyCode;
    private String selectedSymbol;

    public int priceRefreshCount;
    public ObservableField<String> buyInputPrice;
    public ObservableField<String> balanceQuantity;
    public ObservableBoolean isOneClick;
    public ObservableInt orderType3;
    public ObservableBoolean priceRefresh;
    public ObservableField<String> tipText;

    /**
     * Type 0 refreshes the limit text; type 1 matches the entered quantity to a quarter button;
     * priceRefresh is flipped afterward so observers update.
     */
    public void refreshProgress(int type) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        try {
            if (type == 0) {
                updateLimitText();
            } else if (type == 1) {
                int value = NumberUtils.toInt(buyInputPrice.get());
                int value1 = NumberUtils.toInt(balanceQuantity.get());
                // A zero or unparsable quantity returns here, inside the try, so priceRefresh is
                // not flipped.
                if (value == 0) {
                    return;
                }

                // Checks run in order with integer division: for balance 10, inputs 2, 5, 7 and 10
                // give indices 0, 1, 2 and 3; for balance 2, input 1 matches half first and gives
                // 1, not 2.
                if (value == value1 / 4) {
                    selectedQuantityIndex.set(0);
                } else if (value == value1 / 2) {
                    selectedQuantityIndex.set(1);
                } else if ((int) (value1 * 0.75) == value) {
                    selectedQuantityIndex.set(2);
                } else if (value == value1) {
                    selectedQuantityIndex.set(3);
                } else {
                    // -1 means the quantity matches none of the quarter buttons.
                    selectedQuantityIndex.set(-1);
                }
            }
        } catch (Exception e) {
            me.goldze.mvvmhabit.utils.KLog.d("test", "refreshValue Exception" + e);
        }
        // Reached after either type, and also after an exception is logged.
        priceRefresh.set(!priceRefresh.get());
    }

    /**
     * Computes how many contracts the available margin covers and writes it to balanceAmount at
     * decimalScale digits; it needs a quote price and a selected option.
     */
    private void updateResultAmount() {
        if (TextUtils.isEmpty(buyPriceText.get())) {
            return;
        }
        if (selectedOption == null) {
            return;
        }

        double funds = NumberUtils.toDouble(availMarginText.get());
        double quoteAmount = NumberUtils.toDouble(buyPriceText.get());
        double price = NumberUtils.toDouble(availableText.get());
        double feeRate = NumberUtils.toDouble(selectedOption.getTakerFee());
        double maxOptionPrice = NumberUtils.toDouble(selectedOption.getOrderMaxFee());
        double markPrice = NumberUtils.toDouble(selectedOption.getMarkPrice());
        double insuranceRate = NumberUtils.toDouble(selectedOption.getInsuranceRate());
        if (isBuy.get()) {
            // Buy side: each contract costs quoteAmount plus the smaller of price × feeRate and
            // maxOptionPrice × quoteAmount; with funds 100, quoteAmount 9, price 100, feeRate
            // 0.0003 and maxOptionPrice 0.125 the fee is 0.03, so the result is 100 / 9.03 ≈
            // 11.07.
            double v = funds /
                    (quoteAmount + Math.min(price * feeRate, maxOptionPrice * quoteAmount));
            balanceAmount.set(NumberUtils.formatDecimal("" + v, decimalScale));
        } else {
            // Sell side: the fee is the smaller of the taker fee on price and the mark-price cap;
            // markPrice is then reused to hold the insurance amount.
            double fee = feeRate * price;
            double fee2 = markPrice * maxOptionPrice;
            double fee3 = Math.min(fee, fee2);
            markPrice *= insuranceRate; // 保险费

            double cl = NumberUtils.toDouble(selectedOption.getCl());
            double positionMargin;
            // Direction 1 floors the margin at exercise price × cl; other directions use price ×
            // cl; either floor competes with unit open margin + fee + insurance − quoteAmount.
            if (1 == selectedOption.getOptionDirection().intValue()) {
                positionMargin = Math.max(selectedOption.getExercisePrice() * cl, selectedOption.getUnitOpenMargin() + fee3 + markPrice - quoteAmount);
            } else {
                positionMargin = Math.max(price * cl, selectedOption.getUnitOpenMargin() + fee3 + markPrice - quoteAmount);
            }

            // The divisor is the position margin plus the smaller of the taker fee and quoteAmount
            // × maxOptionPrice, so funds 100 over 20 + 0.5 gives about 4.88 contracts.
            double availableMargin = Math.min(fee, quoteAmount * maxOptionPrice);
            double v = funds / (positionMargin + availableMargin);
            balanceAmount.set(NumberUtils.formatDecimal("" + v, decimalScale));
        }

    }

}
