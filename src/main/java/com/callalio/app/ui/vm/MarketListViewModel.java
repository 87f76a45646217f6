/*
 * Drives a market list screen: it builds one shared list of MarketEntity rows from market data
 * snapshots, contract instrument lists or the user's favorites, keeps it ordered by price, change
 * or volume, and patches rows in place from ticker events. initialize has to run before the
 * loaders, since it stores the SpUtils and CacheManager handles, labels and icons they use,
 * records marketType and contractType, and starts the first loads. Rows arrive through Retrofit
 * calls and through RxBus events subscribed in onStart and removed in onStop; several loaders
 * apply a cached copy before the server answer. The bound view redraws when dataChangedFlag is
 * flipped, and EntityFilter narrows the non-ETF copy in validEntities by zone, label or index
 * group.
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

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.MarketConfigData;
import com.callalio.app.http.api.index.IndexCollectionData;
import com.callalio.app.http.api.token.TokenData;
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
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import cache.CacheManager;
import app.storage.SpUtils;

import market.MarketComparator;

import app.contract.api.ContractApi;

import app.event.LevelHolder;
import app.event.MarketItem;
import app.event.PayloadHolder;
import app.event.ReadOnlyText;

import app.follow.api.FollowApi;

import io.reactivex.functions.Consumer;

import app.http.service.IndexApi;

import io.reactivex.disposables.Disposable;

import app.livedata.SingleLiveEvent;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import io.reactivex.schedulers.Schedulers;

import app.holder.StringHolder;


import theme.ThemeUtils;

import app.http.service2.TradeService;

import tradeevent.ClearEvent;
import event.MarketSelectEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

public class MarketListViewModel extends AppBaseViewModel {
    private CacheManager cacheHelper;
    private SpUtils spHelper;

    public Drawable itemBackground, itemStrokeBackground;
    public Drawable sortNormalIcon, sortUpIcon, sortDownIcon;
    public Drawable triangleNormalIcon, triangleUpIcon, triangleDownIcon;
    public Drawable noDataIcon, networkErrorIcon, loginRequiredIcon;

    public String priceUnitLabel;
    public String volumeUnitLabel;
    public String turnoverUnitLabel;
    public String webLabelD3, webLabelD4, webLabelD5, fourthValueText, labelText;
    public String emptySearchLabel, emptySearchAddLabel;
    public String networkErrorLabel;
    public String cancelFavouriteToast, addFavouriteToast;
    public String loginNowLabel, loginToSeeFavouriteLabel;

    public int textBlueColor, colorText2, colorText0;

    /**
     * Each column keeps a mode, where 0 is off and 1 is on, plus a direction. The toggles cycle
     * off, ascending, descending, then off again: a price mode of 1 with priceSortAscending false
     * goes back to mode 0 with ascending true on the next toggle.
     */
    public int priceSortMode = 0;
    public boolean priceSortAscending = true;
    public int changeSortMode = 0;
    public boolean changeSortAscending = true;
    public int volumeSortMode = 0;
    public boolean volumeSortAscending = true;

    public ObservableField<String> tradingPairsTitle = new ObservableField<>();
    public ObservableField<String> newestPriceTitle = new ObservableField<>();
    public ObservableField<String> changeTitle = new ObservableField<>();
    public ObservableField<String> cancelText = new ObservableField<>();
    public ObservableField<String> searchHint = new ObservableField<>();
    public ObservableField<String> loginPromptTitle = new ObservableField<>();
    public ObservableField<String> emptyMessage = new ObservableField<>();

    public ObservableList<MarketEntity> observableEntities = new ObservableArrayList<>();
    /**
     * Non-ETF subset of displayedEntities, rebuilt by refreshDisplayedList and applyMarketData and
     * read by EntityFilter as its source. It is locked on itself because the filter copies it on a
     * Filter worker thread while reloads rewrite it.
     */
    public ArrayList<MarketEntity> validEntities = new ArrayList();
    /**
     * Favorite ids, either instrument ids or pair symbols. The toggles and loadIndexCollection
     * copy them into AppGlobals.favoritePairIds and write them to the cache under cache_favorite.
     */
    public ArrayList<String> favoriteIds = new ArrayList<>();
    /**
     * Distinct zone types of the shown rows in row order, plus the one selected; updateZoneTypes
     * rewrites both.
     */
    public ArrayList<String> zoneTypes = new ArrayList();
    public String selectedZoneType = "";
    /**
     * Symbol or instrument id of the pair the screen was opened from. Tapping a row with that same
     * value closes the screen instead of opening the pair again.
     */
    public String currentPairSymbol = "";

    public ObservableField<String> searchText = new ObservableField<>();
    public ObservableInt listVisibility = new ObservableInt(View.GONE);
    /**
     * Starts true. It is cleared when the list is shown, either by initialize with showEmpty or by
     * a matching ReadOnlyText event.
     */
    public ObservableBoolean pendingRefresh = new ObservableBoolean(true);
    public String currentTab = "";
    public ObservableField<Drawable> emptyIcon = new ObservableField<>();
    public ObservableField<Float> contentAlpha = new ObservableField<>(1f);
    public ObservableBoolean networkError = new ObservableBoolean(false);
    public ObservableBoolean hasContent = new ObservableBoolean(false);
    public ObservableBoolean rateVisible = new ObservableBoolean(false);
    /**
     * One-shot event that clearSearchCommand fires with an empty string, so the view can clear its
     * search box.
     */
    public MutableLiveData<String> clearSearchEvent = new SingleLiveEvent<>();

    /**
     * Mode flags set from outside the class. isFuturesMode, isRealAccount, isCopyFlag and
     * isCopyTrading decide which loader runs in loadContractInstruments and reloadCollection.
     * isMarginMode switches row selection to margin pairs.
     */
    public boolean isAllMarkets = false;
    public boolean isMarginMode = false;
    public boolean isFuturesMode = true;
    public boolean isFavoritesTab = false;
    public boolean isUsdtMarket = false;
    public boolean isCopyTrading = false;
    public boolean isCopyFlag = false;
    public boolean isRealAccount = true;
    public boolean isLiveMode = true;

    private Disposable marketDataSubscription;
    private Disposable tokenSubscription;
    private Disposable messageSubscription;
    private Disposable tickerSubscription;
    private Disposable readOnlyTextSubscription;
    private Disposable hyTradeSubscription;
    private Disposable usdtRateSubscription;
    private Disposable searchSubscription;
    /**
     * The code branches on 0, 1, 3 and 4. With 0 the rows come from the favorites loaders, with 3
     * from the instrument lists, and with 4 from index group 4. With 1, positive filter levels
     * match label flags.
     */
    public int marketType;

    /**
     * Its refreshFlag is flipped whenever a loadMarketData request ends, whatever the outcome, so
     * the view observing it learns the request has finished.
     */
    public RefreshState refreshState = new RefreshState();
    public boolean isRefreshing = false;

    public MarketListViewModel(Application application) {
        super(application);
    }

    public BindingCommand clearSearchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            clearSearchEvent.setValue("");
        }
    });

    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    /**
     * Copies the two-way bound searchText into searchKeyword after every edit, upper-cased, so
     * "btc" becomes "BTC". Empty text sends an empty keyword.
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
            if (StringUtils.isEmpty(searchText.get())) {
                searchKeyword.setValue("");
            } else {
                searchKeyword.setValue(searchText.get().toUpperCase());
            }
        }
    };

    public MutableLiveData<String> searchKeyword = new SingleLiveEvent<>();
    /**
     * Requests the screen to finish first, then resets the keyword and hides the search list.
     */
    public BindingCommand closeSearchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
            searchKeyword.setValue("");
            listVisibility.set(View.GONE);
        }
    });

    /**
     * Cycles the price sort like togglePriceSort, but leaves the change and volume modes as they
     * are. It flips dataChangedFlag itself so the view redraws.
     */
    public BindingCommand togglePriceSortCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (priceSortMode == 0) {
                priceSortMode = 1;
                priceSortAscending = true;
            } else if (priceSortAscending) {
                priceSortAscending = false;
            } else {
                priceSortAscending = true;
                priceSortMode = 0;
            }
            sortByPrice();
            dataChangedFlag.set(!dataChangedFlag.get());
        }
    });

    /**
     * ObservableBoolean only notifies when its value changes, so every redraw request flips it
     * instead of setting it to true. loginChangedFlag, zoneChangedFlag and
     * refreshState.refreshFlag use the same toggle pattern.
     */
    public ObservableBoolean dataChangedFlag = new ObservableBoolean(false);
    public ObservableBoolean loginChangedFlag = new ObservableBoolean(false);
    public ObservableBoolean headerVisible = new ObservableBoolean(false);
    public ObservableBoolean isNormalContract = new ObservableBoolean(true);
    public ObservableInt selectedTabIndex = new ObservableInt(0);

    /**
     * Switches to contractType 0 and reloads instruments only when the screen was showing the
     * other type, so tapping the active choice sends no request. selectInverseCommand does the
     * same for contractType 1.
     */
    public BindingCommand selectNormalCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (!isNormalContract.get()) {
                isNormalContract.set(true);
                contractType = 0;
                loadContractInstruments();
            }
        }
    });

    public BindingCommand selectInverseCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (isNormalContract.get()) {
                isNormalContract.set(false);
                contractType = 1;
                loadContractInstruments();
            }
        }
    });

    public BindingCommand placeholderCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });

    /**
     * Carries the list position passed to the toggle methods, so the view can update that one row.
     */
    public MutableLiveData<Integer> favoriteChangedEvent = new SingleLiveEvent<>();
    /**
     * Set by toggleContractFavorite just before it posts bus_favorite, so this view model's own
     * bus handler ignores that one event. toggleMarketFavorite does not set it, so its post is
     * handled like any other.
     */
    private boolean skipNextBusRefresh = false;
    public ObservableBoolean zoneChangedFlag = new ObservableBoolean(false);

    public class RefreshState {
        public ObservableBoolean refreshFlag = new ObservableBoolean(false);
    }

    @SuppressLint("CheckResult")
    public void toggleContractFavorite(Context context, String instrumentId, boolean removeFavorite, int position) {
        // A logged-out user gets no request and no feedback here.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        (removeFavorite
                ? RetrofitClient.withAccessToken().createService(ContractApi.class).deleteFavorite(instrumentId)
                : RetrofitClient.withAccessToken().createService(ContractApi.class).addFavorite(instrumentId))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // A progress dialog shows for as long as the request runs; both the response
                    // callback and the error callback dismiss it.
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(removeFavorite ? cancelFavouriteToast : addFavouriteToast);
                            if (removeFavorite) {
                                favoriteIds.remove(instrumentId);
                            } else {
                                favoriteIds.add(instrumentId);
                            }
                            // AppGlobals.favoritePairIds mirrors favoriteIds. The bus handler in onStart
                            // copies favorites back from it, so both must be updated before the
                            // event is posted.
                            AppGlobals.favoritePairIds.clear();
                            AppGlobals.favoritePairIds.addAll(favoriteIds);
                            CacheManager.getInstance(context).put("cache_favorite", favoriteIds);
                            // With marketType 0, the row with this instrument id, if shown, is
                            // dropped straight from displayedEntities. Other screens keep the row
                            // and post its position instead, so the view can update it.
                            if (marketType == 0) {
                                MarketEntity targetEntity = null;
                                for (MarketEntity entity : displayedEntities) {
                                    if (TextUtils.equals(entity.getInstrument_id(), instrumentId)) {
                                        targetEntity = entity;
                                        break;
                                    }
                                }
                                if (targetEntity != null) {
                                    displayedEntities.remove(targetEntity);
                                    dataChangedFlag.set(!dataChangedFlag.get());
                                }
                            } else {
                                favoriteChangedEvent.postValue(position);
                            }
                            // The flag is raised before posting, so it is already set when the
                            // handler registered in onStart receives the event.
                            skipNextBusRefresh = true;
                            RxBus.getDefault().post("bus_favorite");
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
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

    @SuppressLint("CheckResult")
    public void toggleMarketFavorite(Context context, String pairSymbol, boolean removeFavorite, int position) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        (removeFavorite
                ? RetrofitClient.withAccessToken().createService(TradeService.class).deleteFavorite(pairSymbol)
                : RetrofitClient.withAccessToken().createService(TradeService.class).addFavorite(pairSymbol))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(removeFavorite ? cancelFavouriteToast : addFavouriteToast);
                            if (removeFavorite) {
                                favoriteIds.remove(pairSymbol);
                            } else {
                                favoriteIds.add(pairSymbol);
                            }
                            AppGlobals.favoritePairIds.clear();
                            AppGlobals.favoritePairIds.addAll(favoriteIds);
                            CacheManager.getInstance(context).put("cache_favorite", favoriteIds);
                            favoriteChangedEvent.postValue(position);
                            RxBus.getDefault().post("bus_favorite");
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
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
     * A logged-out user is sent to the login step instead. Otherwise SearchFragment opens inside
     * ContainerBarActivity with an empty bundle.
     */
    public void openSearch(Context context) {
        final Intent mIntent = new Intent(context, ContainerBarActivity.class);
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            openLoginStep();
        } else {
            mIntent.putExtra("fragment", SearchFragment.class.getCanonicalName());
            Bundle bundle = new Bundle();
            mIntent.putExtra("bundle", bundle);
            context.startActivity(mIntent);
        }
    }

    public int contractType = 0;
    /**
     * Group titles that belong to the current tab, taken from the AppGlobals.marketConfig entry
     * whose title equals currentTab. When no entry matches, it keeps its previous contents. While
     * it is empty, each group title is compared with currentTab directly.
     */
    private ArrayList<String> groupPairs = new ArrayList();
    /**
     * Passed to every MarketComparator as sortOrderFlag == 0. On the USDT tab it is set from the
     * LevelHolder level, which is also used as the filter constraint.
     */
    public int sortOrderFlag = 0;
    /**
     * In this class, only the USDT tab's LevelHolder handler runs this filter.
     */
    private EntityFilter searchFilter = new EntityFilter();

    /**
     * Reloads only the favorites list or the contract instrument list. A screen with marketType 1
     * or 4 does nothing here unless isFavoritesTab is set; its rows come from loadMarketData and
     * bus events.
     */
    public void refreshCurrentTab() {
        if (marketType == 0 || isFavoritesTab) {
            reloadCollection();
        } else if (marketType == 3) {
            loadContractInstruments();
        }
    }

    @SuppressLint("CheckResult")
    public void loadMarketData() {
        // Fetches the full market snapshot, stores it in AppGlobals.latestMarketData, where
        // initialize of a marketType 1 screen can reuse it, and rebuilds the rows from it. A
        // failed response leaves both untouched.
        RetrofitClient.getInstance().createService(TradeService.class).getMarketData().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                }).subscribe(new Consumer<BaseResponse<MarketData>>() {
                    @Override
                    public void accept(BaseResponse<MarketData> response) {
                        if (response.isSuccess()) {
                            AppGlobals.latestMarketData = response.getData();
                            applyMarketData(response.getData());
                        }
                        // The flag is also flipped on a failed response and on an error, so every
                        // request ends with isRefreshing false and one flag change.
                        refreshState.refreshFlag.set(!refreshState.refreshFlag.get());
                        isRefreshing = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        refreshState.refreshFlag.set(!refreshState.refreshFlag.get());
                        isRefreshing = false;
                    }
                });
    }

    /**
     * Copy trading outside futures mode reads the ContractApi favorite list; every other case
     * reads the index collection.
     */
    public void reloadCollection() {
        if (isCopyTrading && !isFuturesMode) {
            loadFavoriteList();
        } else {
            loadIndexCollection();
        }
    }

    /**
     * Returns the neutral triangle while price sorting is off, otherwise the up or down triangle
     * by direction. getPriceSortArrow maps the same state onto the sort icon set.
     */
    public Drawable getPriceSortIcon() {
        if (priceSortMode == 0) {
            return triangleNormalIcon;
        }
        return priceSortAscending ? triangleUpIcon : triangleDownIcon;
    }

    /**
     * The change header, like the volume header below, uses the sort icon set: neutral while its
     * mode is 0, otherwise up or down by direction.
     */
    public Drawable getChangeSortIcon() {
        if (changeSortMode == 0) {
            return sortNormalIcon;
        }
        return changeSortAscending ? sortUpIcon : sortDownIcon;
    }

    public Drawable getVolumeSortIcon() {
        if (volumeSortMode == 0) {
            return sortNormalIcon;
        }
        return volumeSortAscending ? sortUpIcon : sortDownIcon;
    }

    public Drawable getPriceSortArrow() {
        if (priceSortMode == 0) {
            return sortNormalIcon;
        }
        return priceSortAscending ? sortUpIcon : sortDownIcon;
    }

    /**
     * Must run before the loaders, because it stores spHelper and cacheHelper, which
     * loadContractInstruments, applyInstrumentList and loadIndexCollection read. It resolves
     * labels, icons and colors from the context's theme, records marketType, currentTab and
     * contractType, sets the initial empty state, and then starts the first loads.
     */
    public void initialize(Context context, int type, boolean showEmpty, String title) {
        spHelper = SpUtils.getDefault();

        tradingPairsTitle.set(context.getString(R.string.App_Exchange_TradingPairs));
        newestPriceTitle.set(context.getString(R.string.App_Exchange_NewestPrice));
        changeTitle.set(context.getString(R.string.App_Exchange_Change));
        cancelText.set(context.getString(R.string.App_Common_Cancel));
        searchHint.set(context.getString(R.string.App_SearchPairs_SearchPairs));
        loginPromptTitle.set(context.getString(R.string.App_FavouriteListNoLogin_LoginNow));
        loginNowLabel = context.getString(R.string.App_Login_Login);
        loginToSeeFavouriteLabel = context.getString(R.string.App_FavouriteListNoLogin_LoginToSeeFavourite);
        emptyMessage.set(loginToSeeFavouriteLabel);

        priceUnitLabel = context.getString(R.string.App_1028_B0);
        volumeUnitLabel = context.getString(R.string.App_1216_B3);
        turnoverUnitLabel = context.getString(R.string.App_1216_B4);
        webLabelD3 = context.getString(R.string.Web_0424_D3);
        webLabelD4 = context.getString(R.string.Web_0424_D4);
        webLabelD5 = context.getString(R.string.Web_0424_D5);
        emptySearchLabel = context.getString(R.string.App_FavouriteListEmpty_Search);
        emptySearchAddLabel = context.getString(R.string.App_FavouriteListEmpty_SearchToAdd);
        networkErrorLabel = context.getString(R.string.App_NetworkErrorScreen_PleaseCheckNetwork);
        cancelFavouriteToast = context.getString(R.string.App_PairDetail_CancelFavouriteToast);
        addFavouriteToast = context.getString(R.string.App_PairDetail_AddFavouriteToast);

        cacheHelper = CacheManager.getInstance(context);

        sortNormalIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_normal);
        sortUpIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_up);
        sortDownIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_down);
        triangleNormalIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_normal);
        triangleUpIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_up_s);
        triangleDownIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_down_s);
        noDataIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_no_data));
        networkErrorIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_network));
        loginRequiredIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_login_lock));

        itemBackground = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_color_fill_0_r4);
        itemStrokeBackground = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_light_stroke_2_1);

        textBlueColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        colorText2 = ThemeUtils.getAttrColor(context, R.attr.color_text_2);
        colorText0 = ThemeUtils.getAttrColor(context, R.attr.color_text_0);

        marketType = type;
        // For marketType 0, 3 and 4 the tab title carries the contract type as a number, so a
        // title of "1" makes applyInstrumentList use the inverse list.
        if (type == 0 || type == 3 || type == 4) {
            contractType = DigitalAmountFormatter.toIntOrZero(title);
        }

        currentTab = title;
        isUsdtMarket = "USDT".equals(title);

        // With showEmpty, the list is shown at once in its no-data state, without waiting for a
        // ReadOnlyText event.
        if (showEmpty) {
            listVisibility.set(View.VISIBLE);
            pendingRefresh.set(false);
            hasContent.set(false);
            emptyMessage.set(context.getString(R.string.App_TradeOpenOrdersEmpty_NoData));
            emptyIcon.set(noDataIcon);
        } else {
            // Otherwise only marketType 0 starts with hasContent true. A logged-in type 0 screen
            // gets the search-to-add texts and other types get the no-data text. A logged-out type
            // 0 screen keeps the login texts set above and gets the lock icon.
            hasContent.set(marketType == 0);
            if (SpUtils.getDefault().getBoolean("sp_login") && marketType == 0) {
                loginPromptTitle.set(emptySearchLabel);
                emptyMessage.set(emptySearchAddLabel);
                emptyIcon.set(noDataIcon);
            } else if (marketType != 0) {
                emptyMessage.set(context.getString(R.string.App_TradeOpenOrdersEmpty_NoData));
                emptyIcon.set(noDataIcon);
            } else if (!SpUtils.getDefault().getBoolean("sp_login") && marketType == 0) {
                emptyIcon.set(loginRequiredIcon);
            }
        }

        // The night theme dims the content to 80% opacity.
        if (SpUtils.getDefault().getBoolean("sp_theme_night")) {
            contentAlpha.set(0.8f);
        } else {
            contentAlpha.set(1f);
        }

        // The tab's own list loads first. A marketType 1 screen then reuses a snapshot already
        // held in AppGlobals instead of sending a new request. Every other case, or a missing
        // snapshot, calls loadMarketData.
        refreshCurrentTab();
        if (marketType == 1 && AppGlobals.latestMarketData != null) {
            applyMarketData(AppGlobals.latestMarketData);
        } else {
            loadMarketData();
        }
    }

    @SuppressLint("CheckResult")
    public void loadCopyInstrumentsFromServer() {
        // Shows the cached copy-trading instrument list at once, then replaces it with the server
        // list and refreshes the cache. On an error, the cached rows stay.
        InstrumentCopyListData cachedData = CacheManager.getInstance().get("sp_instrumentlist_copy", new TypeToken<InstrumentCopyListData>() {
        });
        if (cachedData != null) {
            applyCopyInstrumentList(cachedData);
        }
        // The request body is an empty JSON object, {}.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JsonObject().toString().getBytes());
        RetrofitClient.withTracking().createService(FollowApi.class).getInstrumentList(requestBody).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InstrumentCopyListData>>() {
                    @Override
                    public void accept(BaseResponse<InstrumentCopyListData> response) {
                        if (response.isSuccess()) {
                            applyCopyInstrumentList(response.getData());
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
     * Rebuilds the rows from copy-trading instruments. Each id is recorded in
     * AppGlobals.copyInstrumentIds and resolved to an ItemBean through AppUtils.getInstrument, and
     * a MarketEntity is then made from that bean.
     */
    private void applyCopyInstrumentList(InstrumentCopyListData data) {
        displayedEntities.clear();
        List<InstrumentListData.ItemBean> items = data.getList();
        List<InstrumentListData.ItemBean> list = new ArrayList();
        // The global copy instrument ids are replaced only when the response has items, so an empty list
        // keeps the previous keys.
        if (items.size() > 0) {
            AppGlobals.copyInstrumentIds.clear();
        }
        for (InstrumentListData.ItemBean bean : items) {
            AppGlobals.copyInstrumentIds.add(bean.getInstrument_id());
            list.add(AppUtils.getInstrument(bean.getInstrument_id()));
        }
        for (InstrumentListData.ItemBean item : list) {
            // The second argument is contractType + 3 as text, so contractType 0 gives "3" and 1
            // gives "4". The third is displayedEntities.size() before the add, so rows are
            // numbered 0, 1, 2 in input order.
            MarketEntity entity = new MarketEntity(item, "" + (contractType + 3), displayedEntities.size());
            displayedEntities.add(entity);
        }
        sortByPrice();
        dataChangedFlag.set(!dataChangedFlag.get());
    }

    /**
     * Futures mode with a real account or the copy flag loads type "3" when sp_video is on and
     * type "2" otherwise. Futures mode without either loads the copy-trading list, and non-futures
     * mode loads type "1".
     */
    public void loadContractInstruments() {
        if (isFuturesMode) {
            if (isRealAccount || isCopyFlag) {
                if (spHelper.getBoolean("sp_video", false)) {
                    loadInstrumentsByType("3");
                } else {
                    loadInstrumentsByType("2");
                }
            } else {
                loadCopyInstrumentsFromServer();
            }
        } else {
            loadInstrumentsByType("1");
        }
    }

    @SuppressLint("CheckResult")
    public void loadInstrumentsByType(String instrumentType) {
        // Each type has its own cache key, sp_instrumentlist_1 to sp_instrumentlist_3. Any other
        // type has no cached copy and waits for the server.
        InstrumentListData cachedData = null;

        if (instrumentType.equals("1")) {
            cachedData = CacheManager.getInstance().get("sp_instrumentlist_1", new TypeToken<InstrumentListData>() {
            });
        } else if (instrumentType.equals("2")) {
            cachedData = CacheManager.getInstance().get("sp_instrumentlist_2", new TypeToken<InstrumentListData>() {
            });
        } else if (instrumentType.equals("3")) {
            cachedData = CacheManager.getInstance().get("sp_instrumentlist_3", new TypeToken<InstrumentListData>() {
            });
        }

        if (cachedData != null) {
            applyInstrumentList(instrumentType, cachedData);
        }

        // The server answer is applied only on success, and errors are ignored, so cached rows
        // stay. This method reads the sp_instrumentlist caches but never writes them.
        RetrofitClient.withAccessToken().createService(ContractApi.class).getInstrumentList(instrumentType).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<InstrumentListData>>() {
                    @Override
                    public void accept(BaseResponse<InstrumentListData> response) {
                        if (response.isSuccess()) {
                            applyInstrumentList(instrumentType, response.getData());
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    private void applyInstrumentList(String instrumentType, InstrumentListData data) {
        // With sp_hy_switch off, a type "2" list is dropped before anything is cleared, so the
        // current rows remain.
        if (!spHelper.getBoolean("sp_hy_switch", true) && instrumentType.equals("2")) {
            return;
        }
        displayedEntities.clear();
        // contractType 0 takes the normal list, 1 the inverse list and any other value the
        // delivery list.
        for (InstrumentListData.ItemBean bean : contractType == 0 ? data.getNormal() : contractType == 1 ? data.getInverse() : data.getDelivery()) {
            MarketEntity entity = new MarketEntity(bean, "" + (contractType + 3), displayedEntities.size());
            displayedEntities.add(entity);
            // Each id is added to the global list for its type: "1" goes to contractKeys, "3" to
            // contractPairs and anything else to contractSymbols. Its price precision, volume
            // multiple and bean are stored per id; loadFavoriteList later looks ids up in
            // contractKeys and instrumentMap.
            if (instrumentType.equals("1")) {
                AppGlobals.contractKeys.add(bean.getInstrument_id());
            } else if (instrumentType.equals("3")) {
                AppGlobals.contractPairs.add(bean.getInstrument_id());
            } else {
                AppGlobals.contractSymbols.add(bean.getInstrument_id());
            }
            AppGlobals.contractMap.put(bean.getInstrument_id(), "" + bean.getPrice_precision());
            AppGlobals.holdMap.put(bean.getInstrument_id(), bean.getVolume_multiple());
            AppGlobals.instrumentMap.put(bean.getInstrument_id(), bean);
        }
        // The global maps and this type's id list are persisted after the loop. The cache keys
        // follow the routing above, except that any type other than "1" and "2" is stored as
        // cache_video_list.
        CacheManager.getInstance().put("cache_volume_multiple", AppGlobals.holdMap);
        CacheManager.getInstance().put("cache_price_digits", AppGlobals.contractMap);
        CacheManager.getInstance().put("cache_drv_info", AppGlobals.instrumentMap);
        if (instrumentType.equals("1")) {
            CacheManager.getInstance().put("cache_simulation_list", AppGlobals.contractKeys);
        } else if (instrumentType.equals("2")) {
            CacheManager.getInstance().put("cache_actual_list", AppGlobals.contractSymbols);
        } else {
            CacheManager.getInstance().put("cache_video_list", AppGlobals.contractPairs);
        }
        sortByPrice();
        dataChangedFlag.set(!dataChangedFlag.get());
    }

    /** A successful favorites load switches the empty state from the login prompt to "search to add". */
    private void showFavoritesLoaded() {
        networkError.set(false);
        hasContent.set(true);
        loginPromptTitle.set(emptySearchLabel);
        emptyMessage.set(emptySearchAddLabel);
        emptyIcon.set(noDataIcon);
    }

    /** A failed favorites load switches the empty view to the network-error text and icon. */
    private void showFavoritesLoadError() {
        networkError.set(true);
        hasContent.set(false);
        emptyMessage.set(networkErrorLabel);
        emptyIcon.set(networkErrorIcon);
    }

    @SuppressLint("CheckResult")
    public void loadIndexCollection() {
        // Without a login no request is made, and the empty state set by initialize or the token
        // handler stays.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(IndexApi.class).getIndexCollection().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<IndexCollectionData>>() {
            @Override
            public void accept(BaseResponse<IndexCollectionData> response) {
                if (response.isSuccess()) {
                    IndexCollectionData.InfoBean infoBean = response.getData().getInfo();
                    // Only marketType 0 replaces its rows with the favorites for the current
                    // contract type and mode; other screens only refresh favoriteIds.
                    if (marketType == 0) {
                        displayedEntities.clear();
                        displayedEntities.addAll(infoBean.getListByType(contractType, isFuturesMode, isCopyFlag, isAllMarkets, true));
                    }
                    favoriteIds.clear();
                    favoriteIds.addAll(infoBean.getIdList());
                    AppGlobals.favoritePairIds.clear();
                    AppGlobals.favoritePairIds.addAll(favoriteIds);
                    cacheHelper.put("cache_favorite", infoBean.getIdList());
                    sortByPrice();
                    dataChangedFlag.set(!dataChangedFlag.get());
                    showFavoritesLoaded();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                showFavoritesLoadError();
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadFavoriteList() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // Reads favorite instrument ids through ContractApi. Unlike loadIndexCollection, it copies
        // them neither into AppGlobals.favoritePairIds nor into the cache.
        RetrofitClient.withAccessToken().createService(ContractApi.class).getFavoriteList().subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<FavoriteData>>() {
            @Override
            public void accept(BaseResponse<FavoriteData> response) {
                if (response.isSuccess()) {
                    favoriteIds.clear();
                    favoriteIds.addAll(response.getData().getList());
                    if (marketType == 0) {
                        displayedEntities.clear();
                        for (String id : favoriteIds) {
                            // With marketType 0, an id becomes a row only if it is already in
                            // AppGlobals.contractKeys and AppGlobals.instrumentMap; ids missing
                            // from either are skipped.
                            if (AppGlobals.contractKeys.contains(id)) {
                                // contract type 4 lists only MOVE instruments, the others exclude them
                                if (contractType == 4) {
                                    if (id.contains("MOVE") && AppGlobals.instrumentMap.containsKey(id)) {
                                        MarketEntity entity = new MarketEntity(AppGlobals.instrumentMap.get(id), "" + (contractType + 3), displayedEntities.size());
                                        displayedEntities.add(entity);
                                    }
                                } else {
                                    if (!id.contains("MOVE") && AppGlobals.instrumentMap.containsKey(id)) {
                                        MarketEntity entity = new MarketEntity(AppGlobals.instrumentMap.get(id), "" + (contractType + 3), displayedEntities.size());
                                        displayedEntities.add(entity);
                                    }
                                }
                            }
                        }
                    }
                    sortByPrice();
                    dataChangedFlag.set(!dataChangedFlag.get());
                    showFavoritesLoaded();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                showFavoritesLoadError();
            }
        });
    }

    /**
     * Marks a user refresh and reloads the tab's own list. isRefreshing is cleared only in
     * loadMarketData's callbacks.
     */
    public void requestRefresh() {
        isRefreshing = true;
        refreshCurrentTab();
    }

    /**
     * Cycles the change sort and turns price and volume sorting off. From mode 0, the first call
     * gives ascending, the second descending and the third mode 0 again. It does not flip
     * dataChangedFlag, so the caller has to trigger the redraw.
     */
    public void toggleChangeSort() {
        volumeSortMode = 0;
        priceSortMode = 0;
        if (changeSortMode == 0) {
            changeSortMode = 1;
            changeSortAscending = true;
        } else if (changeSortAscending) {
            changeSortAscending = false;
        } else {
            changeSortAscending = true;
            changeSortMode = 0;
        }
        sortByChange();
    }

    /**
     * Empties the shared rows and favorites when the view model is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        displayedEntities.clear();
        favoriteIds.clear();
    }

    public void toggleVolumeSort() {
        changeSortMode = 0;
        priceSortMode = 0;
        if (volumeSortMode == 0) {
            volumeSortMode = 1;
            volumeSortAscending = true;
        } else if (volumeSortAscending) {
            volumeSortAscending = false;
        } else {
            volumeSortAscending = true;
            volumeSortMode = 0;
        }
        sortByVolume();
    }

    @Override
    public void onStart() {
        super.onStart();
        marketDataSubscription = RxBus.getDefault().toObservableSticky(MarketData.class)
                .subscribe(new Consumer<MarketData>() {
                    @Override
                    public void accept(MarketData response) {
                        applyMarketData(response);
                        dataChangedFlag.set(!dataChangedFlag.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(marketDataSubscription);

        // Only favorites and contract screens subscribe to login changes, favorite messages and
        // contract tickers.
        if (marketType == 0 || isFavoritesTab || marketType == 3) {
            tokenSubscription = RxBus.getDefault().toObservable(TokenData.class)
                    .subscribe(new Consumer<TokenData>() {
                        @Override
                        public void accept(TokenData tokenData) {
                            // A login shows the search-to-add empty state and reloads the list. A
                            // logout clears favoriteIds, shows the login prompt and flips
                            // loginChangedFlag so the view can react.
                            if (tokenData.loginFlag) {
                                loginPromptTitle.set(emptySearchLabel);
                                emptyMessage.set(emptySearchAddLabel);
                                emptyIcon.set(noDataIcon);
                                refreshCurrentTab();
                            } else {
                                favoriteIds.clear();
                                loginPromptTitle.set(loginNowLabel);
                                emptyMessage.set(loginToSeeFavouriteLabel);
                                emptyIcon.set(loginRequiredIcon);
                                loginChangedFlag.set(!loginChangedFlag.get());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });

            messageSubscription = RxBus.getDefault().toObservable(String.class)
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String event) {
                            if ("bus_favorite".equals(event) || "bus_favorite_transaction".equals(event)) {
                                // a change posted by this view model itself is skipped once
                                if (!skipNextBusRefresh) {
                                    // Favorites are copied from the global mirror, not fetched
                                    // again. A marketType 0 screen then reloads its rows from the
                                    // server, while other screens only redraw.
                                    favoriteIds.clear();
                                    favoriteIds.addAll(AppGlobals.favoritePairIds);
                                    if (marketType == 0) {
                                        reloadCollection();
                                    } else {
                                        dataChangedFlag.set(!dataChangedFlag.get());
                                    }
                                } else {
                                    skipNextBusRefresh = false;
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });

            RxSubscriptions.add(tokenSubscription);
            RxSubscriptions.add(messageSubscription);

            hyTradeSubscription = RxBus.getDefault().toObservableSticky(HyTradeListBean.class)
                    .subscribe(new Consumer<HyTradeListBean>() {
                        @Override
                        public void accept(HyTradeListBean response) {
                            applyHyTradeUpdate(response);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
            RxSubscriptions.add(hyTradeSubscription);
        }

        readOnlyTextSubscription = RxBus.getDefault().toObservableSticky(ReadOnlyText.class)
                .subscribe(new Consumer<ReadOnlyText>() {
                    @Override
                    public void accept(ReadOnlyText response) {
                        // Only the tab whose title matches the posted text becomes visible and
                        // leaves the pending state.
                        if (currentTab.equals(response.getText())) {
                            listVisibility.set(View.VISIBLE);
                            pendingRefresh.set(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(readOnlyTextSubscription);

        // Live tickers update rows in place by pair symbol and then trigger a redraw. Symbols with
        // no matching row are ignored.
        tickerSubscription = RxBus.getDefault().toObservableSticky(SubscribContent.class)
                .subscribe(new Consumer<SubscribContent>() {
                    @Override
                    public void accept(SubscribContent response) {
                        applyMarketUpdate(response);
                        dataChangedFlag.set(!dataChangedFlag.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(tickerSubscription);

        // On the USDT tab, a posted level becomes both sortOrderFlag and the filter constraint.
        // EntityFilter then filters and sorts the rows again, and its publishResults flips the
        // redraw flag a second time.
        if ("USDT".equals(currentTab)) {
            usdtRateSubscription = RxBus.getDefault().toObservableSticky(LevelHolder.class)
                    .subscribe(new Consumer<LevelHolder>() {
                        @Override
                        public void accept(LevelHolder response) {
                            sortOrderFlag = response.level;
                            searchFilter.filter("" + sortOrderFlag);
                            dataChangedFlag.set(!dataChangedFlag.get());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
            RxSubscriptions.add(usdtRateSubscription);
        }

        // Copy trading and all-markets screens take their keyword from a posted StringHolder
        // instead of the search box, upper-cased the same way as in searchWatcher.
        if (isCopyTrading || isAllMarkets) {
            searchSubscription = RxBus.getDefault().toObservableSticky(StringHolder.class)
                    .subscribe(new Consumer<StringHolder>() {
                        @Override
                        public void accept(StringHolder response) {
                            String keyword = response.getValue();
                            if (StringUtils.isEmpty(keyword)) {
                                searchKeyword.setValue("");
                            } else {
                                searchKeyword.setValue(keyword.toUpperCase());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
            RxSubscriptions.add(searchSubscription);
        }
    }

    /**
     * Sorts a copy and then replaces the contents of displayedEntities with it. The comparator
     * mode is 0 while change sorting is off, 1 for ascending and 2 for descending; volume uses 3
     * and 4, and price uses 5 and 6.
     */
    public void sortByChange() {
        ArrayList<MarketEntity> sortedList = new ArrayList<>(displayedEntities);
        if (changeSortMode == 0) {
            Collections.sort(sortedList, new MarketComparator(0, sortOrderFlag == 0));
        } else if (changeSortAscending) {
            Collections.sort(sortedList, new MarketComparator(1, sortOrderFlag == 0));
        } else {
            Collections.sort(sortedList, new MarketComparator(2, sortOrderFlag == 0));
        }
        displayedEntities.clear();
        displayedEntities.addAll(sortedList);
    }

    @Override
    public void onStop() {
        super.onStop();
        RxSubscriptions.remove(marketDataSubscription);
        if (tokenSubscription != null) {
            RxSubscriptions.remove(tokenSubscription);
        }
        if (messageSubscription != null) {
            RxSubscriptions.remove(messageSubscription);
        }
        RxSubscriptions.remove(tickerSubscription);
        RxSubscriptions.remove(readOnlyTextSubscription);
        if (hyTradeSubscription != null) {
            RxSubscriptions.remove(hyTradeSubscription);
        }
        if (usdtRateSubscription != null) {
            RxSubscriptions.remove(usdtRateSubscription);
        }
        if (searchSubscription != null) {
            RxSubscriptions.remove(searchSubscription);
        }
    }

    /**
     * Same copy, sort and replace as sortByChange, with comparator modes 3 and 4.
     */
    public void sortByVolume() {
        ArrayList<MarketEntity> sortedList = new ArrayList<>(displayedEntities);
        if (volumeSortMode == 0) {
            Collections.sort(sortedList, new MarketComparator(0, sortOrderFlag == 0));
        } else if (volumeSortAscending) {
            Collections.sort(sortedList, new MarketComparator(3, sortOrderFlag == 0));
        } else {
            Collections.sort(sortedList, new MarketComparator(4, sortOrderFlag == 0));
        }
        displayedEntities.clear();
        displayedEntities.addAll(sortedList);
    }

    /**
     * Same cycle as toggleChangeSort, applied to price, and it turns the change and volume modes
     * off.
     */
    public void togglePriceSort() {
        volumeSortMode = 0;
        changeSortMode = 0;
        if (priceSortMode == 0) {
            priceSortMode = 1;
            priceSortAscending = true;
        } else if (priceSortAscending) {
            priceSortAscending = false;
        } else {
            priceSortAscending = true;
            priceSortMode = 0;
        }
        sortByPrice();
    }

    /**
     * Also gives the default order: when every mode is off, each reload calls this with comparator
     * mode 0.
     */
    public void sortByPrice() {
        ArrayList<MarketEntity> sortedList = new ArrayList<>(displayedEntities);
        if (priceSortMode == 0) {
            Collections.sort(sortedList, new MarketComparator(0, sortOrderFlag == 0));
        } else if (priceSortAscending) {
            Collections.sort(sortedList, new MarketComparator(5, sortOrderFlag == 0));
        } else {
            Collections.sort(sortedList, new MarketComparator(6, sortOrderFlag == 0));
        }
        displayedEntities.clear();
        displayedEntities.addAll(sortedList);
    }

    /**
     * The rows the view shows. As a CopyOnWriteArrayList, it can be iterated by ticker handlers
     * while a reload clears and refills it, without a ConcurrentModificationException; each
     * iterator walks the snapshot taken when it started.
     */
    public CopyOnWriteArrayList<MarketEntity> displayedEntities = new CopyOnWriteArrayList<>();

    /**
     * Rebuilds the rows from cachedMarketData, falling back to AppGlobals.latestMarketData, and
     * returns without change when neither is set. The sort, the validEntities rebuild and the
     * redraw follow.
     */
    public void refreshDisplayedList() {
        if (cachedMarketData == null) {
            cachedMarketData = AppGlobals.latestMarketData;
        }
        if (displayedEntities == null || cachedMarketData == null) return;

        MarketConfigData config = AppGlobals.marketConfig;
        if (config != null) {
            for (MarketConfigData.ListBean item : config.getList()) {
                if (item.getTitle().equals(currentTab)) {
                    groupPairs.clear();
                    groupPairs.addAll(item.getList());
                    break;
                }
            }
        }

        displayedEntities.clear();
        for (MarketData.ListBean tradeGroup : cachedMarketData.getList()) {
            // A group belongs to the tab when its title is in groupPairs or, when groupPairs is
            // empty, when its title equals currentTab. For example, a config entry titled "BTC"
            // that lists "BTC" and "ETH" pulls in both groups. marketType 0 and the "all" tab take
            // every group.
            boolean matched = groupPairs.size() > 0
                    ? groupPairs.contains(tradeGroup.getTitle())
                    : currentTab.equals(tradeGroup.getTitle());

            if (marketType == 0 || matched || currentTab.equals("all")) {
                for (MarketData.ListBean.TradeinfoBean tradeInfo : tradeGroup.getList()) {
                    MarketEntity entity = new MarketEntity(tradeGroup, tradeGroup.getTitle(), tradeInfo, displayedEntities.size());

                    // Taken-down pairs are skipped in both modes. Margin mode keeps only rows with
                    // is_margin 1; otherwise ETF pairs are left out.
                    if (entity.getTakeDown()) continue;

                    if (isMarginMode) {
                        if (entity.is_margin == 1) {
                            displayedEntities.add(entity);
                        }
                    } else if (!AppUtils.isEtfPair(entity.getPairTrade())) {
                        displayedEntities.add(entity);
                    }
                }
            }
        }

        // The active column decides the order and is checked in this sequence: price, then change,
        // then volume. With none active, the default price order with comparator mode 0 applies.
        if (priceSortMode == 1) {
            sortByPrice();
        } else if (changeSortMode == 1) {
            sortByChange();
        } else if (volumeSortMode == 1) {
            sortByVolume();
        } else {
            sortByPrice();
        }

        // Locked so that EntityFilter, which copies validEntities on its worker thread, never
        // reads a half-built list.
        synchronized (validEntities) {
            validEntities.clear();
            for (MarketEntity entity : displayedEntities) {
                if (!AppUtils.isEtfPair(entity.getPairTrade())) {
                    validEntities.add(entity);
                }
            }
        }

        dataChangedFlag.set(!dataChangedFlag.get());
    }

    /**
     * A row with isDrv opens DrvTradeDetailFragment with a MarketBean and the account flag. Any
     * other row posts a sticky MarketSelectEvent with true and opens TradeDetailFragment. Tapping
     * the pair that is already open only closes this screen.
     */
    public void onItemClick(MarketEntity entity) {
        if (entity.isDrv) {
            if (entity.getInstrument_id().equals(currentPairSymbol)) {
                finish();
            } else {
                RxBus.getDefault().post(new PayloadHolder());
                Bundle args = new Bundle();
                args.putSerializable("bundle_market", new MarketBean(entity, priceUnitLabel));
                args.putSerializable("bundle_flag", isRealAccount);
                startContainerActivity(DrvTradeDetailFragment.class.getCanonicalName(), args);
                // A listVisibility of 0 is View.VISIBLE. While the list is visible, or on the
                // all-markets list, this screen closes after opening the detail.
                if (listVisibility.get() == 0 || isAllMarkets) {
                    finish();
                }
            }
        } else {
            if (entity.getPair_trade().equals(currentPairSymbol)) {
                finish();
            } else {
                RxBus.getDefault().postSticky(new MarketSelectEvent(entity, true));
                RxBus.getDefault().post(new PayloadHolder());
                Bundle args = new Bundle();
                args.putSerializable("bundle_market", entity);
                startContainerActivity(TradeDetailFragment.class.getCanonicalName(), args);
                if (listVisibility.get() == 0 || isAllMarkets) {
                    finish();
                }
            }
        }
    }

    /**
     * Hands the row over through RxBus events instead of opening a screen. isDrv rows post a
     * sticky MarketItem of kind 3 with the instrument id, with pinned taken from isRealAccount.
     * Other rows post a ClearEvent, then a sticky MarketSelectEvent with false and a sticky
     * MarketItem of kind 2.
     */
    public void onItemTrade(MarketEntity entity, int position) {
        if (entity.isDrv) {
            if (entity.getInstrument_id().equals(currentPairSymbol)) {
                finish();
            } else {
                RxBus.getDefault().post(new PayloadHolder());
                MarketItem market = new MarketItem(3, entity.getInstrument_id());
                market.pinned = isRealAccount;
                RxBus.getDefault().postSticky(market);
                if (listVisibility.get() == 0 || isAllMarkets) {
                    finish();
                }
            }
        } else {
            if (entity.getPair_trade().equals(currentPairSymbol)) {
                finish();
            } else {
                RxBus.getDefault().post(new ClearEvent());
                RxBus.getDefault().postSticky(new MarketSelectEvent(entity, false));
                RxBus.getDefault().postSticky(new MarketItem(2, entity));
                if (listVisibility.get() == 0 || isAllMarkets) {
                    finish();
                }
            }
        }
    }

    /**
     * Collects the distinct, non-empty zone types of the shown rows in row order, leaving out type
     * "6". It publishes them only when the list has changed.
     */
    public void updateZoneTypes() {
        ArrayList<String> newZoneTypes = new ArrayList<>();
        for (MarketEntity entity : displayedEntities) {
            String zoneType = entity.getZoneType();
            if (zoneType != null && !zoneType.isEmpty() && !newZoneTypes.contains(zoneType) && !TextUtils.equals("6", zoneType)) {
                newZoneTypes.add(zoneType);
            }
        }
        // The comparison is order-sensitive: an old list ["1","2"] and a new list ["2","1"] count
        // as a change.
        boolean changed = zoneTypes.size() != newZoneTypes.size();
        if (!changed) {
            for (int i = 0; i < zoneTypes.size(); i++) {
                if (!zoneTypes.get(i).equals(newZoneTypes.get(i))) {
                    changed = true;
                    break;
                }
            }
        }
        // A selection that still exists is kept; otherwise the first zone type is selected, and an
        // empty list clears the selection. For example, with selection "1" and new types ["2"],
        // the selection becomes "2".
        if (changed) {
            zoneTypes.clear();
            zoneTypes.addAll(newZoneTypes);
            if (zoneTypes.isEmpty()) {
                selectedZoneType = "";
            } else if (!selectedZoneType.isEmpty() && !zoneTypes.contains(selectedZoneType)) {
                selectedZoneType = "";
            }
            if (selectedZoneType.isEmpty() && !zoneTypes.isEmpty()) {
                selectedZoneType = zoneTypes.get(0);
            }
            zoneChangedFlag.set(!zoneChangedFlag.get());
        }
    }

    /**
     * The snapshot refreshDisplayedList uses. applyMarketData stores it only for a visible
     * marketType 1 list.
     */
    private MarketData cachedMarketData;

    /**
     * Turns a market snapshot into rows according to the screen kind, then sorts them and rebuilds
     * validEntities. It does not flip dataChangedFlag; the sticky MarketData handler flips it
     * afterwards.
     */
    private void applyMarketData(MarketData data) {
        if (marketType == 1 && listVisibility.get() == View.VISIBLE) {
            cachedMarketData = data;
        }
        if (displayedEntities == null) return;

        MarketConfigData config = AppGlobals.marketConfig;
        if (config != null) {
            for (MarketConfigData.ListBean item : config.getList()) {
                if (item.getTitle().equals(currentTab)) {
                    groupPairs.clear();
                    groupPairs.addAll(item.getList());
                    break;
                }
            }
        }

        // marketType 4 keeps only pairs whose currency mark is listed in AppGlobals.indexedKeys
        // under key 4. When there is no such list, the current rows stay.
        if (marketType == 4) {
            List<String> indexList = AppGlobals.indexedKeys.get(4);
            if (indexList != null) {
                displayedEntities.clear();
                for (MarketData.ListBean tradeGroup : data.getList()) {
                    for (MarketData.ListBean.TradeinfoBean tradeInfo : tradeGroup.getList()) {
                        MarketEntity entity = new MarketEntity(tradeGroup, tradeGroup.getTitle(), tradeInfo, displayedEntities.size());
                        if (indexList.contains(tradeInfo.getCurrency_mark())) {
                            displayedEntities.add(entity);
                        }
                    }
                }
            }
        } else if (marketType == 0) {
            for (MarketData.ListBean tradeGroup : data.getList()) {

            }
        } else if (marketType != 3) {
            // Every kind other than 0, 3 and 4 rebuilds its rows from the tab's groups. marketType
            // 0 and 3 keep their current rows, so only the sort and the validEntities steps below
            // run for them.
            displayedEntities.clear();
            for (MarketData.ListBean tradeGroup : data.getList()) {
                boolean matched = groupPairs.size() > 0
                        ? groupPairs.contains(tradeGroup.getTitle())
                        : currentTab.equals(tradeGroup.getTitle());

                // Groups outside the tab are skipped unless the tab is "all".
                if (marketType != 0 && !matched && !currentTab.equals("all")) {
                    continue;
                }

                for (MarketData.ListBean.TradeinfoBean tradeInfo : tradeGroup.getList()) {
                    MarketEntity entity = new MarketEntity(tradeGroup, tradeGroup.getTitle(), tradeInfo, displayedEntities.size());

                    // Outside margin mode, ETF and taken-down pairs are dropped; margin mode keeps
                    // every row with is_margin 1, including taken-down ones.
                    if (!isMarginMode) {
                        if (!AppUtils.isEtfPair(entity.getPairTrade()) && !entity.getTakeDown()) {
                            displayedEntities.add(entity);
                        }
                    } else {
                        if (entity.is_margin == 1) {
                            displayedEntities.add(entity);
                        }
                    }
                }
            }
        }

        if (priceSortMode == 1) {
            sortByPrice();
        } else if (changeSortMode == 1) {
            sortByChange();
        } else if (volumeSortMode == 1) {
            sortByVolume();
        } else {
            sortByPrice();
        }

        synchronized (validEntities) {
            validEntities.clear();
            for (MarketEntity entity : displayedEntities) {
                if (!AppUtils.isEtfPair(entity.getPairTrade())) {
                    validEntities.add(entity);
                }
            }
        }
    }

    /**
     * Applies a ticker batch. It refreshes groupPairs, on the USDT tab converts USDT prices into
     * AppGlobals.currencyPrices, and then updates matching rows in place without reordering them.
     */
    private void applyMarketUpdate(SubscribContent data) {
        if (displayedEntities == null) return;

        if (AppGlobals.marketConfig != null) {
            ArrayList<String> allPairs = new ArrayList<>();
            // This loop has no break, so groupPairs ends with the last matching entry, while
            // allPairs gathers the groups of every config entry.
            for (MarketConfigData.ListBean item : AppGlobals.marketConfig.getList()) {
                if (item.getTitle().equals(currentTab)) {
                    groupPairs.clear();
                    groupPairs.addAll(item.getList());
                }
                allPairs.addAll(item.getList());
            }
            if (currentTab.equals("USDT")) {
                // With a positive USDT rate, each USDT-quoted market whose currency is in allPairs
                // gets its last price times the rate, stored as text. For example, a last price of
                // "2" at rate 7 stores "14.0".
                double rate = DigitalAmountFormatter.parseDecimal(AppGlobals.currencyPrices.get("USDT"));
                if (rate > 0) {
                    for (SubscribContent.MarketBean market : data.getMarkets()) {
                        if (allPairs.contains(market.getCurrency()) && market.getTrade().equals("USDT")) {
                            AppGlobals.currencyPrices.put(market.getCurrency(), "" + DigitalAmountFormatter.parseDecimal(market.getLast()) * rate);
                        }
                    }
                }
            }
        }

        // Each symbol updates only the first row with the same pair symbol. Iterating the
        // CopyOnWriteArrayList walks a snapshot, so a concurrent reload does not break the loop.
        CopyOnWriteArrayList<MarketEntity> entities = displayedEntities;
        for (SubscribContent.MarketBean market : data.getMarkets()) {
            for (MarketEntity entity : entities) {
                if (entity != null && entity.getPair_trade().equals(market.getSymbol())) {
                    entity.refreshValue(market);
                    break;
                }
            }
        }
    }

    /**
     * Contract tickers are matched to rows by instrument id, first match only, and refreshed in
     * place.
     */
    private void applyHyTradeUpdate(HyTradeListBean data) {
        CopyOnWriteArrayList<MarketEntity> entities = displayedEntities;
        if (entities == null) return;
        for (HyTickerBean ticker : data.getData()) {
            for (MarketEntity entity : entities) {
                if (entity.getInstrument_id().equals(ticker.getInstrument_id())) {
                    entity.refreshValue(ticker);
                    break;
                }
            }
        }
    }

    /**
     * The Filter base class runs performFiltering on a worker thread and publishResults on the
     * main thread.
     */
    class EntityFilter extends Filter {
        // constraint is a number: 0 keeps all, a negative value selects a zone type, a positive one a label or index group
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<MarketEntity> filterResults = new ArrayList<>();
            ArrayList<MarketEntity> sourceEntities;
            // Copied under the lock, so the rest of the filtering works on a stable list while
            // reloads rebuild validEntities.
            synchronized (validEntities) {
                sourceEntities = new ArrayList<>(validEntities);
            }
            // The constraint must be an integer string; anything else throws NumberFormatException
            // here.
            int filterLevel = Integer.parseInt(constraint.toString());
            if (filterLevel == 0) {
                // Level 0 hands back a snapshot of validEntities. publishResults then clears
                // displayedEntities and refills it from that list.
                results.values = sourceEntities;
            } else if (filterLevel < 0) {
                for (MarketEntity entity : sourceEntities) {
                    // A zone type matches when it plus the level equals 0, so level -2 keeps rows
                    // of zone type "2".
                    if (DigitalAmountFormatter.toIntOrZero(entity.getZoneType()) + filterLevel == 0) {
                        filterResults.add(entity);
                    }
                }
                results.values = filterResults;
            } else {
                // On marketType 1, a positive level keeps rows whose label flag ids contain it;
                // for example, level 5 keeps a row with ids [3, 5].
                if (marketType == 1) {
                    for (MarketEntity entity : sourceEntities) {
                        if (entity.getLabel_flag_ids() != null) {
                            for (Integer flagId : entity.getLabel_flag_ids()) {
                                if (flagId == filterLevel) {
                                    filterResults.add(entity);
                                }
                            }
                        }
                    }
                    results.values = filterResults;
                } else {
                    for (MarketEntity entity : sourceEntities) {
                        // Other kinds keep rows whose currency mark is listed in
                        // AppGlobals.indexedKeys under the level. A level with no entry yields an
                        // empty list.
                        if (AppGlobals.indexedKeys.containsKey(filterLevel)
                                && AppGlobals.indexedKeys.get(filterLevel).contains(entity.getCurrency_mark())) {
                            filterResults.add(entity);
                        }
                    }
                    results.values = filterResults;
                }
            }
            return results;
        }

        /**
         * Replaces the rows with the filtered list, sorts them with the same column priority the
         * reloads use, then redraws.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            displayedEntities.clear();
            displayedEntities.addAll((ArrayList<MarketEntity>) results.values);
            if (priceSortMode == 1) {
                sortByPrice();
            } else if (changeSortMode == 1) {
                sortByChange();
            } else if (volumeSortMode == 1) {
                sortByVolume();
            } else {
                sortByPrice();
            }
            dataChangedFlag.set(!dataChangedFlag.get());
        }
    }
}
