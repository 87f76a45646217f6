/*
 * Drives the account security screen. initData reads the cached user under "cache_user", resolves
 * two theme colours and fills the bound status, phone, email and whitelist fields, or closes the
 * screen when no user is cached. registerRxBus keeps that state current from bus events for 2FA,
 * identity proof, logout and user-info changes, writing phone and email edits back to two caches;
 * removeRxBus drops the four subscriptions again. The BindingCommands mostly log an analytics
 * event and open a fragment through startContainerBar, choosing the fragment from the current
 * state. initData must run before any event or command arrives, since userData, cacheStore and the
 * colours are only set there.
 */
package com.callalio.app.ui.vm.user;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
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
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import events.GaOpenEvent;
import event.ProveStatusEvent;
import event.UserInfoEvent;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;


import theme.ThemeUtils;

import androidx.databinding.ObservableField;
import com.callalio.app.Utils.CommUtils;

public class SecurityViewModel extends MyBaseViewModel {
    /**
     * Cached user loaded by initData; it stays null when nothing is cached, and then the screen
     * finishes. The bus handlers and refreshWhitelistStatus change this same instance.
     */
    public UserData userData;

    public ObservableField<String> securityCenterTitle = new ObservableField<>(getString(R.string.Web_Common_SecurityCenter));
    public ObservableField<String> changePwdTitle = new ObservableField<>(getString(R.string.App_AccountSecurity_ChangePassword));
    public ObservableField<String> idVerificationTitle = new ObservableField<>(getString(R.string.App_AccountSecurity_IdVerification));
    public ObservableField<String> twoFaTitle = new ObservableField<>(getString(R.string.App_Login2fa_2fa));

    /**
     * Indexes twoFaStatusLabels, so it must stay within 0 to 2. It also picks the twoFaCommand
     * branch: 0 opens the open flow, 1 the bind flow, 2 shows an info toast.
     */
    public int twoFaStatus = 0;
    /**
     * Last identity status from initData or a ProveStatusEvent. It indexes idStatusLabels, so the
     * valid range is 0 to 3.
     */
    public int idStatus = 0;
    public boolean isInitialized = false;
    public ObservableField<String> idStatusText = new ObservableField<>("");
    public ObservableField<String> twoFaStatusText = new ObservableField<>("");

