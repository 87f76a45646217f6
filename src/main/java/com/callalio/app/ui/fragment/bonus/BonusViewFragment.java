/*
 * Shows one reward list from a DftRewardsViewModel, with an optional header. newInstance stores
 * the type and the header flag, and initData reads them back, sets the view model's loading and
 * header flags, and starts a load. initViewObservable ties the list and two dialogs to the view
 * model's observable fields.
 */
package com.callalio.app.ui.fragment.bonus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import app.databinding.PageListBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.adapter.BonusChildAdapter;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.asset.DftRewardsViewModel;

public class BonusViewFragment extends BaseFragment<PageListBinding, DftRewardsViewModel> {

    private int type;
    /**
     * Header visibility, which stays true when no argument supplies it.
     */
    private boolean visible = true;

    /**
     * Like type, header is kept in the arguments so it survives recreation.
     */
    public static BonusViewFragment newInstance(int type,boolean header){
        BonusViewFragment tabFragment = new BonusViewFragment();
        tabFragment.type = type;
        tabFragment.visible = header;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("header", header);
        tabFragment.setArguments(args);
        return tabFragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_bonus_view;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type", type);
            visible = args.getBoolean("header", visible);
        }
        // Type 0 turns loadingFlag on and any other type turns it off. Both flags are set before
        // refreshLoading is called.
        viewModel.loadingFlag.set(type == 0);
        viewModel.isHeaderVisible.set(visible);
        viewModel.refreshLoading();
    }

    private BonusChildAdapter adapter;

    @Override
    public void initViewObservable() {
        adapter = new BonusChildAdapter(viewModel.autoFbList);
        binding.recyclerView.setAdapter(adapter);
        // These two flags open their dialogs on any change, whatever the new value. expandFlag1
        // opens the unlock dialog and expandFlag2 opens the lock dialog.
        viewModel.expandFlag1.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showUnlockDialog(getContext());
            }
        });
        viewModel.expandFlag2.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showLockDialog(getContext());
            }
        });
        // The adapter holds the view model's autoFbList and is redrawn only when refreshTrigger
        // changes.
        viewModel.refreshTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
