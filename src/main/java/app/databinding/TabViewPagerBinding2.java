/*
 * Abstract binding base that pairs a tab strip with a ViewPager, both exposed as public final
 * fields, and keeps a protected EllaTixShareViewModel slot for a subclass to bind; the constructor
 * stores both views after the superclass sets up the root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import app.ellatix.EllaTixShareViewModel;

public abstract class TabViewPagerBinding2 extends ViewDataBinding {

    // Variable(s)
    protected EllaTixShareViewModel viewModel;

    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    protected TabViewPagerBinding2(Object bindingComponent, View root_, int localFieldCount, CommonTabLayout tabLayout, ViewPager viewPager) {
        super(bindingComponent, root_, localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
