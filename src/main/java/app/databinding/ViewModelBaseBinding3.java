/*
 * Abstract binding base that adds a protected view model slot which nothing here assigns;
 * subclasses set it and read it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;

/**
 * Base binding that holds a DrvTransactionViewModel and no views.
 */
public abstract class ViewModelBaseBinding3 extends ViewDataBinding {

  protected DrvTransactionViewModel mViewModel;

  protected ViewModelBaseBinding3(Object bindingComponent, View root, int localFieldCount
      ) {
    super(bindingComponent, root, localFieldCount);
  }
}
