/*
 * Shows the open positions for one market and turns taps on a row's child views into
 * PositionEvents on RxBus or into view-model calls. The adapter displays the view model's
 * positions list, and each change of dataChanged redraws it. The market and the position arrive
 * through newInstance or updatePositionData and are not saved to a bundle. onResume reloads them
 * each time the page is shown.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.entity.MarketEntity;
import com.callalio.app.http.api.trade.PositionsBean;
import com.callalio.app.ui.adapter.PosAdapter;
import com.callalio.app.ui.vm.transaction.PositionViewModel;

import me.goldze.mvvmhabit.bus.RxBus;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.DashInfoBinding;

import events.PositionEvent;

public class PositionFragment extends BaseFragment<DashInfoBinding, PositionViewModel> {
    /**
     * Created in initViewObservable; its amount scale formats the amount sent with a hold event.
     */
    private PosAdapter adapter;
    private PositionsBean position;
    private MarketEntity market;

    /**
     * Fields are set directly and not saved, so after recreation both stay null until
     * updatePositionData supplies them.
     */
    public static Fragment newInstance(MarketEntity marketEntity, PositionsBean positionsBean) {
        PositionFragment fragment = new PositionFragment();
        fragment.market = marketEntity;
        fragment.position = positionsBean;
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_position;
    }

    @Override
    public void initData() {
        viewModel.init(requireContext());
    }

    @Override
    public PositionViewModel initViewModel() {
        // The view model is scoped to this fragment, so each instance has its own positions list.
        return ViewModelProviders.of(this).get(PositionViewModel.class);
    }

    @Override
    public int initVariableId() {
        return 13;
    }

    @Override
    public void initViewObservable() {
        // The adapter shares viewModel.positions, so dataChanged needs only notifyDataSetChanged.
        adapter = new PosAdapter(requireContext(), viewModel.positions);
        // The pair limit is applied only when a market is known at view creation.
        if(market != null) {
            adapter.applyPairLimit(market.getPairTrade());
        }
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(itemChildClickListener);

        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Stores the latest market and position and loads them at once if the view model exists.
     */
    public void updatePositionData(MarketEntity marketEntity, PositionsBean positionsBean) {
        // The market is replaced only by a non-null one, so a fragment created with a null market
        // takes the first one it is given.
        if(marketEntity != null) {
            market = marketEntity;
        }
        position = positionsBean;

        // viewModel is null before onCreate, so early updates only store the values; onResume then loads
        // them.
        if(viewModel != null && market != null && positionsBean != null) {
            // Loads with the stored market, the one checked above.
            viewModel.loadPosition(market, positionsBean);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the stored values as they are, null included, each time the fragment resumes.
        viewModel.loadPosition(market, position);
    }

    /**
     * A single listener instance handles every child click and hands the view and row index to
     * handleItemChildClick.
     */
    private final OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            handleItemChildClick(view, position);
        }
    };

    /**
     * Picks the action by view id; the share ids and the price and profit ids ignore the row
     * index.
     */
    private void handleItemChildClick(View view, int position) {
        if (view.getId() == R.id.iv_share || view.getId() == R.id.tv_profit_rate_str) {
            RxBus.getDefault().post(new PositionEvent(PositionEvent.Type.TYPE_SHARE, null, null));
        } else if (view.getId() == R.id.tv_amount) {
            // position indexes viewModel.positions, the same list the adapter displays.
            RxBus.getDefault().post(new PositionEvent(PositionEvent.Type.TYPE_HOLD, viewModel.positions.get(position).getAmount(adapter.getAmountScale()), null));
        } else if(view.getId() == R.id.tv_close_price_str_with_dash) {
            viewModel.onClosePriceClick();
        } else if(view.getId() == R.id.tv_profit_str) {
            viewModel.onProfitClick();
        } else if(view.getId() == R.id.tv_close) {
            // The close, quick-close and TP/SL events carry the position bean itself rather than
            // an amount.
            RxBus.getDefault().post(new PositionEvent(PositionEvent.Type.TYPE_CLOSE, null, viewModel.positions.get(position)));
        } else if(view.getId() == R.id.tv_quick_close) {
            RxBus.getDefault().post(new PositionEvent(PositionEvent.Type.TYPE_QUICK_CLOSE, null, viewModel.positions.get(position)));
        } else if(view.getId() == R.id.tv_tp_sl_close) {
            RxBus.getDefault().post(new PositionEvent(PositionEvent.Type.TYPE_TP_SL, null, viewModel.positions.get(position)));
        }
    }
}
