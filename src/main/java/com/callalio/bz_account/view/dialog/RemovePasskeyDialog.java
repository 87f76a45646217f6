/*
 * Shows a centered confirmation dialog with a title, a message, two buttons and a close icon,
 * sized to the screen width less 55dp and dimmed behind. Callers fill the four texts through
 * setTexts and may attach handlers through setCallbacks before showing it. Every click is first
 * reported to FTAutoTrack. The close icon always dismisses the dialog, while each button runs its
 * handler if one is set and dismisses otherwise.
 */
package com.callalio.bz_account.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.ft.sdk.FTAutoTrack;

import listener.DialogClickListener;

public class RemovePasskeyDialog extends Dialog {

    private TextView tvTitle, tvInfo, tvLeftButton, tvRightButton;
    private ImageView ivClose;

    /**
     * Both stay null until setCallbacks assigns them. A null callback makes its button simply
     * dismiss the dialog.
     */
    private DialogClickListener leftCallback, rightCallback;
    public RemovePasskeyDialog(Context context) {
        super(context);
        // Must run before setContentView below, because Android rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0.7f);
        setContentView(R.layout.dialog_passkey_remove);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Width is the screen width minus dpToPx(55). For example, a 1080 px screen where
        // dpToPx(55) returns 165 gives 915 px. The params object from getAttributes is changed in
        // place.
        params.width = displayMetrics.widthPixels- AppUtils.dpToPx(55);
        setCanceledOnTouchOutside(true);
        tvTitle = findViewById(R.id.tv_title);
        tvInfo = findViewById(R.id.tv_info);
        ivClose = findViewById(R.id.iv_close);
        tvRightButton = findViewById(R.id.tv_btn_right);
        tvLeftButton = findViewById(R.id.tv_btn_left);

        findViewById(R.id.iv_close).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                AppUtils.dismissSafely(RemovePasskeyDialog.this);
            }
        });
        findViewById(R.id.tv_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // A set callback replaces the default dismissal, so the handler must dismiss the
                // dialog itself if it should close.
                if(leftCallback!=null){
                    leftCallback.onClick();
                }else{
                    AppUtils.dismissSafely(RemovePasskeyDialog.this);
                }
            }
        });
        findViewById(R.id.tv_btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                if(rightCallback!=null){
                    rightCallback.onClick();
                }else{
                    AppUtils.dismissSafely(RemovePasskeyDialog.this);
                }
            }
        });


    }

    /**
     * The arguments are string resource ids, not text. Returns this so a caller can chain show().
     */
    public Dialog setTexts(int title, int info, int left, int right){
        tvTitle.setText(title);
        tvInfo.setText(info);
        tvLeftButton.setText(left);
        tvRightButton.setText(right);
        return this;
    }


    /**
     * One argument sets only the left callback, and two set both. Zero or more than two arguments
     * change nothing, and a single argument leaves any earlier right callback in place.
     */
    public void setCallbacks(DialogClickListener ...cs){
        if(cs.length==1){
            leftCallback=cs[0];
        }else if(cs.length==2){
            leftCallback=cs[0];
            rightCallback=cs[1];
        }
    }

}
