/*
 * Shows one ad's detail and order form, bound to an OtcPlaceOrderViewModel that is loaded from the
 * GenerateData passed in the arguments. The price and coin inputs both work through the view
 * model: editing the price reformats it and recalculates the amount, and editing the coin quantity
 * reformats it and recalculates the money total. Any change of expandedState in the view model
 * triggers placeOrder.
 */
package com.callalio.app.ui.fragment.otc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.otc.GenerateData;

import app.databinding.FragmentAdDetailBinding;
import app.otc.OtcPlaceOrderViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

public class AdDetailFragment extends BaseFragment<FragmentAdDetailBinding, OtcPlaceOrderViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_ad_detail;
    }

    @Override
    public void initData() {
        // Expects the arguments to carry a serialized GenerateData under "bundle_value".
        viewModel.loadOrder((GenerateData) getArguments().getSerializable("bundle_value"), getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public void initViewObservable() {
        // The callback ignores the new value, so every change of expandedState, whichever way it
        // flips, calls placeOrder once.
        viewModel.expandedState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.placeOrder(getContext());
            }
        });

        // Each input only formats and recalculates while it has focus
        binding.priceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Because the watcher is attached only on focus gain, text written into this field
                // while it is unfocused does not run priceWatcher or trigger another
                // calculateAmount.
                if (b)
                    binding.priceInput.addTextChangedListener(priceWatcher);
                else
                    binding.priceInput.removeTextChangedListener(priceWatcher);
            }
        });
        binding.coinInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    binding.coinInput.addTextChangedListener(coinWatcher);
                } else {
                    binding.coinInput.removeTextChangedListener(coinWatcher);
                }
            }
        });
    }

    TextWatcher coinWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Reformatting runs on every keystroke with a scale argument of 8 for the coin
            // quantity, against 2 for the price.
            CommUtils.formatDecimalInput(charSequence, 8, binding.coinInput);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after onTextChanged, so on each edit the recalculation follows the formatting
            // step.
            viewModel.calculateMoney();
        }
    };

    TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            CommUtils.formatDecimalInput(charSequence, 2, binding.priceInput);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Price edits recalculate the amount, while the coin side recalculates the money total
            // instead.
            viewModel.calculateAmount();
        }
    };
}
