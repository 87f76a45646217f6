/*
 * Prepares the withdraw entry page for one coin: initWithContext, which needs coinInfo already
 * set, fills the texts and theme colours, reads the cached user and picks the first request. A
 * user whose user_prove is 2 and whose nationality is "KOR" goes straight to requestDrawChannels,
 * and everyone else first goes through checkIpWarning. checkIpWarning then shows the IP warning
 * dialog, loads the channels or loads the withdraw config, depending on the detected country.
 * Channel results fill the chain-selection dialog, and config results are written into the shared
 * Coin object and the bound observables. The progress opened by the country lookup is closed by
 * its own failure branch or by the response handler of the request it hands over to.
 */
package com.callalio.app.ui.vm.coin;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.draw.DrawChanelData;
import com.callalio.app.http.api.draw.DrawData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.KoreaWithdrawChainSelectDialog;
import com.callalio.app.ui.dialog.KoreaWithdrawIpWarnDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import api.FavoriteApi;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.QueryAssetApi;

import theme.ThemeUtils;

public class DrawBeforeViewModel extends MyBaseViewModel {
    /**
     * Must hold a coin before initWithContext runs, because the title and the first isMultiChain
     * value are read from it there. requestDrawConfig later calls setters on this same Coin object
     * instead of storing a new one.
     */
    public ObservableField<AssetData.Coin> coinInfo = new ObservableField<>();
    /**
     * Seeded from coinInfo in initWithContext, then overwritten by the withdraw config response
     * when that request succeeds.
     */
    public ObservableBoolean isMultiChain = new ObservableBoolean(false);
    public ObservableBoolean showChainSelect = new ObservableBoolean(false);
    public ObservableBoolean showChainHint = new ObservableBoolean(true);
    public ObservableField<String> chainNameLive = new ObservableField<>();
    public ObservableField<Integer> chainIdLive = new ObservableField<>();
    /**
     * Starts empty and is replaced only by the config response's chain name; channel responses
     * leave it alone.
     */
    public String chainName = "";
    public String withdrawTitle;
    public String chainTip;
    public String memoTip;
    public String feeTip;
    public String limitTip;
    public String alertTip;
    public String addressTip;
    /**
     * Resolved from theme attributes in initWithContext, so both follow the theme of the context
     * passed there.
     */
    public int titleColor;
    public int normalColor;
    public int pageIndex = 0;
    private Context context;
    /**
     * Read from the "cache_user" entry in initWithContext; null there ends the page before any
     * request goes out.
     */
    private UserData userData;
    /**
     * The bound refresh action closes the page instead of reloading anything.
     */
    public BindingCommand refreshAction = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public ObservableBoolean showKeyboard = new ObservableBoolean(false);
    /**
     * Both dialogs are built in initWithContext, so every path that shows them depends on that
     * call having run first.
     */
    private KoreaWithdrawChainSelectDialog chainSelectDialog;
    private KoreaWithdrawIpWarnDialog ipWarnDialog;

    public DrawBeforeViewModel(Application application) {
        super(application);
    }

