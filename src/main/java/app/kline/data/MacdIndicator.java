/*
 * Computes MACD from closing prices in one pass: fast and slow EMAs of the close give DIF, an EMA
 * of DIF gives DEA, and the bar value is twice their gap. Values go into local lists first, then
 * are copied into the three fields the getters expose.
 */
package app.kline.data;

import com.ft.sdk.garble.utils.TrackLog;

import java.util.ArrayList;
import java.util.List;

/**
 * MACD指标线+HIS柱
 * <ul>
 * <li>根据收盘价计算快速 EMA 与慢速 EMA，DIF = 快速 EMA - 慢速 EMA
 * <li>DEA 为 DIF 的指数平滑移动平均
 * <li>MACD 柱 = 2 * (DIF - DEA)
 * </ul>
 */

public class MacdIndicator {


    private List<Float> deaValues = new ArrayList<>();
    private List<Float> difValues = new ArrayList<>();
    private List<Float> macdValues = new ArrayList<>();

    public List<Float> getDeaValues() {
        return deaValues;
    }

    public List<Float> getDifValues() {
        return difValues;
    }

    public List<Float> getMacdValues() {
        return macdValues;
    }

    public MacdIndicator(List<KLineEntry> klineEntries, int fastPeriod, int slowPeriod, int deaPeriod) {
        List<Float> dea_clone = new ArrayList<>();
        List<Float> dif_clone = new ArrayList<>();
        List<Float> macd_clone = new ArrayList<>();
        if (klineEntries != null && klineEntries.size() > 0) {
            float emaShort = 0;
            float emaLong = 0;
            float dea = 0;
            for (int i = 0; i < klineEntries.size(); i++) {
                KLineEntry entry = klineEntries.get(i);
                float close = entry.close;

                // Both EMAs start at the first close, so the first DIF is 0.
                if (i == 0) {
                    emaShort = close;
                    emaLong = close;
                } else {
                    // Same as an EMA with weight 2 / (N + 1). Example fast 12, slow 26, closes 10
                    // then 13: fast 10.46, slow 10.22, DIF about 0.239.
                    emaShort = (emaShort * (fastPeriod - 1) / (fastPeriod + 1)) + (close * 2 / (fastPeriod + 1));
                    emaLong = (emaLong * (slowPeriod - 1) / (slowPeriod + 1)) + (close * 2 / (slowPeriod + 1));
                }
                float dif = emaShort - emaLong;
                // DEA starts at 0 rather than at the first DIF; with deaPeriod 9 that second bar
                // gives DEA 0.048 and MACD 2 x (0.239 - 0.048), about 0.383.
                dea = (dea * (deaPeriod - 1) / (deaPeriod + 1)) + (dif * 2 / (deaPeriod + 1));
                float macd = 2f * (dif - dea);
                dea_clone.add(dea);
                dif_clone.add(dif);
                macd_clone.add(macd);
            }


            for (int i = 0; i < dea_clone.size(); i++) {
                deaValues.add(dea_clone.get(i));
                difValues.add(dif_clone.get(i));
                macdValues.add(macd_clone.get(i));
            }

            TrackLog.d("","");
        }
    }


}
