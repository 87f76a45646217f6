package app.network;

import android.text.TextUtils;

import java.util.Collection;

import websocket.BaseWebSocketClient;

/**
 * One topic on a socket client: its push event name, the ids and methods of its subscribe and
 * unsubscribe requests, and the symbol (plus an optional second parameter) it is subscribed with.
 * A request key reads "id:method[:symbol[:param]]", the form the clients' request classes parse.
 * Each channel decides which messages are its own (accepts), folds a pushed update into what it
 * holds (onPush) and posts the result (handleMessage).
 */
public abstract class SubscriptionChannel {

    private static final String COLON = ":";

    private final String event;
    private final int subscribeId;
    private final int unsubscribeId;
    private final String subscribeMethod;
    private final String unsubscribeMethod;
    private String symbol = "";
    private String param = "";

    public SubscriptionChannel(String event, int subscribeId, int unsubscribeId, String subscribeMethod, String unsubscribeMethod) {
        this.event = event;
        this.subscribeId = subscribeId;
        this.unsubscribeId = unsubscribeId;
        this.subscribeMethod = subscribeMethod;
        this.unsubscribeMethod = unsubscribeMethod;
    }

    public abstract boolean accepts(Object msg);

    public abstract void handleMessage(Object msg);

    public abstract void onPush(Object data);

    public abstract void subscribe(String symbol);

    public abstract void unsubscribe(String symbol);

    /** Topics keyed by a second parameter (a candle period) override this. */
    public void subscribe(String param, String symbol) {
    }

    public void unsubscribe(String param, String symbol) {
    }

    /** Drops what the channel holds; channels with state override this. */
    public void clearState() {
    }

    /** A message routed to this channel: folded in, then posted, when the channel accepts it. */
    public void dispatch(Object msg) {
        if (accepts(msg)) {
            onPush(msg);
            handleMessage(msg);
        }
    }

    /** The subscribe request key of the current symbol and parameter. */
    public String buildKey() {
        String key = subscribeId + COLON + subscribeMethod;
        if (!TextUtils.isEmpty(symbol)) {
            key += COLON + symbol;
            if (!TextUtils.isEmpty(param)) {
                key += COLON + param;
            }
        }
        return key;
    }

    /**
     * A subscribe sent while the socket is down is kept for the restore that follows the next
     * connect.
     */
    protected void sendIfConnected(boolean connected, Collection<String> restore, String key) {
        if (!connected) {
            restore.add(key);
        }
    }

    /** After an unsubscribe, the symbol's subscribe keys are neither retried nor restored. */
    protected void trackSubscription(Collection<String> retry, Collection<String> restore, String method, int id, String symbol) {
        BaseWebSocketClient.removeKeys(retry, id, symbol);
        BaseWebSocketClient.removeKeys(restore, id, symbol);
    }

    public String getEvent() {
        return event;
    }

    public int getSubscribeId() {
        return subscribeId;
    }

    public String getSubscribeMethod() {
        return subscribeMethod;
    }

    public String getUnsubscribeMethod() {
        return unsubscribeMethod;
    }

    public int getUnsubscribeId() {
        return unsubscribeId;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol == null ? "" : symbol;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param == null ? "" : param;
    }
}
