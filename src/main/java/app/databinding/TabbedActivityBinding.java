/*
 * Declares the views that a collapsing-toolbar screen with tabs exposes: an AppBarLayout in a
 * CoordinatorLayout, a CollapsingToolbarLayout, a Toolbar with a title, a tab container holding a
 * CommonTabLayout, and a ViewPager. A concrete binding supplies every view to the constructor,
 * which forwards the binding component, the root and the observable-field count to ViewDataBinding
 * and then stores each view in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.asset.AssetMenuViewModel;

public abstract class TabbedActivityBinding extends ViewDataBinding
{

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final LinearLayout tabContainer;
    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ViewPager viewPager;
    /**
     * This is a protected slot for an AssetMenuViewModel. This class declares it but never reads
     * or writes it.
     */
    protected AssetMenuViewModel mViewModel;

    protected TabbedActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBar
            , CoordinatorLayout coordinator
            , CollapsingToolbarLayout collapsingToolbar
            , LinearLayout tabContainer
            , CommonTabLayout tabLayout
            , Toolbar toolbar
            , TextView titleText
            , ViewPager viewPager
    )
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.collapsingToolbar = collapsingToolbar;
        this.tabContainer = tabContainer;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }
}
