/*
 * Backs the fund invite screen by exposing localized texts, observable reward and invite values,
 * and bound commands to a data-bound view. initData must run first: it fills the plain text fields
 * and then starts three independent requests for reward totals, the invite code and the QR code
 * path. These requests complete in no fixed order. Each one uses an access-token client, is bound
 * to the view model's lifecycle and writes its result into the fields the layout observes.
 * claimCommand posts a claim and, on success, reloads the reward data so totals and hasUnreceived
 * reflect the claim.
 */
package app.fund;

import com.callalio.app.Utils.NumberUtils;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.fund.FundPostData;
import com.callalio.app.http.api.fund.FundRewardData;
import com.callalio.app.http.api.user.InviteData;
import com.callalio.app.ui.fragment.fund.FundRuleFragment;
import com.callalio.app.ui.fragment.fund.RewardDetailFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import httpdns.HttpDnsManager;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.http.service.FundApi2;
import app.http.service.UserApi;
import app.resource.LangManager;

import io.reactivex.functions.Consumer;

import app.storage.SpUtils;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;

/**
 * 基金邀请好友
 */
public class FundInviteViewModel extends AppBaseViewModel {

    // 邀请数据
    private InviteData inviteData;

    /**
     * These public strings are plain fields, not observables, so the view sees only what initData
     * set before binding; later reassignments would not notify it.
     */
    public String ruleTitle,shareTitle;

    public String inviteRule;

    public String inviteTip,inviteNotice,inviteButton;

    public String shareHint, inviteLinkPrefix, shareText;

    public String claimTip, claimRule, claimDescription;

    public String copyTip, copyLabel;

    public String rewardTitle, rewardRule,rewardNotice;

    /**
     * Despite its name, this bound action closes the screen through finish() and reloads nothing.
     */
    public BindingCommand refreshCommand = new BindingCommand(
            new BindingAction() {
                @Override
                public void call() {
                    finish();
                }
            }
    );

    /**
     * Passes FundRuleFragment's canonical class name to torteVoContainer, the same pattern
     * rewardDetailCommand uses for RewardDetailFragment.
     */
    public BindingCommand ruleCommand = new BindingCommand(
            new BindingAction() {
                @Override
                public void call() {
                    torteVoContainer(FundRuleFragment.class.getCanonicalName());
                }
            }
    );

  public ObservableField<String> rewardText = new ObservableField<>("");

    public ObservableBoolean isVisible = new ObservableBoolean(false);

    public ObservableBoolean isExpanded = new ObservableBoolean(false);

    /**
     * Each call inverts the current value, so two taps return isExpanded to false.
     */
    public BindingCommand toggleCommand = new BindingCommand(
            new BindingAction() {
                @Override
                public void call() {
                    isExpanded.set(!isExpanded.get());
                }
            }
    );



    /**
     * Holds the full QR code URL built by loadQrCode; it stays empty until a successful response
     * arrives.
     */
    private String qrCodeUrl = "";

    // 查看奖励详情
    public BindingCommand rewardDetailCommand = new BindingCommand(
            new BindingAction() {
                @Override
                public void call() {
                    torteVoContainer(RewardDetailFragment.class.getCanonicalName());
                }
            }
    );

    // Claim指令
    public BindingCommand claimCommand = new BindingCommand(
            new BindingAction() {
                @Override
                public void call() {
                    claimReward();
                }
            }
    );

    // Copy代碼指令
    public BindingCommand copyCommand = new BindingCommand(
            new BindingAction() {
                @Override
                public void call() {
                    // inviteCode starts as null (ObservableField created without a value), so this
                    // copies null until loadInviteInfo has succeeded.
                    CommUtils.copyToClipboard(inviteCode.get());
                }
            }
    );

    public String inviteLink = "";

    /**
     * 累计收益
     */
  public ObservableField<String> totalReward = new ObservableField<>();

    /**
     * 邀请人数文本
     */
  public ObservableField<String> inviteCountText = new ObservableField<>();

    /**
     * 已领取金额
     */
  public ObservableField<String> receivedAmount = new ObservableField<>();

    /**
     * 未领取金额
     */
  public ObservableField<String> unreceivedAmount = new ObservableField<>();

  public ObservableField<String> shareCountText = new ObservableField<>();

  public ObservableField<String> rewardCountText = new ObservableField<>();

  public ObservableField<String> rewardStatusText = new ObservableField<>();

  public ObservableField<String> rewardDateText = new ObservableField<>();

  public ObservableField<String> rewardTypeText = new ObservableField<>();

  public ObservableField<String> rewardAmountText = new ObservableField<>();

    /**
     * 邀请奖励文本
     */
    public ObservableField<String> shareRewardText = new ObservableField<>();

    /**
     * 邀请代碼
     */
  public ObservableField<String> inviteCode = new ObservableField<>();

    /**
     * 是否有未领取金额
     */
    public ObservableBoolean hasUnreceived = new ObservableBoolean(false);

    /**
     * 每次加载分享配置后翻转，用于通知界面刷新
     */
    public ObservableBoolean shareConfigLoaded = new ObservableBoolean(false);

    /**
     * 分享配置列表（从API获取）
     */
    public ArrayList<FundRewardData.ShareConfigBean> shareConfigList = new ArrayList<>();

    private String placeholderText = "";



    public FundInviteViewModel(Application application) {
        super(application);
    }

