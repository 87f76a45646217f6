/*
 * Abstract base binding that holds a layout's root ConstraintLayout, close icon and confirm text,
 * plus an EmailVerifyViewModel field for subclasses to set and bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.withdraw.EmailVerifyViewModel;

public abstract class ImageTextLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final ConstraintLayout rootLayout;
    protected EmailVerifyViewModel viewModel;

    /**
     * Subclasses pass the views in this order: root layout, image, then text. _localFieldCount
     * goes to ViewDataBinding as the number of observed fields.
     */
    protected ImageTextLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout constraintLayout, ImageView imageView, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = constraintLayout;
        this.closeIcon = imageView;
        this.confirmText = textView;
    }
}
