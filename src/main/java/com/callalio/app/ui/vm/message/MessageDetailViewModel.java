/*
 * Backs the message detail screen: bind copies a message's title, date and body into observable
 * fields and picks the action button from the message. A message with a deposit id gets a deposit
 * dialog. Otherwise, when copy is enabled, the copy text selects a leader-board reward request, a
 * link label or a copy label. actionCommand then dispatches on the state bind left behind, so
 * messageBean must be set and bind called before the button is used. Network calls go through the
 * shared ApiClient, bound to the screen lifecycle.
 */
package com.callalio.app.ui.vm.message;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.UrlJumpUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.message.MsgData;
import com.callalio.app.http.api.recharge.RechargeData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.LogFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import deeplink.DeepLink;
import callback.DialogCallback;
import io.reactivex.disposables.Disposable;
import dialog.DepositDialog;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.network2.ApiClient;
import network.ApiErrorUtils;
import app.http.service.MessageApi;
import api.QueryAssetApi;

public class MessageDetailViewModel extends MyBaseViewModel {

    /**
     * Resolved from a string resource once, when the view model is constructed.
     */
    public ObservableField<String> errorText = new ObservableField<>(getString(R.string.App_NetworkErrorScreen_ClickToRefresh));
    /**
     * Must hold a message before bind or actionCommand runs, since both call get() on it with no
     * null check.
     */
    public ObservableField<MsgData.ListBean> messageBean = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> content = new ObservableField<>("");
    public ObservableField<String> dateline = new ObservableField<>("");
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    private Context context;
    private DepositDialog depositDialog;
    private RechargeData.Record depositRecord;

    /**
     * A plain String rather than an observable, so the view sees only the value bind wrote; it is
     * empty when the message offers no action.
     */
    public String buttonText;

    /**
     * Flipped by actionCommand when no other action applies.
     */
    public ObservableBoolean expanded = new ObservableBoolean(false);

    /**
     * Checks in a fixed order: a deposit record shows the dialog, the leader-board flag sends a
     * reward request, copy text with the "exapp:" prefix opens a deep link, and anything else
     * toggles expanded.
     */
    public BindingCommand actionCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (depositRecord != null) {
                depositDialog.show();
            } else if (isLeaderBoard) {
                requestReward();
            } else if (messageBean.get().getCopy_text().startsWith("exapp:")) {
                DeepLink deepLink = new DeepLink(Uri.parse(messageBean.get().getCopy_text()));
                // Only open the link when its target class is present in the app
                try {
                    // Class.forName throws when the deep link names a class that cannot be loaded,
                    // so the jump is skipped and an info toast is shown instead.
                    Class.forName(deepLink.getClassName());
                    UrlJumpUtils.jump(context, messageBean.get().getCopy_text());

                } catch (Exception e) {
                    ToastUtils.showInfo(getString(R.string.Basic_0112_d1));
                }

            } else {
                expanded.set(!expanded.get());
            }
        }
    });

    /**
     * Set to true only by bind. actionCommand reads it when clicked, not when created, so
     * declaring it after the command is harmless.
     */
    private boolean isLeaderBoard = false;


    public MessageDetailViewModel(Application application) {
        super(application);

    }

    /**
     * Needs depositRecord already assigned, because the dialog is built from it and confirm reads
     * its deposit id. Confirm submits that id with the text typed in the dialog's input field;
     * cancel only dismisses.
     */
    private void initDepositDialog(Context context) {
        depositDialog = new DepositDialog(context, depositRecord, false);
        depositDialog.confirmCallback = new DialogCallback() {
            @Override
            public void onClick() {
                submitDeposit(depositRecord.getDeposit_id(), depositDialog.inputField.getTextValue());
            }
        };

        depositDialog.cancelCallback = new DialogCallback() {
            @Override
            public void onClick() {
                depositDialog.dismiss();
            }
        };
    }

    /**
     * Keeps the context for the deep-link jump and the dialog. A non-empty deposit id takes
     * precedence over the copy flag, so a message with both gets the deposit button.
     */
    public void bind(Context context) {
        this.context = context;
        title.set(messageBean.get().getContent_title());
        dateline.set(messageBean.get().getDateline());
        content.set(messageBean.get().getContent_text());
        if (!TextUtils.isEmpty(messageBean.get().getDeposit_id())) {
            buttonText = getString(R.string.App_1122_C7);
            depositRecord = new RechargeData.Record(messageBean.get());
            initDepositDialog(context);
        } else if (messageBean.get().getIs_copy() == 1) {
            String copyStr = messageBean.get().getCopy_text();
            // Tested before the prefix checks because this URL also starts with "http". Checked in
            // the other order, it would get the link label and never set isLeaderBoard.
            if (copyStr.equals("https://www.exapp.example/leader_board/2022")) {
                buttonText = getString(R.string.App_0330_D0);
                isLeaderBoard = true;
            } else if (copyStr.startsWith("http")) {
                buttonText = getString(R.string.App_0724_C0);
            } else if (copyStr.startsWith("exapp:")) {
                buttonText = getString(R.string.App_0724_C0);
            } else {
                buttonText = getString(R.string.App_Common_Copy);
            }
        } else {
            buttonText = "";
        }

    }

    /**
     * Does nothing when the user is not logged in, with no message shown. Network failures are
     * reported through the shared error handler, and the dialog stays open.
     */
    @SuppressLint("CheckResult")
    public void submitDeposit(String id, String address) {
        // Reads the stored login flag; a false or absent flag sends no request.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        // The lifecycle binding ties the request to the screen's lifecycle provider. The
        // schedulers transformer sets the threads the call and its callbacks run on.
        ApiClient.getInstance().create(QueryAssetApi.class)
                .deposit(id, address)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                               @Override
                               public void accept(me.goldze.mvvmhabit.http.BaseResponse httpResponse) {
                                   // Success closes the dialog and opens the LogFragment screen. A
                                   // server-side failure keeps the dialog open and shows the
                                   // message mapped from the error code inside it.
                                   if (httpResponse.isSuccess()) {
                                       depositDialog.dismiss();
                                       startContainerBar(LogFragment.class.getCanonicalName());
                                   } else {
                                       depositDialog.showError(ApiErrorUtils.getErrorMessage(httpResponse.getErrcode()));
                                   }

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                AppUtils.handleError(throwable);
                            }
                        });
    }

    @SuppressLint("CheckResult")
    public void requestReward() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        // Sends the join-contest request for the leader-board message, with the same login gate as
        // submitDeposit.
        ApiClient.getInstance().create(MessageApi.class)
                .joinContest()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                               @Override
                               public void accept(me.goldze.mvvmhabit.http.BaseResponse httpResponse) {
                                   // The loading dialog is dismissed on both the result path and
                                   // the error path, so it never stays on screen after the call
                                   // ends.
                                   dismissDialog();
                                   if (httpResponse.isSuccess()) {
                                       ToastUtils.showInfo(getString(R.string.App_1213_C12));
                                   } else {
                                       ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissDialog();
                                AppUtils.handleError(throwable);
                            }
                        });
    }
}
