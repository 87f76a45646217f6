// Stand-in written for this build: replaces MVVMHabit's image binding adapter (me.goldze.mvvmhabit,
// not served by any registry): shows the placeholder, then the image loaded from the url.
package me.goldze.mvvmhabit.binding.viewadapter.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ViewAdapter {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The url last bound to each view (read on the main thread only). */
    private static final Map<ImageView, String> BOUND = new WeakHashMap<>();

    private ViewAdapter() {
    }

    @BindingAdapter(value = {"url", "placeholderRes"}, requireAll = false)
    public static void setImageUri(final ImageView imageView, final String url, int placeholderRes) {
        if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
        BOUND.put(imageView, url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LOADER.execute(() -> {
            Bitmap bitmap = load(imageView, url);
            if (bitmap != null) {
                MAIN.post(() -> {
                    // A later call may have bound another url to this view meanwhile.
                    if (url.equals(BOUND.get(imageView))) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private static Bitmap load(ImageView imageView, String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            InputStream in = "http".equals(scheme) || "https".equals(scheme)
                    ? new URL(url).openStream()
                    : imageView.getContext().getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
