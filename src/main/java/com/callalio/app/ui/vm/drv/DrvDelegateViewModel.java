/*
 * Keeps the order book shown for one instrument: up to ten bid rows and ten ask rows, each with a
 * ratio for drawing depth bars. Rows start as blank placeholders. They are then filled from an
 * HTTP depth snapshot, from HyDepthBean pushes on RxBus, or from MarketBean bid/ask pushes. Every
 * path ends in updateFromDepth or updateFromMarket, which share one once-per-second throttle and
 * flip refreshFlag so bound views redraw. instrumentId must be set before fillPlaceholders or
 * registerRxBus, because the fetch and both push filters read it.
 */
package com.callalio.app.ui.vm.drv;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_futures.contract.data.model.HyDepthBean;
import app.storage.SpUtils;
import com.callalio.app.ui.vm.MyBaseViewModel;

import api.TradeApi;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.livedata.SingleLiveEvent;

import app.network2.ApiClient;

import app.network.SwapSocketClient;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

public class DrvDelegateViewModel extends MyBaseViewModel {

    public String title; //title
    public String instrumentId =""; //交易对
    public ArrayList<OrderEntity> buyOrders = new ArrayList<>(); //买单数据
    public ArrayList<OrderEntity> sellOrders = new ArrayList<>(); //卖单数据
    /**
     * Holds the larger of the two side sums over the shown rows. It stays zero when both sides are
     * empty or carry no volume, and then no ratios are set.
     */
    public double maxTotal; //用于计算买卖盘占比
    public String bidsLabel = translate("App_PairDetail_Bids"); //委托买入
    public String priceLabel = translate("App_PairDetailRecentTradeTab_Price"); //价格
    public String asksLabel = translate("App_PairDetail_Asks"); //委托卖出
    /**
     * Holds the blank rows made by fillPlaceholders. The same objects are also added to buyOrders
     * and sellOrders, so one instance backs a row on each side.
     */
    public ArrayList<OrderEntity> placeholderOrders = new ArrayList<>(); //占位委托单

    public DrvDelegateViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Caps each side at ten rows, both for placeholders and in both update paths.
     */
    private final int maxRows = 10; //限制最大显示行数
    /**
     * Only fillPlaceholders reads this flag: when it is true, the HTTP snapshot is requested right
     * after the placeholders go in. It must therefore be set before that call.
     */
    public boolean subscribed = false;

    private Disposable depthDisposable;
    private Disposable marketDisposable;

    public MutableLiveData<String> liveText = new SingleLiveEvent<>();
    public ObservableBoolean refreshFlag = new ObservableBoolean(false);
    /**
     * Holds the epoch second of the last applied update. Depth and market updates share it, so at
     * most one update from either source is applied per second.
     */
    private long lastUpdateSecond = 0;


    /**
     * Gives the views ten blank rows per side before any data arrives. Each call appends ten more
     * rows to all three lists.
     */
    public void fillPlaceholders() {
        for (int i = 0; i < maxRows; i++) {
            placeholderOrders.add(new OrderEntity());
        }
        buyOrders.addAll(placeholderOrders);
        sellOrders.addAll(placeholderOrders);
        if (subscribed) {
            subscribeDepth();
        }
    }

