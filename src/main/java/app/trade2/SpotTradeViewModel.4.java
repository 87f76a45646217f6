package app.trade2;

import com.callalio.app.Utils.NumberUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.SeekBar;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.PrivateContent;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.TranWarnDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.AssetTradeBean;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.PendingOrdersBean;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.callalio.bz_trade.data.model.TradeBean;
import com.callalio.bz_trade.data.model.TradeData;
import com.callalio.bz_trade.data.model.TransactionData;
import com.callalio.bz_trade.view.dialog.SpotTradePriceModelPopup;
import com.lxj.xpopup.XPopup;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import event.MarketRefreshEvent;
import event.MarketSelectEvent;
import helper.TradeHelper;
import io.reactivex.disposables.Disposable;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import app.http.service2.TradeService;
import app.network.WebSocketManager;
import app.storage.CacheManager;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

public class SpotTradeViewModel extends AppBaseViewModel {
    public int crossModeIndex;
    public int isolatedModeIndex;
    public TradeHelper tradeHelper;
    public double marginMaxAmount;
    public double maxSellAmount;
    private TradeData.LatestDealBean latestDeal;
    private Context context;
    public String orderTypeText;
    private double buyFeeRate;
    private AssetTradeBean assetTrade;
    private Disposable marketSubscription;
    private Disposable depthSubscription;
    private SpotTradePriceModelPopup priceModelPopup;
    private Disposable tradeSubscription;
    private TranWarnDialog tranWarnDialog;
    private PositionsBean currentPosition;
    private Disposable privateSubscription;
    public String labelTitle;
    public String labelBuy;
    public String labelPrice;
    public String labelSell;
    public String labelAmount;
    public String labelConfirm;
    public String labelTotal;
    private double sellFeeRate;
    public String longLabel;
    public String shortLabel;
    private CustomerDialog tipDialog;
    public String labelOpenLong;
    private CustomerDialog confirmDialog;
    public String labelOpenShort;
    private PendingOrdersBean pendingOrder;
    private SubscribContent.MarketBean marketBean;
    private ArrayList<String> favoriteList;
    private CacheManager cacheStore;
    private MarketEntity currentMarket;
    private String cancelFavToast;
    private String addFavToast;
    public ObservableBoolean isFavorite;
    public ObservableField<MarketEntity> marketData;
    public List<String> leverageOptions;
    public ObservableBoolean isAdvancedOpen;
    public ObservableField<String> priceUnitText;
    public ObservableField<String> amountUnitText;
    public String currentPairId;
    public BindingCommand backCommand;
    public ObservableBoolean isSpotMode;
    public ObservableBoolean isPairLoaded;
    public ObservableBoolean isDepthVisible;
    public ObservableBoolean isKlineVisible;
    public BindingCommand favoriteCommand;
    public ObservableBoolean isOrderPanelOpen;
    public ObservableField<String> cancelText;
    public ArrayList<OrderEntity> buyOrders;
    public ArrayList<OrderEntity> sellOrders;
    public ArrayList<OrderEntity> openOrders;
    public ObservableField<String> priceInput;
    public ObservableField<String> quantityInput;
    public ObservableField<String> marginRatioText;
    public ObservableField<String> buyPercentData;
    public ObservableField<String> latestPriceText;
    public ObservableField<String> fiatPriceText;
    public ObservableField<String> totalInput;
    public ObservableBoolean isBuyEnabled;
    public ObservableBoolean isSellEnabled;
    public ObservableBoolean isPriceUp;
    public ObservableBoolean isChangeUp;
    public int pricePrecision;
    public int amountPrecision;
    public double minAmount;
    public double minOrderFund;
    public ObservableInt buyDepthIndex;
    public ObservableInt sellDepthIndex;
    public String defaultValue;
    public double quoteBalance;
    public double availableBalance;
    public double marginTotalValue;
    public double marginUsableValue;
    public ObservableField<String> sellAvailableText;
    public ObservableField<String> buyAvailableText;
    public ObservableField<String> marginUsableText;
    public ObservableField<String> marginTotalText;
    public ObservableField<String> baseCoin;
    public ObservableField<String> quoteCoin;
    public ObservableField<String> baseTradeObservable;
    public ObservableField<String> tradeMarkText;
    public ObservableField<String> inputAmountData;
    public ObservableBoolean isCrossMode;
    private double defaultScale;
    private double priceScale;
    private double amountScale;
    @SuppressLint("HandlerLeak")
    Handler handler;
    public BindingCommand priceModelCommand;
    public BindingCommand klineCommand;
    private boolean dealInitialized;
    private String buyRefPrice;
    private String sellRefPrice;
    public ObservableBoolean isBuyPanelVisible;
    public ObservableBoolean holdToggle;
    private double floatingPnl;
    public MutableLiveData<Boolean> autoScrollEvent;
    private boolean firstLoad;
    private boolean isLeverageSet;
    public double maxDepthTotal;
    public boolean isFirstLoad;
    public ArrayList<TransactionData.DataBean.OrdersBean> pendingOrders;
    public ObservableBoolean isProfit;
    public PositionsBean.DetailsBean positionDetail;
    public ObservableField<String> positionSideText;
    public ObservableBoolean isLongPosition;
    public ObservableField<String> marginRateText;
    public volatile PositionsBean.DetailsBean selectedPosition;
    public ObservableBoolean isStopChecked;
    public ObservableBoolean isPositionEmpty;
    public ObservableBoolean isPositionShown;
    public ObservableField<String> positionAmountText;
    public ObservableField<String> costPriceText;
    public ObservableBoolean isBurntPriceEmpty;
    public ObservableField<String> burntPriceText;
    public ObservableField<String> unrealizedProfitText;
    public ObservableField<String> unrealizedRateText;
    public ObservableField<String> holdTitleText;
    public ObservableField<String> holdSubtitleText;
    public ObservableBoolean isBuySide;
    public ObservableInt depthTypeIndex;
    public ObservableInt modeIndex;
    public ObservableField<String> leverageText;
    public ObservableField<String> tradeUnitText;
    public ObservableField<String> currencyLabel;
    public ObservableField<Integer> sliderProgress;
    public ObservableField<Integer> depthAskCount;
    public ObservableBoolean sliderChanged;
    public MutableLiveData<Integer> buyProgressEvent;
    public MutableLiveData<Boolean> buyFromUserEvent;
    public MutableLiveData<Integer> sellProgressEvent;
    public MutableLiveData<Boolean> sellFromUserEvent;
    public int depthCountLimit;
    public ObservableField<PositionsBean> positionsData;
    public ObservableBoolean buyLockFlag;
    public ObservableBoolean sellLockFlag;
    public ObservableField<String> markPriceText;
    // second in which the order book was last handled; updates are applied at most once per second
    private long lastDepthSecond;
    public TradeHeaderViewModel headerViewModel;

