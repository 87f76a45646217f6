/*
 * Lists fund rewards for one member with RewardMemberAdapter. initData passes the fragment's
 * arguments and a context to the view model. The adapter is bound to the view model's fundRewards
 * list, and each change to loaded redraws the whole list.
 */
package com.callalio.app.ui.fragment.fund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.adapter.fund.RewardMemberAdapter;

import app.fund.RewardFundViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.TitleListBindingBase;

public class RewardMemberFragment extends BaseFragment<TitleListBindingBase, RewardFundViewModel> {
    private RewardMemberAdapter adapter;

    @Override
    public void initData() {
        viewModel.initTexts(getContext(), getArguments());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_reward_member;
    }

    @Override
    public void initViewObservable() {
        adapter = new RewardMemberAdapter(viewModel.fundRewards);
        binding.recyclerView.setAdapter(adapter);

        // The loaded value is not checked; any change redraws the list.
        viewModel.loaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
