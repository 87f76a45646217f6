package com.callalio.app.ui.fragment.otc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.otc.GenerateData;

import databinding.FragmentAdDetailBinding;
import app.otc.OtcPlaceOrderViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * Order screen for one ad: the ad arrives as a serialized GenerateData under "bundle_value", and
 * price and coin inputs recalculate each other.
 */
public class AdDetailFragment extends BaseFragment<FragmentAdDetailBinding, OtcPlaceOrderViewModel> {

    @Override
    public int p0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_ad_detail;
    }

    @Override
    public void q0() {
        // The fragment must be created with a "bundle_value" argument; without arguments
        // getArguments() is null and this throws.
        f0.loadOrder((GenerateData) getArguments().getSerializable("bundle_value"), getContext());
    }

    @Override
    public int s0() {
        return 15;
    }


    @Override
    public void u0() {
        // Any change to expandedState, whichever way it flips, triggers placeOrder.
        f0.expandedState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                f0.placeOrder(getContext());
            }
        });

        // Each input only formats and recalculates while it has focus
        e0.priceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b)
                    e0.priceInput.addTextChangedListener(priceWatcher);
                else
                    e0.priceInput.removeTextChangedListener(priceWatcher);
            }
        });
        e0.coinInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    e0.coinInput.addTextChangedListener(coinWatcher);
                } else {
                    e0.coinInput.removeTextChangedListener(coinWatcher);
                }
            }
        });
    }

    TextWatcher coinWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Coin amounts are limited to 8 decimal places.
            CommUtils.formatDecimalInput(charSequence, 8, e0.coinInput);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Recalculates the money total from the coin amount after formatting has settled.
            f0.calculateMoney();
        }
    };

    TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Prices are limited to 2 decimal places.
            CommUtils.formatDecimalInput(charSequence, 2, e0.priceInput);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Recalculates the coin amount from the price field.
            f0.calculateAmount();
        }
    };
}
