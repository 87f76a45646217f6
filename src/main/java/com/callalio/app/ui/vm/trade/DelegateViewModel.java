/*
 * Keeps the buy and sell depth lists of the order book for the currently chosen trading pair.
 * registerRxBus listens on the app event bus: a market change sets pairTrade and republishes it
 * through pairTradeData, and each pending-order snapshot for that pair is cut to maxRows per side
 * and given depth ratios, then ordersUpdated signals the view. registerRxBus and removeRxBus work
 * as a pair on the same three subscriptions. initPlaceholders fills both lists with blank rows so
 * that something can be shown before data arrives.
 */
package com.callalio.app.ui.vm.trade;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.PendingOrdersBean;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

import event.MarketChangeEvent;

import order.OrderUpdateEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.livedata.SingleLiveEvent;

public class DelegateViewModel extends MyBaseViewModel {
    /**
     * Caps each side of the book and sets how many placeholder rows are created.
     */
    private final int maxRows = 10;
    public String pairTrade = "";
    public ArrayList<OrderEntity> buys = new ArrayList<>();
    public ArrayList<OrderEntity> sells = new ArrayList<>();
    /**
     * Carries 1 for the first accepted snapshot and 0 for every later one.
     */
    public MutableLiveData<Integer> ordersUpdated = new SingleLiveEvent<>();
    public ObservableField<String> bidsTitle = new ObservableField<>(getString(R.string.App_PairDetail_Bids));
    public ObservableField<String> priceTitle = new ObservableField<>(getString(R.string.App_PairDetailRecentTradeTab_Price));
    public ObservableField<String> asksTitle = new ObservableField<>(getString(R.string.App_PairDetail_Asks));
    public ArrayList<OrderEntity> placeholders = new ArrayList<>();
    public MutableLiveData<String> pairTradeData = new SingleLiveEvent<>();
    public String amountUnit;
    private boolean firstLoad = true;
    private Disposable pendingSubscription;
    private Disposable rateSubscription;
    private Disposable pairSubscription;
    public DelegateViewModel(Application application) {
        super(application);
    }

    // Keeps the top rows of each side and sets every row's depth ratio against the largest last total
    private void updateOrders(PendingOrdersBean data) {
        // Snapshots for another pair are dropped, which includes every snapshot that arrives while
        // pairTrade is still its initial empty string and no pair matches it.
        if (pairTrade == null || data == null || !pairTrade.equals(data.pariTrade)) {
            return;
        }
        buys.clear();
        // subList keeps the first ten rows of a longer side.
        if (data.getBuy().size() > maxRows) {
            buys.addAll(data.getBuy().subList(0, maxRows));
        } else {
            buys.addAll(data.getBuy());
        }
        sells.clear();
        if (data.getSell().size() > maxRows) {
            sells.addAll(data.getSell().subList(0, maxRows));
        } else {
            sells.addAll(data.getSell());
        }
        double buyMax = 0.0;
        if (buys.size() > 0) {
            // The last row's total stands for the side's maximum, which holds when totals build up
            // from the first row onward.
            buyMax = NumberUtils.toDouble(buys.get(buys.size() - 1).getTotal());
        }
        double sellMax = 0.0;
        if (sells.size() > 0) {
            sellMax = NumberUtils.toDouble(sells.get(sells.size() - 1).getTotal());
        }
        double maxTotal = Math.max(buyMax, sellMax);
        // When both maxima are zero (empty sides or totals that parse to zero), rows keep their
        // old ratios and no division by zero happens. Example: a last buy total of 50 and a last
        // sell total of 200 give maxTotal 200, so a buy row with total 50 gets "0.25".
        if (maxTotal > 0) {
            for (OrderEntity entity : buys) {
                entity.setBili("" + (NumberUtils.toDouble(entity.getTotal()) / maxTotal));
            }
            for (OrderEntity entity : sells) {
                entity.setBili("" + (NumberUtils.toDouble(entity.getTotal()) / maxTotal));
            }
        }
        // postValue is used so the update can be posted off the main thread.
        ordersUpdated.postValue(firstLoad ? 1 : 0);
        firstLoad = false;
    }

    public void initPlaceholders() {
        // Each call appends ten more placeholders, so a second call leaves twenty in each list;
        // the same objects go into both buys and sells.
        for (int i = 0; i < maxRows; ++i) {
            placeholders.add(new OrderEntity());
        }
        buys.addAll(placeholders);
        sells.addAll(placeholders);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Sticky, so the last snapshot posted before registration is delivered at once and then
        // passes through the pair check like any other.
        pendingSubscription = RxBus.getDefault().toObservableSticky(PendingOrdersBean.class)
                .subscribe(new Consumer<PendingOrdersBean>() {
                    @Override
                    public void accept(PendingOrdersBean data) {
                        try {
                            // Exceptions from a malformed snapshot are swallowed so the
                            // subscription keeps running for later snapshots.
                            updateOrders(data);
                        } catch (Exception ignored) {
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        rateSubscription = RxBus.getDefault().toObservable(OrderUpdateEvent.class)
                .subscribe(new Consumer<OrderUpdateEvent>() {
                    @Override
                    public void accept(OrderUpdateEvent event) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        pairSubscription = RxBus.getDefault().toObservable(MarketChangeEvent.class)
                .subscribe(new Consumer<MarketChangeEvent>() {
                    @Override
                    public void accept(MarketChangeEvent event) {
                        // The pair is changed before the value is posted, so the next snapshot is
                        // checked against the new pair; the current lists are not cleared here.
                        pairTrade = event.market.getPair_trade();
                        pairTradeData.postValue(event.market.getPair_trade());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // Added so that removeRxBus can dispose of the same three subscriptions.
        RxSubscriptions.add(pendingSubscription);
        RxSubscriptions.add(rateSubscription);
        RxSubscriptions.add(pairSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(pendingSubscription);
        RxSubscriptions.remove(rateSubscription);
        RxSubscriptions.remove(pairSubscription);
    }

    public String getAmountLabel() {
        // amountUnit is placed into the label as it stands, so it should be set before this is
        // called.
        return getString2(R.string.App_PairDetail_AmountWithUnit, amountUnit);
    }
}
