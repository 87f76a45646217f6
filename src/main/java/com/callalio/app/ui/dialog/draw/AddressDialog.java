/*
 * Shows a centred, titleless notice with a title, a message and two buttons, all texts read
 * through LangManager. Cancel only dismisses. The refresh button first passes its click to the
 * caller's listener and then dismisses.
 */
package com.callalio.app.ui.dialog.draw;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;

import app.resource.LangManager;

/**
 * 提币页停留过久后弹出的地址提示框：提示提币信息可能已变化，刷新按钮把点击交给调用方（重新加载提币信息）
 * 并关闭弹框，取消只关闭。
 */
public class AddressDialog extends Dialog {

    public AddressDialog(Context context, View.OnClickListener refreshListener) {
        super(context);
        // This must run before setContentView, because Android refuses window features requested
        // after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_withdraw_notice);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is four fifths of the screen width in pixels, with the multiplication done
        // before the integer division: a screen 1080 pixels wide gives 864.
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        window.setAttributes(lp);
        ((TextView) findViewById(R.id.tv_title)).setText(LangManager.getString2(R.string.draw_address_refresh_title));
        ((TextView) findViewById(R.id.tv_content)).setText(LangManager.getString2(R.string.draw_address_refresh_content));
        TextView cancel = findViewById(R.id.tv_cancel);
        cancel.setText(LangManager.getString2(R.string.App_Common_Cancel));
        cancel.setOnClickListener(v -> dismiss());
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setText(LangManager.getString2(R.string.draw_address_refresh_btn));
        // With a null listener this button does the same as cancel. Otherwise the listener runs
        // while the dialog is still showing, and the dismiss comes after it.
        confirm.setOnClickListener(v -> {
            if (refreshListener != null) {
                refreshListener.onClick(v);
            }
            dismiss();
        });
    }
}
