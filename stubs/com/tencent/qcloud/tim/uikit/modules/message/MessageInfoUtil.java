/*
 * Stand-in for com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). Builds messages; an image picked for sending is
 * first made a JPEG of the app's cache, scaled down when it is to be compressed.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class MessageInfoUtil {
    public static MessageInfo buildTextMessage(String text) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(V2TIMManager.getMessageManager().createTextMessage(text));
        info.setExtra(text);
        return info;
    }

    public static MessageInfo buildCustomMessage(String data) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8)));
        info.setExtra(data);
        return info;
    }

    /** Text shown for an image message. */
    public static final String IMAGE_EXTRA = "[Image]";
    /** Longest side of a compressed image. */
    private static final int IMAGE_MAX_SIDE = 1280;

    /** An image message of the picked image; null when it cannot be read. */
    public static MessageInfo buildImageMessage(Uri uri, boolean compressed) {
        String path;
        try {
            path = imageFile(TUIKit.getAppContext(), uri, compressed);
        } catch (IOException e) {
            return null;
        }
        if (path == null) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        info.setTimMessage(V2TIMManager.getMessageManager().createImageMessage(path));
        info.setDataPath(path);
        info.setExtra(IMAGE_EXTRA);
        return info;
    }

    /** The image as a file of the app's cache: compressed, a JPEG at most IMAGE_MAX_SIDE a side; else the bytes as picked. */
    private static String imageFile(Context context, Uri uri, boolean compressed) throws IOException {
        File dir = new File(context.getCacheDir(), "im_images");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("no cache folder");
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        if (!compressed) {
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getPath();
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > IMAGE_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            return null;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file.getPath();
    }

    public static V2TIMMessage buildGroupCustomMessage(String data) {
        return V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8));
    }

    /** The message as shown: its text, the custom data as text, the title of a merged set, or an image. */
    public static MessageInfo createMessageInfo(V2TIMMessage message) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(message);
        if (message.getMergerElem() != null) {
            info.setExtra(message.getMergerElem().getTitle());
        } else if (message.getTextElem() != null) {
            info.setExtra(message.getTextElem().getText());
        } else if (message.getImageElem() != null) {
            info.setExtra(IMAGE_EXTRA);
            info.setDataPath(message.getImageElem().getPath());
        } else if (message.getCustomElem() != null) {
            info.setExtra(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8));
        } else {
            info.setExtra("");
        }
        return info;
    }
}
