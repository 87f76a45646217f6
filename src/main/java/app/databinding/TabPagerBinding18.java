/*
 * Exposes a logo ImageView, a custom sliding tab layout and a custom view pager as final fields
 * set once by the protected constructor. It also exposes a getter for the protected
 * MiningMyOrdersViewModel slot.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.MySlidingTabLayout;
import com.callalio.app.ui.widget.MyViewPager;
import com.callalio.app.ui.vm.mining.MiningMyOrdersViewModel;

public abstract class TabPagerBinding18 extends ViewDataBinding {

    @NonNull
    public final ImageView imageLogo;

    @NonNull
    public final MySlidingTabLayout tabLayout;

    @NonNull
    public final MyViewPager viewPager;

    protected MiningMyOrdersViewModel mViewModel;

    protected TabPagerBinding18(Object bindingComponent, View root, int localFieldCount
        , ImageView imageLogo
        , MySlidingTabLayout tabLayout
        , MyViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageLogo = imageLogo;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Returns the field as is; since this class never assigns mViewModel, the result is null until
     * a subclass sets it.
     */
    public MiningMyOrdersViewModel getVm() {
        return mViewModel;
    }
}
