/*
 * Abstract base for bindings around one ImageView. It keeps that view and a WarnViewModel for
 * subclasses to set and bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.evrerix.WarnViewModel;

public abstract class ImageBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    /**
     * Filled by subclass setters and read when they evaluate bindings.
     */
    protected WarnViewModel viewModel;

    protected ImageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
}
