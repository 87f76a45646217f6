/*
 * Abstract binding base holding one RecyclerView and a protected UsdtRechargeViewModel slot that
 * stays null until a subclass assigns it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.vm.coin.UsdtRechargeViewModel;

public abstract class RecyclerBinding5 extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected UsdtRechargeViewModel viewModel;

  protected RecyclerBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The view comes from the subclass's mapped bindings and is stored unchecked.
    this.recyclerView = recyclerView;
  }
}
