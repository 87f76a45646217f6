/*
 * Shows a centered intro card for one currency from a BoxData.ListBean: its short mark, its full
 * name looked up by a language key, and a paragraph. The paragraph starts with a colored localized
 * header followed by the intro text for the current locale. Outside taps dismiss it.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.box.BoxData;

import app.resource.LangManager;

import theme.ThemeUtils;

public class CandyIntroDialog extends Dialog {
    private Context context;

    public CandyIntroDialog(Context context, BoxData.ListBean bean) {
        super(context);
        this.context = context;
        // requestWindowFeature has to come before setContentView, which is why it runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_introduction);
        getWindow().setGravity(Gravity.CENTER);
        ((TextView)findViewById(R.id.tv_name_str)).setText(LangManager.getString2(R.string.App_EllaTixNow_NameSimple));
        TextView tvName= findViewById(R.id.tv_name);
        TextView tvFull = findViewById(R.id.tv_full);
        ((TextView)findViewById(R.id.tv_full_str)).setText(LangManager.getString2(R.string.App_EllaTixNow_NameFull));
        TextView tvIntr = findViewById(R.id.tv_intr);

        tvName.setText(bean.getCurrency_mark());
        // The key is built from the mark, so a mark of ABC looks up CurrencyName_ABC.
        String key="CurrencyName_"+bean.getCurrency_mark();
        // The full name is filled in only when the callback delivers it, so tvFull stays empty
        // until then.
        CommUtils.loadLanguage(key, new LangManager.Callback() {
            @Override
            public void onResult(String res) {
                tvFull.setText(res);
            }
        });

        int lightColor = ThemeUtils.getColor(R.color.text_title);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString header = new SpannableString(LangManager.getString2(R.string.App_EllaTixNow_CoinWiki));
        // Only the header span gets the title color; the intro text appended after it keeps the
        // TextView's own color.
        header.setSpan(new ForegroundColorSpan(lightColor), 0, header.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // No space or line break is added, so the intro starts right after the header text.
        spannableStringBuilder.append(header);
        // Non-Chinese locales get the English introduction; a null introduction is skipped.
        String intro = LangManager.isNotChinese()?bean.getEn_candy_intro():bean.getCandy_intro();
        if (intro != null) {
            spannableStringBuilder.append(intro);
        }

        tvIntr.setText(spannableStringBuilder);
    }
}
