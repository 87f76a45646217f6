/*
 * Backs the settings screen. String fields hold the localized row titles, and loadSettings fills
 * the region, language, currency, colour preference and night mode from the context and stored
 * preferences. Most binding commands log an analytics event and then open the matching settings
 * fragment. logout calls the platform endpoint behind a progress dialog, clears the local login
 * state, broadcasts TokenData(false) over RxBus and closes the screen. checkUpdate compares the
 * server version and shows either the update dialog or a latest-version notice. Between onStart
 * and onStop the view model listens for RefreshEvent4 and closes the screen when one arrives.
 */
package com.callalio.app.ui.vm.user;

import com.flyco.dialog.listener.OnBtnClickL;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import callback.DialogCallback;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.lang.LangData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.token.UpdateData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.LanguageFragment;
import com.callalio.app.ui.fragment.set.ColorFragment;
import com.callalio.app.ui.fragment.set.NetworkFragment;
import com.callalio.app.ui.fragment.set.ValuationFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.disposables.Disposable;

import java.util.Locale;

import me.goldze.mvvmhabit.http.BaseResponse;

import event.RefreshEvent4;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import resource.ResourceUtils;

import app.http.service.LoginApi;
import app.http.service.UserApi;
import com.callalio.app.Utils.CommUtils;

public class SetViewModel extends MyBaseViewModel {
    public String headerTitle;

    /**
     * Titles are resolved once at construction through getString3, so they keep the language in
     * effect then until the view model is recreated.
     */
    public ObservableField<String> settingTitle = new ObservableField<>(getString3(R.string.App_Setting_Setting));

    public ObservableField<String> languageTitle = new ObservableField<>(getString3(R.string.App_Setting_Language));

    public ObservableField<String> currencyTitle = new ObservableField<>(getString3(R.string.App_Setting_Currency));

    public ObservableField<String> nightModeTitle = new ObservableField<>(getString3(R.string.App_Setting_NightMode));

    public ObservableField<String> versionTitle = new ObservableField<>(getString3(R.string.App_Setting_VersionNumber));

    public ObservableField<String> logoutTitle = new ObservableField<>(getString3(R.string.App_Setting_Logout));

    public ObservableField<String> colorTitle = new ObservableField<>(getString3(R.string.App_Setting_Color));

    public ObservableField<String> colorPreferenceText = new ObservableField<>();

    public ObservableBoolean nightModeEnabled = new ObservableBoolean(false);

    /**
     * Like languageCommand, currencyCommand and networkCommand, this logs the analytics event
     * first and then opens the fragment through startContainerBar by its canonical class name.
     */
    public BindingCommand colorCommand = new BindingCommand<>(new BindingAction() {

        @Override
        public void call() {
            //涨跌颜色
            AnalyticsUtils.onEvent("user_settings_color_prefer");
            startContainerBar(ColorFragment.class.getCanonicalName());
        }
    });

    public ObservableField<String> regionName = new ObservableField<>();

    /**
     * Read once from the "sp_login" preference at construction; loadSettings does not refresh it.
     */
    public ObservableBoolean loggedIn = new ObservableBoolean(SpHelper.getInstance().getBoolean("sp_login"));

    public ObservableField<String> languageName = new ObservableField<>();

    public ObservableField<String> currencyName = new ObservableField<>();

