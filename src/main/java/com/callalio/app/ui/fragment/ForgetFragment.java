/*
 * Runs a form with one account field shared by an email tab (index 0) and a phone tab (index 1).
 * initData reads the arguments for the starting tab and a prefilled account, and setupTabs then
 * builds the tabs and selects that tab. On each tab switch, the current input is stored under the
 * mode being left and the chosen mode's stored value is loaded. Two view-model observables trigger
 * account verification and OTP sending.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.ui.vm.ForgetViewModel;
import com.callalio.app.ui.widget.TabEntity;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

import databinding.FragmentForgetBinding;

public class ForgetFragment extends BaseFragment<FragmentForgetBinding, ForgetViewModel> {

    /**
     * Starting tab: 1 (phone) when bundle_flag is true, otherwise 0; it stays 0 when there are no
     * arguments.
     */
    private int tabIndex;

    private void setupTabs() {
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        String phone = AppUtils.getLocalized("App_OtcBindPhoneNumber_PhoneNumber");
        String mail = AppUtils.getLocalized("Web_BasicInformation_Email");
        list.add(new TabEntity(mail, 0, 0));
        list.add(new TabEntity(phone, 0, 0));
        binding.tabLayout.setTabSpaceEqual(false);
        binding.tabLayout.setTabData(list);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The text in the field belongs to the tab being left: choosing phone stores it as
                // email, and choosing mail stores it as phone. For example, typing a mail address
                // and then choosing phone saves it to email and shows the stored phone value.
                // Empty text is not stored, so an earlier value survives.
                String content = viewModel.account.get();
                if (!TextUtils.isEmpty(content)) {
                    if (position == 1) {
                        viewModel.email = content;
                    } else {
                        viewModel.phone = content;
                    }
                }
                viewModel.isPhoneMode.set(position == 1);
                viewModel.account.set(position == 0 ? viewModel.email : viewModel.phone);
                // Clears the tip, loading indicator and account error, so messages from the
                // previous mode do not carry over.
                viewModel.tipText.set("");
                viewModel.loadingVisibility.set(View.GONE);
                viewModel.accountErrorVisibility.set(View.GONE);
                viewModel.accountError.set("");
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Selects the starting tab last, after the listener is attached. tabIndex comes from initData,
        // so initData must run before this.
        binding.tabLayout.setCurrentTab(tabIndex);
    }


    @Override
    public void initData() {
        // chooseCountry receives the arguments even when they are null. The rest of the setup is
        // skipped when there is no bundle.
        viewModel.chooseCountry(getContext(), getArguments());
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean flag = bundle.getBoolean("bundle_flag", false);
            tabIndex = flag ? 1 : 0;
            String name = bundle.getString("bundle_name", "");
            viewModel.account.set(name);
            // hasAccount is true only when a non-empty name was passed.
            viewModel.hasAccount.set(!TextUtils.isEmpty(name));
            viewModel.isPhoneMode.set(flag);
        }
    }

    @Override
    public void initViewObservable() {
        AppUtils.setupInput(binding.accountInput);
        setupTabs();
        // A change to passwordVisible starts account verification, and a change to completed sends
        // the OTP.
        viewModel.passwordVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.verifyAccount(getContext());
            }
        });

        viewModel.completed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.sendOtp(getContext());
            }
        });
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_forget;
    }

    @Override
    public int initVariableId() {
        return 13;
    }

}
