/*
 * Loads the markets related to one symbol, keeps the list in marketList, lets a logged-in user add
 * or remove a favourite from the list, and opens a detail screen for a chosen market. initParams
 * must be called first, because it sets symbol, quoteCurrency and filterKey and then starts the
 * load that reads them. Each data update flips dataChanged so the bound view redraws. A favourite
 * change is written to favoriteList, copied into AppConfig.favoriteList and the cache, and
 * announced on RxBus.
 */
package com.callalio.app.ui.vm.trade;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.RelatedListData;

import resource.ResourceUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import api.FavoriteApi;

import me.goldze.mvvmhabit.http.BaseResponse;

import api.MarketApi;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;

/**
 * 说明：相关币种列表
 */

public class RelatedListViewModel extends MyBaseViewModel {
    public String pageTitle;
    public String symbol;
    public String quoteCurrency;
    /**
     * An empty or null value selects the symbol plus quote-currency query instead of the filter
     * query.
     */
    public String filterKey;
    /**
     * Holds derivative instrument ids and spot trade pairs together; it is read and changed here
     * but never assigned here, so it must be set before a click.
     */
    public ArrayList<String> favoriteList;
    public ArrayList<MarketEntity> marketList = new ArrayList<>();
    /**
     * Its value carries no meaning; only the flip matters. ObservableBoolean notifies only when
     * the value differs, so flipping guarantees a notification on every update.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean(false);

    public RelatedListViewModel(Application application) {
        super(application);
    }

    public void initParams(String symbol, String quoteCurrency, String filterKey) {
        pageTitle = ResourceUtils.getString(R.string.App_1028_B0);
        this.symbol = symbol;
        this.quoteCurrency = quoteCurrency;
        this.filterKey = filterKey;
        loadRelatedList();
    }


    /**
     * A click toggles the favourite state of the row at position, using the instrument id for
     * derivatives and the trade pair for spot markets; logged-out users are sent to login instead.
     */
    public void onItemClick(Context context, int position) {
        MarketEntity marketEntity = marketList.get(position);
        String tradePair;
        if (marketEntity.isDrv) {
            tradePair = marketEntity.getInstrument_id();
        } else {
            tradePair = marketEntity.getTradePair();
        }
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            if (marketEntity.isDrv) {
                toggleFavorite(context, tradePair, favoriteList.contains(tradePair), true);
            } else {
                toggleFavorite(context, tradePair, favoriteList.contains(tradePair), false);
            }
        } else {
            startLoginStep();
        }
    }


    /**
     * The isFavorite flag picks the call: true removes and false adds. isDrv picks FavoriteApi for
     * derivatives and MarketApi for spot markets. The check on sp_login repeats the caller's check
     * so a direct call cannot reach the network while logged out.
     */
    @SuppressLint("CheckResult")
    private void toggleFavorite(Context activity, String instrument_id, boolean isFavorite, boolean isDrv) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        Observable observable;
        if (isDrv) {
            observable = isFavorite ? ApiClient.getInstance().create(FavoriteApi.class).removeFavorite(instrument_id) : ApiClient.getInstance().create(FavoriteApi.class).addFavorite(instrument_id);
        } else {
            observable = isFavorite ? ApiClient.getInstance().create(MarketApi.class).removeFavorite(instrument_id) : ApiClient.getInstance().create(MarketApi.class).addFavorite(instrument_id);
        }
        observable
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse data) {
                        dismissDialog();
                        // The toast and the list edit both follow isFavorite. For example, when
                        // isFavorite is true, the cancel toast shows and the id is removed.
                        if (data.isSuccess()) {
                            ToastUtils.showInfo(getString3(isFavorite ? R.string.App_PairDetail_CancelFavouriteToast : R.string.App_PairDetail_AddFavouriteToast));
                            if (isFavorite) {
                                favoriteList.remove(instrument_id);
                            } else {
                                favoriteList.add(instrument_id);
                            }
                            // AppConfig.favoriteList is replaced by a full copy of the local list,
                            // rather than getting the single change, so both lists end up with the
                            // same contents.
                            AppConfig.favoriteList.clear();
                            AppConfig.favoriteList.addAll(favoriteList);
                            // Persists the updated list under cache_favorite so it survives a
                            // restart.
                            CacheManager.get(activity).put("cache_favorite", favoriteList);
                            dataChanged.set(!dataChanged.get());
                            // Tells other subscribers the favourites have changed after the lists
                            // and cache are already updated.
                            RxBus.getDefault().post("bus_favorite");
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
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
     * 加载相关币种列表
     */
    @SuppressLint("CheckResult")
    public void loadRelatedList() {
        Observable<BaseResponse<RelatedListData>> observable;
        // A non-empty filterKey switches to the filter endpoint, and that endpoint ignores
        // quoteCurrency.
        if (TextUtils.isEmpty(filterKey)) {
            observable = ApiClient.getInstance().create(MarketApi.class).getRelatedList(symbol, quoteCurrency);
        } else {
            observable = ApiClient.getInstance().create(MarketApi.class).getRelatedListByFilter(symbol, filterKey);
        }
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RelatedListData>>() {
                    @Override
                    public void accept(BaseResponse<RelatedListData> data) {
                        if (data.isSuccess()) {
                            RelatedListData relatedListData = data.getData();
                            // Appends the returned rows to marketList before the flip below, so
                            // the view reads the new rows when it is notified.
                            marketList.addAll(relatedListData.getMarketList());
                            dataChanged.set(!dataChanged.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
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
     * Passes the market to the detail screen under bundle_market, then finishes this screen so it
     * is not left behind the detail view.
     */
    public void openDetail(MarketEntity marketEntity) {
        if (marketEntity.isDrv) {
            Bundle bundle = new Bundle();
            // Derivative markets are wrapped in a MarketBean together with pageTitle, while spot
            // markets are passed as they are.
            bundle.putSerializable("bundle_market", new MarketBean(marketEntity, pageTitle));
            startLandContainerBar(DrvTradeDetailFragment.class.getCanonicalName(), bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_market", marketEntity);
            // bundle_value carries the entry's top flag to the spot detail screen.
            bundle.putBoolean("bundle_value", marketEntity.isTopFlag());
            startLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);
        }
        finish();
    }


}
