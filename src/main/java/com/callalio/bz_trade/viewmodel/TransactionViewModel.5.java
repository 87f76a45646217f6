package com.callalio.bz_trade.viewmodel;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.SeekBar;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.utils.KLog;
import resource.ResourceUtils;
import io.reactivex.disposables.Disposable;
import n3.FavoriteManager;
import event.MarketChangeEvent;
import events.MarketSwitchEvent;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;

import com.callalio.app.R;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.webSocket.model.PrivateContent;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.app.AppConfig;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.AssetTradeBean;
import com.callalio.bz_trade.data.model.KLineData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.PendingOrdersBean;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.callalio.bz_trade.data.model.TradeBean;
import com.callalio.bz_trade.data.model.TradeData;
import com.callalio.bz_trade.data.model.TransactionData;
import com.callalio.bz_trade.view.dialog.TransactionClosePop;
import com.callalio.bz_trade.view.dialog.TransactionTPSLDialog;
import java.util.ArrayList;
import java.util.List;

public class TransactionViewModel extends MyBaseViewModel {
    public int isolatedLeverageIndex;
    private SubscribContent.MarketBean latestMarket;
    public String currentTradeType;
    public String longSideLabel;
    public String shortSideLabel;
    public String pairTradeName;
    public String loggedOutPriceText;
    public int tradeMode;
    private boolean lastPriceInitialized;
    public String marketSymbol;
    private MarketEntity lastMarket;
    TradeData.LatestDealBean latestDeal;
    private TransactionClosePop transactionClosePop;
    public String tradeTitle;
    private TransactionTPSLDialog tpslDialog;
    private AssetTradeBean assetTrade;
    public double longOrderVolume;
    public KLineData klineData;
    public double buyAvailable;
    public double positionAmount;
    private PositionsBean positionsBean;
    private double buyFeeRate;
    private Disposable marketDisposable;
    private Disposable depthDisposable;
    private Disposable assetDisposable;
    private double sellFeeRate;
    private Disposable balanceDisposable;
    private PendingOrdersBean pendingOrder;
    public int crossLeverageIndex;
    public ObservableField<MarketEntity> marketEntity;
    public List<String> leverageList;
    public ObservableBoolean formExpanded;
    public ObservableField<String> quickKlineTitle;
    public ObservableBoolean tradeEnabled;
    public BindingCommand leverageCommand;
    public BindingCommand buyPriceCommand;
    public BindingCommand limitCommand;
    public BindingCommand cancelCommand;
    public boolean dataLoaded2;
    public ObservableField<String> priceHintText;
    public ObservableField<String> amountHintText;
    public BindingCommand longCommand;
    public BindingCommand closeAllCommand2;
    public ObservableBoolean canOrder;
    public ObservableBoolean isLimitMode;
    public boolean canPlaceOrder;
    public ObservableBoolean isStatic;
    public ObservableBoolean buyModeEnabled;
    public ObservableField<String> lastTradeInput;
    public ArrayList<OrderEntity> buyOrders;
    public ArrayList<OrderEntity> sellOrders;
    public ArrayList<OrderEntity> allOrders;
    public ObservableField<String> priceInput;
    public ObservableField<String> amountInput;
    public ObservableField<String> buyPercentInput;
    public ObservableField<String> sellPercentInput;
    public ObservableField<String> lastPrice;
    public ObservableField<String> fiatPriceText;
    public ObservableBoolean isPriceUp;
    public ObservableBoolean isRateUp;
    public int pricePrecision;
    public int amountPrecision;
    public ObservableInt buyPercent;
    public ObservableInt sellPercent;
    public double availableMargin;
    public double baseFreeBalance;
    public double marginTotal;
    public double marginUsable;
    public ObservableField<String> quoteBalanceText;
    public ObservableField<String> baseBalanceText;
    public ObservableField<String> marginUsableText;
    public ObservableField<String> marginTotalText;
    public ObservableField<String> quoteCoin;
    public ObservableField<String> currencyMark;
    public ObservableField<String> balanceMarkLabel;
    public ObservableField<String> tradeMarkLabel;
    public ObservableField<String> quantityHint;
    public ObservableBoolean isCrossMargin;
    public ObservableBoolean isBuyMode;
    @SuppressLint("HandlerLeak")
    Handler handler;
    private boolean initialDataSent;
    private String longPrice;
    private String shortPrice;
    public ObservableBoolean holdToggle;
    private double totalUnrealizedProfit;
    public MutableLiveData<Boolean> ordersUpdated;
    private boolean firstBookLoad;
    private boolean positionHintShown;
    public double maxDepthTotal;
    public boolean autoFillPending;
    public ArrayList<TransactionData.DataBean.OrdersBean> openOrdersList;
    public ObservableBoolean isProfit;
    public PositionsBean.DetailsBean detailBean;
    public ObservableField<String> sideText;
    public ObservableBoolean isLongSide2;
    public ObservableField<String> marginRateText;
    public volatile PositionsBean.DetailsBean positionDetails;
    public ObservableField<String> closePriceInput;
    public int basePrecision;
    public int sizePrecision;
    public ObservableBoolean positionHintVisible;
    public ObservableBoolean emptyPositionVisible;
    public ObservableBoolean hasPosition;
    public ObservableField<String> amountText;
    public ObservableField<String> costPriceText;
    public ObservableBoolean isBurntPriceZero;
    public ObservableField<String> burntPriceText;
    public ObservableField<String> unrealizedProfitText;
    public ObservableField<String> unrealizedRateText;
    public ObservableField<String> pairTradeText;
    public ObservableField<String> rateText;
    public ObservableBoolean isLongSide;
    public ObservableInt depthMode;
    public ObservableInt leverageValue;
    public ObservableField<String> leverageText2;
    public ObservableField<String> valraTia;
    public ObservableField<String> currencyMarkLabel;
    public ObservableField<Integer> leverageProgress;
    public ObservableField<Integer> percentValue;
    public MutableLiveData<Integer> primarySliderValue;
    public MutableLiveData<Boolean> primarySliderChanged;
    public MutableLiveData<Integer> secondarySliderValue;
    public MutableLiveData<Boolean> secondarySliderChanged;
    public int depthLimit;
    public ObservableField<PositionsBean> positionsLiveData;
    public ObservableField<String> positionSizeText;
    public ObservableField<String> unrealizedProfitDisplay;
    public ObservableField<String> lastPriceDisplay;
    public ObservableField<String> costPriceDisplay;
    public ObservableBoolean isBuyMode2;
    public ObservableBoolean isMarginPartial;
    public ObservableField<String> takeProfitPriceInput;
    public ObservableField<String> stopLossPriceInput;
    private long lastRefreshSecond;

