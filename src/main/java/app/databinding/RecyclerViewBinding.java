/*
 * Abstract base binding that holds one RecyclerView and a CopyTradeViewModel slot. The constructor
 * forwards the root view and field count to ViewDataBinding and stores the list.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.home.CopyTradeViewModel;

public abstract class RecyclerViewBinding extends ViewDataBinding {
  protected CopyTradeViewModel viewModel;
  @NonNull
  public final RecyclerView recyclerView;

  protected RecyclerViewBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }
}
