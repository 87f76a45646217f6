/*
 * Drives a three-level identity verification screen: it fetches per-level status and user data,
 * maps them onto bound fields, and starts a token request when a level is submitted. initResources
 * resolves texts, colors and icons from the context, starts loadLevelInfo and loadAllData, builds
 * the dialogs and may show the notice dialog. A level-info response fills the quota texts and
 * other-status flag, then refreshLevelStatus and updateUserInfo rewrite the bound fields. Each
 * submit command calls submitKyc, which records kycType, stores the fetched kycToken, flips
 * tokenChanged and posts a KycSubmitEvent. Both loads return at once unless the "sp_login"
 * preference is true.
 */
package com.callalio.app.ui.vm.user;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.user.LevelData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.user.KycDetail2Dialog;
import com.callalio.app.ui.dialog.user.KycDetail3Dialog;
import com.callalio.app.ui.dialog.user.KycDetailDialog;
import com.callalio.app.ui.dialog.user.NoticeDialog;
import com.callalio.app.ui.dialog.user.PermissionDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;


import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import retrofit2.Call;

import event.KycSubmitEvent;
import event.UserInfoEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;

import api.IdentityApi;
import app.http.service.UserApi;
import com.callalio.app.Utils.CommUtils;

public class KycViewModel extends MyBaseViewModel {

    /**
     * Resolved in initResources and null before it; applyLevelStatus copies them into the bound
     * icon fields.
     */
    private Drawable pendingIcon, verifiedIcon, rejectIcon, questionIcon;
    private int normalColor, orangeColor, redColor, blueColor;
    /**
     * Default 1; the status commands change it, and only for a level whose status is 3.
     */
    public int selectedLevel = 1;
    /**
     * Filled once in initResources and null until then, so applyLevelStatus and updateUserInfo
     * would write null texts if they ran earlier.
     */
    public String lv1Label, lv2Label, lv3Label, limitLabel, lv1Hint, lv2Hint, lv3Hint,
            verifyButtonText, reVerifyText, requirementsText, levelDesc, statusPending, statusFailed,
            statusRejected, statusUnverified, errorCodeText, pendingNotice,
            verifiedNotice, noticeTitle, kycTip0, kycTip1, kycTip2, kycTip3, kycTip7, kycTip15;
    public ObservableField<String> statusText = new ObservableField<>();

    /**
     * Stays "" unless a level-info response carries at least four quota entries; permissionCommand
     * picks one of the four by the user's level.
     */
    public ObservableField<String> quota1 = new ObservableField<>("");
    public ObservableField<String> quota2 = new ObservableField<>("");
    public ObservableField<String> quota3 = new ObservableField<>("");
    public ObservableField<String> quota4 = new ObservableField<>("");

    /**
     * Bound state for level 1, written by applyLevelStatus; lv1Status receives that method's
     * button text. Level 1 starts enabled, levels 2 and 3 start disabled.
     */
    public ObservableBoolean lv1Enabled = new ObservableBoolean(true);
    public ObservableBoolean lv1Unchecked = new ObservableBoolean(true);
    public ObservableField<String> lv1Status = new ObservableField<>();
    public ObservableInt lv1IconColor = new ObservableInt();
    public ObservableField<String> lv1StatusText = new ObservableField<>();
    public ObservableField<Drawable> lv1Icon = new ObservableField<>();
    public ObservableField<Drawable> lv1IconTint = new ObservableField<>();

    /**
     * Left false by refreshLevelStatus unless level 1's status is 2.
     */
    public ObservableBoolean lv2Enabled = new ObservableBoolean(false);
    public ObservableBoolean lv2Unchecked = new ObservableBoolean(true);
    public ObservableField<String> lv2Status = new ObservableField<>();
    public ObservableInt lv2IconColor = new ObservableInt();
    public ObservableField<String> lv2StatusText = new ObservableField<>();
    public ObservableField<Drawable> lv2Icon = new ObservableField<>();
    public ObservableField<Drawable> lv2IconTint = new ObservableField<>();

    /**
     * Left false by refreshLevelStatus unless level 2's status is 2.
     */
    public ObservableBoolean lv3Enabled = new ObservableBoolean(false);
    public ObservableBoolean lv3Unchecked = new ObservableBoolean(true);
    public ObservableField<String> lv3Status = new ObservableField<>();
    public ObservableField<String> lv3StatusText = new ObservableField<>();
    public ObservableInt lv3IconColor = new ObservableInt();
    public ObservableField<Drawable> lv3Icon = new ObservableField<>();
    public ObservableField<Drawable> lv3IconTint = new ObservableField<>();

