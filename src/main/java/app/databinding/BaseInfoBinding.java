package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.trade2.SpotTradeViewModel;

/**
 * Base binding for a layout backed by SpotTradeViewModel; it holds only the view references that
 * subclasses fill from the bindings array.
 */
public abstract class BaseInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView changeView;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView rateView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView valueView;
    protected SpotTradeViewModel viewModel;

    /**
     * The int is the count of observable fields passed to ViewDataBinding; the six text views are
     * given in title, value, change, price, rate, time order.
     */
    protected BaseInfoBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        super(obj, view, i);
        this.containerLayout = constraintLayout;
        this.titleView = textView;
        this.valueView = textView2;
        this.changeView = textView3;
        this.priceView = textView4;
        this.rateView = textView5;
        this.timeView = textView6;
    }


}
