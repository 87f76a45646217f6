/*
 * Abstract base binding with no views of its own, only a protected DiscountDialogViewModel slot
 * left for a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.viewmodel.DiscountDialogViewModel;

public abstract class SimpleBaseBinding extends ViewDataBinding {
    protected DiscountDialogViewModel mViewModel;

    protected SimpleBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
