package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.ellatix.EllaTixViewModel;

/**
 * Base binding for a page holding a list with pull-to-refresh; the subclass supplies the views,
 * and pageHeader holds the bound EllaTixViewModel.
 */
public abstract class PageBindingBase extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    protected EllaTixViewModel pageHeader;

    protected PageBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                              RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout) {
        // _localFieldCount sets how many observable registration slots the subclass may use.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
