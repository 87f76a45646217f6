/*
 * Abstract binding base holding one RecyclerView, stored once the ViewDataBinding constructor has
 * run, and a protected PayMethodViewModel named clickHandler that stays null until a subclass sets
 * it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.evrerix.PayMethodViewModel;

public abstract class ViewRecyclerBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  protected PayMethodViewModel clickHandler;

  protected ViewRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
