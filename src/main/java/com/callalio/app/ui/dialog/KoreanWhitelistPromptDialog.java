/*
 * Shows a centered prompt over a 70% dim, sized to the screen width minus 55 dp. It closes on an
 * outside tap, the close icon or the main button. Only the main button writes
 * "sp_withdraw_korean_whitelist_not_remind_again" as true, and only when the checkbox is checked.
 * initPromptLink turns the whole link text into one clickable span that opens a fixed URL. The
 * span is drawn in the theme's primary-active colour with no underline.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.ft.sdk.FTAutoTrack;

import app.storage.SpUtils;

import theme.ThemeUtils;

public class KoreanWhitelistPromptDialog extends Dialog {

    public KoreanWhitelistPromptDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0.7f);
        setContentView(R.layout.dialog_korean_whitelist_prompt);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 获取屏幕的宽高
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d);
        lp.width = d.widthPixels - CommUtils.dpToPx(55);// 设置宽度占屏幕宽度
        setCanceledOnTouchOutside(true);
        // Read at tap time inside the button listener, so the box's state at the moment of the tap
        // decides the write.
        CheckBox cb_remind_again = findViewById(R.id.cb_remind_again);
        initPromptLink();
        // The close icon dismisses without writing the preference, whatever the checkbox shows.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });
        findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                if (cb_remind_again.isChecked()) {
                    SpUtils.getDefault().putBoolean("sp_withdraw_korean_whitelist_not_remind_again", true);
                }
                dismiss();
            }
        });
    }

    private void initPromptLink() {
        TextView tv_prompt_link = findViewById(R.id.tv_prompt_link);
        // The whole string becomes the link, so any text in this resource is clickable.
        String text = getContext().getString(R.string.app_withdraw_korean_whitelist_prompt_link);

        SpannableString spannableString = new SpannableString(text);

        // 设置链接样式
        // One ClickableSpan covers the whole text; a tap opens the fixed URL in a browser.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Inside the anonymous span, getClass() is the span's own class, not the dialog's.
                FTAutoTrack.trackViewOnClick(getClass(),widget);
                // 点击链接时的操作
                // 例如使用Intent打开浏览器
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com"));
                // ClickableSpan has no getContext, so this resolves to the dialog's context.
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link colour and underline; the two lines after it
                // replace both.
                super.updateDrawState(ds);
                // 设置文字颜色
                ds.setColor(ThemeUtils.getAttrColor(getContext(), R.attr.color_primary_active));
                // 取消下划线
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_prompt_link.setText(spannableString);
        // Without LinkMovementMethod the span's onClick never receives taps.
        tv_prompt_link.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
