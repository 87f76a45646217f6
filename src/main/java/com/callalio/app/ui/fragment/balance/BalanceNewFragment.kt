/*
 * Shows the account's asset overview: a pie of each account's share of total assets, a balance
 * list that can be reordered by drag, a banner carousel, a scrolling ticker of deposit and
 * withdrawal records, and two stacked line charts built from kline data. The fragment binds to
 * BalanceNewViewModel and reacts to its observable fields in initViewObservable, so the view model
 * decides when to redraw and this class renders. Kline data flows through resetKlineHelper, which
 * builds one KlineChartHelper shared by both charts, and then refreshCharts fills each chart. Only
 * the volume chart highlights and reports the selected point back to the view model. Polling
 * starts on resume when zeroBalance is set and stops on pause.
 */
package com.callalio.app.ui.fragment.balance

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.recyclerview.widget.ItemTouchHelper
import b4.BalanceCurrencySelectBinding
import b4.BalanceNewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.callalio.app.R
import com.callalio.app.Utils.AnalyticsUtils
import com.callalio.app.Utils.AnalyticsUtils2
import com.callalio.app.Utils.CommonUtils
import com.callalio.app.Utils.DragItemCallback
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.Utils.webSocket.drv.KlineData
import com.callalio.app.app.AppConfig2
import com.callalio.app.http.api.balance.BalanceMainListItemData
import com.callalio.app.http.api.balance.BalancePieData
import com.callalio.app.http.api.index.BannerData
import com.callalio.app.ui.adapter.balance.BalanceCurrencySelectAdapter
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.vm.balance.BalanceNewViewModel
import com.callalio.app.ui.widget.chart.MyCombinedChart
import com.callalio.app.ui.widget.webview.WebViewActivity
import com.example.zhouwei.library.CustomPopWindow
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.MyLineData
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.gson.Gson
import com.youth.banner.loader.ImageLoader
import me.goldze.mvvmhabit.base.BaseApplication
import com.callalio.app.persistence.SpHelper
import k3.HighlightLineRenderer
import kotlin.jvm.internal.Ref
import listener.DialogClickListener
import me.goldze.mvvmhabit.base.BaseFragment
import app.balance.BalanceListAdapter
import route.JumpData
import y5.SyncChartGestureListener
import z5.KlineChartHelper
import z5.KlineEntryData
import java.io.FileNotFoundException
import com.callalio.app.Utils.UrlJumpUtils
import com.callalio.app.Utils.CommUtils

class BalanceNewFragment: BaseFragment<BalanceNewBinding, BalanceNewViewModel>(), SyncChartGestureListener.BalanceChartListener {
    /**
     * Upper chart. Its data is set with highlighting off and it has no value-selected listener.
     */
    private var mainChart: MyCombinedChart? = null
    /**
     * Lower chart that takes taps: its highlight renderer and value listener pass the selected
     * KlineEntryData to the view model. Its left-axis minimum is also the fill floor for both
     * charts' lines.
     */
    var volumeChart: MyCombinedChart? = null
        private set
    private var pieChart: PieChart? = null
    /**
     * Entries of the current KlineChartHelper. It is null until the first kline update, and
     * refreshCharts dereferences it unchecked, so resetKlineHelper must set it first.
     */
    private var klineDataList: ArrayList<KlineEntryData>? = null
    /**
     * Reassigned by each initChart call, so after initData it holds the volume chart's right axis.
     */
    private var rightAxis: YAxis? = null
    /**
     * Built on the first popup request and reused afterward.
     */
    private var currencyPopWindow: CustomPopWindow? = null
    private var boldTypeface: Typeface? = null
    var balanceListAdapter: BalanceListAdapter? = null
        private set
    private var infoDialog: CommonInfoDialog? = null
    /**
     * Banner data in the same order as the images given to the banner, so a click position indexes
     * straight into it.
     */
    private var bannerList = ArrayList<BannerData>()
    /**
     * Replaced rather than updated on each kline update, so no state from earlier data carries
     * over.
     */
    private var klineChartHelper = KlineChartHelper()
    private var pieDataList = ArrayList<BalancePieData>()
    /**
     * Lets onResume skip the reload on the first resume, which comes right after initData.
     */
    private var isFirstResume = true

