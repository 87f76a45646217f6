/*
 * Builds the DIF line from two close averages per candle via closeMa, then averages DIF into AMA.
 * Both lists match the input's size, and a null input leaves them empty.
 */
package app.kline.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 平行线差指标DMA<br>
 * DIF(快线) = 短期收盘均线 - 长期收盘均线<br>
 * AMA(慢线) = DIF的M日均线<br>
 * 不足周期的点取NaN
 */
public class DmaCalculator {

    private final List<Double> fastValues = new ArrayList<>();
    private final List<Double> slowValues = new ArrayList<>();

    public DmaCalculator(ArrayList<KLineEntry> klineEntries, int shortPeriod, int longPeriod, int maPeriod) {
        if (klineEntries == null) {
            return;
        }
        for (int i = 0; i < klineEntries.size(); i++) {
            double shortMa = closeMa(klineEntries, i, shortPeriod);
            double longMa = closeMa(klineEntries, i, longPeriod);
            // NaN minus anything is NaN, so DIF is valid only once both averages are. With periods
            // 10 and 50, the first value is at index 49.
            fastValues.add(shortMa - longMa);
        }
        for (int i = 0; i < fastValues.size(); i++) {
            double value = Double.NaN;
            if (maPeriod > 0 && i - maPeriod + 1 >= 0) {
                double sum = 0;
                for (int j = i - maPeriod + 1; j <= i; j++) {
                    sum += fastValues.get(j);
                }
                // A NaN in the window keeps the average NaN.
                value = sum / maPeriod;
            }
            // Continuing that example with maPeriod 10, the first AMA value lands at index 58.
            slowValues.add(value);
        }
    }

    /**
     * Returns the mean of the period closes ending at index, summed afresh on every call.
     */
    private static double closeMa(ArrayList<KLineEntry> klineEntries, int index, int period) {
        if (period <= 0 || index < period - 1) {
            return Double.NaN;
        }
        double sum = 0;
        for (int j = index - period + 1; j <= index; j++) {
            sum += klineEntries.get(j).close;
        }
        return sum / period;
    }

    public List<Double> getFastValues() {
        return fastValues;
    }

    public List<Double> getSlowValues() {
        return slowValues;
    }
}
