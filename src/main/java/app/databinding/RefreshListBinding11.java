/*
 * Keeps final references to a RecyclerView and its TwinklingRefreshLayout, supplied once by a
 * subclass; the protected MiningCouponViewModel field is left for subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.mining.MiningCouponViewModel;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class RefreshListBinding11 extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    // variables
    protected MiningCouponViewModel viewModel;
    /**
     * Passes localFieldCount through to ViewDataBinding, which sizes its table of observable
     * registrations from it, then stores both views unchanged.
     */
    protected RefreshListBinding11(Object bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView
        , TwinklingRefreshLayout refreshLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;

        this.refreshLayout = refreshLayout;

    }
    }