    /**
     * Applies the same setup to both charts. Drag and zoom work horizontally only, since Y scaling
     * is off, and there is no legend, X axis or left labels. Viewport offsets are 12dp on the
     * sides, 24dp on top and none at the bottom. The right axis keeps 10dp of space above and
     * below the data but is hidden, and software layer rendering is forced on the view.
     */
    private fun initChart(chart: MyCombinedChart) {
        chart.setScaleEnabled(true)
        chart.setDrawBorders(false)
        chart.setPadding(0, 0, 0, 0)
        chart.setViewPortOffsets(
            CommonUtils.dp2px(12f).toFloat(),
            CommonUtils.dp2px(24f).toFloat(),
            CommonUtils.dp2px(12f).toFloat(),
            0f)
        chart.setBorderWidthPx(0f)
        chart.setDragEnabled(true)
        chart.setScaleYEnabled(false)
        chart.setBorderColor(CommonUtils.getAttrColor(context, R.attr.Gray1))
        chart.setDescription("")
        chart.setDoubleTapToZoomEnabled(false)
        chart.setHighlightPerTapEnabled(true)
        chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        chart.setNoDataText("")
        chart.getLegend().setEnabled(false)
        chart.getXAxis().setEnabled(false)
        val mRightYAxis: YAxis? = chart.getAxisRight()
        rightAxis = mRightYAxis
        if (mRightYAxis != null) {
            mRightYAxis.setSpaceTop(CommonUtils.dp2px(10f).toFloat())
            mRightYAxis.setSpaceBottom(CommonUtils.dp2px(10f).toFloat())
            mRightYAxis.setEnabled(false)
            mRightYAxis.setDrawZeroLine(false)
            mRightYAxis.setLabelCount(4, false)
        }
        val leftAxis: AxisBase = chart.getAxisLeft()
        leftAxis.setDrawLabels(false)
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawAxisLine(false)
        chart.setDragDecelerationEnabled(true)
        // Drag momentum decays slowly at 0.95, so a fling keeps scrolling for a while.
        chart.setDragDecelerationFrictionCoef(0.95f)
        chart.animateX(1000)
        // Lines are drawn after bars, bubbles and candles, so the line series stays on top.
        chart.setDrawOrder(arrayOf(
            CombinedChart.DrawOrder.BAR,
            CombinedChart.DrawOrder.BUBBLE,
            CombinedChart.DrawOrder.CANDLE,
            CombinedChart.DrawOrder.LINE,
            CombinedChart.DrawOrder.SCATTER))
        chart.setLogEnabled(false)
    }

    private fun onChartReady(chart: MyCombinedChart) {
    }

    /**
     * Looks up the data set at the last index of the chart's candle data. It does nothing when the
     * chart or its candle data is null.
     */
    private fun updateCandleLabel(chart: MyCombinedChart?) {
        val candleData: CandleData? = chart?.getCandleData()
        if (candleData != null) {
            val set: CandleDataSet? =
                candleData.getDataSetByIndex(getLastDataSetIndex(candleData)) as CandleDataSet?
        }
    }

    override fun onChartScale(me: MotionEvent?, dX: Float, dY: Float) {

    }

    override fun onChartUpdate(chart: BarLineChartBase<out BarLineScatterCandleBubbleData<*>>?) {

    }

    /**
     * Rebuilds the five pie items from the view model's mainAsset, each as a percentage of
     * total_asset.total, then updates the legend fields and the pie slices. It does nothing while
     * mainAsset is null.
     */
    private fun updatePieData() {
        viewModel?.mainAsset?.let { data ->
            pieDataList.clear()
            addPieItem(
                CommonUtils.getLangString("App_BalanceSpot_Spot"),
                CommonUtils.parseDouble(data.spot),
                CommonUtils.parseDouble(data.total_asset.total),
                pieDataList
            )
            addPieItem(
                CommonUtils.getLangString("App_0618_B0"),
                CommonUtils.parseDouble(data.margin),
                CommonUtils.parseDouble(data.total_asset.total),
                pieDataList
            )
            addPieItem(
                CommonUtils.getLangString("Futures"),
                CommonUtils.parseDouble(data.contract),
                CommonUtils.parseDouble(data.total_asset.total),
                pieDataList
            )
            addPieItem(
                CommonUtils.getLangString("App_BalanceSpot_Otc"),
                CommonUtils.parseDouble(data.otc),
                CommonUtils.parseDouble(data.total_asset.total),
                pieDataList
            )
            addPieItem(
                CommonUtils.getLangString("App_0925_B1"),
                CommonUtils.parseDouble(data.derive),
                CommonUtils.parseDouble(data.total_asset.total),
                pieDataList
            )
            val xVals = ArrayList<String>()
            val yVals1 = ArrayList<Entry>()
            val colors = ArrayList<Int>()

            // Every row is hidden first, so only rows present in pieDataList become visible again.
            // Five addPieItem calls after clear leave exactly five items here, so all five rows
            // are shown again.
            viewModel?.run {
                // 先隐藏全部项
                rateVisibleFlag.set(false)

                dataVisible.set(false)
                assetVisible.set(false)
                spotAmount.set(false)
                fiatVisible.set(false)

                // This return leaves updatePieData itself, because run is inline. A detached
                // fragment therefore ends with all rows hidden and the pie untouched, and the
                // requireContext calls below are never reached.
                if (!isAdded) {
                    return
                }
                // The index picks the legend row and slice colour, following the order of the
                // addPieItem calls: 0 is spot, 1 the App_0618_B0 entry, 2 futures, 3 OTC and 4 the
                // App_0925_B1 entry. With the eye toggle off, each value is masked as six
                // asterisks.
                pieDataList.forEachIndexed { index, data ->
                    if (index == 0) {
                        rateVisibleFlag.set(true)
                        selectedCurrencyText.set(data.title)
                        if (eyeVisible.get()) {
                            headerText.set(data.value)
                        } else {
                            headerText.set("******")
                        }
                        colors.add(CommonUtils.getAttrColor(requireContext(), 2130969215))
                    } else if (1 == index) {
                        dataVisible.set(true)
                        contractText.set(data.title)
                        if (eyeVisible.get()) {
                            deriveText.set(data.value)
                        } else {
                            deriveText.set("******")
                        }
                        colors.add(CommonUtils.getColor(R.color.btn_red_normal))
                    } else if (2 == index) {
                        assetVisible.set(true)
                        marginText.set(data.title)
                        if (eyeVisible.get()) {
                            otcText.set(data.value)
                        } else {
                            otcText.set("******")
                        }
                        colors.add(CommonUtils.getColor(R.color.color_fbb319))
                    } else if (3 == index) {
                        spotAmount.set(true)
                        spotText.set(data.title)
                        if (eyeVisible.get()) {
                            totalAssetText.set(data.value)
                        } else {
                            totalAssetText.set("******")
                        }
                        colors.add(CommonUtils.getAttrColor(requireContext(), R.attr.Gray4))
                    } else if (4 == index) {
                        fiatVisible.set(true)
                        subText.set(data.title)
                        if (eyeVisible.get()) {
                            rateText.set(data.value)
                        } else {
                            rateText.set("******")
                        }
                        colors.add(CommonUtils.getAttrColor(requireContext(), R.attr.Gray8))
                    }
                    xVals.add("")
                    // 非零但不足 1 的占比按 1 显示
                    if (data.rate.toFloat() != 0.0f && data.rate.toFloat() < 1.0f) {
                        yVals1.add(Entry(1.0f, index))
                    } else {
                        yVals1.add(Entry(data.rate.toFloat(), index))
                    }
                }

                // Slices have no gap, no value labels and no selection offset. Each slice gets an
                // empty x label.
                val dataSet = PieDataSet(yVals1, "")
                dataSet.sliceSpace = 0f
                dataSet.setDrawValues(false)
                dataSet.setColors(colors)
                dataSet.selectionShift = 0f
                val data = PieData(xVals, dataSet)
                pieChart?.data = data
            }
        }
    }

