/*
 * Shows recent trades for one trading pair, backed by RecentTradesViewModel. The pair symbol and a
 * price scale are set through newInstance, written out in onSaveInstanceState and restored in
 * onCreate. initData hands the pair to the view model and loads labels. initViewObservable builds
 * the adapter over viewModel.latestDeals with that scale, attaches a login-state empty view,
 * redraws on refreshTrigger, and resets the scale from the pair's price precision each time
 * pairTitle changes.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.callalio.app.ui.adapter.LastAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.recycle.MyLinearLayoutManager;

import app.market.RecentTradesViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.LinearTextBinding;
import app.databinding.RefreshListBinding34;

public class LastDealFragment extends BaseFragment<RefreshListBinding34, RecentTradesViewModel> {



    private String symbol;
    private int position;
    private LinearTextBinding emptyBinding;
    private LastAdapter adapter;
    private LoginStatusViewModel commonViewModel;

    /**
     * Sets fields directly instead of using fragment arguments, so after recreation they come back
     * only through the Bundle keys handled in onSaveInstanceState and onCreate.
     */
    public static LastDealFragment newInstance(String symbol, int position) {
        LastDealFragment fragment = new LastDealFragment();
        fragment.symbol=symbol;
        fragment.position=position;
        return fragment;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        // Restoring after initParam lets the saved symbol and scale take precedence over any
        // values initParam sets.
        if (savedInstanceState != null) {
            symbol = savedInstanceState.getString("value");
            position = savedInstanceState.getInt("pos");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (emptyBinding!=null) {
            emptyBinding.unbind();
            emptyBinding = null;
        }
        if (commonViewModel!=null) {
            commonViewModel.onDestroy();
            commonViewModel = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putString("value", symbol);
        outState.putInt("pos", position);
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_last_deal;
    }
    @Override
    public void initData() {
        // The pair is assigned before loadLabels is called, so the view model already holds it
        // when labels load.
        viewModel.pair = symbol;
        viewModel.loadLabels();
    }

    // data binding variable id of the view model
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // At this point position is the scale from newInstance or the saved state; it is replaced
        // once pairTitle reports a pair.
        adapter = new LastAdapter(getActivity(), viewModel.latestDeals,position);
        binding.recyclerView.setAdapter(adapter);
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null,false);
        commonViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        commonViewModel.bindFragment(this);
        // Uses the same binding id 15 that initVariableId returns.
        emptyBinding.setVariable(BR.viewModel,commonViewModel);
        // The adapter shows this view in place of rows while its list is empty.
        adapter.setEmptyView(emptyBinding.getRoot());
        //触发UI变化
        viewModel.refreshTrigger.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A null activity means the fragment is detached, so the redraw is skipped.
                // runOnUiThread runs the redraw at once on the main thread, where LiveData
                // delivers observer calls, and posts it from any other thread.
                if (getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        viewModel.pairTitle.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String pair) {
                // For a pair whose cached pricePrecision is 2 this calls setPriceScale(2); a pair
                // with no limit entry falls back to setPriceScale(8).
                PairLimitEntity pairLimitEntity = CommUtils.getPairLimit(pair);
                if (pairLimitEntity!=null){
                    position= pairLimitEntity.getPricePrecision();
                }else{
                    position= 8;
                }

                // Because the new scale is also kept in position, a later onSaveInstanceState
                // saves it rather than the value passed to newInstance.
                adapter.setPriceScale(position);


            }
        });

    }
}
