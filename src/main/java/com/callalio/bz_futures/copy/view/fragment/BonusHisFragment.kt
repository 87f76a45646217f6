/*
 * Shows two bonus-history lists, one for bonuses received and one for bonuses consumed, as pages
 * of a ViewPager with a tab bar above it. initData passes the arguments to the view model.
 * initViewObservable then builds the tabs from the view-model titles and one BonusListFragment per
 * tab, in the same order, so a tab index is also a page index. Tab clicks and page swipes each set
 * the other's position, which keeps the two in step. Any change of the view model's expandedFlag
 * opens a web page built from the current language.
 */
package com.callalio.bz_futures.copy.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.databinding.TabViewPagerBinding5
import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.ui.widget.TabEntity
import com.callalio.app.ui.widget.webview.WebViewActivity
import com.callalio.app.Utils.CommUtils
import com.callalio.bz_futures.copy.viewmodel.BonusHistoryViewModel
import com.ft.sdk.FTAutoTrack
import pager.TabPagerAdapter2
import me.goldze.mvvmhabit.base.BaseFragment
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

class BonusHisFragment : BaseFragment<TabViewPagerBinding5, BonusHistoryViewModel>() {

    /**
     * Child pages in tab order: index 0 is the income list (true) and index 1 the consumption list
     * (false), matching the titles in mTabEntities.
     */
    private val fragments = ArrayList<Fragment>()

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_bonus_his
    }

    override fun initData() {
        // Runs before initViewObservable, so the titles read in initViewPager come from the arguments already set
        // here; requireArguments throws if the fragment was created without a bundle.
        viewModel?.initialize(requireContext(), requireArguments())
    }

    override fun initVariableId(): Int = CommUtils.getVariableId()

    override fun initViewObservable() {
        initViewPager()
    }

    private fun initViewPager() {
        // The titles must be added in the same order as the fragments below, because the tab bar
        // and the pager share one position index.
        val mTabEntities = ArrayList<CustomTabEntity>().apply {
            add(TabEntity(viewModel.receivingHistoryTitle, 0, 0))
            add(TabEntity(viewModel.consumptionHistoryTitle, 0, 0))
        }
        fragments.add(BonusListFragment(true))
        fragments.add(BonusListFragment(false))
        binding.tabLayout.setTabData(mTabEntities)
        // The pages are handed to childFragmentManager, so they belong to this fragment rather
        // than to the activity.
        binding.viewPager.adapter = TabPagerAdapter2(
            childFragmentManager,
            fragments
        )
        binding.viewPager.currentItem = 0
        // There are only two pages, so a limit of 2 keeps both alive once created, and switching
        // tabs does not rebuild either list.
        binding.viewPager.offscreenPageLimit = 2
        binding.tabLayout.setUseIndicatorWidth(true)
        // A tab click moves the pager to the same position. Reselecting the current tab does
        // nothing.
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                binding.viewPager.currentItem = position
            }

            override fun onTabReselect(position: Int) {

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

            // A swipe reports the page change to FTAutoTrack and then moves the tab bar to match.
            override fun onPageSelected(position: Int) {
                FTAutoTrack.trackViewPagerChange(javaClass, position)
                binding.tabLayout.currentTab = position
            }
        })

        /*跳转到web*/
        viewModel.expandedFlag.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            // Runs on every change of expandedFlag, whatever the new value. The page path is
            // filled in with the current language through String.format, and an empty string is
            // passed as the last argument.
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                WebViewActivity.startWithEnvDomain(
                    context,
                    String.format(
                        "https://www.exchange.example/%s/reward-fee",
                        LangManager.getCurrentLanguage(context)
                    ),
                    ""
                )
            }
        })
    }
}
