/*
 * Abstract base for a binding whose layout exposes a single RecyclerView. The constructor forwards
 * the binding component, root and slot count to ViewDataBinding and keeps the list view; the view
 * model field starts null here.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.mining.MiningProfitViewModel2;

public abstract class ListBaseBinding3 extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    // variables
    protected MiningProfitViewModel2 viewModel;

    protected ListBaseBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
