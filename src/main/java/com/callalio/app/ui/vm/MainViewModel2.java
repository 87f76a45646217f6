/*
 * View model for a market screen. fetchMarketData loads market data through TradeService, keeps
 * the result in AppGlobals.marketData and posts it as a sticky RxBus event; MarketSearchViewModel
 * in this package listens for that MarketData type. registerRxBus turns four bus event types into
 * bindable flags and LiveData, and removeRxBus removes the same four disposables, so the two must
 * be kept in step. loadLabels must run before a binding reads the label fields, because they stay
 * null until it does.
 */
package com.callalio.app.ui.vm;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.fragment.search.SearchNewFragment;
import com.callalio.bz_trade.data.model.MarketData;

import event.RefreshEvent;
import app.event.FlagPair;
import app.event.MarketItem;
import app.event.OffsetHolder;

import app.network2.RetrofitClient;

import app.http.service2.TradeService;

import app.storage.SpUtils;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.KLog;

public class MainViewModel2 extends AppBaseViewModel {
    /**
     * Display strings filled only by loadLabels from string resources; until it runs they are
     * null.
     */
    public String marketLabel;
    public String clearCacheLabel;
    public String label528C3;
    public String pairsLabel;
    public String changeLabel;
    public String newestPriceLabel;
    public String cancelLabel;
    public String favoriteLabel;
    public String spotLabel;
    public String label018;
    public String label817;
    public String webLabel630;

    public String webLabel710;

    /**
     * Logs a "MarketSearch" analytics event with an empty bundle, then opens SearchNewFragment in
     * the container screen by its canonical class name.
     */
    public BindingCommand searchCommand = new BindingCommand(new BindingAction() {

        @Override
        public void call() {
            FirebaseTracker.logEventWithParams("MarketSearch",new Bundle());
            openContainerBar(SearchNewFragment.class.getCanonicalName());
        }
    });
    public ObservableBoolean isSearchVisible = new ObservableBoolean(false);

    /**
     * Set from the enabled field of each FlagPair event in registerRxBus; tryFlag below takes the
     * visible field of the same event.
     */
    public ObservableBoolean zeroFlag = new ObservableBoolean(false);

    public ObservableBoolean tryFlag = new ObservableBoolean(false);

    /**
     * Only ever flipped, never set to a fixed value. ObservableBoolean notifies listeners only
     * when the value really changes, so flipping makes every RefreshEvent, and every TokenData
     * seen while logged out, produce a callback.
     */
    public ObservableBoolean refreshTrigger = new ObservableBoolean(false);
    /**
     * Kept in fields so removeRxBus can hand the same subscriptions back to RxSubscriptions.
     */
    private Disposable marketDisposable;
    private Disposable zeroFlagDisposable;
    private Disposable httpDnsDisposable;

    private Disposable tokenDisposable;

