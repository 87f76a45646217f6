/*
 * Exposes one RecyclerView from a layout together with a MiningProductViewModel2 slot; a subclass
 * passes the view to the protected constructor, and the ViewDataBinding base handles the component
 * and root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.mining.MiningProductViewModel2;

public abstract class RecyclerBinding3 extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    protected MiningProductViewModel2 viewModel;
    protected RecyclerBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Returns whatever a subclass stored; it is null until one assigns it, since nothing here sets
     * the field.
     */
    public MiningProductViewModel2 getViewModel() {
        return viewModel;
    }
}
