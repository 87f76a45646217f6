/*
 * Holds typed references to the views of one layout, plus a nested binding object and a slot for a
 * ContractTradeViewModel2, as the abstract base that a concrete data binding class extends. The
 * views include an app bar with a collapsing toolbar inside a coordinator, two horizontal scroll
 * rows, a combined chart, two tab widgets, a list and a pager. The protected constructor passes
 * the binding component, root and local field count to ViewDataBinding, then copies each argument
 * into a public final field. No values are bound here; that is left to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.customer.CommonSlidingTabLayout;
import com.callalio.app.ui.widget.customer.CommonTabLayout;
import com.callalio.bz_futures.contract.viewmodel.ContractTradeViewModel2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class ContractLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final HorizontalScrollView horizontalScrollFirst;

  @NonNull
  public final HorizontalScrollView horizontalScrollSecond;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final ImageView iconFourth;

  @NonNull
  public final ImageView iconFifth;

  @NonNull
  public final ImageView iconSixth;

  /**
   * Kept as its own chart type rather than a plain View, so callers can use its methods without a
   * cast.
   */
  @NonNull
  public final MyCombinedChart combinedChart;

  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final RelativeLayout layoutThird;

  @NonNull
  public final LinearLayout layoutFourth;

  @NonNull
  public final RelativeLayout layoutFifth;

  @NonNull
  public final RelativeLayout layoutSixth;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CommonSlidingTabLayout slidingTabLayout;

  @NonNull
  public final CommonTabLayout tabLayout;

  /**
   * A binding object rather than a view; it holds the views of another layout, which are reached
   * through it instead of through the fields here.
   */
  @NonNull
  public final TradeFormBinding2 headerBinding;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textFifth;

  @NonNull
  public final TextView textSixth;

  @NonNull
  public final TextView textSeventh;

  @NonNull
  public final TextView textEighth;

  @NonNull
  public final TextView textNinth;

  @NonNull
  public final TextView textTenth;

  @NonNull
  public final TextView textEleventh;

  @NonNull
  public final TextView textTwelfth;

  @NonNull
  public final TextView textThirteenth;

  @NonNull
  public final TextView textFourteenth;

  @NonNull
  public final TextView textFifteenth;

  @NonNull
  public final View dividerFirst;

  @NonNull
  public final View dividerSecond;

  @NonNull
  public final View dividerThird;

  @NonNull
  public final ViewPager pager;

  /**
   * Protected, not final and not assigned in the constructor, so it is null until a subclass sets
   * it; this class has no accessor for it.
   */
  protected ContractTradeViewModel2 contractViewModel;

  /**
   * The 41 view and binding arguments are matched by position, and many share a type (fifteen
   * TextViews, six ImageViews, three plain Views), so a swapped pair compiles but wires the wrong
   * view to a field; follow the declared order exactly.
   */
  protected ContractLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator,
      HorizontalScrollView horizontalScrollFirst, HorizontalScrollView horizontalScrollSecond,
      ImageView iconFirst, ImageView iconSecond, ImageView iconThird, ImageView iconFourth,
      ImageView iconFifth, ImageView iconSixth, MyCombinedChart combinedChart,
      LinearLayout layoutFirst, LinearLayout layoutSecond, RelativeLayout layoutThird,
      LinearLayout layoutFourth, RelativeLayout layoutFifth, RelativeLayout layoutSixth,
      RecyclerView recyclerView, CommonSlidingTabLayout slidingTabLayout, CommonTabLayout tabLayout,
      TradeFormBinding2 headerBinding, TextView textFirst, TextView textSecond, TextView textThird,
      TextView textFourth, TextView textFifth, TextView textSixth, TextView textSeventh,
      TextView textEighth, TextView textNinth, TextView textTenth, TextView textEleventh,
      TextView textTwelfth, TextView textThirteenth, TextView textFourteenth,
      TextView textFifteenth, View dividerFirst, View dividerSecond, View dividerThird,
      ViewPager pager) {
    // Has to come first; it sets up the shared binding state before any field is assigned, and
    // _localFieldCount fixes how many observable slots subclasses may register.
    super(_bindingComponent, _root, _localFieldCount);
    // Every public field is final, so each must be assigned here exactly once; dropping a line is
    // a compile error rather than a silent null.
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.horizontalScrollFirst = horizontalScrollFirst;
    this.horizontalScrollSecond = horizontalScrollSecond;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.iconFifth = iconFifth;
    this.iconSixth = iconSixth;
    this.combinedChart = combinedChart;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.layoutFourth = layoutFourth;
    this.layoutFifth = layoutFifth;
    this.layoutSixth = layoutSixth;
    this.recyclerView = recyclerView;
    this.slidingTabLayout = slidingTabLayout;
    this.tabLayout = tabLayout;
    // Only the reference is kept; this class never calls into the nested binding, so whatever it
    // shows must be driven through it separately.
    this.headerBinding = headerBinding;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.textSixth = textSixth;
    this.textSeventh = textSeventh;
    this.textEighth = textEighth;
    this.textNinth = textNinth;
    this.textTenth = textTenth;
    this.textEleventh = textEleventh;
    this.textTwelfth = textTwelfth;
    this.textThirteenth = textThirteenth;
    this.textFourteenth = textFourteenth;
    this.textFifteenth = textFifteenth;
    this.dividerFirst = dividerFirst;
    this.dividerSecond = dividerSecond;
    this.dividerThird = dividerThird;
    this.pager = pager;
  }
}
