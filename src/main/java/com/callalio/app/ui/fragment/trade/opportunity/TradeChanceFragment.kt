/*
 * Shows a market list whose header holds a two-column grid of label zones, both fed from lists
 * owned by a MarketChanceViewModel. initData sets up the view model from the fragment arguments,
 * builds the adapters over the view model's lists and routes clicks back into view model calls.
 * initViewObservable then subscribes to the listChanged and sortToggle signals, so each list
 * redraws in full when its data changes. After the first resume, every resume reloads all data.
 */
package com.callalio.app.ui.fragment.trade.opportunity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.TrackUtils
import com.callalio.app.ui.adapter.index.IndexNewMarketAdapter
import com.callalio.app.ui.adapter.markets.ChanceZoneAdapter
import com.callalio.app.ui.fragment.ViewpageLazyFragment
import com.callalio.bz_trade.data.model.MarketEntity
import com.callalio.bz_trade.data.model.ValraTiaSortList
import app.databinding.RecordBinding
import app.databinding.RecyclerBaseBinding
import app.market.MarketChanceViewModel
import app.storage.SpUtils
import theme.ThemeUtils

/**
 * Full notifyDataSetChanged calls are used on both adapters, so the lint warning for them is
 * suppressed class-wide.
 */
@SuppressLint("NotifyDataSetChanged")
class TradeChanceFragment : ViewpageLazyFragment<RecyclerBaseBinding, MarketChanceViewModel>() {

    private var headerBinding: RecordBinding? = null
    private var marketAdapter: IndexNewMarketAdapter? = null
    private var chanceZoneAdapter: ChanceZoneAdapter? = null
    private var normalTextColor = 0
    private var titleTextColor = 0
    /**
     * Starts true and is cleared by the first onResume, so only that resume skips the reload.
     */
    private var isFirstResume = true

    private fun onMarketClick(position: Int) {
        viewModel?.let { vm ->
            try {
                // Any failure here, such as a null list, a position outside the list or an item
                // that is not a MarketEntity, is caught and dropped, so the click simply does
                // nothing.
                val entity = vm.displayedMarkets!![position] as MarketEntity
                vm.openMarketDetail(entity)
            } catch (e: Exception) {
                // ignored
            }
        }
    }

    private fun trackPageVisit() {
        val bundle = Bundle()
        bundle.putString("uid", SpUtils.getDefault().getString("sp_account"))
        bundle.putString("page", "tag_details")
        // If viewModel is null the tag is sent as the text "null".
        bundle.putString("tag", viewModel?.labelId.toString())
        TrackUtils.sendEvent("page_visit", bundle)
    }

    private fun resetState() {
        val vm = viewModel
    }

    fun getChanceZoneAdapter(): ChanceZoneAdapter? = chanceZoneAdapter

    fun getMarketAdapter(): IndexNewMarketAdapter? = marketAdapter

    override fun initViewModel(): MarketChanceViewModel {
        return ViewModelProvider(this).get(MarketChanceViewModel::class.java)
    }

    /**
     * Public entry for callers outside the fragment to reload the same data that a later resume
     * would reload.
     */
    fun refreshData() {
        viewModel?.refreshAll()
    }

    override fun onResume() {
        super.onResume()
        // The first resume is skipped because initData has already loaded data; every later resume
        // refreshes all.
        if (!isFirstResume) {
            viewModel?.refreshAll()
        } else {
            isFirstResume = false
        }
    }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_trade_change
    }

    override fun initData() {
        super.initData()
        // The fragment arguments go to the view model, which decides what the lists hold.
        viewModel?.init(requireContext(), arguments)
        trackPageVisit()
        normalTextColor = ThemeUtils.getAttrColor(context, R.attr.text_normal)
        titleTextColor = ThemeUtils.getAttrColor(context, R.attr.text_title)

        binding?.let { b ->
            b.viewModel?.let { vm ->
                b.setLifecycleOwner(this)
                // The adapter is built over the view model's list rather than a copy, so the
                // listChanged callback only has to notify it.
                marketAdapter = IndexNewMarketAdapter(vm.displayedMarkets, false)

                // Inflated with no parent because the adapter attaches the root itself as a header
                // view.
                headerBinding = DataBindingUtil.inflate(
                    layoutInflater, R.layout.head_trade_chance, null, false
                )
                // The header shares the page's view model, so its own bindings read the same state
                // as the main list.
                headerBinding?.setVariable(BR.viewModel, b.viewModel)
                // The zone grid rides as the first row of the market list and scrolls with it.
                marketAdapter?.addHeaderView(headerBinding!!.root)

                chanceZoneAdapter = ChanceZoneAdapter(vm.sortedLabelLists, requireContext())
                // Two columns: for example, six zone labels lay out as three rows of two.
                headerBinding?.recyclerView?.setLayoutManager(
                    GridLayoutManager(requireContext(), 2)
                )
                headerBinding?.recyclerView?.setAdapter(chanceZoneAdapter)

                marketAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                    onMarketAdapterItemClick(this, adapter, view, position)
                }

                chanceZoneAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                    onChanceItemClick(vm, adapter, view, position)
                }
                b.recyclerView.setAdapter(marketAdapter)
                resetState()
            }
        }
        // Logged on every initData run, separate from the page_visit event sent earlier.
        TrackUtils.logEvent("market_chance_ranking_hot")
    }

    override fun initVariableId(): Int = CommUtils.getViewModelVariableId()

    override fun initViewObservable() {
        super.initViewObservable()

        viewModel?.let { vm ->
            // 市场列表变化
            val listCallback = object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    getMarketAdapter()?.notifyDataSetChanged()
                }
            }
            vm.listChanged.addOnPropertyChangedCallback(listCallback)

            // 排序变化
            val sortCallback = object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    getChanceZoneAdapter()?.notifyDataSetChanged()
                }
            }
            vm.sortToggle.addOnPropertyChangedCallback(sortCallback)
        }
    }

    companion object {
        /**
         * Forwards only the position; the adapter and view are not used.
         */
        private fun onMarketAdapterItemClick(fragment: TradeChanceFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            fragment.onMarketClick(position)
        }

        private fun onChanceItemClick(vm: MarketChanceViewModel, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Position indexes the sorted label list; the cast throws if the item is not a
            // ValraTiaSortList.
            val entity = vm.sortedLabelLists[position] as ValraTiaSortList
            vm.openLabelSort(entity)
        }
    }
}
