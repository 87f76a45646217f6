/*
 * Shows a collapsing header of account and balance text above a three-tab pager of order previews,
 * and puts live counts into the first two tab titles. initData binds account data and builds the
 * share popup. initViewObservable then builds the tabs and registers callbacks on view-model
 * observables. Every balance or profit change, plus resume and unhide, re-runs refreshTextViews
 * over a fixed set of header views. Each followToggle change feeds a total into firstTabCount or
 * secondTabCount, and the title rewrite is posted to tabBar so it runs on the UI queue after the
 * current pass.
 */
package com.callalio.bz_futures.copy.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import app.databinding.CollapsingTabBinding
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.bz_futures.contract.view.fragment.CopySubmitFragment
import com.callalio.bz_futures.copy.view.dialog.CopySharePopup
import com.callalio.bz_futures.copy.viewmodel.CopyAccountViewModel
import com.google.android.material.appbar.AppBarLayout
import com.lxj.xpopup.XPopup
import app.storage.SpUtils
import com.callalio.app.Utils.TextViewUtils
import pager.TabPagerAdapter2
import me.goldze.mvvmhabit.base.BaseFragment
import java.util.ArrayList

class MyFollowFragment : BaseFragment<CollapsingTabBinding, CopyAccountViewModel>() {

    /**
     * -1 can never equal a real total, so the first total that arrives, even 0, passes the
     * equality check in the followToggle callback and rewrites the title.
     */
    private var firstTabCount = -1  // 带单中：-1表示未设置
    private var secondTabCount = -1  // 跟单中：-1表示未设置
    /**
     * Both titles are assigned at the start of initTabs, before setViewPager hands the tab bar its
     * titles, and the count-update methods rebuild titles from them.
     */
    lateinit var firstTabTitle: String
    lateinit var secondTabTitle: String
    private val fragments = ArrayList<Fragment>()

    private fun initTabs() {
         firstTabTitle = getString(R.string.App_0814_B106)
         secondTabTitle = getString(R.string.App_TradeLimitPrice_OpenOrders)


        // Tab标题，初始数量为0
        val titles = arrayOf(
            "${firstTabTitle}(0)",   // 带单中
            "${secondTabTitle}(0)",  // 跟单中
            "${getString(R.string.App_0814_B93)}"
        )

        // 每个Tab创建独立的Fragment
        fragments.apply {
            // The second argument selects the list. The callback below matches
            // followState.pageIndex 3 to tab 0 and pageIndex 0 to tab 1. Nothing there handles 1,
            // so the third title keeps its plain text.
            add(CopySubmitFragment.newPreviewInstance("", 3, true))  // 第一个Tab
            add(CopySubmitFragment.newPreviewInstance("", 0, true))  // 第二个Tab
            add(CopySubmitFragment.newPreviewInstance("", 1, true))  // 第三个Tab
        }

        // childFragmentManager makes the three pages children of this fragment, so they follow its
        // lifecycle.
        binding.viewPager.adapter = TabPagerAdapter2(childFragmentManager, fragments)
        binding.viewPager.currentItem = 0
        // With only three pages, a limit of 3 keeps every page alive, so switching tabs never
        // destroys a list.
        binding.viewPager.offscreenPageLimit = 3

        // The titles array has the same length and order as fragments. Indexes 0 and 1 are later
        // overwritten in place through tabBar.titles.
        binding.tabBar.setViewPager(binding.viewPager, titles)
    }

    /**
     * 手动刷新用户信息和余额区域的TextView
     */
    private fun refreshTextViews() {
        // Any exception from a lookup or a refresh is printed and swallowed, so a missing view
        // does not crash lifecycle or observable callbacks.
        try {
            // Accepts a nullable view, so each lookup below can pass its result without its own
            // null check.
            val refreshTextView = { view: TextView? ->
                view?.let { TextViewUtils.refresh(it) }
            }

            binding?.let { binding ->
                // 刷新 layout_five 中的 TextView
                binding.layoutFive.findViewById<TextView>(R.id.tv_user_avatar)?.let { refreshTextView(it) }
                binding.layoutFive.findViewById<TextView>(R.id.tv_user_id)?.let { refreshTextView(it) }

                // 刷新余额部分的 TextView
                binding.rootLayout.findViewById<TextView>(R.id.tv_balance_value)?.let { refreshTextView(it) }
                binding.rootLayout.findViewById<TextView>(R.id.tv_balance_label)?.let { refreshTextView(it) }
                binding.rootLayout.findViewById<TextView>(R.id.tv_bonus_info)?.let { refreshTextView(it) }

                // 刷新余额明细中的 TextView
                binding.rootLayout.findViewById<LinearLayout>(R.id.ll_balance_details)?.let { includeLayout ->
                    // 刷新收益部分
                    includeLayout.findViewById<TextView>(R.id.tv_profit_value)?.let { refreshTextView(it) }
                    includeLayout.findViewById<TextView>(R.id.tv_profit_currency)?.let { refreshTextView(it) }

                    // 刷新可用部分
                    includeLayout.findViewById<TextView>(R.id.tv_available_value)?.let { refreshTextView(it) }
                    includeLayout.findViewById<TextView>(R.id.tv_available_label)?.let { refreshTextView(it) }
                    includeLayout.findViewById<TextView>(R.id.tv_available_currency)?.let { refreshTextView(it) }

                    // 刷新冻结部分
                    includeLayout.findViewById<TextView>(R.id.tv_freeze_value)?.let { refreshTextView(it) }
                    includeLayout.findViewById<TextView>(R.id.tv_freeze_currency)?.let { refreshTextView(it) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * onResume does not fire when a fragment is only shown or hidden by a transaction, so both
     * hooks are needed to refresh on every return to view.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // 当Fragment从隐藏状态变为可见状态时，刷新TextView
            refreshTextViews()
        }
    }

    override fun onResume() {
        super.onResume()
        // 当Fragment恢复可见时刷新TextView
        refreshTextViews()
    }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_my_follow
    }

    override fun initVariableId(): Int {
        return CommUtils.getVariableId()
    }

    /**
     * requireArguments throws if the fragment was created without arguments. viewModel.chartHelper
     * must be non-null after bindAccountInfo, or the `!!` below throws.
     */
    override fun initData() {
        viewModel?.bindAccountInfo(requireContext(), requireArguments())

        // 初始化分享Popup
        viewModel?.setPopupView(
            XPopup.Builder(context)
                .asCustom(CopySharePopup(requireContext(), viewModel.chartHelper!!, this))
        )
    }

    /**
     * initTabs must run before any followToggle callback can rewrite titles, and the first refresh
     * covers views drawn before any balance change arrives.
     */
    override fun initViewObservable() {
        // 初始化TAB布局
        initTabs()

        // 初始化完成后刷新TextView
        refreshTextViews()

        // 开关变化时弹出调整对话框
        viewModel?.marginToggle!!.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            // Fires on every change of marginToggle, whatever its new value, so each flip opens
            // the dialog.
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                viewModel?.showAdjustDialog(requireContext())
            }
        })

