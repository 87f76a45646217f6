/*
 * Stand-in for com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). Loads an image into a view; local paths and content uris only here.
 */
package com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl;

import android.net.Uri;
import android.widget.ImageView;

public class GlideEngine {
    public static void loadImage(ImageView imageView, String filePath) {
        if (filePath != null && !filePath.isEmpty()) {
            imageView.setImageURI(Uri.parse(filePath));
        }
    }
}
