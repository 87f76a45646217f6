/*
 * Stores the one RecyclerView it is given in a public final field and forwards the root view and
 * local field count to ViewDataBinding; all binding logic lives in subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.vm.set.ValuationViewModel;

/**
 * Base binding for a layout with one list, tied to ValuationViewModel.
 */
public abstract class ListBinding2 extends ViewDataBinding {
  /**
   * Only declared here, so it stays null until a subclass assigns it.
   */
  protected ValuationViewModel viewModel;
  @NonNull
  public final RecyclerView recyclerView;

  protected ListBinding2(Object bindingComponent, View root, int localFieldCount,
      RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }
}
