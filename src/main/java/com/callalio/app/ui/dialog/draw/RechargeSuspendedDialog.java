/*
 * Shows a full-width, dimmed, centered dialog from a fixed layout, whose confirm control dismisses
 * it. setContentText can replace the layout's default content text after construction.
 */
package com.callalio.app.ui.dialog.draw;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.ft.sdk.FTAutoTrack;

public class RechargeSuspendedDialog extends Dialog {
    private Context context;
    private boolean suspended = false;

    public RechargeSuspendedDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        getWindow().setDimAmount(0.7f);
        setContentView(R.layout.dialog_recharge_suspended);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); // 获取屏幕宽、高用
        DisplayMetrics metrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(metrics);
        // The full screen width in pixels is used with no side margin.
        lp.width = (int) (metrics.widthPixels);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });
    }

    /**
     * Null or empty input keeps the text from the layout. Any other string replaces the whole
     * content text exactly as given.
     */
    public void setContentText(String currency) {
        if (!TextUtils.isEmpty(currency)) {
            ((TextView)findViewById(R.id.tv_content)).setText(currency);
        }
    }
}
