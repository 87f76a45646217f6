package com.callalio.app.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/** Whether another app is installed (a web page's link opens that app when it is). */
public class PackageInstallUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
