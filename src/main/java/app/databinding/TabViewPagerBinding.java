/*
 * Holds the views of a tab area and its pager: a LinearLayout, a RelativeLayout, a
 * CommonTabLayout, two TextViews and an androidx ViewPager, plus a LockInfoViewModel slot left
 * null until a subclass assigns it. The protected constructor passes the base arguments to
 * ViewDataBinding and stores each view once, in parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.lock.LockInfoViewModel;

import com.flyco.tablayout.CommonTabLayout;

public abstract class TabViewPagerBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llTabContainer;
    @NonNull
    public final RelativeLayout rlTabContainer;
    /**
     * This CommonTabLayout is imported from a different package than the CommonTabLayout used by
     * MarketHomeBinding, so the two are distinct types and not interchangeable.
     */
    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final TextView tvTabOne;
    @NonNull
    public final TextView tvTabTwo;
    @NonNull
    public final ViewPager viewPager;
    protected LockInfoViewModel mViewModel;
    protected TabViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
, LinearLayout llTabContainer, RelativeLayout rlTabContainer, CommonTabLayout tabLayout, TextView tvTabOne, TextView tvTabTwo, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llTabContainer = llTabContainer;
        this.rlTabContainer = rlTabContainer;
        this.tabLayout = tabLayout;
        this.tvTabOne = tvTabOne;
        this.tvTabTwo = tvTabTwo;
        this.viewPager = viewPager;
    }
}
