/*
 * Collects a person's identity details (gender, country, names, ID type and number) and passes
 * them as a Person to AuthUploadFragment. Country and ID-type picks come back through
 * selectionDoneCommand, which uses isIdCard to decide which label receives the pick. Each pick and
 * every text edit reruns updateSubmitState, which enables submit only when all five required
 * values are present. initResources must run before submit, because it fills the ID-type code map
 * and starts the country request. While the bus registration is active, any RefreshEvent4 closes
 * this screen.
 */
package com.callalio.app.ui.vm.auth;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.config.CountryData;
import com.callalio.app.persistence.database.entity.StateEntity;
import com.callalio.app.ui.fragment.AuthUploadFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import event.RefreshEvent4;

import io.reactivex.functions.Consumer;

import api.ConfigApi;

import app.network2.ApiClient;

import theme.ThemeUtils;

public class ForeignViewModel extends MyBaseViewModel {

    /**
     * Both theme colours are resolved in initResources and stay 0 until it runs.
     */
    public int titleColor;
    public int normalColor;

    /**
     * Kept so that removeRxBus can remove the same subscription that registerRxBus added.
     */
    private Disposable subscription;

    public ObservableField<String> idVerificationTitle = new ObservableField<>(getString(R.string.App_IdVerification_IdVerification));
    public ObservableField<String> genderLabel = new ObservableField<>(getString(R.string.App_NonMainlandChinaStep1_Gender));
    public ObservableField<String> maleLabel = new ObservableField<>(getString(R.string.App_NonMainlandChinaStep1_Male));
    public ObservableField<String> femaleLabel = new ObservableField<>(getString(R.string.App_NonMainlandChinaStep1_Female));
    public ObservableField<String> nextLabel = new ObservableField<>(getString(R.string.App_ForgotPassword_Next));
    public ObservableField<String> selectCountryInfo = new ObservableField<>(getString(R.string.App_NonMainlandChinaStep1_SelectCountryInfo));
    public ObservableField<String> givenNameHint = new ObservableField<>(getString(R.string.App_NonMainlandChinaStep1_EnterGivenName));
    public ObservableField<String> familyNameHint = new ObservableField<>(getString(R.string.App_NonMainlandChinaStep1_EnterFamilyName));
    public ObservableField<String> idNumberHint = new ObservableField<>(getString(R.string.App_NonMainlandChinaStep1_EnterIdNumber));
    public ObservableField<String> cancelLabel = new ObservableField<>(getString(R.string.App_Common_Cancel));
    public ObservableField<String> confirmLabel = new ObservableField<>(getString(R.string.App_Common_Confirm));

    /**
     * submitCommand also reads this flag as the gender: true sends 1 and false sends 2.
     * showIdTypeCommand sets it and hideIdTypeCommand clears it.
     */
    public ObservableBoolean idTypeVisible = new ObservableBoolean(true);
    public ObservableBoolean countrySelected = new ObservableBoolean(false);

