package app.kline.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 心理线PSY<br>
 * PSY = N日内收盘价上涨的天数 / N * 100<br>
 * 不足一个周期的点取0（调用方会去掉值为0的点）
 */
public class PsyCalculator {

    private final List<Double> psyValues = new ArrayList<>();

    /**
     * @param period    周期N
     * @param maxValue  上限（未使用）
     * @param minValue  下限（未使用）
     */
    public PsyCalculator(ArrayList<KLineEntry> klineEntries, int period, float maxValue, float minValue) {
        if (klineEntries == null) {
            return;
        }
        for (int i = 0; i < klineEntries.size(); i++) {
            // Each day in the window is compared with the day before it, so the first full window
            // ends at index period.
            if (period <= 0 || i < period) {
                psyValues.add(0d);
                continue;
            }
            int rises = 0;
            for (int j = i - period + 1; j <= i; j++) {
                if (klineEntries.get(j).close > klineEntries.get(j - 1).close) {
                    rises++;
                }
            }
            psyValues.add(rises * 100d / period);
        }
    }

    public List<Double> getPsyValues() {
        return psyValues;
    }
}
