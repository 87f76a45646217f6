/*
 * Handles WebView chrome events for a WebViewActivity. It forwards loading progress and page
 * titles to the host, and swaps in a landscape fullscreen view for video. It also answers
 * file-chooser requests by launching an image picker. The activity must route picker results back
 * through onMultiFileResult or onSingleFileResult, which deliver the pending callback once and
 * then clear it. customView and customViewCallback are set together in onShowCustomView and
 * consumed in onHideCustomView.
 */
package app.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.callalio.app.R;
import com.callalio.app.ui.widget.webview.WebViewActivity;

public class WebChromeController extends WebChromeClient {

    /**
     * Request codes the host activity matches in onActivityResult; the image picker uses
     * REQUEST_IMAGE_PICK.
     */
    public static int REQUEST_FILE_CHOOSER = 1;

    public static int REQUEST_IMAGE_PICK = 2;


    private WebViewActivity activity;

    private WebPageHost host;

    private View loadingView;

    private View customView;

    private WebChromeClient.CustomViewCallback customViewCallback;

    private ValueCallback<Uri> uploadCallback;

    private ValueCallback<Uri[]> filePathCallback;

    private String pageTitle = "";


    public WebChromeController(WebPageHost host) {
        this.host = host;
        // The host must also be a WebViewActivity, or this cast throws ClassCastException.
        this.activity = (WebViewActivity) host;
    }

    /**
     * 启动系统的图片选择器
     */
    private void openImagePicker(ValueCallback<Uri[]> filePathCallback) {
        // The callback is kept until the picker result arrives in onMultiFileResult.
        this.filePathCallback = filePathCallback;
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        photoPickerIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, photoPickerIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "图片选择");
        activity.startActivityForResult(chooserIntent, REQUEST_IMAGE_PICK);
    }

    public boolean isCustomViewShowing() {
        return customView != null;
    }

    public void onSingleFileResult(Intent data, int resultCode) {
        // A cancelled pick, a failed pick or missing data gives a null Uri. The callback is
        // cleared after one delivery.
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        if (uploadCallback == null)
            return;
        uploadCallback.onReceiveValue(result);
        uploadCallback = null;
    }

    public void onMultiFileResult(Intent data, int resultCode) {
        if (filePathCallback == null)
            return;
        // A cancel is answered with an empty array rather than being skipped, so the WebView's
        // pending chooser request is still completed.
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        if (result != null) {
            filePathCallback.onReceiveValue(new Uri[]{result});
        } else {
            filePathCallback.onReceiveValue(new Uri[]{});
        }
        filePathCallback = null;
    }


    @Override
    public View getVideoLoadingProgressView() {
        // Inflated on first request and then reused for later video loads.
        if (loadingView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            loadingView = inflater.inflate(R.layout.video_loading_progress, null);
        }
        return loadingView;
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        // Teardown runs in order: restore portrait, remove the view, notify the WebView, then show
        // the page again.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        customView.setVisibility(View.GONE);
        if (activity.getFullscreenContainer() != null)
            activity.getFullscreenContainer().removeView(customView);
        customView = null;
        host.hideFullscreenView();
        customViewCallback.onCustomViewHidden();
        host.showWebView();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        host.updateProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.setTitleText(title);
        pageTitle = title;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Rotation and hiding the web view happen before the duplicate check. A second request
        // while one view is showing is refused through its own callback.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        host.hideWebView();
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        activity.fullViewAddView(view);
        customView = view;
        customViewCallback = callback;
        host.showFullscreenView();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Every chooser request opens the image picker whatever fileChooserParams asks for.
        // Returning true tells the WebView that this client will answer filePathCallback.
        openImagePicker(filePathCallback);
        return true;
    }
}
