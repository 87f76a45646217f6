/*
 * Backs the invite reward screen. It loads a reward summary into observable fields and lets the
 * user claim rewards, copy the invitation, open the agreement page, or open the share and history
 * screens. Both requests raise pendingCount when they subscribe and lower it through onRequestDone
 * in doFinally, so the shared dialog stays up while either one runs. A successful claim calls
 * refresh, which reloads the summary. bindRewardData stores the payload in rewardData, which
 * copyLinkCommand reads. init stores the context that the agreement command opens its web view
 * with.
 */
package app.finance;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.finance.FinanceRewardData;
import com.callalio.app.ui.fragment.finance.FinanceInviteHistoryFragment;
import com.callalio.app.ui.fragment.finance.FinanceInviteShareFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import io.reactivex.disposables.Disposable;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import app.http.service.FinanceApi2;

public class FinanceRewardViewModel extends AppBaseViewModel {
    /**
     * Theme drawables resolved in init; they stay null until init has run.
     */
    public Drawable balanceIconSelected;
    public Drawable balanceIconUnselected;

    public FinanceRewardViewModel(Application application) {
        super(application);
    }

    /**
     * Last bound reward payload. It stays null until a successful load, and copyLinkCommand does
     * nothing while it is null.
     */
    FinanceRewardData rewardData;
    /**
     * Context stored by init and used to start the agreement web view.
     */
    private Context appContext;

    public ObservableBoolean hasReward = new ObservableBoolean(false);
    public ObservableField<String> totalReward = new ObservableField<>();
    public ObservableField<String> inviteInfo = new ObservableField<>();
    public ObservableField<String> receivedAmount = new ObservableField<>();
    public ObservableField<String> unreceivedAmount = new ObservableField<>();
    public ObservableField<String> sharePercent = new ObservableField<>();
    public ObservableField<String> invitationLink = new ObservableField<>();
    /**
     * True only when the unreceived amount parses above zero; set in bindRewardData.
     */
    public ObservableBoolean hasUnreceived = new ObservableBoolean(false);

    /**
     * Incremented when each request subscribes, so the dialog hides only once every request has
     * finished.
     */
    private int pendingCount = 0;

    // hides the loading dialog once every outstanding request has finished
    public void onRequestDone() {
        // Example: a claim and the reload it triggers can overlap, so the count goes 1, 2, 1, 0,
        // and the dialog hides only at 0 or below.
        pendingCount--;
        if (pendingCount <= 0) {
            dismissDialog();
        }
    }

    public me.goldze.mvvmhabit.binding.command.BindingCommand agreementCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // English is the default, and the Chinese path is chosen only when LangManager reports
            // a Chinese language.
            String language = "en-us";
            if (!LangManager.isNotChinese()) {
                language = "zh-cn";
            }
            String url = "https://help.example/hc/" + language + "/articles/900000518526-Agreement-for-Teo";
            // appContext comes from init, so this command depends on init having run.
            WebViewActivity.startWithEnvDomain(appContext, url, "");
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand claimCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            claimReward();
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand shareCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            openContainerBar(FinanceInviteShareFragment.class.getCanonicalName());
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand noopCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand copyLinkCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Nothing is copied until a reward payload has been bound.
            if (rewardData == null) {
                return;
            }
            CommUtils.copyToClipboard(rewardData.getInvitation());
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand historyCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            openContainerBar(FinanceInviteHistoryFragment.class.getCanonicalName());
        }
    });

    @SuppressLint("CheckResult")
    public void claimReward() {
        RetrofitClient.getInstance()
                .createService(FinanceApi2.class)
                .claimFinanceReward()
                .compose(me.goldze.mvvmhabit.utils.RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.schedulersTransformer())
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The count is raised at subscription, which pairs with the single
                        // decrement in doFinally for this request.
                        pendingCount++;
                        showDialog();
                    }
                })
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        onRequestDone();
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<FinanceRewardData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FinanceRewardData> response) {
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_EllaTixNow_ClaimSuccessToast));
                            // A successful claim reloads the summary, so the amounts and
                            // hasUnreceived reflect the claim.
                            refresh();
                        } else {
                            // An unsuccessful response shows the message built from the response,
                            // while a thrown error goes to the handler below.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Uses getMessage, falling back to toString when it is null, so the toast
                        // always has text.
                        ToastUtils.showInfo(throwable.getMessage() != null ? throwable.getMessage() : throwable.toString());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadRewardData() {
        RetrofitClient.getInstance()
                .createService(FinanceApi2.class)
                .getFinanceReward()
                .compose(me.goldze.mvvmhabit.utils.RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.schedulersTransformer())
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        pendingCount++;
                        showDialog();
                    }
                })
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        onRequestDone();
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<FinanceRewardData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FinanceRewardData> response) {
                        // A successful response with no data changes nothing and shows no message.
                        if (response.isSuccess()) {
                            if (response.getData() != null) {
                                bindRewardData(response.getData());
                            }
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtils.showInfo(throwable.getMessage() != null ? throwable.getMessage() : throwable.toString());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void refresh() {
        loadRewardData();
    }

    private void bindRewardData(FinanceRewardData data) {
        if (data == null) {
            return;
        }
        rewardData = data;
        // Strips the literal text "USDT" from the total before formatting, then appends a space
        // and the unit. For example, "12.5USDT" is formatted from "12.5", followed by " " and the
        // unit.
        totalReward.set(NumberFormatUtils.formatNumber(data.getTotalReward().replaceAll("USDT", "")) + " " + data.getUnit());
        // Joins a localized label, a full-width colon and the formatted invite count.
        inviteInfo.set(LangManager.getString2(R.string.Operation_0310_B24) + "\uff1a" + NumberFormatUtils.formatNumber(data.getInviteCount()));
        // Unlike totalReward, no space separates the amount from the unit here or in the next
        // line.
        receivedAmount.set(NumberFormatUtils.formatNumber(data.getReceivedAmount()) + data.getUnit());
        unreceivedAmount.set(NumberFormatUtils.formatNumber(data.getUnreceivedAmount()) + data.getUnit());
        hasUnreceived.set(DigitalAmountFormatter.parseDecimal(data.getUnreceivedAmount()) > 0);
        sharePercent.set(data.getSharePercent());
        invitationLink.set(data.getInvitation());
    }

    /**
     * Stores the context, resolves both theme icons, then loads the summary with the dialog shown.
     */
    public void init(Context context) {
        appContext = context;
        balanceIconSelected = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_balance_s);
        balanceIconUnselected = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_balance_u);
        refresh();
    }

    public me.goldze.mvvmhabit.binding.command.BindingCommand backCommand23 = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand noopCommand2 = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
