/*
 * Shows the market list for one tab type in a MarketAdapter backed by viewModel.marketList. The
 * public type field is set by whoever creates the fragment. It is saved in onSaveInstanceState,
 * restored in onCreate and copied to viewModel.tabType in initData. The list has an empty view
 * showing a no-data message and a footer. Row clicks open trade details, and dataChanged redraws
 * the rows.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.adapter.MarketAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;

import app.resource.LangManager;

import java.util.List;

import com.callalio.app.ui.vm.index.IndexListViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.LinearTextBinding;
import app.databinding.RecyclerBindingBase;

public class IndexListFragment extends BaseFragment<RecyclerBindingBase, IndexListViewModel> {

    private MarketAdapter adapter;
    private LinearTextBinding emptyBinding;
    private LoginStatusViewModel emptyViewModel;
    /**
     * Stays -1 until the creator sets it or a saved state restores it.
     */
    public int type = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        if (savedInstanceState != null) {
            // Runs after initParam, so a saved value takes precedence. Bundle.getInt returns 0 if
            // the "type" key is missing.
            type = savedInstanceState.getInt("type");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (emptyBinding != null)
            emptyBinding.executePendingBindings();
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_index_list;
    }

    @Override
    public void initData() {
        viewModel.tabType = type;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    @Override
    public void initViewObservable() {
        adapter = new MarketAdapter(viewModel.marketList, false);

        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyViewModel.showState(LangManager.getString2(R.string.App_TradeOpenOrdersEmpty_NoData), true);
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());

        adapter.addFooterView(getLayoutInflater().inflate(R.layout.foot_index, null));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                List<?> list = adapter.getData();
                // Clicks outside the data range are ignored, for example position 5 on a five-item
                // list, because the data index would not exist.
                if (position >= 0 && position < list.size()) {
                    viewModel.openTradeDetail((MarketEntity) adapter.getData().get(position));
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setFocusable(false);
        // The adapter reads viewModel.marketList directly, so a change notification is enough to
        // redraw it.
        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
