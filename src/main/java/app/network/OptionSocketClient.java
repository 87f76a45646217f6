/*
 * Keeps a single shared WebSocket client for option market and account data, built on
 * BaseWebSocketClient. Nine subscription channels each remember what they are subscribed to: an
 * instrument, a fixed marker, or, for candles, an instrument plus a mark. Switching a channel to a
 * new instrument first unsubscribes the old one. The stored values are what the resubscribe and
 * unsubscribe-all methods replay. Incoming binary frames are decoded to text, ping replies are
 * absorbed, and every other frame is routed by substring match on a channel's event name, parsed
 * with Gson into that channel's model, and posted to RxBus by the channel's handler.
 */
package app.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.webSocket.model.OptionAccountBean;
import com.callalio.app.Utils.webSocket.model.OptionDepthBean;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.Utils.webSocket.model.OptionIndexBean;
import com.callalio.app.Utils.webSocket.model.OptionListBean;
import com.callalio.app.Utils.webSocket.model.OptionOrderSocketHistoryBean;
import com.callalio.app.Utils.webSocket.model.OptionServerToken;
import com.callalio.app.Utils.webSocket.model.OptionTickerBean;
import com.callalio.app.Utils.webSocket.model.OptionTradeBean;
import com.callalio.app.Utils.webSocket.model.SubscribReq;
import com.callalio.app.http.api.websocket.OptionSocketReq;

import java.util.ArrayList;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.KLog;
import app.storage.SpUtils;
import util.StringUtils;

import okio.ByteString;

import websocket.BaseWebSocketClient;

public class OptionSocketClient extends BaseWebSocketClient {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly built client.
     */
    private static volatile OptionSocketClient instance;

    /**
     * Holds the nine channels, filled once by the constructor; onMessage routes through the
     * individual fields rather than through this list.
     */
    private final ArrayList<SubscriptionChannel> channels = new ArrayList<>();

    /**
     * Unlike the market channels, this one carries the user's access token as its symbol and has
     * an empty unsubscribe method.
     */
    public final SubscriptionChannel serverTokenChannel = new SubscriptionChannel("server.token.update", 20, 21, "server.token", "") {
        private void refreshToken() {
            // The token is re-read from preferences on each call, so a refreshed login token is
            // used, and it is stored as the symbol so the key built next carries it.
            setSymbol(SpUtils.getDefault().getString("sp_access_token"));
            OptionSocketClient.getInstance().sendSubscribe(buildKey());
        }

        @Override
        public boolean accepts(Object model) {
            // onMessage dispatches null to this channel, and an instanceof test would reject null,
            // so every model is accepted.
            return true;
        }

        @Override
        public void handleMessage(Object model) {
            // The frame's payload is ignored; subscribers only learn that a token update arrived.
            RxBus.getDefault().post(new OptionServerToken());
        }

        @Override
        @SuppressLint("CheckResult")
        public void subscribe(String s) {
            // The argument is ignored because the subscription always uses the stored access
            // token.
            refreshToken();
        }

        @Override
        public void unsubscribe(String s) {
            // No unsubscribe frame is ever sent for the token; unsubscribeAll also leaves this
            // channel alone.
            KLog.d(OptionSocketClient.this.tag, "server token not unsubscribe");
        }

        @Override
        public void onPush(Object o) {

        }
    };

