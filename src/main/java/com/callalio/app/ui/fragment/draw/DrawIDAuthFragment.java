/*
 * Collects an ID card number through a segmented input and keeps IdCardVerifyViewModel's
 * idCardNumber and sendEnabled in step with it. When the view model changes submitEnabled, the
 * input is cleared, marked as an error and shaken sideways as a rejection cue.
 */
package com.callalio.app.ui.fragment.draw;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.PasswordInputEdt;

import app.databinding.PasswordInputBinding4;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.withdraw.IdCardVerifyViewModel;

public class DrawIDAuthFragment extends BaseFragment<PasswordInputBinding4, IdCardVerifyViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_draw_id_auth;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        viewModel.initParams(getContext(), bundle);
        binding.passwordInput.setOnInputOverListener(new PasswordInputEdt.OnInputListener() {

            @Override
            public void onInputOver(String psd) {

                // Completed input stores the full number and is the only path that turns
                // sendEnabled on.
                viewModel.idCardNumber.set(psd);
                viewModel.sendEnabled.set(true);

            }

            @Override
            public void onInputChanged(String number) {

                viewModel.idCardNumber.set(number);
                // The first edit after a rejection removes the error styling.
                if (binding.passwordInput.hasError){
                    binding.passwordInput.setError(false);
                }
                // Empty text or fewer than six characters disables sending. A longer partial entry
                // leaves sendEnabled as it was.
                if (TextUtils.isEmpty(number) || number.length()<6){
                    viewModel.sendEnabled.set(false);
                }


            }

        });

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        // Fires on every change of submitEnabled, whatever the new value.
        viewModel.submitEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.passwordInput.clearText();
                binding.passwordInput.setError(true);
                // The offset swings from 50 down to 10 pixels on alternating sides over 500 ms. It
                // ends at 0, so the view settles back where it started.
                ObjectAnimator translationX = ObjectAnimator.ofFloat(binding.passwordInput, "translationX", 0, 50, -50, 40, -40, 30, -30, 10, -10, 0);
                translationX.setDuration(500);
                translationX.start();


            }
        });
    }
}
