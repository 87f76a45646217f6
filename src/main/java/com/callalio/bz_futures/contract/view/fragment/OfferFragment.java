/*
 * Shows a two-option choice list backed by OfferViewModel and keeps its highlighted row in step
 * with the stored choice. initData has the view model load the option texts, fill its options list
 * and set selectedOption; initViewObservable then builds the adapter from those values, so
 * showPicker must have run first. A tap on a row goes to onOptionSelected, which stores the choice
 * and flips sheetVisible. The sheetVisible callback then re-reads selectedOption and redraws the
 * list.
 */
package com.callalio.bz_futures.contract.view.fragment;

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
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.bz_futures.contract.viewmodel.OfferViewModel;

import app.databinding.ContractListBinding5;

import me.goldze.mvvmhabit.base.BaseFragment;

public class OfferFragment extends BaseFragment<ContractListBinding5, OfferViewModel> {


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_offer;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.showPicker(getContext());
    }

    @Override
    public void initViewObservable() {
        viewModel.listVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

            }
        });


        // Built over viewModel.options, which showPicker fills in initData, so the rows are the
        // two option texts in first-then-second order.
        TextChoiceAdapter adapter = new TextChoiceAdapter(viewModel.options);
        // Marks the current choice by its text; selectedOption is still null here if showPicker
        // has not run.
        adapter.setSelectedText(viewModel.selectedOption.get());
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Position 0 picks the first option and any other position the second; the view
                // model stores it and toggles sheetVisible.
                viewModel.onOptionSelected(position);
            }
        });

        viewModel.sheetVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Fires on any change of sheetVisible, including the toggle made by
                // onOptionSelected, so the highlight is re-read from selectedOption and every row
                // is redrawn.
                adapter.setSelectedText(viewModel.selectedOption.get());
                adapter.notifyDataSetChanged();
            }
        });
    }
}
