/*
 * Shows an input form whose view model is set up from the fragment arguments and context, limits
 * the input to six characters with no spaces, and sends every back press to the view model's
 * notifyCommand. When toggleVisible changes, it opens customer service and then finishes the
 * hosting activity.
 */
package com.callalio.app.ui.fragment.box;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import app.ellatix.WithdrawRiskControlViewModel;
import app.databinding.ClearInputBinding3;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

public class InfoFragment extends BaseFragment<ClearInputBinding3, WithdrawRiskControlViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_info;
    }

    @Override
    public void initData() {
        viewModel.initParams(getArguments(), getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        viewModel.toggleVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Customer service is opened before the activity is finished, so the form is not
                // left open behind it.
                CommUtils.showCustomerService(getContext());
                getActivity().finish();
            }
        });

        CommUtils.setNoSpaceAndMaxLength(binding.inputView, 6);
    }

    @Override
    public boolean isBackPressed() {
        viewModel.notifyCommand.execute();
        return true;
    }
}
