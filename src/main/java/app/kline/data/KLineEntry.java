/*
 * Holds one candle's prices, volume and timestamp and formats them for display through the app's
 * date and number helpers; the numeric fields feed the indicator classes, while the string fields
 * keep raw text values.
 */
package app.kline.data;

import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;

/**
 * 蜡烛实体类
 *  1、交易数据
 */
public class KLineEntry {
    public String date;//蜡烛日期秒
    public String price;//当前价（定格价）
    public float open;//开盘价
    public float close;//收盘价
    public float volume;//成交量
    public String volumeRaw;//原始成交量
    public String volumeText;//成交量初始值
    public float high;//最高价
    public String rawHigh;//最高价原始值
    public float low;//最低价

    public String currency;//币种id

    /**
     * 更新最高、最低价
     */
    public void updateExtremes() {
        // Only one side is widened per call: a close above high raises high, otherwise a close
        // below low lowers low.
        if (this.close > this.high) {
            this.high = this.close;
        } else if (this.close < this.low) {
            this.low = this.close;
        }
    }

    public String formatDate() {
        return DateUtils.formatSecondsDateMinute(DigitalAmountFormatter.toLongOrZero(date));
    }

    public String formatClose(int decimals) {
        return NumberFormatUtils.formatDecimal(close, decimals);
    }

    public float getClose() {
        return close;
    }

    public String formatChange(int decimals)
    {
        float change = close - open;
        return DigitalAmountFormatter.formatDownMaxDigits(change, decimals);
    }

    public String formatChangePercent()
    {
        // Example open 10, close 11 gives 10 before formatting; with open at zero the float
        // division yields an infinite or NaN result.
        float percent = (close - open) / open * 100.0f;
        return DigitalAmountFormatter.formatDownMaxDigits(percent, 2) + "%";
    }

    public String formatOpen(int decimals) {
        return NumberFormatUtils.formatDecimal(open, decimals);
    }

    public String formatHigh(int decimals) {
        return NumberFormatUtils.formatDecimal(high, decimals);
    }

    public String formatLow(int decimals) {
        return NumberFormatUtils.formatDecimal(low, decimals);
    }

    public String formatVolume() {
        float v = DigitalAmountFormatter.toFloatOrZero(volumeText);
        // Small volumes return volumeText unchanged, which prints "null" when that field is null;
        // larger ones are scaled, so 2500 becomes 2.5 with a K suffix.
        if (v < 1000f) {
            return String.valueOf(volumeText);
        }
        if (v < 1000_000f) {
            return DigitalAmountFormatter.formatDownMaxDigits(v / 1000f, 4) + "K";
        }
        if (v < 1000_000_000f) {
            return DigitalAmountFormatter.formatDownMaxDigits(v / 1000_000f, 4) + "M";
        }
        return DigitalAmountFormatter.formatDownMaxDigits(v / 1000_000_000f, 4) + "B";
    }

    public double getVolumeValue() {
        // The raw string wins whenever it is non-empty; otherwise the float volume field is used.
        if (volumeRaw != null && !volumeRaw.isEmpty()) {
            return DigitalAmountFormatter.parseDoubleOrZero(volumeRaw);
        }
        return volume;
    }

    public boolean isRising() {
        // An unchanged close counts as rising.
        return close >= open;
    }


    @Override
    public String toString() {
        return "date:" + date + "price:"+price+ " open:" + open + " close:" + close + " high:" + high + " low:" + low + " vol:" + volume+"currencyMark:"+currency;
    }
}
