package com.callalio.app.ui.widget.webview.js;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.callalio.app.ui.fragment.msg.PhotoFragment;

import me.goldze.mvvmhabit.base.ContainerActivity;

/**
 * JavaScript bridge ("imagelistener") for article pages: a tap on an image in the page calls
 * openImage with its URL, which opens the photo pager on that image with all the page's images.
 */
public class MJavascriptInterface {
    private final Activity context;
    private final String[] imageUrls;

    public MJavascriptInterface(Activity context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @JavascriptInterface
    public void openImage(String img) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("bundle_url", img);
        bundle.putSerializable("bundle_value", imageUrls);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra(ContainerActivity.FRAGMENT, PhotoFragment.class.getCanonicalName());
        intent.putExtra(ContainerActivity.BUNDLE, bundle);
        context.startActivity(intent);
    }
}
