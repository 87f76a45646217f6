/*
 * Abstract binding base that stores the RecyclerView passed in by a subclass constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RefreshListBaseBinding2 extends ViewDataBinding {

  /**
   * Set once in the constructor and never reassigned.
   */
  @NonNull
  public final RecyclerView recyclerView;

  protected RefreshListBaseBinding2(Object bindingComponent, View root, int localFieldCount
      , RecyclerView recyclerView
      ) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }
}
