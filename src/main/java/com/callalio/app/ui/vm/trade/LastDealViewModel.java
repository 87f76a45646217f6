/*
 * Keeps the recent-trade list for one trading pair and signals the list view through
 * dealsLiveData. Data arrives three ways: an HTTP fetch of 20 deals, sticky RxBus TradeBean
 * pushes, and sticky MarketChangeEvent pair switches. The needsReload flag decides whether an HTTP
 * response may replace the list. The two bus subscriptions are made in onStart and released in
 * onStop, so updates arrive only while the owner is started.
 */
package com.callalio.app.ui.vm.trade;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.BookData;
import com.callalio.bz_trade.data.model.TradeBean;
import com.callalio.bz_trade.data.model.TradeData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.livedata.SingleLiveEvent;

import api.MarketApi;
import event.MarketChangeEvent;

/**
 * 最新成交数据 ViewModel。
 * <p>
 * 显示当前交易对的最新成交记录列表（时间、价格、数量三列），
 * 通过 HTTP 请求和消息总线推送更新。
 * </p>
 */
public class LastDealViewModel extends MyBaseViewModel {

    /** 最新成交记录列表 */
    public ArrayList<TradeData.LatestDealBean> latestDeals = new ArrayList<>();

    /** 当前交易对标识 */
    public String pairTrade = "";

    /** 收到其他交易对的推送时翻转 */
    public ObservableBoolean dealsChanged = new ObservableBoolean(false);

    /** 成交列表刷新事件 */
    public MutableLiveData<Integer> dealsLiveData = new SingleLiveEvent<>();

    /** 交易对切换事件，通知 Fragment 更新 UI */
    public MutableLiveData<String> pairLiveData = new SingleLiveEvent<>();

    /**
     * These labels stay null until initLabels runs.
     */
    public String timeLabel;
    public String priceLabel;
    public String amountLabel;

    /**
     * An HTTP response is applied only while this is true. A successful fetch or a matching push
     * sets it false, and a pair switch sets it true again. If a push arrives before the fetch
     * returns, the push's list is kept and the late response is dropped.
     */
    private boolean needsReload = true;

    private Disposable tradeSubscription;
    private Disposable pairSubscription;

    public LastDealViewModel(Application application) {
        super(application);
    }

    /**
     * 初始化三列标题：时间、价格、数量，并加载成交记录。
     */
    public void initLabels() {
        this.timeLabel = getString3(R.string.App_PairDetailRecentTradeTab_Time);
        this.priceLabel = getString3(R.string.App_PairDetailRecentTradeTab_Price);
        this.amountLabel = getString3(R.string.App_PairDetailRecentTradeTab_Amount);
        // The fetch uses pairTrade as it stands now, which is "" until a MarketChangeEvent or
        // outside code sets it.
        loadRecentDeals();
    }

    /**
     * 加载最新成交记录列表，获取最近 20 条成交。
     */
    @SuppressLint("CheckResult")
    public void loadRecentDeals() {
        // The request is tied to the lifecycle provider, so a response arriving after that
        // lifecycle ends is not delivered.
        ApiClient.getInstance().create(MarketApi.class)
                .getLatestDeals(pairTrade, 20)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) {
                        try {
                            if (needsReload) {
                                // The body is read only when the gate is open. Any parse error
                                // lands in the catch below and leaves the list as it was.
                                String body = responseBody.string();
                                Gson gson = new Gson();
                                BookData bookData = gson.fromJson(body, new TypeToken<BookData>() {
                                }.getType());
                                List<SubscribContent.Bean> dealItems = bookData.getData();
                                // The list is cleared just before the refill, so it never mixes
                                // deals from an old fetch with new ones.
                                latestDeals.clear();
                                for (SubscribContent.Bean item : dealItems) {
                                    latestDeals.add(new TradeData.LatestDealBean(item));
                                }
                                // The posted 0 is only a signal. Observers must re-read
                                // latestDeals to get the data.
                                dealsLiveData.postValue(0);
                                needsReload = false;
                            }
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // ignore
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Because the observable is sticky, the last TradeBean posted is delivered right after
        // each onStart subscribe, so a restarted screen shows the latest push at once.
        tradeSubscription = RxBus.getDefault().toObservableSticky(TradeBean.class).subscribe(new Consumer<TradeBean>() {
            @Override
            public void accept(TradeBean tradeBean) {
                try {
                    if (pairTrade.equals(tradeBean.pariTrade)) {
                        // 收到当前交易对的推送，替换成交列表
                        latestDeals.clear();
                        latestDeals.addAll(tradeBean.getLast());
                        needsReload = false;
                        dealsLiveData.postValue(0);
                    } else {
                        // 非当前交易对推送：清空列表
                        latestDeals.clear();
                        // The flip tells bound views that the list was emptied for another pair's
                        // push.
                        dealsChanged.set(!dealsChanged.get());
                        dealsLiveData.postValue(0);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // ignore
            }
        });

        pairSubscription = RxBus.getDefault().toObservableSticky(MarketChangeEvent.class).subscribe(new Consumer<MarketChangeEvent>() {
            @Override
            public void accept(MarketChangeEvent event) {
                // The sticky event is replayed on every onStart. This check skips the reload when
                // the pair has not changed.
                if (!pairTrade.equals(event.market.getPair_trade())) {
                    // 交易对切换：更新交易对、清空列表并重新加载成交数据
                    pairTrade = event.market.getPair_trade();
                    pairLiveData.postValue(event.market.getPair_trade());
                    latestDeals.clear();
                    dealsLiveData.postValue(0);
                    // Setting the flag before calling loadRecentDeals lets the new pair's response
                    // pass the gate.
                    needsReload = true;
                    loadRecentDeals();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // ignore
            }
        });

        RxSubscriptions.add(tradeSubscription);
        RxSubscriptions.add(pairSubscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removal pairs with the add calls in onStart, so each start and stop cycle leaves no
        // extra subscriptions behind.
        RxSubscriptions.remove(tradeSubscription);
        RxSubscriptions.remove(pairSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.clearList(latestDeals);
    }
}
