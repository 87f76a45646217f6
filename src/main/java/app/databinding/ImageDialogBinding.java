/*
 * Abstract data-binding base for a layout with one ImageView. The view is exposed as icon. It also
 * holds a PnlTypeDialog in viewModel, which concrete subclasses receive through setViewModel and
 * then bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.view.dialog.PnlTypeDialog;

public abstract class ImageDialogBinding extends ViewDataBinding {
    protected PnlTypeDialog viewModel;
    @NonNull
    public final ImageView icon;

    protected ImageDialogBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
    }

    public abstract void setViewModel(PnlTypeDialog PnlTypeDialog);
}
