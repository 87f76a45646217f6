/*
 * Draws an order-book depth chart for one instrument, with bids as one filled line and asks as
 * another over price labels from the view model. Settings travel in the Bundle built by
 * newInstance and are read back in initParam, which also hands the instrument id and unit to the
 * view model. Each change of the view model's toggled property queues a task on a single-thread
 * executor, and that task posts a redraw to the UI thread. The redraw only happens while
 * viewModel.ready is true, which setUserVisibleHint keeps equal to visibility. initChart must run
 * before refreshChart, because it sets up the axes, typeface and visible range that the data later
 * fills.
 */
package com.callalio.app.ui.fragment.drv

import android.graphics.Matrix
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.entity.OrderEntity
import com.callalio.app.ui.vm.drv.DrvDepthViewModel
import com.callalio.app.ui.widget.chart.MyCombinedChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import me.goldze.mvvmhabit.base.BaseFragment
import me.goldze.mvvmhabit.utils.KLog
import app.databinding.KlineChartBinding

class DrvDepthFragment : BaseFragment<KlineChartBinding, DrvDepthViewModel>() {

    /**
     * Number of decimal places used to format the x-axis price labels; it is saved and restored
     * under the key "pos".
     */
    private var precision = 0
    private var volumeMultiple = 0.0
    private var drvUnit: String? = null
    /**
     * Becomes true once refreshChart has set data; while it is false, becoming visible asks the
     * view model to rebuild its display list.
     */
    private var isReady = false
    /**
     * Loaded in initViewObservable before initChart applies it to the right axis; since it is
     * lateinit, reading it earlier throws.
     */
    lateinit var typeface: Typeface
    /**
     * The entries ending in 1 style the bid set and those ending in 2 style the ask set; all four
     * are filled in initParam.
     */
    private var line_color1 = 0
    private var line_color2 = 0
    private var fill_color1 = 0
    private var fill_color2 = 0
    /**
     * Instrument id passed to viewModel.instrumentId, and saved under the key "value".
     */
    private var markId = ""
    private var selectType = ""

