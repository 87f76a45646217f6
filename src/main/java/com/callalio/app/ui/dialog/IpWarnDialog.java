/*
 * Shows a centered warning dialog whose tip text is a formatted string with two phrases inserted.
 * Each phrase that can be found in the result becomes a LinkSpan to a support article. The link
 * colour is chosen from the stored night-theme flag. Both setCanceledOnTouchOutside calls pass
 * true, so an outside tap closes the dialog. The confirm button stores the current time under
 * spKey when the do-not-remind box is checked, then dismisses.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.LinkSpan;
import com.ft.sdk.FTAutoTrack;

import app.storage.SpUtils;

import app.resource.LangManager;

public class IpWarnDialog extends Dialog {
    private CheckBox remindCheckBox;
    private TextView contentView;
    private String spKey = "SP_IP_WARN";

    public IpWarnDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_ip_warn);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 获取屏幕的宽高
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d);
        lp.width = d.widthPixels - CommUtils.dpToPx(90);// 设置宽度占屏幕宽度
        setCanceledOnTouchOutside(true);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(context.getString(R.string.App_0924_B1));
        contentView = findViewById(R.id.tv_content);
        contentView.setText(context.getString(R.string.Web_0603_C1));

        TextView tvTip = findViewById(R.id.tv_info);
        // Only chooses which of the two article URLs the first phrase's link opens.
        boolean isZhLanguage = LangManager.isAvailable(context);
        String helpCenterCommon = context.getString(R.string.Web_0603_C5);
        String apiAutoLogout = context.getString(R.string.Web_0603_C3);

        // The flag under "sp_theme_night" chooses text_blue_b for night and text_blue otherwise;
        // the same colour is passed to both links.
        final boolean isNight = SpUtils.getDefault().getBoolean("sp_theme_night");
        final int color = isNight ?
                context.getResources().getColor(R.color.text_blue_b) :
                context.getResources().getColor(R.color.text_blue);

        // The phrases are placed into Web_0603_C2 and then found again with indexOf. For example,
        // in "See A or B" the phrase "A" starts at 4, and the span covers 4 to 5. indexOf finds
        // the first match, so if the phrase also appears earlier in the surrounding text, the link
        // lands there instead.
        SpannableString spannableString = new SpannableString(context.getString(R.string.Web_0603_C2, helpCenterCommon, apiAutoLogout));
        int start = spannableString.toString().indexOf(helpCenterCommon);
        // If a translation drops a placeholder, indexOf returns -1 and that phrase gets no link.
        if (start != -1) {
            spannableString.setSpan(new LinkSpan(context, isZhLanguage ? "https://support.example/hc/en-us/articles/900005843483" : "https://support.example/hc/zh-cn/articles/900005843483", color),
                    start, start + helpCenterCommon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // start is reused for the second phrase and searched from the beginning again.
        start = spannableString.toString().indexOf(apiAutoLogout);
        if (start != -1) {
            spannableString.setSpan(new LinkSpan(context, "https://support.example/hc/en-us/articles/360015565594", color),
                    start, start + apiAutoLogout.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvTip.setText(spannableString);
        // Without LinkMovementMethod the spans draw but taps do not reach them; the transparent
        // highlight removes the pressed background.
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvTip.setHighlightColor(context.getResources().getColor(android.R.color.transparent));

        remindCheckBox = findViewById(R.id.tv_check);
        remindCheckBox.setText(context.getString(R.string.Web_0603_C4));
        TextView btn = findViewById(R.id.tv_btn);
        btn.setText(context.getString(R.string.App_Common_Confirm));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                if (remindCheckBox.isChecked()) {
                    // Stores the tap time in milliseconds, not a boolean, under spKey.
                    SpUtils.getDefault().putLong(spKey, System.currentTimeMillis());
                }
                dismiss();
            }
        });
    }

    /**
     * Replaces the key and message and unchecks the box; the linked tip text built in the
     * constructor is kept.
     */
    public void updateWarning(String newKey, String shotrText) {
        spKey = newKey;
        contentView.setText(shotrText);
        remindCheckBox.setChecked(false);
    }

}
