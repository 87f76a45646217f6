/*
 * Hosts three bill-list tabs in a ViewPager with a sliding tab strip, one
 * CurrentFinanceBillListFragment for each bill type 1, 2 and 3. It opens a bill-type dialog in
 * response to the view model's loading flag. On each change, ViewModelCallback requests the held
 * currency if the view model has none. Otherwise it creates the FinanceBillTypeDialog once, stores
 * it in detailHelper and shows it for the bill type of the current page. The dialog is reused
 * across changes, so it keeps the held currency it was first built with.
 */
package com.callalio.app.ui.fragment.finnanceadv

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import app.databinding.SlidingTabPagerBinding
import app.finance.adv.HoldCurrencyViewModel
import app.resource.LangManager
import statusbar.StatusBarUtils
import pager.TabPagerAdapter2
import theme.ThemeUtils
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import finance.dialog.FinanceBillTypeDialog
import me.goldze.mvvmhabit.base.BaseFragment

class CurrentFinanceBillListTotalFragment :
    BaseFragment<SlidingTabPagerBinding, HoldCurrencyViewModel>() {

    companion object {
        private const val TAB_FIRST = 1
        private const val TAB_SECOND = 2
        private const val TAB_THIRD = 3

        @JvmName("getTabFirst")
        fun getTabFirst(): Int {
            return TAB_FIRST
        }

        @JvmName("getTabThird")
        fun getTabThird(): Int {
            return TAB_THIRD
        }

        @JvmName("getTabSecond")
        fun getTabSecond(): Int {
            return TAB_SECOND
        }
    }


    /**
     * One child fragment per tab. The list order sets the page order, so page indexes 0 to 2 map
     * to bill types 1 to 3.
     */
    private val fragments = arrayListOf<Fragment>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            it.lifecycleOwner = this
            // The callback is registered only when the layout binding carries a view model;
            // otherwise onViewCreated returns early and the dialog never opens.
            val model = it.viewModel ?: return;

            model.loadingFlag.addOnPropertyChangedCallback(ViewModelCallback(model, this, it))
        }
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_current_finance_bill_list_total
    }

    override fun initData() {
        super.initData()
        // 状态栏颜色适配
        if (!Build.MANUFACTURER.equals("1OPPO1", ignoreCase = true)) {
            // This is skipped when Build.MANUFACTURER matches the string above, ignoring case.
            // Otherwise the bar takes the theme's color_bg_1 with 0 as the last argument.
            StatusBarUtils.setStatusBarColor(activity, ThemeUtils.getAttrColor(requireContext(), R.attr.color_bg_1), 0)
        }

        binding?.let {
            super.initData()

            // 添加fragment
            fragments.add(CurrentFinanceBillListFragment.newInstance(TAB_FIRST))
            fragments.add(CurrentFinanceBillListFragment.newInstance(TAB_SECOND))
            fragments.add(CurrentFinanceBillListFragment.newInstance(TAB_THIRD))

            // childFragmentManager makes this fragment, not the activity, the owner of the tab
            // fragments.
            it.viewPager.adapter = TabPagerAdapter2(childFragmentManager, fragments)
            val tab1 = LangManager.getString2(R.string.Flexi_1207_D16)
            val tab2 = LangManager.getString2(R.string.Flexi_0131_E4)
            val tab3 = LangManager.getString2(R.string.Flexi_0131_E5)

            binding?.let {
                // Titles pair with pages by position, so the array order must follow the fragments
                // list. Only the first title is made bold, once, at setup.
                it.tabLayout?.setViewPager(binding!!.viewPager, arrayOf(tab1, tab2, tab3))
                // 设置第一个Tab的字体为粗体
                it.tabLayout?.getTitleView(0)?.paint?.isFakeBoldText = true
            }
        }
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelVariableId()
    }

    /**
     * Created lazily and kept across loading-flag changes; it stays null until the held currency
     * is first available.
     */
    private var detailHelper: FinanceBillTypeDialog? = null
    fun getDetailHelper(): FinanceBillTypeDialog? {
        return detailHelper
    }

    fun setDetailHelper(helper: FinanceBillTypeDialog?) {
        this.detailHelper = helper
    }

    /**
     * Reacts to every loadingFlag change whatever its value, so one change may only request data
     * and a later one show the dialog.
     */
    private class ViewModelCallback(
        val viewModel: HoldCurrencyViewModel,
        val fragment: CurrentFinanceBillListTotalFragment,
        val binding: SlidingTabPagerBinding,
    ) : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: Observable?, i: Int) {
            // 加载数据
            if (viewModel.holdCurrency == null) {
                // With no held currency yet, this only requests it; the dialog appears on a later
                // loadingFlag change once holdCurrency is set.
                viewModel.requestHoldCurrency()
            } else {
                if (fragment.getDetailHelper() == null) {
                    fragment.setDetailHelper(
                        FinanceBillTypeDialog(
                            fragment.requireContext(), fragment, viewModel.holdCurrency!!
                        )
                    )
                }
                // Page index to bill type, e.g. page 1 gives bill type 2, which is TAB_SECOND.
                fragment.getDetailHelper()?.setBillType(binding.viewPager.currentItem + 1)
                fragment.getDetailHelper()?.showDialog()
            }
        }
    }
}
