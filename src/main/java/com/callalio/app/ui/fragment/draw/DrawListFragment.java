/*
 * Lists coins to withdraw: search results, the full coin list annotated with cached limit entries,
 * and a row of tags built from search history. initData fills limitMap from CacheManager and hands
 * the arguments to WithdrawViewModel. initViewObservable attaches both adapters to lists owned by
 * the view model and refreshes both whenever refreshNotifier changes. Taps on either list or on a
 * tag are passed to the view model's click handlers as positions in searchResults or coinList. The
 * tag row is rebuilt on every resume after the first.
 */
package com.callalio.app.ui.fragment.draw;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Observable;

import cache.CacheManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.persistence.database.entity.LimitEntity;
import com.callalio.app.ui.adapter.draw.DrawCoinAdapter;
import com.callalio.app.ui.adapter.draw.DrawSearchCoinAdapter;
import com.ft.sdk.FTAutoTrack;

import app.databinding.FlexTagListBinding;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.withdraw.WithdrawViewModel;

public class DrawListFragment extends BaseFragment<FlexTagListBinding, WithdrawViewModel> {

    /**
     * The first onResume skips addHotCoins because initViewObservable already calls it.
     */
    private boolean firstResume = true;
    private DrawCoinAdapter coinAdapter;
    private DrawSearchCoinAdapter searchAdapter;
    /**
     * Keyed by currency mark, so a later entry with the same mark replaces an earlier one. The
     * coin adapter receives it.
     */
    private final ArrayMap<String, LimitEntity> limitMap = new ArrayMap<>();

    @SuppressLint("InflateParams")
    private void addHotCoins(){
        if (viewModel.hasHistory.get()){

            binding.flexLayout.removeAllViews();
            for (int i=0; i < viewModel.searchHistory.size(); i++){

                View view = LayoutInflater.from(requireContext()).inflate(R.layout.item_coin_hot, null, false);
                TextView hotView = view.findViewById(R.id.tv_coin_hot);
                // Captured per iteration so each tag's click handler keeps its own mark.
                String currencyMark = viewModel.searchHistory.get(i).getCurrency_mark();
                hotView.setText(currencyMark);
                hotView.setOnClickListener(v -> {
                    FTAutoTrack.trackViewOnClick(v);
                    // Matches the tag against coinList ignoring case and opens each match by
                    // index. A tag usdt with USDT at index 3 calls onAllCoinClick with 3, and a
                    // tag with no match does nothing.
                    if (viewModel.coinList != null && !viewModel.coinList.isEmpty()){
                        for (int j=0; j< viewModel.coinList.size(); j++ ){
                            if (viewModel.coinList.get(j).getCurrency_mark().equalsIgnoreCase(currencyMark)){
                                viewModel.onAllCoinClick(getContext(),j);
                            }
                        }
                    }


                });
                binding.flexLayout.addView(view);
            }

        }
    }

    private void onSearchItemClick(BaseQuickAdapter adapter, View view, int position) {
        viewModel.onSearchCoinClick(getContext(),position);
    }

    private void onCoinItemClick(BaseQuickAdapter adapter, View view, int position) {
        viewModel.onAllCoinClick(getContext(), position);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume){
            addHotCoins();
        }
        firstResume = false;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_draw_list;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        List<LimitEntity> list = CacheManager.getInstance().getLimits();
        // A null list from the cache leaves limitMap empty.
        if (list != null){
            for(LimitEntity limitEntity : list){
                limitMap.put(limitEntity.getCurrencyMark(), limitEntity);
            }
        }

        Bundle bundle = getArguments();
        viewModel.initData(getContext(), bundle);

        // Both analytics events are sent each time initData runs.
        FirebaseTracker.sendEvent("app_balance_withdraw_coinselect_view" , new Bundle());
        FirebaseTracker.logEvent("withdraw_currencymenu");

    }

    @Override
    public void initViewObservable() {
        searchAdapter = new DrawSearchCoinAdapter(viewModel.searchResults);
        binding.secondaryRecyclerView.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position) -> {
            onSearchItemClick(adapter,view,position);
        });
        coinAdapter = new DrawCoinAdapter(viewModel.coinList, limitMap);
        binding.tagRecyclerView.setAdapter(coinAdapter);
        coinAdapter.setOnItemClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position) ->{
            onCoinItemClick(adapter,view,position);
        });
        // Both adapters are notified on every change, since one refresh may alter either list.
        viewModel.refreshNotifier.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                coinAdapter.notifyDataSetChanged();
                searchAdapter.notifyDataSetChanged();
            }
        });

        // Gives valueView focus once the lists are set up.
        binding.valueView.requestFocus();

        addHotCoins();

    }
}
