/*
 * Keeps an order book of bids and asks for one instrument, built from depth events on the RxBus. A
 * sticky mark-id event sets which instrument is shown and clears both sides when it changes. Each
 * depth event is then merged into the held levels by updateDepth, which drops null, stale or
 * other-instrument events. Merged levels are rebuilt highest price first, with each level's ratio
 * to the larger side total for drawing depth bars, and loading is flipped to tell observers to
 * redraw. removeRxBus drops both subscriptions and clears both sticky events.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.webSocket.model.OptionDepthBean;
import com.callalio.app.Utils.webSocket.model.OptionDepthMarkIdBean;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.livedata.SingleLiveEvent;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.OrderOptionEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.utils.KLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OptionDepthViewModel extends AppBaseViewModel {

    private Disposable markIdSubscription;
    private Disposable depthSubscription;
    public String markId = "";
    /**
     * Flipped, not set, after each applied update; its value alone carries no meaning.
     */
    public ObservableBoolean loading;
    public ArrayList<OrderOptionEntity> bids = new ArrayList<>();
    public ArrayList<OrderOptionEntity> asks = new ArrayList<>();
    public String bidsTitle;
    public String priceTitle;
    public String asksTitle;
    public String amountUnit;
    public ArrayList<OrderOptionEntity> depthList = new ArrayList<>();
    public boolean hasDepth = false;
    public MutableLiveData<String> liveData = new SingleLiveEvent<>();

    public OptionDepthViewModel(Application application) {
        super(application);
        loading = new ObservableBoolean(false);
        bidsTitle = getString(R.string.App_PairDetail_Bids);
        priceTitle = getString(R.string.App_PairDetailRecentTradeTab_Price);
        asksTitle = getString(R.string.App_PairDetail_Asks);
    }

    /**
     * Timestamp of the last applied depth event; only strictly newer events pass. It is not reset
     * when the mark id changes.
     */
    private long lastTimestamp = 0;

    /**
     * Orders price strings by numeric value, so "10" sorts after "9.5", and strings with equal
     * parsed values, such as "1" and "1.0", share one TreeMap key.
     */
    private static final Comparator<String> PRICE_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            return Double.compare(NumberUtils.parseDouble(a), NumberUtils.parseDouble(b));
        }
    };

    private void updateDepth(OptionDepthBean depthBean){
        if (depthBean==null){
            return;
        }

        if (depthBean.getData()==null){
            return;
        }

        // Equal timestamps are rejected too: with a held time of 1000, events stamped 1000 or 999
        // are dropped.
        if (lastTimestamp>=depthBean.getData().getTimestamp()){
            return;
        }

        // Checked after the timestamp test but before lastTimestamp is stored, so an event for
        // another instrument leaves lastTimestamp untouched.
        if (!TextUtils.equals(depthBean.getData().getInstrumentId(),markId)){
            return;
        }

        lastTimestamp = depthBean.getData().getTimestamp();

        double bidCoin;
        // Starts from the currently held bids so the event acts as an update: a price in the event
        // replaces that level's size, and prices it omits keep their old size.
        Map<String,String> bidsHashMap = new TreeMap<>(PRICE_ORDER);
        for (OrderOptionEntity optionEntity:bids){
            bidsHashMap.put(optionEntity.getPrice(),optionEntity.getNum());
        }
        bids.clear();
        bidCoin=0;
        for (List<String> depthInfo:depthBean.getData().getBids()){
            bidsHashMap.put(depthInfo.get(0),depthInfo.get(1));
        }

        for (Map.Entry<String,String> infoMap:bidsHashMap.entrySet()){
            // A size of zero or less removes the level, since it is skipped rather than rebuilt;
            // e.g. an event entry of price 1.5 with size 0 deletes the held 1.5 level.
            if (NumberUtils.parseDouble(infoMap.getValue())<=0)
                continue;
            // Sizes are summed as doubles, e.g. 1.7 and 2.6 give 4.3.
            bidCoin=bidCoin+NumberUtils.parseDouble(infoMap.getValue());
            // The size is passed as both second and third argument; the ratio step below reads the
            // third back through getTotal.
            OrderOptionEntity optionInfo = new OrderOptionEntity(infoMap.getKey(),infoMap.getValue(),infoMap.getValue());
            bids.add(optionInfo);
        }
        // Levels come out in ascending price order, so reversing lists them from the highest price down.
        Collections.reverse(bids);


        double askCoin;
        // Same merge as for bids, keyed by numeric price.
        Map<String,String> asksHashMap = new TreeMap<>(PRICE_ORDER);
        for (OrderOptionEntity optionEntity:asks){
            asksHashMap.put(optionEntity.getPrice(),optionEntity.getNum());
        }
        asks.clear();
        askCoin=0;
        for (List<String> depthInfo:depthBean.getData().getAsks()){
            asksHashMap.put(depthInfo.get(0),depthInfo.get(1));
        }

        for (Map.Entry<String,String> infoMap:asksHashMap.entrySet()){
            if (NumberUtils.parseDouble(infoMap.getValue())<=0)
                continue;
            askCoin=askCoin+NumberUtils.parseDouble(infoMap.getValue());
            OrderOptionEntity optionInfo = new OrderOptionEntity(infoMap.getKey(),infoMap.getValue(),infoMap.getValue());
            asks.add(optionInfo);
        }
        // Asks are also listed from the highest price down.
        Collections.reverse(asks);


        // 深度百分比
        maxRatio = Math.max(bidCoin,askCoin);
        // With both sides empty maxRatio is 0 and no ratio is set, so there is no division by
        // zero. Example: bid total 10 and ask total 4 give maxRatio 10, so a bid level of 2.5 gets
        // "0.25" and an ask level of 4 gets "0.4".
        if (maxRatio>0){
            for (OrderOptionEntity info:bids)
                info.setBili(""+NumberUtils.parseDouble(info.getTotal())/maxRatio);

            for (OrderOptionEntity info:asks)
                info.setBili(""+NumberUtils.parseDouble(info.getTotal())/maxRatio);

        }

        loading.set(!loading.get());

    }

    /**
     * Larger of the two side totals from the last applied update; 0 until then.
     */
    public double maxRatio = 0;

    public String getAmountTitle() {
        // Reads amountUnit, which stays null until initUnit runs.
        return getStringWithArgs(R.string.App_PairDetail_AmountWithUnit, amountUnit);
    }

    public void initUnit() {
        amountUnit = getString(R.string.App_0817_B16);
    }

    @Override
    public void registerRxBus(){
        super.registerRxBus();

        // Sticky, so the last posted mark id arrives as soon as this subscribes; a changed id
        // empties both sides so levels from the previous instrument are not merged into the new
        // one.
        RxSubscriptions.add(markIdSubscription = RxBus.getDefault().toObservableSticky(OptionDepthMarkIdBean.class).subscribe(new Consumer<OptionDepthMarkIdBean>() {
            @Override
            public void accept(OptionDepthMarkIdBean optionDepthMarkIdBean) {
                String newMarkId = optionDepthMarkIdBean.getMarkId();
                if (!TextUtils.equals(newMarkId, markId)) {
                    bids.clear();
                    asks.clear();
                }
                markId = newMarkId;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        // Also sticky, so the last depth event is replayed on subscribing; it is applied only if
        // its timestamp is newer than lastTimestamp and its instrument matches markId.
        RxSubscriptions.add(depthSubscription = RxBus.getDefault().toObservableSticky(OptionDepthBean.class).subscribe(new Consumer<OptionDepthBean>() {
            @Override
            public void accept(OptionDepthBean optionDepthBean) {
                // Catching here logs a malformed event without letting the exception reach RxJava,
                // so this subscription keeps receiving later events.
                try {
                    updateDepth(optionDepthBean);
                } catch (Exception ex) {
                    KLog.e(ex);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));
    }

    /**
     * Both subscriptions are removed here, and both sticky events are cleared so a new
     * subscriber starts empty.
     */
    @Override
    public void removeRxBus(){
        super.removeRxBus();

        RxSubscriptions.remove(markIdSubscription);
        RxSubscriptions.remove(depthSubscription);
        RxBus.getDefault().removeStickyEvent(OptionDepthMarkIdBean.class);
        RxBus.getDefault().removeStickyEvent(OptionDepthBean.class);
    }
}
