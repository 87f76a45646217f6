/*
 * Shows a centered warning that neither outside taps nor the back key can close; only its button
 * does. On a tap, the button stores the current time under "SP_IP_WARN" if the box is checked,
 * then runs the optional confirmListener, then dismisses. The title, message, tip and button text
 * come from LangManager.getString2; the checkbox label comes from the context.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.ft.sdk.FTAutoTrack;

import app.storage.SpUtils;

import app.resource.LangManager;

public class KoreaWithdrawIpWarnDialog extends Dialog {
    private CheckBox remindCheckBox;
    private TextView contentView;
    /**
     * Optional hook set by the caller before the button is tapped; it receives the button view.
     */
    public View.OnClickListener confirmListener;

    public KoreaWithdrawIpWarnDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_korea_withdraw_ip_warn);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 获取屏幕的宽高
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d);
        lp.width = d.widthPixels - CommUtils.dpToPx(90);// 设置宽度占屏幕宽度
        // Overrides the earlier true, so outside taps leave the dialog open.
        setCanceledOnTouchOutside(false);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(LangManager.getString2(R.string.App_0520_D4));
        contentView = findViewById(R.id.tv_content);
        contentView.setText(LangManager.getString2(R.string.App_0520_D5));

        TextView tvTip = findViewById(R.id.tv_info);
        tvTip.setText(LangManager.getString2(R.string.App_0520_D6));

        remindCheckBox = findViewById(R.id.tv_check);
        remindCheckBox.setText(context.getString(R.string.App_0319_D19));
        TextView btn = findViewById(R.id.tv_btn);
        btn.setText(LangManager.getString2(R.string.App_0520_D7));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                if (remindCheckBox.isChecked()) {
                    // The key is fixed here and is the same default key IpWarnDialog writes, so
                    // both dialogs share one stored timestamp.
                    SpUtils.getDefault().putLong("SP_IP_WARN", System.currentTimeMillis());
                }
                if(confirmListener != null){
                    // Runs before dismiss, so the dialog is still showing while the listener
                    // executes.
                    confirmListener.onClick(btn);
                }
                dismiss();
            }
        });

        // 禁用返回键功能
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key's down event keeps the dialog's own back handling from
                // starting, so it is never cancelled; other keys and events pass through.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

}
