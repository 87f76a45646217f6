/*
 * Adds only a protected ContractOrderViewModel slot to ViewDataBinding; the constructor forwards
 * its three arguments unchanged.
 */
package app.databinding;

import android.view.View;

import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel;

public abstract class ViewModelBinding3 extends androidx.databinding.ViewDataBinding {
    protected ContractOrderViewModel viewModel;

    protected ViewModelBinding3(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