    /**
     * Posts OffsetHolder(1) on the bus. This class has no subscription for OffsetHolder, so the
     * effect depends on whoever listens for that type.
     */
    public BindingCommand reloadCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new OffsetHolder(1));
        }
    });

    public ObservableBoolean isLoading = new ObservableBoolean(false);
    /**
     * Receives selectedCount from MarketItem events. postValue is used because RxBus delivers on
     * the posting thread, which need not be the main thread.
     */
    public MutableLiveData marketLiveData = new MutableLiveData<>();


    @SuppressLint("CheckResult")
    public void fetchMarketData(Context context) {
        // The request is bound to the view's lifecycle, so it is disposed when that lifecycle
        // ends, and it is passed through the library's scheduler transformer before subscribing.
        RetrofitClient.getInstance().createService(TradeService.class).getMarketData().
                compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<BaseResponse<MarketData>>() {
                    @Override
                    public void accept(BaseResponse<MarketData> marketDataHttpResponse) {
                        // Responses that are not successful are dropped without any event, just as
                        // errors are.
                        if (marketDataHttpResponse.isSuccess()) {
                            // Stored globally first so code that reads AppGlobals directly sees
                            // the same data that the event carries.
                            AppGlobals.marketData = marketDataHttpResponse.getData();

                            // Posted sticky so that a subscriber registering after this call still
                            // receives the latest MarketData.
                            RxBus.getDefault().postSticky(marketDataHttpResponse.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are logged; callers get no data event on failure.
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e("MarketData", throwable);
                    }
                });
    }

    /**
     * Reads thirteen strings from the given context's resources into the public label fields.
     * Calling it again re-reads all of them from that context.
     */
    public void loadLabels(Context context) {
        this.marketLabel = context.getString(R.string.App_0528_C1);
        this.clearCacheLabel = context.getString(R.string.APP_Common_ClearCache);
        this.label528C3 = context.getString(R.string.App_0528_C3);
        this.pairsLabel = context.getString(R.string.App_Exchange_TradingPairs);
        this.newestPriceLabel = context.getString(R.string.App_Exchange_NewestPrice);
        this.changeLabel = context.getString(R.string.App_Exchange_Change);
        this.cancelLabel = context.getString(R.string.App_Common_Cancel);
        this.favoriteLabel = context.getString(R.string.App_Exchange_Favorite);
        this.spotLabel = context.getString(R.string.App_BalanceSpot_Spot);
        this.label018 = context.getString(R.string.App_0618_B0);
        this.label817 = context.getString(R.string.App_0817_B15);
        this.webLabel630 = context.getString(R.string.Web_0630_C12);
        this.webLabel710 = context.getString(R.string.Web_0710_C0);

    }

    public MainViewModel2(Application application) {
        super(application);


    }

    @Override
    public void registerRxBus() {
        // super runs first so that subscriptions set up by the base class exist before these four
        // are added.
        super.registerRxBus();
        marketDisposable = RxBus.getDefault().toObservable(MarketItem.class)
                .subscribe(new Consumer<MarketItem>() {
                    @Override
                    public void accept(MarketItem data) throws Exception {
                        // Only itemId 1 is forwarded to marketLiveData; MarketItem events with any
                        // other id are ignored here.
                        if (data.itemId == 1) {
                            marketLiveData.postValue(data.selectedCount);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        RxSubscriptions.add(marketDisposable);

        httpDnsDisposable = RxBus.getDefault().toObservable(FlagPair.class)
                .subscribe(new Consumer<FlagPair>() {
                    @Override
                    public void accept(FlagPair data) throws Exception {
                        // An exception thrown out of onNext would end this subscription through
                        // its error path, so it is caught and logged to keep later FlagPair events
                        // arriving.
                        try {
                            // tryFlag is logged before it is updated, so the log shows its
                            // previous value next to the new enabled value.
                            KLog.d("HttpDns", "zeroFlag:" + data.enabled + " tryFlag:" + tryFlag.get());
                            zeroFlag.set(data.enabled);
                            tryFlag.set(data.visible);
                        } catch (Exception e) {
                            KLog.d("HttpDns", e);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        RxSubscriptions.add(httpDnsDisposable);

        zeroFlagDisposable = RxBus.getDefault().toObservable(RefreshEvent.class)
                .subscribe(new Consumer<RefreshEvent>() {
                    @Override
                    public void accept(RefreshEvent data) throws Exception {
                        // Each RefreshEvent flips refreshTrigger, whatever the event holds.
                        refreshTrigger.set(!refreshTrigger.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        RxSubscriptions.add(zeroFlagDisposable);

        // Sticky subscription: a TokenData posted before registration is delivered as soon as this
        // subscribes. It flips refreshTrigger only while the "sp_login" preference is false.
        tokenDisposable = RxBus.getDefault().toObservableSticky(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData data) {
                        boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
                        if (!isLogin) {
                            refreshTrigger.set(!refreshTrigger.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(tokenDisposable);

    }

    @Override
    public void removeRxBus() {
        // Removes exactly the four disposables added in registerRxBus. Any subscription added
        // there needs a matching remove here, or it outlives the view.
        super.removeRxBus();
        RxSubscriptions.remove(marketDisposable);
        RxSubscriptions.remove(httpDnsDisposable);
        RxSubscriptions.remove(zeroFlagDisposable);
        RxSubscriptions.remove(tokenDisposable);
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
