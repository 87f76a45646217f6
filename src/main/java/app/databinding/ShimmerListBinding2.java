/*
 * Holds final references to a RecyclerView, a shimmer loading layout, three empty-state TextViews
 * and a divider, filled once by the constructor. Nothing here sets viewModel; the getter only
 * hands back whatever a subclass has stored.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.valratia.MarketViewModel;

public abstract class ShimmerListBinding2 extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final ShimmerFrameLayout shimmerLoading;

    @NonNull
    public final TextView tvEmptyA;

    @NonNull
    public final TextView tvEmptyB;

    @NonNull
    public final TextView tvEmptyC;

    @NonNull
    public final View viewDivider;

    /**
     * Marked nullable because the getter returns null until a subclass stores a model, so callers
     * must check before use.
     */
    @Nullable
    protected MarketViewModel viewModel;

    /**
     * The ShimmerFrameLayout from the Facebook Shimmer library is stored like any other view; this
     * constructor neither starts nor stops its animation.
     */
    protected ShimmerListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView rvList, ShimmerFrameLayout shimmerLoading, TextView tvEmptyA,
            TextView tvEmptyB, TextView tvEmptyC, View viewDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvList = rvList;
        this.shimmerLoading = shimmerLoading;
        this.tvEmptyA = tvEmptyA;
        this.tvEmptyB = tvEmptyB;
        this.tvEmptyC = tvEmptyC;
        this.viewDivider = viewDivider;
    }

    // 定义一个方法，用于返回MarketViewModel对象
    public MarketViewModel getViewModel() {
        // 返回当前对象中成员变量viewModel的引用
        return this.viewModel;
    }

}
