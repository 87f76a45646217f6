/*
 * Draws an order-book depth chart with ask and bid volumes as two filled line series on one
 * combined chart. initData reads the arguments into fields and starts the view model's market
 * data, and initViewObservable then configures the chart and listens to the view model's
 * refreshFlag. Each flag change goes through a single-thread executor back to the UI thread, where
 * the chart is rebuilt only while viewModel.autoRefresh is true; setUserVisibleHint switches that
 * flag. refreshChart resets the zoom and calls populateChart, which reads askEntries, bidEntries
 * and depthLabels from the view model.
 */
package com.callalio.bz_futures.contract.view.fragment

import android.graphics.Matrix
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import app.databinding.ChartBindingBase
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.ui.widget.chart.MyCombinedChart
import com.callalio.bz_futures.contract.viewmodel.DepthTickerViewModel
import com.callalio.bz_trade.data.model.OrderEntity
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import me.goldze.mvvmhabit.base.BaseFragment
import theme.ThemeUtils
import me.goldze.mvvmhabit.utils.KLog
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 委托簿（深度图）Fragment
 */
class DrvDepthFragment : BaseFragment<ChartBindingBase, DepthTickerViewModel>() {
    /**
     * Line colours use variant 1 of CommUtils.getPriceColor and fill colours variant 2; all four
     * are set in initData and stay 0 until then.
     */
    private var upLineColor = 0
    private var downLineColor = 0
    private var upFillColor = 0
    private var downFillColor = 0
    /**
     * Decimal places for the x-axis price labels; it comes from the arguments or the saved state.
     */
    private var precision = 0

    private var markId = ""
    private var selectType = ""
    private var volumeMultiple = 0.0
    /**
     * Nullable; initMarketData receives an empty string when no unit was passed.
     */
    private var drvUnit: String? = null

    /**
     * Assigned at the start of initViewObservable, before configureChart hands it to the right
     * axis.
     */
    lateinit var typeface: Typeface
    /**
     * A single thread keeps refresh posts in the order of the flag changes; it is shut down in
     * onDestroy.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Becomes true only after populateChart has finished once, and setUserVisibleHint reads it.
     */
    private var chartReady = false

    /**
     * Rebuilds nothing while the page is hidden. Any exception from the rebuild is logged and the
     * chart keeps its old data; for example, an empty ask or bid list makes populateChart throw at
     * asks[0] or bids[bids.size - 1].
     */
    private fun refreshIfReady() {
        try {
            if (viewModel.autoRefresh) {
                refreshChart(binding.chart)
            }
        } catch (e: Exception) {
            KLog.e(e)
        }
    }

