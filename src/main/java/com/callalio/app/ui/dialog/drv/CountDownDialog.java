/*
 * Shows a centred modal that counts down and closes itself after about six seconds, with the
 * remaining seconds highlighted inside a localised message. The constructor sets up the window and
 * resolves the message template and highlight colour. startTimer then launches a CountDownTicker,
 * whose ticks rewrite the message once a second and whose finish dismisses the dialog. Back
 * presses and outside taps are ignored. cancelTimer stops the ticker only once the dialog is no
 * longer showing.
 */
package com.callalio.app.ui.dialog.drv;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import app.storage.SpUtils;

@SuppressWarnings("UnnecessaryLocalVariable")
public class CountDownDialog extends Dialog {

    private final TextView infoText;
    private String infoTemplate;
    private int highlightColor;

    private CountDownTicker timer;

    public CountDownDialog(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Outside-touch dismissal stays disabled so the countdown cannot be skipped.
        setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.dialog_count_down);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Dialog width is the screen width minus 90dp; for example, 1080px at density 3 gives 1080
        // - 270 = 810px.
        int width = displayMetrics.widthPixels - AppUtils.dpToPx(90);
        p.width = width;
        TextView titleText = findViewById(R.id.tv_title);
        titleText.setText(AppUtils.getText("Web_0509_D0"));
        infoText = findViewById(R.id.tv_info);
        infoTemplate = AppUtils.getText("Web_0511_D26");
        boolean nightMode = SpUtils.getDefault().getBoolean("sp_theme_night");
        // The highlight colour follows the stored night-theme flag, using the lighter blue variant
        // in night mode.
        highlightColor = context.getResources().getColor(nightMode ? R.color.text_blue_b : R.color.text_blue);

        // swallow the back key so the countdown cannot be skipped
        setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    public void cancelTimer() {
        // Does nothing while the dialog is still showing, so a call made during the countdown
        // leaves the timer running.
        if (!isShowing() && timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void startTimer() {
        // Runs for 6000 ms with a tick every 1000 ms. Each tick shows the remaining time truncated
        // to whole seconds, so 5400 ms left reads as 5S.
        timer = new CountDownTicker(5 * 1000 + 1000, 1000);
        timer.start();
    }

    class CountDownTicker extends CountDownTimer {
        private CountDownTicker(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The seconds get an "S" suffix, and this same string is searched for below to place
            // the highlight.
            String content = millisUntilFinished / 1000 + "S";
            String text = AppUtils.formatText(infoTemplate, content);
            SpannableString styledContent = new SpannableString(text);
            // Only the first occurrence of the count in the formatted text is coloured. If the
            // template output does not contain it, the text is shown without styling.
            int start = text.indexOf(content);
            if (start != -1) {
                int end = start + content.length();
                styledContent.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            infoText.setText(styledContent);
        }

        @Override
        public void onFinish() {
            // Closes the outer dialog once the full duration has passed, which is how the
            // countdown ends.
            cancel();
            CountDownDialog.this.dismiss();
        }
    }
}
