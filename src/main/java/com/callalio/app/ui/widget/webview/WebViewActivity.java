/*
 * Hosts one web page in a WebView. The page address and title come from intent extras, and other
 * screens open it through launch or startWithEnvDomain. onCreate decorates the URL with app
 * parameters, sets up the WebView, and loads the page. The chrome and page clients then drive
 * progress, visibility, error and fullscreen state through the WebPageHost callbacks. Two RxBus
 * subscriptions tie the page to the rest of the app: a MarketItem event closes it, and a token
 * refresh is forwarded into the page's JavaScript. readIntentExtras must run before bindViews, and
 * bindViews before setupWebView, because each step reads fields the earlier one sets.
 */
package com.callalio.app.ui.widget.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.CopyTradeUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.widget.webview.config.FullscreenHolder;
import com.ft.sdk.FTAutoTrack;

import app.event.TokenRefreshedEvent;
import app.event.MarketItem;
import io.reactivex.disposables.Disposable;
import app.belvonex.JsAndroidBridge;
import app.resource.LangManager;
import listener.DialogClickListener;
import me.goldze.mvvmhabit.utils.KLog;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.PermissionX;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import io.reactivex.functions.Consumer;
import statusbar.StatusBarUtils;
import urls.UrlUtils;
import app.webview.WebChromeController;
import app.webview.WebPageClient;
import app.webview.WebPageHost;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WebViewActivity extends AppCompatActivity implements WebPageHost {

    public static String appendAppParams(String url) {
        if (!url.contains("?type=App")) {
            if (url.contains("?")) {
                url = url + "&type=App";
            } else {
                url = url + "?type=App";
            }
        }
        // Past the first block the URL always contains "?", so "&" is the right separator. The
        // millisecond value makes every call return a different URL.
        if (SpUtils.getDefault().getBooleanOr("sp_time_stamp", false)) {
            long time = System.currentTimeMillis();
            url = url + "&time=" + time;
        }
        return UrlUtils.processUrl(url);
    }

    private String title;
    /**
     * Set from the intent, then replaced in onCreate by the URL actually loaded. Retry, onResume
     * reload, title and back handling all reuse that final value.
     */
    private String url;
    private String session;
    private ProgressBar progressBar;
    private WebChromeController customChromeClient;
    private WebPageClient customWebViewClient;
    /**
     * Starts as the view from the layout; fullViewAddView replaces it with a new FullscreenHolder
     * attached to the decor view.
     */
    private FrameLayout fullscreenContainer;  //全屏时视频加载view
    private Toolbar toolbar; //标题栏
    private TextSwitcher titleSwitcher;
    private TextView titleView;

    private boolean paused = false;

    private WebView webView;
    private View netErrorView;
    private Disposable navigationDisposable;
    private Disposable tokenDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Start time for the FTAutoTrack.timingMethod report at the end of onCreate.
        long timeStartMe = System.currentTimeMillis();
        CommUtils.applyDayNightTheme(this);
        CommUtils.setStatusBarMode(this, !SpUtils.getDefault().getBoolean("sp_theme_night"));//软件为深色模式时，手机状态栏应该为浅色模式
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Order matters: setupToolbar, called from bindViews, calls setTitleText, which reads url,
        // and setupWebView uses the views that bindViews looks up.
        readIntentExtras();
        bindViews();
        setupWebView();

        if (url.equals("http://from")) {
            FTAutoTrack.loadData(webView, AppConstants.emptyPlaceholder, "text/html;charset=UTF-8", null);
            WebSettings webSettings = webView.getSettings();
            webSettings.setSaveFormData(false);
            showJumpDialog();
        } else if (url.contains("en-ww/automatic/btc")) {
            //替换为用户语言
            url = url.replace("en-ww", LangManager.getCurrentLanguage(this));
            // Example: ".../en-ww/automatic/btc" turns into ".../<current language>/automatic/btc"
            // before the app parameters are added.
            url = appendAppParams(url);
            FTAutoTrack.loadUrl(webView, url);
        } else {
            url = appendAppParams(url);
            FTAutoTrack.loadUrl(webView, url);
        }

        // The logged URL is the final one, parameters included.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);  // 将数据加到bundle
        FirebaseTracker.logEventWithParams(getClass().getSimpleName(), bundle);
        // The branch runs for every manufacturer string other than the literal "1OPPO1". It makes
        // the status bar translucent and sizes the v_bar spacer to the status bar height. The cast
        // needs v_bar to sit in a LinearLayout.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            StatusBarUtils.setTranslucent(this, 0, null);
            View statusBarView = findViewById(R.id.v_bar);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            lp.height = CommUtils.getStatusBarHeight();
            statusBarView.setLayoutParams(lp);
            CommUtils.setStatusBarMode(this, true);
        }

        // Any MarketItem posted on the bus closes this page; errors from the stream are swallowed.
        navigationDisposable = RxBus.getDefault().toObservable(MarketItem.class).subscribe(new Consumer<MarketItem>() {
            @Override
            public void accept(MarketItem marketItem) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });

        // A token refresh is passed to the page as a window message; the null check matters
        // because onDestroy nulls webView.
        tokenDisposable = RxBus.getDefault().toObservable(TokenRefreshedEvent.class).subscribe(new Consumer<TokenRefreshedEvent>() {
            @Override
            @SuppressLint("WebViewApiAvailability")
            public void accept(TokenRefreshedEvent tokenRefreshedEvent) {
                if (webView != null) {
                    webView.evaluateJavascript("window.postMessage('com.app.token.refresh')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        // Registered globally so onDestroy can remove both subscriptions again.
        RxSubscriptions.add(navigationDisposable);
        RxSubscriptions.add(tokenDisposable);

        if (url.contains("copy-trade")) {
            CopyTradeUtils.onCopyTradePage(this);
        }
        FTAutoTrack.timingMethod("com/callalio/app/ui/widget/webview/WebViewActivity|onCreate|(Landroid/os/Bundle;)V", (System.currentTimeMillis() - timeStartMe));
    }

    private void readIntentExtras() {
        if (getIntent() == null) return;
        title = getIntent().getStringExtra("bundle_title");
        url = getIntent().getStringExtra("bundle_url");
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        session = getIntent().getStringExtra("bundle_session");
    }

    private void bindViews() {
        progressBar = findViewById(R.id.pb_progress);
        webView = findViewById(R.id.webview_detail);
        fullscreenContainer = findViewById(R.id.video_fullView);
        toolbar = findViewById(R.id.title_tool_bar);
        titleSwitcher = findViewById(R.id.ts_title);
        titleView = findViewById(R.id.tv_gun_title);

        netErrorView = findViewById(R.id.ll_net);
        setupToolbar();
        // Retry on the error view clears the page client's failure flag, then reloads the current
        // url. customWebViewClient is created later in setupWebView, but a click can only arrive
        // after onCreate has finished.
        netErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                customWebViewClient.loadFailed = false;
                if (webView != null) {
                    FTAutoTrack.loadUrl(webView,url);
                }
            }
        });

        TextView tvRefresh = findViewById(R.id.tv_refresh);
        tvRefresh.setText(LangManager.getString2(R.string.App_NetworkErrorScreen_ClickToRefresh));
    }

    /**
     * The action bar title is turned off because the custom titleView shows the title. The
     * navigation icon follows the same back logic as the hardware key.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                FTAutoTrack.trackViewOnClick(v);
                goBackOrFinish();
            }
        });

        // A transparent drawable hides the overflow menu icon.
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.color.transparent));

        // Selecting a TextView is what lets marquee-ellipsized text scroll, so the title starts
        // moving 1900 ms after setup.
        titleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                titleView.setSelected(true);
            }
        }, 1900);
        setTitleText(title);
    }

    /**
     * Configures the shared WebView and attaches the clients. It needs progressBar, webView and
     * netErrorView from bindViews.
     */
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void setupWebView() {
        progressBar.setVisibility(View.VISIBLE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Pages loaded over HTTPS may not load HTTP subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // A fixed 100% text zoom keeps page text from following the system font size.
        webSettings.setTextZoom(100);


        customChromeClient = new WebChromeController(this);
        webView.setWebChromeClient(customChromeClient);
        // Page scripts reach the app as window.jsAndroid.
        webView.addJavascriptInterface(new JsAndroidBridge(this), "jsAndroid");
        customWebViewClient = new WebPageClient(this, netErrorView);
        webView.setWebViewClient(customWebViewClient);

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only plain images and image links offer saving. Returning true consumes the long
                // press, and returning false leaves it to the WebView's default handling.
                WebView.HitTestResult result = webView.getHitTestResult();
                int type = result.getType();
                boolean needSaveImage = false;
                //长按图片时提供保存
                if (type == WebView.HitTestResult.IMAGE_TYPE
                        || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    needSaveImage = true;
                }

                if (needSaveImage) {
                    String imgUrl = result.getExtra();
                    requestSaveImage(imgUrl);
                    return true;
                }
                return false;
            }
        });


        // CookieManager is process-wide, so each time this page is created, every WebView cookie
        // in the app is deleted.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();

    }

    /**
     * Asks for external storage write access, then offers a one-item menu whose index 0 saves the
     * image. A denial only shows a toast.
     */
    @SuppressLint("CheckResult")
    private void requestSaveImage(final String url) {
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(
                            boolean granted,
                            @NonNull List<String> grantedList,
                            @NonNull List<String> deniedList
                    ) {
                        if (granted) {

                            new AlertDialog.Builder(WebViewActivity.this)
                                    .setItems(new String[]{LangManager.getString2(R.string.App_0417_B9)}, (dialog, which) -> {
                                        FTAutoTrack.trackDialog(dialog, which);
                                        if (which == 0) {
                                            saveImage(url);
                                        }
                                    }).show();
                        } else {
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                        }

                    }
                });
    }

    public static void startWithEnvDomain(Context mContext, String url, String title) {
        boolean isOrigin = SpUtils.getDefault().getBooleanOr("sp_envi_flag", false);
        if (isOrigin) {
            url = url.replace("callalio.io", SpUtils.getDefault().getStringOr("sp_envi_domain", "callalio.io"));
        }
        launch(mContext, url, title, false);
    }

    /**
     * A null title is sent as "". The session is read from SpUtils only when hasSession is true,
     * otherwise "". A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void launch(
            Context mContext,
            String url,
            String title,
            boolean hasSession
    ) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("bundle_url", url);
        intent.putExtra("bundle_title", null == title ? "" : title);
        if (hasSession) {
            String session = SpUtils.getDefault().getString("sp_session");
            intent.putExtra("bundle_session", session);
        } else {
            intent.putExtra("bundle_session", "");
        }
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    private void showJumpDialog() {
        final CustomerDialog dialog = DialogUtils.showTitledDialog(this, LangManager.getString2(R.string.App_EpayTransferIn_EpayJumpInfo), LangManager.getString2(R.string.App_Common_Cancel), LangManager.getString2(R.string.App_Common_Confirm));
        // The first listener closes the dialog and the page. The second closes the dialog and
        // calls the page's submit() through a javascript: URL.
        dialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                finish();

            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                if (webView != null) {
                    FTAutoTrack.loadUrl(webView,"javascript:submit()");
                }

            }
        });
    }


    @Override
    public void hideFullscreenView() {
        fullscreenContainer.setVisibility(View.GONE);
    }


    /**
     * finish() only schedules the close, so the checks below still run in the same call even after
     * the two-entry "#/" case.
     */
    public void goBackOrFinish() {//历史记录只有两条且停留在 #/ 页面时，关闭此页面
        WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
        if (mWebBackForwardList.getSize() == 2 && mWebBackForwardList.getCurrentItem().getUrl().endsWith("#/")) {
            finish();
        }

        // Payment pages close outright instead of stepping back through their history.
        if (url.contains("simplex/payment")) {
            finish();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }

    }

    /**
     * Returns the current container, which after fullViewAddView is the holder on the decor view.
     */
    public FrameLayout getFullscreenContainer() {
        return fullscreenContainer;
    }

    /**
     * Lets the chrome client tear down the custom view first, then forces portrait.
     */
    public void exitFullscreen() {
        customChromeClient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * Posts to the UI thread, so callers on any thread can hide the loading overlay.
     */
    public void hideLoadingOnUi() {
        runOnUiThread(() -> hideLoadingView());
    }


    //保存图片
    public void saveImage(String url) {
        // Glide downloads the image as a bitmap. It is written to the public DCIM folder under a
        // "yyyyMMddHHmmss" name, which is 14 digits plus ".jpg". Two saves in the same second get
        // the same name. The media-scan broadcast makes the file visible to gallery apps.
        Glide.with(this)
                .asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                if (resource != null) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    String filename = simpleDateFormat.format(new Date()) + ".jpg";
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), filename);
                    ImageUtils.saveBitmap(WebViewActivity.this, file, resource);
                    Uri uri = Uri.fromFile(file);
                    //发一个广播告诉系统保存了一个图片
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(intent);
                    ToastUtils.showInfo(LangManager.getString2(R.string.App_DepositDetail_SaveSuccessToast));
                }
            }
        });
    }


    public void setTitleText(String title) {
        // Payment pages keep their existing title.
        if (!url.contains("simplex/payment")) {
            titleView.setText(title);
        }
    }


    /**
     * Looked up lazily in showLoading; until then hideLoadingView finds progressView null and does
     * nothing.
     */
    private ImageView progressImage;
    private View progressView;

    private void hideLoadingView() {
        try {
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            KLog.e(e.toString());
        }

    }


    public void showLoading() {
        // The lookups run on the calling thread. The GIF load and the visibility change are posted
        // to the UI thread, and failures are only logged.
        if (progressView == null || progressImage == null) {
            progressView = findViewById(R.id.view_progress);
            progressImage = findViewById(R.id.iv_progress);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

                    Glide.with(WebViewActivity.this)
                            .asGif()
                            .load(R.drawable.loading)
                            .apply(options)
                            .into(progressImage);
                    progressView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    KLog.e(e.toString());
                }

            }
        });
    }


    /**
     * 视频播放全屏
     */
    public void fullViewAddView(View view) {
        FTAutoTrack.trackViewOnClick(getClass(), view);
        // The new holder replaces the field, so showFullscreenView, hideFullscreenView and
        // onDestroy act on the newest holder.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view);
        decor.addView(fullscreenContainer);
    }


    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // File chooser results go back to the chrome client, which delivers them to the page.
        // Other request codes are ignored.
        if (requestCode == WebChromeController.REQUEST_FILE_CHOOSER) {
            customChromeClient.onSingleFileResult(data, resultCode);
        } else if (requestCode == WebChromeController.REQUEST_IMAGE_PICK) {
            customChromeClient.onMultiFileResult(data, resultCode);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        fullscreenContainer.removeAllViews();
        // The WebView is blanked and its history cleared. It is detached from its parent before
        // destroy() and its clients removed. Nulling the field makes the token callback and other
        // null checks skip it afterwards.
        if (webView != null) {
            FTAutoTrack.loadUrl(webView,"about:blank");
            FTAutoTrack.loadDataWithBaseURL(webView,null,"", "text/html", "utf-8", null);
            webView.clearHistory();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }

        // Removing the subscriptions stops bus events from reaching a destroyed page.
        RxSubscriptions.remove(navigationDisposable);
        RxSubscriptions.remove(tokenDisposable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first leaves fullscreen video. Otherwise it runs the same steps as
            // goBackOrFinish and consumes the key. Other keys return false.
            if (customChromeClient.isCustomViewShowing()) {
                exitFullscreen();
                return true;
            } else {
                //历史记录只有两条且停留在 #/ 页面时，关闭此页面
                WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                if (mWebBackForwardList.getSize() == 2 && mWebBackForwardList.getCurrentItem().getUrl().endsWith("#/")) {
                    finish();
                }
                if (url.contains("simplex/payment")) {
                    finish();
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }

                return true;
            }
        } else {
            return false;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // resumeTimers resumes JavaScript timers for every WebView in the process.
        webView.resumeTimers();
        // Return to portrait unless the requested orientation is landscape.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // A flag set elsewhere asks for one reload of the current url on return; it is cleared
        // first, so the reload happens once.
        if (CommUtils.getFlag()) {
            CommUtils.setFlag(false);
            FTAutoTrack.loadUrl(webView,url);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set here but not read by the code in this class.
        paused = true;
        webView.onPause();
    }

    @Override
    public void showWebView() {
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWebView() {
        // INVISIBLE hides the page but keeps its layout space.
        webView.setVisibility(View.INVISIBLE);
    }


    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 开启图片的点击事件
     */
    @Override
    public void injectJavascript() {
        // Attaches click handlers to the img and a elements present at call time. Images report
        // src and has_link to window.injectedObject.imageClick, and links report type and item_pk
        // to textClick.
        if (webView != null) {
            String img = "javascript:(function(){var objs = document.getElementsByTagName(\"img\");" + "" +
                    "" + "" + "" + "" + "" + "" +
                    "for(var i=0;i<objs.length;i++){objs[i].onclick=function(){" +
                    "window.injectedObject.imageClick(this.getAttribute(\"src\")" + "," +
                    "this.getAttribute("
                    + "\"has_link\"" +
                    "));}}})()";
            FTAutoTrack.loadUrl(webView,img);
            String text = "javascript:(function(){var objs =document.getElementsByTagName(" +
                    "\"a\");" + "" + "" + "" + "" + "" + "for(var i=0;i<objs.length;i++){objs[i].onclick=function(){" + "window.injectedObject.textClick(this.getAttribute" +
                    "(\"type\")" + "," + "this.getAttribute(\"item_pk\"));}}})()";
            FTAutoTrack.loadUrl(webView,text);
        }
    }

    @Override
    public void updateProgress(int progress) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        if (progress == 100) {
            progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void showFullscreenView() {
        fullscreenContainer.setVisibility(View.VISIBLE);
    }

}
