/*
 * Holds the one image view of a FingerGuideDialog layout. Subclasses must implement setViewModel
 * to take in the dialog.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.callalio.app.ui.dialog.FingerGuideDialog;

public abstract class ImageDialogBinding2 extends androidx.databinding.ViewDataBinding {

    protected FingerGuideDialog viewModel;

    public abstract void setViewModel(FingerGuideDialog viewModel);

    @NonNull
    public final android.widget.ImageView ivIcon;

    protected ImageDialogBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The constructor's imageView argument is exposed as ivIcon.
        this.ivIcon = imageView;
    }
}
