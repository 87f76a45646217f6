/*
 * Bottom sheet whose content is the trade label card, inflated with data binding and bound to the
 * view model passed in, so every action comes from the layout's bindings.
 */
package com.callalio.app.ui.widget.customer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.BR;
import com.callalio.app.R;
import com.lxj.xpopup.core.BottomPopupView;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 交易对标签分享弹窗：分享卡片的布局直接绑定打开它的标签页 ViewModel（复制链接、关闭等命令），
 * 弹窗只负责加载布局并把 ViewModel 交给它。
 */
@SuppressLint("ViewConstructor")
public class ValraTiaSharePopup extends BottomPopupView {
    /**
     * Typed as BaseViewModel so any screen can pass its own view model; the layout's viewModel
     * variable must accept that type.
     */
    private final BaseViewModel viewModel;

    public ValraTiaSharePopup(@NonNull Context context, BaseViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_trade_label_share;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The data-bound card replaces the plain inflated content.
        bottomPopupContainer.removeAllViews();
        // The binding is kept only in this local, because nothing here reads it after it is bound.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_trade_label_share, bottomPopupContainer, true);
        binding.setVariable(BR.viewModel, viewModel);
    }
}
