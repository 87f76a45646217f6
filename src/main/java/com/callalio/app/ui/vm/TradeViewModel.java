/*
 * Backs the market screen: it loads display strings from resources, fetches market data over HTTP,
 * and turns RxBus events into observable flags and LiveData for the bound view. Market data from
 * the request is stored in AppConfig.marketData and re-posted as a sticky bus event, while
 * MarketDataEvent posts reach the view through marketLiveData. registerRxBus creates four
 * subscriptions and keeps each in a field so that removeRxBus can remove the same ones from
 * RxSubscriptions. loginToggle works as a change signal, not a state: login and token events
 * invert it.
 */
package com.callalio.app.ui.vm;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.search.SearchNewFragment;
import com.callalio.bz_trade.data.model.MarketData;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import events.DnsStatusEvent;
import event.LoginStateEvent;
import accountKey.MarketDataEvent;
import event.RefreshEvent3;

import io.reactivex.disposables.Disposable;

import api.MarketApi;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class TradeViewModel extends MyBaseViewModel {

    /**
     * Each field holds a subscription created in registerRxBus, so removeRxBus can remove exactly
     * what was added. They stay null until registerRxBus runs.
     */
    private Disposable marketSubscription;
    private Disposable httpFlagSubscription;
    private Disposable loginToggleSubscription;
    private Disposable tokenSubscription;

    /**
     * These labels are filled only by loadLabels(context) and stay null until that call.
     */
    public String tradingPairsLabel;
    public String newestPriceLabel;
    public String changeLabel;
    public String favoriteLabel;
    public String spotLabel;
    public String cancelLabel;
    public String clearCacheLabel;
    public String labelB0;
    public String labelB15;
    public String labelC1;
    public String labelC3;
    public String labelWeb0630;
    public String labelWeb0710;


    /**
     * Logs a "MarketSearch" analytics event with an empty Bundle, then opens SearchNewFragment in
     * the container.
     */
    public BindingCommand searchCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The instrumentation pre and post hooks bracket the command body, as in the other
            // commands here.
            NBSRunnableInstrumentation.preRunMethod(this);
            AnalyticsUtils.logEvent("MarketSearch", new Bundle());
            startContainerBar(SearchNewFragment.class.getCanonicalName());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableBoolean isLoading = new ObservableBoolean(false);
    /**
     * zeroFlag and tryFlag mirror the fields of the latest DnsStatusEvent received.
     */
    public ObservableBoolean zeroFlag = new ObservableBoolean(false);
    public ObservableBoolean tryFlag = new ObservableBoolean(false);
    /**
     * The value itself carries no meaning. Each login event, and each token event while "sp_login"
     * is false, inverts it so bound views receive a change notification.
     */
    public ObservableBoolean loginToggle = new ObservableBoolean(false);
    /**
     * Reloads nothing here. It posts RefreshEvent3(1) on the bus and leaves the reload to
     * whichever subscriber handles that event.
     */
    public BindingCommand refreshCommand8 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            RxBus.getDefault().post(new RefreshEvent3(1));
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public ObservableBoolean isRefreshing = new ObservableBoolean(false);
    /**
     * Fed only by MarketDataEvent posts whose type is 1. postValue lets the subscriber set it from
     * any thread.
     */
    public MutableLiveData marketLiveData = new MutableLiveData<>();

    public TradeViewModel(Application application) {
        super(application);
    }

    @SuppressLint({"CheckResult"})
    public void loadMarketData(Context mContext) {
        // Binding to the lifecycle provider disposes the request when that provider ends, and
        // RxUtils.schedulersTransformer applies the library's thread switching. A failed response
        // or an error changes nothing, so the last stored market data remains.
        ApiClient.getInstance().create(MarketApi.class).getMarketData().compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<MarketData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<MarketData> ret) {
                if (ret.isSuccess()) {
                    // The static field is set before the sticky post, so a subscriber reacting to
                    // the post can already read AppConfig.marketData. Because the post is sticky,
                    // subscribers that register later still receive this MarketData.
                    AppConfig.marketData = ret.getData();
                    RxBus.getDefault().postSticky(ret.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
    }

    public void loadLabels(Context context) {
        labelC1 = context.getString(R.string.App_0528_C1);
        clearCacheLabel = context.getString(R.string.APP_Common_ClearCache);
        labelC3 = context.getString(R.string.App_0528_C3);
        tradingPairsLabel = context.getString(R.string.App_Exchange_TradingPairs);
        newestPriceLabel = context.getString(R.string.App_Exchange_NewestPrice);
        changeLabel = context.getString(R.string.App_Exchange_Change);
        cancelLabel = context.getString(R.string.App_Common_Cancel);
        favoriteLabel = context.getString(R.string.App_Exchange_Favorite);
        spotLabel = context.getString(R.string.App_BalanceSpot_Spot);
        labelB0 = context.getString(R.string.App_0618_B0);
        labelB15 = context.getString(R.string.App_0817_B15);
        labelWeb0630 = context.getString(R.string.Web_0630_C12);
        labelWeb0710 = context.getString(R.string.Web_0710_C0);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        marketSubscription = RxBus.getDefault().toObservable(MarketDataEvent.class).subscribe(new Consumer<MarketDataEvent>() {
            @Override
            public void accept(MarketDataEvent marketEvent) {
                // Events of any other type are ignored.
                if (marketEvent.type == 1) {
                    marketLiveData.postValue(marketEvent.data);
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable th) {
            }
        });
        RxSubscriptions.add(this.marketSubscription);
        httpFlagSubscription = RxBus.getDefault().toObservable(DnsStatusEvent.class).subscribe(new Consumer<DnsStatusEvent>() {
            public void accept(DnsStatusEvent dnsStatusEvent) {
                // Any exception while applying the flags is logged and dropped inside onNext, so
                // it does not terminate this subscription.
                try {
                    // Logs the incoming zeroFlag next to the current tryFlag, which is read before
                    // the next lines overwrite it.
                    KLog.d("HttpDns", "zeroFlag:" + dnsStatusEvent.zeroFlag + " tryFlag:" + tryFlag.get());
                    zeroFlag.set(dnsStatusEvent.zeroFlag);
                    tryFlag.set(dnsStatusEvent.tryFlag);
                } catch (Exception e) {
                    KLog.d("HttpDns", e);
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable th) {
            }
        });
        RxSubscriptions.add(httpFlagSubscription);

        loginToggleSubscription = RxBus.getDefault().toObservable(LoginStateEvent.class).subscribe(new Consumer<LoginStateEvent>() {
            public void accept(LoginStateEvent loginEvent) {
                // Inverts the flag whatever the event holds. For example, false becomes true, and
                // the next event makes it false again.
                loginToggle.set(loginToggle.get()?false:true);
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable th) {
            }
        });
        RxSubscriptions.add(loginToggleSubscription);

        // The sticky subscription replays the last posted TokenData at subscribe time, so a token
        // posted before registration triggers this at once. The flag flips only when "sp_login" is
        // false.
        tokenSubscription = RxBus.getDefault().toObservableSticky(TokenData.class).subscribe(new Consumer<TokenData>() {
            public void accept(TokenData tokenData) {
                if (!SpHelper.getInstance().getBoolean("sp_login")) {
                    loginToggle.set(loginToggle.get()?false:true);
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable th) {
            }
        });
        RxSubscriptions.add(tokenSubscription);

    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the subscriptions in the same set that registerRxBus added.
        RxSubscriptions.remove(marketSubscription);
        RxSubscriptions.remove(httpFlagSubscription);
        RxSubscriptions.remove(loginToggleSubscription);
        RxSubscriptions.remove(tokenSubscription);

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
