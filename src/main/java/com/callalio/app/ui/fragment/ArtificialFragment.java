/*
 * Lists the entries of UsdtRechargeViewModel's qqList in a recycler view with a data-bound footer.
 * initData loads the deposit flag and coin from the arguments and updates the title.
 * initViewObservable wires the adapter, sends row taps to contactQq by position, and redraws the
 * list when priceLoaded changes.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.adapter.QqAdapter;
import com.callalio.app.ui.vm.coin.UsdtRechargeViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.CoinItemBinding2;
import app.databinding.CoinInfoBindingBase;

public class ArtificialFragment extends BaseFragment<CoinItemBinding2, UsdtRechargeViewModel> {
    private QqAdapter adapter;
    /**
     * Kept as a field so onDestroy can unbind the footer binding.
     */
    private CoinInfoBindingBase footerBinding;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (footerBinding != null) {
            footerBinding.unbind();
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_artificial;
    }

    @Override
    public void initData() {
        // An arguments bundle is required; it is read without a null check.
        Bundle arg = getArguments();
        viewModel.isDeposit = arg.getBoolean("bundle_flag");
        viewModel.coin.set((AssetData.Coin) arg.getSerializable("bundle_coin"));


        viewModel.updateTitle();

    }

    @Override
    public int initVariableId() {
        // Must stay equal to the variable id the footer sets in initViewObservable.
        return 15;
    }

    @Override
    public void initViewObservable() {
        // The adapter wraps viewModel.qqList itself, so notifyDataSetChanged shows changes made to
        // that list.
        adapter = new QqAdapter(viewModel.qqList);
        // Inflated with no parent and not attached; the adapter places its root as the list
        // footer.
        footerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.foot_recharge, null, false);
        // Variable id 15 matches the id returned by initVariableId, so the footer binds the view model the
        // same way the main layout does.
        footerBinding.setVariable(15, viewModel);
        adapter.addFooterView(footerBinding.getRoot());
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.contactQq(getContext(), position);
            }
        });


        viewModel.priceLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Redraws every row, with no range given, whenever priceLoaded changes.
                adapter.notifyDataSetChanged();
            }
        });
    }

}
