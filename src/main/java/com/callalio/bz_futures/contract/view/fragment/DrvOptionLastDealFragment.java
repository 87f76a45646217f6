/*
 * Shows a list of the latest trades for an option through OptionTradeListViewModel. value and pos
 * are written to the saved state and read back in onCreate, so they survive recreation. initData
 * copies value and isLatest onto the view model as markId and loaded before calling initHeaders. A
 * tradeUpdated change then redraws the list.
 */
package com.callalio.bz_futures.contract.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.recycle.MyLinearLayoutManager;
import com.callalio.bz_futures.contract.view.adapter.DrvLastAdapter;
import com.callalio.bz_futures.contract.viewmodel.OptionTradeListViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.PositionListBinding;

public class DrvOptionLastDealFragment extends BaseFragment<PositionListBinding, OptionTradeListViewModel> {
    private DrvLastAdapter adapter;
    private String value;
    private int pos = 2;
    private boolean isLatest = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParam runs before the saved state is read, so on recreation the saved value and pos
        // overwrite whatever it set.
        initParam();
        if (savedInstanceState != null) {
            value = savedInstanceState.getString("value");
            // onSaveInstanceState always writes both keys, so a restored bundle holds them.
            pos = savedInstanceState.getInt("pos");
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("value", value);
        outState.putInt("pos", pos);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_option_last_deal;
    }

    @Override
    public void initData() {
        // markId and loaded are assigned before initHeaders is called.
        viewModel.markId = value;
        viewModel.loaded = isLatest;
        viewModel.initHeaders();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(),1,false));
        binding.recyclerView.setAdapter(adapter);
        viewModel.tradeUpdated.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // Guarded with a null check on adapter, like the other fragments.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
