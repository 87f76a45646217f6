/*
 * Renders copy-trading trader cards with avatar, name, followers against the limit, a headline
 * rate with its color, a second rate, assets, a follow button and a small line chart. Four
 * adapter-wide settings steer every card. bPeriod indexes the 7, 30, 90 and 180 day label arrays
 * and the per-period getters. isWinRate swaps which rate is the headline and which series the
 * chart plots. showButton and followEnabled control the button. The setters only store values, so
 * the owner must refresh the list before bound rows pick them up.
 */
package com.callalio.bz_futures.copy.view.adapter

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import com.callalio.app.ui.widget.chart.MyCombinedChart
import com.callalio.bz_futures.copy.data.model.ExpertDetailData
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import theme.ThemeUtils

class ExpertListAdapter(
    context: Context, data: ArrayList<ExpertDetailData>,
    private var showButton: Boolean,
    private var followEnabled: Boolean,
) : BaseQuickAdapter<ExpertDetailData, MyBaseViewHolder>(R.layout.item_expert_list, data) {

    init {
        // Registers tv_btn so taps on it go to the adapter's child-click listener rather than
        // being treated as a row click.
        addChildClickViewIds(R.id.tv_btn)
    }

    /**
     * Each label array is ordered 7, 30, 90, 180 days, and bPeriod indexes it directly. A bPeriod
     * outside 0..3 makes convert throw ArrayIndexOutOfBoundsException.
     */
    private val periods: Array<String> = arrayOf(
        context.getString(R.string.digi_app_exchange_copytrade_home_search_7Days),
        context.getString(R.string.digi_app_exchange_copytrade_home_search_30Days),
        context.getString(R.string.digi_app_exchange_copytrade_home_search_90Days),
        context.getString(R.string.digi_app_exchange_copytrade_home_search_180Days)
    )

    private val winRates: Array<String> = arrayOf(
        context.getString(R.string.digi_app_exchange_copytrade_home_traderCard_7DayWinRate),
        context.getString(R.string.digi_app_exchange_copytrade_home_traderCard_30DayWinRate),
        context.getString(R.string.digi_app_exchange_copytrade_home_traderCard_90DayWinRate),
        context.getString(R.string.digi_app_exchange_copytrade_home_traderCard_180DayWinRate)
    )

    private val rates: Array<String> = arrayOf(
        context.getString(R.string.digi_app_exchange_copytrade_home_traderCard_7DayROI),
        context.getString(R.string.digi_app_exchange_copytrade_home_traderCard_30DayROI),
        context.getString(R.string.digi_app_exchange_copytrade_home_traderCard_90DayROI),
        context.getString(R.string.digi_app_exchange_copytrade_home_traderCard_180DayROI),
    )

    private val join = context.getString(R.string.Web_CopyTrading_0825_A36)
    private val joined = context.getString(R.string.Web_CopyTrading_0825_A57)
    private val full = context.getString(R.string.App_0814_B119)
    /**
     * This background is chosen when enable is false in convert. The disabled-style drawable on
     * the next line is chosen when enable is true.
     */
    private val abcRadius8 = R.drawable.bg_color_primary_default_r8
    private val abcRadius8Enable = R.drawable.bg_corner_8_color_disabled_bg
    private val para1 = ThemeUtils.getColor(R.color.color_222727)
    /**
     * These are values resolved from theme attributes. paraTime colors the button text when enable
     * is true, and color strokes the chart line.
     */
    private var paraTime = ThemeUtils.resolveThemeResourceId(context, R.attr.color_text_3)
    private var color = ThemeUtils.resolveThemeResourceId(context, R.attr.color_primary_default)
    private var green = CommUtils.getPriceColor(context, true, 1)
    private var red = CommUtils.getPriceColor(context, false, 1)
    /**
     * Defaults to 0, which selects the 7-day labels and values.
     */
    private var bPeriod = 0
    private var isWinRate = false


    fun setShowButton(showButton: Boolean) {
        this.showButton = showButton
    }

    /**
     * Runs on every bind. It switches off axes, legend, description, zoom and drag so only the
     * bare line is drawn, and leaves an extra right offset of 100 after the last point.
     */
    private fun setChart(chart: MyCombinedChart) {
        chart.setScaleEnabled(false)
        chart.setDrawBorders(false)
        chart.setPadding(0, 0, 0, 0)
        chart.setViewPortOffsets(0f, 0f, 0f, 0f)
        chart.setBorderWidthPx(1f)
        chart.setDragEnabled(false)
        chart.setScaleYEnabled(false)
        chart.setDescription("")

        chart.setMinOffset(0f)
        chart.setExtraOffsets(0f, 0f, 0f, 0f)
        chart.setDoubleTapToZoomEnabled(false)
        chart.setExtraRightOffset(100f)
        chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        chart.setNoDataText("")
        chart.legend.isEnabled = false
        val xAxis = chart.xAxis
        xAxis.isEnabled = false
        val rAxis = chart.axisRight
        rAxis.isEnabled = false
        val lAxis = chart.axisLeft
        lAxis.isEnabled = false
        chart.isDragDecelerationEnabled = true
        chart.dragDecelerationFrictionCoef = 0.95f
    }

    private fun setChartData(chart: MyCombinedChart, item: ExpertDetailData) {
        // Plots the same measure as the headline, so the chart and the headline switch together
        // when setWinRate changes.
        val xValues: ArrayList<String>? = if (isWinRate) item.valWin else item.valProfit
        // On a null or empty series the chart is cleared, so a recycled view does not show the
        // line of an earlier trader.
        if (xValues != null && xValues.isNotEmpty()) {
            val count = xValues.size // 数据量
            val profitValues: ArrayList<Entry> = ArrayList()
            // Each string becomes one point, with the value times 100 on y and its index on x. For
            // example, "0.05" at index 3 becomes y 5.0 at x 3.
            for (i in 0 until count) {
                val profitValue = xValues[i]
                profitValues.add(
                    Entry(
                        DigitalAmountFormatter.toFloatOrZero(profitValue) * 100,
                        i
                    )
                )
            }

            val dataSet = LineDataSet(profitValues, "time")
            dataSet.isHighlightEnabled = false
            dataSet.setDrawValues(false)
            // The line depends on the right axis, which setChart hides, so it is scaled to its own
            // data without a visible axis.
            dataSet.axisDependency = YAxis.AxisDependency.RIGHT
            dataSet.color = color
            dataSet.lineWidth = 1f //折线的粗度
            dataSet.mode = LineDataSet.Mode.LINEAR //折线的光滑模式，可选线性，贝塞尔曲线等模式
            dataSet.setDrawFilled(true)
            dataSet.fillDrawable = DrawableUtils.getAppDrawableOrDefault(R.drawable.kline_fill)
            dataSet.setDrawCircles(false)
            dataSet.setHighLightColor(context.resources.getColor(R.color.transparent))
            val dataSets: ArrayList<ILineDataSet> = ArrayList()
            dataSets.add(dataSet)
            //组装成LineData
            val lineData = LineData(xValues, dataSets)
            lineData.isHighlightEnabled = false
            //CombinedData数据装载
            val combinedData = CombinedData(xValues)
            combinedData.setData(lineData)
            chart.data = combinedData
            chart.invalidate()
        } else {
            chart.clear()
        }
    }


    override fun convert(holder: MyBaseViewHolder, item: ExpertDetailData) {
        ImageUtils.loadImageWithResource(item.avatar, holder.getView(R.id.iv_logo), R.drawable.trans_bg)
        // When enable is true the button takes the greyed style. That happens when the trader is
        // full, is already followed (follow_type 1), or followEnabled is set.
        val enable = item.isFull || item.follow_type == 1 || followEnabled
        val rate = rates[bPeriod]
        val rate_v = DigitalAmountFormatter.formatSignedPercent(item.getProfitRate(bPeriod))
        val winRate = winRates[bPeriod]
        val winRate_v = DigitalAmountFormatter.formatSignedPercent(item.getWinRate(bPeriod))
        // This is 1 when the headline value is zero or more and 0 otherwise. It only chooses green
        // or red for tv_rate_v.
        val drawableIcon =
            if ((if (isWinRate) item.getWinRate(bPeriod) else item.getProfitRate(bPeriod)).toDouble() >= 0) 1 else 0

        holder.setText(R.id.tv_name, item.nick_name)
            .setText(R.id.tv_follow, item.followers)
            .setText(R.id.tv_total, "/" + item.max_followers)
            .setText(R.id.tv_rate_v, if (isWinRate) winRate_v else rate_v)
            .setTextColor(R.id.tv_rate_v, if (drawableIcon == 1) green else red)
            .setText(R.id.tv_rate, if (isWinRate) winRate else rate)
            .setText(R.id.tv_win_v, if (isWinRate) rate_v else winRate_v)
            .setText(R.id.tv_win, if (isWinRate) rate else winRate)
            .setText(R.id.tv_count_v, item.orders_count)
            .setText(R.id.tv_profit_v, item.follow_profit_7_d)
            .setText(R.id.tv_asset_v, NumberFormatUtils.formatAmount(item.follower_equitity, 2))
            .setText(
                R.id.tv_count,
                context.getString(R.string.Web_CopyTrading_0825_A104)
            )
            .setGone(R.id.iv_follow, item.follow_type == 1)
            .setGone(R.id.tv_followed, item.follow_type == 3)
            .setVisible(R.id.tv_btn, showButton)
            .setText(R.id.tv_btn, if (item.follow_type == 1) joined else if (item.isFull) full else join)
            .setBackgroundResource(
                R.id.tv_btn,
                if (enable) abcRadius8Enable else abcRadius8
            )
            .setTextColor(R.id.tv_btn, if (enable) paraTime else para1)
        // The chart is set up and filled on every bind because a recycled view may still hold
        // another trader's line.
        val chart = holder.getView<MyCombinedChart>(R.id.chart)
        setChart(chart)
        setChartData(chart, item)
    }

    fun setPeriod(period: Int) {
        bPeriod = period
    }

    fun setFollowEnabled(enabled: Boolean) {
        followEnabled = enabled
    }

    fun setWinRate(winRate: Boolean) {
        isWinRate = winRate
    }

    companion object
}
