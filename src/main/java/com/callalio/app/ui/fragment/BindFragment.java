package com.callalio.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.databinding.SettingsSwitchBinding;
import app.viewmodel.GoogleAuthViewModel;
import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.http.BaseResponse;

/**
 * Authenticator settings once it is bound: the first row turns the authenticator off, the switch
 * turns its use at login on or off. Both are confirmed in VerificationActivity, whose response
 * comes back under request code 1009.
 */
public class BindFragment extends BaseFragment<SettingsSwitchBinding, GoogleAuthViewModel> {

    // 0 turns the authenticator off, 1 switches its use at login; read again with the result.
    private int verifyType;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_bind;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.loadUser(getContext());
        showLoginState();
    }

    @Override
    public void initViewObservable() {
        binding.layoutFirst.setOnClickListener(v -> openVerification(0));
        // The switch only moves once the server has accepted the change, so a tap is vetoed here.
        binding.switchSecond.setOnBeforeCheckedChangeListener((button, isChecked) -> {
            openVerification(1);
            return false;
        });
        // Flipped when a request fails; the switch shows the stored state again.
        viewModel.loading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                showLoginState();
            }
        });
    }

    private void openVerification(int type) {
        verifyType = type;
        // The verification step's own types: 6 turns the authenticator off, 8 switches its use at login.
        viewModel.openVerification(this, type == 0 ? 6 : 8);
    }

    // A ga_login of 1 means login asks for the authenticator.
    private void showLoginState() {
        binding.switchSecond.setChecked(viewModel.userData.getGa_login() == 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1009 && data != null && data.getExtras() != null) {
            BaseResponse response = (BaseResponse) data.getExtras().getSerializable("bundle_value");
            viewModel.handleGaResult(response, verifyType);
            showLoginState();
        }
    }
}
