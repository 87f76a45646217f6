/*
 * holds a RecyclerView and a TwinklingRefreshLayout from a list layout plus a FinanceBillViewModel
 * slot for subclasses; the constructor hands component, root and observed-field count to
 * ViewDataBinding and stores both views in public final fields
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.finance.adv.FinanceBillViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class RefreshListBinding30 extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    protected FinanceBillViewModel viewModel;

    protected RefreshListBinding30(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
