/*
 * Backs the account page: it holds the bindable labels and status texts, fills them from the
 * cached user at start, then refreshes them from a user-info request and a fee-deduction request.
 * Five bus subscriptions opened in onCreate keep the proof level, 2FA state, deduction switch and
 * nickname in step with other screens, and write the changed user back to the cache. Commands
 * either open a screen, open a web page, or emit a signal for the view. The handlers index the
 * status label arrays, which exist only after initLabels runs, so initLabels must come before any
 * user binding or bus event. The shared state is userData, toggleState, the AppConfig deduction
 * flags, the SpHelper keys and two separate cache classes.
 */
package com.callalio.app.ui.vm.user;

import helper.PhotoPathHelper;
import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.user.UploadData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.fragment.AssetDetailFragment;
import com.callalio.app.ui.fragment.BonusFragment;
import com.callalio.app.ui.fragment.SecurityFragment;
import com.callalio.app.ui.fragment.SetFragment;
import com.callalio.app.ui.fragment.bonus.RewardFragment;
import com.callalio.app.ui.fragment.box.BoxFragment;
import com.callalio.app.ui.fragment.coin.DeductionFragment;
import com.callalio.app.ui.fragment.oppo.OppoAssetDetailFragment;
import com.callalio.app.ui.fragment.otc.MerchantApplyFragment;
import com.callalio.app.ui.fragment.pay.BankFragment;
import com.callalio.app.ui.fragment.user.MarginHoldFragment;
import com.callalio.app.ui.fragment.user.MyOrderFragment;
import com.callalio.app.ui.fragment.user.NoticeFragment;
import com.callalio.app.ui.fragment.user.SetNickFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.google.gson.reflect.TypeToken;

import events.GaOpenEvent;
import events.LoginEvent;
import event.RefreshEvent4;
import event.UserInfoEvent;

import resource.ResourceUtils;
import app.http.service.UserApi;
import me.goldze.mvvmhabit.http.BaseResponse;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.network2.ApiClient;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.livedata.SingleLiveEvent;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import com.callalio.app.Utils.CommUtils;

/**
 * 用户页面的ViewModel
 */

public class UserViewModel extends MyBaseViewModel {

    /**
     * These menu labels stay null until initLabels fills them from string resources. They are
     * never changed after that.
     */
    public ObservableField<String> deductionLabel = new ObservableField<>();
    public ObservableField<String> pleaseNoLabel = new ObservableField<>();
    public ObservableField<String> assetLabel = new ObservableField<>();
    public ObservableField<String> announcementLabel = new ObservableField<>();
    public ObservableField<String> securityCenterLabel = new ObservableField<>();
    public ObservableField<String> paymentMethodLabel = new ObservableField<>();
    public ObservableField<String> feeDeductionLabel = new ObservableField<>();
    public ObservableField<String> inviteFriendLabel = new ObservableField<>();
    public ObservableField<String> couponLabel = new ObservableField<>();
    public ObservableField<String> miningLabel = new ObservableField<>();
    public ObservableField<String> dftRewardsLabel = new ObservableField<>();
    public ObservableField<String> luckyDrawLabel = new ObservableField<>();
    public ObservableField<String> ellaTixLabel = new ObservableField<>();
    public ObservableField<String> wikiLabel = new ObservableField<>();
    public ObservableField<String> helpCenterLabel = new ObservableField<>();
    public ObservableField<String> submitTicketLabel = new ObservableField<>();
    public ObservableField<String> aboutUsLabel = new ObservableField<>();
    public ObservableField<String> serviceLabel = new ObservableField<>();
    /**
     * gender == 2 时为 true
     */
    public ObservableBoolean loginPromptVisible = new ObservableBoolean(false);
    /**
     * 用户昵称
     */
    public ObservableField<String> userName = new ObservableField<>("");
    /**
     * 用户ID
     */
    public ObservableField<String> userUid = new ObservableField<>("");

