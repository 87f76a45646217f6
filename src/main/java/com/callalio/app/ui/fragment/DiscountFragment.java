/*
 * Lists discounts from DiscountViewModel, with a footer showing rule text and an empty view backed
 * by LoginStatusViewModel. initViewObservable builds the adapter and footer, sends child clicks to
 * the use or select actions, and redraws the list whenever dataLoaded changes. The empty binding
 * and its view model are created there and released in onDestroy.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.adapter.DiscountAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;

import app.viewmodel.DiscountViewModel;

import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.LinearTextBinding;
import app.databinding.ListPageBinding4;

public class DiscountFragment extends BaseFragment<ListPageBinding4, DiscountViewModel> {

    private DiscountAdapter discountAdapter;

    private LinearTextBinding emptyBinding;
    private LoginStatusViewModel emptyViewModel;

    // Data binding variable id of the view model
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Unbinds and clears the empty-state binding and its view model after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void initViewObservable() {
        discountAdapter = new DiscountAdapter(viewModel.discountList, getContext());
        // The footer's title and body come from LangManager, and it sits below the discount rows.
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.layout_rule, null);
        TextView tvTitle = footView.findViewById(R.id.tv_title);
        tvTitle.setText(LangManager.getString2(R.string.rule_title));
        TextView tvinfo = footView.findViewById(R.id.tv_info);
        tvinfo.setText(LangManager.getString2(R.string.discount_info));
        discountAdapter.addFooterView(footView);
        binding.recyclerView.setAdapter(discountAdapter);
        // tv_use_his calls useDiscount and tv_use calls selectDiscount; clicks on any other child
        // id are ignored.
        discountAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.tv_use_his) {
                    viewModel.useDiscount(position);
                } else if (view.getId() == R.id.tv_use) {
                    viewModel.selectDiscount(position);
                }
            }
        });
        // Empty-state layout inflated with no parent; the adapter shows it when discountList is
        // empty.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        // Sets the text the empty view shows when there are no discounts.
        emptyViewModel.showEmpty(LangManager.getString2(R.string.App_EllaTix_EmptyList));
        // Id 15 matches initVariableId, binding the empty model as the main layout's model.
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        discountAdapter.setEmptyView(emptyBinding.getRoot());
        // Any change of dataLoaded redraws every row, whatever its new value.
        viewModel.dataLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                discountAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_discount;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
    }


}
