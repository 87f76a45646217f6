/*
 * Shows the asset overview screen: an animated total balance, an account menu, two tabs, a coin
 * list, an allocation pie and two trend charts, all inside one scrolling list whose header is
 * inflated from a separate layout. initData builds the list, header, charts, menu and tabs.
 * initViewObservable then hooks view model observables to them, and those callbacks use
 * headerBinding, menuAdapter and the charts, so initData has to run first. Chart data runs from
 * chartLoaded through setKlineData and loadKlinePoints into refreshCharts, which builds the line
 * data for both charts. Tab selection sets bannerVisible, and updatePieByMode uses that flag to
 * pick the per-account pie or the per-coin pie. Polling starts when zeroBalance is set or on
 * resume, and stops on pause, where the header views are also released.
 */
package com.callalio.app.ui.fragment.balance

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager

import me.goldze.mvvmhabit.base.BaseApplication
import me.goldze.mvvmhabit.bus.RxBus
import app.chart.ChartGestureSync
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.Utils.FirebaseTracker
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.Utils.SerializationUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.Utils.UrlJumpUtils
import com.callalio.app.Utils.webSocket.drv.KlineData
import com.callalio.app.app.AppGlobals
import com.callalio.app.http.api.balance.BalanceMainListItemData
import com.callalio.app.http.api.balance.BalancePieData
import com.callalio.app.http.api.index.BannerData
import com.callalio.app.ui.adapter.balance.BalanceAssetListAdapter
import com.callalio.app.ui.adapter.balance.BalanceCurrencySelectAdapter
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.fragment.set.ValuationFragment
import com.callalio.app.ui.widget.TabEntity
import com.callalio.app.ui.widget.chart.MyCombinedChart
import com.callalio.app.ui.widget.webview.WebViewActivity
import com.example.zhouwei.library.CustomPopWindow
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.PieChart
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
import com.github.mikephil.charting.formatter.FillFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.gson.Gson
import com.youth.banner.loader.ImageLoader
import app.databinding.OverviewChartsBinding
import app.databinding.PopBalanceCurrencySelectBinding
import app.databinding.ShimmerListBinding4
import dialog.DialogConfirmListener
import app.event.CountHolder
import route.JumpData
import app.kline.data.KLineEntry
import app.kline.data.KlineChartData
import app.resource.LangManager
import me.goldze.mvvmhabit.base.BaseFragment
import menu.BalanceMenuAdapter
import renderer.HighlightLineRenderer
import app.storage.SpUtils
import tab.TabData
import com.flyco.tablayout.listener.OnTabSelectListener
import util.StringUtils
import theme.ThemeUtils
import app.asset2.BalanceViewModel2
import com.callalio.app.Utils.TextViewUtils
import java.io.FileNotFoundException

/**
 * Balance Overview / Asset Home Fragment
 * Displays total asset value, account menu, asset type tabs,
 * coin list, allocation pie chart and asset trend charts.
 */
@SuppressLint("NotifyDataSetChanged")
class BalanceOverviewFragment : BaseFragment<ShimmerListBinding4, BalanceViewModel2>(), ChartGestureSync.ChartGestureCallback {

/**
 * True only until the first onResume, which clears it and returns early, so refreshAssets runs
 * only on later resumes.
 */
private var firstResume = true

// Views & data
private lateinit var menuAdapter: BalanceMenuAdapter
/**
 * Holds the coin rows and, as its header view, the inflated overview header, so the charts, pie,
 * banner and tabs scroll together with the list.
 */
private lateinit var assetListAdapter: BalanceAssetListAdapter
/**
 * Bound to chartRight and set up without highlighting; it shares klineHelper with klineChart once
 * setKlineData has run.
 */
private lateinit var lineChart: MyCombinedChart
/**
 * Bound to chartLeft; this is the chart that carries the gesture listener, the selection listener
 * and the highlight renderer.
 */
private lateinit var klineChart: MyCombinedChart
/**
 * Taken from headerBinding in initData; the pie builders guard every call on it with a safe call.
 */
private var pieChart: PieChart? = null
/**
 * Inflated with no parent and added to the adapter as a header; many later calls use !!, so it
 * must be set by initData before they run.
 */
private var headerBinding: OverviewChartsBinding? = null
/**
 * Created once in initData and reused; the pnlInfoClick callback returns early while it is already
 * showing.
 */
private var infoDialog: CommonInfoDialog? = null
/**
 * Built lazily on the first showCurrencyPopup and reused afterwards, together with the adapter and
 * currency list it was built with.
 */
private var popupWindow: CustomPopWindow? = null
private var typeface: Typeface? = null

// K-line
private var klineHelper = KlineChartData()
/**
 * Points at the same list as klineHelper.klineItems after loadKlinePoints. It stays null until the
 * first chartLoaded, setupLineData returns early while it is null, and refreshCharts reads it with
 * !!.
 */
private var klinePoints: ArrayList<KLineEntry>? = null
/**
 * setupChart overwrites this on each call, and klineChart is set up second, so it ends up holding
 * klineChart's right axis.
 */
private var rightAxis: YAxis? = null

// Pie chart data
private var pieItems = ArrayList<BalancePieData>()

// Banner
private var bannerItems = ArrayList<BannerData>()

/**
 * BaseFragment inflates this layout as the fragment's content view.
 */
override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
return R.layout.fragment_finance_overview
}

override fun initVariableId(): Int {
return CommUtils.getViewModelVariableId()
}

/**
 * Order matters here: the adapter must exist before the header is added to it, and the header must
 * exist before the charts, pie, menu and tabs are read from it.
 */
