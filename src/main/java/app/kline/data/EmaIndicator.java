/*
 * Computes an exponential moving average of closing prices, one value per entry; the constructor
 * runs calculate once, and calculate can be called again to replace the results.
 */
package app.kline.data;

import java.util.ArrayList;

/**
 * EMA指标<br>
 * (<b>这里是所有数据参与计算的，不改变原始数据的值</b>)
 * <ul>
 * <li>EMA(N)即N日收盘价的指数平滑移动平均线<br>
 * C 代表收盘价， Y 代表前一天的指数平滑移动平均值<br>
 * 第一天，EMA = C ;<br>
 * 之后，EMA = C * 2/(N+1) + Y * (1 - 2/(N+1))
 * </ul><br>
 */

public class EmaIndicator {
    private ArrayList<Float> emaValues = new ArrayList<>();


    public ArrayList<Float> getEmaValues() {
        return emaValues;
    }

    /**
     * 重新计算
     *
     * @param period 周期
     */
    public void calculate(ArrayList<KLineEntry> klineEntries, int period) {
        // Clearing first means a recalculation, even with null input, never keeps old values.
        emaValues.clear();
        // Smoothing weight 2 / (N + 1): period 9 gives 0.2, so each new EMA is 20% of the close
        // plus 80% of the previous EMA.
        float exp = 2 / (float) (period + 1);
        if (klineEntries != null && klineEntries.size() > 0) {
            float ema = 0;
            for (int i = 0; i < klineEntries.size(); i++) {
                if (i == 0) {
                    ema = klineEntries.get(i).close;
                } else {
                    ema = (klineEntries.get(i).close * exp) + ema * (1 - exp);
                }
                emaValues.add(ema);
            }

        }
    }


    public EmaIndicator(ArrayList<KLineEntry> klineEntries, int period) {
        calculate(klineEntries, period);
    }
}
