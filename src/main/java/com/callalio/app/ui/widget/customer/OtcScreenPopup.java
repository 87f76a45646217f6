/*
 * Shows the OTC filter conditions in a side drawer. onCreate replaces the drawer's content with a
 * data-bound layout, binds the given OtcViewModel2 to it and lays out the given adapter in a
 * two-column grid. On dismissal the view model's panelVisible flag is reset to false, so the flag
 * follows the drawer closing no matter what closed it.
 */
package com.callalio.app.ui.widget.customer;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.adapter.comm.TextCheckAdapter;
import com.lxj.xpopup.core.DrawerPopupView;

import app.databinding.BaseVmBinding;

import app.otc.OtcViewModel2;

/**
 * otc筛选条件popup
 */
public class OtcScreenPopup extends DrawerPopupView {
    private BaseVmBinding binding;
    private TextCheckAdapter adapter;

    public OtcScreenPopup(@NonNull Context context, OtcViewModel2 viewModel, TextCheckAdapter adapter) {
        super(context);
        this.viewModel = viewModel;
        this.adapter = adapter;
    }

    private OtcViewModel2 viewModel;


    @Override
    protected void onCreate() {
        super.onCreate();
        // Empties the container first so the data-bound inflation below is its only content.
        drawerContentContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_otc_screen, drawerContentContainer, true);
        binding.setVariable(BR.viewModel, viewModel);
        binding.recyclerList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The adapter is supplied by the caller, so its items and check state live outside this
        // popup.
        binding.recyclerList.setAdapter(adapter);
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Resetting here means that a later set(true) on panelVisible is a real change and
        // notifies its observers again.
        viewModel.panelVisible.set(false);
    }

    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_otc_screen;
    }
}
