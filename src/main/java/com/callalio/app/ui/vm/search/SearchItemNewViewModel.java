/*
 * View model for one row of a search result list, exposing flags and market data for data binding.
 * Its commands open the trade detail for the row's market or post a SearchMoreEvent asking for
 * more spot, derivatives or wealth results. Favorite clicks check the login flag, then add or
 * remove the instrument through MarketApi for spot pairs or FavoriteApi for contracts. On success
 * the shared AppConfig.favorites set is updated, cached under "cache_favorite" and announced with
 * the "bus_favorite" string. Every row subscribed in registerRxBus flips favoriteToggled in
 * response so its bound views refresh their favorite state.
 */
package com.callalio.app.ui.vm.search;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.config.Contract;
import com.callalio.app.http.api.config.Spot;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;

import io.reactivex.disposables.Disposable;

import api.FavoriteApi;

import api.MarketApi;

import me.goldze.mvvmhabit.http.BaseResponse;

import accountKey.SearchMoreEvent;

import resource.ResourceUtils;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class SearchItemNewViewModel extends MyBaseViewModel {
    /**
     * Set only by setPosition, true for the row at index 0.
     */
    public ObservableBoolean isFirstItem = new ObservableBoolean(false);
    public ObservableBoolean isMarked = new ObservableBoolean(false);
    public ObservableBoolean isHighlighted = new ObservableBoolean(false);
    public ObservableBoolean isSelected = new ObservableBoolean(false);
    public ObservableBoolean isPinned = new ObservableBoolean(false);
    /**
     * Its value carries no meaning; it is flipped on each "bus_favorite" event purely to make
     * bound views re-evaluate.
     */
    public ObservableBoolean favoriteToggled = new ObservableBoolean(false);
    public String title = ResourceUtils.getString(R.string.App_1028_B0);
    public ObservableField<MarketEntity> marketData = new ObservableField<>();
    Context context;
    int position;
    public SearchItemNewViewModel(Application application) {
        super(application);
    }

    /**
     * Passes the row's market under "bundle_market", opens TradeDetailFragment through
     * startLandContainerBar, then closes the current search screen.
     */
    public BindingCommand openTradeDetailCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_market", marketData.get());
            startLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);
            finish();
        }
    });

    /**
     * The event argument selects the section: 1 here, 2 and 3 below, each matched to its own click
     * label.
     */
    public BindingCommand openSpotMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new SearchMoreEvent(1));
            AnalyticsUtils.logClick("click_search_spot_more");
        }
    });
    public BindingCommand openDerivativesMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new SearchMoreEvent(2));
            AnalyticsUtils.logClick("click_search_derivatives_more");
        }
    });
    public BindingCommand openWealthMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new SearchMoreEvent(3));
            AnalyticsUtils.logClick("click_search_wealth_more");
        }
    });

    /**
     * Kept so removeRxBus can drop the exact subscription made in registerRxBus.
     */
    private Disposable busDisposable;

    /**
     * Example: index 0 sets isFirstItem to true, and any other index sets it to false.
     */
    public void setPosition(Context activity, int index) {
        context = activity;
        position = index;
        isFirstItem.set(position == 0);
    }

    public void onSpotFavoriteClick(Context context, Spot spot) {
        // Spot pairs are identified by getReverseTradePair, while contracts below use
        // getInstrument_id, and membership of that id in AppConfig.favorites decides between
        // removing and adding.
        String instrumentId = spot.getReverseTradePair();
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            toggleFavorite(context, instrumentId, AppConfig.favorites.contains(instrumentId), false);
        } else {
            // Users who are not logged in are sent to login and no request is made.
            startLoginStep();
        }
    }

    public void onContractFavoriteClick(Context context, Contract contracts) {
        String instrumentId = contracts.getInstrument_id();
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            toggleFavorite(context, instrumentId, AppConfig.favorites.contains(instrumentId), true);
        } else {
            startLoginStep();
        }
    }

    @SuppressLint("CheckResult")
    private void toggleFavorite(Context context, String instrumentId, boolean isFavorite, boolean isContract) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        (!isContract
                ? (isFavorite
                        ? ApiClient.getInstance().create(MarketApi.class).removeFavorite(instrumentId)
                        : ApiClient.getInstance().create(MarketApi.class).addFavorite(instrumentId))
                : (isFavorite
                        ? ApiClient.getInstance().create(FavoriteApi.class).removeFavorite(instrumentId)
                        : ApiClient.getInstance().create(FavoriteApi.class).addFavorite(instrumentId)))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> {
                    showDialog();
                }).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    // isFavorite still holds its value from before the request, so true shows the
                    // cancel toast and false the add toast.
                    ToastUtils.showInfo(getString3(isFavorite
                            ? R.string.App_PairDetail_CancelFavouriteToast
                            : R.string.App_PairDetail_AddFavouriteToast));
                    // The shared set changes only after the server confirms, so a failed request
                    // leaves local favorites as they were.
                    if (isFavorite) {
                        AppConfig.favorites.remove(instrumentId);
                    } else {
                        AppConfig.favorites.add(instrumentId);
                    }
                    // Persists the whole set so favorites survive a restart.
                    CacheManager.get(context).put("cache_favorite", AppConfig.favorites);
                    // Plain string event picked up by every row's registerRxBus subscription,
                    // including this one.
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

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Receives every String posted on RxBus and reacts only to "bus_favorite".
        busDisposable = RxBus.getDefault().toObservable(String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(String event) {
                if ("bus_favorite".equals(event)) {
                    favoriteToggled.set(!favoriteToggled.get());
                }
            }
        }, new Consumer<Throwable>() {
            // Errors are ignored without reporting.
            @Override
            public void accept(Throwable throwable) {}
        });
        // Registered with RxSubscriptions so it can be removed together with other bus
        // subscriptions.
        RxSubscriptions.add(busDisposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Undoes the subscription made in registerRxBus, so later favorite events no longer reach
        // this row.
        RxSubscriptions.remove(busDisposable);
    }
}
