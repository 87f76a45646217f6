/*
 * Shows two mining-profit tabs inside one scroll view with pull-to-refresh. Each tab has a summary
 * panel in one pager and a paged list in a pager that resizes to its content. initData builds both
 * fragment pairs and wires the pagers, tab strip and floating toolbar. onViewCreated asks the view
 * model for page 1 of both profit kinds and sends each returned detail to its summary panel and
 * its list. The shared refresh layout's load-more state follows whichever detail arrived last, and
 * tab switches swap the scroll offsets held in firstTabTop and secondTabTop, so each tab reopens
 * where it was left.
 */
package com.callalio.app.ui.fragment.mining

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.databinding.HomePageBinding
import app.mining.MiningProfitViewModel
import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DialogUtils
import com.ft.sdk.FTAutoTrack
import com.lcodecore.tkrefreshlayout.footer.BallPulseView
import pager.TabPagerAdapter2
import me.goldze.mvvmhabit.base.BaseFragment
import me.goldze.mvvmhabit.utils.KLog

class MiningProfitsFragment : BaseFragment<HomePageBinding, MiningProfitViewModel>() {

    /**
     * Kept in a field so the listener can unregister itself once the first layout pass has placed
     * the toolbar.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Summary panels in the order initData adds them: index 0 receives cloud details and index 1
     * receives merge details.
     */
    private val itemFragments = arrayListOf<Fragment>()
    /**
     * List pages in tab order: index 0 is created with listTypeTwo and index 1 with listTypeOne,
     * which matches the page slots each one registers in autoHeightPager.
     */
    private val listFragments = arrayListOf<Fragment>()
    /**
     * Scroll offsets saved per tab by PageChangeListener; both start at 0, so the first switch to
     * a tab not yet visited scrolls to the top.
     */
    var firstTabTop: Int = 0
    var secondTabTop: Int = 0
    /**
     * Negative, so ViewPager draws neighbouring summary panels 37dp closer together, overlapping
     * instead of leaving a gap.
     */
    private val pageMargin = -CommUtils.dpToPx(37f)

