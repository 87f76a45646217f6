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
    public final AlphaTextView btnSubmit;
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final TextView tvBankCard;
    @NonNull
    public final TextView tvAlipayText;
    @NonNull
    public final TextView tvBankCardText;
    @NonNull
    public final TextView tvWechatText;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvWechatLabel;
    @NonNull
    public final TextView vWechatSelected;
    @NonNull
    public final TextView tvAlipayLabel;
    @NonNull
    public final TextView vAlipaySelected;
    @NonNull
    public final TextView tvBankTip;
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
        this.tvWechatText = textView;
        this.tvBankCard = textView2;
        this.btnSubmit = alphaTextView;
        this.tvBankTip = textView3;
        this.tvAlipayText = textView4;
        this.tvBankCardText = textView5;
        this.tvTitle = textView6;
        this.tvWechatLabel = textView7;
        this.vWechatSelected = textView8;
        this.tvAlipayLabel = textView9;
        this.vAlipaySelected = textView10;
        this.viewDivider = view2;
    }
}
