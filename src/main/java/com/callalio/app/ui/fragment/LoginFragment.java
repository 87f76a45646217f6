/*
 * Builds a login form with two tabs, phone and email, whose order depends on the view model's
 * phoneMode when the tabs are set up. Switching tabs saves the text of the outgoing account field
 * and restores the text last typed in the other tab. The switch also clears the password and the
 * error state. Fields are validated when they lose focus, and submission and other actions go
 * through LoginViewModel callbacks. Agreement links from the view model become clickable icons
 * that open their URLs.
 */
package com.callalio.app.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.register.LoginLinkData;
import com.callalio.app.ui.vm.LoginViewModel;
import com.callalio.app.ui.widget.TabEntity;
import com.ft.sdk.FTAutoTrack;

import app.databinding.SearchTabBinding3;
import app.resource.LangManager;

import cache.CacheManager;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class LoginFragment extends BaseFragment<SearchTabBinding3, LoginViewModel> implements View.OnClickListener {
    /**
     * Suggestion entries read from CacheManager for the phone and email fields.
     */
    private String[] phoneCodes;
    private String[] emailCodes;

    /** Position of the phone tab in the tab layout */
    public int primaryTabIndex = 0;

    private void setupTabs() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

        String phoneTabLabel = LangManager.getString2(R.string.App_OtcBindPhoneNumber_PhoneNumber);
        String emailTabLabel = LangManager.getString2(R.string.Web_BasicInformation_Email);

        // The phone tab goes first when phoneMode is set and second otherwise, and primaryTabIndex
        // records where it ended up; the tab listener compares positions against it, not against a
        // fixed index.
        if (viewModel.phoneMode.get()) {
            primaryTabIndex = 0;
            tabEntities.add(new TabEntity(phoneTabLabel, 0, 0));
            tabEntities.add(new TabEntity(emailTabLabel, 0, 0));
        } else {
            primaryTabIndex = 1;
            tabEntities.add(new TabEntity(emailTabLabel, 0, 0));
            tabEntities.add(new TabEntity(phoneTabLabel, 0, 0));
        }

        this.binding.tabLayout.setTabSpaceEqual(false);
        this.binding.tabLayout.setTabData(tabEntities);
        this.binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                String oldAccount = viewModel.account.get();
                // An empty field is not saved, so the text already stored for that tab survives.
                // Switching to the phone tab stores the outgoing text in tempAccount and restores
                // tempPassword, and switching away stores it in tempPassword and restores
                // tempAccount. So typing 555 on the phone tab, moving to email and back returns
                // 555 to the account field.
                if (!TextUtils.isEmpty(oldAccount)) {

                    if (position == primaryTabIndex) {
                        viewModel.tempAccount = oldAccount;
                    } else {
                        viewModel.tempPassword = oldAccount;
                    }
                }

                viewModel.phoneMode.set(position == primaryTabIndex);
                String restoredAccount = position == primaryTabIndex ? viewModel.tempPassword : viewModel.tempAccount;
                viewModel.account.set(restoredAccount);


                // The password and error state are not carried across tabs.
                viewModel.password.set("");
                viewModel.errorVisibility.set(View.GONE);
                viewModel.accountErrorVisibility.set(View.GONE);
                viewModel.accountErrorText.set("");
            }
        });
        // Selects the first tab, which is phone or email depending on the order chosen above.
        binding.tabLayout.setCurrentTab(0);
    }

    @Override public void onClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        // The URL comes from the tag set on each agreement icon built in initViewObservable.
        CommUtils.openUrl(v.getTag(R.id.imageid).toString(), getContext());
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public int initVariableId() {
        // Returns the literal binding variable id 15 rather than a BR constant.
        return 15;
    }

    @Override public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_login;
    }

    @Override public void initData() {
        Bundle extras = getArguments();
        // setupTabs reads phoneMode, so a value restored here only affects the tab order if this
        // runs before initViewObservable.
        viewModel.restoreState(getContext(), extras);
    }

    @Override public void initViewObservable() {
        binding.passwordEdit.setTypeface(Typeface.DEFAULT_BOLD);
        binding.passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
        CommUtils.disableSpaces(binding.emailEdit);
        CommUtils.disableSpaces(binding.phoneEdit);

        setupTabs();

        // Any change of submitTrigger, whatever its new value, starts a login submission with the
        // current context.
        viewModel.submitTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override public void onPropertyChanged(Observable sender, int fieldId) {
                viewModel.submitLogin(getContext());
            }
        });

        // Any change of passwordVisible calls onLoginClick on the view model.
        viewModel.passwordVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override       public void onPropertyChanged(Observable sender, int fieldId) {
                viewModel.onLoginClick(getContext());
            }
        });

        phoneCodes = CacheManager.getInstance().getEntries(1);
        emailCodes = CacheManager.getInstance().getEntries(2);

        // Each account field gets its own suggestion list, shown in the item_array row layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.item_array, phoneCodes);
        binding.phoneEdit.setAdapter(adapter);
        ArrayAdapter<String> adaptere = new ArrayAdapter<String>(getContext(), R.layout.item_array, emailCodes);
        binding.emailEdit.setAdapter(adaptere);

        // Runs after setupTabs, so the equal tab spacing set here overrides the setting made
        // there.
        binding.tabLayout.setTabSpaceEqual(true);

        binding.emailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange (View v,boolean hasFocus)
            {
                // Validation runs only when focus leaves the field, not on every keystroke; both
                // account fields share validateAccount.
                if(!hasFocus)
                {
                    viewModel.validateAccount();
                }
            }
        });
        binding.phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange (View v,boolean hasFocus)
            {
                if(!hasFocus)
                {
                    viewModel.validateAccount();
                }
            }
        });

        binding.passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange (View v,boolean hasFocus)
            {
                if(!hasFocus)
                {
                    // The password is checked on its own with validatePassword when its field
                    // loses focus.
                    viewModel.validatePassword();
                }
            }
        });


        viewModel.hasAgreementLinks.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each time hasAgreementLinks changes to true, one 56×28dp icon with 11dp side
                // padding is added to emptyLayout for each link, and this callback removes no
                // earlier icons. The link URL is stored as a tag so the shared onClick can open
                // it.
                if(viewModel.hasAgreementLinks.get()){
                    for(LoginLinkData.LinksBean bean :viewModel.agreementLinks){
                        ImageView imageView =new ImageView(getContext());
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(CommUtils.dpToPx(56.0F),CommUtils.dpToPx(28.0F)));
                        imageView.setPadding(CommUtils.dpToPx(11.0F),0,CommUtils.dpToPx(11.0F),0);
                        imageView.setTag(R.id.imageid,bean.getUrl());
                        imageView.setOnClickListener(LoginFragment.this);
                        binding.emptyLayout.addView(imageView);
                        ImageUtils.loadImageWithResource(bean.getIcon(),imageView, R.color.transparent);
                    }
                }
            }
        });

        viewModel.agreementChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback(){
            @Override
            public void onPropertyChanged(Observable sender,int propertyId)
            {
                // A link is opened directly only when exactly one agreement link exists; with zero
                // or several links this callback does nothing.
                if(viewModel.agreementLinks.size() == 1)
                {
                    LoginLinkData.LinksBean bean =viewModel.agreementLinks.get(0);
                    if(bean != null) {
                        CommUtils.openUrl(bean.getUrl(), getContext());
                    }
                }
            }
        });
    }
}
