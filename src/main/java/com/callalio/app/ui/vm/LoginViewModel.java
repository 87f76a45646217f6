/*
 * Backs the login screen: it holds the form fields and error text as observables, checks the
 * account, sends the login request and sends each server error code to an inline message, a
 * verification screen or a toast. restoreState has to run first, because it loads the agreement
 * links and region code and picks phone or email mode from saved state or preferences.
 * onLoginClick flips submitTrigger once the account passes its check, and onSuccess flips it
 * again. submitLogin clears the errors and sends the request. registerRxBus closes the screen on
 * any PayloadHolder event and applies country picks tagged "sp_login" to countryCode.
 */
package com.callalio.app.ui.vm;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.CryptoUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.register.CountryNumData;
import com.callalio.app.http.api.register.LoginLinkData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.activity.CountryActivity;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.activity.RegisterActivity;

import app.http.service.LoginApi;

import app.event.PayloadHolder;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import app.resource.LangManager;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import device.DeviceInfo;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.storage.SpUtils;

import util.EmailValidator;
import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * 登录页面 ViewModel
 */
public class LoginViewModel extends AppBaseViewModel implements CommUtils.SuccessCallback {
    public LoginViewModel(Application application) {
        super(application);
    }

    /**
     * Country-pick subscription; payloadDisposable on the next line holds the PayloadHolder one.
     */
    private Disposable disposable;
    private Disposable payloadDisposable;

    // === 静态文案 ===
    public String welcomeTitle = getString(R.string.App_Login_WelcomeLogin);
    /**
     * Label for switching the login type; restoreState sets it to the other mode's text, so phone
     * mode shows the mail login label.
     */
    public ObservableField<String> loginTypeTitle = new ObservableField<>("");
    public String phoneHint = getString(R.string.App_PhoneRegister_EnterPhone);
    public String mailHint = getString(R.string.App_MailRegister_EnterMail);
    public String passwordHint = getString(R.string.App_Login_EnterPassword);
    public String loginText = getString(R.string.App_Login_Login);
    public String registerText = getString(R.string.App_Login_Register);
    public String forgotPasswordText = getString(R.string.App_Login_ForgotPassword);
    /**
     * agreementText, hasAgreementLinks and hasSingleLink keep these defaults until loadLoginLinks
     * gets a successful response.
     */
    public ObservableField<String> agreementText = new ObservableField<>("");
    public ObservableBoolean hasAgreementLinks = new ObservableBoolean(false);
    public ObservableBoolean hasSingleLink = new ObservableBoolean(false);

    // === 表单状态 ===
    public ObservableField<String> account = new ObservableField<>("");
    public String tempAccount = "";
    public String tempPassword = "";
    public ObservableField<String> password = new ObservableField<>("");
    /**
     * Recomputed by inputWatcher after each edit: it is true only when account and password are
     * both non-empty.
     */
    public ObservableBoolean loginEnabled = new ObservableBoolean(false);
    /**
     * Shared inline error slot: the password length check and the server codes 200081 to 200086
     * all write here, and submitLogin hides it before each request.
     */
    public ObservableField<String> errorMessage = new ObservableField<>("");
    public ObservableInt errorVisibility = new ObservableInt(View.GONE);

    public ObservableField<String> accountErrorText = new ObservableField<>("");
    public ObservableInt accountErrorVisibility = new ObservableInt(View.GONE);

    // === 登录类型 ===
    public ObservableBoolean phoneMode = new ObservableBoolean(false);
    /**
     * Stored with its leading "+"; login strips the "+" before sending the country, and
     * restoreState adds it back.
     */
    public ObservableField<String> countryCode = new ObservableField<>("+1");