    public final SubscriptionChannel indexChannel = new SubscriptionChannel("index.update", 2, 3, "index.subscribe", "index.unsubscribe") {
        @Override
        public boolean accepts(Object model) {
            return model instanceof OptionIndexBean;
        }

        @Override
        public void handleMessage(Object model) {
            RxBus.getDefault().postSticky(model);
        }

        @Override
        public void onPush(Object model) {

        }

        @Override
        public void subscribe(String instrument_id) {
            // If "A" is active and subscribe("B") is called, "A" is unsubscribed and then "B" is
            // sent; calling with "A" again skips the unsubscribe but still resends the subscribe,
            // which is how the resubscribe methods replay it.
            if (!getSymbol().equals(instrument_id)) {
                unsubscribe(getSymbol());
            }
            setSymbol(instrument_id);

            String message = buildKey();
            OptionSocketClient.getInstance().sendSubscribe(message);
        }

        @Override
        public void unsubscribe(String instrument_id) {
            // The argument is ignored and the stored symbol is unsubscribed; clearing it
            // afterwards makes the resubscribe and unsubscribeAll methods skip this channel.
            OptionSocketClient.getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), getSymbol());
            setSymbol("");
        }
    };

    public final SubscriptionChannel onlineMarketChannel = new SubscriptionChannel("online_market.update", 4, 5, "online_market.subscribe", "online_market.unsubscribe") {
        @Override
        public boolean accepts(Object model) {
            // Stricter than the substring routing in onMessage: the parsed list bean's own event
            // field must equal this channel's event name exactly.
            if (!(model instanceof OptionListBean)) {
                return false;
            }
            return TextUtils.equals(((OptionListBean) model).getEvent(), getEvent());
        }

        @Override
        public void handleMessage(Object model) {
            if (model instanceof OptionListBean) {
                OptionListBean listBean = (OptionListBean) model;
                RxBus.getDefault().postSticky(listBean);
            }
        }

        @Override
        public void onPush(Object model) {

        }

        @Override
        public void subscribe(String instrument_id) {
            if (!getSymbol().equals(instrument_id)) {
                unsubscribe(getSymbol());
            }
            setSymbol(instrument_id);

            String message = buildKey();
            OptionSocketClient.getInstance().sendSubscribe(message);
        }

        @Override
        public void unsubscribe(String instrument_id) {
            OptionSocketClient.getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), getSymbol());
            setSymbol("");
        }
    };

    /**
     * Same subscribe and unsubscribe pattern as the index channel, applied to depth-10 frames.
     */
    public final SubscriptionChannel depthChannel = new SubscriptionChannel("depth-10.update", 6, 7, "depth-10.subscribe", "depth-10.unsubscribe") {
        @Override
        public boolean accepts(Object model) {
            return model instanceof OptionDepthBean;
        }

        @Override
        public void handleMessage(Object model) {
            RxBus.getDefault().postSticky(model);
        }

        @Override
        public void onPush(Object model) {

        }

        @Override
        public void subscribe(String instrument_id) {
            if (!getSymbol().equals(instrument_id)) {
                unsubscribe(getSymbol());
            }
            setSymbol(instrument_id);

            String message = buildKey();
            OptionSocketClient.getInstance().sendSubscribe(message);
        }

        @Override
        public void unsubscribe(String instrument_id) {
            OptionSocketClient.getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), getSymbol());
            setSymbol("");
        }
    };

    /**
     * Same subscribe and unsubscribe pattern as the index channel, applied to trade frames.
     */
    public final SubscriptionChannel tradesChannel = new SubscriptionChannel("trades.update", 8, 9, "trades.subscribe", "trades.unsubscribe") {
        @Override
        public boolean accepts(Object model) {
            return model instanceof OptionTradeBean;
        }

        @Override
        public void handleMessage(Object model) {
            RxBus.getDefault().postSticky(model);
        }

        @Override
        public void onPush(Object model) {

        }

        @Override
        public void subscribe(String instrument_id) {
            if (!getSymbol().equals(instrument_id)) {
                unsubscribe(getSymbol());
            }
            setSymbol(instrument_id);

            String message = buildKey();
            OptionSocketClient.getInstance().sendSubscribe(message);
        }

        @Override
        public void unsubscribe(String instrument_id) {
            OptionSocketClient.getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), getSymbol());
            setSymbol("");
        }
    };


    /**
     * Candle subscriptions need both an instrument and a mark, so only the two-argument subscribe
     * and unsubscribe do anything; the one-argument forms are empty.
     */
    public final SubscriptionChannel candleChannel = new SubscriptionChannel("candle.update", 10, 11, "candle.subscribe", "candle.unsubscribe") {
        @Override
        public boolean accepts(Object model) {
            return model instanceof OptionTickerBean;
        }

        @Override
        public void handleMessage(Object model) {
            RxBus.getDefault().postSticky(model);
        }

        @Override
        public void onPush(Object model) {

        }

        @Override
        public void subscribe(String instrument_id) {
        }

        @Override
        public void subscribe(String instrument_id, String symbol_mark) {
            // A change in either value triggers an unsubscribe of the old pair, so switching only
            // the mark on the same instrument still drops the previous stream.
            if (!getSymbol().equals(instrument_id) || !getParam().equals(symbol_mark)) {
                unsubscribe(getSymbol(), getParam());
            }
            setSymbol(instrument_id);
            setParam(symbol_mark);
            // The message has the form id:method:instrument:mark, built from the values just
            // stored rather than straight from the arguments.
            String message = getSubscribeId() + ":" + getSubscribeMethod() + ":" + getSymbol() + ":" + getParam();
            OptionSocketClient.getInstance().sendSubscribe(message);
        }

        @Override
        public void unsubscribe(String instrument_id) {
        }

        @Override
        public void unsubscribe(String instrument_id, String symbol_mark) {
            // The message is built before the fields are cleared, because it reads the stored
            // instrument and mark; clearing first would send empty values. The arguments
            // themselves are ignored.
            String message = getUnsubscribeId() + ":" + getUnsubscribeMethod() + ":" + getSymbol() + ":" + getParam();
            setSymbol("");
            setParam("");
            OptionSocketClient.getInstance().sendUnsubscribe(message);
        }
    };

    /**
     * Order, position and account channels are per-account rather than per-instrument: their
     * subscribe messages carry only id:method, and a fixed marker stands in as the symbol.
     */
    public final SubscriptionChannel orderChannel = new SubscriptionChannel("order.update", 12, 13, "order.subscribe", "order.unsubscribe") {
        @Override
        public boolean accepts(Object model) {
            return model instanceof OptionOrderSocketHistoryBean;
        }

        @Override
        public void handleMessage(Object model) {
            RxBus.getDefault().postSticky(model);
        }

        @Override
        public void onPush(Object model) {

        }

        @Override
        public void subscribe(String symbol) {
            // The marker string is stored so that unsubscribeAll sees this channel as active; the
            // symbol argument is never used.
            if (!getSymbol().equals("subscribeOptionOrderHistory")) {
                unsubscribe(getSymbol());
            }
            setSymbol("subscribeOptionOrderHistory");
            String message = getSubscribeId() + ":" + getSubscribeMethod();
            OptionSocketClient.getInstance().sendSubscribe(message);
        }

        @Override
        public void unsubscribe(String symbol) {
            String message = getUnsubscribeId() + ":" + getUnsubscribeMethod();
            OptionSocketClient.getInstance().sendUnsubscribe(message);
            // Clearing the marker after sending means a second unsubscribeAll sends nothing for
            // this channel.
            setSymbol("");

        }
    };

    public final SubscriptionChannel positionChannel = new SubscriptionChannel("position.update", 14, 15, "position.subscribe", "position.unsubscribe") {
        @Override
        public boolean accepts(Object model) {
            return model instanceof OptionHoldHistoryBean;
        }

        @Override
        public void handleMessage(Object model) {
            RxBus.getDefault().postSticky(model);
        }

        @Override
        public void onPush(Object model) {

        }

        @Override
        public void subscribe(String symbol) {
            // Same marker scheme as the order channel, with a different marker string.
            if (!getSymbol().equals("subscribeOptionHoldHistory")) {
                unsubscribe(getSymbol());
            }
            setSymbol("subscribeOptionHoldHistory");
            String message = getSubscribeId() + ":" + getSubscribeMethod();
            OptionSocketClient.getInstance().sendSubscribe(message);
        }

        @Override
        public void unsubscribe(String symbol) {
            String message = getUnsubscribeId() + ":" + getUnsubscribeMethod();
            OptionSocketClient.getInstance().sendUnsubscribe(message);
            setSymbol("");
        }
    };

    public final SubscriptionChannel accountChannel = new SubscriptionChannel("account.update", 16, 17, "account.subscribe", "account.unsubscribe") {
        @Override
        public boolean accepts(Object model) {
            return model instanceof OptionAccountBean;
        }

        @Override
        public void handleMessage(Object model) {
            RxBus.getDefault().postSticky(model);
        }

        @Override
        public void onPush(Object model) {

        }

        @Override
        public void subscribe(String symbol) {
            // Same marker scheme as the order channel; no resubscribe method replays position,
            // order or account channels.
            if (!getSymbol().equals("subscribeOptionAccount")) {
                unsubscribe(getSymbol());
            }
            setSymbol("subscribeOptionAccount");

            String message = getSubscribeId() + ":" + getSubscribeMethod();
            OptionSocketClient.getInstance().sendSubscribe(message);
        }

        @Override
        public void unsubscribe(String symbol) {
            String message = getUnsubscribeId() + ":" + getUnsubscribeMethod();
            OptionSocketClient.getInstance().sendUnsubscribe(message);
            setSymbol("");
        }
    };

    /**
     * Private so that getInstance is the only way in; the channels call back through getInstance,
     * so they must all belong to that one client.
     */
    private OptionSocketClient() {
        channels.clear();
        channels.add(serverTokenChannel);
        channels.add(indexChannel);
        channels.add(onlineMarketChannel);
        channels.add(depthChannel);
        channels.add(tradesChannel);
        channels.add(candleChannel);

        channels.add(orderChannel);
        channels.add(positionChannel);
        channels.add(accountChannel);
    }

    /**
     * Double-checked locking: the first check skips the lock once the client exists, and the
     * second stops two racing threads from each building one.
     */
    public static OptionSocketClient getInstance() {
        if (instance == null) {
            synchronized (OptionSocketClient.class) {
                if (instance == null) {
                    instance = new OptionSocketClient();
                }
            }
        }
        return instance;
    }

    /**
     * Forgets every stored subscription locally without sending unsubscribe frames, then calls the
     * base class's cancelRequests. Afterwards the resubscribe methods find nothing to replay. The
     * server token channel is left as it is.
     */
    public void clearSubscriptions() {
        indexChannel.setSymbol("");
        onlineMarketChannel.setSymbol("");
        depthChannel.setSymbol("");
        tradesChannel.setSymbol("");
        candleChannel.setSymbol("");
        candleChannel.setParam("");
        orderChannel.setSymbol("");
        positionChannel.setSymbol("");
        accountChannel.setSymbol("");

        cancelRequests();
    }

    // 重新订阅行情的一些信息
    public void resubscribeMarket() {
        // Only channels with a stored symbol are replayed; since the stored value is passed back
        // in, no unsubscribe precedes the resend.
        if (!StringUtils.isEmpty(onlineMarketChannel.getSymbol())) {
            onlineMarketChannel.subscribe(onlineMarketChannel.getSymbol());
        }

        if (!StringUtils.isEmpty(depthChannel.getSymbol())) {
            depthChannel.subscribe(depthChannel.getSymbol());
        }

        if (!StringUtils.isEmpty(tradesChannel.getSymbol())) {
            tradesChannel.subscribe(tradesChannel.getSymbol());
        }

        // The candle stream is replayed when either the instrument or the mark is set, matching
        // its two-value key.
        if (!StringUtils.isEmpty(candleChannel.getSymbol()) || !StringUtils.isEmpty(candleChannel.getParam())) {
            candleChannel.subscribe(candleChannel.getSymbol(), candleChannel.getParam());
        }
    }

    /**
     * Replays only the index and online market channels; depth, trades and candles are handled by
     * resubscribeMarket.
     */
    public void resubscribeIndexAndMarket() {
        if (!StringUtils.isEmpty(indexChannel.getSymbol())) {
            indexChannel.subscribe(indexChannel.getSymbol());
        }
        if (!StringUtils.isEmpty(onlineMarketChannel.getSymbol())) {
            onlineMarketChannel.subscribe(onlineMarketChannel.getSymbol());
        }
    }

    /**
     * Sends an unsubscribe for each channel that has a stored value, and each channel then clears
     * it. The server token channel is not included.
     */
    public void unsubscribeAll() {
        if (!StringUtils.isEmpty(indexChannel.getSymbol())) {
            indexChannel.unsubscribe(indexChannel.getSymbol());
        }
        if (!StringUtils.isEmpty(onlineMarketChannel.getSymbol())) {
            onlineMarketChannel.unsubscribe(onlineMarketChannel.getSymbol());
        }

        if (!StringUtils.isEmpty(depthChannel.getSymbol())) {
            depthChannel.unsubscribe(depthChannel.getSymbol());
        }

        if (!StringUtils.isEmpty(tradesChannel.getSymbol())) {
            tradesChannel.unsubscribe(tradesChannel.getSymbol());
        }

        if (!StringUtils.isEmpty(candleChannel.getSymbol()) || !StringUtils.isEmpty(candleChannel.getParam())) {
            candleChannel.unsubscribe(candleChannel.getSymbol(), candleChannel.getParam());
        }

        if (!StringUtils.isEmpty(orderChannel.getSymbol())) {
            orderChannel.unsubscribe(orderChannel.getSymbol());
        }

        if (!StringUtils.isEmpty(positionChannel.getSymbol())) {
            positionChannel.unsubscribe(positionChannel.getSymbol());
        }

        if (!StringUtils.isEmpty(accountChannel.getSymbol())) {
            accountChannel.unsubscribe(accountChannel.getSymbol());
        }
    }

    @Override
    public void onMessage(ByteString bytes) {
        // Frames arrive as bytes and are turned into text before any parsing or substring checks.
        String message = CommUtils.bytesToString(bytes.toByteArray());

        try {
            // Every frame is first parsed as SubscribReq only to read its id; a frame that is not
            // valid JSON throws here and ends up in the catch below.
            SubscribReq subscribReq = GsonHolder.getGson().fromJson(message, SubscribReq.class);
            // A reply whose id is 1 answers the ping built in pingRequest, which also uses id
            // 1; it only refreshes lastPongTime and never reaches a channel.
            if (subscribReq.getId() == 1) {
                lastPongTime = System.currentTimeMillis();
                return;
            }

            // Error replies that mention an invalid parameter are dropped before any channel sees
            // them.
            if (message.contains("invalid param")) {
                return;
            }

            // The shared lock from the base class is held while routing, so dispatches never
            // overlap with other code that holds the same lock.
            synchronized (lock) {
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                // Order matters because the first match wins. The token channel is matched on its
                // method name "server.token", which also matches its event text. After that, a
                // frame containing both "depth-10.update" and "trades.update" would go to the
                // depth channel.
                if (message.contains(serverTokenChannel.getSubscribeMethod())) {
                    // Null is passed because the token handler ignores the payload.
                    serverTokenChannel.dispatch(null);
                } else if (message.contains(indexChannel.getEvent())) {
                    indexChannel.dispatch(GsonHolder.getGson().fromJson(message, OptionIndexBean.class));
                } else if (message.contains(onlineMarketChannel.getEvent())) {
                    onlineMarketChannel.dispatch(GsonHolder.getGson().fromJson(message, OptionListBean.class));
                } else if (message.contains(depthChannel.getEvent())) {
                    depthChannel.dispatch(GsonHolder.getGson().fromJson(message, OptionDepthBean.class));
                } else if (message.contains(tradesChannel.getEvent())) {
                    tradesChannel.dispatch(GsonHolder.getGson().fromJson(message, OptionTradeBean.class));
                } else if (message.contains(candleChannel.getEvent())) {
                    candleChannel.dispatch(GsonHolder.getGson().fromJson(message, OptionTickerBean.class));
                } else if (message.contains(orderChannel.getEvent())) {
                    orderChannel.dispatch(GsonHolder.getGson().fromJson(message, OptionOrderSocketHistoryBean.class));
                } else if (message.contains(positionChannel.getEvent())) {
                    positionChannel.dispatch(GsonHolder.getGson().fromJson(message, OptionHoldHistoryBean.class));
                } else if (message.contains(accountChannel.getEvent())) {
                    accountChannel.dispatch(GsonHolder.getGson().fromJson(message, OptionAccountBean.class));
                }
            }
        } catch (Exception | OutOfMemoryError e) {
            KLog.d(tag, e);
        }
    }

    @Override
    protected synchronized String buildRequest(String params) {
        return GsonHolder.getInstance().toJson(new OptionSocketReq(params));
    }

    @Override
    protected String pingRequest() {
        // Id 1 is the value onMessage checks to recognize the pong, so no channel subscription may
        // use id 1.
        OptionSocketReq param = new OptionSocketReq(1, "server.ping", null);
        return GsonHolder.getInstance().toJson(param);
    }

    @Override
    protected String getUrl() {
        // The options socket path is appended to the app's configured socket origin.
        return com.callalio.app.app.AppConstants.socketOrigin() + "/optsws/v1/";
    }
}
