/*
 * Shows the recent trades list for one instrument from RecentTradesViewModel's tradeList, with an
 * empty-state layout set on the adapter. newInstance stores its setup values only in fields, not
 * in arguments, so they survive recreation through the onSaveInstanceState and onCreate pair.
 * initData hands the symbol, the refresh flag and the instrument id to the view model. The view
 * model's listChanged flag then triggers a full adapter refresh on the UI thread.
 */
package com.callalio.bz_futures.contract.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.recycle.MyLinearLayoutManager;
import com.callalio.bz_futures.contract.view.adapter.DrvLastAdapter;
import com.callalio.bz_futures.contract.viewmodel.RecentTradesViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.LinearTextBinding;
import app.databinding.RecyclerLayoutBinding;

public class DrvLastDealFragment extends BaseFragment<RecyclerLayoutBinding, RecentTradesViewModel> {

    private String symbol;
    private String instrumentId;
    private int position = 2;
    private boolean showAll = false;
    private LinearTextBinding emptyBinding;
    private LoginStatusViewModel emptyViewModel;

    private String priceUnit;
    private double tickSize;

    private DrvLastAdapter dealAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initParam is called before the saved symbol and position are restored.
        initParam();

        if (savedInstanceState != null) {
            // The symbol, position, showAll, priceUnit, tickSize and instrumentId survive
            // recreation through the saved state.
            symbol = savedInstanceState.getString("value");
            position = savedInstanceState.getInt("pos");
            showAll = savedInstanceState.getBoolean("showAll");
            priceUnit = savedInstanceState.getString("priceUnit");
            tickSize = savedInstanceState.getDouble("tickSize");
            instrumentId = savedInstanceState.getString("instrumentId");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The empty-state binding and its view model are created in initViewObservable. Releasing
        // them here and nulling the fields means a second pass finds nothing left to release.
        if (emptyBinding != null) {
            emptyBinding.unbind();
            emptyBinding = null;
        }
        if (emptyViewModel != null) {
            // The helper view model's onDestroy is called by hand, and the field is then nulled so
            // the fragment keeps no reference to it.
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones onCreate reads. Renaming a key on only one side makes
        // that value come back as null, 0 or false after recreation.
        outState.putString("value", symbol);
        outState.putInt("pos", position);
        outState.putBoolean("showAll", showAll);
        outState.putString("priceUnit", priceUnit);
        outState.putDouble("tickSize", tickSize);
        outState.putString("instrumentId", instrumentId);
    }

    public static DrvLastDealFragment newInstance(String symbol, int pos, boolean showAll, String priceUnit, double tickSize, String instrumentId) {
        DrvLastDealFragment fragment = new DrvLastDealFragment();
        fragment.symbol = symbol;
        fragment.position = pos;
        fragment.showAll = showAll;
        fragment.priceUnit = priceUnit;
        fragment.tickSize = tickSize;
        fragment.instrumentId = instrumentId;
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_last_deal;
    }

    @Override
    public void initData() {
        // The view model's instrumentId receives the symbol, while the fragment's own instrumentId
        // is passed to initData as its argument. needRefresh is set from showAll before initData
        // runs.
        viewModel.instrumentId = symbol;
        viewModel.needRefresh = showAll;
        viewModel.initData(instrumentId);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets the price unit and tick size held at this moment as plain values, so
        // later reassignments of those fields do not reach it.
        dealAdapter = new DrvLastAdapter(getActivity(), viewModel.tradeList, priceUnit, tickSize);
        binding.recyclerView.setAdapter(dealAdapter);

        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // ViewModelProvider(this) scopes the empty-state view model to this fragment, so repeated
        // lookups return the same instance while the fragment lives.
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        // The variable id 15 matches the value returned by initVariableId.
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        dealAdapter.setEmptyView(emptyBinding.getRoot());

        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The refresh is skipped when the fragment is detached, and is otherwise posted to
                // the UI thread because the flag may change off the main thread.
                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dealAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });

    }

}
