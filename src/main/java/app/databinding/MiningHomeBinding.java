/*
 * Holds final references to an app bar in a coordinator layout, logo and share icons, a progress
 * bar, a tab layout, a vertical ticker view and a view pager, plus a protected ActivityViewModel.
 * A subclass supplies the views through the constructor, and getViewModel returns whatever model
 * the subclass has stored.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.activity.ActivityViewModel;
import com.callalio.app.ui.widget.MiningRxTextViewVertical;
import com.callalio.app.ui.widget.MySlidingStyleBodyTabLayout;
import com.google.android.material.appbar.AppBarLayout;

public abstract class MiningHomeBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final MySlidingStyleBodyTabLayout tabLayout;
    @NonNull
    public final MiningRxTextViewVertical tickerView;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Stays null until a subclass assigns it; getViewModel returns it unchanged, null included.
     */
    protected ActivityViewModel viewModel;

    
    protected MiningHomeBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar, CoordinatorLayout coordinator, ImageView ivLogo, ImageView ivShare, ProgressBar progressBar, MySlidingStyleBodyTabLayout tabLayout, MiningRxTextViewVertical tickerView, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.ivLogo = ivLogo;
        this.ivShare = ivShare;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.tickerView = tickerView;
        this.viewPager = viewPager;
    }

    public ActivityViewModel getViewModel() {
        return this.viewModel;
    }
}
