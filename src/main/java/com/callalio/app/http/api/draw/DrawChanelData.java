/*
 * Serializable holder for a channel number and a message; the Gson @SerializedName annotations
 * bind the JSON keys "channel" and "message".
 */
package com.callalio.app.http.api.draw;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DrawChanelData implements Serializable {
    @SerializedName("channel")
    private Integer channel;
    @SerializedName("message")
    private String message;

    public Integer getChannel() {
        return channel;
    }

    public String getMessage() {
        return message;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
