/*
 * View model for a coin picker screen that lists coins for deposit or withdrawal. In deposit mode
 * it loads the user's spot assets, sorts them and inserts letter headers; it can also preselect a
 * from and to coin. In withdraw mode it loads the withdrawal currency list instead. The search box
 * filters the list through an inner Filter, and picking a coin posts it on RxBus and closes the
 * screen. Changes reach the UI by flipping ObservableBoolean flags rather than by setting values.
 * initData should run before loadData, because the preset lookup in loadAssets reads the isPreset
 * flag that initData sets.
 */
package com.callalio.app.ui.vm.coin;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Filter;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.lang.SelectLangData;
import com.callalio.app.http.api.recharge.AddressData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.DebitFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import app.http.service.AssetApi;
import app.http.service.LangApi;
import app.http.service.RechargeService;
import app.http.service.WithdrawAddressApi;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import cache.CacheManager;

import com.google.gson.reflect.TypeToken;

import app.event.MarketItem;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;


import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import app.resource.LangManager;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

public class CoinListViewModel extends AppBaseViewModel {
    /**
     * Chooses the branch in loadData, the title in initData and the tab index sent by
     * debitCommand.
     */
    public boolean isDeposit = true;
    public ObservableField<String> titleText = new ObservableField<>();
    public ObservableField<String> historyText = new ObservableField<>(getString(R.string.App_Deposit_History));
    public ObservableField<String> searchEmptyText = new ObservableField<>(getString(R.string.App_FavouriteListEmpty_Search));
    /**
     * Index in coinList where each letter group starts, parallel to letters. It is recorded before
     * headers are inserted, so the values do not count the headers.
     */
    public ArrayList<Integer> letterPositions = new ArrayList<>();
    public ArrayList<String> letters = new ArrayList<>();
    /**
     * Toggled rather than set, so observers are notified even when the value would repeat.
     */
    public ObservableBoolean lettersChanged = new ObservableBoolean(false);
    public AssetData.Coin selectedCoin;
    /**
     * Despite its name, this command only closes the screen.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand helpCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            WebViewActivity.startWithEnvDomain(context, "https://support.exchange.example/hc/en-us/articles/31027818063129--Deposit-How-to-Deposit-in-APP","");
        }
    });
    public BindingCommand debitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // Tab index for the container screen: 1 in deposit mode, 2 in withdraw mode.
            bundle.putInt("bundle_position", isDeposit ? 1 : 2);
            openContainerBarWithArgs(DebitFragment.class.getCanonicalName(), bundle);
        }
    });
    public ObservableField<String> searchText = new ObservableField<>();
    /**
     * The list the UI shows; after grouping it holds letter header entries between coin entries.
     */
    public ArrayList<AssetData.Coin> coinList = new ArrayList<>();
    public String mainBoardName;
    public String innovationBoardName;
    public String sectionTitle;
    /**
     * Snapshot used to restore coinList when the search text is cleared.
     */
    public ArrayList<AssetData.Coin> allCoins = new ArrayList<>();
    /**
     * Coins copied before sortAndGroupCoins runs, so it has no letter headers; searches read from
     * here.
     */
    public ArrayList<AssetData.Coin> originalCoins = new ArrayList<>();
    /**
     * Flipped after every change to coinList so bindings redraw the list.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    public ObservableBoolean isSearching = new ObservableBoolean(false);
    private Context context;
    public ArrayList<String> keywords = new ArrayList<>();
    public ObservableBoolean isLoading = new ObservableBoolean(false);
    /**
     * Filled from the cached user record in initData.
     */
    private int proveLevel = 0;
    public AddressData address;
    private Disposable eventDisposable;
    private CoinFilter coinFilter = new CoinFilter();
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 使用过滤器执行过滤
            if(StringUtils.isEmpty(searchText.get())){
                coinList.clear();
                coinList.addAll(allCoins);
                listChanged.set(!listChanged.get());
                isPreset.set(!TextUtils.isEmpty(fromCurrency));
                isSearching.set(false);
            }else{
                // Upper-cased because the filter compares currency marks with a case-sensitive
                // contains.
                coinFilter.filter(searchText.get().toUpperCase());
                isSearching.set(true);
            }
        }
    };

    public AssetData.Coin fromCoin;
    public AssetData.Coin toCoin;
    public String hintText = getString(R.string.App_1211_A0);
    private FetchDialog suspendDialog;
    private String fromCurrency;
    private String toCurrency;
    public ObservableBoolean isPreset = new ObservableBoolean(false);
    public ObservableField<String> fromCurrencyText = new ObservableField<>("");
    public ObservableField<String> fromLogoUrl = new ObservableField<>("");
    public ObservableField<String> toCurrencyText = new ObservableField<>("");
    public ObservableField<String> toLogoUrl = new ObservableField<>("");
    public ObservableBoolean fromEnabled = new ObservableBoolean(true);
    public ObservableBoolean toEnabled = new ObservableBoolean(true);
    public ArrayList<AssetData.Coin> searchHistory = new ArrayList<>();
    public ObservableBoolean historyVisible = new ObservableBoolean(true);

    public BindingCommand clearHistoryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            searchHistory.clear();
            // Overwrites the stored history with the now-empty list, so the clear survives a
            // restart.
            CacheManager.getInstance().put("cache_recharge_search_his",searchHistory);
            historyVisible.set(false);
        }
    });

    public CoinListViewModel(Application application) {
        super(application);
    }

    /**
     * Sends every currency mark in coinList as one comma-separated key list, e.g. BTC and ETH give
     * CurrencyName_BTC,CurrencyName_ETH. Returned names go into LangManager.fallbackMap, then
     * listChanged is flipped so rows rebind with the names. Failures are only logged.
     */
    private void loadCurrencyNames() {
        if (coinList.isEmpty()) return;

        String codes = "CurrencyName_" + coinList.get(0).getCurrency_mark();
        for (int i = 1; i < coinList.size(); i++) {
            codes += ",CurrencyName_" + coinList.get(i).getCurrency_mark();
        }

        RetrofitClient.withAccessToken()
                .createService(LangApi.class)
                .selectLang(codes)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<SelectLangData>>() {
                    @Override
                    public void accept(BaseResponse<SelectLangData> res) {
                        if (res.isSuccess()) {
                            for (SelectLangData.SelectItemLang item : res.getData().getList()) {
                                LangManager.fallbackMap.put(item.getKey(), item.getValue());
                            }
                            listChanged.set(!listChanged.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void loadAssets(Context ctx) {
        // Skipped when the user is not logged in; the list then stays empty.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;

        RetrofitClient.withAccessToken()
                .createService(AssetApi.class)
                .getCurrencySpotAsset()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<AssetData>>() {
                    @Override
                    public void accept(BaseResponse<AssetData> res) {
                        if (res.isSuccess()) {
                            coinList.clear();
                            // A first entry built with the flag constructor is added ahead of the
                            // asset lists.
                            coinList.add(new AssetData.Coin(true, 1));
                            coinList.addAll(res.getData().getPlist());
                            coinList.addAll(res.getData().getBlist());

                            // Copied before grouping, so the search source excludes the letter
                            // headers added next.
                            originalCoins.clear();
                            originalCoins.addAll(coinList);
                            // This runs after the copy and before loadCurrencyNames, so the name
                            // request also covers the entries that sortAndGroupCoins added.
                            sortAndGroupCoins();
                            loadCurrencyNames();
                            allCoins.addAll(coinList);

                            if (isPreset.get()) {
                                for (AssetData.Coin coin : allCoins) {
                                    // Stops scanning once both preset coins are found; fromCoin or
                                    // toCoin set by an earlier call are kept.
                                    if (fromCoin != null && toCoin != null) break;

                                    if (fromCoin == null && coin.getCurrency_mark().equals(fromCurrency)) {
                                        fromCoin = coin;
                                        fromLogoUrl.set(ImageUtils.resolveUrl(coin.getCurrency_logo()));
                                        // continue keeps a single coin from being taken as both
                                        // the from and the to coin.
                                        continue;
                                    }
                                    if (toCoin == null && coin.getCurrency_mark().equals(toCurrency)) {
                                        toCoin = coin;
                                        toLogoUrl.set(ImageUtils.resolveUrl(coin.getCurrency_logo()));
                                    }
                                }
                            }

                            listChanged.set(!listChanged.get());
                            // Stores the full grouped list under cache_coin for later reads.
                            app.storage.CacheManager.get(ctx).put("cache_coin", allCoins);
                            dismissDialog();
                        } else {
                            dismissDialog();
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(res));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void cacheCoinList(Context ctx) {
        // The request is skipped when cache_coin already holds a list, so a cache written by the
        // deposit path takes priority.
        ArrayList<AssetData.Coin> cached = app.storage.CacheManager.get(ctx).getObject("cache_coin", new TypeToken<ArrayList<AssetData.Coin>>() {});
        if (cached != null) return;

        RetrofitClient.withAccessToken()
                .createService(RechargeService.class)
                .getCurrencyList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<AssetData>>() {
                    @Override
                    public void accept(BaseResponse<AssetData> res) {
                        if (res.isSuccess()) {
                            ArrayList<AssetData.Coin> data = new ArrayList<>();
                            // The cached list joins the Qlist and Cxlist arrays; request errors
                            // are ignored.
                            data.addAll(res.getData().getQlist());
                            data.addAll(res.getData().getCxlist());
                            app.storage.CacheManager.get(ctx).put("cache_coin", data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Sorts coinList by currency mark and records where each first letter first appears. It then
     * inserts a header coin before each group. Sorted ADA, ATOM, BTC, ETH give letters A, B, E at
     * positions 0, 2, 3. The headers go in at 0, 3 and 5, giving A, ADA, ATOM, B, BTC, E, ETH.
     */
    private void sortAndGroupCoins() {
        // Sort by currency mark
        Collections.sort(coinList, new Comparator<AssetData.Coin>() {
            @Override
            public int compare(AssetData.Coin o1, AssetData.Coin o2) {
                return o1.getCurrency_mark().compareTo(o2.getCurrency_mark());
            }
        });

        // Group by first letter
        letterPositions.clear();
        letters.clear();
        for (int i = 0; i < coinList.size(); i++) {
            // Only the first index of each letter is kept; this relies on the sort having placed
            // equal first letters next to each other.
            if (!letters.contains(coinList.get(i).getFirstLetter())) {
                letters.add(coinList.get(i).getFirstLetter());
                letterPositions.add(i);
            }
        }

        // Insert a letter header before each group; earlier inserts shift later positions by i
        for (int i = 0; i < letterPositions.size(); i++) {
            coinList.add(letterPositions.get(i) + i, new AssetData.Coin(letters.get(i)));
        }
        // Tells the letter index view that letters and letterPositions were rebuilt.
        lettersChanged.set(!lettersChanged.get());
    }

    @SuppressLint("CheckResult")
    private void loadOtherCoins() {
        // Like loadAssets, nothing is loaded for a logged-out user.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;

        RetrofitClient.withAccessToken()
                .createService(WithdrawAddressApi.class)
                .getWithdrawCurrencyList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<AssetData>>() {
                    @Override
                    public void accept(BaseResponse<AssetData> res) {
                        dismissDialog();
                        if (res.isSuccess()) {
                            // Appends to coinList without clearing it first, and then copies
                            // coinList into allCoins for search resets.
                            coinList.addAll(res.getData().getQlist());
                            allCoins.addAll(coinList);
                            listChanged.set(!listChanged.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(res));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Deposit mode loads the user's assets. Withdraw mode loads the withdrawal list and also fills
     * the coin cache if it is empty.
     */
    public void loadData(Context ctx) {
        if (isDeposit) {
            loadAssets(ctx);
        } else {
            loadOtherCoins();
            cacheCoinList(ctx);
        }
    }

    public void initData(Context ctx) {
        mainBoardName = ctx.getString(R.string.App_Exchange_MainBoard);
        innovationBoardName = ctx.getString(R.string.App_Exchange_InnovationBoard);
        sectionTitle = getString(R.string.App_0427_B15);
        // Kept for helpCommand, which needs a context to start the web page.
        context = ctx;

        // Without a from currency the preset row is hidden. Otherwise both codes are shown, and a
        // side is disabled when its code equals USDT2. toCurrency must then be non-null.
        if (TextUtils.isEmpty(fromCurrency)) {
            isPreset.set(false);
        } else {
            fromEnabled.set(!fromCurrency.equals("USDT2"));
            toEnabled.set(!toCurrency.equals("USDT2"));
            isPreset.set(true);
            fromCurrencyText.set(fromCurrency);
            toCurrencyText.set(toCurrency);
        }

        titleText.set(getString(isDeposit ? R.string.App_BalanceDetail_Deosit : R.string.App_BalanceDetail_Withdraw));
        UserData data = app.storage.CacheManager.get(ctx).getObject("cache_user", new TypeToken<UserData>() {});
        if (data != null) proveLevel = data.getUser_prove();

        // Search history is stored as a list of coins under cache_recharge_search_his and read
        // back here.
        List<AssetData.Coin> cachedHistory = CacheManager.getInstance().getObject("cache_recharge_search_his", new TypeToken<List<AssetData.Coin>>() {});
        if (cachedHistory != null) searchHistory.addAll(cachedHistory);
        // Visibility depends on searchHistory, which now holds the cached history.
        historyVisible.set(searchHistory.size() > 0);

        // Dialog with a suspended-deposit message; its confirm button only dismisses it.
        suspendDialog = DialogUtils.buildMessageDialog(
                ctx,
                getString(R.string.Web_BasicInformation_SuspendedDeposit),
                "",
                getString(R.string.App_Common_Confirm)
        );
        suspendDialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                suspendDialog.dismiss();
            }
        });
    }

    /**
     * position indexes coinList as currently shown, so it is valid for filtered and grouped lists
     * alike.
     */
    public void selectCoin(Context ctx, int position) {
        selectedCoin = coinList.get(position);
        // Entries with mEmptyFlag set do nothing when tapped; any other coin is published on RxBus
        // and the screen closes.
        if (selectedCoin != null && !selectedCoin.mEmptyFlag) {
            RxBus.getDefault().post(selectedCoin);
            finish();
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any MarketItem event on the bus closes this screen; errors on the stream are ignored.
        eventDisposable = RxBus.getDefault().toObservable(MarketItem.class).subscribe(new Consumer<MarketItem>() {
            @Override
            public void accept(MarketItem marketItem) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // The subscription is registered so removeRxBus can remove the same disposable.
        RxSubscriptions.add(eventDisposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the same disposable that registerRxBus added, which ends the MarketItem
        // subscription.
        RxSubscriptions.remove(eventDisposable);
    }

    /**
     * Android Filter that computes matches in performFiltering and applies them to coinList in
     * publishResults.
     */
    class CoinFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<AssetData.Coin> filtered = new ArrayList<>();

            if (!StringUtils.isEmpty(constraint)) {
                // A non-empty search hides the preset from and to row.
                isPreset.set(false);
                for (AssetData.Coin coin : originalCoins) {
                    // Keeps coins whose mark contains the query, e.g. BT matches BTC. Entries with
                    // mEmptyFlag set are kept whatever the query.
                    if (coin.getCurrency_mark().contains(constraint) || coin.mEmptyFlag) {
                        filtered.add(coin);
                    }
                }
                results.values = filtered;
            } else {
                // With no query the full list is returned unchanged.
                results.values = allCoins;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            coinList.clear();
            // The list is refilled from the results that performFiltering built.
            coinList.addAll((List<AssetData.Coin>) results.values);
            // The list is refilled and then listChanged is flipped so the new contents are drawn.
            listChanged.set(!listChanged.get());
        }
    }
}
