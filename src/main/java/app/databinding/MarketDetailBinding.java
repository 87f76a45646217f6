/*
 * Abstract holder for the views of a screen built from an AppBarLayout with a collapsing toolbar
 * inside a CoordinatorLayout, a combined chart, two tab widgets, a ViewPager, a RecyclerView,
 * fifteen numbered text views and three dividers. It also keeps a protected ContractOrderViewModel
 * field. The class does no binding work itself: the constructor stores every view it is given and
 * forwards the observable slot count, so any data flow into these views lives in a subclass or in
 * code that reads the public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.customer.CommonSlidingTabLayout;
import com.callalio.app.ui.widget.customer.CommonTabLayout;
import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class MarketDetailBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final HorizontalScrollView scrollInfo;
    @NonNull
    public final HorizontalScrollView scrollTop;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final ImageView ivCode;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final ImageView ivUser;
    @NonNull
    public final ImageView ivHead;
    @NonNull
    public final ImageView ivClose;
    /**
     * Typed as the MyCombinedChart widget, so callers get its chart methods without casting.
     */
    @NonNull
    public final MyCombinedChart chart;
    @NonNull
    public final ConstraintLayout clShare;
    @NonNull
    public final LinearLayout llTop;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final RelativeLayout rlShare;
    @NonNull
    public final LinearLayout llMiddle;
    @NonNull
    public final RelativeLayout rlTabs;
    @NonNull
    public final RelativeLayout rlContent;
    @NonNull
    public final RecyclerView rvList;
    /**
     * tabLayout and tabLayoutAlt are different widget types, CommonSlidingTabLayout and
     * CommonTabLayout, and are not interchangeable.
     */
    @NonNull
    public final CommonSlidingTabLayout tabLayout;
    @NonNull
    public final CommonTabLayout tabLayoutAlt;
    /**
     * Unlike the other fields this holds an IncludedBarBinding object rather than a View, so its
     * views are reached through that object's own fields.
     */
    @NonNull
    public final IncludedBarBinding includedBar;
    /**
     * The fifteen numbered text views share one type, so the only thing tying each to a view in
     * the layout is its argument position in the constructor.
     */
    @NonNull
    public final TextView tvItem1;
    @NonNull
    public final TextView tvItem2;
    @NonNull
    public final TextView tvItem3;
    @NonNull
    public final TextView tvItem4;
    @NonNull
    public final TextView tvItem5;
    @NonNull
    public final TextView tvItem6;
    @NonNull
    public final TextView tvItem7;
    @NonNull
    public final TextView tvItem8;
    @NonNull
    public final TextView tvItem9;
    @NonNull
    public final TextView tvItem10;
    @NonNull
    public final TextView tvItem11;
    @NonNull
    public final TextView tvItem12;
    @NonNull
    public final TextView tvItem13;
    @NonNull
    public final TextView tvItem14;
    @NonNull
    public final TextView tvItem15;
    /**
     * The three dividers are plain Views, declared with no narrower type.
     */
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final View divider3;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Holds the view model for subclasses to read; this class neither sets it nor registers any
     * observable from it.
     */
    protected ContractOrderViewModel viewModel;

    /**
     * Many parameters share a type (six ImageViews, fifteen TextViews, three Views, two
     * HorizontalScrollViews), so arguments passed out of order compile and end up in the wrong
     * fields; a subclass must keep exactly this order.
     */
    protected MarketDetailBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator, HorizontalScrollView scrollInfo, HorizontalScrollView scrollTop, ImageView ivBg, ImageView ivCode, ImageView ivLogo, ImageView ivUser, ImageView ivHead, ImageView ivClose, MyCombinedChart chart, ConstraintLayout clShare, LinearLayout llTop, LinearLayout llBottom, RelativeLayout rlShare, LinearLayout llMiddle, RelativeLayout rlTabs, RelativeLayout rlContent, RecyclerView rvList, CommonSlidingTabLayout tabLayout, CommonTabLayout tabLayoutAlt, IncludedBarBinding includedBar, TextView tvItem1, TextView tvItem2, TextView tvItem3, TextView tvItem4, TextView tvItem5, TextView tvItem6, TextView tvItem7, TextView tvItem8, TextView tvItem9, TextView tvItem10, TextView tvItem11, TextView tvItem12, TextView tvItem13, TextView tvItem14, TextView tvItem15, View divider1, View divider2, View divider3, ViewPager viewPager) {
        // localFieldCount is passed straight through and decides how many observable slots
        // ViewDataBinding allocates for a subclass.
        super(bindingComponent, root, localFieldCount);
        // Each field is assigned once here and is final; @NonNull documents that callers must pass
        // real views, though nothing in this constructor checks for null.
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.scrollInfo = scrollInfo;
        this.scrollTop = scrollTop;
        this.ivBg = ivBg;
        this.ivCode = ivCode;
        this.ivLogo = ivLogo;
        this.ivUser = ivUser;
        this.ivHead = ivHead;
        this.ivClose = ivClose;
        this.chart = chart;
        this.clShare = clShare;
        this.llTop = llTop;
        this.llBottom = llBottom;
        this.rlShare = rlShare;
        this.llMiddle = llMiddle;
        this.rlTabs = rlTabs;
        this.rlContent = rlContent;
        this.rvList = rvList;
        this.tabLayout = tabLayout;
        this.tabLayoutAlt = tabLayoutAlt;
        this.includedBar = includedBar;
        this.tvItem1 = tvItem1;
        this.tvItem2 = tvItem2;
        this.tvItem3 = tvItem3;
        this.tvItem4 = tvItem4;
        this.tvItem5 = tvItem5;
        this.tvItem6 = tvItem6;
        this.tvItem7 = tvItem7;
        this.tvItem8 = tvItem8;
        this.tvItem9 = tvItem9;
        this.tvItem10 = tvItem10;
        this.tvItem11 = tvItem11;
        this.tvItem12 = tvItem12;
        this.tvItem13 = tvItem13;
        this.tvItem14 = tvItem14;
        this.tvItem15 = tvItem15;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.viewPager = viewPager;
    }
}
