/*
 * Declares the abstract data binding for a contract order form, plus a stop order view model slot.
 * The form has five constraint sections, nine edit texts, two spinner frames with arrow icons, a
 * loading bar, a scroll container, twenty-nine text views and seven dividers. A subclass inflates
 * the layout and passes every view to the protected constructor. That constructor hands the
 * binding component, root and field count to ViewDataBinding, then stores each view in its final
 * field. The class holds no logic beyond that constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.StopOrderViewModel;

/**
 * Abstract with only a protected constructor, so it is used through a subclass, which must supply
 * all fifty-six views in the declared order.
 */
public abstract class ContractOrderBinding3 extends ViewDataBinding {

    /**
     * Starts null and nothing in this class assigns it, so any code reading it must allow for
     * null.
     */
    protected StopOrderViewModel viewModel;

    /**
     * Five section containers. Like every view field below, each is final, so Java requires the
     * constructor to assign it exactly once. Adding a field therefore means adding a constructor
     * parameter and an assignment too.
     */
    @NonNull public final ConstraintLayout layoutRoot;
    @NonNull public final ConstraintLayout layoutPrice;
    @NonNull public final ConstraintLayout layoutAmount;
    @NonNull public final ConstraintLayout layoutLeverage;
    @NonNull public final ConstraintLayout layoutFooter;

    @NonNull public final EditText etPrice;
    @NonNull public final EditText etAmount;
    @NonNull public final EditText etTrigger;
    @NonNull public final EditText etStop;
    @NonNull public final EditText etQty;
    @NonNull public final EditText etLimit;
    @NonNull public final EditText etTakeProfit;
    @NonNull public final EditText etStopLoss;
    @NonNull public final EditText etNote;

    /**
     * Mixed single views. Each has a distinct type except the A and B pairs, whose order in the
     * argument list decides which frame and which arrow is which.
     */
    @NonNull public final FrameLayout flSpinnerA;
    @NonNull public final FrameLayout flSpinnerB;
    @NonNull public final ImageView   ivArrowA;
    @NonNull public final ImageView   ivArrowB;
    @NonNull public final ProgressBar progressLoading;
    @NonNull public final NestedScrollView scrollContent;

    /**
     * Twenty-nine text views of the same type sit in one run of parameters. A caller that shifts
     * one argument moves every later text view into the wrong field without any compile error.
     */
    @NonNull public final TextView tvPriceLabel;
    @NonNull public final TextView tvAmountLabel;
    @NonNull public final TextView tvLeverage;
    @NonNull public final TextView tvFee;
    @NonNull public final TextView tvTotal;
    @NonNull public final TextView tvBuyPrice;
    @NonNull public final TextView tvSellPrice;
    @NonNull public final TextView tvMarkPrice;
    @NonNull public final TextView tvIndexPrice;
    @NonNull public final TextView tvVolume;
    @NonNull public final TextView tvHigh;
    @NonNull public final TextView tvLow;
    @NonNull public final TextView tvChange;
    @NonNull public final TextView tvUnit;
    @NonNull public final TextView tvHint;
    @NonNull public final TextView tvError;
    @NonNull public final TextView tvHold;
    @NonNull public final TextView tvMargin;
    @NonNull public final TextView tvRisk;
    @NonNull public final TextView tvTip;
    @NonNull public final TextView tvMaxBuy;
    @NonNull public final TextView tvMaxSell;
    @NonNull public final TextView tvAvailable;
    @NonNull public final TextView tvEstimate;
    @NonNull public final TextView tvFeeRate;
    @NonNull public final TextView tvLiquidation;
    @NonNull public final TextView tvBalance;
    @NonNull public final TextView tvCurrency;
    @NonNull public final TextView tvSymbol;

    /**
     * Seven dividers typed as plain View, so any view can be passed for them and the type gives no
     * check.
     */
    @NonNull public final View dividerA;
    @NonNull public final View dividerB;
    @NonNull public final View dividerC;
    @NonNull public final View dividerD;
    @NonNull public final View dividerE;
    @NonNull public final View dividerF;
    @NonNull public final View dividerG;

