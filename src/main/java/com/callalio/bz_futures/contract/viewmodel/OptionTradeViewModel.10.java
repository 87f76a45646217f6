package com.callalio.bz_futures.contract.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.http.api.user.InviteData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.OrderOptionEntity;

import app.http.service.UserApi;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import app.storage.SpUtils;
import cache.CacheManager;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network.OptionSocketClient;
import app.network.SwapSocketClient;
import me.goldze.mvvmhabit.bus.RxBus;
import listener.DialogClickListener;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.contract.api.ContractApi;
import app.contract.api.OptionApi;
import app.holder.SelectionState;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Trade screen state for options and contracts. Instrument lists, market picks, order form fields
 * and expiry countdowns live here, and the process-wide lookup maps in AppGlobals are filled from
 * here too.
 */
public class OptionTradeViewModel extends AppBaseViewModel {

    private OptionTab.ListDTO optionTab;
    public MarketBean firstMarket;
    private double lastPrice;
    public ObservableBoolean loadingFlag = new ObservableBoolean(false);
    public ObservableBoolean isActualMode;

    public OptionItemContent.OptionItemContentValue optionContent;

    public List<MarketBean> actualMarkets = new ArrayList<>();
    public List<MarketBean> swapMarkets = new ArrayList<>();
    public List<MarketBean> firstTabMarkets = new ArrayList<>();
    public List<MarketBean> simulationInverseMarkets = new ArrayList<>();
    public List<MarketBean> marketList = new ArrayList<>();
    public MarketBean actualMarket;
    public MarketBean simulationMarket;

    public SpUtils spHelper;

    private HashMap<String, String> optionCache = new HashMap<>();

    public List<StockBean> stockList = new ArrayList<>();


    public ObservableField<String> buyPrice = new ObservableField<>("");
    public ObservableField<String> changeRateText = new ObservableField<>("");


    public ObservableBoolean inputEnabled = new ObservableBoolean(false);
    public ObservableField<String> deltaText = new ObservableField<>();
    public ObservableField<String> inputText = new ObservableField<>("");
    public ObservableBoolean isBuy;
    public ObservableField<String> markPrice = new ObservableField<>("");

    public String orderTypeText;
    public String amountLabel;

    public ArrayList<String> marginModes;
    public String remarkText;
    public String currencyName;
    public String unitName;
    public int dialogStatus;
    public String androidUrl;
    public ObservableBoolean hasNextPage;

    private boolean hasNextSimulation;
    private boolean hasNextActual;
    public ObservableField<String> errorText;
    public MarketBean market;
    public ObservableField<String> currentTime;



    public ObservableField<String> priceText;
    public ObservableField<String> limitAmountText;
    public ObservableBoolean isPostOnly;
    public ObservableBoolean experienceFlag;
    public ObservableBoolean isBottomSheetOpen;
    public int pricePrecision;
    public int quantityPrecision;
    private String exerciseDate;
    private String exerciseDate2;
    public ObservableInt leverageMode;
    public ObservableField<String> balanceText2;
    public String buyLabel2;
    public String contractTitle;
    public String volumeLabel;
    public String balanceText;
    private Context context;
    public String sizeLabel;
    public String labelType;
    public String currencyCode;
    public String expiryText;
    private FetchDialog dialog;
    private boolean isExpired;
    public String lowerLimitText = "";


    public me.goldze.mvvmhabit.binding.command.BindingCommand decreaseAmountCommand;
    public me.goldze.mvvmhabit.binding.command.BindingCommand apiRepository;


    public ObservableBoolean isHeaderVisible;
    private boolean isErrorShown;


