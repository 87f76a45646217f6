/*
 * Backs a market list screen: it loads trading pairs or instruments from several sources (the
 * market snapshot, instrument lists, the copy list, favorites and a hot ranking), keeps them in
 * displayList, merges live ticker pushes from RxBus and orders the rows for display. setupPage
 * configures labels, icons and the mode held in marketType, then calls refreshListOrLoad;
 * registerRxBus subscribes to market data, ticker, login, favorite, sort-direction, search and
 * position events. Every source lands in one of the apply methods, which rebuild displayList in
 * place and re-sort it by the active column or a default ordering; flipping listChanged tells
 * bound views to redraw. MarketFilter narrows filteredEntities into displayList by a numeric code
 * taken from sortDirection. Several AppConfig static collections and the caches are written here
 * and read elsewhere, so their contents outlive this object.
 */
package com.callalio.app.ui.vm;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Filter;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import cache.CacheManager;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.MarketConfigData;
import com.callalio.app.http.api.index.IndexCollectionData;
import com.callalio.app.http.api.index.TradeTabData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.fragment.SearchFragment;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.bz_futures.contract.data.model.HyTickerBean;
import com.callalio.bz_futures.contract.data.model.HyTradeListBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment;
import com.callalio.bz_futures.copy.data.model.InstrumentCopyListData;
import com.callalio.bz_trade.data.model.FavoriteData;
import com.callalio.bz_trade.data.model.MarketData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.TradeCurrentPosition;
import com.callalio.bz_trade.data.model.ValraTiaListInfo;
import com.callalio.bz_trade.data.model.ValraTiaListItem;
import com.callalio.bz_trade.data.model.TradeRankInfo;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import api.FavoriteApi;

import copyapi.CopyApiService;

import event.CurrencyChangedEvent;
import event.PageRefreshEvent;
import event.SortDirectionEvent;
import event.TradeSwitchEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import app.http.service.IndexApi;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.livedata.SingleLiveEvent;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import resource.ResourceUtils;

import event.SearchEvent;

import market.MarketComparator;

import theme.ThemeUtils;

import api.HotMarketApi;
import api.MarketApi;

import tradeevent.ChoiceEvent;
import event.MarketChangeEvent;

