/*
 * Holds one mark-price candle for an instrument as a list of strings and turns it into a single
 * KlineData.KlineBean. getKLineBean divides the time in entry 0 by 1000. It then either passes
 * entries 1 to 4 through as they are or, when the stored "sp_offer" flag is on, multiplies each by
 * the instrument's precision value and formats it to a computed digit count.
 */
package com.callalio.bz_futures.contract.data.model;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.webSocket.drv.KlineData;

import app.storage.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class HyFairKlineData {
    private String instrument_id;
    private String granularity;
    private List<String> mark_candle;

    /**
     * The accessors are named candle, but they read and write the mark_candle field.
     */
    public List<String> getCandle() {
        return mark_candle;
    }

    public String getGranularity() {
        return granularity;
    }

    public String getInstrument_id() {
        return instrument_id;
    }

    /**
     * Uses the argument instrument_id, not the field, for the precision lookups. The result holds
     * at most one item, and any exception leaves it empty, such as a null candle, fewer than five
     * entries or an unparsable value.
     */
    public List<KlineData.KlineBean> getKLineBean(String instrument_id) {
        ArrayList<KlineData.KlineBean> result = new ArrayList<>();
        try {
            //时间戳除以1000
            List<String> mark_candle = new ArrayList<>(this.mark_candle);
            // For example, "1500" becomes 1.5 and is stored back in the local copy as "1.5".
            mark_candle.set(0, DigitalAmountFormatter.parseDecimal(mark_candle.get(0)) / 1000.0 + "");
            if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                //按精度换算K线报价
                String trade_qty = CommUtils.getCurrencyPrecision(instrument_id);
                // The digit count is the multiplier's decimal places plus the cached digit count
                // for the instrument; for example, a multiplier with 2 places and a cached "4"
                // gives 6.
                int digits = DigitalAmountFormatter.countDecimalPlaces(trade_qty) +
                        DigitalAmountFormatter.toIntOrZero(DigitalAmountFormatter.getPriceDigitsCache().get(instrument_id));
                // Unlike HyKlineData, the third argument is the fixed "0" rather than entry 5, so
                // only entries 0 to 4 are needed.
                KlineData.KlineBean  item = new KlineData.KlineBean(CommUtils.multiplyAndFormat(mark_candle.get(2),trade_qty,digits),
                        CommUtils.multiplyAndFormat(mark_candle.get(3),trade_qty,digits),
                        "0",
                        CommUtils.multiplyAndFormat(mark_candle.get(4),trade_qty,digits),
                        "",
                        CommUtils.multiplyAndFormat(mark_candle.get(1),trade_qty,digits),
                       mark_candle.get(0));
                result.add(item);
            } else {
                //直接使用原始报价
                KlineData.KlineBean   item = new KlineData.KlineBean(mark_candle.get(2), mark_candle.get(3), "0", mark_candle.get(4), "", mark_candle.get(1), mark_candle.get(0));
                result.add(item);
            }
        } catch (Exception e) {

        }

        return result;
    }

    public void setCandle(List<String> candle) {
        this.mark_candle = candle;
    }

    public void setGranularity(String granularity) {
        this.granularity = granularity;
    }

    public void setInstrument_id(String instrument_id) {
        this.instrument_id = instrument_id;
    }
}
