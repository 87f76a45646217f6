/*
 * Displays a lock-mining header that refreshes its view model once during initData. It then turns
 * three observable fields on that view model into dialog triggers. Every change to lockRuleVisible
 * or unlockRuleVisible calls the view model to show the lock or unlock rule dialog with this
 * fragment's context. Every change to lockLimitReached opens a LockInfoDialog.
 */
package com.callalio.app.ui.fragment.lock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.dialog.lock.LockInfoDialog;

import app.lock.LockMiningViewModel;
import app.databinding.HeaderBinding2;

import me.goldze.mvvmhabit.base.BaseFragment;

public class MiningViewFragment extends BaseFragment<HeaderBinding2, LockMiningViewModel> {
    public static MiningViewFragment newInstance() {
        return new MiningViewFragment();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_mining_view;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // Data is loaded here, before initViewObservable registers the dialog triggers below.
        viewModel.refresh();
    }

    @Override
    public void initViewObservable() {
        // The callback ignores the field's new value, so toggling it either way opens the
        // lock-rule dialog.
        viewModel.lockRuleVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showLockDialog(getContext());
            }
        });
        // The unlock-rule dialog is opened the same way, on any change to unlockRuleVisible.
        viewModel.unlockRuleVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showUnlockDialog(getContext());
            }
        });
        // Each change creates a new dialog instance, and no reference to it is kept after show.
        viewModel.lockLimitReached.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The dialog is built and shown here.
                LockInfoDialog dialog = new LockInfoDialog(getContext());
                dialog.show();
            }

        });

    }
}
