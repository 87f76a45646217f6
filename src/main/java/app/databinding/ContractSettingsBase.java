/*
 * Abstract base for a binding with three EditText inputs (price, amount and total), a close icon
 * and three ImageViews named lower, median and upper, with an EneIndicatorDialog as its bound
 * model. The concrete binding maps these views from its layout, forwards them through the
 * constructor and implements setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.indicator.EneIndicatorDialog;

/**
 * Base binding for ContractSettingsBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class ContractSettingsBase extends ViewDataBinding {

    @NonNull
    public final EditText priceInput;
    @NonNull
    public final EditText amountInput;
    @NonNull
    public final EditText totalInput;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final ImageView ivLower;
    @NonNull
    public final ImageView ivMedian;
    @NonNull
    public final ImageView ivUpper;

    @Bindable
    protected EneIndicatorDialog viewModel;

    /**
     * The seven views are stored in the order received. Swapping two arguments of the same type,
     * such as two EditTexts or two ImageViews, compiles but wires the wrong view, so the
     * subclass's call must follow this parameter order.
     */
    protected ContractSettingsBase(Object _bindingComponent, View _root, int _localFieldCount
            , EditText priceInput
            , EditText amountInput
            , EditText totalInput
            , ImageView closeIcon
            , ImageView ivLower
            , ImageView ivMedian
            , ImageView ivUpper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.priceInput = priceInput;
        this.amountInput = amountInput;
        this.totalInput = totalInput;
        this.closeIcon = closeIcon;
        this.ivLower = ivLower;
        this.ivMedian = ivMedian;
        this.ivUpper = ivUpper;
    }

    public abstract void setViewModel(@Nullable EneIndicatorDialog viewModel);
}
