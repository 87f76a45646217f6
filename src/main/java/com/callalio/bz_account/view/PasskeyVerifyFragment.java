/*
 * Runs the passkey verification step inside a fragment: the view model is first initialised with
 * the host activity and the fragment arguments, and each non-null credential posted to
 * credentialLiveData is then submitted back to the view model.
 */
package com.callalio.bz_account.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import app.databinding.LinearContainerBinding;
import app.passkey2.PasskeyVerifyViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_account.data.model.PasskeyPublicKeyCredentialData;

import me.goldze.mvvmhabit.base.BaseFragment;

public class PasskeyVerifyFragment extends BaseFragment<LinearContainerBinding, PasskeyVerifyViewModel> {

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_passkey_verify;
    }

    @Override
    public void initData() {
        viewModel.init(requireActivity(), getArguments());
    }

    @Override
    public void initViewObservable() {
        viewModel.credentialLiveData.observe(this, new Observer<PasskeyPublicKeyCredentialData>() {
            @Override
            public void onChanged(PasskeyPublicKeyCredentialData passkeyPublicKeyCredentialData) {
                // A null credential is ignored, so only real credential data reaches
                // submitPasskey.
                if (passkeyPublicKeyCredentialData != null) {
                    viewModel.submitPasskey(passkeyPublicKeyCredentialData);
                }
            }
        });
    }
}
