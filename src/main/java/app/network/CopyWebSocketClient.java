/*
 * Keeps one WebSocket session that authenticates through a token channel, subscribes seven data
 * channels and turns their pushes into RxBus events. onMessage routes replies by id. Id 1 answers
 * the ping, and even ids acknowledge subscribe requests, moving channel keys between the base
 * class's pending, failed, retry, reconnect and subscribed sets. Events containing "update" go to
 * the channel with the same event name. A token reply with code "0" sets authenticated and calls
 * switchServerToken, which then subscribes the data channels; until then it unsubscribes them and
 * sends the token request instead. The order, position and plan channels buffer pushed rows,
 * deduplicated by id or key, and post them as one batch, also updating the position maps in
 * AppGlobals; the account and strategy channels parse and post in handleMessage with no buffering.
 */
package app.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.webSocket.model.HyCopyResponse;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.websocket.HyCopyWebSocketReq;
import com.callalio.bz_futures.contract.data.model.HyAccountUpdateData;
import com.callalio.bz_futures.contract.data.model.HyCopyAccountUpdateData;
import com.callalio.bz_futures.contract.data.model.HyCopyOrderUpdateData;
import com.callalio.bz_futures.copy.data.model.CopyAccountUpdateData;
import com.callalio.bz_futures.copy.data.model.CopyOrderPlanUpdateData;
import com.callalio.bz_futures.copy.data.model.CopyOrderUpdateData;
import com.callalio.bz_futures.copy.data.model.CopyPositionPlanUpdateData;
import com.callalio.bz_futures.copy.data.model.CopyPositionUpdateData;
import com.callalio.bz_futures.copy.data.model.OrderListData;
import com.callalio.bz_futures.copy.data.model.StrategyData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.bus.RxBus;
import okio.ByteString;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.utils.KLog;
import websocket.BaseWebSocketClient;

public class CopyWebSocketClient extends BaseWebSocketClient {
    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built client.
     */
    private static volatile CopyWebSocketClient instance;
    /**
     * Cleared in the constructor and checked before subscriptions in onMessage; a channel matched
     * here receives the parsed HyCopyResponse rather than the raw JSON string.
     */
    private final ArrayList<SubscriptionChannel> listeners;
    private boolean started;
    /**
     * Token handed to switchServerToken once the token channel's reply succeeds; logout sets it
     * back to "".
     */
    private String userToken;
    /**
     * Holds all eight channels, token channel first. It is used to map an acknowledgement id to a
     * channel key, to route update events, and to unsubscribe all channels when the server token
     * changes.
     */
    private final ArrayList<SubscriptionChannel> subscriptions;
    /**
     * Set only by a successful token reply with code "0", and cleared again by reset and never by
     * logout.
     */
    private boolean authenticated;
    /**
     * Last token passed to switchServerToken; while it is non-empty, a different token triggers
     * unsubscribing every channel first.
     */
    private String serverToken;
    private Boolean tokenSent;

    private CopyWebSocketClient() {
        listeners = new ArrayList<>();
        started = false;
        userToken = "";
        subscriptions = new ArrayList<>();
        authenticated = false;
        serverToken = "";
        tokenSent = null;
        listeners.clear();
        subscriptions.clear();
        // Channel fields are set by their initializers before the constructor body runs, so none
        // of these references is null here.
        subscriptions.add(tokenSubscription);
        subscriptions.add(orderSubscription);
        subscriptions.add(openOrderSubscription);
        subscriptions.add(algoOrderSubscription);
        subscriptions.add(accountSubscription);
        subscriptions.add(contractAccountSubscription);
        subscriptions.add(positionSubscription);
        subscriptions.add(followerExpertSubscription);
    }

