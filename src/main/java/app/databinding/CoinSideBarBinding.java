/*
 * Abstract binding base for a layout with a divider, a RecyclerView and a SideBarView. Each view
 * is kept as a public final field, beside a CoinListViewModel slot for subclasses. The constructor
 * only passes the root and observable-field count to ViewDataBinding and stores the three views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.widget.SideBarView;
import com.callalio.app.ui.vm.coin.CoinListViewModel;

public abstract class CoinSideBarBinding extends ViewDataBinding {

    /**
     * Not assigned here; protected so subclasses can set it and read it while binding.
     */
    protected CoinListViewModel viewModel;

    @NonNull
    public final View dividerView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SideBarView sideBar;

    protected CoinSideBarBinding(Object bindingComponent, View root, int localFieldCount
                                 , RecyclerView recyclerView
                                 , com.callalio.app.ui.widget.SideBarView sideBar
                                 , View dividerView
                                 ) {
        super(bindingComponent, root, localFieldCount);
        this.dividerView = dividerView;
        this.recyclerView = recyclerView;
        this.sideBar = sideBar;
    }
}
