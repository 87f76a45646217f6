/*
 * Holds fixed references to the views of a page: a logo, a toolbar, a scroll area inside a
 * pull-to-refresh layout, two tab strips and two pagers. It also holds a nullable
 * MiningProfitViewModel slot. A subclass inflates the layout, passes each view up through the
 * constructor, stores the model and does the binding work; this class only keeps the references
 * and returns the model.
 */
package app.databinding;

import android.view.View;

/**
 * Abstract, so instances come from a concrete subclass that must also implement the abstract
 * binding methods of ViewDataBinding.
 */
public abstract class HomePageBinding extends androidx.databinding.ViewDataBinding {

    protected HomePageBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.RelativeLayout rootLayout
        , android.widget.ImageView logoImage
        , android.widget.RelativeLayout toolbarLayout
        , com.callalio.app.ui.widget.MyScrollView scrollView
        , com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout
        , com.callalio.app.ui.widget.MySlidingTabLayout tabLayout
        , com.callalio.app.ui.widget.MySlidingTabLayout secondTabLayout
        , com.callalio.app.ui.widget.MyViewPager viewPager
        , com.callalio.app.ui.widget.MyAutoHeightViewPager autoHeightPager) {
        // localFieldCount sizes the base class's table of observable slots, which a subclass fills
        // through updateRegistration.
        super(bindingComponent, root, localFieldCount);
        // Each final field is assigned only here, so its view reference stays fixed for the life
        // of the binding.
        this.rootLayout = rootLayout;
        this.logoImage = logoImage;
        this.toolbarLayout = toolbarLayout;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.secondTabLayout = secondTabLayout;
        this.viewPager = viewPager;
        this.autoHeightPager = autoHeightPager;
    }
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout rootLayout;
    @androidx.annotation.NonNull
    public final android.widget.ImageView logoImage;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout toolbarLayout;
    @androidx.annotation.NonNull
    public final com.callalio.app.ui.widget.MyScrollView scrollView;
    @androidx.annotation.NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout;
    @androidx.annotation.NonNull
    public final com.callalio.app.ui.widget.MySlidingTabLayout tabLayout;
    @androidx.annotation.NonNull
    public final com.callalio.app.ui.widget.MySlidingTabLayout secondTabLayout;
    @androidx.annotation.NonNull
    public final com.callalio.app.ui.widget.MyViewPager viewPager;
    @androidx.annotation.NonNull
    public final com.callalio.app.ui.widget.MyAutoHeightViewPager autoHeightPager;
    @androidx.annotation.Nullable
    protected app.mining.MiningProfitViewModel viewModel;

    @androidx.annotation.Nullable
    public app.mining.MiningProfitViewModel getViewModel() {
        return viewModel;
    }
}
