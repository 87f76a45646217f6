/*
 * Shows the latest trades for one market in a vertical list. The market id and a position index
 * are saved in onSaveInstanceState and restored in onCreate. initData passes the market id and the
 * sort flag to the view model before asking it to build its headers. Each dataChanged signal from
 * the view model redraws the whole list.
 */
package com.callalio.app.ui.fragment.drv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.ui.adapter.drv.DrvLastAdapter;
import com.callalio.app.ui.vm.drv.DrvOptionLastDealViewModel;
import com.callalio.app.ui.widget.recycle.MyLinearLayoutManager;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.FragmentDrvOptionLastDealBinding;

/**
 * 最新成交
 */
public class DrvOptionLastDealFragment extends BaseFragment<FragmentDrvOptionLastDealBinding, DrvOptionLastDealViewModel> {

    private String value;
    /**
     * The position defaults to 2 and is saved and restored under "pos".
     */
    private int position = 2;
    private DrvLastAdapter adapter;

    private boolean useDefaultSort = false;
    @Override
    public void initData() {
        viewModel.currentMarkId = value;
        // The view model's tradesLoaded flag is seeded from useDefaultSort, which is false by
        // default.
        viewModel.tradesLoaded = useDefaultSort;
        viewModel.initHeaders();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        // The restore runs after initParam, so saved values override any that initParam set.
        if (savedInstanceState != null) {
            value = savedInstanceState.getString("value");
            position = savedInstanceState.getInt("pos");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("value", value);
        outState.putInt("pos", position);
    }

    @Override
    public void initViewObservable() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);
        // The callback calls notifyDataSetChanged on the thread that fired it, with no check for
        // the fragment's state.
        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_option_last_deal;
    }




    @Override
    public int initVariableId() {
        return 13;
    }
}
