/*
 * Builds a pager of order-list tabs for one symbol. initData reads the symbol and the tab flags
 * from the fragment arguments. initViewObservable then uses them to create one or two ListFragment
 * pages and give them to a TabPagerAdapter2 with matching titles. When showThirdTab is true there
 * are two pages, an order list followed by a plan list; otherwise only a plan list. initData must
 * run first, because the page setup calls symbol.contains and reads every flag.
 */
package com.callalio.app.ui.fragment.drv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.ui.fragment.ListFragment;
import com.callalio.app.ui.vm.drv.DrvDetailChoiceViewModel;

import app.databinding.SearchTabBinding2;

import pager.TabPagerAdapter2;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

public final class DrvDetailChoiceFragment extends BaseFragment<SearchTabBinding2, DrvDetailChoiceViewModel> {
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String symbol;
    private boolean showSecondTab;
    private boolean showThirdTab;
    private boolean isSelected;
    private boolean isFirstPage;
    private boolean isStopOrder;

    @Override
    public void initData() {
        // getArguments() must not be null. Missing keys default to an empty symbol, first page
        // off, and both tabs shown.
        symbol = getArguments().getString("bundle_id", "");
        isFirstPage = getArguments().getBoolean("bundle_first", false);
        showSecondTab = getArguments().getBoolean("bundle_second", true);
        showThirdTab = getArguments().getBoolean("bundle_third", true);
        viewModel.initTitle(getContext());
    }

    @Override
    public int initVariableId() {
        return 13;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_detail_choice;
    }

    @Override
    public void initViewObservable() {
        String[] titles;
        // Clearing first stops a second call from appending duplicate pages to the same list.
        fragments.clear();

        if (showThirdTab) {
            titles = new String[2];
            titles[0] = AppUtils.getLanguageString("Web_0424_D1");

            // The "-MOVE-" test chooses the order list's type code, the plan list's type code and
            // its list flag, and the second tab title.
            boolean isContract = symbol.contains("-MOVE-");
            // The type code is "4" when isStopOrder is set and the symbol contains "-MOVE-", "3"
            // when isStopOrder is set and it does not, and "" otherwise. For example, "A-MOVE-B"
            // with isStopOrder true gives "4".
            Fragment fragment = ListFragment.createOrderList(0, isStopOrder ? isContract ? "4" : "3" :"", isSelected, isFirstPage, 0, symbol, true,false, isStopOrder);
            Fragment planCommandFragment;
            if (isContract) {
                titles[1] = AppUtils.getLanguageString("App_1012_C2");
                // "-MOVE-" symbols get plan type "2" and list flag false; other symbols get "0"
                // and true.
                planCommandFragment = ListFragment.createPlanList(3, "2", isSelected, isFirstPage, 0, symbol, true,showSecondTab, showThirdTab);
                ((ListFragment)planCommandFragment).setListFlag(false);
            } else {
                titles[1] = AppUtils.getLanguageString(!showThirdTab ? "KApp_0828_D2" : "Web_0424_D2");
                planCommandFragment = ListFragment.createPlanList(3, "0", isSelected, isFirstPage, 0, symbol, true,showSecondTab, showThirdTab);
                ((ListFragment)planCommandFragment).setListFlag(true);
            }
            ((ListFragment)fragment).showSecondTab = showSecondTab;
            ((ListFragment)fragment).showThirdTab = showThirdTab;
            ((ListFragment)fragment).setListFlag(false);

            // Pages are added in the same order as titles[0] and titles[1], so each tab label
            // matches its page.
            fragments.add(fragment);
            fragments.add(planCommandFragment);

        } else {
            titles = new String[1];
            titles[0] = AppUtils.getLanguageString(!showThirdTab ? "KApp_0828_D2" : "Web_0424_D2");
            Fragment fragment = ListFragment.createPlanList(3, "0", isSelected, isFirstPage, 0, symbol, true,showSecondTab, showThirdTab);
            ((ListFragment)fragment).setListFlag(true);
            fragments.add(fragment);
        }

        // The child fragment manager makes this fragment the owner of the page fragments.
        binding.viewPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
        binding.tabLayout.setViewPager(binding.viewPager, titles);
        // With two tabs this opens on index 1, the plan list.
        binding.viewPager.setCurrentItem(1);
    }
}
