/*
 * Shows an identity-verification result screen by handing the arguments and context to
 * IdVerificationViewModel.initFromBundle, with the layout bound to that view model. Two observers
 * are registered on closeEvent. The first does nothing, and the second opens customer service each
 * time the event is emitted.
 */
package com.callalio.app.ui.fragment.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;

import app.auth.IdVerificationViewModel;
import app.databinding.ListHeaderBinding;

import me.goldze.mvvmhabit.base.BaseFragment;

public class LiveResultFragment extends BaseFragment<ListHeaderBinding, IdVerificationViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_live_result;
    }

    @Override
    public void initData() {
        // The bundle is passed on as it is, null included; initFromBundle decides how to handle
        // it.
        Bundle bundle = getArguments();
        viewModel.initFromBundle(bundle, getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        viewModel.closeEvent.observe(LiveResultFragment.this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {

            }
        });
        viewModel.closeEvent.observe(LiveResultFragment.this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                CommUtils.showCustomerService(getContext());
            }
        });
    }
}
