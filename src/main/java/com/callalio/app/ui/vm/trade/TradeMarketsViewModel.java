/*
 * Feeds a market list screen from two RxBus streams, MarketData and SubscribContent, copying each
 * into an observable field at most once per 500 ms. A third, sticky RefreshEvent3 stream passes
 * the tab id of type-1 events into selectedTabLiveData. loadMarkets, also run by onRefresh,
 * fetches the market list over HTTP and posts it non-sticky on the bus. It therefore reaches
 * marketData only while this view model's own bus subscription is active. While the shared
 * AppConfig.marketDataInitialized flag is false, the response is also saved through AppUtils and
 * the flag is set.
 */
package com.callalio.app.ui.vm.trade;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.ui.fragment.SearchFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.MarketData;
import com.callalio.bz_trade.data.model.MarketEntity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;

import me.goldze.mvvmhabit.http.BaseResponse;

import api.MarketApi;

import event.RefreshEvent3;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class TradeMarketsViewModel extends MyBaseViewModel
{

    /**
     * Subscriptions made in registerRxBus and released in removeRxBus.
     */
    private Disposable marketDataDisposable;
    private Disposable contentDisposable;
    private Disposable tabEventDisposable;
    public BindingCommand searchCommand;
    public ObservableBoolean isRefreshing;
    public ObservableBoolean isEmpty;
    public ArrayList<String> titles;
    public ObservableList<MarketEntity> marketItems;
    public ArrayList<MarketEntity> marketEntities;
    public ObservableBoolean isLoading;
    public ObservableBoolean isPanelVisible;
    public BindingCommand togglePanelCommand;
    public ObservableField<MarketData> marketData;
    public ObservableField<SubscribContent> subscribeContent;
    /**
     * Wall-clock time of the last accepted MarketData update.
     */
    private long lastUpdateTime;
    /**
     * Wall-clock time of the last accepted SubscribContent update.
     */
    private long lastContentUpdateTime;
    /**
     * Raw-typed; holds the id carried by the latest type-1 RefreshEvent3.
     */
    public MutableLiveData selectedTabLiveData;

    public TradeMarketsViewModel(Application application)
    {
        super(application);
        searchCommand = new BindingCommand(new BindingAction() {

            @Override
            public void call()
            {
                AnalyticsUtils.logEvent("MarketSearch", new Bundle());
                startContainerBar(SearchFragment.class.getCanonicalName());
            }
        });
        isRefreshing = new ObservableBoolean(false);
        isEmpty = new ObservableBoolean(false);
        titles = new ArrayList<>();
        marketItems = new ObservableArrayList<>();
        marketEntities = new ArrayList<>();
        isLoading = new ObservableBoolean(false);
        isPanelVisible = new ObservableBoolean(false);
        // Flips isPanelVisible on each invocation.
        togglePanelCommand = new BindingCommand(new BindingAction() {

            @Override
            public void call()
            {
                isPanelVisible.set(!isPanelVisible.get());
            }
        });
        marketData = new ObservableField<>();
        subscribeContent = new ObservableField<>();
        // Starting at zero means the first MarketData is always accepted, since any current time
        // is more than 500 ms past it; lastContentUpdateTime starts at zero by Java default and
        // behaves the same way.
        lastUpdateTime = 0L;
        selectedTabLiveData = new MutableLiveData<>();
    }

    @SuppressLint("CheckResult")
    public void loadMarkets()
    {
        ApiClient.getInstance().create(MarketApi.class).getMarketList().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {

            @Override
            public void accept(Disposable disposable)
            {
            }
        }).subscribe(new Consumer<BaseResponse<MarketData>>() {

            @Override
            public void accept(BaseResponse<MarketData> httpresponse)
            {
                if (httpresponse.isSuccess())
                {
                    if (!AppConfig.marketDataInitialized)
                    {
                        AppConfig.marketDataInitialized = true;
                        AppUtils.saveMarketData(httpresponse.getData());
                    }
                    // Plain post rather than sticky: only subscribers registered at this moment
                    // see the response, such as marketDataDisposable after registerRxBus.
                    RxBus.getDefault().post(httpresponse.getData());
                    ArrayList arraylist = new ArrayList();
                    MarketData.ListBean listbean;
                    for (Iterator iterator = httpresponse.getData().getList().iterator(); iterator.hasNext(); arraylist.add(listbean.getTitle()))
                    {
                        listbean = (MarketData.ListBean)iterator.next();
                    }

                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable)
            {
            }
        });
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * The Context is not used; a refresh just repeats loadMarkets.
     */
    public void onRefresh(Context context)
    {
        loadMarkets();
    }

    @Override
    public void registerRxBus()
    {
        super.registerRxBus();
        // Each market stream has its own timestamp, so each field updates at most every 500 ms
        marketDataDisposable = RxBus.getDefault().toObservable(MarketData.class).subscribe(new Consumer<MarketData>() {

            @Override
            public void accept(MarketData marketdata)
            {
                // Updates between accepted ones are dropped, not queued. With the last accept at
                // 1000 ms, one at 1400 is dropped (400 ≤ 500) and one at 1600 is taken (600 >
                // 500). A gap of exactly 500 ms is also dropped because the test is strict.
                if (System.currentTimeMillis() - lastUpdateTime > 500L)
                {
                    // Stamped only on acceptance, so dropped updates do not push the window
                    // forward.
                    lastUpdateTime = System.currentTimeMillis();
                    marketData.set(marketdata);
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable)
            {
            }
        });
        RxSubscriptions.add(marketDataDisposable);
        contentDisposable = RxBus.getDefault().toObservable(SubscribContent.class).subscribe(new Consumer<SubscribContent>() {

            @Override
            public void accept(SubscribContent subscribcontent)
            {
                // This stream has its own throttle window, separate from MarketData.
                if (System.currentTimeMillis() - lastContentUpdateTime > 500L)
                {
                    // A dropped SubscribContent is lost: the field keeps the last accepted value
                    // until a later update passes the check.
                    lastContentUpdateTime = System.currentTimeMillis();
                    subscribeContent.set(subscribcontent);
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable)
            {
            }
        });
        RxSubscriptions.add(contentDisposable);
        // Sticky, so the latest RefreshEvent3 posted before registration is delivered at once.
        tabEventDisposable = RxBus.getDefault().toObservableSticky(RefreshEvent3.class).subscribe(new Consumer<RefreshEvent3>() {

            @Override
            public void accept(RefreshEvent3 refreshevent3)
            {
                if (refreshevent3.type == 1)
                {
                    // postValue may be called from any thread; several posts before the main
                    // thread runs collapse into the last id.
                    selectedTabLiveData.postValue(refreshevent3.id);
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable)
            {
            }
        });
        RxSubscriptions.add(tabEventDisposable);
    }

    @Override
    public void removeRxBus()
    {
        super.removeRxBus();
        RxSubscriptions.remove(marketDataDisposable);
        RxSubscriptions.remove(contentDisposable);
        RxSubscriptions.remove(tabEventDisposable);
    }


}
