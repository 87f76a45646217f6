/*
 * Drives a trading screen for contract markets. It keeps the selected market, its order book rows
 * and many data-bound fields, and it calls several REST services whose results are stored in
 * fields for later use: sharePosition reads shareConfig, and order screens read commonData through
 * orderLiveData. selectMarket is the central switch. It drops the old market's ticker and depth
 * streams, resets the entry and price fields, fills the book with blank rows and subscribes to the
 * new market. Many ObservableBooleans are flipped rather than set, so observers react to each
 * change and the value itself means nothing. Several members, such as selectedMarket, the dialogs
 * and the order lists, are dereferenced without null checks, so they must be assigned before these
 * methods run.
 */
package com.callalio.bz_futures.contract.viewmodel;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.bus.RxBus;
import cache.CacheManager;
import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.http.api.option.OptionWhite;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.LoadingDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.user.UserInfoHelper;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_trade.data.model.JobData;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.OrderOptionEntity;
import com.flyco.dialog.widget.internal.BaseAlertDialog;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;
import events.MarketEvent;
import app.network2.ApiClient;
import network.ApiErrorUtils;
import api.FavoriteApi;
import api.KlineApi;
import resource.ResourceUtils;
import api.MarketApi;
import service.SimulationApi;
import socket.ContractManager;
import socket.TradeStateManager;
import event.SwitchEvent;

public class DrvOptionViewModel extends MyBaseViewModel {

    public List<MarketBean> marketList = new ArrayList<>();
    public ObservableBoolean directionFlag = new ObservableBoolean(false);
    public ObservableBoolean hasInstrument;
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableField<String> limitPriceText = new ObservableField<>();
    public String buyMaxPrice = "";
    public String defaultText = "";
    public ObservableField<String> markPriceText = new ObservableField<>();
    public ObservableField<String> indexPriceText = new ObservableField<>();
    public ObservableField<String> priceDisplayText = new ObservableField<>();
    public ObservableField<String> balanceQuantity;
    public ObservableField<String> ratioText = new ObservableField<>();
    public boolean isInitialized;

    public boolean firstLoad = true;
    public String buyLabel;
    public ObservableField<String> fundsText = new ObservableField<>();
    public ObservableField<String> priceFieldOne = new ObservableField<>();
    public ObservableField<String> amountText2 = new ObservableField<>();
    public String flagLabelTwo;
    public String maxBuyInfo;
    public ObservableField<String> feeText3 = new ObservableField<>();
    public String buyLabel2;
    public String closeTipLabel;
    public String amountMode;

    /**
     * Only declared here; none of the methods below read or write it.
     */
    private HashMap<String, String> cacheMap = new HashMap<>();
    public ObservableField<String> emptyPlaceholder = new ObservableField<>("——");

    /**
     * requestOptionWhiteAutoClose flips this flag after each successful whitelist fetch, so
     * listeners treat any change as "optionWhite is fresh". The Boolean value itself means
     * nothing.
     */
    public ObservableField<Boolean> autoCloseEnabled;
    public ObservableField<String> buyPriceText = new ObservableField<>("");
    public String countdownText;
    /**
     * Flipped by requestOptionWhite rather than set to a meaningful value, so it only signals that
     * optionWhite has been replaced.
     */
    public ObservableField<Boolean> optionWhiteToggle;//期权白名单的开关
    public String currencyCode;

    public String experienceNum;
    public String shareOption;
    public String flagLabelOne;
    public CommonData commonData;
    public ObservableField<String> amountOne = new ObservableField<>("");

    public ArrayList<OrderOptionEntity> buyOptionOrders = new ArrayList<>();
    public ArrayList<OrderOptionEntity> placeholderOrders = new ArrayList<>();

    public ObservableField<String> bidText = new ObservableField<>();
    public ObservableField<String> askText = new ObservableField<>();
    public ObservableField<String> availableText = new ObservableField<>();
    public ObservableField<String> askSizeText = new ObservableField<>();
    public ObservableField<String> availableHint = new ObservableField<>();
    public ObservableField<String> turnoverText = new ObservableField<>();
    public ObservableField<String> highText2 = new ObservableField<>();
    public ObservableField<String> balanceAmount = new ObservableField<>();
    public ObservableField<String> baseCurrency2 = new ObservableField<>();
    public String inviteUrl;
    public OptionWhite optionWhite;

