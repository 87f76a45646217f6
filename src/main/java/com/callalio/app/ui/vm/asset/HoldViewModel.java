/*
 * Backs an asset holdings list: when the user is logged in, it fetches all asset balances and the
 * total valuation from AssetService, drops coins with a zero count, and exposes the results
 * through observable fields for data binding. Loads start from the pull-to-refresh command, from a
 * TokenData event with loginFlag set, or from an OrderListChangedEvent. The two bus subscriptions
 * are created in registerRxBus and removed in removeRxBus. Loading and data changes are signalled
 * by flipping booleans rather than setting fixed values, so observers react to each change instead
 * of to a particular true or false state. The filtered list also backs openCoin, which opens a
 * coin's detail screen by position.
 */
package com.callalio.app.ui.vm.asset;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;

import api.AssetService;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.persistence.database.entity.LimitEntity;
import com.callalio.app.ui.fragment.asset.CoinAssetFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import event.OrderListChangedEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;

public class HoldViewModel extends MyBaseViewModel {

    // 列头
    public ObservableField<String> coinTitle = new ObservableField<>(getString3(R.string.App_BalanceIndex_Coin));
    public ObservableField<String> totalTitle = new ObservableField<>(getString3(R.string.App_BalanceIndex_Total));
    public ObservableField<String> availableTitle = new ObservableField<>(getString3(R.string.App_TradeLimitPrice_Available));

    // 币种精度限制
    public ArrayMap<String, LimitEntity> limits = new ArrayMap<>();

    // 列表数据
    public ArrayList<AssetData.Coin> coins = new ArrayList<>();

    //资产总估值
    public ObservableFloat totalValue = new ObservableFloat(0);

    /**
     * Its loading flag is toggled once per loadAssets call, on the logged-out path, on a response
     * and on an error, so a refresh spinner sees a change in each case.
     */
    public LoadingState loadingState = new LoadingState();

    // RxBus事件订阅
    private Disposable eventDisposable;
    private Disposable tokenDisposable;

    //回调通知数据改变
    public ObservableBoolean dataChanged = new ObservableBoolean(false);

    /**
     * 下拉刷新列表
     */
    public BindingCommand refreshCommand15 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The two loads run independently, and their responses may arrive in either order.
            NBSRunnableInstrumentation.preRunMethod(this);
            loadAssets();
            loadTotalBalance();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public HoldViewModel(Application application) {
        super(application);
    }

    /**
     * 请求全交易的币种资产信息
     */
    @SuppressLint("CheckResult")
    public void loadAssets() {
        // When logged out, no request is sent, but the flag is still flipped so a pending refresh
        // indicator can stop.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            loadingState.loading.set(!loadingState.loading.get());
            return;
        }
        ApiClient.getInstance().create(AssetService.class)
                .getAssets("all")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<AssetData>>() {
                    @Override
                    public void accept(BaseResponse<AssetData> response) {
                        // The flip happens before the success check, so a failed response still
                        // ends the refresh.
                        loadingState.loading.set(!loadingState.loading.get());
                        if (response.isSuccess()) {
                            // Clearing only on success keeps the previous list when the server
                            // reports a failure.
                            coins.clear();
                            List<AssetData.Coin> list = new ArrayList<>();
                            // Plist entries come before Blist entries, and this order fixes the
                            // positions that openCoin indexes into.
                            list.addAll(response.getData().getPlist());
                            list.addAll(response.getData().getBlist());
                            // Reset before the loop and set only if a DFT coin passes the
                            // zero-count filter. A request that fails keeps the previous value.
                            AppConfig.holdsDft = false;
                            for (AssetData.Coin coin : list) {
                                // 去除设置为零数量的资产项目
                                int digit = 8;
                                // The precision comes from the limits map, which this class reads
                                // but never fills. A coin whose limit has precision 4 is checked
                                // with hasCount(4); a coin with no entry falls back to
                                // hasCount(8).
                                LimitEntity l = limits.get(coin.getCurrency_mark());
                                if(null != l){
                                    digit = l.getAmountPrecision();
                                }
                                if (coin.hasCount(digit)) {
                                    if ("DFT".equals(coin.getCurrency_mark())) {
                                        AppConfig.holdsDft = true;
                                    }
                                    coins.add(coin);
                                }
                            }
                            // The posted data is the full response, including the zero-count coins
                            // filtered out of the coins list.
                            RxBus.getDefault().post(response.getData());
                            // Flipping makes every successful load notify observers, even when the
                            // list content did not change.
                            dataChanged.set(!dataChanged.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // The flag is flipped on error as well, so a failed request also ends the
                        // refresh; then the error is passed to AppUtils.handleError.
                        loadingState.loading.set(!loadingState.loading.get());
                        AppUtils.handleError(e);
                    }
                });
    }

    //打开币种资产详情
    public void openCoin(int pos) {
        // Out-of-range positions, for example -1 or coins.size(), are ignored and open nothing.
        if (pos >= 0 && pos < coins.size()) {
            AssetData.Coin item = coins.get(pos);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_coin", item);
            startContainerBar(CoinAssetFragment.class.getCanonicalName(), bundle);
        }
    }

    /**
     * 资产总估值
     */
    @SuppressLint("CheckResult")
    public void loadTotalBalance() {
        // 未登录
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            // When logged out, totalValue keeps its last value and is not reset to zero.
            return;
        }
        ApiClient.getInstance().create(AssetService.class)
                .getTotalBalance()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            // The number is converted with NumberUtils.toFloat. Failed responses
                            // and errors leave totalValue unchanged, because the error consumer
                            // below does nothing.
                            totalValue.set(NumberUtils.toFloat(response.getData().getNumber()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        //注册RxBus
        tokenDisposable = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData tokenData) {
                        // Only login events reload; a TokenData event without loginFlag leaves the
                        // list and total as they are.
                        if (tokenData.loginFlag) {
                            loadAssets();
                            loadTotalBalance();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

        RxSubscriptions.add(tokenDisposable);

        // The OrderListChangedEvent subscription is held in eventDisposable and the TokenData subscription
        // in tokenDisposable; both are added to RxSubscriptions and removed in removeRxBus.
        eventDisposable = RxBus.getDefault().toObservable(OrderListChangedEvent.class)
                .subscribe(new Consumer<OrderListChangedEvent>() {
                    @Override
                    public void accept(OrderListChangedEvent refreshEvent) {
                        // Every order list change reloads both the holdings and the total
                        // valuation.
                        loadAssets();
                        loadTotalBalance();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(eventDisposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Both subscriptions must be removed here; leaving either one would keep triggering
        // reloads after removeRxBus.
        RxSubscriptions.remove(eventDisposable);
        RxSubscriptions.remove(tokenDisposable);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    /**
     * 状态管理类，如果需要添加请自行添加，用于监听对应状态和操作
     */
    public class LoadingState {
        //下拉刷新
        public ObservableBoolean loading = new ObservableBoolean(false);
    }
}
