/*
 * Stand-in for com.sensetime.senseid.sdk.ocr.common.util.ImageUtil (SenseID ID-card OCR SDK), written for this build: the SDK
 * is proprietary, not served, and its engine is native code. Saves a bitmap as a JPEG file.
 */
package com.sensetime.senseid.sdk.ocr.common.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
