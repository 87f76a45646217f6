/*
 * Backs the account page. It holds the bound header fields (name, UID, VIP badge and verification
 * status) and the commands behind each menu row. initPage must run first: it resolves theme colors
 * and drawables, reads saved preferences and the cached user, then starts three login-guarded
 * requests for user info, OTC info and level. Server responses and the RxBus events subscribed in
 * onCreate all pass through updateUser and updateKycStatus, which share userData and levelData to
 * choose the status text, colors and icons. Most clicks log an analytics event, then either open a
 * fragment in ContainerBarActivity or fire a LiveData event that the view handles.
 */
package com.callalio.app.ui.vm.user;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.otc.OtcInfoData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.user.LevelData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.activity.RegisterActivity;
import com.callalio.app.ui.activity.login.LoginStepActivity;
import com.callalio.app.ui.fragment.LanguageFragment;
import com.callalio.app.ui.fragment.SecurityFragment;
import com.callalio.app.ui.fragment.SetFragment;
import com.callalio.app.ui.fragment.coin.DeductionFragment;
import com.callalio.app.ui.fragment.experience.ExperienceMainFragment;
import com.callalio.app.ui.fragment.otc.AdFragment;
import com.callalio.app.ui.fragment.otc.MerchantApplyFragment;
import com.callalio.app.ui.fragment.pay.BankFragment;
import com.callalio.app.ui.fragment.set.ColorFragment;
import com.callalio.app.ui.fragment.set.EnviFragment;
import com.callalio.app.ui.fragment.set.ValuationFragment;
import com.callalio.app.ui.fragment.user.KycFragment;
import com.callalio.app.ui.fragment.user.MarginHoldFragment;
import com.callalio.app.ui.fragment.user.MyOrderFragment;
import com.callalio.app.ui.fragment.user.SetNickFragment;
import com.callalio.app.ui.fragment.user.SetShopFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.google.gson.reflect.TypeToken;

import event.CurrencyChangeEvent;
import event.RefreshEvent3;
import event.RefreshEvent4;
import event.UserInfoEvent;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import app.network2.ApiClient;

import api.IdentityApi;
import app.http.service.OtcApi;
import app.http.service.UserApi;


import resource.ResourceUtils;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.livedata.SingleLiveEvent;
import com.callalio.app.Utils.CommUtils;

public class PersionViewModel extends MyBaseViewModel {
    /**
     * Status icons by index code: 0 normal, 1 pending, 2 selected, 3 red, matching the four
     * entries of statusTexts. It is only filled in initPage, so updateKycStatus and the level
     * callback depend on initPage having run first.
     */
    private Drawable[] statusIcons;
    private Drawable selectedBgDrawable;
    private Drawable normalBgDrawable;
    private Drawable iconPending;
    private Drawable iconSelected;
    private Drawable iconNormal;
    private Drawable iconRed;
    private Drawable kybIcon;
    private Disposable refreshSubscription;
    private Disposable tokenSubscription;
    private Disposable userProveSubscription;
    private Disposable nicknameSubscription;
    private CacheManager cacheStore;
    public String inviteTitle;
    public String onText;
    public String offText;
    public String ordersTitle;
    public String affiliateTitle;
    public String nicknameText;
    public String securityTitle;
    public String paymentTitle;
    public String deductionTitle;
    public String helpTitle;
    public String newsTitle;
    public String aboutTitle;
    public String settingTitle;
    public String cacheTitle;
    public String apiTitle;
    public Drawable copyIcon;
    public String lockTitle;
    public String kycErrorText;
    public String otcTitle;
    public String adsTitle;
    public String promoTitle;
    public String logoutText;
    public String loginTitle;
    /**
     * Starts as an empty object and is replaced in updateUser only by non-null data, so it is
     * never null. The RxBus handlers in onCreate change it in place and write it back to both
     * caches.
     */
    private UserData userData = new UserData();
    /**
     * Stays null until the first successful level response, which is why updateKycStatus checks it
     * before reading its status.
     */
    private LevelData levelData;

