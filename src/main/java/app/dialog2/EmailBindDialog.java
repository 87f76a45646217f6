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
 * Shown when a withdrawal is held for risk review: asks the user to bind an email (first listener)
 * or to contact support (second listener). The close icon only dismisses it.
 */
public class EmailBindDialog extends Dialog {

    public EmailBindDialog(Context context, View.OnClickListener bindListener, View.OnClickListener contactListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_email_bind);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.white);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        window.setAttributes(lp);
        ((TextView) findViewById(R.id.tv_title)).setText(LangManager.getString2(R.string.Basic_1226_d0));
        TextView bind = findViewById(R.id.tv_bind);
        bind.setText(LangManager.getString2(R.string.Web_1228_C70));
        bind.setOnClickListener(bindListener);
        TextView contact = findViewById(R.id.tv_contact);
        contact.setText(LangManager.getString2(R.string.Basic_1226_d3));
        contact.setOnClickListener(contactListener);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
