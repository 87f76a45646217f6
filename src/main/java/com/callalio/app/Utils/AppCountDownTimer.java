package com.callalio.app.Utils;

/** The countdown of {@link CountDownHelper} under the name these screens use. */
public class AppCountDownTimer extends CountDownHelper {

    public AppCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
