package app.market;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import event.AssetEvent;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.PendingOrdersBean;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import event.MarketSelectEvent;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.livedata.SingleLiveEvent;

import java.util.ArrayList;

/**
 * ViewModel that manages the order book data (buy/sell depth), event subscriptions,
 * and provides computed fields for depth bar chart ratio calculations.
 */
public class OrderBookViewModel extends AppBaseViewModel {

    /** The trading pair currently being displayed (e.g. "BTC/USDT") */
    public String currentPair = "";

    /** Maximum number of depth rows shown */
    private final int MAX_DEPTH = 10;

    /** Buy-side order entity list */
    public ArrayList<OrderEntity> buyOrders = new ArrayList<>();

    /** Sell-side order entity list */
    public ArrayList<OrderEntity> sellOrders = new ArrayList<>();

    /** Title for bid column (localized) */
    public ObservableField<String> bidsTitle = new ObservableField<>(getString(R.string.App_PairDetail_Bids));

    /** Title for ask column (localized) */
    public ObservableField<String> asksTitle = new ObservableField<>(getString(R.string.App_PairDetail_Asks));

    /** Title for price column (localized) */
    public ObservableField<String> priceTitle = new ObservableField<>(getString(R.string.App_PairDetailRecentTradeTab_Price));

    /** Placeholder orders for loading state */
    public ArrayList<OrderEntity> placeholderOrders = new ArrayList<>();

    /** Emits 1 on the first depth update and 0 afterwards */
    public MutableLiveData<Integer> depthVersion = new SingleLiveEvent<>();

    /** Emits the newly selected trading pair */
    public MutableLiveData<String> pairName = new SingleLiveEvent<>();

    /** Whether the next depth update is the first one */
    private boolean isFirstLoad = true;

    private Disposable assetSubscription;
    private Disposable pendingSubscription;
    private Disposable pairSubscription;

    /**
     * @param application Application-scoped context for string resources and services
     */
    public OrderBookViewModel(Application application) {
        super(application);
    }

    /**
     * Build localized amount column title (e.g. "Amount(BTC)").
     *
     * @return formatted title string
     */
    public String getAmountTitle() {
        return getStringWithArgs(R.string.App_PairDetail_AmountWithUnit, coinName);
    }

    /** Base currency name (e.g. "BTC") */
    public String coinName;

    /**
     * Populate the buy/sell lists with empty placeholder entities for loading state.
     */
    public void fillPlaceholders() {
        // Each call appends MAX_DEPTH more placeholders, and neither list is cleared, so calling
        // it twice doubles the rows.
        for (int i = 0; i < MAX_DEPTH; i++) {
            placeholderOrders.add(new OrderEntity());
        }
        buyOrders.addAll(placeholderOrders);
        sellOrders.addAll(placeholderOrders);
    }

    /**
     * Process incoming depth data: truncate to MAX_DEPTH, calculate the fill ratio
     * for each entry, then emit the depth version event.
     *
     * @param event depth data
     */
    private void updateDepth(PendingOrdersBean event) {
        // Drops updates for any pair other than the one being shown, which matters because the
        // sticky stream can replay the last depth of an earlier pair. The field name pariTrade is
        // used as it is declared.
        if (currentPair == null || event == null || !currentPair.equals(event.pariTrade))
            return;

        buyOrders.clear();
        // Keeps only the first MAX_DEPTH rows on each side; getBuy and getSell must not return
        // null, or this throws and the caller swallows the error.
        if (event.getBuy().size() > MAX_DEPTH) {
            buyOrders.addAll(event.getBuy().subList(0, MAX_DEPTH));
        } else {
            buyOrders.addAll(event.getBuy());
        }
        sellOrders.clear();
        if (event.getSell().size() > MAX_DEPTH) {
            sellOrders.addAll(event.getSell().subList(0, MAX_DEPTH));
        } else {
            sellOrders.addAll(event.getSell());
        }
        // The last row's total is taken as that side's maximum, which assumes totals are
        // cumulative and rising row by row. For example, buy last 50 and sell last 80 give a
        // normalizer of 80, so a row with total 40 gets a ratio of 0.5.
        double maxBuyTotal = 0;
        double maxSellTotal = 0;
        double normalizer;
        if (buyOrders.size() > 0) {
            maxBuyTotal = DigitalAmountFormatter.parseDecimal(buyOrders.get(buyOrders.size() - 1).getTotal());
        }
        if (sellOrders.size() > 0) {
            maxSellTotal = DigitalAmountFormatter.parseDecimal(sellOrders.get(sellOrders.size() - 1).getTotal());
        }
        // Both sides share one normalizer so their bars are drawn to the same scale.
        normalizer = Math.max(maxBuyTotal, maxSellTotal);
        // When both totals are zero or empty, ratios are not written and keep whatever value they
        // had, which avoids dividing by zero.
        if (normalizer > 0) {
            for (OrderEntity order : buyOrders) {
                order.setBili(DigitalAmountFormatter.parseDecimal(order.getTotal()) / normalizer + "");
            }
            for (OrderEntity order : sellOrders) {
                order.setBili(DigitalAmountFormatter.parseDecimal(order.getTotal()) / normalizer + "");
            }
        }
        // Sends 1 only for the first update this instance processes and 0 for every update after
        // it.
        depthVersion.postValue(isFirstLoad ? 1 : 0);
        isFirstLoad = false;
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Sticky, so the most recent depth posted before subscribing is delivered straight away.
        pendingSubscription = RxBus.getDefault().toObservableSticky(PendingOrdersBean.class)
                .subscribe(new Consumer<PendingOrdersBean>() {
                    @Override
                    public void accept(PendingOrdersBean data) {
                        // Any exception while processing a depth update is dropped here, so a bad
                        // payload skips that frame and the subscription stays alive.
                        try {
                            updateDepth(data);
                        } catch (Exception e) {
                            // Silently ignore
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Subscription error
                    }
                });

        assetSubscription = RxBus.getDefault().toObservable(AssetEvent.class)
                .subscribe(new Consumer<AssetEvent>() {
                    @Override
                    public void accept(AssetEvent data) {
                        // No action on this event
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Subscription error
                    }
                });

        // Switching pairs updates the filter first and then notifies observers; depth for the new
        // pair is accepted only after this runs.
        pairSubscription = RxBus.getDefault().toObservable(MarketSelectEvent.class)
                .subscribe(new Consumer<MarketSelectEvent>() {
                    @Override
                    public void accept(MarketSelectEvent event) {
                        currentPair = event.market.getPair_trade();
                        pairName.postValue(event.market.getPair_trade());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Subscription error
                    }
                });

        RxSubscriptions.add(pendingSubscription);
        RxSubscriptions.add(assetSubscription);
        RxSubscriptions.add(pairSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(pendingSubscription);
        RxSubscriptions.remove(assetSubscription);
        RxSubscriptions.remove(pairSubscription);
    }
}