    /**
     * Appends one pie item whose rate is value divided by total times 100, formatted to two
     * decimals. A zero total gives rate 0 instead of dividing by zero, and value 250 with total
     * 1000 gives 25 before formatting. When a positive value rounds to below 0.01, the label reads
     * "<0.01%" while the stored rate is still the rounded number. Otherwise the label is the
     * formatted rate with a percent sign.
     */
    fun addPieItem(
        title: String,
        value: Double,
        total: Double,
        list: ArrayList<BalancePieData>,
    ) {
        val rateS = CommonUtils.formatDecimal(if (total != 0.0) value / total * 100 else 0.0, 2)
        if (CommonUtils.parseDouble(rateS) < 0.01 && value > 0) {
            list.add(BalancePieData(title, "<0.01%", CommonUtils.parseDouble(rateS)))
        } else {
            list.add(BalancePieData(title, "${rateS}%", CommonUtils.parseDouble(rateS)))
        }
    }

    /**
     * Loading follows visibility: hiding the fragment turns it off and showing it turns it on.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        viewModel?.setDataLoading(!hidden)
    }

    /**
     * Every resume restarts polling when zeroBalance is set, and the first resume only clears the
     * flag. Later resumes reload the eye toggle from the current account's preferences, defaulting
     * to visible. They also reload the selected currency, defaulting to USDT, which is used too
     * when the stored value is empty. A currency found in the unsupported map is swapped for the
     * rate config's abbreviation, then the display and all data are refreshed.
     */
    override fun onResume(){
        super.onResume()
        // Nothing below can run without the view model, so the whole resume step is skipped.
        if (viewModel == null) return
        if (viewModel.zeroBalance.get()) {
            viewModel?.startPolling()
        }
        if (isFirstResume) {
            isFirstResume = false
            return
        }
        viewModel.eyeVisible.set(SpHelper.getInstance(SpHelper.getDefault().getString("sp_account")).getBoolean("sp_eye", true))
        viewModel.selectedCurrency.set(SpHelper.getDefault().getStringOrDefault("sp_account_select_currency", "USDT"))
        if (TextUtils.isEmpty(viewModel.selectedCurrency.get())) {
            viewModel.selectedCurrency.set("USDT")
        }
        if (AppConfig2.unsupportedCurrencyMap.containsKey(viewModel.selectedCurrency.get())) {
            viewModel.selectedCurrency.set(CommUtils.getRateConfig().abbr)
        }
        viewModel.refreshBalanceDisplay()
        viewModel.refreshAllData()
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): Int {
        return R.layout.fragment_balance_new
    }

