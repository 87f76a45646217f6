/*
 * Shows a tab layout over a ViewPager with two MiningMyOrdersItemFragment pages whose titles come
 * from LangManager. Page 0 is built with TAB_SECOND (2) and page 1 with TAB_FIRST (1). The titles
 * array follows the same order. onViewCreated gives the binding this fragment as lifecycle owner
 * so LiveData bound in the layout can update it.
 */
package com.callalio.app.ui.fragment.mining

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import pager.TabPagerAdapter2
import app.databinding.TabPagerBinding18
import com.callalio.app.ui.vm.mining.MiningMyOrdersViewModel
import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import me.goldze.mvvmhabit.base.BaseFragment

class MiningMyOrdersFragment : BaseFragment<TabPagerBinding18, MiningMyOrdersViewModel>() {

    private val fragments = ArrayList<Fragment>()

    companion object FACTORY {
        // These values are passed to MiningMyOrdersItemFragment.newInstance. firstTab exposes
        // TAB_FIRST (1) outside this class.
        private val TAB_FIRST = 1
        private val TAB_SECOND = 2
        val firstTab: Int
            get() = TAB_FIRST
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.lifecycleOwner = this
            // Applies the pending bindings right away instead of waiting for the next frame.
            binding.executePendingBindings()
        }
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_mining_my_orders
    }

    override fun initData() {
        super.initData()
        binding?.let { binding ->
            super.initData()
            // The order here sets the page index: TAB_SECOND lands at index 0 and TAB_FIRST at
            // index 1.
            MiningMyOrdersItemFragment.newInstance(TAB_SECOND)?.let { fragments.add(it) }
            MiningMyOrdersItemFragment.newInstance(TAB_FIRST)?.let { fragments.add(it) }
            val pageradapter = TabPagerAdapter2(childFragmentManager, fragments)
            binding.viewPager.adapter = pageradapter
            val tabTitle = arrayOf(
                LangManager.getString2(R.string.Web_0727_D70),
                LangManager.getString2(R.string.Web_0727_D69),
            )
            // The titles are matched to pages by index, so Web_0727_D70 labels the TAB_SECOND
            // page.
            binding.tabLayout?.setViewPager(binding.viewPager, tabTitle)
            // Only the first title is bolded here, at setup.
            binding.tabLayout?.getTitleView(0)?.paint?.isFakeBoldText = true
        }
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelVariableId()
    }
}
