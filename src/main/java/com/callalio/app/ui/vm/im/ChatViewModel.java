/*
 * Asks the IM service to create a group conversation and, once a response arrives, records the
 * current time in shared preferences. The key is built from the current user's id, a fixed
 * chat-time key and either the group or the friend id. The request is not bound to the screen's
 * lifecycle, and both the subscription hook and the error consumer do nothing.
 */
package com.callalio.app.ui.vm.im;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.app.Application;
import android.text.TextUtils;

import com.callalio.app.app.AppKeys;
import com.callalio.app.http.api.im.CreateGroupData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;

import api.ImApi;

public class ChatViewModel extends MyBaseViewModel {
    public ChatViewModel(Application application) {
        super(application);
    }

    public void createGroup(String code, String unionId, String friendId, String groupId) {
        ApiClient.getInstance()
                .create(ImApi.class)
                .createGroup(code, unionId, friendId, groupId)
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {

                    }
                })
                .subscribe(new Consumer<BaseResponse<CreateGroupData>>() {
                    @Override
                    public void accept(BaseResponse<CreateGroupData> response) {
                        // Code "0" stores the time under the group key, any other code under the friend key
                        if (TextUtils.equals("0", code)) {
                            // The time is written for any delivered response, because isSuccess is
                            // never checked. For example, unionId "u1" with groupId "g9" gives the
                            // key "u1" + CHAT_TIME_KEY + "g9".
                            SpHelper.getInstance().putLong(unionId + AppKeys.CHAT_TIME_KEY + groupId, (System.currentTimeMillis()));
                        } else {
                            SpHelper.getInstance().putLong(unionId + AppKeys.CHAT_TIME_KEY + friendId, (System.currentTimeMillis()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }
}
