/*
 * Computes RSI per entry from smoothed average gains and smoothed absolute changes of consecutive
 * closes; the two-argument constructor passes 100 as totalWeight, which the calculation ignores.
 */
package app.kline.data;

import java.util.ArrayList;

/**
 * 相对强弱指标RSI<br>
 * U：本期上涨幅度，无则零；D：本期涨跌幅的绝对值；N：移动期数（即周期）<br>
 * Up = (U + Up * (N-1)) / N，Dn = (D + Dn * (N-1)) / N，最初 Up = Dn = 0<br>
 * RSI = Up / Dn * 100，首个点为0
 */

public class RsiIndicator {

    private ArrayList<Float> rsiValues = new ArrayList<>();


    public ArrayList<Float> getRsiValues() {
        return rsiValues;
    }

    public RsiIndicator(ArrayList<KLineEntry> klineEntries, int period) {
        this(klineEntries, period, 100);
    }

    /**
     * @param period      周期
     * @param totalWeight 总体权重（未使用）
     */
    public RsiIndicator(ArrayList<KLineEntry> klineEntries, int period, float totalWeight) {

        float upU = 0, downD = 0;
        float rs = 0, rsi = 0;
        // Null input leaves the list empty; the first entry always gets 0.
        if (klineEntries != null) {
            for (int i = 0; i < klineEntries.size(); i++) {
                float nowPrice = klineEntries.get(i).close;
                if (i == 0) {
                    upU = 0;
                    downD = 0;
                    rsi = 0;
                } else {
                    float Un = Math.max(0, nowPrice - klineEntries.get(i - 1).close);//本期上涨，无则零
                    float Dn = Math.abs(nowPrice - klineEntries.get(i - 1).close);//本期涨跌幅绝对值

                    // Example period 6, closes 10, 11, 10.5: step one gives averages 1/6 and 1/6,
                    // RSI 100; step two gives 0.139 and 0.222, RSI 62.5.
                    upU = (Un + upU * (period - 1)) / period;
                    downD = (Dn + downD * (period - 1)) / period;
                    rs = upU / downD;
                    rsi = rs * 100;
                }
                rsiValues.add(rsi);
            }

        }


    }
}
