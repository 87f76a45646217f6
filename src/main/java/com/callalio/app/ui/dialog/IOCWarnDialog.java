/*
 * Shows a centered warning dialog with a title, message, a do-not-remind checkbox and one button.
 * Its width is the screen width in pixels minus CommUtils.dpToPx(90). A button tap is recorded
 * with FTAutoTrack. If the box is checked, the tap writes false under spKey in the default SpUtils
 * store, and the dialog is dismissed either way. updateWarning lets one instance be reused for
 * another key and message.
 */
package com.callalio.app.ui.dialog;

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
import com.callalio.app.Utils.CommUtils;
import com.ft.sdk.FTAutoTrack;

import app.storage.SpUtils;

public class IOCWarnDialog extends Dialog {
    private CheckBox remindCheckBox;
    private TextView contentView;
    /**
     * Preference key the button writes to; updateWarning can replace it before the next tap.
     */
    private String spKey = "SP_IOC_WARN";

    public IOCWarnDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_ico_warn);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 获取屏幕的宽高
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d);
        lp.width = d.widthPixels - CommUtils.dpToPx(90);// 设置宽度占屏幕宽度
        // This later call overrides the earlier setCanceledOnTouchOutside(true), so taps outside
        // the dialog do not close it.
        setCanceledOnTouchOutside(false);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(context.getString(R.string.Web_1114_B0));
        contentView = findViewById(R.id.tv_content);
        contentView.setText(context.getString(R.string.Web_1114_B1));
        remindCheckBox = findViewById(R.id.tv_check);
        remindCheckBox.setText(context.getString(R.string.Web_1114_B2));
        TextView btn = findViewById(R.id.tv_btn);
        btn.setText(context.getString(R.string.App_BuyDfc_IKnow));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                if (remindCheckBox.isChecked()) {
                    // false is written only when the box is checked; an unchecked tap leaves any
                    // stored value unchanged.
                    SpUtils.getDefault().putBoolean(spKey, false);
                }
                dismiss();
            }
        });
    }

    /**
     * Switches the key, replaces only the message text and unchecks the box; the title, checkbox
     * label and button text stay as the constructor set them.
     */
    public void updateWarning(String newKey, String shotrText) {
        spKey = newKey;
        contentView.setText(shotrText);
        remindCheckBox.setChecked(false);
    }
}
