package com.callalio.bz_futures.contract.viewmodel;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.user.InviteData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.user.UserInfoHelper;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.HyDepthBean;
import com.callalio.bz_futures.contract.data.model.MemberInstrumentInfoData;
import com.callalio.bz_futures.contract.data.model.OpenAmountData;
import com.callalio.bz_futures.contract.view.dialog.PostModelSelectPopup;
import com.callalio.bz_futures.contract.view.dialog.PositionModeDialog;
import com.callalio.bz_trade.data.model.KLineData;
import com.callalio.bz_trade.data.model.KLineSet;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.google.gson.JsonObject;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import contract.calc.ContractCalc;
import copyapi.CopyApiService;
import events.MarketEvent;
import api.FavoriteApi;
import api.MarketApi;
import me.goldze.mvvmhabit.http.BaseResponse;
import network.ApiClient;
import network.ApiErrorUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import io.reactivex.functions.Consumer;
import tradestate.TradeStateManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import userapi.UserApi;

public class DrvTransactionViewModel extends MyBaseViewModel {
    private Disposable depthDisposable;
    public String currentSymbol;
    private HyDepthBean depthBean;
    public String assetLabel;
    public KlineData klineData;
    public PostModelSelectPopup postModelPopup;
    public int amountDecimals;
    private String assetLabelB;
    public String firstTabLabel;
    public String fokLabel;
    public int klineType;
    public String stopLabel;
    public MarketBean currentMarket;
    public String marketName;
    public UserInfoHelper userViewModel;
    private ScheduledExecutorService scheduler;
    public double lastPrice;
    private OpenAmountData openAmountData;
    public String limitLabelA;
    public String klineTimeframeMinutes;
    public MemberInstrumentInfoData instrumentInfo;
    public ObservableField<String> amountDisplay;
    public ObservableField<String> amountInput;
    public String defaultPrice;
    public ObservableField<String> sellPriceField;
    public ObservableField<String> buyPriceField;
    public ObservableField<String> buyCostField;
    public ObservableField<String> amountField;
    public ObservableField<String> leverageText2;
    public ArrayList<String> leverageOptions;
    public ArrayList<String> tabOptions;
    public String androidUrl;
    public ObservableBoolean bonusEligible;
    public boolean isPlanOrder;
    public String planTypeLabel;
    public ObservableBoolean isRefreshing;
    public ObservableBoolean showTpSl;
    public BindingCommand orderPanelSubscription;
    public ObservableBoolean isReduceOnly;
    public BindingCommand onLeverageClick;
    public ObservableBoolean isPostOnly;
    public ObservableBoolean isCrossMargin2;
    public ObservableInt leverageIndex;
    public BindingCommand onModeClick;
    public BindingCommand onTransferClick;
    public ObservableBoolean showKline;
    public ObservableBoolean showDepth;
    public ObservableField<String> amountText2;
    public ObservableField<String> lastPriceText2;
    public ObservableField<String> maxQtyField;
    public ObservableField<String> longAmount;
    public ObservableField<String> shortAmount;
    public ObservableField<String> lastPriceRaw;
    public String fixedSize;
    public ObservableBoolean isLongSelected;
    public ObservableBoolean isLoggedIn;
    public ObservableField<String> marginText;
    public int priceDecimals;
    public int amountScale2;
    public ObservableField<String> lastPriceText;
    public ObservableField<String> highPriceText;
    public ObservableField<String> lowPriceText;
    public ObservableField<String> volumeText;
    public ObservableField<String> turnoverText;
    public ObservableField<String> changeText;
    public ObservableInt orderTypeIndex;
    public ObservableField<String> feeText;
    public BindingCommand onRefreshCommand;
    public ObservableBoolean isBuyEnabled;
    public ObservableBoolean isSellEnabled;
    private boolean isFirstLoad;
    public String feeRate;
    public ObservableBoolean refreshFlag;
    private boolean isManualSize;
    public ObservableBoolean showLeverageDialog;
    private long lastDepthSecond;
    public String selectedOrderSymbol;
    public String selectedTabText;
    public ObservableBoolean isOrderPanelOpen;
    public ObservableInt klineIndex;
    public long klinePeriodMillis;
    public ObservableBoolean isKlineLoading;
    public KLineSet klineSet;
    public int klineCount;
    public MutableLiveData<String> klineLiveData;
    public double contractSize;
    public ObservableField<String> triggerPriceText;
    public ObservableBoolean isCrossMargin;
    public ObservableField<String> longLeverageText;
    public ObservableField<String> shortLeverageText;
    public ObservableField<String> bothLeverageText;
    public ObservableField<String> percentText;
    public PositionModeDialog.PositionMode contractType;
    private double longMaxCost;
    private double shortMaxCost;
    public ObservableBoolean isAutoClose;
    public ObservableField<String> triggerText2;
    public ObservableBoolean isDropdownOpen;

