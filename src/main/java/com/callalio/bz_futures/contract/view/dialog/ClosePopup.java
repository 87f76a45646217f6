/*
 * Shows a bottom sheet for closing a position, bound through data binding to a
 * DrvTransactionViewModel whose observable fields it reads and writes. The primary input holds the
 * amount: its watcher trims decimals, runs recalculateAmount to cap the order volume at the
 * closable maximum and derive priceInputText, then resets ratioIndex to -1. The secondary input is
 * trimmed to priceDecimals and has a clear icon and a drop-down of buttons that add or subtract
 * 10, 50 or 200 price steps. Choosing a ratio sets ratioIndex, which rebuilds the volume while the
 * amount watcher is detached. The binding and both inputs exist only after onCreate.
 */
package com.callalio.bz_futures.contract.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CurrencyFormatter;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import com.example.zhouwei.library.CustomPopWindow;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import contract.calc.ContractCalc;
import app.databinding.AbstractCoinListBinding;
import app.databinding.ContractFragmentBinding4;

public class ClosePopup extends BottomPopupView {

    /**
     * Applied to the amount field by its watcher, while priceDecimals is applied to the price
     * field.
     */
    public int amountDecimals = 5;
    public int priceDecimals = 8;
    /**
     * Drop-down of quick price-step buttons, built once in onCreate and shown under the secondary
     * input.
     */
    private CustomPopWindow quickPricePopup;
    private ContractFragmentBinding4 binding;
    /**
     * Kept in a field so the ratio callback can remove and re-add this same instance.
     */
    private TextWatcher amountWatcher;
    /**
     * Held separately from getContext for dismissOnUiThread, which casts it to Activity.
     */
    private Context context;
    private DrvTransactionViewModel viewModel;

    public ClosePopup(@NonNull Context context, DrvTransactionViewModel viewModel) {
        super(context);
        this.context = context;
        this.viewModel = viewModel;
    }

    /**
     * Caps the entered quantity at the closable maximum and derives the closing volume shown in
     * priceInputText.
     */
    private void recalculateAmount() {
        DrvPositionBean position = viewModel.position;
        // The closable maximum is the position's amount at the summary price for its eveningUp
        // quantity, in the current contract quantity type. It is passed through float and
        // normalize, then parsed back to a double.
        float value = NumberUtils.parseFloat(ContractCalc.getPositionAmountWithMarkPrice(position, viewModel.contractType, position.getEveningUp(), viewModel.summaryPrice));
        double maxVolume = NumberUtils.parseDecimal(CurrencyFormatter.normalize(value));
        double currentVolume = NumberUtils.parseDecimal(viewModel.orderVolumeText.get());

        // Caps the typed volume. For example, 15 against a maximum of 10 rewrites the text to
        // "10", and toPlainString keeps small values out of exponent form.
        if (currentVolume > maxVolume) {
            viewModel.orderVolumeText.set(BigDecimal.valueOf(maxVolume).toPlainString());
            currentVolume = maxVolume;
        }

        // When counting by quantity, the derived field simply mirrors the volume text.
        if (viewModel.contractType == OrderTypeDialog.OrderType.ByCount) {
            viewModel.priceInputText.set(viewModel.orderVolumeText.get());
        } else {
            // Guards the division below against a zero maximum.
            if (maxVolume == 0) {
                viewModel.priceInputText.set("0");
            } else {
                long volumeInput = NumberUtils.toLongOrZero(viewModel.position.getEveningUp());
                // Scales the closable quantity by the share of the maximum being closed. DECIMAL64
                // bounds the precision, so a non-terminating quotient is rounded instead of
                // throwing, and intValue truncates: eveningUp 25, volume 3 and maximum 10 give
                // 7.5, shown as "7".
                BigDecimal evening = new BigDecimal(volumeInput).multiply(new BigDecimal(currentVolume)).divide(new BigDecimal(maxVolume), MathContext.DECIMAL64);
                this.viewModel.priceInputText.set(evening.intValue() + "");
            }
        }
    }

    /**
     * Each quick-step handler moves the secondary input by a fixed multiple of
     * viewModel.priceStep, matching the labels set in onCreate.
     */
    private void onAddTenClick(View view) {
        FTAutoTrack.trackViewOnClick(view);
        adjustPrice(false, viewModel.priceStep * 10);
    }

    private void onSubtractTenClick(View view) {
        FTAutoTrack.trackViewOnClick(view);
        adjustPrice(true, viewModel.priceStep * 10);
    }

    private void onAddFiftyClick(View view) {
        FTAutoTrack.trackViewOnClick(view);
        adjustPrice(false, viewModel.priceStep * 50);
    }

    private void onSubtractFiftyClick(View view) {
        FTAutoTrack.trackViewOnClick(view);
        adjustPrice(true, viewModel.priceStep * 50);
    }

    private void onAddTwoHundredClick(View view) {
        FTAutoTrack.trackViewOnClick(view);
        adjustPrice(false, viewModel.priceStep * 200);
    }

    private void onSubtractTwoHundredClick(View view) {
        FTAutoTrack.trackViewOnClick(view);
        adjustPrice(true, viewModel.priceStep * 200);
    }

    private void onClearClick(View view) {
        FTAutoTrack.trackViewOnClick(view);
        binding.inputSecondary.setText("");
    }

