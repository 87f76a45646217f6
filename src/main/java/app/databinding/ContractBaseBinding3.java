/*
 * Base binding that holds a DrvPositionTpslViewModel for subclasses to read when binding. The
 * local field count tells ViewDataBinding how many observables they may register.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.DrvPositionTpslViewModel;

public abstract class ContractBaseBinding3 extends ViewDataBinding {
  protected DrvPositionTpslViewModel contractViewModel;

  protected ContractBaseBinding3(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
