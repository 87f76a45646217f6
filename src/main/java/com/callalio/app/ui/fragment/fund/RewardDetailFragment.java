/*
 * Shows a list of rewards from RewardViewModel and routes taps to other screens. Tapping a row
 * opens RewardMemberFragment with that row's show uid under "bundle_value". Tapping a row's child
 * view opens StepFragment, and any change to ruleExpanded opens the invite-friends screen.
 */
package com.callalio.app.ui.fragment.fund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.adapter.fund.RewardAdapter;

import app.fund.RewardViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ListBinding;

public class RewardDetailFragment extends BaseFragment<ListBinding, RewardViewModel> {
    private RewardAdapter adapter;

    @Override
    public void initData() {
        viewModel.initTexts(getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_reward_detail;
    }

    @Override
    public void initViewObservable() {
        // The adapter shares the view model's rewards list, so the dataLoaded callback only needs
        // to redraw it.
        adapter = new RewardAdapter(viewModel.rewards);

        binding.recyclerView.setAdapter(adapter);

        viewModel.dataLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });

        // Reacts to any change to ruleExpanded, whether the rule is opened or closed.
        viewModel.ruleExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.openInviteFriends(getContext());
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes the same rewards list that the adapter shows.
                bundle.putString("bundle_value", viewModel.rewards.get(position).getShow_uid());
                viewModel.startContainerActivity(RewardMemberFragment.class.getCanonicalName(), bundle);
            }
        });

        // Any child view click on any row opens the same StepFragment; the position is not used.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.startContainerActivity(StepFragment.class.getCanonicalName());
            }
        });

    }
}