override fun initData() {
super.initData()
// The view model is initialised first so the lists and observables read further down exist.
viewModel?.initialize(requireContext())
typeface = ResourcesCompat.getFont(requireContext(), R.font.manrope_medium)

// The confirm button only dismisses the dialog; the text is set later in the pnlInfoClick
// callback.
infoDialog = CommonInfoDialog(requireContext()).apply {
setButtonActions(object : DialogConfirmListener {
override fun onConfirm() { infoDialog?.dismiss() }
})
}

releaseViews()

// When logged in, refreshing is cleared by hideBalanceHint after six seconds; otherwise it is
// cleared at once.
if (viewModel?.loggedIn?.get() == true) {
binding.shimmerLayout.postDelayed({ hideBalanceHint() }, 6000L)
} else {
viewModel.refreshing.set(false)
}

binding?.run {
// RecyclerView
recyclerView.setHasFixedSize(false)
val layoutManager = LinearLayoutManager(context)
recyclerView.layoutManager = layoutManager
// The adapter gets the displayedCoins list and the eye state only at creation; later eye changes
// reach it through setEyeVisible.
assetListAdapter = BalanceAssetListAdapter(viewModel?.displayedCoins, viewModel!!.eyeOpen.get())
recyclerView.adapter = assetListAdapter
assetListAdapter.attachLoadMoreListener(recyclerView)
// The click handler gets the screen binding so onCoinClick can look up the coin in displayedCoins
// by position.
assetListAdapter.setOnItemClickListener { adapter, view, position -> onCoinClick(this, adapter, view, position) }

// Header
headerBinding = DataBindingUtil.inflate(layoutInflater, R.layout.head_balance_overview, null, false)
headerBinding?.setVariable(15, viewModel)
assetListAdapter.addHeaderView(headerBinding!!.root)
val bannerLp = headerBinding!!.banner.layoutParams as LinearLayoutCompat.LayoutParams
// The banner height is a third of the screen width minus 24dp. For example, with a 1080 px screen
// and 24dp equal to 72 px, the height is (1080 - 72) / 3 = 336 px.
bannerLp.height = ((CommUtils.getScreenWidth() - CommUtils.dpToPx(24f)) / 3f).toInt()
headerBinding!!.banner.layoutParams = bannerLp

// Pull-to-refresh
refreshLayout.setHeaderView(CommUtils.createPlainRefreshView(activity))
// Only pull-to-refresh is used; loading more by pulling up is turned off.
refreshLayout.setEnableLoadmore(false)
refreshLayout.setEnableRefresh(true)
refreshLayout.setEnableOverScroll(true)

// Line / K-line charts
lineChart = headerBinding!!.chartRight
klineChart = headerBinding!!.chartLeft
setupChart(lineChart)
setupChart(klineChart)
// Only klineChart gets gesture and selection listeners; lineChart only displays data.
setupChartListeners()

// Pie chart
pieChart = headerBinding?.pieChart
setupPieChart()

// Account menu: each item type posts its own event
menuAdapter = BalanceMenuAdapter(requireContext(), viewModel?.balanceItems, viewModel!!.eyeOpen.get())
menuAdapter.setMenuClickListener(object : BalanceMenuAdapter.OnMenuClickListener {
override fun onItemClick(data: BalanceMainListItemData) {
when (data.type) {
1 -> RxBus.getDefault().post(CountHolder(1))
2 -> RxBus.getDefault().post(CountHolder(2))
3 -> RxBus.getDefault().post(CountHolder(3))
4 -> RxBus.getDefault().post(CountHolder(4))
5 -> RxBus.getDefault().post(CountHolder(5))
}
}
})
// A long press sets assetsLoaded to true, and the assetsLoaded callback then puts the menu into
// edit mode and turns off pull-to-refresh.
menuAdapter.setOnItemLongClickListener { view -> onCoinLongClick(this, view) }
headerBinding?.rvList?.adapter = menuAdapter
}
// setupTabs reads headerBinding with !!, so it has to run after the header has been inflated
// above.
setupTabs()
}

