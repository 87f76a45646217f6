/*
 * Builds the AR and BR lines in one pass over the candles and sums each full window afresh. Both
 * lists always match the input's size, and a null input leaves them empty.
 */
package app.kline.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 人气意愿指标ARBR<br>
 * AR = N日内(最高价-开盘价)之和 / N日内(开盘价-最低价)之和 * 100<br>
 * BR = N日内MAX(0, 最高价-昨收)之和 / N日内MAX(0, 昨收-最低价)之和 * 100<br>
 * 不足一个周期的点取NaN；分母为0时取0
 */
public class ArbrCalculator {

    private final List<Double> arValues = new ArrayList<>();
    private final List<Double> brValues = new ArrayList<>();

    public ArbrCalculator(ArrayList<KLineEntry> klineEntries, int period) {
        if (klineEntries == null) {
            return;
        }
        for (int i = 0; i < klineEntries.size(); i++) {
            // A period of zero or less makes every point NaN. With period 3, indices 0 and 1 are
            // NaN and index 2 holds the first value.
            if (period <= 0 || i < period - 1) {
                arValues.add(Double.NaN);
                brValues.add(Double.NaN);
                continue;
            }
            double arUp = 0, arDown = 0, brUp = 0, brDown = 0;
            for (int j = i - period + 1; j <= i; j++) {
                KLineEntry entry = klineEntries.get(j);
                arUp += entry.high - entry.open;
                arDown += entry.open - entry.low;
                // The first candle has no previous close, so it adds nothing to BR.
                if (j > 0) {
                    float preClose = klineEntries.get(j - 1).close;
                    brUp += Math.max(0, entry.high - preClose);
                    brDown += Math.max(0, preClose - entry.low);
                }
            }
            // Example: two candles, each with open 10, high 12 and low 9, give arUp 4 and arDown
            // 2, so AR is 200. A window where every open equals its low gives 0.
            arValues.add(arDown == 0 ? 0 : arUp / arDown * 100);
            brValues.add(brDown == 0 ? 0 : brUp / brDown * 100);
        }
    }

    public List<Double> getArValues() {
        return arValues;
    }

    public List<Double> getBrValues() {
        return brValues;
    }
}
