/*
 * Shows a centered, 320-dp-wide dialog with a title, a plain-text body and one button, using the
 * same layout as MiningInfoDialog. Tapping outside does nothing. The close icon and the button
 * both record a tracking event and dismiss.
 */
package com.callalio.app.ui.dialog;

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

public class MiningInfoTextDialog extends Dialog {

    public MiningInfoTextDialog(Context context, String title, String info) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_mining_info_show);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        lp.width = CommUtils.dpToPx(320.0F);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);

        // The button label comes from the Context's string resources rather than from LangManager.
        String btnText = context.getString(R.string.App_0618_B3);
        TextView textView = findViewById(R.id.tv_btn);
        textView.setText(btnText);
        textView.setOnClickListener(this::onConfirmClick);
        TextView tvTitle = findViewById(R.id.tv_info_title);
        tvTitle.setText(title);
        TextView tvFlag = findViewById(R.id.tv_info_flag);
        // The info text goes in unparsed, so any markup appears as literal characters, unlike
        // MiningInfoDialog, which parses it as HTML.
        tvFlag.setText(info);
    }


    private void onCloseClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        dismiss();
    }

    /**
     * Same effect as the close icon; no confirm callback is reported to the caller.
     */
    private void onConfirmClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        dismiss();
    }
}