    private void showPriceModelPopup() {
        // The popup is built once and reused for later taps.
        if (priceModelPopup == null) {
            priceModelPopup = (SpotTradePriceModelPopup) new XPopup.Builder(context)
                    .asCustom(new SpotTradePriceModelPopup(context, this));
        }
        priceModelPopup.z();
    }

    private void loadPairLimit() {
        PairLimitEntity pairLimit = CommUtils.getPairLimit(marketData.get().getPair_trade());
        boolean isLoaded = false;
        if (pairLimit != null) {
            pricePrecision = pairLimit.getPricePrecision();
            amountPrecision = pairLimit.getAmountPrecision();
            minAmount = pairLimit.getAmountMinimum();
            minOrderFund = pairLimit.getMinVolume();
            priceScale = DigitalAmountFormatter.minPrecisionValue(pricePrecision);
            amountScale = DigitalAmountFormatter.minPrecisionValue(amountPrecision);
            // Cross mode applies when the pair's isMpt flag is 0.
            isCrossMode.set(pairLimit.getIsMpt() == 0);
            isLoaded = true;
        }

        // Without pair limits, the price scale falls back to the default. Non-USDT pairs also
        // force 8 price decimals, while USDT pairs keep the previous precision.
        if (!isLoaded) {
            if (marketData.get().getTrade().equals("USDT")) {
                priceScale = defaultScale;
            } else {
                priceScale = defaultScale;
                pricePrecision = 8;
            }
        }

        // This flag is flipped rather than set so observers are notified on every reload.
        isBuyPanelVisible.set(!isBuyPanelVisible.get());
        // The header must format prices with the precision just chosen.
        this.headerViewModel.setPricePrecision(pricePrecision);
    }

