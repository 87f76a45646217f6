/*
 * Abstract binding base holding a LinearLayout, two TextViews and an X5WebView, set once by the
 * subclass constructor, plus a protected slot for an app.message.WebViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.X5WebView;

public abstract class WebViewBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final TextView textA;
    @NonNull
    public final TextView textB;
    @NonNull
    public final X5WebView webView;
    protected app.message.WebViewModel viewModel;

    /**
     * textA and textB share a type, so argument order alone decides which field each view lands
     * in.
     */
    protected WebViewBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout layout, TextView textA, TextView textB, X5WebView webView) {
        super(bindingComponent, view, localFieldCount);
        this.layout = layout;
        this.textA = textA;
        this.textB = textB;
        this.webView = webView;
    }
}
