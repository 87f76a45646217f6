/*
 * Declares the views that a refreshable list layout exposes: a RelativeLayout root, a RecyclerView
 * and a TwinklingRefreshLayout. The constructor passes the binding component, the root view and
 * the observable-field count to ViewDataBinding and then stores each view in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.evrerix.BuyDfcViewModel;

public abstract class RefreshListBinding38 extends ViewDataBinding
{

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    /**
     * This is a protected slot for a BuyDfcViewModel. This class declares it but neither sets nor
     * reads it.
     */
    protected BuyDfcViewModel mViewModel;

    protected RefreshListBinding38(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout rootLayout
            , RecyclerView recyclerView
            , TwinklingRefreshLayout refreshLayout
    )
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