public class ListTradeViewModel extends MyBaseViewModel {
    /**
     * Each of the four columns has a state and a direction: state 0 means the column is not
     * sorting, and state 1 means it is, with the ascending flag picking the direction. The toggle
     * methods cycle off, ascending, descending, off, and each toggle zeroes the other three
     * states, so at most one column is active at a time.
     */
    public int sortStateOne = 0;
    public boolean sortAscendingOne = true;
    public int sortStateTwo = 0;
    public boolean sortAscendingTwo = true;
    public int sortStateFour = 0;
    public boolean sortAscendingFour = true;
    public int sortStateThree = 0;
    public boolean sortAscendingThree = true;
    /**
     * These drawables, colours and strings are resolved once in setupPage and stay null or zero
     * until it runs; the sort icon getters and the empty-state setters read them.
     */
    public Drawable sortNormalIcon;
    public Drawable sortUpIcon;
    public Drawable sortDownIcon;
    public Drawable triangleNormalIcon;
    public Drawable triangleUp;
    public Drawable triangleDown;
    public Drawable noDataIcon;
    public Drawable networkErrorIcon;
    public Drawable loginLockIcon;
    public Drawable fillBackground;
    public Drawable strokeBackground;
    public int blueTextColor;
    public int textColor2;
    public int textColor0;
    public String firstTabLabel;
    public String labelB3;
    public String labelB4;
    public String labelD3;
    public String labelD4;
    public String labelD5;
    public String emptySearchLabel;
    public String emptyAddLabel;
    public String networkErrorText;
    public String loginToSeeText;
    public String loginText;
    public String cancelFavouriteToast;
    public String addFavouriteToast;
    /**
     * Mode passed to setupPage. 0 drives the favorite-list paths, 1 loads hot tabs and the hot
     * ranking, and 2, 3 and 4 pick their own tab sets in refreshTabs. The ticker and HyTradeList
     * subscribers also compare it with currentPosition.
     */
    public int marketType;
    public ObservableField<String> pairsLabel = new ObservableField<>();
    public ObservableField<String> priceLabel = new ObservableField<>();
    public ObservableField<String> changeLabel = new ObservableField<>();
    public ObservableField<String> cancelLabel = new ObservableField<>();
    public ObservableField<String> searchHint = new ObservableField<>();
    public ObservableField<String> emptyActionText = new ObservableField<>();
    public ObservableField<String> emptyMessage = new ObservableField<>();
    /**
     * Only applyInstrumentList refreshes this list, mirroring displayList after sorting;
     * loadFavoriteList reads its size as the index for new entries.
     */
    public ObservableList<MarketEntity> observableEntities = new ObservableArrayList<>();
    /**
     * Copy of displayList without ETF pairs, rebuilt in applyMarketData while holding the
     * marketFilter lock; MarketFilter reads it as its source, so filtering always starts from the
     * last full market snapshot rather than from the already filtered rows.
     */
    public ArrayList<MarketEntity> filteredEntities = new ArrayList<>();
    /**
     * Favorite ids as last returned by the server or changed by a toggle; every update is copied
     * into AppConfig.favoriteList and written under "cache_favorite".
     */
    public ArrayList<String> favoriteIds = new ArrayList<>();
    public ArrayList<String> tabTitles = new ArrayList<>();
    public ArrayList<String> currencyTabs = new ArrayList<>();
    /**
     * Zone tab kept by the default branch of refreshTabs; it is cleared when its tab disappears
     * and then falls back to the first tab.
     */
    public String selectedZone = "";
    /**
     * Pair or instrument id already open; picking it again in openEntityDetail or openEntityTrade
     * only finishes the screen.
     */
    public String currentPairId = "";
    public ObservableField<String> searchText = new ObservableField<>();
    /**
     * Besides showing the clear button, VISIBLE here marks the screen as a search screen: opening
     * a row then finishes it, and applyMarketData compares it with 0, the value of View.VISIBLE.
     */
    public ObservableInt clearVisibility = new ObservableInt(View.GONE);
    public ObservableBoolean isLoading = new ObservableBoolean(false);
    public String currentGroup = "";
    public ObservableField<Drawable> emptyIcon = new ObservableField<>();
    /**
     * Set to 0.8 when the "sp_theme_night" flag is on, otherwise 1.
     */
    public ObservableField<Float> contentAlpha = new ObservableField<>(1f);
    public ObservableBoolean showError = new ObservableBoolean(false);
    public ObservableBoolean showEmpty = new ObservableBoolean(false);
    public MutableLiveData<String> searchKeyword = new SingleLiveEvent<>();
    public boolean closeOnSelect = false;
    public boolean marginOnly = false;
    public boolean isSpotMarket = true;
    /**
     * Together with marketType 0, routes refreshListOrLoad to reloadFavorites and makes
     * registerRxBus add the login, favorite and HyTradeList subscriptions.
     */
    public boolean isPending = false;
    public boolean isUsdt = false;
    public boolean isFavoriteMode = false;
    public boolean isContractMode = false;
    /**
     * Either this flag or isContractMode makes loadByMode and loadDataForType fetch an instrument
     * list instead of the copy list.
     */
    public boolean isDrvFlag = true;
    public boolean defaultSort = true;
    public ObservableBoolean showOnlyFavorites = new ObservableBoolean(false);
    public ObservableBoolean showSortHeader = new ObservableBoolean(true);
    public ObservableField<String> currentGroupLabel = new ObservableField<>();
    public BindingCommand toggleFavoritesCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showOnlyFavorites.set(!showOnlyFavorites.get());
        }
    });
    /**
     * Rebuilt by loadHotTabs as two fixed entries with ids 0 and -1 followed by server labels; 0
     * and negative codes are the values MarketFilter treats as all rows and as a zone match.
     */
    public ArrayList<TradeTabData.ListBean> tabItems = new ArrayList<>();
    /**
     * Up to ten entities from loadHotRanking; rebuildWithSticky places them after sticky rows at
     * the top of the list.
     */
    public ArrayList<MarketEntity> hotList = new ArrayList<>();
    public boolean hotLoaded = false;
    public BindingCommand clearSearchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            searchKeyword.setValue("");
        }
    });
    public BindingCommand noOpCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    public LoadingHolder loadingState = new LoadingHolder();
    public boolean isRefreshing = false;
    /**
     * Only afterTextChanged acts: an empty or null search text becomes "" and anything else is
     * upper-cased, so "btc" is published as "BTC".
     */
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtils.isEmpty( searchText.get())) {
                searchQuery.setValue("");
            } else {
                searchQuery.setValue(searchText.get().toUpperCase());
            }
        }
    };
    public MutableLiveData<String> searchQuery = new SingleLiveEvent<>();
    /**
     * Finishes the screen first, then clears the query and hides the clear button.
     */
    public BindingCommand resetSearchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
            searchQuery.setValue("");
            clearVisibility.set(View.GONE);
        }
    });
    /**
     * Cycles the first column like toggleFirstSort but leaves the other columns' states alone and
     * always calls sortByFirstColumn, which uses comparator mode 0 once the cycle returns to off
     * instead of the sticky or liquidity ordering.
     */
    public BindingCommand toggleSortCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (sortStateOne == 0) {
                sortStateOne = 1;
                sortAscendingOne = true;
            } else if (sortAscendingOne) {
                sortAscendingOne = false;
            } else {
                sortAscendingOne = true;
                sortStateOne = 0;
            }
            sortByFirstColumn();
            listChanged.set(!listChanged.get());
        }
    });
    /**
     * Only the change matters: ObservableBoolean notifies only when the value differs, so every
     * update flips it to force a redraw.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    public ObservableBoolean loginStateChanged = new ObservableBoolean(false);
    public ObservableBoolean favoritesEmpty = new ObservableBoolean(false);
    /**
     * Pairs with contractType: 0 selects the normal list and 1 the inverse list in
     * applyInstrumentList. The commands below switch only when the state actually changes, so a
     * repeated tap does not reload.
     */
    public ObservableBoolean isContractNormal = new ObservableBoolean(true);
    public ObservableInt selectedTab = new ObservableInt();
    public BindingCommand selectNormalCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (!isContractNormal.get()) {
                isContractNormal.set(true);
                contractType = 0;
                loadByMode();
            }
        }
    });
    public BindingCommand selectOtherCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (isContractNormal.get()) {
                isContractNormal.set(false);
                contractType = 1;
                loadByMode();
            }
        }
    });
    public BindingCommand placeholderCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    public MarketData latestMarketData;
    /**
     * Assigned in setupPage; loadDataForType, loadByMode and applyInstrumentList dereference it,
     * so setupPage must run before any of them.
     */
    private SpHelper settingsStore;
    /**
     * Chooses the list in applyInstrumentList (0 normal, 1 inverse, anything else delivery) and
     * forms part of each entity's type string, contractType + 3 as text, so 1 gives "4".
     */
    public int contractType = 0;
    private Disposable marketDataSubscription;
    private Disposable tokenSubscription;
    private Disposable favoriteSubscription;
    private Disposable contentSubscription;
    private Disposable currencySubscription;
    private Disposable hyTradeSubscription;
    private Disposable usdtSubscription;
    private Disposable searchSubscription;
    private Disposable positionSubscription;
    /**
     * Titles from the AppConfig.marketConfig entry whose title equals currentGroup; when
     * non-empty, applyMarketData uses it instead of an exact title match to choose groups.
     */
    private ArrayList<String> groupFilter = new ArrayList<>();
    /**
     * Set from the sticky TradeCurrentPosition event; ticker and HyTradeList pushes are applied
     * only when it equals marketType.
     */
    public int currentPosition = 1;
    /**
     * Used twice: as the numeric code MarketFilter receives as text, and as the comparator flag,
     * which is true only when the value is 0.
     */
    public int sortDirection = 0;
    public HyTradeListBean latestHyTradeList;
    private InstrumentListData instrumentListData;
    private List<InstrumentListData.ItemBean> instrumentItems;
    private app.storage.CacheManager favoriteStore;
    private ArrayList<MarketEntity> filterBuffer = new ArrayList<>();
    private MarketFilter marketFilter = new MarketFilter();
    /**
     * Time of the last default sort in refreshDefaultSort; it starts at 0, so the first default
     * sort is never skipped.
     */
    public long lastSortTime = 0;
    private MarketData pendingMarketData;
    public MutableLiveData<Integer> favoriteResult = new SingleLiveEvent<>();
    /**
     * Set just before this instance posts "bus_favorite" itself, so its own subscriber swallows
     * that one event instead of reloading data it has already updated.
     */
    private boolean skipFavoriteEvent = false;
    /**
     * Flipped whenever tabTitles is rebuilt, telling the tab strip to redraw.
     */
    public ObservableBoolean listChangedFlag = new ObservableBoolean(false);

    public ListTradeViewModel(Application application) {
        super(application);
    }

    /**
     * Clears only the states; the ascending flags stay, which is harmless because turning a column
     * on always resets its flag to ascending.
     */
    public void resetSortStates() {
        this.sortStateOne = 0;
        this.sortStateThree = 0;
        this.sortStateTwo = 0;
        this.sortStateFour = 0;
    }

    /**
     * Maps the flags to a list type: not spot gives 1, while spot with isDrvFlag or isContractMode
     * gives 3 when "sp_video" is set and 2 otherwise; any other case loads the copy list and
     * leaves modeType at 0. With a list type it reuses the stored instrumentListData when one
     * exists and fetches only when none is stored.
     */
    public void loadDataForType() {
        int modeType = 0;
        if (!this.isSpotMarket) {
            modeType = 1;
        } else if (this.isDrvFlag || this.isContractMode) {
            if (this.settingsStore.getBoolean("sp_video", false)) {
                modeType = 3;
            } else {
                modeType = 2;
            }
        } else {
            loadCopyInstruments();
        }

        if (modeType > 0) {
            if (this.instrumentListData != null) {
                applyInstrumentList("" + modeType, this.instrumentListData);
            } else {
                loadByMode();
            }
        }
    }

    /**
     * Lifecycle-bound request; on success tabItems is rebuilt from the two fixed entries plus one
     * entry per server label, keeping server order, and refreshTabs turns them into titles. Errors
     * are ignored and the old tabs stay.
     */
    @SuppressLint("CheckResult")
    public void loadHotTabs() {
        ApiClient.getInstance().create(HotMarketApi.class).getLabelList().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<ValraTiaListInfo>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<ValraTiaListInfo> response) {
                if (response.isSuccess()) {
                    tabItems.clear();
                    tabItems.clear();
                    tabItems.add(new TradeTabData.ListBean("App_WithdrawDetail_All", 0));
                    tabItems.add(new TradeTabData.ListBean("App_Exchange_MainBoard", -1));
                    List<TradeTabData.ListBean> tabList = new ArrayList<>();
                    for (ValraTiaListItem item : response.getData().getData()) {
                        tabList.add(new TradeTabData.ListBean(item.getTitle(), item.getId()));
                    }
                    tabItems.addAll(tabList);
                    refreshTabs();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * marketType 0 or a pending screen reloads favorites, marketType 3 refetches the instrument
     * list, and every other mode does nothing here because its rows come from pushed MarketData.
     */
    public void refreshListOrLoad() {
        if (this.marketType != 0 && !this.isPending) {
            if (this.marketType == 3) {
                loadByMode();
            }
        } else {
            reloadFavorites();
        }
    }

    /**
     * First tap turns the second column on ascending, the second tap makes it descending, and the
     * third turns it off. When nothing is sorting, the default order is the sticky layout for
     * sortDirection 0 and the liquidity-last layout otherwise.
     */
    public void toggleSecondSort() {
        this.sortStateThree = 0;
        this.sortStateOne = 0;
        this.sortStateFour = 0;

        if (this.sortStateTwo == 0) {
            this.sortStateTwo = 1;
            this.sortAscendingTwo = true;
        } else {
            if (this.sortAscendingTwo) {
                this.sortAscendingTwo = false;
            } else {
                this.sortAscendingTwo = true;
                this.sortStateTwo = 0;
            }
        }

        if (isNoSortActive()) {
            if (this.sortDirection == 0) {
                rebuildWithSticky();
            } else {
                sortLiquidityLast();
            }
        } else {
            sortBySecondColumn();
        }
        listChanged.set(!listChanged.get());
    }

    /**
     * Comparator mode 1 is used for ascending and 2 for descending; mode 0 applies when the column
     * is off. The second argument is true only when sortDirection is 0.
     */
    public void sortBySecondColumn() {
        if (this.sortStateTwo == 0) {
            Collections.sort(this.displayList, new MarketComparator(0, this.sortDirection == 0));
        } else {
            if (this.sortAscendingTwo)
                Collections.sort(this.displayList, new MarketComparator(1, this.sortDirection == 0));
            else
                Collections.sort(this.displayList, new MarketComparator(2, this.sortDirection == 0));

        }

    }

    /**
     * Same cycle as toggleSecondSort for the first column, clearing the other three states first
     * so only this column can be active.
     */
    public void toggleFirstSort() {
        this.sortStateThree = 0;
        this.sortStateTwo = 0;
        this.sortStateFour = 0;
        if (this.sortStateOne == 0) {
            this.sortStateOne = 1;
            this.sortAscendingOne = true;
        } else {
            if (this.sortAscendingOne) {
                this.sortAscendingOne = false;
            } else {
                this.sortAscendingOne = true;
                this.sortStateOne = 0;
            }
        }

        if (isNoSortActive()) {
            if (this.sortDirection == 0) {
                rebuildWithSticky();
            } else {
                sortLiquidityLast();
            }
        } else {
            sortByFirstColumn();
        }
        listChanged.set(!listChanged.get());
    }

    /**
     * Comparator modes 5 and 6 serve the first column's ascending and descending directions.
     */
    public void sortByFirstColumn() {
        if (this.sortStateOne == 0) {
            Collections.sort(this.displayList, new MarketComparator(0, this.sortDirection == 0));
        } else {
            if (this.sortAscendingOne)
                Collections.sort(this.displayList, new MarketComparator(5, this.sortDirection == 0));
            else
                Collections.sort(this.displayList, new MarketComparator(6, this.sortDirection == 0));
        }
    }

    /**
     * Same cycle for the third column; afterwards listChanged is flipped whichever ordering was
     * applied.
     */
    public void toggleThirdSort() {
        this.sortStateTwo = 0;
        this.sortStateOne = 0;
        this.sortStateFour = 0;
        if (this.sortStateThree == 0) {
            this.sortStateThree = 1;
            this.sortAscendingThree = true;
        } else {
            if (this.sortAscendingThree) {
                this.sortAscendingThree = false;
            } else {
                this.sortAscendingThree = true;
                this.sortStateThree = 0;
            }
        }

        if (isNoSortActive()) {
            if (this.sortDirection == 0) {
                rebuildWithSticky();
            } else {
                sortLiquidityLast();
            }
        } else {
            sortByThirdColumn();
        }
        listChanged.set(!listChanged.get());
    }

    /**
     * Comparator modes 3 and 4 serve the third column's ascending and descending directions.
     */
    public void sortByThirdColumn() {
        if (this.sortStateThree == 0) {
            Collections.sort(this.displayList, new MarketComparator(0, this.sortDirection == 0));
        } else {
            if (this.sortAscendingThree)
                Collections.sort(this.displayList, new MarketComparator(3, this.sortDirection == 0));
            else
                Collections.sort(this.displayList, new MarketComparator(4, this.sortDirection == 0));
        }
    }

    /**
     * Same cycle for the fourth column.
     */
    public void toggleFourthSort() {
        this.sortStateOne = 0;
        this.sortStateThree = 0;
        this.sortStateTwo = 0;
        if (this.sortStateFour == 0) {
            this.sortStateFour = 1;
            this.sortAscendingFour = true;
        } else {
            if (this.sortAscendingFour) {
                this.sortAscendingFour = false;
            } else {
                this.sortAscendingFour = true;
                this.sortStateFour = 0;
            }
        }

        if (isNoSortActive()) {
            if (this.sortDirection == 0) {
                rebuildWithSticky();
            } else {
                sortLiquidityLast();
            }
        } else {
            sortByFourthColumn();
        }
        listChanged.set(!listChanged.get());
    }

    /**
     * Comparator modes 7 and 8 serve the fourth column; mode 7 is also the base ordering used by
     * the default, liquidity and sticky sorts.
     */
    public void sortByFourthColumn() {
        if (this.sortStateFour == 0) {
            Collections.sort(this.displayList, new MarketComparator(0, this.sortDirection == 0));
        } else {
            if (this.sortAscendingFour)
                Collections.sort(this.displayList, new MarketComparator(7, this.sortDirection == 0));
            else
                Collections.sort(this.displayList, new MarketComparator(8, this.sortDirection == 0));
        }
    }

    public boolean isNoSortActive() {
        return this.sortStateOne == 0 && this.sortStateThree == 0 && this.sortStateTwo == 0 && this.sortStateFour == 0;
    }

    /**
     * Shows the dialog on subscribe and dismisses it on both success and failure. The failure path
     * still flips loadingState.loading and clears isRefreshing so a pull-to-refresh indicator
     * stops; on success onMarketSnapshot does the same.
     */
    @SuppressLint("CheckResult")
    public void loadMarketSnapshot() {
        ApiClient.getInstance().create(MarketApi.class).getMarketData().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<MarketData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<MarketData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    onMarketSnapshot(response.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                loadingState.loading.set(!loadingState.loading.get());
                isRefreshing = false;
            }
        });
    }

    /**
     * Favorite mode on a non-spot market reads the FavoriteApi list; every other case reads the
     * index collection. Both return early when logged out.
     */
    public void reloadFavorites() {
        if (this.isFavoriteMode && !this.isSpotMarket) {
            loadFavoriteList();
        } else {
            loadIndexCollection();
        }
    }

    /**
     * Applies the snapshot, rebuilds tabs, ends the refresh indicator, then starts MarketFilter
     * with the current sortDirection code. The filter finishes later, and its publishResults
     * replaces displayList with the filtered rows.
     */
    public void onMarketSnapshot(MarketData data) {
        applyMarketData(data);
        refreshTabs();
        this.loadingState.loading.set(!this.loadingState.loading.get());
        this.isRefreshing = false;
        this.marketFilter.filter(sortDirection + "");
        KLog.d("mUINOtify");
    }

    /**
     * Same three-way choice as the sort icons below: normal while the column is off, otherwise the
     * up or down variant following the ascending flag.
     */
    public Drawable triangleIconFirst() {
        return this.sortStateOne == 0 ? this.triangleNormalIcon : (this.sortAscendingOne ? this.triangleUp : this.triangleDown);
    }

    public Drawable sortIconFirst() {
        return this.sortStateOne == 0 ? this.sortNormalIcon : (this.sortAscendingOne ? this.sortUpIcon : this.sortDownIcon);
    }

    public Drawable sortIconSecond() {
        return this.sortStateTwo == 0 ? this.sortNormalIcon : (this.sortAscendingTwo ? this.sortUpIcon : this.sortDownIcon);
    }

    public Drawable sortIconThird() {
        return this.sortStateThree == 0 ? this.sortNormalIcon : (this.sortAscendingThree ? this.sortUpIcon : this.sortDownIcon);
    }

    public Drawable sortIconFourth() {
        return this.sortStateFour == 0 ? this.sortNormalIcon : (this.sortAscendingFour ? this.sortUpIcon : this.sortDownIcon);
    }

    /**
     * Wraps the refresh flag so layouts bind to loadingState.loading; callers flip it rather than
     * set it, so every completion notifies.
     */
    public class LoadingHolder {
        public ObservableBoolean loading = new ObservableBoolean(false);
    }

    /**
     * Entry point that has to run before loading: it assigns settingsStore and favoriteStore,
     * resolves every label, icon and colour, then stores mode and currency and ends with
     * refreshListOrLoad. For modes 0, 3 and 4 the currency text is parsed as contractType, so "1"
     * selects the inverse list.
     */
    public void setupPage(Context context, int mode, boolean showEmptySearch, String currency) {
        this.settingsStore = SpHelper.getInstance();
        this.pairsLabel.set(context.getString(R.string.App_Exchange_TradingPairs));
        this.priceLabel.set(context.getString(R.string.App_Exchange_NewestPrice));
        this.changeLabel.set(context.getString(R.string.App_Exchange_Change));
        this.cancelLabel.set(context.getString(R.string.App_Common_Cancel));
        this.searchHint.set(context.getString(R.string.App_SearchPairs_SearchPairs));
        this.emptyActionText.set(context.getString(R.string.App_FavouriteListNoLogin_LoginNow));
        this.loginText = context.getString(R.string.App_Login_Login);
        this.loginToSeeText = context.getString(R.string.App_FavouriteListNoLogin_LoginToSeeFavourite);
        this.emptyMessage.set(this.loginToSeeText);
        this.firstTabLabel = context.getString(R.string.App_1028_B0);
        this.labelB3 = context.getString(R.string.App_1216_B3);
        this.labelB4 = context.getString(R.string.App_1216_B4);
        this.labelD3 = context.getString(R.string.Web_0424_D3);
        this.labelD4 = context.getString(R.string.Web_0424_D4);
        this.labelD5 = context.getString(R.string.Web_0424_D5);
        this.emptySearchLabel = context.getString(R.string.App_FavouriteListEmpty_Search);
        this.emptyAddLabel = context.getString(R.string.App_FavouriteListEmpty_SearchToAdd);
        this.networkErrorText = context.getString(R.string.App_NetworkErrorScreen_PleaseCheckNetwork);
        this.cancelFavouriteToast = context.getString(R.string.App_PairDetail_CancelFavouriteToast);
        this.addFavouriteToast = context.getString(R.string.App_PairDetail_AddFavouriteToast);
        this.favoriteStore = app.storage.CacheManager.get(context);
        this.sortNormalIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_normal);
        this.sortUpIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_up);
        this.sortDownIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_down);
        this.triangleNormalIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_normal);
        this.triangleUp = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_up_s);
        this.triangleDown = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_down_s);
        this.noDataIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_no_data));
        this.networkErrorIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_network));
        this.loginLockIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_login_lock));
        this.fillBackground = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_color_fill_0_r4);
        this.strokeBackground = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_light_stroke_2_1);
        this.blueTextColor = ThemeUtils.getColor(context, R.attr.text_blue);
        this.textColor2 = ThemeUtils.getColor(context, R.attr.color_text_2);
        this.textColor0 = ThemeUtils.getColor(context, R.attr.color_text_0);
        this.marketType = mode;
        if (this.marketType == 0 || this.marketType == 3 || this.marketType == 4) {
            this.contractType = NumberUtils.parseInt(currency);
        }

        // Only mode 1 fetches hot tabs and the hot ranking, and only it shows the sort header;
        // hotLoaded records that the ranking was requested.
        if (this.marketType == 1) {
            hotLoaded = true;
            loadHotTabs();
            loadHotRanking();
            showSortHeader.set(true);
        } else {
            showSortHeader.set(false);
        }

        this.currentGroup = currency;
        isUsdt = "USDT".equals(this.currentGroup);
        currentGroupLabel.set(currentGroup);
        // A search screen shows the clear button and a plain no-data message. Otherwise the empty
        // view is shown only in mode 0, with texts chosen by login state: logged-in favorites
        // invite a search, other modes say no data, and logged-out favorites show the lock icon.
        if (showEmptySearch) {
            this.clearVisibility.set(View.VISIBLE);
            this.isLoading.set(false);
            this.showEmpty.set(false);
            this.emptyMessage.set(context.getString(R.string.App_TradeOpenOrdersEmpty_NoData));
            this.emptyIcon.set(this.noDataIcon);
        } else {
            showEmpty.set(marketType == 0);
            if (SpHelper.getInstance().getBoolean("sp_login") && this.marketType == 0) {
                this.emptyActionText.set(this.emptySearchLabel);
                this.emptyMessage.set(this.emptyAddLabel);
                this.emptyIcon.set(this.noDataIcon);
            } else if (this.marketType != 0) {
                this.emptyMessage.set(context.getString(R.string.App_TradeOpenOrdersEmpty_NoData));
                this.emptyIcon.set(this.noDataIcon);
            } else if (!SpHelper.getInstance().getBoolean("sp_login") && this.marketType == 0) {
                this.emptyIcon.set(this.loginLockIcon);
            }
        }

        this.contentAlpha.set(SpHelper.getInstance().getBoolean("sp_theme_night") ? 0.8f : 1f);
        refreshListOrLoad();
    }

    /**
     * Builds tab titles per mode: mode 1 from tabItems language keys, mode 2 from currencyTabs,
     * mode 4 a single "USDT" tab, mode 3 three fixed strings. Every other mode derives the titles
     * from the entities' zone types.
     */
    public void refreshTabs() {
        if (marketType == 1 && !tabItems.isEmpty()) {
            tabTitles.clear();
            for (TradeTabData.ListBean item : tabItems) {
                tabTitles.add(ResourceUtils.getStringByKey(item.getLangKey()));
            }
            listChangedFlag.set(!listChangedFlag.get());
        } else if (marketType == 2) {
            tabTitles.clear();
            tabTitles.addAll(currencyTabs);
            listChangedFlag.set(!listChangedFlag.get());
        } else if (marketType == 4) {
            tabTitles.clear();
            tabTitles.add("USDT");
            listChangedFlag.set(!listChangedFlag.get());
        } else if (marketType == 3) {
            tabTitles.clear();
            tabTitles.add(ResourceUtils.getString(R.string.App_1216_B3));
            tabTitles.add(ResourceUtils.getString(R.string.App_1216_B4));
            tabTitles.add(ResourceUtils.getString(R.string.App_1012_C2));
            listChangedFlag.set(!listChangedFlag.get());
        } else {
            // Collects distinct non-empty zone types in list order; zone types A, A, B and an
            // empty one give A, B. The titles are replaced and the flag flipped only when this
            // differs from the current titles, which avoids redraws on every update.
            ArrayList<String> tabList = new ArrayList<>();
            for (MarketEntity entity : displayList) {
                String zoneType = entity.getZoneType();
                if (zoneType == null || zoneType.isEmpty() || tabList.contains(zoneType)) {
                    continue;
                }
                tabList.add(zoneType);
            }
            boolean needUpdate = tabTitles.size() != tabList.size();
            if (!needUpdate) {
                for (int i = 0; i < tabTitles.size(); i++) {
                    if (!tabTitles.get(i).equals(tabList.get(i))) {
                        needUpdate = true;
                        break;
                    }
                }
            }
            if (needUpdate) {
                tabTitles.clear();
                tabTitles.addAll(tabList);
                // Keeps selectedZone valid: with titles A and B, a selected C is cleared and then
                // replaced by A, while an empty title list leaves it empty.
                if (tabTitles.isEmpty()) selectedZone = "";
                else if (!selectedZone.isEmpty() && !tabTitles.contains(selectedZone)) selectedZone = "";
                if (selectedZone.isEmpty() && !tabTitles.isEmpty()) {
                    selectedZone = tabTitles.get(0);
                }
                listChangedFlag.set(!listChangedFlag.get());
            }
        }
    }

    /**
     * Keeps at most ten ranked pairs, skipping entries whose take_down value is 0, then rebuilds
     * the sticky layout. The hot rank state in AppUtils is reset before the loop. Failures leave
     * hotList unchanged.
     */
    @SuppressLint("CheckResult")
    public void loadHotRanking() {
        ApiClient.getInstance().create(HotMarketApi.class).getHotRanking("hot").compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<ArrayList<TradeRankInfo>>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<ArrayList<TradeRankInfo>> response) {
                if (response.isSuccess()) {
                    List<MarketEntity> temp = new ArrayList<>();
                    StringBuffer addParis = new StringBuffer();
                    AppUtils.resetHotRank();
                    for (TradeRankInfo item : response.getData()) {
                        if (item.getTake_down() == 0) {
                            continue;
                        }
                        temp.add(new MarketEntity(item, "hot"));
                        if (!AppConfig.hotPairCache.containsKey(item.getPairIds())) {
                            addParis.append(item.getPairIds() + ",");
                        }
                        if (temp.size() >= 10) {
                            break;
                        }
                    }
                    hotList.clear();
                    hotList.addAll(temp);
                    rebuildWithSticky();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * Marks the refresh as user-driven before reloading; the snapshot handlers clear the mark
     * again.
     */
    public void forceRefresh() {
        this.isRefreshing = true;
        refreshListOrLoad();
    }

    /**
     * Shows the cached copy list at once when present, then requests a fresh one with an empty
     * JSON object body. Success applies it and overwrites the cache; a failure leaves whatever was
     * shown from the cache.
     */
    @SuppressLint("CheckResult")
    public void loadCopyInstruments() {
        InstrumentCopyListData cached = CacheManager.getInstance().get("sp_instrumentlist_copy", new TypeToken<InstrumentCopyListData>() {
        });
        if (cached != null) {
            applyCopyList(cached);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JsonObject().toString().getBytes());
        ApiClient.getInstance().create(CopyApiService.class).getCopyInstruments(body).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<InstrumentCopyListData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<InstrumentCopyListData> response) {
                if (response.isSuccess()) {
                    applyCopyList(response.getData());
                    CacheManager.getInstance().put("sp_instrumentlist_copy", response.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * Every subscription is registered with RxSubscriptions and released in removeRxBus. Which
     * ones are created depends on marketType, isPending, currentGroup, isFavoriteMode and
     * closeOnSelect as they stand when this runs, so they must be set first.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Sticky MarketData is applied, re-sorted and then removed from the bus, so a later
        // subscriber does not receive the same snapshot again; mode 3 ignores it and keeps the
        // event sticky.
        this.marketDataSubscription = RxBus.getDefault().toObservableSticky(MarketData.class).subscribe(new Consumer<MarketData>() {
            @Override
            public void accept(MarketData marketData) {
                if (marketType != 3) {
                    if (displayList.size() > 0) {
                        int type = marketType;
                        int currPos = currentPosition;
                    }
                    KLog.d("MarketData  mtype = " + marketType);
                    applyMarketData(marketData);
                    refreshCurrentSort();
                    RxBus.getDefault().removeStickyEvent(MarketData.class);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(this.marketDataSubscription);
        // Login, favorite and HyTradeList events matter only on favorite, pending or mode 3
        // screens, so their subscriptions are created only there and may stay null.
        if (this.marketType == 0 || this.isPending || this.marketType == 3) {
            this.tokenSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
                @Override
                public void accept(TokenData tokenData) {
                    // Login refreshes the list with the search-to-add empty state; logout clears
                    // favoriteIds, switches to the login prompt and flips loginStateChanged.
                    if (tokenData.loginFlag) {
                        emptyActionText.set(emptySearchLabel);
                        emptyMessage.set(emptyAddLabel);
                        emptyIcon.set(noDataIcon);
                        refreshListOrLoad();
                    } else {
                        favoriteIds.clear();
                        emptyActionText.set(loginText);
                        emptyMessage.set(loginToSeeText);
                        emptyIcon.set(loginLockIcon);
                        loginStateChanged.set(!loginStateChanged.get());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
            this.favoriteSubscription = RxBus.getDefault().toObservable(String.class).subscribe(new Consumer<String>() {
                @Override
                public void accept(String str) {
                    // A favorite change made elsewhere reloads from AppConfig.favoriteList: mode 0
                    // refetches the list, while other modes only redraw the stars. An event this
                    // instance posted itself is skipped once and the skip flag is reset.
                    if ("bus_favorite".equals(str) || "bus_favorite_transaction".equals(str)) {
                        if (!skipFavoriteEvent) {
                            favoriteIds.clear();
                            favoriteIds.addAll(AppConfig.favoriteList);
                            if (marketType == 0) {
                                reloadFavorites();
                            } else {
                                listChanged.set(!listChanged.get());
                            }
                        } else {
                            skipFavoriteEvent = false;
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
            RxSubscriptions.add(this.tokenSubscription);
            RxSubscriptions.add(this.favoriteSubscription);
            this.hyTradeSubscription = RxBus.getDefault().toObservable(HyTradeListBean.class).subscribe(new Consumer<HyTradeListBean>() {
                @Override
                public void accept(HyTradeListBean tradeListBean) {
                    // HyTradeList pushes apply only to mode 3 and only while it is the current
                    // position.
                    if (marketType == currentPosition && marketType == 3) {
                        KLog.d("HyTradeListBean  mtype = " + marketType);
                        applyHyTradeList(tradeListBean);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
            RxSubscriptions.add(this.hyTradeSubscription);
        }
        this.currencySubscription = RxBus.getDefault().toObservable(CurrencyChangedEvent.class).subscribe(new Consumer<CurrencyChangedEvent>() {
            @Override
            public void accept(CurrencyChangedEvent currencyChangedEvent) {
                // Only the screen whose group matches the changed currency reacts.
                if (currentGroup.equals(currencyChangedEvent.getCurrency())) {
                    clearVisibility.set(View.VISIBLE);
                    isLoading.set(false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(this.currencySubscription);
        // contentSubscription holds the ticker push subscription; the currency-change subscription
        // is kept separately in currencySubscription.
        this.contentSubscription = RxBus.getDefault().toObservable(SubscribContent.class).subscribe(new Consumer<SubscribContent>() {
            @Override
            public void accept(SubscribContent subscribContent) {
                // Ticker pushes are applied only when this screen's mode is the current position,
                // and never in mode 3, which uses HyTradeList instead.
                if (marketType != 3 && marketType == currentPosition) {
                    KLog.d("SubscribContent  mtype = " + marketType);
                    applyTickerUpdate(subscribContent);
                    listChanged.set(!listChanged.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(this.contentSubscription);
        // Only the USDT group follows SortDirectionEvent, re-filtering with the new code the same
        // way setSortDirection does.
        if ("USDT".equals(this.currentGroup)) {
            this.usdtSubscription = RxBus.getDefault().toObservable(SortDirectionEvent.class).subscribe(new Consumer<SortDirectionEvent>() {
                @Override
                public void accept(SortDirectionEvent event) {
                    sortDirection = event.direction;
                    marketFilter.filter(sortDirection + "");
                    listChanged.set(!listChanged.get());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
            RxSubscriptions.add(this.usdtSubscription);
        }
        // Search screens and favorite mode take keywords from SearchEvent, normalized the same way
        // as searchWatcher: empty becomes "" and anything else is upper-cased.
        if (this.isFavoriteMode || this.closeOnSelect) {
            this.searchSubscription = RxBus.getDefault().toObservable(SearchEvent.class)
                    .subscribe(new Consumer<SearchEvent>() {
                @Override
                public void accept(SearchEvent searchEvent) {
                    String search = searchEvent.getKeyword();
                    if (StringUtils.isEmpty(search)) {
                        searchQuery.setValue("");
                    } else {
                        searchQuery.setValue(search.toUpperCase());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
            RxSubscriptions.add(this.searchSubscription);
        }
        // Sticky, so a position posted before this subscription is still delivered.
        this.positionSubscription = RxBus.getDefault().toObservableSticky(TradeCurrentPosition.class).subscribe(new Consumer<TradeCurrentPosition>() {
                    @Override
                    public void accept(TradeCurrentPosition tradeCurrentPosition) {
                        currentPosition = tradeCurrentPosition.getCurrentPosition();
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(this.positionSubscription);

    }

    /**
     * Non-spot markets load list type "1"; spot markets with isDrvFlag or isContractMode load "3"
     * when "sp_video" is set and "2" otherwise; any other spot case loads the copy list.
     */
    public void loadByMode() {
        if (this.isSpotMarket) {
            if (this.isDrvFlag || this.isContractMode) {
                if (this.settingsStore.getBoolean("sp_video", false)) {
                    loadInstruments("3");
                } else {
                    loadInstruments("2");
                }
            } else {
                loadCopyInstruments();
            }
        } else {
            loadInstruments("1");
        }
    }

    /**
     * The market data, ticker, currency and position subscriptions are always created in
     * registerRxBus, so they are removed without a check; the conditional ones are null-checked.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(this.marketDataSubscription);
        if (this.tokenSubscription != null) {
            RxSubscriptions.remove(this.tokenSubscription);
        }
        if (this.favoriteSubscription != null) {
            RxSubscriptions.remove(this.favoriteSubscription);
        }
        RxSubscriptions.remove(this.contentSubscription);
        RxSubscriptions.remove(this.currencySubscription);
        RxSubscriptions.remove(this.positionSubscription);
        if (this.hyTradeSubscription != null) {
            RxSubscriptions.remove(this.hyTradeSubscription);
        }

        if (this.usdtSubscription != null) {
            RxSubscriptions.remove(this.usdtSubscription);
        }
        if (this.searchSubscription != null) {
            RxSubscriptions.remove(this.searchSubscription);
        }

    }

    /**
     * Success hands the response to applyInstrumentList together with the requested type, which
     * decides where the ids are registered and cached. Errors are ignored.
     */
    @SuppressLint("CheckResult")
    public void loadInstruments(String type) {
        ApiClient.getInstance().create(FavoriteApi.class).getInstrumentList(type).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData> response) {
                if (response.isSuccess()) {
                    applyInstrumentList(type, response.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * Logged-out users return before any request. In mode 0 success replaces displayList with the
     * list chosen for contractType and the screen flags; in every mode it syncs favorite ids into
     * AppConfig and the cache, sorts by the first column and sets the search-to-add empty state.
     * Errors switch to the network error view.
     */
    @SuppressLint("CheckResult")
    public void loadIndexCollection() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(IndexApi.class).getIndexCollection().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<IndexCollectionData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<IndexCollectionData> response) {
                if (response.isSuccess()) {
                    IndexCollectionData.InfoBean info = response.getData().getInfo();
                    if (marketType == 0) {
                        displayList.clear();
                        displayList.addAll(info.getListByType(contractType, isSpotMarket, isContractMode, closeOnSelect, true));
                    }
                    favoriteIds.clear();
                    favoriteIds.addAll(info.getIdList());
                    AppConfig.favoriteList.clear();
                    AppConfig.favoriteList.addAll(favoriteIds);
                    favoriteStore.put("cache_favorite", info.getIdList());
                    sortByFirstColumn();
                    listChanged.set(!listChanged.get());
                    showError.set(false);
                    showEmpty.set(true);
                    emptyActionText.set(emptySearchLabel);
                    emptyMessage.set(emptyAddLabel);
                    emptyIcon.set(noDataIcon);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                showError.set(true);
                showEmpty.set(false);
                emptyMessage.set(networkErrorText);
                emptyIcon.set(networkErrorIcon);
            }
        });
    }

    /**
     * Builds rows only for favorite ids already registered in AppConfig.simulationIds, which
     * applyInstrumentList fills for list type "1", and looks each one up in AppConfig.drvInfos.
     * contractType 4 keeps only ids containing "MOVE" and every other type excludes them; with 4
     * the entity type is 4 + 3 as text, "7".
     */
    @SuppressLint("CheckResult")
    public void loadFavoriteList() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(FavoriteApi.class).getFavoriteList().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<FavoriteData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<FavoriteData> item) {
                if (item.isSuccess()) {
                    favoriteIds.clear();
                    favoriteIds.addAll(item.getData().getList());
                    if (marketType == 0) {
                        displayList.clear();
                        for (String id : favoriteIds) {
                            if (AppConfig.simulationIds.contains(id)) {
                                if(contractType == 4){
                                    if(id.contains("MOVE")){
                                        MarketEntity entry = new MarketEntity(AppConfig.drvInfos.get(id), contractType + 3 + "", observableEntities.size());
                                        displayList.add(entry);
                                    }
                                }else{
                                    if(!id.contains("MOVE")) {
                                        MarketEntity entry = new MarketEntity(AppConfig.drvInfos.get(id), contractType + 3 + "", observableEntities.size());
                                        displayList.add(entry);
                                    }
                                }

                            }
                        }
                    }
                    sortByFirstColumn();
                    listChanged.set(!listChanged.get());
                    showError.set(false);
                    showEmpty.set(true);
                    emptyActionText.set(emptySearchLabel);
                    emptyMessage.set(emptyAddLabel);
                    emptyIcon.set(noDataIcon);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                showError.set(true);
                showEmpty.set(false);
                emptyMessage.set(networkErrorText);
                emptyIcon.set(networkErrorIcon);
            }
        });
    }

    /**
     * Logged-out users return at once. On success the id is added or removed locally, mirrored to
     * AppConfig and the cache, and then mode 0 drops the matching row while other modes post the
     * row position for a redraw. skipFavoriteEvent is set before posting "bus_favorite" so only
     * other listeners react to it.
     */
    @SuppressLint("CheckResult")
    public void toggleFavoriteSpot(final Context context, final String tradeId, final boolean cancel, final int position) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        Observable<me.goldze.mvvmhabit.http.BaseResponse> observable;
        if (cancel) {
            observable = ApiClient.getInstance().create(FavoriteApi.class).cancelFavorite(tradeId);
        } else {
            observable = ApiClient.getInstance().create(FavoriteApi.class).addFavorite(tradeId);
        }
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    ToastUtils.showInfo(cancel ? cancelFavouriteToast : addFavouriteToast);
                    if (cancel) {
                        favoriteIds.remove(tradeId);
                    } else {
                        favoriteIds.add(tradeId);
                    }
                    AppConfig.favoriteList.clear();
                    AppConfig.favoriteList.addAll(favoriteIds);
                    app.storage.CacheManager.get(context).put("cache_favorite", favoriteIds);
                    if (marketType == 0) {
                        MarketEntity removeTarget = null;
                        for (MarketEntity entity : displayList) {
                            if (TextUtils.equals(entity.getInstrument_id(), tradeId)) {
                                removeTarget = entity;
                                break;
                            }
                        }
                        if (removeTarget != null) {
                            displayList.remove(removeTarget);
                            listChanged.set(!listChanged.get());
                        }
                    } else {
                        favoriteResult.postValue(position);
                    }
                    skipFavoriteEvent = true;
                    RxBus.getDefault().post("bus_favorite");
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    /**
     * Same flow through MarketApi, but it always posts the position and does not set
     * skipFavoriteEvent, so this instance's own subscriber also handles the "bus_favorite" it
     * posts.
     */
    @SuppressLint("CheckResult")
    public void toggleFavoriteContract(final Context context, final String instrumentId, final boolean cancel, final int position) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        Observable<me.goldze.mvvmhabit.http.BaseResponse> observable;
        if (cancel) {
            observable = ApiClient.getInstance().create(MarketApi.class).cancelFavorite(instrumentId);
        } else {
            observable = ApiClient.getInstance().create(MarketApi.class).addFavorite(instrumentId);
        }
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    ToastUtils.showInfo(cancel ? cancelFavouriteToast : addFavouriteToast);
                    if (cancel) {
                        favoriteIds.remove(instrumentId);
                    } else {
                        favoriteIds.add(instrumentId);
                    }
                    AppConfig.favoriteList.clear();
                    AppConfig.favoriteList.addAll(favoriteIds);
                    app.storage.CacheManager.get(context).put("cache_favorite", favoriteIds);
                    favoriteResult.postValue(position);
                    RxBus.getDefault().post("bus_favorite");
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    /**
     * Logged-out users are sent to the login step; otherwise SearchFragment is opened in
     * ContainerBarActivity with an empty bundle.
     */
    public void openSearch(Context context) {
        Intent intent = new Intent(context, ContainerBarActivity.class);
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep();
        } else {
            intent.putExtra("fragment", SearchFragment.class.getCanonicalName());
            final Bundle bundle = new Bundle();
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);

        }
    }

    /**
     * Empties the shared lists after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.displayList.clear();
        this.favoriteIds.clear();
    }

    /**
     * Reapplies whichever column is active, checked in the order one, two, three, four. With none
     * active, only a mode 1 USDT screen with sortDirection 0 gets the sticky layout and every
     * other case the liquidity-last layout; listChanged is always flipped.
     */
    public void refreshCurrentSort() {
        if (this.sortStateOne == 1) {
            sortByFirstColumn();
        } else if (this.sortStateTwo == 1) {
            sortBySecondColumn();
        } else if (this.sortStateThree == 1) {
            sortByThirdColumn();
        } else if (this.sortStateFour == 1) {
            sortByFourthColumn();
        } else {
            if (sortDirection == 0 && marketType == 1 && isUsdt){
                rebuildWithSticky();
            }else{
                sortLiquidityLast();
            }
        }
        listChanged.set(!listChanged.get());
    }

    /**
     * Working list behind every sort, filter and apply step; the shown methods always change it in
     * place with clear and addAll rather than reassigning it.
     */
    public List<MarketEntity> displayList = new ArrayList<>();

    /**
     * Like refreshCurrentSort, but the no-column case uses the throttled default sort and it does
     * not flip listChanged, so callers must notify themselves.
     */
    public void resortCurrent() {
        if (this.sortStateOne == 1) {
            sortByFirstColumn();
        } else if (this.sortStateTwo == 1) {
            sortBySecondColumn();
        } else if (this.sortStateThree == 1) {
            sortByThirdColumn();
        } else if (this.sortStateFour == 1) {
            sortByFourthColumn();
        } else {
            refreshDefaultSort();
        }
    }

    // Re-sorts at most once every six seconds
    private void refreshDefaultSort() {
        // With lastSortTime 10000, a call at 15000 is skipped and a call at 16001 sorts and
        // records 16001; skipped pushes keep the previous order.
        long now = System.currentTimeMillis();
        if(now - lastSortTime > 6000){
            KLog.d("drvSortDefault");
            lastSortTime = System.currentTimeMillis();
            Collections.sort(this.displayList, new MarketComparator(7, this.sortDirection == 0));
        }
    }

    /**
     * Rebuilds the rows from the copy list, resolving each id through AppUtils.findItem.
     * AppConfig.copyIds is cleared only when the new list is non-empty, so an empty response keeps
     * the old ids. The latest HyTradeList tickers are merged back so rows do not start without
     * values.
     */
    private void applyCopyList(InstrumentCopyListData data) {
        displayList.clear();
        instrumentItems = data.getList();
        List<InstrumentListData.ItemBean> copyData = new ArrayList<>();
        if(instrumentItems.size() > 0) {
            AppConfig.copyIds.clear();
        }
        for (InstrumentListData.ItemBean itemBean : instrumentItems) {
            AppConfig.copyIds.add(itemBean.getInstrument_id());
            copyData.add(AppUtils.findItem(itemBean.getInstrument_id()));
        }
        for (InstrumentListData.ItemBean item : copyData) {
            MarketEntity entry = new MarketEntity(item, contractType + 3 + "", displayList.size());
            displayList.add(entry);
        }

        if (latestHyTradeList != null) {
            for (HyTickerBean item : latestHyTradeList.getData()) {
                for (MarketEntity entity : displayList) {
                    if (entity.getInstrument_id().equals(item.getInstrument_id())) {
                        entity.refreshValue(item);
                        break;
                    }
                }
            }
        }
        resortCurrent();
        listChanged.set(!listChanged.get());
    }

    /**
     * A "2" list is dropped entirely when "sp_hy_switch" is off; the default is on. The data is
     * stored for reuse by loadDataForType, one contract list is chosen by contractType, and each
     * item is registered in the id set for its type ("1" simulation, "3" video, any other actual)
     * plus the precision, volume multiple and info maps, all of which are then cached.
     */
    private void applyInstrumentList(String type, InstrumentListData data) {
        if (!settingsStore.getBoolean("sp_hy_switch", true) && type.equals("2")) {
            return;
        }
        instrumentListData = data;
        displayList.clear();
        List<InstrumentListData.ItemBean> dataList = new ArrayList<>();
        if (contractType == 0) {
            dataList.addAll(data.getNormal());
        } else if (contractType == 1) {
            dataList.addAll(data.getInverse());
        } else {
            dataList.addAll(data.getDelivery());
        }
        for (InstrumentListData.ItemBean item : dataList) {
            MarketEntity entry = new MarketEntity(item, contractType + 3 + "", displayList.size());
            displayList.add(entry);
            if (type.equals("1")) {
                AppConfig.simulationIds.add(item.getInstrument_id());
            } else if (type.equals("3")) {
                AppConfig.videoIds.add(item.getInstrument_id());
            } else {
                AppConfig.actualIds.add(item.getInstrument_id());
            }
            AppConfig.pricePrecisions.put(item.getInstrument_id(), item.getPrice_precision() + "");
            AppConfig.volumeMultiples.put(item.getInstrument_id(), item.getVolume_multiple());
            AppConfig.drvInfos.put(item.getInstrument_id(), item);
        }
        CacheManager.getInstance().put("cache_volume_multiple", AppConfig.volumeMultiples);
        CacheManager.getInstance().put("cache_price_digits", AppConfig.pricePrecisions);
        CacheManager.getInstance().put("cache_drv_info", AppConfig.drvInfos);
        if (type.equals("1")) {
            CacheManager.getInstance().put("cache_simulation_list", AppConfig.simulationIds);
        } else if (type.equals("2")) {
            CacheManager.getInstance().put("cache_actual_list", AppConfig.actualIds);
        } else {
            CacheManager.getInstance().put("cache_video_list", AppConfig.videoIds);
        }

        // Merges the last HyTradeList push so freshly built rows keep live values; each ticker
        // updates the first row with the same instrument id.
        if (latestHyTradeList != null) {
            for (HyTickerBean item : latestHyTradeList.getData()) {
                for (MarketEntity entity : displayList) {
                    if (entity.getInstrument_id().equals(item.getInstrument_id())) {
                        entity.refreshValue(item);
                        break;
                    }
                }
            }
        }

        // Sorts before mirroring so observableEntities receives the rows in display order.
        resortCurrent();
        this.observableEntities.clear();
        this.observableEntities.addAll(displayList);
        listChanged.set(!listChanged.get());
    }

    /**
     * Records the snapshot and, for a mode 1 search screen (clearVisibility is 0, View.VISIBLE),
     * keeps it in pendingMarketData. groupFilter is refreshed from the first config whose title
     * equals currentGroup.
     */
    private void applyMarketData(MarketData marketData) {
        this.latestMarketData = marketData;
        if (this.marketType == 1 && this.clearVisibility.get() == 0) {
            this.pendingMarketData = marketData;
        }
        if (this.displayList == null) {
            return;
        }
        if (AppConfig.marketConfig != null) {
            for (MarketConfigData.ListBean config : AppConfig.marketConfig.getList()) {
                if (config.getTitle().equals(this.currentGroup)) {
                    this.groupFilter.clear();
                    this.groupFilter.addAll(config.getList());
                    break;
                }
            }
        }

        if (this.marketType == 0) {
            for (MarketData.ListBean item : marketData.getList()) {
            }
        } else if (this.marketType == 3) {
        } else if (this.marketType == 4) {
            // Mode 4 keeps trades whose currency mark is in currencyMarkGroups entry 4; without
            // that entry displayList is left unchanged.
            List<String> currencies = AppConfig.currencyMarkGroups.get(4);
            if (currencies != null) {
                this.displayList.clear();
                for (MarketData.ListBean group : marketData.getList()) {
                    for (MarketData.ListBean.TradeinfoBean trade : group.getList()) {
                        MarketEntity entity = new MarketEntity(group, group.getTitle(), trade, this.displayList.size());
                        if (currencies.contains(trade.getCurrency_mark())) {
                            this.displayList.add(entity);
                        }
                    }
                }
            }
        } else {
            // A group is used when its title is in groupFilter or, with an empty filter, equals
            // currentGroup; "all" takes every group. For example currentGroup "BTC" with no filter
            // keeps only the group titled "BTC". marginOnly keeps is_margin 1 rows; otherwise ETF
            // and taken-down pairs are skipped.
            this.displayList.clear();
            for (MarketData.ListBean item : marketData.getList()) {
                boolean isGroup = groupFilter.size() > 0 ? groupFilter.contains(item.getTitle()) : currentGroup.equals(item.getTitle());
                if (marketType == 0 || isGroup || currentGroup.equals("all")) {
                    for (MarketData.ListBean.TradeinfoBean trade : item.getList()) {
                        MarketEntity entity = new MarketEntity(item, item.getTitle(), trade, this.displayList.size());
                        if (marginOnly) {
                            if (entity.is_margin == 1) {
                                this.displayList.add(entity);
                            }
                        } else if (!AppUtils.isEtfPair(entity.getPairTrade()) && !entity.getTakeDown()) {
                            this.displayList.add(entity);
                        }
                    }
                }
            }
        }

        // Locks the same MarketFilter instance that performFiltering synchronizes on, so a running
        // filter never reads filteredEntities half rebuilt.
        synchronized (this.marketFilter) {
            this.filteredEntities.clear();
            for (MarketEntity entity : displayList) {
                if (!AppUtils.isEtfPair(entity.getPairTrade())) {
                    this.filteredEntities.add(entity);
                }
            }
        }
    }

    /**
     * Each pushed symbol updates the first row whose pair_trade matches it, then the active sort
     * is reapplied. groupFilter is refreshed on the way, and the currencies of all config groups
     * are collected for the USDT branch.
     */
    private void applyTickerUpdate(SubscribContent subscribeContent) {
        if (displayList == null) {
            return;
        }
        if (AppConfig.marketConfig != null) {
            ArrayList<String> currencies = new ArrayList<>();
            for (MarketConfigData.ListBean config : AppConfig.marketConfig.getList()) {
                if (config.getTitle().equals(currentGroup)) {
                    groupFilter.clear();
                    groupFilter.addAll(config.getList());
                }
                currencies.addAll(config.getList());
            }
            //更新USDT汇率
            if (currentGroup.equals("USDT")) {
                // Applied only when the USDT rate parses above zero: with a rate of 7 and a pushed
                // BTC/USDT last price of "100", BTC is stored as "700.0".
                double usdtRate = NumberUtils.parseDouble(AppConfig.usdtRates.get("USDT"));
                if (usdtRate > 0) {
                    for (SubscribContent.MarketBean marketBean : subscribeContent.getMarkets()) {
                        if (currencies.contains(marketBean.getCurrency()) && marketBean.getTrade().equals("USDT")) {
                            AppConfig.usdtRates.put(marketBean.getCurrency(), (NumberUtils.parseDouble(marketBean.getLast()) * usdtRate) + "");
                        }
                    }
                }
            }
        }

        List<MarketEntity> targetList = displayList;

        for (SubscribContent.MarketBean marketbean : subscribeContent.getMarkets()) {
            for (MarketEntity marketEntity : targetList) {
                if (marketEntity != null && marketEntity.getPair_trade().equals(marketbean.getSymbol())) {
                    marketEntity.refreshValue(marketbean);
                    break;
                }
            }
        }
        refreshCurrentSort();
    }

    /**
     * Stores the push so later list loads can merge it, updates each row matched by instrument id,
     * re-sorts and redraws.
     */
    private void applyHyTradeList(HyTradeListBean tradeListBean) {
        List<MarketEntity> targetList = displayList;
        if (targetList == null) {
            return;
        }
        latestHyTradeList = tradeListBean;
        for (HyTickerBean item : tradeListBean.getData()) {
            for (MarketEntity entity : targetList) {
                if (entity.getInstrument_id().equals(item.getInstrument_id())) {
                    entity.refreshValue(item);
                    break;
                }
            }
        }
        resortCurrent();
        this.listChanged.set(!this.listChanged.get());
    }

    /**
     * Sorts with mode 7, then splits the rows stably, putting non-liquidity rows first and
     * liquidity rows last, each group keeping its sorted order.
     */
    public void sortLiquidityLast() {
        if (this.displayList.isEmpty()) return;
        Collections.sort(this.displayList, new MarketComparator(7, this.sortDirection == 0));

        List<MarketEntity> normalList = new ArrayList<>();
        List<MarketEntity> liquidityList = new ArrayList<>();
        for (MarketEntity entity : this.displayList) {
            if (entity.getIsLiquidity()) {
                liquidityList.add(entity);
            } else {
                normalList.add(entity);
            }
        }
        this.displayList.clear();
        this.displayList.addAll(normalList);
        this.displayList.addAll(liquidityList);
        KLog.d("mUINOtify");

    }

    // 流动性排序的数据
    public void rebuildWithSticky() {
        // Result order is sticky and hot rows, then other non-liquidity rows, then liquidity rows.
        // Hot rows are added until the combined count reaches ten, checked after each add, so
        // twelve sticky rows still take one hot row. Sticky rows copy their zone type from the
        // matching listed row, and listed rows whose pair matches a sticky or hot row, ignoring
        // case, are dropped as duplicates.
        if (this.displayList.isEmpty()) return;
        List<MarketEntity> stickEntity = new ArrayList<>();
        Collections.sort(this.displayList, new MarketComparator(7, this.sortDirection == 0));

        for (MarketEntity entity : this.displayList) {
            if (entity.getIs_sticky() > 0) {
                stickEntity.add(entity);
            }
        }
        for (MarketEntity hot: hotList) {
            stickEntity.add(hot);
            if (stickEntity.size() >= 10) {
                break;
            }
        }

        List<MarketEntity> normalList = new ArrayList<>();
        List<MarketEntity> liquidityList = new ArrayList<>();

        for (MarketEntity stickItem : stickEntity) {
            for (MarketEntity entity : this.displayList) {
                if (stickItem.getPair_trade().equalsIgnoreCase(entity.getPair_trade())) {
                    stickItem.setZoneType(entity.getZoneType());
                }
            }
        }

        normalList.addAll(stickEntity);
        for (MarketEntity entity : displayList) {
            boolean dealed = false;
            for (MarketEntity stickEntity1 : stickEntity) {
                if (entity.getTradePair().equalsIgnoreCase(stickEntity1.getTradePair())) {
                    dealed = true;
                    continue;
                } else {
                    continue;
                }
            }
            if (dealed) continue;
            if (entity.getIsLiquidity()) {
                liquidityList.add(entity);
            } else {
                normalList.add(entity);
            }
        }

        this.displayList.clear();
        this.displayList.addAll(normalList);
        this.displayList.addAll(liquidityList);
    }

    /**
     * Same handling as the USDT SortDirectionEvent subscriber, for callers that deliver the event
     * directly.
     */
    public void setSortDirection(SortDirectionEvent event) {
        sortDirection = event.direction;
        marketFilter.filter(sortDirection + "");
        listChanged.set(!listChanged.get());
        KLog.d("mUINOtify");
    }

    /**
     * Opens the detail page for a row, or only finishes when it is the current pair. Derivative
     * rows go to DrvTradeDetailFragment wrapped in a MarketBean with the first tab label and the
     * flag; spot rows post a sticky MarketChangeEvent and open TradeDetailFragment. Search and
     * close-on-select screens finish afterwards.
     */
    public void openEntityDetail(MarketEntity item) {
        if (item.isDrv) {
            if (item.getInstrument_id().equals(this.currentPairId)) {
                finish();
            } else {
                RxBus.getDefault().post(new PageRefreshEvent());
                final Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_market", new MarketBean(item, firstTabLabel));
                bundle.putSerializable("bundle_flag", isDrvFlag);
                startLandContainerBar(DrvTradeDetailFragment.class.getCanonicalName(), bundle);
                if (clearVisibility.get() == View.VISIBLE || closeOnSelect) {
                    finish();
                }
            }
        } else {
            if (item.getPair_trade().equals(this.currentPairId)) {
                finish();
            } else {
                RxBus.getDefault().postSticky(new MarketChangeEvent(item, true));
                RxBus.getDefault().post(new PageRefreshEvent());
                final Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_market", item);
                startLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);
                if (clearVisibility.get() == View.VISIBLE || closeOnSelect) {
                    finish();
                }
            }
        }
    }

    /**
     * Switches the trade page instead of opening a new one: derivatives post a sticky
     * TradeSwitchEvent of type 3 with the instrument id and flag, while spot rows post
     * ChoiceEvent, a sticky MarketChangeEvent and a sticky type 2 TradeSwitchEvent with the row.
     */
    public void openEntityTrade(MarketEntity item, int position) {
        if (item.isDrv) {
            if (item.getInstrument_id().equals(this.currentPairId)) {
                finish();
            } else {
                RxBus.getDefault().post(new PageRefreshEvent());
                TradeSwitchEvent event = new TradeSwitchEvent(3, item.getInstrument_id());
                event.drvFlag = isDrvFlag;
                RxBus.getDefault().postSticky(event);
                if (clearVisibility.get() == View.VISIBLE || closeOnSelect) {
                    finish();
                }
            }
        } else {
            if (item.getPair_trade().equals(currentPairId)) {
                finish();
            } else {
                RxBus.getDefault().post(new ChoiceEvent());
                RxBus.getDefault().postSticky(new MarketChangeEvent(item, false));
                RxBus.getDefault().postSticky(new TradeSwitchEvent(2, item));
                if (clearVisibility.get() == View.VISIBLE || closeOnSelect) {
                    finish();
                }
            }
        }
    }

    /**
     * Android Filter runs performFiltering on a worker thread and publishResults on the main
     * thread. The code string always comes from the integer sortDirection, so parseInt succeeds;
     * filterBuffer is shared between runs and cleared at the start of each one.
     */
    class MarketFilter extends Filter {
        MarketFilter() {
        }

        @Override
        protected synchronized FilterResults performFiltering(CharSequence sortCode) {
            FilterResults results = new FilterResults();
            filterBuffer.clear();
            int sortType = Integer.parseInt(sortCode.toString());
            // Mode 2 reads the code as an index into currencyTabs and keeps rows whose trade
            // appears within that tab text, so the code must be a valid index there.
            if (marketType == 2) {
                for (MarketEntity item : filteredEntities) {
                    if (currencyTabs.get(sortType).contains(item.getTrade())) {
                        filterBuffer.add(item);
                    }
                }
                results.values = filterBuffer;
            } else if (sortType == 0) {
                results.values = filteredEntities;
            } else if (sortType < 0) {
                for (MarketEntity item : filteredEntities) {
                    if (NumberUtils.parseInt(item.getZoneType()) + sortType == 0) {
                        filterBuffer.add(item);
                    }
                }
                results.values = filterBuffer;
            } else if (marketType == 1) {
                for (MarketEntity item : filteredEntities) {
                    if (item.getLabel_flag_ids() != null) {
                        for (Integer i : item.getLabel_flag_ids()) {
                            if (i.intValue() == sortType) {
                                filterBuffer.add(item);
                            }
                        }
                    }
                }
                results.values = filterBuffer;
            } else {
                for (MarketEntity item : filteredEntities) {
                    if (AppConfig.currencyMarkGroups.containsKey(sortType) && AppConfig.currencyMarkGroups.get(sortType).contains(item.getCurrency_mark())) {
                        filterBuffer.add(item);
                    }
                }
                results.values = filterBuffer;
            }
            return results;
        }

        @Override
        protected synchronized void publishResults(CharSequence charSequence, FilterResults results) {
            // Replaces the rows with the filtered set, then reapplies the active sort, which also
            // flips listChanged.
            displayList.clear();
            displayList.addAll((ArrayList) results.values);
            refreshCurrentSort();
        }
    }
}
