/*
 * Computes Bollinger bands from closing prices: for each entry the middle value is the mean close
 * over the last n entries, and the upper and lower values sit k population standard deviations
 * above and below it. Results go into three parallel lists, one value per input entry, filled once
 * by the four-argument constructor and read through the getters, which return the lists
 * themselves.
 */
package app.kline.data;

import java.util.ArrayList;

/**
 * 布林线<br>
 * <b>公式：</b>
 * <ul>
 * <li>中轨线=N日的移动平均线
 * <li>上轨线=中轨线+k倍的标准差
 * <li>下轨线=中轨线－k倍的标准差
 * </ul>
 * <ul>
 * <li>中轨<br>为N日的移动平均线，SMA<br>SMA=( C1+C2+C3+...+Cn)/ N&nbsp;&nbsp;&nbsp;&nbsp; C为收盘价、N为移动平均周期数<br>示例：如果计算布林线，参数N为20，共需要计算20日的移动平均线
 * <li>上轨<br>上轨=中轨+k倍的标准差，
 * <li>下轨<br>下轨=中轨-k倍的标准差，
 * </ul> <br>
 * 前N-1个点不足一个周期，三条线都取emptyValue
 */
public class BollingerBands {

    private ArrayList<Float> upperBand = new ArrayList<>();
    private ArrayList<Float> middleBand = new ArrayList<>();
    private ArrayList<Float> lowerBand = new ArrayList<>();

    public BollingerBands(ArrayList<KLineEntry> klineEntries, int n, int k) {
        // Defaults emptyValue to NaN for the leading points that lack a full window.
        this(klineEntries, n, k, Float.NaN);
    }

    /**
     * 总和平方差
     *
     * @param fromPeriod 开始
     * @param ma         移动平均
     */
    private Float sumSquaredDiff(Integer fromPeriod, Integer toPeriod, Float ma, ArrayList<KLineEntry> klineEntries) {
        // The window start i - n + 1 is negative for the first n - 1 entries, so it is clamped to
        // zero; those points are replaced with emptyValue afterwards anyway.
        int fromIndex = fromPeriod;
        if (fromIndex < 0)
            fromIndex = 0;
        float sum = 0;
        for (int i = fromIndex; i <= toPeriod; i++) {
            KLineEntry entry = klineEntries.get(i);
            sum += (entry.close - ma) * (entry.close - ma);
        }
        return sum;
    }

    /**
     * 收盘价总和
     *
     * @param toPeriod 截至节点
     */
    private Float sumCloses(Integer fromPeriod, Integer toPeriod, ArrayList<KLineEntry> klineEntries) {
        int from = fromPeriod;
        if (from < 0)
            from = 0;
        float sum = 0;
        for (int i = from; i <= toPeriod; i++) {
            KLineEntry entry = klineEntries.get(i);
            sum += entry.close;
        }
        return sum;
    }

    public ArrayList<Float> getLowerBand() {
        return lowerBand;
    }

    public ArrayList<Float> getMiddleBand() {
        return middleBand;
    }

    public ArrayList<Float> getUpperBand() {
        return upperBand;
    }

    public BollingerBands(ArrayList<KLineEntry> klineEntries, int n, int k, float emptyValue) {
        // Null or empty input leaves all three lists empty.
        if (klineEntries != null && klineEntries.size() > 0) {
            // Positions below n - 1 lack a full window; with n = 20, indexes 0 through 18 get
            // emptyValue and index 19 holds the first real value.
            int calValidPos = n - 1;//有效计算点
            for (int i = 0; i < klineEntries.size(); i++) {
                float upper;
                float median;
                float lower;
                median = sumCloses(i - n + 1, i, klineEntries) / n;//中轨，N日均线
                // Variance divides by n, not n - 1. Example n = 3, k = 2, closes 1, 2, 3 at index
                // 2: median 2, squared differences 1 + 0 + 1 = 2, variance 0.667, std about 0.816,
                // upper about 3.63, lower about 0.37.
                float mean = sumSquaredDiff(i - n + 1, i, median, klineEntries) / (float) n;
                float std = (float) Math.sqrt((double) mean);
                upper = median + k * std;//上轨
                lower = median - k * std;//下轨
                // Short windows are still computed (divided by the full n) and then overwritten
                // here, so every list keeps the input's size.
                if (i < calValidPos) {
                    lower = upper = median = emptyValue;
                }
                upperBand.add(upper);
                middleBand.add(median);
                lowerBand.add(lower);
            }
        }
    }


}
