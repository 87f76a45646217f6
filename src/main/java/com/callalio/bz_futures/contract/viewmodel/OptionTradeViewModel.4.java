package com.callalio.bz_futures.contract.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.http.api.option.OptionTaskStatus;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.option.OptionTimeCountJumpDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.HyDepthBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.view.fragment.DrvOptionTradeDetailFragment;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.OrderOptionEntity;

import app.contract.api.ContractApi;
import app.contract.api.OptionApi;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;

import events.TradeEvent;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import app.storage.SpUtils;

import app.resource.LangManager;

import app.network.OptionSocketClient;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

public class OptionTradeViewModel extends AppBaseViewModel {
    public String labelVolume;
    public String labelOpenInterest;
    public String labelSettle;
    public String labelExercise;
    public String countdownText;
    OptionTimeCountJumpDialog countJumpDialog;
    public MarketBean market;
    public MarketBean favoriteMarket;
    public MarketBean actualMarket;
    private CustomerDialog customerDialog;
    public OptionItemContent.OptionItemContentValue optionContent;
    public String buyText;
    public String sellText;
    public String closeText;
    public String orderNote;
    public String feeText;
    public String downLabel;
    private String pricePlaceholder;
    public String highText;
    public String lowText;
    public String titlePositionName;
    public String titlePositionValue;
    ExpiryCountdown countDownHelper;
    public String titleCloseText;
    private OptionTab.ListDTO optionTab;
    public int dialogStatus;
    public String currencyCode;
    public String contractTitle;
    public String labelType;
    public MarketBean firstMarket;
    public DrvPositionBean position;
    public ObservableField<String> titleText = new ObservableField<>(getString(R.string.App_0817_B16));
    public List<MarketBean> firstTabMarkets = new ArrayList<>();
    public List<MarketBean> marketList = new ArrayList<>();
    public ObservableBoolean loadingFlag = new ObservableBoolean(false);
    public ObservableBoolean flagObservable = new ObservableBoolean(false);
    public String lowerLimitText = "";
    public ObservableField<String> amountText = new ObservableField<>();
    public ObservableField<String> currentTime = new ObservableField<>();
    public List<StockBean> stockList = new ArrayList<>();
    public ObservableField<String> buyPrice = new ObservableField<>("");
    public ObservableField<String> emptyPrice = new ObservableField<>("——");
    public ObservableField<String> depthText = new ObservableField<>();
    public ObservableField<String> markPrice = new ObservableField<>();
    public ObservableField<String> inputText = new ObservableField<>("");
    public ObservableField<String> askOrders = new ObservableField<>("");
    public ArrayList<OrderOptionEntity> askEntries = new ArrayList<>();
    public ArrayList<OrderOptionEntity> bidEntries = new ArrayList<>();
    public ArrayList<OrderOptionEntity> placeholderOrders = new ArrayList<>();
    public ObservableField<String> leftPriceText = new ObservableField<>();
    public ObservableField<String> adjustedStopText = new ObservableField<>();
    private double contractValue;
    public ObservableBoolean isFullPosition;
    public boolean expiryHoursFlag;
    public boolean expiryDaysFlag;
    public String experienceNum;
    public long expirySeconds;
    public ObservableBoolean isActualMode;
    public ObservableField<String> priceText;
    public ObservableField<String> limitAmountText;
    public ObservableBoolean isPostOnly;
    public ObservableBoolean experienceFlag;
    public int pricePrecision;
    public int amountPrecision;
    public int quantityPrecision;
    public ObservableField<String> estimatedText;
    public ObservableBoolean isHeaderVisible;
    public ObservableInt orderType;
    private double priceStep;
    private double quantityEpsilon;
    public ObservableBoolean infoObservable;
    public BindingCommand feeReminder;
    public BindingCommand refreshProgress;
    public String priceUnit;
    public ObservableBoolean isFeeVisible;
    public ObservableBoolean isDataReady;
    public ObservableInt orderTypeIndex;
    private double feeRate;
    private double defaultFeeRate;
    public ObservableField<String> balanceText;