    /**
     * Used with currencyCode whenever a raw market price is converted for display in selectMarket
     * and refreshMarketData.
     */
    public int priceScale;

    public boolean isCheckedA;
    public boolean isCheckedB;

    public ObservableBoolean isBindingRequired;
    public ObservableBoolean isActualMode;
    public ObservableInt orderType;
    public ObservableBoolean marketRefreshFlag;
    public ObservableField<String> nameField = new ObservableField<>();
    public ObservableField<String> amountDisplayText;

    /**
     * bidEntries and askEntries are filled with the same OrderEntity objects held in closedOrders.
     * A change to a placeholder row through one list is therefore visible in all three.
     */
    public ArrayList<OrderEntity> bidEntries;
    public ArrayList<OrderEntity> askEntries;
    public ArrayList<OrderEntity> closedOrders;

    public ObservableField<String> initialLastPrice;
    public ObservableField<String> buyInputPrice;
    public ObservableField<String> lastPriceDisplay;
    public ObservableField<String> valuationText;
    public ObservableBoolean upFlag;
    public MarketBean selectedMarket;
    public ObservableBoolean isDataRefreshed;
    public ObservableInt tabIndex;
    public ObservableInt expiryType;
    public ObservableField<String> selectedDirectionLabel;
    public ObservableField<String> remainingTimeText2;
    public ObservableBoolean isShareShown;
    public ObservableField<String> rateText;
    private ShareConfigData shareConfig;
    public int minQtyIndex;
    public int upTextColor1;
    public int downTextColor1;
    public int upTextColor2;
    public int downTextColor2;
    public Drawable upIcon;
    public Drawable downIcon;
    public Drawable triangleUpIcon;
    public Drawable triangleDownIcon;
    public Drawable questionIcon;
    public ObservableBoolean isBuy;
    public ObservableBoolean isColorSwapped;
    public UserInfoHelper positionShareHelper;
    public ObservableInt selectedQuantityIndex;
    public ObservableBoolean isBuyMode;
    public ObservableInt selectedModeIndex;
    public ObservableField<String> profitText;
    public DrvPositionBean positionBean;
    public ObservableField<String> markPrice;
    public int limitPrecision;

    /**
     * Number of blank rows that selectMarket puts into the book. If it is zero, both sides start
     * empty.
     */
    public int placeholderRowCount;
    /**
     * Read by calcOrderQty for the instrument id and last price. It must be non-null before that
     * method is called.
     */
    private DrvPositionBean currentPosition;
    /**
     * Multiplier that turns the user's entered quantity into the margin amount inside
     * calcOrderQty.
     */
    private double contractValue;
    /**
     * Reset to 0 in selectMarket each time the market changes.
     */
    private long lastMarketTime;
    public long lastUpdateTime;
    public long lastTickTime;
    public CountDownTimer countDownTimer;
    /**
     * Cleared on every market switch in selectMarket.
     */
    private boolean pending;
    public int depthIndex;
    /**
     * Stamped with the current time each time refreshMarketData re-subscribes to the streams.
     */
    private long lastSubscribeTime;
    /**
     * Receives the whole CommonData response from loadCommonData, not only its data.
     */
    public MutableLiveData orderLiveData;
    public MarketBean cachedMarket; // 缓存的market
    /**
     * Set to 100 on every market switch in selectMarket.
     */
    private int maxRowCount;

    /**
     * Two separate confirm dialogs. showAlertDialog checks the first for null, but showLimitDialog
     * uses the second without a check.
     */
    private CustomerDialog confirmDialog;
    private CustomerDialog confirmDialog2;
    /**
     * Shown by requestJobStatus when one specific error code comes back.
     */
    private LoadingDialog dialogHelper;