    companion object {
        private val listTypeOne = 1
        private val listTypeTwo = 2
        private val itemTypeOne = 1
        private val itemTypeTwo = 2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            setLifecycleOwner(this@MiningProfitsFragment)

            viewModel?.run {
                // Both requests ask for page 1, so their results close the pull-down header rather
                // than the load-more footer in the observers below.
                loadMergeProfits(1)
                loadCloudProfits(1)

                // Any non-null value shows the OK dialog, whatever its content.
                expandedState.observe(viewLifecycleOwner, Observer {
                    if (it != null) {
                        DialogUtils.showOkDialog(context, LangManager.getString2(R.string.Web_0822_D0))
                    }
                })

                cloudProfitDetail.observe(viewLifecycleOwner, Observer {
                    // Null emissions are ignored, and a detail that arrives before initData has
                    // filled itemFragments is dropped, because the guard returns while fewer than
                    // two panels exist.
                    it?.run {
                        // 等待 itemFragments 初始时没有创建
                        if (itemFragments.size < itemTypeTwo) return@Observer

                        (itemFragments[0] as MiningProfitsItemMainFragment).bindDetail(this)
                        (listFragments[0] as MiningProfitsListFragment).updateList(this)
                        // Load-more stays on only while pages remain: curPage 2 of totalPage 3
                        // enables it, and curPage 3 of 3 disables it.
                        refreshLayout.setEnableLoadmore(page.curPage < page.totalPage)

                        // Page 1 is a fresh load, so it closes the pull-down header; any later
                        // page closes the footer instead.
                        if (page.curPage == 1) refreshLayout.finishRefreshing()
                        else refreshLayout.finishLoadmore()
                    }
                })

                // Mirrors the cloud observer, but feeds index 1 of both fragment lists.
                mergeProfitDetail.observe(viewLifecycleOwner, Observer {
                    it?.run {
                        if (itemFragments.size < itemTypeTwo) return@Observer

                        (itemFragments[1] as MiningProfitsItemMainFragment).bindDetail(this)
                        (listFragments[1] as MiningProfitsListFragment).updateList(this)
                        refreshLayout.setEnableLoadmore(page.curPage < page.totalPage)

                        if (page.curPage == 1) refreshLayout.finishRefreshing()
                        else refreshLayout.finishLoadmore()
                    }
                    // Runs after every emission that passes the size guard, null ones included,
                    // because it sits outside the run block.
                    cloudMiningCommand.execute()
                })
            }
        }
    }

    override fun initContentView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): Int {
        return R.layout.fragment_mining_profits
    }

    override fun initData() {
        super.initData()

        itemFragments.run {
            MiningProfitsItemMainFragment.newInstance(itemTypeOne)?.run {
                add(this)
            }

            MiningProfitsItemMainFragment.newInstance(itemTypeTwo)?.run {
                add(this)
            }
        }

        listFragments.run {
            MiningProfitsListFragment.newInstance(listTypeTwo, binding?.autoHeightPager)?.run {
                add(this)
            }
            MiningProfitsListFragment.newInstance(listTypeOne, binding?.autoHeightPager)?.run {
                add(this)
            }
        }

        binding?.run {
            // Fires after the first layout, when secondTabLayout.top is known, then removes itself
            // so that later layouts don't reset the toolbar's position.
            layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                // 将悬浮区域移到锚点视图的位置并显示
                toolbarLayout.translationY = secondTabLayout.top.toFloat()
                toolbarLayout.visibility = View.VISIBLE

                rootLayout.viewTreeObserver.run {
                    removeOnGlobalLayoutListener(layoutListener)
                }
            }

            rootLayout.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

            // Pins the toolbar: it stays at the anchor until the scroll passes it, then follows
            // scrollY. With an anchor top of 400, scrollY 120 gives 400 and scrollY 650 gives 650,
            // which keeps the toolbar at the top of the viewport.
            scrollView.setOnScrollChangedListener { scrollView, _, scrollY, _, _ ->
                var offsetY = scrollY
                if (offsetY < secondTabLayout.top) offsetY = secondTabLayout.top

                toolbarLayout.translationY = offsetY.toFloat()
            }
        }

        binding?.run {

            // Both adapters use childFragmentManager, so the pages are nested under this fragment.
            viewPager.adapter = TabPagerAdapter2(childFragmentManager, itemFragments)

            // 初始化 vp_list 的 PagerAdapter
            autoHeightPager.adapter = TabPagerAdapter2(childFragmentManager, listFragments)

            // 初始化 RefreshLayout
            refreshLayout.run {
                setHeaderView(CommUtils.createRefreshView(activity))
                setBottomView(BallPulseView(this@MiningProfitsFragment.context))
                // Load-more starts off; the profit observers turn it on once a response shows that
                // more pages exist.
                setEnableLoadmore(false)
                setEnableRefresh(true)
                isNestedScrollingEnabled = false
                setVerticalScrollBarEnabled(false)
                setEnableOverScroll(false)
            }

            viewPager.pageMargin = pageMargin

            // The listener holds the binding and this fragment so it can read and write the
            // per-tab scroll offsets.
            autoHeightPager.addOnPageChangeListener(PageChangeListener(this, this@MiningProfitsFragment))

            val vTitles = arrayOf(
                LangManager.getString2(R.string.Web_0727_D70),
                LangManager.getString2(R.string.Web_0727_D69),
            )

            // The tabs are bound to autoHeightPager, the list pager, with titles in vTitles order.
            binding?.tabLayout?.setViewPager(binding?.autoHeightPager, vTitles)

            // 首个标签文字加粗
            val tabView = binding?.tabLayout?.getTitleView(0)
            val textView: TextView? = tabView
            val paint = textView?.paint
            paint?.isFakeBoldText = true //  加粗

            // 按第一页更新 vp_list 的高度
            autoHeightPager.updateLayoutHeight(0)
        }
    }

    /**
     * Logs scroll progress and, when a page is selected, swaps the saved scroll offsets and
     * resizes the list pager to that page.
     */
    private class PageChangeListener(
        private val binding: HomePageBinding,
        private val fragment: MiningProfitsFragment
    ) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            KLog.d("vpList position= $position")
            KLog.d("vpList positionOffset= $positionOffset")
            KLog.d("vpList positionOffsetPixels= $positionOffsetPixels")
        }

        override fun onPageSelected(position: Int) {
            FTAutoTrack.trackViewPagerChange(javaClass, position)

            // Saves the scroll offset of the tab being left, then restores the one saved for the
            // tab that is now shown.
            if (position == 0) {
                // The current offset is read before scrollTo; otherwise the value saved would be
                // the offset just restored.
                fragment.secondTabTop = binding.scrollView.scrollY
                binding.scrollView.scrollTo(0, fragment.firstTabTop)
            } else {
                fragment.firstTabTop = binding.scrollView.scrollY
                binding.scrollView.scrollTo(0, fragment.secondTabTop)
            }

            // 切换 vp_list 的滚动高度
            binding.autoHeightPager.updateLayoutHeight(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    override fun initVariableId(): Int {
        return CommUtils.getVariableId()
    }
}
