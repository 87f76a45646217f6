/*
 * Shows a modal for entering a six-character verification code for a recharge record, with the
 * record's amount, its currency and the verification deadline. The dialog does not check the code:
 * confirm only enforces the length and then calls confirmCallback, which can read codeInput, and
 * the caller reports a rejection through showError. The close icon only calls cancelCallback and
 * never dismisses the dialog itself. Touch-outside cancelling ends up disabled.
 */
package app.ui.verifydialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.http.api.recharge.RechargeData;
import app.network2.ErrorMessages;
import app.resource.LangManager;
import com.callalio.app.ui.widget.PasswordInputEdt;
import com.ft.sdk.FTAutoTrack;

import java.util.Date;

import listener.DialogClickListener;

import span.CustomTypefaceSpan;

import theme.ThemeUtils;

public class VerifyCodeDialog extends Dialog {
    /**
     * The theme-resolved check icon gets bounds at its intrinsic size so it can be drawn as given.
     */
    public Drawable checkIcon;
    private String errorMessage;

    public PasswordInputEdt codeInput;
    private TextView infoView;
    private TextView numView;
    private TextView errorView;

    /**
     * The callbacks are assigned by the caller after construction. While one is null, its button
     * does nothing beyond the length check.
     */
    public DialogClickListener confirmCallback;
    public DialogClickListener cancelCallback;

    public boolean submitted = false;

    public VerifyCodeDialog(Context context, RechargeData.Record recordData) {
        // Delegates to the full constructor with the flag set to true.
        this(context, recordData, true);
    }

    public void showError(String error) {
        errorView.setText(error);
        errorView.setVisibility(View.VISIBLE);
        // The input is cleared and marked as errored so that the user retypes the whole code.
        codeInput.clearText();
        codeInput.setError(true);
        // The horizontal shake moves through offsets of 50, -50, 40, -40 and so on, decaying to 0
        // over 500 ms.
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(codeInput, "translationX", 0, 50, -50, 40, -40, 30, -30, 10, -10, 0)
                .setDuration(500);
        animator.start();
    }

    public void showAtBottom() {
        // Gravity, full width and the bottom animation are set after show(). They replace the
        // centered layout, inset by 60 dp, that the constructor set.
        show();
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mWindow.setWindowAnimations(R.style.animBottom);
    }

    public VerifyCodeDialog(Context context, RechargeData.Record recordData, boolean initFlag) {
        super(context);
        // The no-title feature must be requested before setContentView, which is why it comes
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setCanceledOnTouchOutside(true);
        this.setContentView(R.layout.dialog_with_verify);

        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = mWindow.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Example: a 1080 px wide screen at density 3 gives 1080 - 180 = 900 px, leaving a 30 dp
        // margin on each side.
        params.width = dm.widthPixels - CommUtils.dpToPx(60);
        // This overrides the earlier true, so tapping outside does not close the dialog.
        this.setCanceledOnTouchOutside(false);

        // 根据主题属性获取选中图标
        checkIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_drv_check_checked));

        checkIcon.setBounds(0, 0, checkIcon.getIntrinsicWidth(), checkIcon.getIntrinsicHeight());

        TextView titleText = findViewById(R.id.tv_title);
        titleText.setText(LangManager.getString2(R.string.App_1122_C8));

        TextView contentText = findViewById(R.id.tv_content);
        contentText.setText(LangManager.getString2(R.string.App_1122_C9));

        numView = findViewById(R.id.tv_num);
        numView.setText(NumberFormatUtils.formatAmount(recordData.getNum()) +
                " " + recordData.getCurrency_mark());

        TextView codeText = findViewById(R.id.tv_code);
        codeText.setText(LangManager.getString2(R.string.App_1122_C10));

        infoView = findViewById(R.id.tv_info);
        // verify_end_time is treated as Unix seconds and multiplied by 1000 because Date takes
        // milliseconds.
        String endTime = TimeUtils.formatDateAsDateTime(new Date(DigitalAmountFormatter.toLongOrZero(recordData.getVerify_end_time()) * 1000L));
        Typeface typeface = ResourcesCompat.getFont(context, R.font.manrope_extra_bold);
        // Literal backslash-n sequences in the localized string become real line breaks.
        String infoStr = LangManager.getFormattedString(R.string.dw_payee_timeout, endTime).replace("\\n", "\n");
        // The bold font and primary-color spans cover the first occurrence of the formatted end
        // time.
        int endIndex = infoStr.indexOf(endTime) + endTime.length();
        SpannableString spannableString = new SpannableString(infoStr);
        spannableString.setSpan(new CustomTypefaceSpan(typeface),
                infoStr.indexOf(endTime), endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ThemeUtils.getAttrColor(context, R.attr.color_primary_active)),
                infoStr.indexOf(endTime), endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoView.setText(spannableString);

        errorView = findViewById(R.id.tv_error);

        codeInput = findViewById(R.id.pie_code);
        // The too-short error text is looked up once, at construction.
        errorMessage = ErrorMessages.translate("410007");

        TextView confirmBtn = findViewById(R.id.tv_btn);
        confirmBtn.setText(LangManager.getString2(R.string.App_1122_C13));
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // Fewer than 6 characters shows the error without clearing the input, unlike
                // showError.
                if (codeInput.getTextValue().length() < 6) {
                    errorView.setText(errorMessage);
                    errorView.setVisibility(View.VISIBLE);
                    codeInput.setError(true);
                    return;
                }

                if (confirmCallback != null) {
                    confirmCallback.onClick();
                }
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                if (cancelCallback != null) {
                    cancelCallback.onClick();
                }
            }
        });

        codeInput.setOnInputOverListener(new PasswordInputEdt.OnInputListener() {
            @Override
            public void onInputOver(String inputValue) {
            }

            @Override
            public void onInputChanged(String inputValue) {
                // Confirm is enabled only at exactly 6 characters. Each change clears the error
                // state of the input, but errorView stays visible.
                confirmBtn.setEnabled(inputValue.length() == 6);
                codeInput.setError(false);
            }
        });
    }
}
