/*
 * Feeds one ranking tab of a market list from sticky RankData events on RxBus, and opens the trade
 * detail screen when an entry is tapped. While started, each RankData whose up flag matches
 * tabType replaces marketList with MarketEntity wrappers and flips dataChanged so bound views
 * redraw. Events meant for the other tab are ignored. tabType must be set before onStart, because
 * the filter reads it on every event.
 */
package com.callalio.app.ui.vm.index;

import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.callalio.app.http.api.index.RankData;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

import event.RefreshEvent4;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class IndexListViewModel extends MyBaseViewModel {


    public ObservableList<MarketEntity> marketList = new ObservableArrayList<>();

    /**
     * 0 takes RankData whose mUpFlag is true and 1 takes those where it is false; any other value
     * matches no event, so the list stays empty.
     */
    public int tabType;

    public ObservableBoolean dataChanged = new ObservableBoolean(false);

    private Disposable rankSubscription;

    public IndexListViewModel(Application application) {
        super(application);
    }


    public void openTradeDetail(MarketEntity item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_market", item);
        startLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);
        RxBus.getDefault().post(new RefreshEvent4());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sticky subscription also replays the last RankData posted before onStart, so a
        // freshly started tab is filled at once.
        rankSubscription = RxBus.getDefault().toObservableSticky(RankData.class).subscribe(new Consumer<RankData>() {
            @Override
            public void accept(RankData data) {
                // 上涨榜对应 tabType 0，其余对应 1
                int type = data.mUpFlag ? 0 : 1;
                if (tabType == type) {
                    // The list is cleared before the null check, so a matching event with a null
                    // list leaves the tab empty and does not toggle dataChanged.
                    marketList.clear();
                    ArrayList<RankData.TopBean> list = data.getList();
                    if (list == null) {
                        return;
                    }
                    for (RankData.TopBean bean : list) {
                        MarketEntity vm = new MarketEntity(bean);
                        marketList.add(vm);
                    }
                    // Toggling instead of setting true makes every update a real value change, so
                    // observers are notified each time.
                    dataChanged.set(!dataChanged.get());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(rankSubscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        RxSubscriptions.remove(rankSubscription);
    }
}
