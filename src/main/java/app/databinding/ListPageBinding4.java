/*
 * Base binding for a page with one RecyclerView, which the constructor stores, plus a protected
 * slot for a DiscountViewModel; localFieldCount is passed on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.DiscountViewModel;

public abstract class ListPageBinding4 extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    protected DiscountViewModel menuViewModel;

    protected ListPageBinding4(Object bindingComponent, View root, int localFieldCount,
                               RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
