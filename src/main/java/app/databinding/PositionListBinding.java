/*
 * Holds an empty-state layout and a RecyclerView for a list layout, plus an
 * OptionTradeListViewModel slot. Binding logic is left to a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.bz_futures.contract.viewmodel.OptionTradeListViewModel;

public abstract class PositionListBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final RelativeLayout emptyLayout;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Starts out null and nothing here writes it. Code using it must expect null until a subclass
     * assigns a model.
     */
    protected OptionTradeListViewModel viewModel;

    /**
     * localFieldCount is the number of observable slots, and it is passed unchanged to
     * ViewDataBinding.
     */
    protected PositionListBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout emptyLayout,
            RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
    }
}
