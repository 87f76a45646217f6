/*
 * Lists the users who follow one expert, identified by expertDetail.show_uid, in a list that
 * supports pull-to-refresh and load-more. initData starts loading for that uid. setUserVisibleHint
 * marks the view model as visible and refreshes it whenever the page is shown. initViewObservable
 * builds the adapter over followList, the empty view with its LoginStatusViewModel, and the
 * refresh layout. The view model signals dataChanged to redraw and firstPageError or loadMoreError
 * to end the animations. onDestroy unbinds the empty view and releases the status view model.
 */
package com.callalio.bz_futures.copy.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProvider
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.vm.LoginStatusViewModel
import com.callalio.bz_futures.copy.data.model.ExpertDetailData
import com.callalio.bz_futures.copy.view.adapter.DetailFollowUserAdapter
import com.callalio.bz_futures.copy.viewmodel.FollowListViewModel
import com.lcodecore.tkrefreshlayout.footer.BallPulseView
import me.goldze.mvvmhabit.base.BaseFragment
import app.databinding.CopyListBinding4
import app.databinding.LinearTextBinding

/**
 * The expert data arrives only through this constructor and is not stored in the arguments. The
 * class declares no no-argument constructor.
 */
class DetailFollowUserFragment(
    private var expertDetail: ExpertDetailData
) : BaseFragment<CopyListBinding4, FollowListViewModel>() {

    lateinit var adapter: DetailFollowUserAdapter
    /**
     * Nullable so that onDestroy can release it and drop the reference.
     */
    private var statusViewModel: LoginStatusViewModel? = null
    lateinit var emptyBinding: LinearTextBinding

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_detail_follow_user
    }

    override fun initData() {
        viewModel.loadForExpert(requireContext(), expertDetail.show_uid)
    }

    override fun initVariableId(): Int = CommUtils.getVariableId()

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This can run before initData or before the view model exists, which is why the safe calls are
        // used here.
        viewModel?.visible = isVisibleToUser
        if (isVisibleToUser) {
            viewModel?.refresh()
        }
    }

    override fun initViewObservable() {
        // Built over viewModel.followList; redraws come from the dataChanged callback below.
        adapter = DetailFollowUserAdapter(
            requireContext(),
            viewModel.followList
        )
        viewModel.dataChanged.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                adapter.notifyDataSetChanged()
            }
        })
        emptyBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.layout_data_empty, null, false
        )
        statusViewModel = ViewModelProvider(this).get(
            LoginStatusViewModel::class.java
        ).apply {
            bindFragment(this@DetailFollowUserFragment)
        }
        emptyBinding.setVariable(BR.viewModel, statusViewModel)
        adapter.setEmptyView(emptyBinding.root)
        binding.recyclerView.adapter = adapter
        // A click on tv_more opens the detail for that position. Any other child click shows an
        // info dialog with fixed title and text resources and ignores the position.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_more) {
                viewModel.openDetail(position)
            } else {
                CommonInfoDialog(
                    requireContext()
                ).setTitleAndInfoRes(
                    R.string.App_0329_E20, R.string.App_0329_E23
                ).show()
            }
        }
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(activity))
        binding.refreshLayout.setBottomView(BallPulseView(requireContext()))
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadmore(true)
        // These two signals end the animations on any change of firstPageError or loadMoreError,
        // whatever the new value.
        viewModel.firstPageError.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding.refreshLayout.finishRefreshing()
            }
        })
        viewModel.loadMoreError.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding.refreshLayout.finishLoadmore()
            }
        })
    }

    /**
     * The empty view is unbound before the status view model it is bound to is destroyed. The
     * reference is then cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        emptyBinding?.unbind()
        statusViewModel?.onDestroy()
        statusViewModel = null
    }
}
