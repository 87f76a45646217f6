/*
 * Abstract binding that pairs a CommonTabLayout with a ViewPager and a content view, all fixed at
 * construction, plus a protected order-list view model.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.otc.OtcOrderListViewModel2;

import com.flyco.tablayout.CommonTabLayout;

/**
 * TabLayout 与 ViewPager 的容器页数据绑定封装，
 * 持有 {@link app.otc.OtcOrderListViewModel2}。
 */
public abstract class TabViewPagerBinding7 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final View contentView;
    @NonNull
    /** CommonTabLayout */
    public final CommonTabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Nothing in this class reads or writes this field, and it has no setter, so a subclass must
     * assign it.
     */
    protected OtcOrderListViewModel2 viewModel;

    protected TabViewPagerBinding7(Object _bindingComponent, View _root, int _localFieldCount
        , View contentView
        , CommonTabLayout tabLayout
        , ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentView = contentView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
