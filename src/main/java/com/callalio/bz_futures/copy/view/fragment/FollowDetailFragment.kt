package com.callalio.bz_futures.copy.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import app.databinding.ContractDetailBinding3
import event.TabSelectEvent
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.widget.RefreshHeadView
import com.callalio.bz_futures.copy.view.dialog.CopySharePopup
import com.callalio.bz_futures.copy.viewmodel.FollowerMarginViewModel
import com.lxj.xpopup.XPopup
import app.storage.SpUtils
import pager.TabPagerAdapter2
import me.goldze.mvvmhabit.base.BaseFragment
import me.goldze.mvvmhabit.bus.RxBus

/**
 * Shows follower detail with three tabs. The first tab title carries the unread position count.
 */
class FollowDetailFragment : BaseFragment<ContractDetailBinding3, FollowerMarginViewModel>() {

    lateinit var title: String
    /**
     * -1 means no count has been shown yet, so the first real index, even 0, is always different
     * and updates the title.
     */
    private var unreadCount: Int = -1
    private var lastUnreadCount: Int = -1
    private val fragments = ArrayList<Fragment>()

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_follow_detail
    }

    override fun initData() {
        viewModel?.initFromArguments(requireContext(), requireArguments())
        viewModel?.setPopupView(
            XPopup.Builder(context).asCustom(
                CopySharePopup(
                    requireContext(), viewModel.getHistoryHelper()!!, this
                )
            )
        )
    }

    override fun initVariableId(): Int = CommUtils.getVariableId()

    override fun initViewObservable() {
        initTabs()
        // Uses a 50dp refresh header, marks no more data and turns load-more off; the detail
        // page only refreshes.
        binding.refreshLayout.setHeaderHeight(CommUtils.dpToPx(50f).toFloat())
        binding.refreshLayout.setRefreshHeader(RefreshHeadView(requireActivity()))
        binding.refreshLayout.setNoMoreData(true)
        binding.refreshLayout.setEnableLoadMore(false)
        // A pull refreshes the follower info and posts the current tab index, so that child page
        // can reload itself.
        binding.refreshLayout.setOnRefreshListener {
            viewModel?.requestFollowerInfo(false)
            RxBus.getDefault().post(TabSelectEvent(binding.viewPager.currentItem))
        }
        viewModel?.getLoadingFlag()!!.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding.refreshLayout.finishRefresh()
            }
        })
        viewModel?.getMarginAdjustVisible()!!.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                viewModel?.showAdjustMarginDialog(requireContext())
            }
        })
        //把仓位等消息的数量加到标题上显示
        viewModel.getPositionLoaded().addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // When logged out, both counters return to -1 and the title goes back to "(0)", so
                // the next login always repaints the count.
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    unreadCount = -1
                    lastUnreadCount = -1
                    binding.tabLayout.post {
                        resetTabTitle()
                    }
                    return
                }
                if (viewModel.getPositionData() == null) return;
                if (viewModel.getPositionData()!!.hasMore) {
                    return
                }
                // Only type 3 data changes the count, and only when the index differs from the one
                // last shown; hidden or null data is ignored.
                if (viewModel.getPositionData()!!.pageIndex == 3) {
                    when (unreadCount) {
                        viewModel.getPositionData()!!.total -> {
                            return
                        }

                        else -> {
                            unreadCount = viewModel.getPositionData()!!.total
                            // Posted so the title edit runs on the tab layout's message queue,
                            // after any layout pass already pending.
                            binding.tabLayout.post {
                                updateTabTitle()
                            }
                        }
                    }
                }
            }

            private fun updateTabTitle() {
                if (binding.tabLayout.titles == null) {
                    return
                }
                if (binding.tabLayout.titles.isEmpty()) {
                    return
                }
                // Counts above 99 are capped: 150 shows as "99+", 7 shows as "7".
                val max = if (unreadCount > 99) "99+" else unreadCount.toString()
                // Index 0 is the first tab, which matches the type 3 page added first in initTabs.
                binding.tabLayout.titles.set(0, "$title($max)")
                // The titles list is changed in place, so the layout must be told to redraw before
                // the new text shows.
                binding.tabLayout.notifyDataSetChanged();
            }

            private fun resetTabTitle() {
                if (binding.tabLayout.titles == null) {
                    return
                }
                if (binding.tabLayout.titles.isEmpty()) {
                    return
                }
                binding.tabLayout.titles.set(0, "$title(0)")
                binding.tabLayout.notifyDataSetChanged();
            }
        })

    }

    /*初始化tabs*/
    private fun initTabs() {
        // title is set here, before the callbacks that read it can run, because initViewObservable calls initTabs
        // first.
        title = getString(R.string.App_0814_B106)
        // This array has three entries, matching the three fragments below; the tab layout pairs
        // titles with pages by position.
        val subTitle: Array<String> =
            arrayOf(
                "$title(0)",
                getString(R.string.App_0814_B93),
                getString(R.string.digi_app_exchange_copytrading_0806K)
            )
        fragments.add(
            FollowSubmitFragment.newInstance(
                viewModel?.getFollowerUid(),
                3
            )
        )
        fragments.add(
            FollowSubmitFragment.newInstance(
                viewModel?.getFollowerUid(),
                1
            )
        )
        fragments.add(
            FollowSetFragment(viewModel.getFollowerUid())
        )
        binding.tabLayout.setUseIndicatorWidth(true)
        binding.viewPager.adapter = TabPagerAdapter2(
            childFragmentManager,
            fragments
        )
        binding.viewPager.currentItem = 0
        // A limit of 3 keeps all three tabs loaded, so they can all receive the refresh event.
        binding.viewPager.offscreenPageLimit = 3
        binding.tabLayout.setViewPager(binding.viewPager, subTitle)
    }
}
