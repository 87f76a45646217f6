package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel;

/**
 * Base binding that holds a ContractOrderViewModel and no views.
 */
public abstract class ViewModelBaseBinding3 extends ViewDataBinding {

  protected ContractOrderViewModel mViewModel;

  protected ViewModelBaseBinding3(Object bindingComponent, View root, int localFieldCount
      ) {
    super(bindingComponent, root, localFieldCount);
  }
}