    /**
     * Recomputes the long and short cost fields and their maximum costs from the current leverage,
     * price and position. It then reapplies a non-zero percentage so the amount tracks the new
     * values. It does nothing while contractType is null except the percentage step.
     */
    public void updateOrderCalc() {
        if (contractType!=null){
            // Both sides default to 20x leverage until instrumentInfo supplies its own values.
            int leverageB=NumberUtils.toInt("20X".replace("X", ""));
            int leverageA=NumberUtils.toInt("20X".replace("X", ""));
            DrvPositionBean shortPosition=null;
            DrvPositionBean longPosition=null;
            // Existing positions are looked up only in isolated mode. In cross mode both stay
            // null, so costs always come from the market-based formula.
            if (!isCrossMargin2.get())
            {
                shortPosition=findPosition(false);
                longPosition=findPosition(true);
            }
            String priceA=null;
            // Order types 0 and 2 take the price from lastPriceText2, and all others from
            // amountInput. An empty result falls back further down to defaultPrice or the
            // position's mark price.
            if(orderTypeIndex.get()==0||orderTypeIndex.get()==2){
                priceA=lastPriceText2.get();
            }else{
                priceA=DecimalUtils.trimZeros(amountInput.get());
            }
            // In cross mode one leverage applies to both sides. In isolated mode long and short
            // are read separately, and each keeps the 20x default when its value is empty.
            // Integer.parseInt throws on a non-numeric value.
            if (instrumentInfo!=null){
                if (isCrossMargin.get()){
                    if (!TextUtils.isEmpty(instrumentInfo.getLeverage()))
                    {
                        leverageB=Integer.parseInt(instrumentInfo.getLeverage());
                        leverageA=Integer.parseInt(instrumentInfo.getLeverage());
                    }
                }else{
                    if (!TextUtils.isEmpty(instrumentInfo.getLeverage_long()))
                        leverageB=Integer.parseInt(instrumentInfo.getLeverage_long());
                    if (!TextUtils.isEmpty(instrumentInfo.getLeverage_short()))
                        leverageA=Integer.parseInt(instrumentInfo.getLeverage_short());
                }
            }
            // Without a position the cost comes from contract value, price and leverage. The
            // maximum cost always uses defaultPrice rather than the entered price.
            if (shortPosition==null){
                if (TextUtils.isEmpty(priceA))priceA=defaultPrice;
                lastPriceText.set(DecimalUtils.trimZeros(ContractCalc.calcCost(contractType,NumberUtils.parseAmount(turnoverText.get()),ContractCalc.getContractValue(currentMarket),
                        NumberUtils.toDouble(priceA),contractSize,leverageB,priceDecimals,ContractCalc.getCalcScale(currentMarket.getMarketId(),currentMarket.getIsInverse()))));
                lowPriceText.set(DecimalUtils.formatDisplay(lastPriceText.get()));
                longMaxCost=NumberUtils.toDouble(DecimalUtils.trimZeros(ContractCalc.calcCost(contractType,currentMarket.getMax_order_amount(),ContractCalc.getContractValue(currentMarket),
                        NumberUtils.toDouble(defaultPrice),contractSize,leverageB,priceDecimals,ContractCalc.getCalcScale(currentMarket.getMarketId(),currentMarket.getIsInverse()))));
            }else{
                // With a position the entered price is used, falling back to the position's mark
                // price. The maximum cost is computed against the market's max_order_amount.
                if (TextUtils.isEmpty(priceA))priceA=shortPosition.getMarkPrice();
                lastPriceText.set(DecimalUtils.trimZeros(ContractCalc.calcPositionCost(shortPosition,this.contractType, turnoverText.get(),priceA)));
                lowPriceText.set(DecimalUtils.formatDisplay(lastPriceText.get()));
                longMaxCost=NumberUtils.toDouble(DecimalUtils.trimZeros(ContractCalc.calcPositionCost(shortPosition,this.contractType,currentMarket.getMax_order_amount()+"",priceA)));

            }

            if (longPosition==null){
                // priceA may already have been replaced by the short-side fallback above, so the
                // long side reuses that value when the entered price was empty.
                if (TextUtils.isEmpty(priceA))priceA=defaultPrice;
                highPriceText.set(DecimalUtils.trimZeros(ContractCalc.calcCost(contractType,NumberUtils.parseAmount(changeText.get()),ContractCalc.getContractValue(currentMarket),
                        NumberUtils.toDouble(priceA),contractSize,leverageA,priceDecimals,ContractCalc.getCalcScale(currentMarket.getMarketId(),currentMarket.getIsInverse()))));
                volumeText.set(DecimalUtils.formatDisplay(highPriceText.get()));
                shortMaxCost=NumberUtils.toDouble(DecimalUtils.trimZeros(ContractCalc.calcCost(contractType,currentMarket.getMax_order_amount(),ContractCalc.getContractValue(currentMarket),
                        NumberUtils.toDouble(defaultPrice),contractSize,leverageA,priceDecimals,ContractCalc.getCalcScale(currentMarket.getMarketId(),currentMarket.getIsInverse()))));
            }else{
                if (TextUtils.isEmpty(priceA))priceA=longPosition.getMarkPrice();
                highPriceText.set(DecimalUtils.trimZeros(ContractCalc.calcPositionCost(longPosition,this.contractType, changeText.get(),priceA)));
                volumeText.set(DecimalUtils.formatDisplay(highPriceText.get()));
                shortMaxCost=NumberUtils.toDouble(DecimalUtils.trimZeros(ContractCalc.calcPositionCost(longPosition,this.contractType,""+currentMarket.getMax_order_amount(),priceA)));
            }

            amountDisplay.set(ContractCalc.getAmountUnit(currentMarket,contractType));
        }
        // Reapplies a stored percentage such as "25%" after costs change. An empty value or 0% is
        // skipped.
        if (percentText.get()!=null&&!percentText.get().isEmpty()){
            int value= NumberUtils.toInt(percentText.get().replace("%", ""));
            if (value!=0){
                applyPercent(value);
            }
        }

    }

