/*
 * Holds a ConstraintLayout root, six text views and a divider of a FundAssetViewModel summary,
 * which subclasses fill and bind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import app.viewmodel2.FundAssetViewModel;

public abstract class StatBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Set by subclasses, and null until then.
     */
    protected FundAssetViewModel viewModel;

    /**
     * rootLayout comes in as a constructor argument and is not derived from _root, so a subclass
     * supplies it separately.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView tvTotal;
    @NonNull
    public final android.widget.TextView valueText;
    @NonNull
    public final android.widget.TextView tvHoldProfit;
    @NonNull
    public final android.widget.TextView changeText;
    @NonNull
    public final android.widget.TextView tvHistoryProfit;
    @NonNull
    public final android.view.View divider;

    /**
     * All arguments keep their names and order. The six TextView parameters are interchangeable by
     * type, so passing them in another order would put values in the wrong views.
     */
    protected StatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.TextView titleText

        , android.widget.TextView tvTotal

        , android.widget.TextView valueText

        , android.widget.TextView tvHoldProfit

        , android.widget.TextView changeText

        , android.widget.TextView tvHistoryProfit

         , android.view.View divider

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.tvTotal = tvTotal;
        this.valueText = valueText;
        this.tvHoldProfit = tvHoldProfit;
        this.changeText = changeText;
        this.tvHistoryProfit = tvHistoryProfit;
        this.divider = divider;
    }
}