    public ObservableInt statusIconColor = new ObservableInt(1);

    /**
     * Each expanded flag is toggled by its own toggle command, independently of the others.
     */
    public ObservableBoolean lv1Expanded = new ObservableBoolean(false);

    public ObservableBoolean lv2Expanded = new ObservableBoolean(false);

    public ObservableBoolean lv3Expanded = new ObservableBoolean(false);

    /**
     * Obtained from the context in initResources.
     */
    private CacheManager database;
    private PermissionDialog permissionDialog;
    private KycDetailDialog kycDetailDialog;
    private KycDetail2Dialog kycDetail2Dialog;
    private KycDetail3Dialog kycDetail3Dialog;

    private int pendingLevelValue = 0;

    /**
     * Only a change carries meaning: refreshLevelStatus flips it at the end of every run so
     * observers are notified even when every level field kept its value.
     */
    public ObservableBoolean levelRefreshFlag = new ObservableBoolean(false);

    private NoticeDialog noticeDialog;

    /**
     * Shared by all three status commands, with selectedLevel telling which level it belongs to.
     * With level 1's detail open, tapping a rejected level 2 sets selectedLevel to 2 and collapses
     * the panel.
     */
    public ObservableBoolean lvDetailExpanded = new ObservableBoolean(false);

    /**
     * True only when the latest other_status is 1; set before refreshLevelStatus and
     * updateUserInfo run, since both read it.
     */
    public ObservableBoolean otherStatusFlag = new ObservableBoolean(false);

    /**
     * Flipped on each successful token fetch, so observers see a change even if the token text
     * repeats.
     */
    public ObservableBoolean tokenChanged = new ObservableBoolean(false);

    public KycViewModel(Application application) {
        super(application);
    }

    /**
     * Checks run in priority order: other_status 2 first, then the flag (other_status 1), then
     * level 0, else name, two spaces and document number. For other_status 0, kyc_level 2, name
     * "A", document "123", the header is "A  123". The user must be non-null whenever the first
     * two checks fail, since its getters are then called.
     */
    private void updateUserInfo(UserData user) {
        this.user = user;
        if (levelStatus != null && levelStatus.getOther_status() == 2) {
            statusText.set(statusUnverified);
        } else if (otherStatusFlag.get()) {
            statusText.set(pendingNotice);
        } else if (this.user.getKyc_level() == 0) {
            statusText.set(statusUnverified);
        } else {
            statusText.set(this.user.getFirst_name() + "  " + this.user.getId_doc_num());
        }

    }

    // Applies one level's status code (0 to 3) to that level's bound fields
    private void applyLevelStatus(int status, ObservableField<String> button, ObservableBoolean enabled,
                                  ObservableBoolean unchecked, ObservableField<String> statusText, ObservableField<Drawable> icon,
                                  ObservableInt iconColor, ObservableField<Drawable> iconTint) {
        // Cleared first so only status 3 ends with the question icon; a level leaving status 3
        // does not keep it.
        iconTint.set(null);
        // 0 means not started: verify button, enabled, no icon, normal color.
        if (status == 0) {
            button.set(verifyButtonText);
            enabled.set(true);
            unchecked.set(true);
            statusText.set("");
            icon.set(null);
            iconColor.set(normalColor);
        } else if (status == 1) {
            unchecked.set(false);
            statusText.set(statusPending);
            icon.set(pendingIcon);
            iconColor.set(orangeColor);
        } else if (status == 2) {
            unchecked.set(false);
            statusText.set(statusFailed);
            icon.set(verifiedIcon);
            iconColor.set(blueColor);
        } else if (status == 3) {
            button.set(reVerifyText);
            unchecked.set(true);
            enabled.set(true);
            iconTint.set(questionIcon);
            statusText.set(statusRejected);
            icon.set(rejectIcon);
            iconColor.set(redColor);
        }
    }

