/*
 * Edits an amount and a day count for one box passed in through the arguments, keeping both inside
 * limits held by the view model. initData reads the box from the "bundle_value" argument, hands it
 * to loadBox, and sets focus listeners that raise a value below minAmount or minDays when its
 * field loses focus. initViewObservable then adds text watchers: the amount watcher trims the
 * amount to amountPrecision decimals, the priceInput watcher caps the value at maxDays, and both
 * ask the view model for a new estimate. Three view-model flags open the balance, confirm and rate
 * dialogs.
 */
package com.callalio.app.ui.fragment.box;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import app.ellatix.EllaTixNowViewModel;
import app.databinding.EditFormBinding9;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.http.api.box.BoxData;

import me.goldze.mvvmhabit.base.BaseFragment;

public class BoxReceiveFragment extends BaseFragment<EditFormBinding9, EllaTixNowViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_box_receive;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // The arguments must hold a serialized BoxData.ListBean under the key "bundle_value".
        viewModel.loadBox((BoxData.ListBean)bundle.getSerializable("bundle_value"));
        binding.amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The minimum is applied only on focus loss, not while typing, so a partial entry
                // is not rewritten mid-edit. Example: with minAmount 10 and the field at "5",
                // leaving the field sets it to "10" and puts the cursor at the end.
                if (!hasFocus) {
                    if (DigitalAmountFormatter.parseDecimal(binding.amountInput.getText().toString()) < viewModel.minAmount) {
                        binding.amountInput.setText("" + viewModel.minAmount);
                        binding.amountInput.setSelection(binding.amountInput.length());
                    }
                }
            }
        });
        binding.priceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // The same rule applies to priceInput against minDays: with minDays 1, a typed
                    // 0 becomes "1" once focus moves away.
                    if (DigitalAmountFormatter.parseDecimal(binding.priceInput.getText().toString()) < viewModel.minDays) {
                        binding.priceInput.setText("" + viewModel.minDays);
                        binding.priceInput.setSelection(binding.priceInput.length());
                    }
                }
            }
        });
        // Each of the three flags is a trigger; any change, whatever its value, shows the matching
        // dialog with this fragment's context.
        viewModel.lockedFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showBalanceDialog(getContext());
            }
        });
        viewModel.rewardFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showConfirmDialog(getContext());
            }
        });
        viewModel.dayLimitFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showRateDialog(getContext());
            }
        });
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // The watchers are added in initViewObservable after initData has set up the view model, because both read its
        // limits and precision.
        binding.amountInput.addTextChangedListener(formatWatcher);
        binding.priceInput.addTextChangedListener(limitWatcher);
    }

    public TextWatcher formatWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Detached while the text is rewritten so the change does not re-enter this watcher
            binding.amountInput.removeTextChangedListener(this);
            // The shown text is rebuilt from viewModel.amount trimmed to amountPrecision decimals,
            // and the cursor is then moved to the end so typing continues after the last digit.
            binding.amountInput.setText(CommUtils.truncateDecimal(viewModel.amount.get(), viewModel.amountPrecision));
            binding.amountInput.setSelection(binding.amountInput.getText().length());
            // The estimate is recomputed only after the trimmed text is in place.
            viewModel.updateEstimate();
            binding.amountInput.addTextChangedListener(this);
        }
    };

    public TextWatcher limitWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the upper bound is enforced while typing; the lower bound waits for focus loss.
            // Example: with maxDays 30, typing "45" replaces the text with "30", which re-enters
            // this watcher once; "30" is not above 30, so that second pass only updates the
            // estimate.
            if (DigitalAmountFormatter.parseDecimal(s.toString()) > viewModel.maxDays) {
                binding.priceInput.setText("" + viewModel.maxDays);
                binding.priceInput.setSelection(binding.priceInput.length());
            }
            viewModel.updateEstimate();
        }
    };
}
