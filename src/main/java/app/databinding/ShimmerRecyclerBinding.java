package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.asset2.AssetBalanceViewModel;

/**
 * Binding base for a list that sits inside a refresh layout and a shimmer placeholder. The bound
 * variable is named adapter but holds an AssetBalanceViewModel.
 */
public abstract class ShimmerRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  protected AssetBalanceViewModel adapter;

  /**
   * The shimmer layout and refresh layout are passed separately so subclasses can drive loading
   * placeholders and pull-to-refresh on their own.
   */
  protected ShimmerRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, ShimmerFrameLayout shimmerLayout,
      TwinklingRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.shimmerLayout = shimmerLayout;
    this.refreshLayout = refreshLayout;
  }

  public AssetBalanceViewModel getAdapter() {
    return adapter;
  }
}
