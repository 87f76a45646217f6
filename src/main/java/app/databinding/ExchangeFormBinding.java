package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.market.PriceAlertViewModel;

/**
 * Base for the exchange form layout. Subclasses hand the views to the constructor in a fixed order
 * that differs from the field order here, so the two must not be matched up by position.
 */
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
     * The parameter order is six EditTexts, then twelve TextViews, then seven divider Views.
     * Adding or moving a view means changing every subclass call in the same order, or views end
     * up on the wrong fields.
     */
    protected ExchangeFormBinding(Object obj, View view, int i,
                                  EditText editText, EditText editText2, EditText editText3,
                                  EditText editText4, EditText editText5, EditText editText6, TextView textView,
                                  TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6,
                                  TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11,
                                  TextView textView12,
                                  View view2, View view3, View view4, View view5, View view6, View view7, View view8) {
        // The base constructor must run before any field is set. The int is passed through to it
        // unchanged.
        super(obj, view, i);
        this.etChangeDown = editText;
        this.etChangeUp = editText2;
        this.etDownPrice = editText3;
        this.etTurnover = editText4;
        this.etVolume = editText5;
        this.etUpPrice = editText6;
        // The TextViews arrive in the order high, low, last, change, volume, fee, buy, sell,
        // available, margin, leverage, unit.
        this.highLabel = textView;
        this.lowLabel = textView2;
        this.lastLabel = textView3;
        this.changeLabel = textView4;
        this.volumeLabel = textView5;
        this.feeLabel = textView6;
        this.buyLabel = textView7;
        this.sellLabel = textView8;
        this.availableLabel = textView9;
        this.marginLabel = textView10;
        this.rateLabel = textView11;
        this.unitLabel = textView12;
        this.divider1 = view2;
        this.divider2 = view3;
        this.divider3 = view4;
        this.divider4 = view5;
        this.divider5 = view6;
        this.divider6 = view7;
        this.divider7 = view8;
    }
}
