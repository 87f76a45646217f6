/*
 * Keeps one WebSocket connection to a trading server and turns its frames into RxBus events:
 * public market data (order book depth, recent trades, tickers, candles) and private account
 * updates (orders, algo orders, balances). Each stream is an anonymous SubscriptionChannel held in
 * a field, and the constructor registers it in publicChannels or privateChannels. onMessage uses
 * those lists twice: to match subscribe acknowledgements by request id, and, through
 * dispatchPublic and dispatchPrivate, to route pushes by method name. The lists subscribed,
 * failed, pending, retryList and reconnectList are guarded by lock, and resubscribe replays them
 * after a reconnect. Private channels wait for a token handshake: tokenChannel sends the stored
 * access token, a successful acknowledgement sets tokenReady and calls subscribeAllPrivate, and
 * reset clears tokenReady so the handshake runs again on each connection.
 */
package app.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.webSocket.model.PrivateContent;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.Utils.webSocket.model.SubscribReq;
import com.callalio.app.http.api.websocket.WebSocketReq;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.PendingOrdersBean;
import com.callalio.bz_trade.data.model.TradeBean;
import com.callalio.bz_trade.data.model.TradeData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.KLog;
import okio.ByteString;
import app.storage.SpUtils;
import websocket.BaseWebSocketClient;

