/*
 * Backs a three-level identity-verification screen with data-bound fields. It fetches each level's
 * status and quota text, turns each status code into the text, icon, color and enabled flags the
 * layout binds to, and builds the screen title from the user's profile. The upload commands fetch
 * a verification token for one level, store it in token and flip tokenTrigger. initResources must
 * run first: it fills the strings, colors and icons the status mapping reads, and it creates the
 * dialogs the commands open. The *Trigger booleans carry no meaning in their value; they are
 * inverted only so that observers get a change notification.
 */
package app.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.user.LevelData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.dialog.user.KycDetail2Dialog;
import com.callalio.app.ui.dialog.user.KycDetail3Dialog;
import com.callalio.app.ui.dialog.user.KycDetailDialog;
import com.callalio.app.ui.dialog.user.NoticeDialog;
import com.callalio.app.ui.dialog.user.PermissionDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;


import event.KycTokenEvent;
import app.event.StatusCodes;
import app.http.service.KycApi;
import app.http.service.UserApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import io.reactivex.functions.Consumer;

import app.storage.CacheManager;
import app.storage.SpUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;

import me.goldze.mvvmhabit.utils.RxUtils;

public class KycViewModel extends AppBaseViewModel {

    /**
     * Set by applyUserData from the level status and the loaded profile.
     */
    public ObservableField<String> titleText = new ObservableField<>();
    /**
     * The four quota fields start empty and are filled from the first four quota entries of the
     * level response. A shorter quota list leaves them as they were.
     */
    public ObservableField<String> lv1Quota = new ObservableField<>("");
    public ObservableField<String> lv2Quota = new ObservableField<>("");
    public ObservableField<String> lv3Quota = new ObservableField<>("");
    public ObservableField<String> lv4Quota = new ObservableField<>("");

    /**
     * Only level 1 starts active. refreshLevelState later turns levels 2 and 3 off until the level
     * before them reaches status 2.
     */
    public ObservableBoolean lv1Active = new ObservableBoolean(true);
    public ObservableBoolean lv1Editable = new ObservableBoolean(true);
    public ObservableField<String> lv1Status = new ObservableField<>();
    public ObservableInt lv1Color = new ObservableInt();
    public ObservableField<String> lv1Text = new ObservableField<>();
    public ObservableField<Drawable> lv1Icon = new ObservableField<>();
    public ObservableField<Drawable> lv1ActionIcon = new ObservableField<>();

    public ObservableBoolean lv2Active = new ObservableBoolean(false);
    public ObservableBoolean lv2Editable = new ObservableBoolean(true);
    public ObservableField<String> lv2Status = new ObservableField<>();
    public ObservableInt lv2Color = new ObservableInt();
    public ObservableField<String> lv2Text = new ObservableField<>();
    public ObservableField<Drawable> lv2Icon = new ObservableField<>();
    public ObservableField<Drawable> lv2ActionIcon = new ObservableField<>();

    public ObservableBoolean lv3Active = new ObservableBoolean(false);
    public ObservableBoolean lv3Editable = new ObservableBoolean(true);
    public ObservableField<String> lv3Status = new ObservableField<>();
    public ObservableInt lv3Color = new ObservableInt();
    public ObservableField<String> lv3Text = new ObservableField<>();
    public ObservableField<Drawable> lv3Icon = new ObservableField<>();
    public ObservableField<Drawable> lv3ActionIcon = new ObservableField<>();

    public ObservableInt selectedTab = new ObservableInt(1);

    /**
     * Every string below stays null until initResources loads it from resources, so
     * applyLevelState and applyUserData must not run before that.
     */
    public String dialogTitle1;
    public String dialogTitle2;
    public String dialogTitle3;
    public String statusUnverified;
    public String statusPending;
    public String statusRejected;
    public String statusTip;
    public String lv1Title;
    public String lv2Title;
    public String lv3Title;
    public String spotLimitLabel;
    public String errorText;
    public String verifyButtonText;
    public String statusVerified;
    public String resubmitText;
    public String noticeText;
    public String lv1Description;
    public String lv1Tip;
    public String lv2Description;
    public String tipText;
    public String lv3Description;
    public String lv3Tips;
    public String emptyText;
    public String tokenHint;
    public String nameHint;

