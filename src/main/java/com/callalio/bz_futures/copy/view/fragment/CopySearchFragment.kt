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

/**
 * Search results for traders, shown with win rate, with paging driven by the view model.
 */
class CopySearchFragment : BaseFragment<SearchListBinding4, CopySearchViewModel>() {

    lateinit var adapter: ExpertListAdapter

    override fun p0(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_copy_search
    }

    override fun q0() {
        f0?.initFromBundle(requireContext(), requireArguments())
    }

    override fun s0(): Int = CommUtils.getVariableId()

    override fun u0() {
        super.u0()
        val brand = Build.MANUFACTURER
        // On devices whose manufacturer matches this string, case-insensitively, the spacer keeps
        // its layout height; on all others it is set to the status bar height.
        if (!brand.equals("1OPPO1", true)) {
            // The cast assumes emptyView sits inside a LinearLayout; any other parent throws here.
            val params = e0.emptyView.layoutParams as LinearLayout.LayoutParams
            params.height = CommUtils.getStatusBarHeightOnly()
            e0.emptyView.layoutParams = params
        }
        e0.refreshLayout.setHeaderView(CommUtils.createRefreshView(activity))
        e0.refreshLayout.setBottomView(BallPulseView(requireContext()))
        e0.refreshLayout.setEnableRefresh(true)
        e0.refreshLayout.setEnableLoadmore(true)
        f0.getRefreshTrigger().addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Ends the pull-to-refresh animation each time the view model signals a refresh.
                e0.refreshLayout.C()
            }
        })
        f0.getLoadMoreTrigger().addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                e0.refreshLayout.B()
            }
        })
        // The block flag and the following flag are read once, at construction; changes made after
        // this are not passed to the adapter.
        adapter = ExpertListAdapter(
            requireContext(),
            f0.getExpertList(),
            f0.isFollowBlocked(),
            f0.isAlreadyFollowing()
        )
        // Sets which day range the adapter shows statistics for, using the index held by the view
        // model.
        adapter.setPeriodIndex(f0.getDayRangeIndex())
        adapter.isShowWinRate = true
        e0.recyclerView.addItemDecoration(SpacingItemDecoration(CommUtils.dpToPx(16f)))
        f0.getListUpdated().addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                adapter.notifyDataSetChanged()
            }
        })
        e0.recyclerView.adapter = adapter
        // Clicking a whole row opens the trader detail, while clicking a child view goes to a
        // separate handler; both pass only the row position.
        adapter.setOnItemClickListener { adapter, view, position ->
            f0.openTraderDetail(position)
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            f0.onExpertItemClick(position)
        }
    }
}
