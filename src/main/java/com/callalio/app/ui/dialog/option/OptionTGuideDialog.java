/*
 * Shows a full-screen guide in two steps. The first button moves to the second panel and swaps the
 * container background. The second button closes the dialog and passes the tap to the listener set
 * by setConfirmListener. Outside touches are disabled and a first Back press is swallowed, so that
 * second button is the way this code closes the dialog.
 */
package com.callalio.app.ui.dialog.option;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

public class OptionTGuideDialog extends Dialog {
    private View.OnClickListener confirmListener;

    public OptionTGuideDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_option_list_guide);
        Window window = getWindow();
        //设置居中
        window.setGravity(Gravity.CENTER);
        //设置属性
        WindowManager.LayoutParams a = window.getAttributes();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        a.width = dm.widthPixels;
        a.height = dm.heightPixels;
        // This overrides the earlier true, so outside touches do not cancel the dialog.
        setCanceledOnTouchOutside(false);

        ((TextView) findViewById(R.id.tv_flag1)).setText(LangManager.getString2(R.string.App_0321_D0) + "\n" + LangManager.getString2(R.string.App_0321_D1));
        ((TextView) findViewById(R.id.tv_flag1_3)).setText(LangManager.getString2(R.string.Web_0309_D0));
        ((TextView) findViewById(R.id.tv_confirm)).setText(LangManager.getString2(R.string.App_ForgotPassword_Next));
        ((TextView) findViewById(R.id.tv_confirm_send)).setText(LangManager.getString2(R.string.App_0618_B24));


        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                
                // Hides the first panel, shows the second and changes rly_contain's background in
                // one handler, so the panel and its backdrop change together.
                findViewById(R.id.rly_first).setVisibility(View.GONE);
                findViewById(R.id.rly_second).setVisibility(View.VISIBLE);
                findViewById(R.id.rly_contain).setBackgroundResource(R.drawable.bg_t_guide_second);
            }
        });

        findViewById(R.id.tv_confirm_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                
                // With no listener set, this tap does nothing besides tracking, and the dialog
                // stays open.
                if (confirmListener != null) {
                    // Dismisses before calling the listener, so the listener runs after this
                    // dialog is already closed.
                    if (isShowing()) {
                        dismiss();
                    }
                    confirmListener.onClick(view);
                }
            }
        });


        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes only the first Back event; key repeats return false and get default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Read at tap time, so it can be set after construction but must be set before the send tap to
     * take effect.
     */
    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

}
