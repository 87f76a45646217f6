/*
 * Centred modal that shows a single error message with confirm and close buttons, both of which
 * just dismiss it. setContent writes the message and hides the secondary text line, so only the
 * main line is visible.
 */
package com.callalio.app.ui.dialog.drv;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.ft.sdk.FTAutoTrack;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

@SuppressWarnings("UnnecessaryLocalVariable")
public class ErrorDialog extends Dialog {
    private TextView contentText;
    private TextView subContentText;

    public ErrorDialog(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        this.setContentView(R.layout.dialog_error);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Width is the screen width minus 85dp; for example, 1080px at density 3 leaves 1080 - 255
        // = 825px.
        int width = displayMetrics.widthPixels - AppUtils.dpToPx(85);
        p.width = width;
        // This final setting replaces the earlier true, so outside taps do not close the dialog
        // and a button must be used.
        setCanceledOnTouchOutside(false);
        this.contentText = findViewById(R.id.tv_content);
        subContentText = findViewById(R.id.tv_content_1);
        TextView confirmText = findViewById(R.id.tv_confirm);
        confirmText.setText(context.getString(R.string.App_Common_Confirm));
        confirmText.setOnClickListener(v -> {
            FTAutoTrack.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventEnter(v);
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            FTAutoTrack.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventEnter(v);
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    /**
     * Can be called any time after construction, since the views are resolved in the constructor,
     * and it always hides the secondary line.
     */
    public void setContent(String errorContent) {
        this.contentText.setText(errorContent);
        this.subContentText.setVisibility(View.GONE);
    }
}
