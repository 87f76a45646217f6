/*
 * Keeps typed references to the views of a pull-to-refresh list screen so callers skip
 * findViewById lookups: the root ConstraintLayout, three ImageViews, a tab row, a RecyclerView, a
 * TwinklingRefreshLayout, title and empty texts and two dividers. The constructor passes the
 * binding component, root view and local field count to ViewDataBinding, then stores each view
 * once in a final field. The OpenPromoViewModel field is left for later.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.tortevo.OpenPromoViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class ConstraintRefreshBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * Null after construction, since the constructor takes no view model argument.
   */
  protected OpenPromoViewModel viewModel;

  protected ConstraintRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView leftImage, ImageView centerImage, ImageView rightImage,
      LinearLayout tabLayout, RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout,
      TextView titleText, TextView emptyText, View topDivider, View bottomDivider) {
    // The base constructor must run first, as Java requires for a superclass call. It records the
    // root view and the count of local observable fields the binding tracks for changes.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies the argument of the same name, so the caller must pass views in the
    // declared parameter order; swapping two views of the same type would still compile but wire
    // the wrong view.
    this.rootLayout = rootLayout;
    this.leftImage = leftImage;
    this.centerImage = centerImage;
    this.rightImage = rightImage;
    this.tabLayout = tabLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.emptyText = emptyText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }
}
