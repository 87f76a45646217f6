/*
 * Shows a bottom sheet with two similar groups, each made of an amount input, a price input and a
 * percentage seek bar, all bound to the shared SpotTradeViewModel. One group uses inputThree,
 * inputFour and slider2, the other inputOne, inputTwo and slider1. Each input's
 * DecimalInputWatcher is created in onCreate and attached only while that input has focus. Each
 * seek bar writes its position into view-model fields and calls onPercentChanged with 6 or 7.
 * syncFromViewModel and setAmountMax use the watchers, so they work only after onCreate.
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
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import app.databinding.SeekBarFormBinding;
import app.trade2.SpotTradeViewModel;
import app.ui.decimal.DecimalInputWatcher;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;

public class TransactionTPSLDialog extends BottomPopupView {

    private SeekBarFormBinding binding;
    private SpotTradeViewModel viewModel;
    /**
     * The four watchers are built in onCreate and stay null until then.
     */
    private DecimalInputWatcher amountWatcher;
    private DecimalInputWatcher tpWatcher;
    private DecimalInputWatcher slAmountWatcher;
    private DecimalInputWatcher slWatcher;

    public TransactionTPSLDialog(@NonNull Context context, SpotTradeViewModel vm) {
        super(context);
        this.viewModel = vm;
    }

    /**
     * Colour values looked up in onCreate from CommUtils.getPriceColor with true or false and 1 or
     * 3.
     */
    private int tpLimitUp, tpLimitDown;
    private int slLimitUp, slLimitDown;

    /**
     * Both the take-profit and the stop-loss watchers are updated here with the current digit
     * counts.
     */
    public void syncFromViewModel() {
        // Calling this before onCreate throws a NullPointerException, because the watchers are
        // created there with the precisions current at that moment.
        amountWatcher.setDecimalDigits(viewModel.amountPrecision);
        tpWatcher.setDecimalDigits(viewModel.pricePrecision);
        slAmountWatcher.setDecimalDigits(viewModel.amountPrecision);
        slWatcher.setDecimalDigits(viewModel.pricePrecision);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The base popup has already inflated the same layout; it is removed so only the bound
        // copy remains.
        bottomPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_transaction_tp_sl, bottomPopupContainer, true);
        binding.setVariable(BR.viewModel, viewModel);

        tpLimitUp = CommUtils.getPriceColor(getContext(), true, 1);
        tpLimitDown = CommUtils.getPriceColor(getContext(), false, 1);
        slLimitUp = CommUtils.getPriceColor(getContext(), true, 3);
        slLimitDown = CommUtils.getPriceColor(getContext(), false, 3);

        // The amount watcher on inputThree uses amountPrecision and the price watcher on inputFour
        // uses pricePrecision; syncFromViewModel changes these digit counts later.
        amountWatcher = new DecimalInputWatcher(binding.inputThree, 8,viewModel.amountPrecision,viewModel,1,true );
        tpWatcher = new DecimalInputWatcher( binding.inputFour , 8, viewModel.pricePrecision,viewModel,0,true);

        // tpWatcher is added only while inputFour is focused, so text set there while it is
        // unfocused skips the watcher.
        binding.inputFour.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.inputFour.addTextChangedListener(tpWatcher);
                } else {
                    binding.inputFour.removeTextChangedListener(tpWatcher);
                }
            }
        });
        binding.inputThree.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // When viewModel.countText parses to 0.0, inputThree is emptied on focus. This
                    // happens before amountWatcher is added, so the clearing does not reach the
                    // watcher.
                    if ( DigitalAmountFormatter.parseDecimal(viewModel.countText.get()) == 0.0 ) {
                        binding.inputThree.setText("");
                    }
                    binding.inputThree.addTextChangedListener(amountWatcher);
                } else {
                    binding.inputThree.removeTextChangedListener(amountWatcher);
                }
            }
        });

        binding.slider2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A user drag moves focus from inputThree to slider2 and detaches amountWatcher,
                // so later text changes in inputThree skip it until the field is focused again.
                if (fromUser) {
                    binding.inputThree.clearFocus();
                    binding.slider2.requestFocus();
                    binding.inputThree.removeTextChangedListener(amountWatcher);
                }
                // Progress 40 gives depthRatioLabel "40%" and depthCountIndex 40.
                // onPercentChanged(6) runs only for user drags, while depthPriceProgress follows
                // every change, including ones made from code.
                viewModel.depthRatioLabel.set(seekBar.getProgress()+"%");
                viewModel.depthCountIndex.set(seekBar.getProgress());
                if (fromUser) {
                    viewModel.onPercentChanged(6);
                }
                viewModel.depthPriceProgress.set(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                viewModel.onPercentChanged(6);
                viewModel.depthPriceProgress.set(seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                FTAutoTrack.trackViewOnClick(seekBar);
                viewModel.depthRatioLabel.set(seekBar.getProgress()+"%");
                viewModel.depthCountIndex.set(seekBar.getProgress());
                viewModel.onPercentChanged(6);
                viewModel.depthPriceProgress.set(seekBar.getProgress());

            }

        });


        // The second group follows the first: inputOne's watcher uses amountPrecision, inputTwo's
        // uses pricePrecision.
        slAmountWatcher = new DecimalInputWatcher(binding.inputOne, 8,viewModel.amountPrecision,viewModel,1,true );
        slWatcher = new DecimalInputWatcher( binding.inputTwo , 8, viewModel.pricePrecision,viewModel,0,true);
        // slWatcher is attached to inputTwo only while it has focus.
        binding.inputTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.inputTwo.addTextChangedListener(slWatcher);
                } else {
                    binding.inputTwo.removeTextChangedListener(slWatcher);
                }
            }
        });
        binding.inputOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // When viewModel.depthTriggerText parses to 0.0, inputOne is emptied on focus,
                    // before slAmountWatcher is added, so the watcher does not see the clearing.
                    if ( DigitalAmountFormatter.parseDecimal(viewModel.depthTriggerText.get()) == 0.0 ) {
                        binding.inputOne.setText("");
                    }
                    binding.inputOne.addTextChangedListener(slAmountWatcher);
                } else {
                    binding.inputOne.removeTextChangedListener(slAmountWatcher);
                }
            }
        });

        binding.slider1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A user drag takes focus from inputOne, which runs inputOne's focus listener and
                // detaches slAmountWatcher; slider1 then holds focus.
                if (fromUser) {
                    binding.inputOne.clearFocus();
                    binding.slider1.requestFocus();
                    binding.inputOne.removeTextChangedListener(amountWatcher);

                }
                // Progress 60 gives depthChangeText "60%" and depthSortIndex 60.
                // onPercentChanged(7) runs only for user drags; slSliderProgress is set on every
                // change.
                viewModel.depthChangeText.set(seekBar.getProgress()+"%");
                viewModel.depthSortIndex.set(seekBar.getProgress());
                if (fromUser) {
                    viewModel.onPercentChanged(7);
                }
                viewModel.slSliderProgress.set(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                viewModel.onPercentChanged(7);
                viewModel.slSliderProgress.set(seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                FTAutoTrack.trackViewOnClick(seekBar);
                viewModel.depthChangeText.set(seekBar.getProgress()+"%");
                viewModel.depthSortIndex.set(seekBar.getProgress());
                viewModel.onPercentChanged(7);
                viewModel.slSliderProgress.set(seekBar.getProgress());

            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_transaction_tp_sl;
    }

    /**
     * Gives both amount watchers the same maximum; they are null before onCreate, so this must be
     * called after the popup is created.
     */
    public void setAmountMax(double amountMax) {
        amountWatcher.setMaxValue(amountMax);
        slAmountWatcher.setMaxValue(amountMax);
    }


}
