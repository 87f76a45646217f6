/*
 * Shows a centered, untitled dialog that counts down six seconds and then closes itself. Each
 * second it rewrites an info line, with the seconds left shown in a highlight color. The
 * constructor builds the layout and reads the title, the info template and a theme-dependent
 * color, and it consumes the back key. startTimer then creates and starts the inner timer, whose
 * ticks fill the template into infoView. cancelTimer stops that timer only once the dialog is no
 * longer showing, so the dialog must be dismissed first for the call to take effect.
 */
package com.callalio.bz_futures.contract.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import app.resource.LangManager;
import app.storage.SpUtils;

public class CountDownDialog extends Dialog {

    /**
     * Localized text with a placeholder that onTick fills with the seconds-left string, such as
     * "5S".
     */
    private String infoTemplate;
    /**
     * Resolved once in the constructor from the night-theme preference, and reused by every tick.
     */
    private int highlightColor;
    private TextView infoView;
    /**
     * Null until startTimer runs, and set back to null by cancelTimer.
     */
    private DialogCountDownTimer countDownTimer;

    public CountDownDialog(Context context){
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Taps outside do not close the dialog, and the back key is consumed, so the only close
        // shown here is the timer's onFinish.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_count_down);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        //设置dialog宽度
        WindowManager wm = (WindowManager) context.getSystemService(Activity.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Width is the display width minus 90dp; for example, 1080 px minus 270 px at density 3
        // leaves 810 px.
        params.width = (outMetrics.widthPixels - CommUtils.dpToPx(90.0f));

        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(LangManager.getString2(R.string.Web_0509_D0));
        infoView = findViewById(R.id.tv_info);
        infoTemplate = LangManager.getString2(R.string.Web_0511_D26);
        boolean isDarkMode = SpUtils.getDefault().getBoolean("sp_theme_night");
        highlightColor = context.getResources().getColor(isDarkMode ? R.color.text_blue_b : R.color.text_blue);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Consuming the back key keeps the dialog open until the timer closes it.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    public void cancelTimer() {
        // Does nothing while the dialog is still on screen, so the countdown keeps running in that
        // case. A second call is harmless because the field is already null.
        if (!isShowing() && countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void startTimer() {
        // The timer runs 6000 ms in total with a tick every 1000 ms. A repeat call replaces the
        // field, so cancelTimer can then reach only the newest timer.
        countDownTimer = new DialogCountDownTimer(6000, 1000);
        countDownTimer.start();
    }

    class DialogCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture The number of millis in the future from the call
         *                       to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                       is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        private DialogCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so a tick with 4999 ms left shows "4S".
            long secondsLeft = millisUntilFinished / 1000;
            String remainderValue = secondsLeft + "S";
            String content = LangManager.format( infoTemplate, remainderValue);
            SpannableString styledContent = new SpannableString(content);
            // Only the first occurrence of the value is colored. If the formatted text does not
            // contain it, indexOf returns -1 and the text is shown without color.
            int highlightIndex = content.indexOf(remainderValue);
            if (highlightIndex != -1) {
                styledContent.setSpan(new ForegroundColorSpan(highlightColor), highlightIndex, highlightIndex + remainderValue.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            infoView.setText(styledContent);
        }

        @Override
        public void onFinish() {
            // Closes the outer dialog from the timer's own callback. This is the path that ends
            // the back-key block set in the constructor.
            cancel();
            CountDownDialog.this.dismiss();
        }
    }


}
