/*
 * Drives a transfer form with two wheel pickers and an amount field. One wheel lists the view
 * model's currencyList and the other its accountNames. Wheel picks are written straight into plain
 * view-model fields (currentCurrency, selectedAccount). When the view model signals through
 * originalCurrencySelected or accountSwitch, the matching wheel is reloaded from its list and
 * pointed back at the stored pick. Other observable fields act as triggers for the confirm step
 * and a dialog, and focus on the amount field is logged.
 */
package com.callalio.app.ui.fragment.otc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.ui.widget.WheelView;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.PickerLayoutBinding;
import app.otc.TransferViewModel3;

public class OptionTransferFragment extends BaseFragment<PickerLayoutBinding, TransferViewModel3> {
    private boolean initialized=false;
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_option_transfer;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // initViewObservable reads currencyList and accountNames to fill the wheels, so this call
        // needs to fill them if the wheels are to start with items.
        viewModel.init(getArguments(),getContext());
    }

    @Override
    public void initViewObservable() {

        binding.wheelHour.setOffset(1);
        binding.wheelHour.setItems(viewModel.currencyList);

        binding.wheelHour.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item) {
                // A plain field write, so picking fires no callback here; the refresh below reads
                // the value back to restore the wheel's position.
                viewModel.currentCurrency=item;
            }
        });
        binding.wheelMinute.setOffset(1);
        binding.wheelMinute.setItems(viewModel.accountNames);
        binding.wheelMinute.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item) {
                viewModel.selectedAccount=item;
            }
        });

        viewModel.originalCurrencySelected.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Deferred 100 ms through the wheel's message queue, so it runs after this
                // callback returns. If currentCurrency is absent from the new list, indexOf gives
                // -1 and that value is passed to setSeletion.
                binding.wheelHour.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.wheelHour.setItems(viewModel.currencyList);
                        binding.wheelHour.setSeletion(viewModel.currencyList.indexOf(viewModel.currentCurrency));
                    }
                },100);
            }
        });

        viewModel.accountSwitch.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The same deferred refresh for the account wheel: it restores selectedAccount's
                // position, or passes -1 when that account is no longer listed.
                binding.wheelMinute.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.wheelMinute.setItems(viewModel.accountNames);
                        binding.wheelMinute.setSeletion(viewModel.accountNames.indexOf(viewModel.selectedAccount));
                    }
                },100);
            }
        });
        viewModel.isConfirmShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.confirmTransfer(getContext());
            }
        });
        binding.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Logs only when the field gains focus, not when it loses it, and sends an empty
                // parameter bundle.
                if (hasFocus) {
                    Bundle bundle=new Bundle();
                    FirebaseTracker.logEventWithParams("fund transfer - transfer quantity input box",bundle);
                }
            }
        });
        viewModel.isFromExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showRemainExpDialog(getContext());
            }
        });
    }





}
