/*
 * Computes the CR line first, then derives four shifted averages of it through shiftedMa. The
 * averages therefore always have the CR list's length and inherit its leading NaNs, and a null
 * input gives all-empty lists.
 */
package app.kline.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 能量指标CR<br>
 * MID = 昨日(最高价+最低价)/2<br>
 * CR = N日内MAX(0, 最高价-MID)之和 / N日内MAX(0, MID-最低价)之和 * 100<br>
 * MAi = M_i日CR均线向后平移(M_i/2.5+1)个周期<br>
 * 不足周期的点取NaN；分母为0时取0
 */
public class CrCalculator {

    private final List<Double> crValues = new ArrayList<>();
    private final List<Double> ma1Values;
    private final List<Double> ma2Values;
    private final List<Double> ma3Values;
    private final List<Double> ma4Values;

    public CrCalculator(ArrayList<KLineEntry> klineEntries, int period, int ma1, int ma2, int ma3, int ma4) {
        if (klineEntries != null) {
            for (int i = 0; i < klineEntries.size(); i++) {
                // The first candle has no previous mid price, so a full window starts at index period.
                if (period <= 0 || i < period) {
                    crValues.add(Double.NaN);
                    continue;
                }
                double up = 0, down = 0;
                for (int j = i - period + 1; j <= i; j++) {
                    // Since i is at least period, j starts at 1 or more, so j - 1 is always a
                    // valid index.
                    KLineEntry pre = klineEntries.get(j - 1);
                    double mid = (pre.high + pre.low) / 2.0;
                    KLineEntry entry = klineEntries.get(j);
                    up += Math.max(0, entry.high - mid);
                    down += Math.max(0, mid - entry.low);
                }
                // Example: an up sum of 6 and a down sum of 4 give a CR of 150.
                crValues.add(down == 0 ? 0 : up / down * 100);
            }
        }
        ma1Values = shiftedMa(crValues, ma1);
        ma2Values = shiftedMa(crValues, ma2);
        ma3Values = shiftedMa(crValues, ma3);
        ma4Values = shiftedMa(crValues, ma4);
    }

    /**
     * Average of the last n CR values, moved right by n/2.5+1 candles; NaN where either is missing.
     */
    private static List<Double> shiftedMa(List<Double> values, int n) {
        List<Double> result = new ArrayList<>();
        // Integer truncation of n/2.5: n 5 gives a shift of 3, n 10 gives 5 and n 20 gives 9.
        int shift = (int) (n / 2.5) + 1;
        for (int i = 0; i < values.size(); i++) {
            int end = i - shift;
            double value = Double.NaN;
            // The index test alone does not make a value. CR is NaN before index period, and any
            // NaN summed keeps the average NaN. So for period 26 and n 10 (shift 5), the first
            // number appears at index 40, where the window 26..35 is all valid.
            if (n > 0 && end - n + 1 >= 0) {
                double sum = 0;
                for (int j = end - n + 1; j <= end; j++) {
                    sum += values.get(j);
                }
                value = sum / n;
            }
            result.add(value);
        }
        return result;
    }

    public List<Double> getCrValues() {
        return crValues;
    }

    public List<Double> getMa1Values() {
        return ma1Values;
    }

    public List<Double> getMa2Values() {
        return ma2Values;
    }

    public List<Double> getMa3Values() {
        return ma3Values;
    }

    public List<Double> getMa4Values() {
        return ma4Values;
    }
}
