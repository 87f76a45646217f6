/*
 * Styles and fills an MPAndroidChart combined chart from StatisBean items, one x index per item.
 * The theme and rise/fall colors are read once, when the object is built with its Context.
 * styleChart sets the look and turns off gestures; the two render methods then build parallel line
 * and bar data sets over the same date labels. renderCombinedChart colors the bars by sign and
 * keeps the line invisible apart from its highlight. renderScaledLineChart scales the values,
 * draws a filled line from createLineDataSet and makes the bars transparent.
 */
package com.callalio.bz_futures.utils

import android.content.Context
import android.graphics.Matrix
import android.view.View

import com.callalio.app.R
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.TimeUtils
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.ui.widget.chart.MyCombinedChart
import com.callalio.bz_futures.copy.data.model.StatisBean
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import theme.ThemeUtils

class CopyChartUtil(private val context: Context) {

    private val primaryColor: Int =
        ThemeUtils.getThemeColor(context, R.attr.color_primary_default)
    private val transparentColor: Int =
        context.resources.getColor(R.color.transparent)
    private val secondaryTextColor: Int =
        ThemeUtils.getThemeColor(context, R.attr.color_text_2)
    private val textColor: Int =
        ThemeUtils.getThemeColor(context, R.attr.color_text_0)
    private val riseColor: Int =
        ThemeUtils.getColor(R.color.clr_00d54b)
    private val fallColor: Int =
        ThemeUtils.getColor(R.color.clr_ff4021)

    /**
     * 样式化组合图表
     */
    fun styleChart(chart: MyCombinedChart) {
        // Scaling, dragging, double-tap zoom, the legend and the right axis are all turned off, so
        // the chart is a static view that still allows highlight taps.
        chart.setScaleEnabled(false)
        chart.setDrawBorders(false)
        chart.setPadding(0, 0, 0, 0)
        chart.setBorderWidthPx(1f)
        chart.isDragEnabled = false
        chart.isScaleYEnabled = false
        chart.setDescription("")
        chart.setMinOffset(0f)
        chart.setExtraOffsets(0f, 10f, 5f, 5f)
        chart.setDoubleTapToZoomEnabled(false)
        chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        chart.setNoDataText("")
        chart.legend.isEnabled = false

        chart.xAxis.run {
            isEnabled = true
            setDrawGridLines(false)
            setDrawAxisLine(false)
            textColor = secondaryTextColor
            position = XAxis.XAxisPosition.BOTTOM
            textSize = 10f
        }
        chart.axisRight.isEnabled = false
        chart.axisLeft.run {
            isEnabled = true
            textColor = secondaryTextColor
            // false lets the library pick label positions near five instead of forcing exactly
            // five.
            setLabelCount(5, false)
            textSize = 10f
            setDrawGridLines(false)
            setDrawAxisLine(false)
            setDrawZeroLine(false)
            setDrawLabels(true)
            setCanExceedBoundary(true)
        }
        chart.isDragDecelerationEnabled = true
        chart.dragDecelerationFrictionCoef = 0.95f
    }

    private fun formatTimestamp(value: String): String {
        // The label is parsed as epoch seconds, zero if unparseable, and multiplied by 1000 for
        // the comparison; a time later than now gives an empty label.
        if (NumberUtils.toLongOrZero(value) * 1000 > System.currentTimeMillis()) return ""
        val d = Date(NumberUtils.toLongOrZero(value) * 1000)
        val calendar = Calendar.getInstance()
        calendar.time = d
        val sdf = SimpleDateFormat("MM-dd")
        // The Date and Calendar above do not feed the result; only the raw seconds value and the
        // MM-dd pattern are passed to TimeUtils.
        return TimeUtils.formatWithFormat(NumberUtils.toLongOrZero(value), sdf)
    }

