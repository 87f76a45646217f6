/*
 * Shows a full-screen countdown of about six seconds for one option item, then reports that item
 * to a listener and closes itself. startCountdown writes the item's instrument id into a header
 * and starts a CountDownHelper. Each tick writes the whole seconds left into a second label, and
 * on finish the OnCountdownFinishListener is called before the dialog dismisses. The timer is kept
 * in a field so that a new start or a dismiss can cancel it. Back is always consumed and outside
 * touches do not cancel.
 */
package com.callalio.app.ui.dialog.option;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.CountDownHelper;
import com.callalio.app.http.api.option.OptionItemContent;

import app.resource.LangManager;

import theme.ThemeUtils;

public class OptionTimeCountJumpDialog extends Dialog {

    private TextView countTimeView;
    private TextView countTimeSecondsView;
    /**
     * Only one timer is kept here; startCountdown and the dismiss listener both cancel and clear
     * it.
     */
    private CountDownHelper countDownTimer;
    /**
     * Read when the countdown ends, so setting it after startCountdown still takes effect.
     */
    OnCountdownFinishListener finishListener;
    private int themeColor;

    public OptionTimeCountJumpDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_option_time_count_jump);
        Window window = getWindow();
        //设置居中
        window.setGravity(Gravity.CENTER);
        //设置属性
        WindowManager.LayoutParams a = window.getAttributes();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        a.width = dm.widthPixels;
        a.height = dm.heightPixels;
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_flag1)).setText(LangManager.getString2(R.string.Web_0509_D1));

        countTimeView = findViewById(R.id.tv_count_time);
        themeColor = ThemeUtils.getAttrColor(context, R.attr.clr_ff01b5ab_ff06b3ac);
        countTimeSecondsView = findViewById(R.id.tv_count_time_s);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Calls cancelTimer and clears the field once the dialog is no longer showing,
                // whether onFinish or the caller dismissed it.
                if (!isShowing()) {
                    if (countDownTimer != null) {
                        countDownTimer.cancelTimer();
                        countDownTimer = null;
                    }
                }
            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Every Back event, repeats included, is consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * value must be non-null when the header view exists, because its instrument id is read at
     * once; the same value goes to finishListener at the end.
     */
    public void startCountdown(final OptionItemContent.OptionItemContentValue value) {
        if (countTimeView != null) {
            countTimeView.setText(LangManager.getFormattedString(R.string.Web_0511_D27, value.getInstrumentId()));
        }

        // Cancels any running timer first, so a second call restarts the countdown instead of
        // running two.
        if (countDownTimer != null) {
            countDownTimer.cancelTimer();
            countDownTimer = null;
        }
        (countDownTimer = new CountDownHelper(6 * 1000, 1000) {
            @Override
            public void onFinish() {
                super.onFinish();
                // Returns without effect when isActive() is false.
                if (!isActive()) return;
                // The listener runs before dismiss, while the dialog is still showing; dismiss
                // then triggers the dismiss listener, which cancels and clears this timer.
                if (finishListener != null) {
                    finishListener.onCountdownFinished(value);
                }
                if (isShowing()) {
                    dismiss();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                if (!isActive()) return;
                if (countTimeView == null) return;

                // Integer division truncates, so 4500 ms left shows "4s" and 999 ms shows "0s".
                String countDown = (millisUntilFinished / 1000) + "s";
                countTimeSecondsView.setText(countDown);
            }
        }).startTimer();
    }

    /**
     * Replaces any earlier listener; with null, the countdown only closes the dialog.
     */
    public void setFinishListener(OnCountdownFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public interface OnCountdownFinishListener {
        void onCountdownFinished(OptionItemContent.OptionItemContentValue itemValue);
    }

}
