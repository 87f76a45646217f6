/*
 * Abstract base binding holding two RecyclerViews and a FeeDeductionViewModel field that
 * subclasses set and bind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.vm.coin.FeeDeductionViewModel;

public abstract class TwoRecyclerBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView listLeft;
    @NonNull
    public final RecyclerView listRight;
    protected FeeDeductionViewModel viewModel;

    /**
     * The first RecyclerView argument becomes listLeft and the second becomes listRight, so
     * subclasses must keep that order.
     */
    protected TwoRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, RecyclerView recyclerView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listLeft = recyclerView;
        this.listRight = recyclerView2;
    }
}
