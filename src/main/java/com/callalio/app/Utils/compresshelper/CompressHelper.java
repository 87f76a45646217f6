/*
 * Holds image-compression settings: a 720x960 size limit, a 400x400 required size, JPEG output at
 * quality 80 with ARGB_8888 bitmaps, and a cache folder path. The private constructor can only be
 * reached through the nested Builder, which creates the helper it keeps.
 */
package com.callalio.app.Utils.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class CompressHelper {

    private String cachePath;
    private float maxWidth = 720;
    private float maxHeight = 960;
    private float requiredWidth = 400;
    private float requiredHeight = 400;

    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private int quality = 80;
    private Context context;

    private CompressHelper(Context context) {
        this.context = context;
        // The folder is a CompressHelper subfolder of the context's cache directory, joined with
        // the platform path separator.
        cachePath = context.getCacheDir().getPath() + File.separator + "CompressHelper";
    }

    public static class Builder {

        private CompressHelper helper;

        public Builder(Context context) {
            helper = new CompressHelper(context);
        }

    }

}
