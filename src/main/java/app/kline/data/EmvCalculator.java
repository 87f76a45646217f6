/*
 * Computes a raw EMV term per candle, then smooths it twice with the same average helper: first
 * over period to give EMV, then over maPeriod to give its average line. All lists match the
 * input's size.
 */
package app.kline.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 简易波动指标EMV<br>
 * VOLUME = N日成交量均值 / 当日成交量<br>
 * MID = 100 * (最高价+最低价 - 昨日(最高价+最低价)) / (最高价+最低价)<br>
 * EMV = (MID * VOLUME * (最高价-最低价) / N日(最高价-最低价)均值) 的N日均线<br>
 * MAEMV = EMV的M日均线<br>
 * 不足周期的点取NaN；分母为0的项取0
 */
public class EmvCalculator {

    private final List<Double> emvValues = new ArrayList<>();
    private final List<Double> emvMaValues;

    public EmvCalculator(ArrayList<KLineEntry> klineEntries, int period, int maPeriod) {
        List<Double> raw = new ArrayList<>();
        if (klineEntries != null) {
            for (int i = 0; i < klineEntries.size(); i++) {
                KLineEntry entry = klineEntries.get(i);
                // Index 0 is skipped as well, because the term needs the previous candle's high
                // and low.
                if (period <= 0 || i < period - 1 || i == 0) {
                    raw.add(Double.NaN);
                    continue;
                }
                double volumeMa = 0, rangeMa = 0;
                for (int j = i - period + 1; j <= i; j++) {
                    volumeMa += klineEntries.get(j).volume;
                    rangeMa += klineEntries.get(j).high - klineEntries.get(j).low;
                }
                volumeMa /= period;
                rangeMa /= period;
                KLineEntry pre = klineEntries.get(i - 1);
                double sum = entry.high + entry.low;
                // Example: this candle's high plus low is 22 and the previous one's is 20, so MID
                // is 100*2/22, about 9.09.
                double mid = sum == 0 ? 0 : 100 * (sum - (pre.high + pre.low)) / sum;
                // A window average volume of 100 against today's 50 gives a ratio of 2.
                double volumeRatio = entry.volume == 0 ? 0 : volumeMa / entry.volume;
                double range = entry.high - entry.low;
                raw.add(rangeMa == 0 ? 0 : mid * volumeRatio * range / rangeMa);
            }
        }
        // Leading NaNs stack up. With period 14, raw starts at index 13 and EMV at 26; with
        // maPeriod 9, the average line starts at 34.
        emvValues.addAll(ma(raw, period));
        emvMaValues = ma(emvValues, maPeriod);
    }

    /**
     * n-point average that skips NaN inputs; NaN until n valid values are in the window.
     */
    private static List<Double> ma(List<Double> values, int n) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            double value = Double.NaN;
            if (n > 0 && i - n + 1 >= 0) {
                double sum = 0;
                boolean full = true;
                for (int j = i - n + 1; j <= i; j++) {
                    // Any NaN in the window leaves this point NaN; the other values are not
                    // averaged.
                    if (Double.isNaN(values.get(j))) {
                        full = false;
                        break;
                    }
                    sum += values.get(j);
                }
                if (full) {
                    value = sum / n;
                }
            }
            result.add(value);
        }
        return result;
    }

    public List<Double> getEmvValues() {
        return emvValues;
    }

    public List<Double> getEmvMaValues() {
        return emvMaValues;
    }
}
