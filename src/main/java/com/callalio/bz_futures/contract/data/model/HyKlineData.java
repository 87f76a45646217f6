/*
 * Holds one candle for an instrument as a list of strings and converts it to a one-item list of
 * KlineData.KlineBean. Entry 0 is divided by 1000, and entry 5 always passes through unchanged.
 * Entries 1 to 4 are either passed through or, when the stored "sp_offer" flag is on, multiplied
 * by the instrument's precision value and formatted.
 */
package com.callalio.bz_futures.contract.data.model;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.webSocket.drv.KlineData;

import app.storage.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class HyKlineData {

    private String granularity;
    private String instrument_id;
    private List<String> candle;

    public List<String> getCandle() {
        return candle;
    }

    public String getGranularity() {
        return granularity;
    }

    public String getInstrument_id() {
        return instrument_id;
    }

    /**
     * Reads precision for the argument, not the field. The candle needs six entries, and any
     * exception, including a null candle or a short list, returns an empty list.
     */
    public List<KlineData.KlineBean> getKLineBean(String instrument_id) {
        ArrayList<KlineData.KlineBean> result = new ArrayList<>();
        try {
            // Divides the time on a local copy, so the stored row keeps its original time.
            List<String> candle = new ArrayList<>(this.candle);
            // For example, "1500" becomes "1.5". String concatenation turns the double into text,
            // so results of ten million or more come out in E notation.
            candle.set(0, DigitalAmountFormatter.parseDecimal(candle.get(0)) / 1000.0 + "");
            if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                String trade_qty = CommUtils.getCurrencyPrecision(instrument_id);
                // For example, a multiplier with 2 decimal places plus a cached "4" gives 6 digits
                // for all four scaled values.
                int digits = DigitalAmountFormatter.countDecimalPlaces(trade_qty) +
                        DigitalAmountFormatter.toIntOrZero(DigitalAmountFormatter.getPriceDigitsCache().get(instrument_id));
                // Arguments go in the order entry 2, 3, 5, 4, an empty string, entry 1, then the
                // scaled time, the same order the else branch uses.
                KlineData.KlineBean item = new KlineData.KlineBean(CommUtils.multiplyAndFormat(candle.get(2),trade_qty,digits), CommUtils.multiplyAndFormat(candle.get(3), trade_qty, digits),
                        candle.get(5), CommUtils.multiplyAndFormat(candle.get(4), trade_qty, digits), "", CommUtils.multiplyAndFormat(candle.get(1), trade_qty, digits), candle.get(0));
                result.add(item);
            } else {
                //直接使用原始报价
                KlineData.KlineBean item = new KlineData.KlineBean(candle.get(2), candle.get(3), candle.get(5), candle.get(4), "", candle.get(1), candle.get(0));
                result.add(item);
            }
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show in getCandle.
     */
    public void setCandle(List<String> candle) {
        this.candle = candle;
    }

    public void setGranularity(String granularity) {
        this.granularity = granularity;
    }

    public void setInstrument_id(String instrument_id) {
        this.instrument_id = instrument_id;
    }
}
