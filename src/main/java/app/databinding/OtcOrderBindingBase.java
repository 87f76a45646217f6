package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.otc.OtcPlaceOrderViewModel2;

import com.callalio.app.ui.widget.AlphaTextView;

/**
 * Base binding for the OTC place-order layout. A subclass supplies the views and viewModel.
 */
public abstract class OtcOrderBindingBase extends ViewDataBinding {

    @NonNull
    public final AlphaTextView aTVActionMore;
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final TextView tvLabelPriceOption1;
    @NonNull
    public final TextView tvPriceEqOption1;
    @NonNull
    public final TextView tvUnitOption1;
    @NonNull
    public final TextView tvValueOption1;
    @NonNull
    public final TextView tvValueOption2;
    @NonNull
    public final TextView tvValueOption3;
    @NonNull
    public final TextView tvValueOption4;
    @NonNull
    public final TextView tvValueOption5;
    @NonNull
    public final TextView tvValueOption6;
    @NonNull
    public final TextView tvValueOption7;
    @NonNull
    public final View viewDivider;
    protected OtcPlaceOrderViewModel2 viewModel;

    /**
     * Parameter order differs from field order. textView becomes tvValueOption1, textView2 becomes
     * tvLabelPriceOption1 and textView3 becomes tvValueOption7, so callers must follow this list,
     * not the field list.
     */
    protected OtcOrderBindingBase(Object obj, View view, int i, LinearLayout linearLayout, TextView textView, TextView textView2, AlphaTextView alphaTextView, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, View view2) {
        super(obj, view, i);
        this.llRoot = linearLayout;
        this.tvValueOption1 = textView;
        this.tvLabelPriceOption1 = textView2;
        this.aTVActionMore = alphaTextView;
        this.tvValueOption7 = textView3;
        this.tvPriceEqOption1 = textView4;
        this.tvUnitOption1 = textView5;
        this.tvValueOption2 = textView6;
        this.tvValueOption3 = textView7;
        this.tvValueOption4 = textView8;
        this.tvValueOption5 = textView9;
        this.tvValueOption6 = textView10;
        this.viewDivider = view2;
    }
}
