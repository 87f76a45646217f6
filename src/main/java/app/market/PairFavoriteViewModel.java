/*
 * Loads the markets related to one instrument, lets the user add or remove any of them from
 * favorites, and opens a chosen market's detail screen. initArgs stores the three ids and starts
 * loadRelatedMarkets, whose results go into relatedMarkets. favoriteChanged is flipped after each
 * load or favorite change so bound views redraw. onFavoriteClick looks up a market by position and
 * sends logged-out users to the login step. Otherwise toggleFavorite picks one of four endpoints
 * and, on success, updates favoriteIds, AppGlobals.favoritePairIds, the cache and RxBus listeners
 * together.
 */
package app.market;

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
import com.callalio.app.app.AppGlobals;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.RelatedListData;

import app.contract.api.ContractApi;
import app.http.service2.TradeService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.RxUtils;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.storage.CacheManager;
import app.storage.SpUtils;

import java.util.ArrayList;

/**
 * 交易对详情 ViewModel
 *
 */
public class PairFavoriteViewModel extends AppBaseViewModel {
    /**
     * Filled only by loadRelatedMarkets and read by position in onFavoriteClick, so the view's
     * positions must match this list's order.
     */
    public ArrayList<MarketEntity> relatedMarkets = new ArrayList<>();
    /**
     * Its value carries no meaning; only the flip matters, so observers are notified on every load
     * or favorite change.
     */
    public ObservableBoolean favoriteChanged = new ObservableBoolean(false);
    public String title;

    /**
     * With tertiaryId empty, primaryId and secondaryId select the related markets; otherwise
     * primaryId and tertiaryId do.
     */
    public String primaryId;
    public String secondaryId;
    public String tertiaryId;
    /**
     * Holds the instrument ids or trade pairs of favorited markets; the caller must set it before
     * onFavoriteClick, which reads it without a null check.
     */
    public ArrayList<String> favoriteIds;

    public PairFavoriteViewModel(Application application) {
        super(application);
    }

    /**
     * The title is set before the request so openMarketDetail can hand it to derivative detail
     * screens.
     */
    public void initArgs(String primaryId, String secondaryId, String tertiaryId) {
        title = LangManager.getString2(R.string.App_1028_B0);
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.tertiaryId = tertiaryId;
        loadRelatedMarkets();
    }

    public void onFavoriteClick(Context context, int index) {
        MarketEntity market = relatedMarkets.get(index);
        // Derivative markets are keyed by instrument id and spot markets by trade pair, matching
        // what toggleFavorite sends and what favoriteIds stores.
        String instrumentId = market.isDrv ? market.getInstrument_id() : market.getTradePair();
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            if (market.isDrv) {
                // Presence in favoriteIds decides the call: an id already in the list is removed,
                // an absent one is added.
                toggleFavorite(context, instrumentId, favoriteIds.contains(instrumentId), true);
            } else {
                toggleFavorite(context, instrumentId, favoriteIds.contains(instrumentId), false);
            }
        } else {
            openLoginStep();
        }
    }

    /**
     * Picks the contract or trade service by isDrv and remove or add by isFavorite, and shows a
     * dialog for the call's duration. The login check repeats the caller's, so a session that
     * ended in between makes this a no-op.
     */
    @SuppressLint("CheckResult")
    private void toggleFavorite(Context context, String instrumentId, boolean isFavorite, boolean isDrv) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        (isDrv
                ? isFavorite
                        ? RetrofitClient.withAccessToken().createService(ContractApi.class).removeFavorite(instrumentId)
                        : RetrofitClient.withAccessToken().createService(ContractApi.class).addFavorite(instrumentId)
                : isFavorite
                        ? RetrofitClient.withAccessToken().createService(TradeService.class).removeFavorite(instrumentId)
                        : RetrofitClient.withAccessToken().createService(TradeService.class).addFavorite(instrumentId))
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
                    public void accept(BaseResponse response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            if (isFavorite) {
                                ToastUtils.showInfo(getString(R.string.App_PairDetail_CancelFavouriteToast));
                            } else {
                                ToastUtils.showInfo(getString(R.string.App_PairDetail_AddFavouriteToast));
                            }
                            // The local list changes only after the server accepts the change,
                            // then is copied whole into the shared global list so both hold the
                            // same ids.
                            if (isFavorite) {
                                favoriteIds.remove(instrumentId);
                            } else {
                                favoriteIds.add(instrumentId);
                            }

                            AppGlobals.favoritePairIds.clear();
                            AppGlobals.favoritePairIds.addAll(favoriteIds);

                            // Persisting the list keeps favorites across restarts; the flip and
                            // the bus post then tell this screen and other listeners to refresh.
                            CacheManager.get(context).put("cache_favorite", favoriteIds);
                            favoriteChanged.set(!favoriteChanged.get());

                            RxBus.getDefault().post("bus_favorite");
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Chooses the endpoint by whether tertiaryId is empty, then appends the returned markets to
     * relatedMarkets without clearing it first.
     */
    @SuppressLint("CheckResult")
    public void loadRelatedMarkets() {

        (TextUtils.isEmpty(tertiaryId)
                ? RetrofitClient.withAccessToken().createService(TradeService.class)
                        .getRelatedProductsByMark(primaryId, secondaryId)
                : RetrofitClient.withAccessToken().createService(TradeService.class)
                        .getRelatedProducts(primaryId, tertiaryId))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RelatedListData>>() {
                    @Override
                    public void accept(BaseResponse<RelatedListData> response) {
                        if (response.isSuccess()) {
                            RelatedListData data = response.getData();
                            relatedMarkets.addAll(data.getMarketList());
                            favoriteChanged.set(!favoriteChanged.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Derivative markets are wrapped with the page title in a MarketBean, while spot markets go as
     * they are plus their top flag. finish() then closes this screen, so the detail screen
     * replaces it.
     */
    public void openMarketDetail(MarketEntity market) {
        if (market.isDrv) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_market", new MarketBean(market, title));
            openLandContainerBar(DrvTradeDetailFragment.class.getCanonicalName(), bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_market", market);
            bundle.putBoolean("bundle_value", market.isTopFlag());
            openLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);
        }
        finish();
    }
}
