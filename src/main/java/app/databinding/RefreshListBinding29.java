/*
 * Abstract data-binding base for a RecyclerView inside a TwinklingRefreshLayout, giving subclasses
 * final references to both views and a protected MiningElectricBillViewModel slot.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import app.mining.MiningElectricBillViewModel;

public abstract class RefreshListBinding29 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    protected MiningElectricBillViewModel viewModel;

    /**
     * Hands the root and slot count to ViewDataBinding first, as Java requires of a super call,
     * then keeps the two views.
     */
    protected RefreshListBinding29(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerView
            , TwinklingRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
