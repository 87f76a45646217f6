/*
 * Shows a centered, fixed-width info dialog with a title, an HTML-formatted body and a single
 * button. Tapping outside does not close it. The close icon and the button each record a tracking
 * event and dismiss, with no other effect.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.ft.sdk.FTAutoTrack;

public class MiningInfoDialog extends Dialog {

    public MiningInfoDialog(Context context,String title,String flag) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_mining_info_show);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The width is 320 dp converted to pixels by CommUtils.dpToPx, not the screen width.
        lp.width = CommUtils.dpToPx(320.0F);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);

        String btnText = context.getString(R.string.App_0618_B3);
        TextView textView=findViewById(R.id.tv_btn);
        textView.setText(btnText);
        textView.setOnClickListener(this::onConfirmClick);
        TextView tvTitle=findViewById(R.id.tv_info_title);
        tvTitle.setText(title);
        TextView tvFlag=findViewById(R.id.tv_info_flag);
        // The flag text is parsed as HTML, so markup in it is rendered as styling instead of being
        // shown literally.
        tvFlag.setText(Html.fromHtml(flag));
    }


    private void onCloseClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        dismiss();
    }

    /**
     * Behaves the same as the close icon; no separate confirm result is reported.
     */
    private void onConfirmClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        dismiss();
    }
}
