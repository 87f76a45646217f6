/*
 * Base binding that stores two RecyclerViews handed in by an extending binding's constructor and
 * forwards the observable slot count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.market.MarketHomeViewModel;

public abstract class ListBaseBinding4 extends androidx.databinding.ViewDataBinding {

    /**
     * Never assigned in this class; it is protected so extending bindings can set and read it.
     */
    protected MarketHomeViewModel item;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView secondRecyclerView;
    protected ListBaseBinding4(Object bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView
        , RecyclerView secondRecyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.secondRecyclerView = secondRecyclerView;
    }
}
