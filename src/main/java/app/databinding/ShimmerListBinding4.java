/*
 * Holds a header LinearLayout, a RecyclerView, a ShimmerFrameLayout and a TwinklingRefreshLayout
 * for one layout, plus a BalanceViewModel2 slot. Unlike the other bindings here, it exposes the
 * model through a getter.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.asset2.BalanceViewModel2;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class ShimmerListBinding4 extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    /**
     * Starts out null and nothing in this class writes it. Only a subclass can assign a model
     * here.
     */
    protected BalanceViewModel2 viewModel;

    /**
     * localFieldCount is the number of observable slots, and it is passed unchanged to
     * ViewDataBinding.
     */
    protected ShimmerListBinding4(Object bindingComponent, View root, int localFieldCount, LinearLayout headerLayout,
            RecyclerView recyclerView, ShimmerFrameLayout shimmerLayout,
            TwinklingRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.shimmerLayout = shimmerLayout;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Returns the field as it stands, so the result is null until a subclass has stored a model.
     * Callers must check for null before using it.
     */
    public BalanceViewModel2 getViewModel() {
        return viewModel;
    }
}
