/*
 * Holds two string-to-string maps, list and usdt2fiat, each exposed through a plain getter and
 * setter; both stay null until their setter is called.
 */
package com.callalio.bz_trade.data.model;

import java.util.HashMap;

public class MapData {

    private HashMap<String, String> list;
    private HashMap<String, String> usdt2fiat;

    public HashMap<String, String> getList() {
        return list;
    }

    public void setList(HashMap<String, String> list) {
        this.list = list;
    }

    public HashMap<String, String> getUsdt2fiat() {
        return usdt2fiat;
    }

    public void setUsdt2fiat(HashMap<String, String> usdt2fiat) {
        this.usdt2fiat = usdt2fiat;
    }
}
