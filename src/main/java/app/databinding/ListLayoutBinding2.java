/*
 * Keeps fixed references to four lists and a container, plus a nullable SearchViewModel slot. A
 * subclass finds these views in its inflated layout, passes them through the constructor and
 * performs the binding.
 */
package app.databinding;

import android.view.View;

public abstract class ListLayoutBinding2 extends androidx.databinding.ViewDataBinding {

    protected ListLayoutBinding2(Object bindingComponent, View root, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.callalio.app.ui.widget.MaxRecyclerView secondRecycler
        , com.callalio.app.ui.widget.MaxRecyclerView thirdRecycler
        , com.callalio.app.ui.widget.MaxRecyclerView fourthRecycler
        , android.widget.RelativeLayout container) {
        // localFieldCount tells the base class how many observable slots a subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.secondRecycler = secondRecycler;
        this.thirdRecycler = thirdRecycler;
        this.fourthRecycler = fourthRecycler;
        this.container = container;
    }
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * The second, third and fourth lists are typed as MaxRecyclerView, while the first is a plain
     * RecyclerView.
     */
    @androidx.annotation.NonNull
    public final com.callalio.app.ui.widget.MaxRecyclerView secondRecycler;
    @androidx.annotation.NonNull
    public final com.callalio.app.ui.widget.MaxRecyclerView thirdRecycler;
    @androidx.annotation.NonNull
    public final com.callalio.app.ui.widget.MaxRecyclerView fourthRecycler;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout container;
    /**
     * The model slot is named detailModel, not viewModel. It is null until a subclass stores a
     * model, and no getter is declared.
     */
    @androidx.annotation.Nullable
    protected app.search.SearchViewModel detailModel;
}
