/*
 * Abstract binding base that holds an ImageView, a MySlidingTabLayout and a MyViewPager from its
 * layout, along with a protected MiningProfitSummaryViewModel that subclasses assign.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.MySlidingTabLayout;
import com.callalio.app.ui.widget.MyViewPager;
import app.mining.MiningProfitSummaryViewModel;

public abstract class TabPagerBinding10 extends ViewDataBinding {


    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final MySlidingTabLayout tabLayout;
    @NonNull
    public final MyViewPager viewPager;

    protected MiningProfitSummaryViewModel viewModel;

    protected TabPagerBinding10(Object bindingComponent, View root, int localFieldCount, ImageView ivIcon, MySlidingTabLayout tabLayout, MyViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;

    }

    /**
     * Returns whatever a subclass last stored, or null if nothing has been set; this class never
     * assigns the field.
     */
    public MiningProfitSummaryViewModel getViewModel() {
        return this.viewModel;
    }
}
