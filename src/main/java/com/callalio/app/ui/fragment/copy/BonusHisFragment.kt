/*
 * Builds a two-tab history screen. initData asks the view model for tab titles based on the
 * fragment's arguments. initViewObservable then reads those titles, so it depends on initData
 * having run first. It creates one BonusListFragment per tab, keeps the tab strip and the pager in
 * sync in both directions, and opens a web page whenever the view model's expanded property
 * changes.
 */
package com.callalio.app.ui.fragment.copy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.ui.vm.copy.BonusHisViewModel
import com.callalio.app.ui.widget.TabEntity
import com.callalio.app.ui.widget.webview.WebViewActivity
import com.ft.sdk.FTAutoTrack
import databinding.FragmentBonusHisBinding
import me.goldze.mvvmhabit.base.BaseFragment
import pager.TabPagerAdapter2
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.callalio.app.Utils.CommonUtils

class BonusHisFragment : BaseFragment<FragmentBonusHisBinding, BonusHisViewModel>() {

    /**
     * Each setupViewPager call appends two pages to this list.
     */
    private val fragments = ArrayList<Fragment>()

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_bonus_his
    }

    override fun initVariableId(): Int {
        return AppUtils.getVariableId()
    }

    override fun initData() {
        // requireArguments() throws if the fragment was created without an arguments bundle.
        viewModel?.initTitles(requireContext(), requireArguments())
    }

    override fun initViewObservable() {
        setupViewPager()
    }

    private fun setupViewPager() {
        val tabData = ArrayList<CustomTabEntity>().apply {
            add(TabEntity(viewModel.receivingHistoryTitle, 0, 0))
            add(TabEntity(viewModel.consumptionHistoryTitle, 0, 0))
        }
        // Page order must match tab order: true goes with the receiving title at index 0, and
        // false goes with the consumption title at index 1.
        fragments += BonusListFragment(true)
        fragments += BonusListFragment(false)
        binding.tabLayout.setTabData(tabData)
        binding.viewPager.adapter = TabPagerAdapter2(childFragmentManager, fragments)
        binding.viewPager.currentItem = 0
        // With only two pages, a limit of 2 keeps both pages alive while the user switches between
        // them.
        binding.viewPager.offscreenPageLimit = 2
        binding.tabLayout.setUseIndicatorWidth(true)
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {
                // A tab tap moves the pager, and onPageSelected below moves the tab after a swipe.
                binding.viewPager.currentItem = position
            }

        })
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Reports each page change to the tracking SDK before the tab strip is updated.
                FTAutoTrack.trackViewPagerChange(javaClass, position)
                binding.tabLayout.setCurrentTab(position)
            }

        })
        // Fires on any change to expanded, whatever its new value, and opens a page whose path
        // includes the current language code.
        viewModel.expanded.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                WebViewActivity.startWithEnvDomain(
                    context,
                    String.format("https://www.exchange.example/%s/reward-fee", CommonUtils.getLanguageCode(context))
                    ,"")
            }
        })
    }
}
