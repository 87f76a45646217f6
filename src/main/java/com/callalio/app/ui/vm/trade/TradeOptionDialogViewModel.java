/*
 * Backs an options trading dialog. It loads option underlying tabs filtered by the stored
 * simulation/real mode, and builds expiry items for the first matching tab. For a chosen
 * underlying and expiry it loads an option chain into rows that pair a "-C" instrument with
 * another instrument. Results reach the view mostly by flipping observable booleans, where each
 * flip is an event and the value itself means nothing. bindContext must run first, because it
 * stores the context that loadTabs and showGuideIfNeeded use, and it starts both of them. The
 * RxBus listeners track the index price and merge pushed positions into the shared
 * AppConfig.optionPositions list.
 */
package com.callalio.app.ui.vm.trade;

import com.flyco.dialog.listener.OnBtnClickL;

import adapter.OptionTabAdapter;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import api.KlineApi;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import callback.DialogCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.OptionDialogCloseBean;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.Utils.webSocket.model.OptionIndexBean;
import com.callalio.app.Utils.webSocket.model.OptionServerToken;
import com.callalio.app.Utils.webSocket.model.OptionTradeJumpBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.http.api.option.OptionTabItem;
import com.callalio.app.http.api.option.OptionTaskStatus;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.SearchFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import socket.ContractManager;

public class TradeOptionDialogViewModel extends MyBaseViewModel {

    /**
     * Logs the "MarketSearch" analytics event with an empty bundle, then opens SearchFragment in a
     * container page.
     */
    public BindingCommand searchCommand = new BindingCommand<>(new BindingAction() {
        @Override public void call() {
            Bundle bundle = new Bundle();
            AnalyticsUtils.logEvent("MarketSearch", bundle);
            startContainerBar(SearchFragment.class.getCanonicalName());
        }
    });

    /**
     * Pair label of the selected tab as shown to the user. In mode 2 every "2" is stripped from
     * it. selectTab also compares against this value and strips "/" from it to unsubscribe the old
     * pair.
     */
    public ObservableField<String> currency        = new ObservableField<>("");
    /**
     * Set only by OptionIndexBean events whose underlying id matches selectedTab's underlying.
     */
    public ObservableField<String> indexPrice      = new ObservableField<>("");
    public ObservableBoolean       showEmptyTip    = new ObservableBoolean(false);
    public ObservableBoolean       showGuide       = new ObservableBoolean(false);
    public ObservableBoolean       expandPanel     = new ObservableBoolean(false);
    /**
     * Rows rebuilt by loadOptionChain on each successful response. Consumers should wait for a
     * stockLoaded flip before reading it.
     */
    public List<StockBean>         stockList       = new ArrayList<>();
    /**
     * Flipped after stockList is rebuilt and sorted. Because the view reacts to the change rather
     * than to true or false, toggling is what signals a new load.
     */
    public ObservableBoolean       stockLoaded     = new ObservableBoolean(false);
    /**
     * Flipped by selectTab once expiryDateItems holds the new tab's dates.
     */
    public ObservableBoolean       expiryChanged   = new ObservableBoolean(false);
    /**
     * Flipped when loadTabs has built a new tabAdapter, including when no tab matched the mode
     * filter.
     */
    public ObservableBoolean       tabsLoaded      = new ObservableBoolean(false);
    /**
     * Flipped on each OptionTradeJumpBean event.
     */
    public ObservableBoolean       jumpTrigger     = new ObservableBoolean(false);
    /**
     * One item per exercise date of selectedTab, tagged with its underlying id. It is cleared and
     * refilled by loadTabs and selectTab.
     */
    public ArrayList<OptionTabItem> expiryDateItems = new ArrayList<>();
    public boolean                 initialized     = false;

    /**
     * Null until bindContext runs. The tab adapter and the user cache lookup both need it.
     */
    private Context                    appContext;
    /**
     * Recreated on every successful loadTabs. It stays null until then, which refreshCommand
     * checks for.
     */
    private OptionTabAdapter           tabAdapter;
    /**
     * Null until loadTabs finds a tab for the current mode. The option chain socket subscription
     * and the index price listener skip their work while it is null.
     */
    private OptionTab.ListDTO          selectedTab;
    /**
     * Built in bindContext with empty content. Its only button dismisses it.
     */
    private CustomerDialog             confirmDialog;
    /**
     * Each RxBus subscription is stored so removeRxBus can release it from RxSubscriptions.
     */
    private Disposable optionIndexDisposable;
    private Disposable holdHistoryDisposable;
    private Disposable serverTokenDisposable;
    private Disposable taskDisposable;
    private Disposable tokenDataDisposable;
    private Disposable jumpDisposable;

