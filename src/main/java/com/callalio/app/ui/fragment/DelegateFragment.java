/*
 * Shows two order lists side by side: the left one is fed from the buyOrders of an
 * OrderBookViewModel and the right one from its sellOrders. The symbol, type and price precision
 * arrive as arguments. On each depthVersion change both lists are copied, renumbered and handed to
 * diff-based adapters on the UI thread. A pairName change looks up that pair's price precision and
 * pushes it to both adapters.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.callalio.app.ui.adapter.DelegateAdapter;
import com.callalio.app.ui.widget.recycle.MyLinearLayoutManager;
import com.callalio.bz_trade.data.model.OrderEntity;

import app.databinding.DualListBinding2;

import app.market.OrderBookViewModel;

import diff.OrderDiffCallback;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

public class DelegateFragment extends BaseFragment<DualListBinding2, OrderBookViewModel> {


    private String type;
    private DelegateAdapter openAdapter;
    private DelegateAdapter historyAdapter;

    private int precision;
    private String symbol;

    /**
     * Values are passed through arguments so they survive if the system recreates the
     * fragment.
     */
    public static DelegateFragment newInstance(String symbol, String type, int precision) {

        DelegateFragment fragment = new DelegateFragment();
        Bundle args = new Bundle();
        args.putString("symbol", symbol);
        args.putString("type", type);
        args.putInt("precision", precision);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onCreate; with no arguments, symbol and type stay null
        // and precision stays 0.
        Bundle args = getArguments();
        if (args != null) {
            symbol = args.getString("symbol");
            type = args.getString("type");
            precision = args.getInt("precision");
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_delegate;
    }

    @Override
    public void initData() {
        // Placeholders are filled first, then the symbol becomes coinName and the type becomes
        // currentPair.
        viewModel.fillPlaceholders();
        viewModel.coinName = symbol;
        viewModel.currentPair = type;
    }

    // Data binding variable id of the view model
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {

        binding.mLeftList.setLayoutManager(new MyLinearLayoutManager(getContext(), MyLinearLayoutManager.VERTICAL, false));
        binding.mRightList.setLayoutManager(new MyLinearLayoutManager(getContext(), MyLinearLayoutManager.VERTICAL, false));
        // Item animators are removed so the diff updates sent on every depth change redraw rows in
        // place without change animations.
        binding.mLeftList.setItemAnimator(null);
        binding.mRightList.setItemAnimator(null);
        // The left adapter uses mode 1 over buyOrders and the right uses mode 2 over sellOrders;
        // both start with the precision from the arguments.
        openAdapter = new DelegateAdapter(getActivity(), viewModel.buyOrders, 1, precision);
        openAdapter.setDiffCallback(new OrderDiffCallback());
        binding.mLeftList.setAdapter(openAdapter);
        historyAdapter = new DelegateAdapter(getActivity(), viewModel.sellOrders, 2, precision);
        historyAdapter.setDiffCallback(new OrderDiffCallback());
        binding.mRightList.setAdapter(historyAdapter);
        viewModel.depthVersion.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Skips the update when the fragment is no longer attached to an activity.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The copies are shallow, so writing positionId also changes the view
                        // model's own order objects; each gets its index in its list, for example
                        // the third order gets 2.
                        List<OrderEntity> openOrders = new ArrayList<>(viewModel.buyOrders);
                        for (int i = 0; i < openOrders.size(); i++) {
                            openOrders.get(i).positionId = i;
                        }
                        List<OrderEntity> histories = new ArrayList<>(viewModel.sellOrders);
                        for (int i = 0; i < histories.size(); i++) {
                            histories.get(i).positionId = i;
                        }
                        openAdapter.setDiffNewData(openOrders);
                        historyAdapter.setDiffNewData(histories);
                    }
                });
            }
        });
        viewModel.pairName.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Pairs with no stored limit fall back to a price precision of 8 decimal places.
                PairLimitEntity pairLimitEntity = CommUtils.getPairLimit(s);
                if (pairLimitEntity != null) {
                    precision = pairLimitEntity.getPricePrecision();
                } else {
                    precision = 8;
                }
                openAdapter.setPrecision(precision);
                historyAdapter.setPrecision(precision);
            }
        });
    }

}
