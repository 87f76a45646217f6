package com.callalio.app.ui.fragment.balance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.ui.adapter.balance.BalanceCoinFilterAdapter;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.asset2.CoinSelectViewModel;
import app.databinding.RecyclerTextViewBinding;

/**
 * The full-list refresh is intended because the filtered list can change completely.
 */
@SuppressLint("NotifyDataSetChanged")
public class CryptoSelectFragment extends BaseFragment<RecyclerTextViewBinding, CoinSelectViewModel> {
    private BalanceCoinFilterAdapter coinFilterAdapter;

    private void onCoinItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Selection is by adapter position, which matches displayedCoins only while the filtered
        // list is what the adapter shows.
        f0.onCoinSelected(getContext(), position);
    }


    @Override
    public int p0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_crypto_select_list;
    }

    @Override
    public void q0() {
        Bundle bundle = getArguments();
        f0.initFromArguments(getContext(), bundle);
    }

    @Override
    public int s0() {
        return 15;
    }

    @Override
    public void u0() {
        // The adapter gets the selected id once, when it is built, to mark that coin; a later
        // change to the selection does not reach it here.
        coinFilterAdapter = new BalanceCoinFilterAdapter(f0.displayedCoins, f0.selectedCurrencyId);
        e0.recyclerView.setAdapter(coinFilterAdapter);
        coinFilterAdapter.setOnItemClickListener((adapter, view, position) -> onCoinItemClick(adapter, view, position));

        f0.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                coinFilterAdapter.notifyDataSetChanged();
            }
        });
    }
}
