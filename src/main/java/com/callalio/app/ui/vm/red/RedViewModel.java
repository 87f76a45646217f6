/*
 * Lets a user claim a red packet by its code, opens the history and send screens, and keeps a list
 * of recent claim records for display. The code comes from the text field or is prefilled by
 * loadInitialCode, first from link text and then from the opening bundle. grabCommand gates the
 * claim on the stored login preference and passes the code to receiveRedPacket. receiveRedPacket
 * maps each server result code to a screen change, a flag flip or a toast. An RxBus subscription
 * on token events refreshes the cached invitation after login, and removeRxBus must follow
 * registerRxBus to drop that subscription.
 */
package com.callalio.app.ui.vm.red;

import me.goldze.mvvmhabit.utils.RxUtils;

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
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.red.RedHistoryFragment;
import com.callalio.app.ui.fragment.red.RedReceiveDetailFragment;
import com.callalio.app.ui.fragment.red.RedSendFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import resource.ResourceUtils;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import api.MemberApi;
import com.callalio.app.Utils.LoginChecker;

public class RedViewModel extends MyBaseViewModel {

    /**
     * View Data
     */
    public String hintText = getString(R.string.App_0202_C0);
    /**
     * Holds the condition data from a 281115 response. It is assigned before conditionFlag flips,
     * so observers of the flag read the new value.
     */
    public RedData.Condition condition;
    /**
     * Only the change in these flags carries meaning, not their value. ObservableBoolean notifies
     * only when the value differs, so receiveRedPacket flips them to raise an event every time,
     * even for the same result twice in a row.
     */
    public ObservableBoolean expiredFlag = new ObservableBoolean(true);
    public ObservableBoolean conditionFlag = new ObservableBoolean(true);

    public RedViewModel(Application application) {
        super(application);
    }

    /**
     * View Action
     */
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand grabCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Null, empty and whitespace-only codes stop here with a toast. A user without the
            // "sp_login" preference is sent to login, and the code is not claimed.
            String redbagNo = redCode.get();

            if (TextUtils.isEmpty(redbagNo) || TextUtils.isEmpty(redbagNo.trim())) {
                ToastUtils.showInfo(emptyInputToast);
                return ;
            }

