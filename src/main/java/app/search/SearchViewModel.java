/*
 * Backs a search screen with spot, contract and wealth results and lets a signed-in user add or
 * remove favourites. A favourite click checks whether the pair id is in AppGlobals.favoritePairIds
 * to choose between add and remove. toggleFavorite then calls the matching spot or contract
 * service, updates and caches the shared set, and posts a "bus_favorite" string. registerRxBus
 * listens for that string and flips favoriteRefresh; removeRxBus drops that subscription and is
 * its pair. The more commands post IndexRecord events and log analytics events.
 */
package app.search;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.config.Contract;
import com.callalio.app.http.api.config.Spot;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;

import app.contract.api.ContractApi;
import app.event.IndexRecord;
import app.http.service2.TradeService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import app.storage.CacheManager;
import app.storage.SpUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.utils.RxUtils;

public class SearchViewModel extends AppBaseViewModel {

    /**
     * True only when setTabPosition receives position 0.
     */
    public ObservableBoolean isSpotTab = new ObservableBoolean(false);
    public ObservableBoolean showSpotLoading = new ObservableBoolean(false);
    public ObservableBoolean showContractLoading = new ObservableBoolean(false);
    public ObservableBoolean showWealthLoading = new ObservableBoolean(false);
    public ObservableBoolean showFavoriteLoading = new ObservableBoolean(false);
    /**
     * Its value carries no meaning; each flip is a change notification that tells bound views
     * favourite state has changed.
     */
    public ObservableBoolean favoriteRefresh = new ObservableBoolean(false);

    public String searchHint = LangManager.getString2(R.string.App_1028_B0);
    public ObservableField<MarketEntity> selectedMarket = new ObservableField<>();

    int tabPosition;
    Context context;

    public BindingCommand openMarketDetailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // If no market was selected, get() returns null and the bundle carries that null under
            // "bundle_market".
            bundle.putSerializable("bundle_market", selectedMarket.get());
            startContainerActivity(TradeDetailFragment.class.getCanonicalName(), bundle);
            finish();
        }
    });

    public BindingCommand spotMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Each more command posts a different IndexRecord value (1, 2 or 3) on the same bus
            // event type and logs its own analytics event name.
            RxBus.getDefault().post(new IndexRecord(1));
            FirebaseTracker.logEvent("click_search_spot_more");
        }
    });

    public BindingCommand contractMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new IndexRecord(2));
            FirebaseTracker.logEvent("click_search_derivatives_more");
        }
    });

    public BindingCommand wealthMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new IndexRecord(3));
            FirebaseTracker.logEvent("click_search_wealth_more");
        }
    });

    public SearchViewModel(Application application) {
        super(application);
    }

    /**
     * The two flags choose one of four calls; for example, a spot pair already favourited
     * (isContract false, isFavorite true) goes to TradeService.removeFavorite. The login check
     * repeats the callers' check and returns silently. isFavorite is the state at click time, so
     * the toast and the set update follow it rather than a fresh lookup.
     */
    @SuppressLint("CheckResult")
    private void toggleFavorite(Context context, String pairId, boolean isFavorite, boolean isContract) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        // 现货与合约走不同接口，已收藏则取消收藏
        (!isContract
                ? isFavorite
                        ? RetrofitClient.withAccessToken().createService(TradeService.class).removeFavorite(pairId)
                        : RetrofitClient.withAccessToken().createService(TradeService.class).addFavorite(pairId)
                : isFavorite
                        ? RetrofitClient.withAccessToken().createService(ContractApi.class).removeFavorite(pairId)
                        : RetrofitClient.withAccessToken().createService(ContractApi.class).addFavorite(pairId))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe((Consumer<Disposable>) disposable -> showDialog())
                .subscribe((Consumer<BaseResponse>) response -> {
                    // Dismissed before the result check, so failure responses also close the
                    // dialog.
                    dismissDialog();
                    if (response.isSuccess()) {
                        ToastUtils.showInfo(getString(isFavorite ? R.string.App_PairDetail_CancelFavouriteToast : R.string.App_PairDetail_AddFavouriteToast));
                        if (isFavorite) {
                            // AppGlobals.favoritePairIds serves as the favorite set for both spot and
                            // contract ids. It is written to cache so it lasts beyond the session,
                            // then announced on the bus.
                            AppGlobals.favoritePairIds.remove(pairId);
                        } else {
                            AppGlobals.favoritePairIds.add(pairId);
                        }
                        // Stored under "cache_favorite" after each successful change, so the
                        // cached set follows every toggle.
                        CacheManager.get(context).put("cache_favorite", AppGlobals.favoritePairIds);
                        // This string event reaches registerRxBus below, including in this
                        // same view model.
                        RxBus.getDefault().post("bus_favorite");
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }, (Consumer<Throwable>) throwable -> {
                    dismissDialog();
                    CommUtils.handleNetworkError(throwable);
                });
    }

    /**
     * Contracts are keyed by instrument id; logged-out users are sent to login and no request is
     * made.
     */
    public void onContractFavoriteClick(Context context, Contract contract) {
        String pairId = contract.getInstrument_id();
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            toggleFavorite(context, pairId, AppGlobals.favoritePairIds.contains(pairId), true);
        } else {
            openLoginStep();
        }
    }

    /**
     * Stores the context and tab index for this view model; only index 0 counts as the spot tab.
     */
    public void setTabPosition(final Context context, int position) {
        this.context = context;
        tabPosition = position;
        isSpotTab.set(position == 0);
    }

    public void onSpotFavoriteClick(Context context, Spot spot) {
        // Spots are keyed by the reversed trade pair and go into the same favourite set as
        // contract ids.
        String pairId = spot.getReverseTradePair();
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            toggleFavorite(context, pairId, AppGlobals.favoritePairIds.contains(pairId), false);
        } else {
            openLoginStep();
        }
    }

    /**
     * Kept so removeRxBus removes exactly the subscription made in registerRxBus; a second
     * registerRxBus call without removal replaces this reference.
     */
    private Disposable busSubscription;

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        busSubscription = RxBus.getDefault().toObservable(String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) {
                if ("bus_favorite".equals(result)) {
                    // 收藏数据发生变化，简单处理，直接刷新
                    favoriteRefresh.set(!favoriteRefresh.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(busSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Expects an earlier registerRxBus call; without one, busSubscription is still null here.
        RxSubscriptions.remove(busSubscription);
    }
}
