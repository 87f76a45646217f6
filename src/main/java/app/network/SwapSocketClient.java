/*
 * Runs one shared WebSocket connection for swap market data and private account streams on top of
 * BaseWebSocketClient. Each SubscriptionChannel here is tied to an event name and a pair of
 * request ids. Channels send subscribe and unsubscribe requests through this client. onMessage
 * uses reply ids to move subscription keys between the shared subscribed, failed, retryList,
 * pending and reconnectList collections under lock, and resubscribe later resends what retryList
 * and reconnectList still hold. Update events are routed by event name. Private channels are only
 * subscribed once the server token reply marks the client authenticated, a handshake that
 * changeAccount drives.
 */
package app.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.TraceUtils;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.app.Utils.webSocket.model.HyResponse;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.websocket.HyWebSocketReq;
import com.callalio.bz_futures.contract.data.model.HyDepthBean;
import com.callalio.bz_futures.contract.data.model.HyFairKlineData;
import com.callalio.bz_futures.contract.data.model.HyKlineData;
import com.callalio.bz_futures.contract.data.model.HyOrderUpdateData;
import com.callalio.bz_futures.contract.data.model.HyPendingOrdersBean;
import com.callalio.bz_futures.contract.data.model.HyTickerBean;
import com.callalio.bz_futures.contract.data.model.HyTradeBean;
import com.callalio.bz_futures.contract.data.model.HyTradeListBean;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.holder.DepthHolder;
import me.goldze.mvvmhabit.bus.RxBus;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import me.goldze.mvvmhabit.utils.KLog;
import okio.ByteString;
import app.storage.SpUtils;
import websocket.BaseWebSocketClient;

public class SwapSocketClient extends BaseWebSocketClient {

    private static volatile SwapSocketClient instance;
    /**
     * Order matters: onMessage stops at the first channel whose event equals the incoming one.
     * Because ticker is added before tickerFallback, ticker receives every "ticker.update".
     */
    private final ArrayList<SubscriptionChannel> marketChannels = new ArrayList<>();
    /**
     * Set true when the depth subscribe reply arrives in onMessage and false by depth.unsubscribe.
     * depth.accepts returns false for every message while it is false.
     */
    private boolean depthSubscribed = false;
    /**
     * Market symbol last set through switchSymbol or setSymbol. depth's crossed-book resubscribe
     * reads it, and onMessage passes it to changeAccount after a successful token reply.
     */
    private String symbol = "";

    /**
     * These channels receive the raw JSON text from onMessage rather than a parsed HyResponse,
     * which is why their accepts methods test for String.
     */
    private final ArrayList<SubscriptionChannel> accountChannels = new ArrayList<>();
    /**
     * Becomes true only in onMessage, on a successful server token reply whose code is "1". reset
     * and logout set it back to false.
     */
    private boolean authenticated = false;
    /**
     * Account id last passed to changeAccount. While it is empty, changeAccount skips
     * unsubscribing the old account's channels.
     */
    private String accountId = "";
    /**
     * Stays null until setSigned is called, and is passed into every request that buildRequest
     * serialises.
     */
    private Boolean signed = null;

    /**
     * Uses double-checked locking. The outer null check keeps later calls lock-free, and the inner
     * check stops two racing first callers from both constructing a client. instance is volatile
     * so another thread never sees a partly built object.
     */
    public static SwapSocketClient getInstance() {
        if (instance == null) {
            synchronized (SwapSocketClient.class) {
                if (instance == null) {
                    instance = new SwapSocketClient();
                }
            }
        }
        return instance;
    }

    /**
     * The channel fields are declared below the constructor, but instance field initializers run
     * before the constructor body, so every channel added here is already constructed.
     */
    private SwapSocketClient() {
        marketChannels.clear();
        marketChannels.add(trades);
        marketChannels.add(depth);
        marketChannels.add(allTickers);
        marketChannels.add(ticker);
        marketChannels.add(tickerFallback);
        marketChannels.add(fundRate);
        marketChannels.add(priceRange);
        marketChannels.add(markPrice);
        marketChannels.add(indexPrice);
        marketChannels.add(candle);
        marketChannels.add(markCandle);
        marketChannels.add(estimatedSettlePrice);
        accountChannels.clear();
        accountChannels.add(serverToken);
        accountChannels.add(orders);
        accountChannels.add(orderAlgo);
        accountChannels.add(account);
        accountChannels.add(position);
    }

    @Override
    protected String getUrl() {
        return com.callalio.app.app.AppConstants.socketOrigin() + "/swap_ws/v2/";
    }

