/*
 * The smallest of these bindings holds a RecyclerView and a TwinklingRefreshLayout in final
 * fields, plus a FundListViewModel slot. The constructor does nothing beyond the base call and two
 * assignments.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel2.FundListViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class RefreshRecyclerBinding6 extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  /**
   * Starts null, because the constructor has no view model parameter.
   */
  protected FundListViewModel viewModel;

  protected RefreshRecyclerBinding6(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
}
