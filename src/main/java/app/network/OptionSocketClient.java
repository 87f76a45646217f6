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
import app.util.StringUtils;

import okio.ByteString;

import app.websocket.BaseWebSocketClient;

public class OptionSocketClient extends BaseWebSocketClient {
    private static volatile OptionSocketClient instance;

    private final ArrayList<SubscriptionChannel> channels = new ArrayList<>();

    /**
     * The token channel has no unsubscribe name. Subscribing reads the current access token from
     * storage, so calling subscribe again pushes a refreshed token.
     */
    public final SubscriptionChannel serverTokenChannel = new SubscriptionChannel("server.token.update", 20, 21, "server.token", "") {
        private void refreshToken() {
            setParam(SpUtils.getInstance().getString("sp_access_token"));
            OptionSocketClient.getInstance().subscribe(buildSubscribeRequest());
        }

        @Override
        public boolean isMatch(Object model) {
            // Any routed message is accepted here; routing in onMessage has already matched it by
            // event name.
            return true;
        }

        @Override
        public void handle(Object model) {
            RxBus.getDefault().post(new OptionServerToken());
        }

        @Override
        @SuppressLint("CheckResult")
        public void subscribe(String s) {
            refreshToken();
        }

        @Override
        public void unsubscribe(String s) {
            KLog.d(OptionSocketClient.this.tag, "server token not unsubscribe");
        }

        @Override
        public void onSubscribed(Object o) {

        }
    };

    public final SubscriptionChannel indexChannel = new SubscriptionChannel("index.update", 2, 3, "index.subscribe", "index.unsubscribe") {
        @Override
        public boolean isMatch(Object model) {
            return model instanceof OptionIndexBean;
        }

        @Override
        public void handle(Object model) {
            RxBus.getDefault().postSticky(model);
        }

        @Override
        public void onSubscribed(Object model) {

        }

        @Override
        public void subscribe(String instrument_id) {
            // Switching instruments sends an unsubscribe for the old one before subscribing the
            // new. Re-subscribing the same id skips the unsubscribe and simply sends the subscribe
            // again, which is what the resubscribe methods rely on after a reconnect.
            if (!getParam().equals(instrument_id)) {
                unsubscribe(getParam());
            }
            setParam(instrument_id);

            String message = buildSubscribeRequest();
            OptionSocketClient.getInstance().subscribe(message);
        }

        @Override
        public void unsubscribe(String instrument_id) {
            OptionSocketClient.getInstance().unsubscribe(getUnsubscribeName());
            // An empty param marks the channel as idle. unsubscribeAll and the resubscribe methods
            // test for it.
            setParam("");
        }
    };

    public final SubscriptionChannel onlineMarketChannel = new SubscriptionChannel("online_market.update", 4, 5, "online_market.subscribe", "online_market.unsubscribe") {
        @Override
        public boolean isMatch(Object model) {
            if (!(model instanceof OptionListBean)) {
                return false;
            }
            // Besides the type check, the event field must equal this channel's name, because an
            // OptionListBean alone does not prove the message came from this channel.
            return TextUtils.equals(((OptionListBean) model).getEvent(), getChannelName());
        }

        @Override
        public void handle(Object model) {
            if (model instanceof OptionListBean) {
                OptionListBean listBean = (OptionListBean) model;
                // Sticky posting keeps the latest snapshot, so a subscriber that registers later
                // still receives the current state. The same holds for the other channels.
                RxBus.getDefault().postSticky(listBean);
            }
        }

        @Override
        public void onSubscribed(Object model) {

        }

        @Override
        public void subscribe(String instrument_id) {
            if (!getParam().equals(instrument_id)) {
                unsubscribe(getParam());
            }
            setParam(instrument_id);

            String message = buildSubscribeRequest();
            OptionSocketClient.getInstance().subscribe(message);
        }

        @Override
        public void unsubscribe(String instrument_id) {
            OptionSocketClient.getInstance().unsubscribe(getUnsubscribeName());
            setParam("");
        }
    };