        // 设置AppBarLayout的拖拽回调
        binding.appBar.post {
            // 获取AppBarLayout的LayoutParams
            val layoutParams = binding.appBar.layoutParams as CoordinatorLayout.LayoutParams
            // 获取Behavior对象
            val behavior = layoutParams.behavior as AppBarLayout.Behavior
            // Runs in a post, after the app bar is laid out and its CoordinatorLayout params carry
            // the behavior. The cast fails if the layout declares a different behavior. Returning
            // true allows dragging the header at any time.
            behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    // 返回true表示允许拖拽
                    return true
                }
            })
        }

        // 监听余额变化，刷新TextView
        viewModel?.balanceText?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            // The balance, available, frozen and follow-profit observables all lead to the same
            // full refresh. No values are read here; TextViewUtils.refresh works on the views
            // themselves.
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                refreshTextViews()
            }
        })

        viewModel?.availableText?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                refreshTextViews()
            }
        })

        viewModel?.frozenText?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                refreshTextViews()
            }
        })

        // 监听跟随收益变化，刷新显示
        viewModel?.followProfitText?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                refreshTextViews()
            }
        })

        // 监听Tab订单数量变化
        viewModel.followToggle.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            // Example: logged in, pageIndex 3, hasMore false, total 150. firstTabCount becomes
            // 150, and the posted update shows "title(99+)". A later event with total 150 returns
            // early and does not redraw.
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // 如果未登录，重置Tab标题为0
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                   
                    // Resetting to the -1 sentinel lets the first totals after a new login redraw,
                    // even when they match the old counts.
                    firstTabCount = -1  // 带单中
                    secondTabCount = -1  // 跟单中
                    binding.tabBar.post {
                        resetTabTitles()
                    }
                    return
                }

                // 检查followState是否有效
                if (viewModel.followState == null) {
                    // followState is read with `!!` below, so this null return is the only guard
                    // for those reads.
                    return
                }

                // 如果正在加载，不更新
                if (viewModel.followState!!.hasMore) {
                    // Counts are applied only when hasMore is false. While more pages are pending,
                    // the title keeps its previous value.
                    return
                }

                // 根据followType更新对应的Tab
                when (viewModel.followState!!.pageIndex) {
                    0 -> {
                        // 跟单中，更新第二个Tab
                        if (secondTabCount == viewModel.followState!!.total) return
                        // The field is updated before posting, so repeated events with this total
                        // stop at the equality check even before the post runs.
                        secondTabCount = viewModel.followState!!.total
                        binding.tabBar.post {
                            updateSecondTabCount()
                        }
                    }
                    3 -> {
                        // 带单中，更新第一个Tab
                        if (firstTabCount == viewModel.followState!!.total) return
                        firstTabCount = viewModel.followState!!.total
                        binding.tabBar.post {
                            updateFirstTabCount()
                        }
                    }
                }
            }
        })

    }

    /**
     * 重置Tab标题（显示为0）
     */
    private fun resetTabTitles() {
        // Guards against the tab bar having no titles yet. Without this, indexing [0] and [1]
        // would fail.
        if (binding.tabBar.titles == null || binding.tabBar.titles.isEmpty()) return
        binding.tabBar.titles[0] = "${firstTabTitle}(0)"  // 带单中
        binding.tabBar.titles[1] = "${secondTabTitle}(0)"  // 跟单中
        // 刷新Tab显示
        binding.tabBar.notifyDataSetChanged()
    }

    /**
     * 更新第一个Tab（带单中）的标题
     */
    private fun updateFirstTabCount() {
        if (binding.tabBar.titles == null || binding.tabBar.titles.isEmpty()) return
        // Caps the display at two digits: 99 shows "99", 100 shows "99+".
        val countText = if (firstTabCount > 99) "99+" else "$firstTabCount"
        binding.tabBar.titles[0] = "${firstTabTitle}($countText)"
        // 刷新Tab显示
        binding.tabBar.notifyDataSetChanged()
    }

    /**
     * 更新第二个Tab（跟单中）的标题
     */
    private fun updateSecondTabCount() {
        if (binding.tabBar.titles == null || binding.tabBar.titles.isEmpty()) return
        // The same two-digit cap as the first tab, applied to index 1.
        val countText = if (secondTabCount > 99) "99+" else "$secondTabCount"
        binding.tabBar.titles[1] = "${secondTabTitle}($countText)"
        // 刷新Tab显示
        binding.tabBar.notifyDataSetChanged()
    }
}
