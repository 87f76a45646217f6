/*
 * Asks the user to confirm before going on and offers a "don't remind again" checkbox. Confirm
 * stores that choice through SpHelper, closes the dialog and then hands the click to the caller.
 * Cancel only dismisses and ignores the checkbox. Window setup is the same as in the other notices
 * in this package: no title, centred, four fifths of the screen width.
 */
package com.callalio.app.ui.dialog.draw;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.persistence.SpHelper;

import app.resource.LangManager;

/**
 * 提币前的风险提示框：确认后把点击交给调用方（进入安全验证）。勾选“不再提醒”并确认后写入
 * sp_draw_warning_show=false，提币页此后直接进入验证；取消只关闭，不保存勾选。
 */
public class WarningDialog extends Dialog {

    public WarningDialog(Context context, View.OnClickListener confirmListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_draw_warning);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        window.setAttributes(lp);
        ((TextView) findViewById(R.id.tv_title)).setText(LangManager.getString2(R.string.draw_warning_title));
        ((TextView) findViewById(R.id.tv_content)).setText(LangManager.getString2(R.string.draw_warning_content));
        CheckBox noRemind = findViewById(R.id.cb_no_remind);
        noRemind.setText(LangManager.getString2(R.string.draw_warning_no_remind));
        TextView cancel = findViewById(R.id.tv_cancel);
        cancel.setText(LangManager.getString2(R.string.App_Common_Cancel));
        cancel.setOnClickListener(v -> dismiss());
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setText(LangManager.getString2(R.string.App_Common_Confirm));
        confirm.setOnClickListener(v -> {
            // Only a checked box writes anything. Confirming with the box unchecked never writes
            // true back, so a false stored earlier stays.
            if (noRemind.isChecked()) {
                SpHelper.getInstance().putBoolean("sp_draw_warning_show", false);
            }
            // Here the dismiss comes before the listener, the reverse of the refresh notice, so
            // whatever the listener opens starts with this dialog already closing. A null listener
            // just closes it.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
    }
}
