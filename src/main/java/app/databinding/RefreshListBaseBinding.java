/*
 * Abstract base for a list screen binding that pairs a RecyclerView with a TwinklingRefreshLayout.
 * The constructor forwards the binding component, root and observable-slot count to
 * ViewDataBinding, then stores both views. The NftListViewModel field starts null and is not set
 * in this class.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.nft.vm.NftListViewModel;

public abstract class RefreshListBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout;
    // variables
    protected NftListViewModel viewModel;

    protected RefreshListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
