/*
 * Generic serializable response carrying an id, an event name, a typed data payload, a string code
 * and message, and a full_data flag; success is judged by the code.
 */
package com.callalio.app.Utils.webSocket.model;

import java.io.Serializable;

public class HyCopyResponse<T> implements Serializable {

    /**
     * Starts at -1 instead of 0, so a response that never had an id set can be told apart from id
     * 0.
     */
    private int id = -1;
    private String event;
    private T data;

    private String code;
    private String msg;
    private boolean full_data;

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getEvent() {
        return event;
    }

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isFull_data() {
        return full_data;
    }

    public boolean isSuccess() {
        // Comparing "0" to code keeps a null code from throwing; null, "00" and any other string
        // count as failure.
        return "0".equals(code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setFull_data(boolean full_data) {
        this.full_data = full_data;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