    /**
     * Subscribe id 2 and unsubscribe id 3. Only even reply ids go through onMessage's bookkeeping,
     * so replies to this channel's unsubscribe requests do not touch the subscription sets.
     */
    private final SubscriptionChannel trades = new SubscriptionChannel("trades.update", 2, 3, "trades.subscribe", "trades.unsubscribe") {
        @Override
        public boolean accepts(Object msg) {
            return msg instanceof HyResponse;
        }

        @Override
        public void handleMessage(Object msg) {
            HyResponse response = (HyResponse) msg;
            // The data array is parsed by Gson into trade entries, which are then wrapped in one
            // HyTradeBean for RxBus.
            ArrayList<HyTradeBean.DataBean> trades = new Gson().fromJson(response.getData().toString(), new TypeToken<ArrayList<HyTradeBean.DataBean>>() {
            }.getType());
            HyTradeBean hyTradeBean = new HyTradeBean();
            hyTradeBean.setData(trades);
            RxBus.getDefault().post(hyTradeBean);
        }

        @Override
        public void onPush(Object data) {
        }

        @Override
        public void subscribe(String symbol) {
            // The old symbol is cancelled only when one is stored and it differs. Subscribing to
            // the same symbol again resends the request without cancelling it first.
            if (!TextUtils.isEmpty(getSymbol()) && !getSymbol().equals(symbol)) {
                unsubscribe(getSymbol());
            }
            setSymbol(symbol);
            String key = buildKey();
            SwapSocketClient.getInstance().sendSubscribe(key);
            // lock is the same monitor onMessage holds while it updates subscribed, failed,
            // retryList, pending and reconnectList, so this reconnect bookkeeping cannot
            // interleave with a reply being processed.
            synchronized (lock) {
                sendIfConnected(sender.isConnected(), reconnectList, key);
            }
        }

        @Override
        public void unsubscribe(String symbol) {
            SwapSocketClient.getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), symbol);
            setSymbol("");
            trackSubscription(retryList, reconnectList, getUnsubscribeMethod(), getUnsubscribeId(), symbol);
        }
    };

    /**
     * Keeps a local order book for the current symbol. onPush applies delta updates to bids and
     * asks, and handleMessage publishes the whole book as a DepthHolder. At most once per second
     * it also publishes a HyDepthBean with up to 12 levels per side and running totals.
     */
    public final SubscriptionChannel depth = new SubscriptionChannel("depth.update", 4, 5, "depth.subscribe", "depth.unsubscribe") {
        private long lastTime;
        // The reversed comparator sorts bids from highest price to lowest, so iteration starts at
        // the best bid. Example: keys 100.0, 101.0 and 99.5 iterate as 101.0, 100.0, 99.5.
        public final TreeMap<Double, String> bids = new TreeMap<>((a, b) -> b.compareTo(a));
        // Natural order sorts asks from lowest price to highest, so iteration starts at the best
        // ask.
        public final TreeMap<Double, String> asks = new TreeMap<>();
        private DepthHolder depthHolder = new DepthHolder();
        // This one instance is reused and posted for every publish, so its fields are overwritten
        // by the next update.
        private HyDepthBean depthBean = new HyDepthBean();

        @Override
        public boolean accepts(Object msg) {
            // Messages are only accepted after the subscribe reply has set depthSubscribed, and
            // only when their instrument id equals this channel's symbol. Updates for a previous
            // symbol that arrive after a switch are therefore rejected.
            if (depthSubscribed) {
                if (msg instanceof HyResponse) {
                    HyResponse model = (HyResponse) msg;
                    // The payload is parsed here only to read its instrument id. handleMessage and
                    // onPush parse it again for their own use.
                    SubscribContent.DepthBean depth = new Gson().fromJson(model.getData().toString(), new TypeToken<SubscribContent.DepthBean>() {
                    }.getType());
                    return getSymbol().equals(depth.getInstrument_id());
                }
            } else {
                KLog.d("test", "depth subscribeFlag false");
                return false;
            }
            return false;
        }

        @Override
        public void clearState() {
            // Beyond the base state, the whole local book is dropped. subscribe relies on this
            // when switching to a key the server has not confirmed yet.
            super.clearState();
            bids.clear();
            asks.clear();
        }

        @Override
        public void handleMessage(Object msg) {
            // A String argument comes from subscribe replaying the current book for an already
            // confirmed key, and the symbol is used as the market. A HyResponse comes from a live
            // update and carries its own instrument id.
            String market;
            if (msg instanceof String) {
                market = (String) msg;
            } else {
                HyResponse model = (HyResponse) msg;
                SubscribContent.DepthBean depth = new Gson().fromJson(model.getData().toString(), new TypeToken<SubscribContent.DepthBean>() {
                }.getType());
                market = depth.getInstrument_id();
            }
            try {
                depthHolder.setEvent(getEvent());
                depthHolder.setInstrumentId(market);
                // The full book goes out on every call, before the one-second throttle below is
                // checked.
                depthHolder.setBids(bids);
                depthHolder.setAsks(asks);
                RxBus.getDefault().post(depthHolder);
                // current holds whole seconds because of integer division. Example: with lastTime
                // 50, a call at 50.7 s also gives 50 and returns here, while a call at 51.2 s
                // gives 51 and goes on to build the summary.
                long current = System.currentTimeMillis() / 1000;
                if (lastTime == current) {
                    return;
                }
                depthBean.setEvent(getEvent());
                depthBean.setInstrument_id(market);
                List<OrderEntity> bids_list = new ArrayList<>();
                List<OrderEntity> asks_list = new ArrayList<>();
                // "1" is the default passed to each OrderEntity. The currency precision for the
                // market replaces it only when the "sp_offer" preference is true.
                String amountDot = "1";
                if (SpUtils.getDefault().getBooleanOr("sp_offer", false))
                    amountDot = AppUtils.getCurrencyPrecision(market);
                // sum accumulates quantity down the book. Example: bids 101.0 with "2" and 100.0
                // with "3" become entries with sums 2.0 and 5.0. The price is the Double key
                // turned into a string, such as "101.0".
                double sum = 0;
                Iterator<Map.Entry<Double, String>> bidsIterator = bids.entrySet().iterator();
                while (bidsIterator.hasNext()) {
                    Map.Entry<Double, String> bids = bidsIterator.next();
                    // The size check comes before the add, so each side holds at most 12 entries
                    // even when the book is deeper.
                    if (bids_list.size() >= 12) break;
                    sum += new BigDecimal(bids.getValue()).doubleValue();
                    bids_list.add(new OrderEntity(bids.getKey() + "", bids.getValue(), sum, amountDot));
                }
                // Asks start their own running total from zero instead of continuing the bid
                // total.
                sum = 0;
                Iterator<Map.Entry<Double, String>> asksIterator = asks.entrySet().iterator();
                while (asksIterator.hasNext()) {
                    Map.Entry<Double, String> asks = asksIterator.next();
                    if (asks_list.size() >= 12) break;

                    sum += new BigDecimal(asks.getValue()).doubleValue();
                    asks_list.add(new OrderEntity(asks.getKey() + "", asks.getValue(), sum, amountDot));
                }
                // best bid above best ask: resubscribe
                if (bids_list.size() > 0 && asks_list.size() > 0 && DigitalAmountFormatter.parseDecimal(bids_list.get(0).getPrice()) > DigitalAmountFormatter.parseDecimal(asks_list.get(0).getPrice())) {
                    // unsubscribe empties the book before subscribe runs. So if subscribe replays
                    // the book through handleMessage, both lists are empty, the crossed check
                    // fails and this path does not loop.
                    unsubscribe(SwapSocketClient.this.symbol);
                    subscribe(SwapSocketClient.this.symbol);
                    return;
                }
                depthBean.setBuy(bids_list);
                depthBean.setSell(asks_list);
                depthBean.pariTrade = market;
                // lastTime is only updated on an actual publish. Returning early for a crossed
                // book does not hold back the next summary.
                lastTime = current;
                RxBus.getDefault().post(depthBean);
            } catch (Exception | OutOfMemoryError e) {
                KLog.d(tag, e);
            }
        }

        @Override
        public void subscribe(String symbol) {
            // Resetting the throttle lets the first summary after subscribing publish even in the
            // same second as the last one.
            lastTime = 0;
            if (!TextUtils.isEmpty(getSymbol()) && !getSymbol().equals(symbol)) {
                unsubscribe(getSymbol());
            }
            setSymbol(symbol);
            // The depth key is built with the param "20", and unsubscribe sends the same value.
            setParam("20");
            String key = buildKey();
            // If the server has not confirmed this key, the old book is dropped and rebuilt from
            // pushes. If it has, the current book is republished at once for the new subscriber.
            if (subscribed.size() == 0 || !subscribed.contains(key)) {
                clearState();
            } else {
                handleMessage(symbol);
            }
            SwapSocketClient.getInstance().sendSubscribe(key);
            synchronized (lock) {
                sendIfConnected(sender.isConnected(), reconnectList, key);
            }
        }

        @Override
        public void unsubscribe(String symbol) {
            // The flag is cleared first, so accepts rejects any update still in flight for the old
            // symbol.
            depthSubscribed = false;
            clearState();
            SwapSocketClient.getInstance().sendUnsubscribeWithParam(getUnsubscribeMethod(), getUnsubscribeId(), symbol, "20");
            setSymbol("");
            trackSubscription(retryList, reconnectList, getUnsubscribeMethod(), getUnsubscribeId(), symbol);
        }

        // Each pair is [price, quantity] as strings, keyed by the parsed price. Example: a stored
        // ask 100.5 with "2" and an incoming ["100.5", "0"] removes that level, while ["101", "3"]
        // adds or replaces level 101.0.
        @Override
        public void onPush(Object data) {
            HyResponse response = (HyResponse) data;
            SubscribContent.DepthBean depth = new Gson().fromJson(response.getData().toString(), new TypeToken<SubscribContent.DepthBean>() {
            }.getType());
            for (List<String> pair : depth.getAsks()) {
                // A quantity of zero deletes the level instead of storing a zero amount.
                if (DigitalAmountFormatter.parseDecimal(pair.get(1)) == 0) {
                    asks.remove(DigitalAmountFormatter.parseDecimal(pair.get(0)));
                } else {
                    asks.put(DigitalAmountFormatter.parseDecimal(pair.get(0)), pair.get(1));
                }
            }
            for (List<String> pair : depth.getBids()) {
                if (DigitalAmountFormatter.parseDecimal(pair.get(1)) == 0) {
                    bids.remove(DigitalAmountFormatter.parseDecimal(pair.get(0)));
                } else {
                    bids.put(DigitalAmountFormatter.parseDecimal(pair.get(0)), pair.get(1));
                }
            }
        }
    };

    /**
     * Subscribe id 6 and unsubscribe id 7. Only the tickers list is published; this channel keeps
     * no state between messages.
     */
    public final SubscriptionChannel allTickers = new SubscriptionChannel("all_ticker.update", 6, 7, "all_ticker.subscribe", "all_ticker.unsubscribe") {
        @Override
        public boolean accepts(Object msg) {
            return msg instanceof HyResponse;
        }

        @Override
        public void handleMessage(Object msg) {
            HyResponse response = (HyResponse) msg;
            // The data array of tickers is parsed and wrapped in one HyTradeListBean for RxBus.
            ArrayList<HyTickerBean> tickers = new Gson().fromJson(response.getData().toString(), new TypeToken<ArrayList<HyTickerBean>>() {
            }.getType());
            HyTradeListBean hyTickerListBeans = new HyTradeListBean();
            hyTickerListBeans.setData(tickers);
            RxBus.getDefault().post(hyTickerListBeans);
        }

        @Override
        public void onPush(Object data) {
        }

        @Override
        public void subscribe(String symbol) {
            if (!TextUtils.isEmpty(getSymbol()) && !getSymbol().equals(symbol)) {
                unsubscribe(getSymbol());
            }
            setSymbol(symbol);
            String key = buildKey();
            SwapSocketClient.getInstance().sendSubscribe(key);
            synchronized (lock) {
                sendIfConnected(sender.isConnected(), reconnectList, key);
            }
        }

        @Override
        public void unsubscribe(String symbol) {
            SwapSocketClient.getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), symbol);
            setSymbol("");
            trackSubscription(retryList, reconnectList, getUnsubscribeMethod(), getUnsubscribeId(), symbol);
        }
    };

    /**
     * Subscribe id 8 and unsubscribe id 9. Each update is parsed into one HyTickerBean and posted
     * as it arrives.
     */
    public final SubscriptionChannel ticker = new SubscriptionChannel("ticker.update", 8, 9, "ticker.subscribe", "ticker.unsubscribe") {
        @Override
        public boolean accepts(Object msg) {
            return msg instanceof HyResponse;
        }

        @Override
        public void handleMessage(Object msg) {
            HyResponse response = (HyResponse) msg;
            HyTickerBean tickerBean = new Gson().fromJson(response.getData().toString(), new TypeToken<HyTickerBean>() {
            }.getType());
            RxBus.getDefault().post(tickerBean);
        }

        @Override
        public void onPush(Object data) {
        }

        @Override
        public void subscribe(String symbol) {
            if (!TextUtils.isEmpty(getSymbol()) && !getSymbol().equals(symbol)) {
                unsubscribe(getSymbol());
            }
            setSymbol(symbol);
            String key = buildKey();
            SwapSocketClient.getInstance().sendSubscribe(key);
            synchronized (lock) {
                sendIfConnected(sender.isConnected(), reconnectList, key);
            }
        }

        @Override
        public void unsubscribe(String symbol) {
            SwapSocketClient.getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), symbol);
            setSymbol("");
            trackSubscription(retryList, reconnectList, getUnsubscribeMethod(), getUnsubscribeId(), symbol);
        }
    };

    /**
     * Shares ticker's event name, unsubscribe id 9 and methods, but subscribes with id 10.
     * onMessage always hands "ticker.update" to ticker first and returns, so this channel's
     * handleMessage, which does nothing, is not reached from there. Its id-10 reply still goes
     * through the subscription bookkeeping.
     */
    public final SubscriptionChannel tickerFallback = new SubscriptionChannel("ticker.update", 10, 9, "ticker.subscribe", "ticker.unsubscribe") {
        @Override
        public boolean accepts(Object msg) {
            return msg instanceof HyResponse;
        }

        @Override
        public void handleMessage(Object msg) {
        }

        @Override
        public void onPush(Object data) {
        }

        @Override
        public void subscribe(String symbol) {
            // When ticker already holds this symbol, nothing is sent, so the same ticker stream is
            // not requested twice.
            if (symbol.equals(ticker.getSymbol())) {
                return;
            }
            if (!TextUtils.isEmpty(getSymbol()) && !getSymbol().equals(symbol)) {
                unsubscribe(getSymbol());
            }
            setSymbol(symbol);
            String key = buildKey();
            SwapSocketClient.getInstance().sendSubscribe(key);
            synchronized (lock) {
                sendIfConnected(sender.isConnected(), reconnectList, key);
            }
        }

        @Override
        public void unsubscribe(String symbol) {
            // The same guard stops this channel from cancelling a ticker stream that ticker still
            // holds for the symbol.
            if (symbol.equals(ticker.getSymbol())) {
                return;
            }
            SwapSocketClient.getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), symbol);
            setSymbol("");
            trackSubscription(retryList, reconnectList, getUnsubscribeMethod(), getUnsubscribeId(), symbol);
        }
    };

    /**
     * Subscribe id 12 and unsubscribe id 13. fundRate, priceRange, markPrice, indexPrice and
     * estimatedSettlePrice all post the same HyPendingOrdersBean type.
     */
    public final SubscriptionChannel fundRate = new SubscriptionChannel("fund_rate.update", 12, 13, "fund_rate.subscribe", "fund_rate.unsubscribe") {
        @Override
        public boolean accepts(Object msg) {
            return msg instanceof HyResponse;
        }

        @Override
        public void handleMessage(Object msg) {
            HyResponse response = (HyResponse) msg;
            HyPendingOrdersBean pendingOrdersBean = new Gson().fromJson(response.getData().toString(), new TypeToken<HyPendingOrdersBean>() {
            }.getType());
            // Those five channels share one bean type, so the copied event name is the only field
            // telling subscribers which stream an update came from.
            pendingOrdersBean.setEvent(response.getEvent());
            RxBus.getDefault().post(pendingOrdersBean);
        }

        @Override
        public void onPush(Object data) {
        }

        @Override
        public void subscribe(String symbol) {
            if (!TextUtils.isEmpty(getSymbol()) && !getSymbol().equals(symbol)) {
                unsubscribe(getSymbol());
            }
            setSymbol(symbol);
            String key = buildKey();
            SwapSocketClient.getInstance().sendSubscribe(key);
            synchronized (lock) {
                sendIfConnected(sender.isConnected(), reconnectList, key);
            }
        }

        @Override
        public void unsubscribe(String symbol) {
            SwapSocketClient.getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), symbol);
            setSymbol("");
            trackSubscription(retryList, reconnectList, getUnsubscribeMethod(), getUnsubscribeId(), symbol);
        }
    };

    /**
     * Subscribe id 14 and unsubscribe id 15. It follows the same parse, tag-with-event and post
     * steps as fundRate.
     */
    public final SubscriptionChannel priceRange = new SubscriptionChannel("price_range.update", 14, 15, "price_range.subscribe", "price_range.unsubscribe") {
        @Override
        public boolean accepts(Object msg) {
            return msg instanceof HyResponse;
        }

        @Override
        public void handleMessage(Object msg) {
            HyResponse response = (HyResponse) msg;
            HyPendingOrdersBean pendingOrdersBean = new Gson().fromJson(response.getData().toString(), new TypeToken<HyPendingOrdersBean>() {
            }.getType());
            pendingOrdersBean.setEvent(response.getEvent());
            RxBus.getDefault().post(pendingOrdersBean);
        }

        @Override
        public void onPush(Object data) {
        }

        @Override
        public void subscribe(String symbol) {
            if (!TextUtils.isEmpty(getSymbol()) && !getSymbol().equals(symbol)) {
                unsubscribe(getSymbol());
            }
            setSymbol(symbol);
            String key = buildKey();
            SwapSocketClient.getInstance().sendSubscribe(key);
            synchronized (lock) {
                sendIfConnected(sender.isConnected(), reconnectList, key);
            }
        }

        @Override
        public void unsubscribe(String symbol) {
            SwapSocketClient.getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), symbol);
            setSymbol("");
            trackSubscription(retryList, reconnectList, getUnsubscribeMethod(), getUnsubscribeId(), symbol);
        }
    };

    /**
     * Subscribe id 16 and unsubscribe id 17. It follows the same pattern as fundRate, with the
     * event name telling its updates apart.
     */
    public final SubscriptionChannel markPrice = new SubscriptionChannel("mark_price.update", 16, 17, "mark_price.subscribe", "mark_price.unsubscribe") {
        @Override
        public boolean accepts(Object msg) {
            return msg instanceof HyResponse;
        }

        @Override
        public void handleMessage(Object msg) {
            HyResponse response = (HyResponse) msg;
            HyPendingOrdersBean pendingOrdersBean = new Gson().fromJson(response.getData().toString(), new TypeToken<HyPendingOrdersBean>() {
            }.getType());
            pendingOrdersBean.setEvent(response.getEvent());
            RxBus.getDefault().post(pendingOrdersBean);
        }

        @Override
        public void onPush(Object data) {
        }

        @Override
        public void subscribe(String symbol) {
            if (!TextUtils.isEmpty(getSymbol()) && !getSymbol().equals(symbol)) {
                unsubscribe(getSymbol());
            }
            setSymbol(symbol);
            String key = buildKey();
            SwapSocketClient.getInstance().sendSubscribe(key);
            synchronized (lock) {
                sendIfConnected(sender.isConnected(), reconnectList, key);
            }
        }

        @Override
        public void unsubscribe(String symbol) {
            SwapSocketClient.getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), symbol);
            setSymbol("");
            trackSubscription(retryList, reconnectList, getUnsubscribeMethod(), getUnsubscribeId(), symbol);
        }
    };

    /**
     * Subscribe id 18 and unsubscribe id 19. It follows the same pattern as fundRate, with the
     * event name telling its updates apart.
     */
    public final SubscriptionChannel indexPrice = new SubscriptionChannel("index_price.update", 18, 19, "index_price.subscribe", "index_price.unsubscribe") {
        @Override
        public boolean accepts(Object msg) {
            return msg instanceof HyResponse;
        }

        @Override
        public void handleMessage(Object msg) {
            HyResponse response = (HyResponse) msg;
            HyPendingOrdersBean pendingOrdersBean = new Gson().fromJson(response.getData().toString(), new TypeToken<HyPendingOrdersBean>() {
            }.getType());
            pendingOrdersBean.setEvent(response.getEvent());
            RxBus.getDefault().post(pendingOrdersBean);
        }

        @Override
        public void onPush(Object data) {
        }

        @Override
        public void subscribe(String symbol) {
            if (!TextUtils.isEmpty(getSymbol()) && !getSymbol().equals(symbol)) {
                unsubscribe(getSymbol());
            }
            setSymbol(symbol);
            String key = buildKey();
            SwapSocketClient.getInstance().sendSubscribe(key);
            synchronized (lock) {
                sendIfConnected(sender.isConnected(), reconnectList, key);
            }
        }

        @Override
        public void unsubscribe(String symbol) {
            SwapSocketClient.getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), symbol);
            setSymbol("");
            trackSubscription(retryList, reconnectList, getUnsubscribeMethod(), getUnsubscribeId(), symbol);
        }
    };

    /**
     * Needs a param as well as a symbol, so only the two-argument subscribe and unsubscribe do
     * anything. onMessage routes any update event containing "candle" that is not a mark_candle
     * event here.
     */
    public final SubscriptionChannel candle = new SubscriptionChannel("cur_candle.update", 20, 21, "cur_candle.subscribe", "cur_candle.unsubscribe") {
        private KlineData klineData = new KlineData();

        @Override
        public boolean accepts(Object msg) {
            return msg instanceof HyResponse;
        }

        @Override
        public void handleMessage(Object msg) {
            HyResponse response = (HyResponse) msg;
            HyKlineData tickerBean = new Gson().fromJson(response.getData().toString(), new TypeToken<HyKlineData>() {
            }.getType());
            // The one KlineData held by this channel is refilled and posted on every update, with
            // the granularity as channelId and the instrument id as markId.
            klineData.list = tickerBean.getKLineBean(tickerBean.getInstrument_id());
            klineData.type = "";
            klineData.channelId = tickerBean.getGranularity();
            klineData.markId = tickerBean.getInstrument_id();
            RxBus.getDefault().post(klineData);
        }

        @Override
        public void onPush(Object data) {
        }

        // Does nothing, because the key needs a param; callers must use subscribe(param, symbol).
        @Override
        public void subscribe(String symbol) {

        }

        @Override
        public void subscribe(String param, String symbol) {
            if (!getSymbol().equals(symbol)) {
                unsubscribe(param, symbol);
            }
            setSymbol(symbol);
            // The param is stored alongside the symbol, so the key built next covers both.
            setParam(param);
            String key = buildKey();
            SwapSocketClient.getInstance().sendSubscribe(key);
            synchronized (lock) {
                sendIfConnected(sender.isConnected(), reconnectList, key);
            }
        }

        // Does nothing; unsubscribe(param, symbol) sends the actual request.
        @Override
        public void unsubscribe(String symbol) {

        }

        @Override
        public void unsubscribe(String param, String symbol) {
            SwapSocketClient.getInstance().sendUnsubscribeWithParam(getUnsubscribeMethod(), getUnsubscribeId(), symbol, param);
            setSymbol("");
            setParam("");
            trackSubscription(retryList, reconnectList, getUnsubscribeMethod(), getUnsubscribeId(), symbol);
        }
    };

    /**
     * Subscribe id 22 and unsubscribe id 23. It follows the same pattern as fundRate, with the
     * event name telling its updates apart.
     */
    public final SubscriptionChannel estimatedSettlePrice = new SubscriptionChannel("estimated_settle_price.update", 22, 23, "estimated_settle_price.subscribe", "estimated_settle_price.unsubscribe") {
        @Override
        public boolean accepts(Object msg) {
            return msg instanceof HyResponse;
        }

        @Override
        public void handleMessage(Object msg) {
            HyResponse response = (HyResponse) msg;
            HyPendingOrdersBean pendingOrdersBean = new Gson().fromJson(response.getData().toString(), new TypeToken<HyPendingOrdersBean>() {
            }.getType());
            pendingOrdersBean.setEvent(response.getEvent());
            RxBus.getDefault().post(pendingOrdersBean);
        }

        @Override
        public void onPush(Object data) {
        }

        @Override
        public void subscribe(String symbol) {
            if (!TextUtils.isEmpty(getSymbol()) && !getSymbol().equals(symbol)) {
                unsubscribe(getSymbol());
            }
            setSymbol(symbol);
            String key = buildKey();
            SwapSocketClient.getInstance().sendSubscribe(key);
            synchronized (lock) {
                sendIfConnected(sender.isConnected(), reconnectList, key);
            }
        }

        @Override
        public void unsubscribe(String symbol) {
            SwapSocketClient.getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), symbol);
            setSymbol("");
            trackSubscription(retryList, reconnectList, getUnsubscribeMethod(), getUnsubscribeId(), symbol);
        }
    };

    /**
     * Subscribe id 24 and unsubscribe id 25. onMessage checks for "mark_candle" before "candle",
     * because this event name contains both.
     */
    public final SubscriptionChannel markCandle = new SubscriptionChannel("mark_candle.update", 24, 25, "mark_candle.subscribe", "mark_candle.unsubscribe") {
        private KlineData klineData = new KlineData();

        @Override
        public boolean accepts(Object msg) {
            return msg instanceof HyResponse;
        }

        @Override
        public void handleMessage(Object msg) {
            HyResponse response = (HyResponse) msg;
            HyFairKlineData tickerBean = new Gson().fromJson(response.getData().toString(), new TypeToken<HyFairKlineData>() {
            }.getType());
            // Unlike candle, this sets marketFlag to false on the shared KlineData before it is
            // posted.
            klineData.marketFlag = false;
            klineData.list = tickerBean.getKLineBean(tickerBean.getInstrument_id());
            klineData.type = "";
            klineData.channelId = tickerBean.getGranularity();
            klineData.markId = tickerBean.getInstrument_id();
            RxBus.getDefault().post(klineData);
        }

        @Override
        public void onPush(Object data) {
        }

        @Override
        public void subscribe(String symbol) {

        }

        @Override
        public void subscribe(String param, String symbol) {
            if (!getSymbol().equals(symbol)) {
                unsubscribe(param, symbol);
            }
            setSymbol(symbol);
            setParam(param);
            String key = buildKey();
            SwapSocketClient.getInstance().sendSubscribe(key);
            synchronized (lock) {
                sendIfConnected(sender.isConnected(), reconnectList, key);
            }
        }

        @Override
        public void unsubscribe(String symbol) {

        }

        @Override
        public void unsubscribe(String param, String symbol) {
            SwapSocketClient.getInstance().sendUnsubscribeWithParam(getUnsubscribeMethod(), getUnsubscribeId(), symbol, param);
            setSymbol("");
            setParam("");
            trackSubscription(retryList, reconnectList, getUnsubscribeMethod(), getUnsubscribeId(), symbol);
        }
    };

    /**
     * Sends the stored access token as the subscription symbol. onMessage recognises the reply by
     * subscribe id 100 and sets authenticated when the reply succeeds with code "1". There is no
     * unsubscribe method.
     */
    public final SubscriptionChannel serverToken = new SubscriptionChannel("server.token.update", 100, 101, "server.token", "") {
        @Override
        public boolean accepts(Object msg) {
            // Returns true for any message, but both handlers are empty, so messages routed here
            // have no effect.
            return true;
        }

        @Override
        public void handleMessage(Object msg) {

        }

        @Override
        public void onPush(Object data) {

        }

        @SuppressLint("CheckResult")
        @Override
        public void subscribe(String symbol) {
            // The symbol argument is ignored, so callers such as changeAccount and resubscribe
            // pass null.
            refreshToken();
        }

        @Override
        public void unsubscribe(String symbol) {
            KLog.d(tag, "server token not unsubscribe");
        }

        private void refreshToken() {
            // The token is read again from preferences on each call and stored as the symbol, so
            // the key that buildKey produces carries the current token.
            String token = SpUtils.getDefault().getString("sp_access_token");
            setSymbol(token);
            String key = buildKey();
            SwapSocketClient.getInstance().sendSubscribe(key);
        }
    };

    private final SubscriptionChannel orders = new SubscriptionChannel("order.update", 102, 103, "order.subscribe", "order.unsubscribe") {
        // Set by a full snapshot in applyOrders and cleared after each publish.
        private boolean full = false;
        private String traceParent = "";
        // Orders merged since the last publish, at most one entry per order id.
        private ArrayList<HyOrderUpdateData.OrdersBean> orders = new ArrayList<>();

        @Override
        public boolean accepts(Object msg) {
            return msg instanceof String;
        }

        @Override
        public void handleMessage(Object msg) {
            HyOrderUpdateData update = new HyOrderUpdateData(0);
            // A copy is published because orders is cleared after posting.
            update.setOrders(new ArrayList<>(orders));
            update.setFull_date(full);
            update.setTraceParent(traceParent);
            for (HyOrderUpdateData.OrdersBean bean : update.getOrders()) {
                // An order with state 0 adds its instrument_price key to the global set. Any other
                // state removes it. Types 1 and 4 go to buyOrderPriceKeys, and all other types go to
                // sellOrderPriceKeys.
                if (bean.getStateV() == 0) {
                    if (bean.getType() == 1 || bean.getType() == 4) {
                        AppGlobals.buyOrderPriceKeys.add(bean.getInstrument_id() + "_" + DigitalAmountFormatter.parseDecimal(bean.getPrice()));
                    } else {
                        AppGlobals.sellOrderPriceKeys.add(bean.getInstrument_id() + "_" + DigitalAmountFormatter.parseDecimal(bean.getPrice()));
                    }
                } else {
                    if (bean.getType() == 1 || bean.getType() == 4) {
                        AppGlobals.buyOrderPriceKeys.remove(bean.getInstrument_id() + "_" + DigitalAmountFormatter.parseDecimal(bean.getPrice()));
                    } else {
                        AppGlobals.sellOrderPriceKeys.remove(bean.getInstrument_id() + "_" + DigitalAmountFormatter.parseDecimal(bean.getPrice()));
                    }
                }
            }
            // Posted sticky, so a subscriber that registers later still receives the latest order
            // snapshot; the buffer and flag are then reset for the next batch.
            RxBus.getDefault().postSticky(update);
            full = false;
            orders.clear();
        }

        @Override
        public void onPush(Object data) {
            // Only the JSON parse is timed, and the duration is reported to startChildSpan with
            // the merge block.
            long start = System.nanoTime();
            String json = (String) data;
            HyResponse<ArrayList<HyOrderUpdateData.OrdersBean>> response = GsonHolder.getGson().fromJson(json, new TypeToken<HyResponse<ArrayList<HyOrderUpdateData.OrdersBean>>>() {
            }.getType());
            long parseDuration = System.nanoTime() - start;
            Function0<Unit> block = () -> applyOrders(response);
            // With a trace parent, the merge runs inside a child span and the parent is stored for
            // the next publish. Without one, the stored parent is reset to an empty string and the
            // merge runs directly.
            if (response.hasTrace_parent()) {
                traceParent = response.getTrace_parent();
                TraceUtils.startChildSpan(response.getTrace_parent(), getEvent(), parseDuration, block);
            } else {
                traceParent = "";
                block.invoke();
            }
        }

        // Orders are merged by order id, and a full snapshot first drops everything held. Example:
        // buffer [A (v1), B] and a push [A (v2)] give [B, A (v2)], because the replaced order is
        // removed and the new one appended.
        private Unit applyOrders(HyResponse<ArrayList<HyOrderUpdateData.OrdersBean>> model) {
            if (model.isFull_data()) {
                orders.clear();
                full = true;
            }
            for (HyOrderUpdateData.OrdersBean latest : model.getData()) {
                HyOrderUpdateData.OrdersBean ordersBean = null;
                for (HyOrderUpdateData.OrdersBean bean : orders) {
                    if (latest.getOrder_id().equals(bean.getOrder_id())) {
                        ordersBean = bean;
                        break;
                    }
                }
                if (ordersBean != null) {
                    orders.remove(ordersBean);
                }
                orders.add(latest);
            }
            return null;
        }

        @Override
        public void subscribe(String symbol) {
            if (!getSymbol().equals(symbol)) {
                unsubscribe(getSymbol());
            }
            setSymbol(symbol);
            String key = buildKey();
            SwapSocketClient.getInstance().sendSubscribe(key);
        }

        @Override
        public void unsubscribe(String symbol) {
            SwapSocketClient.getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), symbol);
            setSymbol("");
        }
    };

    /**
     * Keeps the same buffer-and-publish scheme as orders for algo order updates. It is keyed by
     * algo id, passes 1 instead of 0 to HyOrderUpdateData and carries no trace parent.
     */
    private final SubscriptionChannel orderAlgo = new SubscriptionChannel("order_algo.update", 104, 105, "order_algo.subscribe", "order_algo.unsubscribe") {
        private boolean full = false;
        private ArrayList<HyOrderUpdateData.OrdersBean> orders = new ArrayList<>();

        @Override
        public boolean accepts(Object msg) {
            return msg instanceof String;
        }

        @Override
        public void handleMessage(Object msg) {
            HyOrderUpdateData update = new HyOrderUpdateData(1);
            update.setOrders(new ArrayList<>(orders));
            update.setFull_date(full);
            RxBus.getDefault().postSticky(update);
            full = false;
            orders.clear();
        }

        @Override
        public void onPush(Object data) {
            String json = (String) data;
            HyResponse<ArrayList<HyOrderUpdateData.OrdersBean>> model = GsonHolder.getGson().fromJson(json, new TypeToken<HyResponse<ArrayList<HyOrderUpdateData.OrdersBean>>>() {
            }.getType());
            if (model.isFull_data()) {
                orders.clear();
                full = true;
            }
            for (HyOrderUpdateData.OrdersBean latest : model.getData()) {
                HyOrderUpdateData.OrdersBean ordersBean = null;
                for (HyOrderUpdateData.OrdersBean bean : orders) {
                    // Entries are matched by algo id rather than order id; a match is replaced and
                    // the new entry appended at the end.
                    if (latest.getAlgo_id().equals(bean.getAlgo_id())) {
                        ordersBean = bean;
                        break;
                    }
                }
                if (ordersBean != null) {
                    orders.remove(ordersBean);
                }
                orders.add(latest);
            }
        }

        @Override
        public void subscribe(String symbol) {
            if (!getSymbol().equals(symbol)) {
                unsubscribe(getSymbol());
            }
            setSymbol(symbol);
            String key = buildKey();
            SwapSocketClient.getInstance().sendSubscribe(key);
        }

        @Override
        public void unsubscribe(String symbol) {
            SwapSocketClient.getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), symbol);
            setSymbol("");
        }
    };

    private final SubscriptionChannel account = new AccountChannel(this, "account.update", 106, 107, "account.subscribe", "account.unsubscribe");

    private final SubscriptionChannel position = new PositionChannel(this, "position.update", 108, 109, "position.subscribe", "position.unsubscribe");

    /**
     * Runs before the base reset, with retry state emptied and the confirmed keys queued for
     * resending. After the base reset, the client is marked unauthenticated, so changeAccount will
     * request a token again.
     */
    @Override
    public void reset() {
        synchronized (lock) {
            retryList.clear();
        }
        if (subscribed.size() > 0) {
            try {
                // Confirmed keys are copied into reconnectList, so resubscribe resends them once a
                // connection is available again. Any exception from the copy is ignored.
                reconnectList.addAll(subscribed);
            } catch (Exception e) {
            }
        }
        super.reset();
        authenticated = false;
    }

    @Override
    public void onMessage(ByteString bytes) {
        // Frames arrive as bytes and are converted to text first. The same text is parsed below
        // and later handed whole to account channels.
        String text = AppUtils.bytesToString(bytes.toByteArray());
        try {
            HyResponse response = GsonHolder.getGson().fromJson(text, HyResponse.class);
            // pingRequest sends id 1, so a reply with id 1 only refreshes lastPongTime and is not
            // routed further.
            if (response.getId() == 1) { // pong
                lastPongTime = System.currentTimeMillis();
                return;
            }
            // Every subscribe id here is even (2 to 24 and 100 to 108), and every unsubscribe id
            // is odd, for example 3 or 9. Only replies to subscribe requests enter this
            // bookkeeping.
            if (response.getId() % 2 == 0) {
                String key = "";
                // The reply id is mapped back to the channel that sent the request, and that
                // channel's current key is the one tracked.
                for (SubscriptionChannel channel : marketChannels) {
                    if (response.getId() == channel.getSubscribeId()) {
                        if (response.getId() == depth.getSubscribeId()) {
                            depthSubscribed = true;
                        }
                        key = channel.buildKey();
                        break;
                    }
                }
                // Account channel ids (100 to 108) never collide with market ids, so at most one
                // of the two loops assigns key.
                for (SubscriptionChannel channel : accountChannels) {
                    if (response.getId() == channel.getSubscribeId()) {
                        key = channel.buildKey();
                        break;
                    }
                }
                synchronized (lock) {
                    if (response.isSuccess()) {
                        // A successful token reply is not added to subscribed. It only sets
                        // authenticated when the code is "1" and then starts the private
                        // subscriptions.
                        if (response.getId() == serverToken.getSubscribeId()) {
                            if (response.getCode().equals("1")) {
                                authenticated = true;
                                // changeAccount receives the current market symbol. Because
                                // authenticated is now true, it takes the branch that subscribes
                                // orders, orderAlgo, account and position.
                                changeAccount(symbol);
                            }
                        } else { // confirm the subscription request
                            subscribed.add(key);
                            failed.remove(key);
                            retryList.remove(key);
                        }
                    } else { // failed to subscribe or unsubscribe
                        if (subscribed.contains(key)) { // failed to unsubscribe before, cancel the next retry
                            failed.remove(key);
                            retryList.remove(key);
                        } else { // failed to subscribe before, make the next retry
                            failed.add(key);
                            retryList.add(key);
                        }
                    }
                    // Whether the reply succeeded or failed, the key is no longer awaiting a reply
                    // or a reconnect resend.
                    pending.remove(key);
                    reconnectList.remove(key);
                }
            }
            // Only events whose name contains "update" are routed. Request replies with other
            // event names stop after the bookkeeping above.
            if (response.getEvent().contains("update")) {
                // "mark_candle.update" also contains "candle", so it must be checked first or mark
                // price candles would go to candle.
                if (response.getEvent().contains("mark_candle")) {
                    markCandle.dispatch(response);
                } else if (response.getEvent().contains("candle")) {
                    candle.dispatch(response);
                } else {
                    // Routing uses exact event equality and returns at the first match. Both
                    // candle branches fall through to the account loop, which finds no match for
                    // candle events.
                    for (SubscriptionChannel channel : marketChannels) {
                        if (response.getEvent().equals(channel.getEvent())) {
                            channel.dispatch(response);
                            return;
                        }
                    }
                }
                for (SubscriptionChannel channel : accountChannels) {
                    if (response.getEvent().equals(channel.getEvent())) {
                        // Account channels get the original JSON text, which they parse again with
                        // their own typed Gson tokens.
                        channel.dispatch(text);
                        return;
                    }
                }
            }
        } catch (Exception | OutOfMemoryError e) {
            KLog.d(tag, e);
        }
    }

    @Override
    protected synchronized String buildRequest(String key) {
        // The request carries the current signed value, which stays null until setSigned is
        // called. The method is synchronized on this client.
        return GsonHolder.getInstance().toJson(new HyWebSocketReq(key, signed));
    }

    @Override
    protected String pingRequest() {
        // Id 1 is never used by a channel, and onMessage treats a reply with id 1 as the pong.
        HyWebSocketReq req = new HyWebSocketReq(1, "server.ping", null);
        return GsonHolder.getInstance().toJson(req);
    }

    @Override
    public void resubscribe() {
        // A ping goes out first on every call, before any resend.
        sender.send(pingRequest());
        synchronized (lock) {
            // When any request failed or is still pending and the "sp_login" preference is set,
            // the token is requested again. Its successful reply resubscribes the private channels
            // through changeAccount.
            if ((failed.size() > 0 || pending.size() > 0) && SpUtils.getDefault().getBoolean("sp_login")) {
                serverToken.subscribe(null);
            }
            // Both lists are sent in full under lock. onMessage removes keys from them as replies
            // arrive, so the next call resends only what is still outstanding.
            for (String key : retryList) {
                sender.send(buildRequest(key));
            }
            for (String key : reconnectList) {
                sender.send(buildRequest(key));
            }
        }
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * Moves eight market channels to the new symbol. allTickers, tickerFallback, candle and
     * markCandle are left alone; the candle channels need a param and go through their
     * two-argument subscribe. Each channel unsubscribes its previous symbol itself.
     */
    public void switchSymbol(String symbol) {
        setSymbol(symbol);
        // Outstanding pending and failed entries for the old symbol are dropped before the new
        // requests go out.
        pending.clear();
        failed.clear();
        trades.subscribe(symbol);
        depth.subscribe(symbol);
        ticker.subscribe(symbol);
        fundRate.subscribe(symbol);
        priceRange.subscribe(symbol);
        markPrice.subscribe(symbol);
        indexPrice.subscribe(symbol);
        estimatedSettlePrice.subscribe(symbol);
    }

    /**
     * Switches the private channels to the given account. Without authentication it unsubscribes
     * them and requests a token. The token reply in onMessage sets authenticated and calls this
     * method again, which then subscribes them.
     */
    public void changeAccount(String accountId) {
        // The old account's channels are cancelled only when an account was already set and the id
        // changes. serverToken.unsubscribe only logs.
        if (!this.accountId.equals(accountId) && !TextUtils.isEmpty(this.accountId)) {
            for (SubscriptionChannel channel : accountChannels) {
                channel.unsubscribe(channel.getSymbol());
            }
        }
        this.accountId = accountId;
        if (authenticated) {
            // Stale pending and failed entries are cleared before the four private subscriptions
            // are sent with empty symbols.
            pending.clear();
            failed.clear();
            orders.subscribe("");
            orderAlgo.subscribe("");
            account.subscribe("");
            position.subscribe("");
        } else {
            // Until the token reply arrives, all four private channels are unsubscribed, so
            // nothing is left subscribed under the previous session.
            orders.unsubscribe("");
            orderAlgo.unsubscribe("");
            account.unsubscribe("");
            position.unsubscribe("");
            serverToken.subscribe(null);
        }
    }

    /**
     * Unsubscribes the same eight market channels that switchSymbol subscribes and clears the
     * market symbol. It sends no new subscriptions itself; a later switchSymbol call does that.
     */
    public void resubscribeAll() {
        trades.unsubscribe(trades.getSymbol());
        depth.unsubscribe(depth.getSymbol());
        ticker.unsubscribe(ticker.getSymbol());
        fundRate.unsubscribe(fundRate.getSymbol());
        priceRange.unsubscribe(priceRange.getSymbol());
        markPrice.unsubscribe(markPrice.getSymbol());
        indexPrice.unsubscribe(indexPrice.getSymbol());
        estimatedSettlePrice.unsubscribe(estimatedSettlePrice.getSymbol());
        setSymbol("");
    }

    /**
     * Cancels the four private channels and clears the account and authentication state.
     * serverToken is not unsubscribed, and a later changeAccount call will request a new token.
     */
    public void logout() {
        orders.unsubscribe("");
        orderAlgo.unsubscribe("");
        account.unsubscribe("");
        position.unsubscribe("");
        accountId = "";
        authenticated = false;
    }
}
