/*
 * Drawer popup that shows a caller-supplied TextCheckAdapter in a two-column grid, with its layout
 * bound to an OtcViewModel. On dismissal it sets the view model's dialogVisible back to false.
 * Item data and click handling come from the supplied adapter, not from this class.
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

import otc.OtcViewModel;

import app.databinding.CoinListHeaderBinding;

/**
 * 礼品卡列表对话框
 */
public class GiftCardPopup extends DrawerPopupView {
    
    private CoinListHeaderBinding binding;
    private OtcViewModel viewModel;
    private TextCheckAdapter adapter;
    
    /**
     * The adapter is kept as given, so the caller owns its data and listeners.
     */
    public GiftCardPopup(@NonNull Context context, OtcViewModel viewModel, TextCheckAdapter adapter) {
        super(context);
        this.viewModel = viewModel;
        this.adapter = adapter;
    }
    
    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_otc_screen;
    }
    
    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears the drawer's content container before the data-bound layout is attached to it.
        drawerContentContainer.removeAllViews();
        
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()), 
                R.layout.layout_gift_card, drawerContentContainer, true
        );
        
        binding.setVariable(BR.viewModel, viewModel);
        
        // 设置 RecyclerView 布局管理器
        binding.listView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        
        // 设置适配器
        binding.listView.setAdapter(adapter);
    }
    
    /**
     * Whatever closes the drawer, dialogVisible is set false after the base dismissal.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        // 重置显示状态
        viewModel.dialogVisible.set(false);
    }
    
    @Override
    protected void onShow() {
        super.onShow();
    }
}
