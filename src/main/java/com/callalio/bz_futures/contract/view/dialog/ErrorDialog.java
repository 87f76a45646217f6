/*
 * Shows a centered, untitled error dialog. Its message is set through showError, which also hides
 * the second text view. Both the confirm button and the close icon only dismiss the dialog, and
 * taps outside it do not close it.
 */
package com.callalio.bz_futures.contract.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.ft.sdk.FTAutoTrack;

public class ErrorDialog extends Dialog {
    private TextView contentView;
    private TextView detailView;

    public ErrorDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_error);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        //设置dialog宽度
        WindowManager wm = (WindowManager) context.getSystemService(Activity.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Width is the display width minus 85dp; for example, 1080 px at density 3 leaves 825 px.
        params.width = (outMetrics.widthPixels - CommUtils.dpToPx(85.0f));
        // Replaces the earlier true, so taps outside are ignored.
        setCanceledOnTouchOutside(false);

        contentView = findViewById(R.id.tv_content);
        detailView = findViewById(R.id.tv_content_1);
        TextView confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setText(context.getString(R.string.App_Common_Confirm));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                dismiss();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                dismiss();
            }
        });
    }

    public void showError(String msg) {
        contentView.setText(msg);
        // Hidden on every call, so only the single message line shows, even if a caller set text
        // there earlier.
        detailView.setVisibility(View.GONE);
    }
}
