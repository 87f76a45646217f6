/*
 * Abstract binding with no views of its own, holding only a contract order view model reference
 * for subclasses to assign.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel;

public abstract class ContractBaseBinding5 extends ViewDataBinding {

    protected ContractOrderViewModel contractViewModel;

    protected ContractBaseBinding5(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
