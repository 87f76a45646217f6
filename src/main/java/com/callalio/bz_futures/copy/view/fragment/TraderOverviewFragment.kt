/*
 * Shows a trader's statistics as four charts with a selectable time period. initParam binds
 * ExpertDetailViewModel3 to the trader data and the initial period, and wires a TextSelectPopup
 * whose list picks the period. initViewObservable styles the charts, gives each one a marker view
 * and an indicator view, and redraws all four through setupCharts whenever the view model's
 * periodChanged observable fires. Selecting a value on a chart shows its indicator view, and each
 * redraw clears all selections and hides every indicator.
 */
package com.callalio.bz_futures.copy.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.chart.RoiMarkerView
import com.callalio.app.Utils.chart.TradeMarkerView
import com.callalio.app.ui.adapter.comm.CopyTextChoiceAdapter
import com.callalio.app.ui.widget.chart.MyCombinedChart
import com.callalio.bz_futures.copy.data.model.ExpertDetailData
import com.callalio.bz_futures.copy.view.dialog.TextSelectPopup
import com.callalio.bz_futures.copy.viewmodel.ExpertDetailViewModel3
import com.callalio.bz_futures.utils.CopyChartUtil
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.lxj.xpopup.XPopup
import me.goldze.mvvmhabit.base.BaseFragment
import app.databinding.ChartPanelBinding

/**
 * type is passed to the view model and also used as an index into periodOptions, so it must lie in
 * 0 until periodOptions.size.
 */
class TraderOverviewFragment(private var expertData: ExpertDetailData, private var type: Int) :
    BaseFragment<ChartPanelBinding, ExpertDetailViewModel3>() {
    /**
     * Both are created in initParam and then used by initViewObservable, the click handler and
     * setupCharts, so nothing may touch them before initParam.
     */
    private lateinit var chartUtil: CopyChartUtil
    private lateinit var adapter: CopyTextChoiceAdapter

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_trader_overview
    }

    override fun initVariableId(): Int = CommUtils.getVariableId()

    override fun initParam() {
        chartUtil = CopyChartUtil(requireContext())
        viewModel?.bind(requireContext(), expertData, type)
        // The adapter is built after bind and indexes periodOptions by type at once, so the list
        // must already be filled at this point.
        adapter = CopyTextChoiceAdapter(viewModel.periodOptions)
        adapter.selectedText = viewModel.periodOptions[type]
        viewModel?.setPopup(
            XPopup.Builder(context).asCustom(
                TextSelectPopup(requireContext(), adapter)
            ) as TextSelectPopup,
        )
        // The lambda's own adapter parameter hides the field, hence the qualified this@
        // references. Picking position 2, for example, passes 2 to the view model, marks
        // periodOptions[2] as selected and redraws the list.
        adapter.setOnItemClickListener { adapter, view, position ->
            viewModel?.onPeriodSelected(position)
            this@TraderOverviewFragment.adapter.selectedText = viewModel.periodOptions[position]
            this@TraderOverviewFragment.adapter.notifyDataSetChanged()
        }
    }

    override fun initViewObservable() {
        // Charts are styled only once here; setupCharts only replaces their data and axis
        // formatters.
        chartUtil.styleChart(binding.chartThird)
        chartUtil.styleChart(binding.chartFourth)
        chartUtil.styleChart(binding.chartSecond)
        chartUtil.styleChart(binding.chartFirst)

        // Within this file setupCharts is called only from this callback, so the charts stay empty
        // until periodChanged fires.
        viewModel.getPeriodChanged().addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    setupCharts()
                }
            },
        )
        // Each marker is tied to the same view that bindMarkerSelection toggles for that chart,
        // and only chartSecond's marker gets a unit suffix.
        binding.chartThird.setMarkerView(
            RoiMarkerView(requireContext(), R.layout.mv_roi, binding.indicatorTwo, top = 85f),
        )
        binding.chartFourth.setMarkerView(
            TradeMarkerView(requireContext(), R.layout.mv_roi, binding.indicatorThree, 3, 105f),
        )
        binding.chartSecond.setMarkerView(
            RoiMarkerView(requireContext(), R.layout.mv_roi, binding.indicatorOne, 3, 80f, " USDT"),
        )
        binding.chartFirst.setMarkerView(
            RoiMarkerView(requireContext(), R.layout.mv_roi, binding.dividerTop, top = 85f),
        )
        bindMarkerSelection(binding.chartThird, binding.indicatorTwo)
        bindMarkerSelection(binding.chartFourth, binding.indicatorThree)
        bindMarkerSelection(binding.chartSecond, binding.indicatorOne)
        bindMarkerSelection(binding.chartFirst, binding.dividerTop)
    }

    /**
     * Shows view while a value is selected on chart and hides it when the selection is cleared.
     */
    private fun bindMarkerSelection(chart: MyCombinedChart, view: View) {
        chart.setOnChartValueSelectedListener(
            object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, dataSetIndex: Int, h: Highlight?) {
                    view.visibility = View.VISIBLE
                }

                override fun onNothingSelected() {
                    view.visibility = View.GONE
                }
            },
        )
    }

    /**
     * The getStatisItems indices do not follow the chart names: 0 feeds chartThird, 3 chartFourth,
     * 1 chartSecond as a combined chart and 2 chartFirst. The two charts rendered with 100 also
     * get an axis formatter that prints two decimals plus a percent sign, so 12.34 shows as
     * 12.34%.
     */
    fun setupCharts() {
        chartUtil.renderScaledLineChart(binding.chartThird, viewModel.getStatisItems(0), 100)
        binding.chartThird.axisLeft.setValueFormatter { value, _ ->
            NumberFormatUtils.formatDecimal(value, 2) + "%"
        }
        chartUtil.renderScaledLineChart(binding.chartFourth, viewModel.getStatisItems(3), 1)
        chartUtil.renderCombinedChart(binding.chartSecond, viewModel.getStatisItems(1))
        chartUtil.renderScaledLineChart(binding.chartFirst, viewModel.getStatisItems(2), 100)
        binding.chartFirst.axisLeft.setValueFormatter { value, _ ->
            NumberFormatUtils.formatDecimal(value, 2) + "%"
        }
        // clear
        binding.chartThird.highlightValue(null)
        // Highlights are cleared after the new data is set, and the indicator views are hidden to
        // match, so no marker from the previous period stays on screen.
        binding.chartFourth.highlightValue(null)
        binding.chartSecond.highlightValue(null)
        binding.chartFirst.highlightValue(null)
        binding.indicatorTwo.visibility = View.GONE
        binding.indicatorThree.visibility = View.GONE
        binding.indicatorOne.visibility = View.GONE
        binding.dividerTop.visibility = View.GONE
    }
}
