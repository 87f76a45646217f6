package com.callalio.app.Utils;

import android.os.CountDownTimer;

/**
 * Countdown (resend-code buttons, popups): onTick every interval, onFinish at the end. Both do
 * nothing unless overridden. isActive() holds from start until cancel, or until onFinish has run,
 * so a cancelled timer's late callbacks can be ignored.
 */
public class CountDownHelper {
    private final CountDownTimer timer;
    private boolean active;

    public CountDownHelper(long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownHelper.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CountDownHelper.this.onFinish();
                active = false;
            }
        };
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
    }

    public final synchronized CountDownHelper start() {
        active = true;
        timer.start();
        return this;
    }

    public final synchronized void cancel() {
        active = false;
        timer.cancel();
    }

    public boolean isActive() {
        return active;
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