    /**
     * Channels call getInstance() from inside their methods, so they all send through this one
     * object.
     */
    public static CopyWebSocketClient getInstance() {
        if (instance == null) {
            synchronized (CopyWebSocketClient.class) {
                if (instance == null) {
                    instance = new CopyWebSocketClient();
                }
            }
        }
        return instance;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void switchServerToken(String token) {
        // For example, the first call sees serverToken "" and skips the loop; from "a" to "b" each
        // channel is unsubscribed from its current symbol; the same token again also skips it.
        if (!serverToken.equals(token) && !TextUtils.isEmpty(serverToken)) {
            for (SubscriptionChannel channel : subscriptions) {
                channel.unsubscribe(channel.getSymbol());
            }
        }
        serverToken = token;
        if (authenticated) {
            // Clearing pending and failed sets before resubscribing keeps resubscribe from
            // re-sending auth for requests this switch replaces.
            pending.clear();
            failed.clear();
            // Each data channel's subscribe unsubscribes first when its current symbol is not "",
            // then sets the symbol to "" and sends its subscribe key.
            orderSubscription.subscribe("");
            openOrderSubscription.subscribe("");
            algoOrderSubscription.subscribe("");
            accountSubscription.subscribe("");
            contractAccountSubscription.subscribe("");
            positionSubscription.subscribe("");
            followerExpertSubscription.subscribe("");
        } else {
            // Not yet authenticated: data channels are unsubscribed and only the token request
            // goes out; its successful reply calls this method again with authenticated true.
            orderSubscription.unsubscribe("");
            openOrderSubscription.unsubscribe("");
            algoOrderSubscription.unsubscribe("");
            accountSubscription.unsubscribe("");
            contractAccountSubscription.unsubscribe("");
            positionSubscription.unsubscribe("");
            followerExpertSubscription.unsubscribe("");
            // The token channel's subscribe ignores its argument and reads the stored access
            // token, so passing null is fine.
            tokenSubscription.subscribe(null);
        }
    }

    /**
     * The token channel's unsubscribe only logs, so no request goes out for it; clearing
     * serverToken makes the next switchServerToken skip its unsubscribe-all loop.
     */
    public void logout() {
        setUserToken("");
        tokenSubscription.unsubscribe("");
        orderSubscription.unsubscribe("");
        openOrderSubscription.unsubscribe("");
        algoOrderSubscription.unsubscribe("");
        accountSubscription.unsubscribe("");
        contractAccountSubscription.unsubscribe("");
        positionSubscription.unsubscribe("");
        followerExpertSubscription.unsubscribe("");
        serverToken = "";
    }

    @Override
    public void reset() {
        // Retries from the old socket are dropped; channels that had been subscribed are queued in
        // reconnectList so resubscribe sends them again.
        synchronized (lock) {
            retryList.clear();
        }
        if (subscribed.size() > 0) {
            reconnectList.addAll(subscribed);
        }
        super.reset();
        // Cleared after super.reset(), so after a reconnect the data channels wait for a fresh
        // token reply before switchServerToken subscribes them again.
        authenticated = false;
    }

    @Override
    public void onMessage(ByteString text) {
        String json = CommUtils.bytesToString(text.toByteArray());
        try {
            // Parsed with the raw HyCopyResponse type only to read id, success, code and event for
            // routing; channels parse the JSON again themselves.
            HyCopyResponse response = GsonHolder.getGson().fromJson(json, HyCopyResponse.class);

            // id 1 is the reply to the ping message
            if (response.getId() == 1) {
                // pingRequest sends id 1, so this reply only refreshes lastPongTime and is not
                // routed further.
                lastPongTime = System.currentTimeMillis();
                return;
            }

            // even ids acknowledge a subscribe request of a channel
            if (response.getId() % 2 == 0) {
                // Stays "" when no channel's subscribe id equals the reply id.
                String channelName = "";
                for (SubscriptionChannel channel : subscriptions) {
                    if (response.getId() == channel.getSubscribeId()) {
                        channelName = channel.buildKey();
                        break;
                    }
                }
                // resubscribe reads these sets under the same lock, so it never sees a key
                // half-moved between them.
                synchronized (lock) {
                    if (response.isSuccess()) {
                        // A token reply only sets authenticated, and only for code "0"; the token
                        // key is not added to subscribed.
                        if (response.getId() == tokenSubscription.getSubscribeId()) {
                            if (response.getCode().equals("0")) {
                                authenticated = true;
                                // switchServerToken runs while lock is held and clears pending and
                                // failed itself before subscribing.
                                switchServerToken(userToken);
                            }
                        } else {
                            // E.g. a successful reply with id 110 puts the order channel's key in
                            // subscribed and takes it out of failed and retryList.
                            subscribed.add(channelName);
                            failed.remove(channelName);
                            retryList.remove(channelName);
                        }
                    } else if (subscribed.contains(channelName)) {
                        // A failed reply for a key already subscribed leaves that subscription in
                        // place and stops retrying it.
                        failed.remove(channelName);
                        retryList.remove(channelName);
                    } else {
                        // E.g. a failed reply with id 104 and no subscribed entry puts the algo
                        // channel's key in failed and retryList, so the next resubscribe sends it
                        // again and, when logged in, re-sends the token request.
                        failed.add(channelName);
                        retryList.add(channelName);
                    }
                    // Every acknowledgement, success or failure, removes the key from pending and
                    // reconnectList, so resubscribe's reconnect loop does not re-send it.
                    pending.remove(channelName);
                    reconnectList.remove(channelName);
                }
            }

            // The first channel whose event name equals the reply's event gets it; subscriptions
            // receive the raw JSON because their accepts checks for a String.
            if (response.getEvent().contains("update")) {
                for (SubscriptionChannel channel : listeners) {
                    if (response.getEvent().equals(channel.getEvent())) {
                        channel.dispatch(response);
                        return;
                    }
                }
                for (SubscriptionChannel channel : subscriptions) {
                    if (response.getEvent().equals(channel.getEvent())) {
                        channel.dispatch(json);
                        return;
                    }
                }
            }
        } catch (Exception | OutOfMemoryError e2) {
            // Parse errors and OutOfMemoryError are only logged; the message is dropped.
            KLog.d(tag, e2);
        }
    }

    @Override
    protected synchronized String buildRequest(String key) {
        // The request is the channel key plus tokenSent, serialized with the shared Gson from
        // GsonHolder.
        return GsonHolder.getInstance().toJson(new HyCopyWebSocketReq(key, tokenSent));
    }

    @Override
    protected String pingRequest() {
        // Uses id 1, which is the id onMessage treats as the pong.
        HyCopyWebSocketReq hyCopyWebSocketReq = new HyCopyWebSocketReq(1, "server.ping", null);
        return GsonHolder.getInstance().toJson(hyCopyWebSocketReq);
    }

    @Override
    protected String getUrl() {
        return com.callalio.app.app.AppConstants.socketOrigin() + "/follow/v1/ws/";
    }

    @Override
    public void resubscribe() {
        // The ping goes first, then the keys that failed (retryList) and those that were
        // subscribed before the last reset (reconnectList).
        sender.send(pingRequest());
        synchronized (lock) {
            for (String str : retryList) {
                sender.send(buildRequest(str));
            }
            for (String str : reconnectList) {
                sender.send(buildRequest(str));
            }
            // The token request is sent again only when some request is still failed or pending
            // and the "sp_login" preference is true.
            if ((failed.size() > 0 || pending.size() > 0) && SpUtils.getDefault().getBoolean("sp_login")) {
                tokenSubscription.subscribe(null);
            }
        }
    }

    /**
     * The symbol is re-read from "sp_access_token" on each subscribe, so a refreshed access token
     * is used without passing it in. accepts takes any message, and unsubscribe only logs.
     */
    public final SubscriptionChannel tokenSubscription = new SubscriptionChannel("server.token.update", 100, 101, "server.auth", "") {
        private void refreshToken() {
            setSymbol(SpUtils.getDefault().getString("sp_access_token"));
            CopyWebSocketClient.getInstance().sendSubscribe(buildKey());
        }

        @Override
        public boolean accepts(Object msg) {
            return true;
        }

        @Override
        @SuppressLint("CheckResult")
        public void subscribe(String symbol) {
            refreshToken();
        }

        @Override
        public void unsubscribe(String symbol) {
            KLog.d(CopyWebSocketClient.this.tag, "server token not unsubscribe");
        }

        @Override
        public void onPush(Object data) {
        }

        @Override
        public void handleMessage(Object msg) {
        }
    };

    /**
     * Buffers pushed open orders keyed by order id and posts them as CopyOrderUpdateData; the push
     * is parsed directly into a typed list with a TypeToken.
     */
    private final SubscriptionChannel openOrderSubscription = new SubscriptionChannel("open_order.update", 102, 103, "open_order.subscribe", "open_order.unsubscribe") {
        private boolean fullData = false;
        private ArrayList<OrderListData.ListBean> orders = new ArrayList<>();

        @Override
        public boolean accepts(Object msg) {
            return msg instanceof String;
        }

        @Override
        public void onPush(Object data) {
            final Type type = new TypeToken<HyCopyResponse<java.util.ArrayList<OrderListData.ListBean>>>() {
            }.getType();
            com.callalio.app.Utils.webSocket.model.HyCopyResponse<java.util.ArrayList<OrderListData.ListBean>> response = GsonHolder.getGson().fromJson((String) data, type);

            // A full-data push drops the buffered rows and flags the next post as full.
            if (response.isFull_data()) {
                orders.clear();
                fullData = true;
            }

            // E.g. buffer [id 7, id 9] and a push with id 9 and id 12 gives [id 7, new id 9, id
            // 12]: the old row is removed and the new one appended at the end.
            for (OrderListData.ListBean orderBean : response.getData()) {
                OrderListData.ListBean updatePosition = null;
                for (OrderListData.ListBean position : orders) {
                    if (orderBean.getOrder_id().equals(position.getOrder_id())) {
                        updatePosition = position;
                        break;
                    }
                }

                if (updatePosition != null) {
                    orders.remove(updatePosition);
                }

                orders.add(orderBean);
            }
        }

        @Override
        public void handleMessage(Object msg) {
            publishOrders();
        }

        @Override
        public void subscribe(String symbol) {
            // A symbol change unsubscribes the old one first; subscribe("") on a channel whose
            // symbol is already "" sends only the subscribe request.
            if (!getSymbol().equals(symbol)) {
                unsubscribe(getSymbol());
            }
            setSymbol(symbol);
            String key = buildKey();
            CopyWebSocketClient.getInstance().sendSubscribe(key);
        }

        @Override
        public void unsubscribe(String from) {
            // Unsubscribes using the given symbol, not the stored one, then resets the symbol so
            // the next subscribe compares against "".
            CopyWebSocketClient.getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), from);
            setSymbol("");
        }

