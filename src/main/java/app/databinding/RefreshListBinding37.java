/*
 * Abstract binding base that pairs a RecyclerView with a TwinklingRefreshLayout, both stored once
 * by the subclass constructor, plus a protected slot for the MiningElectricViewModel the subclass
 * binds.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.mining.MiningElectricViewModel;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class RefreshListBinding37 extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    protected MiningElectricViewModel viewModel;

    /**
     * The views arrive already resolved, and nothing is looked up here. Each argument is simply
     * stored in its final field.
     */
    protected RefreshListBinding37(Object bindingComponent, View view, int localFieldCount, RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout) {
        super(bindingComponent, view, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
