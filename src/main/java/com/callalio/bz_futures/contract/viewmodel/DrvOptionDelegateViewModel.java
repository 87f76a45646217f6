/*
 * Maintains an option order book for the instrument whose id arrives in the sticky
 * OptionDepthMarkIdBean. Each OptionDepthBean is applied as a delta. The current rows are loaded
 * into a price-to-quantity map, and the incoming [price, quantity] pairs overwrite map entries.
 * Rows with a quantity of zero or less are dropped and the lists are rebuilt. Each row then gets a
 * ratio against the larger side total for its bar length, and depthChanged is flipped to notify
 * the view. removeRxBus also removes both sticky events, so a later sticky subscription starts
 * without them.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.utils.KLog;

import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.webSocket.model.OptionDepthBean;
import com.callalio.app.Utils.webSocket.model.OptionDepthMarkIdBean;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.OrderOptionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.livedata.SingleLiveEvent;

public class DrvOptionDelegateViewModel extends MyBaseViewModel {

    /**
     * Null until initAmountUnit runs; getAmountTitle formats this value into the amount column
     * title.
     */
    public String amountUnit;

    public DrvOptionDelegateViewModel(Application application) {
        super(application);
    }

    /**
     * Empty until the first mark-id event arrives. updateDepth ignores any depth message whose
     * instrument id differs from this one.
     */
    public String markId = "";
    /**
     * bidList and askList double as the cache for the next delta, because updateDepth rebuilds its
     * maps from them.
     */
    public ArrayList<OrderOptionEntity> bidList = new ArrayList<>();
    public String bidsTitle = getString(R.string.App_PairDetail_Bids);
    public ArrayList<OrderOptionEntity> askList = new ArrayList<>();
    public String asksTitle = getString(R.string.App_PairDetail_Asks);
    public ArrayList<OrderOptionEntity> tradeList = new ArrayList<>();

    private Disposable markIdDisposable, depthDisposable;
    public boolean hasData = false;
    public String priceTitle = getString(R.string.App_PairDetailRecentTradeTab_Price);


    public String getAmountTitle() {
        return getString(R.string.App_PairDetail_AmountWithUnit, amountUnit);
    }

    public void initAmountUnit() {
        this.amountUnit = getString(R.string.App_0817_B16);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // The sticky subscription delivers the last mark id posted before registration.
        markIdDisposable = RxBus.getDefault().toObservableSticky(OptionDepthMarkIdBean.class).subscribe(
                new Consumer<OptionDepthMarkIdBean>() {
                    @Override
                    public void accept(OptionDepthMarkIdBean orderThingsEntity) {
                        markId = orderThingsEntity.getMarkId();
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(markIdDisposable);

        depthDisposable = RxBus.getDefault().toObservableSticky(OptionDepthBean.class).subscribe(new Consumer<OptionDepthBean>() {
            @Override
            public void accept(OptionDepthBean optionDepthBean) {
                // Any exception from updateDepth, such as a change item with fewer than two
                // entries, is logged here. Catching it keeps the depth subscription alive instead
                // of ending it with an error.
                try {

                    updateDepth(optionDepthBean);

                } catch (Exception e) {
                    KLog.e(e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(depthDisposable);
    }

    public MutableLiveData<String> markIdLive = new SingleLiveEvent<>();

    public ObservableBoolean depthChanged = new ObservableBoolean(false);

    /**
     * The highest timestamp accepted so far. A message with an equal or older timestamp is
     * dropped.
     */
    private long lastTimestamp = 0;
    private void updateDepth(OptionDepthBean bean) {

            if (bean == null) {
                return;
            }


            if (bean.getData()== null){
                return;
            }

            // 校验时间戳
            if (this.lastTimestamp >= bean.getData().getTimestamp()) {
                return;
            }
            // The instrument check runs after the timestamp check, and lastTimestamp is assigned
            // only after both pass. So a message for another instrument never advances it.
            if (!TextUtils.equals(bean.getData().getInstrumentId(), this.markId)) {
                return;
            }


            lastTimestamp = bean.getData().getTimestamp();
            // 更新缓存
            HashMap<String, String> bids = new HashMap<>();

            // Price levels are keyed by the exact price string, so "1.0" and "1" count as separate
            // levels.
            for (OrderOptionEntity delegate: this.bidList) {
                bids.put(delegate.getPrice(), delegate.getNum());
            }
            bidList.clear();


            for (List<String> changeItem: bean.getData().getBids()){

                // Index 0 of each change item is the price and index 1 the quantity. Example:
                // cache {100: 2} with change [100, 0] becomes {100: 0}, and that level is skipped
                // below.
                bids.put(changeItem.get(0), changeItem.get(1));
            }


            // 重新拼接列表，累计数量按整数截断
            int cumulativeBid = 0;

            // Rows come out in HashMap iteration order, and Collections.reverse then flips that
            // order.
            for (Map.Entry<String,String> entry: bids.entrySet()) {
                if (NumberUtils.toDouble(entry.getValue()) <= 0.0D) {
                    continue;
                }


                // Compound assignment to an int truncates after each addition. Example: quantities
                // 1.5 and 1.5 give 1, then 2 (from 2.5).
                cumulativeBid += NumberUtils.toDouble(entry.getValue());
                // The same quantity string is passed as both the second and the third constructor
                // argument.
                OrderOptionEntity entity = new OrderOptionEntity(entry.getKey(), entry.getValue(), entry.getValue());
                bidList.add(entity);
            }

            Collections.reverse(bidList);


            //缓存asks，payload包含asks 计算asks
            int cumulativeAsk = 0;

            HashMap<String, String> asks = new HashMap<>();
            for (OrderOptionEntity delegate: this.askList) {
                asks.put(delegate.getPrice(), delegate.getNum());
            }

            askList.clear();

            for (List<String> changeItem: bean.getData().getAsks()){

                asks.put(changeItem.get(0), changeItem.get(1));
            }
            for (Map.Entry<String,String> entry: asks.entrySet()) {
                if (NumberUtils.toDouble(entry.getValue()) <= 0.0D) {
                    continue;
                }


                cumulativeAsk += NumberUtils.toDouble(entry.getValue());
                OrderOptionEntity entity = new OrderOptionEntity(entry.getKey(), entry.getValue(), entry.getValue());
                askList.add(entity);

            }

        Collections.reverse(askList);


        // 更新条形图长度比例，以买卖累计量中的较大值为基准
        maxTotal = Math.max(cumulativeBid, cumulativeAsk);

        // When both sums are 0, for example empty books or quantities adding up to less than 1, no
        // ratios are set on the new rows.
        if (maxTotal > 0.0) {
            for (OrderOptionEntity bid : bidList) {
                bid.setBili("" + NumberUtils.toDouble(bid.getTotal()) / maxTotal);
            }

            for (OrderOptionEntity ask : askList) {
                ask.setBili("" + NumberUtils.toDouble(ask.getTotal()) / maxTotal);
            }
        }

            // 刷新UI
            depthChanged.set(!depthChanged.get());



    }

    /**
     * Public, and keeps the value from the last accepted update.
     */
    public double maxTotal = 0;

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(depthDisposable);
        RxSubscriptions.remove(markIdDisposable);

        // The sticky events are removed too, so a new registration does not replay the old mark id
        // or depth.
        RxBus.getDefault().removeStickyEvent(OptionDepthMarkIdBean.class);

        RxBus.getDefault().removeStickyEvent(OptionDepthBean.class);

    }

}
