/*
 * Abstract base declaring a Page variable and three click listeners for subclasses to bind; it
 * holds no views, and its constructor only forwards its arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.app.http.api.mining.Page;

public abstract class PageItemBinding2 extends ViewDataBinding {
    // variables
    protected Page mPage;
    protected android.view.View.OnClickListener clickListenerThree;
    protected android.view.View.OnClickListener clickListenerOne;
    protected android.view.View.OnClickListener clickListenerTwo;

    protected PageItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
