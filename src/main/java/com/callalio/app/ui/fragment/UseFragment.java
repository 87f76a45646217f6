/*
 * Shows a usage history list from a UseHistoryViewModel. The adapter is built from the view
 * model's useList and is redrawn whenever the loading field changes.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.adapter.UseAdapter;

import app.viewmodel.UseHistoryViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.RecyclerListBinding3;

public class UseFragment extends BaseFragment<RecyclerListBinding3, UseHistoryViewModel> {
    private UseAdapter adapter;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_use;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
    }

    @Override
    public int initVariableId() {
        // 绑定 ViewModel 的变量 id
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {

        // Built once per view from the view model's list and the context; new rows show only after
        // the loading callback below redraws the list.
        adapter = new UseAdapter(viewModel.useList,getContext());
        binding.recyclerView.setAdapter(adapter);

        // Any change of loading, whatever its new value, redraws every row rather than only the
        // changed ones.
        viewModel.loading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
