/*
 * Keeps the recent-trades list for the option instrument shown in the depth view. Two sticky RxBus
 * subscriptions work together: OptionDepthMarkIdBean sets markId, and an OptionTradeBean batch is
 * taken only when its first entry's instrument id equals markId. initHeaders seeds trades with one
 * blank leading row, new batches go right after it, and the list is capped at 20 entries, blank
 * row included. tradeUpdated is flipped for each accepted batch. removeRxBus also drops both
 * sticky events so they are not replayed to a later subscriber.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.Utils.webSocket.model.OptionDepthMarkIdBean;
import com.callalio.app.Utils.webSocket.model.OptionTradeBean;
import com.callalio.app.ui.vm.AppBaseViewModel;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import java.util.ArrayList;
import java.util.List;

public class OptionTradeListViewModel extends AppBaseViewModel {

    public ArrayList<MarketBean.TradeListBean> trades = new ArrayList<>();
    public String timeHeader;
    public String priceHeader;
    public String amountHeader;

    /**
     * Empty until a mark id event arrives, and no trade batch can match "" before then.
     */
    public String markId = "";
    private io.reactivex.disposables.Disposable tradeDisposable;
    private io.reactivex.disposables.Disposable markIdDisposable;

    public ObservableBoolean tradeUpdated = new ObservableBoolean(false);
    public boolean loaded = false;

    public OptionTradeListViewModel(Application application) {
        super(application);
    }

    /**
     * Meant to run once before events arrive; every call adds another blank row to trades.
     */
    public void initHeaders() {
        timeHeader = getString(R.string.App_PairDetailRecentTradeTab_Time);
        priceHeader = getString(R.string.App_PairDetailRecentTradeTab_Price);
        amountHeader = getString(R.string.App_PairDetailRecentTradeTab_Amount);
        trades.add(new MarketBean.TradeListBean());
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Registered before the trade subscription so a stored mark id can be set before a stored
        // trade batch is tested against it.
        markIdDisposable = RxBus.getDefault().toObservableSticky(OptionDepthMarkIdBean.class).subscribe(new Consumer<OptionDepthMarkIdBean>() {
            @Override
            public void accept(OptionDepthMarkIdBean tickerBean) {
                markId = tickerBean.getMarkId();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(markIdDisposable);
        tradeDisposable = RxBus.getDefault().toObservableSticky(OptionTradeBean.class).subscribe(new Consumer<OptionTradeBean>() {
            @Override
            public void accept(OptionTradeBean tradeBean) {
                try {
                    // Only the first entry's instrument id is checked; the rest of the batch is
                    // taken without checking.
                    if (null != tradeBean.getData() && tradeBean.getData().size() > 0&&markId.equals(tradeBean.getData().get(0).getInstrumentId())) {
                        // Example: with only the blank row present, a batch of 25 makes 26 rows,
                        // and the loop trims that to the blank row plus the first 19 of the batch.
                        List<MarketBean.TradeListBean> this20s = new ArrayList<>();
                        for (OptionTradeBean.DataDTO tl : tradeBean.getData()) {
                            this20s.add(new MarketBean.TradeListBean(tl));
                        }
                        // New trades are inserted after the leading blank row, ahead of the older
                        // ones, and the cap trims from the end, so newer trades replace older ones.
                        trades.addAll(Math.min(1, trades.size()), this20s);
                        //仅显示20条数据
                        while (trades.size() > 20) {
                            trades.remove(trades.size() - 1);
                        }
                        // Flipped only for accepted batches, so a rejected or failed batch does
                        // not redraw the view.
                        tradeUpdated.set(!tradeUpdated.get());
                    }
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(tradeDisposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(tradeDisposable);
        RxSubscriptions.remove(markIdDisposable);
        // Dropping the sticky events keeps a later subscriber from receiving this instrument's
        // mark id and trades.
        RxBus.getDefault().removeStickyEvent(OptionDepthMarkIdBean.class);
        RxBus.getDefault().removeStickyEvent(OptionTradeBean.class);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears trades through CommUtils.clearList when the view model is destroyed.
        CommUtils.clearList(trades);
    }
}