    /**
     * 计算合约张数
     * savingAmount = 保证金
     * leverage = 杠杆
     */
    public String calcOrderQty(String quantity, String priceType, int leverage) {
        // The price comes from currentPosition, not from selectedMarket. The result therefore
        // follows whichever position was last assigned.
        String instrumentId = currentPosition.getInstrumentId();
        String instrumentCode = currentPosition.getLastPrice();
        InstrumentListData.ItemBean info = AppUtils.getInstrument(instrumentId);
        // inverse is true whenever is_inverse is anything other than 1, and that chooses the
        // divide-by-price formula below.
        boolean inverse = (info.getIs_inverse() != 1);

        double feeRate = NumberUtils.toDouble(info.getTaker_fee());
        // Margin equals the entered quantity times contractValue. For example, "10" with
        // contractValue 1 gives 10.
        double savingAmount = NumberUtils.toDouble(quantity) * contractValue;
        double currentPrice = NumberUtils.toDouble(instrumentCode);
        // A zero or unparsable price returns "0" early, so the first branch never divides by zero.
        if (currentPrice == 0) {
            return "0";
        }

        double contracts;
        if (inverse) {
            double priceFactor = 1;
            // Only priceType "1" scales by face value. Every other type keeps factor 1, so the
            // contract count is margin over price alone.
            if (priceType.equals("1")) {
                priceFactor = NumberUtils.toDouble(AppUtils.getFaceValue(instrumentId));
                // When no face value is configured, the factor falls back by substring of the
                // instrument id. An id containing "BTC" gets 0.001, "ETH" gets 0.01, and any other
                // id gets 1.
                if (priceFactor == 0) {
                    if (instrumentId.contains("BTC")) {
                        priceFactor = 0.001;
                    } else if (instrumentId.contains("ETH")) {
                        priceFactor = 0.01;
                    } else {
                        priceFactor = 1;
                    }
                }
            }
            // Example: margin 10, price 20000, factor 0.001, leverage 10, fee 0.0005. The divisor
            // is 20000*0.001*(0.1+0.0005) = 2.01, so 10/2.01 ≈ 4.97. With leverage 0 the term
            // 1.0/0 is Infinity, and the count becomes 0.
            contracts = savingAmount / (Math.max(currentPrice, currentPrice) * priceFactor * (1.0 / leverage + feeRate));
        } else {
            // In this branch the margin is multiplied by price instead. For example, margin 10,
            // price 2, leverage 5 and fee 0 give 10*2/0.2 = 100.
            contracts = (1 * savingAmount) * Math.min(currentPrice, currentPrice) / (1 * (1.0 / leverage + feeRate));
        }
        // The int cast truncates toward zero, so 4.97 becomes "4". A NaN result becomes "0".
        return (int) contracts + "";
    }

