/*
 * Bottom sheet that lists DrawViewModel's verify types with a TextChoiceNewAdapter, highlights
 * selectedVerifyType, and on tap moves the highlight and tells the view model which position was
 * picked. The close icon records the click with FTAutoTrack and dismisses the sheet. Views are
 * styled through TextViewUtils once at creation.
 */
package com.callalio.app.ui.widget.customer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.adapter.comm.TextChoiceNewAdapter;
import com.callalio.app.ui.vm.coin.DrawViewModel;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;

import com.callalio.app.Utils.TextViewUtils;

import app.databinding.LayoutDrawConfirmBinding;

/**
 * 提现确认对话框
 */
@SuppressLint("ViewConstructor")
public class DrawConfirmPopup extends BottomPopupView {
    
    private final DrawViewModel viewModel;
    /**
     * Package-private; set in onCreate and used by onOptionSelected to move the highlight.
     */
    TextChoiceNewAdapter adapter;
    
    public DrawConfirmPopup(@NonNull Context context, DrawViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
    }
    
    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_draw_confirm;
    }
    
    /**
     * Wired to the close icon; it records the click before dismissing.
     */
    private void onConfirmClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        dismiss();
    }
    
    private void onOptionSelected(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes verifyTypes, so the adapter must be built on that same list for the
        // highlighted item to match.
        this.adapter.setSelectedText(viewModel.verifyTypes.get(position));
        // Redraws every row so the previous highlight clears; the view model is told only after
        // the list is updated.
        this.adapter.notifyDataSetChanged();
        viewModel.changeVerifyType(position);
    }
    
    private void applyStyles(LayoutDrawConfirmBinding binding) {
        TextViewUtils.applyStyle(binding.titleText);
        TextViewUtils.applyStyle(binding.labelText);
        TextViewUtils.applyStyle(binding.valueText);
        TextViewUtils.applyStyle(binding.noteText);
        TextViewUtils.applySecondaryStyle(binding.actionText);
        TextViewUtils.applySecondaryStyle(binding.actionHintText);
    }
    
    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears the container so only the data-bound copy of the layout remains.
        bottomPopupContainer.removeAllViews();
        
        LayoutDrawConfirmBinding binding = 
                DataBindingUtil.inflate(LayoutInflater.from(getContext()), 
                        R.layout.layout_draw_confirm, bottomPopupContainer, true);
        
        binding.setVariable(BR.viewModel, viewModel);
        
        // 关闭按钮
        binding.clearIcon.setOnClickListener(v -> onConfirmClick(v));
        
        // 初始化列表
        adapter = new TextChoiceNewAdapter(
                viewModel.verifyTypes, 
                viewModel.disabledVerifyTypes
        );
        // Initial highlight comes from the view model's current selection.
        adapter.setSelectedText(viewModel.selectedVerifyType);
        binding.recyclerList.setAdapter(adapter);
        
        // 列表项点击
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> 
                onOptionSelected(baseQuickAdapter, view, position));
        
        // 应用样式
        applyStyles(binding);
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
