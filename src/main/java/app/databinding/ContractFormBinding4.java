/*
 * Abstract data binding for a form layout that keeps final references to its views: four EditText
 * inputs, two RelativeLayout rows, a title TextView and three WheelView pickers, plus a protected
 * EditPaymentMethodViewModel slot. Being abstract, it can only be built through a concrete
 * subclass constructor, which finds the views and hands them in; the superclass call then receives
 * the binding component, root and observable count.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.WheelView;
import app.evrerix.EditPaymentMethodViewModel;

public abstract class ContractFormBinding4 extends ViewDataBinding {

    /**
     * Starts null, and nothing in this class assigns it, so a subclass has to set it before any
     * binding reads it.
     */
    protected EditPaymentMethodViewModel callback;

    @NonNull
    public final EditText priceInput;

    @NonNull
    public final EditText amountInput;

    @NonNull
    public final EditText stopPriceInput;

    @NonNull
    public final EditText triggerPriceInput;

    @NonNull
    public final RelativeLayout leverageLayout;

    @NonNull
    public final RelativeLayout modeLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final WheelView priceWheel;

    @NonNull
    public final WheelView amountWheel;

    @NonNull
    public final WheelView leverageWheel;

    protected ContractFormBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , EditText priceInput, EditText amountInput, EditText stopPriceInput, EditText triggerPriceInput
        , RelativeLayout leverageLayout, RelativeLayout modeLayout, TextView titleView
        , WheelView priceWheel, WheelView amountWheel, WheelView leverageWheel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.priceInput = priceInput;
        this.amountInput = amountInput;
        this.stopPriceInput = stopPriceInput;
        this.triggerPriceInput = triggerPriceInput;
        this.leverageLayout = leverageLayout;
        this.modeLayout = modeLayout;
        this.titleView = titleView;
        this.priceWheel = priceWheel;
        this.amountWheel = amountWheel;
        this.leverageWheel = leverageWheel;
    }

}
