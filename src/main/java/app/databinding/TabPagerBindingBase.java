/*
 * Exposes three images, a SlidingTabLayout, a ViewPager, a relative layout, two text views and two
 * dividers, for a binding backed by OtcViewModel. The constructor passes the slot count to
 * ViewDataBinding, then stores each view in a public final field in parameter order.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import otc.OtcViewModel;

public abstract class TabPagerBindingBase extends androidx.databinding.ViewDataBinding {

    /**
     * View-model reference for the generated subclass; this class only declares it.
     */
    protected OtcViewModel viewModel;

    @NonNull
    public final android.widget.ImageView imageFirst;

    @NonNull
    public final android.widget.ImageView imageSecond;

    @NonNull
    public final android.widget.ImageView imageThird;

    @NonNull
    public final android.view.View dividerFirst;

    @NonNull
    public final android.widget.RelativeLayout relativeLayout;

    /**
     * This class does not connect the tab layout to the pager; it only stores both.
     */
    @NonNull
    public final com.flyco.tablayout.SlidingTabLayout tabLayout;

    @NonNull
    public final android.widget.TextView tvOne;

    @NonNull
    public final android.widget.TextView tvTwo;

    @NonNull
    public final android.view.View dividerSecond;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * Same-typed views, such as the three images and the two dividers, are matched to fields only
     * by their position in this list.
     */
    protected TabPagerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageFirst
        , android.widget.ImageView imageSecond
        , android.widget.ImageView imageThird
        , android.view.View dividerFirst
        , android.widget.RelativeLayout relativeLayout
        , com.flyco.tablayout.SlidingTabLayout tabLayout
        , android.widget.TextView tvOne
        , android.widget.TextView tvTwo
        , android.view.View dividerSecond
        , androidx.viewpager.widget.ViewPager viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.dividerFirst = dividerFirst;
        this.relativeLayout = relativeLayout;
        this.tabLayout = tabLayout;
        this.tvOne = tvOne;
        this.tvTwo = tvTwo;
        this.dividerSecond = dividerSecond;
        this.viewPager = viewPager;
    }

}
