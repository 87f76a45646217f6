/*
 * Wraps a list of HyTickerBean tickers in one data field, null until setData is called.
 */
package com.callalio.app.http.api.trade;

import java.util.ArrayList;

public class HyTradeListBean {

    private ArrayList<HyTickerBean> data;

    public ArrayList<HyTickerBean> getData() {
        return data;
    }

    public void setData(ArrayList<HyTickerBean> data) {
        this.data = data;
    }
}
