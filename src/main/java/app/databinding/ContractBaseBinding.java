/*
 * Abstract base binding with no view fields that gives subclasses a protected
 * ContractOrderViewModel field to bind from.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel;

public abstract class ContractBaseBinding extends ViewDataBinding {

    protected ContractBaseBinding(Object bindingComponent, View rootView, int fieldCount
    ) {
        super(bindingComponent, rootView, fieldCount);
    }

    protected ContractOrderViewModel viewModel;
}
