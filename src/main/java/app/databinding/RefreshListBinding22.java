/*
 * Keeps fixed references to a list and its pull-to-refresh layout, plus a nullable
 * MiningCouponViewModel2 slot that a subclass fills when it binds the layout.
 */
package app.databinding;

import android.view.View;

public abstract class RefreshListBinding22 extends androidx.databinding.ViewDataBinding {

    protected RefreshListBinding22(Object bindingComponent, View root, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @androidx.annotation.NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout;
    /**
     * Null until a subclass stores a model; no getter is declared.
     */
    @androidx.annotation.Nullable
    protected app.mining.MiningCouponViewModel2 viewModel;
}
