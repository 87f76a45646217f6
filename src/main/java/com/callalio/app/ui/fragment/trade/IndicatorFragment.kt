/*
 * Hosts a chart-indicator screen that opens a settings dialog for whichever indicator the view
 * model selects and relays k-line events to those dialogs. initData reads the cached KLineSet,
 * builds the KLineListener and then builds the DrawingSettingsDialog that uses it.
 * initViewObservable subscribes to indicatorChanged and, on every change, builds and shows the
 * dialog for the current indicatorType from a fresh cache read. Pushed lines are routed by the
 * same indicatorType to the matching dialog field. The fragment is passed to every dialog as its
 * last constructor argument, and when a dialog is dismissed it hides the system bars again in
 * landscape.
 */
package com.callalio.app.ui.fragment.trade

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.databinding.Observable
import cache.CacheManager
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.bz_trade.data.model.KLine
import com.callalio.bz_trade.data.model.KLineSet
import com.google.gson.reflect.TypeToken
import app.databinding.SimpleVmBinding
import app.indicator.ArbrIndicatorDialog
import app.indicator.BollIndicatorDialog
import app.indicator.CrIndicatorDialog
import app.indicator.DerivativeViewModel
import app.indicator.DrawingSettingsDialog
import app.indicator.EmaIndicatorDialog
import app.indicator.EmvIndicatorDialog
import app.indicator.EneIndicatorDialog
import app.indicator.FormViewModel
import app.indicator.KdjIndicatorDialog
import app.indicator.MaIndicatorDialog
import app.indicator.RsiIndicatorDialog
import app.indicator.SarIndicatorDialog
import app.indicator.StochrsiIndicatorDialog
import app.indicator.VolIndicatorDialog
import app.market.ChartIndicatorViewModel
import me.goldze.mvvmhabit.base.BaseFragment

class IndicatorFragment : BaseFragment<SimpleVmBinding?, ChartIndicatorViewModel?>(), DialogInterface.OnDismissListener {

    /**
     * Callbacks given to every indicator dialog and to klineChart. The fragment's own
     * implementation sends loaded and updated lines to klineChart and sends pushed lines to the
     * dialog of the selected indicator.
     */
    interface KLineListener {
        fun onKLineLoaded(kLine: KLine, animate: Boolean)
        fun onKLineUpdated(kLine: KLine, animate: Boolean, isClose: Boolean)
        fun onKLinePushed(kLine: KLine?)
    }

    /**
     * Subclassing TypeToken keeps the generic type KLineSet? available at runtime, so the cache
     * lookup knows what type to deserialize into.
     */
    class KLineSetTypeToken : TypeToken<KLineSet?>() {
    }

    /**
     * There is one slot per indicator type. Each slot holds the latest object opened for that type
     * and stays null until that type is first selected. onKLinePushed only reaches the slot of the
     * current type.
     */
    var arbrIndicator: ArbrIndicatorDialog? = null
    var bollIndicator: BollIndicatorDialog? = null
    var crIndicator: CrIndicatorDialog? = null
    var dmaIndicator: FormViewModel? = null
    var emaIndicator: EmaIndicatorDialog? = null
    var emvIndicator: EmvIndicatorDialog? = null
    var eneIndicator: EneIndicatorDialog? = null
    /**
     * Holds the set read from the cache in initData. The selection callback reads its own copy
     * instead of this field.
     */
    lateinit var kLineSet: KLineSet
    /**
     * Assigned at the end of initData. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var klineChart: DrawingSettingsDialog
    /**
     * Assigned only in initData. Dialogs receive its value at the moment they are built, so a
     * dialog built earlier gets null.
     */
    var klineListener: KLineListener? = null
        private set
    var kdjIndicator: KdjIndicatorDialog? = null
    var macdIndicator: DerivativeViewModel? = null
    var maIndicator: MaIndicatorDialog? = null
    var rsiIndicator: RsiIndicatorDialog? = null
    var sarIndicator: SarIndicatorDialog? = null
    var stochRsiIndicator: StochrsiIndicatorDialog? = null
    var volIndicator: VolIndicatorDialog? = null

