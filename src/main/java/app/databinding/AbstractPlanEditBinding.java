/*
 * Abstract data binding for a plan editing layout with six text inputs (amount, price, quantity,
 * total and two limits) and seven image views, all exposed as final public fields. A protected
 * plan-info variable of type MaIndicatorDialog is held here and filled by the subclass's
 * setPlanInfo. The subclass looks up the views and passes each one to the constructor in the fixed
 * parameter order below.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.indicator.MaIndicatorDialog;

public abstract class AbstractPlanEditBinding extends ViewDataBinding {

    @NonNull
    public final EditText etAmount;
    @NonNull
    public final EditText etPrice;
    @NonNull
    public final EditText etQuantity;
    @NonNull
    public final EditText etTotal;
    @NonNull
    public final EditText etMinLimit;
    @NonNull
    public final EditText etMaxLimit;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivTick;
    @NonNull
    public final ImageView ivArrowUp;
    @NonNull
    public final ImageView ivArrowDown;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final ImageView ivHelp;
    @NonNull
    public final ImageView ivInfo;
    /**
     * Stays null until a subclass's setPlanInfo stores a value; nothing in this class reads it.
     */
    protected MaIndicatorDialog mPlanInfo;
    protected AbstractPlanEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText etAmount
        , EditText etPrice
        , EditText etQuantity
        , EditText etTotal
        , EditText etMinLimit
        , EditText etMaxLimit
        , ImageView ivClose
        , ImageView ivTick
        , ImageView ivArrowUp
        , ImageView ivArrowDown
        , ImageView ivClear
        , ImageView ivHelp
        , ImageView ivInfo
    ) {
        // Parameters are assigned by position, so swapping two EditText arguments in a subclass
        // still compiles but wires the wrong view to each field.
        super(_bindingComponent, _root, _localFieldCount);
        this.etAmount = etAmount;
        this.etPrice = etPrice;
        this.etQuantity = etQuantity;
        this.etTotal = etTotal;
        this.etMinLimit = etMinLimit;
        this.etMaxLimit = etMaxLimit;
        this.ivClose = ivClose;
        this.ivTick = ivTick;
        this.ivArrowUp = ivArrowUp;
        this.ivArrowDown = ivArrowDown;
        this.ivClear = ivClear;
        this.ivHelp = ivHelp;
        this.ivInfo = ivInfo;
    }
    /**
     * Each subclass decides whether setting the plan info also marks bindings dirty and requests a
     * rebind.
     */
    public abstract void setPlanInfo(MaIndicatorDialog planInfo);

}
