/*
 * Holds the two views of an HTML content layout, a LinearLayout container and an HtmlTextView, as
 * final public fields set once by the protected constructor. It also has a protected
 * CurrencyInfoViewModel slot that this class never assigns.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.market.CurrencyInfoViewModel;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public abstract class HtmlContentBinding2 extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final HtmlTextView htmlContent;

    protected CurrencyInfoViewModel mViewModel;

    protected HtmlContentBinding2(Object bindingComponent, View root, int localFieldCount
        , LinearLayout layoutContent
        , HtmlTextView htmlContent
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutContent = layoutContent;
        this.htmlContent = htmlContent;
    }
}
