/*
 * Abstract base for a layout with an ImageView, top and bottom LinearLayouts and a RecyclerView.
 * The constructor stores each view unchanged, in the order the subclass passes them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.market.OrderDetailViewModel;

public abstract class ListBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout topLayout;

    /**
     * Holds the OrderDetailViewModel that a subclass setter assigns. Subclasses read it in their
     * binding pass.
     */
    protected OrderDetailViewModel viewModel;

    /**
     * The parameter order is image, top, bottom, recycler. Subclasses must pass views in that
     * order, which differs from the field declaration order.
     */
    protected ListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
        , LinearLayout topLayout
        , LinearLayout bottomLayout
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.recyclerView = recyclerView;
    }
}
