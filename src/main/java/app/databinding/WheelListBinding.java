/*
 * Abstract base for a binding that keeps references to a list layout: top and bottom containers,
 * two RecyclerViews, a TwinklingRefreshLayout, three text views and a WheelView. It also declares
 * the OtcFinanceLogViewModel variable in mViewModel. The protected constructor forwards the
 * component, root and local field count to ViewDataBinding and stores each view in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.otc.OtcFinanceLogViewModel;
import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class WheelListBinding extends ViewDataBinding {

  /**
   * Only declared here; setting and reading it is left to subclasses.
   */
  protected OtcFinanceLogViewModel mViewModel;

  @NonNull
  public final RelativeLayout relativeTop;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final RelativeLayout relativeBottom;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final RecyclerView recyclerViewSecond;

  @NonNull
  public final WheelView wheelView;

  /**
   * Parameters are stored in the same order as declared, so a subclass must pass the two
   * RecyclerViews and the three text views in matching positions.
   */
  protected WheelListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout relativeTop, LinearLayout linearBottom, RelativeLayout relativeBottom,
      RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout, TextView titleView,
      TextView subtitleView, TextView countView, RecyclerView recyclerViewSecond,
      WheelView wheelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.relativeTop = relativeTop;
    this.linearBottom = linearBottom;
    this.relativeBottom = relativeBottom;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.countView = countView;
    this.recyclerViewSecond = recyclerViewSecond;
    this.wheelView = wheelView;
  }
}
