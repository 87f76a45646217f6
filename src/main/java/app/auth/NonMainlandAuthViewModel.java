/*
 * Collects a non-mainland user's gender, country, given and family names, ID type and ID number
 * through data-bound fields and one shared picker, then passes them as a Person to the document
 * upload page. The picker serves both country and ID type: isCountryFlow records which one is
 * open, and confirm copies the pending countryName or idTypeText into the matching display field.
 * Every confirm and every text change recomputes isSubmitEnabled. initIdTypes must run before
 * submit, since it fills the label-to-code map used to translate the shown ID type, and it also
 * starts the country list request.
 */
package app.auth;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.config.CountryData;
import com.callalio.app.persistence.database.entity.StateEntity;
import com.callalio.app.ui.fragment.AuthUploadFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.event.PayloadHolder;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.RetrofitClient;

import app.http.service.CommonService;

import theme.ThemeUtils;

import com.callalio.app.ui.vm.auth.Person;

/**
 * Non-Mainland China Authentication ViewModel.
 * Handles the personal information entry step: gender, country,
 * given and family name, ID type and ID number.
 * <p>
 * The submit button is enabled when all required fields are filled;
 * submitting passes the data via Bundle to {@link AuthUploadFragment}.
 */
public class NonMainlandAuthViewModel extends AppBaseViewModel {