    /**
     * Loads one instrument family and rebuilds its lists. A type of "1" writes firstTabMarkets,
     * simulationInverseMarkets, marketList and contractKeys. A type of "3" writes swapMarkets,
     * actualMarkets and contractPairs. Any other type writes swapMarkets, actualMarkets and
     * contractSymbols.
     */
    @SuppressLint("CheckResult")
    public void loadInstrumentList(String type) {
        RetrofitClient.withAccessToken().createService(ContractApi.class).getInstrumentList(type)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InstrumentListData>>() {
                    @Override
                    public void accept(BaseResponse<InstrumentListData> dataHttpResponse) throws Exception {
                        if (dataHttpResponse.isSuccess()) {
                            //不显示合约
                            if (!spHelper.getBooleanOrDefault("sp_hy_switch", true) && type.equals("2")) {
                                return;
                            }

                            // 根据instType决定使用哪个列表
                            List<MarketBean> targetList = type.equals("1") ? firstTabMarkets : swapMarkets;
                            // The inverse entries and then the delivery entries both go into this
                            // list, so it is cleared once before the inverse loop and never
                            // between the two loops.
                            List<MarketBean> targetList2 = type.equals("1") ? simulationInverseMarkets : actualMarkets;

                            // 根据类型清除对应的Key列表
                            if (type.equals("1")) {
                                // The key list for this type is emptied before the loops refill
                                // it, so ids removed on the server drop out here too. Ids of the
                                // other types are left alone.
                                AppGlobals.contractKeys.clear();
                            } else {
                                if (type.equals("3")) {
                                    AppGlobals.contractPairs.clear();
                                } else {
                                    AppGlobals.contractSymbols.clear();
                                }
                            }
                            //清除数据
                            targetList.clear();
                            // 解析数据
                            for (InstrumentListData.ItemBean itemBean : dataHttpResponse.getData().getNormal()) {
                                MarketBean marketBean = new MarketBean(itemBean, currencyName);
                                targetList.add(marketBean);
                                if (type.equals("1")) {
                                    AppGlobals.contractKeys.add(itemBean.getInstrument_id());
                                } else {
                                    if (type.equals("3")) {
                                        AppGlobals.contractPairs.add(itemBean.getInstrument_id());
                                    } else {
                                        AppGlobals.contractSymbols.add(itemBean.getInstrument_id());
                                    }
                                    // Only outside type "1", and only in actual mode, does a
                                    // matching id replace the current market with the fresh bean.
                                    // This keeps precision and multiplier in sync with the new
                                    // list. It assumes market is non-null whenever isActualMode is
                                    // true.
                                    if (isActualMode.get() && marketBean.getMarketId().equals(market.getMarketId())) {
                                        market = marketBean;
                                        updateMarket(marketBean);
                                        // The symbol is switched only when it differs, which
                                        // avoids a needless resubscribe. The account is refreshed
                                        // every time the market is matched.
                                        if (!SwapSocketClient.getInstance().getSymbol().equals(market.getMarketId())) {
                                            SwapSocketClient.getInstance().switchSymbol(market.getMarketId());
                                        }
                                        SwapSocketClient.getInstance().changeAccount(market.getMarketId());
                                    }
                                }
                                // Price precision is stored as a string, so a precision of 4
                                // becomes "4". The other two maps keep the raw values. All three
                                // are keyed by instrument id and are shared by every type.
                                AppGlobals.contractMap.put(itemBean.getInstrument_id(), itemBean.getPrice_precision() + "");
                                AppGlobals.holdMap.put(itemBean.getInstrument_id(), itemBean.getVolume_multiple());
                                AppGlobals.instrumentMap.put(itemBean.getInstrument_id(), itemBean);
                            }

                            // 处理第一个市场
                            if (type.equals("1")) {
                                // This assumes type "1" returns at least one normal instrument,
                                // because get(0) on an empty list throws inside the callback. The
                                // first market only drives the view when simulation mode is
                                // active.
                                firstMarket = targetList.get(0);
                                if (!isActualMode.get()) {
                                    onMarketChanged(firstMarket);
                                }
                            }
                            targetList2.clear();
                            for (InstrumentListData.ItemBean inverse : dataHttpResponse.getData().getInverse()) {
                                MarketBean marketBean = new MarketBean(inverse, currencyName);
                                targetList2.add(marketBean);
                                if (type.equals("1")) {
                                    AppGlobals.contractKeys.add(inverse.getInstrument_id());
                                } else {
                                    if (type.equals("3")) {
                                        AppGlobals.contractPairs.add(inverse.getInstrument_id());
                                    } else {
                                        AppGlobals.contractSymbols.add(inverse.getInstrument_id());
                                    }
                                    if (isActualMode.get() && marketBean.getMarketId().equals(market.getMarketId())) {
                                        market = marketBean;
                                        updateMarket(marketBean);
                                        if (!SwapSocketClient.getInstance().getSymbol().equals(market.getMarketId())) {
                                            SwapSocketClient.getInstance().switchSymbol(market.getMarketId());
                                        }
                                        SwapSocketClient.getInstance().changeAccount(market.getMarketId());
                                    }
                                }
                                AppGlobals.contractMap.put(inverse.getInstrument_id(), inverse.getPrice_precision() + "");
                                AppGlobals.holdMap.put(inverse.getInstrument_id(), inverse.getVolume_multiple());
                                AppGlobals.instrumentMap.put(inverse.getInstrument_id(), inverse);
                            }


                            // marketList is rebuilt only for type "1". Other types never touch it,
                            // so it keeps the last simulation delivery list.
                            if (type.equals("1")) {
                                marketList.clear();
                            }
                            for (InstrumentListData.ItemBean itemBean : dataHttpResponse.getData().getDelivery()) {
                                MarketBean marketBean = new MarketBean(itemBean, currencyName);
                                // Only the first delivery market is taken, and only while the
                                // field is still null. Later reloads keep the earlier pick, and
                                // type "3" sets neither field.
                                if (type.equals("1") && simulationMarket == null) {
                                    simulationMarket = marketBean;
                                } else if (type.equals("2") && actualMarket == null) {
                                    actualMarket = marketBean;
                                }
                                targetList2.add(marketBean);
                                if (type.equals("1")) {
                                    AppGlobals.contractKeys.add(itemBean.getInstrument_id());
                                    marketList.add(marketBean);
                                } else {
                                    if (type.equals("3")) {
                                        AppGlobals.contractPairs.add(itemBean.getInstrument_id());
                                    } else {
                                        AppGlobals.contractSymbols.add(itemBean.getInstrument_id());
                                    }
                                    if (isActualMode.get() && marketBean.getMarketId().equals(market.getMarketId())) {
                                        market = marketBean;
                                        updateMarket(marketBean);
                                        if (!SwapSocketClient.getInstance().getSymbol().equals(market.getMarketId())) {
                                            SwapSocketClient.getInstance().switchSymbol(market.getMarketId());
                                        }
                                        SwapSocketClient.getInstance().changeAccount(market.getMarketId());
                                    }
                                }
                                AppGlobals.contractMap.put(itemBean.getInstrument_id(), itemBean.getPrice_precision() + "");
                                AppGlobals.holdMap.put(itemBean.getInstrument_id(), itemBean.getVolume_multiple());
                                AppGlobals.instrumentMap.put(itemBean.getInstrument_id(), itemBean);
                            }


                            // The three maps are cached after every load, so they hold the merged
                            // data of all types loaded so far. Each id list goes under its own key
                            // for its type.
                            CacheManager.getInstance().put("cache_volume_multiple", AppGlobals.holdMap);
                            CacheManager.getInstance().put("cache_price_digits", AppGlobals.contractMap);
                            CacheManager.getInstance().put("cache_drv_info", AppGlobals.instrumentMap);
                            if (type.equals("1")) {
                                CacheManager.getInstance().put("cache_simulation_list", AppGlobals.contractKeys);
                            } else {
                                if (type.equals("2")) {
                                    CacheManager.getInstance().put("cache_actual_list", AppGlobals.contractSymbols);
                                } else {
                                    CacheManager.getInstance().put("cache_video_list", AppGlobals.contractPairs);
                                }
                            }
                            // The value is flipped instead of set, so observers get a change event
                            // on every successful load. The boolean itself carries no meaning.
                            loadingFlag.set(!loadingFlag.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are swallowed. The lists and maps keep whatever they held before.
                    @Override
                    public void accept(Throwable throwable) {

                    }

                });

    }


    @SuppressLint("CheckResult")
    public void loadInviteUrl() {
        // Skipped when logged out. androidUrl and AppGlobals.registerUrl then keep their earlier
        // values.
        if (!SpUtils.getDefault().getBoolean("sp_login"))
            return;
        RetrofitClient.withAccessToken().createService(UserApi.class)
                .getInvite()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InviteData>>() {
                    @Override
                    public void accept(BaseResponse<InviteData> response) {
                        if (response.isSuccess()) {
                            androidUrl = response.getData().getAndroidurl();
                            AppGlobals.registerUrl = androidUrl;
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }

                });
    }


    /**
     * Picks the instrument type the same way the lists are keyed. Simulation mode gives "1".
     * Actual mode gives "3" when sp_video is on, otherwise "2".
     */
    @SuppressLint("CheckResult")
    public void loadCommonData2() {
        String i;
        if (isActualMode.get()) {
            if (spHelper.getBooleanOrDefault("sp_video", false)) {
                i = "3";
            } else {
                i = "2";
            }
        } else {
            i = "1";
        }
        // A final copy is needed because the anonymous callback below reads it.
        final String instType = i;
        RetrofitClient.withAccessToken().createService(ContractApi.class).moveOnlineTime(i)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> commonDataHttpResponse) {
                        if (commonDataHttpResponse.isSuccess()) {
                            boolean isHaveNext = commonDataHttpResponse.getData().getNext() == 1;
                            if (!instType.equals("1")) {
                                hasNextSimulation = isHaveNext;
                            } else {
                                hasNextActual = isHaveNext;
                            }
                            // The next-page flag is only pushed to the view while dialogStatus is
                            // 1. In other states it is only remembered in the private fields.
                            if (dialogStatus == 1) {
                                hasNextPage.set(isHaveNext);
                            }
                            // errorText is set only when there is a next item and is never cleared
                            // here, so an earlier message stays when the next reply has none. A
                            // missing or unparsable time is read as 0 before it is formatted.
                            if (isHaveNext) {
                                errorText.set(getStringWithArgs(R.string.Web_0524_D0, DateUtils.formatTimeOfDay(
                                        DigitalAmountFormatter.toLongOrZero(
                                                commonDataHttpResponse.getData().getTime()))));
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
     * Copies a tapped order into the form. isPrice chooses whether its price or its remaining
     * quantity is used, and each is rounded down to the current precision.
     */
    public void applyOrderEntity(OrderEntity orderEntity, boolean isPrice) {
        if (orderEntity.isEmpty()) {
            return;
        }
        if (isPrice) {
            isErrorShown = true;
            // 设置价格
            priceText.set(
                    DigitalAmountFormatter.formatStringDownMax(orderEntity.getPrice(),
                            pricePrecision));
        } else {
            // 设置数量
            limitAmountText.set(DigitalAmountFormatter.formatStringDownMax(orderEntity
                            .getSurplusNum(),
                    quantityPrecision));
        }
        // The flip acts as a change signal for observers, so the value itself carries no meaning.
        isHeaderVisible.set(!isHeaderVisible.get());
    }

    public void applyOptionOrder(OrderOptionEntity orderEntity) {
        if (orderEntity.isEmpty()) {
            return;
        }
        // 设置价格
        inputText.set(
                DigitalAmountFormatter.formatStringDownMax(orderEntity.getPrice(), pricePrecision));
        // The flip acts as a change signal for observers, the same as in applyOrderEntity.
        isHeaderVisible.set(!isHeaderVisible.get());
    }

    public void selectPosition(int index) {
        isBottomSheetOpen.set(false);
        // index must be a valid position in marginModes, or get throws before the selection event
        // is posted.
        remarkText = marginModes.get(index);
        RxBus.getDefault().post(new SelectionState(8, index));
    }


    /**
     * Checks run in order and stop at the first failure: no option loaded, not logged in, empty
     * price (only when leverageMode is 0), then zero mark price. Text that cannot be parsed counts
     * as 0.
     */
    public void confirmOrder() {
        if (optionContent == null) {
            return;
        }
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            openLoginStep();
            return;
        }
        if (leverageMode.get() == 0 && DigitalAmountFormatter.parseDecimal(inputText.get()) == 0) {
            ToastUtils.showInfo(getString(R.string.App_PriceAlert_EnterPrice));
            return;
        }
        if (DigitalAmountFormatter.parseDecimal(markPrice.get()) == 0) {
            ToastUtils.showInfo(
                    getStringWithArgs(R.string.ErrCode_210007, 1, unitName));
            return;
        }
        String message = getString(isBuy.get() ? R.string.App_TradeLimitPrice_ConfirmBuy
                : R.string.App_TradeLimitPrice_ConfirmSell);
        CustomerDialog tipDialog = DialogUtils.showTitledDialog(context, message,
                getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
        tipDialog.setButtonListeners(
                new DialogClickListener() {
                    @Override
                    public void onClick() {
                        CommUtils.dismissSafely(tipDialog);
                    }
                },
                new DialogClickListener() {
                    @Override
                    public void onClick() {
                        CommUtils.dismissSafely(tipDialog);
                        // This runs only after the user confirms. The values are read again at
                        // that moment, so edits made while the dialog was open are sent.
                        // leverageMode 0 sends order type "0", and any other mode sends "4".
                        placeOrder(optionContent.getInstrumentId(),
                                isBuy.get() ? "1" : "2", markPrice.get(),
                                inputText.get(),
                                leverageMode.get() == 0 ? "0" : "4");
                    }
                }
        );

    }


    public void placeOrder(String contract, String side,
                           String price, String amount,
                           String orderType) {
        // This call uses getInstance instead of withAccessToken, unlike the other requests in this
        // class.
        RetrofitClient.getInstance().createService(OptionApi.class)
                .createOrder(contract, side, price, amount, orderType)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The progress dialog opens on subscribe and is closed in the Action
                        // callback below.
                        showDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionItemContent>>() {
                    @Override
                    public void accept(BaseResponse<OptionItemContent> response) {
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_OtcPlaceBuyOrder_ConfirmToast));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable.toString());
                    }
                });
    }

    /**
     * When logged in, old option subscriptions are always cleared first. The early returns that
     * follow therefore leave nothing subscribed.
     */
    public void syncMarketSubscription() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        OptionSocketClient.getInstance().clearSubscriptions();
        if (optionContent == null) {
            return;
        }
        if (!experienceFlag.get()) {
            return;
        }
        OptionSocketClient.getInstance().serverTokenChannel.subscribe(null);
        OptionSocketClient.getInstance().depthChannel.subscribe(optionContent.getInstrumentId());
        // The market and index channels are keyed by the underlying, so they are only subscribed
        // when a tab is known.
        if (optionTab != null) {
            OptionSocketClient.getInstance().onlineMarketChannel.subscribe(optionTab.getUnderlying());
            OptionSocketClient.getInstance().indexChannel.subscribe(optionTab.getUnderlying());
        }
    }


