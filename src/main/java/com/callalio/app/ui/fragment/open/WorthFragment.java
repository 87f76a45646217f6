/*
 * Shows the view model's klineList in a list, with an empty-state view bound to its own
 * LoginStatusViewModel. initData hands the fragment arguments to the view model, and
 * initViewObservable then builds the adapter and the empty view and wires two listeners. A
 * loadingFlag change redraws the list, and each refreshDoneEvent value is copied into the empty
 * view's networkAvailable flag. onDestroy flushes and releases the empty view's binding and view
 * model.
 */
package com.callalio.app.ui.fragment.open;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.LinearTextBinding;
import app.databinding.RecordListBinding;
import app.tortevo.FundKlineViewModel;
import app.resource.LangManager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.adapter.open.WorthAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

public class WorthFragment extends BaseFragment<RecordListBinding, FundKlineViewModel> {
    private WorthAdapter worthAdapter;
    private LinearTextBinding emptyBinding;
    private LoginStatusViewModel emptyViewModel;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_worth;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        viewModel.initArgs(getContext(), args);
    }

    @Override
    public void initViewObservable() {
        // The adapter is given the view model's list itself, so new items appear only once
        // notifyDataSetChanged runs from the loadingFlag callback.
        worthAdapter = new WorthAdapter(viewModel.klineList, true);
        // It is inflated with no parent and not attached, so the adapter can take its root as the
        // empty view.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // Scoped to this fragment through ViewModelProvider(this), so it is separate from the view
        // model bound to the list layout.
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyViewModel.showEmpty(LangManager.getString2(R.string.App_EllaTix_EmptyList));
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        worthAdapter.setEmptyView(emptyBinding.getRoot());
        binding.listView.setAdapter(worthAdapter);
        // Any change to loadingFlag, whatever its new value, redraws the whole list.
        viewModel.loadingFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                worthAdapter.notifyDataSetChanged();
            }
        });
        viewModel.refreshDoneEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // onDestroy sets this field to null, so the check keeps a late event from
                // dereferencing it.
                if (emptyViewModel != null) {
                    emptyViewModel.networkAvailable.set(aBoolean);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (emptyBinding != null) {
            // Pending bindings run before the binding reference is dropped.
            emptyBinding.executePendingBindings();
            emptyBinding = null;
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }
}
