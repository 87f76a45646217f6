/*
 * Shows a caller-supplied title and body in the shared notice layout, centered at four fifths of
 * the screen width, with a single confirm button. A confirm click goes first to the optional
 * listener and then closes the dialog.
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
 * Information dialog with a title and a text; its confirm button reports the click to the given
 * listener and closes it.
 */
public class WithdrawInfoDialog extends Dialog {

    public WithdrawInfoDialog(Context context, String title, String content, View.OnClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_withdraw_notice);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        window.setAttributes(lp);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        // With cancel hidden, confirm is the only button. The back key still cancels through
        // Dialog's default, and that path never reaches the listener.
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setText(LangManager.getString2(R.string.App_Common_Confirm));
        confirm.setOnClickListener(v -> {
            // The listener runs before dismiss, so it sees the dialog still showing. A null
            // listener goes straight to closing.
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        });
    }
}
