/*
 * Extends OkHttp's WebSocketListener with the extra controls a socket listener must provide:
 * disconnecting, sending text, and reading or setting an integer state.
 */
package app.websocket;

import okhttp3.WebSocketListener;

public abstract class BaseSocketListener extends WebSocketListener {

    /**
     * 断开连接
     */
    public abstract void disconnect();

    /**
     * 发送数据
     */
    public abstract void send(String message);

    /**
     * 获取状态
     */
    public abstract int getState();

    /**
     * 设置状态
     * @param state     状态值
     */
    public abstract void setState(int state);

}
