/*
 * Builds a centered dialog that explains camera access and asks the user to go on. The close icon
 * only dismisses it, while the confirm button dismisses it and then calls the caller's
 * CameraPermissionListener.onConfirm. Outside taps do not close it.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

/**
 *申请照相机权限的窗体
 */
public class CameraPermissionDialog extends Dialog {

    public CameraPermissionDialog(Context context, CameraPermissionListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_allow_camera_permission);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Width leaves 90dp of total horizontal margin off the display width.
        lp.width = dm.widthPixels - CommUtils.dpToPx(90);

        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);

        ((TextView)findViewById(R.id.tv_info)).setText(LangManager.getString2(R.string.App_0713_D4));
        // 设置确认文字内容
        String confirm = context.getString(R.string.App_0618_B3);
        // Unlike the info text, the confirm label is read through the context's resources, not
        // LangManager.
        TextView tvBtn = findViewById(R.id.tv_btn);
        tvBtn.setText(confirm);
        // The listener passed to the constructor is captured by this lambda, so the dialog never
        // stores it in a field.
        tvBtn.setOnClickListener((View view) -> {
            this.onConfirmClicked(listener, view);
        });
    }

    // 关闭点击
    private void onCloseClicked(View view) {
        FTAutoTrack.trackViewOnClick(view);
        dismiss(); }

    // 确认按钮点击
    private void onConfirmClicked(CameraPermissionListener listener,View view) {
        FTAutoTrack.trackViewOnClick(view);
        // Dismiss is requested first, so onConfirm runs after the dialog has been asked to close.
        dismiss();
        listener.onConfirm(); }

    /**
     * Single callback for the confirm button; closing through the icon or the back key never calls
     * it.
     */
    public interface CameraPermissionListener {
        void onConfirm();
    }
}
