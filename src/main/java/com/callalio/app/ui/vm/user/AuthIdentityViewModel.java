/*
 * Drives the identity-verification page: it holds bound text, form inputs and visibility flags,
 * validates the entered name and ID number, and calls the identity API. initData must run first;
 * it loads the cached user and theme colors, then picks which panels show from userProveStatus,
 * fetching a verify token when the status is 0. submitCommand validates locally and flips
 * validated. checkIdentity fetches plate info and routes to the upload or manual-review page, and
 * submitVerification marks the status as processing and writes it back to the cached user. A
 * RefreshEvent on the bus closes the page while it is registered.
 */
package com.callalio.app.ui.vm.user;

import util.EmailValidator;
import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import cache.CacheManager;

import com.callalio.app.R;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.fragment.AuthIdentityFragment;
import com.callalio.app.ui.fragment.AuthUploadFragment;
import com.callalio.app.ui.fragment.auth.ArtificialAuthFragment;
import com.callalio.app.ui.fragment.auth.ForeignFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import event.RefreshEvent;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import api.IdentityApi;

public class AuthIdentityViewModel extends MyBaseViewModel {
    /**
     * Theme colors resolved in initData from the text_title and text_normal attributes; both stay
     * 0 until initData runs.
     */
    public int titleColor;
    public int normalColor;
    // Page text
    public ObservableField<String> titleText = new ObservableField<>(getString(R.string.App_IdVerification_IdVerification));
    public ObservableField<String> nameHint = new ObservableField<>(getString(R.string.App_MainlandChinaStep1_EnterName));
    public ObservableField<String> idNumberHint = new ObservableField<>(getString(R.string.App_MainlandChinaStep1_EnterIdNumber));
    public ObservableField<String> nextText = new ObservableField<>(getString(R.string.App_ForgotPassword_Next));
    public ObservableField<String> resubmitText = new ObservableField<>(getString(R.string.App_AccountSecurity_Re));
    public ObservableField<String> mainlandTabText = new ObservableField<>(getString(R.string.App_IdVerification_MainlandChina));
    public ObservableField<String> foreignTabText = new ObservableField<>(getString(R.string.App_IdVerification_NonMainlandChina));
    public String agreementText = getString(R.string.App_0518_B5);
    // Form input
    public ObservableField<String> nameInput = new ObservableField<>("");
    public ObservableField<String> idCardInput = new ObservableField<>("");
    /**
     * Starts true; after that, inputWatcher recomputes it from both inputs on every text change.
     */
    public ObservableBoolean submitEnabled = new ObservableBoolean(true);
    /**
     * Storage instance from app.storage.CacheManager, separate from the cache.CacheManager
     * singleton that checkIdentity uses for plate data.
     */
    private app.storage.CacheManager cacheStore;
    /**
     * User read from cache_user in initData; it may be null, in which case submitVerification
     * skips writing the new status back.
     */
    private UserData cachedUser;
    /**
     * Holds the RefreshEvent subscription so removeRxBus can unregister exactly that one.
     */
    private Disposable disposable;