    public final SubscriptionChannel depthChannel = new SubscriptionChannel("depth-10.update", 6, 7, "depth-10.subscribe", "depth-10.unsubscribe") {
        @Override
        public boolean isMatch(Object model) {
            return model instanceof OptionDepthBean;
        }

        @Override
        public void handle(Object model) {
            RxBus.getDefault().postSticky(model);
        }

        @Override
        public void onSubscribed(Object model) {

        }

        @Override
        public void subscribe(String instrument_id) {
            if (!getParam().equals(instrument_id)) {
                unsubscribe(getParam());
            }
            setParam(instrument_id);

            String message = buildSubscribeRequest();
            OptionSocketClient.getInstance().subscribe(message);
        }

        @Override
        public void unsubscribe(String instrument_id) {
            OptionSocketClient.getInstance().unsubscribe(getUnsubscribeName());
            setParam("");
        }
    };

    public final SubscriptionChannel tradesChannel = new SubscriptionChannel("trades.update", 8, 9, "trades.subscribe", "trades.unsubscribe") {
        @Override
        public boolean isMatch(Object model) {
            return model instanceof OptionTradeBean;
        }

        @Override
        public void handle(Object model) {
            RxBus.getDefault().postSticky(model);
        }

        @Override
        public void onSubscribed(Object model) {

        }

        @Override
        public void subscribe(String instrument_id) {
            if (!getParam().equals(instrument_id)) {
                unsubscribe(getParam());
            }
            setParam(instrument_id);

            String message = buildSubscribeRequest();
            OptionSocketClient.getInstance().subscribe(message);
        }

        @Override
        public void unsubscribe(String instrument_id) {
            OptionSocketClient.getInstance().unsubscribe(getUnsubscribeName());
            setParam("");
        }
    };


    public final SubscriptionChannel candleChannel = new SubscriptionChannel("candle.update", 10, 11, "candle.subscribe", "candle.unsubscribe") {
        @Override
        public boolean isMatch(Object model) {
            return model instanceof OptionTickerBean;
        }

        @Override
        public void handle(Object model) {
            RxBus.getDefault().postSticky(model);
        }

        @Override
        public void onSubscribed(Object model) {

        }

        // This single-argument form sends nothing, so candles must be subscribed through the
        // two-argument overload.
        @Override
        public void subscribe(String instrument_id) {
        }

        @Override
        public void subscribe(String instrument_id, String symbol_mark) {
            // The candle channel is keyed by two values. A change in either one unsubscribes the
            // old pair first. For example, moving from ("A","1m") to ("A","5m") sends an
            // unsubscribe for A:1m, then a subscribe for A:5m.
            if (!getParam().equals(instrument_id) || !getSecondParam().equals(symbol_mark)) {
                unsubscribe(getParam(), getSecondParam());
            }
            setParam(instrument_id);
            setSecondParam(symbol_mark);
            // The message is built as prefix:event:instrument:symbol_mark, because the shared
            // buildSubscribeRequest only carries one param.
            String message = getPrefix() + ":" + getEventName() + ":" + getParam() + ":" + getSecondParam();
            OptionSocketClient.getInstance().subscribe(message);
        }

        // This single-argument form sends nothing, so candles must be unsubscribed through the
        // two-argument overload.
        @Override
        public void unsubscribe(String instrument_id) {
        }

        @Override
        public void unsubscribe(String instrument_id, String symbol_mark) {
            // The message is built from the stored pair, not from the arguments, and it must be
            // built before the params are cleared below.
            String message = getUnsubPrefix() + ":" + getUnsubEventName() + ":" + getParam() + ":" + getSecondParam();
            setParam("");
            setSecondParam("");
            OptionSocketClient.getInstance().unsubscribe(message);
        }
    };

    public final SubscriptionChannel orderChannel = new SubscriptionChannel("order.update", 12, 13, "order.subscribe", "order.unsubscribe") {
        @Override
        public boolean isMatch(Object model) {
            return model instanceof OptionOrderSocketHistoryBean;
        }

        @Override
        public void handle(Object model) {
            RxBus.getDefault().postSticky(model);
        }

        @Override
        public void onSubscribed(Object model) {

        }

        @Override
        public void subscribe(String symbol) {
            // Private channels take no instrument. The param only holds a fixed marker, so the
            // channel reads as active, and the symbol argument is ignored.
            if (!getParam().equals("subscribeOptionOrderHistory")) {
                unsubscribe(getParam());
            }
            setParam("subscribeOptionOrderHistory");
            // The message is just prefix:event, with no parameter, because the server identifies
            // the user from the token.
            String message = getPrefix() + ":" + getEventName();
            OptionSocketClient.getInstance().subscribe(message);
        }

        @Override
        public void unsubscribe(String symbol) {
            String message = getUnsubPrefix() + ":" + getUnsubEventName();
            OptionSocketClient.getInstance().unsubscribe(message);
            setParam("");

        }
    };