    public ObservableField<String> selectCountryLabel = new ObservableField<>(getString(R.string.App_NonMainlandChinaStep1_SelectCountry));
    public ObservableField<String> givenName = new ObservableField<>();
    public ObservableField<String> familyName = new ObservableField<>();
    public ObservableField<String> selectIdTypeLabel = new ObservableField<>(getString(R.string.App_NonMainlandChinaStep1_SelectIdType));
    public ObservableBoolean idTypeSelected = new ObservableBoolean(false);
    public ObservableField<String> idNumber = new ObservableField<>();
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    public ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * Routes the next picker result. idCardCommand sets it to true, so the pick goes to the
     * country label. passportCommand sets it to false, so the pick goes to the ID-type label.
     */
    public ObservableBoolean isIdCard = new ObservableBoolean(false);
    /**
     * selectedCountry and selectedIdType are copied into the visible labels by
     * selectionDoneCommand, which does not reset them.
     */
    public String selectedCountry;
    public String selectedIdType;
    /**
     * Maps a country display label to its code. While the map is empty, submit sends the label
     * text itself as the country.
     */
    public ArrayMap<String, String> countryCodes = new ArrayMap<>();

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand showIdTypeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            idTypeVisible.set(true);
        }
    });

    public BindingCommand hideIdTypeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            idTypeVisible.set(false);
        }
    });

    public BindingCommand idCardCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Both picker commands raise loading. Only hideLoadingCommand and selectionDoneCommand
            // lower it again.
            loading.set(true);
            isIdCard.set(true);
        }
    });

    public BindingCommand passportCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loading.set(true);
            isIdCard.set(false);
        }
    });

    public BindingCommand hideLoadingCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loading.set(false);
        }
    });

    public BindingCommand selectionDoneCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loading.set(false);
            // Example: after idCardCommand, a pick of selectedCountry becomes the country label
            // and sets countrySelected. After passportCommand, the pick becomes the ID-type label
            // and sets idTypeSelected.
            if (isIdCard.get()) {
                selectCountryLabel.set(selectedCountry);
                countrySelected.set(true);
            } else {
                selectIdTypeLabel.set(selectedIdType);
                idTypeSelected.set(true);
            }
            // Rechecked here because a pick may supply the last missing value.
            updateSubmitState();
        }
    });

    /**
     * Attach this watcher to each text field so that every edit recomputes the submit state. Only
     * afterTextChanged does any work.
     */
    public TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    };

    /**
     * Maps a localized ID-type label to the code sent to the server. It is empty until
     * initResources runs, so a label with no entry gives a null idType.
     */
    private ArrayMap<String, String> idTypeCodes = new ArrayMap<>();

    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            Person person = new Person();
            // Gender comes from idTypeVisible: for example, after hideIdTypeCommand it is 2.
            person.gender = idTypeVisible.get() ? 1 : 2;
            // When country codes exist, the selected label is translated. A label with no entry
            // yields null.
            if (countryCodes.size() > 0) {
                person.country = countryCodes.get(selectCountryLabel.get());
            } else {
                person.country = selectCountryLabel.get();
            }
            person.givenName = givenName.get();
            person.familyName = familyName.get();
            person.idType = idTypeCodes.get(selectIdTypeLabel.get());
            person.idNumber = idNumber.get();
            // AuthUploadFragment receives the Person under "bundle_value".
            bundle.putParcelable("bundle_value", person);
            startContainerBar(AuthUploadFragment.class.getCanonicalName(), bundle);
        }
    });

    /**
     * Filled by loadCountries; countriesLoaded signals each successful load.
     */
    public ArrayList<StateEntity> countries = new ArrayList<>();
    public ObservableBoolean countriesLoaded = new ObservableBoolean(false);

    @SuppressLint("CheckResult")
    private void loadCountries() {
        // The request is tied to the lifecycle provider and passed through
        // RxUtils.schedulersTransformer before callbacks run.
        ApiClient.getInstance().create(ConfigApi.class).getCountries()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CountryData>>() {
                    @Override
                    public void accept(BaseResponse<CountryData> response) {
                        if (response.isSuccess()) {
                            // New entries are appended to any already in the list.
                            countries.addAll(response.getData().getList());
                            // The value is flipped rather than set to true. ObservableBoolean only
                            // notifies when the value changes, so flipping makes every successful
                            // load notify observers, including a second one.
                            countriesLoaded.set(!countriesLoaded.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are reported to the user; the list stays empty.
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Must run with a themed Context before any selection or submit. It resolves the colours,
     * fills idTypeCodes with three label-to-code pairs, and starts the country request.
     */
    public void initResources(Context context) {
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        normalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        idTypeCodes.put(getString(R.string.App_NonMainlandChinaStep1_Passport), "passport");
        idTypeCodes.put(getString(R.string.App_NonMainlandChinaStep1_IdCard), "idcard");
        idTypeCodes.put(getString(R.string.App_NonMainlandChinaStep1_DriverLiscense), "licence");
        loadCountries();
    }

    public ForeignViewModel(Application application) {
        super(application);
    }

    /**
     * Enables submit only when every condition holds. Example: country and ID type are picked and
     * both names are typed, but the ID number is empty, so submit stays disabled.
     */
    public void updateSubmitState() {
        submitEnabled.set(countrySelected.get() &&
                !StringUtils.isEmpty(givenName.get()) &&
                !StringUtils.isEmpty(familyName.get()) &&
                idTypeSelected.get() &&
                !StringUtils.isEmpty(idNumber.get()));
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any RefreshEvent4 posted while registered, with or without data, closes this screen.
        // Stream errors are ignored.
        subscription = RxBus.getDefault().toObservable(RefreshEvent4.class)
                .subscribe(new Consumer<RefreshEvent4>() {
                    @Override
                    public void accept(RefreshEvent4 refreshEvent4) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the stored subscription so that no RefreshEvent4 reaches this view model after
        // removal.
        RxSubscriptions.remove(subscription);
    }

}