override fun initViewObservable() {
super.initViewObservable()
viewModel?.run {
// The banner position is used as an index into bannerItems, which setBannerData fills in the same
// order as the images.
headerBinding!!.banner.setOnBannerListener { onBannerClick(this, it) }
mapLiveData.observe(viewLifecycleOwner) { onBannerListLoaded(it) }
// On the assets tab (bannerVisible true) the adapter gets the full visibleCoins list; on the
// accounts tab displayedCoins is cleared and passed instead, which empties the list. updateCoinPie
// returns early when displayedCoins is empty, so on the accounts tab the pie is not rebuilt here.
coinsChanged.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
viewModel?.run {
if (bannerVisible.get()) {
assetListAdapter.setFullList(visibleCoins)
} else {
displayedCoins.clear()
assetListAdapter.setFullList(displayedCoins)
}
assetListAdapter.setEyeVisible(eyeOpen.get())
assetListAdapter.notifyDataSetChanged()
}
updateCoinPie()
}
})
// assetsLoaded doubles as the menu edit flag. When it turns false, edit mode ends, the menu order
// is saved and refresh is turned back on. When it turns true, refresh is turned off while the menu
// is edited.
assetsLoaded.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
if (!assetsLoaded.get()) {
menuAdapter.setEditMode(false)
menuAdapter.notifyDataSetChanged()
tabCodes.clear()
// tabCodes is rebuilt from the adapter's current order, for example types 3, 1 and 2 give
// ["3","1","2"], and is stored as JSON under sp_balance_list_menu.
menuAdapter.actualList?.forEach { tabCodes.add(it.type.toString()) }
SpUtils.getDefault().put("sp_balance_list_menu", Gson().toJson(tabCodes))
binding?.refreshLayout?.run {
setEnableRefresh(true)
setEnableOverScroll(true)
}
} else {
binding?.refreshLayout?.run {
setEnableRefresh(false)
setEnableOverScroll(false)
}
menuAdapter.setEditMode(true)
menuAdapter.notifyDataSetChanged()
}
}
})
// When the eye is toggled, the selected point detail and the chart highlight are cleared, then the
// coin rows are redrawn with the new masking.
eyeOpen.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
viewModel.updateLastUpdate(null)
klineChart.highlightValues(null)
assetListAdapter.setEyeVisible(eyeOpen.get())
assetListAdapter.notifyDataSetChanged()
}
})
pnlInfoClick.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
infoDialog?.run {
if (isShowing) return
// The title comes from the current period's PnL string, and the body is the seven-day PnL
// description formatted with the value 1.
setTexts(viewModel.currentPeriod.pnlString, StringUtils.formatDesc(LangManager.getString2(R.string.pnl_7_day_desc), 1), LangManager.getString2(R.string.App_Common_Confirm))
setInfoGravity(3)
show()
}
}
})
// A period change clears the selected point and the highlight, because the old selection belongs
// to the previous data.
selectedPeriod.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
viewModel.updateLastUpdate(null)
klineChart.highlightValues(null)
}
})
// Redraws the menu with the eye state, rebuilds the pie that matches the current tab, and runs the
// total balance animation. The text view is released once the animation ends.
refreshTrigger.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
menuAdapter?.setEyeVisible(viewModel.eyeOpen.get())
menuAdapter.notifyDataSetChanged()
updatePieByMode()
headerBinding?.tvBalance?.run {
text = viewModel.totalValue.get()
setSpeeds(4)
setOnAnimationEndListener { TextViewUtils.releaseTextView(this) }
start()
}
}
})
// Stops the pull-to-refresh spinner when the view model signals the end of a refresh.
flags.finishRefresh.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
binding.refreshLayout.finishRefreshing()
}
})
// setKlineData has to run before refreshCharts, because it fills klinePoints, which refreshCharts
// reads with !!.
chartLoaded.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
setKlineData(viewModel?.klineData)
refreshCharts()
klineChart.run {
animateX(1000)
isAutoScaleMinMaxEnabled = false
notifyDataSetChanged()
}
}
})
// If the currency list is not loaded yet, this only asks the view model to load it; the popup is
// shown only when the list is already present.
currencyPopupVisible.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
if (viewModel.currencyListData == null) {
viewModel.loadCurrencyList(true)
} else {
showCurrencyPopup()
}
}
})
// Polling starts only when zeroBalance turns true; onPause stops it again.
zeroBalance.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
if (viewModel.zeroBalance.get()) {
viewModel?.startPolling()
}
}
})
}
}

// ==================== Chart Setup ====================

private fun setupChart(chart: MyCombinedChart) {
// Both charts get the same setup: horizontal drag and zoom only, no legend, no x axis and no
// visible y axes.
chart.run {
setScaleEnabled(true)
setDrawBorders(false)
setPadding(0, 0, 0, 0)
// Offsets are 12dp on the left and right, 24dp on top and none at the bottom, so the plot runs to
// the bottom edge.
setViewPortOffsets(CommUtils.dpToPx(12f).toFloat(), CommUtils.dpToPx(24f).toFloat(), CommUtils.dpToPx(12f).toFloat(), 0f)
setBorderWidthPx(0f)
setDragEnabled(true)
isScaleYEnabled = false
setBorderColor(ThemeUtils.getThemeColor(this@BalanceOverviewFragment.context, R.attr.color_border_default))
setDescription("")
isDoubleTapToZoomEnabled = false
isHighlightPerTapEnabled = true
setLayerType(View.LAYER_TYPE_SOFTWARE, null)
setNoDataText("")
legend.isEnabled = false
xAxis.isEnabled = false
val yAxis = axisRight
// Each call replaces the stored axis, so only the chart set up last is kept.
this@BalanceOverviewFragment.rightAxis = yAxis
yAxis?.run {
setSpaceTop(CommUtils.dpToPx(10f).toFloat())
setSpaceBottom(CommUtils.dpToPx(10f).toFloat())
// The line data sets are bound to the right axis, so this axis still sets the vertical range;
// turning it off only hides it.
this.isEnabled = false
setDrawZeroLine(false)
setLabelCount(4, false)
}
axisLeft.run {
setDrawLabels(false)
setDrawGridLines(false)
setDrawAxisLine(false)
}
isDragDecelerationEnabled = true
dragDecelerationFrictionCoef = 0.95f
animateX(1000)
// Lines are drawn after candles, so the line stays on top of them.
drawOrder = arrayOf(
CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE,
CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE,
CombinedChart.DrawOrder.SCATTER
)
setLogEnabled(false)
}
}

private fun setupChartListeners() {
klineChart.run {
// The fragment is passed in as the gesture callback; its onViewPortChanged, onReachedStart and
// onDragged handlers do nothing.
val helper = ChartGestureSync(this@BalanceOverviewFragment, this, this, this)
onChartGestureListener = helper
setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
override fun onNothingSelected() {
viewModel.updateLastUpdate(null)
}
override fun onValueSelected(entry: Entry, dataSetIndex: Int, highlight: Highlight) {
// entry.data is the KLineEntry attached to each point in setupLineData; deselecting passes null to
// clear the detail.
viewModel?.updateLastUpdate(entry.data as KLineEntry?)
}
})
}
}

