/*
 * Shows the main staking list. initData loads data through StakeListViewModel2. initViewObservable
 * binds a StakeAdapter over viewModel.stakeList, refreshes it whenever dataChanged fires, and
 * forwards row taps to the view model by position.
 */
package com.callalio.app.ui.fragment.stake;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import app.stake.StakeListViewModel2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.adapter.stake.StakeAdapter;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ListPageBinding3;

/**
 * The type Stake main fragment.
 */
public class StakeMainFragment extends BaseFragment<ListPageBinding3, StakeListViewModel2> {

    private StakeAdapter adapter;

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_stake_main;
    }

    @Override
    public void initData() {
        viewModel.initData(getContext());
    }

    @Override
    public void initViewObservable() {

        // The status bar is made translucent on every device except the manufacturer matched by
        // this string, compared case-insensitively.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            StatusBarUtils.setTranslucent(getActivity(), 0, null);
        }

        // The adapter is given viewModel.stakeList itself, so edits to that list show only after
        // dataChanged triggers notifyDataSetChanged.
        adapter = new StakeAdapter(viewModel.stakeList);
        binding.mRecyclerView.setAdapter(adapter);
        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Rebinds every row on each dataChanged notification, whatever the new value is.
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Row taps are passed to the view model by adapter position.
                viewModel.onItemClick(i);
            }
        });

    }

}
