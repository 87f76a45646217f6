/*
 * Holds typed references to a collapsing-toolbar page layout: app bar, coordinator, collapsing
 * toolbar, a linear layout, a CommonTabLayout, a toolbar, a text view and a ViewPager. It also has
 * a protected AssetMenuViewModel slot that this class leaves unassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.asset.AssetMenuViewModel;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class TabPagerBinding3 extends ViewDataBinding {
   @NonNull
   public final AppBarLayout appBarLayout;
   @NonNull
   public final CoordinatorLayout coordinatorLayout;
   @NonNull
   public final CollapsingToolbarLayout collapsingToolbarLayout;
   @NonNull
   public final LinearLayout linearLayout;
   @NonNull
   public final CommonTabLayout tabLayout;
   @NonNull
   public final Toolbar toolbar;
   @NonNull
   public final TextView textView;
   @NonNull
   public final ViewPager viewPager;
   protected AssetMenuViewModel viewModel;

   /**
    * Stores each view reference as passed, with no lookups or casts here. localFieldCount goes to
    * ViewDataBinding, which uses it to size its observable listener slots.
    */
   protected TabPagerBinding3(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, CollapsingToolbarLayout collapsingToolbarLayout, LinearLayout linearLayout, CommonTabLayout tabLayout, Toolbar toolbar, TextView textView, ViewPager viewPager) {
      super(bindingComponent, root, localFieldCount);
      this.appBarLayout = appBarLayout;
      this.coordinatorLayout = coordinatorLayout;
      this.collapsingToolbarLayout = collapsingToolbarLayout;
      this.linearLayout = linearLayout;
      this.tabLayout = tabLayout;
      this.toolbar = toolbar;
      this.textView = textView;
      this.viewPager = viewPager;
   }
}
