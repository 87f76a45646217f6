/*
 * Backs a screen that shows one message. The caller sets message, then setup copies its title,
 * date and text into bindable fields and picks the action label and behavior. The action command
 * then opens a verification dialog for a deposit, calls the contest-join endpoint for one fixed
 * link, follows an in-app exchange: link, or toggles expanded text. Network calls run only when
 * the stored login flag is set and are bound to the screen's lifecycle. Results are reported by
 * toast, by an error inside the dialog, or by navigation.
 */
package app.message;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.http.service.MessageApi;
import app.http.service.WithdrawAddressApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.storage.SpUtils;
import app.ui.verifydialog.VerifyCodeDialog;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.UrlJumpUtils;
import com.callalio.app.http.api.message.MsgData;
import com.callalio.app.http.api.recharge.RechargeData;
import com.callalio.app.ui.fragment.LogFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import listener.DialogClickListener;

import me.goldze.mvvmhabit.utils.RxUtils;

public class WebViewModel extends AppBaseViewModel {

    /**
     * Label for the action button, chosen in setup; it is empty when the message offers no action.
     */
    public String actionText;
    private Context context;

    public ObservableField<String> errorText =
            new ObservableField<>(getString(R.string.App_NetworkErrorScreen_ClickToRefresh));

    public ObservableField<MsgData.ListBean> message = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> content = new ObservableField<>("");
    public ObservableField<String> date = new ObservableField<>("");
    /**
     * Invoking this command calls finish, which closes the screen.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Toggled by clickCommand for messages that are not a deposit, not the fixed link and not an
     * exchange: link.
     */
    public ObservableBoolean expanded = new ObservableBoolean(false);
    private RechargeData.Record deposit;
    private VerifyCodeDialog depositDialog;

    /**
     * The branch order matters: a deposit wins over everything, then the fixed-link flag, then
     * exchange: links. depositDialog and leaderBoardLink are set only in setup, so setup must run
     * before this command fires.
     */
    public BindingCommand clickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (null != deposit) {
                depositDialog.show();
            } else if (leaderBoardLink) {
                markAsRead();
            } else {
                // Copy text starting with exchange: is handed to the URL jump helper; any other
                // text, including http links and plain copy text, only toggles expanded.
                if (message.get().getCopy_text().startsWith("exchange:")) {
                    try {
                        UrlJumpUtils.jump(context,message.get().getCopy_text());
                    } catch (Exception e) {
                        ToastUtils.showInfo(getString(R.string.Basic_0112_d1));
                    }
                } else {
                    expanded.set(!expanded.get());
                }
            }
        }
    });
    /**
     * Set in setup when the copy text equals one fixed link; it makes clickCommand call
     * markAsRead.
     */
    private boolean leaderBoardLink = false;


    public WebViewModel(Application application) {
        super(application);
    }

    /**
     * Builds the dialog but does not show it; clickCommand shows it. Confirm submits the deposit
     * id with the entered code, and cancel only dismisses the dialog.
     */
    private void showDepositDialog(Context context) {
        depositDialog = new VerifyCodeDialog(context, deposit, false);
        depositDialog.confirmCallback = new DialogClickListener() {
            @Override
            public void onClick() {
                submitDeposit(deposit.getDeposit_id(), depositDialog.codeInput.getTextValue());
            }
        };
        depositDialog.cancelCallback = new DialogClickListener() {
            @Override
            public void onClick() {
                depositDialog.dismiss();
            }
        };

    }

    /**
     * Requires message to be set first. Example: a message with a deposit id gets the deposit
     * label and a prepared dialog even if its copy flag is 1, because the deposit check comes
     * first.
     */
    public void setup(Context context) {
        this.context = context;
        title.set(message.get().getContent_title());
        date.set(message.get().getDateline());
        content.set(message.get().getContent_text());
        if (!TextUtils.isEmpty(message.get().getDeposit_id())) {
            actionText = getString(R.string.App_1122_C7);
            deposit = new RechargeData.Record(message.get());
            showDepositDialog(context);
        } else if (message.get().getIs_copy() == 1) {
            final String copy = message.get().getCopy_text();
            if (copy.equals("https://www.exchange.example/leader_board/2022")) {
                actionText = getString(R.string.App_0330_D0);
                leaderBoardLink = true;
            } else if (copy.startsWith("http")) {
                actionText = getString(R.string.App_0724_C0);
            } else if (copy.startsWith("exchange:")) {
                actionText = getString(R.string.App_0724_C0);
            } else {
                actionText = getString(R.string.App_Common_Copy);
            }
        } else {
            actionText = "";
        }
    }

    @SuppressLint("CheckResult")
    public void submitDeposit(String depositId, String code) {
        // Nothing is sent unless the stored login flag is true.
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class)
                    .verifyInternalDeposit(depositId, code)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse httpResponse) {
                            // On success the dialog closes and the log screen opens in a
                            // container; otherwise the server error code is translated and shown
                            // inside the dialog.
                            if (httpResponse.isSuccess()) {
                                depositDialog.dismiss();
                                openContainerBar(LogFragment.class.getCanonicalName());
                            } else {
                                depositDialog.showError(ErrorMessages.translate(httpResponse.getErrcode()));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Network failures keep the dialog open and report the error.
                        @Override
                        public void accept(Throwable throwable) {
                            AppUtils.handleNetworkError(throwable);
                        }
                    });

        }
    }

    @SuppressLint("CheckResult")
    public void markAsRead() {
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            RetrofitClient.withAccessToken().createService(MessageApi.class)
                    .joinContest()
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            showDialog();
                        }
                    })
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse httpResponse) {
                            dismissDialog();
                            if (httpResponse.isSuccess()) {
                                ToastUtils.showInfo(getString(R.string.App_1213_C12));
                            } else {
                                // Server-side failures show a message built from the whole
                                // response, whereas submitDeposit translates only the error code.
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            dismissDialog();
                            AppUtils.handleNetworkError(throwable);
                        }
                    });
        }
    }
}
