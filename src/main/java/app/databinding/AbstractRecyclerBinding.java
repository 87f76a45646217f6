/*
 * Abstract binding base that exposes one RecyclerView from the layout. Its constructor forwards
 * the binding component, root view and observed-field count to ViewDataBinding, and keeps the list
 * view for subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractRecyclerBinding extends ViewDataBinding {

    // views
    @NonNull
    public final RecyclerView recyclerView;

    protected AbstractRecyclerBinding(Object bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

}
