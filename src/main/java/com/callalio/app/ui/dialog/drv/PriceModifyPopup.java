/*
 * Bottom popup for editing a price, with a text field, six step buttons, a clear icon, a submit
 * control and a cancel control. The step buttons add or subtract multiples of the tick size. The
 * constructor inflates the layout through data binding and wires every listener. setPriceInfo then
 * supplies the starting price, tick size and decimal count, and labels the step buttons.
 * Submitting passes the raw field text to the PriceSubmitListener, if one is set, then hides the
 * keyboard and dismisses; cancelling only hides the keyboard and dismisses.
 */
package com.callalio.app.ui.dialog.drv;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.DecimalFormat;

import org.jetbrains.annotations.NotNull;

import app.databinding.PriceModifyKeypadBinding;
import app.databinding.AmountInputBinding;

@NBSInstrumented
public final class PriceModifyPopup extends BottomPopupView implements TextWatcher {
    private PriceSubmitListener callback;
    /**
     * Number of places passed to AppUtils.formatDecimal after a step. It stays 2 until
     * setPriceInfo sets it.
     */
    private int decimals = 2;
    /**
     * Step unit. It is 0.0 until setPriceInfo runs, so a step button adds or subtracts zero before
     * then.
     */
    private double tickSize;
    private AmountInputBinding binding;

    @NotNull
    public final AmountInputBinding getBinding() {
        return binding;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_price_modify;
    }

    /**
     * Sends the field text as typed, without parsing it. With no listener set, the popup still
     * closes.
     */
    private final void submitPrice(View view) {
        PriceSubmitListener listener = this.callback;
        if (listener != null) {
            listener.onPriceSubmitted(this.binding.amountInput.getText().toString());
        }

        this.hideKeyboardAndDismiss();
    }

    private final void cancelInput(View view) {
        this.hideKeyboardAndDismiss();
    }

    private final void clearInput(android.view.View it) {
        this.binding.amountInput.setText("");
    }

    /**
     * Parses the field with AppUtils.parseDouble, steps it with AppUtils add or subtract, and
     * formats the result with the current decimals. Example with tickSize 0.01: text 1.05 and
     * tvReduce1 subtracts 0.1, giving 0.95. Text 0.05 with the same button is below the step, so
     * the field becomes the literal "0", not padded to decimals.
     */
    private final void adjustPrice(boolean isDecrease, double value) {
        double currentPrice = AppUtils.parseDouble(this.binding.amountInput.getText().toString());
        if (isDecrease) {
            // never let the price go below zero
            if (currentPrice < value) {
                this.binding.amountInput.setText("0");
            } else {
                this.binding.amountInput.setText(AppUtils.formatDecimal(AppUtils.subtract(currentPrice, value), this.decimals));
            }
        } else {
            this.binding.amountInput.setText(AppUtils.formatDecimal(AppUtils.add(currentPrice, value), this.decimals));
        }
    }

    /**
     * Shared by submit and cancel.
     */
    private final void hideKeyboardAndDismiss() {
        AppUtils.hideKeyboard(this.binding.amountInput);
        this.dialog.dismiss();
    }

    /**
     * Step labels show 10, 50 and 200 ticks with a sign prefix and up to eight decimals, trailing
     * zeros dropped. For example, tickSize 0.01 gives +0.1/-0.1, +0.5/-0.5 and +2/-2. The negative
     * labels format the positive product, so their minus sign comes from the pattern prefix.
     */
    public final void setPriceInfo(@NotNull String price, double tickSize, int decimals) {
        this.tickSize = tickSize;
        this.decimals = decimals;

        AmountInputBinding priceBinding = this.binding;
        priceBinding.amountInput.setText(price);

        PriceModifyKeypadBinding panelBinding = priceBinding.viewModel;
        DecimalFormat decimalFormat = new DecimalFormat("+0.########");
        DecimalFormat negativeFormat = new DecimalFormat("-0.########");

        panelBinding.tvAdd1.setText(decimalFormat.format(tickSize * 10));
        panelBinding.tvReduce1.setText(negativeFormat.format(tickSize * 10));
        panelBinding.tvAdd5.setText(decimalFormat.format(tickSize * 50));
        panelBinding.tvReduce5.setText(negativeFormat.format(tickSize * 50));
        panelBinding.tvAdd20.setText(decimalFormat.format(tickSize * 200));
        panelBinding.tvReduce20.setText(negativeFormat.format(tickSize * 200));
    }

