/*
 * Holds references to five views of one layout (an image, a linear container, a nested scroll
 * container, a list and a divider), plus a FinanceAdvViewModel slot read through getViewModel, as
 * the abstract base that a concrete data binding class extends.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.finance.adv.FinanceAdvViewModel;

public abstract class ListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View divider;

  protected FinanceAdvViewModel viewModel;

  protected ListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, LinearLayout listContainer, NestedScrollView scrollContainer,
      RecyclerView recyclerView, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.listContainer = listContainer;
    this.scrollContainer = scrollContainer;
    this.recyclerView = recyclerView;
    this.divider = divider;
  }

  /**
   * Returns null until a subclass assigns the field, since the constructor leaves it unset.
   */
  public FinanceAdvViewModel getViewModel() {
    return viewModel;
  }
}