    /**
     * 用户 是否登录的标记
     */
    public ObservableBoolean loggedIn = new ObservableBoolean(false);
    /**
     * 用户实名认证的状态
     */
    public ObservableField<String> idStatusText = new ObservableField<>("");
    /**
     * 用户2fa的状态
     */
    public ObservableField<String> twoFaStatusText = new ObservableField<>("");
    /**
     * 用户DFT抵扣的状态
     */
    public ObservableField<String> deductionStatusText = new ObservableField<>("");

    /**
     * 是否显示红点
     */
    public ObservableBoolean candyRedDot = new ObservableBoolean(false);
    /**
     * 抵扣的feeRate
     */
    public ObservableField<String> deductionFeeText = new ObservableField<>("");
    /**
     * 当前的个人Model
     */
    public UserData userData;

    /**
     * 实名认证、2fa、抵扣状态的文本
     */
    private String[] idStatusLabels, twoFaStatusLabels, deductionStatusLabels;

    /**
     * userProveLevel indexes idStatusLabels, which has four entries (0 to 3). gaOpenState indexes
     * twoFaStatusLabels, which has three entries (0 to 2). Both are set by bindUserData and by bus
     * events.
     */
    public int userProveLevel = 0, gaOpenState = 0;

    /**
     * Holds the raw fraction from the server, for example 0.25, not the percent text.
     * deductionCommand passes it on to the deduction screen.
     */
    public float deductRate;
    /**
     * 登录状态的订阅者
     */
    private Disposable tokenSubscription;
    /**
     * googleAuth订阅者
     */
    private Disposable gaOpenSubscription;
    /**
     * 身份验证信息的订阅者
     */
    private Disposable proveSubscription;
    /**
     * 各种设置页的一些状态
     */
    private Disposable settingsSubscription;

    /**
     * Subscription to LoginEvent. It asks for a refresh only while no user info has been loaded
     * yet.
     */
    private Disposable loginSubscription;

    public UserViewModel(Application application) {
        super(application);
    }

