/*
 * Wraps a list of HyTickerBean tickers, not trades; data stays null until setData is called.
 */
package com.callalio.bz_futures.contract.data.model;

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
