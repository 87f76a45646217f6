/*
 * Binds the price-alert settings screen to its view model and hands the fragment arguments to
 * loadMarket. Three switch properties each show an OK dialog with their own info text whenever
 * they change, whether they are switched on or off.
 */
package com.callalio.app.ui.fragment.trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import app.databinding.SwitchSettingsBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.DialogUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.market.PriceAlertViewModel2;

/**
 * 提醒的fragment
 */
public class PriceAlertFragment extends BaseFragment<SwitchSettingsBinding, PriceAlertViewModel2> {

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_price_alert;
    }

    @Override
    public void initData() {
        // getArguments is null when the fragment was created without arguments; loadMarket
        // receives the value as it is.
        viewModel.loadMarket(getArguments());
    }

    @Override
    public void initViewObservable() {
        viewModel.priceCapChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The text is resolved through the view model's getString, and a dialog appears on
                // every change of the property.
                DialogUtils.showOkDialog(getContext(), viewModel.getString(R.string.App_PriceAlert_PriceCapInfo));
            }
        });

        viewModel.priceFloorChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                DialogUtils.showOkDialog(getContext(), viewModel.getString(R.string.App_PriceAlert_PriceFloorInfo));
            }
        });

        viewModel.repeatedAlertsChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                DialogUtils.showOkDialog(getContext(), viewModel.getString(R.string.App_PriceAlert_RepeatedAlertsInfo));
            }
        });
    }
}
