/*
 * Declares the views and FundProfitViewModel2 variable of a refreshable list layout with an
 * empty-state container and two dividers, for a generated subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.fund.FundProfitViewModel2;

public abstract class RefreshListBinding18 extends ViewDataBinding {

    // views
    @NonNull
    public final View bottomDivider;

    @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RelativeLayout emptyContainer;

    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    // variables
    protected FundProfitViewModel2 viewModel;

    /**
     * Arguments are stored by position, and emptyText becomes titleText. divider and bottomDivider
     * are both plain Views, so swapping them would still compile.
     */
    protected RefreshListBinding18(Object bindingComponent, View root, int localFieldCount
        , View divider, RelativeLayout emptyContainer, RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout, TextView emptyText, View bottomDivider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.emptyContainer = emptyContainer;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = emptyText;
        this.bottomDivider = bottomDivider;
    }

}
