/*
 * Exposes two text views of a layout as final public fields for a subclass to fill; no view model
 * is tracked here.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DualTextBinding extends ViewDataBinding {

    @NonNull
    public final TextView textFirst;

    @NonNull
    public final TextView textSecond;

    protected DualTextBinding(Object bindingComponent, View root, int localFieldCount, TextView textFirst, TextView textSecond) {
        super(bindingComponent, root, localFieldCount);
        this.textFirst = textFirst;
        this.textSecond = textSecond;
    }
}
