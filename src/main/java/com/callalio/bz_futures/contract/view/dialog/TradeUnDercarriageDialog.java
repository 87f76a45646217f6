/*
 * Shows a full-screen notice with two localized messages and an OK button. Back presses are
 * consumed and touches outside do not cancel it, so the OK button is the only control in the
 * dialog that closes it.
 */
package com.callalio.bz_futures.contract.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.resource.LangManager;
import com.callalio.app.R;
import com.ft.sdk.FTAutoTrack;

public class TradeUnDercarriageDialog extends Dialog{
    public TradeUnDercarriageDialog(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 点击屏幕其他区域是否关闭对话框
        setCanceledOnTouchOutside(true);


        setContentView(R.layout.dialog_drv_trade_undercarriage);
         Window window = getWindow();
         window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The window is sized to the display's full width and height in pixels, as read from the
        // default display.
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        // Overrides the earlier true setting, so touches outside the content are ignored.
        setCanceledOnTouchOutside(false);
        ((TextView)findViewById(R.id.tv_flag1)).setText(LangManager.getString2(R.string.Web_0608_D42));
        ((TextView)findViewById(R.id.tv_count_time)).setText(LangManager.getString2(R.string.Web_0608_D43));
        ((TextView)findViewById(R.id.tv_confirm)).setText(LangManager.getString2(R.string.App_Common_Ok));
        // The isShowing check makes a repeated tap during dismissal do nothing.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            FTAutoTrack.trackViewOnClick(v);
            if(isShowing()){
                dismiss();
            }
        });
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // The back key is consumed by returning true, on both its down and up events.
                // Every other key is left for normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {             // 拦截返回键
                    return true;
                } else {
                    return false;
                }

            }
        });

    }

}
