package com.callalio.app.Utils;

import android.content.Context;

import com.callalio.app.app.AppGlobals;

/**
 * Human check before a verification code is sent. The captcha service the app shows here is an
 * outside SDK that this build does not contain, so no challenge is shown: the check counts as
 * passed and the caller's next step (sending the code) runs at once. The server still decides
 * whether a code is sent.
 */
public class CaptchaUtil {

    /** Runs callback once the check for account (on the given channel) has passed. */
    public static void showCaptcha(Context context, String channel, CommUtils.SuccessCallback callback, String account) {
        AppGlobals.captchaVerified = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void show(Context context, String channel, CommUtils.SuccessCallback callback, String account) {
        showCaptcha(context, channel, callback, account);
    }

    public static void verify(Context context, String channel, CommUtils.SuccessCallback callback, String account) {
        showCaptcha(context, channel, callback, account);
    }
}
