/*
 * Abstract base for a picker layout combining a header and footer, a refreshable RecyclerView,
 * several text views, a divider and a WheelView. It also holds a FundRecordViewModel field for a
 * concrete subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.fund.FundRecordViewModel;

import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class WheelPickerBinding5 extends ViewDataBinding {

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final View divider;

  @NonNull
  public final WheelView wheelView;

  /**
   * Left null here until a subclass assigns it; nothing in this class reads it.
   */
  protected FundRecordViewModel viewModel;

  protected WheelPickerBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout headerLayout, RelativeLayout footerLayout, LinearLayout contentLayout,
      RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout, TextView titleText,
      TextView cancelText, TextView confirmText, TextView unitText, View divider,
      WheelView wheelView) {
    // All eleven views are assigned once here from the subclass's arguments and, being final,
    // never change afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.unitText = unitText;
    this.divider = divider;
    this.wheelView = wheelView;
  }
}
