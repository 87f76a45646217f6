/*
 * Shows the view model's market list in a recycler with an empty-state layout and a footer, and
 * forwards item clicks to the view model. The adapter is built over viewModel.marketList. The list
 * is redrawn only when the view model's dataChanged observable fires, which triggers a full
 * notifyDataSetChanged. A separate LoginStatusViewModel backs the empty-state layout; the fragment
 * creates and binds it here and tears it down in onDestroy.
 */
package com.callalio.app.ui.fragment.index;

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

import com.callalio.app.ui.vm.index.IndexTopListViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.LinearTextBinding;
import app.databinding.RecyclerBindingBase;

public class IndexTopListFragment extends BaseFragment<RecyclerBindingBase, IndexTopListViewModel> {
    private MarketAdapter     marketAdapter;
    private LinearTextBinding emptyBinding;
    private LoginStatusViewModel listViewModel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The empty-state binding and the login-status model are created in initViewObservable, so either may be
        // null if the view was never built.
        if (emptyBinding != null) {
            emptyBinding.unbind();
        }if (listViewModel != null) {
            listViewModel.onDestroy();
            // Cleared after its own onDestroy, so a second onDestroy on the fragment does not
            // release it again.
            listViewModel = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_index_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        marketAdapter = new MarketAdapter(viewModel.marketList, false);
        // Inflated with no parent and attachToRoot false, because the adapter itself adds the root
        // as its empty view.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);

        // Scoped to this fragment through ViewModelProvider, and given the fragment and the
        // no-data text (with a true flag) before it is attached to the empty-state binding.
        listViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        listViewModel.bindFragment(this);
        listViewModel.showState(LangManager.getString2(R.string.App_TradeOpenOrdersEmpty_NoData), true);
        // Binding variable id 15 matches the id returned by initVariableId for the fragment's own view model.
        emptyBinding.setVariable(BR.viewModel, listViewModel);
        marketAdapter.setEmptyView(emptyBinding.getRoot());
        marketAdapter.addFooterView(getLayoutInflater().inflate(R.layout.foot_index, null));
        marketAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                List<?> dataList = adapter.getData();
                // The bounds check against the adapter's current data keeps an out-of-range
                // position from throwing; the cast assumes every entry is a MarketEntity.
                if (position >= 0 && position < dataList.size()){
                    viewModel.onItemClick((MarketEntity) adapter.getData().get(position));
                }
            }
        });
        binding.recyclerView.setAdapter(marketAdapter);
        binding.recyclerView.setFocusable(false);

        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A full refresh redraws every row, whatever property id was reported.
                marketAdapter.notifyDataSetChanged();
            }
        });
    }

}
