/*
 * Shows profit figures under two title tabs backed by FundProfitViewModel. initData reads the
 * starting tab index and hands the arguments bundle to the view model. initViewObservable then
 * builds the tabs, ties each selection to the view model and selects the starting tab.
 */
package com.callalio.app.ui.fragment.manager;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.widget.TabEntity;

import java.util.ArrayList;

import app.databinding.ProfitFragmentBinding;
import me.goldze.mvvmhabit.base.BaseFragment;
import app.resource.LangManager;
import statusbar.StatusBarUtils;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import app.viewmodel2.FundProfitViewModel;

public class ProfitFragment extends BaseFragment<ProfitFragmentBinding, FundProfitViewModel> {

    /**
     * Tab index taken from the "bundle_position" argument, or 0 when that key is absent.
     */
    private int initialPosition = 0;
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_profit;
    }

    @Override
    public void initData() {
        // Arguments must be set, because a null bundle would throw on getInt.
        Bundle bundle = getArguments();
        initialPosition = bundle.getInt("bundle_position",0);

        viewModel.initFromBundle(this.getContext(),bundle);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Unless the manufacturer matches the fixed string, the bar view takes the status bar
        // height and the status bar turns translucent above it.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.vBar.getLayoutParams();
            layoutParams.height = CommUtils.getStatusBarHeight();
            binding.vBar.setLayoutParams(layoutParams);
            StatusBarUtils.setTranslucentForImageView(getActivity(), 0,null);
        }


        // Tab order matters: index 0 is the first string, and the listener treats it as the
        // current tab.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity(LangManager.getString2(R.string.App_0716_B24),0,0));
        tabEntities.add(new TabEntity(LangManager.getString2(R.string.App_0113_B54),0,0));

        binding.tlTitle.setTabData(tabEntities);
        binding.tlTitle.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabReselect(int position) {


            }

            @Override
            public void onTabSelect(int position) {
                // Only tab 0 sets isCurrentTab; any other index clears it. The profit values are
                // then recomputed for the new choice.
                viewModel.isCurrentTab.set(position == 0);
                viewModel.refreshProfitValues();
            }
        });

        // Applies the start index from the arguments, which must fall within the two tabs.
        binding.tlTitle.setCurrentTab(initialPosition);

        viewModel.isBalanceHidden.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

            }
        });
    }
}
