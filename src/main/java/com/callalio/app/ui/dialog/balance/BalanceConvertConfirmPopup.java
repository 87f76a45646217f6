/*
 * Bottom-sheet confirmation for a currency conversion, built on XPopup's BottomPopupView and
 * data-bound to a CurrencyConvertViewModel. The close icon only dismisses it. The confirm button
 * dismisses it and then runs the view model's redeemCommand.
 */
package com.callalio.app.ui.dialog.balance;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;

import app.databinding.ItemBindingBase;

import app.asset2.CurrencyConvertViewModel;

/**
 * 币种转换确认弹窗
 */
public class BalanceConvertConfirmPopup extends BottomPopupView {

    private Context context;
    private CurrencyConvertViewModel convertInfo;

    public BalanceConvertConfirmPopup(@NonNull Context context, CurrencyConvertViewModel convertInfo) {
        super(context);
        this.context = context;
        this.convertInfo = convertInfo;
    }

    /**
     * 在UI线程关闭弹窗
     */
    public void dismissOnUiThread(){
        // context must be an Activity, since it is cast for runOnUiThread; a null context returns
        // without dismissing. From a click handler, already on the UI thread, runOnUiThread runs
        // dismiss at once.
        if (context == null) {
            return;
        }
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears whatever the container already holds, so the data-bound layout inflated next is
        // its only content.
        bottomPopupContainer.removeAllViews();
        ItemBindingBase viewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_balance_convert_confirm, bottomPopupContainer, true);
        viewBinding.setVariable(BR.viewModel, convertInfo);

        // 关闭按钮
        viewBinding.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismissOnUiThread();
            }
        });

        // 转换确认按钮
        viewBinding.change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // Called on the UI thread, so dismiss is invoked before redeemCommand runs.
                dismissOnUiThread();
                convertInfo.redeemCommand.execute();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_balance_convert_confirm;
    }
}
