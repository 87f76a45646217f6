/*
 * Shows a centered dialog with no title bar: a localized title and message, the caller's image,
 * and one localized acknowledge button that tracks the tap and then dismisses the dialog.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

public class AuthInfoDialog extends Dialog {
    private String spKey="SP_IOC_WARN";
    public AuthInfoDialog(Context context, Drawable authDrawable) {
        super(context);
        // The title bar is turned off before setContentView, which the platform requires, and the
        // order here keeps.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_auth_info);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Width is the display width minus 60dp of side margin, converted by CommUtils.dpToPx. For
        // example, if that gives 180px on a 1080px display, the width is 900px.
        lp.width = dm.widthPixels -CommUtils.dpToPx(60);
        // This later call replaces the true set above, so tapping outside does not close the
        // dialog.
        setCanceledOnTouchOutside(false);
        ((TextView)findViewById(R.id.tv_title)).setText(LangManager.getString2(R.string.App_0413_C5));
        tv_content=((TextView)findViewById(R.id.tv_content));
        tv_content.setText(LangManager.getString2(R.string.App_0413_C6));
        ((ImageView)findViewById(R.id.iv)).setImageDrawable(authDrawable);
        TextView tvBtn =((TextView)findViewById(R.id.tv_btn));
        tvBtn.setText(LangManager.getString2(R.string.App_BuyDfc_IKnow));
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is tracked first, then the dialog closes.
                FTAutoTrack.trackViewOnClick(view);
                dismiss();
            }
        });
    }
    private TextView tv_content;
}
