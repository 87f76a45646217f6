/*
 * Backs an account page: it exposes observable fields and click commands that a data-bound layout
 * reads, and it keeps one shared UserData plus an optional LevelData as its model. init(ctx) has
 * to run first. It resolves themed colours and drawables, loads strings and stored preferences,
 * binds any cached user, then starts the user, OTC and level requests. Every result passes through
 * bindUser or the level handlers into the observables and the two caches. onStart subscribes to
 * four RxBus event types that patch the model or close the page, and onStop removes those
 * subscriptions.
 */
package app.viewmodel;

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
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.otc.OtcInfoData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.user.LevelData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.activity.RegisterActivity;
import com.callalio.app.ui.activity.login.LoginStepActivity;
import com.callalio.app.ui.fragment.LanguageFragment;
import com.callalio.app.ui.fragment.SecurityFragment;
import com.callalio.app.ui.fragment.SetFragment;
import com.callalio.app.ui.fragment.coin.TradeFeeContainerFragment;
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
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import app.http.service.KycApi;
import app.http.service.OtcApi;
import app.http.service.UserApi;

import app.network2.RetrofitClient;

import app.resource.LangManager;

import app.event.ThemeChangedEvent;
import app.event.MarketItem;
import app.event.PayloadHolder;
import app.event.StatusCodes;

import io.reactivex.functions.Consumer;

import cache.CacheManager;
import app.storage.SpUtils;


import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.livedata.SingleLiveEvent;

import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.utils.RxUtils;

public class MineViewModel2 extends AppBaseViewModel {

    /**
     * Per-context store, assigned only in init; bindUser and the fetch callbacks write through it,
     * so init must run before any of them fire.
     */
    private app.storage.CacheManager cache;
    /**
     * Starts as an empty UserData rather than null, so commands and updateLevelDisplay can read it
     * before any data arrives; bindUser replaces it only with non-null data.
     */
    private UserData userData = new UserData();
    /**
     * Stays null until fetchLevel succeeds; updateLevelDisplay checks its other_status before
     * looking at the user fields.
     */
    private LevelData levelData;

    public ObservableBoolean nightMode = new ObservableBoolean(false);
    public ObservableBoolean loggedIn = new ObservableBoolean(false);

    public ObservableField<Drawable> vipIcon = new ObservableField<>();
    public ObservableField<Drawable> levelBackground = new ObservableField<>();
    public ObservableField<Drawable> levelIcon = new ObservableField<>();

    public ObservableInt levelTextColor = new ObservableInt();
    public ObservableField<String> levelText = new ObservableField<>("");
    /**
     * Indexed by the user's vip_level. The seven slots are filled in init, and bindUser falls back
     * to slot 0 for levels of 7 or more.
     */
    public Drawable[] vipIcons = new Drawable[7];

    public ObservableField<String> nickname = new ObservableField<>("");
    public ObservableField<String> uidText = new ObservableField<>("");
    /**
     * The true default lasts only until init, which overwrites it from "sp_auto_ip" with a stored
     * default of false.
     */
    public ObservableBoolean autoIpEnabled = new ObservableBoolean(true);
    public ObservableBoolean enviEnabled = new ObservableBoolean(false);
    public ObservableField<String> enviIp = new ObservableField<>("");
    public ObservableField<String> indexTopName = new ObservableField<>("");
    public ObservableBoolean scanMenuOpen = new ObservableBoolean(false);

    /**
     * Read from "sp_second" in init; themeCommand finishes the page after a theme toggle only
     * while this is false.
     */
    public boolean secondLaunch = false;

    /**
     * The four subscriptions are created in each onStart, registered with RxSubscriptions there,
     * and removed again in onStop.
     */
    private Disposable tokenSubscription;
    private Disposable kycSubscription;
    private Disposable userInfoSubscription;
    private Disposable refreshSubscription;

    private Drawable bgPrimarySelected;
    private Drawable bgPrimaryNormal;
    private Drawable iconSecondaryNormal;
    private Drawable iconSecondarySelected;
    private Drawable iconSecondaryPressed;
    private Drawable iconSecondaryRed;
    private Drawable iconKyb;

