/*
 * Declares a binding that holds an icon and a label and carries a NoCurrentAssetDialog view model;
 * subclasses implement setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import finance.dialog.NoCurrentAssetDialog;

public abstract class ItemIconTextBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView labelText;
    protected NoCurrentAssetDialog viewModel;

    /**
     * Stores the two views passed in; the superclass receives only the component, the root and
     * localFieldCount.
     */
    protected ItemIconTextBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconImage, TextView labelText) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    public abstract void setViewModel(NoCurrentAssetDialog viewModel);

}
