package com.callalio.app.ui.widget.customer;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.IndexViewModel;
import com.lxj.xpopup.core.DrawerPopupView;

import app.databinding.ContractDetailBinding5;

/**
 * Side drawer for the index screen that shows the account's name and UID from IndexViewModel.
 */
public class IndexLeftPopup extends DrawerPopupView {

    private IndexViewModel viewModel;

    private ContractDetailBinding5 binding;


    /**
     * Does nothing until onCreate has built the binding; the binding then keeps the name and UID
     * up to date, as it observes them.
     */
    public void bindData() {
        if (binding != null) {
            binding.titleText.setText(viewModel.titleField.get());
            binding.subtitleText.setText(viewModel.subtitleField.get());
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        drawerContentContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_index_left, drawerContentContainer, true);
        binding.setVariable(BR.viewModel, viewModel);
        // Called right after inflation so the drawer opens with the current name and UID.
        bindData();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_index_left;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    public IndexLeftPopup(Context context, IndexViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
    }
}
