/*
 * Shows a paged list of followers, with a sort popup, an empty-state view and a load-more footer
 * with a pulse animation. The loadingMore flag links scrolling and the view model. Reaching the
 * bottom sets the flag, starts the animation and runs reloadCommand. listChanged or
 * loadMoreTrigger then clear the flag and stop the animation. listChanged also keeps the footer
 * only while hasMore is true. Each time the page becomes visible the list refreshes, and a tapped
 * sort option updates orderBy and the popup's highlight.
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

import app.databinding.CopyTradeBinding3
import app.databinding.LinearTextBinding

import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.adapter.comm.CopyTextChoiceAdapter
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.vm.EmptyViewModel
import com.callalio.bz_futures.contract.view.dialog.SortSelectPopup
import com.callalio.bz_futures.copy.view.adapter.FollowUserAdapter
import com.callalio.bz_futures.copy.viewmodel.FollowUserViewModel
import com.lcodecore.tkrefreshlayout.footer.BallPulseView
import com.lxj.xpopup.XPopup

import me.goldze.mvvmhabit.base.BaseFragment

class FollowUserFragment : BaseFragment<CopyTradeBinding3, FollowUserViewModel>() {


    private var choiceAdapter: CopyTextChoiceAdapter? = null
    lateinit var followUserAdapter: FollowUserAdapter
    lateinit var emptyBinding: LinearTextBinding
    private var loadingViewModel: EmptyViewModel? = null
    lateinit var footerView: View

    /**
     * Starts as true, so scrolling cannot request another page until the first listChanged or
     * loadMoreTrigger clears it.
     */
    var loadingMore = true

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_follow_user
    }

    /**
     * emptyBinding is lateinit and assigned in initViewObservable; reaching onDestroy before initViewObservable ran throws here.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Releases the empty view's binding and the view model created for it in
        // initViewObservable.
        emptyBinding.unbind()
        loadingViewModel?.onDestroy()
        loadingViewModel = null
    }


    override fun initData() {
        // Must run before tabNames is read on the next line, because the choice adapter is built
        // from that list.
        viewModel.initSortOptions(requireContext())
        choiceAdapter = CopyTextChoiceAdapter(viewModel.tabNames)
        choiceAdapter?.setSelectedText(viewModel.orderBy.get())
        // The popup is built once and stored on the view model, which decides when to show it. The
        // cast relies on asCustom returning the SortSelectPopup it was given.
        viewModel?.sortPopup = XPopup
            .Builder(context)
            .asCustom(
                SortSelectPopup(
                    requireContext(),
                    choiceAdapter!!
                )
            ) as SortSelectPopup
        //点击回调
        choiceAdapter?.setOnItemClickListener { adapter, view, position ->
            viewModel?.selectSortOption(position)
            // orderBy is read again after selectSortOption, and the whole list is redrawn so that
            // exactly one option stays highlighted.
            choiceAdapter?.setSelectedText(viewModel?.orderBy?.get())
            choiceAdapter?.notifyDataSetChanged()
        }
    }

    override fun initVariableId(): Int = CommUtils.getViewModelVariableId()

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // sortVisible follows this page's visibility, and every time the page becomes visible the
        // list is refreshed.
        viewModel?.sortVisible = isVisibleToUser
        if (isVisibleToUser) {
            viewModel?.refresh()
        }
    }

    override fun initViewObservable() {
        followUserAdapter = FollowUserAdapter(viewModel.followers)
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_load_more, null)
        // The footer is attached before the first data arrives, so the loading indicator is there
        // from the start.
        followUserAdapter.addFooterView(footerView)
        viewModel.listChanged.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                followUserAdapter.notifyDataSetChanged()
                // Each list update ends any load-more in progress: the flag is cleared and the
                // animation stopped.
                loadingMore = false
                footerView.findViewById<BallPulseView>(R.id.bpv).stopAnim()
                if (viewModel.hasMore.get()) {
                    // A footer removed earlier, when hasMore was false, is added back only if none
                    // is attached, so it never appears twice.
                    if (followUserAdapter.footerLayoutCount == 0) {
                        followUserAdapter.addFooterView(footerView)
                    }
                } else {
                    followUserAdapter.removeAllFooterView()
                }
            }
        })
        // Inflated without a parent, because the adapter places this root as its empty view.
        emptyBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.layout_data_empty,
            null, false
        )
        // The EmptyViewModel is scoped to this fragment and bound to the empty layout through
        // BR.viewModel. onDestroy releases both.
        loadingViewModel = ViewModelProvider(this@FollowUserFragment).get(
            EmptyViewModel::class.java
        )
        loadingViewModel?.bindFragment(this)
        emptyBinding.setVariable(BR.viewModel, loadingViewModel)
        followUserAdapter.setEmptyView(emptyBinding.root)
        binding.listView.adapter = followUserAdapter
        // A tap on tv_more opens the detail for that row's position. A tap on any other child view
        // shows the same fixed info dialog.
        followUserAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_more) {
                viewModel.openFollowerDetail(position)
            } else {
                CommonInfoDialog(requireContext()).setTitleAndInfoRes(
                    R.string.App_0329_E20,
                    R.string.App_0329_E23
                ).show()
            }
        }
        viewModel.loadMoreTrigger.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Unlike listChanged, this only resets the flag and stops the animation, and
                // leaves the footer as it is.
                loadingMore = false
                footerView.findViewById<BallPulseView>(R.id.bpv).stopAnim()
            }
        })
        viewModel.loading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                viewModel.loading.get()
            }
        })
        binding.listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun       onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager: LinearLayoutManager =
                    recyclerView.layoutManager as LinearLayoutManager
                val totalItemcount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // layoutManager.itemCount counts every adapter item, footer included. For example,
                // with 20 followers plus the footer, itemCount is 21, so a last visible position
                // of 20 triggers loading. The flag stops the many scroll callbacks at the bottom
                // from loading again.
                if (!loadingMore && totalItemcount <= lastVisibleItem + 1) {
                    //没有loading更多的时候并且已经滑到底部往上一个item的位置，触发加载更多数据
                    loadingMore = true
                    footerView.findViewById<BallPulseView>(R.id.bpv).startAnim()
                    viewModel.reloadCommand.execute()
                }
            }
        })
    }
}
