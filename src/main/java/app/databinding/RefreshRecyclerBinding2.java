/*
 * Abstract binding base that holds a list view and the pull-to-refresh container around it as
 * public final fields, with a protected viewModel slot typed to MiningOrderListViewModel for a
 * subclass to bind; the constructor stores the two views after ViewDataBinding sets up the root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import app.mining.MiningOrderListViewModel;

public abstract class RefreshRecyclerBinding2 extends ViewDataBinding {

    // Variable(s)
    protected MiningOrderListViewModel viewModel;

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout;

    protected RefreshRecyclerBinding2(Object bindingComponent, View root_, int localFieldCount, RecyclerView recyclerView, com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout) {
        super(bindingComponent, root_, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
