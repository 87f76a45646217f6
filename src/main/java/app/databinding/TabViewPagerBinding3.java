/*
 * Abstract data-binding base holding a LinearLayout root, a MyCommonTabLayout, a TextView and a
 * ViewPager as public final fields, each stored once by the protected constructor, with a
 * LoginRegisterViewModel reference kept for subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TabViewPagerBinding3 extends ViewDataBinding {
    /**
     * The titleView argument is stored in the field named titleText; subclasses pass root, tabs,
     * title and pager in that order.
     */
    protected TabViewPagerBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout layoutRoot, com.callalio.app.ui.widget.customer.MyCommonTabLayout tabLayout, android.widget.TextView titleView
        , androidx.viewpager.widget.ViewPager pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.tabLayout = tabLayout;
        this.titleText = titleView;
        this.pager = pager;
    }

    @NonNull
    public final android.widget.LinearLayout layoutRoot;

    @NonNull
    public final com.callalio.app.ui.widget.customer.MyCommonTabLayout tabLayout;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final androidx.viewpager.widget.ViewPager pager;

    protected com.callalio.app.ui.vm.LoginRegisterViewModel viewModel;

}
