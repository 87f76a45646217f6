/*
 * Drives the invite reward page. It loads the reward summary, formats it into observable strings
 * for binding, and lets the user claim unreceived rewards, copy the invitation link or open the
 * share, history and agreement pages. setup must run first, since it stores the context used by
 * the agreement command and resolves the balance icons before starting the first load. Both
 * requests count themselves in pendingRequests on subscribe and call onRequestFinished when done,
 * so one loading dialog stays up while either is in flight. A successful claim shows a toast and
 * reloads the summary, which refreshes every field through applyRewardData.
 */
package com.callalio.app.ui.vm.finance;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.http.api.finance.FinanceRewardData;
import com.callalio.app.ui.fragment.finance.FinanceInviteHistoryFragment;
import com.callalio.app.ui.fragment.finance.FinanceInviteShareFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import resource.ResourceUtils;

import io.reactivex.disposables.Disposable;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.FinanceApi;

import me.goldze.mvvmhabit.utils.RxUtils;

public class FinanceInviteRewardViewModel extends MyBaseViewModel {
    public Drawable shownBalanceIcon;
    public Drawable hiddenBalanceIcon;

    public ObservableBoolean balanceHidden = new ObservableBoolean(false);
    public ObservableField<String> totalReward = new ObservableField<>();
    public ObservableField<String> inviteCount = new ObservableField<>();
    public ObservableField<String> receivedAmount = new ObservableField<>();
    public ObservableField<String> unreceivedAmount = new ObservableField<>();
    public ObservableField<String> sharePercent = new ObservableField<>();
    public ObservableField<String> invitationLink = new ObservableField<>();
    /**
     * True only when the unreceived amount parses to a number above zero, so "0.00" gives false
     * and "3.2" gives true.
     */
    public ObservableBoolean hasUnreceived = new ObservableBoolean(false);
    /**
     * Counts in-flight requests; each request increments it on subscribe and decrements it when finished.
     */
    private int pendingRequests = 0;

    /**
     * Picks the locale segment of the help article from ResourceUtils.isEnglish(): English gets
     * en-us and every other language gets zh-cn. It passes appContext, which stays null until
     * setup has run.
     */
    public BindingCommand agreementCommand = new BindingCommand(new BindingAction() {
        public void call() {
            WebViewActivity.startWithEnvDomain(appContext, "https://help.example/hc/" + (ResourceUtils.isEnglish() ? "en-us" : "zh-cn") + "/articles/900000518526-Agreement-for-Teo", "");
        }
    });

    public BindingCommand claimCommand = new BindingCommand(new BindingAction() {
        public void call() {
            claimReward();
        }
    });

    public BindingCommand shareCommand = new BindingCommand(new BindingAction() {
        public void call() {
            startContainerBar(FinanceInviteShareFragment.class.getCanonicalName());
        }
    });

    public BindingCommand placeholderCommand = new BindingCommand(new BindingAction() {
        public void call() {
        }
    });

    /**
     * Does nothing until a summary has loaded, because rewardData is assigned only in
     * applyRewardData.
     */
    public BindingCommand copyLinkCommand = new BindingCommand(new BindingAction() {
        public void call() {
            if (rewardData == null) {
                return;
            }
            AppUtils.copyToClipboard(rewardData.getInvitation());
        }
    });

    public BindingCommand historyCommand = new BindingCommand(new BindingAction() {
        public void call() {
            startContainerBar(FinanceInviteHistoryFragment.class.getCanonicalName());
        }
    });

    /**
     * Bound as a refresh action, yet it calls finish() from the base view model instead of
     * reloading; refreshData is the reload path.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        public void call() {
            finish();
        }
    });

    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        public void call() {
        }
    });

    /**
     * Holds the last summary applied. It stays null until the first successful load that carries
     * data, and a later failed load keeps the previous one.
     */
    FinanceRewardData rewardData;
    private Context appContext;

    public FinanceInviteRewardViewModel(Application application) {
        super(application);
    }

    /**
     * Single entry point for reloading, used by setup and after a successful claim.
     */
    @SuppressLint("CheckResult")
    public void refreshData() {
        loadRewardData();
    }

    // hides the loading dialog once no request is pending
    public void onRequestFinished() {
        // The <= 0 check dismisses the dialog once every request has finished.
        pendingRequests--;
        if (pendingRequests <= 0) {
            dismissDialog();
        }
    }

    /**
     * Posts the claim request. A server-side failure shows the message from ApiErrorUtils and
     * leaves the summary as it is.
     */
    @SuppressLint("CheckResult")
    public void claimReward() {
        ApiClient.getInstance().create(FinanceApi.class)
                .claimReward()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Incremented in doOnSubscribe and decremented in doFinally, which runs
                        // after success, error or disposal, so each subscription balances its own
                        // count.
                        pendingRequests++;
                        showDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        onRequestFinished();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<FinanceRewardData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FinanceRewardData> data) {
                        if (data.isSuccess()) {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.App_EllaTixNow_ClaimSuccessToast));
                            // The reload opens its own dialog; the pending counter keeps it open
                            // until the reload completes.
                            refreshData();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Transport errors show their message in a toast, as server-side failures do.
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * A success response with no data leaves every field as it was, because only non-null data
     * reaches applyRewardData.
     */
    @SuppressLint("CheckResult")
    public void loadRewardData() {
        ApiClient.getInstance().create(FinanceApi.class)
                .getRewardInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        pendingRequests++;
                        showDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        onRequestFinished();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<FinanceRewardData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FinanceRewardData> data) {
                        if (data.isSuccess()) {
                            if (data.getData() != null) {
                                applyRewardData(data.getData());
                            }
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    private void applyRewardData(FinanceRewardData data) {
        if (data == null) {
            return;
        }
        // Stored before any formatting so that copyLinkCommand can read the invitation.
        rewardData = data;
        // The total is the only amount stripped of a literal "USDT" before formatting, and the
        // only one with a space before the unit. For example, "12.5USDT" with unit "USDT" becomes
        // the formatted 12.5, a space, then USDT.
        totalReward.set(DecimalUtils.format(data.getTotalReward().replaceAll("USDT", "")) + " " + data.getUnit());
        // The label and the formatted count are joined by a full-width colon.
        inviteCount.set(ResourceUtils.getString(R.string.Operation_0310_B24) + "：" + DecimalUtils.format(data.getInviteCount()));
        // The received and unreceived amounts get the unit appended directly, with no space.
        receivedAmount.set(DecimalUtils.format(data.getReceivedAmount()) + data.getUnit());
        unreceivedAmount.set(DecimalUtils.format(data.getUnreceivedAmount()) + data.getUnit());
        hasUnreceived.set(NumberUtils.toDouble(data.getUnreceivedAmount()) > 0);
        sharePercent.set(data.getSharePercent());
        invitationLink.set(data.getInvitation());
    }

    /**
     * Keeps the passed context for the agreement page and resolves both balance icons from the
     * current theme before the first load starts.
     */
    public void setup(Context context) {
        appContext = context;
        shownBalanceIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_balance_s);
        hiddenBalanceIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_balance_u);
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
