/*
 * Abstract data-binding base keeping three ImageViews, a RelativeLayout, a SlidingTabLayout, a
 * ViewPager, two TextViews and two plain Views in public final fields, plus a protected
 * OtcViewModel2 slot for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.otc.OtcViewModel2;

import com.flyco.tablayout.SlidingTabLayout;

public abstract class TabPagerBinding4 extends ViewDataBinding {

    protected OtcViewModel2 viewModel;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivLeft;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final View vIndicator;
    @NonNull
    public final View vDivider;
    @NonNull
    public final TextView tvTitleLeft;
    @NonNull
    public final TextView tvTitleRight;
    @NonNull
    public final SlidingTabLayout tabLayout;

    /**
     * The parameter order differs from the field declaration order, so a subclass must pass views
     * in this order. ViewDataBinding receives the component, root and observable-slot count before
     * any field is stored.
     */
    protected TabPagerBinding4(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivBack
            , ImageView ivLeft
            , ImageView ivRight, View vDivider, RelativeLayout rlTitle, SlidingTabLayout tabLayout, TextView tvTitleLeft,
                              TextView tvTitleRight, View vIndicator, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.vDivider = vDivider;
        this.rlTitle = rlTitle;
        this.tabLayout = tabLayout;
        this.tvTitleLeft = tvTitleLeft;
        this.tvTitleRight = tvTitleRight;
        this.vIndicator = vIndicator;
        this.viewPager = viewPager;
    }
}
