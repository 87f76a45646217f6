/*
 * Hosts a two-page pager of order lists for one outer position and keeps the pager and two header
 * labels in step with the view model's iconRes value. The outer position must be set through
 * newInstance or setPosition before initData runs, because both child lists are built with it.
 * Loading resources runs before the pager is built, and the iconRes callback is registered
 * separately in initViewObservable.
 */
package com.callalio.app.ui.fragment.mining

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import app.databinding.TabPagerBinding
import me.goldze.mvvmhabit.base.BaseFragment
import pager.TabPagerAdapter2
import app.mining.MiningOrdersViewModel

class MiningMyOrdersItemFragment : BaseFragment<TabPagerBinding, MiningOrdersViewModel>() {

    companion object {

        private val TAB_FIRST = 0
        private val TAB_SECOND = 1

        val firstTab: Int
            get() = TAB_FIRST

        val secondTab: Int
            get() = TAB_SECOND

        /**
         * Every instance built here gets the same two inner pages; the position only tells those
         * pages which outer tab they belong to.
         */
        fun newInstance(position: Int): Fragment {
            val fragment = MiningMyOrdersItemFragment()
            fragment.setPosition(position)
            return fragment
        }
    }


    /**
     * Filled once in initData in page order, so index 0 holds the TAB_FIRST list and index 1 the
     * TAB_SECOND list, which the pager indexes directly.
     */
    private val fragments = java.util.ArrayList<Fragment>()
    private var position = 0

    fun setPosition(position: Int) {
        this.position = position
    }


    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): Int {
        return R.layout.fragment_mining_my_orders_item
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelId()
    }

    override fun initData() {
        super.initData()
        viewModel?.loadResources(requireContext())
        binding?.let { binding ->
            // 使用 ViewPager 绑定 Fragments
            MiningMyOrdersItemListFragment.newInstance(position, TAB_FIRST)
                ?.let { fragments.add(it) }
            MiningMyOrdersItemListFragment.newInstance(position, TAB_SECOND)
                ?.let { fragments.add(it) }
            binding.pager.adapter = TabPagerAdapter2(childFragmentManager, fragments)
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel?.apply {

            iconRes
                .addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                        // iconRes also serves as the page index, so a value of 0 shows the
                        // TAB_FIRST list. Both labels are reset to normal first, so exactly one
                        // ends up bold after each change.
                        binding?.pager?.currentItem = iconRes.get()
                        binding?.tvRight?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        binding?.tvLeft?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        if (iconRes.get() == 0) {
                            binding?.tvRight?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        } else {
                            binding?.tvLeft?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        }
                    }
                })
        }

    }


}
