/*
 * Exposes a layout's RecyclerView and TwinklingRefreshLayout as public final fields and holds a
 * protected OrderViewModel for a concrete subclass to assign; the constructor passes the binding
 * component, root and observed-field count to ViewDataBinding, then stores both views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import app.trade2.OrderViewModel;

public abstract class RefreshRecyclerBinding7 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listView;
    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout;

    protected OrderViewModel viewModel;

    protected RefreshRecyclerBinding7(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView listView
        , com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.refreshLayout = refreshLayout;
    }

}
