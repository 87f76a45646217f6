/*
 * Holds the state and commands for a market screen. fetchMarketData requests market data once and
 * posts the result as a sticky RxBus event instead of storing it directly. While the screen is
 * resumed, sticky subscriptions copy the latest MarketData and SubscribContent into bindable
 * fields, each throttled on its own timestamp. A third subscription forwards tab offsets from
 * MarketItem events. onResume opens all three subscriptions and onPause removes them, so each
 * resume/pause cycle starts fresh subscriptions.
 */
package app.market;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.ui.fragment.SearchFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.MarketData;
import com.callalio.bz_trade.data.model.MarketEntity;

import app.event.MarketItem;
import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.http.service2.TradeService;

public class MarketDataViewModel extends AppBaseViewModel {

    /**
     * Logs a search analytics event with an empty bundle, then opens the search fragment in a
     * container using its canonical class name.
     */
    public BindingCommand navigateCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEventWithParams("MarketSearch", new Bundle());
            openContainerBar(SearchFragment.class.getCanonicalName());
        }
    });

    /**
     * These references let onPause remove the exact subscriptions that onResume added; each resume
     * overwrites them with new ones.
     */
    private Disposable marketDataDisposable;
    private Disposable subscribContentDisposable;
    private Disposable tabEventDisposable;
    public ObservableBoolean isLoading = new ObservableBoolean(false);
    public ObservableBoolean isRefreshing = new ObservableBoolean(false);
    public ArrayList<String> symbolNames = new ArrayList<>();
    public ObservableList<MarketEntity> marketItems = new ObservableArrayList<>();
    public ArrayList<MarketEntity> marketEntities = new ArrayList();
    public ObservableBoolean isSearchVisible = new ObservableBoolean(false);
    public ObservableBoolean isExpanded = new ObservableBoolean(false);
    /**
     * Each invocation flips isExpanded, so false goes to true and the next call returns it to
     * false.
     */
    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isExpanded.set(!isExpanded.get());
        }
    });
    /**
     * Despite the name, this is an ObservableField, not LiveData; it is only written by the
     * throttled bus subscriber in onResume.
     */
    public ObservableField<MarketData> marketDataLiveData = new ObservableField<>();
    public ObservableField<SubscribContent> subscribContentLiveData = new ObservableField<>();
    /**
     * Times are wall-clock milliseconds. Starting at 0 means the first event after creation always
     * passes the 500 ms check.
     */
    private long lastUpdateTime = 0;
    private long lastContentUpdateTime = 0;
    /**
     * Receives the offset of MarketItem events whose itemId is 1; postValue allows the write from
     * a non-main thread.
     */
    public MutableLiveData<Integer> tabIndexLiveData = new MutableLiveData<>();

    public MarketDataViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void fetchMarketData() {
        // The request is bound to the lifecycle provider, so it is dropped when that lifecycle
        // ends; schedulersTransformer sets the threads. Unsuccessful responses and errors leave
        // every field unchanged.
        RetrofitClient.getInstance().createService(TradeService.class).getMarketData()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {

                    }
                })
                .subscribe(new Consumer<BaseResponse<MarketData>>() {
                    @Override
                    public void accept(BaseResponse<MarketData> response) {
                        if (response.isSuccess()) {
                            // AppGlobals.isInitialized is also checked by TradeMarketViewModel, so
                            // markMarginPairs runs only for the first successful response from
                            // either view model in the process.
                            if (!AppGlobals.isInitialized) {
                                AppGlobals.isInitialized = true;
                                CommUtils.markMarginPairs(response.getData());
                            }
                            // A sticky post keeps the latest MarketData on the bus, so the sticky
                            // subscription opened in onResume still receives data that arrived
                            // before the screen resumed.
                            RxBus.getDefault().postSticky(response.getData());
                            ArrayList<String> list = new ArrayList<>();
                            for (MarketData.ListBean bean : response.getData().getList()) {
                                list.add(bean.getTitle());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * The context is not used; this only starts the network fetch.
     */
    public void initData(Context context) {
        fetchMarketData();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Updates are throttled to at most one every 500 ms
        marketDataDisposable = RxBus.getDefault().toObservableSticky(MarketData.class).subscribe(new Consumer<MarketData>() {
            @Override
            public void accept(MarketData data) {
                // lastUpdateTime is used only for market data; SubscribContent updates are
                // throttled on their own timestamp, so neither kind suppresses the other.
                if (System.currentTimeMillis() - lastUpdateTime > 500) {
                    lastUpdateTime = System.currentTimeMillis();
                    marketDataLiveData.set(data);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(marketDataDisposable);
        // This is also sticky, so the most recent SubscribContent already on the bus is delivered
        // as soon as this subscribes.
        subscribContentDisposable = RxBus.getDefault().toObservableSticky(SubscribContent.class).subscribe(new Consumer<SubscribContent>() {
            @Override
            public void accept(SubscribContent content) {
                if (System.currentTimeMillis() - lastContentUpdateTime > 500) {
                    lastContentUpdateTime = System.currentTimeMillis();
                    subscribContentLiveData.set(content);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(subscribContentDisposable);
        // This is non-sticky, so only MarketItem events posted while the screen is resumed are
        // seen.
        tabEventDisposable = RxBus.getDefault().toObservable(MarketItem.class).subscribe(new Consumer<MarketItem>() {
            @Override
            public void accept(MarketItem item) {
                // Only itemId 1 is handled; for those events the offset is used directly as the
                // tab index.
                if (item.itemId == 1) {
                    tabIndexLiveData.postValue(item.offset);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(tabEventDisposable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing here pairs with the add calls in onResume; without it, each resume would stack
        // another set of live subscribers.
        RxSubscriptions.remove(marketDataDisposable);
        RxSubscriptions.remove(subscribContentDisposable);
        RxSubscriptions.remove(tabEventDisposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
