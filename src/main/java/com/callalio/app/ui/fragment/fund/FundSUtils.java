/*
 * Configures and fills a MyCombinedChart with fund k-line values for one showTimeType. The
 * constructor resolves theme colours once from the given Context. setupChart sets the axes,
 * offsets and label formatters, and setKlineData then turns a list of FundKlineData.ListBean into
 * a line data set, adding an invisible bar layer for types above 0, with every entry indexed by
 * its position. Type 0 shows drawn values and percentage y labels, while other types show date x
 * labels through formatXLabel.
 */
package com.callalio.app.ui.fragment.fund;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.http.api.fund.FundKlineData;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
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

public class FundSUtils {
    /**
     * Held for resource and theme lookups in setupChart and setKlineData.
     */
    private Context context;
    private int lightBlue;
    private int orangeColor;
    private int normalTextColor;
    private int transparentColor;
    private int blueColor;
    private int titleColor;
    /**
     * When true, setKlineData replaces the left-axis formatter with a percentage one; set it
     * before calling setKlineData.
     */
    private boolean showPercent = false;
    private Typeface typeface;

    /**
     * Colours are resolved from the theme once here, so a theme change needs a new instance.
     */
    public FundSUtils(Context context) {
        this.context = context;
        lightBlue = ThemeUtils.getAttrColor(context, R.attr.light_blue);
        orangeColor = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        normalTextColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        transparentColor = ThemeUtils.getColor(R.color.transparent);
        blueColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);

