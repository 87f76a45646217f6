/*
 * Builds a tabbed pager of ListFragment pages for choosing a contract. initData reads the id and
 * three flags from the arguments and loads the title. initViewObservable then makes two pages when
 * multiTab is true, or one page otherwise, and binds them to the pager and its sliding tabs. The
 * second page's kind depends on whether markId contains "-MOVE-".
 */
package com.callalio.bz_futures.contract.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.SearchTabBinding
import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.ui.fragment.ListFragment
import com.callalio.bz_futures.contract.viewmodel.SearchViewModel
import pager.TabPagerAdapter2
import me.goldze.mvvmhabit.base.BaseFragment

/**
 *合约币种选择
 */
class DrvDetailChoiceFragment : BaseFragment<SearchTabBinding, SearchViewModel>() {
    private var fragments: ArrayList<Fragment> = ArrayList()
    /**
     * isSwap is private and never assigned here, so it stays false.
     */
    private var isSwap = false
    private var listFlag = false
    private lateinit var markId: String
    private var secondFlag:Boolean=false
    private var multiTab = false
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_drv_detail_choice
    }

    override fun initData() {
        // The arguments are required, and `!!` throws when they are absent. Missing flags default
        // to false for bundle_first and to true for bundle_second and bundle_third.
        arguments!!.let {
            markId = it.getString("bundle_id", "")
            // selectType is declared below initData, but it is a property, so assignment order within
            // the class does not matter.
            selectType = it.getBoolean("bundle_first", false)
            secondFlag = it.getBoolean("bundle_second",true)
            multiTab=it.getBoolean("bundle_third",true)
            viewModel.loadTitle(requireContext())
        }
    }

    override fun initVariableId(): Int = BR.viewModel

    private var selectType = false

    override fun initViewObservable() {
        // The list is cleared so that building again does not add the pages twice.
        fragments.clear()
        val titles: Array<String?>
        val frag: ListFragment
        if (multiTab) {
            titles = arrayOfNulls(2)
            titles[0] = LangManager.getString2(R.string.Web_0424_D1)
            val isMove=markId.contains("-MOVE-")
            // A swap gives "4" for MOVE ids and "3" for others, and a non-swap gives "". With
            // isSwap false, drvType is "".
            val drvType= if(isSwap) if (isMove)"4" else "3"else ""
            frag = ListFragment.createFragmentWithFlag(0,drvType,
                listFlag,
                selectType,
                0,
                markId,
                true,
                 false,
                isSwap
            ) as ListFragment
            val secondFrag: ListFragment
            // For a MOVE id the second page is built with type "2" and search turned off;
            // otherwise it uses type "0" with search turned on.
            if(isMove){
                titles[1]=LangManager.getString2(R.string.App_1012_C2)
                secondFrag = ListFragment.createFragment(
                    3,
                    "2",
                    listFlag,
                    selectType,
                    0,
                    markId,
                    true,
                    secondFlag,
                    multiTab
                ) as ListFragment
                secondFrag.setSearchMode(false)
            }else{
                // Inside this branch multiTab is true, so the title key is always "Web_0424_D2".
                titles[1] = LangManager.getCrowdinString(if (multiTab) "Web_0424_D2" else "KApp_0828_D2")
                secondFrag = ListFragment.createFragment(
                    3,
                    "0",
                    listFlag,
                    selectType,
                    0,
                    markId,
                    true,
                    secondFlag,
                    multiTab
                ) as ListFragment
                secondFrag.setSearchMode(true)
            }
            // Only the first page takes showLabel from secondFlag; sorting is enabled here because
            // multiTab is true.
            frag?.showLabel=secondFlag
            frag.sortEnabled=multiTab

            frag.setSearchMode(false)
            fragments.add(frag)
            fragments.add(secondFrag)
        } else {
            titles = arrayOfNulls(1)
            // In this branch multiTab is false, so the title key is "KApp_0828_D2".
            titles[0] = LangManager.getCrowdinString(if (multiTab) "Web_0424_D2" else "KApp_0828_D2")
            frag = ListFragment.createFragment(
                3,
                "0",
                listFlag,
                selectType,
                0,
                markId,
                true,
                secondFlag,
                multiTab
            ) as ListFragment
            frag.setSearchMode(true)
            fragments.add(frag)
        }

        binding.pager.setAdapter(TabPagerAdapter2(childFragmentManager, fragments))
        binding.slidingTabs.setViewPager(binding.pager, titles)
        // In two-page mode the pager opens on the second tab.
        binding.pager.setCurrentItem(1)

    }
}
