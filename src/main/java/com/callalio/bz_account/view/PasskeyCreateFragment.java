/*
 * Starts creating a passkey as soon as the screen loads, and reports success when a result
 * arrives. initData gives the host activity to startCreate, and initViewObservable watches
 * passkeyResult. A non-null credential calls notifyCreateSuccess, and a null one is ignored.
 */
package com.callalio.bz_account.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_account.data.model.PasskeyPublicKeyCredentialData;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ContentBaseBinding;

import app.passkey2.PasskeyCreateViewModel;

public class PasskeyCreateFragment extends BaseFragment<ContentBaseBinding, PasskeyCreateViewModel> {

    // Layout of this screen
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_passkey_create;
    }

    // Starts passkey creation with the host activity
    @Override
    public void initData() {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        viewModel.startCreate(requireActivity());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Observing with the fragment as owner delivers updates only while it is at least started,
        // and removes the observer when it is destroyed.
        viewModel.passkeyResult.observe(this, new Observer<PasskeyPublicKeyCredentialData>() {
            @Override
            public void onChanged(PasskeyPublicKeyCredentialData data) {
                if (data != null) {
                    viewModel.notifyCreateSuccess();
                }
            }
        });
    }
}
