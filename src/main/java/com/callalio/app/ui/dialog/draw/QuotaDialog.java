/*
 * Shows a centred, titleless notice with a title and one message built from four strings the
 * caller passes in. It uses the same layout as the address notice, hides that layout's cancel
 * button and keeps a single confirm button that only dismisses.
 */
package com.callalio.app.ui.dialog.draw;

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
 * 提币额度说明框：依次显示最高额度、已用额度、可用额度和今日可提数量（调用方已带好精度和币种），确认关闭。
 */
public class QuotaDialog extends Dialog {

    public QuotaDialog(Context context, String maxQuota, String usedQuota, String availableQuota, String todayLimit) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_withdraw_notice);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        // Same sizing as the other notices here: four fifths of the screen width, so 1080 pixels
        // become 864.
        window.setAttributes(lp);
        ((TextView) findViewById(R.id.tv_title)).setText(LangManager.getString2(R.string.draw_quota_title));
        ((TextView) findViewById(R.id.tv_content)).setText(context.getString(R.string.draw_quota_content, maxQuota, usedQuota, availableQuota, todayLimit));
        // GONE removes cancel from the layout, so confirm is the only button. The four strings
        // fill draw_quota_content's format arguments in the order they were passed.
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setText(LangManager.getString2(R.string.App_Common_Confirm));
        confirm.setOnClickListener(v -> dismiss());
    }
}
