/*
 * Computes three BIAS lines, one per period, through the same helper. Each list has one entry per
 * candle, and a null input gives three empty lists.
 */
package app.kline.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 乖离率BIAS<br>
 * BIAS = (收盘价 - N日收盘均线) / N日收盘均线 * 100，三个周期各一条线<br>
 * 不足周期的点取NaN
 */
public class BiasCalculator {

    private final List<Float> bias1Values;
    private final List<Float> bias2Values;
    private final List<Float> bias3Values;

    public BiasCalculator(ArrayList<KLineEntry> klineEntries, float period1, float period2, int period3) {
        // The float periods are cast with truncation, so 6.9 is used as 6.
        bias1Values = bias(klineEntries, (int) period1);
        bias2Values = bias(klineEntries, (int) period2);
        bias3Values = bias(klineEntries, period3);
    }

    private static List<Float> bias(ArrayList<KLineEntry> klineEntries, int period) {
        List<Float> result = new ArrayList<>();
        if (klineEntries == null) {
            return result;
        }
        for (int i = 0; i < klineEntries.size(); i++) {
            float value = Float.NaN;
            if (period > 0 && i >= period - 1) {
                float sum = 0;
                for (int j = i - period + 1; j <= i; j++) {
                    sum += klineEntries.get(j).close;
                }
                float ma = sum / period;
                // Example: closes 10, 11 and 12 with period 3 give a mean of 11, so the last point
                // is (12-11)/11*100, about 9.09. A zero mean yields 0 instead of dividing.
                value = ma == 0 ? 0 : (klineEntries.get(i).close - ma) / ma * 100;
            }
            result.add(value);
        }
        return result;
    }

    public List<Float> getBias1Values() {
        return bias1Values;
    }

    public List<Float> getBias2Values() {
        return bias2Values;
    }

    public List<Float> getBias3Values() {
        return bias3Values;
    }
}
