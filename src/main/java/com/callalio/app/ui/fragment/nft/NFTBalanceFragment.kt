/*
 * Hosts the NFT holdings page as two tabs in a view pager, an NFT list and a currency list.
 * initData builds the tab titles from localized strings and creates one NFTListFragment and one
 * CoinsListFragment in that order. It then hands them to TabPagerAdapter2 through the child
 * fragment manager, so this fragment owns the pages. Titles and pages share the same order, with
 * index 0 being the NFT list.
 */
package com.callalio.app.ui.fragment.nft

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.resource.LangManager
import app.databinding.MarketPageBinding2
import app.nft.vm.NftBalanceViewModel
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.widget.TabEntity
import pager.TabPagerAdapter2
import me.goldze.mvvmhabit.base.BaseFragment

/**
 * NFT 持仓主 Fragment：NFT 列表 | 币种列表 两个 Tab
 */
class NFTBalanceFragment : BaseFragment<MarketPageBinding2, NftBalanceViewModel>() {

    /**
     * Pages in tab order; each index must match the title at the same index in the tab array.
     */
    private val fragments = ArrayList<Fragment>()

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int = R.layout.fragment_nft_balance

    override fun initData() {
        super.initData()
        viewModel?.onViewShown(requireContext())

        val listTab = ArrayList<TabEntity>()
        listTab.add(TabEntity(LangManager.getString2(R.string.NFT_0829_D2), 0, 0))
        listTab.add(TabEntity(LangManager.getString2(R.string.NFT_0829_D3), 0, 0))

        val tab: Array<String> = arrayOf(
            LangManager.getString2(R.string.NFT_0829_D2),
            LangManager.getString2(R.string.NFT_0829_D3)
        )
        // initData() refills this field, so running it again on one instance keeps exactly two pages.
        fragments.clear()
        fragments.add(NFTListFragment.newInstance())
        fragments.add(CoinsListFragment.newInstance())

        // Using childFragmentManager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        binding.viewPager.adapter = TabPagerAdapter2(childFragmentManager, fragments)
        // Links the tab strip to the pager; each tab's label is taken from the tab array by index.
        binding?.tabLayout?.setViewPager(binding?.viewPager, tab)
    }

    override fun initVariableId(): Int = CommUtils.getViewModelId()
}
