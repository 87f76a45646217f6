/*
 * Maintains the order book of one option instrument. Sticky RxBus events supply the instrument id
 * (markId) and the depth updates. updateDepth folds each update into the bids and asks lists,
 * computes each level's share of the larger side's total, then toggles depthChanged for observers.
 * Depth messages for any id other than markId are dropped, and removeRxBus ends both subscriptions
 * and clears both sticky events.
 */
package com.callalio.app.ui.vm.drv;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.webSocket.model.OptionDepthBean;
import com.callalio.app.Utils.webSocket.model.OptionDepthMarkIdBean;
import com.callalio.app.entity.OrderOptionEntity;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.livedata.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.KLog;

public class DrvOptionDelegateViewModel extends MyBaseViewModel {
    public String unitLabel;
    /**
     * Rebuilt by updateDepth on each accepted update; both lists are ordered highest price first.
     */
    public ArrayList<OrderOptionEntity> bids = new ArrayList<>();
    public ArrayList<OrderOptionEntity> asks = new ArrayList<>();
    public String bidsTitle = translate("App_PairDetail_Bids");
    public String priceTitle = translate("App_PairDetailRecentTradeTab_Price");
    public String asksTitle = translate("App_PairDetail_Asks");
    public ArrayList<OrderOptionEntity> tradeList = new ArrayList<>();
    public boolean enabled = false;
    public MutableLiveData<String> liveTitle = new SingleLiveEvent<>();
    public ObservableBoolean depthChanged = new ObservableBoolean(false);
    /**
     * The larger of the two sides' summed quantities from the latest update; it stays 0 until a
     * non-empty book arrives.
     */
    public double maxTotal = 0;
    public String markId = "";
    /**
     * Timestamp of the newest depth update applied; messages at or below it are dropped, so
     * repeated and out-of-order messages are skipped.
     */
    private long lastTimestamp = 0;
    private Disposable markIdDisposable;
    private Disposable depthDisposable;
    /**
     * Orders price strings numerically rather than as text, e.g. "9.5" before "10". Strings that
     * parse to the same value share one TreeMap key, so "1.0" and "1" are one level.
     */
    private static final Comparator<String> PRICE_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            return Double.compare(AppUtils.parseDouble(a), AppUtils.parseDouble(b));
        }
    };

    public DrvOptionDelegateViewModel(Application application) {
        super(application);
    }


    /**
     * Treats each message as an incremental update. Held levels are loaded into a map, incoming
     * levels overwrite by price, and levels whose quantity parses to 0 or less are dropped.
     * Example: held bids 100→2 and 99→1, update [99,"0"] and [98,"3"]; the map becomes 98:3, 99:0,
     * 100:2, so bids become 100 (2) then 98 (3), with sumB 5.
     */
    private void updateDepth(OptionDepthBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getData() == null) return;
        if (lastTimestamp >= bean.getData().getTimestamp()) return;
        // The timestamp is checked before the instrument, and lastTimestamp is only advanced after
        // both checks pass, so a newer message for another instrument does not move it.
        if (!TextUtils.equals(bean.getData().getInstrumentId(), markId)) return;

        lastTimestamp = bean.getData().getTimestamp();
        TreeMap<String, String> mapBids = new TreeMap<>(PRICE_ORDER);
        for (OrderOptionEntity entity : bids) {
            mapBids.put(entity.getPrice(), entity.getNum());
        }
        bids.clear();
        for (List<String> item : bean.getData().getBids()) {
            // Element 0 of each incoming level is the price and element 1 the quantity.
            mapBids.put(item.get(0), item.get(1));
        }
        // sums keep fractional quantities
        double sumB = 0;
        for (Map.Entry<String, String> entry : mapBids.entrySet()) {
            if (AppUtils.parseDouble(entry.getValue()) <= 0) continue;
            sumB += AppUtils.parseDouble(entry.getValue());
            OrderOptionEntity entity = new OrderOptionEntity(entry.getKey(), entry.getValue(), entry.getValue());
            bids.add(entity);
        }
        // The entries come out in ascending price order; reversing puts the highest price first.
        Collections.reverse(bids);


        TreeMap<String, String> mapAsks = new TreeMap<>(PRICE_ORDER);
        for (OrderOptionEntity entity : asks) {
            mapAsks.put(entity.getPrice(), entity.getNum());
        }
        asks.clear();
        for (List<String> item : bean.getData().getAsks()) {
            mapAsks.put(item.get(0), item.get(1));
        }
        double sumA = 0;
        for (Map.Entry<String, String> entry : mapAsks.entrySet()) {
            if (AppUtils.parseDouble(entry.getValue()) <= 0) continue;
            sumA += AppUtils.parseDouble(entry.getValue());
            OrderOptionEntity entity = new OrderOptionEntity(entry.getKey(), entry.getValue(), entry.getValue());
            asks.add(entity);
        }
        // Reversed like the bids, so both lists run from highest to lowest price.
        Collections.reverse(asks);

        // Example: sumB 5 and sumA 8 give maxTotal 8, so a level whose total is 2 gets "0.25".
        // When both sides are empty, the division is skipped so nothing is divided by zero.
        maxTotal = Math.max(sumB, sumA);
        if (maxTotal > 0) {
            for (OrderOptionEntity entity : bids) {
                entity.setBili("" + AppUtils.parseDouble(entity.getTotal())/ maxTotal);
            }
            for (OrderOptionEntity entity : asks) {
                entity.setBili("" + AppUtils.parseDouble(entity.getTotal())/ maxTotal);
            }
        }
        // Toggled so every applied update notifies observers.
        depthChanged.set(!depthChanged.get());

    }


    /**
     * Formats with unitLabel, which stays null until loadAmountUnit runs.
     */
    public String getAmountLabel() {
        return translateFormat("App_PairDetail_AmountWithUnit", unitLabel);
    }

    public void loadAmountUnit() {
        unitLabel = translate("App_0817_B16");
    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Sticky, so an id posted before registration is picked up at once.
        RxSubscriptions.add(markIdDisposable = RxBus.getDefault().toObservableSticky(OptionDepthMarkIdBean.class).subscribe(new Consumer<OptionDepthMarkIdBean>() {
            @Override
            public void accept(OptionDepthMarkIdBean markIdBean) {
                markId = markIdBean.getMarkId();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));

        RxSubscriptions.add(depthDisposable = RxBus.getDefault().toObservableSticky(OptionDepthBean.class).subscribe(new Consumer<OptionDepthBean>() {
            @Override
            public void accept(OptionDepthBean depthBean) {
                // Exceptions from updateDepth, such as a level list shorter than two elements, are
                // caught and logged here, so the subscription keeps running.
                try {
                    updateDepth(depthBean);
                } catch (Exception e) {
                    KLog.e(e);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(depthDisposable);
        RxSubscriptions.remove(markIdDisposable);
        // The sticky mark id and depth are cleared, so a new screen does not replay the previous
        // instrument. The mark-id subscription is removed as well.
        RxBus.getDefault().removeStickyEvent(OptionDepthMarkIdBean.class);
        RxBus.getDefault().removeStickyEvent(OptionDepthBean.class);
    }


}
