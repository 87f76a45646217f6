/*
 * Holds the views of a refreshable list screen in public final fields, plus a CopyOrderViewModel2
 * reference, for a generated subclass to bind. The constructor stores each view argument in the
 * field with the same name, so the argument order must match the subclass's call exactly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.bz_futures.copy.viewmodel.CopyOrderViewModel2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RefreshListBinding5 extends ViewDataBinding {

  @NonNull public final ImageView backImage;
  @NonNull public final RecyclerView listView;
  @NonNull public final RecyclerView pagerList;
  @NonNull public final SmartRefreshLayout refreshLayout;
  @NonNull public final TextView emptyText;
  @NonNull public final TextView tabText;
  @NonNull public final TextView amountText;
  @NonNull public final TextView priceText;
  @NonNull public final TextView nameText;
  @NonNull public final TextView timeText;
  @NonNull public final TextView statusText;
  @NonNull public final View topDivider;
  @NonNull public final View bottomDivider;

  /**
   * Not assigned by this constructor.
   */
  protected CopyOrderViewModel2 viewModel;

  protected RefreshListBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, RecyclerView listView, RecyclerView pagerList,
      SmartRefreshLayout refreshLayout, TextView emptyText, TextView tabText, TextView amountText,
      TextView priceText, TextView nameText, TextView timeText, TextView statusText,
      View topDivider, View bottomDivider) {
    // The slot count is passed on unchanged; the subclass decides how many observables it
    // registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.listView = listView;
    this.pagerList = pagerList;
    this.refreshLayout = refreshLayout;
    this.emptyText = emptyText;
    this.tabText = tabText;
    this.amountText = amountText;
    this.priceText = priceText;
    this.nameText = nameText;
    this.timeText = timeText;
    this.statusText = statusText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }
}
