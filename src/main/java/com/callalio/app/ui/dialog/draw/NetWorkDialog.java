/*
 * Shows a centered dialog from a fixed layout, spanning the full screen width with the background
 * dimmed. Its confirm control, the only one wired here, simply dismisses it.
 */
package com.callalio.app.ui.dialog.draw;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.callalio.app.R;
import com.ft.sdk.FTAutoTrack;

public class NetWorkDialog extends Dialog {
    private Context context;

    public NetWorkDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        // 0.7 darkens the content behind the dialog to 70 percent dimming.
        getWindow().setDimAmount(0.7f);
        setContentView(R.layout.dialog_netwrok);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); // 获取屏幕宽、高用
        DisplayMetrics metrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(metrics);
        // Uses the full screen width in pixels with no margin, unlike the common dialogs that
        // subtract a dp margin.
        lp.width = (int) (metrics.widthPixels );
        setCanceledOnTouchOutside(true);


        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });
    }
}
