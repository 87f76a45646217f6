/*
 * Wraps a message made of an action string and a data payload whose USDT field maps string keys to
 * string values.
 */
package com.callalio.bz_trade.data.model;

import java.util.HashMap;

public class PriceData {

    private DataBean data;
    private String action;


    public DataBean getData() {
        return data;
    }

    public String getAction() {
        return action;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public static class DataBean {
        /**
         * Null until set, so callers must check it before any lookup.
         */
        private HashMap<String, String> USDT;

        public HashMap<String, String> getUSDT() {
            return USDT;
        }

        public void setUSDT(HashMap<String, String> USDT) {
            this.USDT = USDT;
        }


    }
}
