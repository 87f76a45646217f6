/*
 * Hosts two MiningMyUnAvailableCouponListFragment pages in a view pager, one per tab index. It
 * keeps the pager and the two tab labels in step with the view model's selectedTab. initData loads
 * the view model's resources and adds the pages in index order, so pager position 0 holds the list
 * for tab 0 and position 1 holds the list for tab 1. On each selectedTab change the pager moves,
 * and only the label of the selected tab is drawn bold.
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
import pager.TabPagerAdapter2
import me.goldze.mvvmhabit.base.BaseFragment
import app.databinding.NoScrollPagerBinding
import app.mining.MiningModeViewModel2

class MiningMyUnAvailableCouponFragment : BaseFragment<NoScrollPagerBinding, MiningModeViewModel2>() {


    companion object {

        /**
         * These indices serve both as pager positions and as the position arguments of the child
         * list fragments.
         */
        private const val FIRST_TAB_INDEX = 0
        private const val SECOND_TAB_INDEX = 1

        fun getFirstTabIndex() = FIRST_TAB_INDEX

        fun getSecondTabIndex() = SECOND_TAB_INDEX


        fun newInstance(): Fragment {
            return MiningMyUnAvailableCouponFragment()
        }
    }

    /**
     * This list is never cleared, so page order is simply the order in which initData adds the
     * fragments.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_mining_my_un_available_coupon
    }


    override fun initVariableId(): Int {
        return CommUtils.getViewModelVariableId()
    }

    override fun initData() {
        super.initData()

        viewModel?.loadResources(requireContext())
        binding?.apply vmoh@{

            MiningMyUnAvailableCouponListFragment.newInstance(FIRST_TAB_INDEX)?.run {
                fragments.add(this)
            }

            MiningMyUnAvailableCouponListFragment.newInstance(SECOND_TAB_INDEX)?.run {
                fragments.add(this)
            }
            // The child fragment manager makes the pages belong to this fragment rather than to
            // the activity.
            viewPager.adapter = TabPagerAdapter2(childFragmentManager, fragments)
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()

        viewModel?.apply vmoh@{

            this@vmoh.selectedTab.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    binding?.viewPager?.setCurrentItem(this@vmoh.selectedTab.get())

                    // Both labels are reset first, so only one of them is bold after any change.
                    binding?.firstTab?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    binding?.secondTab?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

                    // Any value other than 0 bolds the second label, including values outside the
                    // two tab indices.
                    if (this@vmoh.selectedTab.get() == 0) {
                        binding?.firstTab?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    } else {
                        binding?.secondTab?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    }
                }
            })


        }

    }
}