    /**
     * Moves the secondary input by step, downward when isReduce is true. A decrease larger than
     * the current value sets "0" instead of going negative; for example, step 5 from 3 gives "0"
     * and from 12 gives 7. Results are formatted by formatDownMaxDigits with viewModel.priceScale.
     */
    private void adjustPrice(boolean isReduce, double step) {
        double newPrice;
        double currentPrice = NumberUtils.parseDecimal(binding.inputSecondary.getText().toString());
        if (isReduce) {
            if (currentPrice < step) {
                binding.inputSecondary.setText("0");
            } else {
                newPrice = NumberUtils.subtractDouble(currentPrice, step);
                binding.inputSecondary.setText(NumberUtils.formatDownMaxDigits(newPrice, viewModel.priceScale));
            }
        } else {
            newPrice = NumberUtils.addDouble(currentPrice, step);
            binding.inputSecondary.setText(NumberUtils.formatDownMaxDigits(newPrice, viewModel.priceScale));
        }
    }


    /**
     * Uses the stored constructor context, which must be an Activity for the cast, and returns
     * quietly if it is null.
     */
    public void dismissOnUiThread() {
        Context context = this.context;
        if (context == null) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    /**
     * Returns null until onCreate has inflated the binding.
     */
    public EditText getAmountEdit() {
        return binding != null ? binding.inputPrimary : null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears whatever super.onCreate placed in the container before inflating the data-bound
        // layout into it.
        bottomPopupContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.popup_close, bottomPopupContainer, true);

        // Binds the shared view model so the layout's expressions read and write its fields.
        binding.setVariable(BR.viewModel, viewModel);

        // Inflated without a parent because it becomes the content of a separate PopupWindow.
        AbstractCoinListBinding priceBinding = (AbstractCoinListBinding) DataBindingUtil.inflate(inflater, R.layout.pop_quick_price_modify, null, false);

        // Shows up to eight fraction digits after a literal sign; for example, priceStep 0.5
        // labels the ten-step buttons "+5" and "-5".
        NumberFormat positiveFormat = new DecimalFormat("+0.########");
        NumberFormat negativeFormat = new DecimalFormat("-0.########");

        priceBinding.coinList.tvAdd1.setText(positiveFormat.format(viewModel.priceStep * 10));
        priceBinding.coinList.tvReduce1.setText(negativeFormat.format(viewModel.priceStep * 10));
        priceBinding.coinList.tvAdd5.setText(positiveFormat.format(viewModel.priceStep * 50));
        priceBinding.coinList.tvReduce5.setText(negativeFormat.format(viewModel.priceStep * 50));
        priceBinding.coinList.tvAdd20.setText(positiveFormat.format(viewModel.priceStep * 200));
        priceBinding.coinList.tvReduce20.setText(negativeFormat.format(viewModel.priceStep * 200));

        priceBinding.coinList.tvAdd1.setOnClickListener(this::onAddTenClick);
        priceBinding.coinList.tvReduce1.setOnClickListener(this::onSubtractTenClick);
        priceBinding.coinList.tvAdd5.setOnClickListener(this::onAddFiftyClick);
        priceBinding.coinList.tvReduce5.setOnClickListener(this::onSubtractFiftyClick);
        priceBinding.coinList.tvAdd20.setOnClickListener(this::onAddTwoHundredClick);
        priceBinding.coinList.tvReduce20.setOnClickListener(this::onSubtractTwoHundredClick);

        quickPricePopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(priceBinding.getRoot()).create();

        binding.iconRight.setOnClickListener(this::onClearClick);
        binding.iconLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // Keeps the drop-down from taking focus, so the secondary input keeps focus while
                // the buttons are tapped.
                quickPricePopup.getPopupWindow().setFocusable(false);
                // Anchored below the secondary input and shifted 6dp to the left.
                quickPricePopup.showAsDropDown(binding.inputSecondary,
                        -AppUtils.dpToPx(6.0F),
                        0
                );
            }
        });

        binding.inputSecondary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppUtils.limitDecimal(s, priceDecimals, binding.inputSecondary);
                // The clear icon is shown only while the field has text.
                binding.iconRight.setVisibility(binding.inputSecondary.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the secondary input refreshes the position summary in the view
                // model.
                viewModel.refreshPositionSummary();
            }
        });

        amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppUtils.limitDecimal(s, amountDecimals, binding.inputPrimary);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips the recalculation while the volume text is empty.
                if (!TextUtils.isEmpty(viewModel.orderVolumeText.get())) {
                    recalculateAmount();
                }
                // Any typed amount deselects the ratio; the ratio callback ignores this -1.
                viewModel.ratioIndex.set(-1);
            }
        };
        binding.inputPrimary.addTextChangedListener(amountWatcher);

        viewModel.isPostOnly.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Shows the view model's post-only text on every change of isPostOnly, in either
                // direction.
                ToastUtils.showInfoWithView(viewModel.postOnlyText, getRootView());
            }
        });

        viewModel.ratioIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Returns for the -1 written by the amount watcher, so only a real ratio selection
                // rebuilds the volume.
                if (viewModel.ratioIndex.get() == -1) {
                    return;
                }

                // detach the watcher while the amount is recalculated, re-attach shortly after
                binding.inputPrimary.removeTextChangedListener(amountWatcher);
                viewModel.updateOrderVolume();
                recalculateAmount();
                // The 100ms delay lets the text set by the recalculation pass through before the
                // watcher returns, so it does not reset ratioIndex to -1.
                binding.inputPrimary.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Removing before adding leaves a single registration, even if two ratio
                        // changes queue this runnable.
                        binding.inputPrimary.removeTextChangedListener(amountWatcher);
                        binding.inputPrimary.addTextChangedListener(amountWatcher);
                    }
                }, 100);
            }
        });
    }

    /**
     * Returns null before onCreate.
     */
    public ContractFragmentBinding4 getBinding() {
        return binding;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_close;
    }
}
