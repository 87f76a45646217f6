/*
 * Holds the purchase panel's views as public final fields, so screens can reach them, plus the
 * bindable viewModel that a subclass fills through setVm. The constructor only stores the views
 * its subclass hands it and passes the local field count up to ViewDataBinding. It never assigns
 * viewModel, so that field stays null until a setter in a subclass sets it.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.fund.FundPurchaseViewModel;

/**
 * Base binding for InfoPanelBindingImpl: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class FragmentFundInfoBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clInfo;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final RelativeLayout rlNotice;
    @NonNull
    public final TextView tvAgree;
    @NonNull
    public final TextView tvMax;
    @NonNull
    public final TextView tvLock;
    @NonNull
    public final TextView tvCollMark;
    /**
     * The one editable view in the panel; the amount is typed here, while every other field
     * displays or lays out.
     */
    @NonNull
    public final EditText etAmount;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final TextView tvSubmit;
    @NonNull
    public final TextView tvAgreementTip;
    @NonNull
    public final TextView tvAmountError;
    @NonNull
    public final TextView tvMinLabel;
    @NonNull
    public final TextView tvMin;
    @NonNull
    public final TextView tvFundMark;
    @NonNull
    public final TextView tvFundName;
    @NonNull
    public final TextView tvPaymentLabel;
    @NonNull
    public final TextView tvTen;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvMaxLimit;
    @NonNull
    public final TextView tvThousand;
    @NonNull
    public final TextView tvOrderTime;
    @NonNull
    public final TextView tvAmountLabel;
    @NonNull
    public final TextView tvReset;
    @NonNull
    public final View vBar;
    @NonNull
    public final View vBlue;
    @NonNull
    public final View vLine;
    @NonNull
    public final View vNoticeMask;

    @Bindable
    protected FundPurchaseViewModel viewModel;

    /**
     * Arguments are stored by position into fields of the same name. Most parameters share the
     * TextView type, so passing two in the wrong order still compiles and quietly swaps those
     * views.
     */
    protected FragmentFundInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout clInfo
            , ImageView ivArrow
            , RelativeLayout rlTitle
            , RelativeLayout rlNotice
            , TextView tvAgree
            , TextView tvMax
            , TextView tvLock
            , TextView tvCollMark
            , EditText etAmount
            , TextView tvBalance
            , TextView tvSubmit
            , TextView tvAgreementTip
            , TextView tvAmountError
            , TextView tvMinLabel
            , TextView tvMin
            , TextView tvFundMark
            , TextView tvFundName
            , TextView tvPaymentLabel
            , TextView tvTen
            , TextView tvHint
            , TextView tvDate
            , TextView tvMaxLimit
            , TextView tvThousand
            , TextView tvOrderTime
            , TextView tvAmountLabel
            , TextView tvReset
            , View vBar
            , View vBlue
            , View vLine
            , View vNoticeMask) {
        // The count tells ViewDataBinding how many observable registration slots the subclass will
        // use.
        super(_bindingComponent, _root, _localFieldCount);
        this.clInfo = clInfo;
        this.ivArrow = ivArrow;
        this.rlTitle = rlTitle;
        this.rlNotice = rlNotice;
        this.tvAgree = tvAgree;
        this.tvMax = tvMax;
        this.tvLock = tvLock;
        this.tvCollMark = tvCollMark;
        this.etAmount = etAmount;
        this.tvBalance = tvBalance;
        this.tvSubmit = tvSubmit;
        this.tvAgreementTip = tvAgreementTip;
        this.tvAmountError = tvAmountError;
        this.tvMinLabel = tvMinLabel;
        this.tvMin = tvMin;
        this.tvFundMark = tvFundMark;
        this.tvFundName = tvFundName;
        this.tvPaymentLabel = tvPaymentLabel;
        this.tvTen = tvTen;
        this.tvHint = tvHint;
        this.tvDate = tvDate;
        this.tvMaxLimit = tvMaxLimit;
        this.tvThousand = tvThousand;
        this.tvOrderTime = tvOrderTime;
        this.tvAmountLabel = tvAmountLabel;
        this.tvReset = tvReset;
        this.vBar = vBar;
        this.vBlue = vBlue;
        this.vLine = vLine;
        this.vNoticeMask = vNoticeMask;
    }

    /**
     * The subclass implements this to store the model and schedule its own bind. The parameter
     * name differs from the viewModel field it fills.
     */
    public abstract void setVm(@Nullable FundPurchaseViewModel Vm);
}
