/*
 * Base binding for a layout holding one RecyclerView. It exposes that list to callers and keeps a
 * DualInvestViewModel in contentHolder for subclasses to use when binding; localFieldCount passes
 * straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel2.DualInvestViewModel;

public abstract class RecyclerBindingBase3 extends ViewDataBinding {

    // views
    @NonNull
    public final RecyclerView recyclerView;
    // variables
    protected DualInvestViewModel contentHolder;

    protected RecyclerBindingBase3(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
