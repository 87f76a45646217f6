// Stand-in written for this build: replaces EasyFloat (com.lzf.easyfloat, not served by any
// registry). Only its debug switch is used here: the app's float-window log writes while it is on.
package com.lzf.easyfloat;

import android.app.Application;

public class EasyFloat {
    private static boolean debug;

    private EasyFloat() {
    }

    public static void init(Application application, boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
