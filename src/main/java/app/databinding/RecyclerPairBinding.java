/*
 * Holds two RecyclerViews and a plain View passed up by the subclass, written with fully qualified
 * types. It also keeps the DualListViewModel that the subclass's setViewModel receives.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.meme.DualListViewModel;

/**
 * Base binding for DualListBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class RecyclerPairBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView1;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView2;
    @NonNull
    public final android.view.View vBar;

    /**
     * The field is named adapter, while the abstract setter is setViewModel. Nothing in this class
     * assigns it.
     */
    @Bindable
    protected DualListViewModel adapter;

    /**
     * Both lists have the same type, so swapping recyclerView1 and recyclerView2 in the subclass's
     * call still compiles but exchanges the two lists.
     */
    protected RecyclerPairBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView recyclerView1
            , androidx.recyclerview.widget.RecyclerView recyclerView2
            , android.view.View vBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView1 = recyclerView1;
        this.recyclerView2 = recyclerView2;
        this.vBar = vBar;
    }

    public abstract void setViewModel(@Nullable DualListViewModel ViewModel);
}
