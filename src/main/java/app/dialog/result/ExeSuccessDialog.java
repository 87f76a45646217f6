/*
 * Shows a centred, transparent-backed success dialog whose title and detail text come from the
 * caller. Its layout is the success layout, and its confirm label comes from a shared string
 * resource. The close icon and the confirm button both report the click to FTAutoTrack and then
 * dismiss, so either one only closes the dialog.
 */
package app.dialog.result;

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

public class ExeSuccessDialog extends Dialog {
    public ExeSuccessDialog(final Context context, String title, String flag) {
        super(context);
        // Called ahead of setContentView, since window features cannot be requested after the
        // content view exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Outside taps are ignored, so the dialog stays open until a button or the back key closes
        // it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_exe_success_show);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics d = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(d);
        // A fixed 320 dp width, converted to pixels, keeps the card's size the same across screen
        // densities.
        lp.width = CommUtils.dpToPx(320.0F);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
        String confirmStr = context.getString(R.string.App_0618_B3);
        TextView tvBtn = (TextView) findViewById(R.id.tv_btn);
        tvBtn.setText(confirmStr);
        tvBtn.setOnClickListener(this::onConfirmClicked);
        ((TextView) findViewById(R.id.tv_info_title)).setText(title);
        ((TextView) findViewById(R.id.tv_info_flag)).setText(flag);
    }

    private void onCloseClicked(View view) {
        FTAutoTrack.trackViewOnClick(view);
        dismiss();
    }

    /**
     * Confirm and close act the same: each logs the click and then dismisses.
     */
    private void onConfirmClicked(View view) {
        FTAutoTrack.trackViewOnClick(view);
        dismiss();
    }
}
