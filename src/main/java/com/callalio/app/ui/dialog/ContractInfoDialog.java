/*
 * Shows a single link in a centred dialog. setInfo takes a string, displays it as text that is
 * clickable along its whole length, and keeps it in url. Tapping the text opens the string with an
 * ACTION_VIEW intent through the stored context. The copy button puts the same string on the
 * clipboard, and the other button dismisses the dialog. The copy button does nothing until setInfo
 * has set url.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.ft.sdk.FTAutoTrack;

import util.StringUtils;

public class ContractInfoDialog extends Dialog {
    /**
     * Kept so the link span can start an activity after the dialog has been constructed.
     */
    private Context context;
    private TextView infoView;
    private String url;
    public ContractInfoDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);

        setContentView(R.layout.dialog_contract_info_layout);

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Width is the display width minus 55dp.
        lp.width = dm.widthPixels - CommUtils.dpToPx(55);

        setCanceledOnTouchOutside(true);
        infoView = findViewById(R.id.tv_info);
        findViewById(R.id.tv_btn).setOnClickListener(this::onCloseClick);
        findViewById(R.id.tv_copy).setOnClickListener(this::onCopyClick);
    }

    private void onCloseClick(View view) {
        FTAutoTrack.trackViewOnClick(view);
        dismiss();
    }

    private void onCopyClick(View view) {
        FTAutoTrack.trackViewOnClick(view);
        // An empty or unset url is skipped, so nothing is copied before setInfo has run.
        if(!StringUtils.isEmpty(url)){
            CommUtils.copyToClipboard(url);
        }
    }

    public void setInfo(String info){
        url = info;
        SpannableString styledText = new SpannableString(url);
        // The span runs from 0 to url.length(), so the entire text is one link. The link is parsed
        // with Uri.parse only when tapped.
        styledText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                FTAutoTrack.trackViewOnClick(getClass(), widget);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            }
        }, 0, url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        infoView.setText(styledText);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        infoView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
