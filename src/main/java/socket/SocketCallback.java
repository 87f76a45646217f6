package socket;

import okio.ByteString;

/**
 * What app.websocket.SocketListener reports to the client that owns the socket.
 */
public interface SocketCallback {

    void onConnected();

    void onDisconnected();

    void onMessage(ByteString bytes);
}
