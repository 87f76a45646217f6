/*
 * Hosts a recharge tab and a deductions tab in a view pager with a titled tab strip, and shows an
 * info dialog driven by MiningModeViewModel. onViewCreated observes secondExpandedState through
 * FunctionObserver on the view lifecycle, so the observation ends when the view is destroyed.
 * initData builds the child fragments, the pager adapter and the titles once a binding exists.
 */
package com.callalio.app.ui.fragment.mining

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.TabPagerBaseBinding2
import app.mining.MiningModeViewModel
import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.dialog.MiningInfoDialog
import me.goldze.mvvmhabit.base.BaseFragment
import pager.TabPagerAdapter2

class MiningMyEleFeeFragment : BaseFragment<TabPagerBaseBinding2,
        MiningModeViewModel>() {
    companion object {
        private const val RECHARGE_TAB = 1
        private const val DEDUCTION_TAB = 2
    }

    /**
     * List order is tab order: recharge at 0 and deductions at 1, matching mTitles. initData
     * appends to it without clearing.
     */
    private val fragments = ArrayList<Fragment>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            it.lifecycleOwner = this
            // The view model comes from the binding, so nothing is observed unless the binding's
            // viewModel variable is set by this point.
            it.viewModel?.let { modeViewModel ->
                modeViewModel.secondExpandedState.observe(
                    this.viewLifecycleOwner,
                    FunctionObserver(function = { value ->
                        showTipDialog(value as Boolean?)
                    })
                )
            }
        }
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_mining_my_ele_fee
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelVariableId()
    }

    override fun initData() {
        super.initData()
        binding?.let {
            // super.initData() runs a second time here, once the binding is known to exist.
            super.initData()
            val rechange =
                MiningMyEleFeeRechargeItemFragment.FACTORY.createInstance(RECHARGE_TAB)
            // A null from the factory is skipped, which would leave fewer pages than the two
            // titles.
            if (rechange != null) fragments.add(rechange)
            val deduction = MiningMyEleFeeDeductionsItemFragment.newInstance()
            if (deduction != null) fragments.add(deduction)
            it.viewPager.adapter =
                TabPagerAdapter2(childFragmentManager, fragments)
            val mTitles = arrayOf<String?>(
                LangManager.getString2(R.string.Web_0727_D81),
                LangManager.getString2(R.string.Web_0727_D82)
            )
            // Titles map to pages by index.
            binding?.tabLayout?.setViewPager(binding?.viewPager, mTitles)
            // Only the first tab's title is drawn bold.
            binding?.tabLayout?.getTitleView(0)?.paint?.isFakeBoldText = true
        }
    }

    private fun showTipDialog(show: Boolean?) {
        // Any non-null value, true or false alike, opens the dialog; only null is ignored.
        show?.let {
            val dialog = MiningInfoDialog(requireContext(), LangManager.getString2(R.string.Web_1008_D13), LangManager.getString2(R.string.Web_1008_D14))
            dialog.show()
        }
    }
}
