/*
 * Abstract base for a layout with a tab strip above a ViewPager2. It holds the container,
 * CommonTabLayout, divider and pager, plus a BalanceHomeViewModel slot that subclasses set and
 * bind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.callalio.app.ui.vm.balance.BalanceHomeViewModel;

import com.callalio.app.ui.widget.customer.CommonTabLayout;

public abstract class TabPagerBaseBinding extends ViewDataBinding {

    @NonNull
    public final View divider;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final LinearLayout tabContainer;

    @NonNull
    public final CommonTabLayout tabLayout;

    /**
     * Assigned by subclass setters and read during their binding pass.
     */
    protected BalanceHomeViewModel viewModel;

    /**
     * Views arrive as container, tabs, divider, pager, and are stored as given.
     */
    protected TabPagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout tabContainer
        , CommonTabLayout tabLayout
        , View divider
        , ViewPager2 pager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabContainer = tabContainer;
        this.tabLayout = tabLayout;
        this.divider = divider;
        this.pager = pager;
    }
}
