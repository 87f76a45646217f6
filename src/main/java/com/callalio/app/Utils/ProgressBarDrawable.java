package com.callalio.app.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

/**
 * Puts a drawable on a ProgressBar as its progress layer: a bitmap is repeated along the bar
 * instead of stretched, and the layer is clipped to the progress so only the filled part shows.
 */
public class ProgressBarDrawable {

    private final Context context;
    private final ProgressBar progressBar;
    private final int drawableRes;

    public ProgressBarDrawable(Context context, ProgressBar progressBar, int drawableRes) {
        this.context = context;
        this.progressBar = progressBar;
        this.drawableRes = drawableRes;
    }

    public void applyTiledProgressDrawable() {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return;
        }
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            BitmapDrawable tiled = new BitmapDrawable(context.getResources(), bitmap);
            tiled.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            drawable = tiled;
        }
        int progress = progressBar.getProgress();
        progressBar.setProgressDrawable(new ClipDrawable(drawable, Gravity.START, ClipDrawable.HORIZONTAL));
        // A new progress drawable starts at level 0; setting the progress again sizes the clip.
        progressBar.setProgress(0);
        progressBar.setProgress(progress);
    }
}
