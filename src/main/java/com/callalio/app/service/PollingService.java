/*
 * Refreshes the stored login token in the background when started as an IntentService. Each
 * handled intent calls refreshToken, which does nothing unless sp_login is true. Otherwise it
 * calls the refresh endpoint and, on a successful response, writes the new token, its lifetime and
 * any extra tokens to SpUtils. It then notifies listeners through RxBus and syncs preferences to
 * the Flutter side. Failed calls are ignored, so the previous stored values stay in place.
 */
package com.callalio.app.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import app.http.service.LoginApi;
import app.network2.RetrofitClient;
import app.event.TokenRefreshedEvent;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.token.TokenData;

import io.reactivex.functions.Consumer;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.bus.RxBus;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.utils.KLog;

public class PollingService extends IntentService {
    public PollingService() {
        super("PollingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        refreshToken();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }


    @SuppressLint("CheckResult")
    private void refreshToken() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        //刷新登录token
        SpUtils spUtils = SpUtils.getDefault();
        // No scheduler is set on the call, so which thread runs the callbacks depends on how
        // RetrofitClient builds its services.
        RetrofitClient.getInstance().createService(LoginApi.class).refreshToken()
                .subscribe(new Consumer<BaseResponse<TokenData>>() {
                    @Override
                    public void accept(BaseResponse<TokenData> tokenObjectHttpResponse) {
                        KLog.d("service refreshToken:" + tokenObjectHttpResponse.isSuccess());
                        if (tokenObjectHttpResponse.isSuccess()) {
                            // Login time is the local clock when the response is handled. expires
                            // is multiplied by 1000 before storing, e.g. 7200 becomes 7,200,000.
                            spUtils.putLong("sp_login_time", System.currentTimeMillis());
                            spUtils.putLong("sp_expires", tokenObjectHttpResponse.getData().getExpires() * 1000L);
                            spUtils.putString("sp_access_token", tokenObjectHttpResponse.getData().getAccess_token());
                            if (tokenObjectHttpResponse.getData().getExtra() != null) {//有数字令牌返回，保存数字令牌token,sign
                                spUtils.putString("sp_access_token_dm", tokenObjectHttpResponse.getData().getExtra().getDm().getAccess_token());
                                spUtils.putString("sp_secret_dm", tokenObjectHttpResponse.getData().getExtra().getDm().getSign_secret());
                            }
                            // Posted only after every token key has been written, so subscribers
                            // reading SpUtils find the refreshed values.
                            RxBus.getDefault().post(new TokenRefreshedEvent());
                            CommUtils.syncFlutterPrefs(BaseApplication.getInstance());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // 刷新失败时不做处理
                    }
                });
    }
}