    private void optionSelectMarket() {
        // This only runs from the non-actual mode with a market loaded. The counterpart
        // optionDeselectMarket requires the opposite mode.
        if (isActualMode.get() || market == null) {
            return;
        }

        MarketBean targetBean = null;
        // In dialogStatus 0 the current market is saved in firstMarket before switching to the
        // favorite. Any other status except 1 leaves targetBean null, so nothing changes.
        if (dialogStatus == 0) {
            firstMarket = market;
            targetBean = favoriteMarket;
        } else if (dialogStatus == 1) {
            targetBean = actualMarket;
        }

        if (targetBean != null) {
            onMarketChanged(targetBean);
            // The mode flips only when a target exists, so a missing favorite or actual market
            // leaves the view unchanged.
            isActualMode.set(true);

            if (dialogStatus == 1) {
                loadOptionData();
            }

            clearIfLoggedOut();
            // Event type 6 tells listeners the new mode and whether the new market is self. It is
            // sent after onMarketChanged, so market already refers to the new bean.
            RxBus.getDefault().post(new TradeEvent(
                    6,
                    isActualMode.get(),
                    market.isSelf()));
        }
    }

    private void optionDeselectMarket() {
        if (!isActualMode.get() || market == null) {
            return;
        }

        MarketBean targetBean = null;
        if (dialogStatus == 0) {
            // The first entry of the relevant list is used as the fallback market. An empty list
            // means no switch happens, and the mode stays actual.
            if (firstTabMarkets.size() > 0) {
                targetBean = firstTabMarkets.get(0);
            }
        } else if (dialogStatus == 1) {
            if (marketList.size() > 0) {
                targetBean = marketList.get(0);
            }
        }

        if (targetBean != null) {
            onMarketChanged(targetBean);
            // Toggling the flag, instead of setting it, makes every call notify observers, even
            // when the value would otherwise be unchanged.
            loadingFlag.set(!loadingFlag.get());
            isActualMode.set(false);

            if (dialogStatus == 1) {
                loadOptionData();
            }

            clearIfLoggedOut();
            RxBus.getDefault().post(new TradeEvent(
                    6,
                    isActualMode.get(),
                    market.isSelf()));
        }
    }

    private void initLabels(Context context) {
        currencyCode = LangManager.getText(R.string.Web_0309_D10);
        contractTitle = LangManager.getText(R.string.Web_1126_C20);
        labelType = LangManager.getText(R.string.Web_0210_D23);
        labelVolume = LangManager.getText(R.string.App_0730_B32);
        labelOpenInterest = LangManager.getText(R.string.Web_0210_D25);
        labelSettle = LangManager.getText(R.string.Web_0309_D14);
        labelExercise = LangManager.getText(R.string.App_0730_B28);
        countdownText = LangManager.getText(R.string.Web_Exchange_MaximumBuyInfo);
        buyText = LangManager.getText(R.string.App_FinancialLogOtc_Buy);
        sellText = LangManager.getText(R.string.App_FinancialLogOtc_Sell);
        closeText = LangManager.getText(R.string.App_0814_B2);
        feeText = LangManager.getText(R.string.App_0730_B8);
        // Five empty entries fill the ask and bid lists, so the book shows five blank rows before
        // any depth arrives. The same instances are shared by both lists.
        placeholderOrders.clear();
        for (int i = 0; i < 5; i++) {
            OrderOptionEntity orderOptionEntity = new OrderOptionEntity();
            placeholderOrders.add(orderOptionEntity);
        }
        askEntries.addAll(placeholderOrders);
        bidEntries.addAll(placeholderOrders);
        countJumpDialog = new OptionTimeCountJumpDialog(context);

    }

