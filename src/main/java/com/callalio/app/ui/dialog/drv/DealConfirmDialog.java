/*
 * Centred confirmation dialog for a deal, with a "do not remind again" checkbox. Callers set the
 * title, which also clears the checkbox, and set a confirm listener. On confirm, a ticked box
 * stores false under sp_second_notice and calls AppUtils.resetDealNotice; then the listener runs
 * and the dialog closes. The close icon dismisses without touching the stored flag.
 */
package com.callalio.app.ui.dialog.drv;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import app.storage.SpUtils;
import com.ft.sdk.FTAutoTrack;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class DealConfirmDialog extends Dialog {

    private TextView titleText;
    private CheckBox noMoreRemindCheckBox;
    private View.OnClickListener confirmListener;
    private SpUtils preferences = SpUtils.getDefault();

    public DealConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去除通知栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 去除边距
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //聚焦时点击外部dismiss
        setCanceledOnTouchOutside(true);
        //使用xml文件布局
        setContentView(R.layout.dialog_deal_confirm);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Width is the screen width minus 30dp, centred by the gravity set above.
        int width = displayMetrics.widthPixels - AppUtils.dpToPx(30);
        p.width = width;
        // This later call replaces the earlier true, so outside taps do not cancel the dialog and
        // one of its buttons must be used.
        setCanceledOnTouchOutside(false);

        titleText = findViewById(R.id.tv_title);
        noMoreRemindCheckBox = findViewById(R.id.cb_next);
        noMoreRemindCheckBox.setText(AppUtils.getText("Web_0629_D2"));
        TextView confirmText = findViewById(R.id.tv_confirm);
        confirmText.setText(context.getString(R.string.App_Common_Confirm));
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            FTAutoTrack.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventEnter(v);
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
        });
        confirmText.setOnClickListener((v) -> {
            FTAutoTrack.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventEnter(v);
            // With no listener set, confirm neither saves the checkbox choice nor dismisses the
            // dialog.
            if (confirmListener != null) {
                // The flag is stored before the listener runs, so anything the listener reads
                // afterwards already sees the new value.
                if (noMoreRemindCheckBox.isChecked()) {
                    SpUtils.getDefault().putBoolean("sp_second_notice", false);
                    AppUtils.resetDealNotice();
                }
                confirmListener.onClick(v);
                dismiss();
            }
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    public void setTitle(String title) {
        this.titleText.setText(title);
        // Unticked on every new title, so a reused dialog never opens with the box already ticked.
        noMoreRemindCheckBox.setChecked(false);
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

}
