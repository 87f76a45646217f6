/*
 * Runs three stages in order: a smoothed RSI per candle, a stochastic rescale of RSI over a
 * window, then two NaN-guarded averages giving K and D. Each list matches the input's size, and a
 * null input or an rsiPeriod of zero or less gives empty K and D.
 */
package app.kline.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 随机相对强弱指标StochRSI<br>
 * RSI按RsiIndicator的平滑方式计算<br>
 * StochRSI = (RSI - N日RSI最低值) / (N日RSI最高值 - N日RSI最低值) * 100<br>
 * K = StochRSI的M1日均线，D = K的M2日均线<br>
 * 不足周期的点取NaN；最高值等于最低值时取0
 */
public class StochRsiCalculator {

    private final List<Double> kValues;
    private final List<Double> dValues;

    public StochRsiCalculator(ArrayList<KLineEntry> klineEntries, int rsiPeriod, int stochPeriod, int kPeriod, int dPeriod) {
        List<Double> rsi = new ArrayList<>();
        if (klineEntries != null && rsiPeriod > 0) {
            // Running averages carried across iterations, both starting at 0. Each new change
            // weighs 1/rsiPeriod; with period 14, for example, the old value keeps 13/14 of its
            // weight.
            double up = 0, move = 0;
            for (int i = 0; i < klineEntries.size(); i++) {
                if (i == 0) {
                    rsi.add(Double.NaN);
                    continue;
                }
                double change = klineEntries.get(i).close - klineEntries.get(i - 1).close;
                up = (Math.max(0, change) + up * (rsiPeriod - 1)) / rsiPeriod;
                move = (Math.abs(change) + move * (rsiPeriod - 1)) / rsiPeriod;
                // Since move averages gains plus losses, up/move*100 equals gain/(gain+loss)*100,
                // so 0.6 over 1.0 gives 60. Points before rsiPeriod stay NaN, as do points while
                // move is still 0, as when every close so far is equal.
                rsi.add(i < rsiPeriod || move == 0 ? Double.NaN : up / move * 100);
            }
        }
        List<Double> stoch = new ArrayList<>();
        for (int i = 0; i < rsi.size(); i++) {
            double value = Double.NaN;
            if (stochPeriod > 0 && i - stochPeriod + 1 >= 0) {
                double low = Double.MAX_VALUE, high = -Double.MAX_VALUE;
                boolean full = true;
                for (int j = i - stochPeriod + 1; j <= i; j++) {
                    double r = rsi.get(j);
                    if (Double.isNaN(r)) {
                        full = false;
                        break;
                    }
                    low = Math.min(low, r);
                    high = Math.max(high, r);
                }
                if (full) {
                    // Example: a window RSI low of 40, a high of 60 and a current 55 give
                    // (55-40)/20*100 = 75.
                    value = high == low ? 0 : (rsi.get(i) - low) / (high - low) * 100;
                }
            }
            stoch.add(value);
        }
        kValues = ma(stoch, kPeriod);
        // With periods 14, 14, 3 and 3, RSI starts at index 14, StochRSI at 27, K at 29 and D at
        // 31.
        dValues = ma(kValues, dPeriod);
    }

    /**
     * n-point average; NaN until the window holds n valid values.
     */
    private static List<Double> ma(List<Double> values, int n) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            double value = Double.NaN;
            if (n > 0 && i - n + 1 >= 0) {
                double sum = 0;
                boolean full = true;
                for (int j = i - n + 1; j <= i; j++) {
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

    public List<Double> getKValues() {
        return kValues;
    }

    public List<Double> getDValues() {
        return dValues;
    }
}
