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
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;

import app.databinding.PhoneInputBindingImpl;
import app.passkey2.ChangeContactViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * Form for binding or changing a phone or email. The view model holds all field state and
 * validation; this fragment only connects the views to it.
 */
public class NewAuthBindFragment extends BaseFragment<PhoneInputBindingImpl, ChangeContactViewModel> {

    private TextChoiceAdapter choiceAdapter;

    // Layout of this screen
    @Override
    public int p0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return R.layout.fragment_auth_bind_new;
    }

    // Hands the fragment arguments to the view model
    @Override
    public void q0() {
        Bundle bundle = getArguments();
        f0.initFromBundle(getContext(), bundle);
    }

    @Override
    public int s0() {
        return 15;
    }

    // Wires the view model's observable fields to the input views
    @Override
    public void u0() {
        // These callbacks fire on every change of the field, whichever way it flips.
        // onPhoneCodeClick therefore runs on each toggle, not only when the field becomes true.
        f0.phoneCodeValid.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                f0.onPhoneCodeClick(getContext());
            }
        });
        f0.emailCodeValid.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                f0.onEmailCodeClick(getContext());
            }
        });
        f0.inputErrorVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // One flag drives both inputs, so their selected state always matches.
                e0.etInputFourth.setSelected(f0.inputErrorVisible.get());
                e0.etSearch.setSelected(f0.inputErrorVisible.get());
            }
        });
        f0.captchaErrorVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                e0.rlFifth.setSelected(f0.captchaErrorVisible.get());
            }
        });
        f0.phoneCaptchaErrorVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The row that shows the error depends on hasNewPhone at the moment the flag
                // changes. The other row keeps its previous selected state.
                if (f0.hasNewPhone.get()) {
                    e0.rlThird.setSelected(f0.phoneCaptchaErrorVisible.get());
                } else {
                    e0.rlFirst.setSelected(f0.phoneCaptchaErrorVisible.get());
                }
            }
        });
        f0.emailCaptchaErrorVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                e0.etInputSecond.setSelected(f0.emailCaptchaErrorVisible.get());
            }
        });
        // Any change to sectionExpanded opens customer service, including a change back to false.
        f0.sectionExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CommUtils.showCustomerService(getContext());
            }
        });

        e0.etInputFourth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // This listener replaces any earlier one, so the view's own focus handling is
                // forwarded to it first.
                e0.etInputFourth.onFocusChange(v, hasFocus);
                // Gaining focus clears the error, and losing focus validates the field again.
                if (hasFocus) {
                    f0.inputErrorVisible.set(false);
                } else {
                    f0.checkPhoneError();
                }
            }
        });
        e0.etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                e0.etSearch.onFocusChange(v, hasFocus);
                if (hasFocus) {
                    f0.inputErrorVisible.set(false);
                } else {
                    f0.checkEmailError();
                }
            }
        });
        e0.etInputFifth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    f0.captchaErrorVisible.set(false);
                } else {
                    f0.checkCaptchaError();
                }
            }
        });

        e0.etInputFirst.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    f0.phoneCaptchaErrorVisible.set(false);
                } else {
                    f0.checkPhoneCaptchaError();
                }
            }
        });
        // etInputThird shares phoneCaptchaErrorVisible with etInputFirst, so focusing either one
        // clears the error for both.
        e0.etInputThird.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    f0.phoneCaptchaErrorVisible.set(false);
                } else {
                    f0.checkNewPhoneError();
                }
            }
        });
        e0.etInputSecond.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    f0.emailCaptchaErrorVisible.set(false);
                } else {
                    f0.checkEmailCaptchaError();
                }
            }
        });


        // One watcher is shared by all six inputs, so any edit re-evaluates whether submit is
        // enabled.
        e0.etInputFourth.addTextChangedListener(textWatcher);
        e0.etSearch.addTextChangedListener(textWatcher);
        e0.etInputFirst.addTextChangedListener(textWatcher);
        e0.etInputFifth.addTextChangedListener(textWatcher);
        e0.etInputSecond.addTextChangedListener(textWatcher);
        e0.etInputThird.addTextChangedListener(textWatcher);
        choiceAdapter = new TextChoiceAdapter(f0.choiceTitles, f0.choiceValues);
        e0.rvList.setAdapter(choiceAdapter);
        choiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes choiceTitles, so choiceTitles must stay in the same order as
                // the adapter's data. The whole list is redrawn so that the previous selection
                // also loses its highlight.
                choiceAdapter.setSelectedText(f0.choiceTitles.get(position));
                choiceAdapter.notifyDataSetChanged();
                f0.onTabSelected(position);
            }
        });

        // Fires on every toggle, either way, and always passes false.
        f0.agreementChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                f0.requestSecondCode(getContext(), false);
            }
        });
        f0.sendOptionChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                f0.requestBoundEmailCode(getContext(), false);
            }
        });
    }

    /**
     * A field initializer runs before u0, so the watcher already exists when it is registered.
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
            f0.updateSubmitState();
        }
    };
}
