/*
 * Holds a balance list's RecyclerView, its shimmer placeholder and a TwinklingRefreshLayout, and
 * keeps a BalanceViewModel slot named listModel. The subclass passes the views up through the
 * constructor and implements setViewModel.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.asset2.BalanceViewModel;

/**
 * Base binding for ShimmerListBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class ShimmerRefreshBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rcvList;
    @NonNull
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerViewContainer;
    /**
     * Typed as TwinklingRefreshLayout, so code using this field gets the refresh layout's methods,
     * whatever the name suggests.
     */
    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout tv_empty;

    @Bindable
    protected BalanceViewModel listModel;

    /**
     * Stores the three views as given, without null checks.
     */
    protected ShimmerRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView rcvList
            , com.facebook.shimmer.ShimmerFrameLayout shimmerViewContainer
            , com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout tv_empty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rcvList = rcvList;
        this.shimmerViewContainer = shimmerViewContainer;
        this.tv_empty = tv_empty;
    }

    public abstract void setViewModel(@Nullable BalanceViewModel ViewModel);
}