    // 标题
    public String titleText;
    /**
     * Indexed by user_prove values. updateIdStatus also uses slot 1 when a KYB user has kyb_status
     * 0, and slot 3 when a non-KYB user at KYC level 0 has kyb_status 2.
     */
    private String[] idStatusLabels  = new String[] {
            getString(R.string.App_AccountSecurity_IdStatus0),
            getString(R.string.App_AccountSecurity_IdStatus1),
            getString(R.string.App_AccountSecurity_IdStatus2),
            getString(R.string.App_AccountSecurity_IdStatus3)
    };
    /**
     * Indexed directly by ga_open or GaOpenEvent.status, so the only valid statuses are 0, 1 and
     * 2.
     */
    private String[] twoFaStatusLabels  = new String[] {
            getString(R.string.App_AccountSecurity_2faStatus0),
            getString(R.string.App_AccountSecurity_2faStatus1),
            getString(R.string.App_AccountSecurity_2faStatus2)
    };
    // 手机
    public ObservableField<String> phoneValue = new ObservableField<>("");
    public ObservableField<String> emailValue = new ObservableField<>("");
    public String phoneLabel = getString(R.string.App_OtcBindPhoneNumber_PhoneNumber);
    public ObservableField<String> emptyText = new ObservableField<>("");
    private String[] optionLabels = new String[] {
            getString(R.string.App_1126_A1),
            getString(R.string.App_1126_A2)
    };
    public String emailTitle;
    public String phoneTitle;
    public String kybMessage;
    public String unlockText;
    private Disposable subscription;
    private Disposable gaSubscription;
    private Disposable proveSubscription;
    private Disposable tokenSubscription;
    /**
     * Storage handle set in initData. The UserInfoEvent handler uses it to persist phone and email
     * edits under "cache_user".
     */
    private CacheManager cacheStore;
    /**
     * Theme colour resolved in initData. updateIdStatus uses blue for a passed KYC level or an
     * approved KYB, and normal otherwise.
     */
    private int blueColor;
    private int normalColor;
    //指纹登录
    public BindingCommand fingerLoginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerBar(FingerLoginSetFragment.class.getCanonicalName());
        }
    });

    public SecurityViewModel(Application application) {
        super(application);
    }
    /**
     * Set once in initData from CommUtils.checkBiometricSupport.
     */
    public ObservableBoolean isFingerprintSupported = new ObservableBoolean(false);

    public ObservableInt idStatusColor = new ObservableInt();
    public ObservableBoolean isWhitelistEnabled = new ObservableBoolean(false);  // 提币白名单功能开启状态

    /**
     * The colours are resolved before updateIdStatus runs, because that method writes them into
     * idStatusColor. If no user is cached, no field is filled and the screen is closed instead.
     */
    public void initData(Context context) {
        cacheStore = CacheManager.get(context);
        blueColor = ThemeUtils.getThemeColor(context, R.attr.text_blue);
        normalColor = ThemeUtils.getThemeColor(context, R.attr.text_normal);
        titleText = getString(R.string.App_1102_C1);
        userData = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>(){});
        emailTitle = getString(R.string.Web_1228_C70);
        phoneTitle = getString(R.string.Web_1228_C71);
        kybMessage = getString(R.string.ErrCode_380102);
        unlockText =getString(R.string.Basic_unlock_9);
        isFingerprintSupported.set(CommUtils.checkBiometricSupport(context));
        if (userData != null) {
            twoFaStatus = userData.getGa_open();
            idStatus = userData.getUser_prove();
            updateIdStatus();
            // ga_open must be 0, 1 or 2 here, because it indexes the label array directly.
            twoFaStatusText.set(twoFaStatusLabels[twoFaStatus]);
            phoneValue.set(userData.getShowStr(userData.getPhone()));
            emailValue.set(userData.getShowStr(userData.getEmail()));
            // 是否开启白名单
            isWhitelistEnabled.set(userData.getWithdraw_whitelist_status() == 1);
        } else {
            finish();
        }
    }

    /**
     * 从缓存同步白名单功能状态
     */
    public void refreshWhitelistStatus(Context context) {
        // Copies only the two whitelist fields from the freshly read cache entry into the
        // in-memory userData, then writes that object back, so other in-memory edits survive. Both
        // userData and the cached entry must be non-null.
        UserData newUserData = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>(){});
        userData.setWithdraw_whitelist_status(newUserData.getWithdraw_whitelist_status());
        userData.setWithdraw_whitelist_security_status(newUserData.getWithdraw_whitelist_security_status());
        CacheManager.get(context).put("cache_user", userData);
    }

    /**
     * Text and colour are set twice: the first block gives "Lv.N" in blue for a nonzero KYC level,
     * or otherwise the user_prove label, and the KYB/KYC block below then overrides it. Examples:
     * is_in_kyb 1 with kyb_status 1 shows Web_1022_D0 in blue; is_in_kyb 0, kyc_level 0,
     * kyb_status 2 shows label 3; is_in_kyb 0 with kyc_level 2 shows "Lv.2". With is_in_kyb 1 and
     * kyb_status 2, neither KYB branch matches, so the first block's result stays.
     */
    private void updateIdStatus() {
        if (userData.getKyc_level() != 0) {
            idStatusText.set("Lv." + userData.getKyc_level());
            idStatusColor.set(blueColor);
        } else {// 未过kyc
            idStatusColor.set(normalColor);
            idStatusText.set(idStatusLabels[idStatus]);

        }
        if (userData.getIs_in_kyb() == 1) { // KYB
            if (userData.getKyb_status() == 0) {
                idStatusText.set(idStatusLabels[1]);
                idStatusColor.set(normalColor);
            } else if (userData.getKyb_status() == 1) {
                idStatusText.set(getString(R.string.Web_1022_D0));
                idStatusColor.set(blueColor);
            }
        } else { // KYC
            int status = userData.getUser_prove();
            if (userData.getKyc_level() == 0) {// 未过kyc
                if (userData.getKyb_status() == 2){//KYB未通过
                    idStatusText.set(idStatusLabels[3]);
                    idStatusColor.set(normalColor);
                } else {//kyc 未认证
                    idStatusColor.set(normalColor);
                    idStatusText.set(idStatusLabels[status]);
                }
            } else {// 展示Lv
                idStatusColor.set(blueColor);
                idStatusText.set("Lv." + userData.getKyc_level());
            }
        }

    }

    /**
     * All four subscriptions are added to RxSubscriptions at the end and removed in removeRxBus.
     * Their error consumers are empty, so an error on a stream ends that subscription without any
     * report.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // GA状态改变
        gaSubscription = RxBus.getDefault().toObservable(GaOpenEvent.class)
                .subscribe(new Consumer<GaOpenEvent>() {
                    public void accept(GaOpenEvent gaEvent) {
                        // The event status is used directly as a label index, so only 0 to 2 are
                        // valid. userData is updated only when initData found a user.
                        twoFaStatus = gaEvent.status;
                        twoFaStatusText.set(twoFaStatusLabels[twoFaStatus]);
                        if (userData != null) {
                            userData.setGa_open(twoFaStatus);
                            // Flipping twoFaToggle changes its value so that bound observers are
                            // notified. The proof handler below flips it the same way.
                            twoFaToggle.set(!twoFaToggle.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) {

                    }
                });
        // 身份状态改变
        proveSubscription = RxBus.getDefault().toObservable(ProveStatusEvent.class)
                .subscribe(new Consumer<ProveStatusEvent>() {
                    public void accept(ProveStatusEvent proveEvent) {
                        int status = proveEvent.status;
                        // Only statuses 1 and 2 are applied; any other value, including 0, leaves
                        // the shown identity status untouched. This sets the raw label and skips
                        // the KYC-level and KYB rules of updateIdStatus.
                        if (status == 1 || status ==2){
                            idStatus = status;
                            idStatusText.set(idStatusLabels[idStatus]);
                            if (userData != null) {
                                userData.setUser_prove(idStatus);
                                twoFaToggle.set(!twoFaToggle.get());
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) {

                    }
                });
        // 退出登录
        tokenSubscription = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData data) {
                        // Any TokenData whose loginFlag is false closes the screen; a true flag is
                        // ignored.
                        if (!data.loginFlag) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) {

                    }
                });
        // 其他页面修改数据的监听
        subscription = RxBus.getDefault().toObservable(UserInfoEvent.class).subscribe(new Consumer<UserInfoEvent>() {
            @Override
            public void accept(UserInfoEvent userInfoEvent) {
                try {
                    // Relies on userData and cacheStore from initData. The catch below covers a
                    // null field or a failing lookup.
                    int type = userInfoEvent.type;
                    if (type == UserInfoEvent.TYPE_PHONE){ // 手机号
                        userData.setPhone(userInfoEvent.phone);
                        // Phone and email edits are saved to two stores: the user record in
                        // cache.CacheManager, and the "cache_user" entry that initData and
                        // refreshWhitelistStatus read.
                        cache.CacheManager.getInstance().saveUser(userData);
                        cacheStore.put("cache_user", userData);
                        phoneValue.set(userData.getShowStr(userData.getPhone()));
                    }else if (type == UserInfoEvent.TYPE_EMAIL){ // 邮箱
                        userData.setEmail(userInfoEvent.email);
                        cache.CacheManager.getInstance().saveUser(userData);
                        cacheStore.put("cache_user", userData);
                        emailValue.set(userData.getShowStr(userData.getEmail()));
                    }else if (type == UserInfoEvent.TYPE_PROVE){ // 认证状态
                        // Reloads the user record keyed by the show uid and copies its proof data
                        // into userData before recomputing the identity text and colour.
                        UserEntityNew userEntity = cache.CacheManager.getInstance().getUser(userData.getShow_uid());
                        userData.setProve(userEntity);
                        updateIdStatus();
                    }else if (type == UserInfoEvent.TYPE_WHITELIST){ // 提币白名单
                        // Whitelist state comes from the record keyed by the "sp_account"
                        // preference, not by the show uid. A missing record leaves the flag as it
                        // is.
                        UserEntityNew userEntity = cache.CacheManager.getInstance().getUser(SpHelper.getInstance().getString("sp_account"));
                        if (userEntity != null){
                            isWhitelistEnabled.set(userEntity.getWithdrawWhitelistStatus() == 1);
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
        RxSubscriptions.add(gaSubscription);
        RxSubscriptions.add(proveSubscription);
        RxSubscriptions.add(tokenSubscription);
        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(gaSubscription);
        RxSubscriptions.remove(proveSubscription);
        RxSubscriptions.remove(tokenSubscription);
        RxSubscriptions.remove(subscription);
    }

    // 绑定通知手机
    public BindingCommand phoneCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.onEvent("user_security_phone_authen");
            Bundle bundle = new Bundle();
            bundle.putString("bundle_title",phoneTitle);
            bundle.putString("bundle_value",phoneValue.get());
            bundle.putBoolean("bundle_flag",true);
            // The shown phone picks the target: a non-empty value opens AuthInfoFragment and an
            // empty one opens AuthBindFragment. bundle_flag true marks the phone case, while
            // emailCommand sends false.
            if (!TextUtils.isEmpty(phoneValue.get())) {
                startContainerBar(AuthInfoFragment.class.getCanonicalName(),bundle);
            }else {
                startContainerBar(AuthBindFragment.class.getCanonicalName(),bundle);
            }
        }
    });

    // 绑定通知邮箱
    public BindingCommand emailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.onEvent("user_security_email_authen");
            Bundle bundle = new Bundle();
            bundle.putString("bundle_title",emailTitle);
            bundle.putString("bundle_value",emailValue.get());
            bundle.putBoolean("bundle_flag",false);
            if (!TextUtils.isEmpty(emailValue.get())) {
                startContainerBar(AuthInfoFragment.class.getCanonicalName(),bundle);
            }else {
                startContainerBar(AuthBindFragment.class.getCanonicalName(),bundle);
            }
        }
    });

    // 绑定提币地址
    public BindingCommand addressCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.onEvent("user_security_address_management");
            Bundle bundle = new Bundle();
            // Passes "0" as a string under bundle_first, not as a number or boolean.
            bundle.putString("bundle_first","0");
            startContainerBar(AddressListFragment.class.getCanonicalName(),bundle);
        }
    });

    // 返回
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    // 修改密码
    public BindingCommand changePwdCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerBar(ChangePwdFragment.class.getCanonicalName());
        }
    });



    // 手势解锁
    public BindingCommand unlockCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.onEvent("user_security_unlock_setting");
            startContainerBar(FingerSettingFragment.class.getCanonicalName());
        }
    });

    // 认证
    public BindingCommand kycCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.onEvent("user_security_KYC");
            // userData is read without a null check, so this relies on initData having found a
            // user. A user in KYB gets the kybMessage toast instead of KycFragment.
            if (userData.getIs_in_kyb() == 1){ // KYB中
                ToastUtils.showInfo(kybMessage);
            }else {
                startContainerBar(KycFragment.class.getCanonicalName());
            }
        }
    });

    // 二步验证
    public BindingCommand twoFaCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.onEvent("user_security_2FA");
            // A status other than 0, 1 or 2 makes this command do nothing beyond logging the
            // analytics event.
            if (twoFaStatus == 2) {
                ToastUtils.showInfo(getString(R.string.App_AccountSecurity_2faStatus2));
            }else if(twoFaStatus == 0){
                startContainerBar(OpenGoogleFragment.class.getCanonicalName());
            }else if (twoFaStatus == 1){
                startContainerBar(BindFragment.class.getCanonicalName());
            }
        }
    });
    /**
     * Its value is not read here. The handlers flip it after changing userData so that observers
     * see a change.
     */
    public ObservableBoolean twoFaToggle = new ObservableBoolean(false);


    // 设备管理
    public BindingCommand deviceCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.onEvent("user_security_device_management");
            startContainerBar(DeviceManagerFragment.class.getCanonicalName());
        }
    });

    // 切换账户
    public BindingCommand accountManagerCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerBar(AccountManagerFragment.class.getCanonicalName());
        }
    });

}
