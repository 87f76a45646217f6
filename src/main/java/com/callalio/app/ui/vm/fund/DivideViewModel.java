/*
 * Drives a fund invite and reward screen. initData fills plain label strings from resources and
 * then starts three independent requests: reward summary, invite code and QR code URL. Their
 * results land in observable fields that the layout binds to. The invite and QR requests return
 * early unless the "sp_login" preference is true. claimReward wraps its request in a progress
 * dialog and reloads the reward summary after a successful claim. Every request passes through
 * RxUtils.bindToLifecycle with this view model's lifecycle provider and through
 * RxUtils.schedulersTransformer.
 */
package com.callalio.app.ui.vm.fund;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.fund.FundPostData;
import com.callalio.app.http.api.fund.FundRewardData;
import com.callalio.app.http.api.user.InviteData;
import httpdns.HttpDnsManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.fund.FundRuleFragment;
import com.callalio.app.ui.fragment.fund.RewardDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;

import resource.ResourceUtils;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.FundListApi;
import app.http.service.UserApi;

@NBSInstrumented
public class DivideViewModel extends MyBaseViewModel {

    /**
     * Holds the last successful invite response. Only loadInviteInfo writes it, and it stays null
     * until that request succeeds.
     */
    private InviteData inviteData;

    /**
     * These labels are plain Strings, not observables, so initData must fill them before the
     * layout reads them; later changes would not reach a bound view.
     */
    public String titleText;
    public String ruleText;
    public String rewardTitle;
    public String inviteTitle;
    public String viewAllText;
    public String shareText;
    public String copyLinkText;
    public String inviteCodeLabel;
    public String rewardRuleText;
    public String receivedLabel;
    public String unreceivedLabel;
    public String tipText;
    public String claimText;
    public String claimedText;
    public String shareHint;
    public String copyHint;
    public String copyButtonText;
    @SuppressLint("CheckResult")
    public void loadQrCode(Context context) {
        // A logged-out user gets no request and no message, and qrCodeUrl keeps its previous
        // value, which is empty at first.
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        ApiClient.getInstance().create(FundListApi.class)
                .getFundPost("0", 0)
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FundPostData>>() {
                    @Override
                    public void accept(BaseResponse<FundPostData> response) {
                        if (response.isSuccess()) {
                            // Built as the mainline-adjusted base domain, a slash, the language
                            // code, then the server path; for example, language "en" and path
                            // "/qr/a.png" give "<domain>/en/qr/a.png".
                            qrCodeUrl = HttpDnsManager.applyMainlineDomain("https://www.exchange.example") + "/" + ResourceUtils.getLanguage(context) + response.getData().getList().getQr_code_url();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network errors are swallowed here without any toast.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadRewardInfo() {
        ApiClient.getInstance().create(FundListApi.class)
                .getFundReward()
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FundRewardData>>() {
                    @Override
                    public void accept(BaseResponse<FundRewardData> response) {
                        if (response.isSuccess()) {
                            FundRewardData data = response.getData();
                            totalRewardText.set(data.getTotal_reward());
                            inviteCountText.set(getString2(R.string.App_0213_B1, data.getInvite_count()));
                            receivedAmountText.set(data.getReceived_amount() + data.getUnit());
                            unreceivedAmountText.set(data.getUnreceived_amount() + data.getUnit());
                            // True only when the unreceived amount parses to a number above zero;
                            // for example, "0.00" gives false.
                            hasUnreceivedReward.set(NumberUtils.toDouble(data.getUnreceived_amount()) > 0);
                            // Clearing and then adding replaces the list contents. A plain
                            // ArrayList notifies no one, so rewardToggle is inverted on every
                            // successful load to give observers an observable change.
                            shareConfigList.clear();
                            shareConfigList.addAll(data.getShare_config());
                            rewardToggle.set(!rewardToggle.get());

                            // 计算分享收益：取 share_config 中第二级(index=1)的 precent * 2
                            FundRewardData.ShareConfigBean shareConfig = data.getShare_config().get(1);
                            // Doubles the precent of the entry at index 1, which needs
                            // share_config to hold at least two entries, or get(1) throws inside
                            // this consumer. For example, a precent of 0.0125 yields 0.025, which
                            // is formatted to four decimals and suffixed with "USDT".
                            String amount = NumberUtils.format(shareConfig.getPrecent() * 2.0, 4) + "USDT";
                            shareRewardText.set(getString2(R.string.App_0113_B76, amount));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Unlike loadQrCode, transport errors are routed to the shared handler.
                        AppUtils.handleError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void claimReward() {
        ApiClient.getInstance().create(FundListApi.class)
                .claimFundReward()
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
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
                            ToastUtils.showInfo(getString3(R.string.App_EllaTixNow_ClaimSuccessToast));
                            // Refetches the summary so that the received, unreceived and toggle
                            // fields reflect the claim that just succeeded.
                            loadRewardInfo();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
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

    /**
     * Labels are assigned first so they are ready before any response arrives. The three loads
     * then run independently and may finish in any order, because each one writes only its own
     * fields.
     */
    public void initData(Context context) {
        titleText = getString3(R.string.App_0113_B67);
        ruleText = getString3(R.string.App_EllaTixPassed_Rule);
        rewardTitle = getString3(R.string.App_0113_B79);
        inviteTitle = getString3(R.string.App_0213_B0);
        viewAllText = getString3(R.string.App_0113_B80) + " >";
        shareText = getString3(R.string.App_0213_B3);
        copyLinkText = getString3(R.string.App_0213_B4);
        inviteCodeLabel = getString3(R.string.App_0213_B2);
        tipText = getString3(R.string.App_0113_B69);
        claimText = getString3(R.string.App_0113_B74);
        claimedText = getString3(R.string.App_0113_B75);
        shareHint = getString3(R.string.App_0113_B77) + "\n\n" + getString3(R.string.App_0113_B78);
        copyHint = getString3(R.string.App_0213_B7);
        copyButtonText = getString3(R.string.App_Common_Copy);
        rewardRuleText = getString3(R.string.App_0113_B68);
        receivedLabel = getString3(R.string.App_0113_B70);
        unreceivedLabel = getString3(R.string.App_0113_B71);

        // Runs regardless of login state, unlike the invite and QR loads.
        loadRewardInfo();
        loadInviteInfo(context);
        loadQrCode(context);
    }

    public DivideViewModel(Application application) {
        super(application);
    }

    /**
     * Despite its name, this command closes the screen instead of reloading data.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The pre and post hooks of the NBS agent bracket each bound action in this class.
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand ruleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Opens the fund container, passing the canonical class name of the fragment to show.
            startFundThemeContainer(FundRuleFragment.class.getCanonicalName());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableField<String> emptyStateText = new ObservableField<>("");
    public ObservableBoolean showDetail = new ObservableBoolean(false);

    public ObservableBoolean ruleExpanded = new ObservableBoolean(false);
    /**
     * Each call flips ruleExpanded, so consecutive taps alternate between expanded and collapsed.
     */
    public BindingCommand toggleExpandCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            ruleExpanded.set(!ruleExpanded.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Written only by a successful loadQrCode, and empty until then.
     */
    private String qrCodeUrl = "";

    public BindingCommand rewardDetailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            startFundThemeContainer(RewardDetailFragment.class.getCanonicalName());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    // 领取奖励
    public BindingCommand claimCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            claimReward();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    // 复制邀请码
    public BindingCommand copyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Copies whatever inviteCode holds at tap time, which is null until loadInviteInfo
            // succeeds.
            AppUtils.copyToClipboard(inviteCode.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public String inviteLink = "";
    @SuppressLint("CheckResult")
    public void loadInviteInfo(Context context) {
        // Same login gate as loadQrCode: without the "sp_login" flag, inviteCode stays unset.
        if(!SpHelper.getInstance().getBoolean("sp_login")){
            return;
        }
        ApiClient.getInstance().create(UserApi.class)
                .getInvite()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InviteData>>() {
                    @Override
                    public void accept(BaseResponse<InviteData> httpResponse) {
                        // A non-success response is ignored silently here, whereas the other loads
                        // show a toast.
                        if (httpResponse.isSuccess()) {
                            inviteData = httpResponse.getData();
                            inviteCode.set(inviteData.getInvite());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On a transport error, only dismissDialog is called; no message is shown.
                        dismissDialog();
                    }
                });
    }


    // ---- 基金收益数据 ----
    public ObservableField<String> totalRewardText = new ObservableField<>();
    /**
     * Filled by loadRewardInfo from the invite count through a formatted resource string.
     */
    public ObservableField<String> inviteCountText = new ObservableField<>();
    /**
     * Both amount fields hold the server amount string with the unit appended directly, with no
     * separator.
     */
    public ObservableField<String> receivedAmountText = new ObservableField<>();
    public ObservableField<String> unreceivedAmountText = new ObservableField<>();

    public ObservableField<String> pendingRewardText = new ObservableField<>();
    /**
     * Drives any view that depends on whether a claimable amount exists, and starts as false until
     * the first load.
     */
    public ObservableBoolean hasUnreceivedReward = new ObservableBoolean(false);

    public ObservableBoolean rewardToggle = new ObservableBoolean(false);
    public ObservableField<String> friendsCountText = new ObservableField<>();
    public ObservableField<String> commissionText = new ObservableField<>();
    public ObservableField<String> bonusText = new ObservableField<>();
    public ObservableField<String> levelText = new ObservableField<>();
    public ObservableField<String> progressText = new ObservableField<>();
    /**
     * Holds the share reward sentence built from twice the precent of the second share_config
     * entry.
     */
    public ObservableField<String> shareRewardText = new ObservableField<>();

    /**
     * Read by copyCommand and set from the invite response.
     */
    public ObservableField<String> inviteCode = new ObservableField<>();
    /**
     * Mirrors the latest share_config list after each successful reward load, and is replaced, not
     * appended to.
     */
    public ArrayList<FundRewardData.ShareConfigBean> shareConfigList = new ArrayList<>();

    private String pendingShareText = "";

}