    public final SubscriptionChannel positionChannel = new SubscriptionChannel("position.update", 14, 15, "position.subscribe", "position.unsubscribe") {
        @Override
        public boolean isMatch(Object model) {
            return model instanceof OptionHoldHistoryBean;
        }

        @Override
        public void handle(Object model) {
            RxBus.getDefault().postSticky(model);
        }

        @Override
        public void onSubscribed(Object model) {

        }

        @Override
        public void subscribe(String symbol) {
            if (!getParam().equals("subscribeOptionHoldHistory")) {
                unsubscribe(getParam());
            }
            setParam("subscribeOptionHoldHistory");
            String message = getPrefix() + ":" + getEventName();
            OptionSocketClient.getInstance().subscribe(message);
        }

        @Override
        public void unsubscribe(String symbol) {
            String message = getUnsubPrefix() + ":" + getUnsubEventName();
            OptionSocketClient.getInstance().unsubscribe(message);
            setParam("");
        }
    };

    public final SubscriptionChannel accountChannel = new SubscriptionChannel("account.update", 16, 17, "account.subscribe", "account.unsubscribe") {
        @Override
        public boolean isMatch(Object model) {
            return model instanceof OptionAccountBean;
        }

        @Override
        public void handle(Object model) {
            RxBus.getDefault().postSticky(model);
        }

        @Override
        public void onSubscribed(Object model) {

        }

        @Override
        public void subscribe(String symbol) {
            if (!getParam().equals("subscribeOptionAccount")) {
                unsubscribe(getParam());
            }
            setParam("subscribeOptionAccount");

            String message = getPrefix() + ":" + getEventName();
            OptionSocketClient.getInstance().subscribe(message);
        }

        @Override
        public void unsubscribe(String symbol) {
            String message = getUnsubPrefix() + ":" + getUnsubEventName();
            OptionSocketClient.getInstance().unsubscribe(message);
            setParam("");
        }
    };

    /**
     * The list is filled in the same order as the routing in onMessage. serverTokenChannel is not
     * reset by clearSubscriptions.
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
     * This only forgets the local params; no unsubscribe messages are sent. Use unsubscribeAll
     * when the server should stop pushing.
     */
    public void clearSubscriptions() {
        indexChannel.setParam("");
        onlineMarketChannel.setParam("");
        depthChannel.setParam("");
        tradesChannel.setParam("");
        candleChannel.setParam("");
        orderChannel.setParam("");
        positionChannel.setParam("");
        accountChannel.setParam("");

        cancelRequests();
    }

    // 重新订阅行情的一些信息
    public void resubscribeMarket() {
        if (!StringUtils.isEmpty(onlineMarketChannel.getParam())) {
            onlineMarketChannel.subscribe(onlineMarketChannel.getParam());
        }

        if (!StringUtils.isEmpty(depthChannel.getParam())) {
            depthChannel.subscribe(depthChannel.getParam());
        }

        if (!StringUtils.isEmpty(tradesChannel.getParam())) {
            tradesChannel.subscribe(tradesChannel.getParam());
        }

        // The candle channel counts as active if either of its two params is set, so it is resent
        // even when only one is non-empty.
        if (!StringUtils.isEmpty(candleChannel.getParam()) || !StringUtils.isEmpty(candleChannel.getSecondParam())) {
            candleChannel.subscribe(candleChannel.getParam(), candleChannel.getSecondParam());
        }
    }

    public void resubscribeIndexAndMarket() {
        if (!StringUtils.isEmpty(indexChannel.getParam())) {
            indexChannel.subscribe(indexChannel.getParam());
        }
        if (!StringUtils.isEmpty(onlineMarketChannel.getParam())) {
            onlineMarketChannel.subscribe(onlineMarketChannel.getParam());
        }
    }

