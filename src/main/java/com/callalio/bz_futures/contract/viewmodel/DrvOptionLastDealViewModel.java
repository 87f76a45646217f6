/*
 * Maintains a capped, newest-first list of recent trades for the option whose id arrives as a
 * sticky mark-id event. initLabels seeds index 0 with an empty placeholder entry that is kept
 * ahead of every trade batch. Both subscriptions are sticky, so the latest mark id and trade batch
 * are replayed when registerRxBus runs. A batch is kept only if its first trade belongs to the
 * current markId, and removeRxBus clears both sticky events.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableBoolean;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.Utils.webSocket.model.OptionDepthMarkIdBean;
import com.callalio.app.Utils.webSocket.model.OptionTradeBean;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class DrvOptionLastDealViewModel extends MyBaseViewModel {

    private Disposable tradeSubscription;
    private Disposable markIdSubscription;
    public ArrayList<MarketBean.TradeListBean> tradeList = new ArrayList<>();
    /**
     * Starts empty and is overwritten by every OptionDepthMarkIdBean. Trade batches are compared
     * against it.
     */
    public String markId = "";
    public String timeLabel;
    public String priceLabel;
    public String amountLabel;
    public ObservableBoolean tradesChanged = new ObservableBoolean(false);
    public boolean initialized = false;

    public DrvOptionLastDealViewModel(Application application) {
        super(application);
    }

    /**
     * Must run once before any trades arrive. Without the placeholder, Math.min(1, size) is 0 and
     * trades land at index 0, while a second call adds a second placeholder.
     */
    public void initLabels() {
        timeLabel = getString(R.string.App_PairDetailRecentTradeTab_Time);
        priceLabel = getString(R.string.App_PairDetailRecentTradeTab_Price);
        amountLabel = getString(R.string.App_PairDetailRecentTradeTab_Amount);
        tradeList.add(new MarketBean.TradeListBean());
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Registered before the trade subscription so that the replayed sticky trade batch is
        // checked against the replayed mark id rather than the empty initial value.
        markIdSubscription = RxBus.getDefault().toObservableSticky(OptionDepthMarkIdBean.class)
                .subscribe(new Consumer<OptionDepthMarkIdBean>() {
                    @Override
                    public void accept(OptionDepthMarkIdBean data) {
                        markId = data.getMarkId();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(markIdSubscription);

        tradeSubscription = RxBus.getDefault().toObservableSticky(OptionTradeBean.class)
                .subscribe(new Consumer<OptionTradeBean>() {
                    @Override
                    public void accept(OptionTradeBean data) {
                        try {
                            // Only the first trade's instrument id is checked, and a matching
                            // batch is kept whole.
                            if (data.getData() != null && data.getData().size() > 0 &&
                                    markId.equals(data.getData().get(0).getInstrumentId())) {
                                List<MarketBean.TradeListBean> tradeListBeans = new ArrayList<>();
                                for (OptionTradeBean.DataDTO dataDTO : data.getData()) {
                                    tradeListBeans.add(new MarketBean.TradeListBean(dataDTO));
                                }
                                // New trades are inserted after the placeholder, ahead of the
                                // existing ones, and the list is then trimmed from the end to 20
                                // entries (placeholder included), so once full, older trades are dropped.
                                tradeList.addAll(Math.min(1, tradeList.size()), tradeListBeans);
                                // Example: 1 placeholder, 18 older trades and 5 new ones make 24
                                // entries, so the 4 oldest trades at the end are removed to get
                                // back to 20.
                                while (tradeList.size() > 20) {
                                    tradeList.remove(tradeList.size() - 1);
                                }
                                tradesChanged.set(!tradesChanged.get());
                            }
                        } catch (Exception e) {
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(tradeSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(tradeSubscription);
        RxSubscriptions.remove(markIdSubscription);
        // Clearing the sticky events keeps a later subscriber from replaying this screen's mark id
        // and trades.
        RxBus.getDefault().removeStickyEvent(OptionDepthMarkIdBean.class);
        RxBus.getDefault().removeStickyEvent(OptionTradeBean.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the trade list when the view model is destroyed.
        AppUtils.clearList(tradeList);
    }
}
