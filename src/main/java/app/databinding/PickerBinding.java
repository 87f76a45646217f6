/*
 * Binding base with no view fields of its own; it only holds a PickerViewModel that subclasses
 * receive through setViewModel, which accepts null.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.market.PickerViewModel;

public abstract class PickerBinding extends ViewDataBinding {
    protected PickerViewModel viewModel;

    protected PickerBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable PickerViewModel viewModel);
}
