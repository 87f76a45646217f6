/*
 * Binds a form's view model to its layout and wires the two together. Observable error flags in
 * the view model set inputs as selected. Trigger fields start sending phone, email, second or
 * third codes. Focus changes clear an input's error on entry and ask the view model to recheck it
 * on exit. A shared text watcher on seven inputs re-runs the submit check after each edit, and a
 * tab list passes the chosen index back to the view model. Every observable callback goes through
 * observe so that onDestroyView can detach all of them.
 */
package com.callalio.app.ui.fragment.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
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

import app.databinding.FormBinding;
import app.viewmodel.BindPhoneViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AuthBindFragment extends BaseFragment<FormBinding, BindPhoneViewModel> {

    /**
     * Created in initViewObservable; the item click handler uses it to move the highlighted tab.
     */
    private TextChoiceAdapter choiceAdapter;

    /**
     * These are parallel lists: the field at index i was given the callback at index i, and
     * onDestroyView relies on that pairing to detach each callback from the right field.
     */
    private final List<Observable> observedFields = new ArrayList<>();
    private final List<Observable.OnPropertyChangedCallback> observedCallbacks = new ArrayList<>();

    /**
     * Registers the callback and records the pair. Every observable hook in initViewObservable
     * goes through here, so none is left attached to the view model after the view goes away.
     */
    private void observe(Observable field, Observable.OnPropertyChangedCallback callback) {
        field.addOnPropertyChangedCallback(callback);
        observedFields.add(field);
        observedCallbacks.add(callback);
    }

    @Override
    public void onDestroyView() {
        // Walks both lists by the same index, so they must always grow together, as observe makes
        // them do.
        for (int i = 0; i < observedFields.size(); i++) {
            observedFields.get(i).removeOnPropertyChangedCallback(observedCallbacks.get(i));
        }
        // Clearing after removal stops a rebuilt view from removing the same callbacks twice and
        // lets the next initViewObservable start from empty lists.
        observedFields.clear();
        observedCallbacks.clear();
        super.onDestroyView();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_auth_bind;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // getArguments returns null when the fragment was created without arguments, and that null
        // is passed on as is.
        viewModel.initArgs(getContext(), bundle);
    }

    // 数据绑定变量 id
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {

        // The callback reads no value from a trigger field: any property change on it starts the
        // matching send.
        observe(viewModel.phoneCodeTrigger, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.sendPhoneCode(getContext());
            }
        });

        observe(viewModel.emailCodeTrigger, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.sendEmailCode(getContext());
            }
        });

        observe(viewModel.accountErrorVisible, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Both account inputs mirror the account error flag, so an error mark shows on the two of them
                // together.
                binding.editFifth.setSelected(viewModel.accountErrorVisible.get());
                binding.editSecond.setSelected(viewModel.accountErrorVisible.get());
            }
        });

        observe(viewModel.codeErrorVisible, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only the code input's layout reflects this flag.
                binding.layoutFifth.setSelected(viewModel.codeErrorVisible.get());
            }
        });
        observe(viewModel.phoneVerifyErrorVisible, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The mode is read when the flag changes. With email verification on, the error
                // shows on layoutThird, otherwise on layoutFirst. Switching mode later does not
                // move a mark already shown.
                if (viewModel.isEmailVerifyMode.get()) {
                    binding.layoutThird.setSelected(viewModel.phoneVerifyErrorVisible.get());
                } else {
                    binding.layoutFirst.setSelected(viewModel.phoneVerifyErrorVisible.get());
                }
            }
        });
        observe(viewModel.emailVerifyErrorVisible, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.editThird.setSelected(viewModel.emailVerifyErrorVisible.get());
            }
        });

        observe(viewModel.powerfulSelected, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.powerfulEdit.setSelected(viewModel.powerfulSelected.get());
            }
        });

        observe(viewModel.customerServiceTrigger, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CommUtils.showCustomerService(getContext());
            }
        });

        binding.editFifth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Passes the event on to the input's own focus handling before the error logic, so
                // whatever that view does on focus still happens.
                binding.editFifth.onFocusChange(view, b);
                // Gaining focus hides the account error while the user edits; losing it asks the
                // view model to recheck the input.
                if (b) {
                    viewModel.accountErrorVisible.set(false);
                } else {
                    viewModel.refreshEmailCodeError();
                }
            }
        });

        binding.editSecond.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                binding.editSecond.onFocusChange(view, b);
                if (b) {
                    viewModel.accountErrorVisible.set(false);
                } else {
                    viewModel.refreshEmailError();
                }
            }
        });
        binding.editSixth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    viewModel.codeErrorVisible.set(false);
                } else {
                    viewModel.refreshPhoneError();
                }
            }
        });

        // editFirst and editFourth share phoneVerifyErrorVisible: focusing either one hides it,
        // while leaving each triggers a different recheck.
        binding.editFirst.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    viewModel.phoneVerifyErrorVisible.set(false);
                } else {
                    viewModel.refreshSecondPhoneError();
                }
            }
        });

        binding.editFourth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    viewModel.phoneVerifyErrorVisible.set(false);
                } else {
                    viewModel.refreshPhoneCodeError();
                }
            }
        });

        binding.editThird.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    viewModel.emailVerifyErrorVisible.set(false);
                } else {
                    viewModel.refreshSecondPhoneError();
                }
            }
        });

        // Focus only clears this flag; nothing rechecks it on exit.
        binding.powerfulEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    viewModel.powerfulSelected.set(false);
                }
            }
        });

        // One watcher serves all seven inputs, so an edit in any of them re-runs
        // checkSubmitEnabled.
        binding.editFifth.addTextChangedListener(textWatcher);
        binding.editSecond.addTextChangedListener(textWatcher);
        binding.editFirst.addTextChangedListener(textWatcher);
        binding.editSixth.addTextChangedListener(textWatcher);
        binding.editThird.addTextChangedListener(textWatcher);
        binding.editFourth.addTextChangedListener(textWatcher);
        binding.powerfulEdit.addTextChangedListener(textWatcher);

        // The adapter gets both the visible and the hidden title lists from the view model.
        choiceAdapter = new TextChoiceAdapter(viewModel.tabTitles, viewModel.hiddenTabTitles);
        binding.recyclerView.setAdapter(choiceAdapter);
        choiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping position 1, for example, marks tabTitles.get(1) as the selected text.
                // The full refresh repaints every row so the old and new selections both update,
                // and then the view model learns the new index.
                choiceAdapter.setSelectedText(viewModel.tabTitles.get(position));
                choiceAdapter.notifyDataSetChanged();
                viewModel.onTabChanged(position);
            }
        });

        // Masks the characters typed into this input.
        binding.powerfulEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        observe(viewModel.secondCodeTrigger, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The second and third code sends both pass false as their second argument.
                viewModel.sendSecondCode(getContext(), false);
            }
        });

        observe(viewModel.thirdCodeTrigger, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.sendThirdCode(getContext(), false);
            }
        });

    }

    /**
     * It is declared with an initializer, so it already exists when initViewObservable attaches
     * it; only afterTextChanged does any work.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            viewModel.checkSubmitEnabled();
        }
    };
}
