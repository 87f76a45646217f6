/*
 * Holds typed references to a form's six EditText inputs, twelve TextView labels and seven divider
 * views, plus a PriceAlertViewModel field. Unlike several sibling bindings, it declares no setter,
 * so only subclasses can assign viewModel. The constructor passes the binding component, root and
 * local field count to ViewDataBinding first and then stores every view in its final field.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.market.PriceAlertViewModel;

public abstract class ExchangeFormBinding extends ViewDataBinding {
    @NonNull
    public final EditText etChangeUp;
    @NonNull
    public final TextView buyLabel;
    @NonNull
    public final TextView changeLabel;
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final View divider3;
    @NonNull
    public final View divider4;
    @NonNull
    public final View divider5;
    @NonNull
    public final View divider6;
    @NonNull
    public final View divider7;
    @NonNull
    public final TextView feeLabel;
    @NonNull
    public final TextView highLabel;
    @NonNull
    public final TextView lastLabel;
    @NonNull
    public final EditText etVolume;

    @NonNull
    public final TextView lowLabel;
    @NonNull
    public final TextView marginLabel;
    /**
     * No setter exists in this class; subclasses assign and read it directly.
     */
    protected PriceAlertViewModel viewModel;
    @NonNull
    public final EditText etChangeDown;
    @NonNull
    public final TextView rateLabel;

    @NonNull
    public final TextView sellLabel;
    @NonNull
    public final EditText etTurnover;
    @NonNull
    public final EditText etDownPrice;
    @NonNull
    public final EditText etUpPrice;
    @NonNull
    public final TextView unitLabel;
    @NonNull
    public final TextView volumeLabel;
    @NonNull
    public final TextView availableLabel;



    /**
     * Parameters come grouped as the six inputs, then the twelve labels, then the seven dividers,
     * unlike the scattered field order; for example etChangeDown is the first input here although
     * etChangeUp is declared first, so arguments must follow this signature.
     */
    protected ExchangeFormBinding(Object bindingComponent, View root, int localFieldCount,
                                  EditText etChangeDown, EditText etChangeUp, EditText etDownPrice,
                                  EditText etTurnover, EditText etVolume, EditText etUpPrice, TextView highLabel,
                                  TextView lowLabel, TextView lastLabel, TextView changeLabel, TextView volumeLabel, TextView feeLabel,
                                  TextView buyLabel, TextView sellLabel, TextView availableLabel, TextView marginLabel, TextView rateLabel,
                                  TextView unitLabel,
                                  View divider1, View divider2, View divider3, View divider4, View divider5, View divider6, View divider7) {
        // Java requires this call before the assignments below, so the view fields are still unset
        // while ViewDataBinding's own constructor runs.
        super(bindingComponent, root, localFieldCount);
        this.etChangeDown = etChangeDown;
        this.etChangeUp = etChangeUp;
        this.etDownPrice = etDownPrice;
        this.etTurnover = etTurnover;
        this.etVolume = etVolume;
        this.etUpPrice = etUpPrice;
        this.highLabel = highLabel;
        this.lowLabel = lowLabel;
        this.lastLabel = lastLabel;
        this.changeLabel = changeLabel;
        this.volumeLabel = volumeLabel;
        this.feeLabel = feeLabel;
        this.buyLabel = buyLabel;
        this.sellLabel = sellLabel;
        this.availableLabel = availableLabel;
        this.marginLabel = marginLabel;
        this.rateLabel = rateLabel;
        this.unitLabel = unitLabel;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.divider6 = divider6;
        this.divider7 = divider7;
    }
}
