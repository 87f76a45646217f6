/*
 * Displays a centered, screen-width dialog with a text message and three tappable views, and
 * reports which one was tapped to a caller-supplied Handler. Any tap records a tracking event,
 * dismisses the dialog, and then posts a message whose what field is the tapped view's id. The
 * Handler decides what each choice means. setContent can replace the message text after
 * construction.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

public class DiscountDialog extends Dialog implements View.OnClickListener {

    private Handler handler;
    private Context context;
    private TextView contentView;

    public DiscountDialog(Context context, Handler handler, String data) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_discount);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The width is taken from the default display, e.g. 1080 on a screen 1080 pixels wide.
        lp.width = dm.widthPixels;
        this.handler = handler;
        contentView=findViewById(R.id.tv_content);
        contentView.setText(data);
        TextView  look=findViewById(R.id.tv_look);
        look.setOnClickListener(this);
        look.setText(LangManager.getString2(R.string.App_BuyDfc_SeeDetail));
        TextView  use=findViewById(R.id.tv_use);
        use.setOnClickListener(this);
        use.setText(LangManager.getString2(R.string.use_at_once));
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    /**
     * Overwrites the message set by the constructor; contentView is looked up there, so this works
     * any time after construction.
     */
    public void setContent(String content){
        contentView.setText(content);
    }


    @Override
    public void onClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.tv_look:
                break;
            case R.id.tv_use:
                break;
            case R.id.iv_close:
                break;
        }
        // Dismissal happens before the message is posted, whichever view was tapped.
        dismiss();
        // The receiver tells tv_look, tv_use and iv_close apart by msg.what; handler must be
        // non-null here.
        handler.sendMessage(handler.obtainMessage(v.getId()));
    }


}
