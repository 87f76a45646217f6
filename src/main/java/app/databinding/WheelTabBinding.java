/*
 * Holds final references to the views of one layout: a frame container, an arrow image, a title,
 * two divider lines, and left and right pairs of SlidingTabLayouts, ViewPagers and WheelViews. The
 * constructor stores them once after the base binding is set up. The protected pickerModel is
 * never read or written here, so subclasses must set and use it.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.viewmodel2.CurrencySelectViewModel;

import com.callalio.app.ui.widget.WheelView;
import com.flyco.tablayout.SlidingTabLayout;

public abstract class WheelTabBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final View viewTopLine;

    @NonNull
    public final RelativeLayout rlTabHost;

    /**
     * Each left and right pair shares a type, so swapping the two arguments in a subclass still
     * compiles and binds each name to the opposite view.
     */
    @NonNull
    public final SlidingTabLayout tabLayoutLeft;

    @NonNull
    public final SlidingTabLayout tabLayoutRight;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewBottomLine;

    @NonNull
    public final ViewPager vpPagerLeft;

    @NonNull
    public final ViewPager vpPagerRight;

    @NonNull
    public final WheelView wheelLeft;

    @NonNull
    public final WheelView wheelRight;

    /**
     * Null until a subclass assigns it.
     */
    protected CurrencySelectViewModel pickerModel;

    protected WheelTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout flContainer, ImageView ivArrow, View viewTopLine, RelativeLayout rlTabHost,
            SlidingTabLayout tabLayoutLeft, SlidingTabLayout tabLayoutRight, TextView tvTitle,
            View viewBottomLine, ViewPager vpPagerLeft, ViewPager vpPagerRight,
            WheelView wheelLeft, WheelView wheelRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
        this.ivArrow = ivArrow;
        this.viewTopLine = viewTopLine;
        this.rlTabHost = rlTabHost;
        this.tabLayoutLeft = tabLayoutLeft;
        this.tabLayoutRight = tabLayoutRight;
        this.tvTitle = tvTitle;
        this.viewBottomLine = viewBottomLine;
        this.vpPagerLeft = vpPagerLeft;
        this.vpPagerRight = vpPagerRight;
        this.wheelLeft = wheelLeft;
        this.wheelRight = wheelRight;
    }

}
