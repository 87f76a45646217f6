/*
 * Holds the views of a layout with title, value, change, price, rate and time texts inside a
 * constraint container, plus a spot-trade view model. A subclass passes the views it has found
 * into the constructor and fills the protected viewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.trade2.SpotTradeViewModel;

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
    /**
     * Null until a subclass stores a model here; nothing in this class assigns it.
     */
    protected SpotTradeViewModel viewModel;

    /**
     * Stores each view once; the fields are final, so the views cannot be replaced after
     * construction.
     */
    protected BaseInfoBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout containerLayout, TextView titleView, TextView valueView, TextView changeView, TextView priceView, TextView rateView, TextView timeView) {
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.titleView = titleView;
        this.valueView = valueView;
        this.changeView = changeView;
        this.priceView = priceView;
        this.rateView = rateView;
        this.timeView = timeView;
    }


}
