/*
 * Sets up a MyCombinedChart and builds SAR data sets for it. configureChart enables drag and
 * horizontal zoom, hides the x axis and the left axis, and styles the right y axis with a font
 * from assets and a formatter built on NumberFormatUtils. createSarDataSet returns a set drawn
 * only as circles against that right axis. Theme colours come from context attributes, and
 * colorBg1 is resolved once at construction and reused as the circle hole colour.
 */
package com.callalio.app.ui.widget.chart.util

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface

import com.callalio.app.R
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.widget.chart.MyCombinedChart
import com.callalio.app.ui.widget.chart.MyHMarkerView
import com.callalio.bz_trade.data.model.KLine
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

import theme.ThemeUtils

class DetailChartUtils(private val context: Context) {
    private val colorBg1: Int = ThemeUtils.getAttrColor(context, R.attr.color_bg_1)
    private val typeface: Typeface =
        Typeface.createFromAsset(context.assets, "demicn.otf")

    /**
     * The axis argument is ignored, so every label goes through the same formatNumber call.
     */
    private fun formatAxisValue(value: Float, axis: YAxis): String =
        NumberFormatUtils.formatNumber(value, 3)

    /**
     * This context parameter shadows the constructor's context property, so the theme colours here
     * come from the caller's context.
     */
    fun configureChart(
        context: Context,
        combinedChart: MyCombinedChart,
        showCrossMarkers: Boolean
    ) {
        combinedChart.setScaleEnabled(true)
        combinedChart.setDrawBorders(false)
        combinedChart.setPadding(0, 0, 0, 0)
        // Zero viewport, minimum and extra offsets let the plot fill the whole view, and the y
        // labels are drawn inside the chart instead.
        combinedChart.setViewPortOffsets(0f, 0f, 0f, 0f)
        combinedChart.setBorderWidthPx(1f)
        combinedChart.setBorderColor(ThemeUtils.getAttrColor(context, R.attr.line))
        combinedChart.setDescription("")
        combinedChart.setDragEnabled(true)
        // This runs after setScaleEnabled(true), so only horizontal scaling remains.
        combinedChart.setScaleYEnabled(false)
        combinedChart.setMinOffset(0f)
        combinedChart.setExtraOffsets(0f, 0f, 0f, 0f)
        combinedChart.setDoubleTapToZoomEnabled(false)
        combinedChart.setNoDataText("")
        combinedChart.legend.isEnabled = false

        val xAxis: XAxis = combinedChart.xAxis
        // The x axis is turned off, so the styling below has no visible effect unless something
        // turns it back on.
        xAxis.isEnabled = false
        xAxis.setAxisLineWidth(0.3f)
        xAxis.setDrawGridLines(false)
        xAxis.setGridColor(ThemeUtils.getAttrColor(context, R.attr.line))
        xAxis.setDrawAxisLine(false)
        xAxis.setTextColor(ThemeUtils.getAttrColor(context, R.attr.text_normal))
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setTextDpSize(CommUtils.dpToPx(8f).toFloat())

        val yAxis: YAxis = combinedChart.axisRight
        yAxis.typeface = typeface
        yAxis.setDrawGridLines(false)
        yAxis.setGridColor(ThemeUtils.getAttrColor(context, R.attr.line))
        yAxis.setDrawAxisLine(false)
        yAxis.setDrawZeroLine(false)
        yAxis.setDrawLabels(true)
        yAxis.enableGridDashedLine(10.0f, 0.0f, 0.0f)
        yAxis.setTextColor(ThemeUtils.getAttrColor(context, R.attr.text_normal))
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
        yAxis.setLabelCount(1, true)
        // The library takes the top space as a percentage of the range, so it does not depend on
        // screen density.
        yAxis.setSpaceTop(20f)
        yAxis.setSpaceBottom(5f)
        yAxis.setAxisLineWidth(0.3f)
        yAxis.setTextDpSize(CommUtils.dpToPx(10f).toFloat())
        yAxis.setShowMinMax(true)
        yAxis.setValueFormatter { value, axis ->
            formatAxisValue(
                value,
                axis
            )
        }

        val axisLeft: AxisBase = combinedChart.axisLeft
        axisLeft.setDrawLabels(false)
        axisLeft.setDrawGridLines(false)
        axisLeft.setDrawAxisLine(false)

        combinedChart.setDragDecelerationEnabled(true)
        combinedChart.setDragDecelerationFrictionCoef(0.95f)
        // Every call to configureChart starts a new 1000 ms animation on both axes.
        combinedChart.animateXY(1000, 1000)

        if (showCrossMarkers) {
            // Only the horizontal marker is given; the first marker argument is null.
            combinedChart.setCrossMarkers(null, MyHMarkerView(context, R.layout.mymarkerview_line))
        }

        combinedChart.setLogEnabled(false)
    }

    /**
     * index only names the set as "SAR" plus the index. lineData.color must be a string that
     * Color.parseColor accepts, or parseColor throws IllegalArgumentException.
     */
    fun createSarDataSet(
        index: Int,
        entries: ArrayList<Entry>,
        lineData: KLine
    ): LineDataSet {
        val lineDataSet = LineDataSet(entries, "SAR$index")
        lineDataSet.setHighlightEnabled(false)
        lineDataSet.setDrawValues(false)
        // A colour of 0 is fully transparent and the width is 0, so no connecting line shows and
        // only the circles are visible.
        lineDataSet.color = 0
        lineDataSet.setLineWidth(0.0f)
        lineDataSet.setDrawCircles(true)
        lineDataSet.setCircleColor(Color.parseColor(lineData.color))
        lineDataSet.setCircleColorHole(colorBg1)
        lineDataSet.setDrawCircleHole(true)
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT)
        return lineDataSet
    }
}