    /**
     * Prepares the view model with a context, then builds the info dialog, the charts, the pie,
     * the banner size, the balance list with drag support and the deposit ticker. The observable
     * callbacks use the charts and adapter with !!, so these must be set before any of them fires.
     */
    override fun initData() {
        super.initData()

        viewModel?.initWithContext(requireContext())
        boldTypeface = ResourcesCompat.getFont(requireContext(), R.font.medium)

        infoDialog = CommonInfoDialog(requireContext())
        // The dialog's single button only dismisses it.
        infoDialog!!.setButtonActions(object: DialogClickListener {
            override fun onClick() {
                infoDialog?.dismiss()
            }

        })

        // For a logged-in user, the loading flag is cleared 6000 ms later through the loading
        // view's post. Otherwise it is cleared at once.
        if (viewModel?.loginFlag?.get() == true) {
            binding.loadingView.postDelayed({
                viewModel.loadingFlag.set(false)
            }, 6000)
        } else {
            viewModel.loadingFlag.set(false)
        }
        binding?.run {
        // The comparison ignores case. For any manufacturer other than that string, the top spacer
        // is sized to the status bar height.
        if (!"1OPPO1".equals(Build.MANUFACTURER, true)) {
            val layoutParams = topView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = CommonUtils.getStatusBarHeight()
            topView.layoutParams = layoutParams
        }

        swipeLayout.setHeaderView(CommonUtils.createRefreshHeader(activity))
            swipeLayout.setEnableLoadmore(false)
            swipeLayout.setEnableRefresh(true)
            swipeLayout.setEnableOverScroll(true)

            mainChart = this.mainChat
            volumeChart = this.mainVolumeChat
            // Both charts must be assigned before setChartListeners, which dereferences
            // volumeChart.
            initChart(mainChart!!)
            initChart(volumeChart!!)
            setChartListeners()

            pieChart = this.assetPieChat
            initPieChart()

            val layoutParams1 = mainBanner.layoutParams as LinearLayoutCompat.LayoutParams
            // Banner height is half of the screen width less 24dp. For example, a 1080 px screen
            // at density 3 gives (1080 - 72) * 0.5 = 504 px.
            layoutParams1.height = ((CommonUtils.getScreenWidth() - CommonUtils.dp2px(24f)) * 0.5).toInt()
            mainBanner.layoutParams = layoutParams1

            // The adapter reads the eye flag once at creation. Later changes reach it through
            // setAmountVisible in the displayRefresh callback.
            balanceListAdapter = BalanceListAdapter(requireContext(), balanceViewModel?.balanceItems, balanceViewModel.eyeVisible.get())
            // Inside run, this is the binding, so both listeners hold the binding and reach the
            // view model through balanceViewModel.
            balanceListAdapter!!.setOnBalanceItemClickListener(ListItemClickListener(this))
            balanceListAdapter?.setOnItemLongClickListener(BannerLongClickListener(this))
            // Drag reordering is attached to the list here. The resulting order is saved when edit
            // mode ends, in RefreshCallback.
            val dragCallback = DragItemCallback(balanceListAdapter, requireContext())
            ItemTouchHelper(dragCallback).attachToRecyclerView(recyclerView)

            recyclerView.adapter = balanceListAdapter

            rechargeTickerTV.setTextSize(12f) //滚动文字的大小
            rechargeTickerTV.setTextColor(CommonUtils.getAttrColor(context, R.attr.Gray3)) //滚动文字的颜色
            rechargeTickerTV.setTextViewHeight(-1) //TextView控件的高度
            rechargeTickerTV.setTextTypeface(ResourcesCompat.getFont(requireContext(), R.font.medium))
            rechargeTickerTV.setPadding(CommonUtils.dp2px(4f), 0, CommonUtils.dp2px(4f), 0)
            rechargeTickerTV.setTextStillTime(3000) //3秒停顿时间
            rechargeTickerTV.setAnimTime(300) //300毫秒的动画时间

            // A tap passes the ticker position to the view model, which resolves it to a record.
            rechargeTickerTV.setOnItemClickListener { position ->
                balanceViewModel?.onRechargeItemClick(requireContext(), position)
            }

            // 按充提状态设置图标
            rechargeTickerTV.setOnScrollListerClickListener { index ->
                balanceViewModel?.run {
                    // Runs as the ticker scrolls to an index, and out-of-range indexes are
                    // ignored. The elapsed-time label is hidden first and shown again only for
                    // status 2.
                    if (rechargeItems.size > 0 && index < rechargeItems.size) {
                        val item = rechargeItems[index]
                        if (item != null) {
                            rechargeHiddenTime.visibility = View.INVISIBLE
                            when(item.status) {
                                1 -> {
                                    txHeadIV.setBackgroundResource(R.drawable.svg_deposit_0_72)
                                }
                                2 -> {
                                    txHeadIV.setBackgroundResource(R.drawable.svg_deposit_0_72_coins_base)
                                    // Applies only to a nonzero id with a timestamp in the past.
                                    // The elapsed milliseconds become seconds, so 150000 ms gives
                                    // 150 s and the label "2M".
                                    if (item.id.toLong() != 0L && System.currentTimeMillis() > item.add_time_ts) {
                                        rechargeHiddenTime.visibility = View.VISIBLE
                                        rechargeHiddenTime.text = formatDuration((System.currentTimeMillis() - item.add_time_ts) / 1000)
                                    }
                                }
                                3 ->
                                    txHeadIV.setBackgroundResource(R.drawable.svg_deposit_0_72_coins)
                                4 ->
                                    txHeadIV.setBackgroundResource(R.drawable.svg_deposit_0_72_coins)
                                else -> {}
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Wires the banner click and each view model observable to UI work. The model variable keeps
     * the view model for the anonymous callbacks, where this would be the callback itself.
     */
    override fun initViewObservable() {
        super.initViewObservable()

        viewModel?.run {
            val model = this
            val banner = binding?.mainBanner
            banner!!.setOnBannerListener { position ->
                val needJump = bannerList.size > position && bannerList[position] != null
                if (needJump) {
                    val url = bannerList[position].jump_url
                    if (!TextUtils.isEmpty(url)) {
                        // App-scheme links are routed only if the class named by the parsed
                        // JumpData loads, and any exception shows a toast instead. Other URLs are
                        // made absolute and opened in the web view.
                        if (url!!.startsWith("callalio:")) {
                            val enumAction = JumpData(Uri.parse(url))
                            try {
                                Class.forName(enumAction.className)
                                UrlJumpUtils.jump(requireContext(), url)
                            } catch (e: Exception) {
                                ToastUtils.showInfo(s("Basic_0112_d1"))
                            }
                        } else {
                            WebViewActivity.startWithEnvDomain(
                                this@BalanceNewFragment.context,
                                CommUtils.toAbsoluteUrl(url),
                                ""
                            )
                        }
                        // The banner event is logged with an empty bundle whenever the URL is
                        // non-empty, even when routing failed.
                        val bd = Bundle()
                        AnalyticsUtils2.logEvent("asset_overview_banner", bd)
                    }
                }
            }

            // 列表编辑模式
            editMode.addOnPropertyChangedCallback(RefreshCallback(model, this@BalanceNewFragment))
            // banner列表
            bannerLiveData.observe(viewLifecycleOwner) {
                // The map carries the image list under key "1" and the banner data under key "2".
                if (it != null) {
                    this@BalanceNewFragment.onBannerData(it["1"] as ArrayList<String>, it["2"] as List<BannerData>)
                }
            }

            // Changing the eye toggle clears the shown point value and any chart highlight.
            eyeVisible.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    viewModel.updateAssetValue(null)
                    volumeChart!!.highlightValues(null)
                }
            })

            /**
             * 盈亏说明弹窗
             */
            pnlInfoClick.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // A click while the dialog is already open is ignored. The title follows
                    // timeRangeIndex 1 to 4 and is empty otherwise, while the description key is
                    // the same for every range.
                    infoDialog?.run {
                        if (isShowing) {
                            return
                        }
                        setInfo(
                            if (1 == model.timeRangeIndex.get()) CommonUtils.getLangString("pnl_today")
                            else if (2 == model.timeRangeIndex.get()) CommonUtils.getLangString("pnl_7_day")
                            else if (3 == model.timeRangeIndex.get()) CommonUtils.getLangString("pnl_30_day")
                            else if (4 == model.timeRangeIndex.get()) CommonUtils.getLangString("pnl_180_day")
                            else "",
                            CommonUtils.getLangString("pnl_7_day_desc"),
                            CommonUtils.getLangString("App_Common_Confirm")
                        )
                        show()
                    }
                }
            })

            // Switching range clears the selected value and highlight, as the eye toggle does.
            timeRangeIndex.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    viewModel.updateAssetValue(null)
                    volumeChart!!.highlightValues(null)
                }
            })

