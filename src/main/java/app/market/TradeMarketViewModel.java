/*
 * Holds the state for a tabbed trade market screen. initStrings caches localized labels and then
 * requests market data, which is broadcast on RxBus without being kept. loadTradeLabels rebuilds
 * tabList from three fixed tabs followed by server labels, and re-applies any pending target tab.
 * A MarketItem subscription, opened on resume when shouldSubscribe is set, records a target tab id
 * and selects it in the current tabList. Several ObservableBooleans act as change signals: they
 * are flipped on each event instead of being set to a meaningful value.
 */
package app.market;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.index.TradeTabData;
import com.callalio.app.ui.fragment.SearchFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.MarketData;
import com.callalio.bz_trade.data.model.ValraTiaListInfo;
import com.callalio.bz_trade.data.model.ValraTiaListItem;

import app.event.MarketItem;
import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.utils.RxUtils;
import api.MarketApi;
import app.http.service2.TradeService;

public class TradeMarketViewModel extends AppBaseViewModel {

    /**
     * These text fields stay null until initStrings runs with a context.
     */
    public String tradingPairsText;
    public String newestPriceText;
    public String changeText;
    public String cancelText;
    public String favoriteText;
    public String spotText;
    public String promo0618Text;
    public String promo0817Text;

    private Disposable labelSubscription;

    /**
     * Logs a search analytics event with an empty bundle, then opens the search fragment in a
     * container by its canonical class name.
     */
    public BindingCommand searchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEventWithParams("MarketSearch", new Bundle());
            openContainerBar(SearchFragment.class.getCanonicalName());
        }
    });

    public ObservableBoolean isExpanded = new ObservableBoolean(false);
    public ObservableBoolean isFavoriteSelected = new ObservableBoolean(false);
    /**
     * This flag is flipped on each successful label load rather than set to true, so observers
     * must react to the change, not to the value.
     */
    public ObservableBoolean isLabelsLoaded = new ObservableBoolean(false);

    /**
     * Order after a load: index 0 is id 0, index 1 is id -1, index 2 is id -2, then server labels
     * in response order.
     */
    public ArrayList<TradeTabData.ListBean> tabList = new ArrayList();
    public boolean shouldSubscribe = true;
    public ObservableBoolean tabChangedFlag = new ObservableBoolean(false);
    public ObservableBoolean tabSelectedFlag = new ObservableBoolean(false);
    /**
     * -1 means no tab is selected; the value is set only by finding targetTabId in tabList.
     */
    public int selectedTabIndex = -1;
    public int pendingTabIndex = 0;
    /**
     * -1 means no target. A target set by a bus event before the labels arrive is applied when
     * loadTradeLabels completes.
     */
    public int targetTabId = -1;

    public TradeMarketViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadTradeLabels() {
        RetrofitClient.getInstance().createService(MarketApi.class).getTradeLabels()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ValraTiaListInfo>>() {
                    @Override
                    public void accept(BaseResponse<ValraTiaListInfo> response) {
                        if (response.isSuccess()) {
                            // Fixed tabs first, then the labels delivered by the server
                            tabList.clear();
                            tabList.add(new TradeTabData.ListBean("App_WithdrawDetail_All", 0));
                            tabList.add(new TradeTabData.ListBean("App_Exchange_MainBoard", -1));
                            tabList.add(new TradeTabData.ListBean("App_Exchange_InnovationBoard", -2));
                            List<TradeTabData.ListBean> labelList = new ArrayList<>();
                            // Example: if the server returns labels with ids 7 and 9, tabList ids
                            // become [0, -1, -2, 7, 9], putting id 9 at index 4.
                            for (ValraTiaListItem item : response.getData().getData()) {
                                labelList.add(new TradeTabData.ListBean(item.getTitle(), item.getId()));
                            }
                            tabList.addAll(labelList);
                            // Only the first tab with a matching id is chosen. If none matches,
                            // selectedTabIndex keeps its previous value.
                            if (targetTabId != -1) {
                                for (TradeTabData.ListBean bean : tabList) {
                                    if (bean.getId() == targetTabId) {
                                        selectedTabIndex = tabList.indexOf(bean);
                                        break;
                                    }
                                }
                            }
                            // Flipping the flag notifies observers that tabList and possibly
                            // selectedTabIndex changed.
                            isLabelsLoaded.set(!isLabelsLoaded.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadMarketData() {
        // Same request as MarketDataViewModel, but post is not sticky, so only subscribers already
        // listening receive the data.
        RetrofitClient.getInstance().createService(TradeService.class).getMarketData()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<MarketData>>() {
                    @Override
                    public void accept(BaseResponse<MarketData> response) {
                        if (response.isSuccess()) {
                            // Shares the global flag with MarketDataViewModel, so margin pairs are
                            // marked only once per process.
                            if (!AppGlobals.isInitialized) {
                                AppGlobals.isInitialized = true;
                                CommUtils.markMarginPairs(response.getData());
                            }
                            RxBus.getDefault().post(response.getData());
                            ArrayList<String> list = new ArrayList<>();
                            for (MarketData.ListBean bean : response.getData().getList()) {
                                list.add(bean.getTitle());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Must run before the text fields are read; it also triggers the market data request at the
     * end.
     */
    public void initStrings(Context context) {
        tradingPairsText = context.getString(R.string.App_Exchange_TradingPairs);
        newestPriceText = context.getString(R.string.App_Exchange_NewestPrice);
        changeText = context.getString(R.string.App_Exchange_Change);
        cancelText = context.getString(R.string.App_Common_Cancel);
        favoriteText = context.getString(R.string.App_Exchange_Favorite);
        spotText = context.getString(R.string.App_BalanceSpot_Spot);
        promo0618Text = context.getString(R.string.App_0618_B0);
        promo0817Text = context.getString(R.string.App_0817_B15);
        loadMarketData();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes on every resume while shouldSubscribe is true, and the disposable is
        // added to RxSubscriptions, so onPause removing it disposes the subscription.
        if (shouldSubscribe) {
            // This is non-sticky, so events posted while paused are not replayed on the next
            // resume.
            labelSubscription = RxBus.getDefault().toObservable(MarketItem.class).subscribe(new Consumer<MarketItem>() {
                @Override
                public void accept(MarketItem item) {
                    // Only offset 4 is handled. That offset is stored as targetTabId, so a later
                    // loadTradeLabels selects it too; if tabList is still empty, the loop finds
                    // nothing and the index is left unchanged.
                    if (item.offset == 4) {
                        pendingTabIndex = 0;
                        tabChangedFlag.set(!tabChangedFlag.get());
                        targetTabId = item.offset;
                        for (TradeTabData.ListBean bean : tabList) {
                            if (bean.getId() == item.offset) {
                                selectedTabIndex = tabList.indexOf(bean);
                                break;
                            }
                        }
                        // This flag flips even when no tab matched, so observers cannot assume
                        // selectedTabIndex changed.
                        tabSelectedFlag.set(!tabSelectedFlag.get());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {

                }
            });
            RxSubscriptions.add(labelSubscription);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The subscription may never have been created when shouldSubscribe is false, hence the
        // null check.
        if (labelSubscription != null) {
            RxSubscriptions.remove(labelSubscription);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