        private void publishOrders() {
            HyCopyOrderUpdateData updateData = new CopyOrderUpdateData();
            updateData.setOrders(orders);
            updateData.setFull_date(fullData);
            RxBus.getDefault().post(updateData);
            // Resetting the flag and buffer makes the next batch incremental unless another
            // full-data push arrives.
            fullData = false;
            orders.clear();
        }
    };

    /**
     * Same buffering as the open-order channel, but rows are matched by plan id and posted as
     * CopyOrderPlanUpdateData with mType 1.
     */
    private final SubscriptionChannel algoOrderSubscription = new SubscriptionChannel("algo_order.update", 104, 105, "algo_order.subscribe", "algo_order.unsubscribe") {
        private boolean fullData = false;
        private ArrayList<OrderListData.ListBean> orders = new ArrayList<>();

        @Override
        public boolean accepts(Object msg) {
            return msg instanceof String;
        }

        @Override
        public void onPush(Object data) {
            final Type type = new TypeToken<HyCopyResponse<java.util.ArrayList<OrderListData.ListBean>>>() {
            }.getType();
            com.callalio.app.Utils.webSocket.model.HyCopyResponse<java.util.ArrayList<OrderListData.ListBean>> response = GsonHolder.getGson().fromJson((String) data, type);

            if (response.isFull_data()) {
                orders.clear();
                fullData = true;
            }

            for (OrderListData.ListBean orderBean : response.getData()) {
                OrderListData.ListBean updatePosition = null;
                for (OrderListData.ListBean position : orders) {
                    if (orderBean.getPlanId().equals(position.getPlanId())) {
                        updatePosition = position;
                        break;
                    }
                }

                if (updatePosition != null) {
                    orders.remove(updatePosition);
                }

                orders.add(orderBean);
            }
        }

        @Override
        public void handleMessage(Object msg) {
            publishPlanOrders();
        }

        @Override
        public void subscribe(String symbol) {
            if (!getSymbol().equals(symbol)) {
                unsubscribe(getSymbol());
            }
            setSymbol(symbol);
            String key = buildKey();
            CopyWebSocketClient.getInstance().sendSubscribe(key);
        }

        @Override
        public void unsubscribe(String from) {
            CopyWebSocketClient.getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), from);
            setSymbol("");
        }

        private void publishPlanOrders() {
            HyCopyOrderUpdateData updateData = new CopyOrderPlanUpdateData();
            updateData.mType = 1;
            updateData.setOrders(orders);
            updateData.setFull_date(fullData);
            RxBus.getDefault().post(updateData);
            fullData = false;
            orders.clear();
        }
    };

    /**
     * Handles each message in handleMessage with no buffer; onPush does nothing.
     */
    private final SubscriptionChannel accountSubscription = new SubscriptionChannel("account.update", 106, 107, "account.subscribe", "account.unsubscribe") {
        @Override
        public boolean accepts(Object msg) {
            return msg instanceof String;
        }

        @Override
        public void onPush(Object data) {
        }

        @Override
        public void handleMessage(Object msg) {
            final Gson gson = new Gson();
            HyCopyResponse response = gson.fromJson((String) msg, HyCopyResponse.class);
            // Marked with copyFlag true and standardFlag false, unlike the contract-account event,
            // which sets only standardFlag.
            HyCopyAccountUpdateData accountUpdate = new CopyAccountUpdateData();
            accountUpdate.standardFlag = false;
            accountUpdate.copyFlag = true;
            accountUpdate.setEvent(response.getEvent());
            // getData from the raw response is written back to JSON and parsed into a typed
            // DataBean; a null data field becomes "null", parses to null, and nothing is posted.
            HyCopyAccountUpdateData.DataBean dataBean = new Gson().fromJson(gson.toJson(response.getData()), new TypeToken<HyCopyAccountUpdateData.DataBean>() {
            }.getType());
            accountUpdate.setData(dataBean);
            if (dataBean != null) {
                RxBus.getDefault().post(accountUpdate);
            }
        }

        @Override
        public void subscribe(String symbol) {
            if (!getSymbol().equals(symbol)) {
                unsubscribe(getSymbol());
            }
            setSymbol(symbol);
            String key = buildKey();
            CopyWebSocketClient.getInstance().sendSubscribe(key);
        }

        @Override
        public void unsubscribe(String from) {
            CopyWebSocketClient.getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), from);
            setSymbol("");
        }
    };

    /**
     * Posts a plain HyCopyAccountUpdateData, and also replaces AppGlobals.accountUpdate with a
     * HyAccountUpdateData.DataBean built from the parsed data.
     */
    private final SubscriptionChannel contractAccountSubscription = new SubscriptionChannel("contract_account.update", 112, 113, "contract_account.subscribe", "contract_account.unsubscribe") {
        @Override
        public boolean accepts(Object msg) {
            return msg instanceof String;
        }

        @Override
        public void onPush(Object data) {
        }

        @Override
        public void handleMessage(Object msg) {
            final Gson gson = new Gson();
            HyCopyResponse response = gson.fromJson((String) msg, HyCopyResponse.class);
            HyCopyAccountUpdateData accountUpdate = new HyCopyAccountUpdateData();
            accountUpdate.standardFlag = false;
            accountUpdate.setEvent(response.getEvent());
            HyCopyAccountUpdateData.DataBean dataBean = new Gson().fromJson(gson.toJson(response.getData()), new TypeToken<HyCopyAccountUpdateData.DataBean>() {
            }.getType());
            if (dataBean != null) {
                // The global is replaced only when data parsed to a non-null bean.
                AppGlobals.accountUpdate = new HyAccountUpdateData.DataBean(dataBean);
                RxBus.getDefault().post(accountUpdate);
            }
        }

        @Override
        public void subscribe(String symbol) {
            if (!getSymbol().equals(symbol)) {
                unsubscribe(getSymbol());
            }
            setSymbol(symbol);
            String key = buildKey();
            CopyWebSocketClient.getInstance().sendSubscribe(key);
        }

        @Override
        public void unsubscribe(String from) {
            CopyWebSocketClient.getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), from);
            setSymbol("");
        }
    };

    /**
     * Buffers rows by order id, like the open-order channel, but parses by re-serializing getData.
     * It posts CopyPositionUpdateData with mType 0 and mPositionFlag set, after applying the batch
     * to AppGlobals.positionMap.
     */
    private final SubscriptionChannel orderSubscription = new SubscriptionChannel("order.update", 110, 111, "order.subscribe", "order.unsubscribe") {
        private boolean fullData = false;
        private ArrayList<OrderListData.ListBean> orders = new ArrayList<>();

        @Override
        public boolean accepts(Object msg) {
            return msg instanceof String;
        }

        @Override
        public void onPush(Object data) {
            final Gson gson = GsonHolder.getGson();
            final HyCopyResponse response = gson.fromJson((String) data, HyCopyResponse.class);

            final List<OrderListData.ListBean> orderData = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<OrderListData.ListBean>>() {
            }.getType());

            if (response.isFull_data()) {
                orders.clear();
                fullData = true;
            }

            for (final OrderListData.ListBean orderBean : orderData) {
                OrderListData.ListBean updatePosition = null;
                for (OrderListData.ListBean position : orders) {
                    if (orderBean.getOrder_id().equals(position.getOrder_id())) {
                        updatePosition = position;
                        break;
                    }
                }

                if (updatePosition != null) {
                    orders.remove(updatePosition);
                }

                orders.add(orderBean);
            }
        }

        @Override
        public void handleMessage(Object msg) {
            publishPositions();
        }

        @Override
        public void subscribe(String symbol) {
            if (!getSymbol().equals(symbol)) {
                unsubscribe(getSymbol());
            }
            setSymbol(symbol);
            String key = buildKey();
            CopyWebSocketClient.getInstance().sendSubscribe(key);
        }

        @Override
        public void unsubscribe(String from) {
            CopyWebSocketClient.getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), from);
            setSymbol("");
        }

        private void publishPositions() {
            HyCopyOrderUpdateData positionUpdate = new CopyPositionUpdateData();
            positionUpdate.mType = 0;
            positionUpdate.mPositionFlag = true;
            positionUpdate.setOrders(orders);
            positionUpdate.setFull_date(fullData);
            // The map is updated before posting, so a subscriber reading AppGlobals.positionMap on
            // receipt sees this batch applied.
            updatePositionMap(positionUpdate);
            RxBus.getDefault().post(positionUpdate);
            fullData = false;
            orders.clear();
        }

        private void updatePositionMap(HyCopyOrderUpdateData positionUpdate) {
            ArrayMap<String, OrderListData.ListBean> mapPosition = AppGlobals.positionMap;
            if (positionUpdate.isFull_date()) {
                // A full batch rebuilds the map from scratch.
                mapPosition.clear();
            }

            for (OrderListData.ListBean listBean : positionUpdate.getOrders()) {
                // Rows whose exit() is true are stored under getKey(); others remove that key.
                // E.g. key "x" with exit() false deletes the entry for "x".
                if (listBean.exit()) {
                    mapPosition.put(listBean.getKey(), listBean);
                } else {
                    OrderListData.ListBean bean = mapPosition.remove(listBean.getKey());
                }
            }
        }
    };

    /**
     * Same as the order channel, but rows are matched by getKey and posted as
     * CopyPositionPlanUpdateData with mType 1, and AppGlobals.positionPlanMap is updated.
     */
    private final SubscriptionChannel positionSubscription = new SubscriptionChannel("position.update", 108, 109, "position.subscribe", "position.unsubscribe") {
        private boolean fullData = false;
        private ArrayList<OrderListData.ListBean> orders = new ArrayList<>();

        @Override
        public boolean accepts(Object msg) {
            return msg instanceof String;
        }

        @Override
        public void onPush(Object data) {
            final Gson gson = GsonHolder.getGson();
            final HyCopyResponse response = gson.fromJson((String) data, HyCopyResponse.class);

            final List<OrderListData.ListBean> orderData = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<OrderListData.ListBean>>() {
            }.getType());

            if (response.isFull_data()) {
                orders.clear();
                fullData = true;
            }

            for (final OrderListData.ListBean orderBean : orderData) {
                OrderListData.ListBean updatePosition = null;
                for (OrderListData.ListBean position : orders) {
                    if (orderBean.getKey().equals(position.getKey())) {
                        updatePosition = position;
                        break;
                    }
                }

                if (updatePosition != null) {
                    orders.remove(updatePosition);
                }

                orders.add(orderBean);
            }
        }

        @Override
        public void handleMessage(Object msg) {
            publishPositionPlans();
        }

        @Override
        public void subscribe(String symbol) {
            if (!getSymbol().equals(symbol)) {
                unsubscribe(getSymbol());
            }
            setSymbol(symbol);
            String key = buildKey();
            CopyWebSocketClient.getInstance().sendSubscribe(key);
        }

        @Override
        public void unsubscribe(String from) {
            CopyWebSocketClient.getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), from);
            setSymbol("");
        }

        private void publishPositionPlans() {
            HyCopyOrderUpdateData positionUpdate = new CopyPositionPlanUpdateData();
            positionUpdate.mType = 1;
            positionUpdate.mPositionFlag = true;
            positionUpdate.setOrders(orders);
            positionUpdate.setFull_date(fullData);
            updatePositionPlanMap(positionUpdate);
            RxBus.getDefault().post(positionUpdate);
            fullData = false;
            orders.clear();
        }

        private void updatePositionPlanMap(HyCopyOrderUpdateData positionUpdate) {
            ArrayMap<String, OrderListData.ListBean> mapPosition = AppGlobals.positionPlanMap;
            if (positionUpdate.isFull_date()) {
                mapPosition.clear();
            }

            for (OrderListData.ListBean listBean : positionUpdate.getOrders()) {
                if (listBean.exit()) {
                    mapPosition.put(listBean.getKey(), listBean);
                } else {
                    OrderListData.ListBean bean = mapPosition.remove(listBean.getKey());
                }
            }
        }
    };

    /**
     * Each message's data is parsed into StrategyData and posted when non-null; onPush does
     * nothing.
     */
    private final SubscriptionChannel followerExpertSubscription = new SubscriptionChannel("follower_expert_sg.update", 114, 115, "follower_expert_sg.subscribe", "follower_expert_sg.unsubscribe") {
        @Override
        public boolean accepts(Object msg) {
            return msg instanceof String;
        }

        @Override
        public void onPush(Object data) {
        }

        @Override
        public void handleMessage(Object msg) {
            final Gson gson = new Gson();
            HyCopyResponse response = gson.fromJson((String) msg, HyCopyResponse.class);
            StrategyData strategy = new Gson().fromJson(gson.toJson(response.getData()), new TypeToken<StrategyData>() {
            }.getType());
            if (strategy != null) {
                RxBus.getDefault().post(strategy);
            }
        }

        @Override
        public void subscribe(String symbol) {
            if (!getSymbol().equals(symbol)) {
                unsubscribe(getSymbol());
            }
            setSymbol(symbol);
            String key = buildKey();
            CopyWebSocketClient.getInstance().sendSubscribe(key);
        }

        @Override
        public void unsubscribe(String from) {
            CopyWebSocketClient.getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), from);
            setSymbol("");
        }
    };

}
