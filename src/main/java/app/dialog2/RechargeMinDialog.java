/*
 * Shows a centered, untitled notice with one button, using the shared dialog_withdraw_notice
 * layout. The title is a fixed localized string and the body is the caller's message. The
 * constructor fills the title, content, cancel and confirm views in order, so the dialog is
 * complete once it is built.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;

import app.resource.LangManager;

/**
 * Deposit notice with one message (e.g. that the network needs a tag/memo filled in); its confirm
 * button only closes it.
 */
public class RechargeMinDialog extends Dialog {

    public RechargeMinDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_withdraw_notice);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is four fifths of the screen width in pixels, and multiplying before dividing
        // keeps integer precision: 1080 px gives 1080 * 4 / 5 = 864.
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        window.setAttributes(lp);
        ((TextView) findViewById(R.id.tv_title)).setText(LangManager.getString2(R.string.App_0601_D0));
        ((TextView) findViewById(R.id.tv_content)).setText(message);
        // GONE removes the layout's cancel view without leaving space for it, so confirm is the
        // only action.
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setText(LangManager.getString2(R.string.App_Common_Confirm));
        confirm.setOnClickListener(v -> dismiss());
    }
}
