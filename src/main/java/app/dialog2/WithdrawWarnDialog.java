/*
 * Warns about a withdrawal using the shared notice layout, centered at four fifths of the screen
 * width. The body joins a localized warning text with labelled lines taken from the given data and
 * from the stored account name. The single confirm button only closes the dialog.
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

import com.callalio.app.http.api.CommonData;
import com.callalio.app.persistence.SpHelper;

import app.resource.LangManager;

/**
 * Withdrawal warning: the withdrawal held for review (account, time, asset, amount, address,
 * fee) with the warning text; the confirm button closes it.
 */
public class WithdrawWarnDialog extends Dialog {

    /**
     * data must not be null, because its getters are called without a check.
     */
    public WithdrawWarnDialog(Context context, CommonData data) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_withdraw_notice);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        window.setAttributes(lp);
        ((TextView) findViewById(R.id.tv_title)).setText(LangManager.getString2(R.string.App_1112_C1));
        // The uid comes from the sp_account preference, not from data. A blank line separates the
        // warning from six lines labelled uid, time, asset, amount, address and fee.
        String accountName = SpHelper.getInstance().getString("sp_account");
        ((TextView) findViewById(R.id.tv_content)).setText(LangManager.getString2(R.string.App_1112_C2)
                + "\n\nuid:" + accountName + "\ntime:" + data.getWithdraw_time() + "\nasset:" + data.getCurrency_mark()
                + "\namount:" + data.getWithdraw_num() + "\naddress:" + data.getTo_address() + "\nfee:" + data.getFee());
        // Cancel is hidden, so confirm is the only button and closing is all it does.
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setText(LangManager.getString2(R.string.App_Common_Confirm));
        confirm.setOnClickListener(v -> dismiss());
    }
}
