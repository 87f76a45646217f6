/*
 * Shows a pull-to-refresh list of locks for one lock type, created through createWithLockType.
 * initData reads the type back from the arguments and copies it into the view model's boxType.
 * initViewObservable wires the refresh layout to the view model's loadState, builds an adapter
 * over lockList with an empty-state view, and redraws the list whenever listRefresh changes.
 * onDestroy releases the empty-state binding and its view model.
 */
package com.callalio.app.ui.fragment.box;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.ellatix.LockListViewModel;
import app.databinding.LinearTextBinding;
import app.databinding.RefreshListBinding6;
import app.resource.LangManager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.box.LockAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * A list of one lock type; loading starts from the refresh triggered at the end of initViewObservable instead of
 * in initData.
 */
public class LockListFragment extends BaseFragment<RefreshListBinding6, LockListViewModel> {

    /**
     * The type is kept in the arguments bundle as well as a field, so a recreated fragment keeps
     * its type.
     */
    public static Fragment createWithLockType(int lockType) {
        LockListFragment fragment = new LockListFragment();
        fragment.lockType = lockType;
        Bundle args = new Bundle();
        args.putInt("lockType", lockType);
        fragment.setArguments(args);
        return fragment;
    }

    private LockAdapter adapter;
    private LinearTextBinding emptyBinding;
    private LoginStatusViewModel emptyViewModel;
    /**
     * Defaults to 1, the first type LockFragment creates.
     */
    private int lockType = 1;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (emptyBinding != null) {
            emptyBinding.executePendingBindings();
            emptyBinding = null;
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_lock_list;
    }

    @Override
    public void initData() {
        // initData only sets the type and starts no load; it must run before the refresh at the end of
        // initViewObservable.
        if (getArguments() != null) {
            // Passing the current lockType as the default keeps the field unchanged when the key
            // is missing, so a plain new instance stays at type 1.
            lockType = getArguments().getInt("lockType", lockType);
        }
        viewModel.boxType = lockType;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);
        // Any change of loadState.refreshing ends the pull-down spinner and any change of
        // loadingMore ends the load-more spinner, whatever the new value.
        viewModel.loadState.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.loadState.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });
        // The adapter reads viewModel.lockList directly, so new items show only after listRefresh
        // triggers notifyDataSetChanged.
        adapter = new LockAdapter(viewModel.lockList);
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // The empty-state view model comes from this fragment's ViewModelProvider, so each list
        // page has its own instance; onDestroy calls its onDestroy and clears the field.
        emptyViewModel = new ViewModelProvider(LockListFragment.this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyViewModel.showEmpty(LangManager.getString2(R.string.App_EllaTix_EmptyList));
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());
        binding.recyclerView.setAdapter(adapter);
        viewModel.listRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });
        // startRefresh comes last, so the spinner callbacks, adapter and listRefresh callback are
        // all in place when the first load starts.
        binding.refreshLayout.startRefresh();
    }
}
