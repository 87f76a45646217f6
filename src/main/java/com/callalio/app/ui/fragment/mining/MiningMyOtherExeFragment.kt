/*
 * Builds a two-tab pager of MiningMyOtherExeListFragment pages and ties it to a sliding tab strip
 * with localized titles. onViewCreated makes the fragment the binding's lifecycle owner and
 * flushes pending bindings. initData creates the two pages, sets the pager adapter and then
 * attaches the tab strip to that pager.
 */
package com.callalio.app.ui.fragment.mining

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import app.databinding.SlidingTabBinding
import app.resource.LangManager
import me.goldze.mvvmhabit.base.BaseFragment
import pager.TabPagerAdapter2
import app.mining.MiningProfitViewModel3

class MiningMyOtherExeFragment : BaseFragment<SlidingTabBinding, MiningProfitViewModel3>() {

    companion object {

        /**
         * The values passed to the list pages start at 1, unlike the 0-based tab constants in
         * MiningMyOrdersItemFragment.
         */
        private val TAB_FIRST = 1
        private val TAB_SECOND = 2
    }

    private val fragments = java.util.ArrayList<Fragment>()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {

            setLifecycleOwner(this@MiningMyOtherExeFragment)

            executePendingBindings()

        }
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): Int {
        return R.layout.fragment_mining_my_other_exe
    }


    override fun initData() {
        super.initData()

        binding?.apply {

            super.initData()
            MiningMyOtherExeListFragment.newInstance(TAB_FIRST)?.let { fragments.add(it) }
            MiningMyOtherExeListFragment.newInstance(TAB_SECOND)?.let { fragments.add(it) }

            viewPager.adapter = TabPagerAdapter2(childFragmentManager, fragments)

            // Title order must match the fragments list, because the tab strip pairs titles with
            // pages by index.
            val tabTitles = arrayOf(
                LangManager.getString2(R.string.Web_0727_D43),

                LangManager.getString2(R.string.Web_0727_D44)
            )

            binding?.apply {
                tabLayout?.setViewPager(binding?.viewPager, tabTitles)
                // Only the first title is made bold, once at setup, and no listener here moves the
                // bold to another tab.
                tabLayout?.getTitleView(0)?.paint?.isFakeBoldText = true
            }
        }
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelId()
    }

}
