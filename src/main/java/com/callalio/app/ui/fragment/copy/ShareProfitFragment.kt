/*
 * Shows a paged profit-share list with a load-more footer driven by scrolling. The loadMore flag
 * acts as an in-flight guard. It starts true, so scrolling cannot trigger a load until the view
 * model first fires loadFinished. Each loadFinished clears the flag, stops the footer animation,
 * and either keeps the footer or removes it according to canLoadMore. The scroll listener sets the
 * flag and runs loadMoreCommand when the last item becomes visible. Visibility hints forward
 * foreground state to the view model, and onDestroy tears down the empty-state binding and its
 * view model.
 */
package com.callalio.app.ui.fragment.copy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.ui.adapter.copy.ShareProfitAdapter
import com.callalio.app.ui.vm.EmptyViewModel
import com.callalio.app.ui.vm.copy.ShareProfitViewModel
import com.lcodecore.tkrefreshlayout.footer.BallPulseView

import databinding.FragmentShareProfitBinding
import app.databinding.LinearTextBinding

import me.goldze.mvvmhabit.base.BaseFragment

class ShareProfitFragment :
    BaseFragment<FragmentShareProfitBinding, ShareProfitViewModel>() {
    private var emptyViewModel: EmptyViewModel? = null
    lateinit var emptyBinding: LinearTextBinding
    lateinit var adapter: ShareProfitAdapter
    lateinit var footerView: View
    /**
     * While true, scroll events do not start another load; only the loadFinished callback sets it
     * back to false.
     */
    var loadMore = true

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_share_profit
    }

    override fun initData() {
        viewModel.initData(requireContext())
    }

    override fun initViewObservable() {
        adapter = ShareProfitAdapter(viewModel.itemViewModelList)
        // The same footer instance is removed and re-added below, so its BallPulseView is looked
        // up from this view each time.
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_load_more, null)
        adapter.addFooterView(footerView)
        viewModel.loadFinished.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                adapter.notifyDataSetChanged()
                loadMore = false
                footerView.findViewById<BallPulseView>(R.id.bpv).stopAnim()
                // The footerLayoutCount check stops the footer from being added twice once it is
                // already present; the footer is removed entirely when no more pages exist.
                if (viewModel.canLoadMore.get()){
                    if (adapter.footerLayoutCount == 0){
                        adapter.addFooterView(footerView)
                    }
                }else{
                    adapter.removeAllFooterView()
                }
            }
        })
        emptyBinding = DataBindingUtil.inflate<LinearTextBinding>(layoutInflater, R.layout.layout_data_empty, null, false)
        emptyViewModel = ViewModelProviders.of(this).get(EmptyViewModel::class.java)
        emptyViewModel?.injectLifecycleProvider(this)
        emptyBinding.setVariable(13, emptyViewModel)
        adapter.setEmptyView(emptyBinding.root)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager =
                    recyclerView.layoutManager as LinearLayoutManager
                val itemCount = layoutManager.itemCount
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                // Example: itemCount 10 and last visible index 9 gives 10 <= 10, so a load starts;
                // at index 8, 10 <= 9 fails. The cast throws if the RecyclerView uses a layout
                // manager other than LinearLayoutManager.
                if (!loadMore && itemCount <= lastVisiblePosition + 1) {
                    loadMore = true
                    footerView.findViewById<BallPulseView>(R.id.bpv).startAnim()
                    viewModel.loadMoreCommand.execute()
                }
            }
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The value of viewModel.data is discarded here, so only whatever its getter does has any
        // effect.
        viewModel?.foreground = isVisibleToUser
        if (isVisibleToUser) {
            viewModel?.data
        }
    }
    override fun initVariableId(): Int {
        return AppUtils.getVariableId()
    }

    override fun onDestroy() {
        super.onDestroy()
        // emptyBinding is lateinit, so initViewObservable must have run before this, or this
        // access throws.
        emptyBinding.unbind()
        // The empty view model is destroyed and the reference cleared so it is not reused after
        // the fragment dies.
        emptyViewModel?.run {
            onDestroy()
            emptyViewModel = null
        }
    }
}