private fun setupPieChart() {
pieChart?.run {
// The transparent circle has the same 60 radius as the hole, so no separate ring shows, and
// drawing starts at 90 degrees.
setHoleRadius(60f)
setTransparentCircleRadius(60f)
setDescription("")
setHoleColor(ThemeUtils.getThemeColor(requireContext(), R.attr.clr_ffffffff_ff000000))
setDrawCenterText(true)
setDrawHoleEnabled(true)
rotationAngle = 90f
isRotationEnabled = true
setUsePercentValues(false)
centerText = ""
legend.isEnabled = false
animateXY(1000, 1000)
}
}

// ==================== Line Data ====================

private fun setupLineData(chart: MyCombinedChart?, highlight: Boolean) {
// Returns while no k-line data has been loaded, so this is safe to reach before the first
// chartLoaded.
if (chart == null || klinePoints == null) return
val values = ArrayList<Entry>()
// Each point uses its list index as x and its close price as y, and carries the whole item as data
// for the selection listener.
for (i in 0 until klineHelper.klineItems.size) {
values.add(Entry(klineHelper.klineItems[i].close, i, klineHelper.klineItems[i]))
}
val dataSets = ArrayList<ILineDataSet>()
dataSets.add(createLineDataSet(values, highlight))
// Only the highlighted chart gets MyLineData and a fresh HighlightLineRenderer; its buffers are
// set up after the renderer is attached to the chart.
if (highlight) {
var lineData = MyLineData(klineHelper.xLabels, dataSets)
lineData.isHighlightEnabled = true
val combinedData = CombinedData(klineHelper.xLabels).apply { setData(lineData) }
chart.data = combinedData
val customRenderer = HighlightLineRenderer(chart, chart.animator, chart.viewPortHandler)
chart.setMyRenderer(customRenderer)
customRenderer.initBuffers()
} else {
var lineData = LineData(klineHelper.xLabels, dataSets)
lineData.isHighlightEnabled = false
val combinedData = CombinedData(klineHelper.xLabels).apply { setData(lineData) }
chart.data = combinedData
}
}

private fun createLineDataSet(values: ArrayList<Entry>, highlight: Boolean): LineDataSet {
val set = LineDataSet(values, "time")
set.setDrawValues(false)
set.axisDependency = YAxis.AxisDependency.RIGHT
set.color = ThemeUtils.getThemeColor(requireContext(), R.attr.color_primary_hover)
set.lineWidth = 1.5f
set.mode = LineDataSet.Mode.LINEAR
set.setDrawFilled(true)
set.fillDrawable = DrawableUtils.getAppDrawableOrDefault(R.drawable.balance_chart_fill)
set.isHighlightEnabled = highlight
set.setDrawCircles(false)
// The fill goes down to klineChart's left-axis minimum for both charts, including the data set
// built for lineChart.
set.fillFormatter = FillFormatter { dataSet, dataProvider ->
klineChart.axisLeft.axisMinimum
}
return set
}

private fun loadKlinePoints() {
// klinePoints shares the same list as the helper, so bar data and line data come from the same
// items.
klinePoints = klineHelper.klineItems
klineHelper.setBarData(klinePoints)
}

/**
 * bannerVisible is false on the accounts tab, where the pie shows account types; it is true on the
 * assets tab, where the pie shows coins.
 */
private fun updatePieByMode() {
if (!viewModel.bannerVisible.get()) {
bindPieFromSpot()
} else {
updateCoinPie()
}
}

// ==================== K-line Data ====================

private fun setKlineData(kline: KlineData?) {
// A new helper replaces the old one, so no earlier k-line state carries over, and both charts are
// handed that same instance.
klineHelper = KlineChartData()
klineHelper.setKlineData(kline)
loadKlinePoints()
klineChart.setHelper(klineHelper)
lineChart.setHelper(klineHelper)
}

private fun refreshCharts() {
klineChart.run {
// Zoom is reset to 1 and the viewport matrix to identity before new data is set, then the view
// moves to the last index. For example, with 30 points it moves to x = 29.
setScaleMinima(1f, 1f)
viewPortHandler.refresh(Matrix(), this, true)
setupLineData(this, true)
moveViewToX((klinePoints!!.size - 1).toFloat())
ensureCandleDataSet(this)
}
lineChart.run {
setScaleMinima(1f, 1f)
viewPortHandler.refresh(Matrix(), this, true)
setupLineData(this, false)
moveViewToX((klinePoints!!.size - 1).toFloat())
ensureCandleDataSet(this)
}
}

private fun ensureCandleDataSet(chart: MyCombinedChart) {
// Charts without candle data are left alone; otherwise an empty candle set is added when the last
// index holds none.
var data = chart.candleData ?: return
if (data.getDataSetByIndex(getLastDataSetIndex(data)) as ICandleDataSet? == null) {
data.addDataSet(createCandleDataSet())
}
}

private fun createCandleDataSet(): CandleDataSet {
return CandleDataSet(null, "DataSet 1").apply {
axisDependency = YAxis.AxisDependency.RIGHT
valueTextSize = 12f
}
}

/**
 * For three data sets this gives 2; for none it gives 0 rather than -1.
 */
private fun getLastDataSetIndex(data: CandleData): Int = if (data.dataSetCount > 0) data.dataSetCount - 1 else 0

// ==================== Asset Data Binding ====================

