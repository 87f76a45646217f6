/*
 * Gives typed access to two TextViews, a NestedScrollView, four RecyclerViews and a
 * TwinklingRefreshLayout, plus an ActivityCenterViewModel slot, as an abstract ViewDataBinding. A
 * subclass passes the views to the protected constructor. The constructor initialises
 * ViewDataBinding with the binding component, root and observable-field count, then fills
 * same-named final fields, so the references stay fixed.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.ActivityCenterViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class RefreshListBinding24 extends ViewDataBinding {

    @NonNull
    public final TextView tvHeader;
    @NonNull
    public final NestedScrollView scrollContent;
    @NonNull
    public final RecyclerView rvFirst;
    @NonNull
    public final RecyclerView rvSecond;
    @NonNull
    public final RecyclerView rvThird;
    @NonNull
    public final RecyclerView rvFourth;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final TextView tvFooter;

    protected RefreshListBinding24(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvHeader
            , NestedScrollView scrollContent
            , RecyclerView rvFirst
            , RecyclerView rvSecond
            , RecyclerView rvThird
            , RecyclerView rvFourth
            , TwinklingRefreshLayout refreshLayout
            , TextView tvFooter
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvHeader = tvHeader;
        this.scrollContent = scrollContent;
        this.rvFirst = rvFirst;
        this.rvSecond = rvSecond;
        this.rvThird = rvThird;
        this.rvFourth = rvFourth;
        this.refreshLayout = refreshLayout;
        this.tvFooter = tvFooter;
    }

    /**
     * The constructor leaves it null, and this class neither sets nor reads it.
     */
    protected ActivityCenterViewModel viewModel;
}
