/*
 * Backs a screen for picking a coin to deposit or withdraw, with an alphabetical list, a text
 * search and a recent-search history. After initState stores the context and preset state,
 * loadCoins fills displayCoins, originalCoins and allCoins. For a deposit it fetches the user's
 * assets; for a withdrawal it fetches the quick-coin list and makes sure a public list is cached.
 * Typing runs CoinFilter over originalCoins, and clearing the text restores allCoins; each list
 * change flips listUpdated so bound views redraw. Choosing a row posts that coin on RxBus and
 * closes the screen, which a RefreshEvent3 received between onStart and onStop also does.
 */
package com.callalio.app.ui.vm.coin;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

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
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.lang.SelectLangData;
import com.callalio.app.http.api.recharge.AddressData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.ConfirmDialog2;
import com.callalio.app.ui.fragment.DebitFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import event.RefreshEvent3;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.AssetApi;
import api.CoinApi;
import app.http.service.LangApi;
import api.QueryAssetApi;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;


import resource.ResourceUtils;

import callback.DialogCallback;

import io.reactivex.functions.Consumer;

public class CoinSelectViewModel extends MyBaseViewModel {

    /**
     * Picks the title in initState and the request path in loadCoins, so it must be set before
     * either is called.
     */
    public boolean isDeposit = true;
    public ObservableField<String> titleText = new ObservableField<>();
    public ObservableField<String> historyLabel = new ObservableField<>(getString3(R.string.App_Deposit_History));
    //搜索测试为空时显示的文字
    public ObservableField<String> emptySearchText = new ObservableField<>(getString3(R.string.App_FavouriteListEmpty_Search));
    /**
     * Holds the position of the first coin of each letter in the sorted list, measured before
     * header rows are inserted, and is paired by index with sectionLetters.
     */
    public ArrayList<Integer> sectionIndexes = new ArrayList<>();
    public ArrayList<String> sectionLetters = new ArrayList<>();
    public AssetData.Coin selectedCoin;
    /**
     * Flipped rather than set to true after each section rebuild, because an ObservableBoolean
     * only notifies observers when its value actually changes.
     */
    public ObservableBoolean sectionsUpdated = new ObservableBoolean(false);
    public String innovationBoardName;
    public String mainBoardName;
    public String b15Title;
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand depositHelpCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Reads the context field, which stays null until initState has run.
            WebViewActivity.startWithEnvDomain(context, "https://support.exchange.example/hc/en-us/articles/31027818063129--Deposit-How-to-Deposit-in-APP", "");
        }
    });
    public BindingCommand debitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // The fragment receives 1 for deposit and 2 for withdrawal under bundle_position.
            bundle.putInt("bundle_position", isDeposit ? 1 : 2);
            startContainerBar(DebitFragment.class.getCanonicalName(), bundle);
        }
    });
    public AddressData address;
    /**
     * 搜索文字内容
     */
    public ObservableField<String> searchText = new ObservableField<>();
    /**
     * 展示的币种列表数据（所有币种或搜索特定币种）
     */
    public ArrayList<AssetData.Coin> displayCoins = new ArrayList<>();
    /**
     * 用户资产下的所有币种列表
     */
    public ArrayList<AssetData.Coin> allCoins = new ArrayList<>();
    /**
     * 用户资产下的所有币种列表（增加第一个空位的数据）
     */
    public ArrayList<AssetData.Coin> originalCoins = new ArrayList<>();
    /**
     * 刷新币种数据的开关
     */
    public ObservableBoolean listUpdated = new ObservableBoolean(false);
    /**
     * 是否处于搜索过滤状态
     */
    public ObservableBoolean isFiltering = new ObservableBoolean(false);
    public ArrayList<String> searchHistory = new ArrayList<>();
    public ObservableBoolean emptyStateVisible = new ObservableBoolean(false);
    /**
     * Filled from the cached user in initState and stays 0 when no user is cached.
     */
    private int userProveLevel = 0;
    /**
     * One filter instance is reused for every search; its published results replace displayCoins
     * on the main thread.
     */
    private CoinFilter coinFilter = new CoinFilter();
    /**
     * Holds the RefreshEvent3 subscription made in each onStart so that onStop can remove it.
     */
    private Disposable subscription;
    private ConfirmDialog2 confirmDialog;
    private Context context;
    private String primaryCurrency, secondaryCurrency;

    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the bound searchText rather than the Editable s, so it depends on that field
            // already holding the current text.
            if (StringUtils.isEmpty(searchText.get())) {
                displayCoins.clear();
                displayCoins.addAll(allCoins);
                listUpdated.set(!listUpdated.get());
                // The preset coin pair comes back only when the text is emptied, and only if a
                // primary currency was given; CoinFilter hides it during a search.
                hasPresetCoins.set(!TextUtils.isEmpty(primaryCurrency));
                isFiltering.set(false);
            } else {
                // The text is uppercased before filtering, so typing "btc" matches a mark
                // containing "BTC"; the match itself is case-sensitive.
                coinFilter.filter(searchText.get().toUpperCase());
                isFiltering.set(true);
            }
        }
    };

    public CoinSelectViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    private void loadPublicCoins(Context context) {
        // Any list already cached under cache_coin ends the method, so the public list is fetched
        // only while that entry is absent.
        ArrayList<AssetData.Coin> cache = CacheManager.get(context).getObject("cache_coin", (new TypeToken<ArrayList<AssetData.Coin>>() {}));
        if (cache != null) {
            return;
        }

        ApiClient.getInstance().create(CoinApi.class).getCoinList().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<AssetData>>() {
                    @Override
                    public void accept(BaseResponse<AssetData> resp) {

                        if (resp.isSuccess()) {
                            ArrayList<AssetData.Coin> merge = new ArrayList<>();
                            // Both lists from the response are merged into one cached list; a
                            // failed response or an error leaves the cache untouched.
                            merge.addAll(resp.getData().getQlist());
                            merge.addAll(resp.getData().getCxlist());
                            CacheManager.get(context).putObject("cache_coin", merge);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    @SuppressLint("CheckResult")
    private void loadUserAssets(Context context) {
        // Signed-out users get no request, and the list stays as it was.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        ApiClient.getInstance().create(AssetApi.class).getAssetList().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The progress dialog opens on subscribe and is dismissed on every
                        // response and in the error handler.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<AssetData>>() {
                    @Override
                    public void accept(BaseResponse<AssetData> resp) {

                        if (resp.isSuccess()) {
                            // Clearing first makes a repeated load replace the display list
                            // instead of appending to it.
                            displayCoins.clear();

                            // Adds a placeholder row flagged as empty; selectCoin ignores it and
                            // CoinFilter keeps it in every search result.
                            displayCoins.add(new AssetData.Coin(true, 1));

                            displayCoins.addAll(resp.getData().getPlist());
                            displayCoins.addAll(resp.getData().getBlist());

                            originalCoins.clear();
                            // Copied before buildSections, so the search source keeps server order
                            // and has no letter headers.
                            originalCoins.addAll(displayCoins);
                            buildSections();
                            loadCoinNames();
                            // allCoins receives the sorted list with headers, which
                            // afterTextChanged restores when the search is cleared; it is not
                            // cleared here first.
                            allCoins.addAll(displayCoins);
                            // Takes the first coin matching each preset mark and stops once both
                            // are set. The else-if keeps one coin from filling both slots. For
                            // example, with marks BTC, ETH, USDT, primary ETH and secondary USDT,
                            // ETH fills the primary slot and USDT the secondary.
                            if (hasPresetCoins.get()) {
                                for (AssetData.Coin coin : allCoins) {
                                    if (primaryCoin != null && secondaryCoin != null) {
                                        break;
                                    }
                                    if (primaryCoin == null && coin.getCurrency_mark().equals(primaryCurrency)) {
                                        primaryCoin = coin;
                                        primaryCoinLogo.set(ImageUtils.getImageUrl(coin.getCurrency_logo()));
                                    } else if (secondaryCoin == null && coin.getCurrency_mark().equals(secondaryCurrency)) {
                                        secondaryCoin = coin;
                                        secondaryCoinLogo.set(ImageUtils.getImageUrl(coin.getCurrency_logo()));
                                    }
                                }

                            }
                            // Flipping guarantees a change notification on every successful load.
                            listUpdated.set(!listUpdated.get());
                            // Overwrites the cache_coin entry that loadPublicCoins checks with the
                            // full displayed list, including the placeholder and header rows.
                            CacheManager.get(context).putObject("cache_coin", allCoins);
                            dismissDialog();
                        } else {
                            dismissDialog();
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommonUtils.handleError(throwable);

                    }
                });
    }

    /**
     * Requests localized names for every entry now in displayCoins in one call. On success the
     * key/value pairs go into ResourceUtils.langMap and the list is redrawn; failures are only
     * logged.
     */
    private void loadCoinNames() {
        if (displayCoins.isEmpty()) {
            return;
        }
        // Keys are joined with commas: marks BTC and ETH give "CurrencyName_BTC,CurrencyName_ETH".
        // The first key is written outside the loop so no leading comma appears.
        String nameKeys = "CurrencyName_" + displayCoins.get(0).getCurrency_mark();
        for (int i = 1; i < displayCoins.size(); i++) {
            nameKeys += ",CurrencyName_" + displayCoins.get(i).getCurrency_mark();
        }
        ApiClient.getInstance().create(LangApi.class).selectLang(nameKeys).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<SelectLangData>>() {
                    @Override
                    public void accept(BaseResponse<SelectLangData> resp) {
                        if (resp.isSuccess()) {
                            for (SelectLangData.SelectItemLang lang : resp.getData().getList()) {
                                ResourceUtils.langMap.put(lang.getKey(), lang.getValue());
                            }
                            listUpdated.set(!listUpdated.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable);
                    }
                });
    }

    /**
     * Sorts displayCoins by currency mark, then inserts one header row before the first coin of
     * each distinct first letter.
     */
    private void buildSections() {
        Collections.sort(displayCoins, new Comparator<AssetData.Coin>() {
            @Override
            public int compare(AssetData.Coin left, AssetData.Coin right) {
                return left.getCurrency_mark().compareTo(right.getCurrency_mark());
            }
        });

        sectionIndexes.clear();
        sectionLetters.clear();
        // The contains check lets only the first coin with each letter through, recording that
        // letter and the coin's position.
        for (int i = 0; i < displayCoins.size(); i++) {
            if (!sectionLetters.contains(displayCoins.get(i).getFirstLetter())) {
                sectionLetters.add(displayCoins.get(i).getFirstLetter());
                sectionIndexes.add(i);
            }
        }

        for (int j = 0; j < sectionIndexes.size(); j++) {
            // Each earlier insertion shifts later positions by one, hence the + j. For example,
            // ADA, ATOM, BTC, ETH give indexes 0, 2, 3, so headers land at 0, 3 and 5, producing
            // A, ADA, ATOM, B, BTC, E, ETH.
            displayCoins.add(sectionIndexes.get(j) + j, new AssetData.Coin(sectionLetters.get(j)));
        }
        sectionsUpdated.set(!sectionsUpdated.get());
    }

    @SuppressLint("CheckResult")
    private void loadQuickCoins() {
        // Withdrawal path; like loadUserAssets, it skips signed-out users.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        ApiClient.getInstance().create(QueryAssetApi.class).getQueryCoins().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<AssetData>>() {
                    @Override
                    public void accept(BaseResponse<AssetData> resp) {
                        // Dismissed up front so that success and failure responses both close the
                        // progress dialog.
                        dismissDialog();
                        if (resp.isSuccess()) {
                            // Appended without clearing, sorting or headers; the quick coins go
                            // into both the display list and the search source.
                            displayCoins.addAll(resp.getData().getQlist());
                            originalCoins.addAll(resp.getData().getQlist());
                            // allCoins takes everything displayCoins holds after the append.
                            allCoins.addAll(displayCoins);
                            listUpdated.set(!listUpdated.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommonUtils.handleError(throwable);

                    }
                });
    }

    /**
     * Entry point after initState: a deposit loads the user's assets, while a withdrawal loads the
     * quick coins and makes sure the public list is cached.
     */
    public void loadCoins(Context context) {
        if (isDeposit) {
            loadUserAssets(context);
        } else {
            loadQuickCoins();
            loadPublicCoins(context);
        }
    }

    /**
     * Must run before loadCoins, since it sets the preset state that the asset load checks. It
     * also sets the context, the title, the cached user level, the saved search history and the
     * suspended-deposit dialog.
     */
    public void initState(Context context) {
        this.context = context;
        innovationBoardName = context.getString(R.string.App_Exchange_InnovationBoard);
        mainBoardName = context.getString(R.string.App_Exchange_MainBoard);
        b15Title = getString3(R.string.App_0427_B15);
        if (TextUtils.isEmpty(primaryCurrency)) {
            hasPresetCoins.set(false);
        } else {
            // Each preset selector stays enabled unless its currency is "USDT2".
            primaryEnabled.set(!primaryCurrency.equals("USDT2"));
            secondaryEnabled.set(!secondaryCurrency.equals("USDT2"));
            hasPresetCoins.set(true);
            primaryCurrencyName.set(primaryCurrency);
            secondaryCurrencyName.set(secondaryCurrency);
        }

        titleText.set(getString3(isDeposit
                ? R.string.App_BalanceDetail_Deosit
                : R.string.App_BalanceDetail_Withdraw));

        UserData userCache = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {});
        if (userCache != null) {
            userProveLevel = userCache.getUser_prove();
        }

        // Search history comes from a different CacheManager than the imported one, under
        // cache_recharge_search_his, the same key that clearHistoryCommand writes.
        List<AssetData.Coin> searchCache = cache.CacheManager.getInstance().getObject("cache_recharge_search_his", new TypeToken<List<AssetData.Coin>>() {});
        if (searchCache != null) {
            recentSearchCoins.addAll(searchCache);
        }
        // hasRecentSearches starts true and is set here to whether any history was loaded.
        hasRecentSearches.set(recentSearchCoins.size() > 0);

        // Built on each initState with an empty message; its only button dismisses it.
        confirmDialog = DialogUtils.buildTitledDialog(
                context,
                getString3(R.string.Web_BasicInformation_SuspendedDeposit),
                "",
                getString3(R.string.App_Common_Confirm));
        confirmDialog.setCallback(new DialogCallback() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
            }
        });
    }

    public void selectCoin(Context context, int position) {
        // position indexes displayCoins as currently shown, so after a search it refers to the
        // filtered list; an index out of range throws.
        selectedCoin = displayCoins.get(position);

        if (selectedCoin != null) {
            // The placeholder row added by loadUserAssets cannot be selected.
            if (selectedCoin.mEmptyFlag) {
                return;
            }

            // Subscribers to AssetData.Coin on the default bus receive the choice before the
            // screen closes.
            RxBus.getDefault().post(selectedCoin);

            finish();
        }
    }

    /**
     * 过滤搜索
     */
    class CoinFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<AssetData.Coin> matches = new ArrayList<>();

            if (!StringUtils.isEmpty(constraint)) {
                // Hides the preset coin pair while a search is active; afterTextChanged restores
                // it when the text is emptied.
                hasPresetCoins.set(false);
                for (AssetData.Coin coin : originalCoins) {
                    // A coin matches when its mark contains the constraint anywhere, so "TH" keeps
                    // ETH; the placeholder row passes regardless.
                    if (coin.getCurrency_mark().contains(constraint) || coin.mEmptyFlag) {
                        matches.add(coin);
                    }
                }
                results.values = matches;
            } else {
                // With an empty constraint, the full list is returned.
                results.values = allCoins;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            displayCoins.clear();
            // The list is rebuilt from results.values, which each filter run builds afresh.
            displayCoins.addAll((List<AssetData.Coin>) results.values);
            listUpdated.set(!listUpdated.get());
        }
    }

    public String placeholderText = getString3(R.string.App_1211_A0);

    /**
     * True only while a preset primary currency exists and no search is active; it gates the
     * preset-coin lookup in loadUserAssets.
     */
    public ObservableBoolean hasPresetCoins = new ObservableBoolean(false);

    /**
     * Set by loadUserAssets from the first coins whose marks equal the preset currencies, and null
     * until then.
     */
    public AssetData.Coin primaryCoin;
    public AssetData.Coin secondaryCoin;
    public ObservableField<String> primaryCurrencyName = new ObservableField<>("");
    public ObservableField<String> primaryCoinLogo = new ObservableField<>("");
    public ObservableField<String> secondaryCurrencyName = new ObservableField<>("");
    public ObservableField<String> secondaryCoinLogo = new ObservableField<>("");
    public ObservableBoolean primaryEnabled = new ObservableBoolean(true);
    public ObservableBoolean secondaryEnabled = new ObservableBoolean(true);

    public ArrayList<AssetData.Coin> recentSearchCoins = new ArrayList<>();
    /**
     * Starts true; initState sets it from the loaded history, and clearHistoryCommand sets it to
     * false.
     */
    public ObservableBoolean hasRecentSearches = new ObservableBoolean(true);

    @Override
    public void onStart() {
        super.onStart();

        // A RefreshEvent3 on the bus closes this screen, and bus errors are ignored; each onStart
        // makes a new subscription.
        subscription = RxBus.getDefault()
                .toObservable(RefreshEvent3.class)
                .subscribe(new Consumer<RefreshEvent3>() {
                    @Override
                    public void accept(RefreshEvent3 refreshEvent3) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });

        RxSubscriptions.add(subscription);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Removes only the subscription stored by the most recent onStart.
        RxSubscriptions.remove(subscription);
    }

    /**
     * Empties the history in memory and saves the empty list, so it is still empty when initState
     * next loads it.
     */
    public BindingCommand clearHistoryCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            recentSearchCoins.clear();
            cache.CacheManager.getInstance().putObject("cache_recharge_search_his", recentSearchCoins);
            hasRecentSearches.set(false);
        }
    });
}
