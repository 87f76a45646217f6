/*
 * Abstract holder for a back image, a MySlidingTabLayout and a MyViewPager, plus a
 * HoldCurrencyViewModel that getViewModel exposes. The constructor forwards the binding arguments
 * to ViewDataBinding and stores the three views for a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.MySlidingTabLayout;
import com.callalio.app.ui.widget.MyViewPager;

import app.finance.adv.HoldCurrencyViewModel;

public abstract class SlidingTabPagerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final MySlidingTabLayout tabLayout;

    @NonNull
    public final MyViewPager viewPager;

    protected HoldCurrencyViewModel viewModel;

    protected SlidingTabPagerBinding(Object _bindingComponent, View _root,
            int _localize, ImageView imageBack, MySlidingTabLayout tabLayout,
            MyViewPager viewPager) {
        super(_bindingComponent, _root, _localize);
        this.imageBack = imageBack;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Returns null until the viewModel field has been assigned, so callers must check the result.
     */
    public HoldCurrencyViewModel getViewModel() {
        return viewModel;
    }
}
