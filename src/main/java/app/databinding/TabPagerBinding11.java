/*
 * Abstract binding base that exposes eight views of a tabbed pager layout as public final fields,
 * plus a protected MainViewModel2 for subclasses to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.callalio.app.ui.widget.customer.CommonTabLayout;
import com.callalio.app.ui.vm.MainViewModel2;

public abstract class TabPagerBinding11 extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final View divider;
    @NonNull
    public final View topDivider;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Stores each view exactly as passed, without null checks; the subclass decides which mapped
     * view fills each parameter. localFieldCount goes straight to ViewDataBinding.
     */
    protected TabPagerBinding11(Object bindingComponent, View root, int localFieldCount
        , ProgressBar progressBar
        , RelativeLayout contentLayout
        , CommonTabLayout tabLayout
        , TextView titleView
        , TextView subtitleView
        , View divider
        , View topDivider
        , ViewPager2 viewPager
        ) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.tabLayout = tabLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.divider = divider;
        this.topDivider = topDivider;
        this.viewPager = viewPager;
    }

    /**
     * Left for subclasses to assign and read; this class never touches it after declaration.
     */
    protected MainViewModel2 viewModel;
}
