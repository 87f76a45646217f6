/*
 * Shows reward details from a RewardsViewModel: two reward lists, a progress divider, a button
 * text whose alpha follows the view model, and dialogs. initData asks the view model to refresh,
 * and it needs no arguments. initViewObservable binds the lists and subscribes to the observable
 * fields that drive the rest of the screen.
 */
package com.callalio.app.ui.fragment.bonus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import app.databinding.DetailBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.adapter.bonus.BonusAdapter;
import com.callalio.app.ui.dialog.lock.LockInfoDialog;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.ui.rewards.RewardsViewModel;

public class RewardFragment extends BaseFragment<DetailBinding, RewardsViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_reward;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.refreshRewardInfo();
    }

    private BonusAdapter leftAdapter,rightAdapter;

    @Override
    public void initViewObservable() {
        // Both adapters hold the view model's lists, which are redrawn only when refreshFlag
        // changes.
        leftAdapter = new BonusAdapter(viewModel.rewardList);
        binding.listFirst.setAdapter(leftAdapter);
        rightAdapter = new BonusAdapter(viewModel.totalRewardList);
        binding.listSecond.setAdapter(rightAdapter);
        // Nested scrolling is off so these lists do not handle scroll gestures themselves. Fixed
        // size tells each list that its own size does not depend on its items.
        binding.listFirst.setHasFixedSize(true);
        binding.listFirst.setNestedScrollingEnabled(false);
        binding.listSecond.setHasFixedSize(true);
        binding.listSecond.setNestedScrollingEnabled(false);
        viewModel.progress.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Divider width is progress times bonus_width in pixels, truncated to an int. A
                // progress of 0.5 with a 300 px dimension gives 150 px. requestLayout makes the
                // new width take effect.
                binding.dividerSecond.getLayoutParams().width = (int) (viewModel.progress.get()*
                        getResources().getDimensionPixelOffset(R.dimen.bonus_width));
                binding.dividerSecond.requestLayout();
            }
        });
        viewModel.buttonAlpha.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.textSecond.setAlpha(viewModel.buttonAlpha.get());
            }
        });
        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        });
        // These three flags open their dialogs on any change, whatever the new value. ruleExpanded
        // opens the lock dialog, detailExpanded the unlock dialog, and insufficientFlag a new
        // LockInfoDialog each time.
        viewModel.ruleExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showLockDialog(getContext());
            }
        });
        viewModel.detailExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showUnlockDialog(getContext());
            }
        });
        viewModel.insufficientFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                new LockInfoDialog(getContext()).show();
            }
        });
    }
}
