/*
 * Controls navigation and load state for the WebView in a WebViewActivity.
 * shouldOverrideUrlLoading keeps http(s) pages in the WebView and sends other schemes and .apk
 * links out through intents. It reloads Telegram OAuth pages through FTAutoTrack. For a Telegram
 * login result, it decodes the user and closes the activity. The page-finished and error callbacks
 * share loadFailed to decide whether the WebView or errorView is visible.
 */
package app.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callalio.app.Utils.NetworkMonitor;
import com.callalio.app.Utils.PackageInstallUtils;
import com.callalio.app.Utils.UrlJumpUtils;
import com.callalio.app.http.api.token.TelegramUser;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.ft.sdk.FTAutoTrack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;

public class WebPageClient extends WebViewClient {

    private WebPageHost host;

    private WebViewActivity activity;

    private View errorView;

    /**
     * Set to each non-empty URL seen by shouldOverrideUrlLoading before it is routed.
     */
    public String lastUrl;


    /**
     * Set by the legacy onReceivedError overload. While it is true, onPageFinished leaves the
     * error view in place.
     */
    public boolean loadFailed = false;

    public WebPageClient(WebPageHost host, View errorView) {
        this.host = host;
        this.activity = (WebViewActivity) host;
        this.errorView = errorView;
    }

    private void launchExternalIntent(String url) {
        launchExternalIntent(url, false);
    }

    private void launchExternalIntent(String url, boolean browsableOnly) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri contentUrl = Uri.parse(url);
            intent.setData(contentUrl);
            // Browsable-only mode adds CATEGORY_BROWSABLE and clears component and selector, so
            // only activities that accept links from a browser can handle the URL. Any failure to
            // start, such as no matching activity, is swallowed.
            if (browsableOnly) {
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void handleUrlScheme(Activity context, String url) {
        String packageName;
        if (url.contains("alipays")) {
            packageName = "com.eg.android.AlipayGphone";
        } else if (url.contains("weixin://wap/pay")) {
            packageName = "com.tencent.mm";
        } else if (url.contains("openapp.jdmobile")) {
            packageName = "com.jingdong.app.mall";
        } else if (url.startsWith("futuresapp://")) {
            packageName = "com.futuresapp.app";
        } else {
            packageName = "";
            if (url.startsWith("tradeapp://")) {
                UrlJumpUtils.jump(context, url);
            } else {
                launchExternalIntent(url, true);
            }
        }
        //判断是否安装了相应的app
        if (PackageInstallUtils.isAppInstalled(context, packageName)) {
            launchExternalIntent(url);
        }

    }


    @Override
    public void onPageFinished(WebView view, String url) {
        // Without a connection the progress bar is hidden here, since the load will not report
        // completion progress.
        if (!NetworkMonitor.isConnected(activity)) {
            host.hideProgressBar();
        }
        // Script is injected on every page finish, before the visibility check.
        host.injectJavascript();
        super.onPageFinished(view, url);
        if (!loadFailed) {
            view.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This overload only delegates, so errors reported through it never set loadFailed.
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        loadFailed = true;
        view.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        // The initial scale is reset only on a jump of more than 7. For example, going from 1 to 9
        // gives (int)(1 / 9 * 100) = 11, passed to setInitialScale.
        if (newScale - oldScale > 7) {
            int scale = (int) (oldScale / newScale * 100);
            view.setInitialScale(scale);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // An empty URL returns false, so the WebView handles it.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        lastUrl = url;
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            handleUrlScheme(activity, url);
            return true;
        }
        if (url.contains(".apk")) {
            handleUrlScheme(activity, url);
            return true;
        }
        // Both Telegram OAuth URLs are loaded into the same WebView through FTAutoTrack. Returning
        // true prevents a second, default load.
        if (url.contains("https://oauth.telegram.org/auth/push?bot_id=")) {
            FTAutoTrack.loadUrl(view, url);
            return true;
        } else if (url.contains("https://oauth.telegram.org/auth?bot_id=")) {
            FTAutoTrack.loadUrl(view, url);
            return true;
        } else if (url.contains("n/tgLoginForApp?type=App#tgAuthResult=")) {
            // The fragment after tgAuthResult= is Base64 JSON. It is decoded as UTF-8 into a
            // TelegramUser, posted on RxBus, and then the activity closes.
            Uri uri = Uri.parse(url);
            String fragment = uri.getFragment();
            String tgAuthResult = fragment.replace("tgAuthResult=", "");
            byte[] json = Base64.decode(tgAuthResult, Base64.DEFAULT);
            String result = new String(json, StandardCharsets.UTF_8);
            TelegramUser telegramUser = new Gson().fromJson(result, new TypeToken<TelegramUser>() {
            }.getType());
            me.goldze.mvvmhabit.bus.RxBus.getDefault().post(telegramUser);
            activity.finish();
            return true;
        } else if (url.equals("https://otc.tradeapp.example/jump")) {
            activity.finish();
            return true;
        }
        return false;
    }


}
