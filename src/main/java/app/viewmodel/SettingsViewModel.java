/*
 * Backs the settings screen: translated labels, the current language, currency, color preference
 * and security switches, plus commands that open sub-pages or toggle the version row. loadSettings
 * fills the display values from AppGlobals, shared preferences and the device, and must run before
 * those fields hold anything. logout signs out on the server, calls CommUtils.logout2 and posts
 * TokenData(false) on RxBus. checkUpdate compares against the latest server version and shows
 * either an update dialog or a confirmation. While the subscription is registered, any
 * PayloadHolder posted on RxBus finishes this page.
 */
package app.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.lang.LangData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.token.UpdateData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.LanguageFragment;
import com.callalio.app.ui.fragment.set.ColorFragment;
import com.callalio.app.ui.fragment.set.NetworkFragment;
import com.callalio.app.ui.fragment.set.ValuationFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.event.PayloadHolder;
import app.http.service.LoginApi;
import app.http.service.UserApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import listener.DialogClickListener;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.storage.SpUtils;

import java.util.Locale;

import me.goldze.mvvmhabit.utils.RxUtils;

public class SettingsViewModel extends AppBaseViewModel {
    // 문자 상수

    public ObservableField<String> settingTitle = new ObservableField<>(getString(R.string.App_Setting_Setting));

    /**
     * Resolved once in field initializers, which Java runs after super(application) returns, so
     * getString has a ready base class.
     */
    public ObservableField<String> languageLabel = new ObservableField<>(getString(R.string.App_Setting_Language));
    public ObservableField<String> currencyLabel = new ObservableField<>(getString(R.string.App_Setting_Currency));
    public ObservableField<String> nightModeLabel = new ObservableField<>(getString(R.string.App_Setting_NightMode));
    public ObservableField<String> versionLabel = new ObservableField<>(getString(R.string.App_Setting_VersionNumber));
    public ObservableField<String> logoutLabel = new ObservableField<>(getString(R.string.App_Setting_Logout));

    public ObservableField<String> colorLabel = new ObservableField<>(getString(R.string.App_Setting_Color));
    /**
     * Left null until loadSettings fills it from sp_color.
     */
    public ObservableField<String> colorPreference = new ObservableField<>();

    /**
     * Both switches are set only in loadSettings. secondEnabled mirrors sp_second, and
     * switchEnabled can be true only when secondEnabled is false and the device passes the
     * biometric check.
     */
    public ObservableBoolean secondEnabled = new ObservableBoolean(false);
    public ObservableBoolean switchEnabled = new ObservableBoolean(false);

    // 색상 설정 화면으로 이동
    public BindingCommand colorCommand = new BindingCommand(new BindingAction() {
        public void call() {
            // Each navigation command logs its event name through FirebaseTracker and then opens
            // its sub-page in the container.
            FirebaseTracker.logEvent("user_settings_color_prefer");
            openContainerBar(ColorFragment.class.getCanonicalName());
        }
    });

    public ObservableField<String> clearCacheLabel = new ObservableField<>(getString(R.string.APP_Common_ClearCache));

    // 변수
    public String hint;
    public ObservableField<String> userId = new ObservableField<>();
    /**
     * Read once from sp_login when the ViewModel is built; loadSettings does not refresh it.
     */
    public ObservableBoolean loggedIn = new ObservableBoolean(SpUtils.getDefault().getBoolean("sp_login"));
    public ObservableField<String> langName = new ObservableField<>();
    public ObservableField<String> currencyName = new ObservableField<>();

    // 이벤트 관련 변수
    private Disposable disposable;

    public SettingsViewModel(Application application) {
        super(application);
    }

    // 페이지 닫기
    public BindingCommand exitCommand = new BindingCommand(new BindingAction() {
        public void call() {
            finish();
        }
    });

    public BindingCommand languageCommand = new BindingCommand(new BindingAction() {
        public void call() {
            FirebaseTracker.logEvent("user_settings_language");
            openContainerBar(LanguageFragment.class.getCanonicalName());
        }
    });

    public BindingCommand currencyCommand = new BindingCommand(new BindingAction() {
        public void call() {
            FirebaseTracker.logEvent("user_settings_currency");
            openContainerBar(ValuationFragment.class.getCanonicalName());
        }
    });

    public ObservableBoolean versionExpanded = new ObservableBoolean(false);
    public BindingCommand versionCommand = new BindingCommand(new BindingAction() {
        public void call() {
            FirebaseTracker.logEvent("user_settings_version");
            // Toggles the expanded state on every press; the event is logged on both expand and
            // collapse.
            versionExpanded.set(!versionExpanded.get());
        }
    });

