package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel;

/**
 * Base for bindings whose only shared state is a ContractOrderViewModel.
 */
public abstract class BaseViewModelBinding extends ViewDataBinding {

   /**
    * Set by subclasses; it may be null until a view model is bound.
    */
   protected ContractOrderViewModel viewModel;

   protected BaseViewModelBinding(Object bindingComponent, View root, int localFieldCount) {
      super(bindingComponent, root, localFieldCount);
   }
}
