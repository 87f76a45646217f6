/*
 * Abstract base binding for a layout made of a LinearLayoutCompat container, a NestedScrollView, a
 * RecyclerView and a text view. The variable slot holds a ChooseNetworkDialog, and setViewModel is
 * left abstract for subclasses to implement. The constructor only stores the views and passes the
 * root view and field count up.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.ChooseNetworkDialog;

public abstract class ScrollListBinding extends ViewDataBinding {
  /**
   * Despite its name, this slot is typed as a dialog class, so setViewModel takes a
   * ChooseNetworkDialog.
   */
  protected ChooseNetworkDialog viewModel;
  @NonNull
  public final LinearLayoutCompat container;
  @NonNull
  public final NestedScrollView scrollView;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView emptyText;

  protected ScrollListBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayoutCompat container, NestedScrollView scrollView, RecyclerView recyclerView,
      TextView emptyText) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  public abstract void setViewModel(ChooseNetworkDialog viewModel);
}
