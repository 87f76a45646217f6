/*
 * Shows the bill list for one currency as a single ViewPager page, titled with the currency mark.
 * initData reads currencyId and currencyMark from the arguments and writes the formatted
 * profit_from_title string into the view model's text. It then adapts the status bar color and
 * adds one NewCurrentFinanceBillListFragment for bill type 1 and that currency.
 */
package com.callalio.app.ui.fragment.finnanceadv

import android.os.Bundle
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.PagerBinding
import app.finance.adv.EditableTextViewModel
import statusbar.StatusBarUtils
import pager.TabPagerAdapter2
import theme.ThemeUtils
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import me.goldze.mvvmhabit.base.BaseFragment

class CurrentFinanceFlexiBillListFragment : BaseFragment<PagerBinding, EditableTextViewModel>() {
    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_current_finance_flexi_bill_list
    }

    companion object {
        private const val TAB_FIRST = 1
    }

    private var currencyId: String = "";
    private var currencyMark: String = "";

    private val fragments = arrayListOf<Fragment>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initData() {
        super.initData()

        // 接收币种ID
        val data = arguments
        if (data != null) {
            // In a Kotlin string template a null value becomes the text "null", so a missing key
            // yields "null" rather than keeping the field's default.
            currencyId = "${data.getString("currencyId")}"
            currencyMark = "${data.getString("currencyMark")}"
        }
        // The view model is force-unwrapped, so a null view model throws here. currencyMark fills
        // the format argument of profit_from_title.
        viewModel!!.text = getString(R.string.profit_from_title,currencyMark)

        // 状态栏颜色适配
        if (!Build.MANUFACTURER.equals("1OPPO1", ignoreCase = true)) {
            StatusBarUtils.setStatusBarColor(
                activity, ThemeUtils.getAttrColor(requireContext(), R.attr.color_bg_1),
                0
            )
        }

        binding?.let {
            super.initData()

            // 添加fragment
            val fragment = NewCurrentFinanceBillListFragment.newInstance(TAB_FIRST, currencyId);

            fragments.add(fragment)

            it.viewPager.adapter = TabPagerAdapter2(childFragmentManager, fragments)
        }
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelVariableId()
    }
}
