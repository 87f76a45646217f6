/*
 * Shows a full-screen notification dialog that closes only through its submit button. It logs one
 * analytics event when it is built and another when the user confirms.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.FirebaseTracker;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

public class RechargeMinAmountDialog extends Dialog {

    private TextView contentView;

    public RechargeMinAmountDialog(Context context) {
        super(context);
        requestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_recharge_min_amount);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(outMetrics);

        wl.width = outMetrics.widthPixels;
        wl.height = outMetrics.heightPixels;
        // Overrides the earlier setting, so touches outside the dialog no longer dismiss it.
        setCanceledOnTouchOutside(false);//点击外部区域无法dismiss

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(LangManager.getString2(R.string.App_0601_D0));

        contentView = findViewById(R.id.tv_content);

        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);

                FirebaseTracker.sendEvent("app_balance_deposit_notification_confirm", new Bundle());
                // The isShowing check avoids dismissing a dialog that is already closed.
                if (isShowing()) dismiss();
            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Every back key event is consumed, including repeats, so the back key never
                // closes this dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK)//do nothing when back button pressed
                {
                    return true;
                } else
                    return false;
            }
        });

        // Logged at construction, not in show(). Building the dialog records a view even if it is
        // never shown, and showing the same instance again records nothing more.
        FirebaseTracker.sendEvent("app_balance_deposit_notification_view", new Bundle());
    }
}
