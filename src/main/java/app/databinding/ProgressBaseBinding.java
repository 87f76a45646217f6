package app.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.dialog3.PaymentErrorDialog;

/**
 * Base binding for ProgressLayoutBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class ProgressBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView logoView;

    @Bindable
    protected PaymentErrorDialog item;

    protected ProgressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView logoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoView = logoView;
    }

    public abstract void setItem(@Nullable PaymentErrorDialog item);
}
