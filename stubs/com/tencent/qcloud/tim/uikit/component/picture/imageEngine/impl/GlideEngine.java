/*
 * Stand-in for com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). Loads an image into a view: a web address is fetched and decoded
 * off the main thread, then shown; a local path or content uri at once.
 */
package com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl;

import android.net.Uri;
import android.widget.ImageView;

public class GlideEngine {
    private static final java.util.concurrent.Executor LOADER = java.util.concurrent.Executors.newSingleThreadExecutor();

    public static void loadImage(ImageView imageView, String filePath) {
        if (filePath != null && filePath.startsWith("http")) {
            android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
            LOADER.execute(() -> {
                try (java.io.InputStream in = new java.net.URL(filePath).openStream()) {
                    android.graphics.Bitmap picture = android.graphics.BitmapFactory.decodeStream(in);
                    if (picture != null) {
                        main.post(() -> imageView.setImageBitmap(picture));
                    }
                } catch (java.io.IOException unreachable) {
                    // the view keeps what it shows
                }
            });
        } else if (filePath != null && !filePath.isEmpty()) {
            imageView.setImageURI(Uri.parse(filePath));
        }
    }
}
