/*
 * holds the views of a tabbed list layout, a RecyclerView, a TwinklingRefreshLayout, a
 * CommonTabLayout and a divider, and a CopyViewModel slot for subclasses to set. The constructor
 * passes component, root and observed-field count to ViewDataBinding before storing each view, so
 * the fields are set once and never reassigned
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.widget.customer.CommonTabLayout;
import com.callalio.bz_futures.contract.viewmodel.CopyViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class TabListBinding2 extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    @NonNull
    public final CommonTabLayout tabLayout;

    @NonNull
    public final View divider;

    protected CopyViewModel viewModel;

    protected TabListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout, CommonTabLayout tabLayout,
        View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.divider = divider;
    }

}
