package com.callalio.app.Utils;

import android.content.Context;

import app.storage.SpUtils;

/**
 * Tells the screens whether a user is signed in (the "sp_login" flag the login flow stores).
 */
public class LoginChecker {

    private LoginChecker() {
    }

    public static boolean isLoggedIn(Context context) {
        return SpUtils.getDefault().getBoolean("sp_login");
    }
}