private fun bindPieFromSpot() {
viewModel?.run {
// Nothing is changed when asset data has not arrived yet.
val data = assetData ?: return
pieItems.clear()
addPieItem(LangManager.getString2(R.string.App_BalanceSpot_Spot), DigitalAmountFormatter.parseDecimal(data.spot), DigitalAmountFormatter.parseDecimal(data.total_asset.total), pieItems)
addPieItem(LangManager.getString2(R.string.App_0618_B0), DigitalAmountFormatter.parseDecimal(data.margin), DigitalAmountFormatter.parseDecimal(data.total_asset.total), pieItems)
addPieItem(LangManager.getString2(R.string.Futures), DigitalAmountFormatter.parseDecimal(data.contract), DigitalAmountFormatter.parseDecimal(data.total_asset.total), pieItems)
addPieItem(LangManager.getString2(R.string.App_BalanceSpot_Otc), DigitalAmountFormatter.parseDecimal(data.otc), DigitalAmountFormatter.parseDecimal(data.total_asset.total), pieItems)
addPieItem(LangManager.getString2(R.string.App_0925_B1), DigitalAmountFormatter.parseDecimal(data.derive), DigitalAmountFormatter.parseDecimal(data.total_asset.total), pieItems)

val labels = ArrayList<String>()
val values = ArrayList<Entry>()
val colors = ArrayList<Int>()

viewModel?.run {
// All five slot flags are cleared first, so only the slots filled by the loop below become
// visible.
coinListVisible.set(false); trendVisible.set(false); pieChartVisible.set(false)
spotVisible.set(false); marginVisible.set(false)
}
// requireContext in the loop needs the fragment attached, so the method stops here otherwise,
// after the flags have been cleared.
if (!isAdded) return

for (idx in pieItems.indices) {
val item = pieItems[idx]
when (idx) {
// With the eye closed, every value field is set to "******" instead of the percentage.
0 -> { viewModel.coinListVisible.set(true); viewModel.spotCountText.set(item.title); if (viewModel.eyeOpen.get()) viewModel.fiatText.set(item.value) else viewModel.fiatText.set("******"); colors.add(ThemeUtils.getThemeColor(requireContext(), R.attr.color_primary_default)) }
1 -> { viewModel.trendVisible.set(true); viewModel.contractCountText.set(item.title); if (viewModel.eyeOpen.get()) viewModel.marginPnlText.set(item.value) else viewModel.marginPnlText.set("******"); colors.add(ThemeUtils.getColor(R.color.color_green_green_4)) }
2 -> { viewModel.pieChartVisible.set(true); viewModel.deriveCountText.set(item.title); if (viewModel.eyeOpen.get()) viewModel.spotPnlText.set(item.value) else viewModel.spotPnlText.set("******"); colors.add(ThemeUtils.getColor(R.color.color_violet_violet_4)) }
3 -> { viewModel.spotVisible.set(true); viewModel.marginCountText.set(item.title); if (viewModel.eyeOpen.get()) viewModel.contractPnlText.set(item.value) else viewModel.contractPnlText.set("******"); colors.add(ThemeUtils.getThemeColor(requireContext(), R.attr.color_info_default)) }
4 -> { viewModel.marginVisible.set(true); viewModel.otcCountText.set(item.title); if (viewModel.eyeOpen.get()) viewModel.usdPnlText.set(item.value) else viewModel.usdPnlText.set("******"); colors.add(ThemeUtils.getThemeColor(requireContext(), R.attr.color_tertiary_light_hover)) }
}
labels.add("")
// Non-zero shares below 1% are drawn as a 1% slice so they stay visible
if (item.rate.toFloat() != 0f && item.rate.toFloat() < 1f) { values.add(Entry(1f, idx)) } else { values.add(Entry(item.rate.toFloat(), idx)) }
}

// With slice space and selection shift at zero, slices neither separate nor move outward when
// tapped.
val dataSet = PieDataSet(values, "").apply {
sliceSpace = 0f
setDrawValues(false)
setColors(colors)
selectionShift = 0f
}
pieChart?.setData(PieData(labels, dataSet))
pieChart?.invalidate()
}
}

private fun addPieItem(title: String, currency: Double, total: Double, entries: ArrayList<BalancePieData>) {
// Rate is the share in percent, floored to two digits. Example: 25 of 200 gives 12.5. A positive
// amount that floors below 0.01 is labelled "<0.01%" but keeps the floored rate. A zero total
// gives a rate of 0.
val rate = DigitalAmountFormatter.formatDownMaxDigits(if (total != 0.0) currency / total * 100 else 0.0, 2)
if (DigitalAmountFormatter.parseDecimal(rate) < 0.01 && currency > 0) {
entries.add(BalancePieData(title, "<0.01%", DigitalAmountFormatter.parseDecimal(rate)))
} else {
entries.add(BalancePieData(title, rate + "%", DigitalAmountFormatter.parseDecimal(rate)))
}
}

// ==================== Banner ====================

