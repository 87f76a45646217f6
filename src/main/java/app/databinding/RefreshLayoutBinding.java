/*
 * Holds the root layout, a list and a pull-to-refresh container, plus a view model slot for
 * subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import app.evrerix.SellWithdrawViewModel;

public abstract class RefreshLayoutBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    /**
     * Not assigned in this class; it stays null until code elsewhere sets it.
     */
    protected SellWithdrawViewModel viewModel;

    protected RefreshLayoutBinding(Object bindingComponent, View root, int localFieldCount
        , RelativeLayout rootLayout
        , RecyclerView recyclerView
        , TwinklingRefreshLayout refreshLayout
    ) {
        // The base class uses localFieldCount to size its table of observable listeners.
        super(bindingComponent, root, localFieldCount);
            this.rootLayout = rootLayout;
            this.recyclerView = recyclerView;
            this.refreshLayout = refreshLayout;
    }
}
