/*
 * Holds typed references to the views of one data-bound layout and the MerchantApplyViewModel3
 * bound to it, for a subclass to fill. The subclass finds the layout's views and passes them to
 * the protected constructor in a fixed order. It also implements setViewModel, which is where
 * mViewModel gets its value. Screens then read the public view fields directly instead of looking
 * the views up.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.otc.MerchantApplyViewModel3;
import com.callalio.app.ui.widget.AlphaTextView;

/**
 * Base binding for LayoutBindingImpl: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class LayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleCView;
    @NonNull
    public final TextView tvTitle2View;
    @NonNull
    public final TextView reason1JView;
    @NonNull
    public final TextView titleJView;
    /**
     * This is the only field typed as AlphaTextView rather than TextView, so callers get that
     * widget's own methods without a cast, and the subclass must hand in that widget class here.
     */
    @NonNull
    public final AlphaTextView submitView;
    @NonNull
    public final TextView depositUnlockView;
    @NonNull
    public final TextView tvBalanceJView;
    @NonNull
    public final TextView reasonView;
    @NonNull
    public final TextView stateTextView;
    @NonNull
    public final TextView submitApplyView;
    @NonNull
    public final TextView walletView;
    @NonNull
    public final TextView unfreezeView;
    @NonNull
    public final TextView tvUnfreezeSuccessView;
    @NonNull
    public final TextView pleaseCView;
    @NonNull
    public final TextView securityView;
    @NonNull
    public final TextView depositContentView;
    @NonNull
    public final TextView depositConditionView;
    @NonNull
    public final TextView tvContent1JView;
    @NonNull
    public final TextView tvContent2JView;
    @NonNull
    public final TextView goToTransferView;
    @NonNull
    public final TextView title1JView;
    @NonNull
    public final TextView step2InfoView;
    @NonNull
    public final TextView profit1View;
    @NonNull
    public final TextView profitView;
    @NonNull
    public final TextView pleaseJView;
    @NonNull
    public final TextView tvContent1J1View;
    @NonNull
    public final TextView depositTitleView;
    @NonNull
    public final TextView depositInfoView;
    @NonNull
    public final TextView tvContentView;
    @NonNull
    public final TextView tvTitleCView;
    @NonNull
    public final TextView vedioContentView;
    @NonNull
    public final TextView tvReason1View;
    @NonNull
    public final TextView btDepositJView;
    /**
     * Typed as plain View, so the layout may use any view class for it; callers need a cast for
     * anything beyond View's own methods.
     */
    @NonNull
    public final View applyStateView;

    /**
     * It stays null until setViewModel has run, so anything that reads it before then must allow
     * for null.
     */
    @Bindable
    protected MerchantApplyViewModel3 mViewModel;

    /**
     * The arguments are positional and almost all are TextView, so a subclass that passes two of
     * them in swapped order still compiles but wires the wrong view to each field. Keep the
     * parameter order, the field order and the assignments below in step.
     */
    protected LayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleCView
            , TextView tvTitle2View
            , TextView reason1JView
            , TextView titleJView
            , AlphaTextView submitView
            , TextView depositUnlockView
            , TextView tvBalanceJView
            , TextView reasonView
            , TextView stateTextView
            , TextView submitApplyView
            , TextView walletView
            , TextView unfreezeView
            , TextView tvUnfreezeSuccessView
            , TextView pleaseCView
            , TextView securityView
            , TextView depositContentView
            , TextView depositConditionView
            , TextView tvContent1JView
            , TextView tvContent2JView
            , TextView goToTransferView
            , TextView title1JView
            , TextView step2InfoView
            , TextView profit1View
            , TextView profitView
            , TextView pleaseJView
            , TextView tvContent1J1View
            , TextView depositTitleView
            , TextView depositInfoView
            , TextView tvContentView
            , TextView tvTitleCView
            , TextView vedioContentView
            , TextView tvReason1View
            , TextView btDepositJView
            , View applyStateView) {
        // The superclass must be built first; _localFieldCount tells it how many observable slots
        // the subclass will register for change tracking.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleCView = titleCView;
        this.tvTitle2View = tvTitle2View;
        this.reason1JView = reason1JView;
        this.titleJView = titleJView;
        this.submitView = submitView;
        this.depositUnlockView = depositUnlockView;
        this.tvBalanceJView = tvBalanceJView;
        this.reasonView = reasonView;
        this.stateTextView = stateTextView;
        this.submitApplyView = submitApplyView;
        this.walletView = walletView;
        this.unfreezeView = unfreezeView;
        this.tvUnfreezeSuccessView = tvUnfreezeSuccessView;
        this.pleaseCView = pleaseCView;
        this.securityView = securityView;
        this.depositContentView = depositContentView;
        this.depositConditionView = depositConditionView;
        this.tvContent1JView = tvContent1JView;
        this.tvContent2JView = tvContent2JView;
        this.goToTransferView = goToTransferView;
        this.title1JView = title1JView;
        this.step2InfoView = step2InfoView;
        this.profit1View = profit1View;
        this.profitView = profitView;
        this.pleaseJView = pleaseJView;
        this.tvContent1J1View = tvContent1J1View;
        this.depositTitleView = depositTitleView;
        this.depositInfoView = depositInfoView;
        this.tvContentView = tvContentView;
        this.tvTitleCView = tvTitleCView;
        this.vedioContentView = vedioContentView;
        this.tvReason1View = tvReason1View;
        this.btDepositJView = btDepositJView;
        this.applyStateView = applyStateView;
    }

    /**
     * Abstract, so each layout's binding decides how setting the model marks its state dirty and
     * brings about a rebind.
     */
    public abstract void setViewModel(@Nullable MerchantApplyViewModel3 ViewModel);
}
