/*
 * Bottom sheet that binds a PhoneBindViewModel, lists its tipList with a TextChoiceAdapter, and on
 * tap highlights the picked entry and calls switchMode with its position. The close icon records
 * the click with FTAutoTrack and dismisses the sheet. All state lives in the view model; the popup
 * only wires list clicks and the close button.
 */
package com.callalio.app.ui.widget.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;

import app.viewmodel.PhoneBindViewModel;

import app.databinding.SearchFormBinding;

/**
 * 邮箱绑定对话框
 */
public class DrawEmailBindPopup extends BottomPopupView {
    
    private SearchFormBinding binding;
    private PhoneBindViewModel viewModel;
    private TextChoiceAdapter adapter;
    private Context popupContext;
    
    public DrawEmailBindPopup(@NonNull Context context, PhoneBindViewModel viewModel) {
        super(context);
        this.popupContext = context;
        this.viewModel = viewModel;
    }
    
    @Override
    protected int getImplLayoutId() {
        return R.layout.fragment_email_bind;
    }
    
    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears the container so only the data-bound copy of the layout remains.
        bottomPopupContainer.removeAllViews();
        
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()), 
                R.layout.fragment_email_bind, bottomPopupContainer, true
        );
        
        binding.setVariable(BR.viewModel, viewModel);
        
        // 初始化列表
        adapter = new TextChoiceAdapter(
                viewModel.tipList, 
                viewModel.hiddenTipList
        );
        binding.rvList.setAdapter(adapter);
        
        // 列表项点击
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, 
                                   @NonNull View view, int position) {
                // The handler's adapter parameter hides the field, so the qualified this is needed
                // to reach the field; position indexes tipList to find the text to highlight.
                DrawEmailBindPopup.this.adapter.setSelectedText(
                        viewModel.tipList.get(position));
                DrawEmailBindPopup.this.adapter.notifyDataSetChanged();
                // The mode switch runs after the list has redrawn its highlight.
                viewModel.switchMode(position);
            }
        });
        
        // 关闭按钮
        binding.ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });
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
