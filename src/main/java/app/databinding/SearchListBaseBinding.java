/*
 * Abstract binding base whose only addition is the RecyclerView a subclass passes in, kept in a
 * public final field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchListBaseBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  protected SearchListBaseBinding(Object bindingComponent, View root, int localFieldCount
      , RecyclerView recyclerView
      ) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }
}
