/*
 * Declares the abstract binding base for a layout with a root LinearLayout, an AlphaTextView
 * submit button, a divider and ten TextViews, all held as public final fields, plus a protected
 * OtcPlaceOrderViewModel2 reference for subclasses. The constructor forwards the binding
 * component, root and observable-field count to ViewDataBinding, then stores each view.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.otc.OtcPlaceOrderViewModel2;

import com.callalio.app.ui.widget.AlphaTextView;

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
    /**
     * Not set anywhere in this class; it remains null until a subclass assigns it.
     */
    protected OtcPlaceOrderViewModel2 viewModel;

    /**
     * Parameter order differs from field order, so callers must follow this list, not the field
     * list.
     */
    protected OtcOrderBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout llRoot, TextView tvWechatText, TextView tvBankCard, AlphaTextView btnSubmit, TextView tvBankTip, TextView tvAlipayText, TextView tvBankCardText, TextView tvTitle, TextView tvWechatLabel, TextView vWechatSelected, TextView tvAlipayLabel, TextView vAlipaySelected, View viewDivider) {
        super(bindingComponent, root, localFieldCount);
        // Each parameter goes to the field of the same name. Swapping two TextView arguments at a
        // call site would still compile and would bind the wrong views without any error.
        this.llRoot = llRoot;
        this.tvWechatText = tvWechatText;
        this.tvBankCard = tvBankCard;
        this.btnSubmit = btnSubmit;
        this.tvBankTip = tvBankTip;
        this.tvAlipayText = tvAlipayText;
        this.tvBankCardText = tvBankCardText;
        this.tvTitle = tvTitle;
        this.tvWechatLabel = tvWechatLabel;
        this.vWechatSelected = vWechatSelected;
        this.tvAlipayLabel = tvAlipayLabel;
        this.vAlipaySelected = vAlipaySelected;
        this.viewDivider = viewDivider;
    }
}
