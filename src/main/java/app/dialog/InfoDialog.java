/*
 * Shows a centered, title-less modal with a message, a button label and a close icon, where both
 * the button and the icon dismiss it. The constructor sets up the window, inflates the layout,
 * sets the width to the screen width minus 55dp, fills both texts and wires the clicks. setContent
 * can replace the message after construction.
 */
package app.dialog;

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

/**
 * 提示弹框
 */
public class InfoDialog extends Dialog {

    public InfoDialog(Context context, String content, String btnText) {
        super(context);
        // The no-title feature is requested before setContentView, because Android rejects window
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A transparent window background drops the default dialog frame, so only the layout's own
        // drawing is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_info);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Example: on a 1080px-wide screen where 55dp converts to 165px, the width becomes 915px.
        lp.width = displayMetrics.widthPixels - CommUtils.dpToPx(55.0F);
        setCanceledOnTouchOutside(true);

        ((TextView)findViewById(R.id.tv_content)).setText(content);
        ((TextView)findViewById(R.id.tv_btn)).setText(btnText);

        // The close icon and the button act the same way: each reports the click to the tracking
        // SDK and then dismisses through CommUtils.dismissSafely.
        findViewById(R.id.iv_close).setOnClickListener(view -> {
            com.ft.sdk.FTAutoTrack.trackViewOnClick(view);
            CommUtils.dismissSafely(InfoDialog.this);
        });

        findViewById(R.id.tv_btn).setOnClickListener(view -> {
            com.ft.sdk.FTAutoTrack.trackViewOnClick(view);
            CommUtils.dismissSafely(InfoDialog.this);
        });
    }


    /**
     * The view lookup works here because the layout was already set in the constructor, and a
     * CharSequence allows styled text.
     */
    public void setContent(CharSequence charSequence){
        ((TextView)findViewById(R.id.tv_content)).setText(charSequence);
    }
}