    // --- Static text labels (localized) ---
    public ObservableField<String> idVerificationTitle = new ObservableField<>(getString(R.string.App_IdVerification_IdVerification));
    public ObservableField<String> genderLabel = new ObservableField<>(getString(R.string.App_NonMainlandChinaStep1_Gender));
    public ObservableField<String> maleLabel = new ObservableField<>(getString(R.string.App_NonMainlandChinaStep1_Male));
    public ObservableField<String> femaleLabel = new ObservableField<>(getString(R.string.App_NonMainlandChinaStep1_Female));
    public ObservableField<String> nextText = new ObservableField<>(getString(R.string.App_ForgotPassword_Next));
    public ObservableField<String> selectCountryHint = new ObservableField<>(getString(R.string.App_NonMainlandChinaStep1_SelectCountryInfo));
    public ObservableField<String> givenNameHint = new ObservableField<>(getString(R.string.App_NonMainlandChinaStep1_EnterGivenName));
    public ObservableField<String> familyNameHint = new ObservableField<>(getString(R.string.App_NonMainlandChinaStep1_EnterFamilyName));
    public ObservableField<String> idNumberHint = new ObservableField<>(getString(R.string.App_NonMainlandChinaStep1_EnterIdNumber));
    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.App_Common_Cancel));
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));
    /**
     * Both colors stay 0 until initIdTypes resolves them from the text_title and text_normal theme
     * attributes of the given context.
     */
    public int titleColor;
    public int normalColor;

    // --- Gender toggle ---
    public ObservableBoolean isMale = new ObservableBoolean(true);

    /**
     * Select male gender.
     * 选择男性性别。
     */
    public BindingCommand selectMaleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isMale.set(true);
        }
    });

    /**
     * Select female gender.
     * 选择女性性别。
     */
    public BindingCommand selectFemaleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isMale.set(false);
        }
    });

    /**
     * Open country selection picker.
     * 打开国家地区选择器。
     */
    public BindingCommand chooseCountryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The two flags tell the bound picker to show country data; nothing is applied until
            // confirm.
            isPickerShown.set(true);
            isCountryFlow.set(true);
        }
    });

    /**
     * Open ID card selection picker.
     * 打开证件类型选择器。
     */
    public BindingCommand chooseIdCardCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isPickerShown.set(true);
            isCountryFlow.set(false);
        }
    });

    /**
     * Hiding without confirm leaves the pending values and the displayed fields unchanged.
     */
    public BindingCommand hidePickerCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isPickerShown.set(false);
        }
    });

    /**
     * For the country flow countryName becomes the shown country and isCountryMode records that
     * one was chosen; otherwise idTypeText becomes the shown ID type. If the pending value is
     * still null, the display becomes null while the selected flag is still set to true.
     */
    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isPickerShown.set(false);
            if (isCountryFlow.get()) {
                countryDisplay.set(countryName);
                isCountryMode.set(true);
            } else {
                idTypeDisplay.set(idTypeText);
                isIdTypeSelected.set(true);
            }
            updateSubmitEnabled();
        }
    });

    // --- Country and name fields ---
    public ObservableBoolean isCountryMode = new ObservableBoolean(false);
    /**
     * Starts with a localized placeholder; submit sends this text as the country, or looks it up
     * in countryCodeMap when that map has entries.
     */
    public ObservableField<String> countryDisplay = new ObservableField<>(getString(R.string.App_NonMainlandChinaStep1_SelectCountry));
    public ObservableField<String> givenName = new ObservableField<>();
    public ObservableField<String> familyName = new ObservableField<>();
    /**
     * Holds the localized ID type label; submit translates it through idTypeCodes, so it must
     * equal one of the labels added in initIdTypes.
     */
    public ObservableField<String> idTypeDisplay = new ObservableField<>(getString(R.string.App_NonMainlandChinaStep1_SelectIdType));
    public ObservableBoolean isIdTypeSelected = new ObservableBoolean(false);
    public ObservableField<String> idNumber = new ObservableField<>();
    public ObservableBoolean isSubmitEnabled = new ObservableBoolean(false);

    // --- Country selection picker ---
    public ObservableBoolean isPickerShown = new ObservableBoolean(false);
    /**
     * true while the open picker is for country, false for ID type; only confirmCommand reads it.
     */
    public ObservableBoolean isCountryFlow = new ObservableBoolean(false);
    public String countryName;
    public String idTypeText;
    /**
     * Maps shown country names to codes; while it is empty, submit sends the country display text
     * itself.
     */
    public ArrayMap<String, String> countryCodeMap = new ArrayMap<>();

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {finish();
        }
    });

    /**
     * TextWatcher — re-evaluates submit enablement on any field change.
     * 文本变化监听器 — 在任何字段变化时重新评估提交按钮状态。
     */
    public TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Only afterTextChanged acts, once per edit, so changes in any input this watcher is
        // attached to re-evaluate the button.
        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitEnabled();
        }
    };

    /**
     * Keys are localized labels and values are fixed codes, for example the passport label maps to
     * passport; only initIdTypes fills it.
     */
    private ArrayMap<String, String> idTypeCodes = new ArrayMap<>();

    /**
     * Submit the personal information form and navigate to document upload.
     * 提交个人信息表单并导航到证件上传页。
     */
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        // No field is re-checked here, so the bound button state is the only guard against
        // incomplete data.
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            Person person = new Person();
            person.gender = isMale.get() ? 1 : 2;  // 1=male, 2=female
            // With a non-empty map the shown name is replaced by its code, and a name missing from
            // the map gives a null country.
            if (countryCodeMap.size() > 0) {
                person.country = countryCodeMap.get(countryDisplay.get());
            } else {
                person.country = countryDisplay.get();
            }
            person.givenName = givenName.get();
            person.familyName = familyName.get();
            // A label missing from idTypeCodes, such as the untouched placeholder, gives a null
            // idType.
            person.idType = idTypeCodes.get(idTypeDisplay.get());
            person.idNumber = idNumber.get();
            bundle.putParcelable("bundle_value", person);
            openContainerBarWithArgs(AuthUploadFragment.class.getCanonicalName(), bundle);
        }
    });

    public NonMainlandAuthViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * loadCountries appends to this list without clearing it, so each successful load adds the
     * whole list again.
     */
    public ArrayList<StateEntity> countries = new ArrayList<>();
    /**
     * Flipped rather than set to true, because ObservableBoolean notifies only when its value
     * changes; flipping lets observers hear about every load.
     */
    public ObservableBoolean countriesLoaded = new ObservableBoolean(false);

    /**
     * Resolve theme colors, fill the ID type codes map and load the countries.
     * 初始化证件类型映射。
     *
     * @param context Activity context (needed for color resolution)
     */
    public void initIdTypes(Context context) {
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        normalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        // The labels come from getString at call time, so lookups succeed only if the picker shows
        // the same strings in the same language.
        idTypeCodes.put(getString(R.string.App_NonMainlandChinaStep1_Passport), "passport");
        idTypeCodes.put(getString(R.string.App_NonMainlandChinaStep1_IdCard), "idcard");
        idTypeCodes.put(getString(R.string.App_NonMainlandChinaStep1_DriverLiscense), "licence");
        // Every call also requests the country list again.
        loadCountries();
    }

    /**
     * Load country/state data from server.
     * 从服务端加载国家和地区数据。
     */
    @SuppressLint("CheckResult")
    private void loadCountries() {
        // The request is bound to the lifecycle provider, so it is disposed with the owner of this
        // view model.
        RetrofitClient.getInstance().createService(CommonService.class)
                .getCountryState()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CountryData>>() {
                    @Override
                    public void accept(BaseResponse<CountryData> response) {
                        // A response that is not a success is ignored without any message; only
                        // thrown errors reach the error handler.
                        if (response.isSuccess()) {
                            countries.addAll(response.getData().getList());
                            countriesLoaded.set(!countriesLoaded.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleRequestError(throwable);
                    }
                });
    }

    /**
     * Update the submit button enabled state based on current field values.
     * 根据当前字段值更新提交按钮可用状态。
     */
    public void updateSubmitEnabled() {
        // Gender is not checked because it always has a value; country and ID type count only
        // after a confirm, and the three text fields must be non-empty by StringUtils.isEmpty.
        isSubmitEnabled.set(
                isCountryMode.get()
                        && !StringUtils.isEmpty(givenName.get())
                        && !StringUtils.isEmpty(familyName.get())
                        && isIdTypeSelected.get()
                        && !StringUtils.isEmpty(idNumber.get()));
    }

    // --- Event bus subscription ---

    private Disposable subscription;

    @Override
    public void onCreate() {
        super.onCreate();
        // Any PayloadHolder on the shared bus closes this page; onDestroy removes the subscription
        // from RxSubscriptions.
        subscription = RxBus.getDefault().toObservable(PayloadHolder.class)
                .subscribe(new Consumer<PayloadHolder>() {
                    @Override
                    public void accept(PayloadHolder holder) {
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
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(subscription);
    }
}
