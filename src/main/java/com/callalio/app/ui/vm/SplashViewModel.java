/*
 * Startup logic for the splash screen. initApp starts a series of loads and a token refresh;
 * isLoadFinished becomes true once the token step ends, whatever its outcome. navigateFirstScreen
 * should run after that, because it reads tokenExpired, which only the refresh sets. It picks the
 * guide, the login flow or a home activity from preferences, and isNavigated makes it act only
 * once.
 */
package com.callalio.app.ui.vm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.PollingScheduler;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.service.PollingService;
import com.callalio.app.ui.activity.GuideActivity;
import com.callalio.app.ui.activity.MainActivity;
import com.callalio.app.ui.activity.SecondActivity;
import com.callalio.app.workers.InitializationWorker;
import com.callalio.app.app.AppGlobals;

import app.http.service.CommonService;
import app.http.service.LoginApi;

import httpdns.HttpDnsManager;

import app.network2.RetrofitClient;

import app.storage.SpUtils;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.KLog;

public class SplashViewModel extends AppBaseViewModel {
    /**
     * Set at the end of navigateFirstScreen, so later calls return at once.
     */
    private boolean isNavigated;
    /**
     * Set only when a token refresh fails with an error code starting with "300".
     */
    private boolean tokenExpired = false;
    public ObservableBoolean isLoadFinished = new ObservableBoolean(false);

    public SplashViewModel(Application application) {
        super(application);
    }

    /**
     * When "sp_second" is true, SecondActivity opens; otherwise "sp_main" is cleared and
     * MainActivity opens.
     */
    private void navigateHome() {
        if (SpUtils.getDefault().getBooleanOr("sp_second", false)) {
            startActivity(SecondActivity.class);
        } else {
            SpUtils.getDefault().putBoolean("sp_main", false);
            startActivity(MainActivity.class);
        }
    }

    @SuppressLint("CheckResult")
    public void fetchCommonData() {
        RetrofitClient.withAccessToken()
                .createService(CommonService.class)
                .getContractBan()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            // isPriceVisible is true only when contract_show equals "1". If the
                            // request fails, the previous value is kept.
                            AppGlobals.isPriceVisible = response.getData().getContract_show().equals("1");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    public void initApp(Context context) {                // 是否已经退出应用程序
        // context must be an Activity, because of this cast and the one in navigateFirstScreen. A
        // finishing Activity skips all startup work.
        if (((Activity) context).isFinishing()) {
            return;
        }

        SpUtils.getDefault().putBoolean("sp_offer", false);
        SpUtils.getDefault().putBoolean("post_only", true);

        CommUtils.loadThirdPayConfig();

        CommUtils.loadCurrencyLogos();

        fetchCommonData();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(InitializationWorker.class).build();
        WorkManager.getInstance(context).enqueue(workRequest);

        HttpDnsManager.initCache(context);


        // Reset before refreshToken. That call sets the flag back to true on every way it ends:
        // logged out, success, server failure or network error.
        isLoadFinished.set(false);
        refreshToken(context);

        CommUtils.loadTradeTabs();

        CommUtils.checkChinaIp();

        CommUtils.loadFetchPopups();

        CommUtils.loadVideoDemoFlag();

        CommUtils.loadHySwitch();

        CommUtils.loadMapData();

        CommUtils.ensureMarketConfig();

        SpUtils.getDefault().putBoolean("sp_into_login", false);
    }

    /**
     * 刷新token
     */

    @SuppressLint("CheckResult")
    public void refreshToken(Context context) {
        // Logged out: there is no token to refresh, so loading counts as finished at once.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            isLoadFinished.set(true);
            return;
        }
        SpUtils sp = SpUtils.getDefault();
        CommUtils.setUserIdentity(sp.getString("sp_account"));
        RetrofitClient.withAccessToken()
                .createService(LoginApi.class)
                .refreshToken()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<TokenData>>() {
                    @Override
                    public void accept(BaseResponse<TokenData> response) {
                        KLog.i("refreshToken:" + response.isSuccess());
                        if (response.isSuccess()) {
                            sp.putLong("sp_login_time", System.currentTimeMillis());
                            // The expiry is multiplied by 1000 to get milliseconds, and the L
                            // suffix makes the product long; for example, 7200 becomes 7200000.
                            sp.putLong("sp_expires", response.getData().getExpires() * 1000L);
                            sp.putString("sp_access_token", response.getData().getAccess_token());

                            // The extra block is optional; when it is missing, the stored "_dm"
                            // token and secret are left unchanged.
                            if (response.getData().getExtra() != null) {
                                sp.putString("sp_access_token_dm", response.getData().getExtra().getDm().getAccess_token());
                                sp.putString("sp_secret_dm", response.getData().getExtra().getDm().getSign_secret());
                            }
                            CommUtils.syncFlutterPrefs(context);
                            // The raw expiry from the response is passed as the polling interval.
                            PollingScheduler.startPollingWithInterval(context, response.getData().getExpires(), PollingService.class);
                        } else {
                            // Only error codes beginning with "300" mark the token as expired; any
                            // other failure lets navigation go ahead as usual.
                            if (response.getErrcode().startsWith("300")) {
                                tokenExpired = true;
                            }
                        }
                        isLoadFinished.set(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        isLoadFinished.set(true);
                    }
                });

    }


    public void navigateFirstScreen(Context context) {
        if (isNavigated) {
            return;
        }
        SpUtils sp = SpUtils.getDefault();
        // First run: the guide is shown and the "sp_guide" flag is cleared, so the guide appears
        // only once.
        if (sp.getBoolean("sp_guide", false)) {
            startActivity(GuideActivity.class);
            sp.putBoolean("sp_guide", false);

            SpUtils.getDefault().putBoolean("sp_main", false);
        } else {
            if (sp.getBoolean("sp_login")) {
                SpUtils.getDefault().putBoolean("sp_main", true);
                CommUtils.syncFlutterPrefs(context);
                // An expired token shows a toast and opens login instead of going home.
                if (tokenExpired) {
                    ToastUtils.showInfo(getString(R.string.App_Index_loginExpireToast));
                    openLoginStep();
                } else {
                    navigateHome();
                }
            } else {
                navigateHome();
            }

        }
        ((Activity) context).overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
        finish();
        isNavigated = true;

    }
}
