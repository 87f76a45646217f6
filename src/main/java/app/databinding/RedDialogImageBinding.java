/*
 * Abstract base for a binding that exposes one image view and keeps a CannotClaimDialog in a
 * protected field. Subclasses must implement setDialog, and the constructor passes the observable
 * slot count straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.dialog.red.CannotClaimDialog;

public abstract class RedDialogImageBinding extends ViewDataBinding {

    protected CannotClaimDialog mDialog;

    @NonNull
    public final ImageView image;

    protected RedDialogImageBinding(Object bindingComponent, View root, int localFieldCount, ImageView image) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }

    public abstract void setDialog(CannotClaimDialog dialog);
}
