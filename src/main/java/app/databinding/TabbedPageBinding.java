/*
 * Declares the non-null view fields of a tabbed page layout with a collapsing toolbar, a
 * CommonTabLayout and a ViewPager, for a subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.asset.AssetMenuViewModel;

public abstract class TabbedPageBinding extends androidx.databinding.ViewDataBinding {
 
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final com.flyco.tablayout.CommonTabLayout tabLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Not assigned by the constructor below.
     */
    protected AssetMenuViewModel viewModel;

  /**
   * Each argument is assigned to the field of the same name. The parameter order differs from the
   * field declaration order, so callers must pass the views in this parameter order.
   */
  protected TabbedPageBinding(Object bindingComponent, View root, int localFieldCount, com.google.android.material.appbar.AppBarLayout appBar, androidx.coordinatorlayout.widget.CoordinatorLayout coordinator, com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar, LinearLayout container, com.flyco.tablayout.CommonTabLayout tabLayout, androidx.appcompat.widget.Toolbar toolbar, TextView titleText, androidx.viewpager.widget.ViewPager viewPager) {
    super(bindingComponent, root, localFieldCount);
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.collapsingToolbar = collapsingToolbar;
    this.container = container;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.viewPager = viewPager;
}

}