    /**
     * Filled by getString during construction, before init runs. Its four entries share indices
     * with statusIcons: a proof status of 2 shows entry 2 together with iconSecondarySelected.
     */
    private String[] idStatusTexts = {
            getString(R.string.App_AccountSecurity_IdStatus0), getString(R.string.App_AccountSecurity_IdStatus1),
            getString(R.string.App_AccountSecurity_IdStatus2), getString(R.string.App_AccountSecurity_IdStatus3)};

    /**
     * Built in init in the order normal, pressed, selected, red, so the pairing with idStatusTexts
     * holds.
     */
    private Drawable[] statusIcons;

    /**
     * Both colours are resolved from theme attributes in init and are only ever copied into
     * levelTextColor: normal for unverified states, blue for verified ones.
     */
    private int textNormalColor;
    private int textBlueColor;

    /**
     * Resolved from the theme in init, alongside the other drawables.
     */
    public Drawable copyIcon;
    // ==================== 文本资源 ====================

    // 个人资料
    public String setNicknameTitle;       // 设置昵称
    public String securityCenterTitle;    // 安全中心
    public String myOrdersTitle;          // 我的订单
    public String title0816A1;
    public String paymentMethodTitle;     // 支付方式
    public String inviteFriendsTitle;     // 邀请朋友
    public String feeDeductionTitle;      // 费率抵扣
    public String helpCenterTitle;        // 帮助中心
    public String title0911A0;
    public String aboutUsTitle;           // 关于我们
    public String clearCacheTitle;        // 清除缓存
    public String title0102B3;
    public String settingTitle;
    public String webTitleD0;
    public String merchantApplyTitle;     // 商家申请
    public String otcTitleA;
    public String otcTitleB;
    public String operationTitle;
    public String ipTitle;
    public String autoIpLabel;            // 自动
    public String manualIpLabel;          // 手动
    public String envSwitchTitle;         // 切换环境
    public String logoutTitle;            // 退出登录
    // 错误提示
    public String kycInKybError;          // KYC认证中错误
    // 登录状态
    public String loginPrompt;            // 登录提示
    public String profilePrompt;          // 个人资料提示


    /**
     * True only when business_type equals 1; bindUser sets it on each user update.
     */
    public ObservableBoolean businessUser = new ObservableBoolean(false);       // 商户
    /**
     * Fills the text fields the layout binds to. Most use the view model's getString, but the two
     * login prompts go through the passed Context. init calls this before it checks the login
     * state, because that check writes loginPrompt and profilePrompt into the nickname and UID
     * fields. envSwitchTitle is a fixed literal, not a resource.
     */
    private void initStrings(Context ctx) {
        settingTitle = getString(R.string.App_Setting_Setting);
        // 个人资料
        setNicknameTitle = getString(R.string.Otc_AccountSecurityPending_SetNickname);
        securityCenterTitle = getString(R.string.Web_Common_SecurityCenter);
        myOrdersTitle = getString(R.string.App_My_MyOrders);
        title0816A1 = getString(R.string.App_0816_A1);
        paymentMethodTitle = getString(R.string.App_My_PaymentMethod);
        inviteFriendsTitle = getString(R.string.App_My_InviteFriend);
        feeDeductionTitle = getString(R.string.App_My_FeeDeduction);
        helpCenterTitle = getString(R.string.App_My_HelpCenter);
        title0911A0 = getString(R.string.App_0911_A0);
        aboutUsTitle = getString(R.string.App_My_AboutUs);
        clearCacheTitle = getString(R.string.APP_Common_ClearCache);
        title0102B3 = getString(R.string.App_0102_B3);
        webTitleD0 = getString(R.string.Web_1029_D0);
        merchantApplyTitle = getString(R.string.App_OtcMerchantApply_MerchantApply);
        otcTitleA = getString(R.string.OTCnew_1226_Z16);
        otcTitleB = getString(R.string.OTCnew_0326_B1);
        operationTitle = getString(R.string.Operation_0511_B25);
        ipTitle = getString(R.string.App_0526_B0);
        // The labels are wrapped in parentheses because switchLineCommand appends them straight
        // after a colon in its toast, giving a message shaped like "<title>:(<label>)".
        autoIpLabel = "("+getString(R.string.App_0526_B2)+")";          // 自动
        manualIpLabel = "("+getString(R.string.App_0526_B1)+")";         // 手动
        envSwitchTitle = "切换环境";       // 切换环境
        kycInKybError = getString(R.string.ErrCode_380102);

        // 登录状态
        loginPrompt = ctx.getString(R.string.Log_in);
        profilePrompt = ctx.getString(R.string.MYPRO_0417_A1);
    }

