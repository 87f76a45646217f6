/*
 * Holds fixed references to a tab area made of a FrameLayout, a HorizontalScrollView, a
 * LinearLayout and a CommonTabLayout, plus a TradeMarketViewModel slot. A subclass supplies the
 * views through the constructor, and nothing here assigns the view model or ties the tabs to the
 * scroll view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.market.TradeMarketViewModel;
import com.callalio.app.ui.widget.customer.CommonTabLayout;

public abstract class TabContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CommonTabLayout tabLayout;

  protected TradeMarketViewModel viewModel;

  /**
   * Each view argument is stored as given, with no null check, and _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected TabContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, HorizontalScrollView scrollView, LinearLayout contentLayout,
      CommonTabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
  }

}