    public int selectedIndex    = -1;
    public int selectedTabIndex = 0;
    public int pendingIndex     = -1;


    /**
     * The constructor only passes the application to the base view model.
     */
    public TradeOptionDialogViewModel(Application application) {
        super(application);
    }

    /**
     * Reports a task as completed with the fixed arguments "1" and "1". A successful response is
     * ignored. A failed response shows the server's error message as a toast, and a transport
     * error is only logged. The call is bound to the lifecycle, so it is dropped if the owner goes
     * away first.
     */
    public void startTask() {
        ApiClient.getInstance().create(KlineApi.class).completeTask("1", "1")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override public void accept(Disposable disposable) {}
                })
                .doFinally(new Action() {
                    @Override public void run() throws Exception {}
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OptionTaskStatus>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OptionTaskStatus> response) {
                        if (!response.isSuccess()) {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) {
                        KLog.d(throwable.toString());
                    }
                });
    }

    /**
     * Fetches the option chain for one underlying and expiry, then rebuilds stockList from it.
     */
    @SuppressLint("CheckResult")
    public void loadOptionChain(String underlying, String expiry) {
        ApiClient.getInstance().create(KlineApi.class).getOptionItems(underlying, expiry)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override public void accept(Disposable disposable) {}
                })
                .doFinally(new Action() {
                    @Override public void run() throws Exception {}
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OptionItemContent>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OptionItemContent> response) {
                        if (response.isSuccess()) {
                            // Clearing happens only on success, so a failed request keeps the
                            // previous rows on screen.
                            stockList.clear();
                            OptionItemContent data = response.getData();
                            // Each outer key of data.list becomes one row's name, and its inner
                            // map holds instrument ids with their details.
                            for (String key : data.list.keySet()) {
                                System.out.println("Key = " + key);
                                StockBean bean = new StockBean();
                                bean.setStockName(key);
                                for (String strKey : data.list.get(key).keySet()) {
                                    // Ids ending in "-C" fill the left side of the row and every
                                    // other id fills the right side. For example, "A-C" goes left
                                    // and "A-P" goes right. If a group has two ids of the same
                                    // kind, the one iterated last wins.
                                    if (strKey.endsWith("-C")) {
                                        bean.setStockLeftId(strKey);
                                        bean.setLeftDetail(data.list.get(key).get(strKey));
                                    } else {
                                        bean.setStockRightId(strKey);
                                        bean.setRightDetail(data.list.get(key).get(strKey));
                                    }
                                }
                                stockList.add(bean);
                            }
                            // Rows are sorted by each name parsed as an int, so "5" sorts before
                            // "10" even though text order would reverse them. Equal names compare
                            // as -1, never 0. A name that is not an integer throws inside this
                            // consumer, which RxJava sends to the error consumer below: the rows
                            // stay unsorted and stockLoaded is not flipped.
                            Collections.sort(stockList, new Comparator<StockBean>() {
                                @Override
                                public int compare(StockBean a, StockBean b) {
                                    return Integer.parseInt(a.getStockName()) > Integer.parseInt(b.getStockName()) ? 1 : -1;
                                }
                            });
                            stockLoaded.set(!stockLoaded.get());
                            // Subscribes both sockets to the selected underlying only after the
                            // rows exist, so pushed updates have rows to land on.
                            if (selectedTab != null) {
                                ContractManager.getInstance().marketSocket.subscribe(selectedTab.getUnderlying());
                                ContractManager.getInstance().tradeSocket.subscribe(selectedTab.getUnderlying());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) {
                        KLog.d(throwable.toString());
                    }
                });
    }

    /**
     * Fetches the underlying tabs for the stored mode and keeps only those that belong to that
     * mode.
     */
    @SuppressLint("CheckResult")
    public void loadTabs() {
        // Defaults to mode 2 when nothing is stored; the filter below reads the key with the
        // same default.
        int type = SpHelper.getInstance().getIntWithDefault("key_option_simulation_real", 2);
        ApiClient.getInstance().create(KlineApi.class).getOptionTabs(type)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override public void accept(Disposable disposable) {}
                })
                .doFinally(new Action() {
                    @Override public void run() throws Exception {}
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OptionTab>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OptionTab> response) {
                        if (response.isSuccess()) {
                            expiryDateItems.clear();
                            List<OptionTab.ListDTO> faveList = new ArrayList<>();
                            // In mode 2, a tab is kept when its underlying id contains the USDT
                            // currency from AppUtils. In any other mode, only tabs whose id does
                            // not contain it are kept.
                            if (2 == SpHelper.getInstance().getIntWithDefault("key_option_simulation_real", 2)) {
                                for (int i = 0; i < response.getData().getList().size(); i++) {
                                    if (response.getData().getList().get(i).getUnderlyingId().contains(AppUtils.getUsdtCurrency())) {
                                        faveList.add(response.getData().getList().get(i));
                                    }
                                }
                            } else {
                                for (int i = 0; i < response.getData().getList().size(); i++) {
                                    if (!response.getData().getList().get(i).getUnderlyingId().contains(AppUtils.getUsdtCurrency())) {
                                        faveList.add(response.getData().getList().get(i));
                                    }
                                }
                            }
                            // The first kept tab becomes the selection and its exercise dates fill
                            // expiryDateItems. If no tab is kept, selectedTab and currency keep
                            // their previous values and expiryDateItems stays empty.
                            if (faveList.size() > 0) {
                                selectedTab = faveList.get(0);
                                for (String date : selectedTab.getExerciseDate()) {
                                    expiryDateItems.add(new OptionTabItem(selectedTab.getUnderlyingId(), date));
                                }
                                if (2 == SpHelper.getInstance().getIntWithDefault("key_option_simulation_real", 2)) {
                                    // replaceAll removes every "2" character from the currency
                                    // label, not just the first one.
                                    currency.set(selectedTab.getCurrency().replaceAll("2", ""));
                                } else {
                                    currency.set(selectedTab.getCurrency());
                                }
                            }
                            // A new adapter replaces the old one on every success, built from the
                            // filtered tabs and the context stored by bindContext.
                            tabAdapter = new OptionTabAdapter(appContext, faveList);
                            tabAdapter.setItemChildClickListener(new OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                                                             @NonNull View view, int position) {
                                    // Position is an index into the adapter's items, which
                                    // selectTab reads back.
                                    selectTab(position);
                                }
                            });
                            // Flipped even when the filtered list is empty, so the view can show
                            // an empty tab bar.
                            tabsLoaded.set(!tabsLoaded.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) {
                        KLog.e(throwable);
                    }
                });
    }

    /**
     * Asks the server whether to show the trade guide, at most once per cached user.
     */
    public void showGuideIfNeeded() {
        UserData userData = CacheManager.get(appContext)
                .getObject("cache_user", new TypeToken<UserData>() {});
        // Without a cached user there is no uid to key the flag on, so nothing happens.
        if (userData == null) return;
        if (SpHelper.getInstance().getBoolean(userData.getShow_uid() + "option_new_guide_trade_t")) return;
        // The flag is stored before the request is sent, so a failed request or a guide that is
        // never shown still counts as the one attempt for this uid.
        SpHelper.getInstance().putBoolean(userData.getShow_uid() + "option_new_guide_trade_t", true);
        ApiClient.getInstance().create(KlineApi.class).getTaskStatus("1")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override public void accept(Disposable disposable) {}
                })
                .doFinally(new Action() {
                    @Override public void run() throws Exception {}
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OptionTaskStatus>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OptionTaskStatus> response) {
                        if (response.isSuccess()) {
                            // A task status of zero or below means the guide should show, which is
                            // signalled by flipping showGuide.
                            if (response.getData().getTast_status() <= 0) {
                                showGuide.set(!showGuide.get());
                            }
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) {
                        KLog.d(throwable.toString());
                    }
                });
    }

    /**
     * Must run before the dialog is used, because it stores the context and then starts loadTabs
     * and showGuideIfNeeded. Calling it again rebuilds the confirm dialog and reloads the tabs.
     */
    public void bindContext(Context context) {
        this.appContext = context;
        confirmDialog = DialogUtils.buildConfirmDialog(context, "", context.getString(R.string.App_Common_Confirm));
        confirmDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override public void onBtnClick() {
                confirmDialog.dismiss();
            }
        });
        loadTabs();
        showGuideIfNeeded();
    }

    /**
     * Switches the selection to the tab at index in the adapter. It rebuilds the expiry dates and
     * moves both socket subscriptions from the old pair to the new one.
     */
    private void selectTab(int index) {
        OptionTab.ListDTO newTab = tabAdapter.getItems().get(index);
        // Returns early when the displayed currency already equals the clicked tab's currency, so
        // clicking the current tab again does nothing.
        if (TextUtils.equals(currency.get(), newTab.getCurrency())) return;
        selectedTab = newTab;
        expiryDateItems.clear();
        for (String date : newTab.getExerciseDate()) {
            expiryDateItems.add(new OptionTabItem(newTab.getUnderlyingId(), date));
        }
        // Unsubscribing must happen before currency is overwritten, because the old pair is read
        // from it here. For example, "A/B" becomes "AB".
        ContractManager.getInstance().marketSocket.unsubscribe(currency.get().replace("/", ""));
        ContractManager.getInstance().tradeSocket.unsubscribe(currency.get().replace("/", ""));
        if (2 == SpHelper.getInstance().getInt("key_option_simulation_real")) {
            currency.set(newTab.getCurrency().replaceAll("2", ""));
        } else {
            currency.set(newTab.getCurrency());
        }
        // Subscribes by the tab's underlying, which is the same key loadOptionChain uses.
        ContractManager.getInstance().marketSocket.subscribe(newTab.getUnderlying());
        ContractManager.getInstance().tradeSocket.subscribe(newTab.getUnderlying());
        // Flipped last, so the view reads expiryDateItems only after the list has been refilled.
        expiryChanged.set(!expiryChanged.get());
    }

    /**
     * Registers five RxBus listeners and adds each one to RxSubscriptions. Their error consumers
     * ignore failures.
     */
    @Override public void registerRxBus() {
        super.registerRxBus();

        optionIndexDisposable = RxBus.getDefault().toObservable(OptionIndexBean.class)
                .subscribe(new Consumer<OptionIndexBean>() {
                    @Override public void accept(OptionIndexBean bean) {
                        // Index events that arrive before any tab is selected are dropped.
                        if (selectedTab == null) return;
                        if (TextUtils.equals(selectedTab.getUnderlying(), bean.getData().getUnderlyingId())) {
                            indexPrice.set(bean.getData().getIndexPrice());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) {}
                });
        RxSubscriptions.add(optionIndexDisposable);

        holdHistoryDisposable = RxBus.getDefault().toObservable(OptionHoldHistoryBean.class)
                .subscribe(new Consumer<OptionHoldHistoryBean>() {
                    @Override public void accept(OptionHoldHistoryBean bean) {
                        // Position pushes are ignored while the user is not logged in, which keeps
                        // the shared cache empty after logout.
                        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
                        updatePositions(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) {}
                });
        RxSubscriptions.add(holdHistoryDisposable);

        serverTokenDisposable = RxBus.getDefault().toObservable(OptionServerToken.class)
                .subscribe(new Consumer<OptionServerToken>() {
                    @Override public void accept(OptionServerToken token) {
                        try {
                            // Re-subscribes the user socket whenever a server token arrives. Any
                            // exception is swallowed so this listener stays registered.
                            ContractManager.getInstance().userSocket.subscribe(null);
                        } catch (Exception ignored) {}
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) {}
                });
        RxSubscriptions.add(serverTokenDisposable);

        tokenDataDisposable = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override public void accept(TokenData tokenData) {
                        if (!SpHelper.getInstance().getBoolean("sp_login")) {
                            // Clears the shared positions list when a token event arrives and the
                            // user is logged out.
                            AppConfig.optionPositions.clear();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) {}
                });
        RxSubscriptions.add(tokenDataDisposable);

        jumpDisposable = RxBus.getDefault().toObservable(OptionTradeJumpBean.class)
                .subscribe(new Consumer<OptionTradeJumpBean>() {
                    @Override public void accept(OptionTradeJumpBean bean) {
                        // Carries no data from the event. The flip alone tells the view to jump.
                        jumpTrigger.set(!jumpTrigger.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) {}
                });
        RxSubscriptions.add(jumpDisposable);
    }

    /**
     * Releases every stored disposable from RxSubscriptions after the base class removes its own.
     */
    @Override public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(optionIndexDisposable);
        RxSubscriptions.remove(holdHistoryDisposable);
        RxSubscriptions.remove(serverTokenDisposable);
        RxSubscriptions.remove(taskDisposable);
        RxSubscriptions.remove(tokenDataDisposable);
        RxSubscriptions.remove(jumpDisposable);
    }

    @Override public void onCreate() {
        super.onCreate();
    }

    // Merges pushed position updates into the cached position list
    private void updatePositions(List<OptionHoldHistoryBean.DataDTO> dataList) {
        if (dataList == null) return;
        for (int i = 0; i < dataList.size(); i++) {
            OptionHoldHistoryBean.DataDTO dto = dataList.get(i);
            // When the cache is empty, only entries with a position above zero are added. A
            // negative position is skipped here, although the branch below keeps any non-zero one.
            if (AppConfig.optionPositions.size() <= 0) {
                if (NumberUtils.toDouble(dto.getPosition()) > 0) {
                    AppConfig.optionPositions.add(dto);
                }
            } else {
                int removeIndex = -1;
                boolean isNew = true;
                // Scans the whole cache and does not stop at the first match. Each matching entry
                // with a non-zero position is updated in place, field by field, so existing object
                // references remain valid.
                for (int j = 0; j < AppConfig.optionPositions.size(); j++) {
                    if (TextUtils.equals(AppConfig.optionPositions.get(j).getInstrumentId(), dto.getInstrumentId())) {
                        if (NumberUtils.toDouble(dto.getPosition()) != 0) {
                            AppConfig.optionPositions.get(j).setPosition(dto.getPosition());
                            AppConfig.optionPositions.get(j).setPositionFrozen(dto.getPositionFrozen());
                            AppConfig.optionPositions.get(j).setAvgCost(dto.getAvgCost());
                            AppConfig.optionPositions.get(j).setLastPrice(dto.getLastPrice());
                            AppConfig.optionPositions.get(j).setOpenMargin(dto.getOpenMargin());
                            AppConfig.optionPositions.get(j).setReduceMargin(dto.getReduceMargin());
                            AppConfig.optionPositions.get(j).setMaintMargin(dto.getMaintMargin());
                            AppConfig.optionPositions.get(j).setOptionValue(dto.getOptionValue());
                            AppConfig.optionPositions.get(j).setDelta(dto.getDelta());
                            AppConfig.optionPositions.get(j).setGamma(dto.getGamma());
                            AppConfig.optionPositions.get(j).setVega(dto.getVega());
                            AppConfig.optionPositions.get(j).setTheta(dto.getTheta());
                            AppConfig.optionPositions.get(j).setRho(dto.getRho());
                            AppConfig.optionPositions.get(j).setRealizedPnl(dto.getRealizedPnl());
                            AppConfig.optionPositions.get(j).setUnrealizedPnl(dto.getUnrealizedPnl());
                            AppConfig.optionPositions.get(j).setUnrealizedPnlRate(dto.getUnrealizedPnlRate());
                            AppConfig.optionPositions.get(j).setLeverage(dto.getLeverage());
                            AppConfig.optionPositions.get(j).setAdlPercent(dto.getAdlPercent());
                        } else {
                            // A zero position marks the entry for removal. The removal waits until
                            // after the loop so indices do not shift during the scan. If several
                            // entries match, only the last one is removed.
                            removeIndex = j;
                        }
                        isNew = false;
                    }
                }
                if (removeIndex >= 0) {
                    AppConfig.optionPositions.remove(removeIndex);
                }
                // Unmatched updates are appended only when their position is non-zero. For
                // example, with a cache of [A with 3], an update for A with 0 removes A, and an
                // update for B with 2 appends B.
                if (isNew && NumberUtils.toDouble(dto.getPosition()) != 0) {
                    AppConfig.optionPositions.add(dto);
                }
            }
        }
    }

    /**
     * Does nothing until loadTabs has created the adapter.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (tabAdapter != null) {
                tabAdapter.refresh();
            }
        }
    });

    /**
     * Posts an OptionDialogCloseBean on RxBus instead of closing anything directly.
     */
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override public void call() {
            RxBus.getDefault().post(new OptionDialogCloseBean());
        }
    });

    /**
     * Toggles expandPanel, which opens or collapses the detail panel.
     */
    public BindingCommand toggleDetailCommand = new BindingCommand<>(new BindingAction() {
        @Override public void call() {
            expandPanel.set(!expandPanel.get());
        }
    });

    @Override public void onDestroy() {
        super.onDestroy();
    }
}