    @SuppressLint("CheckResult")
    public void fetchAccountInfo() {
        // Requests are sent only for a logged-in user. Otherwise the method returns without any
        // network call.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // The account query is sent with an empty JSON object as its body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString().getBytes());
        ApiClient.getInstance().create(CopyApiService.class).queryAccount(body).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(response -> handleAccountType(response),throwable -> ignoreFailure(throwable));
    }


    @SuppressLint("CheckResult")
    public void fetchInviteInfo() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        UserApi apiService = ApiClient.getInstance().create(UserApi.class);
        apiService.getInviteInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InviteData>>() {
                    @Override
                    public void accept(BaseResponse<InviteData> data) {
                        if (data.isSuccess()) {
                            androidUrl = data.getData().getAndroidurl();
                            // The invite URL and code are stored in global AppConfig fields, so
                            // they become visible app-wide once the request succeeds.
                            AppConfig.inviteUrl = androidUrl;
                            AppConfig.inviteCode = data.getData().getInvite();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * An empty entity is ignored. A price selection copies the price into the price field and
     * marks the size as manual. Otherwise the remaining quantity is converted to an order amount
     * using the leverage for the chosen side.
     */
    public void onOrderEntitySelected(OrderEntity entity,boolean isPrce,boolean isLong) {
        if (entity.isEmpty())
            return;
        if (isPrce){
             isManualSize=true;
            lastPriceText2.set(NumberUtils.formatPrice(entity.getPrice(),priceDecimals));
        }
        else {
            double leverageA;
            double leverageB;
            if (isCrossMargin.get()) {
                leverageA=NumberUtils.toDouble(longLeverageText.get().replace("X", ""));
                leverageB=NumberUtils.toDouble(longLeverageText.get().replace("X", ""));
            }else{
                leverageA=NumberUtils.toDouble(shortLeverageText.get().replace("X", ""));
                leverageB=NumberUtils.toDouble(bothLeverageText.get().replace("X", ""));
            }
            // Clears the percentage so updateOrderCalc does not override the amount just derived
            // from the selected entry.
            percentText.set("");
            if (currentMarket!=null) {
                maxQtyField.set(ContractCalc.calcAmount(currentMarket.getMarketId(),contractType,entity.getSurplusNum(),
                        NumberUtils.toDouble(DecimalUtils.trimZeros(lastPriceRaw.get())),isLong?leverageB:leverageA,amountScale2,currentMarket.getIsInverse()));
            }
        }

        // Flipping refreshFlag notifies observers even though its value carries no meaning of its
        // own.
        refreshFlag.set(!refreshFlag.get());
    }
    public void refreshDepth() {
        if (depthBean != null){
            // Resetting lastDepthSecond to 0 lets the cached depth be redrawn at once instead of
            // waiting out the throttle keyed on that timestamp.
            lastDepthSecond=0l;
            updateDepth(depthBean);
        }
    }

    @SuppressLint("CheckResult")
    public void loadOrderPage(int page) {
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            FavoriteApi apiService = ApiClient.getInstance().create(FavoriteApi.class);
            apiService.updateSetting(page, 1)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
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
    }

    /**
     * Loads candles for the selected timeframe over the window from now minus klinePeriodMillis up
     * to now. Both bounds are sent in seconds.
     */
    public void loadKlineData(int kline,boolean enableSuccess,boolean finalNeedLoading) {
        // The timeframe code is read before klineIndex changes, so it names the old subscription
        // to drop. timeframecode2, read after, names the new one.
        String timeframecode=getTimeframeCode();
        klineIndex.set(kline);
        isKlineLoading.set(false);
        updateCountdownText();
        klineSet.time=klineIndex.get();
        getKlinePeriodLabel();
        long now = System.currentTimeMillis() / 1000L;
        long from = now - klinePeriodMillis;
        String timeframe=getTimeframeMinutes();
        String timeframecode2=getTimeframeCode();
        ApiClient.getInstance().create(FavoriteApi.class)
                          .getKline(currentMarket.getMarketId(),
                                  timeframe, from + "", now + "")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>(){
                    @Override
                    public void accept(Disposable o) throws Exception {
                        if (finalNeedLoading){
                            showDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseResponse<KLineData>>() {
                    @Override
                    public void accept(BaseResponse<KLineData> response) {
                        if (finalNeedLoading){
                            dismissDialog();
                        }
                        {
                            if (response.isSuccess()) {
                                klineData=new KlineData(response.getData(),currentMarket.getMarketId());
                                // Resets the count of live updates so they start fresh against the
                                // new snapshot.
                                klineCount=0;
                                klineLiveData.postValue(timeframe);
                                // switch the socket subscription from the previous timeframe to the new one
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // enableSuccess tells whether an earlier timeframe
                                        // subscription exists to remove. The one-second delay runs
                                        // the socket switch after the history has been posted.
                                        if (enableSuccess){
                                            TradeStateManager.getInstance().klineClient.unsubscribe(timeframecode,currentMarket.getMarketId());
                                        }
                                        TradeStateManager.getInstance().klineClient.subscribe(timeframecode2,currentMarket.getMarketId());
                                    }
                                }, 1000);
                            }
                        }
                    }


                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (finalNeedLoading){
                            dismissDialog();
                        }
                    }
                });
    }

    public void onTabSelected(int index) {
        isDropdownOpen.set(false);
        // The popup is dismissed on every selection. Index 0 enables auto-close, and any index
        // above 1 is treated like the stop option.
        postModelPopup.dismiss();
        selectedTabText = tabOptions.get(index);
        if (index==0){
            isAutoClose.set(true);
            triggerText2.set(firstTabLabel);
        }else if (index==1){
            isAutoClose.set(false);
            triggerText2.set(fokLabel);
        }else{
            isAutoClose.set(false);
            triggerText2.set(stopLabel);
        }
    }
    /**
     * Returns the maximum order size as a string of whole units, or "0" when no contract type is
     * set. isA picks the long-side inputs (longAmount, lastPriceText, turnoverText), otherwise the
     * short-side ones (shortAmount, highPriceText, changeText).
     */
    public String calcMaxAmount(boolean isA,int decimal_num) {
        if (this.contractType!=null){
            if (this.contractType== PositionModeDialog.PositionMode.ByCount)
                return NumberUtils.format(NumberUtils.toDouble(isA?longAmount.get():shortAmount.get()),0);
            else if (this.contractType== PositionModeDialog.PositionMode.ByUsdt)
            {
                double price=0;
                if(orderTypeIndex.get()==0||orderTypeIndex.get()==2){
                    price=NumberUtils.toDouble(lastPriceText2.get());
                }else if(orderTypeIndex.get()==1||orderTypeIndex.get()==5||orderTypeIndex.get()==4){
                    price=NumberUtils.toDouble(fixedSize);
                }else if(orderTypeIndex.get()==3){
                    price=NumberUtils.toDouble(amountText2.get());
                }
                double contractValue= ContractCalc.getContractValue(currentMarket);
                // The quotient is truncated by the int cast, not rounded. For example, an amount
                // of 100, a contract value of 0.01 and a price of 3000 give 100/30 = 3.33,
                // returned as "3". A price of 0 divides by zero, and the int cast of the resulting
                // infinity or NaN yields Integer.MAX_VALUE or 0.
                return ((int)(NumberUtils.toDouble(isA?longAmount.get():shortAmount.get())/(contractValue*price)))+"";
            }else if (this.contractType== PositionModeDialog.PositionMode.ByQty)
            {
                double contractValue= ContractCalc.getContractValue(currentMarket);
                return NumberUtils.format((NumberUtils.toDouble(isA?longAmount.get():shortAmount.get())/contractValue),0);
            }else {
                double price=NumberUtils.toDouble(isA?lastPriceText.get():highPriceText.get());
                double amount=NumberUtils.parseAmount(isA?turnoverText.get():changeText.get());
                // Guards the division below. A zero price or zero amount returns "0" instead of
                // producing infinity or NaN.
                if (price==0||amount==0)
                    return "0";
                double rs=NumberUtils.toDouble(isA?longAmount.get():shortAmount.get())/price*amount;
                if (Double.isNaN(rs))
                    return "0";
                // The result is never below decimal_num, because Math.max lifts a smaller quotient
                // up to it before formatting with no decimals.
                return NumberUtils.format(Math.max(rs,decimal_num),0);
            }
        }
        return "0";
    }

    @SuppressLint("CheckResult")
    public void fetchMarketDepth(String symbol,String buysize) {

        ApiClient.getInstance().create(MarketApi.class).query(symbol, buysize
        ).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> onErrorCode(response),throwable -> ignoreStreamError(throwable));
    }

