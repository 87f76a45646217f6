/*
 * Shows a notice dialog that outside taps cannot close. startCountdown disables and fades the
 * confirm button for five seconds while showing the remaining seconds. It also marks that closing
 * the dialog should lead to login. cancelCountdown clears that mark and restores the button at
 * once. A button tap dismisses first. Then, only if a redirect is pending and "sp_login" is false,
 * it starts LoginStepActivity once, guarded by the "sp_into_login" flag.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.activity.login.LoginStepActivity;
import com.ft.sdk.FTAutoTrack;

import app.storage.SpUtils;

public class IpWarnNoticeDialog extends Dialog {
    private TextView contentView;
    private TextView confirmButton;
    private CountdownTimer countDownTimer;
    private String spKey = "SP_IP_WARN";
    /**
     * Set by startCountdown and cleared only by cancelCountdown; it stays true after the countdown
     * finishes, so a later tap still redirects.
     */
    private boolean pendingLoginRedirect = false;
    /**
     * Kept so the button can go back from the "Ns" countdown text to its label.
     */
    private String buttonText;

    public IpWarnNoticeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_ip_notice_warn);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 获取屏幕的宽高
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d);
        lp.width = d.widthPixels - CommUtils.dpToPx(90);// 设置宽度占屏幕宽度
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(context.getString(R.string.App_0618_B2));
        contentView = findViewById(R.id.tv_content);
        contentView.setText(context.getString(R.string.App_0225_A4));

        TextView tvTip = findViewById(R.id.tv_info);
        tvTip.setText(context.getString(R.string.App_0225_A5));

        buttonText = context.getString(R.string.App_1108_C48);
        confirmButton = findViewById(R.id.tv_btn);
        confirmButton.setText(buttonText);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                dismiss();
                if (pendingLoginRedirect && !SpUtils.getDefault().getBooleanOr("sp_login", false)) {
                    // "sp_into_login" is set before starting the activity, so later taps, or other
                    // instances, do not open a second login screen while that flag stays true.
                    if (!SpUtils.getDefault().getBooleanOr("sp_into_login", false)) {
                        SpUtils.getDefault().putBoolean("sp_into_login", true);
                        context.startActivity(new Intent(context, LoginStepActivity.class));
                    }
                }
            }
        });
    }

    public void startCountdown() {
        pendingLoginRedirect = true;
        confirmButton.setEnabled(false);
        confirmButton.setAlpha(0.4f);
        // Each call creates a new timer and replaces the field; cancelCountdown cancels only the
        // timer currently held.
        countDownTimer = new CountdownTimer(5000, 1000);
        countDownTimer.start();
    }

    public void cancelCountdown() {
        pendingLoginRedirect = false;
        confirmButton.setText(buttonText);
        confirmButton.setEnabled(true);
        confirmButton.setAlpha(1f);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * An inner, non-static class, because its callbacks update the dialog's confirmButton
     * directly.
     */
    class CountdownTimer extends CountDownTimer{
        private CountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 4990 ms remaining shows "4s".
            confirmButton.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables the button but leaves pendingLoginRedirect set.
            confirmButton.setText(buttonText);
            confirmButton.setEnabled(true);
            confirmButton.setAlpha(1f);
            this.cancel();
        }
    };

}
