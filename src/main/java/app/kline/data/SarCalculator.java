package app.kline.data;

import java.util.ArrayList;

/**
 * Parabolic SAR (stop and reverse)<br>
 * <b>Formula:</b> SAR(next) = SAR + AF x (EP - SAR), where EP is the extreme point of the current
 * trend (highest high in a rise, lowest low in a fall). AF starts at startAf, grows by startAf at
 * every new extreme and is capped at maxAf. When the price crosses the SAR the trend reverses: the
 * SAR jumps to the old EP and AF restarts.
 * <ul>
 * <li>The first n candles seed the trend: it counts as rising when their last close is not below
 * the first, and the SAR starts at their lowest low (rising) or highest high (falling).
 * <li>A rising SAR never sits above the two previous lows, a falling one never below the two
 * previous highs.
 * </ul>
 * Points before the seed window take emptyValue (NaN).
 */
public class SarCalculator {

    private ArrayList<Float> sarValues = new ArrayList<>();

    public SarCalculator(ArrayList<KLineEntry> klineEntries, int n, float startAf, float maxAf) {
        if (klineEntries == null || klineEntries.isEmpty()) {
            return;
        }
        int seed = Math.max(1, Math.min(n, klineEntries.size()));
        boolean rising = klineEntries.get(seed - 1).close >= klineEntries.get(0).close;
        float sar = rising ? Float.MAX_VALUE : -Float.MAX_VALUE;
        float ep = rising ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (int i = 0; i < seed; i++) {
            KLineEntry entry = klineEntries.get(i);
            if (rising) {
                sar = Math.min(sar, entry.low);
                ep = Math.max(ep, entry.high);
            } else {
                sar = Math.max(sar, entry.high);
                ep = Math.min(ep, entry.low);
            }
            sarValues.add(i < seed - 1 ? Float.NaN : sar);
        }
        float af = startAf;
        for (int i = seed; i < klineEntries.size(); i++) {
            KLineEntry entry = klineEntries.get(i);
            float next = sar + af * (ep - sar);
            if (rising) {
                next = Math.min(next, klineEntries.get(i - 1).low);
                if (i >= 2) {
                    next = Math.min(next, klineEntries.get(i - 2).low);
                }
                if (entry.low < next) {
                    // The fall starts: the SAR moves to the old extreme high.
                    rising = false;
                    next = ep;
                    ep = entry.low;
                    af = startAf;
                } else if (entry.high > ep) {
                    ep = entry.high;
                    af = Math.min(af + startAf, maxAf);
                }
            } else {
                next = Math.max(next, klineEntries.get(i - 1).high);
                if (i >= 2) {
                    next = Math.max(next, klineEntries.get(i - 2).high);
                }
                if (entry.high > next) {
                    // The rise starts: the SAR moves to the old extreme low.
                    rising = true;
                    next = ep;
                    ep = entry.high;
                    af = startAf;
                } else if (entry.low < ep) {
                    ep = entry.low;
                    af = Math.min(af + startAf, maxAf);
                }
            }
            sar = next;
            sarValues.add(sar);
        }
    }

    public ArrayList<Float> getSarValues() {
        return sarValues;
    }
}
