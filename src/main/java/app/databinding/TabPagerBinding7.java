/*
 * Abstract binding base holding a tab-and-pager layout's root View, SlidingTabLayout and
 * ViewPager, plus the OtcAdListViewModel that a concrete binding reads.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.otc.OtcAdListViewModel;

import com.flyco.tablayout.SlidingTabLayout;

public abstract class TabPagerBinding7 extends ViewDataBinding {

    @NonNull
    public final View root;

    @NonNull
    public final SlidingTabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    protected OtcAdListViewModel viewModel;

    /**
     * _root is the layout root passed to ViewDataBinding; root is a separate mapped view kept as
     * its own field.
     */
    protected TabPagerBinding7(Object _bindingComponent, View _root, int _localFieldCount, View root, SlidingTabLayout tabLayout, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
