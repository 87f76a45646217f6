/*
 * Abstract data binding that holds one image view and a protected DeleteAddressDialog handler
 * field. Subclasses implement setHandler to receive the dialog.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.dialog2.DeleteAddressDialog;

public abstract class BaseImageBinding2 extends ViewDataBinding
{
    protected DeleteAddressDialog handler;
    @NonNull
    public final ImageView imageView;
    
    protected BaseImageBinding2(final Object o, final View view, final int n, final ImageView imageView) {
        super(o, view, n);
        this.imageView = imageView;
    }
    
    public abstract void setHandler(final DeleteAddressDialog p0);
}
