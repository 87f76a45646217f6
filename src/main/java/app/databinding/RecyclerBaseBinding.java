/*
 * Abstract data-binding base that keeps the RecyclerView its subclass constructor passes in and a
 * MarketChanceViewModel field for subclasses to assign. getViewModel returns that field, which is
 * null until it is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.market.MarketChanceViewModel;

public abstract class RecyclerBaseBinding extends ViewDataBinding {

    protected MarketChanceViewModel viewModel;
    @NonNull
    public final RecyclerView recyclerView;

    protected RecyclerBaseBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public MarketChanceViewModel getViewModel() {
        return viewModel;
    }

}
