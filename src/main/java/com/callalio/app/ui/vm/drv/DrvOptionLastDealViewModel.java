/*
 * Keeps a list of recent option trades for the instrument whose mark id was last announced, fed by
 * sticky RxBus events. A mark id event sets currentMarkId. A trade batch is converted to
 * TradeListBean rows and inserted after the leading placeholder row, but only if its first trade's
 * instrument id equals that mark id. The list is then capped at 20 rows and dataChanged is flipped
 * for the view. initHeaders should run before trades arrive so the placeholder row is in place.
 */
package com.callalio.app.ui.vm.drv;

import android.app.Application;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.Utils.webSocket.model.OptionDepthMarkIdBean;
import com.callalio.app.Utils.webSocket.model.OptionTradeBean;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DrvOptionLastDealViewModel extends MyBaseViewModel {

    /**
     * Index 0 is the blank row added by initHeaders; real trades follow it, with the newest batch
     * first.
     */
    public ArrayList<MarketBean.TradeListBean> trades = new ArrayList<>();
    public String timeHeader, priceHeader, amountHeader;

    /**
     * Empty until a mark id event arrives, so trade batches are ignored until then unless their
     * instrument id is also empty.
     */
    public String currentMarkId = "";
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    public boolean tradesLoaded = false;

    public DrvOptionLastDealViewModel(Application application) {
        super(application);
    }

    public void initHeaders() {
        timeHeader = translate("App_PairDetailRecentTradeTab_Time");
        priceHeader = translate("App_PairDetailRecentTradeTab_Price");
        amountHeader = translate("App_PairDetailRecentTradeTab_Amount");

        trades.add(new MarketBean.TradeListBean());
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Registered before the trade stream, so a sticky mark id replays first and a replayed
        // sticky trade batch is compared against it rather than against the empty default.
        markIdSubscription = RxBus.getDefault().toObservableSticky(OptionDepthMarkIdBean.class).subscribe(new Consumer<OptionDepthMarkIdBean>() {
            @Override
            public void accept(OptionDepthMarkIdBean optionDepthBean) throws Exception {
                currentMarkId = optionDepthBean.getMarkId();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        RxSubscriptions.add(markIdSubscription);

        tradeSubscription = RxBus.getDefault().toObservableSticky(OptionTradeBean.class).subscribe(new Consumer<OptionTradeBean>() {
            @Override
            public void accept(OptionTradeBean optionDepthBean) throws Exception {
                // Any exception from conversion or list handling is swallowed, so one bad batch
                // does not end the subscription.
                try {
                    if (optionDepthBean.getData() != null && optionDepthBean.getData().size() > 0) {
                        // Only the first trade's instrument id is checked; the whole batch is kept
                        // or dropped on that one comparison.
                        if (currentMarkId.equals(optionDepthBean.getData().get(0).getInstrumentId())) {

                            List<MarketBean.TradeListBean> trades_ = new ArrayList<>();
                            for (OptionTradeBean.DataDTO model : optionDepthBean.getData()) {
                                trades_.add(new MarketBean.TradeListBean(model));
                            }
                            // New trades are inserted after the leading blank row and the tail is
                            // trimmed, so once 20 rows are reached, the oldest rows are cut off.
                            trades.addAll(Math.min(1, trades.size()), trades_);
                            // 多余限制，删除多余的
                            while (trades.size() > 20) {
                                // Example: 18 rows plus a batch of 5 gives 23, and this loop
                                // removes 3 rows from the end; the cap of 20 includes the
                                // placeholder row. On an empty list, Math.min picks index 0, so
                                // the batch starts the list.
                                trades.remove(trades.size() - 1);
                            }
                            dataChanged.set(!dataChanged.get());
                        }
                    }
                } catch (Exception e) {

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        RxSubscriptions.add(tradeSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(tradeSubscription);
        RxSubscriptions.remove(markIdSubscription);
        // Clearing the sticky events keeps a reopened screen from replaying the previous
        // instrument's mark id and trades.
        RxBus.getDefault().removeStickyEvent(OptionDepthMarkIdBean.class);
        RxBus.getDefault().removeStickyEvent(OptionTradeBean.class);
    }

    private Disposable tradeSubscription;
    private Disposable markIdSubscription;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears trades on destroy, placeholder included, so initHeaders would be needed again
        // before reuse.
        AppUtils.clearList(trades);
    }
}
