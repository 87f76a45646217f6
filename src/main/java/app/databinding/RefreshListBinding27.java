/*
 * Holds a RecyclerView inside a TwinklingRefreshLayout plus a ConsumptionViewModel slot. All
 * binding behavior belongs to a concrete subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.ConsumptionViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class RefreshListBinding27 extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    /**
     * Starts out null and nothing in this class assigns it. A subclass is the only writer.
     */
    protected ConsumptionViewModel viewModel;

    /**
     * localFieldCount is the number of observable slots, and it is passed unchanged to
     * ViewDataBinding.
     */
    protected RefreshListBinding27(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView,
            TwinklingRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
