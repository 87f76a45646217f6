/*
 * Shows a bottom sheet with two decimal inputs and a percentage seek bar, all tied to the shared
 * SpotTradeViewModel. onCreate builds one DecimalInputWatcher for each input and attaches each
 * only while its field has focus, so text changes made while a field is unfocused never reach its
 * watcher. The seek bar writes its position into different view-model fields depending on
 * isBuySide and calls onPercentChanged with 3 or 4. syncFromViewModel and setAmountMax use the
 * watchers and so work only after onCreate has run.
 */
package com.callalio.bz_trade.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.DigitalAmountFormatter;
import app.databinding.SliderInputBinding;
import app.trade2.SpotTradeViewModel;
import app.ui.decimal.DecimalInputWatcher;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;

public class TransactionClosePop extends BottomPopupView {

    private SliderInputBinding binding;
    /**
     * Both watchers are created in onCreate and are null before it.
     */
    private DecimalInputWatcher amountWatcher;
    private DecimalInputWatcher priceWatcher;

    private SpotTradeViewModel viewModel;

    public TransactionClosePop(@NonNull Context context, SpotTradeViewModel vm) {
        super(context);
        this.viewModel = vm;
    }




    /**
     * maxInput's focus listener: priceWatcher is added on focus and removed on blur, so only text
     * entered while the field is focused is run through it.
     */
    private void onAmountFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.maxInput.addTextChangedListener(priceWatcher);
        } else {
            binding.maxInput.removeTextChangedListener(priceWatcher);
        }

    }

    private void onPriceFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            // When viewModel.amountInput parses to 0.0, minInput is emptied on focus. This runs
            // before amountWatcher is attached, so the clearing is not seen by the watcher.
            if ( DigitalAmountFormatter.parseDecimal(viewModel.amountInput.get()) == 0.0 ) {
                binding.minInput.setText("");
            }
            binding.minInput.addTextChangedListener(amountWatcher);
        } else {
            binding.minInput.removeTextChangedListener(amountWatcher);
        }

    }

    /**
     * Pushes the view model's current amount and price precision into the two watchers; they were
     * built with the precisions current at onCreate.
     */
    public void syncFromViewModel() {
        amountWatcher.setDecimalDigits(viewModel.amountPrecision);
        priceWatcher.setDecimalDigits(viewModel.pricePrecision);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The base popup has already inflated this layout; clearing it leaves only the bound copy
        // inflated next.
        bottomPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_transaction_close, bottomPopupContainer, true);
        binding.setVariable(BR.viewModel, viewModel);

        amountWatcher = new DecimalInputWatcher(binding.minInput, 8,viewModel.amountPrecision,viewModel,1,true );
        priceWatcher= new DecimalInputWatcher( binding.maxInput, 8, viewModel.pricePrecision,viewModel,0,true);

        // The focus listeners are what add and remove the watchers, so no watcher is attached
        // until a field first gains focus.
        binding.maxInput.setOnFocusChangeListener((v, hasFocus) -> onAmountFocusChanged(v, hasFocus));
        binding.minInput.setOnFocusChangeListener((v, hasFocus) -> onPriceFocusChanged(v, hasFocus));

        binding.rangeSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A user drag moves focus from minInput to the seek bar and removes amountWatcher,
                // so minInput's text changes stop reaching the watcher until it gains focus again.
                if (fromUser) {
                    binding.minInput.clearFocus();
                    binding.rangeSlider.requestFocus();
                    binding.minInput.removeTextChangedListener(amountWatcher);
                }


                // Buy side writes longProgressText and longProgress; otherwise orderMarginText and
                // orderTypeIndexValue are written. For progress 25 on the buy side,
                // longProgressText becomes "25%" and longProgress 25. onPercentChanged runs only
                // for user drags, not for progress set from code.
                if (viewModel.isBuySide.get()) {
                    viewModel.longProgressText.set(progress+"%");
                    viewModel.longProgress.set(progress);

                    if (fromUser) {
                        viewModel.onPercentChanged(3);
                    }
                } else {
                    viewModel.orderMarginText.set(progress+"%");
                    viewModel.orderTypeIndexValue.set(progress);
                    if (fromUser) {
                        viewModel.onPercentChanged(4);
                    }
                }
                // Set on every change, from the user or from code, after the side-specific fields.
                viewModel.closeSliderProgress.set(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (viewModel.isBuySide.get()) {
                    viewModel.onPercentChanged(3);
                }else{
                    viewModel.onPercentChanged(4);
                }
                viewModel.closeSliderProgress.set(seekBar.getProgress());



            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                FTAutoTrack.trackViewOnClick(seekBar);


                if (viewModel.isBuySide.get()) {
                    viewModel.longProgressText.set(seekBar.getProgress()+"%");
                    viewModel.longProgress.set(seekBar.getProgress());
                    viewModel.onPercentChanged(3);
                } else {
                    viewModel.orderMarginText.set(seekBar.getProgress()+"%");
                    viewModel.orderTypeIndexValue.set(seekBar.getProgress());
                    viewModel.onPercentChanged(4);
                }
                viewModel.closeSliderProgress.set(seekBar.getProgress());

            }

        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_transaction_close;
    }

    /**
     * Sets the limit only on the watcher of minInput; amountWatcher is null before onCreate, so
     * this must be called after the popup is created.
     */
    public void setAmountMax(double amountMax) {
        amountWatcher.setMaxValue(amountMax);

    }


}
