/*
 * Builds a centred prompt dialog with two routes. The left button closes it and opens the system
 * wireless settings. The right button closes it and opens the app's network screen inside a
 * container activity. All labels come from the language manager.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.fragment.set.NetworkFragment;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

public class OptimizeDialog extends Dialog {

    public OptimizeDialog(Context context) {
        super(context);
        requestWindowFeature(1);
        // Full-screen window with a transparent background, so only the layout's own drawn content
        // is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_optimize);
        TextView tv_left = (TextView) findViewById(R.id.tv_left);
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        tv_left.setText(LangManager.getString2(R.string.App_0528_C7));
        tv_right.setText(LangManager.getString2(R.string.App_0528_C8));
        tv_content.setText(LangManager.getString2(R.string.App_0528_C6));
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(outMetrics);
        // Width is 72 per cent of the display width, truncated to an int: a 1080-pixel display
        // gives 777.
        wl.width = (int) (outMetrics.widthPixels * 0.72f);

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // Each button dismisses first and then launches, so neither path leaves the dialog
                // open.
                OptimizeDialog.this.dismiss();
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                OptimizeDialog.this.dismiss();
                CommUtils.startContainerActivity(context, NetworkFragment.class.getCanonicalName());
            }
        });
    }

}
