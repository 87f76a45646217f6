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
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.http.api.box.BoxData;

import me.goldze.mvvmhabit.base.BaseFragment;

public class BoxReceiveFragment extends BaseFragment<EditFormBinding9, EllaTixNowViewModel> {

    @Override
    public int p0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_box_receive;
    }

    @Override
    public void q0() {
        Bundle bundle = getArguments();
        // Requires arguments that carry a BoxData.ListBean under "bundle_value"; when the
        // arguments are missing, getArguments returns null and this throws.
        f0.loadBox((BoxData.ListBean)bundle.getSerializable("bundle_value"));
        e0.amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The minimum is enforced only when focus leaves the field, so the user can still
                // pass through smaller values while typing; for example, with a minimum of 10, an
                // entry of 5 becomes "10" on blur.
                if (!hasFocus) {
                    if (DigitalAmountFormatter.parseDecimal(e0.amountInput.getText().toString()) < f0.minAmount) {
                        e0.amountInput.setText("" + f0.minAmount);
                        e0.amountInput.setSelection(e0.amountInput.length());
                    }
                }
            }
        });
        e0.daysInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    if (DigitalAmountFormatter.parseDecimal(e0.daysInput.getText().toString()) < f0.minDays) {
                        e0.daysInput.setText("" + f0.minDays);
                        e0.daysInput.setSelection(e0.daysInput.length());
                    }
                }
            }
        });
        f0.lockedFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                f0.showBalanceDialog(getContext());
            }
        });
        f0.rewardFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                f0.showConfirmDialog(getContext());
            }
        });
        f0.dayLimitFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                f0.showRateDialog(getContext());
            }
        });
    }

    @Override
    public int s0() {
        return 15;
    }

    @Override
    public void u0() {
        // The watchers are added in u0 after q0 has set up the view model, because both read its
        // limits and precision.
        e0.amountInput.addTextChangedListener(formatWatcher);
        e0.daysInput.addTextChangedListener(limitWatcher);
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
            e0.amountInput.removeTextChangedListener(this);
            // Rewrites the field to the bound amount, truncated to amountPrecision decimals; for
            // example, 1.23456 with precision 2 becomes "1.23".
            e0.amountInput.setText(CommUtils.truncateDecimal(f0.amount.get(), f0.amountPrecision));
            e0.amountInput.setSelection(e0.amountInput.getText().length());
            f0.updateEstimate();
            // Reattached only after the estimate is updated, so the rewrite above does not trigger
            // this watcher again.
            e0.amountInput.addTextChangedListener(this);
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
            // Clamps on every edit, not on blur. The setText call re-enters this watcher once, but
            // the clamped value is no longer above maxDays, so the recursion stops.
            if (DigitalAmountFormatter.parseDecimal(s.toString()) > f0.maxDays) {
                e0.daysInput.setText("" + f0.maxDays);
                e0.daysInput.setSelection(e0.daysInput.length());
            }
            f0.updateEstimate();
        }
    };
}
