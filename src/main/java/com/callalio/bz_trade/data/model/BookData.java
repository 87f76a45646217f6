/*
 * Holds a response with an int code, an int date and a list of SubscribContent.Bean entries, all
 * set and returned as they are with no checks. data stays null until it is set.
 */
package com.callalio.bz_trade.data.model;

import com.callalio.app.Utils.webSocket.model.SubscribContent;

import java.util.List;

public class BookData {

    private int code;
    private int date;
    private List<SubscribContent.Bean> data;

    public int getCode() {
        return code;
    }

    public List<SubscribContent.Bean> getData() {
        return data;
    }

    public int getDate() {
        return date;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<SubscribContent.Bean> data) {
        this.data = data;
    }

    public void setDate(int date) {
        this.date = date;
    }

}