        typeface = Typeface.createFromAsset(context.getAssets(), "demicn.otf");
    }

    /**
     * X labels from the latest setKlineData call, one per data point in list order; replaced on
     * each call.
     */
    private ArrayList<String> timeLabels;

    private void styleChart(final MyCombinedChart chart) {
    }

    @NonNull
    private LineDataSet createLineDataSet(ArrayList<Entry> yVals, int showTimeType) {
        LineDataSet lineDataSet = new LineDataSet(yVals, "time");

        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setHighLightColor(titleColor);
        lineDataSet.setDrawHighlightIndicators(true);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);

        lineDataSet.setColor(orangeColor);
        lineDataSet.setLineWidth(1f);// 设置线宽
        if (showTimeType == 0) {
            lineDataSet.setDrawValues(true);
        } else {
            lineDataSet.setDrawValues(false);
            lineDataSet.setCircleRadius(2f);
            lineDataSet.setDrawCircles(yVals.size() == 1);

        }
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillDrawable(DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_kline_list_orange_1));
        return lineDataSet;
    }

    /**
     * Types 3 and 4 use the long date pattern, while 1, 2 and every other value, including 0, use
     * the short one. The label is first converted to a long, as stored from create_time by
     * setKlineData.
     */
    public String formatXLabel(String label, int showTimeType) {
        if (showTimeType == 1 || showTimeType == 2) {
            return DateUtils.formatDate(DigitalAmountFormatter.toLongOrZero(label), DateUtils.PATTERN_SHORT_RANGE);
        } else if (showTimeType == 3 || showTimeType == 4) {
            return DateUtils.formatDate(DigitalAmountFormatter.toLongOrZero(label), DateUtils.PATTERN_LONG_RANGE);
        } else {
            return DateUtils.formatDate(DigitalAmountFormatter.toLongOrZero(label), DateUtils.PATTERN_SHORT_RANGE);
        }
    }

    /**
     * Chart settings for one showTimeType. setKlineData later replaces the x formatter again for
     * types above 0, and the left formatter when showPercent is set, so calling this after it
     * overwrites those. Type 0 and below get large unskipped x labels and percentage y labels;
     * other types get date labels.
     */
    public void setupChart(final MyCombinedChart chart, final int showTimeType) {
        chart.setScaleEnabled(false);
        // Offsets are left, top, right and bottom; the sides and bottom are converted from dp, but
        // the top 30 is in raw pixels.
        chart.setViewPortOffsets(DensityUtils.dp2px(35f), 30f, DensityUtils.dp2px(15f), DensityUtils.dp2px(50f));
        chart.setDragEnabled(true);
        chart.setDescription("");
        chart.setDoubleTapToZoomEnabled(false);
        chart.setMaxVisibleValueCount(2200);
        chart.setNoDataText("");
        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(ThemeUtils.getAttrColor(context, R.attr.line));
        xAxis.setDrawAxisLine(true);
        xAxis.setTextColor(ThemeUtils.getAttrColor(context, R.attr.text_normal));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(8f);
        xAxis.setAvoidFirstLastClipping(true);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(ThemeUtils.getColor(R.color.common_light_gray));

        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLabels(true);

        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setTextColor(ThemeUtils.getAttrColor(context, R.attr.text_normal));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        leftAxis.setLabelCount(4, false);
        // For types other than 0, no extra space is kept above the highest value; 5 percent of the
        // range stays below the lowest.
        if (showTimeType != 0) {
            leftAxis.setSpaceTop(0f);
        }
        leftAxis.setSpaceBottom(5f);
        leftAxis.setTextSize(8f);

        AxisBase rightAxis = chart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        // Negative types take this branch here, but createLineDataSet and setKlineData treat them
        // as non-zero types.
        if (showTimeType <= 0) {
            xAxis.setTextSize(14f);
            xAxis.setLabelsToSkip(0);
            xAxis.setYOffset(20f);

            xAxis.setValueFormatter(new XAxisValueFormatter() {
                @Override
                public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                    // outer labels are hidden, the ones next to them are highlighted
                    if (index == 0 || index == 5) {
                        xAxis.setTextColor(transparentColor);
                    } else if (index == 1 || index == 4) {
                        xAxis.setTextColor(orangeColor);
                    } else {
                        xAxis.setTextColor(normalTextColor);
                    }
                    return DigitalAmountFormatter.formatStringFixed(original, 2);
                }
            });

            leftAxis.setValueFormatter(new YAxisValueFormatter() {

                @Override
                public String getFormattedValue(float value, YAxis yAxis) {
                    // A raw value of 0.0123 is multiplied to 1.23 and shown with a percent sign.
                    return DigitalAmountFormatter.formatFixedNoGrouping(value * 100f, 2) + "%";
                }
            });
            leftAxis.setTextSize(10);
        } else {
            xAxis.setValueFormatter(new XAxisValueFormatter() {
                @Override
                public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                    return formatXLabel(original, showTimeType);
                }
            });
        }
        //开启动画
        chart.setDragDecelerationEnabled(true);
        // A friction coefficient near 1 keeps a fling coasting longer; the x animation runs for
        // 1000 ms.
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.animateX(1000);
    }

    public void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;
    }

    /**
     * An empty list returns before the chart is touched, leaving its previous data on screen.
     * Point k gets x index k and its k-line value converted to a float, with a matching bar entry
     * and its create_time as the label.
     */
    public void setKlineData(MyCombinedChart mCharts, ArrayList<FundKlineData.ListBean> newDataList, final int showTimeType) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        List<BarEntry> yBar = new ArrayList<BarEntry>();
        timeLabels = new ArrayList<String>();
        for (int k = 0, size = newDataList.size(); k < size; k++) {
            String percent = newDataList.get(k).getKLineValue();
            yVals1.add(new Entry(DigitalAmountFormatter.toFloatOrZero(percent), k));
            yBar.add(new BarEntry(DigitalAmountFormatter.toFloatOrZero(percent), k));
            timeLabels.add("" + (newDataList.get(k).getCreate_time()));
        }

        if (yVals1.size() == 0) {
            return;
        }
        // Zoom limits and the viewport matrix are reset so new data starts unzoomed.
        mCharts.setScaleMinima(1f, 1f);
        mCharts.getViewPortHandler().refresh(new Matrix(), mCharts, true);
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(createLineDataSet(yVals1, showTimeType));
        LineData line = new LineData(timeLabels, dataSets);
        line.setHighlightEnabled(false);
        if (showTimeType == 0) {
            mCharts.getXAxis().setLabelRotationAngle(1.5f);
            line.setDrawValues(true);
        } else {
            // In both branches the number of labels skipped between drawn ones is half the count
            // minus 2: 10 points skip 3, and 11 points also skip 3.
            if (timeLabels.size() % 2 == 0) {
                mCharts.getXAxis().setLabelsToSkip(timeLabels.size() / 2 - 2);
            } else {
                mCharts.getXAxis().setLabelsToSkip(timeLabels.size() / 2 - 2);
            }
        }
        mCharts.getXAxis().setAvoidFirstLastClipping(true);
        BarDataSet barDataSet1 = new BarDataSet(yBar, "");
        //设置成false时，按压柱状图时，不显示高亮
        barDataSet1.setHighlightEnabled(false);
        barDataSet1.setHighLightColor(blueColor);
        barDataSet1.setDrawValues(false);
        // The bar layer is transparent and unhighlightable, and it is only added for types above
        // 0, so it never shows on screen.
        barDataSet1.setColor(context.getResources().getColor(R.color.transparent));
        BarData barData1 = new BarData(timeLabels, barDataSet1);
        CombinedData combinedData = new CombinedData(timeLabels);
        if (showTimeType > 0) {
            combinedData.setData(barData1);
        }
        combinedData.setData(line);
        mCharts.setData(combinedData);
        styleChart(mCharts);
        if (showTimeType > 0) {
            // Reinstalls the date formatter for types above 0, as setupChart does.
            mCharts.getXAxis().setValueFormatter(new XAxisValueFormatter() {
                @Override
                public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {

                    return formatXLabel(original, showTimeType);
                }
            });
        }
        if (showPercent) {
            mCharts.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {

                @Override
                public String getFormattedValue(float value, YAxis yAxis) {
                    // Unlike the type-0 formatter in setupChart, this one adds a leading space and
                    // formats the scaled value through its string form.
                    return " " + DigitalAmountFormatter.formatStringFixed(value * 100f + "", 2) + "%";
                }
            });
        }
        mCharts.setAutoScaleMinMaxEnabled(true);
        mCharts.notifyDataSetChanged();
        // Scrolls so that the last point is in view after the data is set.
        mCharts.moveViewToX(timeLabels.size() - 1);
        mCharts.invalidate();
    }
}
