/*
 * Shows a pull-to-refresh list of lock records from LockHistoryViewModel, either the current locks
 * (type 1) or the history (type 2), with type 0 falling back to a "bundle_flag" argument.
 * newInstance stores the type in the arguments, and onCreate reads it back. initData then sets
 * viewModel.isCurrent and requests the first page. initViewObservable builds the adapter from that
 * isCurrent value, so the flag has to be final by then. It also connects the view model's loading
 * state, dataChanged and finishLoad observables to the refresh layout, the adapter and an
 * empty-list view. onDestroy releases that empty view's binding and model.
 */
package com.callalio.app.ui.fragment.lock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.lock.LockHisAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.lock.LockHistoryViewModel;
import app.resource.LangManager;
import app.databinding.LinearTextBinding;
import app.databinding.RefreshListBinding3;

import me.goldze.mvvmhabit.base.BaseFragment;

public class LockHisFragment extends BaseFragment<RefreshListBinding3, LockHistoryViewModel> {
    private LockHisAdapter adapter;
    /**
     * Set through newInstance, which also keeps it in the arguments bundle for recreation.
     */
    public int type = 0;// 1当前锁仓2历史
    /**
     * Defaults to true, but initData overwrites it whenever arguments exist. getBoolean returns
     * false for a missing key, so newInstance(1) yields bundleFlag false even though type 1 later
     * forces isCurrent to true.
     */
    private boolean bundleFlag = true;
    /**
     * Both are created in initViewObservable and released and set to null in onDestroy, which is
     * why the observer below checks for null.
     */
    private LinearTextBinding emptyBinding;
    private LoginStatusViewModel emptyViewModel;

    /**
     * A nonzero type is also stored in arguments, so a fragment rebuilt by the system keeps it.
     */
    public static LockHisFragment newInstance(int type) {
        LockHisFragment lockHisFragment = new LockHisFragment();
        lockHisFragment.type = type;
        // With type 0 no arguments are attached here, so the bundle branches in onCreate and
        // initData run only if a caller supplies arguments itself.
        if (type != 0) {
            Bundle args = new Bundle();
            args.putInt("lock_his_type", type);
            lockHisFragment.setArguments(args);
        }
        return lockHisFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The field value is the fallback, so a bundle without the key leaves type unchanged.
            type = args.getInt("lock_his_type", type);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a fragment destroyed before initViewObservable ever created these
        // objects.
        if (emptyBinding != null) {
            emptyBinding.unbind();
            emptyBinding = null;
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_lock_his;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Trace for type 0 with "bundle_flag" = true: isCurrent becomes true and the type
            // checks below leave it as is. For type 2, the key is absent, so isCurrent is first
            // set to false, then the else-if sets false again.
            bundleFlag = bundle.getBoolean("bundle_flag");
            viewModel.isCurrent = bundleFlag;
        }
        // An explicit type takes precedence over whatever the bundle flag set.
        if (type == 1) {
            viewModel.isCurrent = true;
        } else if (type == 2) {
            viewModel.isCurrent = false;
        }
        // Loads whichever page number the view model currently holds in its page field.
        viewModel.loadData(viewModel.page);
    }

    @Override
    public void initViewObservable() {
        // Only type 0 keeps layoutRoot visible; both typed lists hide it.
        if (type != 0) {
            binding.layoutRoot.setVisibility(View.GONE);
        }
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);
        // The callback fires on any change to refreshing, whatever the new value, and always stops
        // the header animation.
        viewModel.loadingState.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        // Likewise, any change to loadingMore ends the footer's load-more state.
        viewModel.loadingState.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();

            }
        });
        // The rows read as locks or unlocks as the list chosen in initData (type 0 by "bundle_flag").
        adapter = new LockHisAdapter(viewModel.lockList, viewModel.isCurrent);
        // Inflated without a parent because the adapter attaches its root as the empty view below.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // Scoped to this fragment through ViewModelProvider(this), so a repeated get inside the
        // same fragment returns the same instance.
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyViewModel.showEmpty(LangManager.getString2(R.string.App_EllaTix_EmptyList));
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());
        binding.recyclerView.setAdapter(adapter);
        // Each change redraws the whole list; there are no item-level updates.
        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });
        viewModel.finishLoad.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Passes the finishLoad value into networkAvailable, which the empty view's layout
                // is bound to through BR.viewModel.
                if(emptyViewModel != null){
                    emptyViewModel.networkAvailable.set(aBoolean);
                }
            }
        });
    }
}
