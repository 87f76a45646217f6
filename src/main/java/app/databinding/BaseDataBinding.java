/*
 * Gives the data binding runtime final references to thirty views of one layout and one bindable
 * TorteVoPurchaseViewModel slot. Twenty-one of the views are TextViews. The rest are two
 * ConstraintLayouts, two ImageViews, one RelativeLayout, one EditText and three plain Views. Every
 * reference is set once in the constructor and stays fixed afterwards.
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
import app.tortevo.TorteVoPurchaseViewModel;

/**
 * Base binding for TitledInfoBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class BaseDataBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout fixedModeView;
    @NonNull
    public final ConstraintLayout clInfo;
    @NonNull
    public final ImageView autoRenewIcon;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final TextView submitButton;
    @NonNull
    public final TextView selectButton;
    @NonNull
    public final TextView fillMaxButton;
    @NonNull
    public final TextView hintView;
    /**
     * errorIconView is declared as EditText, the only editable view type in this binding.
     */
    @NonNull
    public final EditText errorIconView;
    @NonNull
    public final ImageView tipView;
    @NonNull
    public final TextView minAmountView;
    @NonNull
    public final TextView helperView;
    @NonNull
    public final TextView helperLabelView;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final TextView thousandView;
    @NonNull
    public final TextView transferButton;
    @NonNull
    public final TextView currencyMarkView;
    /**
     * Declared as TextView, not EditText, so code that reaches this field gets no EditText methods
     * without a cast.
     */
    @NonNull
    public final TextView amountInput;
    @NonNull
    public final TextView availableBalanceView;
    @NonNull
    public final TextView errorTextView;
    @NonNull
    public final TextView titleTextView;
    @NonNull
    public final TextView labelNoteView;
    @NonNull
    public final TextView fundNameView;
    @NonNull
    public final TextView errorDetailView;
    @NonNull
    public final TextView retryButton;
    @NonNull
    public final TextView otcButton;
    @NonNull
    public final TextView rechargeButton;
    @NonNull
    public final View vBar;
    @NonNull
    public final View vBlue;
    @NonNull
    public final View vLine;

    /**
     * Named viewModel, without the m prefix, so subclasses and same-package code read it under
     * this name.
     */
    @Bindable
    protected TorteVoPurchaseViewModel viewModel;

    /**
     * Twenty-one parameters are TextView. errorIconView's EditText is itself a TextView subclass,
     * so it also fits any of those slots. A misordered argument among them compiles and binds the
     * wrong view. The closing vBar, vBlue and vLine slots accept any view at all, so a subclass
     * must follow this declared order exactly.
     */
    protected BaseDataBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout fixedModeView
            , ConstraintLayout clInfo
            , ImageView autoRenewIcon
            , RelativeLayout rlTitle
            , TextView submitButton
            , TextView selectButton
            , TextView fillMaxButton
            , TextView hintView
            , EditText errorIconView
            , ImageView tipView
            , TextView minAmountView
            , TextView helperView
            , TextView helperLabelView
            , TextView labelView
            , TextView thousandView
            , TextView transferButton
            , TextView currencyMarkView
            , TextView amountInput
            , TextView availableBalanceView
            , TextView errorTextView
            , TextView titleTextView
            , TextView labelNoteView
            , TextView fundNameView
            , TextView errorDetailView
            , TextView retryButton
            , TextView otcButton
            , TextView rechargeButton
            , View vBar
            , View vBlue
            , View vLine) {
        // super must be the first statement. Each of the thirty final fields is then assigned
        // once, and a missing assignment would not compile.
        super(_bindingComponent, _root, _localFieldCount);
        this.fixedModeView = fixedModeView;
        this.clInfo = clInfo;
        this.autoRenewIcon = autoRenewIcon;
        this.rlTitle = rlTitle;
        this.submitButton = submitButton;
        this.selectButton = selectButton;
        this.fillMaxButton = fillMaxButton;
        this.hintView = hintView;
        this.errorIconView = errorIconView;
        this.tipView = tipView;
        this.minAmountView = minAmountView;
        this.helperView = helperView;
        this.helperLabelView = helperLabelView;
        this.labelView = labelView;
        this.thousandView = thousandView;
        this.transferButton = transferButton;
        this.currencyMarkView = currencyMarkView;
        this.amountInput = amountInput;
        this.availableBalanceView = availableBalanceView;
        this.errorTextView = errorTextView;
        this.titleTextView = titleTextView;
        this.labelNoteView = labelNoteView;
        this.fundNameView = fundNameView;
        this.errorDetailView = errorDetailView;
        this.retryButton = retryButton;
        this.otcButton = otcButton;
        this.rechargeButton = rechargeButton;
        this.vBar = vBar;
        this.vBlue = vBlue;
        this.vLine = vLine;
    }

    /**
     * Implemented by the subclass; the Nullable mark lets callers pass null.
     */
    public abstract void setViewModel(@Nullable TorteVoPurchaseViewModel viewModel);
}