    /**
     * Resolved from theme attributes in initResources and handed to the level color and icon
     * fields by applyLevelState.
     */
    private int blueColor;
    private int normalColor;
    private int orangeColor;
    private int redColor;
    private Drawable pendingIcon;
    private Drawable verifiedIcon;
    private Drawable rejectIcon;
    private Drawable questionIcon;

    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public ObservableBoolean lv1Expanded = new ObservableBoolean(false);
    public BindingCommand toggleLv1Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            lv1Expanded.set(!lv1Expanded.get());
        }
    });

    public ObservableBoolean lv2Expanded = new ObservableBoolean(false);
    public BindingCommand toggleLv2Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            lv2Expanded.set(!lv2Expanded.get());
        }
    });

    public ObservableBoolean lv3Expanded = new ObservableBoolean(false);
    public BindingCommand toggleLv3Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            lv3Expanded.set(!lv3Expanded.get());
        }
    });

    private CacheManager trackerHelper;

    /**
     * Opens the level-1 detail dialog and logs an analytics event whose "lv" parameter names the
     * level. The dialog exists only after initResources, and the level 2 and 3 commands below
     * follow the same pattern.
     */
    public BindingCommand verifyLv1Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            kycDialog.show();
            Bundle bundle = new Bundle();
            bundle.putString("lv", "1");
            FirebaseTracker.logEventWithParams("withdraw_chain_increase_limit_kyc", bundle);
        }
    });

    public BindingCommand verifyLv2Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            kycDialog2.show();
            Bundle bundle = new Bundle();
            bundle.putString("lv", "2");
            FirebaseTracker.logEventWithParams("withdraw_chain_increase_limit_kyc", bundle);
        }
    });

    public BindingCommand verifyLv3Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            kycDialog3.show();
            Bundle bundle = new Bundle();
            bundle.putString("lv", "3");
            FirebaseTracker.logEventWithParams("withdraw_chain_increase_limit_kyc", bundle);
        }
    });

    private int counter = 0;

    public BindingCommand showNoticeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            noticeDialog.show();
        }
    });

    /**
     * Shows the user's current level together with the quota of the next level up.
     */
    public BindingCommand showPermissionCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            String label = "";
            String value = "";
            // For example, kyc_level 0 gives the unverified label with lv1Quota, kyc_level 1 gives
            // "Lv.1" with lv2Quota, and any level of 3 or more gives lv4Quota.
            if (userData.getKyc_level() == 0) {
                label = statusUnverified;
                value = lv1Quota.get();
            } else {
                label = "Lv." + userData.getKyc_level();
                if (userData.getKyc_level() == 1) {
                    value = lv2Quota.get();
                } else if (userData.getKyc_level() == 2) {
                    value = lv3Quota.get();
                } else {
                    value = lv4Quota.get();
                }
            }
            permissionDialog.setPermissionInfo(label, value);
            permissionDialog.show();
        }
    });

    /**
     * Reacts only when level 1 is in status 3 (rejected). selectedLevel is set before
     * dialogTrigger is inverted, so the observer reading selectedLevel sees the new level. The
     * level 2 and 3 commands mirror this.
     */
    public BindingCommand selectLv1Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (statusBean.getLv1_status() == 3) {
                selectedLevel = 1;
                dialogTrigger.set(!dialogTrigger.get());
            }
        }
    });

    public BindingCommand selectLv2Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (statusBean.getLv2_status() == 3) {
                selectedLevel = 2;
                dialogTrigger.set(!dialogTrigger.get());
            }
        }
    });

    public BindingCommand selectLv3Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (statusBean.getLv3_status() == 3) {
                selectedLevel = 3;
                dialogTrigger.set(!dialogTrigger.get());
            }
        }
    });

    /**
     * Each upload command requests a verification token for its own level through
     * submitKycRequest.
     */
    public BindingCommand uploadLv1Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            submitKycRequest(1);
        }
    });

    public BindingCommand uploadLv2Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            submitKycRequest(2);
        }
    });

    public BindingCommand uploadLv3Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            submitKycRequest(3);
        }
    });

    public KycViewModel(Application application) {
        super(application);
    }

    /**
     * Starts as an empty object, so the title logic and the permission command have something to
     * read before the profile request returns.
     */
    public UserData userData = new UserData();

    private LevelData levelData = new LevelData();

    /**
     * Replaced by the status object from each successful level response. The select commands and
     * refreshLevelState read its lvN_status and other_status codes.
     */
    public LevelData.StatusBean statusBean = new LevelData.StatusBean();

    public ObservableBoolean refreshTrigger = new ObservableBoolean(false);
    public ObservableBoolean dialogTrigger = new ObservableBoolean(false);

    /**
     * True when the server reports other_status 1. It changes the title in applyUserData and the
     * level-1 button text in refreshLevelState.
     */
    public ObservableBoolean isOtherStatus = new ObservableBoolean(false);

    /**
     * Set by the select commands just before dialogTrigger flips, so the dialog observer knows
     * which rejected level was tapped.
     */
    public int selectedLevel = 1;

    /**
     * Stores the profile and picks the title in order of priority: other_status 2 gives the
     * unverified text; otherwise isOtherStatus gives nameHint; otherwise kyc_level 0 gives the
     * unverified text; otherwise the title is the first name and the document number.
     */
    private void applyUserData(UserData data) {
        userData = data;
        if (statusBean != null && statusBean.getOther_status() == 2) {
            titleText.set(statusUnverified);
        } else {
            if (isOtherStatus.get()) {
                titleText.set(nameHint);
            } else {
                if (userData.getKyc_level() == 0) {
                    titleText.set(statusUnverified);
                } else {
                    // The name and document number are joined with two spaces, for example first
                    // name "A" and number "123" give "A  123".
                    titleText.set(userData.getFirst_name() + "  " + userData.getId_doc_num());
                }
            }

        }
    }

    // levelStatus: 0 = not submitted, 1 = pending, 2 = verified, 3 = rejected
    private void applyLevelState(int levelStatus, ObservableField statusField, ObservableBoolean activeFlag, ObservableBoolean editField,
                                 ObservableField<String> statusTextField, ObservableField<Drawable> iconField, ObservableInt colorField, ObservableField<Drawable> actionIconField) {
        // Cleared first so that only the rejected branch leaves an action icon. A status outside 0
        // to 3 changes nothing else.
        actionIconField.set(null);
        if (levelStatus == 0) {
            statusField.set(verifyButtonText);
            activeFlag.set(true);
            editField.set(true);
            statusTextField.set("");
            iconField.set(null);
            colorField.set(normalColor);
        } else if (levelStatus == 1) {
            editField.set(false);
            statusTextField.set(statusPending);
            iconField.set(pendingIcon);
            colorField.set(orangeColor);
        } else if (levelStatus == 2) {
            editField.set(false);
            statusTextField.set(statusVerified);
            iconField.set(verifiedIcon);
            colorField.set(blueColor);
        } else if (levelStatus == 3) {
            // Rejected is the only state besides "not submitted" that keeps the level editable,
            // and it swaps the button text for the resubmit label.
            statusField.set(resubmitText);
            editField.set(true);
            activeFlag.set(true);
            actionIconField.set(questionIcon);
            statusTextField.set(statusRejected);
            iconField.set(rejectIcon);
            colorField.set(redColor);
        }
    }

    /**
     * Maps all three levels first and then applies the overrides, because applyLevelState turns
     * activeFlag on for statuses 0 and 3 and the gating below has to win over that.
     */
    private void refreshLevelState() {
        applyLevelState(statusBean.getLv1_status(), lv1Status, lv1Active, lv1Editable, lv1Text, lv1Icon, lv1Color, lv1ActionIcon);
        applyLevelState(statusBean.getLv2_status(), lv2Status, lv2Active, lv2Editable, lv2Text, lv2Icon, lv2Color, lv2ActionIcon);
        applyLevelState(statusBean.getLv3_status(), lv3Status, lv3Active, lv3Editable, lv3Text, lv3Icon, lv3Color, lv3ActionIcon);
        // The other_status overrides touch only the level-1 row: status 1 replaces its button text
        // with tokenHint, and status 2 shows it as pending and not editable, whatever lv1_status
        // says.
        if (isOtherStatus.get()) {
            lv1Status.set(tokenHint);
            lv1Active.set(true);
        } else {
            if (statusBean.getOther_status() == 2) {
                lv1Editable.set(false);
                lv1Text.set(statusPending);
                lv1Icon.set(pendingIcon);
                lv1Color.set(orangeColor);
            }
        }
        // a level is only available once the previous one is verified
        if (statusBean.getLv1_status() != 2) {
            // For example, lv1_status 1 with lv2_status 0 first sets lv2Active to true in
            // applyLevelState, and this line then turns it off again.
            lv2Active.set(false);
        }
        if (statusBean.getLv2_status() != 2) {
            lv3Active.set(false);
        }
        // Inverted after every field is updated, so observers redraw from a consistent state.
        refreshTrigger.set(!refreshTrigger.get());
    }

    @SuppressLint("CheckResult")
    public void loadLevelInfo() {
        boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
        if (!isLogin) {
            return;
        }
        RetrofitClient.withAccessToken().createService(KycApi.class).getLevelStatus()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<LevelData>>() {
                    @Override
                    public void accept(BaseResponse<LevelData> response) {
                        if (response.isSuccess()) {
                            levelData = response.getData();
                            statusBean = response.getData().getStatus();
                            // The four quota slots map by index, entries 0 to 3 to lv1 to lv4.
                            // With fewer than four entries no quota field is touched.
                            if (levelData.getQuota().size() >= 4) {
                                lv1Quota.set(levelData.getQuota().get(0).getInfo());
                                lv2Quota.set(levelData.getQuota().get(1).getInfo());
                                lv3Quota.set(levelData.getQuota().get(2).getInfo());
                                lv4Quota.set(levelData.getQuota().get(3).getInfo());
                            }
                            // Computed before refreshLevelState, because that method reads it.
                            isOtherStatus.set(levelData.getStatus().getOther_status() == 1);
                            refreshLevelState();
                            // Rebuilds the title from the profile already held, because the title
                            // depends on the status just received and the profile request may have
                            // finished earlier.
                            applyUserData(userData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleLoginError(throwable);
                    }
                });
    }

    /**
     * Builds a blocking call for a token, chosen by requestLevel: 1 uses the first endpoint, 2 the
     * second, and any other value the third. It therefore matches the level last given to
     * submitKycRequest.
     */
    public retrofit2.Call<BaseResponse<CommonData>> buildLevelRequest() {
        if (requestLevel == 1) {
            return RetrofitClient.withAccessToken().createService(KycApi.class).getSdkTokenFirstCallRetrofit();
        } else if (requestLevel == 2) {
            return RetrofitClient.withAccessToken().createService(KycApi.class).getSdkTokenSecondCall();
        } else {
            return RetrofitClient.withAccessToken().createService(KycApi.class).getSdkTokenThirdCall();
        }
    }

    @SuppressLint("CheckResult")
    public void refreshUserInfo() {
        loadUserInfo(false);
    }

    @SuppressLint("CheckResult")
    public void loadUserInfo(boolean broadcast) {
        boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
        if (!isLogin) {
            return;
        }
        RetrofitClient.withAccessToken().createService(UserApi.class).getUserInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<UserData>>() {
                    @Override
                    public void accept(BaseResponse<UserData> response) {
                        // Only a successful response updates the title, saves the user data and
                        // passes it to analytics.
                        if (response.isSuccess()) {
                            applyUserData(response.getData());
                            cache.CacheManager.getInstance().saveUser(response.getData());
                            CommUtils.setAnalyticsUser(response.getData());
                        }
                        // Sits outside the success check, so listeners hear that the request
                        // finished even if the data was not applied.
                        if (broadcast) {
                            RxBus.getDefault().post(new StatusCodes(StatusCodes.statusFour));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleLoginError(throwable);
                    }
                });
    }

    /**
     * Must be called once with a themed context before the screen uses this view model. It loads
     * every label, resolves colors and icons, starts both data requests and creates the dialogs.
     */
    public void initResources(Context context) {
        trackerHelper = CacheManager.get(context);
        dialogTitle1 = getString(R.string.App_0530_D1);
        dialogTitle2 = getString(R.string.App_0530_D2);
        dialogTitle3 = getString(R.string.App_0530_D3);
        statusUnverified = getString(R.string.App_AccountSecurity_IdStatus0);
        statusPending = getString(R.string.App_AccountSecurity_IdStatus1);
        statusRejected = getString(R.string.App_AccountSecurity_IdStatus3);
        statusTip = getString(R.string.App_0530_D7);

        lv1Title = "Lv1." + getString(R.string.App_0530_D4);
        lv2Title = "Lv2." + getString(R.string.App_0530_D5);
        lv3Title = "Lv3." + getString(R.string.App_0530_D6);

        spotLimitLabel = getString(R.string.Web_SpotBalance_Limit) + ": ";
        errorText = getString(R.string.ErrCode_380102);
        verifyButtonText = getString(R.string.App_OtcBuy_VerifyButton);
        statusVerified = getString(R.string.App_AccountSecurity_IdStatus2);
        resubmitText = getString(R.string.App_AccountSecurity_Re);
        noticeText = getString(R.string.App_0530_D0);
        lv1Description = "Lv1. " + getString(R.string.App_0720_D3);
        lv1Tip = getString(R.string.App_0720_D4);
        lv2Description = "Lv2. " + getString(R.string.App_0530_D5);
        tipText = getString(R.string.App_0530_D15);
        lv3Description = "Lv3. " + getString(R.string.App_0720_D5);
        // Builds a header line followed by four lines, each starting with "- ", all separated by
        // newlines.
        lv3Tips = getString(R.string.App_0720_D6) + "\n" + "- " + getString(R.string.App_0720_D7)
                + "\n" + "- " + getString(R.string.App_0720_D8) + "\n"
                + "- " + getString(R.string.App_0720_D9) + "\n"
                + "- " + getString(R.string.App_0720_D10);
        emptyText = getString(R.string.Web_0909_D0);
        tokenHint = getString(R.string.Web_0909_D2);
        nameHint = getString(R.string.Web_0909_D1);

        // Stored as the ints that applyLevelState writes into the level color fields.
        blueColor = ThemeUtils.resolveThemeResourceId(context, R.attr.text_blue);
        normalColor = ThemeUtils.resolveThemeResourceId(context, R.attr.text_normal);
        orangeColor = ThemeUtils.resolveThemeResourceId(context, R.attr.text_orange);
        redColor = ThemeUtils.resolveThemeResourceId(context, R.attr.up_red);

        pendingIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.kyc_pending);
        verifiedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.kyc_verified);
        rejectIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.kyc_reject);
        questionIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_fund_ques_g);

        // Both requests are asynchronous, so the strings and icons above are already set when
        // their callbacks map states and build the title.
        loadLevelInfo();
        refreshUserInfo();

        permissionDialog = new PermissionDialog(context);

        // Each detail dialog gets this view model as its listener.
        kycDialog = new KycDetailDialog(context);
        kycDialog.setDetailListener(this);

        kycDialog2 = new KycDetail2Dialog(context);
        kycDialog2.setDetailListener(this);

        kycDialog3 = new KycDetail3Dialog(context);
        kycDialog3.setDetailListener(this);

        noticeDialog = new NoticeDialog(context);

        // The notice opens automatically unless the "sp_kyc_notice" preference has been stored as
        // false. A missing value counts as true.
        boolean isShowNotice = SpUtils.getDefault().getBooleanOr("sp_kyc_notice", true);
        if (isShowNotice) {
            noticeDialog.show();
        }
    }

    /**
     * Holds the token from the last successful submitKycRequest. Observers read it when
     * tokenTrigger flips.
     */
    public String token = "";
    public ObservableBoolean tokenTrigger = new ObservableBoolean(false);
    private PermissionDialog permissionDialog;
    private KycDetailDialog kycDialog;
    private KycDetail2Dialog kycDialog2;
    private KycDetail3Dialog kycDialog3;

    /**
     * Records the level of the latest token request so buildLevelRequest picks the matching
     * endpoint. It defaults to 1.
     */
    public int requestLevel = 1;

    private NoticeDialog noticeDialog;

    @SuppressLint("CheckResult")
    public void submitKycRequest(int level) {
        // Recorded before the request starts. The chained conditional then picks the endpoint: 1
        // is first, 2 is second, and any other value is third.
        requestLevel = level;
        (level == 1 ? RetrofitClient.withAccessToken().createService(KycApi.class).getSdkTokenFirst()
                : level == 2 ? RetrofitClient.withAccessToken().createService(KycApi.class).getSdkTokenSecond()
                : RetrofitClient.withAccessToken().createService(KycApi.class).getSdkTokenThird())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        // The loading dialog opens when the request is subscribed, and both the
                        // success and error consumers close it.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        // Dismissed before the response is checked, so a failed response does not
                        // leave the loading dialog open.
                        dismissDialog();
                        if (response.isSuccess()) {
                            // The token is stored before tokenTrigger flips and before
                            // KycTokenEvent is posted, so observers and event listeners find the
                            // new value.
                            token = response.getData().getToken();
                            tokenTrigger.set(!tokenTrigger.get());
                            RxBus.getDefault().post(new KycTokenEvent());
                        } else {
                            // A response that is not a success leaves token and tokenTrigger
                            // untouched and shows a toast built from the response.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }
}