    /**
     * Countdown to an option's expiry, written into target once per tick. active stops the ticks
     * from writing after release.
     */
    class ExpiryCountdown extends CountDownTimer {
        String label;
        private boolean active;
        ObservableField<String> target;


        private ExpiryCountdown(long totalMillis, long tickInterval, ObservableField<String> target, String contractKey) {
            super(totalMillis, tickInterval);
            this.target = target;
            this.label = contractKey;
        }


        /**
         * Clearing active before cancel means a tick that is already queued does nothing.
         */
        public void release() {
            active = false;
            target = null;
            cancel();
        }

        public void begin() {
            active = true;
            start();
        }


        @Override
        public void onFinish() {
            target.set("-----");
            if (active) {
                if (optionContent != null) {
                    // The exercise date is saved before optionContent is nulled, because it cannot
                    // be read afterwards.
                    exerciseDate = optionContent.getExerciseDate();
                }
                optionContent = null;
                // Once expired, the option list is reloaded so the next contract can be picked up.
                isExpired = true;
                loadOptionList(true);
            }
        }

        @Override
        public void onTick(long remainingMillis) {
            if (active) {
                // Integer division rounds down, so 90,500 ms shows as 90 seconds.
                long seconds = remainingMillis / 1000;
                long minutes = (seconds / 60) % 60;
                long secondsOfMinute = seconds % 60;
                String formattedTime = DateUtils.formatDurationFullUnits((int) seconds);
                target.set(formattedTime);
            }
        }
    }

}
