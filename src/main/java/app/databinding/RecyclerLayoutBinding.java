/*
 * Abstract holder for a RelativeLayout container and the RecyclerView inside it, plus a protected
 * RecentTradesViewModel field that nothing here assigns or observes.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.bz_futures.contract.viewmodel.RecentTradesViewModel;

public abstract class RecyclerLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rlContainer;
    @NonNull
    public final RecyclerView recyclerView;
    protected RecentTradesViewModel viewModel;

    /**
     * Only stores the two views and forwards localFieldCount, the number of observable slots
     * ViewDataBinding reserves.
     */
    protected RecyclerLayoutBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout rlContainer, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.rlContainer = rlContainer;
        this.recyclerView = recyclerView;
    }
}
