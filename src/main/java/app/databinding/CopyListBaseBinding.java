/*
 * Abstract base for generated data-binding classes that holds a view model field for subclasses to
 * fill and the RecyclerView the subclass constructor passes in, kept as a final field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.bz_futures.copy.viewmodel.FollowListViewModel2;

public abstract class CopyListBaseBinding extends ViewDataBinding {

    protected FollowListViewModel2 viewModel;
    @NonNull
    public final RecyclerView recyclerView;

    protected CopyListBaseBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

}
