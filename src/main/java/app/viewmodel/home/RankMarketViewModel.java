/*
 * Shows one market ranking list, either gains or losses, fed by RankData events on the event bus.
 * Each instance keeps only events whose direction matches its rankType. A matching event replaces
 * the list and flips refreshTrigger. Opening an entry starts the trade detail screen with the
 * entity in a Bundle and then posts a PayloadHolder event.
 */
package app.viewmodel.home;

import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import app.event.PayloadHolder;
import com.callalio.app.http.api.index.RankData;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class RankMarketViewModel extends AppBaseViewModel {
    public ObservableList<MarketEntity> marketList = new ObservableArrayList<>();
    private Disposable rankSubscription;
    public ObservableBoolean refreshTrigger = new ObservableBoolean(false);
    /**
     * 0涨幅榜，1跌幅榜
     */
    public int rankType;

    public RankMarketViewModel(Application application) {
        super(application);
    }

    public void openMarketDetail(MarketEntity entity) {
        Bundle bundle = new Bundle();
        // The entity is passed as a Serializable under "bundle_market" for the detail screen to
        // read.
        bundle.putSerializable("bundle_market", entity);
        openLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);
        // Posted after the detail screen is opened. It is an empty PayloadHolder event.
        RxBus.getDefault().post(new PayloadHolder());
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        rankSubscription = RxBus.getDefault().toObservable(RankData.class)
                .subscribe(new Consumer<RankData>() {

                    @Override
                    public void accept(RankData rankData) {
                        // Maps the event's direction onto rankType values. For example, an
                        // instance with rankType 1 receives an up-flag event, computes type 0 and
                        // ignores it, so two instances can share the bus.
                        int type = rankData.mUpFlag ? 0 : 1;
                        if (RankMarketViewModel.this.rankType != type) {
                            return;
                        }
                        // Cleared only after the direction check passes, so events for the other
                        // list leave this one untouched.
                        marketList.clear();
                        ArrayList<RankData.TopBean> list =
                                rankData.getList();
                        // A null list leaves this list empty and skips the refreshTrigger flip.
                        if (list == null) return;
                        for (RankData.TopBean bean : list) {
                            marketList.add(new MarketEntity(bean));
                        }
                        // The flip happens after the rebuild, so observers react once per accepted
                        // event.
                        RankMarketViewModel.this.refreshTrigger.set
                                (!refreshTrigger.get());
                    }
                }, throwable -> {
                });
        RxSubscriptions.add(rankSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(rankSubscription);
    }
}
