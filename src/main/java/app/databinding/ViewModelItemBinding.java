/*
 * Declares the abstract data binding for an item layout with one ImageView and one TextView, bound
 * to a TrumpetDialog held in a protected field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import finance.dialog.TrumpetDialog;

public abstract class ViewModelItemBinding extends ViewDataBinding {
    @NonNull

    public final ImageView imageView;
    @NonNull

    public final TextView titleText;

    protected TrumpetDialog viewModel;

    protected ViewModelItemBinding(Object bindingComponent, View root, int localFieldCount,
                                   ImageView imageView, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.titleText = titleText;
    }

    /**
     * Left abstract so each subclass decides how the TrumpetDialog reaches the views; this base
     * class only holds the field.
     */
    public abstract void setViewModel(TrumpetDialog viewModel);
}
