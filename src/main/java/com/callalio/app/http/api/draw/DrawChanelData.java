package com.callalio.app.http.api.draw;

import json.JsonField;

import java.io.Serializable;

public class DrawChanelData implements Serializable {
    @JsonField("channel")
    private Integer channel;
    @JsonField("message")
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
