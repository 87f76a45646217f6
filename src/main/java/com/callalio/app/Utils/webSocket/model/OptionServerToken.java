/*
 * Holds a parsed server reply made of an event name, a numeric code, a message text and an id,
 * mapped from JSON by Gson. It stores the values as received and does no checking, so a missing
 * key leaves its boxed field null.
 */
package com.callalio.app.Utils.webSocket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OptionServerToken implements Serializable {

    @SerializedName("event")
    private String event;
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("id")
    private Integer id;

    public Integer getCode() {
        return code;
    }


    public String getEvent() {
        return event;
    }


    public Integer getId() {
        return id;
    }


    public String getMsg() {
        return msg;
    }


    public void setCode(Integer code) {
        this.code = code;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
