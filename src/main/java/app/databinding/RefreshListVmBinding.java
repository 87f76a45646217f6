/*
 * Same three-view shape as the other refresh list binding, with a RelativeLayout, a RecyclerView
 * and a TwinklingRefreshLayout, but typed for a MessageViewModel; the protected constructor stores
 * the views and forwards the rest to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.vm.MessageViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class RefreshListVmBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final RelativeLayout layoutRoot;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    /**
     * Only declared here; it stays null until code with protected access assigns it.
     */
    protected MessageViewModel viewModel;

    protected RefreshListVmBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout layoutRoot,
        RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