public class WebSocketManager extends BaseWebSocketClient {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly constructed manager.
     */
    private static volatile WebSocketManager instance;
    /**
     * Order matters: dispatchPublic stops at the first channel whose event is a substring of the
     * message method. A method containing "all_ticker" also contains "ticker", so allTickerChannel
     * must stay ahead of tickerChannel.
     */
    private final ArrayList<SubscriptionChannel> publicChannels = new ArrayList<>();
    private final ArrayList<SubscriptionChannel> privateChannels = new ArrayList<>();
    /**
     * Becomes true only when the tokenChannel subscribe is acknowledged with success while token
     * is non-empty; reset sets it back to false.
     */
    private boolean tokenReady = false;
    /**
     * Holds the private token in use, or "" when none. subscribeAllPrivate splits it on "_" to get
     * the two balance subscriptions.
     */
    private String token = "";
    /**
     * Event "trades" with ids 2 and 3. Subscribe ids are even because onMessage only treats even
     * ids as subscribe acknowledgements.
     */
    public final SubscriptionChannel tradesChannel = new SubscriptionChannel("trades", 2, 3, "trades.subscribe", "trades.unsubscribe") {
        // Epoch second of the last post. onPush resets it to 0 on a full list so the next
        // handleMessage posts at once.
        private long lastSecond;
        // Newest trades first, never more than 20 after onPush has run.
        private final List<TradeData.LatestDealBean> recentTrades = new ArrayList<>();

        @Override
        public boolean accepts(Object message) {
            // Pushes for any pair other than the current symbol are ignored, so stale frames from
            // a pair just left are dropped.
            if (!(message instanceof SubscribContent)) return false;
            SubscribContent subscribContent = (SubscribContent) message;
            return getSymbol().equals(subscribContent.getPair());
        }

        @Override
        public void handleMessage(Object payload) {
            if (!(payload instanceof SubscribContent)) return;
            SubscribContent subscribContent = (SubscribContent) payload;
            long secondNow = System.currentTimeMillis() / 1000;
            // Posts at most once per wall-clock second. A second update in the same second is not
            // posted, though onPush has already stored it.
            if (lastSecond == secondNow) return;
            TradeBean tradeBean = new TradeBean();
            tradeBean.pariTrade = subscribContent.getPair();
            // The bus event carries recentTrades as onPush last left it, not only the trades in
            // this frame.
            tradeBean.setLast(recentTrades);
            lastSecond = secondNow;
            RxBus.getDefault().post(tradeBean);
        }

        @Override
        public void subscribe(String pair) {
            // Unsubscribes only when a different pair was subscribed before. The first subscribe
            // starts with an empty symbol and skips this step.
            if (!getSymbol().equals(pair) && !TextUtils.isEmpty(getSymbol())) {
                this.unsubscribe(getSymbol());
            }
            setSymbol(pair);
            // The key is built after setSymbol, so it names the new pair. onMessage compares this
            // key against the subscribed, failed and retry lists.
            String requestString = buildKey();
            getInstance().sendSubscribe(requestString);
            // sendIfConnected is given the live connection state and reconnectList under lock, the
            // same lock onMessage and resubscribe use for those lists.
            synchronized (WebSocketManager.this.lock) {
                sendIfConnected(WebSocketManager.this.sender.isConnected(),
                        WebSocketManager.this.reconnectList,
                        requestString);
            }
        }

        @Override
        public void unsubscribe(String pair) {
            // Cleared first, so trades of the old pair can never be merged with pushes for the
            // next pair.
            recentTrades.clear();
            getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), pair);
            setSymbol("");
            // Records the unsubscribe in the retry and reconnect lists that reset and resubscribe
            // manage.
            trackSubscription(WebSocketManager.this.retryList, WebSocketManager.this.reconnectList, getUnsubscribeMethod(), getUnsubscribeId(), pair);
        }

        @Override
        public void onPush(Object tradesMessage) {
            if (!(tradesMessage instanceof SubscribContent)) return;
            SubscribContent incoming = (SubscribContent) tradesMessage;
            int max_last_deal_message_size = 20;
            // Caps the frame at 20 entries. For example, a frame of 35 trades yields 20
            // LatestDealBean objects.
            final int expectedSize = Math.min(max_last_deal_message_size, incoming.getList().size());
            List<TradeData.LatestDealBean> latestDealBeans = new ArrayList<>();
            for (int i = 0; i < expectedSize; i++) {//格式化list
                latestDealBeans.add(new TradeData.LatestDealBean(incoming.getList().get(i)));
            }
            if (incoming.isFlag()) {//全量
                lastSecond = 0;
                recentTrades.clear();
                recentTrades.addAll(latestDealBeans);
            } else {
                // Incremental trades go in front. Example: 15 stored and 8 incoming gives 23, and
                // the trim below keeps the first 20, dropping the 3 oldest.
                recentTrades.addAll(0, latestDealBeans);
                if (recentTrades.size() >= max_last_deal_message_size) {
                    int currentSize = recentTrades.size();
                    if (currentSize > max_last_deal_message_size) {//只保留前20条
                        recentTrades.subList(max_last_deal_message_size, currentSize).clear();
                    }
                }
            }
        }


    };
    /**
     * Keeps the order book and posts the top levels through RxBus.
     */
    public final SubscriptionChannel depthChannel = new SubscriptionChannel("depth", 4, 5, "depth.subscribe", "depth.unsubscribe") {
        // The comparator is reversed, so bids iterate from highest to lowest price and the first
        // entry is the best bid. Keys are prices parsed to double; values keep the original
        // quantity strings.
        public final TreeMap<Double, String> bids = new TreeMap<>(((response, key) -> key.compareTo(response)));
        // Natural ascending order, so the first ask is the lowest price.
        public final TreeMap<Double, String> asks = new TreeMap<>();
        private long lastSecond;

        @Override
        public boolean accepts(Object message) {
            if (!(message instanceof SubscribContent)) return false;
            SubscribContent subscribContent = (SubscribContent) message;
            return getSymbol().equals(subscribContent.getPair());
        }

        @Override
        public void clearState() {
            // Besides the base state, both books are emptied, so a new pair or a full snapshot
            // starts from nothing.
            super.clearState();
            bids.clear();
            asks.clear();
        }

        @Override
        public void handleMessage(Object payload) {
            if (!(payload instanceof SubscribContent)) return;
            SubscribContent subscribContent = (SubscribContent) payload;
            try {
                long secondNow = System.currentTimeMillis() / 1000;
                // Same one-post-per-second throttle as trades. A frame in the same second is not
                // posted, but onPush has already applied it to the books.
                if (lastSecond == secondNow) return;
                PendingOrdersBean pendingOrdersBean = new PendingOrdersBean();
                List<OrderEntity> buyList = new ArrayList<>();
                List<OrderEntity> sellList = new ArrayList<>();
                double buyTotal = 0;
                // Builds up to 22 levels per side with a running total. Example: bids 100→"1.5"
                // and 99→"2" give totals 1.5 and 3.5.
                for (Map.Entry<Double, String> entry : bids.entrySet()) {
                    if (buyList.size() >= 22) break;
                    BigDecimal decimal = new BigDecimal(entry.getValue());
                    buyTotal += decimal.doubleValue();
                    buyList.add(new OrderEntity(entry.getKey() + "", entry.getValue(), buyTotal));
                }
                double sellTotal = 0;
                for (Map.Entry<Double, String> entry : asks.entrySet()) {
                    if (sellList.size() >= 22) break;
                    BigDecimal decimal = new BigDecimal(entry.getValue());
                    sellTotal += decimal.doubleValue();
                    sellList.add(new OrderEntity(entry.getKey() + "", entry.getValue(), sellTotal));
                }
                // The best bid is above the best ask, so the local book has drifted. Unsubscribing
                // clears both books and subscribing requests the pair again. Nothing is posted for
                // this frame.
                if (buyList.size() > 0 && sellList.size() > 0 &&
                        DigitalAmountFormatter.parseDecimal(buyList.get(0).getPrice()) > DigitalAmountFormatter.parseDecimal(sellList.get(0).getPrice())) {
                    // crossed book: resubscribe to get a fresh snapshot
                    String pair = getSymbol();
                    unsubscribe(pair);
                    subscribe(pair);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("depth", pair);
                    return;
                }
                pendingOrdersBean.setBuy(buyList);
                pendingOrdersBean.setSell(sellList);
                pendingOrdersBean.pariTrade = subscribContent.getPair();
                lastSecond = secondNow;
                RxBus.getDefault().post(pendingOrdersBean);

            } catch (Exception | OutOfMemoryError e) {
                KLog.e(WebSocketManager.this.tag, e);
            }
        }


        @Override
        public void subscribe(String pair) {
            if (!getSymbol().equals(pair) && !TextUtils.isEmpty(getSymbol())) {
                this.unsubscribe(getSymbol());
            }
            setSymbol(pair);
            String requestString = buildKey();
            // When this key was already acknowledged, a synthetic content carrying only the pair
            // is passed to handleMessage, so the current book is reposted without waiting for a
            // push. It is still subject to the one-second throttle.
            if (WebSocketManager.this.subscribed.size() != 0 && WebSocketManager.this.subscribed.contains(requestString)) {
                SubscribContent subscribContent = new SubscribContent();
                subscribContent.setPair(pair);
                handleMessage(subscribContent);
            }
            getInstance().sendSubscribe(requestString);
            synchronized (WebSocketManager.this.lock) {
                sendIfConnected(WebSocketManager.this.sender.isConnected(),
                        WebSocketManager.this.reconnectList,
                        requestString);
            }
        }

        @Override
        public void unsubscribe(String pair) {
            // The books are cleared before the unsubscribe is sent, so handleMessage cannot post
            // levels from the pair being left.
            clearState();
            getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), pair);
            setSymbol("");
            trackSubscription(WebSocketManager.this.retryList, WebSocketManager.this.reconnectList, getUnsubscribeMethod(), getUnsubscribeId(), pair);
        }

        @Override
        public void onPush(Object depthMessage) {
            if (!(depthMessage instanceof SubscribContent)) return;
            SubscribContent incoming = (SubscribContent) depthMessage;
            // A flagged frame replaces both books. lastSecond is zeroed so the new snapshot is
            // posted on the next handleMessage.
            if (incoming.isFlag()) {
                lastSecond = 0;
                clearState();
                if (incoming.getDepthBean().getBids() != null) {
                    for (List<String> item : incoming.getDepthBean().getBids()) {
                        bids.put(DigitalAmountFormatter.parseDecimal(item.get(0)), item.get(1));
                    }
                }
                if (incoming.getDepthBean().getAsks() != null) {
                    for (List<String> item : incoming.getDepthBean().getAsks()) {
                        asks.put(DigitalAmountFormatter.parseDecimal(item.get(0)), item.get(1));
                    }
                }
            } else {
                if (incoming.getDepthBean().getBids() != null) {
                    for (List<String> incomingBid : incoming.getDepthBean().getBids()) {
                        double price = DigitalAmountFormatter.parseDecimal(incomingBid.get(0));
                        double quantity = DigitalAmountFormatter.parseDecimal(incomingBid.get(1));
                        // A zero quantity deletes the level, and anything else overwrites it.
                        // Example: ["100.5","0"] removes bid 100.5, and ["100.5","3"] sets it to
                        // "3".
                        if (quantity == 0) {
                            bids.remove(price);
                        } else {
                            bids.put(price, incomingBid.get(1));
                        }
                    }
                }
                if (incoming.getDepthBean().getAsks() != null) {
                    for (List<String> incomingAsk : incoming.getDepthBean().getAsks()) {
                        double price = DigitalAmountFormatter.parseDecimal(incomingAsk.get(0));
                        double quantity = DigitalAmountFormatter.parseDecimal(incomingAsk.get(1));
                        if (quantity == 0) {
                            asks.remove(price);
                        } else {
                            asks.put(price, incomingAsk.get(1));
                        }
                    }
                }


            }
            try {
                if (bids.size() > 0 && asks.size() > 0) {
                    double buySmallPrice = bids.entrySet().iterator().hasNext() ? bids.entrySet().iterator().next().getKey() : 0;
                    double sellBigPrice = asks.entrySet().iterator().hasNext() ? asks.entrySet().iterator().next().getKey() : 0;
                    if (buySmallPrice > sellBigPrice) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("depth asks", incoming.getDepthBean().getAsks());
                        map.put("depth bids", incoming.getDepthBean().getBids());
                    }
                }
            } catch (Exception e) {

            }
        }


    };
    /**
     * Posts all-ticker updates through RxBus.
     */
    public final SubscriptionChannel allTickerChannel = new SubscriptionChannel("all_ticker", 6, 7, "all_ticker.subscribe", "all_ticker.unsubscribe") {

        @Override
        public boolean accepts(Object message) {
            if (!(message instanceof SubscribContent)) return false;
            SubscribContent subscribContent = (SubscribContent) message;
            // Any content with at least one market is accepted, whatever symbol is subscribed.
            return subscribContent.getMarkets() != null && subscribContent.getMarkets().size() > 0;
        }

        @Override
        public void handleMessage(Object payload) {
            if (!(payload instanceof SubscribContent)) return;
            SubscribContent subscribContent = (SubscribContent) payload;
            // The whole content, with every market, is posted. tickerChannel posts only the first
            // market.
            RxBus.getDefault().post(subscribContent);
        }

        @Override
        public void subscribe(String market) {
            // Unsubscribes whenever the market changes, including from the empty initial symbol.
            // There is no isEmpty check here, unlike trades and depth.
            if (!getSymbol().equals(market)) {
                unsubscribe(getSymbol());
            }
            setSymbol(market);
            String requestString = buildKey();
            getInstance().sendSubscribe(requestString);
            synchronized (WebSocketManager.this.lock) {
                sendIfConnected(WebSocketManager.this.sender.isConnected(),
                        WebSocketManager.this.reconnectList,
                        requestString);
            }
        }

        @Override
        public void unsubscribe(String market) {
            getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), market);
            setSymbol("");
            trackSubscription(WebSocketManager.this.retryList, WebSocketManager.this.reconnectList, getUnsubscribeMethod(), getUnsubscribeId(), market);
        }

        @Override
        public void onPush(Object snapshot) {
        }
    };
    /**
     * Event "ticker" with ids 8 and 9. Its accepts test is the same as allTickerChannel's, so
     * routing between the two depends on the order in publicChannels.
     */
    public final SubscriptionChannel tickerChannel = new SubscriptionChannel("ticker", 8, 9, "ticker.subscribe", "ticker.unsubscribe") {
        @Override
        public boolean accepts(Object message) {
            if (!(message instanceof SubscribContent)) return false;
            SubscribContent subscribContent = (SubscribContent) message;
            return subscribContent.getMarkets() != null && subscribContent.getMarkets().size() > 0;
        }

        @Override
        public void handleMessage(Object payload) {
            if (!(payload instanceof SubscribContent)) return;
            SubscribContent subscribContent = (SubscribContent) payload;
            // Only the first market is posted, and accepts has already made sure the list is not
            // empty.
            RxBus.getDefault().post(subscribContent.getMarkets().get(0));
        }

        @Override
        public void subscribe(String market) {
            // Same switching rule as allTickerChannel: a changed market first unsubscribes the old
            // one, even when it is empty.
            if (!getSymbol().equals(market)) {
                unsubscribe(getSymbol());
            }
            setSymbol(market);
            String requestString = buildKey();
            getInstance().sendSubscribe(requestString);
            synchronized (WebSocketManager.this.lock) {
                sendIfConnected(WebSocketManager.this.sender.isConnected(),
                        WebSocketManager.this.reconnectList,
                        requestString);
            }
        }

        @Override
        public void unsubscribe(String market) {
            // The unsubscribe goes out before the symbol is cleared, using the market argument and
            // not the stored symbol.
            getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), market);
            setSymbol("");
            trackSubscription(WebSocketManager.this.retryList, WebSocketManager.this.reconnectList, getUnsubscribeMethod(), getUnsubscribeId(), market);
        }

        @Override
        public void onPush(Object snapshot) {
        }
    };
    /**
     * Sends the stored access token to the server.
     */
    public final SubscriptionChannel tokenChannel = new SubscriptionChannel("server.token.update", 100, 101, "server.token", "") {
        @Override
        public boolean accepts(Object message) {
            // Accepts every message. This only matters if a pushed method contains
            // "server.token.update", since dispatchPrivate picks the channel by event first.
            return true;
        }

        @Override
        public void handleMessage(Object payload) {
        }

        private void sendAccessToken() {
            // The token is read from SpUtils under "sp_access_token" and not taken from the token
            // field, so it reflects whatever was stored last.
            String accessToken = SpUtils.getDefault().getString("sp_access_token");
            setSymbol(accessToken);
            // Sent with sendSubscribe only and not through sendIfConnected. On reconnect,
            // resubscribe sends it again when any request has failed or is pending.
            WebSocketManager.getInstance().sendSubscribe(buildKey());
        }

        @Override
        public void onPush(Object snapshot) {
        }

        @Override
        @SuppressLint("CheckResult")
        public void subscribe(String token) {
            //in 'tokenChannel',subscribe action is send access_token
            sendAccessToken();
        }

        // The server token has no unsubscribe method, so this only logs. subscribeAllPrivate and
        // unsubscribeAllPrivate rely on that being harmless.
        @Override
        public void unsubscribe(String token) {
            KLog.w(WebSocketManager.this.tag, "server token not unsubscribe");
        }
    };

    /**
     * Field initializers run before this body in textual order. That makes candleChannel and the
     * private channels, declared further down, already non-null here.
     */
    public WebSocketManager() {
        publicChannels.clear();
        publicChannels.add(depthChannel);
        publicChannels.add(tradesChannel);
        publicChannels.add(allTickerChannel);
        publicChannels.add(tickerChannel);
        publicChannels.add(candleChannel);
        privateChannels.clear();
        privateChannels.add(tokenChannel);
        privateChannels.add(orderChannel);
        privateChannels.add(orderAlgoChannel);
        // balanceChannel and balanceExtChannel share the event "balance.update". Because
        // dispatchPrivate stops at the first match, balanceChannel receives every such push.
        privateChannels.add(balanceChannel);
        privateChannels.add(balanceExtChannel);
    }

    /**
     * Parses and routes public stream payloads into the appropriate {@link SubscriptionChannel}.
     */
    private void dispatchPublic(String message) {
        // initParam is called before getMethod is read. Only the first channel whose event occurs
        // in the method receives the content, and that channel's dispatch applies accepts.
        try {
            SubscribContent subscribContent = GsonHolder.getGson().fromJson(message, SubscribContent.class);
            subscribContent.initParam();
            if (subscribContent.getMethod() != null) {
                for (SubscriptionChannel channel : publicChannels) {
                    if (subscribContent.getMethod().contains(channel.getEvent())) {
                        channel.dispatch(subscribContent);
                        break;
                    }
                }
            }
        } catch (Exception | OutOfMemoryError e) {
            KLog.e(tag, e);
            KLog.w(tag, "message:" + message);
        }
    }

    /**
     * Parses private payloads and routes them into the matching private {@link SubscriptionChannel}.
     */
    private void dispatchPrivate(String message) {
        // Same routing as dispatchPublic, but the frame is parsed as PrivateContent and matched
        // against privateChannels. onMessage runs both dispatchers on every non-ping frame.
        try {
            PrivateContent privateContent = GsonHolder.getGson().fromJson(message, PrivateContent.class);
            privateContent.initParam();
            if (privateContent.getMethod() != null) {
                for (SubscriptionChannel channel : privateChannels) {
                    if (privateContent.getMethod().contains(channel.getEvent())) {
                        channel.dispatch(privateContent);
                        break;
                    }
                }
            }
        } catch (Exception | OutOfMemoryError e) {
            KLog.e(tag, e);
            KLog.w(tag, "message:" + message);
        }
    }

    // ---------------------------------------------------------------------
    // 私有
    // ---------------------------------------------------------------------
    private String[] splitToken(String token) {
        // Example: "abc_def" gives ["abc","def"], which subscribeAllPrivate and unsubscribePrivate
        // read as indexes 0 and 1.
        return token.split("_");
    }

    // ---------------------------------------------------------------------
    // 单例
    // ---------------------------------------------------------------------
    public static WebSocketManager getInstance() {
        // Double-checked locking: the synchronized block is entered only while no instance exists,
        // and the second null check stops two threads from each creating one.
        if (instance == null) {
            synchronized (WebSocketManager.class) {
                if (instance == null) {
                    instance = new WebSocketManager();
                }
            }
        }
        return instance;
    }

    /*CANDLE*/
    public final SubscriptionChannel candleChannel = new SubscriptionChannel("candle.update", 110, 111, "candle.subscribe", "candle.unsubscribe") {

        // Event "candle.update" with ids 110 and 111. Unlike the other public channels, it accepts
        // by method name and not by pair or markets.
        @Override
        public boolean accepts(Object message) {
            if (!(message instanceof SubscribContent)) return false;
            SubscribContent subscribContent = (SubscribContent) message;
            return subscribContent.getMethod() != null && subscribContent.getMethod().contains(getEvent());
        }

        @Override
        public void handleMessage(Object payload) {
            if (!(payload instanceof SubscribContent)) return;
            SubscribContent subscribContent = (SubscribContent) payload;
            // Frames without kline data are dropped, so subscribers only receive non-empty candle
            // lists.
            if (subscribContent.getKlineData() == null || subscribContent.getKlineData().isEmpty()) return;
            RxBus.getDefault().post(subscribContent.getKlineData());
        }

        @Override
        public void subscribe(String token) {
            //not use.
        }

        @Override
        public void subscribe(String pair, String symbols) {
            // Unsubscribes first when a previous subscription is set and its pair or symbols differ.
            if (!TextUtils.isEmpty(getSymbol()) && (!getSymbol().equals(symbols) || !getParam().equals(pair))) {
                // The stored symbol and param are passed, so the unsubscribe names the previous
                // subscription and not the arguments just received.
                unsubscribe(getSymbol(), getParam());
            }
            // symbols is kept as the symbol and pair as the param. buildKey after both setters
            // yields the key for the new subscription.
            setSymbol(symbols);
            setParam(pair);
            String requestString = buildKey();
            getInstance().sendSubscribe(requestString);
            synchronized (WebSocketManager.this.lock) {
                sendIfConnected(WebSocketManager.this.sender.isConnected(),
                        WebSocketManager.this.reconnectList,
                        requestString);
            }
        }

        @Override
        public void unsubscribe(String pair, String symbols) {
            // Uses the stored symbol and param, not the arguments. The pair argument is only
            // passed to trackSubscription.
            getInstance().sendUnsubscribeWithParam(getUnsubscribeMethod(), getUnsubscribeId(), getSymbol(), getParam());
            setSymbol("");
            setParam("");
            trackSubscription(WebSocketManager.this.retryList, WebSocketManager.this.reconnectList, getUnsubscribeMethod(), getUnsubscribeId(), pair);
        }


        @Override
        public void unsubscribe(String param) {
            //not use.
        }

        @Override
        public void onPush(Object snapshot) {
        }
    };

    /**
     * Private channel with ids 102 and 103. It sends with sendSubscribe only, without
     * sendIfConnected or trackSubscription, so after a reconnect it is restored through the
     * subscribed-to-reconnectList copy in reset.
     */
    private final SubscriptionChannel orderChannel =
            new SubscriptionChannel("order.update", 102, 103, "order.subscribe", "order.unsubscribe") {
                @Override
                public boolean accepts(Object message) {
                    // Any PrivateContent is accepted. Routing to this channel is decided by the
                    // method match in dispatchPrivate.
                    return message instanceof PrivateContent;
                }

                @Override
                public void handleMessage(Object payload) {
                    PrivateContent privateContent = (PrivateContent) payload;
                    RxBus.getDefault().post(privateContent);
                }

                @Override
                public void subscribe(String token) {
                    // A changed token first unsubscribes the old one. subscribeAllPrivate passes
                    // the full token here.
                    if (!getSymbol().equals(token)) {
                        unsubscribe(getSymbol());
                    }
                    setSymbol(token);
                    String requestString = buildKey();
                    getInstance().sendSubscribe(requestString);
                }

                @Override
                public void unsubscribe(String token) {
                    // The unsubscribe uses the argument, and the symbol is cleared afterwards.
                    // Unlike public channels, nothing goes to the retry or reconnect lists.
                    getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), token);
                    setSymbol("");
                }

                @Override
                public void onPush(Object snapshot) {
                }
            };
    /**
     * Same handling as orderChannel for "order_algo.update", with ids 104 and 105, also subscribed
     * with the full token.
     */
    private final SubscriptionChannel orderAlgoChannel =
            new SubscriptionChannel("order_algo.update", 104, 105, "order_algo.subscribe", "order_algo.unsubscribe") {
                @Override
                public boolean accepts(Object message) {
                    return message instanceof PrivateContent;
                }

                @Override
                public void handleMessage(Object payload) {
                    PrivateContent privateContent = (PrivateContent) payload;
                    RxBus.getDefault().post(privateContent);
                }

                @Override
                public void subscribe(String token) {
                    if (!getSymbol().equals(token)) {
                        unsubscribe(getSymbol());
                    }
                    setSymbol(token);
                    String requestString = buildKey();
                    getInstance().sendSubscribe(requestString);
                }

                @Override
                public void unsubscribe(String token) {
                    getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), token);
                    setSymbol("");
                }

                @Override
                public void onPush(Object snapshot) {
                }
            };
    /**
     * Ids 106 and 107. subscribeAllPrivate passes only the part of the token before the first "_".
     */
    private final SubscriptionChannel balanceChannel = new SubscriptionChannel("balance.update", 106, 107, "balance.subscribe", "balance.unsubscribe") {
        @Override
        public boolean accepts(Object message) {
            return message instanceof PrivateContent;
        }

        @Override
        public void handleMessage(Object payload) {
            PrivateContent privateContent = (PrivateContent) payload;
            RxBus.getDefault().post(privateContent);
        }

        @Override
        public void subscribe(String token) {
            // Switching tokens unsubscribes the old one first, so at most one balance subscription
            // is active on this channel.
            if (!getSymbol().equals(token)) {
                unsubscribe(getSymbol());
            }
            setSymbol(token);
            String requestString = buildKey();
            getInstance().sendSubscribe(requestString);
        }

        @Override
        public void unsubscribe(String token) {
            getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), token);
            setSymbol("");
        }

        @Override
        public void onPush(Object snapshot) {
        }
    };
    /**
     * Ids 108 and 109 with the same methods as balanceChannel, subscribed with the second part of
     * the split token.
     */
    private final SubscriptionChannel balanceExtChannel = new SubscriptionChannel("balance.update", 108, 109, "balance.subscribe", "balance.unsubscribe") {
        @Override
        public boolean accepts(Object message) {
            return message instanceof PrivateContent;
        }

        @Override
        public void handleMessage(Object payload) {
            PrivateContent privateContent = (PrivateContent) payload;
            RxBus.getDefault().post(privateContent);
        }

        @Override
        public void subscribe(String token) {
            // Same switching rule as balanceChannel, but applied to the second token part.
            if (!getSymbol().equals(token)) {
                unsubscribe(getSymbol());
            }
            setSymbol(token);
            String requestString = buildKey();
            getInstance().sendSubscribe(requestString);
        }

        @Override
        public void unsubscribe(String token) {
            getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), token);
            setSymbol("");
        }

        @Override
        public void onPush(Object snapshot) {
        }
    };

    // ---------------------------------------------------------------------
    // WebSocketClient 回调
    // ---------------------------------------------------------------------

    @Override
    public void reset() {
        // Failed requests are dropped, and every acknowledged key is copied to reconnectList so
        // resubscribe can replay it on the next connection.
        retryList.clear();// reset fails
        if (subscribed.size() > 0) {
            reconnectList.addAll(subscribed);// add all to restore
        }
        super.reset();
        //reset token success,with 'onMessage' turn 'true'
        tokenReady = false;

    }

    /**
     * Each frame is checked for a request id first. Id 1 is the ping reply, so it only refreshes
     * lastPongTime and is not dispatched.
     */
    @Override
    public void onMessage(ByteString byteString) {
        String message = CommUtils.bytesToString(byteString.toByteArray());
        try {
            SubscribReq subscribReq = GsonHolder.getGson().fromJson(message, SubscribReq.class);
            if (subscribReq.getId() == 1) {
                lastPongTime = System.currentTimeMillis();
                return;
            } else {
                SubscribReq.ResultBean resultBean = null;
                // Parsed into a ResultBean only when a result exists. A non-object result is
                // logged and leaves resultBean null, which skips the acknowledgement handling but
                // still dispatches the frame.
                if (subscribReq.getResult() != null) {
                    try {
                        resultBean = GsonHolder.getGson().fromJson(subscribReq.getResult().toString(), SubscribReq.ResultBean.class);
                    } catch (Exception | OutOfMemoryError e) {
                        KLog.w(tag, "not a ResultBean type, result:" + message);
                    }
                }
                // Only even ids with a result count as subscribe acknowledgements. All subscribe
                // ids (2, 4, 6, 8, 100–110) are even; unsubscribe ids and ping are odd.
                if (subscribReq.getId() % 2 == 0 && resultBean != null) {
                    //订阅成功与失败信息
                    String requestString = "";
                    // Finds the key for the acknowledged id by rebuilding it from the channel's
                    // current symbol. The private loop runs second, but the ids do not overlap.
                    for (SubscriptionChannel channel : publicChannels) {
                        if (subscribReq.getId() == channel.getSubscribeId()) {
                            requestString = channel.buildKey();
                            break;
                        }
                    }
                    for (SubscriptionChannel channel : privateChannels) {
                        if (subscribReq.getId() == channel.getSubscribeId()) {
                            requestString = channel.buildKey();
                            break;
                        }
                    }
                    synchronized (lock) {
                        if (resultBean.isSuccess()) {
                            //success
                            if (subscribReq.getId() == tokenChannel.getSubscribeId()) {
                                if (!TextUtils.isEmpty(token)) {
                                    tokenReady = true;
                                    subscribeAllPrivate(token);
                                }
                            } else {
                                // Success moves the key into subscribed and out of the failure and
                                // retry lists, so resubscribe does not send it again.
                                subscribed.add(requestString);
                                failed.remove(requestString);
                                retryList.remove(requestString);
                            }
                        } else {
                            //fail
                            if (subscribed.contains(requestString)) {
                                failed.remove(requestString);
                                retryList.remove(requestString);
                            } else {
                                //subscribe fail
                                failed.add(requestString);
                                retryList.add(requestString);
                            }
                        }
                        // Either way the request is no longer pending or waiting to be restored.
                        pending.remove(requestString);
                        reconnectList.remove(requestString);
                    }
                }
            }
            // Acknowledgement frames also pass through both dispatchers. Each parses the text on
            // its own and ignores frames whose method matches none of its channels.
            dispatchPublic(message);
            dispatchPrivate(message);
        } catch (Exception | OutOfMemoryError e) {
            KLog.e(tag, e);
            KLog.w(tag, "message:" + message);
        }
    }

    /**
     * Every subscribe key is wrapped in a WebSocketReq and serialized. It is synchronized because
     * resubscribe and the channels may build requests from different threads.
     */
    @Override
    protected synchronized String buildRequest(String request) {
        WebSocketReq webSocketReq = new WebSocketReq(request);
        return GsonHolder.getInstance().toJson(webSocketReq);
    }

    @Override
    protected String pingRequest() {
        WebSocketReq req = new WebSocketReq(1, "server.ping", null);
        return GsonHolder.getInstance().toJson(req);
    }

    @Override
    protected String getUrl() {
        return com.callalio.app.app.AppConstants.socketOrigin() + "/ws/v1/";
    }

    @Override
    public void resubscribe() {
        // The ping goes out first, then the resends happen under lock, so onMessage cannot change
        // retryList or reconnectList while they are iterated.
        sender.send(pingRequest());
        synchronized (lock) {
            // The token is sent again only when some request has failed or is pending and the
            // stored "sp_login" flag is true.
            if ((failed.size() > 0 || pending.size() > 0) && SpUtils.getDefault().getBoolean("sp_login")) {
                // reset access token.
                tokenChannel.subscribe(null);
            }
            // resend failed and restore requests
            for (String s : retryList) {
                sender.send(buildRequest(s));
            }
            for (String s : reconnectList) {
                sender.send(buildRequest(s));
            }
        }
    }

    /**
     * On a change from a non-empty token, the private channels are unsubscribed with the old one,
     * which also clears this.token. The new token is then stored and the access token sent; its
     * acknowledgement calls subscribeAllPrivate.
     */
    public void updateToken(String token) {
        if (!this.token.equals(token) && !TextUtils.isEmpty(this.token)) {
            unsubscribePrivate(this.token);
        }
        this.token = token;
        //token changed, re-negotiate server.token so private channels resubscribe with the new token
        tokenChannel.subscribe(null);
    }

    /**
     * A changed token unsubscribes every private channel with its own stored symbol. tokenChannel
     * only logs in that case.
     */
    public void subscribeAllPrivate(String token) {
        if (!this.token.equals(token) && !TextUtils.isEmpty(this.token)) {
            for (SubscriptionChannel channel : privateChannels) {
                channel.unsubscribe(channel.getSymbol());
            }
        }
        this.token = token;
        KLog.i(tag, "subscribeAllPrivate ..." + "mTokenSuccess:" + tokenReady);
        // Without the handshake, only the access token is sent; a successful acknowledgement calls
        // back here. Example: "a_b" gives order channels "a_b", balanceChannel "a" and
        // balanceExtChannel "b".
        if (tokenReady) {
            orderChannel.subscribe(token);
            orderAlgoChannel.subscribe(token);
            String[] balanceToken = splitToken(token);
            balanceChannel.subscribe(balanceToken[0]);
            balanceExtChannel.subscribe(balanceToken[1]);
        } else {
            tokenChannel.subscribe(null);
        }
    }

    /**
     * Each channel is unsubscribed with its own stored symbol, so the balance channels receive
     * their token parts. tokenChannel is left alone, and token is cleared afterwards.
     */
    public void unsubscribeAllPrivate() {
        orderChannel.unsubscribe(orderChannel.getSymbol());
        orderAlgoChannel.unsubscribe(orderAlgoChannel.getSymbol());
        balanceChannel.unsubscribe(balanceChannel.getSymbol());
        balanceExtChannel.unsubscribe(balanceExtChannel.getSymbol());
        token = "";

    }

    /**
     * The given token is split the same way as in subscribeAllPrivate, so each balance channel
     * gets the part it was subscribed with.
     */
    public void unsubscribePrivate(String token) {
        orderChannel.unsubscribe(token);
        orderAlgoChannel.unsubscribe(token);
        String[] balanceToken = splitToken(token);
        balanceChannel.unsubscribe(balanceToken[0]);
        balanceExtChannel.unsubscribe(balanceToken[1]);
        this.token = "";
    }
}
