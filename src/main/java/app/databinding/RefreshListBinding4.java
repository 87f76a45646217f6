package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.ChildRecyclerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.finance.FinanceIndexViewModel;

/**
 * Base binding for two side-by-side child lists under a refresh layout with a divider, with a
 * FinanceIndexViewModel slot for subclasses.
 */
public abstract class RefreshListBinding4 extends ViewDataBinding {
    @NonNull
    public final LinearLayoutCompat llRoot;
    @NonNull
    public final ChildRecyclerView rvLeft;
    @NonNull
    public final ChildRecyclerView rvRight;
    @NonNull
    public final RelativeLayout rlContainer;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final View divider;
    protected FinanceIndexViewModel viewModel;

    /**
     * The first ChildRecyclerView becomes rvLeft and the second rvRight; both share a type, so
     * swapping them compiles.
     */
    protected RefreshListBinding4(Object obj, View view, int i, LinearLayoutCompat linearLayoutCompat, ChildRecyclerView childRecyclerView, ChildRecyclerView childRecyclerView2, RelativeLayout relativeLayout, TwinklingRefreshLayout twinklingRefreshLayout, View view2) {
        super(obj, view, i);
        this.llRoot = linearLayoutCompat;
        this.rvLeft = childRecyclerView;
        this.rvRight = childRecyclerView2;
        this.rlContainer = relativeLayout;
        this.refreshLayout = twinklingRefreshLayout;
        // view2 is the divider, not the root view passed as view.
        this.divider = view2;
    }
}
