package com.callalio.app.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import app.http.service.LoginApi;
import app.network2.RetrofitClient;
import app.event.EmptyRecordW;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.token.TokenData;

import em.e_2;

import prefs.SpUtils;

import me.goldze.mvvmhabit.http.a_2;

import bus.RxBus;

import utils.AppContextHolder;
import utils.Logger2;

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
        return null;
    }


    @SuppressLint("CheckResult")
    private void refreshToken() {
        if (!SpUtils.getInstance().getBoolean("sp_login")) {
            return;
        }
        //刷新登录token
        SpUtils spUtils = SpUtils.getInstance();
        RetrofitClient.getInstance().create(LoginApi.class).refreshLoginToken()
                .V(new e_2<a_2<TokenData>>() {
                    @Override
                    public void accept(a_2<TokenData> tokenObjectHttpResponse) {
                        Logger2.print("service refreshToken:" + tokenObjectHttpResponse.isSuccess());
                        if (tokenObjectHttpResponse.isSuccess()) {
                            spUtils.putLong("sp_login_time", System.currentTimeMillis());
                            spUtils.putLong("sp_expires", tokenObjectHttpResponse.getData().getExpires() * 1000L);
                            spUtils.putString("sp_access_token", tokenObjectHttpResponse.getData().getAccess_token());
                            if (tokenObjectHttpResponse.getData().getExtra() != null) {//有数字令牌返回，保存数字令牌token,sign
                                spUtils.putString("sp_access_token_dm", tokenObjectHttpResponse.getData().getExtra().getDm().getAccess_token());
                                spUtils.putString("sp_secret_dm", tokenObjectHttpResponse.getData().getExtra().getDm().getSign_secret());
                            }
                            RxBus.getDefault().post(new EmptyRecordW());
                            CommUtils.syncFlutterPrefs(AppContextHolder.getContext());
                        }
                    }
                }, new e_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // 刷新失败时不做处理
                    }
                });
    }
}
