/*
 * Asks the user to confirm cancelling a withdrawal, using the shared notice layout centered at
 * four fifths of the screen width. The body text is built from the given detail. Both buttons
 * close the dialog, and only confirm then forwards its click, with the confirm view, to the
 * caller's listener.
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

import com.callalio.app.http.api.recharge.WithdrawDetailData;

import app.resource.LangManager;

/**
 * Asks whether to cancel a pending withdrawal (its amount and address shown); confirm runs the
 * given listener, both buttons close it.
 */
public class WithdrawCancelDialog extends Dialog {

    public WithdrawCancelDialog(Context context, WithdrawDetailData detail, View.OnClickListener confirmListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_withdraw_notice);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        window.setAttributes(lp);
        ((TextView) findViewById(R.id.tv_title)).setText(LangManager.getString2(R.string.App_WithdrawHistory_CancelWithdrawInfo));
        // A null detail leaves the body empty instead of failing. Otherwise the body has two
        // lines: num 12.5 and mark USDT give "amount:12.5 USDT", then "address:" followed by the
        // target address.
        String content = "";
        if (detail != null) {
            content = "amount:" + detail.getNum() + " " + detail.getCurrency_mark() + "\naddress:" + detail.getTo_address();
        }
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        TextView cancel = findViewById(R.id.tv_cancel);
        cancel.setText(LangManager.getString2(R.string.App_Common_Cancel));
        cancel.setOnClickListener(v -> dismiss());
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setText(LangManager.getString2(R.string.App_Common_Confirm));
        confirm.setOnClickListener(v -> {
            // dismiss runs before the listener, so the listener acts while the dialog is already
            // closing. With a null listener, confirm behaves like cancel.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
    }
}