    @Override
    public void beforeTextChanged(@NotNull CharSequence s, int start, int count, int after) {
    }

    /**
     * Keeps the submit control enabled and the clear icon visible only while the field has text.
     * Both switch back when the field is emptied, including through clearInput.
     */
    @Override
    public void onTextChanged(@NotNull CharSequence s, int start, int before, int count) {
        AmountInputBinding priceBinding = this.binding;
        priceBinding.unitText.setEnabled(priceBinding.amountInput.getText().length() > 0);
        priceBinding = this.binding;
        priceBinding.iconImage.setVisibility(priceBinding.amountInput.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(@NotNull Editable s) {
    }

    /**
     * Clears the container and inflates popup_price_modify into it with attach set to true, so the
     * bound layout is the popup's only content.
     */
    public PriceModifyPopup(@NotNull Context context) {
        super(context);
        this.bottomPopupContainer.removeAllViews();

        AmountInputBinding popupBinding = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), R.layout.popup_price_modify, this.bottomPopupContainer, true);
        // The popup is its own TextWatcher; see onTextChanged.
        popupBinding.amountInput.addTextChangedListener(this);
        popupBinding.iconImage.setOnClickListener(view -> {
            FTAutoTrack.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventEnter(view);
            clearInput(view);
            NBSActionInstrumentation.onClickEventExit();
        });

        // Each step button passes its multiple of tickSize as read at click time, so a later
        // setPriceInfo call takes effect without rewiring.
        PriceModifyKeypadBinding panelBinding = popupBinding.viewModel;
        panelBinding.tvAdd1.setOnClickListener(view -> {
            FTAutoTrack.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventEnter(view);
            adjustPrice(false, tickSize * 10);
            NBSActionInstrumentation.onClickEventExit();
        });
        panelBinding.tvReduce1.setOnClickListener(view -> {
            FTAutoTrack.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventEnter(view);
            adjustPrice(true, tickSize * 10);
            NBSActionInstrumentation.onClickEventExit();
        });
        panelBinding.tvAdd5.setOnClickListener(view -> {
            FTAutoTrack.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventEnter(view);
            adjustPrice(false, tickSize * 50);
            NBSActionInstrumentation.onClickEventExit();
        });
        panelBinding.tvReduce5.setOnClickListener(view -> {
            FTAutoTrack.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventEnter(view);
            adjustPrice(true, tickSize * 50);
            NBSActionInstrumentation.onClickEventExit();
        });
        panelBinding.tvAdd20.setOnClickListener(view -> {
            FTAutoTrack.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventEnter(view);
            adjustPrice(false, tickSize * 200);
            NBSActionInstrumentation.onClickEventExit();
        });
        panelBinding.tvReduce20.setOnClickListener(view -> {
            FTAutoTrack.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventEnter(view);
            adjustPrice(true, tickSize * 200);
            NBSActionInstrumentation.onClickEventExit();
        });
        // unitText submits and titleText cancels.
        popupBinding.unitText.setOnClickListener(view -> {
            FTAutoTrack.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventEnter(view);
            submitPrice(view);
            NBSActionInstrumentation.onClickEventExit();
        });
        popupBinding.titleText.setOnClickListener(view -> {
            FTAutoTrack.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventEnter(view);
            cancelInput(view);
            NBSActionInstrumentation.onClickEventExit();
        });

        // Assigned last: the handlers and the text watcher only use the field after onCreate.
        this.binding = popupBinding;
    }

    public final void setCallback(PriceSubmitListener callback) {
        this.callback = callback;
    }

    /**
     * Receives the price text exactly as the field held it at submit.
     */
    public interface PriceSubmitListener {
        void onPriceSubmitted(String price);
    }
}
