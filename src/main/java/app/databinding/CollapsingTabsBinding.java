/*
 * Exposes the views of a layout built around a CoordinatorLayout with a collapsing app bar, two
 * tab widgets, a horizontal tab scroller and a ViewPager, plus a protected slot for a
 * SpotTradeViewModel. Two of the fields are binding objects rather than views, so the views inside
 * them are reached through those nested bindings instead of being repeated here. A subclass
 * constructor supplies every reference, and the ViewDataBinding base keeps the root and
 * observed-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.trade2.SpotTradeViewModel;

import com.callalio.app.ui.widget.customer.CommonSlidingTabLayout;
import com.callalio.app.ui.widget.customer.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class CollapsingTabsBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final HorizontalScrollView tabScroll;
    @NonNull
    public final ImageView ivStart;
    @NonNull
    public final ImageView ivEnd;
    /**
     * Typed as another binding class, not a view; its inner views are reached through that
     * object's own fields.
     */
    @NonNull
    public final CombinedChartBinding titleBar;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LinearLayoutCompat toolbarLayout;
    @NonNull
    public final RelativeLayout rlTop;
    @NonNull
    public final RelativeLayout rlBottom;
    /**
     * Both a sliding tab widget and a fixed one are always assigned; nothing in this class chooses
     * between them or links either to the ViewPager.
     */
    @NonNull
    public final CommonSlidingTabLayout slidingTabs;
    @NonNull
    public final CommonTabLayout tabLayout;
    /**
     * Like titleBar, a nested binding object whose views are not duplicated among this class's
     * fields.
     */
    @NonNull
    public final ExchangeTradeBindingBase tabBar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;
    /**
     * Five numbered TextViews held apart from the tab widgets above; their index is the only
     * handle, so keep constructor order matched to field order.
     */
    @NonNull
    public final TextView tvTab1;
    @NonNull
    public final TextView tvTab2;
    @NonNull
    public final TextView tvTab3;
    @NonNull
    public final TextView tvTab4;
    @NonNull
    public final TextView tvTab5;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Protected and initially null, with no setter declared here.
     */
    protected SpotTradeViewModel pageViewModel;

    /**
     * Takes the views and the two nested bindings in declaration order; same-typed arguments such
     * as the five tab TextViews or the two dividers can be swapped without a compile error.
     */
    protected CollapsingTabsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator, HorizontalScrollView tabScroll, ImageView ivStart, ImageView ivEnd, CombinedChartBinding titleBar, LinearLayout container, LinearLayoutCompat toolbarLayout, RelativeLayout rlTop, RelativeLayout rlBottom, CommonSlidingTabLayout slidingTabs, CommonTabLayout tabLayout, ExchangeTradeBindingBase tabBar, TextView tvTitle, TextView tvSubtitle, TextView tvTab1, TextView tvTab2, TextView tvTab3, TextView tvTab4, TextView tvTab5, View dividerTop, View dividerBottom, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.tabScroll = tabScroll;
        this.ivStart = ivStart;
        this.ivEnd = ivEnd;
        this.titleBar = titleBar;
        this.container = container;
        this.toolbarLayout = toolbarLayout;
        this.rlTop = rlTop;
        this.rlBottom = rlBottom;
        this.slidingTabs = slidingTabs;
        this.tabLayout = tabLayout;
        this.tabBar = tabBar;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvTab1 = tvTab1;
        this.tvTab2 = tvTab2;
        this.tvTab3 = tvTab3;
        this.tvTab4 = tvTab4;
        this.tvTab5 = tvTab5;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.viewPager = viewPager;
    }
}
