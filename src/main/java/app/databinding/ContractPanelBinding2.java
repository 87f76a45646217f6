/*
 * Abstract binding base that keeps a DrvPositionTpslViewModel in a protected field for subclasses
 * and passes the observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.DrvPositionTpslViewModel;

public abstract class ContractPanelBinding2 extends ViewDataBinding {
   protected DrvPositionTpslViewModel viewModel;

   protected ContractPanelBinding2(Object bindingComponent, View root, int localFieldCount) {
      super(bindingComponent, root, localFieldCount);
   }
}
