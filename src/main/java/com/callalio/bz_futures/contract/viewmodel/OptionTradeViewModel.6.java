package com.callalio.bz_futures.contract.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionWhite;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.dialog.option.OptionTimeCountJumpDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.PreferenceData;
import com.callalio.bz_futures.contract.view.dialog.PreferencesDialog;
import com.callalio.bz_trade.data.model.JobData;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.OrderOptionEntity;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import cache.CacheManager;
import app.contract.api.ContractApi;
import app.contract.api.OptionApi;
import event.MarketChangeEvent;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import app.resource.LangManager;
import me.goldze.mvvmhabit.http.BaseResponse;
import messages.OfferSwitchEvent;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.storage.SpUtils;
import app.http.service2.MarginService;
import app.http.service2.TradeService;
import app.viewmodel.PositionShareViewModel;
import app.network.OptionSocketClient;
import app.network.SwapSocketClient;
import util.StringUtils;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

public class OptionTradeViewModel extends AppBaseViewModel {
    public String lowText;
    public String closeText;
    public Drawable questionIcon;
    public PositionShareViewModel optionLeg;
    public String openText;
    public int upColorId;
    public long lastWaveTime;
    public String positionText;
    public int downColorId;
    OptionTimeCountJumpDialog countJumpDialog;
    public CountDownTimer countDownTimer;
    public int upColorAltId;
    public int downColorAltId;
    private ShareConfigData shareConfig;
    public Drawable upIconDrawable;
    public Drawable downIconDrawable;
    public Drawable triangleDownDrawable;
    public MarketBean market;
    public Drawable triangleUpDrawable;
    public MarketBean cachedMarket;
    private CustomerDialog customerDialog;
    private CustomerDialog customerDialog2;
    public OptionItemContent.OptionItemContentValue optionContent;
    private CustomerDialog customerDialog3;
    public SpUtils spHelper;
    public String countdownText;
    public String highText;
    public OptionWhite optionWhite;
    public String waveModeText;
    public String normalModeText;
    public String volumeText;
    private PreferencesDialog preferencesDialog;
    private FetchDialog dialog;
    public CommonData commonData;
    public DrvPositionBean position;
    public ObservableField<String> priceLimitText = new ObservableField<>();
    public List<MarketBean> marketList = new ArrayList<>();
    public ObservableBoolean loadingFlag = new ObservableBoolean(false);
    public ObservableField<String> displayPriceText = new ObservableField<>();
    public String buyLabel = "";
    public String lowerLimitText = "";
    public ObservableField<String> markPrice2 = new ObservableField<>();
    public ObservableField<String> indexPrice = new ObservableField<>();
    public ObservableField<String> deliveryCountdown = new ObservableField<>();
    public ObservableField<String> baseCurrencyName = new ObservableField<>();
    public boolean firstLoad = true;
    public ObservableField<String> orderPriceText = new ObservableField<>();
    public ObservableField<String> availableText = new ObservableField<>();
    public ObservableField<String> buyQuantityText = new ObservableField<>();
    public ObservableField<String> sellQuantityText = new ObservableField<>();
    private HashMap<String, String> paramMap = new HashMap<>();
    public List<StockBean> stockList = new ArrayList<>();
    public ObservableBoolean inputEnabled = new ObservableBoolean(false);
    public ObservableField<String> emptyPrice = new ObservableField<>("——");
    public ObservableField<String> inputText = new ObservableField<>("");
    public ObservableField<String> markPrice = new ObservableField<>("");
    public ArrayList<OrderOptionEntity> askEntries = new ArrayList<>();
    public ObservableField<String> estimatedMargin = new ObservableField<>();
    public ObservableField<String> leftPriceText = new ObservableField<>();
    public ObservableField<String> markPriceText = new ObservableField<>();
    public ObservableField<String> optionLabel = new ObservableField<>();
    public ObservableField<String> amountText3 = new ObservableField<>();
    public ObservableField<String> indexPrice2 = new ObservableField<>();
    public ObservableField<String> adjustedStopText = new ObservableField<>();
    public ObservableField<String> lowestSellText = new ObservableField<>();
    public ObservableField<String> highestBuyText = new ObservableField<>();
    public ObservableField<Boolean> buyChecked;
    public ObservableField<Boolean> marketChecked;
    public String androidUrl;
    public boolean expiryHoursFlag;
    public boolean expiryDaysFlag;
    public String experienceNum;
    public long expirySeconds;
    public ObservableBoolean isFormValid;
    public ObservableBoolean isActualMode;
    public ObservableBoolean isPriceLocked;
    public ObservableField<String> bidPriceInput;
    public ArrayList<OrderEntity> openOrders;
    public ArrayList<OrderEntity> closedOrders;
    public ArrayList<OrderEntity> cancelledOrders;
    public ObservableField<String> priceText;
    public ObservableField<String> limitAmountText;
    public ObservableField<String> lastPrice2;
    public ObservableField<String> changeValueText;
    public ObservableBoolean experienceFlag;
    public ObservableBoolean upFlag;
    public int pricePrecision;
    public ObservableBoolean colorMode;
    public ObservableField<String> estimatedText;
    public ObservableInt orderType;
    public ObservableInt orderTypeIndex;
    public ObservableInt selectedSideIndex;
    public ObservableField<String> modeLabel;
    public ObservableBoolean depthUpdated2;
    private boolean hasDepth;
    private boolean isMaxAmount;
    public BindingCommand apiRepository;
    public String priceUnit;
    public int decimalPlaces;
    private int maxRecords;
    public int depthLimit;
    private long lastUpdateTime;
    private long lastTradeTime;
    private String lastMarketId;
    public MutableLiveData commonDataLiveData;
    public ObservableField<String> rateText;
    public ObservableBoolean isBuy;
    public ObservableInt selectionIndex;
    public ObservableBoolean waveMode;
    public ObservableField<String> priceTypeText;
    public ObservableInt selectedSubTab;
    public ObservableField<String> subModeLabel;
    public ObservableField<String> stopPriceInput;
    public boolean isSubscribed;
    private boolean isExpired;