    /**
     * Switching market resets form, balances and book, then reloads for the new pair.
     * MarketSwitchEvent goes out first. A second one with the currency and base ids follows 500 ms
     * later through the handler.
     */
    private void applyMarket(MarketEntity market, boolean isBuy) {
        if (market == null)
            return;
        RxBus.getDefault().post(new MarketSwitchEvent());
        placeOrder(market.getPair_trade());
        marketEntity.set(market);
        loadStatementData();
        refreshMarketInfo(true);
        isLongSide.set(isBuy);
        pairTradeText.set(marketEntity.get().getPairTrade());
        quickKlineTitle.set(ResourceUtils.getFormatString(R.string.APP_quick_kline,pairTradeText.get()));
        rateText.set(marketEntity.get().getRateString());
        isRateUp.set(marketEntity.get().getChange_rate() >= 0);
        isPriceUp.set(marketEntity.get().isUpFlag());
        shortPrice = marketEntity.get().getPrice();
        longPrice = marketEntity.get().getPrice();
        lastTradeInput.set("");
        // When logged out, the leverage label shows the market's margin, because no user leverage
        // is loaded.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            leverageText2.set(marketEntity.get().getMargin() + "X");
        }
        // Lets the next order book fill the price field once.
        autoFillPending = true;
        priceInput.set("");
        quoteBalanceText.set("——");
        marginUsableText.set("——");
        baseBalanceText.set("——");
        marginTotalText.set("——");
        longOrderVolume=0;
        buyAvailable=0;
        resetOrderForm();
        firstBookLoad = true;
        loadPairLimit();
        //加载杠杆
        leverageList.clear();
        leverageList.addAll(marketEntity.get().getLeverageList());
        // Leverage index is kept separately for cross and isolated margin; the current mode picks
        // which one is restored.
        leverageValue.set(isCrossMargin.get() ? crossLeverageIndex : isolatedLeverageIndex);
        sellOrders.clear();
        buyOrders.clear();
        sellOrders.addAll(allOrders);
        buyOrders.addAll(allOrders);
        // Inverts the current value rather than setting a fixed mode.
        isLimitMode.set(!isLimitMode.get());