    override fun initViewObservable() {
        // The font must be loaded before configureChart, which sets it on the right axis.
        typeface = Typeface.createFromAsset(requireContext().assets, "demicn.otf")

        configureChart(binding.chart)

        /* set observer */
        viewModel.refreshFlag.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(
                sender: Observable,
                propertyId: Int,
            ) {
                // After onDestroy the executor is shut down, and execute would then reject the
                // task, so late flag changes are dropped here.
                if (executor.isShutdown) return
                executor.execute {
                    // The chart is only touched on the UI thread; when the fragment has no
                    // activity the refresh is skipped.
                    activity?.runOnUiThread {
                        refreshIfReady()
                    }
                }
            }
        })
    }

    /**
     * Sets up the chart's look and its fixed window once; the data comes later through
     * refreshChart.
     */
    private fun configureChart(chart: MyCombinedChart) {
        chart.setScaleEnabled(true)
        chart.setDrawBorders(false)
        chart.setPadding(0, 0, 0, 0)
        // The 15dp bottom offset leaves room for the x-axis labels.
        chart.setViewPortOffsets(0f, 0f, 0f, CommUtils.dpToPx(15f).toFloat())
        chart.setBorderWidthPx(1f)
        chart.setDragEnabled(false)
        chart.setScaleYEnabled(false)
        val colorLine = ThemeUtils.getAttrColor(context, R.attr.line)
        chart.setBorderColor(colorLine)
        chart.setDescription("")
        chart.setMinOffset(0f)
        chart.setExtraOffsets(0f, 0f, 0f, 0f)
        chart.setDoubleTapToZoomEnabled(false)

        // Equal minimum and maximum pin the view to 41 x positions, which fits the default labels
        // at 0, 20 and 40 and the first limit line at 21.
        chart.setVisibleXRangeMaximum(41.0f)
        chart.setVisibleXRangeMinimum(41.0f)
        chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        chart.setNoDataText("")
        val l: Legend = chart.getLegend()
        l.isEnabled = false

        // x-axis
        val xAxis: XAxis = chart.getXAxis()
        xAxis.isEnabled = true
        xAxis.setDrawGridLines(false)
        xAxis.gridColor = colorLine
        xAxis.setTextColor(ThemeUtils.getAttrColor(context, R.attr.text_normal))
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.axisLineWidth = 0.3f
        xAxis.textSize = 10f
        xAxis.setSpaceBetweenLabels(1)
        xAxis.setAvoidFirstLastClipping(true)
        xAxis.setValueFormatter { s, i, viewPortHandler ->
            when (i) {
                0, 20, 40 -> {
                    DigitalAmountFormatter.formatFixedNoGrouping(s.toDouble(), precision)
                }
                else -> {
                    ""
                }
            }
        }
        setLimitLine(21f)

        val rightAxis: YAxis = chart.getAxisRight()
        rightAxis.setTypeface(typeface)
        rightAxis.setDrawGridLines(false)
        rightAxis.setGridColor(colorLine)
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawZeroLine(false)
        rightAxis.setDrawLabels(true)
        rightAxis.enableGridDashedLine(10f, 0f, 0f)
        rightAxis.textColor = ThemeUtils.getAttrColor(context, R.attr.text_normal)
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
        // Asks for about four labels on the right axis, without forcing the exact count.
        rightAxis.setLabelCount(4, false)
        rightAxis.spaceTop = 5f
        rightAxis.spaceBottom = 5f
        rightAxis.axisLineWidth = 0.3f
        rightAxis.textSize = 10f
        val leftAxis: YAxis = chart.getAxisLeft()
        leftAxis.setDrawLabels(false)
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawAxisLine(false)
        chart.setDragDecelerationEnabled(true)
        chart.setDragDecelerationFrictionCoef(0.95f)
        chart.animateXY(1000, 1000)
        chart.setLogEnabled(false)
    }

    /**
     * Keeps exactly one vertical marker line on the x axis. If the first existing line is already
     * at xIndex it returns at once, so repeated refreshes with the same sizes do not recreate it.
     */
    private fun setLimitLine(xIndex: Float) {
        val xAxis: XAxis = binding.chart.getXAxis()
        if (xAxis.getLimitLines() != null && xAxis.getLimitLines().size > 0) {
            val limitLine = xAxis.getLimitLines()[0]
            if (limitLine?.limit == xIndex) {
                return
            }
        }
        xAxis.removeAllLimitLines()
        // add a new limit line
        val limitLine = LimitLine(xIndex)
        limitLine.lineWidth = 1f
        limitLine.labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
        limitLine.lineColor = ThemeUtils.getAttrColor(context, R.attr.color_border_default)
        xAxis.addLimitLine(limitLine)
    }

    /**
     * 设置图表数据
     */
    private fun populateChart(
        chart: MyCombinedChart,
    ) {
        // Two x positions are used per order, so consecutive pairs share an x index. With 4 asks:
        // ask x values 0,1,1,2,2 (the leading 0 is an extra point), limit line at 4/2+1 = 3, and
        // bids starting at 4/2+2 = 4 (4,4,5,5,...). A final bid point sits at x = label count, one
        // past the last label.
        val entriesDown: ArrayList<Entry> = ArrayList()
        val entriesUp: ArrayList<Entry> = ArrayList()
        val dataSets: ArrayList<ILineDataSet> = ArrayList()
        var xValues1 = ArrayList<String>()
        @Suppress("UNCHECKED_CAST")
        xValues1.addAll(viewModel.depthLabels as Collection<String>)

        var asks = ArrayList<OrderEntity>()
        // Reversed copy, so the last entry of askEntries is drawn first. The formatter below
        // captures these local copies and keeps using this refresh's sizes.
        asks.addAll(viewModel.askEntries.reversed())
        var bids = ArrayList<OrderEntity>()
        bids.addAll(viewModel.bidEntries)

        // Labels the first index, the index asks.size / 2 and the last index. With 4 asks that is
        // 0, 2 and the final label.
        binding.chart.getXAxis().setValueFormatter { s, i, viewPortHandler ->
            when (i) {
                0, asks.size / 2, xValues1.size - 1 -> {
                    DigitalAmountFormatter.formatFixedNoGrouping(s.toDouble(), precision)
                }
                else -> {
                    ""
                }
            }
        }
        setLimitLine(asks.size / 2f + 1)

        // An extra point at x 0 repeats the first plotted ask so that the ask area starts at the
        // left edge.
        entriesUp.add(Entry(asks[0].surplusNum.toFloat(), 0))

        for ((i, ask) in asks.withIndex()) {
            entriesUp.add(Entry(ask.surplusNum.toFloat(), i / 2 + 1))
        }
        for ((i, bid) in bids.withIndex()) {
            // The offset comes from viewModel.askEntries, not from the local copy; both have the
            // same size here.
            entriesDown.add(Entry(bid.surplusNum.toFloat(), i / 2 + viewModel.askEntries.size / 2 + 2))
        }
        entriesDown.add(Entry(bids[bids.size - 1].surplusNum.toFloat(), xValues1.size))

        val line1DataSet = createLineDataSet(entriesUp, upLineColor, upFillColor)
        dataSets.add(line1DataSet)
        val line2DataSet = createLineDataSet(entriesDown, downLineColor, downFillColor)
        dataSets.add(line2DataSet)
        //添加到数据集
        val lineData = LineData(xValues1, dataSets)
        lineData.setHighlightEnabled(false)
        val mCombindData = CombinedData(xValues1)
        mCombindData.setData(lineData)
        chart.setData(mCombindData)
    }

    /**
     * Builds one filled, linear line series without points, values or highlights, plotted against
     * the right axis.
     */
    private fun createLineDataSet(
        entries: ArrayList<Entry>,
        lineColor: Int,
        fillColor: Int
    ): LineDataSet {
        val dataSet = LineDataSet(entries, "time")
        dataSet.isHighlightEnabled = false
        dataSet.setDrawValues(false)
        dataSet.axisDependency = YAxis.AxisDependency.RIGHT

        dataSet.color = lineColor
        dataSet.lineWidth = 1f
        dataSet.mode = LineDataSet.Mode.LINEAR
        dataSet.setDrawFilled(true)
        dataSet.fillColor = fillColor
        dataSet.setDrawCircles(false) // circle
        // The area is filled down to the left axis minimum, so it reaches the bottom of the plot.
        dataSet.setFillFormatter { dataSet, dataProvider ->
            val minY = binding.chart.getAxisLeft().axisMinimum
            minY
        }
        return dataSet
    }

    /**
     * 刷新图表
     */
    fun refreshChart(chart: MyCombinedChart) {
        // Clears any user zoom and resets the viewport matrix before the new data is set.
        // chartReady is set only if populateChart does not throw.
        chart.setScaleMinima(1f, 1f)
        chart.getViewPortHandler().refresh(Matrix(), chart, true)
        populateChart(chart)
        chartReady = true
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParam()
        // Restores from the keys "value" and "pos", which onSaveInstanceState writes.
        if (savedInstanceState != null) {
            // Only markId and precision survive recreation. The other arguments are reread from
            // arguments in initData.
            markId = savedInstanceState.getString("value", "")
            precision = savedInstanceState.getInt("pos")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        executor.shutdown()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("value", markId)
        outState.putInt("pos", precision)
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): Int {
        return R.layout.fragment_drv_depth
    }

    override fun initData() {
        val bundle = arguments
        if (bundle != null) {
            // toString() on a missing string gives the text "null" rather than null.
            markId = bundle.getString("markId").toString()
            precision = bundle.getInt("precision")
            selectType = bundle.getString("selectType").toString()
            volumeMultiple = bundle.getDouble("volumemultiple")
            drvUnit = bundle.getString("drvUnit")
        }

        // instrumentId is set before initMarketData is called.
        viewModel.instrumentId = markId
        viewModel.initMarketData(drvUnit.orEmpty())
        upLineColor = CommUtils.getPriceColor(activity, true, 1)
        downLineColor = CommUtils.getPriceColor(activity, false, 1)
        upFillColor = CommUtils.getPriceColor(activity, true, 2)
        downFillColor = CommUtils.getPriceColor(activity, false, 2)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility drives autoRefresh, so a hidden page stops rebuilding the chart. Until the
        // first successful draw, becoming visible also asks the view model to rebuild its list.
        viewModel?.autoRefresh = isVisibleToUser
        if (isVisibleToUser && !chartReady) {
            viewModel?.rebuildDisplayList()
        }
    }

    companion object Factory {
        /**
         * The bundle keys here must match the ones initData reads, including the lower-case
         * "volumemultiple".
         */
        fun create(
            markId: String,
            precision: Int,
            selectType: String?,
            volumemultiple: Double,
            drvUnit: String?,
        ): DrvDepthFragment {
            val fragment = DrvDepthFragment()
            val bundle = Bundle()
            bundle.putString("markId", markId)
            bundle.putInt("precision", precision)
            bundle.putString("selectType", selectType)
            bundle.putDouble("volumemultiple", volumemultiple)
            bundle.putString("drvUnit", drvUnit)
            fragment.arguments = bundle
            return fragment
        }
    }
}
