/*
 * Shows a warning dialog that links to a help article. The constructor styles the dialog through
 * DialogUtils with two button translation keys, sets both button text sizes to 14, and picks one
 * of two help addresses depending on LangManager.isAvailable. createView inflates the content,
 * fills in the title, message and link texts, and makes the link open the chosen address in
 * WebViewActivity before dismissing the dialog.
 */
package com.callalio.app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

public class DoubleWarnDialog extends BaseDialog {
    private String url;

    public DoubleWarnDialog(Context context) {
        super(context);
        // Touching outside the dialog does not close the warning.
        setCanceledOnTouchOutside(false);
        DialogUtils.applyTranslatedDialogStyle(context, this, "App_Common_Cancel",
                "App_Open2faBeforeWithdraw_Open");
        btnTextSize(14, 14);
        // The click listener reads url only when the link is tapped, so assigning it here after
        // super(context) still takes effect even if createView has already run.
        url = LangManager.isAvailable(mContext) ? "https://help.example/hc/en-us/articles/360007869553-What-is-2-Factor-Authentication-2FA-" :
                "https://help.example/hc/zh-cn/articles/360007869553-%E4%BB%80%E4%B9%88%E6%98%AF%E5%8F%8C%E9%87%8D%E8%AE%A4%E8%AF%81-%E5%A6%82%E4%BD%95%E5%BC%80%E5%90%AF-";

    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_double_warn, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ((TextView) view.findViewById(R.id.tv_title)).setText(LangManager.getString2(R.string.App_0608_B8));
        ((TextView) view.findViewById(R.id.tv_info)).setText(LangManager.getString2(R.string.App_0608_B9));
        TextView studyTv = view.findViewById(R.id.tv_study);
        studyTv.setText(LangManager.getString2(R.string.App_0608_B10));
        studyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                // Opens the help page in the app's web view and closes the dialog in the same tap.
                WebViewActivity.startWithEnvDomain(mContext, url, "");
                dismiss();
            }
        });
        return view;
    }

}
