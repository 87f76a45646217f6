/*
 * Declares the abstract binding for a layout with one text input and three images. It keeps those
 * views as public final fields and holds a protected ArbrIndicatorDialog reference. Subclasses
 * receive the views through the constructor and must implement setViewModel to store that
 * reference.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.indicator.ArbrIndicatorDialog;

public abstract class ArbrIndicatorBinding extends ViewDataBinding {

    @NonNull
    public final EditText editInput;
    @NonNull
    public final ImageView imageClear1;
    @NonNull
    public final ImageView imageHelp;
    @NonNull
    public final ImageView imageLevel;
    /**
     * Not assigned by this constructor, so it stays null until a subclass's setViewModel sets it.
     */
    protected ArbrIndicatorDialog viewModel;

    /**
     * Views are assigned by position, so callers must pass them in this parameter order.
     */
    protected ArbrIndicatorBinding(Object bindingComponent, View root, int localFieldCount, EditText editInput, ImageView imageClear1, ImageView imageLevel, ImageView imageHelp) {
        super(bindingComponent, root, localFieldCount);
        this.editInput = editInput;
        this.imageClear1 = imageClear1;
        this.imageLevel = imageLevel;
        this.imageHelp = imageHelp;
    }

    public abstract void setViewModel(ArbrIndicatorDialog arbrIndicatorDialog);
}
