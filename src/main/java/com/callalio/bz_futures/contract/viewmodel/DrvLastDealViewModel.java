/*
 * Keeps the recent-trades list for one instrument. init fills it from AppConfig.cachedTradeList or
 * with 20 blank rows, fetchTrades replaces it from a REST call, and registerRxBus merges pushed
 * HyTradeBean batches in front of the rows already held. Each change toggles dataChanged so bound
 * views redraw. instrumentId has to be set before fetchTrades or bus events are used, since both
 * match against it, and autoRefresh has to be set before init for init to fetch.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.HyTradeBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import api.FavoriteApi;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ApiClient;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

public class DrvLastDealViewModel extends MyBaseViewModel {


    /**
     * The list bound views read; every update changes it in place rather than replacing the
     * reference.
     */
    public ArrayList<MarketBean.TradeListBean> tradeList = new ArrayList<>();
    public String timeTitle;
    public String priceTitle;
    public String amountTitle;
    /**
     * Starts empty, so no bus batch matches and fetchTrades queries an empty id until it is set.
     */
    public String instrumentId = "";
    private Disposable tradeSubscription;


    public ObservableBoolean dataChanged = new ObservableBoolean(false);


    /**
     * Read only by init; set it before calling init to fetch on start.
     */
    public boolean autoRefresh = false;

    public DrvLastDealViewModel(Application application) {
        super(application);
    }

    public void init(String symbol) {
        timeTitle = getString3(R.string.App_PairDetailRecentTradeTab_Time);
        priceTitle = getString3(R.string.App_PairDetailRecentTradeTab_Price);
        // symbol only sets the unit of the amount title here; it does not set instrumentId.
        amountTitle = getString2(R.string.App_PairDetail_AmountWithUnit, symbol);
        List<MarketBean.TradeListBean> tradeListFromCache = AppConfig.cachedTradeList;
        if (tradeListFromCache != null) {
            // The cached entries are copied into this list, so later clear() calls on tradeList do
            // not empty the cache list itself.
            tradeList.addAll(tradeListFromCache);
        } else {
            // Without a cache, 20 blank rows are shown until data arrives.
            for (int i = 0; i < 20; i++) {
                tradeList.add(new MarketBean.TradeListBean());
            }
        }
        if (autoRefresh)
            fetchTrades();
    }

    @SuppressLint("CheckResult")
    public void fetchTrades() {
        ApiClient.getInstance().create(FavoriteApi.class).getLatestTrades(instrumentId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<HyTradeBean>>() {
                    @Override
                    public void accept(BaseResponse<HyTradeBean> response) {
                        // Unsuccessful responses and errors leave the current rows as they are.
                        if (response.isSuccess()) {
                            tradeList.clear();
                            for (HyTradeBean.DataBean dataBean : response.getData().getLatest_trade_list()) {
                                // The size check runs before each add, so the loop stops only once
                                // 21 rows are present.
                                if (tradeList.size() > 20)
                                    break;
                                tradeList.add(new MarketBean.TradeListBean(dataBean, false));
                            }
                            dataChanged.set(!dataChanged.get());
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
        tradeSubscription = RxBus.getDefault().toObservable(HyTradeBean.class).subscribe(new Consumer<HyTradeBean>() {
            @Override
            public void accept(HyTradeBean hyTradeBean) {
                // Any exception while reading the batch is swallowed and the batch skipped.
                try {
                    // Missing or empty batches are ignored, and a batch is matched to this
                    // instrument by its first trade only.
                    if (hyTradeBean.getData() == null || hyTradeBean.getData().size() <= 0)
                        return;
                    if (instrumentId.equals(hyTradeBean.getData().get(0).getInstrument_id())) {
                        List<MarketBean.TradeListBean> tradeList = new ArrayList<>();
                        // A batch of exactly 20 replaces the list. Any other size goes first and
                        // is topped up with held rows until 20: 3 new trades with 20 held give the
                        // 3 new ones, then the first 17 held. A batch of 25 keeps all 25 and no
                        // held rows.
                        if (hyTradeBean.getData().size() == 20) {
                            for (HyTradeBean.DataBean dataBean : hyTradeBean.getData()) {
                                tradeList.add(new MarketBean.TradeListBean(dataBean));
                            }
                        } else {
                            for (HyTradeBean.DataBean dataBean : hyTradeBean.getData()) {
                                tradeList.add(new MarketBean.TradeListBean(dataBean));
                            }
                            for (MarketBean.TradeListBean tradeListBean : DrvLastDealViewModel.this.tradeList) {
                                if (tradeList.size() >= 20) break;
                                tradeList.add(tradeListBean);
                            }
                        }
                        // The merged list is built separately because it reads the held rows; only
                        // then is the shared list cleared and refilled.
                        DrvLastDealViewModel.this.tradeList.clear();
                        DrvLastDealViewModel.this.tradeList.addAll(tradeList);
                        dataChanged.set(!dataChanged.get());
                    }
                } catch (Exception e) {

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.d("test", throwable);
            }
        });

        RxSubscriptions.add(tradeSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(tradeSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the list to AppUtils.clearList after the base cleanup.
        AppUtils.clearList(this.tradeList);
    }

}
