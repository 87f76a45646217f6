/*
 * Abstract base binding that holds a RecyclerView, a title TextView and a CurrentOrdersViewModel
 * slot. The constructor only stores the views for a subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.trade2.CurrentOrdersViewModel;

public abstract class RecyclerTextBinding extends ViewDataBinding {
  protected CurrentOrdersViewModel viewModel;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView titleView;

  protected RecyclerTextBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView recyclerView, TextView titleText) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
    // The constructor parameter titleText is stored in the field named titleView.
    this.titleView = titleText;
  }
}