    public String merchantTitle;
    public ObservableBoolean themeNight = new ObservableBoolean(false);
    public ObservableBoolean loggedIn = new ObservableBoolean(false);
    public ObservableField<Drawable> vipIcon = new ObservableField<>();
    public ObservableField<Drawable> iconObservable = new ObservableField<>();
    public ObservableField<Drawable> iconRightObservable = new ObservableField<>();
    public ObservableInt textColorObservable = new ObservableInt();
    public ObservableField<String> statusText = new ObservableField<>("");
    /**
     * Seven VIP badges indexed by VIP level 0 to 6, filled in initPage. updateUser falls back to
     * index 0 for levels past the end.
     */
    public Drawable[] vipIcons = new Drawable[7];
    public ObservableField<String> nameObservable = new ObservableField<>("");
    private int blueTextColor;
    private int normalTextColor;
    public ObservableField<String> uidObservable = new ObservableField<>("");
    /**
     * The true default is only seen before initPage, which overwrites it from the saved preference
     * and falls back to false there.
     */
    public ObservableBoolean autoIpEnabled = new ObservableBoolean(true);
    public ObservableBoolean envFlag = new ObservableBoolean(false);
    public ObservableField<String> ipObservable = new ObservableField<>("");
    public ObservableField<String> indexNameObservable = new ObservableField<>("");
    public ObservableBoolean scanEnabled = new ObservableBoolean(false);
    public String envName;
    public String guestName;
    public String guestUid;
    public BindingCommand<Void> scanClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Logged-in users toggle the flag the view observes, while guests are sent to login
            // instead. The analytics event below is logged in both cases.
            if (loggedIn.get()) {
                scanEnabled.set(!scanEnabled.get());
            } else {
                startLoginStep();
            }
            AnalyticsUtils.logEvent("home_scan", new Bundle());
        }
    });
    /**
     * Field initializers run after the super constructor, so these lookups happen once the base
     * class holds the application. Entries share the 0 to 3 codes of statusIcons, and user_prove
     * picks one directly in updateKycStatus.
     */
    private String[] statusTexts = {getString(R.string.App_AccountSecurity_IdStatus0), getString(R.string.App_AccountSecurity_IdStatus1),
            getString(R.string.App_AccountSecurity_IdStatus2), getString(R.string.App_AccountSecurity_IdStatus3)};

    public ObservableBoolean isBusinessUser = new ObservableBoolean(false);

    /**
     * All setup happens later, in initPage and onCreate. The constructor only hands the
     * application to the base class.
     */
    public PersionViewModel(Application application) {
        super(application);

    }

    /**
     * Resolves the display strings. guestName and guestUid are read from the passed context rather
     * than through getString. This must run before initPage's guest branch and before
     * nicknameClick compares the name with nicknameText.
     */
    private void initStrings(Context context) {
        nicknameText = getString(R.string.Otc_AccountSecurityPending_SetNickname);
        securityTitle = getString(R.string.Web_Common_SecurityCenter);
        ordersTitle = getString(R.string.App_My_MyOrders);
        affiliateTitle = getString(R.string.App_0816_A1);
        paymentTitle = getString(R.string.App_My_PaymentMethod);
        inviteTitle = getString(R.string.App_My_InviteFriend);
        deductionTitle = getString(R.string.App_My_FeeDeduction);
        helpTitle = getString(R.string.App_My_HelpCenter);
        newsTitle = getString(R.string.App_0911_A0);
        aboutTitle = getString(R.string.App_My_AboutUs);
        cacheTitle = getString(R.string.APP_Common_ClearCache);
        apiTitle = getString(R.string.App_0102_B3);
        lockTitle= getString(R.string.Web_1029_D0);
        settingTitle = getString(R.string.App_Setting_Setting);
        merchantTitle = getString(R.string.App_OtcMerchantApply_MerchantApply);
        otcTitle= getString(R.string.OTCnew_1226_Z16);
        adsTitle= getString(R.string.OTCnew_0326_B1);
        promoTitle= getString(R.string.Operation_0511_B25);
        loginTitle = getString(R.string.App_0526_B0);
        // Both labels are wrapped in parentheses, so the line-switch toast reads label, colon,
        // then the parenthesised on or off text.
        onText = "(" + getString(R.string.App_0526_B2) + ")";
        offText = "(" + getString(R.string.App_0526_B1) + ")";
        envName = "切换环境";
        kycErrorText=getString(R.string.ErrCode_380102);
        guestName=context.getString(R.string.MYPRO_0413_A1);
        guestUid=context.getString(R.string.MYPRO_0417_A1);

    }


    /**
     * Starts MerchantApplyFragment inside ContainerBarActivity. Its canonical class name goes in
     * the "fragment" extra and an empty bundle goes in the "bundle" extra.
     */
    public void openMerchantApply(Context context) {
        Intent intent = new Intent(context, ContainerBarActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("bundle", bundle);
        intent.putExtra("fragment", MerchantApplyFragment.class.getCanonicalName());
        context.startActivity(intent);
    }



    @SuppressLint("CheckResult")
    public void loadLevel() {
        // Guests skip the request. The same saved login flag guards loadUserInfo and loadOtcInfo.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // The composed transformers bind the request to the lifecycle provider and set its
        // schedulers before the observable fields are written in the callback.
        ApiClient.getInstance().create(IdentityApi.class)
                .getLevel()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<LevelData>>() {
                    @Override
                    public void accept(BaseResponse<LevelData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                           levelData = httpResponse.getData();
                            // An other_status of 2 forces the pending look: normal text color and
                            // background, statusTexts[1] and statusIcons[1]. Any other value
                            // leaves the header as updateKycStatus last set it. Because levelData
                            // is also stored, a later updateKycStatus keeps this result whichever
                            // response arrives first.
                            if (levelData.getStatus().getOther_status() == 2) {
                                textColorObservable.set(normalTextColor);
                                iconObservable.set(normalBgDrawable);
                                statusText.set(statusTexts[1]);
                                iconRightObservable.set(statusIcons[1]);
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Request failures go to the shared handler, and the header keeps its
                        // current values.
                        AppUtils.handleError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadUserInfo() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(UserApi.class)
                .getUserInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<UserData>>() {
                    @Override
                    public void accept(BaseResponse<UserData> httpResponse) {
                        // The header fields and the saved user are refreshed only on success.
                        if (httpResponse.isSuccess()) {
                            // updateUser already stores the user in cacheStore. The lines after it
                            // also save the same response data to cache.CacheManager and pass it
                            // to CommUtils.
                            updateUser(httpResponse.getData());
                            cacheStore.put("cache_user", httpResponse.getData());
                            cache.CacheManager.getInstance().saveUser(httpResponse.getData());
                            CommUtils.updateUserData(httpResponse.getData());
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
     * Must be called with a themed context before any loader callback runs, since cacheStore, the
     * colors and the drawables set here are read by updateUser and updateKycStatus. The order
     * inside matters: drawables come before updateUser, and initStrings comes before the guest
     * branch that uses guestName.
     */
    public void initPage(Context context) {
        cacheStore = CacheManager.get(context);
        blueTextColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        normalTextColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        selectedBgDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.bg_p_s);
        normalBgDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.bg_p_n);
        iconSelected = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_s_s);
        iconNormal = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_s_n);
        iconRed = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_s_r);
        iconPending=DrawableUtils.resolveThemeDrawable(context, R.attr.icon_s_p);
        // This array order fixes the index codes shared with statusTexts: 0 normal, 1 pending, 2
        // selected, 3 red.
        statusIcons = new Drawable[]{iconNormal, iconPending, iconSelected, iconRed};
        kybIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_kyb);
        vipIcons[0] = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_vip_0);
        vipIcons[1] = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_vip_1);
        vipIcons[2] = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_vip_2);
        vipIcons[3] = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_vip_3);
        vipIcons[4] = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_vip_4);
        vipIcons[5] = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_vip_5);
        vipIcons[6] = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_vip_6);

        initStrings(context);
        envFlag.set(SpHelper.getInstance().getBooleanWithDefault("sp_envi_flag", false));
        autoIpEnabled.set(SpHelper.getInstance().getBooleanWithDefault("sp_auto_ip", false));
        ipObservable.set(SpHelper.getInstance().getString("sp_envi_ip",""));
        // The header follows the saved login flag. Guests see the placeholder name and UID.
        // Logged-in users see the cached user at once, while loadUserInfo fetches a fresh copy.
        loggedIn.set(SpHelper.getInstance().getBoolean("sp_login"));
        if (!loggedIn.get()) {
            nameObservable.set(guestName);
            uidObservable.set(guestUid);
        } else {
            // If this yields null, updateUser does nothing, and the name and UID keep their empty
            // defaults until the network response arrives.
            UserData user = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
            });
            updateUser(user);
        }

        logoutText = getString(R.string.App_Setting_Logout);
        themeNight.set(SpHelper.getInstance().getBooleanWithDefault("sp_theme_night", false));

        copyIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_copy);
        // Each of these three requests returns at once when the saved login flag is false.
        loadUserInfo();
        loadOtcInfo();
        loadLevel();
    }

    @SuppressLint("CheckResult")
    public void loadOtcInfo() {
        // Same saved login guard as the other two loaders.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(OtcApi.class)
                .getPersonalInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OtcInfoData>>() {
                    @Override
                    public void accept(BaseResponse<OtcInfoData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            // Only the cache is written, under "cache_otcInfo". Nothing on this
                            // page is updated from the response, and the error handler below
                            // discards failures.
                            cacheStore.put("cache_otcInfo", httpResponse.getData());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }


    /**
     * Ignores null. Otherwise it copies the display fields, re-saves the user to cacheStore, picks
     * the VIP badge and recomputes the verification status, so cacheStore must already have been
     * set by initPage.
     */
    private void updateUser(UserData user) {
        if (user != null) {
            this.userData = user;
            nameObservable.set(user.getShowName());
            indexNameObservable.set(userData.getIndexTopNameStr());
            uidObservable.set(getString(R.string.App_My_Uid, user.getShow_uid()));
            cacheStore.put("cache_user", user);
            // Example: VIP level 3 shows vipIcons[3], while level 9 is past the seven badges and
            // shows vipIcons[0].
            if (user.getVip_level() < vipIcons.length) {
                vipIcon.set(vipIcons[user.getVip_level()]);
            } else {
                vipIcon.set((vipIcons[0]));
            }
           updateKycStatus();
            // Only business_type 1 marks a business account. Any other value clears the flag.
            isBusinessUser.set(userData.getBusiness_type() == 1);
        }
    }

    /**
     * Sets four status fields together: text, text color, background and right icon. The branches
     * are checked in order: level other_status 2 first, then the KYB flow, then the KYC level.
     */
    private void updateKycStatus(){
        // A level status of 2 takes precedence over the status derived from the user data
        if (levelData != null&&levelData.getStatus().getOther_status() == 2) {
            textColorObservable.set(normalTextColor);
            iconObservable.set(normalBgDrawable);
            statusText.set(statusTexts[1]);
            iconRightObservable.set(statusIcons[1]);
        }else {
            // Inside the KYB flow, kyb_status 0 shows pending, and 1 shows the KYB label with blue
            // text, the KYB icon and the selected background. Any other kyb_status leaves all four
            // fields as they were.
            if (userData.getIs_in_kyb() == 1) {
                if (userData.getKyb_status() == 0) {
                    statusText.set(statusTexts[1]);
                    iconRightObservable.set(statusIcons[1]);
                    textColorObservable.set(normalTextColor);
                    iconObservable.set(normalBgDrawable);
                } else if (userData.getKyb_status() == 1) {
                    statusText.set(getString(R.string.Web_1022_D0));
                    iconRightObservable.set(kybIcon);
                    textColorObservable.set(blueTextColor);
                    iconObservable.set(selectedBgDrawable);
                }
            } else {
                // prove indexes statusTexts and statusIcons directly, so it must lie in 0 to 3,
                // the size of both arrays.
                int prove = userData.getUser_prove();
                if (userData.getKyc_level() == 0) {
                    // With KYC level 0, a kyb_status of 2 overrides prove and shows the red state
                    // at index 3.
                    if (userData.getKyb_status() == 2) {
                        statusText.set(statusTexts[3]);
                        iconRightObservable.set(statusIcons[3]);
                        textColorObservable.set(normalTextColor);
                        iconObservable.set(normalBgDrawable);
                    } else {
                        textColorObservable.set(normalTextColor);
                        iconObservable.set(normalBgDrawable);
                        statusText.set(statusTexts[prove]);
                        iconRightObservable.set(statusIcons[prove]);
                    }
                } else {
                    // Any nonzero KYC level is shown as text. For example, kyc_level 2 gives
                    // "Lv.2" in blue on the selected background with the selected icon.
                    textColorObservable.set(blueTextColor);
                    iconObservable.set(selectedBgDrawable);
                    iconRightObservable.set(iconSelected);
                    statusText.set("Lv." + userData.getKyc_level());
                }
            }
        }
    }

    public BindingCommand refreshClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Refreshing here just closes the page through the base class.
            finish();
        }
    });


    public BindingCommand kycClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.onEvent("user_unverified");

           // Users inside the KYB flow get a toast with kycErrorText instead of the KYC screen.
           if(userData.getIs_in_kyb()==1){
               ToastUtils.showInfo(kycErrorText);
           } else {
               startContainerBar(KycFragment.class.getCanonicalName());
           }

        }
    });

    public BindingCommand<Void> registerClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startActivity(RegisterActivity.class);
        }
    });

    public BindingCommand<Void> loginClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startChoiceContainerBarLeft(LoginStepActivity.class);
        }
    });

    public BindingCommand themeClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Flips the night flag, logs an event whose name depends on the new value and saves it
            // under sp_theme_night. It then posts CurrencyChangeEvent on RxBus and closes the
            // page.
            themeNight.set(!themeNight.get());
            if (themeNight.get()) {
                AnalyticsUtils.onEvent("user_light_mode");
            } else {
                AnalyticsUtils.onEvent("user_dark_mode");
            }
            SpHelper.getInstance().putBoolean("sp_theme_night", themeNight.get());
            RxBus.getDefault().post(new CurrencyChangeEvent());
            finish();
        }
    });

    public BindingCommand uidCopyClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Guests copy nothing. For logged-in users the copied text is the shown UID, not the
            // raw user id.
            if (loggedIn.get() && userData != null) {
                AppUtils.copyText(userData.getShow_uid());
            }
        }
    });

    public BindingCommand<Void> nicknameClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
                if(loggedIn.get()){
                    // Opens the nickname editor only while the displayed name exactly equals the
                    // set-nickname prompt string from initStrings. Otherwise the tap does nothing.
                    if(nameObservable.get().equals(nicknameText)){
                        startContainerBar(SetNickFragment.class.getCanonicalName());
                    }
                }
        }
    });


    public BindingCommand securityClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startContainerBar(SecurityFragment.class.getCanonicalName());
        }
    });

    public BindingCommand languageClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startContainerBar(LanguageFragment.class.getCanonicalName());
        }
    });

    public BindingCommand valuationClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startContainerBar(ValuationFragment.class.getCanonicalName());
        }
    });

    public BindingCommand colorClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startContainerBar(ColorFragment.class.getCanonicalName());
        }
    });

    /**
     * Flipped on each tap. Nothing else in this class reads it, so its meaning lives in the bound
     * view.
     */
    public ObservableBoolean toggleFlag = new ObservableBoolean(false);

    public BindingCommand toggleClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            toggleFlag.set(!toggleFlag.get());
        }
    });

    public BindingCommand logoutClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The TokenData(false) post below is handled by the subscription made in onCreate,
            // which sets loggedIn to false and shows the guest name and UID. finish then closes
            // the page.
            AppUtils.logout2();
            RxBus.getDefault().post(new TokenData(false));
            finish();
        }
    });

    public BindingCommand securityPageClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.onEvent("user_security");
            startContainerBar(SecurityFragment.class.getCanonicalName());
        }
    });


    public BindingCommand orderClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.onEvent("user_order_management");
            startContainerBar(MyOrderFragment.class.getCanonicalName());
        }
    });

    public BindingCommand positionClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.onEvent("user_my_positions");
            startContainerBar(MarginHoldFragment.class.getCanonicalName());
        }
    });


    /**
     * A signal event: the posted value carries no data, and the view reacts to the event itself.
     * helpLive, inviteLive, networkLive and aboutLive work the same way.
     */
    public MutableLiveData<String> paymentMethodLive = new SingleLiveEvent<>();
    public BindingCommand paymentClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.onEvent("user_payment_method");
            paymentMethodLive.setValue("");
        }
    });


    public MutableLiveData<String> inviteLive = new SingleLiveEvent<>();
    public BindingCommand inviteClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            inviteLive.setValue("");
            AnalyticsUtils.onEvent("user_invite_friends");
        }
    });

    public BindingCommand deductionClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.onEvent("user_VIP_discounts");
            startContainerBar(DeductionFragment.class.getCanonicalName());
        }
    });

    public BindingCommand bonusClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.onEvent("user_futures_bonus");
            startContainerBar(ExperienceMainFragment.class.getCanonicalName());
        }
    });

    public MutableLiveData<String> helpLive = new SingleLiveEvent<>();
    public BindingCommand helpClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.onEvent("user_help_center");
            helpLive.setValue("");
        }
    });


    public ObservableBoolean supportFlag = new ObservableBoolean(false);
    public BindingCommand supportClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.onEvent("user_customer_support");
            // Each tap flips the flag that the bound view observes, after logging the event.
            supportFlag.set(!supportFlag.get());
        }
    });


    public MutableLiveData<String> networkLive = new SingleLiveEvent<>();
    public BindingCommand networkClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.onEvent("user_optimize_network");
            networkLive.setValue("");
        }
    });

    public ObservableBoolean lineFlag = new ObservableBoolean(false);
    public BindingCommand lineClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.onEvent("user_switch_line");
            // Flips automatic line selection. lineFlag changes only when the result is on. For
            // example, going from off to on flips lineFlag and toasts the on text, while going
            // from on to off leaves lineFlag alone and toasts the off text. The new value is saved
            // under sp_auto_ip.
            autoIpEnabled.set(!autoIpEnabled.get());
            if (autoIpEnabled.get()) {
                lineFlag.set(!lineFlag.get());
            }
            ToastUtils.showInfo(getString(R.string.App_0526_B3) + ":" + (autoIpEnabled.get() ? onText : offText));
            SpHelper.getInstance().putBoolean("sp_auto_ip", autoIpEnabled.get());
        }
    });

    public MutableLiveData<String> aboutLive = new SingleLiveEvent<>();
    public BindingCommand aboutClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.onEvent("user_about_us");
            aboutLive.setValue("");
        }
    });


    public BindingCommand settingsClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.onEvent("user_settings");
            startContainerBar(SetFragment.class.getCanonicalName());
        }
    });

    public BindingCommand envClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Opens the environment screen with no analytics event and no login check.
            startContainerBar(EnviFragment.class.getCanonicalName());
        }
    });

    public BindingCommand merchantClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.onEvent("user_merchant_application");
            // merchantLive is declared further down, but the action only reads it when invoked,
            // after construction, so declaration order does not matter.
            merchantLive.setValue("");
        }
    });

    public BindingCommand shopClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startContainerBar(SetShopFragment.class.getCanonicalName());
        }
    });

    public BindingCommand adsClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.onEvent("user_business_ads");
            startContainerBar(AdFragment.class.getCanonicalName());
        }
    });

    /**
     * A plain MutableLiveData rather than a SingleLiveEvent, so it keeps its last value and hands
     * it to any observer that attaches later.
     */
    public MutableLiveData<String> merchantLive = new MutableLiveData<>();




    @Override
    public void onCreate() {
        super.onCreate();
        // Login changes posted on RxBus drive the header. True reloads all three requests, while
        // false resets only the name and UID to the guest placeholders.
        tokenSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {
                loggedIn.set(tokenData.loginFlag);
                if (loggedIn.get()) {
                    loadUserInfo();
                    loadLevel();
                    loadOtcInfo();
                } else {
                    nameObservable.set(guestName);
                    uidObservable.set(guestUid);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });

        // Updates the cached verification state of the user
        userProveSubscription = RxBus.getDefault().toObservable(RefreshEvent4.class).subscribe(new Consumer<RefreshEvent4>() {
            @Override
            public void accept(RefreshEvent4 refreshEvent4) {
                // Only types 1 and 2 are handled, and the type itself becomes user_prove, which
                // keeps it inside the 0 to 3 range updateKycStatus indexes. A name is filled in
                // only when the type is 2, the user has no name and the event carries one. The
                // status fields are not recomputed in this handler.
                if ((refreshEvent4.type == 1 || refreshEvent4.type == 2) && userData != null) {
                    if (TextUtils.isEmpty(userData.getName()) && refreshEvent4.type == 2 && !TextUtils.isEmpty(refreshEvent4.name)) {
                        userData.setName(refreshEvent4.name);
                    }
                    userData.setUser_prove(refreshEvent4.type);
                    cacheStore.put("cache_user", userData);
                    cache.CacheManager.getInstance().saveUser(userData);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        nicknameSubscription = RxBus.getDefault().toObservable(UserInfoEvent.class).subscribe(new Consumer<UserInfoEvent>() {
            @Override
            public void accept(UserInfoEvent userInfoEvent) {
                // TYPE_NONE is ignored. A nickname event updates the shown name and both caches,
                // and a prove event reloads the verification state and redraws the status.
                if (userInfoEvent.type == UserInfoEvent.TYPE_NONE) {
                    return;
                }
                if (userInfoEvent.type == UserInfoEvent.TYPE_NICKNAME) {
                    userData.setNickname(userInfoEvent.nickname);
                    nameObservable.set(userData.getShowName());
                    cacheStore.put("cache_user", userData);
                    cache.CacheManager.getInstance().saveUser(userData);
                }else if(userInfoEvent.type == UserInfoEvent.TYPE_PROVE){
                    // Looks up the stored entity in cache.CacheManager, keyed by the shown UID,
                    // applies it to userData through setProve, then recomputes the four status
                    // fields.
                    UserEntityNew uen=cache.CacheManager.getInstance().getUser(userData.getShow_uid());
                    userData.setProve(uen);
                    updateKycStatus();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // refreshSubscription is assigned inside the add call itself. A RefreshEvent3 simply
        // closes the page.
        RxSubscriptions.add( refreshSubscription = RxBus.getDefault().toObservable(RefreshEvent3.class).subscribe(new Consumer<RefreshEvent3>() {
            @Override
            public void accept(RefreshEvent3 refreshEvent3) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));
        // All four subscriptions are registered with RxSubscriptions here and removed one by one
        // in onDestroy.
        RxSubscriptions.add( tokenSubscription);
        RxSubscriptions.add( userProveSubscription);
        RxSubscriptions.add( nicknameSubscription);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each subscription added in onCreate is removed here, matching that set one for one.
        RxSubscriptions.remove( refreshSubscription);
        RxSubscriptions.remove( tokenSubscription);
        RxSubscriptions.remove( userProveSubscription);
        RxSubscriptions.remove( nicknameSubscription);
    }


    public void openBank(Context context) {
        // The bank screen opens only when AppUtils.checkUserAccess returns true for this context.
        if (AppUtils.checkUserAccess(context, true, false)) {
            startContainerBar(BankFragment.class.getCanonicalName());
        }

    }

    public void openAbout(Context context) {
        // The current language code fills the %s path segment of the about-page address.
        // startWithEnvDomain then opens it in the web view under the About Us title.
        WebViewActivity.startWithEnvDomain(context, String.format("https://www.exchange.example/%s/about?type=App", ResourceUtils.getLanguage(context)), getString(R.string.App_My_AboutUs));
    }

    public void openHelp(Context context) {
        // The help address comes from CommUtils and is opened through the same startWithEnvDomain
        // path as the about page.
        WebViewActivity.startWithEnvDomain(context, CommUtils.getHelpCenterUrl(context), getString(R.string.App_My_HelpCenter));
    }

    public void openInvite(Context context) {
        // Unlike the about and help pages, this uses WebViewActivity.launch with a trailing true
        // flag. The language code fills the %s segment of the invite address the same way.
        WebViewActivity.launch(context, String.format("https://www.exchange.example/%s/uc/invite-friends?type=App", ResourceUtils.getLanguage(context)), getString(R.string.App_My_InviteFriend),true);
    }
}
