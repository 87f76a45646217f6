/*
 * Drives a login screen with three input modes: account plus password (typeAccount), phone with a
 * one-time code, and email with a one-time code. Bound observable fields and TextWatchers hold the
 * user's input and enable or disable buttons, and BindingCommands handle taps. initView must run
 * first: it resolves the localized strings that later error paths show, resets the form, and
 * starts requests for page links and region codes. In code modes, sendVerificationCode requests a
 * code and starts a 60-second ResendCountdownTimer, and submitLogin validates the input before
 * calling login. On success login saves the session; otherwise it opens VerificationActivity or
 * shows an error. RxBus events feed invite, country and finish signals back into the same fields.
 */
package com.callalio.app.ui.vm.login;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CaptchaUtil;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.EncryptUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.register.CountryNumData;
import com.callalio.app.http.api.register.LoginLinkData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.user.RegionCodeData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.activity.CountryActivity;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import api.AccountApi;
import app.http.service.LoginApi;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;


import util.EmailValidator;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import event.InviteEvent;
import event.LoginFinishEvent;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;
import com.callalio.app.Utils.CommUtils;

/**
 * Implements the captcha callback so that CaptchaUtil.show, called from showCaptcha, can report
 * back through onSuccess.
 */
public class LoginViewModel extends MyBaseViewModel
    implements AppUtils.CaptchaCallback {


  // Text resources resolved for the current language
  public String titleText;
  /**
   * These strings are null until initView assigns them, so an error path that runs before initView
   * would set null text.
   */
  public String registerTabLabel, phoneTabLabel, emailTabLabel,
      loginTabLabel, errorInvalidAccount, passwordError,
      combinedNotice, noticeText, inviteAwardHint, inviteCodeHint, registerHint,
      otpSentText, hintTextOther, warningTitle, warningContent,
      activeSendCodeLabel, activeResendLabel,
      phoneAccountError, mailAccountError, codeError, sendCodeLabel, resendLabel,
      passwordHintLabel, forgotLabel, hintText, otpSentToast, loginLabel, registerLabel;

  // Drawables
  public Drawable inviteLeftIcon, inviteIcon, clearIcon;

  /**
   * Input for account mode; currentAccount and submitLogin read it trimmed.
   */
  public ObservableField<String> accountInput = new ObservableField<>("");
  /**
   * Mode values compared against loginType. currentAccount, currentTypeName and login treat every
   * value other than typePhone or typeEmail like account mode.
   */
  public int typeAccount = 0;
  public int typeEmail = 1;
  public int typePhone = 2;
  public int typeThird = 3;
  public int typeFourth = 4;
  public int typeFifth = 5;
  public ObservableField<String> codeInput = new ObservableField<>("");
  /**
   * Set by the phone and email watchers when the input has a valid shape, and forced off while the
   * countdown runs.
   */
  public ObservableBoolean sendCodeEnabled = new ObservableBoolean(false);
  public ObservableBoolean countingDown = new ObservableBoolean(false);
  public ObservableBoolean inviteError = new ObservableBoolean(false);
  public ObservableField<String> inviteText = new ObservableField<>("");
  public ObservableField<String> serviceTipText = new ObservableField<>("");
  public ObservableBoolean inviteVisible = new ObservableBoolean(false);

  public ObservableField<String> titleField = new ObservableField<>("");
  /**
   * Starts in account mode, so the resetForm call inside initView shows the password form unless
   * the view changes loginType first.
   */
  public ObservableInt loginType = new ObservableInt(typeAccount);
  public ObservableField<String> phoneInput = new ObservableField<>("");
  public ObservableField<String> emailInput = new ObservableField<>("");
  public ObservableField<String> inviteAccount = new ObservableField<>("");
  public ObservableField<String> errorMessage = new ObservableField<>("");
  /**
   * Flipped rather than set, like the other toggles here, so each flip is a change event the view
   * can treat as a one-shot signal.
   */
  public ObservableBoolean passwordErrorToggle = new ObservableBoolean(false);
  public ObservableField<String> errorText = new ObservableField<>("");
  public ObservableBoolean errorShown = new ObservableBoolean(false);
  /**
   * Keeps its leading "+". sendVerificationCode strips the first character unconditionally, so the
   * value must not be empty; login strips it only when the value is longer than one character.
   */
  public ObservableField<String> countryCode = new ObservableField<>("+1");
  /**
   * startCountdown locks the country picker. The phone and email watchers unlock it once their
   * field is cleared, and countryCommand does nothing while it is locked.
   */
  public ObservableBoolean countryPickerEnabled = new ObservableBoolean(true);

  /**
   * Flipped by sendVerificationCode when the server's getExisting value ends in "..".
   */
  public ObservableBoolean accountExistsToggle = new ObservableBoolean(false);

  /**
   * Flipped when the code is too short and on error 200085, so the view can refresh its captcha or
   * code input.
   */
  public ObservableBoolean captchaToggle = new ObservableBoolean(false);
  public ObservableBoolean ipWarningVisible = new ObservableBoolean(false);
  public ObservableBoolean clearButtonVisible = new ObservableBoolean(false);
  public ObservableBoolean inviteActive = new ObservableBoolean(false);

  /**
   * True while the account/password form is shown.
   */
  public ObservableBoolean accountMode = new ObservableBoolean(false);


  /**
   * True only when the links request returned at least one link.
   */
  public ObservableBoolean linksVisible = new ObservableBoolean(false);
  public ObservableField<String> passwordInput = new ObservableField<>("");
  public ObservableBoolean submitEnabled = new ObservableBoolean(false);
  public ObservableField<String> successText = new ObservableField<>("");
  public ObservableBoolean loggedIn = new ObservableBoolean(false);
  /**
   * Returns the trimmed input of the active mode; for example, in phone mode " 5551234 " becomes
   * "5551234".
   */
  private String currentAccount() {
    if (loginType.get() == typePhone) {
      return phoneInput.get().trim();
    }
    return loginType.get() == typeEmail ? emailInput.get().trim()
        : accountInput.get().trim();
  }

  // Links shown on the login page
  public List<LoginLinkData.LinksBean> loginLinks = new ArrayList<>();

  /**
   * Filled from the links response through ImageUtils.getImageUrl; it stays empty if that request
   * fails.
   */
  public ObservableField<String> backgroundUrl = new ObservableField<>("");

  /**
   * Fetches the background image and links for the page. Any error is swallowed, so a failure just
   * leaves the defaults in place.
   */
  @SuppressLint("CheckResult")
  private void loadLoginLinks(Context mContext) {
    ApiClient.getInstance()
        .create(LoginApi.class)
        .getLoginLinks()
        .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
        .compose(RxUtils.schedulersTransformer())
        .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<LoginLinkData>>() {
          @Override
          public void accept(me.goldze.mvvmhabit.http.BaseResponse<LoginLinkData> response) {
            if (response.isSuccess()) {
              backgroundUrl.set(ImageUtils.getImageUrl(response.getData().getBackground()));
              // Appends rather than replaces, so a second call adds the same links again.
              loginLinks.addAll(response.getData().getLinks());
              linksVisible.set(loginLinks.size() > 0);
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
          }
        });
  }

  /**
   * In account mode, submit is enabled only when both the account and the password are non-empty.
   */
  public TextWatcher accountWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
      submitEnabled.set(!TextUtils.isEmpty(passwordInput.get())
          && !TextUtils.isEmpty(accountInput.get()));
    }
  };
  /**
   * In account mode, submit needs both the account and the password; in the code modes it needs
   * only a non-empty password.
   */
  public TextWatcher passwordWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
      if (loginType.get() == typeAccount) {
        submitEnabled.set(
            !TextUtils.isEmpty(passwordInput.get()) && !TextUtils.isEmpty(
                accountInput.get()));
      } else {
        submitEnabled.set(!TextUtils.isEmpty(passwordInput.get()));
      }
    }
  };

  /**
   * When true, submitLogin rejects passwords that are shorter than 8 characters or made only of
   * digits.
   */
  public ObservableBoolean strongPasswordRequired = new ObservableBoolean(false);
  /**
   * Mirrors whether the countdown timer is running; set by startCountdown and cleared on finish or
   * reset.
   */
  private boolean countdownRunning = false;
  /**
   * Shows the remaining seconds while counting down and the resend label once the timer finishes.
   */
  public ObservableField<String> resendText = new ObservableField<>("");

  /**
   * Called when the code-countdown timer finishes.
   */
  private void onCountdownFinished() {
    // Cancelling in onFinish keeps the timer object inert until startCountdown replaces it.
    countdownTimer.cancel();
    countdownRunning = false;
    resendText.set(getString(R.string.App_OtcBindPhoneNumber_Resend));
    // Re-enables sending whatever the current input is; the watchers recompute this flag on the
    // next edit.
    sendCodeEnabled.set(true);
    countingDown.set(false);
  }


  public ObservableBoolean loginEnabled = new ObservableBoolean(true);
  public ObservableBoolean codeSentToggle = new ObservableBoolean(true);
  public ObservableBoolean loginSuccessToggle = new ObservableBoolean(false);
  /**
   * Disposable for the LoginFinishEvent subscription, kept so removeRxBus can release it.
   */
  private Disposable refreshSubscription;
  private Disposable inviteSubscription;
  /**
   * The close action first dismisses an open gift panel, and closes the screen only when no panel
   * is showing.
   */
  public me.goldze.mvvmhabit.binding.command.BindingCommand closeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(
      new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
          if (registerGiftPending.get()) {
            registerGiftPending.set(false);
          } else {
            finish();
          }
        }
      });
  public me.goldze.mvvmhabit.binding.command.BindingCommand hideIpWarningCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(
      new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
          ipWarningVisible.set(false);
        }
      });
  /**
   * When an invite is applied, clears both stored invite keys and drops the active state.
   * Otherwise it opens the invite entry by setting registerGiftPending and logs an analytics
   * event.
   */
  public me.goldze.mvvmhabit.binding.command.BindingCommand inviteCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(
      new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
          if (inviteActive.get()) {
            inviteActive.set(false);
            SpHelper.getInstance().putString("sp_invite", "");
            SpHelper.getInstance().putString("sp_invite_code", "");
            ToastUtils.showInfo(getString(R.string.App_1015_C10));
          } else {
            registerGiftPending.set(true);
            Bundle bundle = new Bundle();
            AnalyticsUtils.logEvent("register_gift", bundle);
          }
        }
      });
  /**
   * Runs the server check on whatever is typed in inviteAccount.
   */
  public me.goldze.mvvmhabit.binding.command.BindingCommand verifyInviteCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(
      new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
          verifyInviteCode();
        }
      });
  public ObservableBoolean rememberToggle = new ObservableBoolean(false);
  public me.goldze.mvvmhabit.binding.command.BindingCommand rememberCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(
      new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
          rememberToggle.set(!rememberToggle.get());
        }
      });

  /**
   * Replaced by each call to startCountdown, which cancels the previous timer first.
   */
  private ResendCountdownTimer countdownTimer;
  // Give gift state
  public ObservableBoolean registerGiftPending = new ObservableBoolean(false);

  /**
   * Sent with every login request. It is filled from saved preferences or by verifyInviteCode, and
   * stays null until one of those paths sets it.
   */
  private String inviteCode;
  /**
   * Copies the clipboard text into the invite field; inviteWatcher then updates the clear button.
   */
  public me.goldze.mvvmhabit.binding.command.BindingCommand pasteCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(
      new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
          inviteAccount.set(AppUtils.getClipboardText());
        }
      });
  /**
   * Returns the code form to its initial state: clears the inputs, stops any countdown and hides
   * the invite row. It does not touch codeInput or countryCode.
   */
  public me.goldze.mvvmhabit.binding.command.BindingCommand resetCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(
      new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
          phoneInput.set("");
          emailInput.set("");
          sendCodeEnabled.set(true);
          countingDown.set(false);
          if (countdownTimer != null) {
            countdownTimer.cancel();
          }
          countdownRunning = false;
          inviteVisible.set(false);

          strongPasswordRequired.set(false);
          accountMode.set(false);
          inviteActive.set(false);
          errorShown.set(false);
          passwordInput.set("");
          // Flipped instead of set so the view sees a change event on every reset.
          passwordToggle.set(!passwordToggle.get());
        }
      });
  public ObservableBoolean passwordToggle = new ObservableBoolean(false);
  /**
   * Shows the clear button only while the invite field has text.
   */
  public TextWatcher inviteWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
      clearButtonVisible.set(!TextUtils.isEmpty(inviteAccount.get()));
    }
  };
  public ObservableBoolean sendCodeToggle = new ObservableBoolean(false);
  public me.goldze.mvvmhabit.binding.command.BindingCommand noopCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(
      new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {

        }
      });
  public ObservableBoolean agreementChecked = new ObservableBoolean(false);
  /**
   * Each tap inverts the agreement checkbox state.
   */
  public me.goldze.mvvmhabit.binding.command.BindingCommand agreementCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(
      new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
          agreementChecked.set(!agreementChecked.get());
        }
      });
  public me.goldze.mvvmhabit.binding.command.BindingCommand ipWarningDismissCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(
      new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
          ipWarningVisible.set(false);
        }
      });

  public LoginViewModel(Application application) {
    super(application);
  }

  /**
   * Ticks once per countDownInterval. onTick shows whole seconds using integer division, so 59,400
   * ms left displays "59s".
   */
  class ResendCountdownTimer extends CountDownTimer {
    private ResendCountdownTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
      // Hands control to the outer class so that all finish handling stays in onCountdownFinished.
      LoginViewModel.this.onCountdownFinished();
    }

    @Override
    public void onTick(long millisUntilFinished) {
      LoginViewModel.this.resendText.set(
          (millisUntilFinished / 1000) + "s");
    }
  }

  /**
   * When the field is emptied after a code was sent (picker locked), it unlocks the picker, hides
   * the invite row and restores any saved invite. Send is then enabled only for digit-only input.
   */
  public TextWatcher phoneWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
      if (TextUtils.isEmpty(phoneInput.get())) {
        // Guarded by the locked picker so that clearing an untouched field does not reload the
        // invite each time.
        if(!countryPickerEnabled.get()){
          countryPickerEnabled.set(true);
          inviteVisible.set(false);

          String invite = SpHelper.getInstance().getString("sp_invite");
          if(!TextUtils.isEmpty(invite)){
            inviteText.set(invite);
            inviteActive.set(true);
            // Restores the stored code together with its display text so that login sends the same
            // invite.
            inviteCode = SpHelper.getInstance().getString("sp_invite_code");

          }
        }
      }
      sendCodeEnabled.set(
          NumberUtils.isDigits(phoneInput.get().trim()));
    }
  };
  /**
   * Same flow as phoneWatcher, except that send is enabled only when the trimmed text passes
   * EmailValidator.isEmail.
   */
  public TextWatcher emailWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
      if (TextUtils.isEmpty(emailInput.get())) {
        if(!countryPickerEnabled.get()){
          countryPickerEnabled.set(true);
          inviteVisible.set(false);

          String invite = SpHelper.getInstance().getString("sp_invite");
          if(!TextUtils.isEmpty(invite)){
            inviteText.set(invite);
            inviteActive.set(true);
            inviteCode = SpHelper.getInstance().getString("sp_invite_code");

          }
        }
      }
      sendCodeEnabled.set(
          EmailValidator.isEmail(emailInput.get().trim()));
    }
  };
  /**
   * Set from the incoming bundle and by noAccountCommand.
   */
  public ObservableBoolean showRegisterPrompt = new ObservableBoolean(false);

  /**
   * Send / resend code.
   */
  public me.goldze.mvvmhabit.binding.command.BindingCommand sendCodeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(
      new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
          // Does not request a code itself. It flips codeSentToggle so the view can react, then
          // logs an analytics event for the mode in use.
          codeSentToggle.set(!codeSentToggle.get());
          if (loginType.get() == typeEmail) {
            Bundle bundle = new Bundle();
            AnalyticsUtils.logEvent("login_mail_code", bundle);
          } else {
            Bundle bundle = new Bundle();
            AnalyticsUtils.logEvent("login_phone_code", bundle);
          }

        }
      });
  public me.goldze.mvvmhabit.binding.command.BindingCommand idleCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(
      new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {

        }
      });

  /**
   * Shows the register prompt and records that the user said they have no account.
   */
  public me.goldze.mvvmhabit.binding.command.BindingCommand noAccountCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(
      new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
          showRegisterPrompt.set(true);
          Bundle bundle = new Bundle();
          AnalyticsUtils.logEvent("login_no_account", bundle);
        }
      });

  /**
   * Passes the current code and the tag "sp_login". The CountryNumData handler in registerRxBus
   * accepts only events carrying that tag.
   */
  public me.goldze.mvvmhabit.binding.command.BindingCommand countryCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(
      new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
          if (countryPickerEnabled.get()) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_value", countryCode.get());
            bundle.putString("bundle_tag", "sp_login");
            startActivity(CountryActivity.class, bundle);
          }
        }
      });
  /**
   * Filled by InviteEvent in registerRxBus and consumed once by restoreInvite.
   */
  public String pendingAccount = "";
  public String pendingCountryCode = "";
  private Disposable countrySubscription;

  /**
   * Sends the account, its type name, the country code without "+", the cached captcha id, "1" for
   * phone or "2" otherwise, and the purpose "login". A progress dialog covers the request.
   */
  @SuppressLint("CheckResult")
  public void sendVerificationCode(Context mContext) {
    String captchaId = CacheManager.get(mContext)
        .getString("cache_captcha_id");
    String account = currentAccount();
    String accountType = currentTypeName();
    ApiClient.getInstance()
        .create(AccountApi.class)
        .sendCode(account,accountType,countryCode.get().substring(1),captchaId,loginType.get() == typePhone?"1":"2","login")
        .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
        .compose(RxUtils.schedulersTransformer())
        .compose(RxUtils.exceptionTransformer())
        .doOnSubscribe(new Consumer<Disposable>() {
          @Override
          public void accept(Disposable disposable) {
            showDialog();
          }
        })
        .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
          @Override
          public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
            dismissDialog();
            if (response.isSuccess()) {
              KLog.d("test",response.getData().getExisting());
              // When getExisting ends in "..", the code shows otpSentText as an error and starts
              // no countdown. Any other value starts the countdown and shows the invite row.
              if(response.getData().getExisting().endsWith("..")){
                accountExistsToggle.set(!accountExistsToggle.get());
                errorShown.set(true);
                errorText.set(otpSentText);
              }else {
                startCountdown();
                inviteVisible.set(true);
                inviteActive.set(true);
                ToastUtils.showInfo(otpSentToast);
              }
            } else {
              // On a non-success response, the message is derived from the whole response rather
              // than from its error code alone.
              ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            dismissDialog();
            // Network and parse errors are already shaped by exceptionTransformer; the dialog is
            // closed before they are handled.
            AppUtils.handleError(throwable);
          }
        });
  }

  /**
   * Checks the code typed in inviteAccount. On success it stores the returned account as the
   * display text and the typed code as the value sent on login.
   */
  @SuppressLint("CheckResult")
  public void verifyInviteCode() {
    ApiClient.getInstance()
        .create(AccountApi.class)
        .checkInviteCode(inviteAccount.get())
        .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
        .compose(RxUtils.schedulersTransformer())
        .compose(RxUtils.exceptionTransformer())
        .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
          @Override
          public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
            if (response.isSuccess()) {
              String account = response.getData().getAccount();
              inviteError.set(false);
              SpHelper.getInstance().putString("sp_invite", account);
              // Must read inviteAccount before it is cleared two lines below, or the stored code
              // would be empty.
              inviteCode = inviteAccount.get();
              SpHelper.getInstance().putString("sp_invite_code", inviteCode);
              inviteAccount.set("");
              registerGiftPending.set(false);
              inviteText.set(account);
              inviteActive.set(true);
              ToastUtils.showInfo(getString(R.string.App_1015_C9));
            } else {
              // On failure the invite field shows the mapped message and is marked as an error;
              // the saved invite is left unchanged.
              errorMessage.set(ApiErrorUtils.getErrorMessage(response.getErrcode()));
              inviteError.set(true);
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            AppUtils.handleError(throwable);
          }
        });
  }

  /**
   * Acts only in email or phone mode, passing the trimmed account. Invalid input shows the error
   * for that mode instead, and account mode does nothing.
   */
  public void showCaptcha(Context mContext) {
    if (loginType.get() == typeEmail) {
      if (EmailValidator.isEmail(emailInput.get().trim())) {
        CaptchaUtil.show(mContext, "", this, emailInput.get().trim());
      } else {
        errorText.set(mailAccountError);
        errorShown.set(true);
      }
    } else if (loginType.get() == typePhone) {
      if (NumberUtils.isDigits(phoneInput.get().trim())) {
        CaptchaUtil.show(mContext, "", this, phoneInput.get().trim());
      } else {
        errorText.set(phoneAccountError);
        errorShown.set(true);
      }
    }
  }

  /**
   * Picks a code to show at once: the saved "sp_code" preference, else the cached region object,
   * else the bundled country.json asset. A network refresh follows.
   */
  @SuppressLint("CheckResult")
  public void loadRegionCode(Context mContext) {

    String code = SpHelper.getInstance().getStringOrDefault("sp_code", "");
    if(!TextUtils.isEmpty(code)){
      countryCode.set("+" + code);
    }else {
      // A cached object from an earlier refresh takes priority over the bundled asset.
      RegionCodeData regionCache = cache.CacheManager.getInstance()
          .getObject("cache_code",
              new TypeToken<RegionCodeData>() {
              });
      if (regionCache == null) {
        regionCache = new Gson().fromJson(
            AppUtils.readAsset("country.json", mContext),
            new TypeToken<RegionCodeData>() {
            }.getType());
      }

      if (regionCache != null) {
        countryCode.set(
            "+" + regionCache.getDefaultCode().getRegion_code());
      }
    }

    ApiClient.getInstance()
        .create(AccountApi.class)
        .getRegionCodes()
        .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
        .compose(RxUtils.schedulersTransformer())
        .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<RegionCodeData>>() {
          @Override
          public void accept(me.goldze.mvvmhabit.http.BaseResponse<RegionCodeData> response) {
            if (response.isSuccess()) {
              RegionCodeData data = response.getData();
              data.clearCode();
              // The server default overrides the shown code only when the user has no saved
              // preference.
              if (TextUtils.isEmpty(code)) {
                countryCode.set("+" + data.getDefaultCode()
                    .getRegion_code());
              }

              // IP warning: show at most once per day
              long lastShown = SpHelper.getInstance()
                  .getLong("sp_login_ip_warn_time", 0);
              // Whole days since the epoch in UTC; for example, 1,700,000,000,000 ms divided by
              // 86,400,000 gives day 19675.
              long currentDay = System.currentTimeMillis()
                  / (24 * 60 * 60 * 1000);
              if (lastShown != currentDay) {
                // The day is stored before the config is checked, so a day on which
                // getService_tips() is not 1 still uses up that day's check.
                SpHelper.getInstance()
                    .putLong("sp_login_ip_warn_time",
                        currentDay);
                RegionCodeData.AreaConfigBean config = data.getAreaConfig();
                if (config != null && config.getService_tips() == 1) {
                  ipWarningVisible.set(true);
                  serviceTipText.set(getString2(R.string.App_0111_D7,
                      config.getIp(), config.getCountry_name()));
                }
              }

              // Cached so that the next call without a saved preference can show this data before
              // the network answers.
              cache.CacheManager.getInstance()
                  .putObject("cache_code", data);
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
          }
        });
  }

  /** Initialise screen state from the incoming bundle and language resources. */
  public void initView(Context context, Bundle bundle) {
    // "bundle_value" in the incoming bundle decides whether the register prompt opens on arrival.
    if (bundle != null) {
      showRegisterPrompt.set(bundle.getBoolean("bundle_value", false));
    }

    // Translations
    registerLabel = getString(R.string.App_1015_C3);
    loginLabel = getString(R.string.App_1015_C4);
    // Built here while loginLabel still holds App_1015_C4; the line below reassigns loginLabel,
    // and resetForm uses that newer value for titleField.
    titleText = translate(loginLabel + " / " + registerLabel);

    registerTabLabel = getString(R.string.App_Login_ForgotPassword);
    phoneTabLabel = getString(R.string.App_1015_C1);
    emailTabLabel = getString(R.string.App_1015_C2);
    sendCodeLabel = getString(R.string.App_0824_C35);
    resendLabel = getString(R.string.App_0824_C36);
    passwordHintLabel = getString(R.string.App_0824_C37);
    forgotLabel = getString(R.string.App_1015_C6);

    loginTabLabel = getString(R.string.App_1015_C5);
    loginLabel = getString(R.string.App_Login_Login);

    // The active labels start as copies of the default send and resend labels.
    activeSendCodeLabel = sendCodeLabel;
    activeResendLabel = resendLabel;
    hintText = getString(R.string.App_0108_D3);
    phoneAccountError = getString(R.string.App_PhoneRegister_AccountError);
    mailAccountError = getString(R.string.App_MailRegister_AccountError);
    errorInvalidAccount = getString(R.string.ErrCode_200002);
    passwordError = getString(R.string.Web_0805_B5);
    codeError = getString(R.string.ErrCode_280117);

    noticeText = getString(R.string.App_0824_C20);
    // Used after a code-mode login that also sent a password; other logins show noticeText alone.
    combinedNotice = getString(R.string.App_0824_C22) + "\n" + noticeText;
    inviteAwardHint = getString(R.string.App_1015_C8);
    inviteCodeHint = getString(R.string.App_1015_C7);
    registerHint = getString(R.string.App_0108_D0);
    otpSentText = getString(R.string.App_0108_D2);
    otpSentToast = getString(R.string.App_MailRegister_OtpSentToast);
    hintTextOther = getString(R.string.App_0108_D3);

    // Resolve theme icons
    inviteLeftIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_invite_left);
    inviteIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_invite_1);
    clearIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_clean);
    inviteCodeIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_invite_code);

    warningTitle = getString(R.string.App_0111_D8);
    warningContent = getString(R.string.App_0111_D9);

    // Must come after the string setup because resetForm reads loginLabel; the two requests run
    // after that.
    resetForm();
    loadLoginLinks(context);
    loadRegionCode(context);
  }

  /**
   * Submit with current inputs.
   */
  public void submitLogin(Context mContext) {
    // Each mode takes its account from its own field, trimmed.
    String account;
    if (loginType.get() == typeAccount) {
      account = accountInput.get().trim();
      // Rejects only when all four checks fail. For example, "ab" with "+86" is not digits, is not
      // 11 long, is not an email and is too short for isValidPassword, so it is rejected. With any
      // other country code the middle clause is false and nothing is rejected here.
      if (!NumberUtils.isDigits(account) && (countryCode.get().equals("+86") &&
          !(account.length() == 11)) && !EmailValidator.isEmail(account) && !isValidPassword(account)) {
        errorShown.set(true);
        errorText.set(errorInvalidAccount);
        return;
      } else {
        errorShown.set(false);
      }
    } else if (loginType.get() == typePhone) {
      account = phoneInput.get().trim();
    } else {
      account = emailInput.get().trim();
    }

    if (strongPasswordRequired.get()) {
      String password = passwordInput.get();
      // For example, "12345678" fails because it is all digits, and "abc123" fails because it is
      // shorter than 8.
      if (password.length() < 8 || NumberUtils.isDigits(password)) {
        errorText.set(passwordError);
        errorShown.set(true);
        passwordErrorToggle.set(!passwordErrorToggle.get());
        return;
      }
    }
    if (loginType.get() != typeAccount) {
      // The code modes need at least 6 characters of code; for example, "12345" shows codeError.
      if (codeInput.get().length() < 6) {
        errorText.set(codeError);
        errorShown.set(true);
        captchaToggle.set(!captchaToggle.get());
        return;
      }
    }
    errorShown.set(false);
    login(account, mContext);
  }

  /**
   * Maps loginType to the type name sent by sendVerificationCode; login builds the same mapping
   * inline.
   */
  private String currentTypeName() {
    if (loginType.get() == typePhone) {
      return "phone";
    }
    return loginType.get() == typeEmail ? "email" : "password";
  }

  /**
   * Re-submits only while inviteVisible is true, which resetForm sets in account mode and the
   * code-sent paths set in the code modes.
   */
  public void retryLogin( Context context) {
    if (inviteVisible.get()) {
      login(currentAccount(), context);
    }
  }

  /**
   * Account mode shows the form with the invite row active but blank. The code modes restore any
   * saved invite or clear it. Every mode clears the inputs, but not codeInput or countryCode.
   */
  public void resetForm() {
    titleField.set(loginLabel);
    if (loginType.get() == typeAccount) {
      accountMode.set(true);
      inviteVisible.set(true);
      inviteText.set("");
      inviteActive.set(true);
    } else {

      String invite = SpHelper.getInstance().getString("sp_invite");
      if(!TextUtils.isEmpty(invite)){
        inviteText.set(invite);
        inviteActive.set(true);
        inviteCode = SpHelper.getInstance().getString("sp_invite_code");
      }else {
        inviteText.set("");
        inviteCode = "";
        inviteActive.set(false);
      }

      accountMode.set(false);
      inviteVisible.set(false);
    }
    strongPasswordRequired.set(false);
    sendCodeEnabled.set(false);
    countingDown.set(false);
    errorShown.set(false);
    loggedIn.set(false);
    phoneInput.set("");
    emailInput.set("");
    accountInput.set("");
    passwordInput.set("");
  }

  /**
   * Applies an account received by InviteEvent: a digit-only value fills the phone field and its
   * country code, and anything else fills email. It then starts the countdown as if a code had
   * been sent.
   */
  public void restoreInvite() {
    if (!TextUtils.isEmpty(pendingAccount)) {
      if (NumberUtils.isDigits(pendingAccount)) {
        phoneInput.set(pendingAccount);
        countryCode.set(pendingCountryCode);
      } else {
        emailInput.set(pendingAccount);
      }
      startCountdown();
      inviteVisible.set(true);
      inviteActive.set(true);
      // Cleared so that the same event is applied only once.
      pendingAccount = "";
    }
  }

  public Drawable inviteCodeIcon;

  /**
   * Checks for 6 to 20 letters or digits that are not all digits.
   *
   * @param account the typed text
   * @return if the account is valid
   */
  public static boolean isValidPassword(CharSequence account) {
    // The lookahead rejects all-digit input; for example, "abc123" passes, "123456" fails and
    // "abc12" is too short.
    return EmailValidator.matches("^(?!\\d+$)[\\da-zA-Z]{6,20}$", account);
  }

  /**
   * Encrypts the password only when one was typed, otherwise sends "". It strips "+" from the
   * country code, where "+" alone becomes "", and sends the code, inviteCode and the AppConfig
   * extras.
   */
  public void login(final String username, final Context context) {
    String p = "";
    if (!TextUtils.isEmpty(passwordInput.get())) {
      p = EncryptUtils.encrypt(passwordInput.get());
    }
    String type = "password";
    if (loginType.get() == typePhone) {
      type = "phone";
    } else if (loginType.get() == typeEmail) {
      type = "email";
    }
    String cc = "";
    if(countryCode.get().length()>1){
      cc = countryCode.get().substring(1);
    }

    // Effectively final copies are needed because the anonymous subscriber captures them.
    String finalType = type;
    String finalP = p;
    String finalCc = cc;
    ApiClient.getInstance()
        .create(LoginApi.class)
        .register(username,
            p,
            finalType,
            codeInput.get(),
            "",cc,inviteCode,AppConfig.loginExtraInfo,AppConfig.loginExtraData,"","login")
        .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
        .compose(RxUtils.schedulersTransformer())
        .doOnSubscribe(new Consumer<Disposable>() {
          @Override
          public void accept(Disposable disposable) {
            showDialog();
          }
        })
        .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<TokenData>>() {
          @SuppressLint("CheckResult")
          @Override
          public void accept(me.goldze.mvvmhabit.http.BaseResponse<TokenData> response) {
            dismissDialog();
            // Built before the branch so that the verification screen receives the same
            // credentials and can repeat the request.
            Bundle bundle = new Bundle();
            bundle.putString("bundle_name", username);
            bundle.putString("bundle_pwd", finalP);
            bundle.putString("bundle_method", finalType);
            bundle.putString("bundle_code", codeInput.get());
            bundle.putString("bundle_country", finalCc);

            if (response.isSuccess()) {
              AppUtils.saveLoginInfo(context, response.getData(), username, finalCc, finalP);
              AnalyticsUtils.logEvent("initial_login", new Bundle());

              loggedIn.set(true);
              // Account-mode logins, or logins without a password, get noticeText; a code login
              // that also sent a password gets combinedNotice.
              String msg = loginType.get() ==typeAccount || TextUtils.isEmpty(finalP) ? noticeText : combinedNotice;

              if(SpHelper.getInstance().getBoolean("sp_marketing_again",false)){
                CommUtils.clearMarketingFlag();
              }

              successText.set(msg);
              ToastUtils.showInfo(msg);
              // Closes the screen 2000 ms later so the success toast stays visible.
              new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                  finish();
                }
              }, 2000);

            } else {
              // Error 200008 opens verification with type 11 when the response's captcha flag is 1
              // and type 1 otherwise, along with the send type and targets from the response.
              if ("200008".equals(response.getErrcode())) {
                if (response.getData().getNeed_google_captcha() == 1) {
                  bundle.putInt("bundle_type", 11);
                } else {
                  bundle.putInt("bundle_type", 1);
                }
                String type = response.getData().getNeed_send_type();
                if (!TextUtils.isEmpty(type)) {
                  bundle.putString("bundle_send_type", type);
                }
                bundle.putString("bundle_send_account", response.getData().getNeed_send_account());
                bundle.putString("bundle_phone", response.getData().getNeed_send_phone());
                bundle.putString("bundle_email", response.getData().getNeed_send_email());
                startActivity(VerificationActivity.class, bundle);
              } else if ("200009".equals(response.getErrcode())) {
                // Error 200009 opens verification with type 2 and only the common credential
                // extras.
                bundle.putInt("bundle_type", 2);
                startActivity(VerificationActivity.class, bundle);
              } else if ("200084".equals(response.getErrcode())) {
                errorShown.set(true);
                // Codes 200084 to 200086 format their message with the first element of getArgs();
                // 200085 also flips captchaToggle.
                errorText.set(getString2(R.string.ErrCode_200084,response.getData().getArgs().get(0)));
              } else if ("200085".equals(response.getErrcode())) {

                captchaToggle.set(!captchaToggle.get());
                errorShown.set(true);
                errorText.set(getString2(R.string.ErrCode_200085,response.getData().getArgs().get(0)));

              } else if ("200086".equals(response.getErrcode())) {
                errorShown.set(true);
                errorText.set(getString2(R.string.ErrCode_200086,response.getData().getArgs().get(0)));
              } else {
                errorShown.set(true);
                // Any other error code is mapped to a generic message through ApiErrorUtils.
                errorText.set(ApiErrorUtils.getErrorMessage(response.getErrcode()));
              }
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

  @Override
  public void onSuccess() {
    // Flipped rather than set so that each captcha pass reaches the view as a fresh change.
    loginSuccessToggle.set(!loginSuccessToggle.get());
  }


  /**
   * Clears the error and resets AppConfig.captchaChecked before requesting a new code.
   */
  public void resendCode(Context context) {
    errorShown.set(false);
    AppConfig.captchaChecked = false;
    sendVerificationCode(context);
  }

  /**
   * Locks the picker and send button, then runs a 60,000 ms timer ticking every 1,000 ms. Any
   * previous timer is cancelled first so two timers never write resendText.
   */
  private void startCountdown() {
    sendCodeEnabled.set(false);
    countryPickerEnabled.set(false);
    countingDown.set(true);
    if (countdownTimer != null) {
      countdownTimer.cancel();
    }
    countdownTimer = new ResendCountdownTimer(60 * 1000, 1000);
    countdownTimer.start();
    countdownRunning = true;
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    // Cancels the timer so it does not tick into fields after the ViewModel is gone.
    if (countdownTimer != null) {
      countdownTimer.cancel();
    }
  }

  /**
   * Subscribes to three bus events: finishing the screen, saving an invite account for
   * restoreInvite, and applying a picked country code. Each subscription is registered so that
   * removeRxBus can release it.
   */
  @Override
  public void registerRxBus() {
    super.registerRxBus();
    refreshSubscription = RxBus.getDefault().toObservable(LoginFinishEvent.class)
        .subscribe(new Consumer<LoginFinishEvent>() {
          @Override
          public void accept(LoginFinishEvent massage) {
            finish();
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
          }
        });



    inviteSubscription = RxBus.getDefault().toObservable(InviteEvent.class)
        .subscribe(new Consumer<InviteEvent>() {
          @Override
          public void accept(InviteEvent event) {
            pendingAccount = event.account;
            pendingCountryCode = event.countryCode;
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
          }
        });

    countrySubscription = RxBus.getDefault()
        .toObservable(CountryNumData.class)
        .subscribe(new Consumer<CountryNumData>() {
          @Override
          public void accept(CountryNumData countryNumData) {
            // Events carrying any other tag are ignored.
            if(countryNumData.tag.equals("sp_login")){
              countryCode.set(countryNumData.getCodeStr());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
          }
        });
    RxSubscriptions.add(refreshSubscription);
    RxSubscriptions.add(inviteSubscription);
    RxSubscriptions.add(countrySubscription);

  }

  /**
   * Releases the three subscriptions that registerRxBus added.
   */
  @Override
  public void removeRxBus() {
    super.removeRxBus();
    RxSubscriptions.remove(refreshSubscription);
    RxSubscriptions.remove(inviteSubscription);
    RxSubscriptions.remove(countrySubscription);
  }
}
