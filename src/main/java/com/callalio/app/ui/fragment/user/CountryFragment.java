/*
 * Shows a country list from CountryNumViewModel in a RecyclerView. initData reads the bundle_value
 * and bundle_tag arguments and asks the view model to refresh. initViewObservable builds the
 * adapter with bundleValue, passes each clicked position with bundleTag to selectCountry, and
 * redraws the whole list on every refreshSignal change. The adapter receives bundleValue as it
 * stands when initViewObservable runs, so the argument only takes effect if initData ran first.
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
import com.callalio.app.ui.adapter.user.CountryPhoneAdapter;

import app.viewmodel.CountryNumViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.RecyclerPanelBinding;

public class CountryFragment extends BaseFragment<RecyclerPanelBinding, CountryNumViewModel> {
    /**
     * Empty-string defaults are replaced in initData by whatever the arguments hold, which may be null.
     */
    private String bundleValue = "";
    private String bundleTag = "";
    private CountryPhoneAdapter adapter;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_country;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public void initData() {
        // getArguments() must be non-null here or this line throws; a missing key gives null
        // rather than the empty default.
        bundleValue = getArguments().getString("bundle_value");
        bundleTag = getArguments().getString("bundle_tag");
        viewModel.refresh(getContext());
    }


    @Override
    public void initViewObservable() {
        // The adapter wraps viewModel.countryList itself, so changes to that list appear only
        // after refreshSignal triggers notifyDataSetChanged.
        adapter = new CountryPhoneAdapter(viewModel.countryList, bundleValue);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The adapter position and the tag from the arguments go straight to
                // selectCountry; what happens next is up to the view model.
                viewModel.selectCountry(i, bundleTag);
            }
        });
        viewModel.refreshSignal.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });
    }

}
