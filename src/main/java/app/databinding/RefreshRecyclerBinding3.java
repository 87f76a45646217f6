/*
 * Abstract data-binding base that keeps a TwinklingRefreshLayout and a RecyclerView from one
 * layout as public final fields, set once by the protected constructor, plus an OtcViewModel
 * reference that subclasses bind from.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RefreshRecyclerBinding3 extends ViewDataBinding {
    /**
     * Argument order is RecyclerView first, then the refresh layout.
     */
    protected RefreshRecyclerBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView, com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected app.otc.OtcViewModel viewModel;

}
