/*
 * Shows expert search results in a list that supports pull-to-refresh and load-more. initData
 * hands the arguments to CopySearchViewModel. initViewObservable then sizes a spacer view, sets up
 * the refresh layout, and builds an ExpertListAdapter over the view model's expertList together
 * with its follow flags and day range. The view model signals refreshTrigger, loadMoreTrigger and
 * listUpdated to end the animations and redraw the list. Row clicks and child clicks go back to
 * the view model by position.
 */
package com.callalio.bz_futures.copy.view.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.Observable
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.bz_futures.copy.view.adapter.ExpertListAdapter
import com.callalio.bz_futures.copy.viewmodel.CopySearchViewModel
import com.lcodecore.tkrefreshlayout.footer.BallPulseView
import me.goldze.mvvmhabit.base.BaseFragment
import app.databinding.SearchListBinding4
import decoration.SpacingItemDecoration

class CopySearchFragment : BaseFragment<SearchListBinding4, CopySearchViewModel>() {

    /**
     * Assigned only in initViewObservable; reading it before then throws.
     */
    lateinit var adapter: ExpertListAdapter

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_copy_search
    }

    override fun initData() {
        viewModel?.initFromBundle(requireContext(), requireArguments())
    }

    override fun initVariableId(): Int = CommUtils.getVariableId()

    override fun initViewObservable() {
        super.initViewObservable()
        // Unless the manufacturer equals the given brand string (ignoring case), the emptyView
        // spacer is set to the status-bar height. The cast requires emptyView's parent to be a
        // LinearLayout, and reassigning layoutParams makes the new height take effect.
        val brand = Build.MANUFACTURER
        if (!brand.equals("1OPPO1", true)) {
            val params = binding.emptyView.layoutParams as LinearLayout.LayoutParams
            params.height = CommUtils.getStatusBarHeight()
            binding.emptyView.layoutParams = params
        }
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(activity))
        binding.refreshLayout.setBottomView(BallPulseView(requireContext()))
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadmore(true)
        viewModel.refreshTrigger.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding.refreshLayout.finishRefreshing()
            }
        })
        viewModel.loadMoreTrigger.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding.refreshLayout.finishLoadmore()
            }
        })
        // The follow flags are read from the view model at the moment the adapter is built.
        adapter = ExpertListAdapter(
            requireContext(),
            viewModel.expertList,
            viewModel.isFollowBlocked(),
            viewModel.isAlreadyFollowing()
        )
        // The adapter's period comes from the view model's day-range index.
        adapter.setPeriod(viewModel.getDayRangeIndex())
        adapter.setWinRate(true)
        // Adds spacing between items; 16dp is converted to pixels first.
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(CommUtils.dpToPx(16f)))
        viewModel.listUpdated.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                adapter.notifyDataSetChanged()
            }
        })
        binding.recyclerView.adapter = adapter
        // Both listeners pass only the position, so the view model looks the expert up in its own
        // expertList. Row clicks open the trader detail, and child-view clicks go to
        // onExpertItemClick.
        adapter.setOnItemClickListener { adapter, view, position ->
            viewModel.openTraderDetail(position)
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            viewModel.onExpertItemClick(position)
        }
    }
}
