/*
 * Backs a red packet screen where the user claims a packet by code, opens history or sends one,
 * and sees a list of recent claims. initData loads the claim feed and prefills redCode from the
 * clipboard and then from the arguments. Claiming trims the code, shows a dialog, calls the
 * service and routes the reply by error code to a detail page, a condition view, an error view or
 * a toast. Several ObservableBoolean fields are flipped rather than set, so a bound view reacts to
 * each change whatever the value. registerRxBus and removeRxBus share one disposable that fetches
 * the invitation after a login event.
 */
package app.redpacket;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.red.RecordLoopData;
import com.callalio.app.http.api.red.RedData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.fragment.red.RedHistoryFragment;
import com.callalio.app.ui.fragment.red.RedReceiveDetailFragment;
import com.callalio.app.ui.fragment.red.RedSendFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.RedPacketService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;

import app.storage.SpUtils;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.utils.RxUtils;

public class RedPacketViewModel4 extends AppBaseViewModel {
    public String title = this.getString(R.string.App_0202_C0);
    /**
     * Flipped when a claim returns error code 280010; only the change matters, so the start value
     * of true is not a meaning of its own.
     */
    public ObservableBoolean showError = new ObservableBoolean(true);
    /**
     * Flipped together with a new condition when a claim returns 281115, so observers should read
     * condition after the toggle.
     */
    public ObservableBoolean showCondition = new ObservableBoolean(true);
    /**
     * Filled from the claim reply only on the 281115 branch; it stays null until then.
     */
    public RedData.Condition condition;

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * An empty or all-space code shows hintTwo and sends nothing. A logged-out user is sent to login instead of
     * making the request.
     */
    public BindingCommand receiveCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            String code = redCode.get();
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(code.trim())) {
                ToastUtils.showInfo(hintTwo);
                return;
            }
            // The sp_login flag gates every action that needs an account: claim, history and send
            // all open the login step when it is false.
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                receiveRed(code);
            } else {
                openLoginStep();
            }
        }
    });
    /**
     * Holds the TokenData subscription so removeRxBus can remove exactly what registerRxBus added.
     */
    private Disposable disposable;

    public String hintOne = this.getString(R.string.RedPacket_191015_A1);
    public String hintTwo = this.getString(R.string.RedPacket_191015_A2);
    public String hintThree = this.getString(R.string.RedPacket_191015_A3);
    public String hintFour = this.getString(R.string.RedPacket_191015_A4);
    public String receivedText = this.getString(R.string.App_RedPacket_Received);

    /**
     * Bound to the code input; user typing, clipboard prefill and the bundle_name argument all
     * write here.
     */
    public ObservableField<String> redCode = new ObservableField<>("");

    public RedPacketViewModel4(Application application) {
        super(application);
    }

    public BindingCommand historyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                openContainerBar(RedHistoryFragment.class.getCanonicalName());
            } else {
                openLoginStep();
            }
        }
    });

    public BindingCommand sendCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                openContainerBar(RedSendFragment.class.getCanonicalName());
            } else {
                openLoginStep();
            }
        }
    });

    /**
     * Set from LangManager.isNotChinese in initData, so it is true for every language other than
     * Chinese.
     */
    public ObservableBoolean hasBalance = new ObservableBoolean(false);

    /**
     * Toggled once after the feed rows are appended, telling the bound list to redraw from
     * recordList.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    /**
     * Rows of the claim feed as display strings, appended by loadRecords.
     */
    public ArrayList<String> recordList = new ArrayList<>();

    @SuppressLint("CheckResult")
    public void receiveRed(String code) {
        // Trimmed again here because receiveCommand only checked the trimmed code, and a direct
        // caller may pass spaces. Example: " X1 " is sent as "X1".
        code = code.trim();

        // The request is bound to the lifecycle and switched to the usual schedulers, and the
        // dialog shows on subscribe; every branch of both consumers dismisses it.
        RetrofitClient.getInstance().createService(RedPacketService.class)
                .receive(code)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<RedData>>() {
                    @Override
                    public void accept(BaseResponse<RedData> redDataHttpResponse) {
                        dismissDialog();
                        if (redDataHttpResponse.isSuccess()) {
                            Bundle bundle = new Bundle();
                            // On success the reply data goes to the detail page as bundle_value.
                            bundle.putSerializable("bundle_value", redDataHttpResponse.getData());
                            openContainerBarWithArgs(RedReceiveDetailFragment.class.getCanonicalName(), bundle);
                        } else {
                            // Error 281114 still opens the detail page with the reply data, adding
                            // a bundle_type entry that lets the page tell this case apart from a
                            // plain success.
                            if(redDataHttpResponse.getErrcode().equals("281114")){
                                Bundle bundle = new Bundle();
                                bundle.putString("bundle_type", "bundle_type");
                                bundle.putSerializable("bundle_value", redDataHttpResponse.getData());
                                openContainerBarWithArgs(RedReceiveDetailFragment.class.getCanonicalName(), bundle);
                            }else if(redDataHttpResponse.getErrcode().equals("281115")){
                                condition = redDataHttpResponse.getData().getCondition();
                                showCondition.set(!showCondition.get());
                            }else if(redDataHttpResponse.getErrcode().equals("280010")){
                                showError.set(!showError.get());
                            }else{
                                // Any other error code becomes a toast built from the response.
                                ToastUtils.showError(ErrorMessages.buildErrorMessage(redDataHttpResponse));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network failures close the dialog and are reported to the user.
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Order matters: the feed request starts first, then the clipboard fills redCode, and the
     * bundle_name argument runs last, so an argument overrides a pasted code.
     */
    public void initData(Context context, Bundle args) {
        hasBalance.set(LangManager.isNotChinese());
        loadRecords();

        // Any exception in this block, including one from reading the clipboard, is swallowed and
        // leaves redCode as it was.
        try {
            String config = AppUtils.getClipboardText();

            // takes the text between the first pair of single quotes as the code
            int from = config.indexOf("'");
            // from >= 0 means an opening quote was found. Without a closing quote, to is -1, substring
            // throws, and the catch leaves redCode unchanged. Example: "abc'X1'z" gives "X1".
            if (from >= 0) {
                int to = config.indexOf("'", from + 1);
                String value = config.substring(from + 1, to);
                redCode.set(value);
            }

        } catch (Exception ignore) {
        }

        try {
            // A missing Bundle or key skips this step; a present key with a null value still sets
            // redCode to null.
            if (args != null && args.containsKey("bundle_name")) {
                String rc = args.getString("bundle_name");
                redCode.set(rc);
            }
        } catch (Exception ignore) {
        }

    }

    @SuppressLint("CheckResult")
    public void fetchInvitation() {
        // Not bound to the lifecycle and shows no dialog; on success the invitation is stored
        // under sp_invitation, and failures are only logged.
        RetrofitClient.getInstance().createService(RedPacketService.class).getInvitation().compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<RedData>>() {
            @Override
            public void accept(BaseResponse<RedData> redPacketDataHttpResponse) {
                if (redPacketDataHttpResponse.isSuccess()) {
                    SpUtils.getDefault().put("sp_invitation", redPacketDataHttpResponse.getData().getInvitation());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                AppUtils.logError(throwable);
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadRecords() {
        // Unlike receiveRed there is no doOnSubscribe, so no dialog is shown here, yet both
        // consumers still call dismissDialog.
        RetrofitClient.getInstance().createService(RedPacketService.class)
                .getRecordLoop()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RecordLoopData>>() {
                    @Override
                    public void accept(BaseResponse<RecordLoopData> recordLoopDataHttpResponse) {
                        dismissDialog();
                        if (recordLoopDataHttpResponse.isSuccess()) {
                            // Each row is username, receivedText, amount and currency mark; in
                            // languages other than Chinese the words stand apart, as the send
                            // form's switch text does. Example: "ann Received 5 USDT".
                            String gap = LangManager.isNotChinese() ? " " : "";
                            for (RecordLoopData.ListBean item : recordLoopDataHttpResponse.getData().getList()) {
                                recordList.add(item.getUsername() + gap + receivedText + gap + item.getAmount() + gap + item.getCurrency_mark());
                            }
                            // Toggled after the loop, so observers are told once per batch rather
                            // than once per row.
                            listChanged.set(!listChanged.get());
                        } else {
                            // A failed reply shows an info toast, not an error toast, and leaves
                            // recordList unchanged.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(recordLoopDataHttpResponse));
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

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each TokenData event with loginFlag true triggers fetchInvitation; events with it false
        // are ignored.
        disposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(
                new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData tokenData) {
                        if (tokenData.loginFlag) {
                            fetchInvitation();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors on the event stream are dropped without logging.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

        // Added to RxSubscriptions so that removeRxBus can take it off the same shared registry.
        RxSubscriptions.add(disposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the disposable that registerRxBus stored, so it must run after registerRxBus.
        RxSubscriptions.remove(disposable);
    }
}
