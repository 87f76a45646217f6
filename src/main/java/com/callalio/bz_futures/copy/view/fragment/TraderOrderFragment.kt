/*
 * Shows a trader's orders as two pages, each a TraderSubmitNewFragment built from the same trader
 * id with a different mode number and hide flag. The ExpertDetailData comes in through the
 * constructor from the parent detail screen. initViewObservable builds the tab bar and the pager,
 * and a listener on each keeps the two in step.
 */
package com.callalio.bz_futures.copy.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.databinding.TabPagerBinding17
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.widget.TabEntity
import com.callalio.bz_futures.copy.data.model.ExpertDetailData
import com.callalio.bz_futures.copy.viewmodel.CopyPlaceholderViewModel
import com.ft.sdk.FTAutoTrack
import me.goldze.mvvmhabit.base.BaseFragment
import pager.TabPagerAdapter2
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

/**
 * expertData is read only in setupTabs, to build the two pages.
 */
class TraderOrderFragment(private var expertData: ExpertDetailData) :
    BaseFragment<TabPagerBinding17, CopyPlaceholderViewModel>() {
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_trader_order
    }

    override fun initVariableId(): Int {
        return CommUtils.getVariableId()
    }

    /**
     * Pages in tab order: index 0 belongs to the first title and index 1 to the second.
     */
    private val fragments = ArrayList<Fragment>()

    override fun initParam() {
        viewModel?.bindContext(requireContext())
    }

    override fun initViewObservable() {
        setupTabs()
    }

    private fun setupTabs() {
        val titles = ArrayList<CustomTabEntity>()
        titles.add(TabEntity(getString(R.string.Web_CopyTrading_0825_A43), 0, 0))
        titles.add(TabEntity(getString(R.string.Web_CopyTrading_0825_A80), 0, 0))
        // Both pages share show_uid; they differ only in the mode number and in which hide flag
        // from expertData they receive.
        fragments.add(TraderSubmitNewFragment.newInstanceByMode(expertData.show_uid, 3, expertData.hide_current_order))
        fragments.add(TraderSubmitNewFragment.newInstanceByMode(expertData.show_uid, 1, expertData.hide_loss_order))
        binding.tabLayout.setTabData(titles)
        binding.viewPager.adapter = TabPagerAdapter2(childFragmentManager, fragments)
        binding.viewPager.currentItem = 0
        // A limit of 2 keeps both pages alive once they have been created.
        binding.viewPager.offscreenPageLimit = 2
        binding.tabLayout.setUseIndicatorWidth(true)
        // Tab taps set the pager page; page changes set the tab and are reported to tracking, so
        // the two always agree.
        binding.tabLayout.setOnTabSelectListener(
            object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    binding.viewPager.currentItem = position
                }

                override fun onTabReselect(position: Int) = Unit
            },
        )
        binding.viewPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    FTAutoTrack.trackViewPagerChange(javaClass, position)
                    binding.tabLayout.currentTab = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            },
        )
    }
}
