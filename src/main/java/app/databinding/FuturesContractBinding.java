/*
 * Holds typed references to every view of one trading screen, so callers reach each view through a
 * field instead of looking it up by id, and declares the hook for attaching an
 * OptionTradeViewModel. A concrete subclass builds an instance by passing the root view and each
 * child view to the protected constructor. That constructor forwards its first three arguments to
 * ViewDataBinding and stores the rest in final fields that cannot change afterward. The only
 * mutable state is the view model field, which starts null; nothing in this class links the views
 * to a view model.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.widget.customer.MyCommonTabLayout;
import com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel;

/**
 * Being abstract, it cannot be created directly; a concrete subclass must call the protected
 * constructor and give setViewModel a body.
 */
public abstract class FuturesContractBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ConstraintLayout priceInputLayout;

    @NonNull
    public final ConstraintLayout orderFormLayout;

    /**
     * The EditText fields hold the input widgets themselves, not their contents, so reading a
     * value means calling getText on the field when it is needed; there is no cached copy to fall
     * out of date.
     */
    @NonNull
    public final android.widget.EditText priceEdit;

    @NonNull
    public final android.widget.EditText amountEdit;

    @NonNull
    public final android.widget.EditText stopPriceEdit;

    @NonNull
    public final android.widget.EditText stopAmountEdit;

    @NonNull
    public final android.widget.EditText leverageEdit;

    @NonNull
    public final android.widget.EditText volumeEdit;

    @NonNull
    public final android.widget.EditText takeProfitEdit;

    @NonNull
    public final android.widget.EditText stopLossEdit;

    @NonNull
    public final android.widget.EditText remarkEdit;

    /**
     * The four FrameLayout fields are plain containers; this class adds nothing to them and calls
     * nothing on them.
     */
    @NonNull
    public final FrameLayout leftFrame;

    @NonNull
    public final FrameLayout rightFrame;

    @NonNull
    public final FrameLayout topFrame;

    @NonNull
    public final FrameLayout bottomFrame;

    /**
     * The LinearLayout row fields are set once in the constructor like every other view field, so
     * showing or hiding a row works on this same reference for the whole life of the binding.
     */
    @NonNull
    public final LinearLayout buyRow;

    @NonNull
    public final LinearLayout sellRow;

    @NonNull
    public final LinearLayout marginRow;

    @NonNull
    public final LinearLayout leverageRow;

    @NonNull
    public final LinearLayout typeRow;

    protected OptionTradeViewModel viewModel;

    @NonNull
    public final LinearLayout modeRow;

    @NonNull
    public final LinearLayout quantityRow;

    @NonNull
    public final LinearLayout priceRow;

    @NonNull
    public final LinearLayout feeRow;

    @NonNull
    public final LinearLayout totalRow;

    @NonNull
    public final RelativeLayout optionsLayout;

    @NonNull
    public final LinearLayoutCompat buttonBarLayout;

    @NonNull
    public final LinearLayoutCompat footerLayout;

    /**
     * The four RecyclerView fields only hold the list widgets; no adapter is attached here, and a
     * RecyclerView with no adapter shows no rows, so other code must attach one before any list
     * displays data.
     */
    @NonNull
    public final RecyclerView buyList;

    @NonNull
    public final RecyclerView sellList;

    @NonNull
    public final RecyclerView positionList;

    @NonNull
    public final RecyclerView orderList;

    @NonNull
    public final ConstraintLayout chartContainer;

    @NonNull
    public final ConstraintLayout depthContainer;

    /**
     * MyCommonTabLayout is used as it stands; this class only stores the reference and calls no
     * method on it.
     */
    @NonNull
    public final MyCommonTabLayout tabLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * dividerView, separatorView and the five other divider fields are typed as plain View, so
     * only View methods such as setVisibility are reachable without a cast.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView priceLabelText;

    @NonNull
    public final TextView amountLabelText;

    @NonNull
    public final TextView availableText;

    @NonNull
    public final TextView marginText;

    @NonNull
    public final TextView feeText;

    @NonNull
    public final TextView maxBuyText;

    @NonNull
    public final TextView maxSellText;

    @NonNull
    public final TextView liqPriceText;

    @NonNull
    public final TextView indexPriceText;

    @NonNull
    public final TextView markPriceText;

    @NonNull
    public final TextView fundingText;

    @NonNull
    public final TextView countdownText;

    @NonNull
    public final TextView holdingText;

    @NonNull
    public final TextView pnlText;

    @NonNull
    public final TextView roeText;

    @NonNull
    public final TextView openText;

    @NonNull
    public final TextView closeText;

    @NonNull
    public final TextView highText;

    @NonNull
    public final TextView lowText;

    @NonNull
    public final TextView volumeText;

    @NonNull
    public final TextView turnoverText;

    @NonNull
    public final TextView rateText;

    /**
     * Buy and sell text fields come in pairs by name (price, amount, total, fee, percent), but
     * nothing ties a pair together in code; updating one side leaves its counterpart unchanged.
     */
    @NonNull
    public final TextView buyPriceText;

    @NonNull
    public final TextView sellPriceText;

    @NonNull
    public final TextView buyAmountText;

    @NonNull
    public final TextView sellAmountText;

    @NonNull
    public final TextView buyTotalText;

    @NonNull
    public final TextView sellTotalText;

    @NonNull
    public final TextView buyFeeText;

    @NonNull
    public final TextView sellFeeText;

    @NonNull
    public final TextView buyPercentText;

    @NonNull
    public final TextView sellPercentText;

    /**
     * tipText, warningText, errorText and hintText are independent fields; nothing in this class
     * decides which one is visible or what each one says.
     */
    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView warningText;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView symbolText;

    @NonNull
    public final TextView sideText;

    @NonNull
    public final TextView typeText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView orderIdText;

    @NonNull
    public final View separatorView;

    @NonNull
    public final TextView minText;

    @NonNull
    public final TextView maxText;

    @NonNull
    public final TextView stepText;

    @NonNull
    public final TextView tickText;

    @NonNull
    public final TextView baseText;

    @NonNull
    public final TextView quoteText;

    @NonNull
    public final View topDividerView;

    @NonNull
    public final View middleDividerView;

    @NonNull
    public final View bottomDividerView;

    @NonNull
    public final View leftDividerView;

    @NonNull
    public final View rightDividerView;

    /**
     * The view parameters follow the field declaration order, except that viewModel has no
     * parameter. Swapping two arguments of the same type still compiles but puts the wrong view
     * behind a field: passing sellPriceText where buyPriceText belongs makes buyPriceText refer to
     * the sell label.
     */
    protected FuturesContractBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout priceInputLayout, ConstraintLayout orderFormLayout, android.widget.EditText priceEdit, android.widget.EditText amountEdit, android.widget.EditText stopPriceEdit, android.widget.EditText stopAmountEdit, android.widget.EditText leverageEdit, android.widget.EditText volumeEdit, android.widget.EditText takeProfitEdit, android.widget.EditText stopLossEdit, android.widget.EditText remarkEdit, FrameLayout leftFrame, FrameLayout rightFrame, FrameLayout topFrame, FrameLayout bottomFrame, LinearLayout buyRow, LinearLayout sellRow, LinearLayout marginRow, LinearLayout leverageRow, LinearLayout typeRow, LinearLayout modeRow, LinearLayout quantityRow, LinearLayout priceRow, LinearLayout feeRow, LinearLayout totalRow, RelativeLayout optionsLayout, LinearLayoutCompat buttonBarLayout, LinearLayoutCompat footerLayout, RecyclerView buyList, RecyclerView sellList, RecyclerView positionList, RecyclerView orderList, ConstraintLayout chartContainer, ConstraintLayout depthContainer, MyCommonTabLayout tabLayout, TextView titleText, TextView subtitleText, View dividerView, TextView priceLabelText, TextView amountLabelText, TextView availableText, TextView marginText, TextView feeText, TextView maxBuyText, TextView maxSellText, TextView liqPriceText, TextView indexPriceText, TextView markPriceText, TextView fundingText, TextView countdownText, TextView holdingText, TextView pnlText, TextView roeText, TextView openText, TextView closeText, TextView highText, TextView lowText, TextView volumeText, TextView turnoverText, TextView rateText, TextView buyPriceText, TextView sellPriceText, TextView buyAmountText, TextView sellAmountText, TextView buyTotalText, TextView sellTotalText, TextView buyFeeText, TextView sellFeeText, TextView buyPercentText, TextView sellPercentText, TextView tipText, TextView warningText, TextView errorText, TextView hintText, TextView unitText, TextView symbolText, TextView sideText, TextView typeText, TextView statusText, TextView timeText, TextView orderIdText, View separatorView, TextView minText, TextView maxText, TextView stepText, TextView tickText, TextView baseText, TextView quoteText, View topDividerView, View middleDividerView, View bottomDividerView, View leftDividerView, View rightDividerView) {
        // Java requires the super call to come first. _bindingComponent and _root go to
        // ViewDataBinding unchanged, and _localFieldCount tells it how many observable variables
        // to reserve tracking slots for, so the number must match what the subclass later
        // registers.
        super(_bindingComponent, _root, _localFieldCount);
        // Each final field must be assigned exactly once, and only a constructor can assign it.
        // Dropping any of these assignments makes Java reject the class, and assigning one twice
        // is also a compile error.
        this.priceInputLayout = priceInputLayout;
        this.orderFormLayout = orderFormLayout;
        this.priceEdit = priceEdit;
        this.amountEdit = amountEdit;
        this.stopPriceEdit = stopPriceEdit;
        this.stopAmountEdit = stopAmountEdit;
        this.leverageEdit = leverageEdit;
        this.volumeEdit = volumeEdit;
        this.takeProfitEdit = takeProfitEdit;
        this.stopLossEdit = stopLossEdit;
        this.remarkEdit = remarkEdit;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.topFrame = topFrame;
        this.bottomFrame = bottomFrame;
        this.buyRow = buyRow;
        this.sellRow = sellRow;
        this.marginRow = marginRow;
        this.leverageRow = leverageRow;
        this.typeRow = typeRow;
        this.modeRow = modeRow;
        this.quantityRow = quantityRow;
        this.priceRow = priceRow;
        this.feeRow = feeRow;
        this.totalRow = totalRow;
        this.optionsLayout = optionsLayout;
        this.buttonBarLayout = buttonBarLayout;
        this.footerLayout = footerLayout;
        this.buyList = buyList;
        this.sellList = sellList;
        this.positionList = positionList;
        this.orderList = orderList;
        this.chartContainer = chartContainer;
        this.depthContainer = depthContainer;
        this.tabLayout = tabLayout;
        // The TextView fields from here on are display targets. Setting text on one of them does
        // not touch any EditText above, so an input and the value shown for it agree only if code
        // writes both.
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
        this.priceLabelText = priceLabelText;
        this.amountLabelText = amountLabelText;
        this.availableText = availableText;
        this.marginText = marginText;
        this.feeText = feeText;
        this.maxBuyText = maxBuyText;
        this.maxSellText = maxSellText;
        this.liqPriceText = liqPriceText;
        this.indexPriceText = indexPriceText;
        this.markPriceText = markPriceText;
        this.fundingText = fundingText;
        this.countdownText = countdownText;
        this.holdingText = holdingText;
        this.pnlText = pnlText;
        this.roeText = roeText;
        this.openText = openText;
        this.closeText = closeText;
        this.highText = highText;
        this.lowText = lowText;
        this.volumeText = volumeText;
        this.turnoverText = turnoverText;
        this.rateText = rateText;
        this.buyPriceText = buyPriceText;
        this.sellPriceText = sellPriceText;
        this.buyAmountText = buyAmountText;
        this.sellAmountText = sellAmountText;
        this.buyTotalText = buyTotalText;
        this.sellTotalText = sellTotalText;
        this.buyFeeText = buyFeeText;
        this.sellFeeText = sellFeeText;
        this.buyPercentText = buyPercentText;
        this.sellPercentText = sellPercentText;
        this.tipText = tipText;
        this.warningText = warningText;
        this.errorText = errorText;
        this.hintText = hintText;
        this.unitText = unitText;
        this.symbolText = symbolText;
        this.sideText = sideText;
        this.typeText = typeText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.orderIdText = orderIdText;
        this.separatorView = separatorView;
        this.minText = minText;
        this.maxText = maxText;
        this.stepText = stepText;
        this.tickText = tickText;
        this.baseText = baseText;
        this.quoteText = quoteText;
        this.topDividerView = topDividerView;
        this.middleDividerView = middleDividerView;
        this.bottomDividerView = bottomDividerView;
        this.leftDividerView = leftDividerView;
        // After this last assignment every view field is set, but viewModel is still untouched, so
        // code that reads it right after construction sees null.
        this.rightDividerView = rightDividerView;
    }

    /**
     * Declared without a body, so each concrete subclass decides what setting the view model does.
     * Nothing here guarantees that the argument is stored in the viewModel field or that any view
     * is refreshed when the method returns.
     */
    public abstract void setViewModel(OptionTradeViewModel viewModel);

}