private fun setBannerData(name: ArrayList<String?>, data: List<BannerData>) {
// Nothing is done unless both the image list and the banner list are non-empty. bannerItems is
// replaced after start so click positions line up with the images.
if (name.size > 0 && !data.isEmpty()) {
headerBinding!!.banner.setImages(name).setImageLoader(object : ImageLoader() {
override fun displayImage(context: Context, path: Any, imageView: ImageView) {
// The theme's default banner is used for empty paths, as the placeholder and when loading fails.
val defResId = DrawableUtils.resolveThemeResourceId(context, R.attr.default_banner)
if (TextUtils.isEmpty(path.toString())) { imageView.setImageResource(defResId); return }
val option = RequestOptions().placeholder(defResId).error(defResId)
val resolvedPath = ImageUtils.resolveUrl(path.toString())
try {
// URLs that failed before with a missing file or an HTTP error go straight to the default image.
// Other kinds of failure are not recorded and are tried again next time.
if (AppGlobals.failedImageUrls.contains(resolvedPath)) { imageView.setImageResource(defResId); return }
Glide.with(BaseApplication.getInstance()).load(resolvedPath).thumbnail(0.3f).listener(object : RequestListener<Drawable> {
override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
try { when (e?.rootCauses?.getOrNull(0)) {
is FileNotFoundException -> { AppGlobals.failedImageUrls.add(resolvedPath) }
is HttpException -> { AppGlobals.failedImageUrls.add(resolvedPath) }
} } catch (_: Exception) {}
// Returning false lets Glide go on and show the error drawable.
return false
}
override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean = false
}).apply(option).into(imageView)
} catch (_: Exception) {}
}
}).start()
bannerItems.clear()
bannerItems.addAll(data)
}
}

private fun onBannerClick(viewModel: BalanceViewModel2, position: Int) {
// Out-of-range positions and empty URLs are ignored. For a non-empty URL the click event is sent
// on every path, including when the toast is shown.
if (bannerItems.size > position && bannerItems[position] != null) {
val url: String? = bannerItems[position].jump_url
if (TextUtils.isEmpty(url)) return
if (url!!.startsWith("callalio:")) {
val jumpUri = Uri.parse(url)
val resolver = JumpData(jumpUri)
// A callalio: link is opened only if the class it names can be loaded. Otherwise an info toast is
// shown.
try { Class.forName(resolver.className); UrlJumpUtils.jump(requireContext(), url) } catch (e: Exception) { ToastUtils.showInfo(viewModel.getString(R.string.Basic_0112_d1)) }
} else { WebViewActivity.startWithEnvDomain(context, CommUtils.toAbsoluteUrl(url), "") }
FirebaseTracker.sendEvent("asset_overview_banner", Bundle())
}
}

/**
 * Key "1" must hold an ArrayList of image strings and key "2" a List of banners; otherwise nothing
 * happens. Entries of any other type are dropped.
 */
private fun onBannerListLoaded(data: Map<String, Any>?) {
data?.let {
val mapData = it
val stringList = mapData["1"]
val bannerList = mapData["2"]
if (stringList is ArrayList<*> && bannerList is List<*>) {
setBannerData(
ArrayList(stringList.filterIsInstance<String?>()),
bannerList.filterIsInstance<BannerData?>() as List<BannerData>
)
}
}
}

// ==================== Coin Pie ====================

