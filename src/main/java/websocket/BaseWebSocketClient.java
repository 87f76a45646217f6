package websocket;

import android.text.TextUtils;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.websocket.SocketListener;
import me.goldze.mvvmhabit.utils.KLog;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.ByteString;
import socket.SocketCallback;

/**
 * One socket feed (spot, contract, copy trading, options): it connects to getUrl(), keeps the
 * request keys of its channels ("id:method[:symbol[:param]]") in the sets below and sends each
 * key as the subclass encodes it (buildRequest). A subscribe answered with success moves its key
 * to subscribed, a failed one to failed and retryList; after a reconnect the subscribed keys are
 * sent again (reconnectList). Every HEARTBEAT_SECONDS resubscribe() sends the ping and the keys
 * still to be retried; a socket with no pong for PONG_TIMEOUT_MS, or one that closed, is opened
 * again while the client is started.
 */
public abstract class BaseWebSocketClient implements SocketCallback {

    private static final int CONNECTED = 4;
    private static final long HEARTBEAT_SECONDS = 10;
    private static final long RECONNECT_SECONDS = 3;
    private static final long PONG_TIMEOUT_MS = 30_000;
    private static final String COLON = ":";

    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build();
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "socket-heartbeat");
        thread.setDaemon(true);
        return thread;
    });

    protected final String tag = getClass().getSimpleName();
    protected final Object lock = new Object();
    protected final Sender sender = new Sender();

    /** Keys the server confirmed. */
    protected final Set<String> subscribed = new LinkedHashSet<>();
    /** Keys whose subscribe failed. */
    protected final Set<String> failed = new LinkedHashSet<>();
    /** Keys sent and not answered yet. */
    protected final Set<String> pending = new LinkedHashSet<>();
    /** Keys sent again by the next resubscribe. */
    protected final Set<String> retryList = new LinkedHashSet<>();
    /** Keys to send again once the socket is open. */
    protected final Set<String> reconnectList = new LinkedHashSet<>();

    protected volatile long lastPongTime;

    private volatile boolean started;

    /** Socket address (ws:// or wss://), from the app's environment setting. */
    protected abstract String getUrl();

    /** The frame that carries a request key. */
    protected abstract String buildRequest(String key);

    protected abstract String pingRequest();

    @Override
    public abstract void onMessage(ByteString bytes);

    /** Opens the socket (once) and keeps it open. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        connect();
        scheduler.scheduleWithFixedDelay(this::heartbeat, HEARTBEAT_SECONDS, HEARTBEAT_SECONDS, TimeUnit.SECONDS);
    }

    private synchronized void connect() {
        if (sender.isConnected() || sender.listener != null) {
            return;
        }
        SocketListener listener = new SocketListener(this);
        sender.listener = listener;
        lastPongTime = System.currentTimeMillis();
        KLog.d(tag, "connect " + getUrl());
        okHttpClient.newWebSocket(new Request.Builder().url(getUrl()).build(), listener);
    }

    private void heartbeat() {
        try {
            if (!sender.isConnected()) {
                connect();
            } else if (System.currentTimeMillis() - lastPongTime > PONG_TIMEOUT_MS) {
                // the listener reports the close, and onDisconnected opens a new socket
                KLog.w(tag, "no pong, reconnect");
                sender.listener.disconnect();
            } else {
                resubscribe();
            }
        } catch (RuntimeException e) {
            KLog.e(tag, e);
        }
    }

    @Override
    public void onConnected() {
        lastPongTime = System.currentTimeMillis();
        reset();
    }

    @Override
    public void onDisconnected() {
        synchronized (this) {
            sender.listener = null;
        }
        if (started) {
            scheduler.schedule(this::connect, RECONNECT_SECONDS, TimeUnit.SECONDS);
        }
    }

    /** The socket (re)opened: what was subscribed before is sent again. */
    public void reset() {
        synchronized (lock) {
            reconnectList.addAll(subscribed);
        }
        resubscribe();
    }

    /** Ping, then the keys to retry and to restore. */
    public void resubscribe() {
        sender.send(pingRequest());
        synchronized (lock) {
            for (String key : retryList) {
                sender.send(buildRequest(key));
            }
            for (String key : reconnectList) {
                sender.send(buildRequest(key));
            }
        }
    }

    public void sendSubscribe(String key) {
        synchronized (lock) {
            pending.add(key);
        }
        sender.send(buildRequest(key));
    }

    public void sendUnsubscribe(String method, int id, String symbol) {
        sendUnsubscribeWithParam(method, id, symbol, "");
    }

    public void sendUnsubscribeWithParam(String method, int id, String symbol, String param) {
        String key = id + COLON + method;
        if (!TextUtils.isEmpty(symbol)) {
            key += COLON + symbol;
            if (!TextUtils.isEmpty(param)) {
                key += COLON + param;
            }
        }
        sendUnsubscribe(key);
    }

    /** An unsubscribe request key ("id:method[:symbol[:param]]"); its subscribe keys are dropped. */
    public void sendUnsubscribe(String key) {
        String[] parts = key.split(COLON);
        try {
            int id = Integer.parseInt(parts[0]);
            String symbol = parts.length > 2 ? parts[2] : "";
            synchronized (lock) {
                removeKeys(subscribed, id, symbol);
                removeKeys(pending, id, symbol);
                removeKeys(failed, id, symbol);
                removeKeys(retryList, id, symbol);
                removeKeys(reconnectList, id, symbol);
            }
        } catch (NumberFormatException e) {
            KLog.w(tag, "unsubscribe key without id: " + key);
        }
        sender.send(buildRequest(key));
    }

    /** Forgets every request key, so nothing is retried or restored. */
    public void cancelRequests() {
        synchronized (lock) {
            subscribed.clear();
            failed.clear();
            pending.clear();
            retryList.clear();
            reconnectList.clear();
        }
    }

    /** Removes the subscribe keys (id - 1) of symbol, or of every symbol when it is empty. */
    public static void removeKeys(Collection<String> keys, int unsubscribeId, String symbol) {
        String prefix = String.valueOf(unsubscribeId - 1);
        keys.removeIf(key -> {
            String[] parts = key.split(COLON);
            return parts[0].equals(prefix) && (TextUtils.isEmpty(symbol) || (parts.length > 2 && parts[2].equals(symbol)));
        });
    }

    /** The open socket, as the channels see it. */
    public static class Sender {
        private volatile SocketListener listener;

        public boolean isConnected() {
            SocketListener l = listener;
            return l != null && l.getState() == CONNECTED;
        }

        /** Frames sent while the socket is down are dropped; resubscribe sends them later. */
        public void send(String message) {
            SocketListener l = listener;
            if (l != null) {
                l.send(message);
            }
        }
    }
}
