/*
 * Gives the data binding runtime final references to six views: an app bar, a coordinator root, a
 * collapsing toolbar, an ImageView, a RecyclerView and a toolbar. It also holds one bindable
 * AssetListViewModel slot. None of the six is reassigned after construction.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.asset.AssetListViewModel;

/**
 * Base binding for SearchToolbarBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class AssetDetailBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final android.widget.ImageView ivIcon;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Named viewModel, without the m prefix that most sibling bindings use, so subclasses and
     * same-package code read it under this name.
     */
    @Bindable
    protected AssetListViewModel viewModel;

    /**
     * No two parameter types are the same or a subtype of another, so passing views out of order
     * fails to compile instead of binding the wrong view.
     */
    protected AssetDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.appbar.AppBarLayout appbar
            , androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout
            , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar
            , android.widget.ImageView ivIcon
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , androidx.appcompat.widget.Toolbar toolbar) {
        // super must be the first statement. Each final field is then set once, and leaving one
        // unassigned would not compile.
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.rootLayout = rootLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.ivIcon = ivIcon;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable AssetListViewModel viewModel);
}