    public void initWithContext(Context context) {
        this.context = context;
        chainSelectDialog = new KoreaWithdrawChainSelectDialog(context);
        ipWarnDialog = new KoreaWithdrawIpWarnDialog(context);
        // Confirming the warning goes on to the channel selection, as a lookup later that day does.
        ipWarnDialog.confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestDrawChannels(true);
            }
        };
        // getString2 formats the coin mark into the title; coinInfo.get() is null here if no coin
        // was set, and the call then throws.
        withdrawTitle = getString2(R.string.App_WithdrawDetail_WithdrawWithCoin, coinInfo.get().getCurrency_mark());
        chainTip = getString(R.string.App_0113_D5);
        feeTip = getString(R.string.App_0210_D5);
        alertTip = getString(R.string.Web_1201_C3);
        addressTip = getString(R.string.Web_1201_C0);
        memoTip = getString(R.string.App_0113_D2);
        limitTip = getString(R.string.Web_1201_C2);
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        normalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);

        isMultiChain.set(coinInfo.get().isMulti());
        setupEmpty();
        // The anonymous TypeToken subclass carries the full UserData type to CacheManager for
        // reading the cached object back.
        userData = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
        });
        // The dialogs above already exist, but returning here means neither is shown and no
        // request is made.
        if (userData == null) {
            finish();
            return;
        }
        // For example, user_prove 2 with nationality "KOR" loads the channels with their own
        // progress dialog. user_prove 2 with another nationality, or user_prove 1 with "KOR", goes
        // through checkIpWarning first.
        if (2 != userData.getUser_prove()) {
            checkIpWarning();
        } else {
            if (TextUtils.equals(userData.getUser_prove_nationality(), "KOR")) {
                requestDrawChannels(true);
            } else {
                checkIpWarning();
            }
        }
    }

    /**
     * Looks up the country of the current IP. A "South Korea" result shows the warning dialog at
     * most once per UTC day, and any other country loads the withdraw config. A failed response or
     * an error hides the progress shown here and reports the problem.
     */
    @SuppressLint("CheckResult")
    public void checkIpWarning() {
        // Unlike the two draw requests, this call is not bound to the view lifecycle. The progress
        // shown on subscribe is closed by a branch below or by the request that branch hands over
        // to.
        ApiClient.getInstance()
                .create(FavoriteApi.class)
                .getCountryInfo()
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) throws Exception {
                        if (response.isSuccess()) {
                            // Only the exact string "South Korea" takes this branch; any other
                            // country value goes to the config request.
                            if (TextUtils.equals(response.getData().getCountry(), "South Korea")) {
                                //韩国IP
                                long lastTimeMs = SpHelper.getInstance().getLong("SP_IP_WARN", 0);
                                // Dividing epoch milliseconds by 86,400,000 gives a UTC day
                                // number, so the comparison is by calendar day rather than by 24
                                // hours. For example, 90,000,000 ms is day 1 and 172,800,000 ms is
                                // day 2. The default of 0 is day 0, so with no stored time the
                                // dialog shows.
                                if (System.currentTimeMillis() / (1000 * 86400)
                                        != lastTimeMs / (1000 * 86400)) {
                                    //显示提示弹窗
                                    dismissDialog();
                                    // Progress is closed before the warning appears; confirming
                                    // the warning runs requestDrawChannels(true), which opens a
                                    // fresh progress dialog.
                                    ipWarnDialog.show();
                                } else {
                                    //进入渠道选择页面
                                    requestDrawChannels(false);
                                }
                            } else {
                                // false is passed because the progress from this lookup's
                                // subscribe is still showing; requestDrawConfig's handlers close
                                // it.
                                requestDrawConfig(false);
                            }
                        } else {
                            // A failed lookup stops here, and neither the channels nor the config
                            // are requested.
                            dismissDialog();
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        AppUtils.showError(throwable);
                    }
                });
    }

    private void setupEmpty() {

    }

    @SuppressLint("CheckResult")
    private void requestDrawConfig(boolean showProgress) {
        // Does nothing unless the "sp_login" flag is set.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(QueryAssetApi.class).getDrawConfig(coinInfo.get().getCurrency_mark(), "", "0")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))//请求与View周期同步
                .compose(RxUtils.schedulersTransformer())//网络请求线程调度
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (showProgress) {
                            showDialog();
                        }
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<DrawData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<DrawData> response) {
                        // Dismissed first on every outcome, whether the progress was opened here
                        // or by checkIpWarning.
                        dismissDialog();
                        if (response.isSuccess()) {
                            // On success the config replaces what initWithContext derived:
                            // chainName, both address-type fields on the shared Coin, and
                            // isMultiChain. loadingVisible is then switched on for the bound view.
                            chainName = response.getData().getChainName();
                            coinInfo.get().setAddress_type_conf(response.getData().getAddress_type_conf());
                            coinInfo.get().setAddress_type(response.getData().getAddress_type());
                            isMultiChain.set(response.getData().isMulti());
                            loadingVisible.set(true);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.showError(throwable);
                    }
                });
    }

    /**
     * Loads the withdraw channels and opens the chain-selection dialog that initWithContext makes.
     * A non-success response is ignored silently, with no toast.
     */
    private void requestDrawChannels(boolean showProgress) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(QueryAssetApi.class).getDrawChannels(coinInfo.get().getCurrency_mark())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))//请求与View周期同步
                .compose(RxUtils.schedulersTransformer())//网络请求线程调度
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (showProgress) {
                            showDialog();
                        }
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<List<DrawChanelData>>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<List<DrawChanelData>> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // setChains receives the full response list before show, so the dialog
                            // opens with this call's channels.
                            chainSelectDialog.setChains(response.getData());
                            chainSelectDialog.show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.showError(throwable);
                    }
                });
    }

    /**
     * Declared after the methods, but as an instance field it is initialized during construction,
     * so requestDrawConfig can set it.
     */
    public ObservableBoolean loadingVisible = new ObservableBoolean(false);
    /**
     * showLoading and hideLoading let the layout drive the same flag that a successful config
     * response sets to true.
     */
    public BindingCommand showLoading = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadingVisible.set(true);
        }
    });
    public BindingCommand hideLoading = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadingVisible.set(false);
        }
    });


}
