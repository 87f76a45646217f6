/*
 * Tracks one OkHttp WebSocket connection and forwards its events to a SocketCallback. onOpen
 * stores the socket and sets the state to 4. Binary frames go to the callback, while text frames
 * are only logged. A close or a failure cancels the socket, resets the state to 1 and calls
 * onDisconnected. disconnect, send, getState and setState synchronize on this listener.
 */
package app.websocket;

import androidx.annotation.NonNull;

import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import socket.SocketCallback;
import me.goldze.mvvmhabit.utils.KLog;

public class SocketListener extends BaseSocketListener {

    protected String tag = getClass().getSimpleName();

    /**
     * 连接状态
     * 1 未连接
     * 4 已连接
     */
    protected int state = 1;

    protected WebSocket socket;

    /**
     * The callback may be null; every place that uses it checks for null first.
     */
    protected final SocketCallback listener;

    public SocketListener(SocketCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
        socket = webSocket;
        setState(4);
        KLog.d(tag, "onOpen[ response  ]" + response);
        if (listener != null) {
            listener.onConnected();
        }
    }

    @Override
    public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
        // This connection expects binary frames, so text frames are dropped after the warning.
        KLog.w(tag, "expect opcode using binary, but receive text:" + text);
    }

    @Override
    public void onMessage(@NonNull WebSocket webSocket, @NonNull ByteString bytes) {
        if (listener != null) {
            listener.onMessage(bytes);
        }
    }

    @Override
    public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
        // onClosing only logs; cleanup waits for onClosed or onFailure.
        KLog.d(tag, "onClosing[ code: " + code + "; msg: " + reason + " ]");
    }

    @Override
    public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
        KLog.w(tag, "onClosed[ code: " + code + "; msg: " + reason + " ]");
        handleClosed();
    }

    @Override
    public void onFailure(@NonNull WebSocket webSocket, Throwable t, Response response) {
        KLog.d(tag, "onFailure[ msg: " + t.getMessage() + " ]" + t);
        handleClosed();
    }

    /**
     * disconnect runs first, so the callback already sees state 1 and no socket when
     * onDisconnected fires.
     */
    private void handleClosed() {
        disconnect();
        if (listener != null) {
            listener.onDisconnected();
        }
    }

    @Override
    public synchronized void disconnect() {
        if (socket != null) {
            // cancel drops the connection at once, without a close handshake. Nulling the field
            // makes repeated disconnect calls harmless.
            socket.cancel();
            socket = null;
        }
        setState(1);
    }

    @Override
    public synchronized int getState() {
        return state;
    }

    @Override
    public synchronized void send(String message) {
        // When no socket is open, the message is dropped without any error.
        if (socket != null) {
            socket.send(message);
        }
    }

    @Override
    public synchronized void setState(int state) {
        KLog.d(tag, "setCurState curState: " + state);
        this.state = state;
    }
}
