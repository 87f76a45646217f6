/*
 * Shows the recent trades for one symbol in a list. newInstance sets fields directly, and onCreate
 * replaces them from saved state after recreation. initData passes the symbol, subscribe flag and
 * status to the view model, which fills viewModel.trades. initViewObservable wraps that same list
 * in a DrvLastAdapter with a fixed unit and price and adds an empty view. It redraws whenever
 * viewModel.changed fires. onDestroy releases the empty-view binding and view model.
 */
package com.callalio.app.ui.fragment.drv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.ui.adapter.drv.DrvLastAdapter;
import com.callalio.app.ui.vm.EmptyViewModel;
import com.callalio.app.ui.vm.drv.DrvLastDealViewModel;
import com.callalio.app.ui.widget.recycle.MyLinearLayoutManager;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.FragmentDrvLastDealBinding;
import app.databinding.LinearTextBinding;

public class DrvLastDealFragment extends BaseFragment<FragmentDrvLastDealBinding, DrvLastDealViewModel> {
    private String symbol;
    /**
     * Defaults to 2 unless newInstance or saved state sets it.
     */
    private int position = 2;
    private DrvLastAdapter adapter;
    private boolean isOpen = false;
    private EmptyViewModel emptyViewModel;
    private LinearTextBinding emptyBinding;
    private String unit;
    private double price;
    private String status;

    /**
     * Fields are set directly rather than through arguments; they survive recreation through the
     * saved state.
     */
    public static DrvLastDealFragment newInstance(String symbol, int position, boolean isOpen, String unit, double price,String status) {
        DrvLastDealFragment mFragment = new DrvLastDealFragment();
        mFragment.symbol = symbol;
        mFragment.position = position;
        mFragment.isOpen = isOpen;
        mFragment.unit = unit;
        mFragment.price = price;
        mFragment.status = status;
        return mFragment;
    }

    @Override
    public void initData() {
        // This reads the fields after onCreate has restored them, so a recreated fragment passes
        // the saved symbol and status on to the view model.
        viewModel.instrumentId = symbol;
        viewModel.subscribed = isOpen;
        // status goes straight to initTrades; no other method in this class reads it.
        viewModel.initTrades(status);
    }

    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);
        // initParam runs before the saved state is read, so anything it does sees the values given to
        // newInstance, not the restored ones.
        initParam();
        // Restores the keys written in onSaveInstanceState; the key names must stay in step with
        // that method.
        if (save != null) {
            symbol = save.getString("value");
            position = save.getInt("pos");
            isOpen = save.getBoolean("isOpen");
            unit = save.getString("unit");
            price = save.getDouble("price");
            status = save.getString("status");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The empty-view binding and view model are created in initViewObservable, so they may still be null if
        // the view was never built.
        if (emptyBinding != null) {
            emptyBinding.unbind();
            emptyBinding = null;
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }

    }

    @Override
    public int initVariableId() {
        return 13;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_last_deal;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Every field set in newInstance is written here, so none of them is lost when the
        // fragment is recreated.
        super.onSaveInstanceState(outState);
        outState.putString("value", symbol);
        outState.putInt("pos", position);
        outState.putBoolean("isOpen", isOpen);
        outState.putString("unit", unit);
        outState.putDouble("price", price);
        outState.putString("status", status);
    }

    @Override
    public void initViewObservable() {

        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter holds a reference to viewModel.trades, so the change callback only has to
        // call notifyDataSetChanged. unit and price are fixed when the adapter is built and do not
        // follow later changes.
        adapter = new DrvLastAdapter(getActivity(), viewModel.trades,unit,price);
        binding.recyclerView.setAdapter(adapter);

        // The empty view is inflated with no parent and is not attached; the adapter shows it when
        // it has no rows.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // ViewModelProviders.of(this) scopes the empty-state view model to this fragment, so
        // repeated calls within its lifetime return the same instance.
        emptyViewModel = ViewModelProviders.of(this).get(EmptyViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyBinding.setVariable(13, emptyViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());

        // The callback may fire on a background thread, so the redraw is posted to the UI thread.
        viewModel.changed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // A null activity means the fragment is detached; the update is skipped rather
                // than posted.
                if (DrvLastDealFragment.this.getActivity() != null) {
                    DrvLastDealFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }
}
