/*
 * Abstract binding base for a layout with a search header, sliding tabs and a view pager. It
 * exposes each view as a public final field and keeps a TextInputViewModel for a subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.ui.widget.MySlidingTabLayout;
import com.callalio.app.ui.widget.SearchEditText;
import com.callalio.bz_futures.contract.viewmodel.TextInputViewModel;

public abstract class TradeTabsBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final SearchEditText searchInput;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final View divider;
    @NonNull
    public final RelativeLayout tabsContainer;
    @NonNull
    public final MySlidingTabLayout slidingTabs;
    @NonNull
    public final View topDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final View sideDivider;
    @NonNull
    public final ViewPager viewPager;
    /**
     * The field is protected and has no setter here, so assigning it and reacting to its changes
     * is left to a subclass.
     */
    protected TextInputViewModel viewModel;

    /**
     * A subclass resolves these views from the inflated layout and passes them in. localFieldCount
     * is forwarded so the base class can size its observable registrations.
     */
    protected TradeTabsBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout headerLayout, SearchEditText searchInput, ImageView searchIcon, View divider, RelativeLayout tabsContainer, MySlidingTabLayout slidingTabs, View topDivider, View bottomDivider, View sideDivider, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.searchInput = searchInput;
        this.searchIcon = searchIcon;
        this.divider = divider;
        this.tabsContainer = tabsContainer;
        this.slidingTabs = slidingTabs;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.sideDivider = sideDivider;
        this.viewPager = viewPager;
    }
}