    // 로그아웃 요청
    public BindingCommand clearCacheCommand = new BindingCommand(new BindingAction() {
        public void call() {
            // Delegates to logout(), which handles the server request, the dialog and closing the
            // page.
            logout();
        }
    });

    public BindingCommand networkCommand = new BindingCommand(new BindingAction() {
        public void call() {
            FirebaseTracker.logEvent("user_settings_network_check");
            openContainerBar(NetworkFragment.class.getCanonicalName());
        }
    });

    public ObservableBoolean nightMode = new ObservableBoolean(false);

    public void loadSettings(Context context) {
        hint = getString(R.string.App_0401_C10);

        // userId is filled with the app version name from CommUtils.getVersionName.
        userId.set(CommUtils.getVersionName(context));
        // The language entry is built from the current locale only when none is set yet, and it is
        // stored in AppGlobals so later readers reuse it. Example: an en_US locale gives code en,
        // country US and that locale's display name.
        if (AppGlobals.langData == null) {
            Locale locale = LangManager.getCurrentLocale(context);
            AppGlobals.langData = new LangData(locale.getLanguage(), locale.getCountry(), locale.getDisplayName());
        }
        langName.set(AppGlobals.langData.getName());

        // The currency label is looked up by a built key: an abbreviation of USD would look up
        // App_Common_USD.
        currencyName.set(getTranslation("App_Common_" + CommUtils.getRateConfig().getAbbr()));

        // ===== 색상 설정 표시 =====
        boolean redUp = SpUtils.getDefault().getBooleanOr("sp_color", true);
        // With no stored sp_color, the default true selects the red-up, green-down label.
        colorPreference.set(getString(redUp
                ? R.string.App_ColorPreference_RedUpGreenDown
                : R.string.App_ColorPreference_GreenUpRedDown));

        secondEnabled.set(SpUtils.getDefault().getBooleanOr("sp_second", false));

        // The biometric check runs only when sp_second is off; when it is on, the switch is forced
        // off without asking the device.
        if (secondEnabled.get()) {
            switchEnabled.set(false);
        } else {
            switchEnabled.set(CommUtils.checkBiometricSupport(context));
        }
    }

    @SuppressLint("CheckResult")
    public void logout() {
        // signout is called with "ANDROID"; the loading dialog shows on subscribe and is dismissed
        // on both the response and the error path.
        RetrofitClient.getInstance()
                .createService(UserApi.class)
                .signout("ANDROID")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    public void accept(BaseResponse<CommonData> httpData) {
                        dismissDialog();
                        if (httpData.isSuccess()) {
                            // On success the order is: CommUtils.logout2, then TokenData(false) on
                            // RxBus for any listeners, then the page closes. On a failed response
                            // only a toast is shown and the page stays open.
                            CommUtils.logout2();
                            RxBus.getDefault().post(new TokenData(false));
                            finish();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpData));
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void checkUpdate(Context context) {
        // Unlike logout, no loading dialog is shown, and a response that is not a success is
        // ignored without any message.
        RetrofitClient.getInstance().createService(LoginApi.class)
                .getLatestVersion()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<UpdateData>>() {
                    public void accept(BaseResponse<UpdateData> data) {
                        if (data.isSuccess()) {
                            UpdateData ud = data.getData();
                            // Only a compareVersion result of 1 offers the update; any other
                            // result, such as 0, shows the single-button latest-version dialog
                            // instead.
                            if (CommUtils.compareVersion(ud.getVersion_num()) == 1) {
                                CommUtils.showUpdateDialog(context, ud);
                            } else {
                                final CustomerDialog dialog = DialogUtils.showSingleButtonDialog(context, getString(R.string.App_Setting_LatestVersion), getString(R.string.App_Common_Confirm));
                                dialog.setClickListeners(new DialogClickListener() {
                                    public void onClick() {
                                        // The confirm button is the only click handler set here,
                                        // and it dismisses the dialog through
                                        // CommUtils.dismissSafely.
                                        CommUtils.dismissSafely(dialog);
                                    }
                                });
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) {
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    // 이벤트 처리
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any PayloadHolder finishes this page. An error is swallowed, but in RxJava it still ends
        // the subscription.
        disposable = RxBus.getDefault().toObservable(PayloadHolder.class).subscribe(
                new Consumer<PayloadHolder>() {
                    public void accept(PayloadHolder payloadHolder) {
                        finish();
                    }
                },
                new Consumer<Throwable>() {
                    public void accept(Throwable throwable) {}
                }
        );
        RxSubscriptions.add(disposable);
    }

    // 해제
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes from RxSubscriptions the disposable that registerRxBus stored.
        RxSubscriptions.remove(disposable);
    }
}
