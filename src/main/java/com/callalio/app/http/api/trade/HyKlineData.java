/*
 * Turns one trade candle, held as Strings, into a list of at most one KlineData.KlineBean. Index 0
 * is the time, then 1 open, 2 high, 3 low, 4 close and 5 volume. When the "sp_offer" preference is
 * true, the four prices go through AppUtils.convertPrice with a summed precision, while volume and
 * time pass unchanged. Any failure yields an empty list, so callers must handle zero items.
 */
package com.callalio.app.http.api.trade;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import app.storage.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class HyKlineData {
    /**
     * instrument_id : BTC-USDT
     * candle : 1595508060, 8772.8, 8775.2, 8770.6, 8774.3, 117.018741
     * granularity : 60
     */

    private String granularity;
    private String instrument_id;
    /**
     * Null until set or read. getKLineBean needs at least six entries here.
     */
    private List<String> candle;

    public String getGranularity() {
        return granularity;
    }

    public String getInstrument_id() {
        return instrument_id;
    }

    public List<String> getCandle() {
        return candle;
    }

    public void setGranularity(String granularity) {
        this.granularity = granularity;
    }

    public void setInstrument_id(String instrument_id) {
        this.instrument_id = instrument_id;
    }

    public void setCandle(List<String> candle) {
        this.candle = candle;
    }

    /**
     * Returns a fresh list on every call, and never null.
     */
    public List<KlineData.KlineBean> getKLineBean(String mCurrency_mark) {
        List<KlineData.KlineBean> subList = new ArrayList<>();
        // An exception returns the empty list. Examples are a null candle, fewer than six entries
        // (volume is read from index 5) or a parse or conversion failure. add runs last, so no
        // partial bean is ever added.
        try {
            // Divides index 0 by 1000 on a local copy, so the stored list keeps its original
            // time. For example, 1595508060 becomes "1595508.06".
            List<String> candle = new ArrayList<>(this.candle);
            // Concatenating with "" uses Double's text form, which turns 10^7 or more into
            // exponent notation. For example, a time of 1595508060000 gives "1.59550806E9".
            candle.set(0, AppUtils.parseDouble(candle.get(0)) / 1000 + "");
            //用于处理hy行情转成正常行情的逻辑
            if(SpUtils.getDefault().getBooleanOr("sp_offer", false)){
                String currency=AppUtils.extractCurrency(mCurrency_mark);
                //获取默认位数
                int postion = AppUtils.getDefaultPrecision(currency)+AppUtils.parseInt(AppUtils.getPairPrecisionMap().get(mCurrency_mark));
                // Arguments go high, low, volume, close, turnover, open and time, so candle
                // indexes 2, 3, 5, 4 and 1 come out of their stored order. Volume is not
                // converted.
                subList.add(new KlineData.KlineBean(AppUtils.convertPrice(candle.get(2), currency, postion),//high
                        AppUtils.convertPrice(candle.get(3), currency, postion),//low
                        candle.get(5),//volume,
                        AppUtils.convertPrice(candle.get(4), currency, postion),//close
                        "",//turnOverRate
                        AppUtils.convertPrice(candle.get(1), currency, postion),//open
                        candle.get(0)//time0
                ));
            }
            else {
                // Without the preference, every candle string is passed through unchanged, in the
                // same argument order as the converted branch.
                subList.add(new KlineData.KlineBean(
                        candle.get(2),//high
                        candle.get(3),//low
                        candle.get(5),//volume,
                        candle.get(4),//close
                        "",//turnOverRate
                        candle.get(1),//open
                        candle.get(0)//time0
                ));
            }
        } catch (Exception e) {

        }
        return subList;
    }
}