    private void onSliderChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user flip this flag; programmatic progress changes leave it unchanged.
        if (fromUser) {
            sliderChanged.set(!sliderChanged.get());
        }
        // Progress goes only to the side currently shown.
        if (isBuySide.get()) {
            buyProgressEvent.setValue(progress);
            buyFromUserEvent.setValue(fromUser);
        } else {
            sellProgressEvent.setValue(progress);
            sellFromUserEvent.setValue(fromUser);
        }
        sliderProgress.set(progress);
        setRateText(progress);
    }

    private void onSeekProgress(SeekBar seekBar) {
        sliderProgress.set(seekBar.getProgress());
    }

    @SuppressLint("CheckResult")
    private void toggleFavorite() {
        // Favourites change only for logged-in users; otherwise the tap does nothing.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        (isFavorite.get() ? RetrofitClient.withAccessToken().createService(TradeService.class).removeFavorite(marketData.get().getTradePair()) :
                RetrofitClient.withAccessToken().createService(TradeService.class).addFavorite(marketData.get().getTradePair()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> showDialog())
                .subscribe(resp -> {
                            dismissDialog();
                            if (resp.isSuccess()) {
                                // The toast and list update read the old state, so they must run
                                // before the flag is flipped below.
                                ToastUtils.showInfo(isFavorite.get() ? cancelFavToast : addFavToast);
                                if (isFavorite.get()) {
                                    favoriteList.remove(marketData.get().getTradePair());
                                } else {
                                    favoriteList.add(marketData.get().getTradePair());
                                }
                                isFavorite.set(!isFavorite.get());
                                // The global list and cache are replaced with the full local list
                                // after each change.
                                AppGlobals.langKeys.clear();
                                AppGlobals.langKeys.addAll(favoriteList);
                                cacheStore.put("cache_favorite", favoriteList);
                                RxBus.getDefault().post("bus_favorite_transaction");
                            } else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(resp));
                            }
                        }
                        , throwable -> {
                            dismissDialog();
                            CommUtils.handleNetworkError(throwable);
                        });
    }

    /**
     * Releasing the slider always reports the change as user-driven.
     */
    private void onSeekTouchUp(SeekBar seekBar) {
        if (isBuySide.get()) {
            buyProgressEvent.setValue(seekBar.getProgress());
            buyFromUserEvent.setValue(true);
        } else {
            sellProgressEvent.setValue(seekBar.getProgress());
            sellFromUserEvent.setValue(true);
        }
        sliderProgress.set(seekBar.getProgress());
    }

    /**
     * The two locks exclude each other: turning one on clears the other, and turning one off
     * leaves the other as it is.
     */
    private void toggleBuyLock() {
        buyLockFlag.set(!buyLockFlag.get());
        if (buyLockFlag.get()) {
            sellLockFlag.set(false);
        }
    }

    private void toggleSellLock() {
        sellLockFlag.set(!sellLockFlag.get());
        if (sellLockFlag.get()) {
            buyLockFlag.set(false);
        }
    }

    /**
     * Market switch. Pair limits must load before leverage and mode are set, because they decide
     * cross mode. The book lists are cleared and refilled with openOrders before the new
     * subscriptions start.
     */
    private void selectMarket(MarketEntity market, boolean isBuy) {
        if (market == null)
            return;
        RxBus.getDefault().post(new MarketRefreshEvent());
        // Positions load for the new pair before marketData is replaced.
        loadPositions(market.getPair_trade());
        marketData.set(market);
        headerViewModel.setMarket(market);
        loadStatement();
        setMarketReady(true);
        isBuySide.set(isBuy);
        holdTitleText.set(marketData.get().getPairTrade());
        headerViewModel.symbolText.set(LangManager.getFormattedString(R.string.APP_quick_kline, holdTitleText.get()));
        holdSubtitleText.set(marketData.get().getRateString());
        isChangeUp.set(marketData.get().getChange_rate() >= 0);
        isPriceUp.set(marketData.get().isUpFlag());
        sellRefPrice = marketData.get().getPrice();
        buyRefPrice = marketData.get().getPrice();
        cancelText.set("");
        // Logged-out users see the market's default leverage; for logged-in users it is left to
        // load from their settings.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            leverageText.set(marketData.get().getMargin() + "X");
        }
        isFirstLoad = true;
        priceInput.set("");
        sellAvailableText.set("——");
        marginUsableText.set("——");
        buyAvailableText.set("——");
        marginTotalText.set("——");
        marginMaxAmount = 0.0;
        maxSellAmount = 0.0;
        resetInputs();
        firstLoad = true;
        loadPairLimit();
        leverageOptions.clear();
        leverageOptions.addAll(marketData.get().getLeverageList());
        // The mode index depends on isCrossMode, which loadPairLimit has just updated.
        modeIndex.set(isCrossMode.get() ? crossModeIndex : isolatedModeIndex);
        sellOrders.clear();
        buyOrders.clear();
        sellOrders.addAll(openOrders);
        buyOrders.addAll(openOrders);
        // Flipped only to notify observers that a pair was loaded.
        isPairLoaded.set(!isPairLoaded.get());
        updateFavorite();
        updateFeeAmount();
        updateEquivalentValue();
        showFeaturesPopup();
        requestAssetTrade();
        headerViewModel.refreshVolumeLabel();
        RxBus.getDefault().postSticky(new MarketSelectEvent(market));
        WebSocketManager.getInstance().depthChannel.subscribe(marketData.get().getPair_trade());
        WebSocketManager.getInstance().tradesChannel.subscribe(marketData.get().getPair_trade());
        WebSocketManager.getInstance().tickerChannel.subscribe(marketData.get().getPair_trade());
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            // Private channels are subscribed only when logged in.
            WebSocketManager.getInstance().subscribeAllPrivate(marketData.get().getPair_trade());
        }
        // The refresh carrying the currency ids is posted after 500 ms, after the plain refresh
        // that was posted at the start.
        handler.postDelayed(() -> RxBus.getDefault().post(new MarketRefreshEvent(market.getCurrency_id(), market.getBaseid())), 500L);
        tradeUnitText.set("(" + marketData.get().getTrade() + ")");
        currencyLabel.set("(" + marketData.get().getCurrency_mark() + ")");
        loadCurrencyLogos();
    }

    private void resetInputs() {
        marginRatioText.set("0%");
        buyPercentData.set("0%");
        buyDepthIndex.set(0);
        sellDepthIndex.set(0);
        buyDepthIndex.set(0);
        sellDepthIndex.set(0);
        depthAskCount.set(0);
        inputAmountData.set("");
        // Flipped rather than cleared so the advanced panel observers fire on every reset.
        isAdvancedOpen.set(!isAdvancedOpen.get());
        quantityInput.set("");
        totalInput.set("");
        defaultValue = "";
    }

    @SuppressLint("CheckResult")
    private void placeOrderDefault(Context context, boolean isBuy) {
        // Orders from here use the default path, with no extra flag and an empty argument.
        this.placeOrder(context, isBuy, false, "");
    }

    private void onTransactionData(TransactionData data) {
        assetTrade = data.getData().getAsset_trade();
        // The snapshot is dropped when its quote asset or pair differs from the shown market.
        // assetTrade is still overwritten before these checks.
        if (!assetTrade.getTo_mark().equals(marketData.get().getTrade())) {
            return;
        }
        if (!data.getTradePair().equals(marketData.get().getPairId())) {
            return;
        }
        TransactionData.DataBean.BalanceBean balance = data.getData().getBalance();
        marginTotalText.set(NumberFormatUtils.formatCurrency(
                NumberUtils.formatStringDownMax(assetTrade.getMargin_total(), pricePrecision)));
        // Usable margin text is filled from the snapshot only while empty; the numeric value below
        // is refreshed on every snapshot.
        if (TextUtils.isEmpty(marginUsableText.get()))
            marginUsableText.set(NumberFormatUtils.formatCurrency(
                    NumberUtils.formatStringDownMax(assetTrade.getMargin_usable(), pricePrecision)));
        // Values are rounded down to pricePrecision before parsing, so the stored numbers match
        // the text shown. For example, 12.34567 at precision 2 becomes 12.34.
        marginTotalValue = DigitalAmountFormatter.parseDecimal(NumberUtils.formatStringDownMax(assetTrade.getMargin_total(), pricePrecision));
        marginUsableValue = DigitalAmountFormatter.parseDecimal(NumberUtils.formatStringDownMax(assetTrade.getMargin_usable(), pricePrecision));
        baseTradeObservable.set(assetTrade.getTo_mark());
        tradeMarkText.set(assetTrade.getTo_mark());
        // Fees arrive as percentages. A value of 0.1 becomes a rate of 0.001.
        buyFeeRate = DigitalAmountFormatter.parseDecimal(balance.getCurrency_buy_fee()) / 100.0;
        sellFeeRate = DigitalAmountFormatter.parseDecimal(balance.getCurrency_sell_fee()) / 100.0;
        currentPosition = data.getData().getPositions();
        marginRateText.set(getStringWithArgs(R.string.Web_ExchangeMargin_MarginRate, currentPosition.getMarginRateStr()));
        // Reset to an empty detail so a pair with no position does not keep the previous market's
        // position.
        positionDetail = new PositionsBean.DetailsBean();
        floatingPnl = 0.0;
        boolean hasPosition = false;
        // Every detail for this pair adds to floatingPnl, but the display fields show the last
        // matching entry.
        for (PositionsBean.DetailsBean details : currentPosition.getDetails()) {
            if (marketData.get().getTradePair().equals(details.getTrade_pair())) {
                floatingPnl += details.getUnrealized_profit();
                positionDetail = details;
                isLongPosition.set(details.getSide().equals("go_long"));
                positionSideText.set(isLongPosition.get() ? longLabel : shortLabel);
                positionAmountText.set(positionDetail.getAmount(amountPrecision));
                costPriceText.set(positionDetail.getCost_price(pricePrecision));
                // A liquidation price of zero or below counts as empty and is shown as a dash.
                isBurntPriceEmpty.set(DigitalAmountFormatter.parseDecimal(positionDetail.getBurnt_price()) <= 0.0);
                if (!isBurntPriceEmpty.get()) {
                    burntPriceText.set(positionDetail.getBurnt_price(pricePrecision));
                } else {
                    burntPriceText.set("——");
                }
                unrealizedProfitText.set(positionDetail.getUnrealized_profit(pricePrecision));
                unrealizedRateText.set(positionDetail.getUnrealized_rate() + "%");
                isProfit.set(positionDetail.isProfit());
                hasPosition = true;
            }
        }
        isPositionShown.set(hasPosition);
        isPositionEmpty.set(!hasPosition);

        if (!hasPosition) {
            positionSideText.set("");
            positionAmountText.set("——");
            costPriceText.set("——");
            isBurntPriceEmpty.set(false);
            burntPriceText.set("——");
            unrealizedProfitText.set("——");
            unrealizedRateText.set("——");
            isProfit.set(true);
        } else {
            // When a position exists and leverage has not been set, the stop option is checked.
            if (!isLeverageSet)
                isStopChecked.set(true);
        }
        pendingOrders.clear();
        pendingOrders.addAll(AppGlobals.ordersCache);

        // Amounts are recomputed only for a positive typed price; an empty or unparsable price is
        // skipped.
        double priceVal = DigitalAmountFormatter.parseDecimal(priceInput.get());
        if (priceVal > 0.0) {
            updateAmounts(priceVal);
        }
        positionsData.set(data.getData().getPositions());
        // The chosen position is swapped for the fresh object with the same pair and side. When
        // the ticker matches it, its last price comes from the latest ticker before the display is
        // redrawn.
        if (selectedPosition != null && positionsData.get() != null) {
            for (PositionsBean.DetailsBean item : positionsData.get().getDetails()) {
                if (TextUtils.equals(item.getTrade_pair(), selectedPosition.getTrade_pair())
                        && TextUtils.equals(item.getSide(), selectedPosition.getSide())) {
                    selectedPosition = item;
                    if (marketBean != null) {
                        if (marketBean.getCurrency().equals(selectedPosition.getPair()) &&
                                marketBean.getTrade().equals(selectedPosition.getTrade())) {
                            selectedPosition.setLastPrice(marketBean.getLast());
                        }
                    }
                    updatePositionDisplay(selectedPosition);
                }
            }
        }
    }

    private void updateMarketTicker(SubscribContent.MarketBean data) {
        // Ticker updates for other symbols are ignored.
        if (marketData.get().getPair_trade().equals(data.getSymbol())) {
            marketData.get().refreshValue(data);
            holdSubtitleText.set(marketData.get().getRateString());
            isChangeUp.set(marketData.get().getChange_rate() >= 0);
            isPriceUp.set(marketData.get().isUpFlag());
        }
    }

    private void updatePendingOrders(final PendingOrdersBean orders) {
        // The latest push is stored before the throttle check, so pendingOrder always holds the
        // newest book even when the lists below are not rebuilt.
        pendingOrder = orders;
        // Depth pushes are throttled by wall-clock second: a second push within the same second
        // returns here, so the order book keeps the first update of that second and drops the rest
        // until the next push arrives in a later second.
        long now = System.currentTimeMillis() / 1000;
        if (lastDepthSecond == now)
            return;
        lastDepthSecond = now;
        // The throttle timestamp is taken before the pair check, so an update for another pair
        // still uses up the current second for this one.
        if (!marketData.get().getPair_trade().equals(orders.pariTrade))
            return;

        buyOrders.clear();
        sellOrders.clear();
        // Depth type 0 shows both sides trimmed to depthCountLimit rows; any other type shows
        // every row that was pushed.
        if (depthTypeIndex.get() == 0) {

            if (orders.getBuy().size() > depthCountLimit) {
                buyOrders.addAll(orders.getBuy().subList(0, depthCountLimit));
            } else {
                buyOrders.addAll(orders.getBuy());
            }
            if (orders.getSell().size() > depthCountLimit) {
                sellOrders.addAll(orders.getSell().subList(0, depthCountLimit));
            } else {
                sellOrders.addAll(orders.getSell());
            }
        } else {
            buyOrders.addAll(orders.getBuy());
            sellOrders.addAll(orders.getSell());
        }
        // The bar scale uses the last buy row's total and the first sell row's total, which are
        // taken to be the cumulative ends of each side. Type 2 ignores the buy side and type 1
        // ignores the sell side, and an empty side counts as 0.
        double buyTotal = depthTypeIndex.get() == 2 || buyOrders.size() <= 0
                ? 0
                : DigitalAmountFormatter.parseDecimal(buyOrders.get(buyOrders.size() - 1).getTotal());
        double sellTotal = depthTypeIndex.get() == 1 || sellOrders.size() <= 0
                ? 0
                : DigitalAmountFormatter.parseDecimal(sellOrders.get(0).getTotal());
        // For example, a buy end total of 12.5 and a sell end total of 30 give maxDepthTotal 30,
        // which every depth bar is scaled against.
        maxDepthTotal = Math.max(buyTotal, sellTotal);
        updateMaxAmounts();

        // Auto-scroll is asked for only on the first book after a market is selected; selectMarket
        // sets firstLoad back to true.
        autoScrollEvent.postValue(firstLoad);
        firstLoad = false;
    }

    private void onPrivateContent(PrivateContent content) {
        if (content.getMethod().equals("balance.update")) {
            PrivateContent.BalanceBean balance = content.getBalance();
            KLog.d(className, "currency:" + balance.getCurrency() + balance.getFree() + " num:" + balance.getFree());
            // The base coin balance feeds the buy side and the quote coin balance feeds the sell
            // side. A currency that matches neither only triggers the asset refresh.
            if (baseCoin.get().equals(balance.getCurrency())) {
                buyAvailableText.set(NumberFormatUtils.formatCurrency(NumberFormatUtils.convertCurrency(balance.getFree(), pricePrecision)));
                availableBalance = DigitalAmountFormatter.parseDecimal(balance.getFree());
            } else if (quoteCoin.get().equals(content.getBalance().getCurrency())) {
                sellAvailableText.set(NumberFormatUtils.formatCurrency(NumberFormatUtils.convertCurrency(balance.getFree(), pricePrecision)));
                quoteBalance = DigitalAmountFormatter.parseDecimal(NumberFormatUtils.convertCurrency(balance.getFree(), pricePrecision));
            }
            requestAssetTrade();

            double priceVal = DigitalAmountFormatter.parseDecimal(priceInput.get());
            if (priceVal > 0) {
                updateAmounts(priceVal);
            } else if (isSpotMode.get()) {
                maxSellAmount = DigitalAmountFormatter.parseDecimal(DigitalAmountFormatter.formatDownMaxDigits(availableBalance, amountPrecision));
            }
        }
    }

    private void onTradeData(TradeBean trade) {
        if (!marketData.get().getPair_trade().equals(trade.pariTrade)) {
            return;
        }

        // Only the first entry of the trade list is read, so the list must not be empty.
        latestDeal = (TradeData.LatestDealBean) trade.getLast().get(0);
        latestPriceText.set(latestDeal.getPrice(pricePrecision));
        marketData.get().setPrice(NumberFormatUtils.trimPrice(latestPriceText.get()));
        // The fiat figure is the latest price at pricePrecision multiplied by the market's base
        // price.
        fiatPriceText.set(NumberFormatUtils.formatPriceLabel(marketData.get().getPrice(), marketData.get().getTrade(),
                "" + DigitalAmountFormatter.parseDecimal(latestDeal.getPrice(pricePrecision)) * marketData.get().getBasePrice(), 6));
        // The price is shown as rising only when the last deal's type is exactly "buy".
        isPriceUp.set("buy".equals(latestDeal.getType()));
        // The first deal after startup refreshes fees and amounts once; later deals only update
        // the price display.
        if (!dealInitialized) {
            dealInitialized = true;
            updateFeeAmount();
            holdToggle.set(!holdToggle.get());
            updateAmounts(DigitalAmountFormatter.parseDecimal(priceInput.get()));
        }
    }
}
