/*
 * View model for searching trading pairs across spot and contract instruments. The master list
 * allEntities is built in two steps: the first MarketData bus event fills it with spot entries,
 * and loadContracts then appends contract instruments. Each edit of the keyword runs
 * MarketSearchFilter, which ranks matches on a worker thread and copies them into searchResults on
 * the UI thread. An empty keyword shows the cached search history instead. Clicking a row either
 * toggles it as a favourite through the matching API or records it in history and opens its trade
 * detail screen. onDestroy empties and nulls both lists.
 */
package com.callalio.app.ui.vm;

import wrapper.EventWrapper;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment;
import com.callalio.bz_trade.data.model.MarketData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.google.gson.reflect.TypeToken;

import cache.CacheManager;

import app.contract.api.ContractApi;

import app.resource.LangManager;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import app.storage.SpUtils;

import tradeevent.ClearEvent;

import app.http.service2.TradeService;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

public class MarketSearchViewModel extends AppBaseViewModel {
    /**
     * Localized strings are read once, while the fields are initialised during construction.
     */
    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.App_Common_Cancel));
    public ObservableField<String> searchHint = new ObservableField<>(getString(R.string.App_SearchPairs_SearchPairs));
    public ObservableField<String> searchKeyword = new ObservableField<>();
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_0917_Z0));
    public ObservableBoolean isEditing = new ObservableBoolean(false);
    /**
     * The list the view shows. It is filled in place rather than replaced, so the view keeps the
     * same reference. resultsChanged is flipped after each refill because ObservableBoolean only
     * notifies on a real change.
     */
    public ArrayList<MarketEntity> searchResults = new ArrayList<>();

    /**
     * Master list of all searchable entries. It is appended to on the main thread and copied by
     * the filter's worker thread, so every access locks the list itself.
     */
    private ArrayList<MarketEntity> allEntities = new ArrayList<>();
    public ObservableBoolean resultsChanged = new ObservableBoolean(false);

    /**
     * android.widget.Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread, so only the publish step touches searchResults.
     */
    class MarketSearchFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // filteredEntities is a new list on every pass, so results from an earlier keyword
            // never survive into the next one.
            ArrayList<MarketEntity> filteredEntities = new ArrayList<>();
            // The field is read once into a local, so a null set by onDestroy while this runs
            // either ends the pass here or does not affect it at all.
            ArrayList<MarketEntity> entities = allEntities;
            if (StringUtils.isEmpty(constraint) || entities == null) {
                filterResults.values = filteredEntities;
                return filterResults;
            }
            // Copies the list under its own lock, so the loop below cannot race with entries added
            // by loadMarketData or loadContracts.
            synchronized (entities) {
                entities = new ArrayList<>(entities);
            }
            for (MarketEntity data : entities) {
                // index is where the keyword first occurs in the pair name; an entry whose
                // currency mark equals the keyword exactly gets position -1 instead. Only entries
                // whose pair name contains the keyword are kept. For example, with "BTC", a pair
                // "BTCUSDT" gets 0, "WBTCUSDT" gets 1, and an entry marked "BTC" gets -1.
                int index = data.getPairTrade().indexOf(constraint.toString());
                if (data.getCurrency_mark().equals(constraint.toString())) {
                    // The position is written onto the entity objects themselves; the snapshot
                    // copies only the list, not the entities.
                    data.setPosition(-1);
                } else {
                    data.setPosition(index);
                }
                if (index >= 0) {
                    filteredEntities.add(data);
                }

            }

            // Sorts by position ascending, then by pair name. Positions -1, 1, 0, 0 come out as
            // -1, 0, 0, 1, and the two entries at 0 are placed alphabetically. The subtraction is
            // used only to test for a tie.
            Collections.sort(filteredEntities, new Comparator<MarketEntity>() {
                @Override
                public int compare(MarketEntity leftData, MarketEntity rightData) {
                    int r = leftData.getPosition() - rightData.getPosition();
                    if (r == 0) {
                        return leftData.getPairTrade().compareTo(rightData.getPairTrade());
                    } else {
                        return leftData.getPosition().compareTo(rightData.getPosition());
                    }
                }
            });
            filterResults.values = filteredEntities;

            return filterResults;
        }


        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence contraint, FilterResults filterResults) {
            // Skipped when onDestroy has nulled the list, or when the keyword was cleared while
            // filtering ran, so late results cannot replace the history shown for an empty box.
            if (searchResults == null || StringUtils.isEmpty(searchKeyword.get())) {
                return;
            }
            searchResults.clear();
            searchResults.addAll((ArrayList<MarketEntity>) filterResults.values);
            resultsChanged.set(!resultsChanged.get());
        }
    }

    /**
     * Flips isEditing and then closes the screen.
     */
    public BindingCommand favoriteCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isEditing.set(!isEditing.get());
            finish();
        }
    });

    //EditText相关操作
    private MarketSearchFilter marketFilter = new MarketSearchFilter();

    // 搜索栏内容改变监听
    public TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the two-way bound searchKeyword rather than s. When it is empty, history is
            // shown and isHistoryVisible becomes false if history exists, true if not.
            if (StringUtils.isEmpty(searchKeyword.get())) {
                isHistoryVisible.set(!hasHistory.get());
                searchResults.clear();
                searchResults.addAll(searchHistory);
                resultsChanged.set(!resultsChanged.get());
            } else {
                isHistoryVisible.set(true);
                // The keyword is uppercased before filtering, so typing "btc" matches against
                // "BTC".
                marketFilter.filter(searchKeyword.get().toUpperCase());
            }
        }
    };

    /**
     * Most recent first; saved under "cache_search_his" each time a result is opened.
     */
    public List<MarketEntity> searchHistory = new ArrayList<>();
    public ObservableBoolean hasHistory = new ObservableBoolean(false);


    public ObservableBoolean isHistoryVisible = new ObservableBoolean(true);
    /**
     * Spot entries built from MarketData. Being non-empty also marks that the first MarketData
     * event has already been handled.
     */
    public List<MarketEntity> drvEntities = new ArrayList<>();
    /**
     * Not created here; it must be assigned before onItemClick runs, because that method and the
     * favourite callback read and change it.
     */
    public ArrayList<String> favoritePairs;

    /**
     * Cached entries are appended to whatever searchHistory already holds. When there is any
     * history, it is shown at once as the initial results. This method also sets marketTag, which
     * onSearchItemClick needs for contract entries.
     */
    public void loadSearchHistory() {
        List<MarketEntity> lists = CacheManager.getInstance().get("cache_search_his", new TypeToken<List<MarketEntity>>() {
        });
        if (lists != null) {
            searchHistory.addAll(lists);
        }
        hasHistory.set(searchHistory.size() > 0);
        if (hasHistory.get()) {
            searchResults.addAll(searchHistory);
            isHistoryVisible.set(false);
            resultsChanged.set(!resultsChanged.get());
        }
        marketTag = LangManager.getString2(R.string.App_1028_B0);
    }

    public MarketSearchViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadContracts(String instrument_category) {
        RetrofitClient.withAccessToken()
                .createService(ContractApi.class)
                .getInstrumentList(instrument_category)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InstrumentListData>>() {
                    @Override
                    public void accept(BaseResponse<InstrumentListData> response) {
                        if (response.isSuccess()) {
                            // Locked because the filter may be copying allEntities on its worker
                            // thread at the same time.
                            synchronized (allEntities) {
                                for (InstrumentListData.ItemBean instrument : response.getData().getNormal()) {
                                    MarketEntity entity = new MarketEntity(instrument, "3", drvEntities.size());
                                    allEntities.add(entity);
                                }
                                for (InstrumentListData.ItemBean instrument : response.getData().getInverse()) {
                                    MarketEntity entity = new MarketEntity(instrument, "4", drvEntities.size());
                                    allEntities.add(entity);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    private String marketTag;

    @SuppressLint("CheckResult")
    private void toggleFavorite(Context context, String pair, boolean cancel, boolean isDrv) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        (isDrv
                ? cancel
                        ? RetrofitClient.withAccessToken()
                                .createService(ContractApi.class)
                                .removeFavorite(pair)
                        : RetrofitClient.withAccessToken()
                                .createService(ContractApi.class)
                                .addFavorite(pair)
                : cancel
                        ? RetrofitClient.withAccessToken()
                                .createService(TradeService.class)
                                .removeFavorite(pair)
                        : RetrofitClient.withAccessToken()
                                .createService(TradeService.class)
                                .addFavorite(pair))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The progress dialog opens on subscribe and is dismissed in both the
                        // success and the error consumer.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) {
                        dismissDialog();
                        if (baseResponse.isSuccess()) {
                            ToastUtils.showInfo(getString(cancel ? R.string.App_PairDetail_CancelFavouriteToast : R.string.App_PairDetail_AddFavouriteToast));
                            if (cancel) {
                                // Local state is updated only after the server confirms the
                                // change.
                                favoritePairs.remove(pair);
                            } else {
                                favoritePairs.add(pair);
                            }
                            // The global id set is rebuilt from favoritePairs, so both always hold
                            // the same pairs.
                            AppGlobals.favoritePairIds.clear();
                            AppGlobals.favoritePairIds.addAll(favoritePairs);
                            // Persisted under "cache_favorite". After that, the view is refreshed,
                            // and the "bus_favorite" string is posted for other listeners.
                            app.storage.CacheManager.get(context).put("cache_favorite", favoritePairs);
                            resultsChanged.set(!resultsChanged.get());
                            RxBus.getDefault().post("bus_favorite");
                        } else {
                            // When the call fails at the server, the message built from the
                            // response is shown and local favourites stay unchanged.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(baseResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        // Network and parse errors go to the shared handler after the dialog is
                        // closed.
                        CommUtils.handleNetworkError(throwable);
                    }
                });

    }


    // 市场列表item点击
    public void onItemClick(Context context, int index) {
        // Looks up the row in searchResults, the list currently shown. Contract entries are keyed
        // by instrument id and spot entries by trade pair. While logged out this opens login
        // instead. Otherwise cancel is true when the key is already a favourite, so a favourited
        // pair is removed and any other pair is added.
        MarketEntity entity = searchResults.get(index);
        String tradePair;
        if (entity.isDrv) {
            tradePair = entity.getInstrument_id();
        } else {
            tradePair = entity.getTradePair();
        }
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            openLoginStep();
            return;
        }

        if (entity.isDrv) {
            toggleFavorite(context, tradePair, favoritePairs.contains(tradePair), true);
        } else {
            toggleFavorite(context, tradePair, favoritePairs.contains(tradePair), false);
        }

    }

    public void onSearchItemClick(int index) {
        MarketEntity entity = searchResults.get(index);
        String tradePair;
        //移除重复搜索历史
        for (MarketEntity data : searchHistory) {
            if (data.getTradePair().equals(entity.getTradePair())) {
                searchHistory.remove(data);
                break;
            }
        }

        // Inserted at the front so the history list stays ordered newest first.
        searchHistory.add(0, entity);
        CacheManager.getInstance().put("cache_search_his", searchHistory);

        if (entity.isDrv) {
            tradePair = entity.getInstrument_id();
        } else {
            tradePair = entity.getPairTrade();
            FirebaseTracker.sendEvent("market_search_click_" + tradePair, new Bundle());
        }
        Bundle bundle = new Bundle();
        if (entity.isDrv) {
            // Contract entries are wrapped in MarketBean together with marketTag, while spot
            // entries are passed as they are. Each kind opens its own detail fragment.
            bundle.putSerializable("bundle_market", new MarketBean(entity, marketTag));
            openLandContainerBar(DrvTradeDetailFragment.class.getCanonicalName(), bundle);
        } else {
            bundle.putSerializable("bundle_market", entity);
            openLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);
            FirebaseTracker.sendEvent("spot_kline_click" + tradePair, new Bundle());
        }

        // SearchViewModel finishes itself on ClearEvent, so the search entry screen closes
        // together with this one.
        RxBus.getDefault().post(new ClearEvent());
        finish();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // MarketData is posted sticky by MainViewModel2.fetchMarketData. Only the first event that
        // arrives while drvEntities is empty is loaded, so repeated events do not append the same
        // spot entries to allEntities again.
        marketDisposable = RxBus.getDefault()
                .toObservable(MarketData.class)
                .map(EventWrapper<MarketData>::new)
                .subscribe(new Consumer<EventWrapper<MarketData>>() {
                    @Override
                    public void accept(EventWrapper<MarketData> data) throws Exception {
                        if (drvEntities.size() == 0) {
                            loadMarketData(data.getData());
                        }
                    }
                });
        RxSubscriptions.add(marketDisposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(marketDisposable);
    }

    /**
     * Flattens every group's trade info into one entry each. The running drvEntities size is
     * passed, giving 0, 1, 2 and so on across groups. It then appends everything to allEntities
     * and chains loadContracts("2"), so contract instruments follow the spot entries.
     */
    private void loadMarketData(MarketData data) {
        drvEntities.clear();
        for (MarketData.ListBean entity : data.getList()) {
            for (MarketData.ListBean.TradeinfoBean bean : entity.getList()) {
                MarketEntity marketEntity = new MarketEntity(entity, entity.getTitle(), bean, drvEntities.size());
                drvEntities.add(marketEntity);
            }
        }

        synchronized (allEntities) {
            allEntities.addAll(drvEntities);
        }

        loadContracts("2");
    }

    private Disposable marketDisposable;


    @Override
    public void onDestroy() {
        super.onDestroy();
        searchResults.clear();
        // Set to null after clearing; pending filter work checks for this before using them.
        searchResults = null;
        // Cleared under the lock so that no filter snapshot is copied halfway; performFiltering
        // treats the null set afterwards as an empty list.
        synchronized (allEntities) {
            allEntities.clear();
        }
        allEntities = null;
    }

}
