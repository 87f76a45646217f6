/*
 * Gives a dialog's binding typed access to three text inputs and a clear icon, and keeps a
 * SarIndicatorDialog slot named viewModel. The subclass supplies the views through the constructor
 * and implements the setter.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.indicator.SarIndicatorDialog;

/**
 * Base binding for TradeFormBinding8: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class SarIndicatorBinding extends ViewDataBinding {

    @NonNull
    public final EditText firstInput;
    @NonNull
    public final EditText secondInput;
    @NonNull
    public final EditText thirdInput;
    @NonNull
    public final ImageView clearIcon;

    @Bindable
    protected SarIndicatorDialog viewModel;

    /**
     * The three EditText parameters share a type, so swapping two arguments still compiles but
     * points each field at the wrong input. The order given here is the order they must be passed.
     */
    protected SarIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText firstInput
            , EditText secondInput
            , EditText thirdInput
            , ImageView clearIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.clearIcon = clearIcon;
    }

    public abstract void setViewModel(@Nullable SarIndicatorDialog ViewModel);
}