    @SuppressLint("CheckResult")
    public void loadWhiteListForMarket() {
        RetrofitClient.getInstance().createService(OptionApi.class).getWhiteList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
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
                }).subscribe(new Consumer<BaseResponse<OptionWhite>>() {
            @Override
            public void accept(BaseResponse<OptionWhite> response) {
                if (response.isSuccess()) {
                    optionWhite = response.getData();

                    marketChecked.set(!marketChecked.get());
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
     * Switches the screen to another market. The old market's isSelf flag must be read before
     * market is reassigned, because it decides whether the swap socket subscriptions of the market
     * being left are dropped.
     */
    public void switchMarket(MarketBean bean) {
        if (!bean.isWave()) {
            if (AppGlobals.cachedMarketIds.contains(bean.getMarketId())) {
                cachedMarket = bean;
                CacheManager.getInstance().put("cache_market", bean);
            }
        } else {
            waveMode.set(true);
            updateModeLabels();
        }
        checkTradeLimit("3", bean.getMarketId());
        // This check still refers to the previous market, since market is only replaced further
        // down.
        if (market.isSelf()) {
            SwapSocketClient.getInstance().resubscribeAll();
            SwapSocketClient.getInstance().logout();
        } else {
            market.isSelf();
        }
        market = bean;
        // The record limit goes back to 100 on every switch.
        maxRecords = 100;
        updateInstrumentName(bean.getInstrumentName());
        rateText.set(market.getRateString());
        upFlag.set(market.isUpFlag());
        if (market.isSelf()) {
            priceText.set(CommUtils.multiplyAndFormat(bean.getLastPrice(), priceUnit, pricePrecision));
            changeValueText.set(DigitalAmountFormatter.formatCurrencyOrZero(CommUtils.multiplyAndFormat(bean.getLastPrice(), priceUnit, pricePrecision),
                    CommUtils.multiplyAndFormat(bean.getValuationPrice(), priceUnit, pricePrecision), true));
        } else {
            priceText.set(bean.getLastPrice());
            changeValueText.set(DigitalAmountFormatter.formatCurrencyOrZero(bean.getLastPrice(), bean.getValuationPrice(), true));
        }
        lastPrice2.set(priceText.get());
        bidPriceInput.set("");
        stopPriceInput.set("");
        orderPriceText.set("");
        buyQuantityText.set("");
        availableText.set("");
        sellQuantityText.set("");
        priceLimitText.set(LangManager.getCrowdinFormattedString("App_TradeLimitPrice_PriceWithUnit", market.getMark()));
        // A zero time lets the next depth or price update through right away.
        lastUpdateTime = 0L;
        openOrders.clear();
        closedOrders.clear();
        // Fills the depth lists with depthLimit empty rows, so the order book shows blank rows
        // until real depth arrives.
        for (int i = 0; i < depthLimit; i++) {
            cancelledOrders.add(new OrderEntity());
        }
        openOrders.addAll(cancelledOrders);
        closedOrders.addAll(cancelledOrders);
        // Flipping the value forces a change notification even though the content itself carries
        // no meaning. The same pattern is used for isPriceLocked, loadingFlag, inputEnabled,
        // buyChecked and marketChecked.
        depthUpdated2.set(!depthUpdated2.get());
        hasDepth = false;
        selectionIndex.set(-1);
        refreshDecimals();
        if (market.isSelf()) {
            subscribeDepth();
        }
        isPriceLocked.set(!isPriceLocked.get());
        loadingFlag.set(!loadingFlag.get());
        // The event is posted as sticky, so a subscriber that registers later still receives the
        // latest market change.
        RxBus.getDefault().postSticky(new MarketChangeEvent(5, bean.getMarketId(), isActualMode.get(), bean.isSelf()));
        // The socket symbol and account are only switched for isSelf markets, after depth
        // subscription and the notifications above.
        if (market.isSelf()) {
            SwapSocketClient.getInstance().switchSymbol(market.getMarketId());
            SwapSocketClient.getInstance().changeAccount(market.getMarketId());
            refreshSelfMarket();
        } else {
            market.isSelf();
        }
    }

    /**
     * Wave mode selects sub tab 1 and the wave label. Normal mode selects sub tab 2 and the normal
     * label.
     */
    public void updateModeLabels() {
        selectedSideIndex.set(waveMode.get() ? 1 : 2);
        modeLabel.set(waveMode.get() ? waveModeText : normalModeText);
        selectedSubTab.set(!waveMode.get() ? 2 : 1);
        subModeLabel.set(waveMode.get() ? waveModeText : normalModeText);
    }

    @SuppressLint("CheckResult")
    public void loadWhiteListForBuy() {
        RetrofitClient.getInstance().createService(OptionApi.class).getWhiteList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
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
                }).subscribe(new Consumer<BaseResponse<OptionWhite>>() {
            @Override
            public void accept(BaseResponse<OptionWhite> response) {
                if (response.isSuccess()) {
                    optionWhite = response.getData();

                    buyChecked.set(!buyChecked.get());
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
     * Hours take precedence over days. The day count uses integer division, so 172800 seconds
     * gives "2" and 200000 seconds also gives "2".
     */
    public void showExpiryNotice(Context context) {
        if (expiryHoursFlag) {
            dismissPop(1);
            showOrderNumDialog(context, experienceNum);
        } else if (expiryDaysFlag) {
            dismissPop(2);
            showSettlementDialog(context, expirySeconds / (3600 * 24) + "", experienceNum);
        }
    }

    /**
     * Does nothing until customerDialog has been created.
     */
    public void showAlertMessage(String message) {
        if (customerDialog == null) {
            return;
        }
        customerDialog.v(message);
        customerDialog.show();
    }


    /**
     * Returns false without binding anything when the share config or the download url is missing.
     * Otherwise it binds the position with the pos and descrip entries chosen by the position's
     * account rate.
     */
    public boolean sharePositionCard(Context context) {
        if (shareConfig == null || TextUtils.isEmpty(androidUrl)) {
            return false;
        }
        optionLeg.bindPosition(context, position,
                shareConfig.getPos(DigitalAmountFormatter.parseDecimal(DigitalAmountFormatter.getAccountRateSafe(position))),
                shareConfig.getDescrip(DigitalAmountFormatter.parseDecimal(DigitalAmountFormatter.getAccountRateSafe(position))),
                androidUrl
        );

        return true;
    }

    /**
     * Negative minimums are clamped to 0 before being shown.
     */
    public void showMinQuantityDialog(int minQty) {
        if (minQty < 0) {
            minQty = 0;
        }
        customerDialog2.v(getStringWithArgs(R.string.App_0125_C15, minQty + ""));
        customerDialog2.show();
    }

    /**
     * Builds the order type code from the selected tab (orderType) and the sub tab
     * (selectedSideIndex). Tabs 1 and 3 share one code set. Any tab or sub tab not listed leaves
     * the code as an empty string, and that empty string is still submitted.
     */
    public void placeOptionOrder(boolean isBuyOrder) {
        // Maps the order tab and its sub tab to the order type code sent with the order
        String orderTypeStr = "";
        if (orderType.get() == 0) {
            orderTypeStr = "0";
        } else if (orderType.get() == 1 || orderType.get() == 3) {
            if (selectedSideIndex.get() == 0) {
                orderTypeStr = "6";
            } else if (selectedSideIndex.get() == 1) {
                orderTypeStr = "7";
            } else if (selectedSideIndex.get() == 2) {
                orderTypeStr = "8";
            } else if (selectedSideIndex.get() == 3) {
                orderTypeStr = "14";
            }
        } else if (orderType.get() == 4) {
            if (selectedSideIndex.get() == 0) {
                orderTypeStr = "1";
            } else if (selectedSideIndex.get() == 1) {
                orderTypeStr = "2";
            } else if (selectedSideIndex.get() == 2) {
                orderTypeStr = "3";
            } else if (selectedSideIndex.get() == 3) {
                orderTypeStr = "13";
            }
        } else if (orderType.get() == 5) {
            if (selectedSideIndex.get() == 0) {
                orderTypeStr = "10";
            } else if (selectedSideIndex.get() == 1) {
                orderTypeStr = "11";
            } else if (selectedSideIndex.get() == 2) {
                orderTypeStr = "12";
            } else if (selectedSideIndex.get() == 3) {
                orderTypeStr = "15";
            }
        }
        submitOrder(market.getMarketId(), isFormValid.get(), isBuyOrder, priceText.get(),
                limitAmountText.get(), orderTypeStr, 0, market.isSelf());
    }


    /**
     * Skipped while logged out. isSelf markets call gainExp for that market and others start the
     * margin experience simulation. The loading dialog is dismissed on both success and error.
     */
    @SuppressLint("CheckResult")
    public void loadCommonData() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        (!market.isSelf()
                ? RetrofitClient.withAccessToken().createService(MarginService.class).startExperienceSimulation()
                : RetrofitClient.withAccessToken().createService(ContractApi.class).gainExp(market.getMarketId()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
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

                        if (response.isSuccess()) {
                            commonData = response.getData();
                            // The whole response is published, not only its data.
                            commonDataLiveData.postValue(response);

                        } else {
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

    /**
     * Reads the color preference, which defaults to true, and resolves the up and down colors and
     * icons from the current theme.
     */
    public void initThemeResources(Context context) {
        colorMode.set(SpUtils.getDefault().getBooleanOr("sp_color", true));
        upColorId = CommUtils.getPriceColor(context, true, 1);
        downColorId = CommUtils.getPriceColor(context, false, 1);
        upColorAltId = CommUtils.getPriceColor(context, true, 2);
        downColorAltId = CommUtils.getPriceColor(context, false, 2);
        int upIconId = DrawableUtils.resolveThemeResourceId(context, R.attr.icon_up);
        int downIconId = DrawableUtils.resolveThemeResourceId(context, R.attr.icon_down);
        upIconDrawable = DrawableUtils.getAppDrawableOrDefault(upIconId);
        downIconDrawable = DrawableUtils.getAppDrawableOrDefault(downIconId);
        triangleUpDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.nav_ico_triangle_up));
        triangleDownDrawable = DrawableUtils.getAppDrawableOrDefault(R.drawable.nav_ico_triangle_down_1);
        questionIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_question);

        // Seeds six empty depth rows so the lists have content before any market is switched.
        for (int i = 0; i < 6; i++) {
            cancelledOrders.add(new OrderEntity());
        }
        openOrders.addAll(cancelledOrders);
        closedOrders.addAll(cancelledOrders);
        refreshDecimals();

        clearIfLoggedOut();
    }

    /**
     * Drops all option socket subscriptions before reconnecting.
     */
    public void restartSocketConnection() {
        OptionSocketClient.getInstance().unsubscribeAll();
        OptionSocketClient.getInstance().start();
    }

    public void subscribeSelfMarket() {
        if (market != null) {
            KLog.d("test", "subscribeSelf");
            lastTradeTime = System.currentTimeMillis();
            SwapSocketClient.getInstance().switchSymbol(market.getMarketId());
            SwapSocketClient.getInstance().changeAccount(market.getMarketId());
            // Prices are reformatted only when the offer setting changed since the last check
            if (isSubscribed ^ SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                isSubscribed = SpUtils.getDefault().getBooleanOr("sp_offer", false);
                RxBus.getDefault().post(new OfferSwitchEvent());
                refreshDecimals();
                isPriceLocked.set(!isPriceLocked.get());
                priceText.set(CommUtils.multiplyAndFormat(market.getLastPrice(), priceUnit, pricePrecision));
                lastPrice2.set(priceText.get());
                changeValueText.set(DigitalAmountFormatter.formatCurrencyOrZero(CommUtils.multiplyAndFormat(market.getLastPrice(), priceUnit, pricePrecision), CommUtils.multiplyAndFormat(market.getValuationPrice(), priceUnit, pricePrecision), true));
                markPrice2.set(CommUtils.multiplyAndFormat(market.getMarkPrice(), priceUnit, pricePrecision));
                indexPrice.set(CommUtils.multiplyAndFormat(market.getIndexPrice(), priceUnit, pricePrecision));
                // Upper and lower limit prices are formatted with the same unit and precision as
                // the last price, and the side that is shown depends on isBuy.
                buyLabel = CommUtils.multiplyAndFormat(market.getUpperLimitPrice(), priceUnit, pricePrecision);
                lowerLimitText = CommUtils.multiplyAndFormat(market.getLowerLimitPrice(), priceUnit, pricePrecision);
                displayPriceText.set(isBuy.get() ? buyLabel : lowerLimitText);
                updateDisplayPrice();
            }
        }
    }

    public void clearMarketSubscriptions() {
        SwapSocketClient.getInstance().resubscribeAll();
        SwapSocketClient.getInstance().logout();
    }

    /**
     * Resets login and account state, reloads the per-user data and clears the swap socket token.
     */
    public void resetState() {
        CommUtils.resetLoginState();
        CommUtils.resetAccountState();
        loadInviteUrl();
        loadSubsidyStatus();
        loadOrderPercent();
        loadExperience();
        initVideoSource();
        SwapSocketClient.getInstance().serverToken.update(null);
    }


    /**
     * Only error code 350020 shows the dialog. Other codes and network errors are ignored.
     */
    @SuppressLint("CheckResult")
    public void checkTradeLimit(String type, String marketId) {
        RetrofitClient.withAccessToken().createService(TradeService.class)
                .checkMarketValid(type, marketId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<JobData>>() {
                    @Override
                    public void accept(BaseResponse<JobData> data) {
                        if (data.getErrcode().equals("350020")) {
                            dialog.show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Outside experience mode the estimate is the maximum volume at decimalPlaces. In experience
     * mode the margin is recalculated instead.
     */
    public void updateDisplayPrice() {
        if (!experienceFlag.get()) {
            estimatedText.set(getMaxVolume(decimalPlaces));
        } else {
            recalcEstimatedMargin();
        }
    }

    @SuppressLint("CheckResult")
    public void loadOptionItems(String date, String marketId, boolean showLoading) {
        RetrofitClient.getInstance().createService(OptionApi.class).getOptionItems(date, marketId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {

                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The loading dialog is only dismissed when the caller asked for it to be
                        // shown.
                        if (showLoading) {
                            dismissDialog();
                        }
                    }
                }).subscribe(new Consumer<BaseResponse<OptionItemContent>>() {
            @Override
            public void accept(BaseResponse<OptionItemContent> response) {
                if (response.isSuccess()) {
                    stockList.clear();
                    OptionItemContent optionItemContent = response.getData();
                    String code = optionItemContent.getDefaultId();
                    OptionItemContent.OptionItemContentValue allPrice = null;
                    // Each stock name maps to its ids. An id ending in -C fills the left column
                    // and any other id fills the right. When a group has several ids on one side,
                    // the last one seen wins.
                    for (String key : optionItemContent.list.keySet()) {
                        System.out.println("Key = " + key);
                        StockBean stockBean = new StockBean();
                        stockBean.setStockName(key);
                        // Ids ending in -C go to the left column, all others to the right
                        for (String lk : optionItemContent.list.get(key).keySet()) {
                            if (lk.endsWith("-C")) {
                                stockBean.setStockLeftId(lk);
                                stockBean.setLeftDetail(optionItemContent.list.get(key).get(lk));
                            } else {
                                stockBean.setStockRightId(lk);
                                stockBean.setRightDetail(optionItemContent.list.get(key).get(lk));
                            }
                            // Remembers the item whose id matches the server's default id, so it
                            // can be selected later.
                            if (StringUtils.isEqual(lk, code)) {
                                allPrice = optionItemContent.list.get(key).get(lk);
                            }
                        }
                        stockList.add(stockBean);
                    }
                    // Sorts by stock name read as an integer, in ascending order. The names must
                    // parse as integers, or parseInt throws.
                    Collections.sort(stockList, new Comparator<StockBean>() {
                        @Override
                        public int compare(StockBean o1, StockBean o2) {
                            if (Integer.parseInt(o1.getStockName())
                                    > Integer.parseInt(o2.getStockName())) {
                                return 1;
                            }
                            return -1;
                        }
                    });
                    // An option already chosen takes priority over the default.
                    if (optionContent != null) {
                        applyOptionItem(optionContent);
                    } else {
                        // When the default id was not found, the left detail of the first sorted
                        // stock is used, which needs at least one stock in the list.
                        if (allPrice == null) {
                            allPrice = stockList.get(0).getLeftDetail();
                        }
                        // When expired, the item is applied only after the countdown dialog
                        // finishes. The flag is then cleared so the next load applies the item
                        // directly.
                        if (isExpired) {
                            countJumpDialog.startCountdown(allPrice);
                            countJumpDialog.setFinishListener(new OptionTimeCountJumpDialog.OnCountdownFinishListener() {
                                @Override
                                public void onFinish(OptionItemContent.OptionItemContentValue value) {
                                    applyOptionItem(value);
                                }
                            });
                            countJumpDialog.show();
                            isExpired = false;
                        } else {
                            applyOptionItem(allPrice);
                        }
                    }
                    inputEnabled.set(!inputEnabled.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.e(throwable.toString());
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadPreferences() {
        RetrofitClient.withAccessToken().createService(ContractApi.class).getPreferenceConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<PreferenceData>>() {
                    @Override
                    public void accept(BaseResponse<PreferenceData> response) {
                        dismissDialog();

                        if (response.isSuccess()) {
                            PreferenceData preference = response.getData();
                            SpUtils sp = SpUtils.getDefault();
                            // Each server flag counts as on only when it equals 1. Every value
                            // other than 1, including 0, stores false.
                            sp.putBoolean("sp_quick_close_notice", preference.getFast_order_verify() == 1);
                            sp.putBoolean("sp_market_backhand_notice", preference.getBackhand_verify() == 1);
                            sp.putBoolean("sp_second_notice", preference.getOrder_verify() == 1);
                            sp.putBoolean("sp_stop_limit", preference.getAlgo_limit_mode() == 1);
                            sp.putBoolean("sp_stop_limit_notice", preference.getAlgo_limit_popup() == 1);


                            // The dialog reloads its switches after the preferences are written,
                            // so it picks up the new values.
                            preferencesDialog.loadSwitchStates();
                            preferencesDialog.refreshSwitches();
                        } else {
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


}
