/*
 * A centered notice bound to DrvTransactionViewModel, showing localized content, a checkbox label
 * and a confirm label. Outside touches do not dismiss it, and the close icon only dismisses. The
 * caller supplies the title through setHighlightedText, which colors one substring with either the
 * "on" or the "off" price color read at construction. confirmNotice writes the inverse of the
 * checkbox state under "sp_market_backhand_notice" and submits notice settings. It is public, and
 * nothing in this class calls it.
 */
package com.callalio.bz_futures.contract.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import com.ft.sdk.FTAutoTrack;

import app.databinding.CheckBoxItemBinding;
import app.resource.LangManager;
import app.storage.SpUtils;

public class MarketBackhandDialog extends Dialog {

    private CheckBoxItemBinding binding;

    private TextView titleView;

    private SpUtils prefs = SpUtils.getDefault();
    /**
     * Price colors read once from CommUtils.getPriceColor with true and false, and used by
     * setHighlightedText.
     */
    private int colorOn, colorOff;

    public MarketBackhandDialog(Context context, DrvTransactionViewModel viewModel) {
        super(context);
        colorOn = CommUtils.getPriceColor(context, true, 1);
        colorOff = CommUtils.getPriceColor(context, false, 1);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        // Inflated without attaching to a parent. The binding is kept so that confirmNotice can
        // read binding.checkBox later.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_market_backhand, null, false);
        binding.setVariable(BR.viewModel, viewModel);
        setContentView(binding.getRoot());

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The width is the screen width minus a 30dp margin.
        lp.width = dm.widthPixels - CommUtils.dpToPx(30);
        setCanceledOnTouchOutside(false);
        titleView = findViewById(R.id.tv_title);
        TextView contentView = findViewById(R.id.tv_content);
        contentView.setText(LangManager.getString2(R.string.Web_0629_D7));
        // This view is used only to set the label. The checked state is read through
        // binding.checkBox.
        TextView checkBox = (TextView) findViewById(R.id.cb_next);
        checkBox.setText(LangManager.getString2(R.string.Web_0629_D2));
        TextView confirmView = (TextView) findViewById(R.id.tv_confirm);
        confirmView.setText(context.getString(R.string.App_Common_Confirm));
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });
    }

    public void confirmNotice() {
        // A checked box stores false and an unchecked one stores true, before the settings are
        // submitted.
        SpUtils.getDefault().put("sp_market_backhand_notice", !binding.checkBox.isChecked());
        CommUtils.submitNoticeSettings();
    }

    /**
     * Colors the first occurrence of highlight with colorOn when isOn is true, otherwise with
     * colorOff, and puts the result in the title. For example, in "Turn on X" with highlight "X",
     * the span covers 8 to 9. If highlight is absent, the title is shown uncolored.
     */
    public void setHighlightedText(String text, String highlight, boolean isOn) {
        SpannableString spannableString = new SpannableString(text);
        int start = text.indexOf(highlight);
        if (start > -1) {
            spannableString.setSpan(new ForegroundColorSpan(isOn ? colorOn : colorOff), start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleView.setText(spannableString);
    }
}
