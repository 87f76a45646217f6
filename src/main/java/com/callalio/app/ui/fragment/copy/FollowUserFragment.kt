/*
 * Lists followed users with a sort popup and scroll-driven paging. initData prepares the view
 * model and the sort choice adapter, and builds the SortSelectPopup it hands to the view model.
 * initViewObservable builds the user adapter over the view model's list, a load-more footer, an
 * empty view bound to its own EmptyViewModel, and a scroll listener that asks for the next page.
 * isLoading stops new page requests until the view model signals loadFinished. Each time the
 * fragment becomes visible to the user, the view model refreshes.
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
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter
import com.callalio.app.ui.adapter.copy.FollowUserAdapter
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.dialog.drv.SortSelectPopup
import com.callalio.app.ui.vm.EmptyViewModel
import com.callalio.bz_futures.copy.viewmodel.FollowUserViewModel
import com.lcodecore.tkrefreshlayout.footer.BallPulseView
import com.lxj.xpopup.XPopup
import databinding.FragmentFollowUserBinding
import app.databinding.LinearTextBinding
import me.goldze.mvvmhabit.base.BaseFragment

class FollowUserFragment : BaseFragment<FragmentFollowUserBinding, FollowUserViewModel>() {

    private var choiceAdapter: TextChoiceAdapter? = null
    /**
     * A single footer view that is added or removed depending on hasMore.
     */
    lateinit var loadMoreView: View
    lateinit var adapter: FollowUserAdapter

    private var emptyViewModel: EmptyViewModel? = null
    lateinit var emptyBinding: LinearTextBinding

    /**
     * Starts true, so scrolling cannot request a page before the first loadFinished signal.
     */
    var isLoading = true

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_follow_user
    }

    override fun initVariableId(): Int {
        return AppUtils.getVariableId()
    }

    override fun initData() {
        viewModel.initData(requireContext())
        choiceAdapter = TextChoiceAdapter(viewModel.getSortList()).apply {
            setSelectedText(viewModel.getSelectedSort().get())
        }
        viewModel?.setSortPopup(
            XPopup.Builder(context)
                .asCustom(SortSelectPopup(requireContext(), choiceAdapter!!)) as SortSelectPopup
        )
        // After a selection, the highlighted text is read back from the view model and the whole
        // list is redrawn to move the highlight.
        choiceAdapter!!.setOnItemClickListener { adapter, view, position ->
            viewModel?.selectSortOption(position)
            choiceAdapter!!.setSelectedText(viewModel?.getSelectedSort()?.get())
            choiceAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // emptyBinding is lateinit and set in initViewObservable(); if destroy comes before initViewObservable() has run, this
        // access throws.
        emptyBinding.T()
        // The empty-view model is released and dropped together with the fragment.
        emptyViewModel?.onDestroy()
        emptyViewModel = null
    }

    override fun initViewObservable() {
        adapter = FollowUserAdapter(viewModel.getUserList())
        loadMoreView = LayoutInflater.from(context).inflate(R.layout.layout_load_more, null)
        adapter.addFooterView(loadMoreView)
        // Runs on every load completion: it redraws the list, reopens scroll loading, stops the
        // animation, and then shows or drops the footer; hasMore must be non-null here, or the !!
        // throws.
        viewModel.getLoadFinished().addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                adapter.notifyDataSetChanged()
                isLoading = false
                loadMoreView.findViewById<BallPulseView>(R.id.bpv).stopAnim()
                if (viewModel.hasMore.get()!!) {
                    // The count check stops the same footer from being added twice.
                    if (adapter.run { getFooterLayoutCount() } == 0) adapter.addFooterView(loadMoreView)
                } else
                    adapter.removeAllFooterView()
            }
        })

        emptyBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.layout_data_empty,
            null,
            false
        )
        // Scoped to this fragment, so it shares the fragment's lifetime.
        emptyViewModel = ViewModelProviders.of(this).get(EmptyViewModel::class.java)
        emptyViewModel?.setFragment(this)
        // 绑定空布局的 ViewModel 变量
        emptyBinding.setVariable(13, emptyViewModel)
        adapter.setEmptyView(emptyBinding.b())

        binding.recyclerView.setAdapter(adapter)
        // tv_more goes to the view model with the row position, and any other registered child
        // view opens a fixed info dialog.
        adapter.setOnItemChildClickListener { adapter, view, pos ->
            if (view.id == R.id.tv_more) {
                viewModel.onMoreClick(pos)
            } else {
                CommonInfoDialog(requireContext())
                    .setTitleAndInfoRes(R.string.App_0329_E20, R.string.App_0329_E23)
                    .show()
            }
        }
        viewModel.getSortFlag().addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                if (viewModel?.getSortFlag()!!.get()!!) {

                }
            }
        })
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // itemCount counts every adapter item, the footer included; with 20 users and a
                // footer it is 21, so the load fires once position 20 is visible.
                val visibleItemCount = layoutManager.itemCount
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                if (!isLoading && visibleItemCount <= lastVisiblePosition + 1) {
                    // The flag is set before execute() so that further scroll events do not fire
                    // duplicate requests while one is pending.
                    isLoading = true
                    loadMoreView.findViewById<BallPulseView>(R.id.bpv).startAnim()
                    viewModel.getLoadMoreCommand().execute()
                }
            }
        })
    }

    /**
     * viewModel is null-checked because this can be called before the view model exists.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        viewModel?.setUserVisible(isVisibleToUser)
        if (isVisibleToUser) {
            viewModel?.refresh()
        }
    }

}