    /**
     * Runs when a dialog that has this fragment as its dismiss listener closes. It reapplies
     * hidden bars in landscape and does nothing in portrait.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        hideSystemBarsIfLandscape()
    }
    /**
     * Looks the set up under a fixed cache key using the type token. When nothing is stored and
     * the lookup returns null, an empty KLineSet is returned, so callers never receive null.
     */
    fun loadCachedKLineSet(): KLineSet {
        val type: TypeToken<KLineSet?>? = KLineSetTypeToken()
        val kLineSet: KLineSet? = CacheManager.getInstance().get(
            "cache_drv_kline_set_new",
            type
        )
        return kLineSet ?: KLineSet()
    }
    // Keeps the system bars hidden (immersive) while the screen is in landscape.
    fun hideSystemBarsIfLandscape() {
        // In portrait nothing is changed.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // API 30 and higher use WindowInsetsController. Older versions fall back to the
            // deprecated systemUiVisibility flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity?.window?.decorView?.windowInsetsController?.hide(
                    WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
                )
                // The swipe behavior is set again on every insets dispatch, so a swipe only
                // reveals the bars transiently. The insets are still passed on through
                // onApplyWindowInsets so normal handling continues. Setting this listener replaces
                // any earlier one on the decor view.
                activity?.window?.decorView?.setOnApplyWindowInsetsListener { view, insets ->
                    view.windowInsetsController?.systemBarsBehavior =
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    view.onApplyWindowInsets(insets)
                }
            } else {
                // IMMERSIVE_STICKY combined with the fullscreen and hide-navigation flags hides
                // both bars until a swipe. The LAYOUT flags let content lay out as if the bars
                // were absent.
                @Suppress("DEPRECATION")
                activity?.window?.decorView?.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        )
            }
        }
    }
    /**
     * Tells the base fragment which layout to inflate; the arguments are not used.
     */
    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_indicator
    }

    /**
     * The order of steps matters here. The cached set and klineListener are set before klineChart
     * is built, because the chart receives klineListener as a value when it is constructed.
     */
    override fun initData() {
        super.initData()
        viewModel?.attachContext(context)
        this.kLineSet = loadCachedKLineSet()

        // These callbacks read klineChart only when they run, not when the object is built. That
        // is why the listener can refer to it before the assignment below, but any callback
        // arriving before that assignment would read an unset lateinit.
        this.klineListener = object : KLineListener {
            // The third flag, named isClose in the interface, is passed unchanged to bind as the
            // chart's third argument.
            override fun onKLineUpdated(kLineData: KLine, animate: Boolean, needLongPressSelect: Boolean) {
                klineChart.bind(kLineData, animate, needLongPressSelect)
                klineChart.show()
            }

            // Loaded lines always bind with the third flag set to true.
            override fun onKLineLoaded(kLineData: KLine, animate: Boolean) {
                klineChart.bind(kLineData, animate, true)
                klineChart.show()
            }

            // Forwards the line to the dialog of the currently selected indicator.
            override fun onKLinePushed(l: KLine?) {
                // A push is dropped in two cases: when no branch matches the current type, or when
                // that type's field is still null because its dialog was never opened.
                when (viewModel?.indicatorType?.get()) {
                    ChartIndicatorViewModel.IndicatorType.MA.value -> {
                        maIndicator?.syncLine(l)
                    }

                    ChartIndicatorViewModel.IndicatorType.BOLL.value -> {
                        bollIndicator?.onLineChanged(l)
                    }

                    ChartIndicatorViewModel.IndicatorType.EMA.value -> {
                        emaIndicator?.updateLineView(l)
                    }

                    ChartIndicatorViewModel.IndicatorType.SAR.value -> {
                        sarIndicator?.onLineChanged(l)
                    }

                    ChartIndicatorViewModel.IndicatorType.ENE.value -> {
                        // ENE, EMV and CR receive the line only when it is non-null, so a null
                        // push is skipped for them. The other branches pass null through
                        // unchanged.
                        l?.let { eneIndicator?.updateLine(it) }
                    }

                    ChartIndicatorViewModel.IndicatorType.VOL.value -> {
                        volIndicator?.onLineChanged(l)
                    }

                    ChartIndicatorViewModel.IndicatorType.MACD.value -> {
                        macdIndicator?.refreshLine(l)
                    }

                    ChartIndicatorViewModel.IndicatorType.KDJ.value -> {
                        kdjIndicator?.updateLine(l)
                    }

                    ChartIndicatorViewModel.IndicatorType.RSI.value -> {
                        rsiIndicator?.updateLine(l)
                    }

                    ChartIndicatorViewModel.IndicatorType.ARBR.value -> {
                        arbrIndicator?.updateLine(l)
                    }

                    ChartIndicatorViewModel.IndicatorType.DMA.value -> {
                        dmaIndicator?.refreshLine(l)
                    }

                    ChartIndicatorViewModel.IndicatorType.EMV.value -> {
                        l?.let { emvIndicator?.refreshLine(it) }
                    }

                    ChartIndicatorViewModel.IndicatorType.CR.value -> {
                        l?.let { crIndicator?.refreshLine(it) }
                    }

                    ChartIndicatorViewModel.IndicatorType.STOCHRSI.value -> {
                        stochRsiIndicator?.updateLine(l)
                    }
                }
            }
        }
        // The fragment is passed as the last argument, the same way it is for every indicator
        // dialog.
        this.klineChart = DrawingSettingsDialog(
            requireContext(), viewLifecycleOwner,
            klineListener, this
        )
    }

    /**
     * Id of the binding variable that the base class sets to the view model.
     */
    override fun initVariableId(): Int {
        return BR.viewModel
    }

    /**
     * Each change of indicatorChanged builds a new object for the indicatorType current at that
     * moment and stores it in that type's field, replacing the reference to any earlier one. A
     * type with no branch opens nothing. The indicatorType is read inside the callback, not when
     * the callback is registered.
     */
    override fun initViewObservable() {
        super.initViewObservable()

        // Opens the settings dialog of the newly selected indicator.
        viewModel?.indicatorChanged!!.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, propertyId: Int) {
                // The cache is read again on each selection, so the new dialog starts from the
                // latest stored set rather than the copy loaded in initData.
                val kLineSet = loadCachedKLineSet()
                when (viewModel?.indicatorType?.get()) {
                    ChartIndicatorViewModel.IndicatorType.MA.value -> {
                        // Inside the callback object, this refers to the callback itself, so the
                        // fragment has to be passed as this@IndicatorFragment. The same pattern is
                        // used in every branch.
                        maIndicator = MaIndicatorDialog(requireContext(), viewLifecycleOwner, kLineSet, klineListener, this@IndicatorFragment)
                        maIndicator?.show()
                    }

                    ChartIndicatorViewModel.IndicatorType.BOLL.value -> {
                        bollIndicator = BollIndicatorDialog(requireContext(), viewLifecycleOwner, kLineSet, klineListener, this@IndicatorFragment)
                        bollIndicator?.show()
                    }
                    ChartIndicatorViewModel.IndicatorType.EMA.value -> {
                        emaIndicator = EmaIndicatorDialog(requireContext(), viewLifecycleOwner, kLineSet, klineListener, this@IndicatorFragment)
                        emaIndicator?.show()
                    }
                    ChartIndicatorViewModel.IndicatorType.SAR.value -> {
                        sarIndicator = SarIndicatorDialog(requireContext(), viewLifecycleOwner, kLineSet, klineListener, this@IndicatorFragment)
                        sarIndicator?.show()
                    }
                    ChartIndicatorViewModel.IndicatorType.ENE.value -> {
                        this@IndicatorFragment.eneIndicator = EneIndicatorDialog(requireContext(), viewLifecycleOwner, kLineSet, klineListener, this@IndicatorFragment)
                        this@IndicatorFragment.eneIndicator?.show()
                    }
                    ChartIndicatorViewModel.IndicatorType.VOL.value -> {
                        this@IndicatorFragment.volIndicator = VolIndicatorDialog(requireContext(), viewLifecycleOwner, kLineSet, klineListener, this@IndicatorFragment)
                        this@IndicatorFragment.volIndicator?.show()
                    }
                    ChartIndicatorViewModel.IndicatorType.MACD.value -> {
                        // MACD is served by a DerivativeViewModel, which is built and shown the
                        // same way as the dialogs, and its pushed lines go to refreshLine.
                        this@IndicatorFragment.macdIndicator = DerivativeViewModel(requireContext(), viewLifecycleOwner, kLineSet, klineListener, this@IndicatorFragment)
                        this@IndicatorFragment.macdIndicator?.show()
                    }
                    ChartIndicatorViewModel.IndicatorType.KDJ.value -> {
                        this@IndicatorFragment.kdjIndicator = KdjIndicatorDialog(requireContext(), viewLifecycleOwner, kLineSet, klineListener, this@IndicatorFragment)
                        this@IndicatorFragment.kdjIndicator?.show()
                    }
                    ChartIndicatorViewModel.IndicatorType.RSI.value -> {
                        this@IndicatorFragment.rsiIndicator =
                            RsiIndicatorDialog(requireContext(), viewLifecycleOwner, kLineSet, klineListener, this@IndicatorFragment)
                        this@IndicatorFragment.rsiIndicator?.show()
                    }
                    ChartIndicatorViewModel.IndicatorType.ARBR.value -> {
                        this@IndicatorFragment.arbrIndicator = ArbrIndicatorDialog(requireContext(), viewLifecycleOwner, kLineSet, klineListener, this@IndicatorFragment)
                        this@IndicatorFragment.arbrIndicator?.show()
                    }
                    ChartIndicatorViewModel.IndicatorType.DMA.value -> {
                        // DMA is served by a FormViewModel in the same way, and its pushed lines
                        // also go to refreshLine.
                        this@IndicatorFragment.dmaIndicator = FormViewModel(requireContext(), viewLifecycleOwner, kLineSet, klineListener, this@IndicatorFragment)
                        this@IndicatorFragment.dmaIndicator?.show()
                    }
                    ChartIndicatorViewModel.IndicatorType.EMV.value -> {
                        this@IndicatorFragment.emvIndicator = EmvIndicatorDialog(requireContext(), viewLifecycleOwner, kLineSet, klineListener, this@IndicatorFragment)
                        this@IndicatorFragment.emvIndicator?.show()
                    }
                    ChartIndicatorViewModel.IndicatorType.CR.value -> {
                        this@IndicatorFragment.crIndicator = CrIndicatorDialog(requireContext(), viewLifecycleOwner, kLineSet, klineListener, this@IndicatorFragment)
                        this@IndicatorFragment.crIndicator?.show()
                    }
                    ChartIndicatorViewModel.IndicatorType.STOCHRSI.value -> {
                        this@IndicatorFragment.stochRsiIndicator = StochrsiIndicatorDialog(requireContext(), viewLifecycleOwner, kLineSet, klineListener, this@IndicatorFragment)
                        this@IndicatorFragment.stochRsiIndicator?.show()
                    }
                }

            }

        })

    }
}
