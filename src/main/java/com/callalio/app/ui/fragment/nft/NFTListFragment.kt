/*
 * Shows a refreshable two-column grid of NFTs from NftListViewModel. initData builds the
 * NFTListAdapter over the view model's items, and initViewObservable then sets an empty view and
 * refresh handling on that adapter. After each refresh, load-more or loading change, load-more is
 * switched on or off to match the view model's hasMore flag. onViewShown runs both in initData and
 * in onResume, and a click on the empty view posts a switch to tab 0 on the RxBus.
 */
package com.callalio.app.ui.fragment.nft

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.adapter.nft.NFTListAdapter
import com.callalio.app.ui.vm.LoginStatusViewModel
import com.callalio.app.ui.widget.GridSpacingItemDecoration2
import com.ft.sdk.FTAutoTrack
import me.goldze.mvvmhabit.base.BaseFragment
import app.nft.vm.NftListViewModel
import app.databinding.LinearTextBinding
import app.databinding.RefreshListBaseBinding
import util.DensityUtils
import event.TabSwitchEvent
import me.goldze.mvvmhabit.bus.RxBus

/**
 * NFT 持仓页的第一个 Tab：NFT 列表
 */
class NFTListFragment : BaseFragment<RefreshListBaseBinding, NftListViewModel>() {

    /**
     * Built in initData; initViewObservable uses it for the empty view and for redraws, so it must
     * run after initData.
     */
    private var adapter: BaseQuickAdapter<*, *>? = null

    companion object {
        fun newInstance(): Fragment = NFTListFragment()
    }

    private fun onEmptyClick(v: View) {
        FTAutoTrack.trackViewOnClick(v)
        // Any RxBus subscriber to TabSwitchEvent receives index 0.
        RxBus.getDefault().post(TabSwitchEvent(0))
    }

    override fun onResume() {
        super.onResume()
        // Runs the same onViewShown call as initData, on every resume.
        viewModel?.onViewShown(requireContext())
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int = R.layout.fragment_nft_list

    override fun initData() {
        super.initData()
        viewModel?.onViewShown(requireContext())

        adapter = NFTListAdapter(
            R.layout.item_nft_list,
            viewModel?.items
        )
        // Two items per row.
        binding?.recyclerView?.layoutManager = GridLayoutManager(context, 2)
        // 7dp and 16dp are converted to pixels for the spacing decoration between grid items.
        binding?.recyclerView?.addItemDecoration(
            GridSpacingItemDecoration2(
                DensityUtils.dp2px(7f),
                DensityUtils.dp2px(16f)
            )
        )
        binding?.recyclerView?.adapter = adapter
    }

    override fun initVariableId(): Int = CommUtils.getViewModelId()

    override fun initViewObservable() {
        super.initViewObservable()

        viewModel?.refreshState?.refreshing
            ?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    binding?.refreshLayout?.finishRefreshing()
                    val hasMore = viewModel?.refreshState?.hasMore
                    // Re-reads hasMore after each refresh, so load-more is enabled only while it
                    // is true; if hasMore is null, the previous setting stays.
                    if (hasMore != null) binding?.refreshLayout?.setEnableLoadmore(hasMore.get())
                }
            })

        viewModel?.refreshState?.loadingMore
            ?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    binding?.refreshLayout?.finishLoadmore()
                    val hasMore = viewModel?.refreshState?.hasMore
                    // Same sync after a page loads: when hasMore turns false, the footer is
                    // disabled and no further load-more is offered.
                    if (hasMore != null) binding?.refreshLayout?.setEnableLoadmore(hasMore.get())
                }
            })

        binding?.refreshLayout?.setHeaderView(CommUtils.createRefreshView(activity))
        binding?.refreshLayout?.setEnableRefresh(true)
        // Starts with load-more off; the callbacks above turn it on once hasMore is true.
        binding?.refreshLayout?.setEnableLoadmore(false)

        val empty: LinearTextBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.layout_data_empty, null, false
        )
        // Scoped to this fragment, so this tab and the currency tab each hold their own
        // LoginStatusViewModel.
        val loginStatusViewModel = ViewModelProvider(this).get(LoginStatusViewModel::class.java)
        loginStatusViewModel.bindFragment(this)
        loginStatusViewModel.setOnClick(View.OnClickListener { v ->
            run {
                onEmptyClick(v)
            }
        }, empty.titleText)
        empty.setVariable(BR.viewModel, loginStatusViewModel)
        // Set after initData() has built the adapter; the empty view shows only while the list has no
        // items.
        adapter?.setEmptyView(empty.root)

        viewModel?.loading?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Redraws the grid and re-syncs load-more whenever loading changes, whatever its
                // new value.
                adapter?.notifyDataSetChanged()
                val hasMore = viewModel?.refreshState?.hasMore
                if (hasMore != null) binding?.refreshLayout?.setEnableLoadmore(hasMore.get())
            }
        })
    }
}
