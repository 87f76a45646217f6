/*
 * Keeps the recent-trades list for one instrument, along with its localized column labels. Rows
 * are seeded from AppConfig.latestTrades, or with twenty blanks, then refreshed by an HTTP fetch
 * and by HyTradeBean pushes on RxBus. Each applied change flips the changed flag, because
 * ObservableBoolean notifies bound views only when its value differs. instrumentId and subscribed
 * should be set before initTrades, which decides whether to fetch, and before pushes arrive, since
 * pushes are filtered by instrumentId.
 */
package com.callalio.app.ui.vm.drv;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.bz_futures.contract.data.model.HyTradeBean;
import com.callalio.app.ui.vm.MyBaseViewModel;

import api.TradeApi;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.network2.ApiClient;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

public class DrvLastDealViewModel extends MyBaseViewModel {

    public DrvLastDealViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Every update path clears and refills this list in place rather than reassigning it, so the
     * reference stays the same for anyone holding it.
     */
    public ArrayList<MarketBean.TradeListBean> trades = new ArrayList<>();  //最近成交数据

    public String tradeTimeLabel; //时间
    public String tradePriceLabel; //价格
    public String amountLabel; //数量

    public String instrumentId ="";


    public ObservableBoolean changed = new ObservableBoolean(false);

    private Disposable tradeDisposable;
    /**
     * Only initTrades reads this flag; it must be true before that call for the HTTP fetch to run.
     */
    public boolean subscribed = false;

    public void initTrades(String unit){
        tradeTimeLabel = translate("App_PairDetailRecentTradeTab_Time");
        tradePriceLabel = translate("App_PairDetailRecentTradeTab_Price");
        amountLabel = translateFormat("App_PairDetail_AmountWithUnit", unit);

        // Copies the cached trades from AppConfig into this list when that cache is present.
        // Otherwise twenty empty rows fill the list until data arrives.
        if (AppConfig.latestTrades != null) {
            trades.addAll(AppConfig.latestTrades);
        } else {
            for (int i = 0; i < 20; i++) {
                trades.add(new MarketBean.TradeListBean());
            }
        }
        if (subscribed) {
            fetchLatestTrades();
        }
    }

    @SuppressLint("CheckResult")
    public void fetchLatestTrades() {
        // Runs a one-off HTTP fetch of the latest trades, tied to the lifecycle provider. On
        // failure only a log line is written, and the current rows stay.
        ApiClient.getInstance().create(TradeApi.class).getLatestTrades(instrumentId).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<HyTradeBean>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<HyTradeBean> httpResponse) throws Exception {
                if (httpResponse.isSuccess()) {
                    HyTradeBean tickerBean = httpResponse.getData();
                    trades.clear();
                    for (HyTradeBean.DataBean item : tickerBean.getLatest_trade_list()) {
                        // The check runs before each add and uses >, so adding stops only once 21
                        // rows are in. For example, a 30-item response leaves 21 rows.
                        if (trades.size() > 20) {
                            break;
                        }
                        trades.add(new MarketBean.TradeListBean(item, false));
                    }
                    changed.set(!changed.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.d("test", throwable);
            }
        });
    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();
        tradeDisposable = RxBus.getDefault().toObservable(HyTradeBean.class).subscribe(new Consumer<HyTradeBean>() {
            @Override
            public void accept(HyTradeBean tData) throws Exception {
                try {
                    if (tData.getData() != null) {
                        if (tData.getData().size() > 0) {
                            // Only the first trade's instrument is compared, so a batch for
                            // another instrument is ignored as a whole.
                            if (instrumentId.equals(tData.getData().get(0).getInstrument_id())) {
                                List<MarketBean.TradeListBean> wsTrades = new ArrayList<>();
                                // A batch of exactly twenty replaces the list outright. A smaller
                                // batch is merged in front of the old rows: for example, 3 new
                                // trades with 20 old rows give the 3 new ones followed by the
                                // first 17 old ones.
                                if (tData.getData().size() == 20) {
                                    for (HyTradeBean.DataBean item : tData.getData()) {
                                        wsTrades.add(new MarketBean.TradeListBean(item));
                                    }
                                } else {
                                    //新成交在前，用已有数据补足到20条
                                    for (HyTradeBean.DataBean item : tData.getData()) {
                                        wsTrades.add(new MarketBean.TradeListBean(item));
                                    }
                                    for (MarketBean.TradeListBean item : trades) {
                                        // continue rather than break: the rest of the old list is
                                        // walked but nothing past 20 is added. A batch over 20 is
                                        // kept whole, with no old trades behind it.
                                        if (wsTrades.size() >= 20) {
                                            continue;
                                        }
                                        wsTrades.add(item);
                                    }
                                }
                                // wsTrades is fully built before trades is cleared, so an
                                // exception while building it is only logged and the current rows
                                // stay in place.
                                trades.clear();
                                trades.addAll(wsTrades);
                                changed.set(!changed.get());
                            }
                        }
                    }
                } catch (Exception e) {
                    KLog.d("test", e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.d("test", throwable);
            }
        });
        RxSubscriptions.add(tradeDisposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Takes out the subscription added in registerRxBus, after the parent's cleanup.
        RxSubscriptions.remove(tradeDisposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.clearList(trades);
    }
}
