/*
 * Shows two order-book lists side by side, bids in one RecyclerView and asks in the other, backed
 * by lists owned by MarketDepthViewModel. Setup values come through newInstance and are read back
 * from the arguments in onCreate. initData copies the contract id, realtime flag and pair name
 * into the view model and then asks it to fill placeholders. The view model's dataChanged flag
 * refreshes both adapters on the UI thread, and each new titleLiveData value resets the price
 * precision that both adapters use.
 */
package com.callalio.bz_futures.contract.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.callalio.app.ui.adapter.DelegateAdapter;
import com.callalio.app.ui.widget.recycle.MyLinearLayoutManager;
import com.callalio.bz_futures.contract.viewmodel.MarketDepthViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ListPanelBinding;

public class DrvDelegateFragment extends BaseFragment<ListPanelBinding, MarketDepthViewModel> {

    private String contractId;
    private boolean enabledFlag = false;
    private DelegateAdapter leftAdapter, rightAdapter;
    private int precision = 2;
    private String orderType;
    private double limitPrice;
    private String pairName;


    /**
     * The arguments are kept in fields and in a Bundle, so a fragment the system recreates
     * gets the same setup values back.
     */
    public static DrvDelegateFragment newInstance(String contractId, int precision, boolean enabledFlag, String orderType, double limitPrice, String pairName) {
        DrvDelegateFragment fragment = new DrvDelegateFragment();
        fragment.contractId = contractId;
        fragment.precision = precision;
        fragment.enabledFlag = enabledFlag;
        fragment.orderType = orderType;
        fragment.limitPrice = limitPrice;
        fragment.pairName = pairName;
        Bundle args = new Bundle();
        args.putString("contractId", contractId);
        args.putInt("precision", precision);
        args.putBoolean("enabledFlag", enabledFlag);
        args.putString("orderType", orderType);
        args.putDouble("limitPrice", limitPrice);
        args.putString("pairName", pairName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            contractId = args.getString("contractId");
            // Each getter falls back to the field's current value when its key is absent, so a
            // Bundle without these keys leaves the defaults in place: precision 2, enabledFlag
            // false and limitPrice 0.
            precision = args.getInt("precision", precision);
            enabledFlag = args.getBoolean("enabledFlag", enabledFlag);
            orderType = args.getString("orderType");
            limitPrice = args.getDouble("limitPrice", limitPrice);
            pairName = args.getString("pairName");
        }
    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_delegate;
    }

    @Override
    public void initData() {
        viewModel.instrumentId = contractId;
        viewModel.realtimeEnabled = enabledFlag;
        viewModel.quoteCurrency = pairName;

        // fillPlaceholders runs only after the instrument id, realtime flag and quote currency are
        // set on the view model.
        viewModel.fillPlaceholders();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {

        binding.listView.setLayoutManager(new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.panelList.setLayoutManager(new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The left and right adapters differ only in the list they receive, viewModel.bids or
        // viewModel.asks, and in the value 1 or 2. Both start with the precision handed to
        // newInstance, which titleLiveData may later replace.
        leftAdapter = new DelegateAdapter(getActivity(), viewModel.bids, 1, precision, true, orderType, limitPrice);
        binding.listView.setAdapter(leftAdapter);

        rightAdapter = new DelegateAdapter(getActivity(), viewModel.asks, 2, precision, true, orderType, limitPrice);
        binding.panelList.setAdapter(rightAdapter);

        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The callback is not assumed to run on the main thread: it skips the refresh when
                // the fragment has no activity and otherwise posts it to the UI thread.
                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            leftAdapter.notifyDataSetChanged();
                            rightAdapter.notifyDataSetChanged();
                        }
                    });
                }

            }
        });
        viewModel.titleLiveData.observe(this,new Observer<String>() {
            @Override
            public void onChanged(String s) {
                PairLimitEntity pairLimit = CommUtils.getPairLimit(s);
                if(pairLimit!=null){
                    // When getPairLimit returns an entity, its price precision is used; a null
                    // result, for a pair with no stored limit, sets 8 decimals.
                    precision = pairLimit.getPricePrecision();
                }else {
                    precision = 8;
                }
                // The new precision is pushed to both adapters so bid and ask rows stay formatted
                // alike. The field itself is read only when the adapters are created.
                leftAdapter.setPrecision(precision);
                rightAdapter.setPrecision(precision);
            }
        });
    }
}