    // === 命令 ===
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Opens LoginStepActivity through openLoginStep, then finishes this screen.
     */
    public BindingCommand registerCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", !phoneMode.get());
            openLoginStep();
            finish();
        }
    });

    /**
     * 密码可见性
     */
    public ObservableBoolean passwordVisible = new ObservableBoolean(false);
    public BindingCommand togglePasswordCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            passwordVisible.set(!passwordVisible.get());
        }
    });

    /**
     * 协议链接
     */
    public List<LoginLinkData.LinksBean> agreementLinks = new ArrayList<>();


    public BindingCommand openRegisterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", phoneMode.get());
            startActivity(RegisterActivity.class, bundle);
        }
    });

    /**
     * Starts the country picker with the current code under bundle_value; the pick returns as a
     * CountryNumData event that registerRxBus handles.
     */
    public BindingCommand countryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_value", countryCode.get());
            // The tag "sp_login" is matched in registerRxBus so that only country results meant for this
            // screen update countryCode.
            bundle.putString("bundle_tag", "sp_login");
            startActivity(CountryActivity.class, bundle);
        }
    });

    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });

    // === 输入状态监听 ===
    public TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 不处理
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 不处理
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(account.get()) && !TextUtils.isEmpty(password.get())) {
                loginEnabled.set(true);
            } else {
                loginEnabled.set(false);
            }
        }
    };

    /**
     * Only flips matter: each toggle is a signal to observers, and whether the value is true or
     * false carries no meaning.
     */
    public ObservableBoolean submitTrigger = new ObservableBoolean(false);
    /**
     * 是否已勾选用户协议
     */
    public ObservableBoolean agreementChecked = new ObservableBoolean(false);

    /**
     * 切换协议勾选状态
     */
    public BindingCommand toggleAgreementCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            agreementChecked.set(!agreementChecked.get());
        }
    });


          /**
           * 加载登录页协议链接
           */
          @SuppressLint("CheckResult")
          private void loadLoginLinks(Context context) {
              // On success the content is looked up as a key through getTranslation and the links
              // are appended, not replaced, so a second call adds them again; one link makes
              // hasSingleLink true, and no links leave both flags false. A non-success response or
              // a thrown error leaves the defaults in place.
              RetrofitClient.getInstance().createService(LoginApi.class).getExlinkLink()
                  .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                  .compose(RxUtils.schedulersTransformer())
                  .subscribe(new Consumer<BaseResponse<LoginLinkData>>() {
                      @Override
                      public void accept(BaseResponse<LoginLinkData> response) {
                          if (response.isSuccess()) {
                              agreementText.set(getTranslation(response.getData().getContent()));
                              agreementLinks.addAll(response.getData().getLinks());
                              hasAgreementLinks.set(agreementLinks.size() > 0);
                              hasSingleLink.set(agreementLinks.size() == 1);
                          }
                      }
                  }, new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable throwable) {
                      }
                  });
          }

          /**
     * 账号密码登录
     */
    @SuppressLint("CheckResult")
    private void login(Context context) {
        // Encrypted once here for the request and for saveLoginState; the bundle below encrypts
        // the password again in a separate call.
        String encryptedPassword = CryptoUtils.encrypt(password.get());

        // showDialog runs on subscribe, and both result callbacks dismiss the dialog before
        // anything else, so it is hidden on every outcome.
        RetrofitClient.getInstance().createService(LoginApi.class)
                .login(account.get(), encryptedPassword, "ANDROID", DeviceInfo.getDeviceId(context),
                        "", "", AppGlobals.lastMarketKey, AppGlobals.lastOrderKey)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<TokenData>>() {
                    @Override
                    public void accept(BaseResponse<TokenData> tokenDataHttpResponse) {
                        dismissDialog();
                        // Built before the result is checked because the verification branches
                        // pass it on: the account, the encrypted password and, when known, the
                        // country.
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_name", account.get());
                        bundle.putString("bundle_pwd", CryptoUtils.encrypt(password.get()));
                        String country = "";
                        // Drops the leading "+", so "+86" gives "86"; an empty code or a bare "+"
                        // leaves country empty, and no bundle_country is put.
                        if (countryCode.get().length() > 1) {
                            country = countryCode.get().substring(1);
                            bundle.putString("bundle_country", country);
                        }

                        // On success the token, account, country and encrypted password are saved
                        // via CommUtils.saveLoginState, an initial_login event is logged and the
                        // screen closes; none of the error branches below run.
                        if (tokenDataHttpResponse.isSuccess()) {
                            CommUtils.saveLoginState(context, tokenDataHttpResponse.getData(),
                                    account.get(), country, encryptedPassword);
                            FirebaseTracker.sendEvent("initial_login", new Bundle());
                            finish();
                            return;
                        }
                        // 200008 and 200009 keep this screen open and start VerificationActivity:
                        // 200008 uses bundle_type 11 when getNeed_google_captcha is 1 and 1
                        // otherwise, and 200009 uses bundle_type 2.
                        if ("200008".equals(tokenDataHttpResponse.getErrcode())) {
                            // 需要验证
                            if (tokenDataHttpResponse.getData().getNeed_google_captcha() == 1) {
                                bundle.putInt("bundle_type", 11);
                            } else {
                                bundle.putInt("bundle_type", 1);
                            }
                            startActivity(VerificationActivity.class, bundle);
                        } else if ("200009".equals(tokenDataHttpResponse.getErrcode())) {
                            bundle.putInt("bundle_type", 2);
                            startActivity(VerificationActivity.class, bundle);
                        } else if ("200084".equals(tokenDataHttpResponse.getErrcode())) {
                            errorVisibility.set(View.VISIBLE);
                            errorMessage.set(getStringWithArgs(R.string.ErrCode_200084,
                                    tokenDataHttpResponse.getData().getArgs().get(0)));
                        } else if ("200085".equals(tokenDataHttpResponse.getErrcode())) {
                            errorVisibility.set(View.VISIBLE);
                            errorMessage.set(getStringWithArgs(R.string.ErrCode_200085,
                                    tokenDataHttpResponse.getData().getArgs().get(0)));
                        } else if ("200086".equals(tokenDataHttpResponse.getErrcode())) {
                            errorVisibility.set(View.VISIBLE);
                            errorMessage.set(getStringWithArgs(R.string.ErrCode_200086,
                                    tokenDataHttpResponse.getData().getArgs().get(0)));
                        } else if ("200081".equals(tokenDataHttpResponse.getErrcode())) {
                            errorVisibility.set(View.VISIBLE);
                            errorMessage.set(ErrorMessages.translate(tokenDataHttpResponse.getErrcode()));
                        } else if ("200082".equals(tokenDataHttpResponse.getErrcode())) {
                            errorVisibility.set(View.VISIBLE);
                            errorMessage.set(ErrorMessages.translate(tokenDataHttpResponse.getErrcode()));
                        } else if ("200083".equals(tokenDataHttpResponse.getErrcode())) {
                            errorVisibility.set(View.VISIBLE);
                            errorMessage.set(ErrorMessages.translate(tokenDataHttpResponse.getErrcode()));
                        } else {
                            // 其他错误使用 Toast
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(tokenDataHttpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Thrown errors hide the dialog and leave reporting to
                    // CommUtils.handleNetworkError; the inline error slot is not touched.
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * 验证账号
     */
    public boolean validateAccount() {
        // In phone mode the value must pass isDigits6To20, and under "+86" it must also be exactly
        // 11 characters, so "1380013800" (10 characters) fails with "+86" but can pass with "+1".
        // Email mode uses EmailValidator. A failure shows that mode's account error and returns
        // false, and a pass hides it.
        String value = account.get();
        if (phoneMode.get()) {
            if (!DigitalAmountFormatter.isDigits6To20(value) || (countryCode.get().equals("+86") && value.length() != 11)) {
                accountErrorVisibility.set(View.VISIBLE);
                accountErrorText.set(getString(R.string.App_PhoneRegister_AccountError));
                return false;
            } else {
                accountErrorVisibility.set(View.GONE);
            }
        } else {
            if (!EmailValidator.isValid(value)) {
                accountErrorVisibility.set(View.VISIBLE);
                accountErrorText.set(getString(R.string.App_MailRegister_AccountError));
                return false;
            } else {
                accountErrorVisibility.set(View.GONE);
            }
        }
        return true;
    }

    /**
     * 验证密码
     */
    public boolean validatePassword() {
        // The only rule is a minimum length of 8: "abc12345" passes, while "abc1234" puts
        // App_SetPassword_PasswordError1 in the shared error slot.
        String value = password.get();
        if (value.length() < 8) {
            errorVisibility.set(View.VISIBLE);
            errorMessage.set(getString(R.string.App_SetPassword_PasswordError1));
            return false;
        }
        errorVisibility.set(View.GONE);
        return true;
    }

    /**
     * 恢复状态
     */
    public void restoreState(Context context, Bundle savedInstanceState) {
        // Both network loads start before the mode is chosen, and loadRegionCode is handed the
        // countryCode field itself to update.
        loadLoginLinks(context);
        CommUtils.loadRegionCode(context, getLifecycleProvider(), countryCode);
        boolean isPhone;
        // Fresh start: phone mode comes from the stored sp_last_login_type, falling back to
        // LangManager.isChineseOrVietnamese(), and the account comes from sp_account_name.
        if (savedInstanceState == null) {
            isPhone = SpUtils.getDefault().getBooleanOr("sp_last_login_type", LangManager.isChineseOrVietnamese());
            account.set(SpUtils.getDefault().getString("sp_account_name"));
        } else {
            // Returning with bundle_name: the mode is inferred from the account, so a name that
            // isDigits6To20 accepts selects phone mode and anything else selects email; a
            // non-empty bundle_country is restored with its "+".
            if (savedInstanceState.containsKey("bundle_name")) {
                account.set(savedInstanceState.getString("bundle_name"));
                isPhone = DigitalAmountFormatter.isDigits6To20(account.get());

                String country = savedInstanceState.getString("bundle_country", "");
                if (!TextUtils.isEmpty(country)) {
                    countryCode.set("+" + country);
                }
            } else {
                isPhone = savedInstanceState.getBoolean("bundle_flag",
                        LangManager.isChineseOrVietnamese());
            }
        }
        phoneMode.set(isPhone);
        loginTypeTitle.set(getString(isPhone ? R.string.App_Login_MailLogin : R.string.App_Login_PhoneLogin));
    }

    /**
     * Only the account is checked here; when it passes, submitTrigger is flipped instead of login
     * being called directly.
     */
    public void onLoginClick(Context context) {
        if (validateAccount()) {
            submitTrigger.set(!submitTrigger.get());
        }
    }

    /**
     * Flips submitTrigger again when CommUtils reports success through this callback.
     */
    @Override
    public void onSuccess() {
        submitTrigger.set(!submitTrigger.get());
    }

    /**
     * Hides both error slots and clears AppGlobals.isLoggedIn before the request is sent.
     */
    public void submitLogin(Context context) {
        accountErrorVisibility.set(View.GONE);
        errorVisibility.set(View.GONE);
        AppGlobals.isLoggedIn = false;
        login(context);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any PayloadHolder posted on the bus closes this screen, whatever it contains.
        RxSubscriptions.add(payloadDisposable = RxBus.getDefault().toObservable(PayloadHolder.class).subscribe(new Consumer<PayloadHolder>() {
            @Override
            public void accept(PayloadHolder payloadHolder) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));
        // Each subscription keeps its own field and is registered with RxSubscriptions, so
        // removeRxBus removes both.
        RxSubscriptions.add(disposable = RxBus.getDefault().toObservable(CountryNumData.class)
                .subscribe(new Consumer<CountryNumData>() {
                    @Override
                    public void accept(CountryNumData countryEvent) {
                        // Country picks with another tag are ignored, so a picker opened for a
                        // different screen does not change this one.
                        if (countryEvent.tag.equals("sp_login")){
                            countryCode.set(countryEvent.getCodeStr());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(disposable);
        RxSubscriptions.remove(payloadDisposable);
    }
}
