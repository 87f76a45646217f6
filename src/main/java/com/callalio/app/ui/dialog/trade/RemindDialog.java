/*
 * Centered, title-less dialog showing a title, an info line, an underlined text link and an action
 * button. The link only closes the dialog. The action button closes it and opens this app's system
 * details settings screen, using the stored context to build the package URI and start the
 * activity.
 */
package com.callalio.app.ui.dialog.trade;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

public class RemindDialog extends Dialog {


    /**
     * Kept so the button handler can start the settings activity.
     */
    private Context context;
    private TextView titleView;
    private TextView infoView;
    private TextView info1View;
    private TextView actionButton;


    public RemindDialog(Context context) {
        super(context);
        this.context = context;
        // Window features must be requested before setContentView below, otherwise Android throws.
        // The fullscreen flag and transparent background leave only the inflated layout's own
        // background visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_remind);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);

        titleView = findViewById(R.id.tv_title);
        titleView.setText(LangManager.getString2(R.string.App_0615_C0));
        infoView = findViewById(R.id.tv_info);
        infoView.setText(LangManager.getString2(R.string.App_0615_C1));
        info1View = findViewById(R.id.tv_info_1);
        info1View.setText(LangManager.getString2(R.string.App_0615_C2));
        // setFlags replaces the paint's whole flag set with underline alone.
        info1View.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        actionButton = findViewById(R.id.tv_btn);
        actionButton.setText(LangManager.getString2(R.string.App_BuyDfc_IKnow));

        info1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
                Intent mIntent = new Intent();
                // The context may not be an Activity, and starting an activity from a non-Activity
                // context requires FLAG_ACTIVITY_NEW_TASK. The package URI carrying the app's own
                // name selects its details page.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                mIntent.setData(Uri.fromParts("package", RemindDialog.this.context.getPackageName(), null));
                RemindDialog.this.context.startActivity(mIntent);
            }
        });


    }
}
