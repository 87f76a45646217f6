package app.kline.data;

import java.util.ArrayList;

/**
 * MA移动均线指标（SMA简单移动平均线，Simple Moving Average）<br>
 * 移动平均线(Moving Average),简称均线。它是将特定日内的股票或其他资产的价格平均值绘制而成的线，<br>
 * 主要有四种： SMA、EMA、SMMA、LWMA。
 * <p>
 * SMA = 在最近N天内收盘价的总和 / N <br>
 * N 为移动平均的周期数<br>
 * 这里是所有数据参与计算的，不改变原始数据的值<br>
 */
public class SmaIndicator {
    private ArrayList<Float> smaValues = new ArrayList<>();

    /**
     * 维持N日内的收盘总和
     *
     * @param from 开始
     * @param to   截止
     */
    private static float sumCloses(Integer from, Integer to, ArrayList<KLineEntry> klineEntries) {
        float sum = 0;
        for (int i = from; i <= to; i++) {
            KLineEntry entry = klineEntries.get(i);
            sum += entry.close;
        }
        return sum;
    }


    public ArrayList<Float> getSmaValues() {
        return smaValues;
    }


    /**
     * 重新计算
     *
     * @param period 周期/间隔
     */
    public void calculate(ArrayList<KLineEntry> klineEntries, int period) {
        smaValues.clear();
        // NaN stays in place until index period-1, so the early points are NaN. Each later point
        // rescans its whole window.
        float sma = Float.NaN;
        int calValidPos = period - 1;//有效计算点
        if (klineEntries != null && klineEntries.size() > 0) {
            //不足一个周期的点取NaN
            for (int i = 0; i < klineEntries.size(); i++) {
                // Example with period 3: indices 0 and 1 are NaN, and index 2 averages closes 0
                // through 2.
                if (i >= calValidPos) {
                    sma = sumCloses(i - calValidPos, i, klineEntries) / period;
                }
                smaValues.add(sma);
            }

        }
    }


    /**
     * @param numValue    ma值
     */
    public SmaIndicator(ArrayList<KLineEntry> klineEntries, int numValue) {
        this(klineEntries,numValue, Float.NaN);
    }

    /**
     * @param numValue    ma值
     * @param emptyEntity 缺省值（未使用）
     */
    public SmaIndicator(ArrayList<KLineEntry> klineEntries, int numValue, float emptyEntity) {
        // emptyEntity is ignored; the early points are always NaN.
        calculate(klineEntries, numValue);
    }


}
