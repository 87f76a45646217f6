/*
 * Abstract binding base that holds a close icon view and a protected FullyClaimedDialog field.
 * Subclasses supply the icon through the constructor and must implement setDialog.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.dialog.red.FullyClaimedDialog;

public abstract class RedDialogBinding extends ViewDataBinding {

    /**
     * Bindings
     */
    @NonNull
    public final ImageView closeIcon;

    protected FullyClaimedDialog dialog;

    protected RedDialogBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView closeIcon
        ) {
        super(bindingComponent, root, localFieldCount);
        this.closeIcon = closeIcon;
    }

    /**
     * Each subclass decides how the dialog reaches the protected field.
     */
    public abstract void setDialog(FullyClaimedDialog dialog);

}
