/*
 * Bottom sheet that only inflates its layout and binds an EmailVerifyViewModel to it; all
 * behaviour comes from the layout's binding expressions.
 */
package com.callalio.app.ui.widget.customer;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import app.withdraw.EmailVerifyViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.lxj.xpopup.core.BottomPopupView;

import app.databinding.ImageTextLayoutBinding;

/**
 * 邮箱验证对话框
 */
public class DrawEmailVerifyPopup extends BottomPopupView {
    
    private ImageTextLayoutBinding binding;
    private EmailVerifyViewModel viewModel;
    private Context popupContext;
    
    public DrawEmailVerifyPopup(@NonNull Context context, EmailVerifyViewModel viewModel) {
        super(context);
        this.popupContext = context;
        this.viewModel = viewModel;
    }
    
    @Override
    protected int getImplLayoutId() {
        return R.layout.fragment_draw_email_verify;
    }
    
    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears the container so only the data-bound copy of the layout remains.
        bottomPopupContainer.removeAllViews();
        
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()), 
                R.layout.fragment_draw_email_verify, bottomPopupContainer, true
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
