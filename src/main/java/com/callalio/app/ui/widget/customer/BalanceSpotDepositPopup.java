/*
 * Shows a bottom popup with the spot deposit layout bound to an AssetViewModel. onCreate swaps the
 * container's content for the inflated layout and passes the view model to it, so the popup's
 * behavior comes from the layout's bindings.
 */
package com.callalio.app.ui.widget.customer;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.callalio.app.R;
import com.lxj.xpopup.core.BottomPopupView;

import app.databinding.LayoutBalanceSpotDepositBinding;

import app.asset2.AssetViewModel;

public class BalanceSpotDepositPopup extends BottomPopupView {
    private Context context;
    private LayoutBalanceSpotDepositBinding binding;
    /**
     * Supplied by the caller and handed to the binding in onCreate.
     */
    private AssetViewModel viewModel;

    public BalanceSpotDepositPopup(@NonNull Context context,AssetViewModel viewModel) {
        super(context);
        this.context = context;
        this.viewModel = viewModel;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears the container so the inflated layout becomes its only child.
        bottomPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_balance_spot_deposit, bottomPopupContainer, true);
        // Binds by a raw variable id; setVariable returns false and binds nothing if the layout
        // declares no variable with that id.
        binding.setVariable(15, viewModel);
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
        return R.layout.layout_balance_spot_deposit;
    }
}
