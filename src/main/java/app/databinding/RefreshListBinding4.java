/*
 * Abstract holder for a layout with a TwinklingRefreshLayout wrapping two side-by-side
 * ChildRecyclerViews separated by a divider, plus a protected FinanceIndexViewModel field. The
 * constructor only stores the views and forwards the observable slot count; no data is bound here.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.ChildRecyclerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.finance.FinanceIndexViewModel;

public abstract class RefreshListBinding4 extends ViewDataBinding {
    @NonNull
    public final LinearLayoutCompat llRoot;
    /**
     * rvLeft and rvRight share a type, so swapping their constructor arguments compiles but points
     * each field at the other list.
     */
    @NonNull
    public final ChildRecyclerView rvLeft;
    @NonNull
    public final ChildRecyclerView rvRight;
    @NonNull
    public final RelativeLayout rlContainer;
    /**
     * Typed as TwinklingRefreshLayout so callers can attach refresh and load listeners without
     * casting.
     */
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final View divider;
    protected FinanceIndexViewModel viewModel;

    protected RefreshListBinding4(Object bindingComponent, View root, int localFieldCount, LinearLayoutCompat llRoot, ChildRecyclerView rvLeft, ChildRecyclerView rvRight, RelativeLayout rlContainer, TwinklingRefreshLayout refreshLayout, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.llRoot = llRoot;
        this.rvLeft = rvLeft;
        this.rvRight = rvRight;
        this.rlContainer = rlContainer;
        this.refreshLayout = refreshLayout;
        this.divider = divider;
    }
}
