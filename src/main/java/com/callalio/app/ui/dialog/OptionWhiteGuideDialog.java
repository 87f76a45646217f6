/*
 * Shows a full-screen guide dialog that the user can leave only through its own buttons, since
 * outside touches and a plain back press are ignored. The guide link and the main button both
 * report onGuideClick, and the back label reports onBackClick, to the single listener set with
 * setListener. None of the handlers dismiss the dialog, so the listener decides when it closes.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

public class OptionWhiteGuideDialog extends Dialog {

    /**
     * Exposed so callers can relabel or restyle the guide link and the button after construction.
     */
    public TextView whiteGuideView;
    public TextView buttonView;

    /**
     * Callback for the dialog's buttons; the guide link and the main button share onGuideClick.
     */
    public interface GuideListener {
        void onGuideClick();
        void onBackClick();
    }

    private GuideListener listener;

    public OptionWhiteGuideDialog(Context context) {
        super(context);
        requestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_option_white_guide);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(outMetrics);
        // Sized to the full display width and height so the layout covers the whole screen.
        wl.width = outMetrics.widthPixels;
        wl.height = outMetrics.heightPixels;


        // Overrides the true set a few lines above; the later call wins.
        setCanceledOnTouchOutside(false);//点击外部区域无法dismiss
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A back event with repeat count 0 is consumed, so back cannot close the dialog.
                // Repeats from a held key return false and fall through to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                }
                    return false;
            }
        });


        ((TextView)findViewById(R.id.tv_white_guide_title)).setText(LangManager.getString2(R.string.Web_0310_D21));
        ((TextView)findViewById(R.id.tv_white_guide)).setText(LangManager.getString2(R.string.Web_0310_D23));

        ((TextView)findViewById(R.id.tv_tip)).setText(LangManager.getString2(R.string.Web_0310_D21));
        ((TextView)findViewById(R.id.tv_flag_second)).setText(LangManager.getString2(R.string.Web_0310_D22));
        ((TextView)findViewById(R.id.tv_btn)).setText(LangManager.getString2(R.string.Web_0310_D23));
        ((TextView)findViewById(R.id.tv_back)).setText(LangManager.getString2(R.string.Web_1116_B21));
        whiteGuideView = (TextView)findViewById(R.id.tv_white_guide);
        buttonView = (TextView)findViewById(R.id.tv_btn);
        findViewById(R.id.tv_white_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);

                // Without a listener, a click is only tracked and does nothing else.
                if (null != listener) {
                    listener.onGuideClick();
                }
            }
        });
        findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);

                if (null != listener) {
                    listener.onGuideClick();
                }
            }
        });
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);

                if (null != listener) {
                    listener.onBackClick();
                }
            }
        });


    }

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    /**
     * Only calls show(); no extra setup runs here.
     */
    public void display() {
        show();

    }


}
