/*
 * Shows a centered, untitled margin-call prompt over a 70% dim, with a close icon and an action
 * button that both dismiss it. The action button first passes its click to the listener given at
 * construction. Each dismissal runs the overridden dismiss. That method stores the current time
 * under a preference key when the "remind again" box is checked, then unchecks the box so a reused
 * dialog starts clear.
 */
package com.callalio.bz_trade.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.ft.sdk.FTAutoTrack;

import app.storage.SpUtils;

public class MarginCallPromptDialog extends Dialog {
    private CheckBox remindCheckBox;
    private View.OnClickListener clickListener;

    public MarginCallPromptDialog(Context context,  View.OnClickListener listener) {
        super(context);
        clickListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0.7f);

        setContentView(R.layout.dialog_margin_call_prompt);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attrs = window.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The width is the screen width less 55dp in pixels. For example, at 1080px wide and 3x
        // density, 55dp is 165px, which leaves 915px.
        attrs.width = dm.widthPixels - CommUtils.dp2px(55.0f);
        setCanceledOnTouchOutside(true);

        remindCheckBox = findViewById(R.id.cb_remind_again);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                dismiss();
            }
        });

        findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                // The listener may be null. When it is given, it runs before dismiss, so it still
                // sees the dialog as showing.
                if(clickListener != null){
                    clickListener.onClick(view);
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // The stored value is a millisecond timestamp of the opt-out, not a flag. It is written
        // only when the box is checked.
        if(remindCheckBox.isChecked()){
            SpUtils.getDefault().put("sp_trade_margin_call_prompt_not_remind_again",System.currentTimeMillis());
        }
        // The box is reset after each dismissal, so the choice must be made again each time the
        // same dialog instance is shown.
        remindCheckBox.setChecked(false);
    }
}
