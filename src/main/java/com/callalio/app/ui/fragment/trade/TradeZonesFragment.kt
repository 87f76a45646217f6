package com.callalio.app.ui.fragment.trade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.TrackUtils
import com.callalio.app.ui.adapter.markets.TradeZoneAdapter
import com.callalio.bz_trade.data.model.ValraTiaSortList
import com.ft.sdk.FTAutoTrack
import app.databinding.LinearRecyclerBinding
import app.market.ValraTiaSortViewModel
import app.storage.SpUtils
import me.goldze.mvvmhabit.base.BaseFragment
import theme.ThemeUtils

class TradeZonesFragment : BaseFragment<LinearRecyclerBinding, ValraTiaSortViewModel>() {

    private var zoneAdapter: TradeZoneAdapter? = null
    private var normalTextColor = 0
    private var titleTextColor = 0
    private var zoneCallback: ZoneChangeCallback? = null

    /** 每次排序变化都立即刷新 */
    private class ZoneChangeCallback(
        private val fragment: TradeZonesFragment
    ) : Observable.OnPropertyChangedCallback() {
        /**
         * Runs on every sort change; the refresh is immediate so the list never sits stale, since
         * the adapter shares the view model's list.
         */
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            fragment.getZoneAdapter()?.notifyDataSetChanged()
        }
    }

    private fun trackPageVisit() {
        val bundle = Bundle()
        bundle.putString("uid", SpUtils.getDefault().getString("sp_account"))
        bundle.putString("page", "tag_details")
        // If viewModel is null the tag is sent as the text "null", not left out.
        bundle.putString("tag", viewModel?.mSelectIndex.toString())
        TrackUtils.sendEvent("page_visit", bundle)
    }

    fun getZoneAdapter(): TradeZoneAdapter? = zoneAdapter

    override fun initViewModel(): ValraTiaSortViewModel {
        return ViewModelProvider(this).get(ValraTiaSortViewModel::class.java)
    }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_trade_zones
    }

    override fun initData() {
        super.initData()
        viewModel?.initView(requireContext())
        trackPageVisit()
        normalTextColor = ThemeUtils.getAttrColor(context, R.attr.text_normal)
        titleTextColor = ThemeUtils.getAttrColor(context, R.attr.text_title)

        binding?.let { b ->
            b.viewModel?.let { vm ->
                b.setLifecycleOwner(this)
                // The adapter is handed the view model's list itself, so later changes show up
                // only after a notifyDataSetChanged call.
                zoneAdapter = TradeZoneAdapter(vm.displayedLabels, requireContext())
                zoneAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                    onZoneItemClick(vm, adapter, view, position)
                }
                b.recyclerView.setAdapter(zoneAdapter)
            }
        }
    }

    override fun initVariableId(): Int = CommUtils.getViewModelVariableId()

    override fun initViewObservable() {
        super.initViewObservable()

        viewModel?.let { vm ->
            // 排序状态变化回调
            val sortCallback = ZoneChangeCallback(this)
            // A new callback is added each time initViewObservable runs; onDestroyView removes it.
            vm.sortChanged.addOnPropertyChangedCallback(sortCallback)
            zoneCallback = sortCallback
        }

        // binding is used without a null check here, unlike in initData.
        binding.container.setOnClickListener { onSortViewClick(this, it) }
    }

    override fun onDestroyView() {
        zoneCallback?.let { viewModel?.sortChanged?.removeOnPropertyChangedCallback(it) }
        zoneCallback = null
        super.onDestroyView()
    }

    companion object {
        private fun onZoneItemClick(vm: ValraTiaSortViewModel, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Position indexes the view model's displayed list directly; the cast throws if the
            // item is not a ValraTiaSortList.
            val entity = vm.displayedLabels[position] as ValraTiaSortList
            vm.openPairList(entity)
        }

        private fun onSortViewClick(fragment: TradeZonesFragment, view: View) {
            FTAutoTrack.trackViewOnClick(view)
            // Toggle first, so that the icon and colour read below reflect the new sort state.
            fragment.viewModel?.toggleSortState()
            fragment.getZoneAdapter()?.notifyDataSetChanged()

            // 更新标题和排序图标
            fragment.binding.titleText.setCompoundDrawablesWithIntrinsicBounds(
                null, null, fragment.viewModel?.getSortIcon(), null
            )
            val sortState = fragment.viewModel?.sortState
            // Sort state 0 uses the normal text colour; any other state, including a null viewModel, uses
            // the title colour.
            val color = if (sortState == 0) {
                fragment.normalTextColor
            } else {
                fragment.titleTextColor
            }
            fragment.binding.titleText.setTextColor(color)
        }
    }
}
