/*
 * Holds a message made of an action string and a data object whose USDT map holds string keys and
 * string values. The JSON key USDT matches the field name exactly, so no annotation is needed and
 * the entries stay as text.
 */
package com.callalio.app.http.api.trade;

import java.util.HashMap;

public class PriceData {

    private String action;
    private DataBean data;

    public String getAction() {
        return action;
    }

    public DataBean getData() {
        return data;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private HashMap<String, String> USDT;

        public HashMap<String, String> getUSDT() {
            return USDT;
        }

        public void setUSDT(HashMap<String, String> USDT) {
            this.USDT = USDT;
        }


    }
}
