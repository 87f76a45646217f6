package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;

/**
 * Base binding that holds a DrvTransactionViewModel for subclasses to read in their bindings.
 */
public abstract class PagerBaseBinding extends ViewDataBinding {

  protected DrvTransactionViewModel mContractViewModel;

  protected PagerBaseBinding(Object bindingComponent, View root, int localFieldCount
      ) {
    super(bindingComponent, root, localFieldCount);
  }

  /**
   * Subclasses store the view model and request a rebind.
   */
  public abstract void setContractViewModel(@Nullable DrvTransactionViewModel viewModel);
}
