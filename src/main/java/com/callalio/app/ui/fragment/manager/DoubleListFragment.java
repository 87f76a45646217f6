/*
 * Lists the products of one dual-investment group in a RecyclerView and forwards item taps to
 * DualInvestViewModel. The group bean is set only by newInstance and is never stored in arguments.
 * A fragment rebuilt without newInstance therefore has a null bean, and both initData and
 * initViewObservable return early, leaving the view empty. Otherwise initData prepares labels and
 * the selection flag, and initViewObservable binds the adapter and the click handler to the same
 * product list.
 */
package com.callalio.app.ui.fragment.manager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.dual.TopListData;
import com.callalio.app.ui.adapter.manager.DoubleAdapter;

import app.viewmodel2.DualInvestViewModel;
import app.databinding.RecyclerBindingBase3;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * 双币productList listfragment
 */
public class DoubleListFragment extends BaseFragment<RecyclerBindingBase3, DualInvestViewModel> {
    private DoubleAdapter adapter;
    /**
     * Held only in this field, so it does not survive the system recreating the fragment.
     */
    private TopListData.DataBean dataBean;
    public static DoubleListFragment newInstance(TopListData.DataBean dataBean){
        DoubleListFragment fragment = new DoubleListFragment();
        fragment.dataBean = dataBean;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_double_list;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // Guards both the label setup and the selection flag against a fragment built without
        // newInstance.
        if(dataBean == null){
            return;
        }
        viewModel.initLabels();
        if(dataBean != null && dataBean.getList() != null){
            // True unless the list has exactly one entry. For example, a list of 3 gives true, 1
            // gives false, and an empty list gives true.
            viewModel.isSelected.set(dataBean.getList().size() != 1);
        }
    }

    @Override
    public void initViewObservable() {
        if(dataBean == null){
            return;
        }
        // The adapter shows dataBean's list directly, so the click positions below index that same
        // list.
        adapter = new DoubleAdapter(getContext(), dataBean.getList());
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Takes the product from the bean's list by position.
                TopListData.DataBean.ListBean product = dataBean.getList().get(position);
                // The lookup and handoff use the fragment's context rather than the clicked view.
                viewModel.onProductClick(getContext(), product);
            }
        });
    }
}
