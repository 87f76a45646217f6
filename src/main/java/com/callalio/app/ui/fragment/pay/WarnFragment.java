/*
 * Shows a payment-method notice page backed by AddPaymentViewModel. initData copies a title,
 * precondition text, verification level, limit flag and an optional bank from the arguments into
 * the view model and calls refreshPrecondition once all of them are set. Two observable flags open
 * the verification and security-help screens.
 */
package com.callalio.app.ui.fragment.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.pay.BankData;

import app.databinding.SummaryRowBinding;
import app.evrerix.AddPaymentViewModel;
import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseFragment;

public class WarnFragment extends BaseFragment<SummaryRowBinding, AddPaymentViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_warn;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Any change to tipVisible or contentVisible, whatever its value, opens the matching
        // screen with the fragment's Context.
        viewModel.tipVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.openVerification(getContext());
            }
        });
        viewModel.contentVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.openSecurityHelp(getContext());
            }
        });
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // With no bundle_title, the title falls back to the localized payment-method string.
        viewModel.detailText.set(arguments.getString("bundle_title", LangManager.getString2(R.string.App_My_PaymentMethod)));
        viewModel.preconditionText = arguments.getString("bundle_value", "");
        // Other defaults: precondition text is empty, level is 1 and limitReached is false.
        viewModel.verifyLevel = arguments.getInt("bundle_type", 1);
        viewModel.limitReached = arguments.getBoolean("bundle_flag", false);
        // getSerializable gives null when bundle_object is missing, so selectedBank may be null.
        viewModel.selectedBank = (BankData) arguments.getSerializable("bundle_object");
        viewModel.refreshPrecondition();
    }
}