    /**
     * Fills every label, then builds the three status arrays, then shows either the logged-out
     * placeholders or the cached user, and finally starts both refresh requests. The arrays must
     * be built before bindUserData runs, because bindUserData indexes them.
     */
    public void initLabels(Context context) {
        deductionLabel.set(getString3(R.string.App_My_UseDftForFee1));
        pleaseNoLabel.set(getString3(R.string.App_My_PleaseNo));
        assetLabel.set(getString3(R.string.asset_str));
        announcementLabel.set(getString3(R.string.App_My_OfficialAnnouncement));

        securityCenterLabel.set(getString3(R.string.Web_Common_SecurityCenter));
        paymentMethodLabel.set(getString3(R.string.App_My_PaymentMethod));
        feeDeductionLabel.set(getString3(R.string.App_My_FeeDeduction));
        inviteFriendLabel.set(getString3(R.string.App_My_InviteFriend));
        couponLabel.set(getString3(R.string.App_My_Coupon));
        miningLabel.set(getString3(R.string.dft_mining_str));
        dftRewardsLabel.set(getString3(R.string.App_My_DftRewards));
        luckyDrawLabel.set(getString3(R.string.App_My_LuckyDraw));
        ellaTixLabel.set(getString3(R.string.App_My_EllaTix));
        wikiLabel.set(getString3(R.string.App_My_Wiki));
        helpCenterLabel.set(getString3(R.string.App_My_HelpCenter));
        submitTicketLabel.set(getString3(R.string.App_Common_SubmitTicket));
        aboutUsLabel.set(getString3(R.string.App_My_AboutUs));
        serviceLabel.set(getString3(R.string.App_0911_A0));
        deductionStatusText.set(getString3(R.string.App_My_FeeDeductionStatusClosed));
        deductionFeeText.set(getString2(R.string.App_My_UseDftForFee2, "25%"));

        // These three fields are declared further down and start as empty strings.
        // nicknamePendingText is the text that nicknameCommand compares the shown name against, so
        // before this line that check compares against an empty string.
        nicknameText.set(getString3(R.string.App_OtcMerchantApply_MerchantApply));
        ordersText.set(getString3(R.string.App_My_MyOrders));
        helpText.set(getString3(R.string.App_0816_A1));
        nicknamePendingText = getString3(R.string.Otc_AccountSecurityPending_SetNickname);

        //身份认证状态
        idStatusLabels = new String[]{getString3(R.string.App_AccountSecurity_IdStatus0),
                getString3(R.string.App_AccountSecurity_IdStatus1),
                getString3(R.string.App_AccountSecurity_IdStatus2),
                getString3(R.string.App_AccountSecurity_IdStatus3)};
        // 2FA状态
        twoFaStatusLabels = new String[]{getString3(R.string.App_AccountSecurity_2faStatus0),
                getString3(R.string.App_AccountSecurity_2faStatus1),
                getString3(R.string.App_AccountSecurity_2faStatus2)};
        //抵扣手续费状态
        deductionStatusLabels = new String[]{getString3(R.string.App_My_FeeDeductionStatusClosed),
                getString3(R.string.App_My_FeeDeductionStatusOpen)};


        // Login state is read from the stored sp_login flag. When the flag is false, the name and
        // uid rows show prompt texts instead of user data.
        loggedIn.set(SpHelper.getInstance().getBoolean("sp_login"));
        if (!loggedIn.get()) {
            userName.set(getString3(R.string.App_MyNoLogin_NoLogin));
            userUid.set(getString3(R.string.App_MyNoLogin_LoginForMoreFeature));
        } else {
            // If the cache holds no user, bindUserData receives null and changes nothing, so the
            // name and uid fields keep their empty defaults until the fetch answers.
            bindUserData(context, CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
            }));
        }

        logEnabled.set(AppUtils.isLogReportEnabled());
        // This runs even when logged out. fetchUserInfo then only flips the refreshing flag, and
        // fetchDeductionStatus returns at once.
        refreshAll(context);
    }

    /**
     * 将userData的相关信息填入到特定的字段中，并将userData持久化缓存
     *
     * @param context
     * @param userData
     */
    private void bindUserData(Context context, UserData userData) {
        // A null user is ignored entirely: no field changes, nothing is persisted, and
        // this.userData keeps its old value.
        if (userData != null) {
            userName.set(userData.getShowName());
            userUid.set(getString2(R.string.App_My_Uid, userData.getShow_uid()));
            // True only when the user's gender value is exactly 2.
            loginPromptVisible.set(userData.getGender() == 2);
            userProveLevel = userData.getUser_prove();
            gaOpenState = userData.getGa_open();

            // A user_prove outside 0 to 3 or a ga_open outside 0 to 2 throws
            // ArrayIndexOutOfBoundsException. For example, user_prove 2 selects the third ID
            // label.
            idStatusText.set(translate(idStatusLabels[userProveLevel]));
            twoFaStatusText.set(translate(twoFaStatusLabels[gaOpenState]));

            // A reg_type of 1 stores the phone number and any other value stores the email. The
            // stored login type is whether NumberUtils sees that account as a phone number.
            String account = userData.getReg_type() == 1 ? userData.getPhone() : userData.getEmail();
            SpHelper.getInstance().putString("sp_account_name", account);
            SpHelper.getInstance().putBoolean("sp_last_login_type", NumberUtils.isPhoneNumber(account));
            // Saves the user under cache_user, which initLabels reads on the next start. The same
            // object becomes this.userData, which the bus handlers change in place and uploadLog
            // reads.
            CacheManager.get(context).put("cache_user", userData);
            this.userData = userData;

            // The red dot defaults to shown until ellaTixCommand stores false once.
            candyRedDot.set(SpHelper.getInstance().getBoolean("sp_candy", true));
        }
    }

    /**
     * 关于用户的所有信息的刷新函数
     *
     * @param context
     */
    public void refreshAll(Context context) {
        // The two requests are independent, and their responses may arrive in either order.
        fetchUserInfo(context);
        fetchDeductionStatus();
    }

    /**
     * 获取当前账户DFT抵扣的状态
     */
    @SuppressLint("CheckResult")
    public void fetchDeductionStatus() {
        //判断是否登录
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        ApiClient.getInstance().create(UserApi.class).getCommonInfo()
                //绑定生命周期
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            // On success, the switch, the global AppConfig.deductSwitch and the
                            // status text are all set from one value. The UserInfoEvent handler
                            // later reads the global, so it sees the same value.
                            toggleState.deductionEnabled.set(response.getData().isDeduct_switch());
                            AppConfig.deductSwitch = toggleState.deductionEnabled.get();
                            deductionStatusText.set(translate(deductionStatusLabels[toggleState.deductionEnabled.get() ? 1 : 0]));
                            // The percent is truncated, not rounded. A rate of 0.25 gives 25 and
                            // shows "25%". A rate of 0.255 gives 25.5, which is cut to 25 and also
                            // shows "25%".
                            String feeRateStr = (int) (response.getData().getDeduct_rate() * 100f) + "%";
                            deductRate = response.getData().getDeduct_rate();
                            deductionFeeText.set(getString2(R.string.App_My_UseDftForFee2, feeRateStr));
                            // hasDftBalance is only ever set to true here. A zero balance leaves
                            // whatever value it already had.
                            if (response.getData().getDft_num() > 0) {
                                AppConfig.hasDftBalance = true;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure is only logged, so every deduction field keeps its previous
                        // value.
                        AppUtils.logError(throwable);
                    }
                });
    }

    /**
     * 拉取用户信息的刷新函数
     *
     * @param context
     */
    @SuppressLint("CheckResult")
    public void fetchUserInfo(Context context) {
        // ObservableBoolean notifies observers only when the value changes. Flipping the flag,
        // instead of setting it to false, makes sure a notification goes out every time a refresh
        // ends, including this logged-out exit.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            toggleState.refreshing.set(!toggleState.refreshing.get());
            return;
        }

        ApiClient.getInstance().create(UserApi.class).getUserInfo()
                //请求与view周期同步
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                //请求服务器
                .subscribe(new Consumer<BaseResponse<UserData>>() {
                    @Override
                    public void accept(BaseResponse<UserData> response) {
                        if (response.isSuccess()) {
                            // Once set, this flag stops the LoginEvent handler from asking for
                            // more refreshes. It is never reset.
                            if (!userInfoLoaded) {
                                userInfoLoaded = true;
                            }
                            // Fills the fields and the app.storage cache. The next two lines also
                            // hand the same data to the other cache and to CommUtils.
                            bindUserData(context, response.getData());
                            // These two calls run only when the response reports success.
                            cache.CacheManager.getInstance().saveUser(response.getData());
                            CommUtils.updateUserData(response.getData());
                        }
                        // Flipped after every response, whether it succeeded or not. Together with
                        // the error handler, this means each request ends with exactly one flip.
                        toggleState.refreshing.set(!toggleState.refreshing.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error path flips the flag too, so the refresh indicator is released
                        // on all three exits from this method.
                        toggleState.refreshing.set(!toggleState.refreshing.get());
                        AppUtils.logError(throwable);
                    }
                });
    }

    /**
     * 前往支付方式页
     *
     * @param context
     */
    public void openBankCards(Context context) {
        // The bank screen opens only when AppUtils.checkUserAccess returns true for these flags.
        if (AppUtils.checkUserAccess(context, true, false)) {
            startContainerBar(BankFragment.class.getCanonicalName());
        }
    }

    /**
     * 设置账户的抵扣状态
     *
     * @param deductionStatus
     */
    @SuppressLint("CheckResult")
    public void setDeductionEnabled(final boolean deductionStatus) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        // Asking for the state already shown sends no request.
        if (deductionStatus == toggleState.deductionEnabled.get()) return;
        toggleState.deductionEnabled.set(deductionStatus);

        //以下是请求数据的具体实现
        ApiClient.getInstance().create(UserApi.class).setDeductSwitch(deductionStatus)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The dialog shown when the request subscribes is dismissed on both the
                        // success path and the error path.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // The global flag and the status text change only after the server
                            // confirms, even though the switch already shows the new state.
                            AppConfig.deductSwitch = deductionStatus;
                            deductionStatusText.set(translate(deductionStatusLabels[deductionStatus ? 1 : 0]));
                        } else {
                            // The server refused, so the switch returns to its previous state. The
                            // status text was never changed and needs no revert.
                            toggleState.deductionEnabled.set(!deductionStatus);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        toggleState.deductionEnabled.set(!deductionStatus);
                        // Errors here are shown to the user, while fetchDeductionStatus only logs
                        // them.
                        AppUtils.showError(throwable);
                    }
                });
    }

    @Override
    public void onCreate() {
        // Each of the five bus subscriptions is kept in a field and added to RxSubscriptions at
        // the end, so that onDestroy can remove the same Disposable.
        super.onCreate();
        //登入登出状态的订阅
        tokenSubscription = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData tokenData) {
                        loggedIn.set(tokenData.loginFlag);

                        // On login, the view is signalled to refresh. On logout, only the name and
                        // uid rows return to placeholders. userData and the status texts keep
                        // their last values.
                        if (tokenData.loginFlag) {
                            refreshSignal.setValue("");
                        } else {
                            userName.set(getString3(R.string.App_MyNoLogin_NoLogin));
                            userUid.set(getString3(R.string.App_MyNoLogin_LoginForMoreFeature));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

        // googleAuth订阅者
        gaOpenSubscription = RxBus.getDefault().toObservable(GaOpenEvent.class)
                .subscribe(new Consumer<GaOpenEvent>() {
                    @Override
                    public void accept(GaOpenEvent gaOpenEvent) {
                        // The event status indexes twoFaStatusLabels, so it must be between 0 and
                        // 2.
                        gaOpenState = gaOpenEvent.status;
                        twoFaStatusText.set(translate(twoFaStatusLabels[gaOpenState]));

                        // The model is updated and saved through cache.CacheManager only when a
                        // user is loaded. That is a different cache from the app.storage one
                        // written in bindUserData. userChangedSignal is emitted after the save.
                        if (userData != null) {
                            userData.setGa_open(gaOpenState);
                            cache.CacheManager.getInstance().saveUser(userData);
                            userChangedSignal.setValue("");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

        proveSubscription = RxBus.getDefault().toObservable(RefreshEvent4.class)
                .subscribe(new Consumer<RefreshEvent4>() {
                    @Override
                    public void accept(RefreshEvent4 refreshEvent4) {

                        // Only statuses 1 and 2 are applied. Any other status leaves everything
                        // unchanged.
                        if (refreshEvent4.status == 1 || refreshEvent4.status == 2) {
                            userProveLevel = refreshEvent4.status;
                            idStatusText.set(translate(idStatusLabels[userProveLevel]));
                            if (userData != null) {
                                // The name comes from the event only when the status is 2, the
                                // event carries a non-empty name and the model has no name yet. An
                                // existing name is never overwritten.
                                if (TextUtils.isEmpty(userData.getName()) &&
                                        refreshEvent4.status == 2 && !TextUtils.isEmpty(refreshEvent4.name)) {
                                    userData.setName(refreshEvent4.name);
                                }
                                userData.setUser_prove(userProveLevel);
                                cache.CacheManager.getInstance().saveUser(userData);
                                userChangedSignal.setValue("");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

        settingsSubscription = RxBus.getDefault().toObservable(UserInfoEvent.class)
                .subscribe(new Consumer<UserInfoEvent>() {
                    @Override
                    public void accept(UserInfoEvent userInfoEvent) {
                        // The deduction case reads the global AppConfig.deductSwitch, not anything
                        // in the event, so whoever posts the event must set that global first.
                        if (userInfoEvent.type == UserInfoEvent.TYPE_DEDUCTION) {
                            toggleState.deductionEnabled.set(AppConfig.deductSwitch);
                            deductionStatusText.set(translate(deductionStatusLabels[toggleState.deductionEnabled.get() ? 1 : 0]));
                        } else if (userInfoEvent.type == UserInfoEvent.TYPE_NICKNAME && userData != null) {
                            userData.setNickname(userInfoEvent.nickname);
                            userName.set(userData.getShowName());
                            cache.CacheManager.getInstance().saveUser(userData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

        loginSubscription = RxBus.getDefault().toObservable(LoginEvent.class)
                .subscribe(new Consumer<LoginEvent>() {
                    @Override
                    public void accept(LoginEvent loginEvent) {
                        // Only a login that happens before the first successful fetchUserInfo
                        // triggers a refresh.
                        if (!userInfoLoaded && loginEvent.isLogin()) {
                            refreshSignal.setValue("");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(tokenSubscription);
        RxSubscriptions.add(gaOpenSubscription);
        RxSubscriptions.add(proveSubscription);
        RxSubscriptions.add(settingsSubscription);
        RxSubscriptions.add(loginSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same Disposables that onCreate added.
        RxSubscriptions.remove(tokenSubscription);
        RxSubscriptions.remove(gaOpenSubscription);
        RxSubscriptions.remove(proveSubscription);
        RxSubscriptions.remove(settingsSubscription);
        RxSubscriptions.remove(loginSubscription);
    }

    public void openAboutUs(Context context) {
        // The current language code from ResourceUtils fills the placeholder. Unlike coupon,
        // invite friends and lucky draw, which use launch with a true flag, this page opens
        // through startWithEnvDomain.
        WebViewActivity.startWithEnvDomain(context, String.format("https://www.exchange.example/%s/about?type=App", ResourceUtils.getLanguage(context))
                , getString3(R.string.App_My_AboutUs));
    }

    public void openCoupon(Context context) {
        WebViewActivity.launch(context, String.format("https://www.exchange.example/%s/uc/coupon?type=App", ResourceUtils.getLanguage(context))
                , getString3(R.string.App_My_Coupon), true);
    }

    public void openSupport(Context context) {
        // Delegates entirely to AppUtils.openTicket.
        AppUtils.openTicket(context);
    }

    public void openHelpCenter(Context context) {
        WebViewActivity.startWithEnvDomain(context, CommUtils.getHelpCenterUrl(context)
                , getString3(R.string.App_My_HelpCenter));
    }

    public void openInviteFriends(Context context) {
        WebViewActivity.launch(context, String.format("https://www.exchange.example/%s/uc/invite-friends?type=App", ResourceUtils.getLanguage(context))
                , getString3(R.string.App_My_InviteFriend), true);
    }

    public void openWiki(Context context) {
        // This page's address has no language placeholder.
        WebViewActivity.startWithEnvDomain(context, "https://www.exchange.example/wiki?type=App"
                , getString3(R.string.App_My_Wiki));
    }

    public void saveUserCache(Context context) {
        // Writes the current userData, which may be null, under the same cache_user key that
        // initLabels reads.
        CacheManager.get(context).put("cache_user", userData);
    }

    public void openLuckyDraw(Context context) {
        WebViewActivity
                .launch(context, String.format("https://www.exchange.example/%s/dtask/turntable?type=App", ResourceUtils.getLanguage(context)),
                        getString3(R.string.App_My_LuckyDraw), true);
    }

    /**
     * 打开商家认证页面
     *
     * @param context
     */
    public void openMerchantApply(Context context) {
        Intent intent = new Intent(context, ContainerBarActivity.class);
        // Builds the ContainerBarActivity intent directly instead of calling startContainerBar. It
        // passes an empty bundle plus the fragment name under the bundle and fragment extras, so
        // the context must be able to start an activity.
        intent.putExtra("bundle", new Bundle());
        intent.putExtra("fragment", MerchantApplyFragment.class.getCanonicalName());
        context.startActivity(intent);
    }

    /**
     * 前往资产详情页
     */
    public void openAssetDetail(Context context) {
        Bundle bundle = new Bundle();
        // The cached asset string is forwarded under bundle_asset.
        bundle.putString("bundle_asset", CacheManager.get(context).getString("cache_asset"));
        // Build.MANUFACTURER is compared case-insensitively with this literal. Only on a match
        // does the alternative asset fragment open; otherwise the standard one does.
        if (Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            startContainerBar(OppoAssetDetailFragment.class.getCanonicalName(), bundle);
        } else {
            startContainerBar(AssetDetailFragment.class.getCanonicalName(), bundle);
        }
    }

    /**
     * 上传log的接口
     *
     * @param logPath
     */
    @SuppressLint("CheckResult")
    private void uploadLog(String logPath) {

        //This is the file to be uploaded
        File file = new File(logPath);

        // The part is named file and carries the file's own name. RequestBody.create with a File
        // reads the file contents when the body is written.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MultipartBody.FORM, file));

        Map<String, String> bodyMap = new TreeMap<>();

        // When no user is loaded, member_id is sent as a single space.
        bodyMap.put("member_id", userData != null ? userData.getShow_uid() : " ");

        Map<String, RequestBody> requestBody = CommUtils.toRequestBodyMap(bodyMap);

        // This request uses its own base URL and, unlike the other requests, is not bound to the
        // lifecycle provider.
        ApiClient.getInstance("https://report-log.exchange.example/").create(UserApi.class).uploadLog(requestBody, filePart)
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<UploadData>() {
                    @Override
                    public void accept(UploadData uploadData) {
                        dismissDialog();
                        // The toast shows the server's error message and the stored file name as
                        // one string.
                        ToastUtils.showInfo("errorMsg: " + uploadData.getErrorMsg() + "file: " + uploadData.getFileName());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.showError(throwable);
                    }
                });
    }

    //未登录时前往登录
    public BindingCommand loginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Does nothing while logged in.
            if (!loggedIn.get()) {
                startLoginStep();
            }
        }
    });

    public BindingCommand settingsCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerBar(SetFragment.class.getCanonicalName());
        }
    });

    /**
     * This signal is a plain MutableLiveData, which replays its latest value to an observer that
     * attaches later. Most of the other signals here are SingleLiveEvent.
     */
    public MutableLiveData<String> clearMessageSignal = new MutableLiveData<>();


    public BindingCommand clearMessageCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            clearMessageSignal.setValue("");
        }
    });


    public BindingCommand noticeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerBar(NoticeFragment.class.getCanonicalName());
        }
    });

    public MutableLiveData<String> clearNoticeSignal = new SingleLiveEvent<>();

    /**
     * This command emits clearCandySignal. clearNoticeSignal is emitted only by
     * clearNoticeCommandBackup below.
     */
    public BindingCommand clearNoticeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            clearCandySignal.setValue("");
        }
    });

    public BindingCommand clearNoticeCommandBackup = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            clearNoticeSignal.setValue("");
        }
    });

    public BindingCommand rewardCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerBar(RewardFragment.class.getCanonicalName());
        }
    });

    public MutableLiveData<String> clearRewardSignal = new SingleLiveEvent<>();


    public BindingCommand clearRewardCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            clearRewardSignal.setValue("");
        }
    });

    public BindingCommand bonusCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // The bonus screen is opened with bundle_flag set to false.
            bundle.putBoolean("bundle_flag", false);
            startContainerBar(BonusFragment.class.getCanonicalName(), bundle);
        }
    });

    public BindingCommand ellaTixCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            // The red dot is cleared and persisted only the first time, which matches the default
            // of true read in bindUserData.
            if (candyRedDot.get()) {
                candyRedDot.set(false);
                SpHelper.getInstance().putBoolean("sp_candy", false);
            }
            startContainerBar(BoxFragment.class.getCanonicalName());
        }
    });

    public MutableLiveData<String> clearCandySignal = new SingleLiveEvent<>();


    //昵称入口
    private String nicknamePendingText = "";
    public BindingCommand nicknameCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the nickname screen only while the shown name equals the pending-nickname
            // text. Any other name makes this a no-op.
            if (userName.get().equals(nicknamePendingText)) {
                startContainerBar(SetNickFragment.class.getCanonicalName());
            }
        }
    });

    public BindingCommand securityCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerBar(SecurityFragment.class.getCanonicalName());
        }
    });

    public ObservableField<String> nicknameText = new ObservableField<>("");

    public BindingCommand clearNicknameCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            clearNicknameSignal.setValue("");
        }
    });

    public MutableLiveData<String> clearNicknameSignal = new MutableLiveData<>();

    //我的订单入口
    public ObservableField<String> ordersText = new ObservableField<>("");

    public BindingCommand ordersCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerBar(MyOrderFragment.class.getCanonicalName());
        }
    });

    public ObservableField<String> helpText = new ObservableField<>("");

    //合约持仓入口

    public BindingCommand marginHoldCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerBar(MarginHoldFragment.class.getCanonicalName());
        }
    });

    public MutableLiveData<String> clearMarginSignal = new SingleLiveEvent<>();


    public BindingCommand clearMarginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            clearMarginSignal.setValue("");
        }
    });

    public BindingCommand deductionCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // Passes the raw rate and the current switch state, so the deduction screen starts
            // from the values last received or set here.
            bundle.putFloat("bundle_value", deductRate);
            bundle.putBoolean("bundle_flag", toggleState.deductionEnabled.get());
            startContainerBar(DeductionFragment.class.getCanonicalName(), bundle);
        }
    });

    public MutableLiveData<String> clearDeductionSignal = new SingleLiveEvent<>();

    public BindingCommand clearDeductionCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            clearDeductionSignal.setValue("");
        }
    });

    public ObservableBoolean deductionSwitch = new ObservableBoolean(false);

    public BindingCommand toggleDeductionCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Flips only deductionSwitch, which is separate from toggleState.deductionEnabled. It
            // sends no request.
            deductionSwitch.set(!deductionSwitch.get());
        }
    });

    /**
     * The three numbered signals below each have a command that does nothing but emit them.
     */
    public MutableLiveData<String> clearSignalOne = new SingleLiveEvent<>();

    public BindingCommand clearSignalOneCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            clearSignalOne.setValue("");
        }
    });

    public MutableLiveData<String> clearSignalTwo = new SingleLiveEvent<>();


    public BindingCommand clearSignalTwoCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            clearSignalTwo.setValue("");
        }
    });

    public MutableLiveData<String> clearSignalThree = new SingleLiveEvent<>();


    public BindingCommand clearSignalThreeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            clearSignalThree.setValue("");
        }
    });

    /**
     * The default text is a literal rather than a string resource, so initLabels does not localize
     * it.
     */
    public ObservableField<String> logLabel = new ObservableField<>("日志上报");

    /**
     * Set in initLabels from AppUtils.isLogReportEnabled.
     */
    public ObservableBoolean logEnabled = new ObservableBoolean(false);

    public BindingCommand uploadLogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Uploads the file at the path given by PhotoPathHelper.getLogPath. The upload method
            // itself shows a dialog and a result toast.
            uploadLog(PhotoPathHelper.getLogPath());
        }
    });


    /**
     * Groups the two flags that the refresh indicator and the deduction switch bind to.
     */
    public class ToggleState {
        /**
         * Only changes to this flag matter, not its value: every finished fetchUserInfo flips it
         * once.
         */
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        //手续费抵扣的开关状态
        public ObservableBoolean deductionEnabled = new ObservableBoolean(false);
    }


    /**
     * Shared by the fetch, set and bus paths, which all write deductionEnabled through this one
     * instance.
     */
    public ToggleState toggleState = new ToggleState();

    /**
     * Emitted on login from TokenData, on a LoginEvent before the first load, and by
     * clearRefreshCommand.
     */
    public MutableLiveData<String> refreshSignal = new SingleLiveEvent<>();

    public BindingCommand clearRefreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            refreshSignal.setValue("");
        }
    });

    /**
     * Emitted after the 2FA or proof-level bus events change and save userData.
     */
    public MutableLiveData<String> userChangedSignal = new SingleLiveEvent<>();

    /**
     * Becomes true after the first successful fetchUserInfo and is never reset while this
     * ViewModel lives.
     */
    private boolean userInfoLoaded = false;
}
