/*
 * Holds the views of a contract order layout for data binding. The constructor receives every
 * view, already located by the caller, and stores each one in a public final field. It passes the
 * layout root and an observable slot count up to ViewDataBinding, which must be built before any
 * field is assigned. A protected TpSlViewModel reference sits beside the views; nothing here sets
 * or reads it, so subclasses or package code decide when it is filled.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.bz_futures.contract.viewmodel.TpSlViewModel;

public abstract class ContractLayoutBinding2 extends ViewDataBinding {

    /**
     * Unlike the view fields this is neither final nor public, so it can be replaced after
     * construction; it is null until something assigns it.
     */
    protected TpSlViewModel contractViewModel;
    @NonNull
    public final ConstraintLayout clTitleBar;
    @NonNull
    public final ConstraintLayout clPriceInfo;
    @NonNull
    public final ConstraintLayout clOrderForm;
    @NonNull
    public final ConstraintLayout clBottomBar;

    // 输入框
    @NonNull
    public final EditText etPriceInput;
    @NonNull
    public final EditText etAmountInput;
    @NonNull
    public final EditText etStopPriceInput;
    @NonNull
    public final EditText etStopAmountInput;
    @NonNull
    public final EditText etTakeProfitInput;
    @NonNull
    public final EditText etStopLossInput;
    @NonNull
    public final EditText etLeverageInput;
    @NonNull
    public final EditText etTriggerInput;

    @NonNull
    public final FrameLayout flContent;
    @NonNull
    public final FrameLayout flOverlay;
    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final LinearLayout llBuyArea;
    @NonNull
    public final LinearLayout llSellArea;

    @NonNull
    public final LinearLayout llTabs;

    @NonNull
    public final TextView tvTitle;

    /**
     * These two tabs are typed as AlphaTextView rather than TextView, so the constructor only
     * accepts that widget in those two argument positions.
     */
    @NonNull
    public final AlphaTextView tvTabLeft;
    @NonNull
    public final AlphaTextView tvTabRight;
    @NonNull
    public final TextView tvAvailable;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvMarkPrice;
    @NonNull
    public final TextView tvUnit;
    @NonNull
    public final TextView tvFee;
    @NonNull
    public final TextView tvMaxBuy;
    @NonNull
    public final TextView tvMaxSell;
    @NonNull
    public final TextView tvLiq;
    @NonNull
    public final TextView tvCost;
    @NonNull
    public final TextView tvMargin;
    @NonNull
    public final TextView tvLeverage;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvBuyLabel;
    @NonNull
    public final TextView tvSellLabel;
    @NonNull
    public final TextView tvPosition;
    @NonNull
    public final TextView tvOrderType;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final View vDivider;
    @NonNull
    public final View vLine;


    /**
     * Arguments map to fields by position, not by type: with nineteen TextView and eight EditText
     * parameters, swapping two neighbours of the same type still compiles but wires the wrong view
     * to a field.
     */
    protected ContractLayoutBinding2(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout clTitleBar, ConstraintLayout clPriceInfo,
            ConstraintLayout clOrderForm, ConstraintLayout clBottomBar,
            EditText etPriceInput, EditText etAmountInput, EditText etStopPriceInput,
            EditText etStopAmountInput, EditText etTakeProfitInput, EditText etStopLossInput,
            EditText etLeverageInput, EditText etTriggerInput,
            FrameLayout flContent, FrameLayout flOverlay, ImageView ivArrow,
            LinearLayout llBuyArea, LinearLayout llSellArea, LinearLayout llTabs,
            TextView tvTitle, AlphaTextView tvTabLeft, AlphaTextView tvTabRight,
            TextView tvAvailable, TextView tvPrice, TextView tvMarkPrice,
            TextView tvUnit, TextView tvFee, TextView tvMaxBuy, TextView tvMaxSell,
            TextView tvLiq, TextView tvCost, TextView tvMargin, TextView tvLeverage,
            TextView tvHint, TextView tvBuyLabel, TextView tvSellLabel,
            TextView tvPosition, TextView tvOrderType, TextView tvConfirm,
            TextView tvCancel, View vDivider, View vLine) {
        // localFieldCount tells ViewDataBinding how many observable slots to reserve for the
        // updateRegistration calls a subclass makes.
        super(bindingComponent, root, localFieldCount);
        // Plain reference copies follow; no view is tagged, hidden or otherwise changed here.
        this.clTitleBar = clTitleBar;
        this.clPriceInfo = clPriceInfo;
        this.clOrderForm = clOrderForm;
        this.clBottomBar = clBottomBar;
        this.etPriceInput = etPriceInput;
        this.etAmountInput = etAmountInput;
        this.etStopPriceInput = etStopPriceInput;
        this.etStopAmountInput = etStopAmountInput;
        this.etTakeProfitInput = etTakeProfitInput;
        this.etStopLossInput = etStopLossInput;
        this.etLeverageInput = etLeverageInput;
        this.etTriggerInput = etTriggerInput;
        this.flContent = flContent;
        this.flOverlay = flOverlay;
        this.ivArrow = ivArrow;
        this.llBuyArea = llBuyArea;
        this.llSellArea = llSellArea;
        this.llTabs = llTabs;
        this.tvTitle = tvTitle;
        this.tvTabLeft = tvTabLeft;
        this.tvTabRight = tvTabRight;
        this.tvAvailable = tvAvailable;
        this.tvPrice = tvPrice;
        this.tvMarkPrice = tvMarkPrice;
        this.tvUnit = tvUnit;
        this.tvFee = tvFee;
        this.tvMaxBuy = tvMaxBuy;
        this.tvMaxSell = tvMaxSell;
        this.tvLiq = tvLiq;
        this.tvCost = tvCost;
        this.tvMargin = tvMargin;
        this.tvLeverage = tvLeverage;
        this.tvHint = tvHint;
        this.tvBuyLabel = tvBuyLabel;
        this.tvSellLabel = tvSellLabel;
        this.tvPosition = tvPosition;
        this.tvOrderType = tvOrderType;
        this.tvConfirm = tvConfirm;
        this.tvCancel = tvCancel;
        this.vDivider = vDivider;
        this.vLine = vLine;
    }
}
