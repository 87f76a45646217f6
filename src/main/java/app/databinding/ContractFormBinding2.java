/*
 * Holds typed references for a trading form layout: a ConstraintLayout root, amount and price
 * EditTexts, an icon, a ProgressBar, two RelativeLayout panels, an AlphaTextView action button and
 * fourteen TextViews named for last price, change, high, low, volume, fee, available, unit, limit,
 * minimum, total, leverage, margin and hint. A subclass supplies the inflated views through the
 * protected constructor and can keep a CreditBuyViewModel2 in the protected viewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.otc.credit.CreditBuyViewModel2;
import com.callalio.app.ui.widget.AlphaTextView;

public abstract class ContractFormBinding2 extends ViewDataBinding {
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final EditText amountInput;
    @NonNull
    public final EditText priceInput;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final RelativeLayout leftPanel;
    @NonNull
    public final RelativeLayout rightPanel;
    @NonNull
    public final com.callalio.app.ui.widget.AlphaTextView actionButton;
    @NonNull
    public final TextView tvLastPrice;
    @NonNull
    public final TextView tvChange;
    @NonNull
    public final TextView tvHigh;
    @NonNull
    public final TextView tvLow;
    @NonNull
    public final TextView tvVolume;
    @NonNull
    public final TextView tvFee;
    @NonNull
    public final TextView tvAvailable;
    @NonNull
    public final TextView tvUnit;
    @NonNull
    public final TextView tvLimit;
    @NonNull
    public final TextView tvMinLabel;
    @NonNull
    public final TextView tvTotal;
    @NonNull
    public final TextView tvLeverage;
    @NonNull
    public final TextView tvMargin;
    @NonNull
    public final TextView tvHint;
    /**
     * Left for a subclass to assign when a view model is bound; this class only declares it.
     */
    protected CreditBuyViewModel2 viewModel;

    /**
     * Takes twenty-two views after the three ViewDataBinding arguments and stores each in a field,
     * so callers must keep this exact positional order since most parameters share a type.
     */
    protected ContractFormBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, EditText amountInput, EditText priceInput, ImageView iconView, ProgressBar loadingBar, RelativeLayout leftPanel, RelativeLayout rightPanel, com.callalio.app.ui.widget.AlphaTextView actionButton, TextView tvLastPrice, TextView tvChange, TextView tvHigh, TextView tvLow, TextView tvVolume, TextView tvFee, TextView tvAvailable, TextView tvUnit, TextView tvMaxAmount, TextView tvMinLabel, TextView tvTotal, TextView tvLeverage, TextView tvMargin, TextView tvHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.amountInput = amountInput;
        this.priceInput = priceInput;
        this.iconView = iconView;
        this.loadingBar = loadingBar;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.actionButton = actionButton;
        this.tvLastPrice = tvLastPrice;
        this.tvChange = tvChange;
        this.tvHigh = tvHigh;
        this.tvLow = tvLow;
        this.tvVolume = tvVolume;
        this.tvFee = tvFee;
        this.tvAvailable = tvAvailable;
        this.tvUnit = tvUnit;
        // The seventeenth view argument, the one after tvUnit, arrives as the parameter
        // tvMaxAmount and is stored in the tvLimit field.
        this.tvLimit = tvMaxAmount;
        this.tvMinLabel = tvMinLabel;
        this.tvTotal = tvTotal;
        this.tvLeverage = tvLeverage;
        this.tvMargin = tvMargin;
        this.tvHint = tvHint;
    }
}