    private void applyOptionItem(OptionItemContent.OptionItemContentValue optionItemContentValue) {
        optionContent = optionItemContentValue;
        // The socket state and the cached depth and trade data are cleared before the new
        // instrument's channels are subscribed. Without this, rows from the previous option would
        // mix into the new book.
        OptionSocketClient.getInstance().reset();

        OptionSocketClient.getInstance().clearDepthData();
        OptionSocketClient.getInstance().clearTradeData();
        inputText.set(optionItemContentValue.getTicker().getNewPrice());
        // The USDT currency token is normalised to "USDT", and two digits are removed at index 8,
        // before the id is split on "-" for display.
        String instrumentId = CommUtils.removeTwoDigitsAt8(optionItemContentValue.getInstrumentId().replaceAll(CommUtils.getUsdtCurrency(), "USDT"));
        String[] parts = instrumentId.split("-");
        try {
            // The id is shown on two lines after its second dash. An id with fewer than four parts
            // throws ArrayIndexOutOfBoundsException, and the catch then falls back to the
            // single-line id.
            buyPrice.set(parts[0] + "-" + parts[1] + "-\n" + parts[2] + "-" + parts[3]);
        } catch (Exception e) {
            buyPrice.set(instrumentId);
        }
        OptionSocketClient.getInstance().serverTokenChannel.r(null);
        OptionSocketClient.getInstance().depthChannel.r(optionItemContentValue.getInstrumentId());

        if (countDownHelper != null) {
            countDownHelper.release();
        }

        // 到行权日再加结算秒数为止的剩余毫秒数
        String expirationDate = optionItemContentValue.getExerciseDate();
        Date expirationDateObj = DateUtils.parseDate(expirationDate, "yyyy-MM-dd");
        long serverTime = DateUtils.currentTimeMillis();
        // The exercise date is parsed as midnight of that day, and the settle time is added in
        // seconds, so it is multiplied by 1000 to get milliseconds. For example, an exercise date
        // 2 days ahead with a settle time of 28800 gives 2×86400000 + 28800000 = 201600000 ms. The
        // int product overflows for settle times above about 2147483 seconds.
        long timeToExpiry = expirationDateObj.getTime() - serverTime + optionItemContentValue.getSettleTime().intValue() * 1000;
        // This counts down in steps of 1000 ms and writes its text into leftPriceText. Any earlier
        // countdown is released first, so only one countdown updates that field at a time.
        countDownHelper = new ExpiryCountdown(timeToExpiry, 1000L, leftPriceText, optionItemContentValue.getInstrumentId());
        countDownHelper.begin();

        // The underlying's market and index channels are subscribed only once an option tab is
        // known.
        if (optionTab != null) {
            OptionSocketClient.getInstance().onlineMarketChannel.r(optionTab.getUnderlying());
            OptionSocketClient.getInstance().indexChannel.r(optionTab.getUnderlying());
        }
    }

