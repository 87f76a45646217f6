/*
 * Holds the 19 views of a profits calculator dialog as public final fields set once in the
 * constructor: one ImageView and 18 TextViews. It declares no bound variable and no setter, so
 * nothing in this class puts values into these views. The subclass only maps the views and passes
 * them up.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for ProfitsCalculatorBindingImpl: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class ProfitsCalculatorBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView tvContractPrice;
    @NonNull
    public final TextView tvContractPrice1;
    @NonNull
    public final TextView tvLabel1;
    @NonNull
    public final TextView tvLabel2;
    @NonNull
    public final TextView tvLabel3;
    @NonNull
    public final TextView tvLabel4;
    @NonNull
    public final TextView tvDialogCancel;
    @NonNull
    public final TextView tvEleFee;
    @NonNull
    public final TextView tvEleFixfee;
    @NonNull
    public final TextView tvHashRate;
    @NonNull
    public final TextView tvMiningDate;
    @NonNull
    public final TextView tvMiningDateTitle;
    @NonNull
    public final TextView tvNetEarning;
    @NonNull
    public final TextView tvProductName;
    @NonNull
    public final TextView tvProductNameTitle;
    @NonNull
    public final TextView tvProfitsCalculator;
    @NonNull
    public final TextView tvSuddenFeeValue;
    @NonNull
    public final TextView tvYesProfitValue;

    /**
     * The order is fixed and not alphabetical: ivClose comes first, and tvLabel1 to tvLabel4 come
     * before tvDialogCancel. The subclass must follow this exact list, since a swapped TextView
     * compiles and ties a field to the wrong view.
     */
    protected ProfitsCalculatorBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivClose
            , TextView tvContractPrice
            , TextView tvContractPrice1
            , TextView tvLabel1
            , TextView tvLabel2
            , TextView tvLabel3
            , TextView tvLabel4
            , TextView tvDialogCancel
            , TextView tvEleFee
            , TextView tvEleFixfee
            , TextView tvHashRate
            , TextView tvMiningDate
            , TextView tvMiningDateTitle
            , TextView tvNetEarning
            , TextView tvProductName
            , TextView tvProductNameTitle
            , TextView tvProfitsCalculator
            , TextView tvSuddenFeeValue
            , TextView tvYesProfitValue) {
        // _localFieldCount sizes ViewDataBinding's observed-field table. With no bound variable
        // here, the value comes entirely from the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.tvContractPrice = tvContractPrice;
        this.tvContractPrice1 = tvContractPrice1;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.tvLabel3 = tvLabel3;
        this.tvLabel4 = tvLabel4;
        this.tvDialogCancel = tvDialogCancel;
        this.tvEleFee = tvEleFee;
        this.tvEleFixfee = tvEleFixfee;
        this.tvHashRate = tvHashRate;
        this.tvMiningDate = tvMiningDate;
        this.tvMiningDateTitle = tvMiningDateTitle;
        this.tvNetEarning = tvNetEarning;
        this.tvProductName = tvProductName;
        this.tvProductNameTitle = tvProductNameTitle;
        this.tvProfitsCalculator = tvProfitsCalculator;
        this.tvSuddenFeeValue = tvSuddenFeeValue;
        this.tvYesProfitValue = tvYesProfitValue;
    }
}
