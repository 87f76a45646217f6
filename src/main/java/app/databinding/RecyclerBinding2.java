/*
 * Keeps a RecyclerView and a TextView from the layout, plus a FundInfoViewModel field, after
 * forwarding the binding arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel2.FundInfoViewModel;

public abstract class RecyclerBinding2 extends ViewDataBinding {
    /**
     * Typed as FundInfoViewModel rather than a RecyclerView adapter; no setter is declared here.
     */
    protected FundInfoViewModel adapter;

    @NonNull
    public final TextView emptyText;
    @NonNull
    public final RecyclerView recyclerView;


    /**
     * Takes the recycler view before the text view, the reverse of field declaration order.
     */
    protected RecyclerBinding2(Object bindingComponent, View root, int localFieldCount,
                               RecyclerView recyclerView,
                               TextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;

    }
}
