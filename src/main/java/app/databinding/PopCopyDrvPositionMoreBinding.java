package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for ShareTextBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class PopCopyDrvPositionMoreBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tvShare;

    protected PopCopyDrvPositionMoreBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView tvShare) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvShare = tvShare;
    }
}