    /**
     * 渲染组合图表（折线 + 柱状图）
     */
    fun renderCombinedChart(chart: MyCombinedChart, items: List<StatisBean.ItemBean>) {
        if (items.isEmpty()) return

        // The value given to the formatter is the x label string, which is each item's date, so
        // dates must be epoch-second strings for labels to appear.
        chart.xAxis.setValueFormatter { value, _, _ ->
            formatTimestamp(value)
        }
        chart.xAxis.setSpaceBetweenLabels(10)

        val count = items.size
        chart.setScaleMinima(1f, 1f)
        // Refreshing with a new identity Matrix, after setting the minimum scale to 1, clears zoom
        // or offset left over from earlier data.
        chart.viewPortHandler.refresh(Matrix(), chart, true)

        val yValLine = ArrayList<Entry>()
        val yValBar = ArrayList<BarEntry>()
        val xValBar = ArrayList<String>()
        val amounts = ArrayList<String>()
        val colorList = ArrayList<Int>()

        for (i in 0 until count) {
            yValLine.add(Entry(NumberUtils.toFloatOrZero(items[i].`val`), i, items[i]))
            val barEntry = BarEntry(NumberUtils.toFloatOrZero(items[i].`val`), i, items[i])
            // Strictly positive values take riseColor, and zero or negative values (including
            // unparseable ones read as 0) take fallColor; colorList stays index-aligned with the
            // entries.
            if (barEntry.`val` > 0) {
                colorList.add(riseColor)
            } else {
                colorList.add(fallColor)
            }
            yValBar.add(barEntry)
            xValBar.add(items[i].date)
            amounts.add(items[i].`val`)
        }
        // Integer division: 12 items give 2 labels skipped between drawn ones, and fewer than 5
        // items give 0, so every label is drawn.
        chart.xAxis.setLabelsToSkip(count / 5)

        // 设置折线
        val lineDataSet = LineDataSet(yValLine, "Line Data").apply {
            setDrawCircles(false)
            setDrawValues(false)
            // The line is transparent; it supplies the dashed highlight line while the colored
            // bars carry the visible data.
            color = transparentColor
            highLightColor = secondaryTextColor
            enableDashedHighlightLine(10f, 5f, 0f)
        }
        val lineData = LineData(xValBar, mutableListOf(lineDataSet as ILineDataSet?)).apply {
            setHighlightEnabled(true)
        }

        // 设置柱状图，涨跌按数值正负着色
        val barDataSet = BarDataSet(yValBar, "").apply {
            // Highlighting is off on the bars, so a tap highlights only the line entry, which
            // carries the item as its data.
            isHighlightEnabled = false
            highLightColor = primaryColor
            setDrawValues(false)
            colors = colorList
        }
        val barData = BarData(xValBar, barDataSet)

        // 组合数据
        val combinedData = CombinedData(xValBar).apply {
            // Bar and line data share xValBar, so index i points to the same date in both.
            setData(barData)
            setData(lineData)
        }

        chart.data = combinedData
        chart.invalidate()
    }

    /**
     * 渲染带缩放系数的折线图
     * @param scaleFactor 数值的比例因子；传1表示无缩放
     */
    fun renderScaledLineChart(chart: MyCombinedChart, items: List<StatisBean.ItemBean>, scaleFactor: Int) {
        if (items.isEmpty()) return

        chart.xAxis.setValueFormatter { value, _, _ ->
            formatTimestamp(value)
        }
        chart.xAxis.setSpaceBetweenLabels(10)

        val count = items.size
        chart.setScaleMinima(1f, 1f)
        chart.viewPortHandler.refresh(Matrix(), chart, true)

        val yValLine = ArrayList<Entry>()
        val yValBar = ArrayList<BarEntry>()
        val xValBar = ArrayList<String>()

        for (i in 0 until count) {
            // Each value is multiplied before plotting; val "0.25" with scaleFactor 100 plots 25,
            // and 1 leaves it unchanged.
            yValLine.add(Entry(scaleFactor * NumberUtils.toFloatOrZero(items[i].`val`), i, items[i]))
            yValBar.add(BarEntry(scaleFactor * NumberUtils.toFloatOrZero(items[i].`val`), i))
            xValBar.add(items[i].date)
        }
        chart.xAxis.setLabelsToSkip(count / 5)

        // 单线
        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(createLineDataSet(yValLine, chart))
        val lineData = LineData(xValBar, dataSets).apply {
            setHighlightEnabled(true)
        }

        // 透明柱状图
        val barDataSet = BarDataSet(yValBar, "").apply {
            isHighlightEnabled = false
            highLightColor = primaryColor
            setDrawValues(false)
            // The bars get the same values as the line but are drawn transparent, so only the
            // filled line shows.
            color = context.resources.getColor(R.color.transparent)
        }
        val barData = BarData(xValBar, barDataSet)

        val combinedData = CombinedData(xValBar).apply {
            setData(barData)
            setData(lineData)
        }

        chart.data = combinedData
        chart.invalidate()
    }

    /**
     * 创建带填充的折线数据集
     */
    fun createLineDataSet(yValLine: ArrayList<Entry>, chart: MyCombinedChart): LineDataSet {
        // Builds a left-axis, linear, primary-colored line with the kline_fill drawable below it
        // and no circles or value labels.
        return LineDataSet(yValLine, "time").apply {
            isHighlightEnabled = true
            setDrawHighlightIndicators(true)
            highLightColor = textColor
            axisDependency = YAxis.AxisDependency.LEFT
            color = primaryColor
            lineWidth = 1f
            mode = LineDataSet.Mode.LINEAR
            setDrawFilled(true)
            fillDrawable = DrawableUtils.getAppDrawableOrDefault(R.drawable.kline_fill)
            enableDashedHighlightLine(10f, 5f, 0f)
            // highLightColor is assigned twice; this later secondaryTextColor value is the one the
            // data set keeps.
            highLightColor = secondaryTextColor
            setDrawValues(false)
            circleRadius = 2f
            setDrawCircles(false)
            setDrawFilled(true)
        }
    }
}
