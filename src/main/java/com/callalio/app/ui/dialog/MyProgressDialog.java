/*
 * Shows a transparent, title-less loading dialog that plays the loading GIF through Glide and
 * closes on an outside tap.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.callalio.app.R;

public class MyProgressDialog extends Dialog {
    private Context context;

    public MyProgressDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.layout_loading);
        ImageView gifImageView = findViewById(R.id.iv_image);
        try {
            // AUTOMATIC lets Glide pick the disk-cache strategy for the drawable.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(context)
                    .asGif()
                    .load(R.drawable.loading)
                    .apply(options)
                    .into(gifImageView);
        } catch (Exception e) {

        }

    }

}
