/*
 * holds the views of a layout, a FlexboxLayout, two RecyclerViews, a title and a value TextView
 * and a divider, plus a WithdrawViewModel slot that subclasses fill. The constructor forwards the
 * binding component, root and observed-field count to ViewDataBinding, then keeps each view in a
 * final public field for callers to use directly
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.withdraw.WithdrawViewModel;
import com.google.android.flexbox.FlexboxLayout;

public abstract class FlexTagListBinding extends ViewDataBinding {

    @NonNull
    public final FlexboxLayout flexLayout;

    @NonNull
    public final RecyclerView tagRecyclerView;

    @NonNull
    public final RecyclerView secondaryRecyclerView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final View divider;

    protected WithdrawViewModel viewModel;

    protected FlexTagListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FlexboxLayout flexLayout, RecyclerView tagRecyclerView, RecyclerView secondaryRecyclerView,
        TextView titleView, TextView valueView, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flexLayout = flexLayout;
        this.tagRecyclerView = tagRecyclerView;
        this.secondaryRecyclerView = secondaryRecyclerView;
        this.titleView = titleView;
        this.valueView = valueView;
        this.divider = divider;
    }

}
