/*
 * Drives an input screen for contact and verification details by joining PhoneInputBindingImpl to
 * ChangeContactViewModel. initData passes the fragment arguments to the view model.
 * initViewObservable then connects the two in both directions. Changes to the view model's
 * observable flags either start actions such as sending a code or opening customer service, or
 * copy error flags into the selected state of the input views. Focus listeners clear an error when
 * a field gains focus and run the matching check when it loses focus. One text watcher asks for
 * the submit state to be recomputed after every edit. A list of text choices passes the tapped
 * position on to onTabSelected.
 */
package com.callalio.bz_account.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;

import app.databinding.PhoneInputBindingImpl;
import app.passkey2.ChangeContactViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

public class NewAuthBindFragment extends BaseFragment<PhoneInputBindingImpl, ChangeContactViewModel> {

    /**
     * Created in initViewObservable, and the item click listener uses it to mark the chosen label.
     */
    private TextChoiceAdapter choiceAdapter;

    // Layout of this screen
    @Override
    public int initContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return R.layout.fragment_auth_bind_new;
    }

    // Hands the fragment arguments to the view model
    @Override
    public void initData() {
        // getArguments returns null when the fragment was created without arguments, and that
        // value is passed on unchanged.
        Bundle bundle = getArguments();
        viewModel.initFromBundle(getContext(), bundle);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    // Wires the view model's observable fields to the input views
    @Override
    public void initViewObservable() {
        // The callback never reads the new value, so any change to phoneCodeValid, in either
        // direction, runs onPhoneCodeClick.
        viewModel.phoneCodeValid.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.onPhoneCodeClick(getContext());
            }
        });
        viewModel.emailCodeValid.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.onEmailCodeClick(getContext());
            }
        });
        // The phone input and the email input share this single flag, so both take the selected
        // state together.
        viewModel.inputErrorVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.etInputFourth.setSelected(viewModel.inputErrorVisible.get());
                binding.etSearch.setSelected(viewModel.inputErrorVisible.get());
            }
        });
        viewModel.captchaErrorVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.rlFifth.setSelected(viewModel.captchaErrorVisible.get());
            }
        });
        // hasNewPhone is read each time the flag changes: when it is true the error goes to
        // rlThird, otherwise to rlFirst.
        viewModel.phoneCaptchaErrorVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.hasNewPhone.get()) {
                    binding.rlThird.setSelected(viewModel.phoneCaptchaErrorVisible.get());
                } else {
                    binding.rlFirst.setSelected(viewModel.phoneCaptchaErrorVisible.get());
                }
            }
        });
        viewModel.emailCaptchaErrorVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.etInputSecond.setSelected(viewModel.emailCaptchaErrorVisible.get());
            }
        });
        // Every change opens customer service, whatever the new value is.
        viewModel.sectionExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CommUtils.showCustomerService(getContext());
            }
        });

        // Setting a listener replaces the previous one, so the call below first passes focus to
        // the view's own onFocusChange and then runs the screen's error handling.
        binding.etInputFourth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                binding.etInputFourth.onFocusChange(v, hasFocus);
                if (hasFocus) {
                    viewModel.inputErrorVisible.set(false);
                } else {
                    viewModel.checkPhoneError();
                }
            }
        });
        binding.etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                binding.etSearch.onFocusChange(v, hasFocus);
                if (hasFocus) {
                    viewModel.inputErrorVisible.set(false);
                } else {
                    viewModel.checkEmailError();
                }
            }
        });
        // This field and the next three do not pass focus on to the view itself, unlike
        // etInputFourth and etSearch.
        binding.etInputFifth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewModel.captchaErrorVisible.set(false);
                } else {
                    viewModel.checkCaptchaError();
                }
            }
        });

        binding.etInputFirst.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewModel.phoneCaptchaErrorVisible.set(false);
                } else {
                    viewModel.checkPhoneCaptchaError();
                }
            }
        });
        // This field uses phoneCaptchaErrorVisible, like etInputFirst, but on losing focus it runs
        // checkNewPhoneError.
        binding.etInputThird.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewModel.phoneCaptchaErrorVisible.set(false);
                } else {
                    viewModel.checkNewPhoneError();
                }
            }
        });
        binding.etInputSecond.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewModel.emailCaptchaErrorVisible.set(false);
                } else {
                    viewModel.checkEmailCaptchaError();
                }
            }
        });


        // A single watcher serves all six fields, so an edit to any of them recomputes the submit
        // state.
        binding.etInputFourth.addTextChangedListener(textWatcher);
        binding.etSearch.addTextChangedListener(textWatcher);
        binding.etInputFirst.addTextChangedListener(textWatcher);
        binding.etInputFifth.addTextChangedListener(textWatcher);
        binding.etInputSecond.addTextChangedListener(textWatcher);
        binding.etInputThird.addTextChangedListener(textWatcher);
        // The adapter receives both label lists from the view model.
        choiceAdapter = new TextChoiceAdapter(viewModel.tabLabels, viewModel.optionLabels);
        binding.rvList.setAdapter(choiceAdapter);
        choiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes tabLabels, so tabLabels must stay in the same order as
                // the adapter's data. The whole list is redrawn so that the previous selection
                // also loses its highlight.
                choiceAdapter.setSelectedText(viewModel.tabLabels.get(position));
                choiceAdapter.notifyDataSetChanged();
                viewModel.onTabSelected(position);
            }
        });

        // Any change to the checkbox requests the second code, passing false.
        viewModel.agreementChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.requestSecondCode(getContext(), false);
            }
        });
        // Any change to the option requests the code for the bound email, passing false.
        viewModel.sendOptionChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.requestBoundEmailCode(getContext(), false);
            }
        });
    }

    /**
     * A field initializer runs before initViewObservable, so the watcher already exists when it is registered.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The edited text itself is ignored. The view model reads the current values through
            // its own fields.
            viewModel.updateSubmitState();
        }
    };
}