    /**
     * Takes the binding component, root view and local field count first, then the fifty-six views
     * in exactly the order the fields are declared.
     */
    protected ContractOrderBinding3(Object bindingComponent,
                                        View root,
                                        int localFieldCount,
                                        ConstraintLayout layoutRoot,
                                        ConstraintLayout layoutPrice,
                                        ConstraintLayout layoutAmount,
                                        ConstraintLayout layoutLeverage,
                                        ConstraintLayout layoutFooter,
                                        EditText etPrice,
                                        EditText etAmount,
                                        EditText etTrigger,
                                        EditText etStop,
                                        EditText etQty,
                                        EditText etLimit,
                                        EditText etTakeProfit,
                                        EditText etStopLoss,
                                        EditText etNote,
                                        FrameLayout flSpinnerA,
                                        FrameLayout flSpinnerB,
                                        ImageView ivArrowA,
                                        ImageView ivArrowB,
                                        ProgressBar progressLoading,
                                        NestedScrollView scrollContent,
                                        TextView tvPriceLabel,
                                        TextView tvAmountLabel,
                                        TextView tvLeverage,
                                        TextView tvFee,
                                        TextView tvTotal,
                                        TextView tvBuyPrice,
                                        TextView tvSellPrice,
                                        TextView tvMarkPrice,
                                        TextView tvIndexPrice,
                                        TextView tvVolume,
                                        TextView tvHigh,
                                        TextView tvLow,
                                        TextView tvChange,
                                        TextView tvUnit,
                                        TextView tvHint,
                                        TextView tvError,
                                        TextView tvHold,
                                        TextView tvMargin,
                                        TextView tvRisk,
                                        TextView tvTip,
                                        TextView tvMaxBuy,
                                        TextView tvMaxSell,
                                        TextView tvAvailable,
                                        TextView tvEstimate,
                                        TextView tvFeeRate,
                                        TextView tvLiquidation,
                                        TextView tvBalance,
                                        TextView tvCurrency,
                                        TextView tvSymbol,
                                        View dividerA,
                                        View dividerB,
                                        View dividerC,
                                        View dividerD,
                                        View dividerE,
                                        View dividerF,
                                        View dividerG) {

        // Java requires this call to run first, so the view fields are still unset while
        // ViewDataBinding's constructor runs. The count tells ViewDataBinding how many observable
        // slots to reserve.
        super(bindingComponent, root, localFieldCount);

        // The assignments follow the field groups one to one. Each parameter shadows its field, so
        // the this. prefix is what makes the store reach the field rather than the parameter.
        this.layoutRoot      = layoutRoot;
        this.layoutPrice     = layoutPrice;
        this.layoutAmount    = layoutAmount;
        this.layoutLeverage  = layoutLeverage;
        this.layoutFooter    = layoutFooter;

        // Dropping the this. prefix on any of these lines would assign the parameter to itself and
        // leave the final field unassigned, which Java rejects at compile time.
        this.etPrice         = etPrice;
        this.etAmount        = etAmount;
        this.etTrigger       = etTrigger;
        this.etStop          = etStop;
        this.etQty           = etQty;
        this.etLimit         = etLimit;
        this.etTakeProfit    = etTakeProfit;
        this.etStopLoss      = etStopLoss;
        this.etNote          = etNote;

        this.flSpinnerA      = flSpinnerA;
        this.flSpinnerB      = flSpinnerB;
        this.ivArrowA        = ivArrowA;
        this.ivArrowB        = ivArrowB;
        this.progressLoading = progressLoading;
        this.scrollContent   = scrollContent;

        // The text view run is the longest, and its order here must match the parameter list so
        // each name lands in the field of the same name.
        this.tvPriceLabel    = tvPriceLabel;
        this.tvAmountLabel   = tvAmountLabel;
        this.tvLeverage      = tvLeverage;
        this.tvFee           = tvFee;
        this.tvTotal         = tvTotal;
        this.tvBuyPrice      = tvBuyPrice;
        this.tvSellPrice     = tvSellPrice;
        this.tvMarkPrice     = tvMarkPrice;
        this.tvIndexPrice    = tvIndexPrice;
        this.tvVolume        = tvVolume;
        this.tvHigh          = tvHigh;
        this.tvLow           = tvLow;
        this.tvChange        = tvChange;
        this.tvUnit          = tvUnit;
        this.tvHint          = tvHint;
        this.tvError         = tvError;
        this.tvHold          = tvHold;
        this.tvMargin        = tvMargin;
        this.tvRisk          = tvRisk;
        this.tvTip           = tvTip;
        this.tvMaxBuy        = tvMaxBuy;
        this.tvMaxSell       = tvMaxSell;
        this.tvAvailable     = tvAvailable;
        this.tvEstimate      = tvEstimate;
        this.tvFeeRate       = tvFeeRate;
        this.tvLiquidation   = tvLiquidation;
        this.tvBalance       = tvBalance;
        this.tvCurrency      = tvCurrency;
        this.tvSymbol        = tvSymbol;

        // The dividers are stored last. After this the binding holds every view, and the view
        // model is the only field still unset.
        this.dividerA        = dividerA;
        this.dividerB        = dividerB;
        this.dividerC        = dividerC;
        this.dividerD        = dividerD;
        this.dividerE        = dividerE;
        this.dividerF        = dividerF;
        this.dividerG        = dividerG;
    }
}
