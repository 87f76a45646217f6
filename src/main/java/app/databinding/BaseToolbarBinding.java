/*
 * Abstract data-binding base for a screen built from a coordinator layout, an app bar with a
 * collapsing toolbar, a cover image and a recycler view. It keeps final references to those views
 * and one protected view-model variable for subclasses to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.asset.AssetListViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class BaseToolbarBinding extends ViewDataBinding {

    /**
     * Bound layout variable. This class only declares it, so any value must come from a subclass
     * setter.
     */
    protected AssetListViewModel adapter;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Subclasses resolve each view from the inflated layout and pass it in here. The first three
     * arguments go unchanged to ViewDataBinding.
     */
    protected BaseToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , CoordinatorLayout coordinator
        , CollapsingToolbarLayout collapsingToolbar
        , ImageView coverImage
        , RecyclerView recyclerView
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.collapsingToolbar = collapsingToolbar;
        this.coverImage = coverImage;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

}
