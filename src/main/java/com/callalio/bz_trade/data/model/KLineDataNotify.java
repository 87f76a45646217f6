/*
 * Pairs an int loadType and a String timeType, fixed at construction because they have no setters,
 * with a list of KLineEntry filled in later through setkLineBeans. Until then getkLineBeans
 * returns null.
 */
package com.callalio.bz_trade.data.model;

import app.kline.data.KLineEntry;

import java.util.ArrayList;

public class KLineDataNotify {
    private int loadType;
    private String timeType;

    private ArrayList<KLineEntry> kLineBeans;

    public KLineDataNotify(int loadType,String timeType){
        this.loadType = loadType;
        this.timeType = timeType;
    }
    public int getLoadType() {
        return loadType;
    }

    public String getTimeType() {
        return timeType;
    }

    public ArrayList<KLineEntry> getkLineBeans() {
        return kLineBeans;
    }

    public void setkLineBeans(ArrayList<KLineEntry> kLineBeans) {
        this.kLineBeans = kLineBeans;
    }
}
