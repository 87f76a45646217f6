/*
 * Builds and styles fund price charts on a MyCombinedChart through the MPAndroidChart API. The
 * constructor resolves theme colors once. configureChart or configureSimpleChart then sets up
 * gestures, axes and x-label formatting for a mode. showLineChart or showBarLineChart turns a list
 * of kline items into entries and pushes them to the chart. Both show methods rebuild the shared
 * dates list, which supplies the x values that the label formatters receive and sets the final
 * scroll position. setPercentMode must be called before showBarLineChart to change that method's
 * left-axis label format; showLineChart never reads it.
 */
package com.callalio.app.ui.fragment.fund;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.http.api.fund.FundKlineData;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

import theme.ThemeUtils;

import util.DensityUtils;


public class FundUtils {

    /**
     * Used to resolve theme attribute colors in the configure methods and to read the transparent
     * bar color in showBarLineChart.
     */
    private Context context;
    private int blueColor;
    private int lightBlueColor;
    private int orangeColor;
    private int transparentColor;
    private Typeface typeface;
    private int titleColor;
    /**
     * One x label per kline item, in input order, taken from getCreate_time as a string; replaced
     * by a new list on every show call, even when that call then returns early.
     */
    private ArrayList<String> dates;
    /**
     * Starts false and is read only by showBarLineChart, where it picks between the percentage and
     * the four-digit left-axis format.
     */
    private boolean percentMode;

    public FundUtils(Context context) {
        percentMode = false;
        this.context = context;
        lightBlueColor = ThemeUtils.getAttrColor(context, R.attr.light_blue);
        orangeColor = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        transparentColor = ThemeUtils.getColor(R.color.transparent);
        blueColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        typeface = Typeface.createFromAsset(context.getAssets(), "demicn.otf");
    }

    /**
     * Converts value to a long with toLongOrZero and formats it as a timestamp: types 3, 4 and 5
     * use the short-year format, while 1, 2 and every other type use the month-day format. For
     * example, type 5 and type 3 give the same label for the same value, and type 7 falls through
     * to month-day.
     */
    public String formatXLabel(String value, int type) {
        switch (type) {
            case 1:
            case 2:
                return TimeUtils.formatWithFormat(DigitalAmountFormatter.toLongOrZero(value), TimeUtils.monthDayTimeFormat);
            case 3:
            case 4:
                return TimeUtils.formatWithFormat(DigitalAmountFormatter.toLongOrZero(value), TimeUtils.shortYearTimeFormat);
            case 5:
                return TimeUtils.formatWithFormat(DigitalAmountFormatter.toLongOrZero(value), TimeUtils.shortYearTimeFormat);
            default:
                return TimeUtils.formatWithFormat(DigitalAmountFormatter.toLongOrZero(value), TimeUtils.monthDayTimeFormat);
        }
    }

