/*
 * Abstract binding base that exposes the recycler view and the empty-state text as public final
 * fields for subclasses and callers.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.asset2.AssetBalanceViewModel;

/**
 * Base binding for a list with an empty-state text, driven by an AssetBalanceViewModel.
 */
public abstract class ListHeaderBinding3 extends ViewDataBinding {

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Protected, so an implementation of setViewModel can store the model it receives here.
     */
    protected AssetBalanceViewModel viewModel;

    /**
     * The recycler view comes before the empty text in the parameters, the reverse of the field
     * order.
     */
    protected ListHeaderBinding3(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    public abstract void setViewModel(AssetBalanceViewModel viewModel);
}
