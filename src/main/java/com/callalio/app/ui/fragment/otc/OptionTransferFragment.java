package com.callalio.app.ui.fragment.otc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.ui.widget.WheelView;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.PickerLayoutBinding;
import app.otc.TransferViewModel3;

/**
 * Two wheels pick the currency (wheelHour) and the account (wheelMinute); the view model owns both
 * lists and the current selections.
 */
public class OptionTransferFragment extends BaseFragment<PickerLayoutBinding, TransferViewModel3> {
    private boolean initialized=false;
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_option_transfer;
    }

    @Override
    public int initVariableId() {
        return 15;
    }

    @Override
    public void initData() {
        f0.init(getArguments(),getContext());
    }

    @Override
    public void initViewObservable() {

        // An offset of 1 shows one padding row above and below; the selected item passed to the
        // listeners is the visible item.
        e0.wheelHour.setOffset(1);
        e0.wheelHour.setItems(f0.currencyList);

        e0.wheelHour.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item) {
                f0.currentCurrency=item;
            }
        });
        e0.wheelMinute.setOffset(1);
        e0.wheelMinute.setItems(f0.accountNames);
        e0.wheelMinute.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item) {
                f0.selectedAccount=item;
            }
        });

        f0.originalCurrencySelected.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The wheel refresh is posted with a 100 ms delay so the list update runs after
                // the view model has finished changing currencyList; indexOf returns -1 when
                // currentCurrency is no longer in the list.
                e0.wheelHour.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        e0.wheelHour.setItems(f0.currencyList);
                        e0.wheelHour.setSeletion(f0.currencyList.indexOf(f0.currentCurrency));
                    }
                },100);
            }
        });

        f0.accountSwitch.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Same delayed refresh for the account wheel; selectedAccount must still be in
                // accountNames, or indexOf returns -1.
                e0.wheelMinute.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        e0.wheelMinute.setItems(f0.accountNames);
                        e0.wheelMinute.setSeletion(f0.accountNames.indexOf(f0.selectedAccount));
                    }
                },100);
            }
        });
        f0.isConfirmShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                f0.confirmTransfer(getContext());
            }
        });
        e0.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The event is logged only when focus is gained, not when it is lost; the bundle
                // is sent with no parameters.
                if (hasFocus) {
                    Bundle bundle=new Bundle();
                    FirebaseTracker.logEventWithParams("fund transfer - transfer quantity input box",bundle);
                }
            }
        });
        f0.isFromExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                f0.showRemainExpDialog(getContext());
            }
        });
    }





}