    @SuppressLint("CheckResult")
    public void subscribeDepth() {
        // Fetches a one-off depth snapshot over HTTP, tied to the lifecycle provider and run
        // through the scheduler transformer. Failures go to an empty consumer, so the current rows
        // simply stay.
        ApiClient.getInstance().create(TradeApi.class).getDepth(instrumentId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<SubscribContent.DepthBean>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<SubscribContent.DepthBean> httpResponse) throws Exception {
                        if (httpResponse.isSuccess()) {
                            HyDepthBean depthBean = new HyDepthBean();
                            depthBean.setInstrument_id(instrumentId);
                            SubscribContent.DepthBean bean = httpResponse.getData();
                            List<OrderEntity> buy = new ArrayList<>();
                            List<OrderEntity> sell = new ArrayList<>();
                            // Every row gets the ratio "1", unless the sp_offer preference is on,
                            // in which case AppUtils supplies a per-instrument value.
                            String ratio = "1";
                            if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                                ratio = AppUtils.getOfferRatio(instrumentId);
                            }
                            // Each row gets the running sum of volumes up to and including its
                            // level, over every level in the response. For example, bid volumes 1,
                            // 2, 3 give 1, 3, 6. The reset before the asks starts the ask side
                            // from zero.
                            double total = 0.0;
                            for (List<String> item : bean.getBids()) {
                                total += new BigDecimal(item.get(1)).doubleValue();
                                buy.add(new OrderEntity(item.get(0), item.get(1), total, ratio));
                            }
                            total = 0.0;
                            for (List<String> item : bean.getAsks()) {
                                total += new BigDecimal(item.get(1)).doubleValue();
                                sell.add(new OrderEntity(item.get(0), item.get(1), total, ratio));
                            }
                            depthBean.setBuy(buy);
                            depthBean.setSell(sell);
                            // The built bean goes through the same throttled update as socket
                            // pushes, so a snapshot that lands in the same second as a push is
                            // dropped.
                            updateFromDepth(depthBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void registerRxBus() {
        // The parent registers first. Both subscriptions added here are then handed to
        // RxSubscriptions so removeRxBus can take them out.
        super.registerRxBus();
        depthDisposable = RxBus.getDefault()
                .toObservable(HyDepthBean.class)
                .subscribe(new Consumer<HyDepthBean>() {
                    @Override
                    public void accept(HyDepthBean depthBean) throws Exception {
                        try {
                            // Only depth for this pair and for the event currently selected in
                            // SwapSocketClient is applied; any exception here, such as a null
                            // event, is swallowed.
                            if (instrumentId.equals(depthBean.getInstrument_id()) && depthBean.getEvent().equals(SwapSocketClient.getInstance().depth.getEvent())) {
                                updateFromDepth(depthBean);
                            }
                        } catch (Exception e) {
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.d("test", throwable);
                    }
                });

        // 支持从 MarketBean 获取买卖盘（如果有的话）
        marketDisposable = RxBus.getDefault().toObservable(MarketBean.class)
                .onExceptionResumeNext(Observable.never())
                .subscribe(bean -> {
                    // If an Exception is emitted upstream, onExceptionResumeNext swaps the stream
                    // for Observable.never(), so market updates stop quietly instead of reaching
                    // the logging consumer. Only parts tagged bidAsk are applied.
                    if ("bidAsk".equals(bean.getPart())) {
                        updateFromMarket(bean);
                    }
                }, throwable -> KLog.d("drv_test", throwable));
        RxSubscriptions.add(marketDisposable);

        RxSubscriptions.add(depthDisposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Takes out the two subscriptions added in registerRxBus, after the parent's own cleanup.
        RxSubscriptions.remove(marketDisposable);
        RxSubscriptions.remove(depthDisposable);
    }


    /**
     * Rebuilds both sides from a MarketBean bid/ask push, up to ten rows each. Each row is built
     * from its level's price, its volume and the running volume sum so far.
     */
    private void updateFromMarket(MarketBean bean) {
        //每秒最多刷新一次
        long now = System.currentTimeMillis() / 1000;
        // The check works in whole seconds, not milliseconds. A second push within the same epoch
        // second is dropped, not deferred, so its change shows only when a later push is applied.
        if (lastUpdateSecond == now) return;
        lastUpdateSecond = now;
        
        buyOrders.clear();
        // A double accumulator keeps fractional volumes, e.g. volumes 0.6 and 0.7 add up to 1.3
        // here.
        double amount = 0;
        for (MarketBean.BidListBean item : bean.getBidList()) {
            if (buyOrders.size() >= maxRows) break;
            amount += AppUtils.toDouble(item.getBidVolume());
            buyOrders.add(new OrderEntity(item.getBidPrice(), item.getBidVolume(), amount));
        }
        sellOrders.clear();
        double totalSell = 0;
        for (MarketBean.AskListBean item : bean.getAskList()) {
            if (sellOrders.size() >= maxRows) break;
            totalSell += AppUtils.toDouble(item.getAskVolume());
            sellOrders.add(new OrderEntity(item.getAskPrice(), item.getAskVolume(), totalSell));
        }
        // Ratios divide each row's getTotal() by maxTotal. For example, running sums 1, 3, 6 on
        // the bids and 2, 4 on the asks give maxTotal 6. The maxTotal > 0 guard skips the ratio
        // step, and any division by zero, when both sides are empty or all volumes are zero.
        maxTotal = Math.max(amount, totalSell);
        if (maxTotal > 0) {
            for (OrderEntity order : buyOrders) {
                order.setBili(AppUtils.toDouble(order.getTotal()) / maxTotal + "");
            }
            for (OrderEntity order : sellOrders) {
                order.setBili(AppUtils.toDouble(order.getTotal()) / maxTotal + "");
            }
        }
        // ObservableBoolean notifies listeners only when its value changes, so flipping it sends a
        // redraw signal on every applied update.
        refreshFlag.set(!refreshFlag.get());
    }

    /**
     * Uses the same throttle, row cap and ratio step as updateFromMarket, but reuses the
     * OrderEntity objects from the bean. Side totals sum getSurplusNum(), while the ratios still
     * read getTotal().
     */
    private void updateFromDepth(HyDepthBean depthBean) {
        //每秒最多刷新一次
        long now = System.currentTimeMillis() / 1000;
        if (lastUpdateSecond == now) return;
        lastUpdateSecond = now;

        buyOrders.clear();
        double amount = 0;
        for (OrderEntity item : depthBean.getBuy()) {
            if (buyOrders.size() >= maxRows) break;
            amount += AppUtils.toDouble(item.getSurplusNum());
            buyOrders.add(item);
        }
        sellOrders.clear();
        double totalSell = 0;
        for (OrderEntity item : depthBean.getSell()) {
            if (sellOrders.size() >= maxRows) break;
            totalSell += AppUtils.toDouble(item.getSurplusNum());
            sellOrders.add(item);
        }

        maxTotal = Math.max(amount, totalSell);

        if (maxTotal > 0) {
            for (OrderEntity order : buyOrders) {
                order.setBili(AppUtils.toDouble(order.getTotal()) / maxTotal + "");
            }
            for (OrderEntity order : sellOrders) {
                order.setBili(AppUtils.toDouble(order.getTotal()) / maxTotal + "");
            }
        }

        // Flipped for the same reason as in updateFromMarket.
        refreshFlag.set(!refreshFlag.get());
    }

    /**
     * Passes title as the unit argument of the translated amount label, so title needs to be set
     * before a view reads this.
     */
    public String getAmountWithUnit(){
        return translateFormat("App_PairDetail_AmountWithUnit", title);
    }

}
