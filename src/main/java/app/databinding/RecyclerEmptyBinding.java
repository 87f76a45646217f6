/*
 * Pairs a RecyclerView with a TextView named emptyText and a divider, and reserves a
 * MarketSearchViewModel field, giving callers direct access to the list and its message.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.vm.MarketSearchViewModel;

public abstract class RecyclerEmptyBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final View divider;

  /**
   * Left null by the constructor, which takes no view model.
   */
  protected MarketSearchViewModel viewModel;

  protected RecyclerEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView emptyText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.divider = divider;
  }
}
