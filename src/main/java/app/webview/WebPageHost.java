package app.webview;

/**
 * The screen that holds the web view: WebChromeController and WebPageClient call back into it to
 * swap between the page and a full-screen video view, show load progress and run the page script.
 */
public interface WebPageHost {

    void showFullscreenView();

    void hideFullscreenView();

    void showWebView();

    void hideWebView();

    void updateProgress(int progress);

    void hideProgressBar();

    void injectJavascript();
}