fun updateCoinPie() {
// Returns when no coins are displayed, which is the case on the accounts tab, leaving the current
// pie unchanged.
if (viewModel.displayedCoins.isEmpty()) {
return
}
viewModel?.run {
val coins = displayedCoins
val pieEntries = ArrayList<BalancePieData>()
var totalCount = 0
for (coin in coins) {
// Coins with zero or negative counts get no slice and are not counted in totalCount.
if (DigitalAmountFormatter.parseDecimal(coin.count) <= 0) {
continue
}
val dueCurrency = DigitalAmountFormatter.convertAmount(coin.currency_mark, coin.count, "")
val totalAsset = assetData?.total_asset
// The total is converted from USDT, and each coin from its own mark, so both amounts are in the
// same unit before the share is taken.
val total = DigitalAmountFormatter.convertAmount("USDT", totalAsset!!.total, "")
totalCount++
addPieItem(coin.currency_mark, DigitalAmountFormatter.parseDecimal(dueCurrency), DigitalAmountFormatter.parseDecimal(total), pieEntries)
}
// Slices are sorted by rate from largest to smallest, so the four kept below are the four largest.
if (pieEntries.size > 1) {
pieEntries.sortWith { o1, o2 -> compareValues(o2.rate, o1.rate) }
}
var hasOthers = false
// Keep only the four largest slices
if (pieEntries.size >= 5) {
// The four largest are copied out before the list is cleared and refilled with them.
var temp = SerializationUtils.deepCopy(pieEntries, pieEntries)
pieEntries.clear()

(pieEntries as java.util.List<BalancePieData>).add(temp[0])
pieEntries.add(temp[1])
pieEntries.add(temp[2])
pieEntries.add(temp[3])

}
// totalCount exceeds the list size only after the trim, so the others slice appears only with five
// or more coins.
if (totalCount > pieEntries.size) {
// Remaining share goes into an "others" slice
var sumPercent = 0.0
for (item in pieEntries) {
sumPercent += item.rate
}
// For example, kept rates of 40, 25, 15 and 10 sum to 90, giving (10000 - 9000) / 100 = 10. The
// others slice is added only when this remainder is above zero.
val remaining = DigitalAmountFormatter.formatDownMaxDigits(((10000 - sumPercent * 100) / 100f).toDouble(), 2)
if (DigitalAmountFormatter.parseDecimal(remaining) > 0) {
(pieEntries as java.util.List<BalancePieData>).add(
BalancePieData(
LangManager.getString2(R.string.Web_1025_C3),
"$remaining%",
DigitalAmountFormatter.parseDecimal(remaining)
)
)
hasOthers = true
}
} else if (pieEntries.isNotEmpty()) {
// The last slice takes whatever the others leave of 100%
var partialSum = 0.0
for (idx in pieEntries.indices) {
if (idx < pieEntries.size - 1) partialSum += pieEntries[idx].rate
}
// The partial sum is scaled by 100 and truncated. For example, 50.5 and 30.25 sum to 80.75, giving
// (10000 - 8075) / 100 = 19.25 for the last slice. When the result is not above zero, the label
// becomes "<0.01%".
var diff = DigitalAmountFormatter.formatDownMaxDigits(((10000 - (100.0 * partialSum).toInt().toDouble()) / 100f).toDouble(), 2)
if (DigitalAmountFormatter.parseDecimal(diff) <= 0) diff = "<0.01"
pieEntries[pieEntries.size - 1].rate = DigitalAmountFormatter.parseDecimal(diff)
pieEntries[pieEntries.size - 1].value = "$diff%"
}
val categoryLabels = ArrayList<String>()
val chartEntries = ArrayList<Entry>()
val sliceColors = ArrayList<Int>()
viewModel?.run {
coinListVisible.set(false); trendVisible.set(false); pieChartVisible.set(false)
spotVisible.set(false); marginVisible.set(false)
}
// Slots work as in bindPieFromSpot, except that when an others slice is present and is the last
// entry, it takes slot four's fields and color whatever its index.
for (idx in pieEntries.indices) {
val item = pieEntries[idx]
when (idx) {
0 -> { viewModel.coinListVisible.set(true); viewModel.spotCountText.set(item.title); if (viewModel.eyeOpen.get()) viewModel.fiatText.set(item.value) else viewModel.fiatText.set("******"); sliceColors.add(ThemeUtils.getThemeColor(requireContext(), R.attr.color_primary_default)) }
1 -> {
if (idx == pieEntries.size - 1 && hasOthers) { viewModel.marginVisible.set(true); viewModel.otcCountText.set(item.title); if (viewModel.eyeOpen.get()) viewModel.usdPnlText.set(item.value) else viewModel.usdPnlText.set("******"); sliceColors.add(ThemeUtils.getThemeColor(requireContext(), R.attr.color_tertiary_light_hover))
} else { viewModel.trendVisible.set(true); viewModel.contractCountText.set(item.title); if (viewModel.eyeOpen.get()) viewModel.marginPnlText.set(item.value) else viewModel.marginPnlText.set("******"); sliceColors.add(ThemeUtils.getColor(R.color.color_green_green_4)) }
}
2 -> {
if (idx == pieEntries.size - 1 && hasOthers) { viewModel.marginVisible.set(true); viewModel.otcCountText.set(item.title); if (viewModel.eyeOpen.get()) viewModel.usdPnlText.set(item.value) else viewModel.usdPnlText.set("******"); sliceColors.add(ThemeUtils.getThemeColor(requireContext(), R.attr.color_tertiary_light_hover))
} else { viewModel.pieChartVisible.set(true); viewModel.deriveCountText.set(item.title); if (viewModel.eyeOpen.get()) viewModel.spotPnlText.set(item.value) else viewModel.spotPnlText.set("******"); sliceColors.add(ThemeUtils.getColor(R.color.color_violet_violet_4)) }
}
3 -> {
if (idx == pieEntries.size - 1 && hasOthers) { viewModel.marginVisible.set(true); viewModel.otcCountText.set(item.title); if (viewModel.eyeOpen.get()) viewModel.usdPnlText.set(item.value) else viewModel.usdPnlText.set("******"); sliceColors.add(ThemeUtils.getThemeColor(requireContext(), R.attr.color_tertiary_light_hover))
} else { viewModel.spotVisible.set(true); viewModel.marginCountText.set(item.title); if (viewModel.eyeOpen.get()) viewModel.contractPnlText.set(item.value) else viewModel.contractPnlText.set("******"); sliceColors.add(ThemeUtils.getThemeColor(requireContext(), R.attr.color_info_default)) }
}
4 -> { viewModel.marginVisible.set(true); viewModel.otcCountText.set(item.title); if (viewModel.eyeOpen.get()) viewModel.usdPnlText.set(item.value) else viewModel.usdPnlText.set("******"); sliceColors.add(ThemeUtils.getThemeColor(requireContext(), R.attr.color_tertiary_light_hover)) }
}
categoryLabels.add("")
// Here every rate below 1, zero included, is drawn as 1 so each listed coin keeps a visible slice.
if (item.rate.toFloat() < 1f) { chartEntries.add(Entry(1f, idx)) } else { chartEntries.add(Entry(item.rate.toFloat(), idx)) }
}
val pieDataSet = PieDataSet(chartEntries, "").apply { sliceSpace = 0f; setDrawValues(false); setColors(sliceColors); selectionShift = 0f }
// Clearing first drops the previous data before the new set is applied.
pieChart?.clear()
pieChart?.setData(PieData(categoryLabels, pieDataSet))
pieChart?.invalidate()
}
}

// ==================== Chart Gestures ====================

override fun onViewPortChanged(chart: BarLineChartBase<out BarLineScatterCandleBubbleData<*>>?) {}

/**
 * ChartGestureSync callbacks need no handling on this screen.
 */
override fun onReachedStart() {}

override fun onDragged(motionEvent: MotionEvent?, dx: Float, dy: Float) {}

// ==================== Popup Window ====================

private fun showCurrencyPopup() {
// The popup and its adapter are built only once; later calls just show the existing window again.
if (popupWindow == null) {
val dialogBinding: PopBalanceCurrencySelectBinding = DataBindingUtil.inflate(layoutInflater, R.layout.pop_balance_currency_select, null, false)
val adapter = BalanceCurrencySelectAdapter(viewModel.currencyListData.currency_list)
adapter.setSelectedCurrency(viewModel.selectedCurrency.get())
dialogBinding.recyclerView.adapter = adapter
adapter.setOnItemClickListener { listAdapter, view, pos -> onCurrencySelected(adapter, listAdapter, view, pos) }
popupWindow = CustomPopWindow.PopupWindowBuilder(context).setView(dialogBinding.root).create()
}
// The popup drops below tvValue1 and is shifted 30dp to the left.
popupWindow?.showAsDropDown(headerBinding!!.tvValue1, CommUtils.dpToPx(-30f), 0)
}

