/*
 * Holds a RecyclerView and a TwinklingRefreshLayout, plus a protected CurrencyRateViewModel field
 * that is null until a subclass assigns it. The constructor passes the base arguments to
 * ViewDataBinding and stores both views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.vm.coin.CurrencyRateViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    protected CurrencyRateViewModel mViewModel;
    protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount
, RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
