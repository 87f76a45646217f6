/*
 * Shows a spot balance screen made of marquee-scrolling balance and profit text views, a
 * horizontal list of trade entries and a line chart of kline closing prices, all driven by
 * observable fields on AssetBalanceViewModel. initData registers the balance and pnl callbacks,
 * initializes the view model with the fragment arguments, builds the trade adapter, then sets up
 * the chart and its listeners. initViewObservable wires the remaining fields. When chartReady
 * fires, setKlineData rebuilds the chart helper and its items, and refreshChart turns them into
 * one filled line data set. Picking a chart point passes its KLineEntry to updatePriceInfo, and an
 * address-ready event opens a chain picker whose choice leads to openAddressPage.
 */
package com.callalio.app.ui.fragment.balance

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.asset2.AssetBalanceViewModel
import app.databinding.ChartBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DialogUtils
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.Utils.SoftInputHelper
import com.callalio.app.Utils.webSocket.drv.KlineData
import com.callalio.app.http.api.asset.AssetData
import com.callalio.app.ui.adapter.balance.BalanceSpotChildTradeAdapter
import com.callalio.app.ui.fragment.AddressFragment
import com.callalio.app.ui.widget.chart.MyCombinedChart
import com.callalio.app.ui.widget.customer.ChainSelectPopup
import com.callalio.bz_trade.data.model.MarketEntity
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.MyLineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.lxj.xpopup.XPopup
import finance.dialog.AutoEarnDialog
import app.chart.ChartGestureSync
import app.kline.data.KLineEntry
import app.kline.data.KlineChartData
import app.resource.LangManager
import me.goldze.mvvmhabit.base.BaseFragment
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.callalio.app.Utils.TextViewUtils
import theme.ThemeUtils

/**
 * Implements ChartGestureSync.ChartGestureCallback, but its three callbacks at the end of the
 * class have empty bodies, so gesture notifications change nothing here.
 */
