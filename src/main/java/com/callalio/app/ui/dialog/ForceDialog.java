/*
 * Shows a centered dialog with a localized title, the two coin names passed as coinOne and
 * coinTwo, a localized message, and a confirm button that tracks the tap and dismisses the dialog.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

public class ForceDialog extends Dialog {
    private Context context;

    public ForceDialog(Context context, String coinOne, String coinTwo) {
        super(context);
        this.context=context;
        // The title bar is turned off before setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Outside taps dismiss this dialog, unlike the permission and payment dialogs, which pass
        // false.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_force);
        getWindow().setGravity(Gravity.CENTER);
        ((TextView)findViewById(R.id.tv_title)).setText(LangManager.getString2(R.string.App_1110_B0));
        ((TextView)findViewById(R.id.tv_first)).setText(coinOne);
        ((TextView)findViewById(R.id.tv_second)).setText(coinTwo);
        ((TextView)findViewById(R.id.tv_content)).setText(LangManager.getString2(R.string.App_1110_B2));
        TextView tvBtn =((TextView)findViewById(R.id.tv_btn));
        tvBtn.setText(LangManager.getString2(R.string.App_Common_Confirm));
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is tracked first, then the dialog closes.
                FTAutoTrack.trackViewOnClick(view);
                dismiss();
            }
        });
    }
}
