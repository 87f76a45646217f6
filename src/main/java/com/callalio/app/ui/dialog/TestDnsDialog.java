/*
 * Shows a dialog with an animated GIF. show() plays a theme-chosen start GIF, and playSuccessGif
 * swaps in a success GIF that plays once and closes the dialog a second later. Both GIFs load
 * through Glide into the same image view. The public timedOut flag tells callers whether the last
 * close came from that one-second timer, and show() clears it.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.callalio.app.R;
import com.callalio.app.Utils.DrawableUtils;

import app.resource.LangManager;

import me.goldze.mvvmhabit.utils.KLog;

public class TestDnsDialog extends Dialog {

    /**
     * Resource ids resolved from theme attributes, so each theme can supply its own GIFs.
     */
    private int startGifRes;
    private int successGifRes;
    private ImageView gifView;
    private RequestManager glideManager;
    /**
     * Set only by the success timer and cleared on every show().
     */
    public boolean timedOut = false;

    public TestDnsDialog(Context context) {
        super(context);

        // Glide requests made through this manager are tied to this context's lifecycle.
        this.glideManager = Glide.with(context);
        this.startGifRes = DrawableUtils.resolveThemeResourceId(context, R.attr.gif_start);
        this.successGifRes = DrawableUtils.resolveThemeResourceId(context, R.attr.gif_success);

        requestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_test_dns);
        gifView = (ImageView) findViewById(R.id.iv_image);
        TextView info = (TextView) findViewById(R.id.tv_info);
        info.setText(LangManager.getString2(R.string.App_0528_C4));
    }

    public void playSuccessGif() {
        RequestOptions options  = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        RequestBuilder<GifDrawable> gifRequestBuilder = glideManager.asGif();
        RequestListener<GifDrawable> gifListener = new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<GifDrawable> target, boolean isFirstResource) {
                KLog.d("HttpDns", "onLoadFailed");
                // Returning false keeps Glide's default failure handling for the target.
                return false;
            }


            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // set play once for successful gif
                resource.setLoopCount(1);
                // Returning false lets Glide still place the drawable into gifView.
                return false;
            }
        };

        gifRequestBuilder
                .load(successGifRes)
                .listener(gifListener)
                .apply(options)
                .into(gifView);

        // The timer starts at once and does not wait for the GIF to load, so the dialog closes
        // after 1000 ms even if loading fails. Calling this method twice queues two dismissals.
        gifView.postDelayed(new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                dismiss();
            }
        }, 1000);
    }

    @Override
    public void show() {
        // Cleared before showing, so a true left over from an earlier success does not carry over.
        timedOut = false;
        RequestOptions options  = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        RequestBuilder<GifDrawable> gifRequestBuilder = glideManager.asGif();
        RequestListener<GifDrawable> gifListener = new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        };

        // No loop count is set for the start GIF, unlike the success GIF.
        gifRequestBuilder
                .load(startGifRes)
                .listener(gifListener)
                .apply(options)
                .into(gifView);

        super.show();
    }
}
