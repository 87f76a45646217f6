package com.callalio.app.Utils;

import android.content.Context;

/** Opens an address a notice links to: an in-app page link or a web page (see {@link UrlJumpUtils#jump}). */
public class RouterUtils {

    public static void open(Context context, String url) {
        UrlJumpUtils.jump(context, url);
    }
}