    /**
     * Only closes the screen; the server call lives in logout.
     */
    public BindingCommand logoutCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand languageCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //语言切换
            AnalyticsUtils.onEvent("user_settings_language");
            startContainerBar(LanguageFragment.class.getCanonicalName());
        }
    });


    public BindingCommand currencyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //计价币切换
            AnalyticsUtils.onEvent("user_settings_currency");
            startContainerBar(ValuationFragment.class.getCanonicalName());
        }
    });

    public ObservableBoolean versionExpanded = new ObservableBoolean(false);

    public BindingCommand versionCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //点击版本栏目
            AnalyticsUtils.onEvent("user_settings_version");
            // Flips the flag on each tap, so from the initial collapsed state taps alternate
            // expanded, collapsed, expanded.
            versionExpanded.set(!versionExpanded.get());
        }
    });

    public ObservableField<String> clearCacheTitle = new ObservableField<>(getString3(R.string.APP_Common_ClearCache));

    /**
     * Runs logout(), with its server call, its progress dialog and the screen closing on success.
     */
    public BindingCommand clearCacheCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //退出登录
            logout();
        }
    });

    public BindingCommand networkCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //网络检测
            AnalyticsUtils.onEvent("user_settings_network_check");
            startContainerBar(NetworkFragment.class.getCanonicalName());
        }
    });

    public ObservableBoolean updateChecked = new ObservableBoolean(false);

    /**
     * Keeps the RefreshEvent4 subscription made in onStart so that onStop can remove that same
     * one.
     */
    private Disposable eventDisposable;

    public SetViewModel(Application application) {
        super(application);
    }

    /**
     * Must run with a live context before the bound fields show values; headerTitle is a plain
     * field, so the view has to read it after this call rather than observe it.
     */
    public void loadSettings(Context context) {
        headerTitle = getString3(R.string.App_0401_C10);

        regionName.set(AppUtils.getRegionName(context));

        // Falls back to the device locale only when no language has been chosen yet, and stores
        // the result in the shared AppConfig.langData so later reads reuse it.
        if (AppConfig.langData == null) {
            Locale lang = ResourceUtils.getLocale(context);
            AppConfig.langData = new LangData(lang.getLanguage(), lang.getCountry(), lang.getDisplayName());
        }
        languageName.set(AppConfig.langData.getName());

        // The currency label is looked up by key; for example, an abbreviation of "USD" gives the
        // key "App_Common_USD".
        currencyName.set(translate("App_Common_" + AppUtils.getRateConfig().getAbbr()));

        // "sp_color" defaults to true when unset, which selects red-up/green-down; false selects
        // green-up/red-down.
        colorPreferenceText.set(getString3(SpHelper.getInstance().getBooleanOrDefault("sp_color", true) ? R.string.App_ColorPreference_RedUpGreenDown : R.string.App_ColorPreference_GreenUpRedDown));

        nightModeEnabled.set(AppUtils.isNightMode(context));
    }

    /*退出登录*/
    @SuppressLint("CheckResult")
    public void logout() {

        // Asks the server to log out the "ANDROID" platform; the lifecycle binding ties the
        // request to the screen's lifecycle provider.
        ApiClient.getInstance().create(UserApi.class).platform("ANDROID")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The progress dialog appears at subscription, and both the success and
                        // the error handler dismiss it.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        // Local state is cleared only after the server confirms; TokenData(false)
                        // is posted so that bus subscribers learn of the logout before this screen
                        // closes.
                        if (response.isSuccess()) {
                            AppUtils.logout2();
                            RxBus.getDefault().post(new TokenData(false));
                            finish();
                        } else {
                            // A failed response keeps the local login state and leaves the screen
                            // open, showing the server's error text.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * 检查更新
     */
    @SuppressLint("CheckResult")
    public void checkUpdate(Context context) {
        // Uses the no-cache client so a stale cached response cannot hide a newer release. Errors
        // are passed to AppUtils.handleError so the user gets feedback.
        ApiClient.getInstance().create(LoginApi.class).getLatestVersion().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<UpdateData>>() {
            @Override
            public void accept(BaseResponse<UpdateData> response) {
                // An unsuccessful response produces no dialog at all.
                if (response.isSuccess()) {
                    UpdateData data = response.getData();
                    int currentVersion = AppUtils.compareVersion(data.getVersion_num());
                    // Only a compareVersion result of 1 opens the update dialog; any other value
                    // shows the latest-version notice, whose confirm button just dismisses it.
                    if (currentVersion == 1) {
                        CommUtils.showUpdateDialog(context, data);
                    } else {
                        CustomerDialog dialog = DialogUtils.showSingleButtonDialog(context, getString3(R.string.App_Setting_LatestVersion), getString3(R.string.App_Common_Confirm));
                        dialog.setOnBtnClickL(new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                AppUtils.dismissDialog(dialog);
                            }
                        });
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                AppUtils.handleError(throwable);
            }
        });
    }

    /*响应通知*/
    @Override
    public void onStart() {
        super.onStart();

        // Each RefreshEvent4 posted while the screen is started closes it; the error consumer is
        // empty, so bus errors are swallowed.
        eventDisposable = RxBus.getDefault().toObservable(RefreshEvent4.class).subscribe(new Consumer<RefreshEvent4>() {
            @Override
            public void accept(RefreshEvent4 event) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        // Registered with RxSubscriptions so onStop can remove it; onStart subscribes anew each
        // time, so the two calls must stay paired.
        RxSubscriptions.add(eventDisposable);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Removes the subscription made in onStart, so events posted while stopped no longer close
        // the screen.
        RxSubscriptions.remove(eventDisposable);
    }

}
