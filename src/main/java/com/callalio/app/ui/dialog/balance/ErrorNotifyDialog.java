/*
 * Centred error dialog laid out with the dialog_rate binding, showing a fixed heading resource,
 * the given content text and a confirm label. A tap on the container or on the confirm label only
 * records the click and dismisses the dialog.
 */
package com.callalio.app.ui.dialog.balance;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.ft.sdk.FTAutoTrack;

import app.databinding.BaseItemBinding3;

/**
 * 错误提示弹窗
 */
public class ErrorNotifyDialog extends Dialog {

    public ErrorNotifyDialog(Context context, String content) {
        super(context);
        // Requested before setContentView below, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setCanceledOnTouchOutside(true);
        BaseItemBinding3 viewBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_rate, null, false);
        setContentView(viewBinding.getRoot());

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();


        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Width is the screen width less 55dp. For example, if dpToPx(55f) gives 165 on a
        // 1080-pixel-wide screen, lp.width is 915.
        int width = outMetrics.widthPixels - CommUtils.dpToPx(55f);
        lp.width = width;

        setCanceledOnTouchOutside(true);

        viewBinding.labelTertiary.setText(R.string.Otc_ErrorNotify_Content);
        viewBinding.labelSecondary.setText(content);
        viewBinding.labelPrimary.setText(R.string.App_Common_Confirm);

        // Taps on containerLayout dismiss too, so the dialog closes on taps inside that layout as
        // well as outside the window.
        viewBinding.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancelClick(view);
            }
        });
        viewBinding.labelPrimary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirmClick(view);
            }
        });

    }

    /**
     * Both handlers behave the same: they track the click, then dismiss.
     */
    private void onCancelClick(View view) {
        FTAutoTrack.trackViewOnClick(view);
        dismiss();
    }

    private void onConfirmClick(View view) {
        FTAutoTrack.trackViewOnClick(view);
        dismiss();
    }
}
