/*
 * Stores a set of string settings and adds one computation, getFinishTime. That method reads
 * perpDailySettlementTime as a comma-separated list of clock times and tests each one on the
 * calendar day of the given instant. The other fields are plain stored strings with getter and
 * setter pairs and no parsing or checks. Fields that differ only by suffix are separate values,
 * and setting one does not change the others.
 */
package com.callalio.app.http.api.drv;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GeneralConfData {

    private String currPerpInstrument_en;
    private String currPerpInstrument_jp;
    private String currPerpInstrument_kr;
    private String currPerpInstrument_nv;
    private String currPerpInstrument_ru;
    private String currPerpInstrument_zh;
    private String defaultSwitchExchangeTime;
    private String futureCurrCoin;
    private String futureOrderStatus;
    private String futureOrderStatus_en;
    private String optionCurrCoin_en;
    private String optionCurrCoin_zh;
    private String perpCurrCoin;
    /**
     * The only field that any code here interprets; getFinishTime expects entries of the form
     * HH:mm:ss separated by commas.
     */
    private String perpDailySettlementTime;
    private String spotCurrCoin;
    private String spotOrderStatus;
    private String spotOrderStatus_en;

    public String getCurrPerpInstrument_en() {
        return currPerpInstrument_en;
    }

    public String getCurrPerpInstrument_jp() {
        return currPerpInstrument_jp;
    }

    public String getCurrPerpInstrument_kr() {
        return currPerpInstrument_kr;
    }

    public String getCurrPerpInstrument_nv() {
        return currPerpInstrument_nv;
    }

    public String getCurrPerpInstrument_ru() {
        return currPerpInstrument_ru;
    }

    public String getCurrPerpInstrument_zh() {
        return currPerpInstrument_zh;
    }

    public String getDefaultSwitchExchangeTime() {
        return defaultSwitchExchangeTime;
    }

    public String getFutureCurrCoin() {
        return futureCurrCoin;
    }

    public String getFutureOrderStatus() {
        return futureOrderStatus;
    }

    public String getFutureOrderStatus_en() {
        return futureOrderStatus_en;
    }

    public String getOptionCurrCoin_en() {
        return optionCurrCoin_en;
    }

    public String getOptionCurrCoin_zh() {
        return optionCurrCoin_zh;
    }

    public String getPerpCurrCoin() {
        return perpCurrCoin;
    }

    public String getPerpDailySettlementTime() {
        return perpDailySettlementTime;
    }

    public String getSpotCurrCoin() {
        return spotCurrCoin;
    }

    public String getSpotOrderStatus() {
        return spotOrderStatus;
    }

    public String getSpotOrderStatus_en() {
        return spotOrderStatus_en;
    }

    public void setCurrPerpInstrument_en(String currPerpInstrument_en) {
        this.currPerpInstrument_en = currPerpInstrument_en;
    }

    public void setCurrPerpInstrument_jp(String currPerpInstrument_jp) {
        this.currPerpInstrument_jp = currPerpInstrument_jp;
    }

    public void setCurrPerpInstrument_kr(String currPerpInstrument_kr) {
        this.currPerpInstrument_kr = currPerpInstrument_kr;
    }

    public void setCurrPerpInstrument_nv(String currPerpInstrument_nv) {
        this.currPerpInstrument_nv = currPerpInstrument_nv;
    }

    public void setCurrPerpInstrument_ru(String currPerpInstrument_ru) {
        this.currPerpInstrument_ru = currPerpInstrument_ru;
    }

    public void setCurrPerpInstrument_zh(String currPerpInstrument_zh) {
        this.currPerpInstrument_zh = currPerpInstrument_zh;
    }

    public void setDefaultSwitchExchangeTime(String defaultSwitchExchangeTime) {
        this.defaultSwitchExchangeTime = defaultSwitchExchangeTime;
    }

    public void setFutureCurrCoin(String futureCurrCoin) {
        this.futureCurrCoin = futureCurrCoin;
    }

    public void setFutureOrderStatus(String futureOrderStatus) {
        this.futureOrderStatus = futureOrderStatus;
    }

    public void setFutureOrderStatus_en(String futureOrderStatus_en) {
        this.futureOrderStatus_en = futureOrderStatus_en;
    }

    public void setOptionCurrCoin_en(String optionCurrCoin_en) {
        this.optionCurrCoin_en = optionCurrCoin_en;
    }

    public void setOptionCurrCoin_zh(String optionCurrCoin_zh) {
        this.optionCurrCoin_zh = optionCurrCoin_zh;
    }

    public void setPerpCurrCoin(String perpCurrCoin) {
        this.perpCurrCoin = perpCurrCoin;
    }

    public void setPerpDailySettlementTime(String perpDailySettlementTime) {
        this.perpDailySettlementTime = perpDailySettlementTime;
    }

    public void setSpotCurrCoin(String spotCurrCoin) {
        this.spotCurrCoin = spotCurrCoin;
    }

    public void setSpotOrderStatus(String spotOrderStatus) {
        this.spotOrderStatus = spotOrderStatus;
    }

    public void setSpotOrderStatus_en(String spotOrderStatus_en) {
        this.spotOrderStatus_en = spotOrderStatus_en;
    }

    /**
     * Milliseconds from nowTime until the next of today's daily settlement times, or 0 if none is left.
     */
    public long getFinishTime(long nowTime){
        // Every failure, including a null perpDailySettlementTime or an entry that does not parse,
        // is caught, so the method falls through to return 0.
        try {
            Date dateTime = new Date(nowTime);
            // Takes the day part of nowTime in the device's default time zone, so the times in the
            // list are read as local wall-clock times.
            String yMd = new SimpleDateFormat("yyyyMMdd").format(dateTime);
            // Entries are checked in the order they are listed, not sorted, so the list must be
            // ascending for the first match to be the nearest one.
            String[] split = perpDailySettlementTime.split(",");
            // The pattern has no separator between the date and the time, so the day string and an
            // entry such as "16:00:00" join directly into one parseable value.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHH:mm:ss");
            for (String value: split) {
                Date date = dateFormat.parse(yMd+value);
                long l = date.getTime();
                // Strictly later only, so an entry equal to nowTime is skipped; for example, at
                // 10:00:00 with "08:00:00,16:00:00" the first entry is past and the second returns
                // 21,600,000 ms.
                if(nowTime<l){
                    return l-nowTime;
                }
            }
        }catch (Exception e){

        }
        // Also reached when every listed time is earlier than nowTime, because later days are
        // never checked.
        return 0;
    }
}
