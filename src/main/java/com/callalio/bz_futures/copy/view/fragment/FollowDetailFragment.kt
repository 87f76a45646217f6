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
import com.callalio.bz_futures.copy.view.dialog.CopySharePopup
import com.callalio.bz_futures.copy.viewmodel.FollowerMarginViewModel
import com.lxj.xpopup.XPopup
import storage.SpUtils
import adapter.TabPagerAdapter2
import me.goldze.mvvmhabit.base.BaseFragment
import bus.RxBus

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

    override fun p0(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_follow_detail
    }

    override fun q0() {
        f0?.initFromArguments(requireContext(), requireArguments())
        f0?.setPopupView(
            XPopup.Builder(context).a(
                CopySharePopup(
                    requireContext(), f0?.getHistoryHelper(), this
                )
            )
        )
    }

    override fun s0(): Int = CommUtils.getVariableId()

    override fun u0() {
        initTabs()
        // Uses a 50dp refresh header with refresh turned on and load-more turned off; the detail
        // page only refreshes.
        e0.refreshLayout.D(CommUtils.dpToPx(50f).toFloat())
        e0.refreshLayout.L(CommUtils.createRefreshHeader(activity))
        e0.refreshLayout.C(true)
        e0.refreshLayout.B(false)
        // A pull refreshes the follower info and posts the current tab index, so that child page
        // can reload itself.
        e0.refreshLayout.H {
            f0?.requestFollowerInfo(false)
            RxBus.getDefault().post(TabSelectEvent(e0.viewPager.currentItem))
        }
        f0?.getLoadingFlag()!!.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                e0.refreshLayout.m()
            }
        })
        f0?.getMarginAdjustVisible()!!.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                f0?.showAdjustMarginDialog(requireContext())
            }
        })
        //把仓位等消息的数量加到标题上显示
        f0.getPositionLoaded().addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // When logged out, both counters return to -1 and the title goes back to "(0)", so
                // the next login always repaints the count.
                if (!SpUtils.getInstance().getBoolean("sp_login")) {
                    unreadCount = -1
                    lastUnreadCount = -1
                    e0.tabLayout.post {
                        resetTabTitle()
                    }
                    return
                }
                if (f0.getPositionData() == null) return;
                if (f0.getPositionData().hidden) {
                    return
                }
                // Only type 3 data changes the count, and only when the index differs from the one
                // last shown; hidden or null data is ignored.
                if (f0.getPositionData().type == 3) {
                    when (unreadCount) {
                        f0.getPositionData().index -> {
                            return
                        }

                        else -> {
                            unreadCount = f0.getPositionData().index
                            // Posted so the title edit runs on the tab layout's message queue,
                            // after any layout pass already pending.
                            e0.tabLayout.post {
                                updateTabTitle()
                            }
                        }
                    }
                }
            }

            private fun updateTabTitle() {
                if (e0.tabLayout.titles == null) {
                    return
                }
                if (e0.tabLayout.titles.isEmpty()) {
                    return
                }
                // Counts above 99 are capped: 150 shows as "99+", 7 shows as "7".
                val max = if (unreadCount > 99) "99+" else unreadCount.toString()
                // Index 0 is the first tab, which matches the type 3 page added first in initTabs.
                e0.tabLayout.titles.set(0, "$title($max)")
                // The titles list is changed in place, so the layout must be told to redraw before
                // the new text shows.
                e0.tabLayout.h();
            }

            private fun resetTabTitle() {
                if (e0.tabLayout.titles == null) {
                    return
                }
                if (e0.tabLayout.titles.isEmpty()) {
                    return
                }
                e0.tabLayout.titles.set(0, "$title(0)")
                e0.tabLayout.h();
            }
        })

    }

    /*初始化tabs*/
    private fun initTabs() {
        // title is set here, before the callbacks that read it can run, because u0 calls initTabs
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
                f0?.getFollowerUid(),
                3
            )
        )
        fragments.add(
            FollowSubmitFragment.newInstance(
                f0?.getFollowerUid(),
                1
            )
        )
        fragments.add(
            FollowSetFragment(f0.getFollowerUid())
        )
        e0.tabLayout.setUseIndicatorWidth(true)
        e0.viewPager.adapter = TabPagerAdapter2(
            childFragmentManager,
            fragments
        )
        e0.viewPager.currentItem = 0
        // A limit of 3 keeps all three tabs loaded, so they can all receive the refresh event.
        e0.viewPager.offscreenPageLimit = 3
        e0.tabLayout.k(e0.viewPager, subTitle)
    }
}
