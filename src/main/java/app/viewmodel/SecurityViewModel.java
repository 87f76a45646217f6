/*
 * Backs the account-and-security screen. initFromCache loads the cached user record and derives
 * the phone, email, KYC, 2FA and withdraw-whitelist display values from it; it finishes the screen
 * when no user is cached. The binding commands open the sub-screens for each setting, most logging
 * an analytics event first and some choosing the target from current state. RxBus listeners
 * started in onStart keep the displayed values and the cached user in step with results from those
 * sub-screens. userData is the shared record both paths read and write, so initFromCache must run
 * before any command or listener touches it.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.fragment.BindFragment;
import com.callalio.app.ui.fragment.ChangePwdFragment;
import com.callalio.app.ui.fragment.FingerSettingFragment;
import com.callalio.app.ui.fragment.OpenGoogleFragment;
import com.callalio.app.ui.fragment.accountmanager.AccountManagerFragment;
import com.callalio.app.ui.fragment.draw.AddressListFragment;
import com.callalio.app.ui.fragment.fingerlogin.FingerLoginSetFragment;
import com.callalio.app.ui.fragment.user.AuthBindFragment;
import com.callalio.app.ui.fragment.user.AuthInfoFragment;
import com.callalio.app.ui.fragment.user.DeviceManagerFragment;
import com.callalio.app.ui.fragment.user.KycFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_account.view.PasskeyIntroductionFragment;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.event.IntBox;
import app.event.StatusCodes;
import app.event.PayloadHolder;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import cache.CacheManager;
import app.storage.SpUtils;


import theme.ThemeUtils;

/**
 * 账号与安全
 */
public class SecurityViewModel extends AppBaseViewModel {
    public ObservableField<String> securityCenterTitle = new ObservableField<>(getString(R.string.Web_Common_SecurityCenter));//安全中心标题
    public ObservableField<String> changePwdTitle = new ObservableField<>(getString(R.string.App_AccountSecurity_ChangePassword));//修改账号密码
    public ObservableField<String> idVerifyTitle = new ObservableField<>(getString(R.string.App_AccountSecurity_IdVerification));//身份验证
    public ObservableField<String> twoFaTitle = new ObservableField<>(getString(R.string.App_Login2fa_2fa));//2FA
    public ObservableField<String> phoneDisplay;//手机号
    public ObservableField<String> emailDisplay;//邮箱号
    public String phoneTitle;
    public String emailTitle;
    public ObservableField<String> kycLevelText = new ObservableField<>("");//kyc状态
    /**
     * Indexes twoFaStatusLabels, so valid values are 0 to 2; twoFaCommand branches on the same
     * three values.
     */
    public int gaStatus = 0;//2FA状态
    public ObservableField<String> gaStatusText = new ObservableField<>("");//GA文本
    public String defaultTip;
    /**
     * Four labels indexed by prove status 0 to 3; refreshKycStatus also uses index 1 for a KYB in
     * progress and index 3 for a rejected KYB.
     */
    private String[] kycStatusLabels;
    private String[] twoFaStatusLabels;
    /**
     * Null until initFromCache runs, and still null if no user is cached. passkeyCommand,
     * kycCommand, refreshKycStatus and the StatusCodes handler read it without a check, while the
     * 2FA and prove listeners check it.
     */
    public UserData userData;
    private Disposable subscription;
    private Disposable twoFaSubscription;
    private Disposable proveSubscription;
    private Disposable tokenSubscription;
    /**
     * Set in initFromCache; the 2FA and StatusCodes listeners write through it.
     */
    private CacheManager cacheManager;
    /**
     * Theme colors resolved in initFromCache; both hold 0 before it runs.
     */
    private int colorBlue;
    private int colorNormal;
    public String unlockTitle;//解锁设置标题
    public ObservableBoolean fingerUnlockEnabled;
    public ObservableInt kycLevelColor;

    public ObservableBoolean withdrawWhitelistEnabled;

    public ObservableBoolean secondVerifyEnabled;


    //实名认证状态
    public int proveStatus = 0;
    public boolean pendingFlag = false;
    private String[] promptLabels;

    public BindingCommand fingerLoginCommand;
    public BindingCommand passkeyCommand;

