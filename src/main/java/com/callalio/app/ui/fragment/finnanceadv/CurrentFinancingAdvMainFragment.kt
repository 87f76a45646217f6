/*
 * Hosts a two-page ViewPager with the market page first and the flexi page second, and keeps the
 * visible page in step with the view model. The start page comes from the bundle_position
 * argument. After that, swipes write the page index into loginState, and loginState, needLogin,
 * toggleOne and toggleTwo each move the pager.
 */
package com.callalio.app.ui.fragment.finnanceadv

import pager.TabPagerAdapter2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.callalio.app.R
import com.callalio.app.BR
import com.ft.sdk.FTAutoTrack
import app.databinding.PagerLayoutBinding
import app.finance.adv.CurrencyTransferViewModel
import me.goldze.mvvmhabit.base.BaseFragment

class CurrentFinancingAdvMainFragment : BaseFragment<PagerLayoutBinding, CurrencyTransferViewModel>() {

    /**
     * The page to open first, 0 unless bundle_position is passed. It is read in initData and
     * applied in initViewObservable.
     */
    private var position: Int = 0

    private val fragments = arrayListOf<Fragment>()

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_current_financing_adv_main
    }

    /**
     * The view model loads titles and colours before the start page is read; the parent initData is not
     * called here.
     */
    override fun initData() {
        viewModel.initResources(requireContext())
        if (arguments != null) {
            val bundle = requireArguments()
            position = bundle.getInt("bundle_position", 0)
        }

    }

    override fun initViewObservable() {
        fragments.add(CurrentFinanceMarketFragment())
        fragments.add(CurrentFinanceMyFlexiFragment())
        binding.viewPager.adapter = TabPagerAdapter2(childFragmentManager, fragments)
        // With the limit equal to the page count, both child pages stay created while the user
        // switches between them.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                FTAutoTrack.trackViewPagerChange(javaClass, position)
                // Example: swiping to page 1 sets loginState to 1. The loginState listener below
                // then finds the pager already on 1 and does nothing, so the update does not loop.
                viewModel.loginState.set(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        binding.viewPager.currentItem = position
        viewModel.needLogin.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback(){
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // needLogin true shows page 0, and false shows page 1.
                binding.viewPager.currentItem = if (!viewModel.needLogin.get()) 1 else 0
            }

        })
        viewModel?.loginState?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val currentItem = binding.viewPager.currentItem
                val loginState = viewModel?.loginState?.get()
                // Moves the pager only when loginState differs from the current page. For example,
                // loginState 0 while page 1 is shown moves the pager back to 0.
                if (loginState == null || currentItem != loginState) {
                    binding.viewPager.currentItem = viewModel?.loginState?.get()!!
                }
            }
        })

        viewModel?.toggleOne?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // toggleOne always jumps to the flexi page, whatever value it now holds.
                binding.viewPager.currentItem = 1
            }
        })
        viewModel?.toggleTwo?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // toggleTwo always jumps to the market page.
                binding.viewPager.currentItem = 0
            }
        })
    }

    // data binding variable id of the view model
    override fun initVariableId(): Int {
        return BR.viewModel
    }

}
