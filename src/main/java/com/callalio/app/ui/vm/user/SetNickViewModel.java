/*
 * Collects a nickname in a bound field and submits it. submitCommand rejects an empty value with a
 * toast; otherwise submitNickname calls UserApi.setNickname, bound to the lifecycle provider,
 * showing a progress dialog on subscribe and dismissing it on every outcome. On success it
 * broadcasts a TYPE_NICK UserInfoEvent carrying the new nickname, updates the cached
 * "cache_otcInfo" entry if one exists, and closes the screen. A failed response shows its API
 * error message and keeps the screen open.
 */
package com.callalio.app.ui.vm.user;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.otc.OtcInfoData;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import io.reactivex.disposables.Disposable;

import event.UserInfoEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.UserApi;

import cache.CacheManager;

import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.bus.RxBus;

public class SetNickViewModel extends MyBaseViewModel{
    public ObservableField<String> nickname = new ObservableField<>("");
    public String closeKeyboardText = getString(R.string.App_Common_KeyboardClose);
    public String confirmText = getString(R.string.OTCnew_1014_Z1);
    public String title = getString(R.string.Otc_AccountSecurityPending_SetNickname);
    public String infoText = getString(R.string.Otc_AccountSecurityPending_SetNicknameInfo);

    public SetNickViewModel(Application application) {
        super(application);
    }

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // TextUtils.isEmpty treats both null and "" as empty. Whitespace-only text passes this
            // check and is sent as it is.
            String value = nickname.get();
            if (TextUtils.isEmpty(value)) {
                ToastUtils.showInfo(confirmText);
                return;
            }
            submitNickname(value);
        }
    });

    @SuppressLint("CheckResult")
    public void submitNickname(String value) {
        UserApi service = ApiClient.getInstance().create(UserApi.class);

        // The value goes to the server unchanged. The two compose steps bind the request to this
        // view model's lifecycle provider and apply the RxUtils scheduler transformer before
        // subscribing.
        service.setNickname(value)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                        dismissDialog();
                        // A response that arrives but is not successful shows its API error
                        // message. Network or parsing failures reach the Throwable consumer below
                        // instead.
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_Common_OperationSuccess));
                            UserInfoEvent event = new UserInfoEvent(UserInfoEvent.TYPE_NICK);
                            event.nick = value;
                            // Listeners read the new name from event.nick. The OTC cache is only
                            // updated when an entry already exists, so no new entry is created.
                            RxBus.getDefault().post(event);
                            OtcInfoData otcInfo = CacheManager.getInstance().getObject("cache_otcInfo", new TypeToken<OtcInfoData>(){});
                            if (otcInfo != null) {
                                otcInfo.setNick(value);
                                CacheManager.getInstance().put("cache_otcInfo", otcInfo);
                            }
                            finish();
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
}
