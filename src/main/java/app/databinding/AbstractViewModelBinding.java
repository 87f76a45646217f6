/*
 * Abstract binding base with no views of its own, only a protected ContractOrderViewModel slot for
 * subclasses. The constructor just forwards the component, root view and observed-field count to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel;

public abstract class AbstractViewModelBinding extends ViewDataBinding {

    // variables
    protected ContractOrderViewModel viewModel;

    protected AbstractViewModelBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
}
