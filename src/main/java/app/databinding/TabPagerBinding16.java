/*
 * Abstract base binding that keeps a tab layout and a view pager, both set once in its
 * constructor, plus a FeeScheduleViewModel for subclasses to bind; it binds nothing itself.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.ui.vm.coin.FeeScheduleViewModel;
import com.callalio.app.ui.widget.customer.CommonTabLayout;

public abstract class TabPagerBinding16 extends ViewDataBinding {

    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Protected and null until a subclass sets it.
     */
    protected FeeScheduleViewModel viewModel;

    protected TabPagerBinding16(Object _bindingComponent, View _root, int _localFieldCount
        , CommonTabLayout tabLayout
        , ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
