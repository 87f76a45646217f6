/*
 * Binding base with no view fields; it holds a FingerprintTimeSelectDialog that concrete
 * subclasses receive through setDialog, which accepts null.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.dialog.FingerprintTimeSelectDialog;

public abstract class SelectorBinding extends ViewDataBinding {
    protected FingerprintTimeSelectDialog dialog;

    protected SelectorBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setDialog(@Nullable FingerprintTimeSelectDialog fingerprintTimeSelectDialog);
}
