/*
 * Shows the rule dialog whenever the view model's showRule field changes; DiscountDialogViewModel
 * builds the dialog itself with the fragment's context.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.viewmodel.DiscountDialogViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.SimpleBaseBinding;

public class ReceiveFragment extends BaseFragment<SimpleBaseBinding, DiscountDialogViewModel> {

    @Override
    public void initViewObservable() {
        // The callback ignores the new value, so switching showRule either way opens the dialog.
        viewModel.showRule.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.showDialog(getContext());
            }
        });
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_receive;
    }
}