    /**
     * Fetches the share settings that sharePosition needs. When toggle is true, a successful load
     * also flips isShareShown so the view can open its share panel.
     */
    @SuppressLint("CheckResult")
    public void loadShareConfig(boolean toggle) {
        ApiClient api = ApiClient.getInstance();
        api.create(SimulationApi.class)
                .getShareConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ShareConfigData>>() {
                    @Override
                    public void accept(BaseResponse<ShareConfigData> obj) {
                        // A non-success response is dropped silently, and any earlier shareConfig
                        // is kept.
                        if (obj.isSuccess()) {
                            shareConfig = obj.getData();
                            // Also stores the config under "cache_share_config" so other screens
                            // can read it without another request.
                            CacheManager.getInstance().put("cache_share_config", shareConfig);
                            if (toggle) {
                                isShareShown.set(!isShareShown.get());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }


    /**
     * Loads the option whitelist into optionWhite. requestOptionWhiteAutoClose does the same fetch
     * but flips a different flag, so each caller can tell which request finished.
     */
    @SuppressLint("CheckResult")
    public void requestOptionWhite() {
        ApiClient api = ApiClient.getInstance();
        api.create(KlineApi.class).getOptionWhite()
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
                })
                .subscribe(new Consumer<BaseResponse<OptionWhite>>() {


                    @Override
                    public void accept(BaseResponse<OptionWhite> obj) {
                        if (obj.isSuccess()) {
                            optionWhite = obj.getData();
                            optionWhiteToggle.set(!optionWhiteToggle.get());
                        } else {
                            // Server-side failures show a toast. Transport errors in the handler
                            // below are only logged.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(obj).toString());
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
     * Switches the screen to market. The previously selected market is read before it is replaced,
     * so selectedMarket must already be non-null when this is called.
     */
    public void selectMarket(MarketBean market) {
        // Non-wave markets are cached only when their id is in AppConfig.marketIds. Wave markets
        // force buy mode instead.
        if (!market.isWave()) {
            if (AppConfig.marketIds.contains(market.getMarketId())) {
                cachedMarket = market;
                CacheManager.getInstance().put("cache_market", market);
            }
        } else {
            isBuyMode.set(true);
            updateDirectionState();
        }
        // Asks the server for the job status of the new market. requestJobStatus may open
        // dialogHelper.
        requestJobStatus("3", market.getMarketId());
        // Unsubscribes from the old market's ticker and depth streams before selectedMarket is
        // reassigned. After reassignment this check would test the new market, and the old streams
        // would stay open.
        if (selectedMarket.isSelf())
        {
            TradeStateManager.getInstance().unsubscribeTicker();
            TradeStateManager.getInstance().unsubscribeDepth();
        } else {
            selectedMarket.isSelf();
        }
        selectedMarket = market;
        maxRowCount = 100;
        setMoveText(market.getInstrumentName());
        rateText.set(selectedMarket.getRateString());
        upFlag.set(selectedMarket.isUpFlag());
        // Own markets show prices converted by currencyCode and priceScale. Other markets show the
        // raw strings.
        if (selectedMarket.isSelf()) {
            initialLastPrice.set(AppUtils.convertPrice(market.getLastPrice(), currencyCode, priceScale));
            valuationText.set(NumberUtils.formatValuation(AppUtils.convertPrice(market.getLastPrice(), currencyCode, priceScale), AppUtils.convertPrice(market.getValuationPrice(), currencyCode, priceScale), true));
        } else {
            initialLastPrice.set(market.getLastPrice());
            valuationText.set(NumberUtils.formatValuation(market.getLastPrice(), market.getValuationPrice(), true));
        }
        lastPriceDisplay.set(initialLastPrice.get());
        // Clears every entry and result field so values from the previous market are not shown.
        amountDisplayText.set("");
        markPrice.set("");
        fundsText.set("");
        amountText2.set("");
        priceFieldOne.set("");
        feeText3.set("");
        nameField.set(ResourceUtils.getString("App_TradeLimitPrice_PriceWithUnit", selectedMarket.getMark()));
        lastMarketTime = 0;
        bidEntries.clear();
        askEntries.clear();
        // The depth lists are refilled with placeholderRowCount blank rows, so the book shows
        // empty rows until depth arrives. closedOrders is cleared first, so the rows do not
        // accumulate across calls.
        closedOrders.clear();
        for (int i = 0; i < placeholderRowCount; i++) {
            closedOrders.add(new OrderEntity());
        }
        // Both sides get the same blank entries, so the book keeps its height until real depth
        // replaces them.
        bidEntries.addAll(closedOrders);
        askEntries.addAll(closedOrders);
        ObservableBoolean observableBoolean = isDataRefreshed;
        // A flip, not a set, so the book view redraws even if the flag already had this value.
        observableBoolean.set(!observableBoolean.get());
        pending = false;
        // -1 means no preset quantity button is selected after the switch.
        selectedQuantityIndex.set(-1);
        updateFeeSettings();
        if (selectedMarket.isSelf()) {
            loadDepth();
        }
        ObservableBoolean observableBoolean2 = marketRefreshFlag;
        observableBoolean2.set(!observableBoolean2.get());
        ObservableBoolean observableBoolean3 = directionFlag;
        observableBoolean3.set(!observableBoolean3.get());
        // Tells other components which market is now active, with event type 5, the market id, the
        // actual-mode flag and whether it is the app's own market.
        RxBus.getDefault().post(new MarketEvent(5, market.getMarketId(), isActualMode.get(), market.isSelf()));
        if (selectedMarket.isSelf())
        {
            // New streams are opened only for own markets, matching the unsubscribe at the top,
            // which is guarded by the same test.
            TradeStateManager.getInstance().subscribeTicker(selectedMarket.getMarketId());
            TradeStateManager.getInstance().subscribeDepth(selectedMarket.getMarketId());
            refreshMarket();
        } else {
            selectedMarket.isSelf();
        }
    }

    /**
     * Maps the buy-mode flag to paired values. Buy mode sets expiryType 1, mode index 1 and
     * buyLabel2. Otherwise expiryType and the index are 2 and the labels use amountMode.
     * refreshOrders later turns expiryType into an order code.
     */
    public void updateDirectionState() {
        expiryType.set(isBuyMode.get() ? 1 : 2);
        selectedDirectionLabel.set(isBuyMode.get() ? buyLabel2 : amountMode);
        selectedModeIndex.set(!isBuyMode.get() ? 2 : 1);
        remainingTimeText2.set(isBuyMode.get() ? buyLabel2 : amountMode);
    }

    /**
     * Same whitelist request as requestOptionWhite, but a success flips autoCloseEnabled.
     */
    @SuppressLint("CheckResult")
    public void requestOptionWhiteAutoClose() {
        ApiClient api = ApiClient.getInstance();
        api.create(KlineApi.class).getOptionWhite()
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
                })
                .subscribe(new Consumer<BaseResponse<OptionWhite>>() {
                    @Override
                    public void accept(BaseResponse<OptionWhite> obj) {
                        if (obj.isSuccess()) {
                            optionWhite = obj.getData();
                            autoCloseEnabled.set(!autoCloseEnabled.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(obj).toString());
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
     * Box A is checked first. If both isCheckedA and isCheckedB are set, only reward 1 is claimed.
     * If neither is set, nothing happens.
     */
    public void showTimeRemaining(Context context) {
        if (isCheckedA) {
            claimReward(1);
            showExperienceDialog(context, experienceNum);
        } else if (isCheckedB) {
            claimReward(2);
            // lastUpdateTime/86400 is long division, so 172800 gives "2" and 86399 gives "0".
            showCountdownDialog(context,  lastUpdateTime / 86400 + "",experienceNum);
        }
    }

    /**
     * Does nothing when confirmDialog has not been assigned. Otherwise it passes the message to
     * the dialog and shows it.
     */
    public void showAlertDialog(String message) {
        BaseAlertDialog dialog = confirmDialog;
        if (dialog == null) {
            return;
        }
        dialog.v(message);
        confirmDialog.show();
    }

    /**
     * Returns false and shares nothing until loadShareConfig has filled shareConfig and inviteUrl
     * is non-empty. The position's rate picks both the text passed from getPos and the
     * description.
     */
    public boolean sharePosition(Context context) {
        if (shareConfig != null && !TextUtils.isEmpty(inviteUrl)) {
            positionShareHelper.share(
                    context,
                    positionBean,
                    shareConfig.getPos(NumberUtils.toDouble(NumberUtils.getPositionRate(positionBean))),
                    shareConfig.getDescrip(NumberUtils.toDouble(NumberUtils.getPositionRate(positionBean))),
                    inviteUrl
            );
            return true;
        }
        return false;
    }

    /**
     * Negative counts are clamped, so -3 is shown as 0. confirmDialog2 must already exist because
     * it is not null-checked.
     */
    public void showLimitDialog(int amount) {
        if (amount < 0) {
            amount = 0;
        }
        confirmDialog2.v(getString(R.string.App_0125_C15, amount + ""));
        confirmDialog2.show();
    }

    /**
     * Builds an order-type code from tabIndex and expiryType, then calls placeOrder for the
     * selected market with its current price and entered buy price.
     */
    public void refreshOrders(boolean refreshList) {
        String orderNumb = "";
        // Tab 0 always gives "0", whatever expiryType is.
        if (tabIndex.get() == 0) {
            orderNumb = "0";
        } else if (tabIndex.get() == 1||tabIndex.get()==3) {
            if (expiryType.get() == 0) {
                orderNumb = "6";
            } else if (expiryType.get() == 1) {
                orderNumb = "7";
            } else if (expiryType.get() == 2) {
                orderNumb = "8";
            } else if (expiryType.get() == 3) {
                orderNumb = "14";
            }
        } else if (tabIndex.get() == 4) {
            if (expiryType.get() == 0) {
                orderNumb = "1";
            } else if (expiryType.get() == 1) {
                orderNumb = "2";
            } else if (expiryType.get() == 2) {
                orderNumb = "3";
            } else if (expiryType.get() == 3) {
                orderNumb = "13";
            }
        } else if (tabIndex.get() == 5) {
            if (expiryType.get() == 0) {
                orderNumb = "10";
            } else if (expiryType.get() == 1) {
                orderNumb = "11";
            } else if (expiryType.get() == 2) {
                orderNumb = "12";
            } else if (expiryType.get() == 3) {
                orderNumb = "15";
            }
        }

        placeOrder(selectedMarket.getMarketId(), isBindingRequired.get(), refreshList, initialLastPrice.get(), buyInputPrice.get(), orderNumb, 0, selectedMarket.isSelf());
    }

    /**
     * Loads common trading data only for logged-in users. The endpoint depends on the market type:
     * own markets use a market-specific endpoint, and other markets use a general one.
     */
    @SuppressLint("CheckResult")
    public void loadCommonData() {
        if (!SpHelper.getInstance().getFlag("sp_login")) {
            return;
        }
        (!selectedMarket.isSelf()
                ? ApiClient.getInstance().create(SimulationApi.class).getCommonData()
                : ApiClient.getInstance().create(FavoriteApi.class)
                        .getCommonData(selectedMarket.getMarketId()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The loading dialog opens on subscribe and is dismissed in both the
                        // success and error handlers, so it does not stay open after a failure.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> obj) {
                        dismissDialog();
                        if (obj.isSuccess()) {
                            // commonData keeps only the payload, while observers of orderLiveData
                            // receive the full response.
                            commonData = obj.getData();
                            orderLiveData.postValue(obj);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(obj).toString());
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
     * Resolves theme-dependent colours and icons from the given context, then fills the book with
     * six blank rows. This must run before the book is shown, because the depth lists start
     * without rows.
     */
    public void initThemeResources(Context context) {
        // The colour-swap preference defaults to true when nothing has been stored.
        isColorSwapped.set(SpHelper.getInstance().getBoolean("sp_color", true));
        upTextColor1 = AppUtils.getTrendColor(context, true, 1);
        downTextColor1 = AppUtils.getTrendColor(context, false, 1);
        upTextColor2 = AppUtils.getTrendColor(context, true, 2);
        downTextColor2 = AppUtils.getTrendColor(context, false, 2);
        upIcon = DrawableUtils.getDrawable(DrawableUtils.resolveAttr(context, R.attr.icon_up));
        downIcon = DrawableUtils.getDrawable(DrawableUtils.resolveAttr(context, R.attr.icon_down));
        triangleUpIcon =
                DrawableUtils.getDrawable(DrawableUtils.resolveAttr(context, R.attr.nav_ico_triangle_up));
        triangleDownIcon = DrawableUtils.getDrawable(R.drawable.nav_ico_triangle_down_1);
        questionIcon = DrawableUtils.getDrawable(R.drawable.ico_question);
        int i = 0;
        while (i < 6) {
            // Rows are appended without clearing first. selectMarket later clears closedOrders and
            // refills it with placeholderRowCount rows.
            closedOrders.add(new OrderEntity());
            i++;
        }
        bidEntries.addAll(closedOrders);
        askEntries.addAll(closedOrders);
        // Fees and amount fields are recomputed after the book is seeded, so the first render has
        // values.
        updateFeeSettings();
        refreshAmountFields();
    }

    /**
     * Disconnects the contract socket first and then clears the manager's state.
     */
    public void disconnectSockets() {
        ContractManager.getInstance().disconnect();
        ContractManager.getInstance()
                .clear();
    }

    /**更新标签*/
    public void refreshMarketData() {
        // Re-subscribes the current market's ticker and depth on every call, for example when the
        // screen returns. It does nothing until a market has been selected.
        if (selectedMarket != null) {
            KLog.d("test", "subscribeSelf");
            lastSubscribeTime = System.currentTimeMillis();
            TradeStateManager.getInstance().subscribeTicker(selectedMarket.getMarketId());
            TradeStateManager.getInstance().subscribeDepth(selectedMarket.getMarketId());

            // The XOR is true only when the stored "sp_offer" setting differs from isInitialized.
            // Storing the setting straight after means later calls skip this block until the
            // setting changes again.
            if (isInitialized ^ SpHelper.getInstance().getBoolean("sp_offer", false)) {
                isInitialized = SpHelper.getInstance().getBoolean("sp_offer", false);
                RxBus.getDefault().send(new SwitchEvent());
                updateFeeSettings();
                ObservableBoolean observableBoolean = marketRefreshFlag;
                observableBoolean.set(!observableBoolean.get());
                // Unlike selectMarket, this path converts every price by currencyCode and
                // priceScale, whatever the market type.
                initialLastPrice.set(AppUtils.convertPrice(selectedMarket.getLastPrice(), currencyCode, priceScale));
                lastPriceDisplay.set(initialLastPrice.get());
                valuationText.set(NumberUtils.formatValuation(AppUtils.convertPrice(selectedMarket.getLastPrice(), currencyCode, priceScale), AppUtils.convertPrice(selectedMarket.getValuationPrice(), currencyCode, priceScale), true));
                markPriceText.set(AppUtils.convertPrice(selectedMarket.getMarkPrice(), currencyCode, priceScale));
                indexPriceText.set(AppUtils.convertPrice(selectedMarket.getIndexPrice(), currencyCode, priceScale));
                buyMaxPrice = AppUtils.convertPrice(selectedMarket.getUpperLimitPrice(), currencyCode, priceScale);
                defaultText = AppUtils.convertPrice(selectedMarket.getLowerLimitPrice(), currencyCode, priceScale);
                // Buy side shows the upper price limit and sell side the lower one. Both are
                // recomputed first so the shown value matches the new conversion.
                limitPriceText.set(isBuy.get() ? buyMaxPrice : defaultText);
                updateLimitText();
            }
        }
    }

    /**
     * Stops the ticker and depth streams without changing selectedMarket, so refreshMarketData can
     * subscribe again later.
     */
    public void unsubscribeMarket() {
        TradeStateManager.getInstance().unsubscribeTicker();
        TradeStateManager.getInstance().unsubscribeDepth();
    }

    /**
     * Resets trade and order state, starts reloading the invite URL and other account data, and
     * then clears the shared state holder.
     */
    public void clearState() {
        AppUtils.resetTradeState();
        AppUtils.resetOrderState();
        loadInviteUrl();
        loadSubsidyStatus();
        loadOpenRate();
        checkExperience();
        initVideoState();
        TradeStateManager.getInstance().stateHolder.set(null);
    }

    /**
     * Only the one error code below opens dialogHelper. Success, other error codes and network
     * errors are all ignored. getErrcode must be non-null because equals is called on it.
     */
    @SuppressLint("CheckResult")
    public void requestJobStatus(String type, String market) {
        ApiClient.getInstance().create(MarketApi.class).getJob(type, market)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<JobData>>() {
                    @Override
                    public void accept(BaseResponse<JobData> obj) {
                        if (obj.getErrcode().equals("350020")) {
                            dialogHelper.show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Without an instrument, the balance field shows a default value formatted to limitPrecision.
     * Otherwise updateResultAmount fills it.
     */
    public void updateLimitText() {
        if (!hasInstrument.get()) {
            balanceQuantity.set(formatDefault(limitPrecision));
        } else {
            updateResultAmount();
        }
    }

}
