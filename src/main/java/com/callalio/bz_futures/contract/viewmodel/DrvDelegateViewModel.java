/*
 * Keeps the top 10 bid and ask rows of an order book for one symbol and recomputes each row's
 * share of the larger side's total. Rows come from three sources: "bidAsk" MarketBean events and
 * matching HyDepthBean events on RxBus, and a REST depth snapshot from fetchDepth.
 * updateFromMarket and updateFromDepth both rewrite the bids and asks lists in place and toggle
 * dataChanged so bound views redraw. They share lastUpdateSecond, so at most one update per
 * wall-clock second is applied and later ones in that second are dropped.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.HyDepthBean;
import com.callalio.bz_trade.data.model.OrderEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import api.FavoriteApi;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import io.reactivex.functions.Consumer;
import app.livedata.SingleLiveEvent;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ApiClient;
import app.network.SwapSocketClient;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import com.callalio.app.Utils.CommonUtils;

public class DrvDelegateViewModel extends MyBaseViewModel {


    /**
     * Caps each side of the book, and is also the number of blank rows fillPlaceholderRows adds.
     */
    private final int maxRows = 10;
    public String symbol = "";
    public String instrumentId;
    public ArrayList<OrderEntity> bids = new ArrayList<>();
    public ArrayList<OrderEntity> asks = new ArrayList<>();
    /**
     * Field initialisers run right after the superclass constructor, so these titles are resolved
     * once per instance.
     */
    public String bidsTitle = getString3(R.string.App_PairDetail_Bids);
    public String priceTitle = getString3(R.string.App_PairDetailRecentTradeTab_Price);
    public String asksTitle = getString3(R.string.App_PairDetail_Asks);

    public ArrayList<OrderEntity> placeholderRows = new ArrayList<>();
    /**
     * Read only by fillPlaceholderRows to decide whether to request a REST snapshot.
     */
    public boolean subscribed = false;
    public MutableLiveData<String> refreshSignal = new SingleLiveEvent<>();
    private Disposable bidAskSubscription;
    private Disposable depthSubscription;


    // 是否有更新数据
    public ObservableBoolean dataChanged = new ObservableBoolean(false);

    /**
     * Epoch second of the last applied update; it starts at 0, so the first update always passes.
     */
    private long lastUpdateSecond = 0;


    /**
     * The larger of the bid and ask cumulative totals from the last update, used as the
     * denominator for each row's bili.
     */
    public double maxVolume = 0.0;


    public DrvDelegateViewModel(Application application) {
        super(application);

    }

    private void updateFromMarket(MarketBean marketBean) {
        // An update in the same second as the previous one returns before touching the lists; e.g.
        // of events at 12.1 s and 12.9 s only the first is applied, and the dropped data is not
        // kept.
        long secondTime = System.currentTimeMillis() / 1000;
        if (lastUpdateSecond == secondTime)
            return;
        lastUpdateSecond = secondTime;
        bids.clear();
        // The total is a double, so fractional volumes add up in full. For volumes 0.6 and 0.6 the
        // total is 1.2.
        double bidTotal = 0;
        for (MarketBean.BidListBean bidListBean : marketBean.getBidList()) {
            // Stops at 10 rows; deeper levels add nothing to bidTotal, so maxVolume covers only
            // the rows shown.
            if (bids.size() >= maxRows)
                break;
            bidTotal += NumberUtils.toDouble(bidListBean.getBidVolume());
            bids.add(new OrderEntity(bidListBean.getBidPrice(), bidListBean.getBidVolume(), bidTotal));
        }
        asks.clear();
        double askTotal = 0;
        for (MarketBean.AskListBean askListBean : marketBean.getAskList()) {
            if (asks.size() >= maxRows)
                break;
            askTotal += NumberUtils.toDouble(askListBean.getAskVolume());
            asks.add(new OrderEntity(askListBean.getAskPrice(), askListBean.getAskVolume(), askTotal));
        }
        // Worked example: bid volumes 2 and 3 give running totals 2 and 5, and one ask of 4 gives
        // 4, so maxVolume is 5.
        maxVolume = Math.max(bidTotal, askTotal);
        //computeBi
        if (maxVolume > 0) {
            for (OrderEntity orderEntity : bids) {
                // bili is the row's getTotal() over maxVolume, stored as a string; totals 2, 5 and
                // 4 over 5 give 0.4, 1.0 and 0.8.
                orderEntity.setBili(NumberUtils.toDouble(orderEntity.getTotal()) / maxVolume + "");
            }
            for (OrderEntity orderEntity : asks) {
                orderEntity.setBili(NumberUtils.toDouble(orderEntity.getTotal()) / maxVolume + "");
            }
        }
        // Flipping the flag always changes its value, so observers are notified on every applied
        // update.
        dataChanged.set(!dataChanged.get());
    }

    private void updateFromDepth(HyDepthBean bean) {
        long secondTime = System.currentTimeMillis() / 1000;
        if (lastUpdateSecond == secondTime)
            return;
        lastUpdateSecond = secondTime;
        bids.clear();
        double bidTotal = 0;
        // Rows from the depth bean are added as they are, not copied, under the same 10-row cap.
        for (OrderEntity bidBean : bean.getBuy()) {
            if (bids.size() >= maxRows)
                break;
            // The side totals here sum surplusNum, while bili below divides each row's getTotal()
            // by their maximum.
            bidTotal += NumberUtils.toDouble(bidBean.getSurplusNum());
            bids.add(bidBean);
        }
        asks.clear();
        double askTotal = 0;
        for (OrderEntity askBean : bean.getSell()) {
            if (asks.size() >= maxRows)
                break;
            askTotal += NumberUtils.toDouble(askBean.getSurplusNum());
            asks.add(askBean);
        }
        maxVolume = Math.max(bidTotal, askTotal);
        //computeBi
        if (maxVolume > 0) {
            for (OrderEntity orderEntity : bids) {
                orderEntity.setBili(NumberUtils.toDouble(orderEntity.getTotal()) / maxVolume + "");
            }
            for (OrderEntity orderEntity : asks) {
                orderEntity.setBili(NumberUtils.toDouble(orderEntity.getTotal()) / maxVolume + "");
            }
        }
        dataChanged.set(!dataChanged.get());
    }

    /**
     * Adds 10 blank rows to placeholderRows and the same objects to both sides, so bids and asks
     * share these instances until the next update clears them. Repeated calls keep appending. A
     * snapshot is requested only when subscribed is true.
     */
    public void fillPlaceholderRows() {
        for (int i = 0; i < maxRows; i++) {
            placeholderRows.add(new OrderEntity());
        }
        bids.addAll(placeholderRows);
        asks.addAll(placeholderRows);
        if (subscribed)
            fetchDepth();
    }

    @SuppressLint("CheckResult")
    public void fetchDepth() {
        // REST request for the current depth of symbol, tied to the lifecycle provider and run
        // through the shared schedulers transformer; errors and unsuccessful responses are
        // ignored.
        ApiClient.getInstance().create(FavoriteApi.class).getDepth(symbol)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<SubscribContent.DepthBean>>() {
                    @Override
                    public void accept(BaseResponse<SubscribContent.DepthBean> response) {
                        if (response.isSuccess()) {
                            HyDepthBean depthSnapshot = new HyDepthBean();
                            depthSnapshot.setInstrument_id(symbol);
                            SubscribContent.DepthBean dataBean = response.getData();
                            List<OrderEntity> bids = new ArrayList<>();
                            List<OrderEntity> asks = new ArrayList<>();
                            String startPos;
                            // The stored "sp_offer" flag picks the unit passed to each row: the
                            // symbol's contract unit when true, otherwise "1".
                            if (SpHelper.getInstance().getBoolean("sp_offer", false)) {
                                startPos = CommonUtils.getContractUnit(symbol);
                            } else {
                                startPos = "1";
                            }
                            double fv = 0d;
                            // Each bid is a [price, volume] string pair, and fv accumulates the
                            // volumes so each row gets the running total; volumes "1.5" and "2"
                            // give 1.5 and then 3.5.
                            for (List<String> bid : dataBean.getBids()) {
                                fv += new BigDecimal(bid.get(1)).doubleValue();
                                bids.add(new OrderEntity(bid.get(0), bid.get(1), fv, startPos));
                            }
                            double sLen = 0d;
                            for (List<String> ask : dataBean.getAsks()) {
                                sLen += new BigDecimal(ask.get(1)).doubleValue();
                                asks.add(new OrderEntity(ask.get(0), ask.get(1), sLen, startPos));
                            }
                            depthSnapshot.setBuy(bids);
                            depthSnapshot.setSell(asks);
                            // The snapshot goes through the same per-second throttle, so it is
                            // discarded if a socket update was already applied in this second.
                            updateFromDepth(depthSnapshot);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }


    public String getAmountTitle() {
        // Uses instrumentId, not symbol, as the unit in the amount column title.
        return getString2(R.string.App_PairDetail_AmountWithUnit, instrumentId);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        depthSubscription = RxBus.getDefault().toObservable(HyDepthBean.class).subscribe(new Consumer<HyDepthBean>() {
            @Override
            public void accept(HyDepthBean depthBean) {
                try {
                    // Applies only depth events for this symbol whose event matches the socket
                    // client's current depth event; any exception here, such as from a null event,
                    // is swallowed and the event skipped.
                    if (symbol.equals(depthBean.getInstrument_id()) && depthBean.getEvent().equals(SwapSocketClient.getInstance().depth.getEvent()))
                        updateFromDepth(depthBean);
                } catch (Exception e) {

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.d("test", throwable);
            }
        });

        bidAskSubscription =
                RxBus.getDefault().toObservable(MarketBean.class)
                        .onExceptionResumeNext(Observable.never())
                        .subscribe(new Consumer<MarketBean>() {
                            @Override
                            public void accept(MarketBean marketBean) {
                                // Only the "bidAsk" part of a market event feeds the book here.
                                if ("bidAsk".equals(marketBean.getPart()))
                                    updateFromMarket(marketBean);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                KLog.d("drv_test", throwable);
                            }
                        });
        RxSubscriptions.add(bidAskSubscription);
        RxSubscriptions.add(depthSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(bidAskSubscription);
        RxSubscriptions.remove(depthSubscription);
    }
}
