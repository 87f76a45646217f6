/*
 * Abstract binding base that keeps a DrvTransactionViewModel in a protected field for subclasses
 * and passes the observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;

public abstract class SettingsPanelBinding extends ViewDataBinding {
   protected DrvTransactionViewModel viewModel;

   protected SettingsPanelBinding(Object bindingComponent, View root, int localFieldCount) {
      super(bindingComponent, root, localFieldCount);
   }
}
