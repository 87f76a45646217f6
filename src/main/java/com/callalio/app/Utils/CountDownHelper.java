package com.callalio.app.Utils;

import android.os.CountDownTimer;

/**
 * Countdown (resend-code buttons, popups): onTick every interval, onFinish at the end. Both do
 * nothing unless overridden.
 */
public class CountDownHelper extends CountDownTimer {

    public CountDownHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }

    public void startTimer() {
        start();
    }

    public void startCountDown() {
        start();
    }

    public void cancelTimer() {
        cancel();
    }

    public void stopTimer() {
        cancel();
    }
}
