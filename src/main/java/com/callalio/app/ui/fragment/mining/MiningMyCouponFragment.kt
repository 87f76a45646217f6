/*
 * Shows two coupon lists in a tabbed pager: a MiningMyCouponListFragment first and a
 * MiningMyUnAvailableCouponFragment second. Tab titles come from LangManager, and the first title
 * is drawn in fake bold.
 */
package com.callalio.app.ui.fragment.mining

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import app.databinding.TabPagerBinding10
import me.goldze.mvvmhabit.base.BaseFragment
import app.mining.MiningProfitSummaryViewModel
import pager.TabPagerAdapter2
import app.resource.LangManager

class MiningMyCouponFragment : BaseFragment<TabPagerBinding10, MiningProfitSummaryViewModel>() {

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_mining_my_coupon
    }

    /**
     * Cleared in initData before the two pages are added, so the pager never holds more than these
     * two fragments.
     */
    private val fragments = ArrayList<Fragment>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            setLifecycleOwner(this@MiningMyCouponFragment)
            getViewModel()
        }
    }

    override fun initData() {
        super.initData()
        binding?.apply {
            super.initData()
            fragments.clear()
            MiningMyCouponListFragment.newInstance()?.let { fragments.add(it) }
            MiningMyUnAvailableCouponFragment.newInstance()?.let { fragments.add(it) }
            viewPager.adapter = TabPagerAdapter2(childFragmentManager, fragments)
            val stringArray = arrayOf(
                LangManager.getString2(R.string.Web_1017_D15),
                LangManager.getString2(R.string.Web_1017_D16)
            )
            // Titles are paired with pages by index, D15 first and D16 second. Only the title at
            // index 0 is made bold here.
            tabLayout?.setViewPager(viewPager, stringArray)
            tabLayout?.getTitleView(0)?.paint?.isFakeBoldText = true
        }
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelId()
    }

    companion object {
        private const val TAB_AVAILABLE = 1
        private const val TAB_UNAVAILABLE = 2
    }
}