    /**
     * levelStatus must be non-null. The three levels are applied first, then the level 1
     * overrides, then the gating. The gating must come last because applyLevelStatus enables a
     * level for codes 0 and 3. For lv1=2, lv2=3, lv3=0, level 2 stays enabled for re-verification
     * and level 3 is disabled.
     */
    private void refreshLevelStatus() {
        applyLevelStatus(levelStatus.getLv1_status(), lv1Status, lv1Enabled, lv1Unchecked, lv1StatusText, lv1Icon, lv1IconColor, lv1IconTint);
        applyLevelStatus(levelStatus.getLv2_status(), lv2Status, lv2Enabled, lv2Unchecked, lv2StatusText, lv2Icon, lv2IconColor, lv2IconTint);
        applyLevelStatus(levelStatus.getLv3_status(), lv3Status, lv3Enabled, lv3Unchecked, lv3StatusText, lv3Icon, lv3IconColor, lv3IconTint);
        // The flag and other_status 2 are mutually exclusive: the flag puts the verified notice on
        // level 1's button, while 2 shows level 1 as pending whatever lv1_status says.
        if (otherStatusFlag.get()) {
            lv1Status.set(verifiedNotice);
            lv1Enabled.set(true);
        } else if (levelStatus.getOther_status() == 2) {
            lv1Unchecked.set(false);
            lv1StatusText.set(statusPending);
            lv1Icon.set(pendingIcon);
            lv1IconColor.set(orangeColor);
        }

        // Disables the next level after applyLevelStatus may have enabled it.
        if (levelStatus.getLv1_status() != 2) {
            lv2Enabled.set(false);
        }
        if (levelStatus.getLv2_status() != 2) {
            lv3Enabled.set(false);
        }
        levelRefreshFlag.set(!levelRefreshFlag.get());
    }


    /**
     * Starts empty so the commands can read it before any response; updateUserInfo replaces it.
     */
    public UserData user = new UserData();
    private LevelData levelData = new LevelData();
    /**
     * Starts as an empty bean so the status commands can call its getters before the first
     * response.
     */
    public LevelData.StatusBean levelStatus = new LevelData.StatusBean();

    @SuppressLint("CheckResult")
    public void loadLevelInfo() {
        // When not logged in no request is made and every bound field keeps its value.
        if(!SpHelper.getInstance().getBoolean("sp_login")){return;}
        // The request is bound to the lifecycle provider, so it ends with that lifecycle.
        ApiClient.getInstance().create(IdentityApi.class).getLevelInfo().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<LevelData>>() {
            @Override
            public void accept(BaseResponse<LevelData> httpResponse) {
                if (httpResponse.isSuccess()) {
                    // A successful response must carry data and a status, since both are read
                    // without checks.
                    levelData = httpResponse.getData();
                    levelStatus = httpResponse.getData().getStatus();
                    // With fewer than four entries, the quota texts keep their earlier values.
                    if (levelData.getQuota().size() >= 4) {
                        quota1.set(levelData.getQuota().get(0).getInfo());
                        quota2.set(levelData.getQuota().get(1).getInfo());
                        quota3.set(levelData.getQuota().get(2).getInfo());
                        quota4.set(levelData.getQuota().get(3).getInfo());
                    }
                    otherStatusFlag.set(levelData.getStatus().getOther_status() == 1);
                    refreshLevelStatus();
                    // Re-runs the header with the current user, because the header depends on the
                    // status just received.
                    updateUserInfo(user);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Failures are only logged; fields keep their previous values.
                AppUtils.logError(throwable);
            }
        });
    }


    /**
     * Set by submitKyc before its token request, whatever that request's outcome; getKycCall reads
     * it later.
     */
    public int kycType = 1;
    public String kycToken = "";

    /**
     * Builds a new, unexecuted Call for each invocation. Any kycType other than 1 or 2 selects
     * level 3.
     */
    public Call<BaseResponse<CommonData>> getKycCall() {
        if (kycType == 1) {
            return ApiClient.getInstance().create(IdentityApi.class).getLv1Call();
        } else if (kycType == 2) {
            return ApiClient.getInstance().create(IdentityApi.class).getLv2Call();
        } else {
            return ApiClient.getInstance().create(IdentityApi.class).getLv3Call();
        }

    }


