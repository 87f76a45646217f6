/*
 * Abstract binding base that holds a ContractOrderViewModel for subclasses and only forwards the
 * component, root and observable count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel;

public abstract class ModelBaseBinding extends ViewDataBinding {

    protected ContractOrderViewModel viewModel;


    protected ModelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