@SuppressLint("NotifyDataSetChanged")
class BalanceSpotChildFragment :
    BaseFragment<ChartBinding, AssetBalanceViewModel>(), ChartGestureSync.ChartGestureCallback {

    /**
     * Replaced by a new instance on every setKlineData call; updateChartData reads its kline items
     * and x labels, and the chart receives the same instance through setHelper.
     */
    private var chartHelper = KlineChartData()
    /**
     * Assigned from binding.chart in initData. Many callbacks dereference it with !!, so they
     * depend on initData having run before any view-model event arrives.
     */
    var combinedChart: MyCombinedChart? = null
        private set
    private var rightAxis: YAxis? = null
    /**
     * Filled by syncChartHelper. While it is null, updateChartData returns early, so no chart data
     * is set before the first kline data arrives.
     */
    private var chartItems: ArrayList<KLineEntry>? = null
    /**
     * Created in initData from the view model's tradeEntities. initViewObservable attaches the
     * click listener through a safe call, so the adapter must exist by then for clicks to work.
     */
    var tradeAdapter: BalanceSpotChildTradeAdapter? = null
        private set
    /**
     * Rebuilt by showChainSelectPopup. The index the popup reports back is used directly as an
     * index into this list in openAddressPage.
     */
    private var chainTypes = arrayListOf<AssetData.Coin.TypeBean>()

    override fun initContentView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?): Int {
        return R.layout.fragment_finance_spot_child
    }

    /**
     * Order matters here: the view-model callbacks and initialize come first, then the adapter
     * built from the view-model list, then the chart and list views that use both.
     */
    override fun initData() {
        super.initData()
        viewModel?.let { viewModel ->
            viewModel.balanceAmount.addOnPropertyChangedCallback(object :
                Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    binding?.let { binding ->
                        binding.randomText.text = viewModel.balanceAmount.get()
                        // Sets the scroll speed of the balance text before it is started; the text
                        // comes from balanceAmount at the time of the change.
                        binding.randomText.setSpeeds(4)
                        binding.randomText.n()
                        restartMarquee()
                    }
                }
            })

            viewModel.pnlRatioText.addOnPropertyChangedCallback(object :
                Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // Adds the lengths of the pnl text and the ratio text. For example, 12 + 10 =
                    // 22 falls in the "> 20" branch, giving 12dp for the index price and 10dp for
                    // the funding rate.
                    val pnlText =
                        viewModel.pnlText.get()?.length!! + viewModel.pnlRatioText.get()?.length!!
                    // The thresholds are tested from largest to smallest, so only the first match
                    // applies; a total of 18 or less gets the default 16dp and 12dp.
                    if (pnlText > 24) {
                        binding.tvIndexPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                        binding.tvFundingRate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f)
                    } else if (pnlText > 20) {
                        binding.tvIndexPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        binding.tvFundingRate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                    } else if (pnlText > 18) {
                        binding.tvIndexPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                        binding.tvFundingRate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    } else {
                        binding.tvIndexPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                        binding.tvFundingRate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    }
                    restartMarquee()
                }
            })

            // Runs before the adapter is built, because the adapter takes viewModel.tradeEntities,
            // which initialize may fill from the arguments.
            viewModel.initialize(requireContext(), arguments)
            SoftInputHelper.observeSoftInput(activity)
            // The adapter holds the view model's list itself, so changes to that list appear only
            // after the listChanged callback calls notifyDataSetChanged.
            tradeAdapter = BalanceSpotChildTradeAdapter(requireContext(), viewModel.tradeEntities)
        }
        binding?.let { binding ->
            combinedChart = binding.chart
            // configureChart must run before initListeners, because initListeners attaches its
            // gesture and selection listeners to this same chart.
            configureChart(combinedChart!!)
            initListeners()
            // Lays the trade entries out in a single row that scrolls sideways.
            binding.listView.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            binding.listView.adapter = tradeAdapter
        }
        restartMarquee()
    }

    override fun initVariableId(): Int = CommUtils.getViewModelVariableId()

    override fun initViewObservable() {
        super.initViewObservable()
        // Without a view model, none of the observers are registered.
        val viewModel = viewModel ?: return

        viewModel.listChanged.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                tradeAdapter?.notifyDataSetChanged()
            }
        })

        viewModel.selectedPeriod.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // A new period clears the price details and the chart highlight, so a point picked
                // under the old period is not kept.
                viewModel.updatePriceInfo(null)
                combinedChart!!.highlightValues(null)
            }
        })

        tradeAdapter?.setOnItemClickListener { adapter, view, position ->
            onTradeItemClick(viewModel, adapter, view, position)
        }

        // balanceVisible has a second callback further down, so each change runs both: this one
        // clears the selection, and the other sets the chart title.
        viewModel.balanceVisible.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                viewModel.updatePriceInfo(null)
                combinedChart!!.highlightValues(null)
                restartMarquee()
            }
        })

        viewModel.chartReady.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The sequence is: clear the highlight, rebuild the helper from
                // viewModel.klineData, then rebuild the line data from the helper's items.
                combinedChart!!.highlightValues(null)
                setKlineData(viewModel?.klineData)
                refreshChart()
                combinedChart?.let { chart ->
                    chart.animateX(1000)
                    // Auto-scaling is turned off, and the visible range of 1 to 10 entries is
                    // applied again after notifyDataSetChanged, so the range is measured against
                    // the new data and the rest is reached by dragging.
                    chart.isAutoScaleMinMaxEnabled = false
                    chart.notifyDataSetChanged()
                    chart.setVisibleXRangeMaximum(10f)
                    chart.setVisibleXRangeMinimum(1f)
                    chart.invalidate()
                }
            }
        })

        viewModel.balanceVisible.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // When the balance is hidden, the title is masked with asterisks instead of
                // showing currentSymbol.
                if (viewModel.balanceVisible.get()) {
                    viewModel.chartTitle.set(viewModel.currentSymbol)
                } else {
                    viewModel.chartTitle.set("******")
                }
                restartMarquee()
            }
        })

        viewModel.balanceAmount.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                restartMarquee()
            }
        })

        viewModel.pnlText.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                restartMarquee()
            }
        })

        viewModel.pnlRatioText.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                restartMarquee()
            }
        })

        viewModel.addressReady.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Fires on each addressReady change; showChainSelectPopup itself returns early
                // when addressData is null.
                showChainSelectPopup()
            }
        })

        viewModel.autoEarnDialogEvent.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // A new dialog is built and shown on each event, tied to this fragment.
                AutoEarnDialog(
                    this@BalanceSpotChildFragment.requireContext(),
                    this@BalanceSpotChildFragment
                ).show()
            }
        })

    }

    /**
     * Routes a tap by comparing the item's title with four localized strings; a title that matches
     * none of them does nothing.
     */
    private fun onTradeItemClick(
        viewModel: AssetBalanceViewModel, adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        // position indexes the same tradeEntities list the adapter displays, and each element is
        // cast to MarketEntity.
        val item = viewModel.tradeEntities[position] as MarketEntity
        if (item.title == LangManager.getString2(R.string.App_BalanceSpot_Spot)) {
            viewModel.spotTradeCommand.execute()
        } else if (item.title == LangManager.getString2(R.string.App_0618_B0)) {
            viewModel.marginTradeCommand.execute()
        } else if (item.title == LangManager.getString2(R.string.Web_0911_B39)) {
            viewModel.futuresTradeCommand.execute()
        } else if (item.title == LangManager.getString2(R.string.Web_0710_C0)) {
            viewModel.etfTradeCommand.execute()
        }
    }

    override fun onDestroy() {
        // The soft input listener added in initData is removed here, on destroy.
        super.onDestroy()
        SoftInputHelper.removeSoftInputListener(activity)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The marquees are restarted when the fragment becomes visible again, as they are in
        // onResume.
        if (!hidden) {
            restartMarquee()
        }
    }

    override fun onResume() {
        super.onResume()
        restartMarquee()
    }

    /**
     * which is an index into chainTypes. A disabled chain shows a message dialog; an enabled one
     * opens AddressFragment in a container activity.
     */
    private fun openAddressPage(which: Int) {
        val bean = chainTypes[which]
        if (bean.is_enabled != 1) {
            DialogUtils.showMessageDialog(
                context,
                LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPayConfirmPay_Attention),
                LangManager.getString2(R.string.App_0105_C2),
                LangManager.getString2(R.string.App_Common_Confirm)
            )
        } else {
            // Sends the selected coin, the chosen chain entry and its index in chainTypes.
            val bundle = Bundle().apply {
                putBoolean("bundle_flag", true)
                putSerializable("bundle_coin", viewModel.selectedCoin)
                putSerializable("bundle_coin_address_type", bean)
                putInt("bundle_select", which)
            }
            viewModel.startContainerActivity(
                AddressFragment::class.java.canonicalName,
                bundle
            )
        }
    }

    /**
     * Starts the marquee on nine text views in turn. An exception is printed and not rethrown, and
     * any views after the one that failed are skipped for this call.
     */
    private fun restartMarquee() {
        try {
            binding?.let { binding ->
                TextViewUtils.startMarquee(binding.randomText)
                TextViewUtils.startMarquee(binding.tvClose)
                TextViewUtils.startMarquee(binding.tvMaxPrice)
                TextViewUtils.startMarquee(binding.tvAmount)
                TextViewUtils.startMarquee(binding.tvIndexPrice)
                TextViewUtils.startMarquee(binding.tvFundingRate)
                TextViewUtils.startMarquee(binding.tvMinPrice)
                TextViewUtils.startMarquee(binding.tvLastTrade)
                TextViewUtils.startMarquee(binding.tvMarkPrice)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The line data is rebuilt first, and then the candle data set check runs on the chart that
     * now holds it.
     */
    private fun refreshChart() {
        updateChartData(combinedChart, true)
        ensureCandleDataSet(combinedChart!!)
    }

    //获取最后一列
    private fun getLastDataSetIndex(data: CandleData): Int {
        // Returns the index of the last data set, or 0 when there are none; for example, 3 data
        // sets give 2.
        return if (data.dataSetCount > 0) data.dataSetCount - 1 else 0
    }

    private fun createCandleDataSet(): CandleDataSet {
        // Starts with no entries and is plotted against the right axis, the same axis as the line
        // data set.
        return CandleDataSet(null, "DataSet 1").apply {
            axisDependency = YAxis.AxisDependency.RIGHT
            valueTextSize = 12f
        }
    }

    //确保CandleData不为空
    private fun ensureCandleDataSet(chart: MyCombinedChart) {
        val data = chart.candleData
        // Adds a set only when candle data exists but has no set at the last index; when the chart
        // has no candle data, nothing is added.
        if (data != null && data.getDataSetByIndex(getLastDataSetIndex(data)) as ICandleDataSet? == null) {
            data.addDataSet(createCandleDataSet())
        }
    }

    //设置Kline 数据
    private fun setKlineData(data: KlineData?) {
        // Builds a fresh helper from the kline data and the currency_mark of the view model's
        // current coin.
        chartHelper = KlineChartData().apply {
            setKlineDataWithCode(data, this@BalanceSpotChildFragment.viewModel.coinState.get()!!.currency_mark)
        }
        //数据处理
        syncChartHelper()
        combinedChart!!.setHelper(chartHelper)

    }

    //设置图表数据
    private fun updateChartData(chart: MyCombinedChart?, highLightEnabled: Boolean) {
        // Does nothing until a chart exists and syncChartHelper has stored the kline items.
        if (chart == null || chartItems == null) return
        //set values
        val values = ArrayList<Entry>()
        // Each kline item becomes an Entry with its close as y, its position as x and the item
        // itself as data; the third item, for example, gets x index 2. The selection listener
        // later reads the item back from this data.
        for (i in 0 until chartHelper.getKlineItems().size) {
            values.add(
                Entry(
                    chartHelper.getKlineItems()[i].close,
                    i,
                    chartHelper.getKlineItems()[i]
                )
            )
        }
        val models = ArrayList<ILineDataSet>()
        models.add(createLineDataSet(values, highLightEnabled))
        val lineData = MyLineData(chartHelper.xLabels, models)
        lineData.isHighlightEnabled = highLightEnabled

        // The combined data holds only this line data, labelled with the helper's x labels.
        val data = CombinedData(chartHelper.xLabels)
        data.setData(lineData)

        chart.data = data
        // A new renderer is created and its buffers are set up on every update, so it matches the
        // data just assigned.
        val myRenderer = CombinedChartRenderer(chart, chart.animator, chart.viewPortHandler)
        chart.setMyRenderer(myRenderer)
        myRenderer.initBuffers()
    }

    //创建Line DataSet
    private fun createLineDataSet(
        values: ArrayList<Entry>, highLightEnabled: Boolean
    ): LineDataSet {
        val set1 = LineDataSet(values, "time")
        set1.setDrawValues(false)
        set1.axisDependency = YAxis.AxisDependency.RIGHT
        set1.color = ThemeUtils.getAttrColor(requireContext(), R.attr.color_primary_hover)
        set1.lineWidth = 1.5f
        set1.mode = LineDataSet.Mode.LINEAR
        // The area under the line is filled with the balance_chart_fill drawable, and no values or
        // circles are drawn on the points.
        set1.setDrawFilled(true)
        set1.fillDrawable = DrawableUtils
            .getAppDrawableOrDefault(R.drawable.balance_chart_fill)
        set1.isHighlightEnabled = highLightEnabled
        set1.setDrawCircles(false)
        set1.setFillFormatter { _, _ ->
            //返回图表的最小y值作为填充边界
            combinedChart!!.axisLeft.axisMinimum
        }
        return set1
    }

    //同步数据
    private fun syncChartHelper() {
        // chartItems and the helper's bar data are set from the same list returned by
        // getKlineItems.
        chartItems = chartHelper.getKlineItems()
        chartHelper.setBarData(chartItems)
    }


    // 配置 Chart
    private fun configureChart(chart: MyCombinedChart) {
        // Zooming is turned off but dragging is on, so moving along the 1 to 10 entry window is
        // the only way to navigate.
        chart.isScaleEnabled = false
        chart.setDrawBorders(false)
        chart.setPadding(0, 0, 0, 0)
        // Leaves 12dp on the left and right and 24dp at the top, with no bottom offset because the
        // x axis is hidden.
        chart.setViewPortOffsets(CommUtils.dpToPx(12f), CommUtils.dpToPx(24f),CommUtils.dpToPx(12f), 0f)
        chart.setBorderWidthPx(0f)
        chart.isDragEnabled = true
        chart.isScaleYEnabled = false
        chart.setBorderColor(
            ThemeUtils.getAttrColor(
                context, R.attr.color_border_default
            )
        )
        chart.setDescription("")
        chart.isDoubleTapToZoomEnabled = false
        chart.setVisibleXRangeMaximum(10f)
        chart.setVisibleXRangeMinimum(1f)
        chart.isHighlightPerTapEnabled = true
        // Draws the chart with a software layer instead of hardware acceleration.
        chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        chart.setNoDataText("")

        val legend = chart.legend
        legend.isEnabled = false
        legend.form = Legend.LegendForm.CIRCLE

        val xAxis = chart.xAxis
        xAxis.isEnabled = false

        // The right axis is hidden, but its 10dp top and bottom spacing still applies to the line
        // plotted against it.
        rightAxis = chart.axisRight
        rightAxis?.let { rightAxis ->
            rightAxis.spaceTop = CommUtils.dpToPx(10f)
            rightAxis.spaceBottom = CommUtils.dpToPx(10f)
            rightAxis.isEnabled = false
            rightAxis.setDrawZeroLine(false)
            rightAxis.setLabelCount(4, false)
            rightAxis.granularity = 1f
        }

        // 将 YAxis 左侧失活
        chart.axisLeft.apply {
            setDrawLabels(false)
            setDrawGridLines(false)
            setDrawAxisLine(false)
        }
        chart.isDragDecelerationEnabled = true
        chart.dragDecelerationFrictionCoef = 0.95f
        chart.animateX(1000)
        // Fixes the layer order, so lines are drawn over candles and bars.
        chart.drawOrder = arrayOf(
            CombinedChart.DrawOrder.BAR,
            CombinedChart.DrawOrder.BUBBLE,
            CombinedChart.DrawOrder.CANDLE,
            CombinedChart.DrawOrder.LINE,
            CombinedChart.DrawOrder.SCATTER
        )
        chart.setLogEnabled(false)
    }

    private fun initListeners() {
        val chart = combinedChart!!
        // The fragment is passed as the gesture callback, and the same chart is passed in all
        // three chart positions.
        chart.onChartGestureListener = ChartGestureSync(this, chart, chart, chart)
        combinedChart?.let {
            it.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, dataSetIndex: Int, h: Highlight?) {
                    // The entry's data is the KLineEntry that updateChartData attached, so a
                    // selected point shows that candle's price details.
                    viewModel.updatePriceInfo(e!!.data as KLineEntry?)
                }
                override fun onNothingSelected() {
                    // Clearing the selection resets the price details.
                    viewModel.updatePriceInfo(null)
                }
            })
        }
    }

    /**
     * Builds chainTypes from addressData: a single-chain coin gets one synthetic entry marked as
     * enabled, while a multi-chain coin gets only its enabled address_type_conf entries, in their
     * original order.
     */
    private fun showChainSelectPopup() {
        if (viewModel.addressData == null) return
        chainTypes.clear()
        if (!viewModel.addressData!!.isMulti) {
            AssetData.Coin.TypeBean().apply {
                this.address_type = this@BalanceSpotChildFragment.viewModel.addressData!!.chainName
                this.is_enabled = 1
                this.confirms = this@BalanceSpotChildFragment.viewModel.addressData!!.confirms
                chainTypes.add(this)
            }
        } else {
            for (i in 0 until viewModel.addressData!!.address_type_conf.size) {
                if (viewModel.addressData!!.address_type_conf[i].is_enabled == 1) {
                    chainTypes.add(viewModel.addressData!!.address_type_conf[i])
                }
            }
        }

        // The popup shows chainTypes and returns the tapped index, which openAddressPage uses to
        // look up that same list.
        XPopup.Builder(context).asCustom(
                ChainSelectPopup(
                    requireContext(),
                    chainTypes,
                    viewModel.addressData!!.currency_mark,
                    true
                ) { i -> openAddressPage(i) }
            )
            .show()
    }

    /**
     * Part of ChartGestureSync.ChartGestureCallback; left empty, so viewport changes cause no
     * action here.
     */
    override fun onViewPortChanged(base: BarLineChartBase<out BarLineScatterCandleBubbleData<*>>?) {
    }

    /**
     * Left empty, so drag movements reported by ChartGestureSync are ignored.
     */
    override fun onDragged(me: MotionEvent?, dX: Float, dY: Float) {
    }

    /**
     * Left empty; the callback does nothing in this fragment.
     */
    override fun m0() {

    }
}