    private void refreshDecimals() {
        int priceDecimals = 0;
        // Only self markets take their fee from the market and may add extra price decimals. With
        // the "sp_offer" setting they add the decimal places of the currency precision unit.
        // Otherwise the unit is "1" and adds none. Other markets use feeRate and keep the existing
        // priceUnit.
        if (market.isSelf()) {
            defaultFeeRate = DigitalAmountFormatter.parseDecimal(market.getFee());
            if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                priceUnit = CommUtils.getCurrencyPrecision(market.getMarketId());
                priceDecimals = DigitalAmountFormatter.countDecimalPlaces(priceUnit);
            } else {
                priceUnit = "1";
            }

        } else {
            defaultFeeRate = feeRate;
        }
        // For example, 2 market price decimals plus 3 decimals from the unit give a precision of
        // 5. The price step is then the smallest value at that precision.
        pricePrecision = market.getPriceDecimals() + priceDecimals;
        amountPrecision = market.getAmountDecimals();
        // Quantities are whole numbers, so the quantity epsilon is the smallest value at 0
        // decimals.
        quantityPrecision = 0;
        priceStep = DigitalAmountFormatter.minPrecisionValue(pricePrecision);
        quantityEpsilon = DigitalAmountFormatter.minPrecisionValue(quantityPrecision);
        isHeaderVisible.set(true);
        // This is toggled rather than set, so observers are notified on each refresh.
        isFeeVisible.set(!isFeeVisible.get());
    }

    private String getInverseFlag(String instrumentId, String fallback) {
        InstrumentListData.ItemBean instrumentModel = AppGlobals.instrumentMap.get(instrumentId);
        if (instrumentModel != null) {
            // The flag is the instrument's is_inverse value turned into a string. The fallback is
            // used only when the instrument is not in the global map.
            return instrumentModel.getIs_inverse() + "";
        }
        return fallback;
    }

    private void openTradeDetail() {
        // Nothing opens until an option tab is loaded, because its price precision is put into the
        // bundle.
        if (optionTab == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_market", optionContent);
        bundle.putInt("bundle_price_precision", optionTab.getPricePrecision());
        openLandContainerBar(DrvOptionTradeDetailFragment.class.getCanonicalName(), bundle);
    }

    /**
     * 获取深度数据
     */
    @SuppressLint("CheckResult")
    public void subscribeDepth() {
        String sym = market.getMarketId();
        RetrofitClient.getInstance().createService(ContractApi.class)
                .getDepth(sym)
                .compose(RxUtils.bindToLifecycle(getLifecycle()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<SubscribContent.DepthBean>>() {
                    @Override
                    public void accept(BaseResponse<SubscribContent.DepthBean> response) {
                        if (!response.isSuccess()) {
                            return;
                        }
                        HyDepthBean dataBean = new HyDepthBean();
                        dataBean.setInstrument_id(sym);
                        SubscribContent.DepthBean depths = response.getData();
                        List<OrderEntity> buyEntries = new ArrayList<>();
                        List<OrderEntity> sellEntries = new ArrayList<>();
                        double buySum = 0;
                        double sellSum = 0;
                        // Each level's quantity is added to a running total, so every OrderEntity
                        // holds the cumulative depth down to its own price. Bids and asks keep
                        // separate totals, in the order the server sends them.
                        for (List<String> buy :
                                depths.getBids()) {
                            buySum += new BigDecimal(buy.get(1)).doubleValue();
                            buyEntries.add(new OrderEntity(buy.get(0), buy.get(1), buySum, priceUnit));
                        }
                        for (List<String> sell :
                                depths.getAsks()) {
                            sellSum += new BigDecimal(sell.get(1)).doubleValue();
                            sellEntries.add(new OrderEntity(sell.get(0), sell.get(1), sellSum, priceUnit));
                        }
                        dataBean.setBuy(buyEntries);
                        dataBean.setSell(sellEntries);
                        applyHyDepth(dataBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

    }

    @SuppressLint("CheckResult")
    public void loadOrderPercent() {
        RetrofitClient.getInstance().createService(ContractApi.class)
                .getContractConfig("1")
                .compose(RxUtils.bindToLifecycle(getLifecycle()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        if (!response.isSuccess()) {
                            return;
                        }
                        // The server sends a percentage, so a value of "20" is stored as 0.2.
                        contractValue = DigitalAmountFormatter.parseDecimal(response.getData().getOrder_open_percent()) / 100;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadExperience() {
        // The request is skipped while "sp_drv" is true, which is also its default when unset,
        // when the user is logged out, or when experienceFlag is already set.
        if (SpUtils.getDefault().getBooleanOr("sp_drv", true)) {
            return;
        }
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        if (experienceFlag.get()) {
            return;
        }
        RetrofitClient.getInstance().createService(ContractApi.class)
                .getExperienceInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycle()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        if (!response.isSuccess()) {
                            return;
                        }
                        if (response.getData() == null) {
                            return;
                        }
                        CommonData commonData = response.getData();
                        experienceNum = commonData.getExperience_num();
                        expirySeconds = DigitalAmountFormatter.toLongOrZero(commonData.getRest_time());
                        expiryHoursFlag = commonData.isReceive_pop();
                        expiryDaysFlag = commonData.isRecycle_pop();
                        // The flag is toggled so observers rerun with the newly stored experience
                        // fields.
                        isFullPosition.set(!isFullPosition.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d("test", throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void dismissPop(int type) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(ContractApi.class)
                .updatePopStatus(type, 1)
                .compose(RxUtils.bindToLifecycle(getLifecycle()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    public void subscribeTaskStatus() {
        RetrofitClient.getInstance().createService(OptionApi.class)
                .getTaskStatus("2", "1")
                .compose(RxUtils.bindToLifecycle(getLifecycle()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {

                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionTaskStatus>>() {
                    @Override
                    public void accept(BaseResponse<OptionTaskStatus> response) {
                        if (!response.isSuccess()) {
                            ToastUtils.showInfo(ErrorMessages.getMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable.toString());
                    }
                });
    }

    public void submitOrder(String instrumentId, boolean isOpen, boolean isLong, String price, boolean postOnly, String amountStr,
                            String stopPriceStr, String tpPriceStr, boolean isMarket, String type, String clientId) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // An empty amount is sent as a quantity of 1.
        if (TextUtils.isEmpty(amountStr)) {
            amountStr = "1";
        }
        String typeStr = postOnly ? "1" : "2";
        // The side codes are 1 for open long, 4 for close long, 2 for open short, and 3 for close
        // short. The starting value "2" is always overwritten.
        String sideStr = "2";
        if (isLong) {
            sideStr = isOpen ? "1" : "4";
        } else {
            if (isOpen) {
                sideStr = "2";
            } else {
                sideStr = "3";
            }
        }

        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            priceUnit = CommUtils.getCurrencyPrecision(market.getMarketId());
            if (!priceUnit.equals("1")) {
                // With "sp_offer" set, the amount and price are divided by the precision unit
                // before sending. For example, amount 500 and price 2.5 with unit "0.1" become
                // 5000.0 and 25.0. The results are double strings, so they can carry a ".0" suffix
                // or an exponent.
                amountStr = DigitalAmountFormatter.parseDecimal(amountStr) / DigitalAmountFormatter.parseDecimal(priceUnit) + "";
                price = DigitalAmountFormatter.parseDecimal(price) / DigitalAmountFormatter.parseDecimal(priceUnit) + "";
            }
        }
        RetrofitClient.getInstance().createService(ContractApi.class)
                .placeOrder(instrumentId, type, typeStr, sideStr, clientId, price, tpPriceStr, amountStr, stopPriceStr)
                .compose(RxUtils.bindToLifecycle(getLifecycle()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (!response.isSuccess()) {
                            // For error 310092, the quantity left to close is the position's
                            // closeable amount minus the stop quantity already set for this order
                            // type. Type "2" uses stop-earn, and other types use stop-loss. For
                            // example, 10 closeable with 4 under stop-earn gives 6.
                            if ("310092".equals(response.getErrcode())) {
                                int maxAmount = DigitalAmountFormatter.toIntOrZero(position.getEveningUp());
                                int closingAmount = type.equals("2") ? response.getData().getStop_earn() : response.getData().getStop_loss();
                                closingAmount = maxAmount - closingAmount;
                                showMinQuantityDialog(closingAmount);
                            } else {
                                ToastUtils.showInfo(ErrorMessages.getMessage(response));
                            }
                            return;
                        }
                        ToastUtils.showInfo(getString(isLong ? R.string.App_TradeLimitPrice_BuySuccessToast : R.string.App_TradeLimitPrice_SellSuccessToast));

                        // After a successful order, order type 3 resets the price field to "1",
                        // and the amount field is always cleared.
                        if (orderType.get() == 3) {
                            priceText.set("1");
                        }
                        limitAmountText.set("");

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    public void updateProgress(int progress) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        try {
            switch (progress) {
                case 0:
                    updateDisplayPrice();
                    break;
                case 1:
                    int amount = DigitalAmountFormatter.toIntOrZero(limitAmountText.get());
                    int total = DigitalAmountFormatter.toIntOrZero(estimatedText.get());

                    // A zero or unparsable amount returns early, before the isDataReady toggle at
                    // the end runs.
                    if (amount == 0) {
                        return;
                    }
                    // The entered amount is matched against a quarter, a half, three quarters and
                    // all of the estimated total, using integer truncation. For example, with a
                    // total of 10 the matches are 2, 5, 7 and 10. Anything else clears the
                    // selection with -1.
                    if (amount == total / 4) {
                        orderTypeIndex.set(0);
                    } else if (amount == total / 2) {
                        orderTypeIndex.set(1);
                    } else if (amount == (int) (total * 0.75)) {
                        orderTypeIndex.set(2);
                    } else if (amount == total) {
                        orderTypeIndex.set(3);
                    } else {
                        orderTypeIndex.set(-1);
                    }
                    break;
            }
        } catch (Exception e) {
            KLog.d("test", "refreshValue Exception" + e);
        }
        // This is toggled after either branch, and also after a caught exception, so observers
        // always refresh once the progress has been handled.
        isDataReady.set(!isDataReady.get());
    }

}
