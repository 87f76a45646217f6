/*
 * Abstract data-binding holder for a dialog layout with one icon ImageView, stored as a final
 * field at construction, and a NeedVerifyDialog variable whose setter, setDialog, a concrete
 * subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.dialog.red.NeedVerifyDialog;

public abstract class RedDialogBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;

    protected NeedVerifyDialog mDialog;

    protected RedDialogBinding2(Object bindingComponent, View root, int localFieldCount, ImageView ivIcon) {
        super(bindingComponent, root, localFieldCount);
        this.ivIcon = ivIcon;
    }

    public abstract void setDialog(NeedVerifyDialog dialog);
}
