/*
 * Applies a fixed look to an MPAndroidChart bar chart: a white background, no zoom, an x axis
 * along the bottom without grid lines, and only the left y axis, which starts at 0 and shows seven
 * evenly spaced labels with dashed grid lines. The y labels are formatted as whole numbers. The
 * method only sets styling; it neither reads nor changes the chart's data.
 */
package com.callalio.app.Utils;

import android.graphics.Color;

import com.callalio.app.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class BarChartStyler  {


    public static  void styleBarChart(BarChart barChart, int maxValueCount, boolean showLeftLabel, boolean showRightLabel){
        int maxTicks = 7;
        // Adds 40 to the top offset to leave room above the tallest bar.
        barChart.setExtraOffsets(0, 40, 0, 0);
        barChart.setBackgroundColor(Color.WHITE);
        barChart.setDrawGridBackground(false);

        barChart.setDrawBarShadow(false);

        barChart.setHighlightFullBarEnabled(false);

        barChart.setDrawBorders(true);

        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        // The chart draws value labels only while fewer entries than this limit are visible, so 10
        // is added to the expected count as headroom.
        barChart.setMaxVisibleValueCount(maxValueCount+10);


        XAxis xAxis = barChart.getXAxis();


        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(0);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = barChart.getAxisLeft();
        YAxis rightAxis = barChart.getAxisRight();

        leftAxis.setDrawAxisLine(false);
        rightAxis.setDrawAxisLine(false);

        leftAxis.setYOffset(0);

        leftAxis.setZeroLineWidth(1);
        // The black resource is resolved to a color int before being passed.
        leftAxis.setZeroLineColor(barChart.getResources().getColor(R.color.black));



        rightAxis.setEnabled(false);

        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        // Because force is true, exactly seven labels are spread evenly between the axis minimum
        // and maximum, so the label values need not be round numbers.
        leftAxis.setLabelCount(maxTicks, true);
        leftAxis.setAxisMinValue(0);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // A top space of 0 makes the axis maximum equal the largest bar value.
        leftAxis.setSpaceTop(0);


        // The cast truncates toward zero, so a label value of 12.9 is shown as "12".
        leftAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // truncate to integer
                return (int) value + "";
            }
        });

        barChart.setDrawBorders(false);
        // An empty description string removes the description text from the chart.
        barChart.setDescription("");

    }

}
