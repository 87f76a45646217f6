/*
 * Merchant name screen that binds MerchantNameViewModel to fragment_set_shop, lets the view model
 * set itself up from the context, then caps the name input length with a value from cached data.
 * The limit depends on the cache holding an entry under cache_otc_data when the view is set up.
 */
package com.callalio.app.ui.fragment.user;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.databinding.SearchBarBinding3;
import app.viewmodel.MerchantNameViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.otc.OtcData;
import com.google.gson.reflect.TypeToken;

import cache.CacheManager;

import me.goldze.mvvmhabit.base.BaseFragment;

public class SetShopFragment extends BaseFragment<SearchBarBinding3, MerchantNameViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_set_shop;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public void initData() {
        viewModel.initFromContext(getContext());
    }


    @Override
    public void initViewObservable() {
        // The TypeToken carries the generic type OtcData to the cache lookup; when it returns null
        // the input gets no length filter here.
        OtcData data = CacheManager.getInstance().get("cache_otc_data", new TypeToken<OtcData>() {

        });
        if (data != null) {
            // LengthFilter caps the character count at merchant_name_len, e.g. 20 allows at most
            // 20 characters, replacing any filters set before.
            binding.etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(data.getNick_conf().getMerchant_name_len())});
        }
    }

}
