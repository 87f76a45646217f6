/*
 * Exposes nine views of a layout built from a CoordinatorLayout, an AppBarLayout, a
 * LinearLayoutCompat, a MySlidingStyleBodyTabLayout and a ViewPager, as final fields filled once
 * by a subclass through the protected constructor; the MiningPopUpViewModel field is protected for
 * subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.mining.MiningPopUpViewModel;

import com.callalio.app.ui.widget.MySlidingStyleBodyTabLayout;
import com.google.android.material.appbar.AppBarLayout;

public abstract class TabPagerBinding8 extends ViewDataBinding {

    /**
     * Each field is final and assigned only in the constructor, so the binding cannot be pointed
     * at a different view after construction.
     */
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView shareButton;
    @NonNull
    public final LinearLayoutCompat toolbarLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final MySlidingStyleBodyTabLayout bodyTabLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ViewPager pager;

    // variables
    protected MiningPopUpViewModel viewModel;
    /**
     * backButton and shareButton are both ImageView, so the argument order alone decides which
     * field gets which view; localFieldCount goes unchanged to ViewDataBinding.
     */
    protected TabPagerBinding8(Object bindingComponent, View root, int localFieldCount
        , AppBarLayout appBar
        , CoordinatorLayout coordinator
        , ImageView backButton
        , ImageView shareButton
        , LinearLayoutCompat toolbarLayout
        , LinearLayout contentLayout
        , MySlidingStyleBodyTabLayout bodyTabLayout
        , TextView titleView
        , ViewPager pager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;

        this.coordinator = coordinator;

        this.backButton = backButton;

        this.shareButton = shareButton;

        this.toolbarLayout = toolbarLayout;

        this.contentLayout = contentLayout;

        this.bodyTabLayout = bodyTabLayout;

        this.titleView = titleView;

        this.pager = pager;

    }
    }
