/*
 * Bottom sheet that only inflates its layout and binds an IndexViewModel to it; all behaviour
 * comes from the layout's binding expressions.
 */
package com.callalio.app.ui.widget.customer;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.IndexViewModel;
import com.lxj.xpopup.core.BottomPopupView;

import app.databinding.TradeSummaryBinding;

/**
 * 存款对话框
 */
public class IndexDepositPopup extends BottomPopupView {

    private TradeSummaryBinding binding;
    private IndexViewModel viewModel;
    private Context popupContext;

    public IndexDepositPopup(@NonNull Context context, IndexViewModel viewModel) {
        super(context);
        this.popupContext = context;
        this.viewModel = viewModel;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_index_deposit;
    }
    

    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears the container so only the data-bound copy of the layout remains.
        bottomPopupContainer.removeAllViews();

        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.layout_index_deposit, bottomPopupContainer, true
        );

        // Gives the layout's expressions the view model passed to the constructor.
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
}
