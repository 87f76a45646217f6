/*
 * Defines an abstract layout binding that keeps one ImageView, fixed at construction and marked
 * non-null, plus a nullable protected WealthFrozenWarningDialog model field; setModel is left
 * abstract for subclasses to implement.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.dialog.balance.WealthFrozenWarningDialog;

public abstract class BalanceDialogBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @Nullable
    protected WealthFrozenWarningDialog model;

    protected BalanceDialogBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setModel(@Nullable WealthFrozenWarningDialog model);

}
