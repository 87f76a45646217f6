/*
 * Forwards image loading, URL resolution, capture and saving calls to ImageUtils with unchanged
 * arguments and returns its results. Some names are aliases, such as getImageUrl for resolveUrl
 * and loadImageWithResource for the placeholder overload of loadImage.
 */
package com.callalio.app.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/** Image loading and saving under the names some screens use; the work is {@link ImageUtils}'s. */
public class ImageLoadUtils {

    public static void loadCircleImage(String url, ImageView view) {
        ImageUtils.loadCircleImage(url, view);
    }

    public static void loadImage(String url, ImageView view) {
        ImageUtils.loadImage(url, view);
    }

    public static void loadImageWithResource(String url, ImageView view, int placeholderRes) {
        // The resource is both the placeholder while loading and the image shown on error.
        ImageUtils.loadImage(url, view, placeholderRes);
    }

    public static String resolveUrl(String path) {
        return ImageUtils.resolveUrl(path);
    }

    public static String getImageUrl(String path) {
        return ImageUtils.resolveUrl(path);
    }

    public static boolean saveBitmapToFileWithQuality(Context context, File file, Bitmap bitmap, int quality) {
        return ImageUtils.saveBitmapToFileWithQuality(context, file, bitmap, quality);
    }

    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap, String fileName, String path) {
        return ImageUtils.saveBitmapToGallery(context, bitmap, fileName, path);
    }

    public static Bitmap captureScaledView(View view) {
        // Captures the view and shrinks it to at most 1080 pixels wide.
        return ImageUtils.captureScaledView(view);
    }

    public static Uri getMediaUri(Context context, File file) {
        return ImageUtils.getMediaUri(context, file);
    }

    public static Uri insertImageToMediaStore(Context context, String fileName) {
        return ImageUtils.insertImageToMediaStore(context, fileName);
    }

    public static boolean saveImage(Context context, String fileName, Bitmap bitmap) {
        // Saves into the pictures directory under fileName, then lists the file in the gallery;
        // the result is false if either step fails.
        return ImageUtils.saveImage(context, fileName, bitmap);
    }
}
