/*
 * Declares a tab bar, its background view and a view pager, plus a TransferViewModel2 variable,
 * for a generated subclass to bind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;

import app.otc.TransferViewModel2;

public abstract class TabPagerBinding12 extends ViewDataBinding {

    // views
    @NonNull
    public final CommonTabLayout tabLayout;

    @NonNull
    public final View tabBackground;

    @NonNull
    public final ViewPager viewPager;

    // variables
    protected TransferViewModel2 viewModel;

    /**
     * Stores the three views after ViewDataBinding has set up the root and the observable slots.
     */
    protected TabPagerBinding12(Object bindingComponent, View root, int localFieldCount
        , View tabBackground, CommonTabLayout tabLayout, ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tabBackground = tabBackground;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
