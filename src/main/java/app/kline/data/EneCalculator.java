package app.kline.data;

import java.util.ArrayList;

/**
 * ENE (envelope) lines<br>
 * <b>Formula:</b>
 * <ul>
 * <li>UPPER = (1 + M1/100) x MA(close, N)
 * <li>LOWER = (1 - M2/100) x MA(close, N)
 * <li>ENE = (UPPER + LOWER) / 2
 * </ul>
 * The first N-1 points do not fill a period, so all three lines take emptyValue (NaN) there.
 */
public class EneCalculator {

    private ArrayList<Float> upperLine = new ArrayList<>();
    private ArrayList<Float> eneLine = new ArrayList<>();
    private ArrayList<Float> lowerLine = new ArrayList<>();

    public EneCalculator(ArrayList<KLineEntry> klineEntries, float m1, float m2, int n) {
        if (klineEntries == null || klineEntries.isEmpty() || n <= 0) {
            return;
        }
        float sum = 0;
        for (int i = 0; i < klineEntries.size(); i++) {
            // Running window sum: add the newest close, drop the one that left the window.
            sum += klineEntries.get(i).close;
            if (i >= n) {
                sum -= klineEntries.get(i - n).close;
            }
            if (i < n - 1) {
                upperLine.add(Float.NaN);
                eneLine.add(Float.NaN);
                lowerLine.add(Float.NaN);
                continue;
            }
            float ma = sum / n;
            float upper = (1 + m1 / 100f) * ma;
            float lower = (1 - m2 / 100f) * ma;
            upperLine.add(upper);
            lowerLine.add(lower);
            eneLine.add((upper + lower) / 2f);
        }
    }

    public ArrayList<Float> getUpperLine() {
        return upperLine;
    }

    public ArrayList<Float> getEneLine() {
        return eneLine;
    }

    public ArrayList<Float> getLowerLine() {
        return lowerLine;
    }
}
