package chart;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Volume axis labels (written for this build from its caller, DrvOptionTradeDetailFragment): each
 * value divided by the scale it is given (1, 1000, 10^6 or 10^9, from
 * ChartFormatUtils.getDigits), with the scale's unit after it.
 */
public class VolumeAxisFormatter implements YAxisValueFormatter {

    private final int scale;
    private final String unit;
    private final DecimalFormat format;

    public VolumeAxisFormatter(int scale) {
        this.scale = scale <= 0 ? 1 : scale;
        this.unit = this.scale >= 1000000000 ? "B" : this.scale >= 1000000 ? "M" : this.scale >= 1000 ? "K" : "";
        this.format = new DecimalFormat(this.scale == 1 ? "#0" : "#0.00");
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return format.format(value / scale) + unit;
    }
}
