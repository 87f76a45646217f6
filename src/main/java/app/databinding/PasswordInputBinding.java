/*
 * Holds one EditText and two ImageViews of a layout, plus a protected slot typed
 * VolIndicatorDialog. The abstract setViewModel makes each concrete subclass supply how that
 * object is stored and bound.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.indicator.VolIndicatorDialog;

public abstract class PasswordInputBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final EditText inputEdit;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    protected VolIndicatorDialog viewModel;

    protected PasswordInputBinding(Object bindingComponent, View root, int localFieldCount, EditText inputEdit,
        ImageView leftIcon, ImageView rightIcon) {
        super(bindingComponent, root, localFieldCount);
        this.inputEdit = inputEdit;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    /**
     * The parameter type is VolIndicatorDialog, so only that type, or a subclass of it, can be
     * bound through this setter.
     */
    public abstract void setViewModel(VolIndicatorDialog viewModel);
}
