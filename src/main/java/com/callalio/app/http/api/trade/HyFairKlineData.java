/*
 * Turns one mark candle, held as Strings, into a list of at most one KlineData.KlineBean. Index 0
 * is the time, then 1 open, 2 high, 3 low and 4 close. Volume is always "0" here, unlike in
 * HyKlineData. When the "sp_offer" preference is true, the four prices pass through
 * AppUtils.convertPrice with a summed precision; otherwise they are copied as they are. Any
 * failure yields an empty list.
 */
package com.callalio.app.http.api.trade;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import app.storage.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class HyFairKlineData {
    /**
     * granularity : 60
     * instrument_id : BTC-USDT
     * candle : ["1595513700","15.193","15.201","15.191","15.216","744.354460"]
     */

    private String granularity;
    private String instrument_id;
    /**
     * The accessors are named getCandle and setCandle, but they read and write this mark_candle
     * field.
     */
    private List<String> mark_candle;

    public String getGranularity() {
        return granularity;
    }

    public String getInstrument_id() {
        return instrument_id;
    }

    public List<String> getCandle() {
        return mark_candle;
    }

    public void setGranularity(String granularity) {
        this.granularity = granularity;
    }

    public void setInstrument_id(String instrument_id) {
        this.instrument_id = instrument_id;
    }

    public void setCandle(List<String> candle) {
        this.mark_candle = candle;
    }

    /**
     * Returns a fresh list on every call, and never null.
     */
    public List<KlineData.KlineBean> getKLineBean(String mCurrency_mark) {
        List<KlineData.KlineBean> subList = new ArrayList<>();
        // Any exception leaves the list empty and is swallowed. This covers a null mark_candle
        // (from the copy constructor), fewer than five entries, or a failure in convertPrice. add
        // is the last step, so no partial bean is ever added.
        try {
            // Divides index 0 by 1000 on a local copy, so the stored list keeps its original
            // time. For example, 1595513700 becomes "1595513.7".
            List<String> mark_candle = new ArrayList<>(this.mark_candle);
            // Concatenating with "" uses Double's text form, which switches to exponent notation
            // at 10^7 or more. A millisecond time such as 1595513700000 would become
            // "1.5955137E9".
            mark_candle.set(0, AppUtils.parseDouble(mark_candle.get(0)) / 1000 + "");
            //用于处理hy行情转成正常行情的逻辑
            if(SpUtils.getDefault().getBooleanOr("sp_offer", false)){
                String currency=AppUtils.extractCurrency(mCurrency_mark);
                //获取默认位数
                int postion = AppUtils.getDefaultPrecision(currency)+AppUtils.parseInt(AppUtils.getPairPrecisionMap().get(mCurrency_mark));
                // The constructor takes high, low, volume, close, turnover and open before time,
                // so indexes 2, 3, 4 and 1 are fed out of their stored order.
                subList.add(new KlineData.KlineBean(AppUtils.convertPrice(mark_candle.get(2), currency, postion),//high
                        AppUtils.convertPrice(mark_candle.get(3), currency, postion),//low
                        "0",//volume,
                        AppUtils.convertPrice(mark_candle.get(4), currency, postion),//close
                        "",//turnOverRate
                        AppUtils.convertPrice(mark_candle.get(1), currency, postion),//open
                        mark_candle.get(0)//time0
                ));
            }
            else {
                // Without the preference, the candle strings are passed through unchanged, in the
                // same argument order as above.
                subList.add(new KlineData.KlineBean(
                        mark_candle.get(2),//high
                        mark_candle.get(3),//low
                        "0",//volume,
                        mark_candle.get(4),//close
                        "",//turnOverRate
                        mark_candle.get(1),//open
                        mark_candle.get(0)//time0
                ));
            }
        } catch (Exception e) {

        }
        return subList;
    }
}
