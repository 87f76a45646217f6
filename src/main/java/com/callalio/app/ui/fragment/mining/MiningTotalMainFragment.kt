/*
 * Hosts the five mining pages in one ViewPager and keeps it in step with the view model. Swipes
 * write pageState, changes to pageState move the pager, and a change in loginRequired jumps to
 * page 0 or 1. initData loads resources and reads the start page from the "bundle_position"
 * argument, which initViewObservable applies after building the pages.
 */
package com.callalio.app.ui.fragment.mining

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.databinding.ViewPagerBinding
import app.mining.FundCurrencyViewModel
import com.ft.sdk.FTAutoTrack
import pager.TabPagerAdapter2
import me.goldze.mvvmhabit.base.BaseFragment
import com.callalio.app.BR

/**
 * 挖矿模块主 Fragment
 */
class MiningTotalMainFragment : BaseFragment<ViewPagerBinding, FundCurrencyViewModel>() {
    private var initialPosition = 0
    private val pages = arrayListOf<Fragment>()

    override fun initData() {
        viewModel.loadResources(requireContext())

        // If the arguments or the key are missing, the start page stays at 0.
        if (arguments != null) {
            arguments?.run {
                initialPosition = requireArguments().getInt("bundle_position", 0)
            }
        }
    }

    override fun initContentView(inflater: LayoutInflater?, viewGroup: ViewGroup?, bundle: Bundle?): Int {
        return com.callalio.app.R.layout.fragment_mining_total_main
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initViewObservable() {
        pages.run {
            add(MiningProfitsFragment())
            add(MiningMyOrdersFragment())
            add(MiningMyEleFeeFragment())
            add(MiningMyOtherExeFragment())
            add(MiningMyCouponFragment())
        }

        binding.viewPager.run {
            adapter = TabPagerAdapter2(childFragmentManager, pages)
            // A limit equal to the page count keeps all five pages alive, so none is rebuilt when
            // revisited.
            offscreenPageLimit = pages.size
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(position: Int) {
                    FTAutoTrack.trackViewPagerChange(javaClass, position)
                    // Writes pageState, so the callback below finds the pager already on that page
                    // and does nothing.
                    viewModel.pageState.set(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
            setCurrentItem(initialPosition)
        }

        // 绑定登录状态变化
        viewModel.loginRequired.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // true shows page 0 and false shows page 1.
                binding.viewPager.setCurrentItem(if (viewModel.loginRequired.get()) 0 else 1)
            }
        })

        val vm = viewModel ?: return
        // 绑定页面状态变化
        vm.pageState.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val curPos = binding.viewPager.currentItem
                // The comparison ends the loop with onPageSelected: selecting page 2 sets
                // pageState to 2, and this callback then finds currentItem already at 2.
                if (curPos != vm.pageState.get()) binding.viewPager.setCurrentItem(vm.pageState.get()!!)
            }
        })
    }
}
