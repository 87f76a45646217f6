/*
 * Shows a ranked market list whose scrolling header holds a two-column grid of zone labels. Both
 * adapters wrap lists owned by TradeChanceViewModel. Taps on either list are passed to the view
 * model, and the view model's observable flags make the matching adapter redraw. Setup in initData
 * must run first. Every resume after the first one reloads the ranking. Page-visit and ranking
 * events are sent to analytics.
 */
package com.callalio.app.ui.fragment.trade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.callalio.app.R
import com.callalio.app.Utils.AnalyticsUtils
import com.callalio.app.Utils.AppUtils
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.adapter.index.IndexNewMarketAdapter
import com.callalio.app.ui.adapter.markets.ChanceZoneAdapter
import com.callalio.app.ui.fragment.ViewpageLazyFragment
import com.callalio.app.ui.vm.trade.TradeChanceViewModel
import r3.FragmentTradeChangeBinding
import r3.HeadTradeChanceBinding
import theme.ThemeUtils

class TradeChanceFragment : ViewpageLazyFragment<FragmentTradeChangeBinding, TradeChanceViewModel>() {

    var marketAdapter: IndexNewMarketAdapter? = null
        private set
    private var headBinding: HeadTradeChanceBinding? = null
    var zoneAdapter: ChanceZoneAdapter? = null
        private set
    private var normalTextColor = 0
    private var titleTextColor = 0
    /**
     * Starts true so that onResume skips the ranking reload once; every later resume reloads.
     */
    private var firstResume = true

    override fun initData() {
        super.initData()
        // Runs before reportTagDetailsVisit, which reads vm.labelId for its tag value.
        viewModel?.init(requireContext(), arguments)
        reportTagDetailsVisit()
        normalTextColor = ThemeUtils.getAttrColor(context, R.attr.text_normal)
        titleTextColor = ThemeUtils.getAttrColor(context, R.attr.text_title)
        binding?.let { fragmentBinding ->
            fragmentBinding.viewModel?.let { vm ->
                fragmentBinding.lifecycleOwner = this
                // The adapter holds vm.marketList itself rather than a copy, so changes to that
                // list reach the screen only through the listRefresh callback's
                // notifyDataSetChanged.
                marketAdapter = IndexNewMarketAdapter(vm.marketList, false)
                // The header is inflated with no parent and added as the market adapter's header
                // view, so the zone grid scrolls together with the markets.
                headBinding = DataBindingUtil.inflate(layoutInflater, R.layout.head_trade_chance, null, false)
                headBinding?.setVariable(14, fragmentBinding.viewModel)
                marketAdapter?.addHeaderView(headBinding!!.root)
                // Like the market adapter, this wraps the view model's own labelSortLists; the
                // labelSortReady callback redraws it.
                zoneAdapter = ChanceZoneAdapter(vm.labelSortLists, requireContext())
                headBinding?.zoneRecycler?.layoutManager = GridLayoutManager(context, 2)
                headBinding?.zoneRecycler?.adapter = zoneAdapter
                marketAdapter?.setOnItemClickListener { _, _, position -> onMarketSelected(position) }
                zoneAdapter?.setOnItemClickListener { _, _, position -> onLabelItemClick(vm, position) }
                fragmentBinding.marketRecycler.adapter = marketAdapter
                setupHeaderView()
            }
        }
        AnalyticsUtils.trackEvent("market_chance_ranking_hot")
    }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_trade_change
    }

    override fun initVariableId(): Int {
        return AppUtils.getVariableId()
    }

    override fun initViewModel(): TradeChanceViewModel {
        return ViewModelProvider(this).get(TradeChanceViewModel::class.java)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Adapters are read with ?. here, so a change that fires while an adapter is still null
        // does nothing.
        viewModel?.let { vm ->
            vm.listRefresh.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    marketAdapter?.notifyDataSetChanged()
                }
            })
            vm.labelSortReady.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    zoneAdapter?.notifyDataSetChanged()
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
        } else {
            // Uses the same reload as refreshMarkets, so a return to this page shows a current
            // ranking.
            viewModel?.refreshRanking()
        }
    }

    /**
     * Public hook that lets other screens trigger a ranking reload without waiting for a resume.
     */
    fun refreshMarkets() {
        viewModel?.refreshRanking()
    }

    private fun onMarketSelected(position: Int) {
        viewModel?.let { vm ->
            try {
                val item = vm.marketList[position]
                vm.openDetail(item)
            } catch (ignored: Exception) {
            }
        }
    }

    private fun onLabelItemClick(vm: TradeChanceViewModel, position: Int) {
        // Position indexes labelSortLists directly, with no try/catch around it.
        val item = vm.labelSortLists[position]
        vm.openLabelSort(item)
    }

    private fun setupHeaderView() {
        viewModel?.let { }
    }

    /**
     * The visit event's uid comes from the stored "sp_account" preference. The tag comes from
     * labelId.toString(), so a null view model or labelId is logged as the text "null".
     */
    private fun reportTagDetailsVisit() {
        val bundle = Bundle()
        bundle.putString("uid", SpHelper.getInstance().getString("sp_account"))
        bundle.putString("page", "tag_details")
        bundle.putString("tag", viewModel?.labelId.toString())
        AnalyticsUtils.logEvent("page_visit", bundle)
    }
}