    /**
     * Full chart setup with zoom off, dragging on and momentum scrolling; mode is captured by the
     * x formatter, so later labels keep using the mode passed here.
     */
    public void configureChart(final MyCombinedChart myCombinedChart, final int mode) {
        myCombinedChart.setScaleEnabled(false);
        // Offsets are left, top, right and bottom: 35dp on each side and 20dp at the bottom, but
        // the top is 20 raw pixels because it is not converted from dp.
        myCombinedChart.setViewPortOffsets(DensityUtils.dp2px(35.0F), 20, DensityUtils.dp2px(35.0F), DensityUtils.dp2px(20.0F));
        myCombinedChart.setDragEnabled(true);
        myCombinedChart.setDescription("");
        myCombinedChart.setDoubleTapToZoomEnabled(false);
        // Value labels are drawn only while fewer entries than this are visible, so a large limit
        // keeps them on for long series.
        myCombinedChart.setMaxVisibleValueCount(2200);
        myCombinedChart.setNoDataText("");
        myCombinedChart.getLegend().setEnabled(false);

        final XAxis xAxis = myCombinedChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(ThemeUtils.getAttrColor(context, R.attr.line));
        xAxis.setDrawAxisLine(true);
        xAxis.setTextColor(ThemeUtils.getAttrColor(context, R.attr.text_normal));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(8);
        xAxis.setAvoidFirstLastClipping(true);

        final YAxis axisLeft = myCombinedChart.getAxisLeft();
        axisLeft.setDrawGridLines(true);
        axisLeft.setGridColor(ThemeUtils.getColor(R.color.common_light_gray));
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawZeroLine(false);
        axisLeft.setDrawLabels(true);
        axisLeft.enableGridDashedLine(10, 10, 0);//虚线
        axisLeft.setTextColor(ThemeUtils.getAttrColor(context, R.attr.text_normal));
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // About four labels; false lets the library pick round values instead of forcing even
        // spacing.
        axisLeft.setLabelCount(4, false);//控制格子线数量
        // Any nonzero mode removes the headroom above the highest value; mode 0 keeps the axis's
        // default top space.
        if (mode != 0) {
            axisLeft.setSpaceTop(0f);//设置最大值比chart显示范围高出多少，百分比
        }
        // Leaves 5% of the range as padding below the lowest value.
        axisLeft.setSpaceBottom(5f);//设置最小值下边比chart显示范围高出多少，百分比
        axisLeft.setTextSize(8);

        YAxis axisRight = myCombinedChart.getAxisRight();
        axisRight.setDrawLabels(false);
        axisRight.setDrawGridLines(false);
        axisRight.setDrawAxisLine(false);

        // Positive modes label x values as dates through formatXLabel. Zero and negative modes
        // hide x labels and show the left axis as a percentage with larger text: for example,
        // 0.0345 becomes 3.45 before formatDownMaxDigits(…, 2), and "%" is appended.
        if (mode > 0) {
            xAxis.setValueFormatter(new XAxisValueFormatter() {
                @Override
                public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                    return formatXLabel(original, mode);
                }
            });
        } else {
            xAxis.setValueFormatter(new XAxisValueFormatter() {
                @Override
                public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                    return "";
                }
            });