    /**
     * Returns silently when "sp_login" is false, leaving qrCodeUrl empty.
     */
    @SuppressLint("CheckResult")
    public void loadQrCode(Context context) {
        // 检查登录状态
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // 创建API对象
        FundApi2 api = RetrofitClient.withAccessToken().createService(FundApi2.class);
        // 发送請求
        api.getFundPost("0", 0)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FundPostData>>() {
                    @Override
                    public void accept(BaseResponse<FundPostData> response) {
                        if (response.isSuccess()) {
                            qrCodeUrl = HttpDnsManager.applyMainlineDomain("https://www.exchange.example") + "/" + LangManager.getCurrentLanguage(context) + response.getData().getList().getQr_code_url();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network errors are reported; qrCodeUrl keeps its previous value.
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }
    // 加载奖励数据
    @SuppressLint("CheckResult")
    public void loadRewardData() {
        // 创建API对象和发送請求
        RetrofitClient.withAccessToken().createService(FundApi2.class).getFundReward()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FundRewardData>>() {
                    @Override
                    public void accept(BaseResponse<FundRewardData> response) {
                        if (response.isSuccess()) {
                            // Every field below is overwritten only on a successful response; a
                            // failed one leaves the previous values on screen.
                            FundRewardData data = response.getData();
                            // 設定累計收益
                            totalReward.set(data.getTotal_reward());

                            // 設定邀請人數
                            inviteCountText.set(getStringWithArgs(R.string.App_0213_B1, data.getInvite_count()));

                            // 設定已領取和未領取金額
                            receivedAmount.set(data.getReceived_amount() + data.getUnit());
                            // Amount and unit are joined with no space, e.g. "12.5" and "USDT"
                            // become "12.5USDT".
                            unreceivedAmount.set(data.getUnreceived_amount() + data.getUnit());

                            // 是否有未領取金額
                            double unreceivedAmountDouble = NumberUtils.toDouble(data.getUnreceived_amount());
                            // The claim state comes from parsing the unreceived amount rather than
                            // from a server flag: only a parsed value above zero enables it.
                            hasUnreceived.set(unreceivedAmountDouble > 0);
                            // The list is cleared and refilled in place, so any view holding this
                            // same ArrayList sees the new entries without a new reference.
                            shareConfigList.clear();
                            shareConfigList.addAll(data.getShare_config());
                            // ObservableBoolean notifies only when its value changes, so flipping
                            // guarantees a notification on every load, even when the data is
                            // identical.
                            shareConfigLoaded.set(!shareConfigLoaded.get());
                            // Reads the second share config entry, so the response must carry at
                            // least two entries for this line to succeed.
                            FundRewardData.ShareConfigBean bean = data.getShare_config().get(1);
                            // The entry's precent is doubled before formatting to four decimals,
                            // e.g. 0.0125 becomes 0.025, and then "USDT" is appended.
                            shareRewardText.set(getStringWithArgs(R.string.App_0113_B76, NumberUtils.formatDecimal(bean.getPrecent() * 2, 4) + "USDT"));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are reported; the reward fields keep whatever they held before.
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    // 領取獎勵
    @SuppressLint("CheckResult")
    public void claimReward() {
        // 創建API對象和發送請求
        RetrofitClient.withAccessToken().createService(FundApi2.class).claimFundReward()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {// 顯示等待指示符
                        // The waiting dialog appears as soon as the request is subscribed, before
                        // any response.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        // Both the success and error consumers dismiss the dialog, because either
                        // one ends the request.
                        dismissDialog();// 隱藏等待指示符
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_EllaTixNow_ClaimSuccessToast));// 显示成功訊息
                            // Reloading refreshes totals, received and unreceived amounts and
                            // hasUnreceived, so the claim button state follows the server after
                            // claiming.
                            loadRewardData();// 重新整理資料
                        } else {
                            // 有錯誤時顯示錯誤訊息
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {// 隱藏等待指示符
                        dismissDialog();// 處理網路錯誤
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * The text fields are filled synchronously first, so they are ready before any request
     * returns.
     */
    public void initData(Context context){
        ruleTitle = getString(R.string.App_0113_B67);
        shareTitle = getString(R.string.App_EllaTixPassed_Rule);
        inviteRule = getString(R.string.App_0113_B79);
        inviteTip = getString(R.string.App_0213_B0);
        // The notice text gets a trailing " >" appended after the localized string.
        inviteNotice = getString(R.string.App_0113_B80) + " >";
        inviteButton = getString(R.string.App_0213_B3);
        inviteLinkPrefix = getString(R.string.App_0213_B4);
        shareHint = getString(R.string.App_0213_B2);
        shareText = getString(R.string.App_0113_B69);
        claimTip = getString(R.string.App_0113_B74);
        claimRule = getString(R.string.App_0113_B75);
        // The two localized paragraphs are joined with a blank line between them.
        claimDescription = getString(R.string.App_0113_B77) + "\n\n" + getString(R.string.App_0113_B78);
        copyTip = getString(R.string.App_0213_B7);
        copyLabel = getString(R.string.App_Common_Copy);
        rewardTitle = getString(R.string.App_0113_B68);
        rewardRule = getString(R.string.App_0113_B70);
        rewardNotice = getString(R.string.App_0113_B71);
        // Unlike the other two loads, the reward request has no login check and is sent even when
        // "sp_login" is false.
        loadRewardData();
        loadInviteInfo(context);
        loadQrCode(context);
    }

    // 加載邀請資訊
    @SuppressLint("CheckResult")
    public void loadInviteInfo(Context context) {
        // 檢查登入狀態
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // 建立API物件並發送請求
        RetrofitClient.withAccessToken().createService(UserApi.class).getInvite()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InviteData>>() {
                    @Override
                    public void accept(BaseResponse<InviteData> response) {
                        if (response.isSuccess()) {
                            // A non-success response is ignored with no message, leaving
                            // inviteData and inviteCode as they were.
                            inviteData = response.getData();
                            inviteCode.set(inviteData.getInvite());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure only dismissDialog is called; no error is reported, and the
                        // invite code keeps its previous value.
                        dismissDialog();// 隱藏進度條
                    }
                });
    }
}
