/*
 * Abstract base for a binding that holds a RelativeLayout container, a RecyclerView and the
 * RewardViewModel variable in mViewModel. The protected constructor forwards the component, root
 * and local field count to ViewDataBinding and stores both views.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.fund.RewardViewModel;

public abstract class ListBinding extends ViewDataBinding {

  protected RewardViewModel mViewModel;

  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final RecyclerView recyclerView;

  protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutContainer, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContainer = layoutContainer;
    this.recyclerView = recyclerView;
  }
}
