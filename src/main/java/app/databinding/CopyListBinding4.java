/*
 * holds the RecyclerView and TwinklingRefreshLayout of a list layout, plus a FollowListViewModel
 * slot for subclasses to set; the constructor passes component, root and observed-field count up
 * to ViewDataBinding and stores the two views
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.bz_futures.copy.viewmodel.FollowListViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class CopyListBinding4 extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    protected FollowListViewModel viewModel;

    protected CopyListBinding4(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
