/*
 * Shows two DebitFragment pages for one coin, index 0 under the deposit title and index 1 under
 * the withdraw title. The pager and the tab strip are kept in step both ways. initParam reads the
 * start page and coin from the arguments. When a bundle_type is present, it also opens the detail
 * page in a container activity with a rebuilt bundle. That launch sets needRefresh, so the next
 * onResume posts one RefreshEvent on the bus. initData builds the pages, tabs and listener, then
 * opens on the requested page.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import databinding.HistoryFragmentBinding;

import event.RefreshEvent;

import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.fragment.box.InfoFragment;
import com.callalio.app.ui.vm.coin.HistoryViewModel;
import com.callalio.app.ui.widget.TabEntity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import pager.TabPagerAdapter2;

import me.goldze.mvvmhabit.bus.RxBus;

public class HistoryFragment extends BaseFragment<HistoryFragmentBinding, HistoryViewModel> {
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int position;
    private AssetData.Coin coin;
    private boolean needRefresh = false;

    private void initFragments() {
        // Order must match the tab titles: type 0 under the first tab and type 1 under the second.
        fragments.add(DebitFragment.newInstance(0, coin));
        fragments.add(DebitFragment.newInstance(1, coin));
    }

    private void initTabs() {
        ArrayList<CustomTabEntity> mNavigationArray = new ArrayList<>();
        mNavigationArray.add(new TabEntity(CommonUtils.getString("App_BalanceDetail_Deosit"), 0, 0));
        mNavigationArray.add(new TabEntity(CommonUtils.getString("App_WithdrawHistory_Withdraw"), 0, 0));
        binding.tabLayout.setTabData(mNavigationArray);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                binding.viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    public void initParam() {
        // Arguments must be present. The coin is stored here and also handed to the view model for
        // its use.
        Bundle bundle = getArguments();
        position = bundle.getInt("bundle_position", 0);
        coin = (AssetData.Coin) bundle.getSerializable("bundle_coin");
        viewModel.coin = coin;
        if (bundle.containsKey("bundle_type")) {
            // A fresh bundle carries the detail page's extras, so the fragment's own arguments are
            // read through getArguments from here on.
            bundle = new Bundle();
            int type = getArguments().getInt("bundle_type");
                // Types 6 and above pass their first and value on; 4 and 5 open the detail page as its
                // types 2 and 3 with their text; any other type opens it as type 1.
                if (type >= 6) {
                    bundle.putString("bundle_first",getArguments().getString("bundle_first"));
                    bundle.putString("bundle_value",getArguments().getString("bundle_value"));
                } else if (type == 4) {
                    type =2;
                    bundle.putString("bundle_string", "case");
                }else if (type ==5) {
                    type =3;
                    bundle.putString("bundle_string", viewModel.getString("App_WithdrawHistoryDetail_ApprovalInfo"));
                }else {
                    type = 1;
                }
                // The mapped type and a fixed title go to the detail page. For example, type 5
                // becomes 3 with the approval-info text.
                bundle.putInt("bundle_type", type);
                bundle.putString("bundle_title", CommonUtils.getString("App_WithdrawHistoryDetail_WithDrawHistoryDetail"));
                viewModel.startContainerActivity(InfoFragment.class.getCanonicalName(), bundle);
                // Marks that the next resume should post a refresh.
                needRefresh = true;
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh){
            // Cleared before posting, so each detail launch yields a single RefreshEvent.
            needRefresh = false;
            RxBus.getDefault().post(new RefreshEvent());
        }
    }

    @Override
    public void initData() {
        initFragments();
        binding.viewPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
        initTabs();
        // Swipes keep the tab strip and the loading flag in step; loading is true only on page 0.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                viewModel.loading.set(position == 0);
                binding.tabLayout.setCurrentTab(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sets the starting state directly, mirroring the listener. For example, position 1 opens
        // on the withdraw page with loading false.
        viewModel.loading.set(position == 0);
        binding.viewPager.setCurrentItem(position);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return 2131558895;
    }

    @Override
    public int initVariableId() {
        return 13;
    }


}
