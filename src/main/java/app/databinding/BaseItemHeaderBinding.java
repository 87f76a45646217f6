/*
 * Gives the data binding runtime final references to three views, two ImageViews and a
 * RecyclerView, and one bindable StakeListViewModel slot. None of them changes after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.stake.StakeListViewModel;

/**
 * Base binding for ItemHeaderBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class BaseItemHeaderBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final ImageView ivTop;
    @NonNull
    public final RecyclerView recyclerView;

    @Bindable
    protected StakeListViewModel viewModel;

    /**
     * backIcon and ivTop are both ImageView, so passing them in swapped order compiles but binds
     * each field to the other view.
     */
    protected BaseItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView backIcon
            , ImageView ivTop
            , RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.ivTop = ivTop;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable StakeListViewModel ViewModel);
}
