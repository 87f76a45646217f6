/*
 * Loads the signed-in user's coin balances and a separate total figure over the network, and
 * exposes them to data binding. A refresh comes from the bound refreshCommand, from a TokenData
 * event with loginFlag set, or from any RefreshEvent on RxBus, and each of these runs both
 * loadAssets and loadTotal. The two requests are independent, so their results may arrive in
 * either order. Observers must react to each flip of loadState.loading and dataChanged rather than
 * to their values, because both fields are inverted instead of set. limitMap supplies the amount
 * precision for each coin used when filtering balances.
 */
package app.asset;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.database.entity.LimitEntity;
import com.callalio.app.ui.fragment.asset.CoinAssetFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import event.RefreshEvent;
import app.http.service.FinanceApi;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.storage.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class AssetViewModel extends AppBaseViewModel {

    public ObservableField<String> coinTitle = new ObservableField<>(getString(R.string.App_BalanceIndex_Coin));
    public ObservableField<String> totalTitle = new ObservableField<>(getString(R.string.App_BalanceIndex_Total));
    public ObservableField<String> availableTitle = new ObservableField<>(getString(R.string.App_TradeLimitPrice_Available));
    /**
     * Holds only the coins that passed the hasCount filter, plist entries first and then blist
     * entries, and positions given to openCoinDetail index into this list.
     */
    public ArrayList<AssetData.Coin> coinList = new ArrayList<>();

    private Disposable disposable;

    private Disposable tokenDisposable;

    /**
     * Keeps its previous value whenever loadTotal gets an unsuccessful response or an error.
     */
    public ObservableFloat totalValue = new ObservableFloat(0f);

    public class LoadState {
        public ObservableBoolean loading = new ObservableBoolean(false);
    }

    public LoadState loadState = new LoadState();

    public ObservableBoolean dataChanged = new ObservableBoolean(false);

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadAssets();
            loadTotal();
        }
    });


    public AssetViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadAssets() {
        // the loading flag is toggled (not set) so observers are notified that a load finished
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            // A logged-out user gets no request, and coinList keeps whatever it already held.
            loadState.loading.set(!loadState.loading.get());
            return;
        }

        RetrofitClient.withAccessToken().createService(FinanceApi.class)
                .getAssetByType("all")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<AssetData>>() {
                    @Override
                    public void accept(BaseResponse<AssetData> assetDataHttpResponse) {
                        // The flag is flipped before the success check, so an unsuccessful
                        // response still marks the load as finished.
                        loadState.loading.set(!loadState.loading.get());
                        if (assetDataHttpResponse.isSuccess()) {
                            // The list is cleared only on success, so a failed response leaves the
                            // previous coins on screen.
                            coinList.clear();
                            List<AssetData.Coin> list = new ArrayList<>();
                            list.addAll(assetDataHttpResponse.getData().getPlist());
                            list.addAll(assetDataHttpResponse.getData().getBlist());
                            // hasDftAsset is reset before the loop and set back to true only if a
                            // kept coin has the mark "DFT", so it reflects the latest response.
                            AppGlobals.hasDftAsset = false;
                            for (AssetData.Coin coin : list) {
                                LimitEntity limitEntity = limitMap.get(coin.getCurrency_mark());
                                // Precision comes from the limit for this coin's mark, for example
                                // 4 when limitMap maps the mark to an entry with amountPrecision
                                // 4, and falls back to 8 when the mark has no entry.
                                if (coin.hasCount(limitEntity != null ? limitEntity.getAmountPrecision() : 8)) {
                                    if ("DFT".equals(coin.getCurrency_mark())) {
                                        AppGlobals.hasDftAsset = true;
                                    }
                                    coinList.add(coin);
                                }
                            }
                            // Other RxBus subscribers receive the full, unfiltered response, while
                            // dataChanged is flipped only after coinList has been rebuilt, so
                            // observers read the complete list.
                            RxBus.getDefault().post(assetDataHttpResponse.getData());
                            dataChanged.set(!dataChanged.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the flag is still flipped so the load ends, coinList is left
                        // unchanged, and the throwable goes to handleLoginError.
                        loadState.loading.set(!loadState.loading.get());
                        AppUtils.handleLoginError(throwable);
                    }
                });
    }

    public void openCoinDetail(int position) {
        // A negative position, or one at or beyond the size, is ignored without any message, for
        // example a stale position after the list shrank.
        if (position >= 0 && position < coinList.size()) {
            AssetData.Coin coin = coinList.get(position);
            Bundle bundle = new Bundle();
            // The coin travels as a Serializable under the key "bundle_coin", which the opened
            // fragment must read with the same key.
            bundle.putSerializable("bundle_coin", coin);
            openContainerBarWithArgs(CoinAssetFragment.class.getCanonicalName(), bundle);
        }
    }

    @SuppressLint("CheckResult")
    public void loadTotal() {
        // Unlike loadAssets, this returns without flipping any loading flag.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        RetrofitClient.withAccessToken().createService(FinanceApi.class)
                .claimInviteNumber()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> numberDataHttpResponse) {
                        if (numberDataHttpResponse.isSuccess()) {
                            totalValue.set(NumberUtils.toFloatOrZero(numberDataHttpResponse.getData().getNumber()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed here, and totalValue stays at its last value.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        tokenDisposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {
                // Only login events trigger a reload, and events without loginFlag leave the
                // current data as it is.
                if (tokenData.loginFlag) {
                    loadAssets();
                    loadTotal();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(tokenDisposable);

        // The RefreshEvent subscription is held in disposable; both subscriptions are added to
        // RxSubscriptions and removed in removeRxBus.
        disposable = RxBus.getDefault().toObservable(RefreshEvent.class).subscribe(new Consumer<RefreshEvent>() {
            @Override
            public void accept(RefreshEvent refreshEvent) {
                loadAssets();
                loadTotal();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(disposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Both subscriptions are removed so that neither keeps triggering loads after this view
        // model stops listening.
        RxSubscriptions.remove(disposable);
        RxSubscriptions.remove(tokenDisposable);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * Keyed by currency mark, and because it is public, other code can fill it. It is read on
     * every successful loadAssets, so entries added later take effect on the next load.
     */
    public ArrayMap<String, LimitEntity> limitMap = new ArrayMap<>();


}
