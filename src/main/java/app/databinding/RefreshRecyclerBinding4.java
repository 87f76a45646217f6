/*
 * Abstract binding base for a list screen: a RecyclerView and a TwinklingRefreshLayout exposed as
 * public final fields, beside a CopyListViewModel slot for subclasses. The constructor passes the
 * root and observable-field count to ViewDataBinding and stores both views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.callalio.bz_futures.copy.viewmodel.CopyListViewModel;

public abstract class RefreshRecyclerBinding4 extends ViewDataBinding {

    /**
     * Unset here; protected so subclasses can assign and read it while binding.
     */
    protected CopyListViewModel viewModel;

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    protected RefreshRecyclerBinding4(Object bindingComponent, View root, int localFieldCount
                                     , RecyclerView recyclerView
                                     , TwinklingRefreshLayout refreshLayout
                                     ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
