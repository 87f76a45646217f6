/*
 * Abstract binding base holding a RecyclerView and a TwinklingRefreshLayout, with a
 * FinanceBillFilterViewModel field for subclasses to fill.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.finance.adv.FinanceBillFilterViewModel;

public abstract class RefreshListBinding26 extends ViewDataBinding {
    @NonNull
    public final RecyclerView mRecyclerView;
    @NonNull
    public final TwinklingRefreshLayout mRefreshLayout;
    /**
     * Protected and never assigned in this class.
     */
    protected FinanceBillFilterViewModel mRefreshModel;

    protected RefreshListBinding26(Object bindingComponent, View root, int localFieldCount, RecyclerView mRecyclerView, TwinklingRefreshLayout mRefreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.mRecyclerView = mRecyclerView;
        this.mRefreshLayout = mRefreshLayout;
    }
}
