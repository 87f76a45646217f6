/*
 * Shows a centered dialog whose title, info and button texts come from LangManager. Its single
 * button opens ContainerBarActivity hosting AuthBindFragment and then dismisses. The close icon
 * only dismisses. setPhoneNumber can fill a content line with a formatted phone number after
 * construction.
 */
package com.callalio.app.ui.dialog.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.fragment.user.AuthBindFragment;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

public class SingleBtnInfoCloseDialog extends Dialog {

    public SingleBtnInfoCloseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_single_btn_info_close);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); // 获取屏幕宽、高用
        DisplayMetrics metrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(metrics);
        // The width is the screen width minus 90dp, a wider margin than the 55dp CommonInfoDialog
        // uses.
        lp.width = (int) (metrics.widthPixels - CommUtils.dpToPx(90));
        setCanceledOnTouchOutside(true);

        ((TextView) findViewById(R.id.tv_title)).setText(LangManager.getString2(R.string.App_0111_D3));
        ((TextView) findViewById(R.id.tv_info)).setText(LangManager.getString2(R.string.App_0111_D5));
        TextView btn = findViewById(R.id.tv_btn);
        btn.setText(LangManager.getString2(R.string.App_0111_D6));
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // The activity is told which fragment to host by its canonical class name. A
                // bundle stored under "bundle" carries a title, an empty value and a false flag
                // under literal keys, so renaming any key changes what the receiver finds.
                Intent intent = new Intent(context, ContainerBarActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bundle_title", LangManager.getString2(R.string.Web_1228_C70));
                bundle.putString("bundle_value", "");
                bundle.putBoolean("bundle_flag", false);
                intent.putExtra("bundle", bundle);
                intent.putExtra("fragment", AuthBindFragment.class.getCanonicalName());
                context.startActivity(intent);
                // Runs after startActivity, so the dialog closes as the new screen opens.
                dismiss();
            }
        });
    }

    /**
     * Null or empty input leaves the content text unchanged. A "+" is prepended only when none
     * appears anywhere in the string: "4412345" becomes "+4412345", while "+4412345" is kept as
     * is.
     */
    public void setPhoneNumber(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            if (!phoneNumber.contains("+")) {
                phoneNumber = "+" + phoneNumber;
            }
            ((TextView)findViewById(R.id.tv_content)).setText(LangManager.getFormattedString(R.string.App_0111_D4, phoneNumber));
        }
    }
}