            if (SpHelper.getInstance().getBoolean("sp_login")) {
                receiveRedPacket(redbagNo);
            } else {
                startLoginStep();
            }
        }
    });

    /**
     * View Data
     */

    public String titleText = getString(R.string.RedPacket_191015_A1);
    public String emptyInputToast = getString(R.string.RedPacket_191015_A2);
    public String ruleText = getString(R.string.RedPacket_191015_A3);
    public String shareText = getString(R.string.RedPacket_191015_A4);
    public String receivedLabel = getString(R.string.App_RedPacket_Received);

    /**
     * View Data
     */

    public ObservableField<String> redCode = new ObservableField<>("");

    /**
     * View Action
     */

    public BindingCommand historyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Uses the same login gate as grabCommand: only a logged-in user reaches the history
            // screen.
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                startContainerBar(RedHistoryFragment.class.getCanonicalName());
            } else {
                startLoginStep();
            }
        }
    });

    public BindingCommand sendCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                startContainerBar(RedSendFragment.class.getCanonicalName());
            } else {
                startLoginStep();
            }
        }
    });

    /**
     *  View Status
     */

    public ObservableBoolean loginFlag = new ObservableBoolean(false);
    /**
     * fetchRecordList flips this after recordList is filled, so observers know when to read the
     * list.
     */
    public ObservableBoolean recordsLoaded = new ObservableBoolean(false);
    /**
     * Each entry is one display line built by fetchRecordList. For example, username u1, amount 10
     * and mark $ give u1 followed by receivedLabel and then 10$.
     */
    public ArrayList<String> recordList = new ArrayList<>();

    /**
     * View Network
     */

    @SuppressLint("CheckResult")
    public void receiveRedPacket(String redbagNo){
        // Trimmed here so that pasted codes with surrounding spaces still match; an all-space code
        // is stopped by the emptiness check in grabCommand.
        redbagNo = redbagNo.trim();

        // The request is bound to the view lifecycle. The progress dialog shown on subscribe is
        // dismissed first in both the result handler and the error handler.
        ApiClient.getInstance()
                .create(MemberApi.class)
                .receiveRedPacket(redbagNo)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<RedData>>() {
               @Override
               public void accept(me.goldze.mvvmhabit.http.BaseResponse<RedData> response) {
                   dismissDialog();
                   if (response.isSuccess()) {
                       Bundle bundle = new Bundle();
                       bundle.putSerializable("bundle_value", response.getData());
                       startContainerBar(RedReceiveDetailFragment.class.getCanonicalName(), bundle);
                   } else if (response.getErrcode().equals("281114")) {
                       Bundle bundle = new Bundle();
                       bundle.putString("bundle_type", "bundle_type");
                       bundle.putSerializable("bundle_value", response.getData());
                       startContainerBar(RedReceiveDetailFragment.class.getCanonicalName(), bundle);
                   } else if (response.getErrcode().equals("281115")) {
                       condition = response.getData().getCondition();
                       conditionFlag.set(!conditionFlag.get());
                   } else if (response.getErrcode().equals("280010")) {
                       expiredFlag.set(!expiredFlag.get());
                   } else {
                       // Any other result code shows the server message as a toast and changes no
                       // flag.
                       ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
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
     * 初始化紅包碼
     */
    public void loadInitialCode(Context context, Bundle bundle) {

        // Read on each call, so the flag reflects login state at the time the screen is set up.
        loginFlag.set(LoginChecker.isLoggedIn(context));

        // Started before the code parsing and runs on its own. Its result does not depend on
        // whether a code is found.
        fetchRecordList();

        try {
            String href = AppUtils.getLinkText();

            // The code is taken as the text between the first pair of single quotes. indexOf
            // returns -1 when there is no quote, which the check >= 0 skips. For example, in
            // "x'AB12'y" the first quote is at 1 and the second
            // at 4, so "AB12" is taken.
            int typeIndex = href.indexOf("'");
            if (typeIndex >= 0) {
                // With only one quote, the second indexOf returns -1 and substring throws. The
                // catch below then leaves redCode unchanged.
                String value = href.substring(typeIndex + 1, href.indexOf("'", typeIndex + 1));
                redCode.set(value);
            }
        } catch (Exception e) {

        } try {
            // Runs after the link parsing, so a "bundle_name" value replaces any code taken from
            // the link.
            if(bundle != null && bundle.containsKey("bundle_name")){
                String value = bundle.getString("bundle_name");
                redCode.set(value);
            }
        } catch (Exception e) {

        }
    }

    @SuppressLint("CheckResult")
    public void fetchInvitation(){
        // Has no lifecycle binding and no dialog. Only a successful response writes
        // "sp_invitation"; failures are only logged.
        ApiClient.getInstance()
                .create(MemberApi.class)
                .getInvitation()
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<RedData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<RedData> response) {
                        if (response.isSuccess()) {
                            SpHelper.getInstance().put("sp_invitation", response.getData().getInvitation());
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
    public void fetchRecordList(){
        ApiClient.getInstance()
                .create(MemberApi.class)
                .getRecordLoop()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<RecordLoopData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<RecordLoopData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    // Entries are appended to recordList in server order, one formatted line per
                    // item.
                    List<RecordLoopData.ListBean> list = response.getData().getList();
                    for (RecordLoopData.ListBean item: list) {
                        recordList.add(item.getUsername() + receivedLabel + item.getAmount() + item.getCurrency_mark());
                    }
                    recordsLoaded.set(!recordsLoaded.get());
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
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
     * RxBus
     */
    private Disposable tokenDisposable;

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Only token events with loginFlag set trigger fetchInvitation. Errors on this stream are
        // ignored.
        tokenDisposable = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData response) {
                        if (response.loginFlag) {
                            fetchInvitation();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });

        // The disposable is kept in a field so removeRxBus can remove the same one. It stays null
        // until registerRxBus has run.
        RxSubscriptions.add(tokenDisposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(tokenDisposable);
    }

}