    /**
     * Only channels with a non-empty param send an unsubscribe, so calling this twice sends
     * nothing the second time.
     */
    public void unsubscribeAll() {
        if (!StringUtils.isEmpty(indexChannel.getParam())) {
            indexChannel.unsubscribe(indexChannel.getParam());
        }
        if (!StringUtils.isEmpty(onlineMarketChannel.getParam())) {
            onlineMarketChannel.unsubscribe(onlineMarketChannel.getParam());
        }

        if (!StringUtils.isEmpty(depthChannel.getParam())) {
            depthChannel.unsubscribe(depthChannel.getParam());
        }

        if (!StringUtils.isEmpty(tradesChannel.getParam())) {
            tradesChannel.unsubscribe(tradesChannel.getParam());
        }

        if (!StringUtils.isEmpty(candleChannel.getParam()) || !StringUtils.isEmpty(candleChannel.getSecondParam())) {
            candleChannel.unsubscribe(candleChannel.getParam(), candleChannel.getSecondParam());
        }

        if (!StringUtils.isEmpty(orderChannel.getParam())) {
            orderChannel.unsubscribe(orderChannel.getParam());
        }

        if (!StringUtils.isEmpty(positionChannel.getParam())) {
            positionChannel.unsubscribe(positionChannel.getParam());
        }

        if (!StringUtils.isEmpty(accountChannel.getParam())) {
            accountChannel.unsubscribe(accountChannel.getParam());
        }
    }

    @Override
    protected void onMessage(ByteString bytes) {
        String message = CommUtils.bytesToString(bytes.toByteArray());

        try {
            // Every frame is first read as a SubscribReq just to inspect its id. A frame that does
            // not parse as JSON throws here and is logged below.
            SubscribReq subscribReq = GsonHolder.getGson().fromJson(message, SubscribReq.class);
            // A reply whose id is 1 answers the ping built in getPingMessage, which also uses id
            // 1; it only refreshes lastPongTime and never reaches a channel.
            if (subscribReq.getId() == 1) {
                lastPongTime = System.currentTimeMillis();
                return;
            }

            // Replies containing "invalid param" are dropped before routing, so a rejected
            // subscribe is never reported to a channel.
            if (message.contains("invalid param")) {
                return;
            }

            // Dispatch runs under the shared lock, so channel handlers never run concurrently with
            // each other for this client.
            synchronized (lock) {
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                // Routing is by substring match, tested in this order, and the first hit wins. A
                // message carrying several channel names goes to the earliest branch, so
                // reordering the branches changes which bean type it is parsed as.
                if (message.contains(serverTokenChannel.getEventName())) {
                    // The token push is matched on the event name rather than the channel name,
                    // and its body is never parsed. handle ignores the model and posts a fresh
                    // OptionServerToken.
                    serverTokenChannel.dispatch(null);
                } else if (message.contains(indexChannel.getChannelName())) {
                    indexChannel.dispatch(GsonHolder.getGson().fromJson(message, OptionIndexBean.class));
                } else if (message.contains(onlineMarketChannel.getChannelName())) {
                    onlineMarketChannel.dispatch(GsonHolder.getGson().fromJson(message, OptionListBean.class));
                } else if (message.contains(depthChannel.getChannelName())) {
                    depthChannel.dispatch(GsonHolder.getGson().fromJson(message, OptionDepthBean.class));
                } else if (message.contains(tradesChannel.getChannelName())) {
                    tradesChannel.dispatch(GsonHolder.getGson().fromJson(message, OptionTradeBean.class));
                } else if (message.contains(candleChannel.getChannelName())) {
                    candleChannel.dispatch(GsonHolder.getGson().fromJson(message, OptionTickerBean.class));
                } else if (message.contains(orderChannel.getChannelName())) {
                    orderChannel.dispatch(GsonHolder.getGson().fromJson(message, OptionOrderSocketHistoryBean.class));
                } else if (message.contains(positionChannel.getChannelName())) {
                    positionChannel.dispatch(GsonHolder.getGson().fromJson(message, OptionHoldHistoryBean.class));
                } else if (message.contains(accountChannel.getChannelName())) {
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
    protected String getPingMessage() {
        // Id 1 is reserved for pings; onMessage treats any reply with id 1 as a pong.
        OptionSocketReq param = new OptionSocketReq(1, "server.ping", null);
        return GsonHolder.getInstance().toJson(param);
    }

    @Override
    protected String getUrl() {
        return "wss://api.exchange.example/optsws/v1/";
    }
}