    /**
     * Needs initResources to have built the dialog. Level 0 gives the unverified title with
     * quota1; level 1 gives "Lv.1" with quota2; level 2 gives quota3; any other level, 3 included,
     * gives quota4.
     */
    public BindingCommand permissionCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            String title;
            String msg;
            if (user.getKyc_level() == 0) {
                title = statusUnverified;
                msg = quota1.get();
            } else {
                title = "Lv." + user.getKyc_level();
                if (user.getKyc_level() == 1) {
                    msg = quota2.get();
                } else if (user.getKyc_level() == 2) {
                    msg = quota3.get();
                } else {
                    msg = quota4.get();
                }
            }


            permissionDialog.setContent(title, msg);
            permissionDialog.show();
        }
    });
    /**
     * Acts only when level 1 is rejected (status 3); other states ignore the tap.
     */
    public BindingCommand lv1StatusCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (levelStatus.getLv1_status() == 3) {
                selectedLevel = 1;
                lvDetailExpanded.set(!lvDetailExpanded.get());
            }
        }
    });
    public BindingCommand lv2StatusCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (levelStatus.getLv2_status() == 3) {
                selectedLevel = 2;
                lvDetailExpanded.set(!lvDetailExpanded.get());
            }
        }
    });
    public BindingCommand lv3StatusCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (levelStatus.getLv3_status() == 3) {
                selectedLevel = 3;
                lvDetailExpanded.set(!lvDetailExpanded.get());
            }
        }
    });
    /**
     * Each submit command passes its fixed level to submitKyc.
     */
    public BindingCommand lv1SubmitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            submitKyc(1);
        }
    });
    public BindingCommand lv2SubmitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            submitKyc(2);
        }
    });
    public BindingCommand lv3SubmitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            submitKyc(3);
        }
    });
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Each toggle just inverts its level's expanded flag.
     */
    public BindingCommand lv1ToggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            lv1Expanded.set(!lv1Expanded.get());
        }
    });

    public BindingCommand lv2ToggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            lv2Expanded.set(!lv2Expanded.get());
        }
    });

    public BindingCommand lv3ToggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            lv3Expanded.set(!lv3Expanded.get());
        }
    });

    /**
     * Needs the dialog built in initResources.
     */
    public BindingCommand noticeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            noticeDialog.show();
        }
    });

    /**
     * All three detail commands log the same event name and tell levels apart by the "lv" string
     * parameter.
     */
    public BindingCommand lv1DetailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            kycDetailDialog.show();
            Bundle bundle = new Bundle();
            bundle.putString("lv", "1");
            AnalyticsUtils.logEvent("withdraw_chain_increase_limit_kyc", bundle);
        }
    });

    public BindingCommand lv2DetailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            kycDetail2Dialog.show();
            Bundle bundle = new Bundle();
            bundle.putString("lv", "2");
            AnalyticsUtils.logEvent("withdraw_chain_increase_limit_kyc", bundle);
        }
    });

    public BindingCommand lv3DetailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            kycDetail3Dialog.show();
            Bundle bundle = new Bundle();
            bundle.putString("lv", "3");
            AnalyticsUtils.logEvent("withdraw_chain_increase_limit_kyc", bundle);
        }
    });

    @SuppressLint("CheckResult")
    public void loadUserInfo(boolean refreshEvent) {
        if(!SpHelper.getInstance().getBoolean("sp_login")){return;}
        ApiClient.getInstance().create(UserApi.class).getUserInfo().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<UserData>>() {
            @Override
            public void accept(BaseResponse<UserData> response) {
                // Only a successful response updates the bound fields. The cache and saved user
                // are also written only on success.
                if (response.isSuccess()) {
                    updateUserInfo(response.getData());
                    // The fully qualified cache.CacheManager is a different class from the
                    // imported app.storage.CacheManager held in database.
                    cache.CacheManager.getInstance().saveUser(response.getData());
                    CommUtils.updateUserData(response.getData());
                }

                // Posted after any response, successful or not, but not after a request error.
                if (refreshEvent) {
                    RxBus.getDefault().post(new UserInfoEvent(UserInfoEvent.TYPE_REFRESH));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Errors are only logged, and no refresh event is posted for them.
                AppUtils.logError(throwable);
            }
        });
    }


    /**
     * Must run before the commands, since it builds every dialog they show and the icons and
     * colors the status mapping uses. The loads start before the dialogs exist; their callbacks
     * never touch the dialogs.
     */
    public void initResources(Context context) {
        database = CacheManager.get(context);

        kycTip1 = getString(R.string.App_0530_D1);
        kycTip2 = getString(R.string.App_0530_D2);
        kycTip3 = getString(R.string.App_0530_D3);
        statusUnverified = getString(R.string.App_AccountSecurity_IdStatus0);
        statusPending = getString(R.string.App_AccountSecurity_IdStatus1);
        statusRejected = getString(R.string.App_AccountSecurity_IdStatus3);
        kycTip7 = getString(R.string.App_0530_D7);
        // The labels and hints prefix a level tag to the resolved text.
        lv1Label = "Lv1." + getString(R.string.App_0530_D4);
        lv2Label = "Lv2." + getString(R.string.App_0530_D5);
        lv3Label = "Lv3." + getString(R.string.App_0530_D6);
        limitLabel = getString(R.string.Web_SpotBalance_Limit) + ": ";
        errorCodeText = getString(R.string.ErrCode_380102);
        verifyButtonText = getString(R.string.App_OtcBuy_VerifyButton);
        statusFailed = getString(R.string.App_AccountSecurity_IdStatus2);
        reVerifyText = getString(R.string.App_AccountSecurity_Re);
        kycTip0 = getString(R.string.App_0530_D0);
        lv1Hint = "Lv1. " + getString(R.string.App_0720_D3);
        levelDesc = getString(R.string.App_0720_D4);
        lv2Hint = "Lv2. " + getString(R.string.App_0530_D5);
        kycTip15 = getString(R.string.App_0530_D15);
        lv3Hint = "Lv3. " + getString(R.string.App_0720_D5);
        // Joins a heading and four items, each item on a new line prefixed "- ".
        requirementsText = getString(R.string.App_0720_D6) + "\n- " + getString(R.string.App_0720_D7) + "\n- " + getString(R.string.App_0720_D8) + "\n- " + getString(R.string.App_0720_D9) + "\n- " + getString(R.string.App_0720_D10);


        noticeTitle = getString(R.string.Web_0909_D0);
        verifiedNotice = getString(R.string.Web_0909_D2);
        pendingNotice = getString(R.string.Web_0909_D1);

        blueColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        normalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        orangeColor = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        redColor = ThemeUtils.getAttrColor(context, R.attr.up_red);
        pendingIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.kyc_pending);
        verifiedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.kyc_verified);
        rejectIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.kyc_reject);
        // Resolved from an app drawable with a fallback, unlike the three themed icons above.
        questionIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_fund_ques_g);
        loadLevelInfo();
        loadAllData();
        permissionDialog = new PermissionDialog(context);
        kycDetailDialog = new KycDetailDialog(context);
        kycDetailDialog.setViewModel(this);
        kycDetail2Dialog = new KycDetail2Dialog(context);
        kycDetail2Dialog.setViewModel(this);
        kycDetail3Dialog = new KycDetail3Dialog(context);
        kycDetail3Dialog.setViewModel(this);
        noticeDialog = new NoticeDialog(context);
        // Shows the notice when the preference is true or was never stored, since the default is
        // true.
        if (SpHelper.getInstance().getBooleanOrDefault("sp_kyc_notice", true)) {
            noticeDialog.show();
        }
    }

    /**
     * Level 1 or 2 picks its own token request; any other level uses level 3's. kycType is set
     * before the request, so it changes even if the request fails. The loading dialog opens on
     * subscribe and is closed in both callbacks.
     */
    @SuppressLint("CheckResult")
    public void submitKyc(int level) {
        kycType = level;
        (level == 1 ? ApiClient.getInstance().create(IdentityApi.class).getLv1Token()
                : level == 2 ? ApiClient.getInstance().create(IdentityApi.class).getLv2Token()
                : ApiClient.getInstance().create(IdentityApi.class).getLv3Token())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // Stores the token before the flip and the event, so anything they
                            // trigger already sees the new token.
                            kycToken = response.getData().getToken();
                            tokenChanged.set(!tokenChanged.get());
                            RxBus.getDefault().post(new KycSubmitEvent());
                        } else {
                            // On a failed response the token and tokenChanged stay unchanged; only
                            // a message is shown.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.showError(throwable);
                    }
                });
    }

    /**
     * Loads only user info and asks for no refresh event.
     */
    @SuppressLint("CheckResult")
    public void loadAllData() {
        loadUserInfo(false);
    }

}
