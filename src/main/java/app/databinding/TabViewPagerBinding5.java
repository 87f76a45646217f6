/*
 * Abstract data-binding holder for a RelativeLayout root, a MyCommonTabLayout1 and a ViewPager,
 * plus a protected BonusHistoryViewModel slot that the constructor leaves unset. The views are
 * stored in final fields after the ViewDataBinding constructor runs.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;
import com.callalio.bz_futures.copy.viewmodel.BonusHistoryViewModel;

public abstract class TabViewPagerBinding5 extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final MyCommonTabLayout1 tabLayout;
    @NonNull
    public final ViewPager viewPager;
    protected BonusHistoryViewModel mViewModel;

    /**
     * The views are taken positionally: root, tab layout, then pager.
     */
    protected TabViewPagerBinding5(Object bindingComponent, View root, int localFieldCount
            , RelativeLayout rootLayout
            , MyCommonTabLayout1 tabLayout
            , ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }


}
