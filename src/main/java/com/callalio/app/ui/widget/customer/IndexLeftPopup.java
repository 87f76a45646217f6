package com.callalio.app.ui.widget.customer;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.callalio.app.R;
import com.callalio.app.ui.vm.IndexViewModel;
import com.lxj.xpopup.core.DrawerPopupView;

import databinding.LayoutIndexLeftBinding;

/**
 * Side drawer for the index screen that shows two size values from IndexViewModel.
 */
public class IndexLeftPopup extends DrawerPopupView {

    private IndexViewModel viewModel;

    private LayoutIndexLeftBinding binding;


    /**
     * Does nothing until onCreate has built the binding; call it again after the size values
     * change, since the text is copied once, not observed.
     */
    public void bindData() {
        if (binding != null) {
            binding.tvSizeA.setText(viewModel.sizeDisplayA.get());
            binding.tvSizeB.setText(viewModel.sizeDisplayB.get());
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        drawerContentContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_index_left, drawerContentContainer, true);
        binding.setVariable(14, viewModel);
        // Called right after inflation so the drawer opens with the current sizes.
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

    protected IndexLeftPopup() {
        super(null);
    }
}
