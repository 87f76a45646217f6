/*
 * Lists valuation rate configurations from ValuationViewModel and lets the user pick one. The
 * adapter wraps the view model's rateList and is refreshed whenever rateListChanged fires.
 * currentLang holds the abbreviation of the active rate; the adapter receives it, and the click
 * handler uses it to ignore re-selection.
 */
package com.callalio.app.ui.fragment.set;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.callalio.app.ui.vm.set.ValuationViewModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.config.ConfigData;
import com.callalio.app.ui.adapter.set.ValuationAdapter;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ListBinding2;

/**
 * The type Valuation fragment.
 */
public class ValuationFragment extends BaseFragment<ListBinding2, ValuationViewModel> {

    private ValuationAdapter adapter;

    /**
     * Abbreviation of the rate config that was active when the screen opened; it is not updated
     * after a selection.
     */
    private String currentLang;

    /**
     * Read from the bundle_flag argument. It stays false when there are no arguments and is passed
     * through unchanged to selectRate.
     */
    private boolean flag = false;

    @Override
    public void initData() {
        currentLang = CommUtils.getRateConfig().getAbbr();
        if (getArguments() != null) {
            flag = getArguments().getBoolean("bundle_flag");
        }
        viewModel.initData(getContext());

    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_valuation;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {

        // The adapter is given viewModel.rateList itself, so changes to that list show only after
        // the notifyDataSetChanged below.
        adapter = new ValuationAdapter(viewModel.rateList, currentLang);
        binding.recyclerView.setAdapter(adapter);

        viewModel.rateListChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                ConfigData config = viewModel.rateList.get(position);
                // Tapping the already active rate does nothing. equals is called on the config's
                // abbreviation, so that value must be non-null.
                if (config.getAbbr().equals(currentLang)) {
                    return;
                }
                viewModel.selectRate(getContext(), config, flag);
            }
        });

    }


}
