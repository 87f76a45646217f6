/*
 * Shows a bottom popup with the balance overview deposit layout, bound to a BalanceViewModel2.
 * onCreate replaces the container's views with the inflated layout and hands it the view model;
 * everything else on screen comes from the layout's own bindings.
 */
package com.callalio.app.ui.widget.customer;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.lxj.xpopup.core.BottomPopupView;

import app.databinding.LayoutBalanceOverviewDepositBinding;

import app.asset2.BalanceViewModel2;

public class BalanceOverViewDepositPopup extends BottomPopupView {
    private Context context;
    private LayoutBalanceOverviewDepositBinding binding;
    /**
     * Supplied by the caller and bound to the layout as its viewModel variable.
     */
    private BalanceViewModel2 viewModel;

    public BalanceOverViewDepositPopup(@NonNull Context context, BalanceViewModel2 viewModel) {
        super(context);
        this.context = context;
        this.viewModel = viewModel;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears the container so the inflated layout becomes its only child.
        bottomPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_balance_overview_deposit, bottomPopupContainer, true);
        // The layout's data-binding expressions read their state from this view model.
        binding.setVariable(BR.viewModel, viewModel);
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getImplLayoutId() {
        // The same layout id is inflated by hand in onCreate after the container is cleared.
        return R.layout.layout_balance_overview_deposit;
    }
}
