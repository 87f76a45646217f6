/*
 * Shows a two-page pager for placing an OTC ad. Each page is a PlaceAdFragment given the same
 * optional ad, which comes in under "bundle_value". initData reads that ad first, marks the screen
 * as an update and picks the start page from the ad's trade type. initViewObservable then builds
 * the pages and moves to that page. OTC data is fetched once in initData, and OTC info is fetched
 * again on every onResume.
 */
package com.callalio.app.ui.fragment.otc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.otc.AdListData;

import app.databinding.FragmentTabPagerBinding;
import app.otc.OtcBuyViewModel;
import app.resource.LangManager;

import java.util.ArrayList;

import pager.TabPagerAdapter2;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * @Description : 发布广告
 */
public class AddAdFragment extends BaseFragment<FragmentTabPagerBinding, OtcBuyViewModel> {

    /**
     * Pages in the order the pager shows them; filled once in initViewObservable and handed to the
     * adapter.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private AdListData.AdsBean adsBean;

    private boolean isUpdate = false;

    /**
     * Index of the page shown first: 0 with no ad or a "buy" ad, 1 for an ad with any other trade
     * type.
     */
    private int select = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the info is refreshed each time the user comes
        // back, not only on first load.
        viewModel.fetchOtcInfo(getContext());
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_add_ad;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing or null value leaves adsBean null, so both pages get no ad and page 0 is
            // shown.
            adsBean = (AdListData.AdsBean) bundle.getSerializable("bundle_value");
            if (adsBean!=null){
                isUpdate = true;
                if (adsBean.getTrade_type().equals("buy")){
                    select = 0;
                }else {
                    select = 1;
                }
            }
        }
        viewModel.fetchOtcData(getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // The first page is built with defaultType (sell, 0) while its tab title is Buy, so page
        // order and title order must be changed together.
        fragments.add(PlaceAdFragment.newInstance(PlaceAdFragment.defaultType,adsBean));
        fragments.add(PlaceAdFragment.newInstance(PlaceAdFragment.TYPE_BUY,adsBean));
        // Pages are added through the child fragment manager, so they belong to this fragment
        // rather than the activity.
        binding.viewpager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
        // Must come after setAdapter; before that the pager has no pages to move to.
        binding.viewpager.setCurrentItem(select);
        // Title index i labels page index i, so this array has to follow the order of the
        // fragments list.
        String[] titles = new String[]{LangManager.getString2(R.string.App_OtcBuy_Buy), LangManager.getString2(R.string.App_OtcBuy_Sell)};
        binding.tabLayout.setViewPager(binding.viewpager,titles);
    }


}
