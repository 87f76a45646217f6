/*
 * Shows a full-screen notice dialog whose texts are looked up by key through AppUtils.getLangText,
 * and which can be closed only with its confirm button. The constructor does all the setup: window
 * flags, size, texts, the confirm handler and a key listener. Outside touches and the back key are
 * both blocked, so the user has to press confirm to leave.
 */
package com.callalio.app.ui.dialog.drv;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.ft.sdk.FTAutoTrack;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class TradeUnDercarriageDialog extends Dialog {


    public TradeUnDercarriageDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_drv_trade_undercarriage);

        Window win = this.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics systemDisplayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay()
                .getMetrics(systemDisplayMetrics);
        // The window is sized to the full display width and height in pixels, as reported by the
        // default display's metrics.
        int width = systemDisplayMetrics.widthPixels;
        int height = systemDisplayMetrics.heightPixels;
        lp.width = width;
        lp.height = height;
        // Overrides the true set earlier, so an outside touch leaves the dialog open.
        setCanceledOnTouchOutside(false);

        TextView tvFlag1 = findViewById(R.id.tv_flag1);
        tvFlag1.setText(AppUtils.getLangText("Web_0608_D42"));
        TextView tvCountTime = findViewById(R.id.tv_count_time);
        tvCountTime.setText(AppUtils.getLangText("Web_0608_D43"));
        TextView confirmView = findViewById(R.id.tv_confirm);
        confirmView.setText(AppUtils.getLangText("App_Common_Ok"));
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventEnter(view);
                // Dismiss runs only while the dialog is showing, and stays between the
                // click-tracking enter and exit hooks.
                if (isShowing()) {
                    dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Consume the back key so the dialog closes only through the confirm button.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Both the down and up events of the back key return true. Any other key returns
                // false and gets the dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

}
