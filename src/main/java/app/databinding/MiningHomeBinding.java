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

/**
 * Mining home screen: app bar, tab layout, pager and vertical ticker, tied to an
 * ActivityViewModel.
 */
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
    protected ActivityViewModel viewModel;

    
    /**
     * The int is the count of observed fields, passed straight to ViewDataBinding; views are
     * assigned in parameter order.
     */
    protected MiningHomeBinding(Object obj, View view, int i, AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, ImageView imageView, ImageView imageView2, ProgressBar progressBar2, MySlidingStyleBodyTabLayout mySlidingStyleBodyTabLayout, MiningRxTextViewVertical miningRxTextViewVertical, ViewPager viewPager2) {
        super(obj, view, i);
        this.appBar = appBarLayout;
        this.coordinator = coordinatorLayout;
        this.ivLogo = imageView;
        this.ivShare = imageView2;
        this.progressBar = progressBar2;
        this.tabLayout = mySlidingStyleBodyTabLayout;
        this.tickerView = miningRxTextViewVertical;
        this.viewPager = viewPager2;
    }

    /**
     * May return null until a concrete binding stores a view model.
     */
    public ActivityViewModel getViewModel() {
        return this.viewModel;
    }
}