    public int getLeverageValue(){
        // Cross mode uses the long leverage text, isolated mode uses the short one. A null text
        // yields 0.
        String leverageText=isCrossMargin.get()?longLeverageText.get():shortLeverageText.get();
        return leverageText==null?0:NumberUtils.toInt(leverageText.replace("X", ""));
    }

    public void onSymbolSelected(int index) {
        isOrderPanelOpen.set(false);

        this.selectedOrderSymbol=leverageOptions.get(index);
        RxBus.getDefault().post(new MarketEvent(8, index));

    }

    public int getCrossLeverageValue(){
        // Same as getLeverageValue, except the isolated branch reads bothLeverageText.
        String leverageText=isCrossMargin.get()==true?longLeverageText.get():bothLeverageText.get();
        return leverageText==null?0:NumberUtils.toInt(leverageText.replace("X", ""));

    }

    public void placeOrder(String marketId,boolean isLong,boolean isOpen, String price,boolean isLimitOrder,String tradingAmount,String visualSize,String tpSlValue,boolean isReduceOnly,String id,String tpSlPrice,boolean needUpdateList) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // When offline, the failure is only logged as an event and the order is still submitted.
        if(!AppUtils.isNetworkAvailable()){
            //埋点
            Map<String, Object> map = new HashMap<>();
            map.put("url","applyPerpetualPlanOrderMutation");
            AppUtils.logEvent("error_network",map);
        }
        // An empty amount defaults to a size of "1". Type 1 is a limit order and 2 is a market
        // order.
        String size= TextUtils.isEmpty(tradingAmount)?"1":tradingAmount;
        String type=isLimitOrder?"1":"2";
        // 1: open long, 4: open short, 2: close long, 3: close short
        String otype=isOpen?(isLong?"1":"4"):(isLong?"2":"3");
        // With the "sp_offer" flag on and a market ratio other than "1", both size and price are
        // scaled by that ratio before sending. The ratio is also kept in feeRate.
        if (SpHelper.getInstance().getBooleanOrDefault("sp_offer", false)){
            if (!(feeRate=AppUtils.getOfferRatio(currentMarket.getMarketId())).equals("1")){
                size=AppUtils.applyRatio(NumberUtils.toNumber(size),NumberUtils.toNumber(feeRate))+"";
                price=AppUtils.applyRatio(NumberUtils.toDouble(price),NumberUtils.toDouble(feeRate))+"";
            }
        }
        FavoriteApi apiService = ApiClient.getInstance().create(FavoriteApi.class);
        apiService.placeOrder(marketId, id, type, otype,tpSlPrice,price, tpSlValue, size, visualSize
                )
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> showRefreshing(disposable))
                .subscribe(response -> onPlaceOrderResult(isOpen, id, needUpdateList, response),throwable -> onPlaceOrderError(throwable));
    }

    @SuppressLint("CheckResult")
    public void loadPositionList( boolean isReload) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        FavoriteApi apiService = ApiClient.getInstance().create(FavoriteApi.class);
        apiService.getOpenAmount()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>(){
                    @Override
                    public void accept(Disposable o) throws Exception {
                        if (isReload){
                            showDialog();
                        }
                    }
                })
                .subscribe(response -> handleOpenAmount(isReload,response),throwable -> onDialogError(throwable));
    }

}
