/*
 * Abstract holder for a RelativeLayout named refreshLayout and a RecyclerView, with a
 * RecentTradesViewModel slot left for subclasses to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.market.RecentTradesViewModel;

public abstract class RefreshListBinding34 extends ViewDataBinding {

    // views
    @NonNull
    public final RelativeLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    // variables
    protected RecentTradesViewModel viewModel;

    /**
     * Hands the root and local field count to ViewDataBinding, then keeps both views as given.
     */
    protected RefreshListBinding34(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout refreshLayout
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

}
