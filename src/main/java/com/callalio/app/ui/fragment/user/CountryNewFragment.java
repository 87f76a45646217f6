/*
 * Lists regions from CountryCodeViewModel in a RecyclerView and hands the clicked position,
 * together with the bundle_tag argument, to selectRegion. initData reads the arguments and calls
 * loadData; initViewObservable builds the adapter over the view model's displayList and redraws it
 * in full whenever refreshSignal changes.
 */
package com.callalio.app.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.adapter.user.CountryAdapter;

import app.viewmodel.CountryCodeViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.RecyclerPanelBinding;

public class CountryNewFragment extends BaseFragment<RecyclerPanelBinding, CountryCodeViewModel> {
    private String bundleValue = "";
    private String bundleTag = "";
    private CountryAdapter adapter;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_country_new;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

 
    @Override
    public void initData() {
        // getArguments() must be non-null or these reads throw; absent keys leave the fields null.
        bundleValue = getArguments().getString("bundle_value");
        bundleTag = getArguments().getString("bundle_tag");
        viewModel.loadData(getContext());
    }


    @Override
    public void initViewObservable() {
        // The adapter shares displayList with the view model rather than holding its own copy of
        // the rows.
        adapter = new CountryAdapter(viewModel.displayList, 1);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                viewModel.selectRegion(i, bundleTag);
            }
        });
        viewModel.refreshSignal.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change to refreshSignal, whatever its value, triggers a full redraw.
                adapter.notifyDataSetChanged();
            }
        });
    }

}
