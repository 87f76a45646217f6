/*
 * Shows a centered prize announcement with the prize value and localized title and info text. Its
 * only listener is on the close icon, which records a tracking event and dismisses. Tapping
 * outside also closes it.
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
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

public class PrizeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    public PrizeDialog(Context context ,String prizeValue) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_prize);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The width is 72% of the display width, truncated to an int: on a 1080-pixel screen, 1080
        // × 0.72 = 777.6, which gives 777.
        lp.width = (int) (dm.widthPixels * 0.72f);
        findViewById(R.id.iv_close).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_num)).setText(prizeValue);
        ((TextView) findViewById(R.id.tv_title)).setText(LangManager.getCrowdinString("prize_title"));
        ((TextView) findViewById(R.id.tv_info)).setText(LangManager.getCrowdinString("prize_info"));
    }



    /**
     * Registered only on iv_close, so a tap on that icon is what dismisses the dialog.
     */
    @Override
    public void onClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        dismiss();
    }


}
