package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;

/**
 * Base for bindings whose only shared state is a DrvTransactionViewModel.
 */
public abstract class BaseViewModelBinding extends ViewDataBinding {

   /**
    * Set by subclasses; it may be null until a view model is bound.
    */
   protected DrvTransactionViewModel viewModel;

   protected BaseViewModelBinding(Object bindingComponent, View root, int localFieldCount) {
      super(bindingComponent, root, localFieldCount);
   }
}
