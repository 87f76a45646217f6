/*
 * Abstract base for a binding that exposes a TouchScaleImageView and keeps a MiningImageDialog as
 * its view model in a protected field. getViewModel returns that field, which is null until
 * something assigns it. Subclasses must implement setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.dialog3.MiningImageDialog;
import com.callalio.app.ui.widget.scaleimg.TouchScaleImageView;

public abstract class ScaleImageBinding extends ViewDataBinding {

    @NonNull
    public final TouchScaleImageView image;

    protected MiningImageDialog viewModel;

    protected ScaleImageBinding(Object bindingComponent, View root, int localFieldCount, TouchScaleImageView image) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }

    public MiningImageDialog getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(MiningImageDialog dialog);
}
