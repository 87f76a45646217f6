package chart;

/**
 * Number helpers for the K-line charts' axes (written for this build from its caller,
 * DrvOptionTradeDetailFragment, which scales the volume axis by 10 to the power returned here).
 */
public class ChartFormatUtils {

    /**
     * The power of ten, in steps of three (0, 3, 6, 9), of the thousands group of the largest
     * value: 2,500,000 gives 6, so the axis shows 2.5 with the unit "M".
     */
    public static int getDigits(float max) {
        int digits = 0;
        double value = Math.abs(max);
        while (value >= 1000 && digits < 9) {
            value /= 1000;
            digits += 3;
        }
        return digits;
    }
}
