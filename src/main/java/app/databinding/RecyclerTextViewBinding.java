/*
 * Abstract base binding holding a RecyclerView, a title TextView and a plain View, with a
 * CoinSelectViewModel field for subclasses to set and bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.asset2.CoinSelectViewModel;

public abstract class RecyclerTextViewBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View view;
    protected CoinSelectViewModel viewModel;

    /**
     * The argument order is recycler view, text view, then view, which differs from the order the
     * fields are declared in.
     */
    protected RecyclerTextViewBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView2, TextView textView, View view2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView2;
        this.titleText = textView;
        this.view = view2;
    }
}
