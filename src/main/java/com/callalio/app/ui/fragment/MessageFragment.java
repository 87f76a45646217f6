/*
 * Shows the paged message list in a pull-to-refresh layout. initViewObservable wires the refresh
 * layout, the adapter and the empty view to MessageViewModel. Its refreshing, loadingMore and
 * listChanged fields end the animations or redraw the list. Its loadEvent sets networkAvailable on
 * a fragment-scoped LoginStatusViewModel that is bound into the empty view. The first refresh
 * starts only after all of this is registered.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.MessageAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.vm.MessageViewModel;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.LinearTextBinding;
import app.databinding.RefreshListVmBinding;

public class MessageFragment extends BaseFragment<RefreshListVmBinding, MessageViewModel> {

    private MessageAdapter adapter;

    private LinearTextBinding emptyBinding;
    /**
     * Backs the empty-list view; it is obtained per fragment in initViewObservable and released in
     * onDestroy.
     */
    private LoginStatusViewModel messageViewModel;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (emptyBinding != null) {
            // Flushes any binding still pending before the reference is dropped.
            emptyBinding.executePendingBindings();
            emptyBinding = null;
        }
        if (messageViewModel != null) {
            messageViewModel.onDestroy();
            messageViewModel = null;
        }
    }

    @Override
    public void initData() {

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
        // Any change to refreshing or loadingMore, whatever its value, ends the matching
        // animation, so the view model signals completion by changing these fields.
        viewModel.tabState.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.tabState.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                binding.refreshLayout.finishLoadmore();
            }
        });
        // The adapter is built over the view model's messages list, so changes to that list appear
        // once notifyDataSetChanged runs.
        adapter = new MessageAdapter(viewModel.messages, getContext());
        
        // Inflated without a parent because the adapter attaches its root as the empty view.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        messageViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        messageViewModel.bindFragment(this);
        // Variable id 15 matches the id that initVariableId returns for the fragment's own binding.
        emptyBinding.setVariable(BR.viewModel, messageViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only the clicked position is handed to the view model.
                viewModel.onMessageClick(position);
            }
        });

        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Redraws the whole list on any listChanged change, whatever its value.
                adapter.notifyDataSetChanged();
            }
        });
        viewModel.loadEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ifLoan) {
                // The null check covers a loadEvent that arrives after onDestroy has cleared
                // messageViewModel.
                if (messageViewModel!=null) {
                    messageViewModel.networkAvailable.set(ifLoan);
                }
            }
        });
        // Called last, so every callback above is registered before the first refresh can finish.
        binding.refreshLayout.startRefresh();
    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_message;
    }
}
