/*
 * Wires a phone-binding screen to PhoneRegisterViewModel: any change to passwordVisible calls
 * sendCode, and completed input in pieCode is submitted through registerWithCode. A change to
 * limitError or accountError switches on a visual error state (rlPhone selected, or pieCode in
 * error) and queues a message on messageHandler. Two seconds later that message resets
 * registerFailed and clears only the state its code names. Both error paths share the one handler,
 * and the message code is all that routes each clear.
 */
package com.callalio.app.ui.fragment.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.PasswordInputEdt;

import app.viewmodel.PhoneRegisterViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.CountrySearchBinding;

public class BindNewPhoneFragment extends BaseFragment<CountrySearchBinding, PhoneRegisterViewModel> {
    // Clears the highlight that was switched on two seconds earlier
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // registerFailed is reset on every message whatever its code; a code other than 0 or 1
            // does only this.
            viewModel.registerFailed.set(false);
            // Code 0 pairs with limitError (the rlPhone highlight), code 1 with accountError (the
            // password error state).
            if (msg.what == 0) {
                binding.rlPhone.setSelected(false);
            } else if (msg.what == 1 ) {
                binding.pieCode.setError(false);
            }
        }

    };

    /**
     * Each call queues its own message and none are removed first, so two errors in quick
     * succession give two clears, each 2000 ms after its own trigger.
     */
    private void sendDelayedMessage(int num) {
        Message msg = new Message();
        msg.what = num;
        messageHandler.sendMessageDelayed(msg, 2000);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_bind_new_phone;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.init(getContext());
    }


    @Override
    public void initViewObservable() {
        // passwordVisible acts only as a trigger: a change in either direction calls sendCode, and
        // the new value is never read.
        viewModel.passwordVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.sendCode(getContext());
            }
        });
        binding.pieCode.setOnInputOverListener(new PasswordInputEdt.OnInputListener() {
            @Override
            public void onInputOver(String pwd) {
                // Only the finished code is submitted; onInputChanged is empty, so partial input
                // reaches no request.
                viewModel.registerWithCode(getContext(), pwd);
            }

            @Override
            public void onInputChanged(String pwd) { }
        });
        viewModel.limitError.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The callback fires on any change to limitError, including a change back, so the
                // highlight is set whatever the new value is.
                binding.rlPhone.setSelected(true);
                sendDelayedMessage(0);
            }
        });
        viewModel.accountError.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.pieCode.setError(true);
                sendDelayedMessage(1);
            }
        });
        binding.etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The rlPhone background follows the focus state of etSearch.
                binding.rlPhone.setBackgroundResource(b ? R.drawable.bg_gray_4_s : R.drawable.bg_new_edit);
            }
        });
    }
}
