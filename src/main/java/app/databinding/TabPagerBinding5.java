/*
 * Holds a ViewPager2 and a CommonTabLayout in public final fields, plus a MarketDataViewModel
 * reference, for a generated subclass; note that the constructor takes the tab layout before the
 * pager.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.market.MarketDataViewModel;

import com.callalio.app.ui.widget.customer.CommonTabLayout;

public abstract class TabPagerBinding5 extends ViewDataBinding {

    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final CommonTabLayout tabLayout;
    /**
     * Not assigned here; left for the subclass.
     */
    protected MarketDataViewModel mViewModel;

    protected TabPagerBinding5(Object _bindingComponent, View _root, int _localFieldCount, CommonTabLayout tabLayout, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
