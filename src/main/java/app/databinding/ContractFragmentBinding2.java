/*
 * Holds typed references to the views of a contract screen layout, so code can reach them without
 * lookups, plus a slot for an OptionTradeViewModel. The class is abstract and its only constructor
 * is protected, so an instance comes from a subclass that passes in the views it found along with
 * the binding machinery arguments. The constructor hands those arguments to ViewDataBinding first,
 * then stores each view in the field of the same name. The fields are final, so the set of views
 * is fixed for the binding's life.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.ui.widget.MySlidingTabLayout;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;
import com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class ContractFragmentBinding2 extends ViewDataBinding {
   @NonNull
   public final AppBarLayout appBar;
   @NonNull
   public final CollapsingToolbarLayout collapsingToolbar;
   @NonNull
   public final FrameLayout frameLayout;
   @NonNull
   public final CoordinatorLayout coordinatorLayout;
   @NonNull
   public final ImageView imageBack;
   @NonNull
   public final ImageView imageShare;
   @NonNull
   public final ImageView imageFilter;
   @NonNull
   public final ImageView imageSettings;
   @NonNull
   public final ImageView imageHelp;
   @NonNull
   public final ImageView imageRefresh;
   @NonNull
   public final LinearLayout layoutTop;
   @NonNull
   public final LinearLayout layoutBottom;
   @NonNull
   public final RelativeLayout layoutHeader;
   @NonNull
   public final LinearLayout layoutContent;
   @NonNull
   public final RecyclerView recyclerOrders;
   @NonNull
   public final MySlidingTabLayout tabLayout;
   @NonNull
   public final MyCommonTabLayout1 commonTabLayout;
   /**
    * Unlike its neighbours, this field holds a FuturesContractBinding rather than a view, so the
    * included part of the layout is reached through that object's own fields.
    */
   @NonNull
   public final FuturesContractBinding includedLayout;
   @NonNull
   public final TextView textTitle;
   @NonNull
   public final TextView textSubtitle;
   @NonNull
   public final TextView textPrice;
   @NonNull
   public final TextView textChange;
   @NonNull
   public final TextView textVolume;
   @NonNull
   public final TextView textLeverage;
   @NonNull
   public final TextView textStatus;
   @NonNull
   public final TextView textAction;
   @NonNull
   public final TextView textHint;
   @NonNull
   public final View viewDivider;
   @NonNull
   public final View viewSeparator;
   @NonNull
   public final ViewPager viewPager;
   /**
    * This field is neither final nor set by the constructor, so it stays null until something
    * assigns it, and code reading it must handle null.
    */
   protected OptionTradeViewModel mViewModel;

   /**
    * The parameters after localFieldCount arrive in the same order as the fields are declared, and
    * each is stored unchanged. Adding a view means adding a field, a parameter and an assignment
    * together, and updating every subclass call to match.
    */
   protected ContractFragmentBinding2(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, FrameLayout frameLayout, CoordinatorLayout coordinatorLayout, ImageView imageBack, ImageView imageShare, ImageView imageFilter, ImageView imageSettings, ImageView imageHelp, ImageView imageRefresh, LinearLayout layoutTop, LinearLayout layoutBottom, RelativeLayout layoutHeader, LinearLayout layoutContent, RecyclerView recyclerOrders, MySlidingTabLayout tabLayout, MyCommonTabLayout1 commonTabLayout, FuturesContractBinding includedLayout, TextView textTitle, TextView textSubtitle, TextView textPrice, TextView textChange, TextView textVolume, TextView textLeverage, TextView textStatus, TextView textAction, TextView textHint, View viewDivider, View viewSeparator, ViewPager viewPager) {
      // Java requires the superclass call first. ViewDataBinding uses localFieldCount to size its
      // table of observed fields.
      super(bindingComponent, root, localFieldCount);
      this.appBar = appBar;
      this.collapsingToolbar = collapsingToolbar;
      this.frameLayout = frameLayout;
      this.coordinatorLayout = coordinatorLayout;
      this.imageBack = imageBack;
      this.imageShare = imageShare;
      this.imageFilter = imageFilter;
      this.imageSettings = imageSettings;
      this.imageHelp = imageHelp;
      this.imageRefresh = imageRefresh;
      this.layoutTop = layoutTop;
      this.layoutBottom = layoutBottom;
      this.layoutHeader = layoutHeader;
      this.layoutContent = layoutContent;
      this.recyclerOrders = recyclerOrders;
      this.tabLayout = tabLayout;
      this.commonTabLayout = commonTabLayout;
      this.includedLayout = includedLayout;
      this.textTitle = textTitle;
      this.textSubtitle = textSubtitle;
      this.textPrice = textPrice;
      this.textChange = textChange;
      this.textVolume = textVolume;
      this.textLeverage = textLeverage;
      this.textStatus = textStatus;
      this.textAction = textAction;
      this.textHint = textHint;
      this.viewDivider = viewDivider;
      this.viewSeparator = viewSeparator;
      this.viewPager = viewPager;
   }
}