    /**
     * A null argument is ignored, so the previous userData and the fields drawn from it stay as
     * they were. Otherwise the new data becomes the shared model, refreshes the name, top name and
     * formatted UID, and is stored under "cache_user". It then picks the VIP icon (vip_level 3
     * gives vipIcons[3]; 9 gives vipIcons[0]), redraws the level badge and updates businessUser.
     */
    private void bindUser(UserData data) {
        if (data != null) {
            userData = data;
            nickname.set(data.getShowName());
            indexTopName.set(userData.getIndexTopNameStr());
            uidText.set(getStringWithArgs(R.string.App_My_Uid, data.getShow_uid()));
            cache.put("cache_user", data);
            if (data.getVip_level() < vipIcons.length) {
                vipIcon.set(vipIcons[data.getVip_level()]);
            } else {
                vipIcon.set(vipIcons[0]);
            }
            // Has to follow the userData assignment above, because updateLevelDisplay reads the
            // field and not the argument.
            updateLevelDisplay();
            businessUser.set(userData.getBusiness_type() == 1);
        }
    }

    /**
     * Sets the four badge observables by first match. LevelData with other_status 2 shows entry 1.
     * A user in KYB shows entry 1 when kyb_status is 0, and the KYB text with iconKyb in blue when
     * kyb_status is 1; any other kyb_status leaves the badge untouched. Otherwise kyc_level 0
     * shows entry 3 when kyb_status is 2, or else the entry at user_prove. A positive kyc_level
     * shows "Lv." plus the level in blue, so kyc_level 2 gives "Lv.2".
     */
    private void updateLevelDisplay() {
        // Runs first so a level response can override whatever the user fields would show.
        if (levelData != null && levelData.getStatus().getOther_status() == 2) {
            levelTextColor.set(textNormalColor);
            levelBackground.set(bgPrimaryNormal);
            levelText.set(idStatusTexts[1]);
            levelIcon.set(statusIcons[1]);
            return;
        }
        if (userData.getIs_in_kyb() == 1) {
            if (userData.getKyb_status() == 0) {
                levelText.set(idStatusTexts[1]);
                levelIcon.set(statusIcons[1]);
                levelTextColor.set(textNormalColor);
                levelBackground.set(bgPrimaryNormal);
            } else if (userData.getKyb_status() == 1) {
                levelText.set(getString(R.string.Web_1022_D0));
                levelIcon.set(iconKyb);
                levelTextColor.set(textBlueColor);
                levelBackground.set(bgPrimarySelected);
            }
        } else {
            // user_prove is used only in the kyc_level 0 branch, as a direct index into both
            // four-entry arrays, so it has to lie between 0 and 3 there.
            int kyc = userData.getUser_prove();
            if (userData.getKyc_level() == 0) {
                if (userData.getKyb_status() == 2) {
                    levelText.set(idStatusTexts[3]);
                    levelIcon.set(statusIcons[3]);
                    levelTextColor.set(textNormalColor);
                    levelBackground.set(bgPrimaryNormal);
                } else {
                    levelTextColor.set(textNormalColor);
                    levelBackground.set(bgPrimaryNormal);
                    levelText.set(idStatusTexts[kyc]);
                    levelIcon.set(statusIcons[kyc]);
                }
            } else {
                levelTextColor.set(textBlueColor);
                levelBackground.set(bgPrimarySelected);
                levelIcon.set(iconSecondarySelected);
                levelText.set("Lv." + userData.getKyc_level());
            }
        }
    }