            // Redraws everything that depends on the amounts or the eye toggle: the eye icon tint,
            // the list amounts, the pie and the marquee text, which restarts at speed 4.
            displayRefresh.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // eyeTintColor must be non-null here or this throws.
                    binding.eyeImg.imageTintList = ColorStateList.valueOf(model.eyeTintColor.get()!!)
                    balanceListAdapter?.setAmountVisible(viewModel.eyeVisible.get())
                    balanceListAdapter!!.notifyDataSetChanged()
                    this@BalanceNewFragment.updatePieData()
                    binding?.run {
                        rateTv.setText(model.marqueeText.get())
                        rateTv.setSpeeds(4)
                        rateTv.startMarquee()
                    }
                }
            })

            // Ends the pull-to-refresh animation when the view model signals completion.
            uiChange.finishRefreshing.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(p0: Observable?, p1: Int) {
                    binding.swipeLayout.finishRefreshing()
                }
            })

            // For new kline data, the helper is rebuilt before refreshCharts, which needs
            // klineDataList. The volume chart is then animated over 1000 ms with Y auto-scaling
            // turned off.
            klineUpdate.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(p0: Observable?, p1: Int) {
                    resetKlineHelper(viewModel?.klineData)
                    this@BalanceNewFragment.refreshCharts()
                    this@BalanceNewFragment.volumeChart?.run {
                        animateX(1000)
                        isAutoScaleMinMaxEnabled = false
                        notifyDataSetChanged()
                    }
                }
            })

            // Currency clicks go through ModelReadyCallback, and zeroBalance changes go through
            // MenuToggleCallback.
            currencySelectClick.addOnPropertyChangedCallback(ModelReadyCallback(model, this@BalanceNewFragment))
            zeroBalance.addOnPropertyChangedCallback(MenuToggleCallback(model, this@BalanceNewFragment))

            // Any running scroll is stopped before the texts are swapped. The ticker shows only
            // with at least one text. Two or more texts auto-scroll, and a single one is shown
            // statically at index 0.
            rechargeListUpdate.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(p0: Observable?, p1: Int) {
                    binding?.run {
                        if (model.rechargeTickerVisible.get()) {
                            rechargeTickerTV.stopAutoScroll()
                        }
                        model.rechargeTickerVisible.set(balanceViewModel.rechargeTexts.size != 0)
                        rechargeTickerTV.setTextList(balanceViewModel.rechargeTexts)
                        if (balanceViewModel.rechargeTexts.size > 1) {
                            rechargeTickerTV.startAutoScroll()
                        } else if (balanceViewModel.rechargeTexts.isNotEmpty()) {
                            rechargeTickerTV.currentIndex = 0
                            rechargeTickerTV.setText(balanceViewModel.rechargeTexts[0])
                        }
                    }
                }

            })
        }
    }

    /**
     * Order matters: the data is set on a fresh helper and the entry list and indicators are
     * computed from it. Only then is the helper given to both charts, which share that one
     * instance.
     */
    private fun resetKlineHelper(data: KlineData?) {
        klineChartHelper = KlineChartHelper()
        klineChartHelper.setKlineData(data)
        refreshDataList()
        volumeChart!!.setHelper(klineChartHelper)
        mainChart!!.setHelper(klineChartHelper)
    }

    /**
     * Takes the helper's entries as the current list and computes indicators over that same list.
     */
    private fun refreshDataList() {
        klineDataList = klineChartHelper.entries
        klineChartHelper.computeIndicators(klineDataList)
    }

    /**
     * Configures the pie with a hole at radius 60 coloured from the theme, touch rotation starting
     * at 90 degrees, no legend and raw values rather than percentages. It animates over 1000 ms on
     * both axes. The real slices are set later by updatePieData.
     */
    private fun initPieChart() {
        pieChart?.apply {
            createPieData(4, 100)
            setHoleRadius(60f)  //半径
            setTransparentCircleRadius(60f) // 在绘制时会镂空的半径
            setDescription("")
            setHoleColor(CommonUtils.getAttrColor(requireContext(), R.attr.Gray14)) //中间镂空圆的颜色
            setDrawCenterText(true)  //饼状图中间可以添加文字
            setDrawHoleEnabled(true)
            rotationAngle = 90f // 初始旋转角度
            isRotationEnabled = true // 可以手动旋转
            setUsePercentValues(false)
            setCenterText("")  //饼状图中间的文字
            legend.isEnabled = false
            animateXY(1000, 1000) //设置动画
        }
    }

    private fun setChartListeners() {
        // The same chart is passed for all three chart arguments of SyncChartGestureListener, with
        // this fragment as its listener.
        volumeChart!!.setOnChartGestureListener(SyncChartGestureListener(this, volumeChart, volumeChart, volumeChart))
        volumeChart?.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            // The selected entry's data is the KlineEntryData stored in updateChartData, and the
            // view model shows its value. Passing null restores the default display.
            override fun onValueSelected(e: Entry?, dataSetIndex: Int, h: Highlight?) {
                viewModel?.updateAssetValue(e!!.data as KlineEntryData?)
            }

            override fun onNothingSelected() {
                viewModel.updateAssetValue(null)
            }

        })
    }

    /**
     * For each chart, the zoom is reset to 1, the viewport is refreshed with a new identity matrix
     * and the data is rebuilt. The view then moves to the last entry's x index, so the newest
     * point is in view after an update. This requires klineDataList to be non-null.
     */
    private fun refreshCharts() {
        volumeChart!!.run {
            // 重置缩放
            setScaleMinima(1f, 1f)
            val matrix = Matrix()
            viewPortHandler.refresh(matrix, volumeChart, true)
            updateChartData(volumeChart, true)
            moveViewToX((klineDataList!!.size - 1).toFloat())
            updateCandleLabel(volumeChart)
        }
        mainChart!!.run {
            // 重置缩放
            setScaleMinima(1f, 1f)
            val matrix = Matrix()
            viewPortHandler.refresh(matrix, mainChart, true)
            updateChartData(mainChart, false)
            moveViewToX((klineDataList!!.size - 1).toFloat())
            updateCandleLabel(mainChart)
        }
    }

    /**
     * Builds one line data set from the helper's entries: x is the index, y is the entry value,
     * and the entry itself is kept as data so a selection can return it. With flag true (volume
     * chart), the data is MyLineData with highlighting and a HighlightLineRenderer, whose buffers
     * are initialised after the data is set. With flag false (main chart), it is plain LineData
     * with highlighting off. It returns early if the chart or klineDataList is null.
     */
    private fun updateChartData(
        chart: MyCombinedChart?,
        flag: Boolean
    ) {
        if (chart == null || klineDataList == null) return
        val values = ArrayList<Entry>()
        for (i in 0 until klineChartHelper.entries.size) {
            values.add(Entry(klineChartHelper.entries.get(i).value, i, klineChartHelper.entries.get(i)))
        }
        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(createLineDataSet(values, flag))
        if (flag) {
            val myLineData = MyLineData(klineChartHelper.xValues, dataSets)
            myLineData.setHighlightEnabled(flag)
            val combinedData = CombinedData(klineChartHelper.xValues)
            combinedData.setData(myLineData)
            chart.setData(combinedData)
            val renderer =
                HighlightLineRenderer(chart, chart.getAnimator(), chart.getViewPortHandler())
            chart.setMyRenderer(renderer)
            renderer.initBuffers()
        } else {
            val data = LineData(klineChartHelper.xValues, dataSets)
            data.setHighlightEnabled(flag)
            val combinedData = CombinedData(klineChartHelper.xValues)
            combinedData.setData(data)
            chart.setData(combinedData)
        }
        onChartReady(chart)
    }

    /**
     * Creates a line on the right axis, width 2, with straight segments, no circles or values and
     * a drawable fill. The fill goes down to the volume chart's left-axis minimum for both charts,
     * so volumeChart must be set when the fill is computed.
     */
    private fun createLineDataSet(
        values: ArrayList<Entry>,
        flag: Boolean,
    ): LineDataSet {
        return LineDataSet(values, "time").apply {
            this.setDrawValues(false)
            axisDependency = YAxis.AxisDependency.RIGHT
            color = CommonUtils.getAttrColor(requireContext(), 2130969217)
            lineWidth = 2.0f
            mode = LineDataSet.Mode.LINEAR
            setDrawFilled(true)
            setFillDrawable(CommonUtils.getDrawable(R.drawable.fade_chart_bg_shape_shallow))
            setHighlightEnabled(flag)
            setDrawCircles(false)
            setFillFormatter { dataSet, dataProvider ->
                volumeChart!!.getAxisLeft().axisMinimum
            }
        }
    }

    /**
     * Marks the page hidden for analytics and stops polling; onResume restarts polling only when
     * zeroBalance is set. This is skipped once the binding is gone.
     */
    override fun onPause() {
        super.onPause()
        if (binding == null) return
        AnalyticsUtils.setPageVisible(this, false)
        viewModel?.stopPolling()
    }

    /**
     * Returns the index of the last data set, or 0 when there are none; three sets give 2.
     */
    private fun getLastDataSetIndex(data: CandleData): Int {
        val count = data.dataSetCount
        return if (count > 0) count - 1 else 0
    }

    /**
     * The popup is built only on the first call, from selectedCoinInfo's currency list at that
     * time, and reused later. The adapter is held in an ObjectRef so the click listener can reach
     * it.
     */
    private fun showCurrencyPopup() {
        if (currencyPopWindow == null) {
            val binding = DataBindingUtil.inflate<BalanceCurrencySelectBinding>(layoutInflater, 2131559555, null, false)
            val adapter = BalanceCurrencySelectAdapter(viewModel.selectedCoinInfo!!.currency_list)
            val ref = Ref.ObjectRef<BalanceCurrencySelectAdapter>()
            ref.element = adapter

            adapter.setSelectedCurrency(viewModel.selectedCurrency.get())

            binding.currencyRecycler.adapter = ref.element

            // A pick marks the currency in the list, asks the view model to change currency and
            // closes the popup.
            adapter.setOnItemClickListener { adapter, view, position ->
                val currency = viewModel.selectedCoinInfo!!.currency_list[position]
                ref.element!!.setSelectedCurrency(currency)
                ref.element!!.notifyDataSetChanged()
                viewModel?.changeCurrency(currency)
                currencyPopWindow?.dissmiss()
            }
            currencyPopWindow =
                CustomPopWindow.PopupWindowBuilder(context).setView(binding.root).create()
        }
        // Opens below the currency selector, shifted 30dp to the left.
        currencyPopWindow?.showAsDropDown(binding?.currencySelectView, CommonUtils.dp2px(-30f), 0)
    }

    /**
     * Returns fixed sample data of four slices weighted 14, 14, 34 and 38, in four fixed colours.
     * The count sets how many empty x labels are made.
     */
    fun createPieData(count: Int, range: Int): PieData {
        val xVals = ArrayList<String>()
        for (i in count downTo 1) {
            xVals.add("")
        }

        val yVals1 = ArrayList<Entry>()
        yVals1.add(Entry(14f, 0))
        yVals1.add(Entry(14f, 1))
        yVals1.add(Entry(34f, 2))
        yVals1.add(Entry(38f, 3))

        val dataSet = PieDataSet(yVals1, "")
        dataSet.sliceSpace = 0f
        dataSet.setDrawValues(false)
        val colors = ArrayList<Int>()
        colors.add(Color.rgb(205, 205, 205))
        colors.add(Color.rgb(114, 188, 223))
        colors.add(Color.rgb(255, 123, 124))
        colors.add(Color.rgb(57, 135, 200))

        dataSet.setColors(colors)
        dataSet.selectionShift = 0f

        return PieData(xVals, dataSet)
    }

    /**
     * Replaces the banner images and data only when both are non-empty. Otherwise the previous
     * banners stay, which keeps click positions aligned with the images.
     */
    fun onBannerData(colorList: ArrayList<String>, list: List<BannerData>) {
        if (colorList.size > 0 && !list.isEmpty()) {
            binding.mainBanner.setImages(colorList).setImageLoader(BannerImageLoader()).start()
            bannerList.clear()
            bannerList.addAll(list)
        }
    }

    /**
     * Maps an item's type 1 to 5 to a view model command; other types do nothing.
     */
    class ListItemClickListener(private val binding: BalanceNewBinding) : BalanceListAdapter.OnBalanceItemClickListener {
        override fun onItemClick(data: BalanceMainListItemData) {
            when (data.type) {
                1 -> binding.balanceViewModel.spotCommand.execute()
                2 -> binding.balanceViewModel.marginCommand.execute()
                3 -> binding.balanceViewModel.contractCommand.execute()
                4 -> binding.balanceViewModel.otcCommand.execute()
                5 -> binding.balanceViewModel.deriveCommand.execute()
            }
        }
    }

    // 长按列表进入编辑模式
    class BannerLongClickListener(private val binding: BalanceNewBinding) : View.OnLongClickListener {
        /**
         * Returning true consumes the long press. Setting editMode fires RefreshCallback, which
         * switches the list into edit mode.
         */
        override fun onLongClick(view: View): Boolean {
            binding.balanceViewModel.editMode.set(true)
            return true
        }
    }

    override fun initVariableId(): Int {
        return CommonUtils.getViewModelVariableId()
    }

    /**
     * Shows only the largest nonzero unit among hours, minutes and seconds. For example, 3725
     * gives "1H", 125 gives "2M" and 45 gives "45S". Hours are taken modulo 24, so 90000 gives
     * "1H".
     */
    fun formatDuration(duration: Long): String? {
        val seconds = duration % 60
        val minutes = (duration / 60) % 60
        val hours = (duration / 3600) % 24
        return when {
            hours > 0 -> {
                "${hours}H"
            }
            minutes > 0 -> {
                "${minutes}M"
            }
            else -> {
                "${seconds}S"
            }
        }
    }

    // 币种信息未加载时先加载，否则弹出币种选择
    class ModelReadyCallback(
        private val model: BalanceNewViewModel,
        private val fragment: BalanceNewFragment
    ) : Observable.OnPropertyChangedCallback() {
        /**
         * When coin info is missing, this call only starts loading it, with true as the argument,
         * and no popup opens.
         */
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            if (model.selectedCoinInfo == null) {
                model.loadCoinInfo(true)
                return
            }
            fragment.showCurrencyPopup()
        }
    }

    class MenuToggleCallback(
        private val model: BalanceNewViewModel,
        private val fragment: BalanceNewFragment
    ) : Observable.OnPropertyChangedCallback() {
        /**
         * Starts polling when zeroBalance turns true; turning false does not stop polling here.
         */
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            if (model.zeroBalance.get()) {
                fragment.viewModel?.startPolling()
            }
        }
    }

    // 退出编辑模式时保存列表顺序
    class RefreshCallback(
        private val model: BalanceNewViewModel,
        private val fragment: BalanceNewFragment
    ) : Observable.OnPropertyChangedCallback() {
        /**
         * Leaving edit mode records the list's current type order, persists it as JSON under
         * sp_balance_list_menu, and turns pull-to-refresh and over-scroll back on. Entering edit
         * mode turns both off and redraws the list in edit mode.
         */
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            if (!model.editMode.get()) {
                fragment.balanceListAdapter?.setEditMode(false)
                fragment.balanceListAdapter?.notifyDataSetChanged()
                // Clearing first leaves the saved order with exactly one entry per current item.
                model.listMenuOrder.clear()
                val items = fragment.balanceListAdapter?.items
                if (items != null) {
                    for (data in items as Iterable<BalanceMainListItemData>) {
                        model.listMenuOrder.add(data.type.toString())
                    }
                }
                val gson = Gson()
                SpHelper.getDefault().putString("sp_balance_list_menu", gson.toJson(model.listMenuOrder))
                fragment.binding?.run {
                    swipeLayout.setEnableRefresh(true)
                    swipeLayout.setEnableOverScroll(true)
                }
            } else {
                fragment.binding?.run {
                    swipeLayout.setEnableRefresh(false)
                    swipeLayout.setEnableOverScroll(false)
                }
                fragment.balanceListAdapter?.setEditMode(true)
                fragment.balanceListAdapter?.notifyDataSetChanged()
            }
        }
    }

    class BannerImageLoader : ImageLoader() {
        /**
         * An empty path or a URL that failed before shows the theme placeholder without a request.
         * Otherwise Glide loads the URL with the application context, a 0.3 thumbnail and the
         * placeholder for both loading and error. Exceptions from the request are swallowed.
         */
        override fun displayImage(context: Context, path: Any, imageView: ImageView) {
            val placeholder = CommonUtils.getAttrResourceId(context, 2130969345)
            if (TextUtils.isEmpty(path.toString())) {
                imageView.setImageResource(placeholder)
                return
            }
            val options = RequestOptions().placeholder(placeholder).error(placeholder)
            val url = CommonUtils.getImageUrl(path.toString())
            try {
                // 加载失败过的地址直接显示占位图
                if (AppConfig2.failedImageUrls.contains(url)) {
                    imageView.setImageResource(placeholder)
                    return
                }
                Glide.with(BaseApplication.getInstance())
                    .load(url)
                    .thumbnail(0.3f)
                    .listener(BannerImageRequestListener(url))
                    .apply(options)
                    .into(imageView)
            } catch (e: Exception) {
            }
        }

        // 记录因文件不存在或 HTTP 错误而加载失败的地址
        class BannerImageRequestListener(private val url: String) : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                try {
                    // Only a file-not-found or HTTP error as the first root cause marks the URL as
                    // failed. A null exception or an empty cause list throws here and is caught
                    // and ignored.
                    if (e!!.rootCauses[0] is FileNotFoundException) {
                        AppConfig2.failedImageUrls.add(url)
                    } else if (e.rootCauses[0] is HttpException) {
                        AppConfig2.failedImageUrls.add(url)
                    }
                } catch (e1: Exception) {
                }
                // Returning false lets Glide go on and show the error placeholder.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide set the image on the target as usual.
                return false
            }
        }
    }
}