private fun onCurrencySelected(adapter: BalanceCurrencySelectAdapter, listenerData: BaseQuickAdapter<*, *>, view: View, i: Int) {
val selected = viewModel.currencyListData.currency_list[i]
// The special entry opens ValuationFragment with bundle_flag set and leaves the popup open and the
// selection unchanged.
if (selected == LangManager.getString2(R.string.App_0329_E16)) {
val args = Bundle().apply { putBoolean("bundle_flag", true) }
viewModel?.openContainerBarWithArgs(ValuationFragment::class.java.canonicalName, args)
} else {
adapter.setSelectedCurrency(selected)
adapter.notifyDataSetChanged()
viewModel?.changeCurrency(selected)
// For a normal currency, the adapter mark and the view model currency are updated before the popup
// is closed.
popupWindow?.dissmiss()
}
}

// ==================== Tabs ====================

private fun setupTabs() {
val tabs = ArrayList<TabData>().apply {
add(TabEntity(LangManager.getString2(R.string.bn_assets), 0, 0))
add(TabEntity(LangManager.getString2(R.string.bn_accounts), 0, 0))
}
// The assets event is logged once when the tabs are set up, the same event that selecting tab 0
// logs.
FirebaseTracker.logEvent2("asset_overview_asset")
headerBinding!!.tabLayout.run {
setTabData(tabs)
setOnTabSelectListener(object : OnTabSelectListener {
override fun onTabReselect(position: Int) {}
override fun onTabSelect(position: Int) {
viewModel?.run {
// On tab 0, displayedCoins is filled with at most the first ten visible coins (25 visible give
// 10), while the adapter's full list is all of visibleCoins. The banner is hidden on this tab.
if (position == 0) {
displayedCoins.clear()
if (visibleCoins.size > 10) displayedCoins.addAll(visibleCoins.subList(0, 10))
else displayedCoins.addAll(visibleCoins)
assetListAdapter.setFullList(visibleCoins)
headerBinding?.banner?.visibility = View.GONE
bannerVisible.set(true)
FirebaseTracker.logEvent2("asset_overview_asset")
} else {
displayedCoins.clear()
assetListAdapter.setFullList(displayedCoins)
// On tab 1 the coin list is emptied, and the banner is shown only if the view model says a banner
// list exists.
if (bannerListVisible.get()) headerBinding?.banner?.visibility = View.VISIBLE
bannerVisible.set(false)
FirebaseTracker.logEvent2("asset_overview_account")
}
assetListAdapter.notifyDataSetChanged()
}
// This runs after bannerVisible is set, so the pie matching the new tab is built.
updatePieByMode()
}
})
}
}

// ==================== Helpers ====================

private fun hideBalanceHint() {
// Called six seconds after initData when logged in, to end the initial refreshing state.
viewModel.refreshing.set(false)
}

private fun onCoinClick(rj: ShimmerListBinding4, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
// position indexes displayedCoins, the list the adapter was created with.
rj.viewModel?.openCoinDetail(rj.viewModel!!.displayedCoins[position])
}

private fun onCoinLongClick(rj: ShimmerListBinding4, view: View): Boolean {
// Returns true so the long press is consumed, and switches the menu into edit mode through the
// assetsLoaded callback.
rj.viewModel!!.assetsLoaded.set(true)
return true
}

// ==================== Accessors ====================

fun getMenuAdapter(): BalanceMenuAdapter = menuAdapter

/**
 * Like the other accessors, this reads a lateinit field, so calling it before initData throws.
 */
fun getAssetListAdapter(): BalanceAssetListAdapter = assetListAdapter

fun getKlineChart(): MyCombinedChart = klineChart

// ==================== Lifecycle ====================

override fun onHiddenChanged(hidden: Boolean) {
super.onHiddenChanged(hidden)
// Automatic refresh follows visibility: it is turned off while the fragment is hidden.
viewModel?.autoRefresh = !hidden
}

override fun onPause() {
super.onPause()
// Without a binding there are no views to release, so polling is left as it is.
if (binding == null) return
viewModel?.stopPolling()
releaseViews()
}

override fun onResume() {
super.onResume()
// Polling is restarted on every resume when the balance is zero, matching the stop in onPause.
if (viewModel?.zeroBalance?.get() == true) {
viewModel?.startPolling()
}
if (firstResume) { firstResume = false; return }
// After the first resume, assets are refreshed only when BalanceHomeFragment reports tab 0 as
// current and visible.
if (BalanceHomeFragment.getCurrentTab() == 0 && BalanceHomeFragment.isTabVisible()) {
viewModel?.refreshAssets()
}
}

private fun releaseViews() {
// Hands the header's text views and charts to TextViewUtils; it does nothing while the header is
// not inflated.
headerBinding?.run {
TextViewUtils.releaseTextView(tvValue3)
TextViewUtils.releaseTextView(tvBalance)
TextViewUtils.releaseTextView(tvValue2)
TextViewUtils.releaseChart(chartRight)
TextViewUtils.releaseChart(chartLeft)
TextViewUtils.releaseChart(pieChart)
TextViewUtils.releaseChart(llStatC)
}
}
}