        updateFavoriteState();
        updateConvertedAmount();
        refreshPriceValue();
        subscribeDepth();
        loadAssetTrade();
        if (tradeEnabled.get()) {
            refreshLeverage();
        }
        RxBus.getDefault().postSticky(new MarketChangeEvent(market));
        FavoriteManager.getInstance().pairChangeSubject.publish(marketEntity.get().getPair_trade());
        FavoriteManager.getInstance().pairSelectSubject.publish(marketEntity.get().getPair_trade());
        FavoriteManager.getInstance().pairRefreshSubject.publish(marketEntity.get().getPair_trade());
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            FavoriteManager.getInstance().syncFavorite(marketEntity.get().getPair_trade());
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RxBus.getDefault().post(new MarketSwitchEvent(market.getCurrency_id(), market.getBaseid()));
            }
        }, 500);
        valraTia.set("(" + marketEntity.get().getTrade() + ")");
        currencyMarkLabel.set("(" + marketEntity.get().getCurrency_mark() + ")");
        loadCurrencyLogos();
    }

    /**
     * The slider value goes to the long or short side's LiveData, depending on which side is
     * selected. leverageProgress always follows the slider.
     */
    private void onSliderProgress(final SeekBar seekBar) {
        if (isLongSide.get()) {
            primarySliderValue.setValue(seekBar.getProgress());
            primarySliderChanged.setValue(true);
        } else {
            secondarySliderValue.setValue(seekBar.getProgress());
            secondarySliderChanged.setValue(true);
        }
        leverageProgress.set(seekBar.getProgress());
    }
    /**
     * Buy and sell mode exclude each other: turning one on turns the other off. Turning one off
     * leaves the other unchanged.
     */
    private void toggleBuyMode() {
        boolean next = !isBuyMode2.get();
        isBuyMode2.set(next);
        if (next) {
            isMarginPartial.set(false);
        }
    }

    private void toggleSellMode() {
        boolean next = !isMarginPartial.get();
        isMarginPartial.set(next);
        if (next) {
            isBuyMode2.set(false);
        }
    }

    /**
     * Clears amount and percentages to zero for a new market. The form-expanded flag is inverted,
     * not fixed.
     */
    private void resetOrderForm() {
        amountInput.set("0");
        buyPercentInput.set("0%");
        sellPercentInput.set("0%");
        buyPercent.set(0);
        sellPercent.set(0);
        buyPercent.set(0);
        sellPercent.set(0);
        percentValue.set(0);
        quantityHint.set("");
        formExpanded.set(!formExpanded.get());
        setAmountTexts(0, pricePrecision);
    }

    /**
     * Keeps the newest book in pendingOrder before any filtering, so a skipped update still leaves
     * the latest snapshot stored.
     */
    private void updateOrderBook(PendingOrdersBean ordersBean) {
        pendingOrder = ordersBean;
        //每秒最多刷新一次
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        if (lastRefreshSecond == currentTimeSeconds) {
            return;
        }
        lastRefreshSecond = currentTimeSeconds;
        
        // The throttle second is already used up at this point. A book for another pair still
        // blocks any book for the current pair until the next second.
        if (!marketEntity.get().getPair_trade().equals(ordersBean.pariTrade)) {
            return;
        }
        
        buyOrders.clear();
        sellOrders.clear();
        
        // Depth mode 0 shows both sides, each cut to depthLimit rows. For example, with depthLimit
        // 6 and 20 bid rows, only the first 6 are kept. Other modes keep every row.
        if (depthMode.get() == 0) {
            if (ordersBean.getBuy().size() > depthLimit) {
                buyOrders.addAll(ordersBean.getBuy().subList(0, depthLimit));
            } else {
                buyOrders.addAll(ordersBean.getBuy());
            }
            if (ordersBean.getSell().size() > depthLimit) {
                sellOrders.addAll(ordersBean.getSell().subList(0, depthLimit));
            } else {
                sellOrders.addAll(ordersBean.getSell());
            }
        } else {
            buyOrders.addAll(ordersBean.getBuy());
            sellOrders.addAll(ordersBean.getSell());
        }
        
        // Mode 2 leaves out the bid total from the scale, and mode 1 leaves out the ask total. The
        // unused side stays at 0, so Math.max below takes the other side.
        double maxBuyTotal = 0;
        if (depthMode.get() != 2) {
            if (buyOrders.size() > 0) {
                int lastIndex = buyOrders.size() - 1;
                // Takes the bid total from the last row but the ask total from the first row. The
                // largest cumulative total sits at opposite ends of the two lists.
                maxBuyTotal = NumberUtils.toDouble(buyOrders.get(lastIndex).getTotal());
            }
        }
        
        double maxSellTotal = 0;
        if (depthMode.get() != 1) {
            if (sellOrders.size() > 0) {
                maxSellTotal = NumberUtils.toDouble(sellOrders.get(0).getTotal());
            }
        }
        
        // Depth bars are scaled against this value. For example, a bid total of 120 and an ask
        // total of 80 give 120.
        maxDepthTotal = Math.max(maxBuyTotal, maxSellTotal);
        autoFillPrice();
        // Observers get true only for the first book after a market switch; applyMarket sets the
        // flag back to true.
        ordersUpdated.postValue(firstBookLoad);
        firstBookLoad = false;
    }

    private void updateLatestTrades(TradeBean tradeBean) {
        // Trades for any other pair are ignored, so a late push from the previous market cannot
        // overwrite the price.
        if (!marketEntity.get().getPair_trade().equals(tradeBean.pariTrade)) {
            return;
        }
        // Expects at least one entry in getLast(); an empty list would throw here.
        latestDeal = tradeBean.getLast().get(0);
        lastPrice.set(latestDeal.getPrice(pricePrecision));
        marketEntity.get().setPrice(DecimalUtils.trimTrailingZeros(lastPrice.get()));
        // The fiat value is the last price times the base price. For example, 2.5 × 7 gives 17.5,
        // formatted with 6 decimals.
        fiatPriceText.set(DecimalUtils.formatFiat(marketEntity.get().getPrice(), marketEntity.get().getTrade(),
                NumberUtils.toDouble(latestDeal.getPrice(pricePrecision)) * marketEntity.get().getBasePrice() + "", 6));
        
        // Only a "buy" taker marks the price as up; any other type, including null, marks it down.
        isPriceUp.set("buy".equals(latestDeal.getType()));
        
        // Runs once per view model, on the first trade received. It fills the converted amount and
        // the order preview as soon as a price exists.
        if (!initialDataSent) {
            initialDataSent = true;
            updateConvertedAmount();
            holdToggle.set(!holdToggle.get());
            refreshOrderPreview(NumberUtils.toDouble(priceInput.get()));
        }
    }

    private void updateAssetAndPositions(TransactionData data) {
        // assetTrade is stored before the pair checks, so it is replaced even when the rest of
        // this update is discarded.
        assetTrade = data.getData().getAsset_trade();
        if (!assetTrade.getTo_mark().equals(marketEntity.get().getTrade())) {
            return;
        }
        if (!data.getTradePair().equals(marketEntity.get().getPairId())) {
            return;
        }
        TransactionData.DataBean.BalanceBean balance = data.getData().getBalance();
        marginTotalText.set(DecimalUtils.formatThousands(NumberUtils.formatValue(assetTrade.getMargin_total(), pricePrecision)));
        // The usable margin text is filled only while it is empty, so a value already shown is not
        // replaced by this snapshot.
        if (TextUtils.isEmpty(marginUsableText.get())) {
            marginUsableText.set(DecimalUtils.formatThousands(NumberUtils.formatValue(assetTrade.getMargin_usable(), pricePrecision)));
        }
        marginTotal = NumberUtils.toDouble(NumberUtils.formatValue(assetTrade.getMargin_total(), pricePrecision));
        marginUsable = NumberUtils.toDouble(NumberUtils.formatValue(assetTrade.getMargin_usable(), pricePrecision));
        balanceMarkLabel.set(assetTrade.getTo_mark());
        tradeMarkLabel.set(assetTrade.getTo_mark());
        // The fee fields are percentages. For example, 0.2 becomes a rate of 0.002.
        buyFeeRate = NumberUtils.toDouble(balance.getCurrency_buy_fee()) / 100.0;
        sellFeeRate = NumberUtils.toDouble(balance.getCurrency_sell_fee()) / 100.0;
        positionsBean = data.getData().getPositions();
        marginRateText.set(getString(R.string.Web_ExchangeMargin_MarginRate, positionsBean.getMarginRateStr()));
        // Starts from an empty detail and zero profit, so a pair with no position does not keep
        // values from the previous update.
        detailBean = new PositionsBean.DetailsBean();
        totalUnrealizedProfit = 0;
        boolean found = false;
        // When several details match the pair, the fields come from the last match, while the
        // unrealized profit adds up all matches.
        for (PositionsBean.DetailsBean bean : positionsBean.getDetails()) {
            if (marketEntity.get().getTradePair().equals(bean.getTrade_pair())) {
                totalUnrealizedProfit += bean.getUnrealized_profit();
                detailBean = bean;
                isLongSide2.set(bean.getSide().equals("go_long"));
                sideText.set(isLongSide2.get() ? longSideLabel : shortSideLabel);
                amountText.set(detailBean.getAmount(amountPrecision));
                costPriceText.set(detailBean.getCost_price(pricePrecision));
                isBurntPriceZero.set(NumberUtils.toDouble(detailBean.getBurnt_price()) <= 0);
                if (!isBurntPriceZero.get()) {
                    burntPriceText.set(detailBean.getBurnt_price(pricePrecision));
                } else {
                    burntPriceText.set("——");
                }
                unrealizedProfitText.set(detailBean.getUnrealized_profit(pricePrecision));
                unrealizedRateText.set(detailBean.getUnrealized_rate() + "%");
                isProfit.set(detailBean.isProfit());
                found = true;
            }
        }
        hasPosition.set(found);
        emptyPositionVisible.set(!found);
        // Without a position, every field shows the placeholder. isProfit is set to true so the
        // colour stays neutral.
        if (!found) {
            sideText.set("");
            amountText.set("——");
            costPriceText.set("——");
            isBurntPriceZero.set(false);
            burntPriceText.set("——");
            unrealizedProfitText.set("——");
            unrealizedRateText.set("——");
            isProfit.set(true);
        } else if (!positionHintShown) {
            positionHintVisible.set(true);
        }
        openOrdersList.clear();
        openOrdersList.addAll(AppConfig.orders);
        //价格、数量同步计算
        double price =NumberUtils.toDouble( priceInput.get());
        if(price>0){
            refreshOrderPreview(price);
        }

        positionsLiveData.set(data.getData().getPositions());
        
        // Refreshes the position opened in a dialog. It matches on both pair and side, because one
        // pair can hold a long and a short at once.
        if (positionDetails != null) {
            if (positionsLiveData.get() != null) {
                for (PositionsBean.DetailsBean bean : positionsLiveData.get().getDetails()) {
                    if (TextUtils.equals(bean.getTrade_pair(), positionDetails.getTrade_pair()) 
                        &&TextUtils.equals(bean.getSide(), positionDetails.getSide())) {
                        positionDetails = bean;
                        // The last price is copied in only when the stored ticker belongs to the
                        // same currency and trade coin.
                        if (latestMarket != null && latestMarket.getCurrency().equals(positionDetails.getPair()) 
                            && latestMarket.getTrade().equals(positionDetails.getTrade())) {
                            positionDetails.setLastPrice(latestMarket.getLast());
                        }
                        updatePositionDisplay(positionDetails);
                    }
                }
            }
        }
    }

    private void updateMarketTicker(SubscribContent.MarketBean marketInfo) {
        // Ticker pushes for other symbols are ignored.
        if (marketEntity.get().getPair_trade().equals(marketInfo.getSymbol())) {
            marketEntity.get().refreshValue(marketInfo);
            rateText.set(marketEntity.get().getRateString());
            isRateUp.set(marketEntity.get().getChange_rate() >= 0);
            isPriceUp.set(marketEntity.get().isUpFlag());
        }
    }

    private void handleBalanceUpdate(PrivateContent privateContent) {
        if (privateContent.getMethod().equals("balance.update")) {
            PrivateContent.BalanceBean balanceBean = privateContent.getBalance();
            KLog.d(className, "currency:" + balanceBean.getCurrency() + balanceBean.getFree() + " num:" + balanceBean.getFree());
            
            // A free balance in quoteCoin feeds the base fields, and one in currencyMark feeds the
            // quote fields and availableMargin. Any other currency only triggers the reload below.
            if (quoteCoin.get().equals(balanceBean.getCurrency())) {
                baseBalanceText.set(DecimalUtils.formatThousands(DecimalUtils.formatDecimal(balanceBean.getFree(), pricePrecision)));
                baseFreeBalance = NumberUtils.toDouble(balanceBean.getFree());
            } else if (currencyMark.get().equals(privateContent.getBalance().getCurrency())) {
                quoteBalanceText.set(DecimalUtils.formatThousands(DecimalUtils.formatDecimal(balanceBean.getFree(), pricePrecision)));
                availableMargin = NumberUtils.toDouble(DecimalUtils.formatDecimal(balanceBean.getFree(), pricePrecision));
            }
            
            loadAssetTrade();
            double price = NumberUtils.toDouble(priceInput.get());
            if (price > 0) {
                refreshOrderPreview(price);
            } else {
                if (canOrder.get()) {
                    buyAvailable = NumberUtils.toDouble(NumberUtils.formatAmount(baseFreeBalance, amountPrecision));
                }
            }
        }
    }

    private void updatePositionDisplay(PositionsBean.DetailsBean bean) {
        costPriceDisplay.set(DecimalUtils.formatNumber(bean.getCost_price(basePrecision)) + " " + bean.getTrade());
        // A negative amount is clamped to 0, so the dialogs never get a negative maximum.
        if ((positionAmount = NumberUtils.toDouble(bean.getAmount(sizePrecision))) < 0) {
            positionAmount = 0;
        }
        if ((positionAmount = NumberUtils.toDouble(bean.getAmount(sizePrecision))) < 0) {
            positionAmount = 0;
        }
        //首次拿到最新价时填入平仓/止盈止损价格
        if (!TextUtils.isEmpty(bean.getLastPrice()) && !lastPriceInitialized) {
            lastPriceInitialized = true;
            closePriceInput.set(DecimalUtils.trimTrailingZeros(DecimalUtils.formatScale(positionDetails.getLastPrice(), basePrecision)));
            takeProfitPriceInput.set(DecimalUtils.trimTrailingZeros(DecimalUtils.formatScale(positionDetails.getLastPrice(), basePrecision)));
            stopLossPriceInput.set(DecimalUtils.trimTrailingZeros(DecimalUtils.formatScale(positionDetails.getLastPrice(), basePrecision)));
        }
        positionSizeText.set(NumberUtils.formatAmount(positionAmount, sizePrecision) + " " + bean.getPair());
        // Only a strictly positive profit gets a "+" sign; zero and losses are shown as they come.
        if (NumberUtils.toDouble(bean.getUnrealized_profit_str()) > 0) {
            unrealizedProfitDisplay.set(DecimalUtils.formatDecimal("+" + bean.getUnrealized_profit_str(), basePrecision) + " " + bean.getTrade());
        } else {
            unrealizedProfitDisplay.set(DecimalUtils.formatDecimal(bean.getUnrealized_profit_str(), basePrecision) + " " + bean.getTrade());
        }
        if (!TextUtils.isEmpty(bean.getLastPrice())) {
            lastPriceDisplay.set(DecimalUtils.formatScale(bean.getLastPrice(), basePrecision) + " " + bean.getTrade());
        }
        // The dialog fields are read into locals once, so a null check and the call use the same
        // instance.
        TransactionClosePop pop = transactionClosePop;
        if (pop != null) {
            pop.setAmountMax(positionAmount);
        }
        TransactionTPSLDialog dialog = tpslDialog;
        if (dialog != null) {
            dialog.setAmountMax(positionAmount);
        }
    }

    private void refreshLoginState() {
        // When logged in, the labels depend on canOrder. When logged out, every balance and
        // position field shows the placeholder and the cached volumes are set to 0.
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            priceText.set(canOrder.get() ?loggedInPriceText:loggedOutPriceText);
            noticeText.set(canOrder.get() ?markVolText:rhoText);
        } else {
            priceText.set(unitMarginText);
            noticeText.set(unitMarginText);
            quoteBalanceText.set("——");
            marginUsableText.set("——");
            baseBalanceText.set("——");
            marginTotalText.set("——");
            buyMaxText.set("——");
            sellMaxText.set("——");
            longOrderVolume=0;
            buyAvailable=0;
            sideText.set("");
            amountText.set("——");
            costPriceText.set("——");
            isBurntPriceZero.set(false);
            burntPriceText.set("——");
            unrealizedProfitText.set("——");
            unrealizedRateText.set("——");
            isProfit.set(true);
        }
    }

}
