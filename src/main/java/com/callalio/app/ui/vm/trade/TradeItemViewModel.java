/*
 * Drives the market screen's tab strip. loadTradeLabels fetches board labels and rebuilds tabList
 * as three fixed entries with ids 0, -1 and -2, followed by the server's items. loadMarketData,
 * started by initTexts once the display strings are resolved, fetches the market list and
 * republishes it as a sticky RxBus event. A sticky RefreshEvent3 with id 4 can ask for a tab
 * before or after the labels exist; its id is kept in pendingTabId, so whichever path runs later
 * can still set selectedTabIndex. Failed or unsuccessful responses are swallowed and leave the
 * previous state in place.
 */
package com.callalio.app.ui.vm.trade;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.index.TradeTabData;
import com.callalio.app.ui.fragment.SearchFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.MarketData;
import com.callalio.bz_trade.data.model.ValraTiaListInfo;
import com.callalio.bz_trade.data.model.ValraTiaListItem;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import api.HotMarketApi;
import api.MarketApi;

import event.RefreshEvent3;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class TradeItemViewModel extends MyBaseViewModel {
    public String tradingPairsText;
    public String newestPriceText;
    public String changeText;
    public String favoriteText;
    public String spotText;
    public String b0Text;
    public String b15Text;
    public String cancelText;
    public BindingCommand searchCommand;
    public ObservableBoolean isTabsVisible;
    public ObservableBoolean isLabelsLoaded;
    public ObservableBoolean refreshTabs;
    public ArrayList<TradeTabData.ListBean> tabList;
    /**
     * Gates registerRxBus: each call made while this is true adds a RefreshEvent3 subscription,
     * and nothing in this class sets it to false.
     */
    public boolean isFirstLoad;
    public ObservableBoolean refreshSelection;
    public ObservableBoolean refreshScroll;
    /**
     * Index into tabList of the tab to show, or -1 while no requested tab has been matched.
     */
    public int selectedTabIndex;
    public int scrollPosition;
    /**
     * Tab id asked for by a RefreshEvent3, kept so loadTradeLabels can turn it into an index once
     * the labels arrive; -1 means no request.
     */
    public int pendingTabId;
    private Disposable eventDisposable;

    public TradeItemViewModel(Application application) {
        super(application);
        // Logs a MarketSearch analytics event, then opens SearchFragment in a container screen.
        this.searchCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                AnalyticsUtils.logEvent("MarketSearch", new Bundle());
                TradeItemViewModel.this.startContainerBar(SearchFragment.class.getCanonicalName());
            }
        });
        this.isTabsVisible = new ObservableBoolean(false);
        this.isLabelsLoaded = new ObservableBoolean(false);
        this.refreshTabs = new ObservableBoolean(false);
        this.tabList = new ArrayList<TradeTabData.ListBean>();
        this.isFirstLoad = true;
        this.refreshSelection = new ObservableBoolean(false);
        this.refreshScroll = new ObservableBoolean(false);
        this.selectedTabIndex = -1;
        this.scrollPosition = 0;
        this.pendingTabId = -1;
    }

    @SuppressLint({"CheckResult"})
    public void loadTradeLabels() {
        ApiClient.getInstance().create(HotMarketApi.class).getValraTiaList().compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<ValraTiaListInfo>>() {
            @Override
            public void accept(final BaseResponse<ValraTiaListInfo> valraTiaListInfoHttpResponse) {
                if (valraTiaListInfoHttpResponse.isSuccess()) {
                    // Clearing first makes each successful load replace the tabs rather than
                    // append to them.
                    TradeItemViewModel.this.tabList.clear();
                    // The three fixed tabs always lead, so a server item at position k lands at
                    // index k + 3; the first server label, for example, gets index 3.
                    TradeItemViewModel.this.tabList.add(new TradeTabData.ListBean("App_WithdrawDetail_All", 0));
                    TradeItemViewModel.this.tabList.add(new TradeTabData.ListBean("App_Exchange_MainBoard", -1));
                    TradeItemViewModel.this.tabList.add(new TradeTabData.ListBean("App_Exchange_InnovationBoard", -2));
                    final ArrayList<TradeTabData.ListBean> list = new ArrayList<TradeTabData.ListBean>();
                    for (final ValraTiaListItem valraTiaListItem : valraTiaListInfoHttpResponse.getData().getData()) {
                        list.add(new TradeTabData.ListBean(valraTiaListItem.getTitle(), valraTiaListItem.getId()));
                    }
                    TradeItemViewModel.this.tabList.addAll(list);
                    // Re-select the tab requested before the labels arrived
                    if (TradeItemViewModel.this.pendingTabId != -1) {
                        // Stops at the first tab whose id matches; if none matches,
                        // selectedTabIndex keeps its previous value.
                        for (final TradeTabData.ListBean listBean : TradeItemViewModel.this.tabList) {
                            if (listBean.getId() == TradeItemViewModel.this.pendingTabId) {
                                TradeItemViewModel.this.selectedTabIndex = TradeItemViewModel.this.tabList.indexOf(listBean);
                                break;
                            }
                        }
                    }
                    // Flipping instead of setting true makes every call a real change, so
                    // ObservableBoolean notifies its observers even if it already held true.
                    TradeItemViewModel.this.refreshTabs.set(!TradeItemViewModel.this.refreshTabs.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable t) {
            }
        });
    }

    @SuppressLint({"CheckResult"})
    public void loadMarketData() {
        ApiClient.getInstance().create(MarketApi.class).getMarketList().compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<MarketData>>() {
            @Override
            public void accept(final BaseResponse<MarketData> httpResponse) {
                if (httpResponse.isSuccess()) {
                    // The save happens only while the shared flag is still false; later loads skip
                    // it but still publish the data.
                    if (!AppConfig.marketDataInitialized) {
                        AppConfig.marketDataInitialized = true;
                        AppUtils.saveMarketData(httpResponse.getData());
                    }
                    // Sticky, so subscribers that register later still receive this latest
                    // MarketData.
                    RxBus.getDefault().postSticky(httpResponse.getData());
                    final ArrayList<String> list = new ArrayList<String>();
                    for (final MarketData.ListBean listBean : httpResponse.getData().getList()) {
                        list.add(listBean.getTitle());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable t) {
            }
        });
    }

    /**
     * Resolves the labels from the given Context's resources and then starts loadMarketData, so
     * each call also sends a market-list request.
     */
    public void initTexts(final Context context) {
        this.tradingPairsText = context.getString(R.string.App_Exchange_TradingPairs);
        this.newestPriceText = context.getString(R.string.App_Exchange_NewestPrice);
        this.changeText = context.getString(R.string.App_Exchange_Change);
        this.cancelText = context.getString(R.string.App_Common_Cancel);
        this.favoriteText = context.getString(R.string.App_Exchange_Favorite);
        this.spotText = context.getString(R.string.App_BalanceSpot_Spot);
        this.b0Text = context.getString(R.string.App_0618_B0);
        this.b15Text = context.getString(R.string.App_0817_B15);
        this.loadMarketData();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Being sticky, a new subscription immediately receives the last RefreshEvent3 posted, if
        // there is one.
        if (this.isFirstLoad) {
            this.eventDisposable = RxBus.getDefault().toObservableSticky(RefreshEvent3.class).subscribe(new Consumer<RefreshEvent3>() {
                @Override
                public void accept(final RefreshEvent3 refreshEvent3) {
                    // Only id 4 is handled; every other event is ignored.
                    if (refreshEvent3.id == 4) {
                        TradeItemViewModel.this.scrollPosition = 0;
                        TradeItemViewModel.this.refreshSelection.set(!TradeItemViewModel.this.refreshSelection.get());
                        // Stored before the search, so if tabList is still empty the request
                        // survives until loadTradeLabels resolves it.
                        TradeItemViewModel.this.pendingTabId = refreshEvent3.id;
                        for (final TradeTabData.ListBean listBean : TradeItemViewModel.this.tabList) {
                            if (listBean.getId() == refreshEvent3.id) {
                                TradeItemViewModel.this.selectedTabIndex = TradeItemViewModel.this.tabList.indexOf(listBean);
                                break;
                            }
                        }
                        // Flipped after scrollPosition and selectedTabIndex are updated, so
                        // observers of refreshScroll read the new values.
                        TradeItemViewModel.this.refreshScroll.set(!TradeItemViewModel.this.refreshScroll.get());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(final Throwable t) {
                }
            });
            RxSubscriptions.add(this.eventDisposable);
        }
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Null when registerRxBus never subscribed, for example when isFirstLoad was false at that
        // time.
        if (this.eventDisposable != null) {
            RxSubscriptions.remove(this.eventDisposable);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
