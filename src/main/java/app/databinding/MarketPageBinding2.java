/*
 * Keeps fixed references to a collapsing-header page: an app bar inside a coordinator layout,
 * three icons, three texts, a tab strip and a view pager. It also holds a nullable
 * NftBalanceViewModel slot. A concrete subclass inflates the layout, hands every view to the
 * constructor, stores the model and does all observable registration and view updates; this class
 * adds no behavior of its own.
 */
package app.databinding;

import android.view.View;

/**
 * Abstract, so a subclass must implement the binding methods ViewDataBinding leaves abstract.
 */
public abstract class MarketPageBinding2 extends androidx.databinding.ViewDataBinding {

    protected MarketPageBinding2(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
        , android.widget.ImageView firstIcon
        , android.widget.ImageView secondIcon
        , android.widget.ImageView thirdIcon
        , com.callalio.app.ui.widget.MySlidingTabLayout tabLayout
        , android.widget.TextView firstText
        , android.widget.TextView secondText
        , android.widget.TextView thirdText
        , androidx.viewpager.widget.ViewPager viewPager) {
        // localFieldCount sizes the base class's table of observable slots, which a subclass fills
        // through updateRegistration.
        super(bindingComponent, root, localFieldCount);
        // Each final field is assigned once here and cannot be replaced later.
        this.appBar = appBar;
        this.coordinatorLayout = coordinatorLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.tabLayout = tabLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.viewPager = viewPager;
    }
    @androidx.annotation.NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @androidx.annotation.NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @androidx.annotation.NonNull
    public final android.widget.ImageView firstIcon;
    @androidx.annotation.NonNull
    public final android.widget.ImageView secondIcon;
    @androidx.annotation.NonNull
    public final android.widget.ImageView thirdIcon;
    @androidx.annotation.NonNull
    public final com.callalio.app.ui.widget.MySlidingTabLayout tabLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView firstText;
    @androidx.annotation.NonNull
    public final android.widget.TextView secondText;
    @androidx.annotation.NonNull
    public final android.widget.TextView thirdText;
    @androidx.annotation.NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;
    /**
     * Null until a subclass stores a model. No getter is declared, so subclasses read it directly.
     */
    @androidx.annotation.Nullable
    protected app.nft.vm.NftBalanceViewModel viewModel;
}
