/*
 * Base binding for a tab layout. It holds a RecyclerView and two tab TextViews, all stored once
 * after ViewDataBinding is initialized, and a nullable AssetBalanceViewModel that subclasses bind
 * through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.asset2.AssetBalanceViewModel;

public abstract class AbstractTabListBinding extends ViewDataBinding {

    @Nullable
    protected AssetBalanceViewModel viewModel;
    // views
    @NonNull
    public final RecyclerView rvTabs;
    @NonNull
    public final TextView tvFirstTab;
    @NonNull
    public final TextView tvSecondTab;

    protected AbstractTabListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rvTabs
        , TextView tvFirstTab
        , TextView tvSecondTab
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvTabs = rvTabs;
        this.tvFirstTab = tvFirstTab;
        this.tvSecondTab = tvSecondTab;
    }

    /**
     * Each concrete subclass decides how the model reaches the views. The annotation allows null.
     */
    public abstract void setViewModel(@Nullable AssetBalanceViewModel viewModel);

}
