/*
 * Shows a selectable coin list for CoinSelectViewModel. The fragment arguments configure the view
 * model, and the adapter displays displayedCoins marked against selectedCurrencyId. Tapping a row
 * passes its adapter position to onCoinSelected. Whenever listChanged fires, the whole list is
 * redrawn.
 */
package com.callalio.app.ui.fragment.balance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.adapter.balance.BalanceCoinFilterAdapter;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.asset2.CoinSelectViewModel;
import app.databinding.RecyclerTextViewBinding;

@SuppressLint("NotifyDataSetChanged")
public class CryptoSelectFragment extends BaseFragment<RecyclerTextViewBinding, CoinSelectViewModel> {
    private BalanceCoinFilterAdapter coinFilterAdapter;

    /**
     * The adapter position is passed on unchanged, so it indexes displayedCoins as currently
     * shown; the view model decides what selection means.
     */
    private void onCoinItemClick(BaseQuickAdapter adapter, View view, int position) {
        viewModel.onCoinSelected(getContext(), position);
    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_crypto_select_list;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        viewModel.initFromArguments(getContext(), bundle);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // The adapter receives the view model's displayedCoins and selectedCurrencyId when it is
        // built here.
        coinFilterAdapter = new BalanceCoinFilterAdapter(viewModel.displayedCoins, viewModel.selectedCurrencyId);
        binding.recyclerView.setAdapter(coinFilterAdapter);
        coinFilterAdapter.setOnItemClickListener((adapter, view, position) -> onCoinItemClick(adapter, view, position));

        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The list is redrawn in full because the signal does not say which rows changed.
                coinFilterAdapter.notifyDataSetChanged();
            }
        });
    }
}