    /**
     * Its only effect is to close the page.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * A user in KYB gets an error toast instead of the KYC screen, which matches the KYB branch of
     * updateLevelDisplay.
     */
    public BindingCommand kycCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("user_unverified");
            if (userData.getIs_in_kyb() == 1) {
                ToastUtils.showInfo(kycInKybError);
            } else {
                openContainerBar(KycFragment.class.getCanonicalName());
            }
        }
    });

    public BindingCommand<Void> registerCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startActivity(RegisterActivity.class);
        }
    });

    public BindingCommand<Void> loginCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startActivity(LoginStepActivity.class);
        }
    });

    /**
     * Flips the mode, logs an analytics event named after the new state, saves it under
     * "sp_theme_night" (which init reads back) and broadcasts ThemeChangedEvent to other
     * listeners.
     */
    public BindingCommand themeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            nightMode.set(!nightMode.get());
            if (nightMode.get()) {
                FirebaseTracker.logEvent2("user_light_mode");
            } else {
                FirebaseTracker.logEvent2("user_dark_mode");
            }
            SpUtils.getDefault().putBoolean("sp_theme_night", nightMode.get());
            RxBus.getDefault().post(new ThemeChangedEvent());
            // On a first launch the page is closed after a theme change; later launches
            // rely on the posted event.
            if (!secondLaunch) {
                finish();
            }
        }
    });

    public BindingCommand copyUidCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Copies only while logged in, so the placeholder texts shown to guests never reach
            // the clipboard.
            if (loggedIn.get() && userData != null) {
                CommUtils.copyToClipboard(userData.getShow_uid());
            }
        }
    });

    public BindingCommand<Void> setNicknameCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Opens the nickname editor only while the displayed name text equals
            // setNicknameTitle; any other displayed name makes the tap do nothing.
            if (loggedIn.get() && nickname.get().equals(setNicknameTitle)) {
                openContainerBar(SetNickFragment.class.getCanonicalName());
            }
        }
    });

    public BindingCommand<Void> scanCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // A logged-in user toggles the scan menu, and a guest is sent to login instead. The
            // analytics event is sent in both cases.
            if (loggedIn.get()) {
                scanMenuOpen.set(!scanMenuOpen.get());
            } else {
                openLoginStep();
            }
            FirebaseTracker.sendEvent("home_scan", new Bundle());
        }
    });
    // 安全中心
    public BindingCommand securityCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            openContainerBar(SecurityFragment.class.getCanonicalName());
        }
    });

    // 切换语言
    public BindingCommand languageCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            openContainerBar(LanguageFragment.class.getCanonicalName());
        }
    });

    // 切换估值
    public BindingCommand valuationCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            openContainerBar(ValuationFragment.class.getCanonicalName());
        }
    });

    // 颜色设置
    public BindingCommand colorCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            openContainerBar(ColorFragment.class.getCanonicalName());
        }
    });

    // 是否展开
    public ObservableBoolean accountExpanded = new ObservableBoolean(false);

    // 是否展开
    public BindingCommand expandAccountCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            accountExpanded.set(!accountExpanded.get());
        }
    });

    // 退出登录
    public BindingCommand logoutCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Local logout comes first; posting TokenData(false) then makes the token listener
            // reset the nickname and UID prompts before the page finishes.
            CommUtils.logout2();
            RxBus.getDefault().post(new TokenData(false));
            finish();
        }
    });
    public BindingCommand securityCenterCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("user_security");
            openContainerBar(SecurityFragment.class.getCanonicalName());
        }
    });
    public BindingCommand myOrdersCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("user_order_management");
            openContainerBar(MyOrderFragment.class.getCanonicalName());
        }
    });
    public BindingCommand myPositionsCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("user_my_positions");
            openContainerBar(MarginHoldFragment.class.getCanonicalName());
        }
    });
    /**
     * The emitted empty string carries no data, so observers react to the emission alone. Because
     * it is a SingleLiveEvent, a tap is delivered once, not replayed on re-observation.
     */
    public MutableLiveData<String> paymentMethodEvent = new SingleLiveEvent<>();
    public BindingCommand paymentMethodCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("user_payment_method");
            paymentMethodEvent.setValue("");
        }
    });
    public MutableLiveData<String> inviteFriendsEvent = new SingleLiveEvent<>();
    public BindingCommand inviteFriendsCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            inviteFriendsEvent.setValue("");
            FirebaseTracker.logEvent2("user_invite_friends");
        }
    });
    public BindingCommand vipDiscountCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("user_VIP_discounts");
            openContainerBar(TradeFeeContainerFragment.class.getCanonicalName());
        }
    });
    public BindingCommand futuresBonusCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("user_futures_bonus");
            openContainerBar(ExperienceMainFragment.class.getCanonicalName());
        }
    });
    public MutableLiveData<String> helpCenterEvent = new SingleLiveEvent<>();
    public BindingCommand helpCenterCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("user_help_center");
            helpCenterEvent.setValue("");
        }
    });
    /**
     * Toggled on each tap and logged; the layout decides what the expanded state reveals.
     */
    public ObservableBoolean customerSupportExpanded = new ObservableBoolean(false);
    public BindingCommand customerSupportCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("user_customer_support");
            customerSupportExpanded.set(!customerSupportExpanded.get());
        }
    });
    public MutableLiveData<String> optimizeNetworkEvent = new SingleLiveEvent<>();
    public BindingCommand optimizeNetworkCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("user_optimize_network");
            optimizeNetworkEvent.setValue("");
        }
    });
    public ObservableBoolean enviSwitch = new ObservableBoolean(false);
    /**
     * Flips auto-IP mode, and only when the result is on it also flips enviSwitch. Example:
     * turning auto off leaves enviSwitch alone, toasts with manualIpLabel and stores false under
     * "sp_auto_ip", the key init reads on the next load.
     */
    public BindingCommand switchLineCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("user_switch_line");
            autoIpEnabled.set(!autoIpEnabled.get());
            if (autoIpEnabled.get()) {
                enviSwitch.set(!enviSwitch.get());
            }
            ToastUtils.showInfo(getString(R.string.App_0526_B3)+":"+(autoIpEnabled.get() ? autoIpLabel : manualIpLabel));
            SpUtils.getDefault().putBoolean("sp_auto_ip", autoIpEnabled.get());
        }
    });
    public MutableLiveData<String> aboutUsEvent = new SingleLiveEvent<>();
    public BindingCommand aboutUsCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("user_about_us");
            aboutUsEvent.setValue("");
        }
    });
    public BindingCommand settingsCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("user_settings");
            openContainerBar(SetFragment.class.getCanonicalName());
        }
    });
    // 切换环境
    public BindingCommand enviCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            openContainerBar(EnviFragment.class.getCanonicalName());
        }
    });
    /**
     * Unlike the other navigation events this is a plain MutableLiveData, so its last value is
     * delivered again to any observer that attaches later.
     */
    public MutableLiveData<String> merchantApplyEvent = new MutableLiveData<>();
    public BindingCommand merchantApplyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("user_merchant_application");
            merchantApplyEvent.setValue("");
        }
    });

    public BindingCommand setShopCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            openContainerBar(SetShopFragment.class.getCanonicalName());
        }
    });
    /**
     * Like most commands here, it logs an event and opens the fragment's canonical class name
     * through openContainerBar.
     */
    public BindingCommand businessAdsCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("user_business_ads");
            openContainerBar(AdFragment.class.getCanonicalName());
        }
    });
    public MineViewModel2(Application application) {
        super(application);
    }

    // 打开关于我们页面（WebView）
    public void openAboutUs(Context ctx) {
        String url = String.format("https://www.exchange.example/%s/about?type=App",
                LangManager.getCurrentLanguage(ctx));
        WebViewActivity.startWithEnvDomain(ctx, url, getString(R.string.App_My_AboutUs));
    }

    // 打开帮助中心（WebView）
    public void openHelpCenter(Context context) {
        String url = CommUtils.getHelpCenterUrl(context);
        WebViewActivity.startWithEnvDomain(context, url, getString(R.string.App_My_HelpCenter));
    }

    // 打开邀请好友页面（WebView）
    public void openInviteFriends(Context ctx) {
        String url = String.format("https://www.exchange.example/%s/uc/invite-friends?type=App",
                LangManager.getCurrentLanguage(ctx));
        WebViewActivity.launch(ctx, url, getString(R.string.App_My_InviteFriend), true);
    }

    /**
     * Starts ContainerBarActivity from the caller's Context, not through openContainerBar, and
     * passes an empty Bundle under "bundle" and the fragment's canonical name under "fragment".
     */
    public void openMerchantApply(Context ctx) {
        Intent intent = new Intent(ctx, ContainerBarActivity.class);
        intent.putExtra("bundle", new Bundle());
        intent.putExtra("fragment", MerchantApplyFragment.class.getCanonicalName());
        ctx.startActivity(intent);
    }
    /**
     * The bank screen opens only when CommUtils.checkUserAccess returns true for this Context.
     */
    public void openBank(Context ctx){
        if(CommUtils.checkUserAccess(ctx, true, false)){
            openContainerBar(BankFragment.class.getCanonicalName());
        }
    }
    // 刷新用户信息（调用接口）
    @SuppressLint("CheckResult")
    public void fetchUser() {
        // Guard shared by all three fetches: without the "sp_login" flag no request is made and
        // the cached state stays as it is.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return; // 未登录则不请求
        }

        // Bound to the page lifecycle and moved onto the library's schedulers. Because of that
        // binding the returned Disposable is dropped, which is why the CheckResult lint is
        // suppressed.
        RetrofitClient.getInstance().createService(UserApi.class)
                .getUserInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<UserData>>() {
                    @Override
                    public void accept(BaseResponse<UserData> response) {
                        // An unsuccessful response is ignored, and only thrown errors reach
                        // handleLoginError.
                        if (response.isSuccess()) {
                            // bindUser already stores "cache_user"; the next lines also save the
                            // user to the singleton CacheManager, a separate class from the
                            // per-context one in the cache field, and set the analytics user.
                            bindUser(response.getData());
                            // 保存到本地缓存
                            cache.put("cache_user", response.getData());
                            CacheManager.getInstance().saveUser(response.getData());
                            CommUtils.setAnalyticsUser(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleLoginError(throwable);
                    }
                });
    }

    // 刷新 KYC 等级（调用接口）
    @SuppressLint("CheckResult")
    public void fetchLevel() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // Uses the same lifecycle and scheduler chain as fetchUser.
        RetrofitClient.getInstance().createService(KycApi.class)
                .getLevelStatus()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<LevelData>>() {
                    @Override
                    public void accept(BaseResponse<LevelData> response) {
                        if (response.isSuccess()) {
                            // Stored for updateLevelDisplay. Only other_status 2 takes effect
                            // right away; any other status leaves the badge as drawn from the user
                            // until bindUser or a statusFour event redraws it.
                            levelData = response.getData();
                            // 处理 other_status == 2 的特殊情况
                            if (levelData.getStatus().getOther_status() == 2) {
                                // Same four assignments as the first branch of updateLevelDisplay.
                                levelTextColor.set(textNormalColor);
                                levelBackground.set(bgPrimaryNormal);
                                levelText.set(idStatusTexts[1]);
                                levelIcon.set(statusIcons[1]);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleLoginError(throwable);
                    }
                });
    }

    // 刷新 OTC 个人信息（调用接口）
    @SuppressLint("CheckResult")
    public void fetchOtcInfo() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // Only the success case has an effect: the data is cached under "cache_otcInfo" and
        // nothing on this page is updated. Errors are swallowed.
        RetrofitClient.getInstance().createService(OtcApi.class)
                .getPersonalInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OtcInfoData>>() {
                    @Override
                    public void accept(BaseResponse<OtcInfoData> response) {
                        if (response.isSuccess()) {
                            cache.put("cache_otcInfo", response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * 初始化
     */
    public void init(Context ctx) {
        // Must come first, because bindUser further down writes through this store.
        cache = app.storage.CacheManager.get(ctx);

        // 加载主题相关颜色与 Drawable
        textBlueColor = ThemeUtils.resolveThemeResourceId(ctx, R.attr.text_blue);
        textNormalColor = ThemeUtils.resolveThemeResourceId(ctx, R.attr.text_normal);

        bgPrimarySelected = DrawableUtils.resolveThemeDrawable(ctx, R.attr.bg_p_s);
        bgPrimaryNormal = DrawableUtils.resolveThemeDrawable(ctx, R.attr.bg_p_n);

        iconSecondarySelected = DrawableUtils.resolveThemeDrawable(ctx, R.attr.icon_s_s);
        iconSecondaryNormal = DrawableUtils.resolveThemeDrawable(ctx, R.attr.icon_s_n);
        iconSecondaryRed = DrawableUtils.resolveThemeDrawable(ctx, R.attr.icon_s_r);
        iconSecondaryPressed = DrawableUtils.resolveThemeDrawable(ctx, R.attr.icon_s_p);

        // KYC 状态对应的图标，下标与 idStatusTexts 一致
        statusIcons = new Drawable[]{
                iconSecondaryNormal,
                iconSecondaryPressed,
                iconSecondarySelected,
                iconSecondaryRed
        };

        // iconKyb is used only for the verified-KYB state of updateLevelDisplay.
        iconKyb = DrawableUtils.resolveThemeDrawable(ctx, R.attr.icon_kyb);

        // VIP 图标数组

        vipIcons[0] = DrawableUtils.resolveThemeDrawable(ctx, R.attr.icon_vip_0);
        vipIcons[1] = DrawableUtils.resolveThemeDrawable(ctx, R.attr.icon_vip_1);
        vipIcons[2] = DrawableUtils.resolveThemeDrawable(ctx, R.attr.icon_vip_2);
        vipIcons[3] = DrawableUtils.resolveThemeDrawable(ctx, R.attr.icon_vip_3);
        vipIcons[4] = DrawableUtils.resolveThemeDrawable(ctx, R.attr.icon_vip_4);
        vipIcons[5] = DrawableUtils.resolveThemeDrawable(ctx, R.attr.icon_vip_5);
        vipIcons[6] = DrawableUtils.resolveThemeDrawable(ctx, R.attr.icon_vip_6);

        // 加载文本
        initStrings(ctx);

        // 读取本地配置
        secondLaunch = SpUtils.getDefault().getBooleanOr("sp_second", false);
        enviEnabled.set(SpUtils.getDefault().getBooleanOr("sp_envi_flag", false));
        autoIpEnabled.set(SpUtils.getDefault().getBooleanOr("sp_auto_ip", false));
        enviIp.set(SpUtils.getDefault().getStringOr("sp_envi_ip", ""));
        loggedIn.set(SpUtils.getDefault().getBoolean("sp_login"));

        // 如果未登录，设置默认文本；否则从缓存加载用户信息
        if (!loggedIn.get()) {
            nickname.set(loginPrompt);
            uidText.set(profilePrompt);
        } else {
            // Reads "cache_user", the key bindUser and the listeners write. When nothing is cached
            // this is null and bindUser leaves the defaults in place.
            UserData cachedUser = app.storage.CacheManager.get(ctx).getObject("cache_user", new TypeToken<UserData>() {});
            bindUser(cachedUser);
        }
        // Set here rather than in initStrings, though it is read the same way.
        logoutTitle=getString(R.string.App_Setting_Logout);
        // Restores the value themeCommand saved.
        nightMode.set(SpUtils.getDefault().getBooleanOr("sp_theme_night", false));
        copyIcon = DrawableUtils.resolveThemeDrawable(ctx, R.attr.icon_copy);
        // 主动请求网络获取最新数据
        fetchUser();
        fetchOtcInfo();
        fetchLevel();
    }

    @Override
    public void onStart() {
        // Every onStart builds four new subscriptions, which onStop removes, so events arrive only
        // between those two calls.
        super.onStart();
        // 监听登录状态
        tokenSubscription = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData data) {
                        // On login all three requests run again. On logout only the prompts are
                        // reset; userData keeps its last value, and copyUidCommand and
                        // setNicknameCommand check loggedIn to avoid using it.
                        loggedIn.set(data.loginFlag);
                        if (data.loginFlag) {
                            fetchUser();
                            fetchLevel();
                            fetchOtcInfo();
                        } else {
                            nickname.set(loginPrompt);
                            uidText.set(profilePrompt);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

        // 监听 KYC 认证结果
        kycSubscription = RxBus.getDefault().toObservable(PayloadHolder.class)
                .subscribe(new Consumer<PayloadHolder>() {
                    @Override
                    public void accept(PayloadHolder holder) {
                        // Only start values 1 and 2 count as a proof result; other values are
                        // ignored. The name is filled from keyword only when start is 2, the
                        // stored name is empty and keyword is not. The new user_prove is saved to
                        // both caches but the badge is not redrawn here; updateLevelDisplay picks
                        // it up on its next call.
                        if (holder.start == 1 || holder.start == 2) {
                            if (userData != null) {
                                if (TextUtils.isEmpty(userData.getName()) && holder.start == 2 && !TextUtils.isEmpty(holder.keyword)) {
                                    userData.setName(holder.keyword);
                                }
                                userData.setUser_prove(holder.start);
                                cache.put("cache_user", userData);
                                CacheManager.getInstance().saveUser(userData);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

        // 监听用户信息更新
        userInfoSubscription = RxBus.getDefault().toObservable(StatusCodes.class)
                .subscribe(new Consumer<StatusCodes>() {
                    @Override
                    public void accept(StatusCodes statusCodes) {
                        int type = statusCodes.type;
                        // statusNone carries no change. statusOne renames the user; statusFour
                        // reloads proof data from the local database by UID and redraws the badge.
                        if (type != StatusCodes.statusNone) {
                            if (type == StatusCodes.statusOne) { // 修改昵称
                                // The new label becomes the nickname, and the shown name is
                                // recomputed through getShowName, then saved to both caches as in
                                // the other update paths.
                                userData.setNickname(statusCodes.label);
                                nickname.set(userData.getShowName());
                                cache.put("cache_user", userData);
                                CacheManager.getInstance().saveUser(userData);
                            } else if (type == StatusCodes.statusFour) { // 从本地数据库更新认证信息
                                // Looks up the locally stored proof record by the shown UID, hands
                                // it to setProve, then redraws the badge from the updated user.
                                UserEntityNew uen = CacheManager.getInstance().getUser(userData.getShow_uid());
                                userData.setProve(uen);
                                updateLevelDisplay();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

        // 收到事件后刷新
        refreshSubscription = RxBus.getDefault().toObservable(MarketItem.class)
                .subscribe(new Consumer<MarketItem>() {
                    @Override
                    public void accept(MarketItem marketItem) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

        // 订阅管理
        RxSubscriptions.add(refreshSubscription);
        RxSubscriptions.add(tokenSubscription);
        RxSubscriptions.add(kycSubscription);
        RxSubscriptions.add(userInfoSubscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the exact subscriptions that onStart registered, so the next onStart starts
        // without the old listeners.
        RxSubscriptions.remove(refreshSubscription);
        RxSubscriptions.remove(tokenSubscription);
        RxSubscriptions.remove(kycSubscription);
        RxSubscriptions.remove(userInfoSubscription);
    }
}
