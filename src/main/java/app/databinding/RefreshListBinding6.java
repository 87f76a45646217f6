/*
 * Holds a recycler view inside a twinkling refresh layout, plus a slot for a LockListViewModel, as
 * a ViewDataBinding base.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ellatix.LockListViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class RefreshListBinding6 extends ViewDataBinding {

    /**
     * The view model bound to this layout.
     */
    protected LockListViewModel viewModel;

    public final @NonNull
    RecyclerView recyclerView;
    public final @NonNull
    TwinklingRefreshLayout refreshLayout;

    protected RefreshListBinding6(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerView
            , TwinklingRefreshLayout refreshLayout
    ) {
        // Stores both views once. The view model slot is not set here and stays null until other
        // code assigns it.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