    /**
     * Only one worker thread, so queued refresh requests run one at a time in the order they
     * arrive; it is shut down in onDestroy.
     */
    private val threadPool: Executor = Executors.newSingleThreadExecutor()

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_drv_depth
    }

    override fun initVariableId(): Int {
        // data binding 变量 id
        return 13
    }

    /**
     * The keys read here must match the ones written by newInstance, where price_unit is stored as
     * "precision".
     */
    override fun initParam() {
        arguments?.run {
            markId = this.getString("markId").toString()
            precision = this.getInt("precision")
            selectType = this.getString("selectType").toString()
            volumeMultiple = this.getDouble("volumemultiple")
            drvUnit = this.getString("drvUnit")
        }
        // The instrument id is set before bindAccount, so the view model already knows it when the
        // unit is bound.
        viewModel.instrumentId = markId
        viewModel.bindAccount(drvUnit)
        // AppUtils is asked for rise (true) and fall (false) colors, using variant 1 for the lines
        // and variant 2 for the fills.
        line_color1 = AppUtils.getRiseFallColor(activity, true, 1)
        line_color2 = AppUtils.getRiseFallColor(activity, false, 1)
        fill_color1 = AppUtils.getRiseFallColor(activity, true, 2)
        fill_color2 = AppUtils.getRiseFallColor(activity, false, 2)
    }

    companion object {
        fun newInstance(
            markId: String,
            price_unit: Int,
            selectType: String?,
            volumeMultiple: Double,
            drvUnit: String?,
        ): DrvDepthFragment {
            val fragment = DrvDepthFragment()
            val bundle = Bundle()
            bundle.putString("markId", markId)
            bundle.putInt("precision", price_unit)
            bundle.putString("selectType", selectType)
            bundle.putDouble("volumemultiple", volumeMultiple)
            bundle.putString("drvUnit", drvUnit)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    /**
     * initData runs before any saved markId and precision are restored, so it sees the values from
     * the arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        if (savedInstanceState != null) {
            markId = savedInstanceState.getString("value", "")
            precision = savedInstanceState.getInt("pos")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("value", markId)
        outState.putInt("pos", precision)
    }

    /**
     * The typeface is loaded first because initChart reads it when it styles the right axis.
     */
    override fun initViewObservable() {
        typeface = Typeface.createFromAsset(requireContext().assets, "demicn.otf")
        initChart(binding.chart)
        viewModel.toggled.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            private fun scheduleUiRefresh(fragment: DrvDepthFragment) {
                // If the fragment is no longer attached, activity is null and no redraw is posted.
                fragment.activity?.runOnUiThread { refreshIfReady(fragment) }
            }

            private fun refreshIfReady(fragment: DrvDepthFragment) {
                try {
                    // The redraw is skipped while the fragment is hidden, and any exception it
                    // throws is logged instead of crashing the callback.
                    if (fragment.viewModel.ready) {
                        fragment.refreshChart(fragment.binding.chart)
                    }
                } catch (e: Exception) {
                    KLog.e(e)
                }
            }

            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // After onDestroy has shut the pool down, calling execute would be rejected, so
                // later property changes are ignored.
                if (!(threadPool as ExecutorService).isShutdown) {
                    threadPool.execute { scheduleUiRefresh(this@DrvDepthFragment) }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        (threadPool as ExecutorService).shutdown()
    }

    /**
     * The visibility flag is copied into viewModel.ready, and that flag decides whether queued
     * redraws run.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        viewModel?.let {
            it.ready = isVisibleToUser
        }
        if (isVisibleToUser && !isReady && viewModel != null) {
            viewModel.rebuildDisplayList()
        }
    }

    /**
     * Keeps one vertical limit line on the x axis at the given index.
     */
    private fun updateLimitLine(limit: Float) {
        val xAxis = binding.chart.xAxis
        // If the first existing line already sits at this index, nothing is replaced, so repeated
        // refreshes with the same number of bids keep the same line.
        if (xAxis.limitLines != null && xAxis.limitLines.size > 0) {
            val line = xAxis.limitLines[0]
            //limit相同时不用更新
            if (line?.limit == limit) return
        }
        xAxis.removeAllLimitLines()
        val line = LimitLine(limit)
        line.lineWidth = 1f
        line.labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
        line.lineColor = AppUtils.getAttrColor(context, R.attr.color_border_default)
        xAxis.addLimitLine(line)
    }

    private fun initChart(mChart: MyCombinedChart) {
        mChart.setScaleEnabled(true)
        mChart.setDrawBorders(false)
        mChart.setPadding(0, 0, 0, 0)
        // The 15px-equivalent bottom offset leaves space for the x-axis labels below the plot.
        mChart.setViewPortOffsets(0f, 0f, 0f, AppUtils.dp2px(15f).toFloat())
        mChart.setBorderWidthPx(1f)
        mChart.isDragEnabled = false
        mChart.isScaleYEnabled = false
        mChart.setBorderColor(AppUtils.getAttrColor(context, R.attr.line))
        mChart.setDescription("")
        mChart.setMinOffset(0f)
        mChart.setExtraOffsets(0f, 0f, 0f, 0f)
        mChart.isDoubleTapToZoomEnabled = false
        // Setting the minimum and maximum to 41 fixes the window at 41 x positions, which matches
        // the labels at 0, 20 and 40 and the limit line at 21 set below.
        mChart.setVisibleXRangeMaximum(41f)
        mChart.setVisibleXRangeMinimum(41f)
        mChart.setLayerType(View.LAYER_TYPE_SOFTWARE, null) // 关闭硬件加速
        mChart.setNoDataText("")//没有数据时的处理
        mChart.legend.isEnabled = false

        val xAxis = mChart.xAxis
        xAxis.isEnabled = true
        xAxis.setDrawGridLines(false)
        xAxis.setGridColor(AppUtils.getAttrColor(context, R.attr.line))
        xAxis.setTextColor(AppUtils.getAttrColor(context, R.attr.text_normal))
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.axisLineWidth = 0.3f
        xAxis.textSize = 10f
        xAxis.setSpaceBetweenLabels(1) //可以设置x轴文字间距
        xAxis.setAvoidFirstLastClipping(true) //是否切角

        xAxis.setValueFormatter { original, index, viewPortHandler ->
            if (index == 0 || index == 20 || index == 40) {
                AppUtils.formatDecimal(original.toDouble(), precision)
            } else {
                ""
            }
        }
        // Placeholder position used until setChartData moves the line according to the number of
        // bids.
        updateLimitLine(21f)

        val yAxis_right = mChart.axisRight
        yAxis_right.setTypeface(typeface)
        yAxis_right.setDrawGridLines(false) // 隐藏垂直于Y轴的线
        yAxis_right.setGridColor(AppUtils.getAttrColor(context, R.attr.line))
        yAxis_right.setDrawAxisLine(false)
        yAxis_right.setDrawZeroLine(false) // 值为0时的线框
        yAxis_right.setDrawLabels(true)
        yAxis_right.enableGridDashedLine(10f, 0f, 0f) //绘制Y轴虚线背景效果
        yAxis_right.setTextColor(AppUtils.getAttrColor(context, R.attr.text_normal))
        yAxis_right.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
        yAxis_right.setLabelCount(4, false)
        yAxis_right.setSpaceTop(5f)
        yAxis_right.setSpaceBottom(5f)
        yAxis_right.axisLineWidth = 0.3f
        yAxis_right.textSize = 10f

        val yAxis_left = mChart.axisLeft
        yAxis_left.setDrawLabels(false)
        yAxis_left.setDrawGridLines(false) // 隐藏垂直于Y轴的线
        yAxis_left.setDrawAxisLine(false)

        mChart.isDragDecelerationEnabled = true
        mChart.dragDecelerationFrictionCoef = 0.95f
        mChart.animateXY(1000, 1000)

        mChart.setLogEnabled(false)
    }

    private fun setChartData(mChart: MyCombinedChart) {
        val yVals = ArrayList<Entry>()
        val yVals1 = ArrayList<Entry>()
        val sets = ArrayList<ILineDataSet>()
        val xVals = ArrayList<String?>()

        // 具体数值
        xVals.addAll(viewModel.depthPrices)
        val buyDatas = ArrayList<OrderEntity>()
        // Bids are reversed so the chart goes from left to right toward the middle; asks are drawn
        // in the order given.
        buyDatas.addAll(viewModel.bidOrders.reversed())

        val sellDatas = ArrayList<OrderEntity>()
        sellDatas.addAll(viewModel.askOrders)

        //只显示 3 个刻度：0、buyDatas.size / 2、xVals.size - 1
        binding.chart.xAxis.setValueFormatter { original, index, viewPortHandler ->
            if (index == 0 || index == buyDatas.size / 2 || index == xVals.size - 1) {
                // Only the first index, buyDatas.size / 2 and the last index get price text. For
                // example, with 4 bids and 9 prices the labels are at 0, 2 and 8.
                AppUtils.formatDecimal(original.toDouble(), precision)
            } else {
                ""
            }
        }
        // With 4 bids, 4 / 2f + 1 puts the limit line at x index 3.
        updateLimitLine((buyDatas.size / 2f) + 1);

        // 创建买入集合的 Entry
        val cDepthEntry1 = buyDatas.firstOrNull()
        // The first bid is also placed at x 0 so the buy area starts at the left edge. Bids then
        // map to index / 2 + 1, so two entries share each x. For example, 4 bids go to 0, 1, 1, 2,
        // 2.
        if (cDepthEntry1 != null) yVals.add(Entry(cDepthEntry1.surplusNum.toFloat(), 0))

        buyDatas.forEachIndexed { index, entity ->
            yVals.add(Entry(entity.surplusNum.toFloat(), index / 2 + 1))
        }

        // 创建卖出集合的 Entry
        sellDatas.forEachIndexed { index, bean ->
            yVals1.add(Entry(bean.surplusNum.toFloat(), index / 2 + (viewModel.bidOrders.size / 2 + 2)))
        }
        // The last ask is repeated at xVals.size so the sell area reaches the right edge. If
        // an order list is empty, its edge entry is skipped and the chart is still refreshed.
        val cDepthEntry2 = sellDatas.lastOrNull()
        // Asks start at bidOrders.size / 2 + 2, with two per x. For example, with 4 bids, asks 0
        // to 3 go to x 4, 4, 5, 5.
        if (cDepthEntry2 != null) yVals1.add(Entry(cDepthEntry2.surplusNum.toFloat(), xVals.size))

        //买
        var BuyDataSet = createDataSet(yVals, line_color1, fill_color1)
        sets.add(BuyDataSet)
        //卖
        var sellDataSet = createDataSet(yVals1, line_color2, fill_color2)
        sets.add(sellDataSet)
        // Both sets share xVals as their labels, so every x index an entry uses should be a valid
        // position in depthPrices.
        val data = LineData(xVals, sets)
        data.setHighlightEnabled(false) //点击高亮出一条竖着的线
        val a_data = CombinedData(xVals)
        a_data.setData(data)
        mChart.data = a_data
    }

    /**
     * 创建一条曲线
     * @param yVals y轴方向的点坐标
     * @param color 曲线颜色
     * @param cir_color 填充颜色
     */
    private fun createDataSet(yVals: ArrayList<Entry>, color: Int, cir_color: Int): LineDataSet {
        val set = LineDataSet(yVals, "time")
        set.isHighlightEnabled = false //设置禁用点击高亮线
        set.setDrawValues(false) //设置不显示坐标点的y坐标值
        set.axisDependency = YAxis.AxisDependency.RIGHT
        set.color = color
        set.lineWidth = 1f
        set.mode = LineDataSet.Mode.LINEAR // 线模式为折线模式
        set.setDrawFilled(true) //设置启用范围背景填充
        set.fillColor = cir_color
        set.setDrawCircles(false) // 不显示坐标点的小圆点
        // Each area is filled down to the left axis minimum, so both the bid and ask regions reach
        // the bottom of the chart.
        set.setFillFormatter { dataSet, dataProvider -> binding.chart.axisLeft.axisMinimum }
        return set
    }

    /**
     * Resets the zoom and the viewport matrix before the new data is set, so every redraw starts
     * unzoomed.
     */
    fun refreshChart(mChart: MyCombinedChart) {
        mChart.setScaleMinima(1f, 1f)
        mChart.viewPortHandler.refresh(Matrix(), mChart, true)
        setChartData(mChart)
        isReady = true
    }
}
