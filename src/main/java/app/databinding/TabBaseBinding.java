/*
 * Holds the views of a tabbed screen with a collapsing toolbar, namely the app bar, coordinator,
 * collapsing toolbar, a tab row and a ViewPager, and keeps an AssetMenuViewModel slot. The
 * subclass finds the views and passes them up through the constructor. Screens pair tlTitle with
 * vpContent to switch pages, and use the app bar and collapsing toolbar for the scroll-driven
 * header.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import app.asset.AssetMenuViewModel;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Base binding for TabMainBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class TabBaseBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final LinearLayout linearLayout;
    /**
     * This is the com.flyco CommonTabLayout, not the app's own widget of the same simple name used
     * in SearchBinding2, so the two are not interchangeable.
     */
    @NonNull
    public final CommonTabLayout tlTitle;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ViewPager vpContent;

    @Bindable
    protected AssetMenuViewModel viewModel;

    /**
     * Stores the eight views in parameter order. Each one has a distinct type except that the
     * fields sit under a shared root, so a mismatched argument fails to compile, apart from
     * passing a different view of the same type.
     */
    protected TabBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appbar
            , CoordinatorLayout coordinatorLayout
            , CollapsingToolbarLayout collapsingToolbar
            , LinearLayout linearLayout
            , CommonTabLayout tlTitle
            , Toolbar toolbar
            , TextView titleText
            , ViewPager vpContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.coordinatorLayout = coordinatorLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.linearLayout = linearLayout;
        this.tlTitle = tlTitle;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.vpContent = vpContent;
    }

    /**
     * Abstract. A null AssetMenuViewModel is accepted.
     */
    public abstract void setViewModel(@Nullable AssetMenuViewModel ViewModel);
}
