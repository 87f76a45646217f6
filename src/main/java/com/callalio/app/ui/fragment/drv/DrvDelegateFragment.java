/*
 * Shows two vertical order lists for one trading pair, the view model's buyOrders and sellOrders,
 * each with its own DelegateAdapter. Pair settings come through newInstance, which stores them in
 * fields and in the arguments Bundle. onCreate reads them back from the arguments, and initData
 * copies symbol, subscription flag and pair name into the view model. A refreshFlag change redraws
 * both lists on the UI thread. A symbol from liveText looks up the pair's price precision and
 * applies it to both adapters.
 */
package com.callalio.app.ui.fragment.drv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.callalio.app.ui.adapter.DelegateAdapter;
import com.callalio.app.ui.vm.drv.DrvDelegateViewModel;
import com.callalio.app.ui.widget.recycle.MyLinearLayoutManager;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.FragmentDrvDelegateBinding;

public class DrvDelegateFragment extends BaseFragment<FragmentDrvDelegateBinding, DrvDelegateViewModel> {
    /**
     * Shows viewModel.buyOrders in listView with type 1.
     */
    private DelegateAdapter firstAdapter;

    /**
     * Shows viewModel.sellOrders in panelList with type 2.
     */
    private DelegateAdapter secondAdapter;


    private boolean enableMarket = false;
    private String symbol;
    /**
     * Used only until liveText reports a symbol; after that it is the pair's price precision, or 8
     * when the pair has no limit entry.
     */
    private int precision = 2;
    private String unit;
    private double amount;
    private String pairName;


    /**
     * The arguments are kept in fields and in a Bundle, so they survive if the system
     * recreates the fragment.
     */
    public static DrvDelegateFragment newInstance(String symbol, int precision, boolean enableMarket, String unit,double amount,String pairName) {
        DrvDelegateFragment fragment = new DrvDelegateFragment();
        fragment.symbol = symbol;
        fragment.precision = precision;
        fragment.enableMarket = enableMarket;
        fragment.unit = unit;
        fragment.amount = amount;
        fragment.pairName = pairName;
        Bundle args = new Bundle();
        args.putString("symbol", symbol);
        args.putInt("precision", precision);
        args.putBoolean("enableMarket", enableMarket);
        args.putString("unit", unit);
        args.putDouble("amount", amount);
        args.putString("pairName", pairName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fields are refilled from the arguments after recreation; primitives fall back to their
        // current values when a key is missing, and strings become null.
        Bundle args = getArguments();
        if (args != null) {
            symbol = args.getString("symbol");
            precision = args.getInt("precision", precision);
            enableMarket = args.getBoolean("enableMarket", enableMarket);
            unit = args.getString("unit");
            amount = args.getDouble("amount", amount);
            pairName = args.getString("pairName");
        }
        // The arguments are read before super.onCreate, so the fields are set before the base
        // class continues creation.
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_delegate;
    }

    @Override
    public int initVariableId() {
        return 13;
    }


    @Override
    public void initData() {
        // initData copies the fields into the view model, and fillPlaceholders runs last so it
        // sees them.
        viewModel.instrumentId = this.symbol;
        viewModel.subscribed = this.enableMarket;
        viewModel.title = pairName;
        viewModel.fillPlaceholders();
    }


    @Override
    public void initViewObservable() {
        binding.listView.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.panelList.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Both adapters get the same precision, unit and amount and share the view model's list
        // objects, so a list change only needs a notify.
        firstAdapter = new DelegateAdapter(getActivity(),
                viewModel.buyOrders,
                1, precision, true,unit,amount);
        binding.listView.setAdapter(firstAdapter);
        secondAdapter = new DelegateAdapter(
                getActivity(),
                viewModel.sellOrders,
                2,
                precision, true,unit,amount);
        binding.panelList.setAdapter(secondAdapter);

        // refreshFlag may change off the main thread, so both adapters are notified inside
        // runOnUiThread; the redraw is skipped while detached.
        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        // nbsHandler and the pre and post calls around run are monitoring-agent
                        // instrumentation and leave the list updates unchanged.
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            firstAdapter.notifyDataSetChanged();
                            secondAdapter.notifyDataSetChanged();
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
            }
        });

        // Observed with the fragment as lifecycle owner; a pair limit with pricePrecision 4 sets
        // both adapters to 4, while a symbol with no limit sets 8.
        viewModel.liveText.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String symbol) {
                PairLimitEntity limitEntity = AppUtils.getPairLimit(symbol);
                if (limitEntity != null) {
                    precision = limitEntity.getPricePrecision();
                } else {
                    precision = 8;
                }
                firstAdapter.setPrecision(precision);
                secondAdapter.setPrecision(precision);
            }
        });


    }

}
