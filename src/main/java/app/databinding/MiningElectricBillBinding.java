/*
 * Abstract binding base with no views. It holds a MiningElectricBillList as its viewModel variable
 * for subclasses and passes the observable-slot count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import com.callalio.app.http.api.mining.MiningElectricBillList;

public abstract class MiningElectricBillBinding extends androidx.databinding.ViewDataBinding {

  // variables
  protected MiningElectricBillList viewModel;

  protected MiningElectricBillBinding(Object bindingComponent, View root, int localFieldCount
      ) {
    super(bindingComponent, root, localFieldCount);
  }
}
