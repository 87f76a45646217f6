/*
 * Hosts a two-page ViewPager of MiningMyEleFeeItemListFragment pages. Each page gets this
 * fragment's tabType as its status and TAB_FIRST or TAB_SECOND as its own tabType. Page 0
 * therefore shows the recharge list and page 1 the history list. The view model's selectedTab
 * drives which page is shown and which label is bold.
 */
package com.callalio.app.ui.fragment.mining

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import pager.TabPagerAdapter2
import app.databinding.ViewPagerBinding2
import com.callalio.app.ui.vm.mining.MiningMyEleFeeItemViewModel
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import me.goldze.mvvmhabit.base.BaseFragment

class MiningMyEleFeeRechargeItemFragment :
    BaseFragment<ViewPagerBinding2, MiningMyEleFeeItemViewModel>() {
    private var tabType = 0
    private val fragments = ArrayList<Fragment>()

    companion object FACTORY {
        // The list pages compare their tabType against this value, through getFirstTabValue, to
        // choose the recharge adapter.
        private val TAB_FIRST = 0
        private val TAB_SECOND = 1

        fun getFirstTabValue(): Int {
            return TAB_FIRST
        }

        fun createInstance(tabType: Int): Fragment? {
            val fragment = MiningMyEleFeeRechargeItemFragment()
            fragment.setTabType(tabType)
            return fragment
        }
    }

    fun setTabType(t: Int) {
        tabType = t
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_mining_my_ele_fee_item
    }


    override fun initData() {
        super.initData()
        viewModel?.initResources(requireContext())
        // Pages are added in index order: index 0 receives TAB_FIRST and index 1 receives
        // TAB_SECOND, matching selectedTab values 0 and 1.
        binding?.let { binding ->
            MiningMyEleFeeItemListFragment.createInstance(
                tabType,
                TAB_FIRST
            )?.let { fragments.add(it) }
            MiningMyEleFeeItemListFragment.createInstance(
                tabType,
                TAB_SECOND
            )?.let { fragments.add(it) }
            // childFragmentManager makes the pages children of this fragment, tied to its
            // lifecycle.
            val pagerAdapter = TabPagerAdapter2(childFragmentManager, fragments)
            binding.viewPager.adapter = pagerAdapter
        }
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelVariableId()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel?.let {vm->
            vm.selectedTab.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback(){
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    binding?.viewPager?.setCurrentItem(vm.selectedTab.get())
                    // Both labels are reset to normal first, so only one stays bold after the
                    // branch below.
                    binding?.rightText?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    binding?.leftText?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    // selectedTab 0 makes rightText bold; any other value makes leftText bold.
                    if(vm.selectedTab.get()==0){
                        //选择的是左边
                        binding?.rightText?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    }else{
                        binding?.leftText?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    }
                }
            })
        }
    }
}
