/*
 * Keeps a bound list of market entries refreshed from TopMarketData events on the event bus. Each
 * event replaces the list contents and then flips refreshTrigger so observers know to redraw. The
 * subscription lives between registerRxBus and removeRxBus. onDestroy empties the list and
 * releases it.
 */
package app.viewmodel.home;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import com.callalio.app.http.api.index.TopMarketData;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;

import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class IndexTopListViewModel  extends AppBaseViewModel {
    public ObservableList<MarketEntity> marketList = new ObservableArrayList<>();
    private Disposable topSubscription;
    public ObservableBoolean refreshTrigger = new ObservableBoolean(false);

    public IndexTopListViewModel(Application application) {
        super(application);
    }

    public void openMarketDetail(MarketEntity entity) {
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        topSubscription = RxBus.getDefault().toObservable(TopMarketData.class)
                .subscribe(new Consumer<TopMarketData>() {

                    @Override
                    public void accept(TopMarketData topMarketData) {
                        // Clears before the null check, so an event with no list leaves the list
                        // empty without flipping refreshTrigger.
                        marketList.clear();
                        List<TopMarketData.ListBean> list =
                                topMarketData.getList();
                        if (list == null) return;
                        for (TopMarketData.ListBean bean : list) {
                            // Each server item is wrapped in a MarketEntity in the order received.
                            marketList.add(new MarketEntity(bean));
                        }
                        // Flipped only after the list is fully rebuilt, so observers see the
                        // complete set.
                        IndexTopListViewModel.this.refreshTrigger.set
                                (!refreshTrigger.get());
                    }
                }, throwable -> {
                });
        RxSubscriptions.add(topSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(topSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, marketList is null.
        if (marketList != null) {
            marketList.clear();
            marketList = null;
        }
    }
}