    public SecurityViewModel(Application application) {
        super(application);
        // Array position is the status code used as the index, so the order of these entries
        // matters.
        kycStatusLabels = new String[]{getString(R.string.App_AccountSecurity_IdStatus0), getString(R.string.App_AccountSecurity_IdStatus1), getString(R.string.App_AccountSecurity_IdStatus2), getString(R.string.App_AccountSecurity_IdStatus3)};
        twoFaStatusLabels = new String[]{getString(R.string.App_AccountSecurity_2faStatus0), getString(R.string.App_AccountSecurity_2faStatus1), getString(R.string.App_AccountSecurity_2faStatus2)};
        phoneDisplay = new ObservableField<>("");
        emailDisplay = new ObservableField<>("");
        phoneLabel = getString(R.string.App_OtcBindPhoneNumber_PhoneNumber);
        extraText = new ObservableField<>("");


        promptLabels = new String[]{getString(R.string.App_1126_A1), getString(R.string.App_1126_A2)};
        //指纹登录
        fingerLoginCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                openContainerBar(FingerLoginSetFragment.class.getCanonicalName());
            }
        });


        //  passKey
        passkeyCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                if (userData.isPasskey_prior()) {
                    openContainerBar(PasskeyIntroductionFragment.class.getCanonicalName());
                } else {
                    openContainerBar(PasskeyIntroductionFragment.class.getCanonicalName());
                }
            }
        });

        fingerUnlockEnabled = new ObservableBoolean(false);
        kycLevelColor = new ObservableInt();
        withdrawWhitelistEnabled = new ObservableBoolean(false);
        secondVerifyEnabled = new ObservableBoolean(false);
    }

    public ObservableField<String> extraText;

    public String phoneLabel;

    /**
     * Sets kycLevelText and kycLevelColor from userData in two stages. The second stage overrides
     * the first in every case except a KYB in progress whose kyb_status is neither 0 nor 1.
     * Example: kyc_level 2 and is_in_kyb 0 give "Lv.2" in blue. kyc_level 0, is_in_kyb 0 and
     * kyb_status 2 give the label at index 3 in the normal color.
     */
    private void refreshKycStatus() {
        if (userData.getKyc_level() != 0) {
            kycLevelText.set("Lv." + userData.getKyc_level());
            kycLevelColor.set(colorBlue);
        } else {
            kycLevelColor.set(colorNormal);
            // proveStatus must be 0 to 3 to index the four labels.
            kycLevelText.set(kycStatusLabels[proveStatus]);
        }

        if (userData.getIs_in_kyb() == 1) {
            //企业认证进行中
            if (userData.getKyb_status() == 0) {
                kycLevelText.set(kycStatusLabels[1]);
                kycLevelColor.set(colorNormal);
            } else if (userData.getKyb_status() == 1) {
                //kyb审核通过
                kycLevelText.set(getString(R.string.Web_1022_D0));
                kycLevelColor.set(colorBlue);
            }
        } else {

            int user_prove = userData.getUser_prove();
            if (userData.getKyc_level() == 0) {
                //未进行企业或者个人KYC认证时,显示当前KYB状态
                if (userData.getKyb_status() == 2) {
                    //kyb审核失败
                    kycLevelText.set(kycStatusLabels[3]);
                    kycLevelColor.set(colorNormal);
                } else {
                    kycLevelColor.set(colorNormal);
                    // Reads user_prove straight from the record, which must also be 0 to 3.
                    kycLevelText.set(kycStatusLabels[user_prove]);
                }
            } else {
                kycLevelColor.set(colorBlue);
                kycLevelText.set("Lv." + userData.getKyc_level());
            }
        }
    }


    public void initFromCache(Context context) {
        // Must run before any command or listener that reads userData or cacheManager.
        cacheManager = CacheManager.getInstance(context);
        colorBlue = ThemeUtils.getThemeColor(context, R.attr.text_blue);
        colorNormal = ThemeUtils.getThemeColor(context, R.attr.text_normal);

        defaultTip = getString(R.string.App_1102_C1);
        userData = CacheManager.getInstance(context).getObject("cache_user", new TypeToken<UserData>() {
        });

        emailTitle = getString(R.string.Web_1228_C70);
        phoneTitle = getString(R.string.Web_1228_C71);
        kybInProgressTip = getString(R.string.ErrCode_380102);
        unlockTitle = getString(R.string.Basic_unlock_9);
        // Falls back to false when the preference was never written, so fingerprint unlock then
        // depends only on biometric support.
        secondVerifyEnabled.set(SpUtils.getDefault().getBooleanOr("sp_second", false));
        if (secondVerifyEnabled.get()) {
            //指纹那里是否开启增强验证 开启就不显示现在的指纹开启
            fingerUnlockEnabled.set(false);
        } else
            fingerUnlockEnabled.set(CommUtils.checkBiometricSupport(context));


        if (userData == null) {
            // With no cached user the screen closes, and every display field keeps its empty
            // default.
            finish();
        } else {
            gaStatus = userData.getGa_open();
            proveStatus = userData.getUser_prove();
            refreshKycStatus();
            // ga_open must be 0 to 2 to index the three 2FA labels.
            gaStatusText.set(twoFaStatusLabels[gaStatus]);

            phoneDisplay.set(userData.getShowStr(userData.getPhone()));
            emailDisplay.set(userData.getShowStr(userData.getEmail()));
            withdrawWhitelistEnabled.set(userData.getWithdraw_whitelist_status() == 1);

        }

    }

    /**
     * Copies only the two whitelist fields from the freshly cached user into the in-memory
     * userData, then writes userData back. Other in-memory changes are kept, and nothing else is
     * taken from the cache.
     */
    public void saveWhitelistStatus(Context context) {
        UserData data = CacheManager.getInstance(context).getObject("cache_user", new TypeToken<UserData>() {
        });
        userData.setWithdraw_whitelist_status(data.getWithdraw_whitelist_status());
        userData.setWithdraw_whitelist_security_status(data.getWithdraw_whitelist_security_status());
        CacheManager.getInstance(context).putObject("cache_user", userData);
    }

    public String kybInProgressTip;//企业认证进行中 tip
    public BindingCommand phoneAuthCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("user_security_phone_authen");
            Bundle bundle = new Bundle();
            bundle.putString("bundle_title", phoneTitle);
            bundle.putString("bundle_value", phoneDisplay.get());
            // true here and false in emailAuthCommand lets the target screen tell the phone case
            // from the email case.
            bundle.putBoolean("bundle_flag", true);

            // A non-empty phone display opens AuthInfoFragment, an empty one AuthBindFragment;
            // both get the same bundle.
            if (!TextUtils.isEmpty(phoneDisplay.get())) {
                openContainerBarWithArgs(AuthInfoFragment.class.getCanonicalName(), bundle);
            } else {
                openContainerBarWithArgs(AuthBindFragment.class.getCanonicalName(), bundle);
            }

        }
    });
    public BindingCommand emailAuthCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("user_security_email_authen");
            Bundle bundle = new Bundle();
            bundle.putString("bundle_title", emailTitle);
            bundle.putString("bundle_value", emailDisplay.get());
            bundle.putBoolean("bundle_flag", false);

            // Same routing as the phone command, keyed on the email display.
            if (!TextUtils.isEmpty(emailDisplay.get())) {
                openContainerBarWithArgs(AuthInfoFragment.class.getCanonicalName(), bundle);
            } else {
                openContainerBarWithArgs(AuthBindFragment.class.getCanonicalName(), bundle);
            }
        }
    });

    public BindingCommand addressCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("user_security_address_management");
            Bundle bundle = new Bundle();
            // Passed as the string "0", not an int.
            bundle.putString("bundle_first", "0");
            openContainerBarWithArgs(AddressListFragment.class.getCanonicalName(), bundle);
        }
    });
    public BindingCommand logoutCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand changePwdCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openContainerBar(ChangePwdFragment.class.getCanonicalName());
        }
    });
    public BindingCommand unlockSettingCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("user_security_unlock_setting");
            openContainerBar(FingerSettingFragment.class.getCanonicalName());
        }
    });
    public BindingCommand kycCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("user_security_KYC");
            // While a KYB is in progress the KYC screen is not opened; only the tip is shown.
            if (userData.getIs_in_kyb() == 1)
                ToastUtils.showInfo(kybInProgressTip);
            else
                openContainerBar(KycFragment.class.getCanonicalName());
        }
    });
    public BindingCommand twoFaCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("user_security_2FA");
            // Status 2 only shows its label as a toast, 0 opens OpenGoogleFragment and 1 opens
            // BindFragment; any other value does nothing.
            if (gaStatus == 2) {
                ToastUtils.showInfo(getString(R.string.App_AccountSecurity_2faStatus2));
            } else if (gaStatus == 0) {
                openContainerBar(OpenGoogleFragment.class.getCanonicalName());
            } else if (gaStatus == 1) {
                openContainerBar(BindFragment.class.getCanonicalName());
            }
        }
    });
    /**
     * Toggled rather than set, so every update changes its value and observers fire even on
     * repeated events.
     */
    public ObservableBoolean refreshFlag = new ObservableBoolean(false);

    public BindingCommand deviceManagementCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("user_security_device_management");
            openContainerBar(DeviceManagerFragment.class.getCanonicalName());
        }
    });
    public BindingCommand accountManagerCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openContainerBar(AccountManagerFragment.class.getCanonicalName());
        }
    });

    @Override
    public void onStart() {
        super.onStart();
        // The 2FA, KYC and token listeners stay on while the page is stopped, so the results of the
        // screens opened over it still arrive; the previous start's ones are released here.
        RxSubscriptions.remove(twoFaSubscription);
        RxSubscriptions.remove(proveSubscription);
        RxSubscriptions.remove(tokenSubscription);
        //监听2FA状态
        twoFaSubscription = RxBus.getDefault().toObservable(IntBox.class).subscribe(new Consumer<IntBox>() {
            @Override
            public void accept(IntBox o) {
                gaStatus = o.value;
                gaStatusText.set(twoFaStatusLabels[gaStatus]);
                if (userData != null) {
                    userData.setGa_open(gaStatus);
                    CacheManager.getInstance().saveUser(userData);
                    cacheManager.putObject("cache_user", userData);
                    refreshFlag.set(!refreshFlag.get());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });

        //监听实名认证状态
        proveSubscription = RxBus.getDefault().toObservable(PayloadHolder.class).subscribe(new Consumer<PayloadHolder>() {
            @Override
            public void accept(PayloadHolder event) {
                // Only prove statuses 1 and 2 are applied and other values are ignored. The
                // in-memory record is updated but not written to the cache here.
                if (event.start == 1 || event.start == 2) {
                    proveStatus = event.start;
                    kycLevelText.set(kycStatusLabels[proveStatus]);
                    if (userData != null) {
                        userData.setUser_prove(proveStatus);
                        refreshFlag.set(!refreshFlag.get());
                    }

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        //监听token
        tokenSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData event) {
                // A token event with loginFlag false closes the screen; events with it true are
                // ignored.
                if (!event.loginFlag) {
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });


        // Unlike the three listeners above, this one is removed in onStop rather than at the next
        // start, so it only runs while the screen is started.
        subscription = RxBus.getDefault().toObservable(StatusCodes.class).subscribe(new Consumer<StatusCodes>() {
            @Override
            public void accept(StatusCodes o) {
                try {
                    if (o.type == StatusCodes.statusTwo) {
                        // statusTwo carries the new phone in subtitle and statusThree the new
                        // email in hint. Both persist the user in the same two ways before
                        // refreshing the display.
                        userData.setPhone(o.subtitle);
                        CacheManager.getInstance().saveUser(userData);
                        cacheManager.putObject("cache_user", userData);
                        phoneDisplay.set(userData.getShowStr(userData.getPhone()));
                    } else if (o.type == StatusCodes.statusThree) {

                        userData.setEmail(o.hint);
                        CacheManager.getInstance().saveUser(userData);
                        cacheManager.putObject("cache_user", userData);
                        emailDisplay.set(userData.getShowStr(userData.getEmail()));
                    } else if (o.type == StatusCodes.statusFour) {

                        // statusFour reloads prove data from the cached user entity keyed by
                        // show_uid, then recomputes the KYC label and color.
                        userData.setProve(CacheManager.getInstance().getUser(userData.getShow_uid()));
                        refreshKycStatus();
                    } else if (o.type == StatusCodes.statusFive) {
                        // statusFive reads the whitelist status from the cached entity of the
                        // account stored under sp_account; a missing entity leaves the switch
                        // unchanged.
                        UserEntityNew userEntityNew = CacheManager.getInstance().getUser(SpUtils.getDefault().getString("sp_account"));
                        if (userEntityNew != null) {
                            withdrawWhitelistEnabled.set(userEntityNew.getWithdrawWhitelistStatus() == 1);
                        }
                    }
                } catch (Exception e) {
                    // An event that cannot be applied must not end the subscription.
                    AppUtils.logError(e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        // Registered with RxSubscriptions so that onStart, onStop and onDestroy can release them
        // by reference.
        RxSubscriptions.add(twoFaSubscription);
        RxSubscriptions.add(proveSubscription);
        RxSubscriptions.add(tokenSubscription);
        RxSubscriptions.add(subscription);


    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the StatusCodes listener stops here; the other three keep running while the screen
        // is covered.
        RxSubscriptions.remove(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Final release of the three listeners that outlive onStop.
        RxSubscriptions.remove(twoFaSubscription);
        RxSubscriptions.remove(proveSubscription);
        RxSubscriptions.remove(tokenSubscription);
    }

}
