/*
 * Holds the image and text views of a small layout, plus a protected Google2faSetupViewModel slot
 * for subclasses to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.Google2faSetupViewModel;

public abstract class ImageTextBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;

    /**
     * Although named childBinding, this field holds a view model, not a binding; it stays null
     * until a subclass sets it.
     */
    protected Google2faSetupViewModel childBinding;

    protected ImageTextBinding2(Object bindingComponent, View root, int localFieldCount, ImageView imageView, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
    }
}
