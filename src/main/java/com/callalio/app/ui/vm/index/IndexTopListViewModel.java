/*
 * Holds the top-markets list for the index page, filled from sticky TopMarketData events on RxBus
 * while the view model is started. Each event replaces marketList with MarketEntity wrappers and
 * toggles dataChanged to signal bound views. The subscription runs from onStart to onStop, and
 * onDestroy empties the list and drops the reference.
 */
package com.callalio.app.ui.vm.index;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.callalio.app.http.api.index.TopMarketData;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;

import java.util.List;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class IndexTopListViewModel extends MyBaseViewModel {


    public ObservableList<MarketEntity> marketList = new ObservableArrayList<>();

    public ObservableBoolean dataChanged = new ObservableBoolean(false);

    private Disposable topSubscription;

    public IndexTopListViewModel(Application application) {
        super(application);

    }

    public void onItemClick(MarketEntity item) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky delivery replays the last TopMarketData, so the list is filled at start even when
        // the data was posted earlier.
        topSubscription = RxBus.getDefault().toObservableSticky(TopMarketData.class).subscribe(new Consumer<TopMarketData>() {
            @Override
            public void accept(TopMarketData data) {
                // The list is cleared first, so an event with a null list leaves it empty and does
                // not toggle dataChanged.
                marketList.clear();
                List<TopMarketData.ListBean> list = data.getList();
                if (list == null) {
                    return;
                }

                for (TopMarketData.ListBean bean : list) {
                    MarketEntity vm = new MarketEntity(bean);
                    marketList.add(vm);
                }
                dataChanged.set(!dataChanged.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(topSubscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        RxSubscriptions.remove(topSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check keeps a repeated onDestroy from touching the list after it has been
        // released.
        if (marketList != null) {
            marketList.clear();
            marketList = null;
        }
    }
}
