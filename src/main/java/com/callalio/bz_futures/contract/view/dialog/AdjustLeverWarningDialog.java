/*
 * Shows a centered warning before a leverage change is applied, with the shared
 * DrvTransactionViewModel bound into the layout. The warning sentence is built once in the
 * constructor from viewModel.selectedIndex, so the view model must already hold the chosen
 * leverage when the dialog is created. The "<n>X" part of that sentence is shown bold and in the
 * theme's warning color. Close and cancel only dismiss. Confirm dismisses, saves the checkbox
 * state from viewModel.confirmChecked under AppConstants.levelRemindKey, and then runs
 * confirmLeverageCommand.
 */
package com.callalio.bz_futures.contract.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import com.ft.sdk.FTAutoTrack;

import app.databinding.ContractItemBinding2;
import app.resource.LangManager;
import app.storage.SpUtils;
import theme.ThemeUtils;

public class AdjustLeverWarningDialog extends Dialog implements View.OnClickListener {
    private TextView warnView;
    private String amountText;

    public AdjustLeverWarningDialog(Context context, DrvTransactionViewModel viewModel) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        ContractItemBinding2 binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_adjust_lever_warning, null, true);
        binding.setVariable(BR.viewModel, viewModel);
        setContentView(binding.getRoot());

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Uses a fixed width of 320dp, converted to pixels, instead of a width taken from the
        // screen.
        lp.width = CommUtils.dpToPx(320);
        warnView = findViewById(R.id.tv_warn);
        // The amount text is formatted from the same selectedIndex and is passed as the second
        // argument of the warning string below.
        amountText = LangManager.getFormattedString(R.string.App_1022_D20, viewModel.selectedIndex);
        warnView.setText(LangManager.getString2(R.string.App_1022_D21));
        // For selectedIndex 20, the highlight is "20X". It is searched for inside the formatted
        // App_1022_D21 string, and only its first occurrence gets styled.
        highlightText(warnView, LangManager.getFormattedString(R.string.App_1022_D21, viewModel.selectedIndex+"X", amountText), viewModel.selectedIndex+"X", ThemeUtils.getAttrColor(context, R.attr.color_warning_default));
        setCanceledOnTouchOutside(true);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
                //提交提示框开关
                SpUtils.getDefault().put(AppConstants.levelRemindKey, viewModel.confirmChecked.get());
                // The leverage change itself starts only here, after the reminder preference has
                // been written.
                viewModel.confirmLeverageCommand.execute();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });
    }

    /**
     * Applies bold and the given color to the first occurrence of highlightText in fullText. For
     * example, in "Set 20X now" with highlight "20X", start is 4 and the span covers 4 to 7. If
     * the text is not found, fullText is shown unstyled. The exclusive-exclusive flags keep
     * characters inserted at either edge out of the style.
     */
    private void highlightText(TextView textView, String fullText, String highlightText, int color) {
        SpannableString spannableString = new SpannableString(fullText);
        int start = fullText.indexOf(highlightText);
        if (start != -1) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, start + highlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(color), start, start + highlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }

    /**
     * Only records the click with FTAutoTrack. The close, confirm and cancel views above use their
     * own anonymous listeners.
     */
    @Override
    public void onClick(View view) {
        FTAutoTrack.trackViewOnClick(view);
    }
}
