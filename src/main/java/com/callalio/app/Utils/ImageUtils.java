/*
 * Image helpers of the screens. resolveUrl turns a server path into an absolute URL, and every
 * Glide load goes through it, so relative paths and full links load alike. Captures draw a view
 * into a bitmap, optionally shrunk to 1080 pixels wide. Saving writes a PNG file first and then
 * registers it with MediaStore, and a gallery save succeeds only when both steps do. The remaining
 * short methods are aliases of these.
 */
package com.callalio.app.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.callalio.app.app.AppConstants;
import com.callalio.app.app.AppGlobals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Images: server image paths made absolute, loading into views (Glide), view captures, and
 * saving posters to files, the gallery and share URIs.
 */
public class ImageUtils {

    // ------------------------------------------------------------------ urls

    /**
     * Absolute URL of a server image path: full URLs stay, "//host/x" gets https, a relative
     * path is taken from the static host of the environment (AppConstants.staticBaseUrl).
     */
    public static String resolveUrl(String path) {
        // Null or empty gives an empty string rather than the base URL alone.
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Absolute http(s), file and content URIs are returned unchanged.
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file:") || path.startsWith("content:")) {
            return path;
        }
        if (path.startsWith("//")) {
            return "https:" + path;
        }
        String base = AppConstants.staticBaseUrl;
        // One leading slash is dropped before appending to the base as it stands, so "/img/a.png"
        // and "img/a.png" give the same result.
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static String getImageUrl(String path) {
        return resolveUrl(path);
    }

    public static String getFullUrl(String path) {
        return resolveUrl(path);
    }

    public static String buildUrl(String path) {
        return resolveUrl(path);
    }

    // ------------------------------------------------------------------ loading

    public static void loadImage(String url, ImageView view) {
        if (view == null) {
            return;
        }
        // A null view is ignored, since Glide.with needs the view to tie the request to its
        // lifecycle.
        Glide.with(view).load(resolveUrl(url)).into(view);
    }

    /** Loads url, showing placeholderRes until it arrives and when it fails. */
    public static void loadImage(String url, ImageView view, int placeholderRes) {
        if (view == null) {
            return;
        }
        Glide.with(view).load(resolveUrl(url))
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(view);
    }

    public static void loadImageWithResource(String url, ImageView view, int placeholderRes) {
        loadImage(url, view, placeholderRes);
    }

    /** Round image (coin logos, avatars). */
    public static void loadCircleImage(String url, ImageView view) {
        if (view == null) {
            return;
        }
        // circleCropTransform crops the image to a circle before it is shown.
        Glide.with(view).load(resolveUrl(url)).apply(RequestOptions.circleCropTransform()).into(view);
    }

    public static Bitmap getBitmap(Context context, String path) {
        // Returns null for an empty path, and BitmapFactory.decodeFile also returns null when the
        // file cannot be decoded.
        return TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
    }

    // ------------------------------------------------------------------ captures

    /** The view drawn into a bitmap of its full size (its content when it scrolls). */
    public static Bitmap captureView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // In a scrolling container the first child can be taller than the visible view, so the
        // height grows to the child's while the width stays the view's.
        if (view instanceof android.view.ViewGroup && ((android.view.ViewGroup) view).getChildCount() > 0) {
            View child = ((android.view.ViewGroup) view).getChildAt(0);
            height = Math.max(height, child.getHeight());
        }
        // Bitmap.createBitmap rejects zero sizes, so a view not yet laid out still yields a 1×1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** As captureView, scaled down to at most 1080 pixels wide. */
    public static Bitmap captureScaledView(View view) {
        Bitmap bitmap = captureView(view);
        if (bitmap.getWidth() <= 1080) {
            return bitmap;
        }
        // The height keeps the aspect ratio, so 2160×3840 scales by 0.5 to 1080×1920.
        int height = Math.round(bitmap.getHeight() * (1080f / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, 1080, Math.max(height, 1), true);
    }

    // ------------------------------------------------------------------ saving

    /** PNG file at quality (0..100 for lossy formats). True when written. */
    public static boolean saveBitmapToFileWithQuality(Context context, File file, Bitmap bitmap, int quality) {
        if (bitmap == null || file == null) {
            return false;
        }
        File dir = file.getParentFile();
        // Missing parent directories are created, and failure to create them returns false before
        // the file is opened.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // try-with-resources closes the stream, and an IOException while opening or closing it
            // becomes false.
            return bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveBitmapToFile(Context context, File file, Bitmap bitmap) {
        return saveBitmapToFileWithQuality(context, file, bitmap, 100);
    }

    public static boolean saveBitmap(Context context, File file, Bitmap bitmap) {
        return saveBitmapToFileWithQuality(context, file, bitmap, 100);
    }

    /** PNG file at path. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return saveBitmapToFileWithQuality(null, new File(path), bitmap, 100);
    }

    /** Saves into the pictures directory under fileName and adds it to the gallery. */
    public static boolean saveBitmap(Context context, String fileName, Bitmap bitmap) {
        // The path is AppGlobals.picturesDir with fileName appended directly, so picturesDir must
        // supply any separator.
        return saveBitmapToGallery(context, bitmap, fileName, AppGlobals.picturesDir + fileName);
    }

    public static boolean saveImage(Context context, String fileName, Bitmap bitmap) {
        return saveBitmap(context, fileName, bitmap);
    }

    /** Writes the bitmap to path and lists it in the gallery as fileName. */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap, String fileName, String path) {
        File file = new File(path);
        if (!saveBitmapToFileWithQuality(context, file, bitmap, 100)) {
            return false;
        }
        // The file must be written before the MediaStore entry is made, since on Android 10 and
        // later its bytes are copied into that entry.
        return insertImageToMediaStore(context, file, fileName) != null;
    }

    public static boolean insertToGallery(Context context, Bitmap bitmap, String fileName, String path) {
        return saveBitmapToGallery(context, bitmap, fileName, path);
    }

    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String fileName, String path) {
        return saveBitmapToGallery(context, bitmap, fileName, path);
    }

    /** Lists a file of the pictures directory in the gallery. */
    public static Uri insertImageToMediaStore(Context context, String fileName) {
        return insertImageToMediaStore(context, new File(AppGlobals.picturesDir + fileName), fileName);
    }

    private static Uri insertImageToMediaStore(Context context, File file, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // From Android 10 (Q) the entry is placed under Pictures through RELATIVE_PATH and filled
        // with a copy of the file; earlier versions point DATA at the file already written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        }
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && file.exists()) {
                try (OutputStream out = context.getContentResolver().openOutputStream(uri);
                     java.io.InputStream in = new java.io.FileInputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    // Copies in 8 KB chunks, and a null output stream from the resolver skips the
                    // copy.
                    while (out != null && (n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
            }
            return uri;
        } catch (IOException | RuntimeException e) {
            // Any I/O or runtime failure, such as a missing permission, gives null, which
            // saveBitmapToGallery reports as false.
            return null;
        }
    }

    /** Share URI of a file (FileProvider authority: package name + ".fileprovider"). */
    public static Uri getUriForFile(Context context, File file) {
        // The authority must match a FileProvider declared as package name + ".fileprovider",
        // otherwise FileProvider throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static Uri getMediaUri(Context context, File file) {
        return getUriForFile(context, file);
    }

    public static Bitmap loadBitmap(Context context, String path) {
        return getBitmap(context, path);
    }

    /** The bitmap turned by degrees (the same bitmap for 0). */
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        // Multiples of 360, negatives included, return the same bitmap without copying. Other
        // angles build a rotated copy, and at 90 or 270 degrees the width and height swap.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
