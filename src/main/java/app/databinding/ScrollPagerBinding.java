/*
 * Abstract base for a binding that holds a HorizontalScrollView, left and right LinearLayouts, a
 * divider view and a MyScrollViewPager, plus the OptionTradeViewModel2 variable in mViewModel. The
 * protected constructor passes the component, root and local field count to ViewDataBinding, then
 * stores each view once in its final field.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.market.OptionTradeViewModel2;
import com.callalio.app.ui.widget.MyScrollViewPager;

public abstract class ScrollPagerBinding extends ViewDataBinding {

  protected OptionTradeViewModel2 mViewModel;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final LinearLayout layoutLeft;

  @NonNull
  public final LinearLayout layoutRight;

  @NonNull
  public final View divider;

  @NonNull
  public final MyScrollViewPager viewPager;

  protected ScrollPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalScrollView scrollView, LinearLayout layoutLeft, LinearLayout layoutRight,
      View divider, MyScrollViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.layoutLeft = layoutLeft;
    this.layoutRight = layoutRight;
    this.divider = divider;
    this.viewPager = viewPager;
  }
}