    // KYC state flags
    public int userProveStatus = 3;
    public ObservableField<String> statusText = new ObservableField<>("");
    public ObservableBoolean showForm = new ObservableBoolean(false);
    public ObservableBoolean showNotice = new ObservableBoolean(false);
    /**
     * Only consulted when userProveStatus is 3: true takes the form branch, false shows the status
     * panel.
     */
    public boolean hasSubmitted = false;
    public ObservableBoolean showStatus = new ObservableBoolean(false);
    /**
     * True by default; initData sets showForm to its opposite, so with the default value the form
     * flag becomes false.
     */
    public ObservableBoolean showInput = new ObservableBoolean(true);
    // Tab selection
    public ObservableBoolean isMainland = new ObservableBoolean(true);
    // Error message
    public ObservableField<String> errorText = new ObservableField<>("");
    public ObservableBoolean showError = new ObservableBoolean(false);
    /**
     * TextWatcher：监听输入框内容变化，动态控制按钮的可点击状态
     */
    public TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the bound fields rather than s, so one watcher can serve both inputs; both
            // must be non-empty after trimming, e.g. a name of "  " with any ID disables submit.
            submitEnabled.set(!TextUtils.isEmpty(nameInput.get().trim())
                    && !TextUtils.isEmpty(idCardInput.get().trim()));
        }
    };
    /**
     * 返回按钮
     */
    public BindingCommand backCommand = new BindingCommand<>(() -> finish());
    // Form validation
    public ObservableBoolean validated = new ObservableBoolean(false);
    /**
     * 提交按钮：校验姓名和证件号格式，通过后切换 validated
     */
    public BindingCommand submitCommand = new BindingCommand<>(() -> {
        // The name is checked before the ID number, so only the first failing field's error is
        // shown.
        if (!isNameValid()) {
            errorText.set(getString(R.string.ErrCode_220035));
            showError.set(true);
            return;
        }
        if (!isIdCardValid()) {
            errorText.set(getString(R.string.ErrCode_220036));
            showError.set(true);
            return;
        }
        showError.set(false);
        // Toggled rather than set, so every successful validation changes the value and notifies
        // observers, even on a second press.
        validated.set(!validated.get());
    });
    /**
     * Lets the view trigger fetchToken directly, the same request initData makes for status 0.
     */
    public BindingCommand tokenCommand = new BindingCommand<>(() -> fetchToken());
    /**
     * Flipped on each successful fetch, so its value carries no meaning by itself; observers react
     * to the change and read token.
     */
    public ObservableBoolean tokenReady = new ObservableBoolean(false);
    public String token = "";
    /**
     * 下一步按钮：根据当前选中的国内/国际Tab，跳转到对应的认证流程页面
     */
    public BindingCommand goNextCommand = new BindingCommand<>(() -> {
        // The mainland tab opens AuthIdentityFragment with bundle_flag false; the other tab opens
        // ForeignFragment with no arguments.
        if (isMainland.get()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", false);
            startContainerBar(AuthIdentityFragment.class.getCanonicalName(), bundle);
        } else {
            startContainerBar(ForeignFragment.class.getCanonicalName());
        }
    });
    /**
     * Tab点击：切换到国内认证模式
     */
    public BindingCommand selectMainlandCommand = new BindingCommand<>(() -> isMainland.set(true));
    /**
     * Tab点击：切换到国际认证模式
     */
    public BindingCommand selectForeignCommand = new BindingCommand<>(() -> isMainland.set(false));

    public AuthIdentityViewModel(Application application) {
        super(application);
    }

    /**
     * 校验证件号格式
     */
    private boolean isIdCardValid() {
        String s = idCardInput.get().trim();
        // Accepts either the mainland ID format or the foreign ID format, whichever tab is
        // selected.
        if (EmailValidator.isIdCardNumber(s) || EmailValidator.isForeignIdNumber(s)) {
            return true;
        }
        return false;
    }

    /**
     * 初始化数据：读取缓存用户与主题色，并按 userProveStatus 设置页面状态
     */
    public void initData(Context context) {
        // cacheStore and cachedUser are set together here, so cacheStore is always available in
        // submitVerification whenever cachedUser is non-null.
        cacheStore = app.storage.CacheManager.get(context);
        cachedUser = app.storage.CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
        });

        titleColor = ThemeUtils.getColor(context, R.attr.text_title);
        normalColor = ThemeUtils.getColor(context, R.attr.text_normal);

        // Status 0 clears the form flag (with showInput at its default) and requests a token; 1
        // and 2 show the status panel with processing or passed text; 3 depends on hasSubmitted;
        // any other value leaves every flag as initialized.
        if (userProveStatus == 0) {
            showForm.set(!showInput.get());
            fetchToken();
        } else if (userProveStatus == 1) {
            showInput.set(false);
            showStatus.set(true);
            statusText.set(getString(R.string.App_IdVerificationSubmitted_Processing));
        } else if (userProveStatus == 2) {
            showInput.set(false);
            showStatus.set(true);
            statusText.set(getString(R.string.App_IdVerificationSubmitted_Passed));
        } else if (userProveStatus == 3) {
            if (hasSubmitted) {
                showForm.set(!showInput.get());
            } else {
                // Without a prior submission the status panel shows, with statusText still empty.
                showInput.set(false);
                showStatus.set(true);
            }
        }
    }

    @SuppressLint("CheckResult")
    public void checkIdentity(final Fragment fragment) {
        // Plate lookup with the fixed argument all; the dialog opens on subscribe and closes in
        // both callbacks.
        ApiClient.getInstance().create(IdentityApi.class)
                .getPlate("all")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> showDialog())
                .subscribe(response -> {
                    dismissDialog();
                    if (response.isSuccess()) {
                        // The plate type and id go into AppConfig statics and the whole plate data
                        // into the cache under cache_plat, before the upload page opens with the
                        // trimmed name and ID.
                        AppConfig.plateType = response.getData().getPlate_type();
                        AppConfig.plateId = response.getData().getPlate_id();
                        CacheManager.getInstance().put("cache_plat", response.getData());

                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_name", nameInput.get().trim());
                        bundle.putString("bundle_idcard", idCardInput.get().trim());
                        startFragmentWithArgs(AuthUploadFragment.class.getCanonicalName(), bundle);
                    } else {
                        // Error code 310083 only shows the server message; any other error code
                        // routes to manual review with the same trimmed name and ID.
                        if ("310083".equals(response.getErrcode())) {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_name", nameInput.get().trim());
                            bundle.putString("bundle_idcard", idCardInput.get().trim());
                            startContainerBar(ArtificialAuthFragment.class.getCanonicalName(), bundle);
                        }
                    }
                }, throwable -> {
                    dismissDialog();
                    CommonUtils.handleError(throwable);
                });
    }

    @SuppressLint("CheckResult")
    public void submitVerification() {
        ApiClient.getInstance().create(IdentityApi.class)
                .submitIdentity()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> showDialog())
                .subscribe(response -> {
                    dismissDialog();
                    if (response.isSuccess()) {
                        // On success the status moves to 1, the value initData maps to the
                        // processing text, and it is persisted under cache_user when a cached user
                        // exists.
                        userProveStatus = 1;
                        if (cachedUser != null) {
                            cachedUser.setUser_prove(userProveStatus);
                            cacheStore.put("cache_user", cachedUser);
                        }
                        startContainerBar(AuthIdentityFragment.class.getCanonicalName());
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                    }
                }, throwable -> {
                    dismissDialog();
                    CommonUtils.handleError(throwable);
                });
    }

    @SuppressLint("CheckResult")
    public void fetchToken() {
        ApiClient.getInstance().create(IdentityApi.class)
                .getVerifyToken()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> showDialog())
                .subscribe(response -> {
                    dismissDialog();
                    if (response.isSuccess()) {
                        // The token is stored before the flag flips, so observers already see the
                        // new token when they are notified.
                        token = response.getData().getToken();
                        tokenReady.set(!tokenReady.get());
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                    }
                }, throwable -> {
                    dismissDialog();
                    CommonUtils.handleError(throwable);
                });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // Any RefreshEvent on the default bus closes this page.
        RxSubscriptions.add(disposable = RxBus.getDefault().toObservable(RefreshEvent.class)
                .subscribe(refreshEvent -> {
                    finish();
                }, throwable -> {
                }));
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();

        // Relies on registerRxBus having stored the disposable it removes.
        RxSubscriptions.remove(disposable);
    }

    /**
     * 校验姓名格式
     */
    private boolean isNameValid() {
        String s = nameInput.get().trim();
        // The input is trimmed before the format check in CommonUtils.isValidName.
        return CommonUtils.isValidName(s);
    }
}
