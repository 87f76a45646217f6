/*
 * Keeps fixed references to a container, a list, a title text and a divider, plus a nullable
 * AssetViewModel slot. A subclass supplies the views and does the binding.
 */
package app.databinding;

import android.view.View;

public abstract class ItemListBinding2 extends androidx.databinding.ViewDataBinding {

    protected ItemListBinding2(Object bindingComponent, View root, int localFieldCount
        , android.widget.RelativeLayout container
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView titleText
        , View divider) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.divider = divider;
    }
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout container;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;
    @androidx.annotation.NonNull
    public final View divider;
    /**
     * No getter is declared here, so subclasses set and read this field directly.
     */
    @androidx.annotation.Nullable
    protected app.viewmodel2.AssetViewModel viewModel;
}
