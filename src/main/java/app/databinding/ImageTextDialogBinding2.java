/*
 * Declares the abstract binding base for a dialog layout with an icon and a label. Both are
 * exposed as public final views, and a TransferWarningDialog is held in mViewModel, which concrete
 * subclasses fill through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ImageTextDialogBinding2 extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final android.widget.TextView labelText;
    // variables
    protected com.callalio.app.ui.dialog.TransferWarningDialog mViewModel;

    protected ImageTextDialogBinding2(Object _bindingComponent, View _root, int _localFieldCount
        ,android.widget.ImageView iconImage
        ,android.widget.TextView labelText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    public abstract void setViewModel(com.callalio.app.ui.dialog.TransferWarningDialog viewModel);
}
