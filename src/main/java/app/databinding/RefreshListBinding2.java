/*
 * Holds the views of a refreshable list screen: a TwinklingRefreshLayout, two RecyclerViews,
 * several linear and relative containers, five text views and a plain divider View. The
 * constructor passes the binding component, root and local field count to ViewDataBinding, then
 * stores each argument in the final field of the same name. The FuturesMarketViewModel slot is
 * declared but never assigned in this class.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.market.FuturesMarketViewModel;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class RefreshListBinding2 extends ViewDataBinding {

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final LinearLayoutCompat filterLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView historyRecyclerView;

  /**
   * The refresh container comes from the TwinklingRefreshLayout library rather than from a
   * platform view class.
   */
  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView statusText;

  /**
   * Typed as a plain View, so only generic View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  protected FuturesMarketViewModel viewModel;

  /**
   * Arguments are matched by position to the fields, so callers must keep this exact order.
   */
  protected RefreshListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, LinearLayout leftLayout, LinearLayout rightLayout,
      LinearLayout bottomLayout, RelativeLayout headerLayout, LinearLayoutCompat filterLayout,
      RecyclerView recyclerView, RecyclerView historyRecyclerView,
      TwinklingRefreshLayout refreshLayout, TextView titleText, TextView subtitleText,
      TextView valueText, TextView actionText, TextView statusText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.bottomLayout = bottomLayout;
    this.headerLayout = headerLayout;
    this.filterLayout = filterLayout;
    this.recyclerView = recyclerView;
    this.historyRecyclerView = historyRecyclerView;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.actionText = actionText;
    this.statusText = statusText;
    this.divider = divider;
  }
}
