/*
 * Holds references to a page-list layout: a root RelativeLayout, a RecyclerView, two TextViews and
 * two dividers. A subclass supplies them through the protected constructor, which forwards the
 * binding fields to ViewDataBinding and stores each view. The rewards view model field is left for
 * subclasses to assign.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.asset.DftRewardsViewModel;

public abstract class PageListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView ratioText;
  @NonNull
  public final TextView priceText;
  @NonNull
  public final View topDivider;
  @NonNull
  public final View bottomDivider;

  protected PageListBinding(
      Object bindingComponent,
      View root,
      int localFieldCount,
      RelativeLayout rootLayout,
      RecyclerView recyclerView,
      TextView titleText,
      TextView emptyText,
      View topDivider,
      View bottomDivider
  ) {
    super(bindingComponent, root, localFieldCount);

    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    // The parameter named titleText is stored as ratioText and emptyText as priceText; order, not
    // name, decides which view lands where.
    this.ratioText = titleText;
    this.priceText = emptyText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  protected DftRewardsViewModel listViewModel;
}
