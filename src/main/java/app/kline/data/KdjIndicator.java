/*
 * Computes KDJ lines: each entry's RSV places its close within the high-low range of a lookback
 * window, then K smooths RSV and D smooths K with 2/3 and 1/3 weights, and J = 3K - 2D. All three
 * series are built in local lists during construction and then copied into the fields the getters
 * return, one value per input entry.
 */
package app.kline.data;

import java.util.ArrayList;
import java.util.List;

/**
 * KDJ<br>
 * <ul>
 * <li>N日 RSV = (第N日收盘价－N日内最低价)÷(N日内最高价－N日内最低价)×100<br>
 *     最高价与最低价相等时 RSV 取0；周期为0时统计全部数据的最高价、最低价
 * <li>计算K值：当日K值 = 2/3×第N-1日K值 + 1/3×第N日 RSV <br>
 *     在没有前一日K值情况下，用50代替。
 * <li>计算D值：当日D值 = 2/3×第N-1日D值 + 1/3×第N日K值 <br>
 *     在没有前一日K值与D值情况下，分别用50来代替。
 * <li>计算J值：当日J值 = 3 * 第N日K值 - 2 ＊ 第N日D值<br>
 *
 * </ul>
 */

public class KdjIndicator {
    private ArrayList<Float> kValues = new ArrayList<>();
    private ArrayList<Float> dValues = new ArrayList<>();
    private ArrayList<Float> jValues = new ArrayList<>();

    /**
     * Returns {highest high, lowest low} over from..to with from clamped to zero. The !(max > h)
     * test also replaces a NaN running value, since comparisons with NaN are false.
     */
    private Float[] rangeHighLow(Integer from, Integer to, List<KLineEntry> klineEntries) {
        int from_ = from;
        if (from_ < 0)
            from_ = 0;
        float max = klineEntries.get(from_).high;
        float min = klineEntries.get(from_).low;
        for (int i = from_; i <= to; i++) {
            KLineEntry entry = klineEntries.get(i);
            float h = entry.high;
            if (!(max > h)) {
                max = h;
            }

            float l = entry.low;
            if (!(min < l)) {
                min = l;
            }
        }
        Float[] res = new Float[2];
        res[0] = max;
        res[1] = min;
        return res;
    }


    public ArrayList<Float> getDValues() {
        return dValues;
    }

    public ArrayList<Float> getJValues() {
        return jValues;
    }

    public ArrayList<Float> getKValues() {
        return kValues;
    }

    public KdjIndicator(List<KLineEntry> klineEntries, int period) {
        ArrayList<Float> s_k_clone = new ArrayList<>();
        ArrayList<Float> s_d_clone = new ArrayList<>();
        ArrayList<Float> s_j_clone = new ArrayList<>();
        float maxH = 0;
        float minL = 0;
        // The first entry always uses its own high and low, whatever the period; null or empty
        // input leaves all lists empty.
        if (klineEntries != null && klineEntries.size() > 0) {
            maxH = klineEntries.get(0).high;
            minL = klineEntries.get(0).low;
            float rsv = 0;
            float l_k = 50;
            float l_d = 50;
            for (int i = 0; i < klineEntries.size(); i++) {
                KLineEntry entry = klineEntries.get(i);
                if (i > 0) {
                    // Period 0 keeps running extremes from the first entry onward instead of a
                    // sliding window.
                    if (period == 0) {
                        //统计所有周期
                        float h = entry.high;
                        if (!(maxH > h)) {
                            maxH = h;
                        }

                        float l = entry.low;
                        if (!(minL < l)) {
                            minL = l;
                        }
                    } else {
                        //只统计周期
                        Float[] range = rangeHighLow(i - period + 1, i, klineEntries);
                        maxH = range[0];
                        minL = range[1];
                    }
                }
                // A flat range gives RSV 0 rather than dividing by zero.
                rsv = maxH != minL ? ((entry.close - minL) / (maxH - minL) * 100) : 0;

                // K and D start from 50. Example first entry high 12, low 8, close 11: RSV 75, K =
                // 33.33 + 25 = 58.33, D = 33.33 + 19.44 = 52.78, J = 175 - 105.56 = 69.44.
                l_k = l_k * 2 / 3f + rsv / 3f;
                l_d = l_d * 2 / 3f + l_k / 3f;
                float l_j = 3 * l_k - 2 * l_d;
                s_k_clone.add(l_k);
                s_d_clone.add(l_d);
                s_j_clone.add(l_j);
            }

            for (int i = 0; i < s_k_clone.size(); i++) {
                kValues.add(s_k_clone.get(i));
                dValues.add(s_d_clone.get(i));
                jValues.add(s_j_clone.get(i));
            }

        }
    }
}
