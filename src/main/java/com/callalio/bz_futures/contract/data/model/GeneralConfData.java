/*
 * Holds general trading configuration as strings. It covers per-suffix variants of the current
 * perpetual instrument text, current-coin and order-status settings for futures, options,
 * perpetual and spot, and two timing settings. Only getFinishTime computes anything: it reads
 * perpDailySettlementTime as a comma-separated list of HH:mm:ss times on the day of the given
 * timestamp, and returns the milliseconds left until the first one still ahead. Everything else is
 * a plain getter or setter with no checking.
 */
package com.callalio.bz_futures.contract.data.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GeneralConfData {
    /**
     * One variant per suffix. The getters return each as stored, with no fallback between
     * variants.
     */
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
    private String perpDailySettlementTime;
    private String spotCurrCoin;
    private String spotOrderStatus;
    private String spotOrderStatus_en;

    public String getCurrPerpInstrument_en() {
        return this.currPerpInstrument_en;
    }

    public String getCurrPerpInstrument_jp() {
        return this.currPerpInstrument_jp;
    }

    public String getCurrPerpInstrument_kr() {
        return this.currPerpInstrument_kr;
    }

    public String getCurrPerpInstrument_nv() {
        return this.currPerpInstrument_nv;
    }

    public String getCurrPerpInstrument_ru() {
        return this.currPerpInstrument_ru;
    }

    public String getCurrPerpInstrument_zh() {
        return this.currPerpInstrument_zh;
    }

    public String getDefaultSwitchExchangeTime() {
        return this.defaultSwitchExchangeTime;
    }

    /**
     * Returns 0 instead of a countdown in three cases: no listed time is still ahead today, the
     * field is null, or an entry fails to parse. Callers cannot tell these cases apart. Example:
     * with 00:00:00,08:00:00,16:00:00 and a current time of 10:30:00, the loop skips the first two
     * entries and returns 5.5 hours, which is 19,800,000 ms.
     */
    public long getFinishTime(long currentTimestamp) {
        try {
            Date currentDate = new Date(currentTimestamp);
            // Both formats use the device's default time zone, so the day prefix and the parsed
            // times agree with each other.
            String yyyyMMdd = new SimpleDateFormat("yyyyMMdd").format(currentDate);
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMddHH:mm:ss");
            // Entries are tried in listed order and the first later one wins, so the list must be
            // ascending. With 16:00:00,08:00:00 at 07:00, the result is 9 hours, not 1.
            for (String time : this.perpDailySettlementTime.split(",")) {
                Date date = dateTimeFormat.parse(yyyyMMdd + time);
                // Only strictly later times count. At exactly a settlement time that entry is
                // skipped, and the next one, if any, is used.
                if (currentTimestamp < date.getTime()) {
                    return date.getTime() - currentTimestamp;
                }
            }
            // Does not roll over to tomorrow's first time, so after the last entry of the day the
            // result is 0.
            return 0L;
        } catch (Exception e) {
            return 0L;
        }
    }

    public String getFutureCurrCoin() {
        return this.futureCurrCoin;
    }

    public String getFutureOrderStatus() {
        return this.futureOrderStatus;
    }

    public String getFutureOrderStatus_en() {
        return this.futureOrderStatus_en;
    }

    public String getOptionCurrCoin_en() {
        return this.optionCurrCoin_en;
    }

    public String getOptionCurrCoin_zh() {
        return this.optionCurrCoin_zh;
    }

    public String getPerpCurrCoin() {
        return this.perpCurrCoin;
    }

    public String getPerpDailySettlementTime() {
        return this.perpDailySettlementTime;
    }

    public String getSpotCurrCoin() {
        return this.spotCurrCoin;
    }

    public String getSpotOrderStatus() {
        return this.spotOrderStatus;
    }

    public String getSpotOrderStatus_en() {
        return this.spotOrderStatus_en;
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
}
