/*
 * Shows a paged list of shared profit records with load-more on scroll. initData starts the first
 * load; every dataChanged signal redraws the list, ends the loading state and keeps the load-more
 * footer only while hasMore is true. The scroll listener calls retryCommand when the last row
 * comes into view and no load is in progress. loadingMore is the shared guard between the two: set
 * when a load is requested and cleared when data arrives. Becoming visible in the pager sets the
 * view model's refreshing state and triggers a refresh.
 */
package com.callalio.bz_futures.copy.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.vm.LoginStatusViewModel
import com.callalio.bz_futures.copy.view.adapter.ShareProfitAdapter
import com.callalio.bz_futures.copy.viewmodel.FollowListViewModel2
import com.ft.sdk.FTAutoTrack
import com.lcodecore.tkrefreshlayout.footer.BallPulseView
import app.databinding.CopyListBaseBinding
import app.databinding.LinearTextBinding
import me.goldze.mvvmhabit.base.BaseFragment

class ShareProfitFragment : BaseFragment<CopyListBaseBinding, FollowListViewModel2>() {

    lateinit var profitAdapter: ShareProfitAdapter
    lateinit var emptyBinding: LinearTextBinding
    private var emptyViewModel: LoginStatusViewModel? = null
    lateinit var footerView: View
    /**
     * Starts true so scrolling cannot request more before the first dataChanged arrives.
     */
    var loadingMore = true
    /**
     * Releases the empty view binding and its view model along with the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        emptyBinding.unbind()
        emptyViewModel?.onDestroy()
        emptyViewModel = null
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_share_profit
    }

    override fun initData() {
        viewModel.startLoading(requireContext())
    }

    override fun initVariableId(): Int {
        return CommUtils.getVmVariableId()
    }

    /**
     * Passes the visibility to setRefreshing, and each time the page becomes visible it reloads
     * through refresh.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        viewModel?.setRefreshing(isVisibleToUser)
        if (isVisibleToUser) {
            viewModel?.refresh()
        }
    }

    override fun initViewObservable() {
        profitAdapter = ShareProfitAdapter(viewModel.followList)
        footerView = LayoutInflater.from(context)
            .inflate(R.layout.layout_load_more, null)

        // Registers the footer with FT SDK click tracking.
        FTAutoTrack.trackViewOnClick(ShareProfitFragment::class.java, footerView)
        // Added up front so the footer is present during the first load.
        profitAdapter.addFooterView(footerView)

        viewModel.dataChanged
            .addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    profitAdapter.notifyDataSetChanged()
                    // Clearing the guard lets the next scroll to the end request another page.
                    loadingMore = false
                    footerView.findViewById<BallPulseView>(R.id.bpv).stopAnim()
                    if (viewModel.hasMore.get() == true) {
                        // footerLayoutCount prevents adding the same footer twice when it is
                        // already attached.
                        if (profitAdapter.footerLayoutCount == 0) profitAdapter.addFooterView(
                            footerView
                        )
                    } else {
                        // With no more data the footer is removed, so the list ends on its last
                        // record.
                        profitAdapter.removeAllFooterView()
                    }
                }
            })
        emptyBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.layout_data_empty, null, false)
        emptyViewModel = ViewModelProvider(this).get(LoginStatusViewModel::class.java)
        emptyViewModel?.bindFragment(this)
        emptyBinding.setVariable(BR.viewModel, emptyViewModel)
        profitAdapter.setEmptyView(emptyBinding.root)
        binding.recyclerView.adapter = profitAdapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast throws if the RecyclerView uses any other layout manager.
                val layoutManager: LinearLayoutManager =
                    recyclerView.layoutManager as LinearLayoutManager
                val itemCount = layoutManager.itemCount
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                if (!loadingMore) {
                    // itemCount counts the footer row too: with 20 rows including the footer and
                    // the last visible position 19, 20 <= 20 triggers a load.
                    if (itemCount <= lastVisiblePosition + 1) {
                        // Set before executing so later scroll events do nothing until dataChanged
                        // clears it.
                        loadingMore = true
                        footerView.findViewById<BallPulseView>(R.id.bpv).startAnim()
                        viewModel
                            .retryCommand.execute()
                    }
                }
            }
        })
    }
}