            axisLeft.setValueFormatter(new YAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, YAxis yAxis) {
                    return DigitalAmountFormatter.formatDownMaxDigits(value * 100, 2) + "%";
                }
            });
            axisLeft.setTextSize(10);
        }
        myCombinedChart.setDragDecelerationEnabled(true);
        // A coefficient this close to 1 makes a fling slow down gradually.
        myCombinedChart.setDragDecelerationFrictionCoef(0.95f);
        // Reveals the data from left to right over 1000 ms.
        myCombinedChart.animateX(1000);
    }

    /**
     * Lighter variant of configureChart: it sets no viewport offsets or visible-value limit and
     * leaves top and bottom spacing at their defaults. The left axis is forced to exactly five
     * evenly spaced labels. For zero or negative modes, no x formatter is installed, so the chart
     * keeps whichever formatter it already had.
     */
    public void configureSimpleChart(final MyCombinedChart myCombinedChart, final int mode) {
        myCombinedChart.setScaleEnabled(false);
        myCombinedChart.setPadding(0, 0, 0, 0);
        myCombinedChart.setDragEnabled(true);
        myCombinedChart.setDescription("");
        myCombinedChart.setDoubleTapToZoomEnabled(false);
        myCombinedChart.setNoDataText("");
        myCombinedChart.getLegend().setEnabled(false);

        final XAxis xAxis = myCombinedChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(ThemeUtils.getAttrColor(context, R.attr.line));
        xAxis.setDrawAxisLine(true);
        xAxis.setTextColor(ThemeUtils.getAttrColor(context, R.attr.text_normal));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(8);
        xAxis.setAvoidFirstLastClipping(true);

        final YAxis axisLeft = myCombinedChart.getAxisLeft();
        axisLeft.setDrawGridLines(true);
        axisLeft.setGridColor(ThemeUtils.getColor(R.color.common_light_gray));
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawZeroLine(false);
        axisLeft.setDrawLabels(true);
        axisLeft.enableGridDashedLine(10, 10, 0);//虚线
        axisLeft.setTextColor(ThemeUtils.getAttrColor(context, R.attr.text_normal));
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setLabelCount(5, true);//控制格子线数量
        axisLeft.setTextSize(8);

        YAxis axisRight = myCombinedChart.getAxisRight();
        axisRight.setDrawLabels(false);
        axisRight.setDrawGridLines(false);
        axisRight.setDrawAxisLine(false);

        if (mode > 0) {
            xAxis.setValueFormatter(new XAxisValueFormatter() {
                @Override
                public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                    return formatXLabel(original, mode);
                }
            });
        }

        myCombinedChart.setDragDecelerationEnabled(true);
        myCombinedChart.setDragDecelerationFrictionCoef(0.95f);

        myCombinedChart.animateX(1000);

    }

    /**
     * Only affects showBarLineChart calls made after this.
     */
    public void setPercentMode(boolean percentMode) {
        this.percentMode = percentMode;
    }

    /**
     * show line chart of the closing values
     */
    public void showLineChart(final MyCombinedChart myCombinedChart, ArrayList<FundKlineData.ListBean> listBeans, final int mode) {
        ArrayList<Entry> lineEntries = new ArrayList<>();
        List<BarEntry> barEntries = new ArrayList<>();
        dates = new ArrayList<>();
        int x = 0;
        // Each item becomes one point at x = its index, with y taken from kline field 4 through
        // toFloatOrZero; for example, the third item is plotted at x = 2.
        for (FundKlineData.ListBean itemKLine : listBeans) {
            lineEntries.add(new Entry(DigitalAmountFormatter.toFloatOrZero(itemKLine.getKLineValue(4)), x));
            barEntries.add(new BarEntry(DigitalAmountFormatter.toFloatOrZero(itemKLine.getKLineValue(4)), x));
            dates.add(itemKLine.getCreate_time() + "");
            x++;
        }
        // Empty input leaves the chart's old data in place.
        if (lineEntries.size() == 0) {
            return;
        }

        // Resets any earlier zoom or pan: a minimum scale of 1 and an identity matrix make the new
        // data start unscaled.
        myCombinedChart.setScaleMinima(1f, 1f);
        myCombinedChart.getViewPortHandler().refresh(new Matrix(), myCombinedChart, true);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        ILineDataSet lineDataSet = createLineDataSet(lineEntries, mode);

        dataSets.add(lineDataSet);
        LineData lineData = new LineData(dates, dataSets);
        lineData.setHighlightEnabled(true);
        // Mode 0 draws every value label and tilts x labels by 1.5 degrees; other modes thin the
        // labels out instead.
        if (mode == 0) {
            myCombinedChart.getXAxis().setLabelRotationAngle(1.5f);
            lineData.setDrawValues(true);
        } else {
            // The skip counts leave about three labels: 10 dates skip 10/2-2 = 3, giving labels at
            // 0, 4 and 8; 11 dates skip (11-3)/2 = 4, giving labels at 0, 5 and 10.
            if (dates.size() % 2 == 0) {
                myCombinedChart.getXAxis().setLabelsToSkip(dates.size() / 2 - 2);
            } else {
                myCombinedChart.getXAxis().setLabelsToSkip((dates.size() - 3) / 2);
            }
        }

        myCombinedChart.getXAxis().setAvoidFirstLastClipping(true);

        CombinedData lineCandleData = new CombinedData(dates);
        lineCandleData.setData(lineData);
        myCombinedChart.setData(lineCandleData);
        prepareChart(myCombinedChart);
        // For positive modes, the date formatter is installed again after the new data is set.
        if (mode > 0) {
            myCombinedChart.getXAxis().setValueFormatter(new XAxisValueFormatter() {
                @Override
                public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {

                    return formatXLabel(original, mode);
                }
            });
        }

        // Always installs four-digit formatting, which replaces the percentage formatter that
        // configureChart sets for mode 0.
        myCombinedChart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return DigitalAmountFormatter.formatFixedNoGrouping(value, 4);
            }
        });
        // The y range is recomputed from the entries in view as the user drags.
        myCombinedChart.setAutoScaleMinMaxEnabled(true);

        myCombinedChart.notifyDataSetChanged();
        // Scrolls so the most recent entry (last index) is in view.
        myCombinedChart.moveViewToX(dates.size() - 1);
        myCombinedChart.invalidate();
    }

    /**
     * Same entry building, empty-input return and label logic as showLineChart. The differences
     * are that highlighting is off, positive modes also add a bar set with the same values, and
     * the left-axis format follows percentMode.
     */
    public void showBarLineChart(final MyCombinedChart myCombinedChart, ArrayList<FundKlineData.ListBean> listBeans, final int mode) {
        ArrayList<Entry> lineEntries = new ArrayList<>();
        List<BarEntry> barEntries = new ArrayList<>();
        dates = new ArrayList<>();
        int x = 0;
        for (FundKlineData.ListBean itemKLine : listBeans) {
            lineEntries.add(new Entry(DigitalAmountFormatter.toFloatOrZero(itemKLine.getKLineValue(4)), x));
            barEntries.add(new BarEntry(DigitalAmountFormatter.toFloatOrZero(itemKLine.getKLineValue(4)), x));
            dates.add(itemKLine.getCreate_time() + "");
            x++;
        }
        if (lineEntries.size() == 0) {
            return;
        }

        myCombinedChart.setScaleMinima(1f, 1f);
        myCombinedChart.getViewPortHandler().refresh(new Matrix(), myCombinedChart, true);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        ILineDataSet lineDataSet = createLineDataSet(lineEntries, mode);

        dataSets.add(lineDataSet);
        LineData lineData = new LineData(dates, dataSets);
        lineData.setHighlightEnabled(false);
        if (mode == 0) {
            myCombinedChart.getXAxis().setLabelRotationAngle(1.5f);
            lineData.setDrawValues(true);
        } else {
            if (dates.size() % 2 == 0) {
                // Integer division gives, for example, 10 dates → 3 skipped and 11 dates → 11/2-2
                // = 3 skipped.
                myCombinedChart.getXAxis().setLabelsToSkip(dates.size() / 2 - 2);
            } else {
                myCombinedChart.getXAxis().setLabelsToSkip(dates.size() / 2 - 2);
            }
        }

        myCombinedChart.getXAxis().setAvoidFirstLastClipping(true);


        // The bars are filled with the transparent color and draw no values, so they add no
        // visible marks.
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setHighlightEnabled(false);
        barDataSet.setHighLightColor(blueColor);
        barDataSet.setDrawValues(false);
        barDataSet.setColor(context.getResources().getColor(R.color.transparent));
        BarData barData = new BarData(dates, barDataSet);

        CombinedData lineCandleData = new CombinedData(dates);

        // Bars are added only for positive modes; mode 0 shows the line alone.
        if (mode > 0) {
            lineCandleData.setData(barData);
        }
        lineCandleData.setData(lineData);
        myCombinedChart.setData(lineCandleData);
        prepareChart(myCombinedChart);
        if (mode > 0) {
            myCombinedChart.getXAxis().setValueFormatter(new XAxisValueFormatter() {
                @Override
                public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {

                    return formatXLabel(original, mode);
                }
            });
        }

        // In percent mode the value is multiplied by 100, turned into a string and passed to
        // formatStringFixed with 2 digits, then given a leading space and a trailing "%".
        if (percentMode) {
            myCombinedChart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, YAxis yAxis) {
                    return " " + DigitalAmountFormatter.formatStringFixed(value * 100 + "", 2) + "%";
                }
            });
        } else {
            myCombinedChart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, YAxis yAxis) {
                    return DigitalAmountFormatter.formatFixedNoGrouping(value, 4);
                }
            });
        }
        myCombinedChart.setAutoScaleMinMaxEnabled(true);

        myCombinedChart.notifyDataSetChanged();
        myCombinedChart.moveViewToX(dates.size() - 1);
        myCombinedChart.invalidate();
    }

    /**
     * Builds the orange filled line, width 1, tied to the right axis, whose labels are hidden.
     * Mode 0 draws values. Other modes hide values and also hide the point circles, except that a
     * single entry gets a circle of radius 2 so a lone point is still visible.
     */
    @NonNull
    private LineDataSet createLineDataSet(ArrayList<Entry> lineEntries, int mode) {
        LineDataSet vol_lineDataSet = new LineDataSet(lineEntries, "time");
        vol_lineDataSet.setHighlightEnabled(false);
        vol_lineDataSet.setHighLightColor(titleColor);
        vol_lineDataSet.setDrawHighlightIndicators(true);
        vol_lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        vol_lineDataSet.setColor(orangeColor);//线颜色
        vol_lineDataSet.setLineWidth(1f);
        if (mode == 0) {
            vol_lineDataSet.setDrawValues(true);
        } else {
            vol_lineDataSet.setDrawValues(false);
            vol_lineDataSet.setCircleRadius(2f);
            if (lineEntries.size() == 1) {
                vol_lineDataSet.setDrawCircles(true);
            } else {
                vol_lineDataSet.setDrawCircles(false);
            }
        }
        vol_lineDataSet.setDrawFilled(true);
        vol_lineDataSet.setFillDrawable(DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_kline_list_orange));

        return vol_lineDataSet;
    }

    private void prepareChart(MyCombinedChart chart) {
    }
}
