/*
 * Keeps final references to a RelativeLayout root, a RecyclerView and a TwinklingRefreshLayout
 * supplied by a concrete binding. It also has a protected PriceAlertViewModel slot that stays null
 * until that subclass assigns it.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.market.PriceAlertViewModel;

/**
 * This class holds all View's that are used by data binding.
 */
public abstract class RefreshListBinding44 extends ViewDataBinding {


    /**
     * The data variables
     */
    protected PriceAlertViewModel viewModel;


    /**
     * The Views with IDs
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;


    /**
     * The three views are stored as given. localFieldCount passes straight to ViewDataBinding,
     * which uses it as the number of observable slots to track.
     */
    protected RefreshListBinding44(Object bindingComponent, View root, int localFieldCount,
                                   RelativeLayout rootLayout, RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
