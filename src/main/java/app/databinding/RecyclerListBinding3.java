/*
 * Exposes one RecyclerView from its layout and a UseHistoryViewModel slot for a subclass to fill;
 * the constructor only stores the view and forwards localFieldCount.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.UseHistoryViewModel;

public abstract class RecyclerListBinding3 extends ViewDataBinding {

    protected UseHistoryViewModel viewModel;
    @NonNull
    public final RecyclerView recyclerView;

    protected RecyclerListBinding3(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
