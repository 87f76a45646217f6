package app.databinding;

import android.view.View;

import app.ellatix.EllaTixShareViewModel2;

/**
 * Base binding that holds only a EllaTixShareViewModel2 for subclasses to bind.
 */
public abstract class HolderBinding2 extends androidx.databinding.ViewDataBinding {
    protected EllaTixShareViewModel2 viewModel;



    protected HolderBinding2(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
}
