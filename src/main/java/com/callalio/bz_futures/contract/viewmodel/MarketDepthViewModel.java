/*
 * Maintains the top ten bid and ask rows of one instrument's order book for display, plus each
 * row's depth ratio. Rows arrive from three places: a one-off order book request in loadDepth,
 * HyDepthBean events and MarketBean events on RxBus, which onStart subscribes to and onStop
 * releases. loadDepth and the HyDepthBean events both end in updateFromDepth, and MarketBean
 * events end in updateFromMarket. The two share lastUpdateSecond, bids, asks and maxVolume, so
 * together they apply at most one update per wall-clock second, and each applied update flips
 * dataChanged so bound views redraw.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.ui.vm.BaseViewModel;
import com.callalio.bz_futures.contract.data.model.HyDepthBean;
import com.callalio.bz_trade.data.model.OrderEntity;

import app.contract.api.ContractApi;
import app.network.SwapSocketClient;
import app.network2.RetrofitClient;

import io.reactivex.functions.Consumer;

import app.livedata.SingleLiveEvent;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MarketDepthViewModel extends BaseViewModel {
    /**
     * Cap on rows kept per side; both update methods stop copying at this count, and
     * fillPlaceholders adds this many empty rows.
     */
    private final int maxRows = 10;
    public String instrumentId = "";
    public ArrayList<OrderEntity> bids = new ArrayList<>();
    public ArrayList<OrderEntity> asks = new ArrayList<>();
    public String quoteCurrency;
    public String bidsTitle = getString(R.string.App_PairDetail_Bids);
    public String priceTitle = getString(R.string.App_PairDetailRecentTradeTab_Price);
    public String asksTitle = getString(R.string.App_PairDetail_Asks);
    /**
     * Holds the empty OrderEntity rows that fillPlaceholders appends to both bids and asks.
     */
    public ArrayList<OrderEntity> placeholderRows = new ArrayList<>();
    /**
     * When true, fillPlaceholders also starts loadDepth; this class never sets it.
     */
    public boolean realtimeEnabled = false;
    public MutableLiveData<String> titleLiveData = new SingleLiveEvent<>();
    /**
     * Flipped rather than set after each applied update; ObservableBoolean notifies only on a
     * changed value, so a flip always reaches observers.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    /**
     * Largest cumulative volume of either side after the last applied update; zero until then.
     */
    public double maxVolume;
    private Disposable tradeDisposable;
    private Disposable depthDisposable;
    /**
     * Epoch second of the last applied update, shared by updateFromMarket and updateFromDepth.
     */
    private long lastUpdateSecond = 0;

    public MarketDepthViewModel(@NonNull Application application) {
        super(application);
        maxVolume = 0;
    }

    /**
     * Rebuilds both sides from a MarketBean, computing each row's running total itself. Example:
     * bid volumes 2 and 3 give totals 2 and 5, and ask volumes 1 and 3 give totals 1 and 4;
     * maxVolume is 5, so the ratios are 0.4 and 1.0 for bids and 0.2 and 0.8 for asks.
     */
    private void updateFromMarket(MarketBean data) {
        long nowSecond = System.currentTimeMillis() / 1000;
        // A second update within the same epoch second is dropped, not queued. Example: updates at
        // 5200 ms and 5900 ms both give second 5, so only the first is applied; one at 6100 ms
        // gives second 6 and is applied.
        if (lastUpdateSecond == nowSecond) {
            return;
        }
        lastUpdateSecond = nowSecond;

        bids.clear();
        // Totals are double, so fractional volumes accumulate without truncation.
        double bidsTotal = 0;
        double asksTotal = 0;
        for (MarketBean.BidListBean bean : data.getBidList()) {
            // Checked before adding, so at most maxRows rows are kept and deeper levels are left
            // out of the totals as well.
            if (bids.size() >= maxRows) {
                break;
            }
            bidsTotal += NumberUtils.parseDecimal(bean.getBidVolume());
            OrderEntity entity = new OrderEntity(bean.getBidPrice(), bean.getBidVolume(), bidsTotal);
            bids.add(entity);
        }
        asks.clear();
        for (MarketBean.AskListBean bean : data.getAskList()) {
            if (asks.size() >= maxRows) {
                break;
            }
            asksTotal += NumberUtils.parseDecimal(bean.getAskVolume());
            OrderEntity entity = new OrderEntity(bean.getAskPrice(), bean.getAskVolume(), asksTotal);
            asks.add(entity);
        }

        // The larger side's total sets the scale, so for non-negative volumes the deepest kept row
        // of that side gets ratio 1 and every other row a value between 0 and 1.
        maxVolume = Math.max(bidsTotal, asksTotal);
        // With a zero total on both sides (empty lists or all-zero volumes) the ratios are left as
        // they were, avoiding a division by zero.
        if (maxVolume > 0) {
            for (OrderEntity entity : bids) {
                entity.setBili("" + (NumberUtils.parseDecimal(entity.getTotal()) / maxVolume));
            }

            for (OrderEntity entity : asks) {
                entity.setBili("" + (NumberUtils.parseDecimal(entity.getTotal()) / maxVolume));
            }
        }
        dataChanged.set(!dataChanged.get());
    }

    /**
     * Rebuilds both sides from rows that already carry their running totals, as built by loadDepth
     * or posted on RxBus; the row objects are kept as they are and only their ratio is set here.
     * The side totals sum each row's surplus number, while the ratios divide each row's stored
     * total.
     */
    private void updateFromDepth(HyDepthBean data) {
        long nowSecond = System.currentTimeMillis() / 1000;
        if (lastUpdateSecond == nowSecond) {
            return;
        }
        lastUpdateSecond = nowSecond;

        bids.clear();
        double bidsTotal = 0;
        double asksTotal = 0;
        for (OrderEntity bean : data.getBuy()) {
            if (bids.size() >= maxRows) {
                break;
            }
            bidsTotal += NumberUtils.parseDecimal(bean.getSurplusNum());
            bids.add(bean);
        }
        asks.clear();
        for (OrderEntity bean : data.getSell()) {
            if (asks.size() >= maxRows) {
                break;
            }
            asksTotal += NumberUtils.parseDecimal(bean.getSurplusNum());
            asks.add(bean);
        }

        maxVolume = Math.max(bidsTotal, asksTotal);
        if (maxVolume > 0) {
            for (OrderEntity entity : bids) {
                entity.setBili("" + (NumberUtils.parseDecimal(entity.getTotal()) / maxVolume));
            }
            for (OrderEntity entity : asks) {
                entity.setBili("" + (NumberUtils.parseDecimal(entity.getTotal()) / maxVolume));
            }
        }
        dataChanged.set(!dataChanged.get());
    }

    /**
     * Builds the amount column title with quoteCurrency as the unit, read at the moment of the
     * call.
     */
    public String getAmountTitle() {
        return getStringWithArgs(R.string.App_PairDetail_AmountWithUnit, quoteCurrency);
    }

    /**
     * Appends maxRows empty rows to placeholderRows and the same row objects to both sides, then
     * loads the book if realtimeEnabled. A second call appends another maxRows rows.
     */
    public void fillPlaceholders() {
        for (int i = 0; i < maxRows; ++i) {
            placeholderRows.add(new OrderEntity());
        }
        bids.addAll(placeholderRows);
        asks.addAll(placeholderRows);
        if (realtimeEnabled) {
            loadDepth();
        }
    }

    /**
     * Fetches the order book once over REST, converts it into a HyDepthBean for this instrumentId
     * and hands it to updateFromDepth, so it is throttled like any other update. A response that
     * is not a success is ignored, and errors reach an empty handler, leaving the current rows
     * unchanged.
     */
    @SuppressLint("CheckResult")
    public void loadDepth() {
        RetrofitClient.getInstance().createService(ContractApi.class).getOrderBook(instrumentId).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<SubscribContent.DepthBean>>() {
            @Override
            public void accept(BaseResponse<SubscribContent.DepthBean> response) {
                if (response.isSuccess()) {
                    HyDepthBean bean = new HyDepthBean();
                    bean.setInstrument_id(instrumentId);
                    SubscribContent.DepthBean depth = response.getData();

                    List<OrderEntity> buyList = new ArrayList<>();
                    List<OrderEntity> sellList = new ArrayList<>();
                    // Precision passed to every row: "1" unless the sp_offer preference is true,
                    // in which case the instrument's currency precision is used.
                    String precision = "1";
                    if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                        precision = CommUtils.getCurrencyPrecision(instrumentId);

                    }

                    //买、卖深度（累加）
                    double buyLeiji = 0d;
                    // The second element of each level is summed as its volume, and the running
                    // sum becomes that row's total across every level; updateFromDepth later keeps
                    // only the first maxRows. A non-numeric volume makes BigDecimal throw, which
                    // ends this callback.
                    for (List<String> array : depth.getBids()) {
                        buyLeiji += new BigDecimal(array.get(1)).doubleValue();
                        OrderEntity entity = new OrderEntity(array.get(0), array.get(1), buyLeiji, precision);
                        buyList.add(entity);
                    }
                    double sellLeiji = 0d;
                    for (List<String> array : depth.getAsks()) {
                        sellLeiji += new BigDecimal(array.get(1)).doubleValue();
                        OrderEntity entity = new OrderEntity(array.get(0), array.get(1), sellLeiji, precision);
                        sellList.add(entity);
                    }

                    bean.setBuy(buyList);
                    bean.setSell(sellList);
                     updateFromDepth(bean);
                }
            }
        }, throwable -> {

        });
    }

    /**
     * Opens two sticky RxBus subscriptions and registers both with RxSubscriptions so that onStop
     * can remove them; each onStart assigns new disposables.
     */
    @Override
    public void onStart() {
        super.onStart();

        tradeDisposable = RxBus.getDefault().toObservableSticky(HyDepthBean.class).subscribe(new Consumer<HyDepthBean>() {
            @Override
            public void accept(HyDepthBean data) {
                try {
                    // Only events for this instrumentId whose event matches the socket client's
                    // depth event are applied; a null event or any exception thrown by the update
                    // is swallowed. No observeOn is applied on this stream, unlike the MarketBean
                    // one.
                    if (instrumentId.equals(data.getInstrument_id()) && data.getEvent().equals(SwapSocketClient.getInstance().depth.getEvent())) {
                        updateFromDepth(data);
                    }
                } catch (Exception ex) {

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.e("test", throwable);
            }
        });
        depthDisposable = RxBus.getDefault().toObservableSticky(MarketBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MarketBean>() {
            @Override
            public void accept(MarketBean data) {
                // Only MarketBean events whose part is "bidAsk" are applied; all others are
                // ignored.
                if ("bidAsk".equals(data.getPart())) {
                    updateFromMarket(data);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.e("drv_test", throwable);
            }
        });
        RxSubscriptions.add(depthDisposable);
        RxSubscriptions.add(tradeDisposable);
    }

    @Override
    public void onStop() {
        super.onStop();
        RxSubscriptions.remove(depthDisposable);
        RxSubscriptions.remove(tradeDisposable);
    }
}
