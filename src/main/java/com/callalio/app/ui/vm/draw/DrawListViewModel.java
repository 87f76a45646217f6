/*
 * Backs the withdraw coin-picker screen. It loads the logged-in user's assets, keeps coins of type
 * 1 and sorts them by estimated value, then publishes them through list fields and a toggled
 * listChanged flag. Search text either restores the full list or runs CoinFilter on a snapshot,
 * which fills filteredCoinList. Tapping a withdrawable coin opens a WithdrawDialog whose choices
 * route to DrawFragment and save the coin into a cached search history. init must run first,
 * because it stores the context that the help command and the Korean prompt use, and then starts
 * loadAssets.
 */
package com.callalio.app.ui.vm.draw;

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

import cache.CacheManager;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.lang.SelectLangData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.dialog.KoreanWhitelistPromptDialog;
import com.callalio.app.ui.dialog.draw.WithdrawDialog;
import com.callalio.app.ui.fragment.DebitFragment;
import com.callalio.app.ui.fragment.draw.DrawFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import resource.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import event.RefreshEvent4;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.http.service.AssetApi;
import app.http.service.LangApi;

public class DrawListViewModel extends MyBaseViewModel {

    // 标记韩国白名单提示是否已弹出
    private boolean hasShownKoreanPrompt = false;
    /**
     * Label texts resolved once in init from string resources; they stay null until init runs.
     */
    public String withdrawTitle;
    public String withdrawHintText;
    public String withdrawNoticeText;
    public String withdrawWarningText;
    public String hideZeroAssetText;
    private String suspendedWithdrawText;

    /**
     * Stored by init; helpCommand and the Korean prompt shown after the first load both use it, so
     * neither works before init.
     */
    private Context viewContext;

    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });


    /**
     * Set together with selectedCoin in showWithdrawDialog and read by onChainCommand and
     * internalCommand, which run from the dialog's callbacks.
     */
    Context coinContext;

    // 缓存当前的Dialog
    private KoreanWhitelistPromptDialog koreanWhitelistDialog;

    public BindingCommand historyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_position", 2);
            // Passes bundle_position 2 to DebitFragment, then logs the history analytics event.
            startContainerBar(DebitFragment.class.getCanonicalName(), bundle);
            AnalyticsUtils.logEvent("Withdraw_history", new Bundle());
        }
    });

    public BindingCommand helpCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Uses the context stored by init, so this command needs init to have run.
            WebViewActivity.startWithEnvDomain(viewContext, "https://support.exchange.example/hc/en-us/articles/360002955534--Withdraw-How-to-withdraw-in-APP", "");
        }
    });

    public BindingCommand clearHistoryCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Clears the in-memory history and overwrites the cached copy with the empty list, so
            // the next init restores nothing; then hides the history section.
            searchHistory.clear();
            CacheManager.getInstance().put("cache_dra_search_his", searchHistory);
            hasSearchHistory.set(false);
        }
    });

    public ObservableField<String> searchText = new ObservableField<>();
    /**
     * Unfiltered list that the full-list clicks index into; after each load, and whenever the
     * search text is cleared, it is refilled from allCoinList.
     */
    public ArrayList<AssetData.Coin> coinList = new ArrayList<>();
    /**
     * Written only by CoinFilter.publishResults; onFilteredCoinClick indexes into it, so positions
     * must come from the filtered view.
     */
    public ArrayList<AssetData.Coin> filteredCoinList = new ArrayList<>();
    /**
     * Master list of type 1 coins, rebuilt and sorted on each successful load; both filtering and
     * restoring start from it.
     */
    public ArrayList<AssetData.Coin> allCoinList = new ArrayList<>();
    public ObservableBoolean hasSearchHistory = new ObservableBoolean(true);
    /**
     * Its value carries no meaning; each flip notifies observers that a list or the language names
     * changed.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    public ObservableBoolean searching = new ObservableBoolean(false);

    private CoinFilter coinFilter = new CoinFilter();

    /**
     * As android.widget.Filter does, performFiltering runs on a worker thread and publishResults
     * on the main thread.
     */
    class CoinFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Each pass builds its own result list from the snapshot taken on the main thread, so
            // publishResults copies a list that no later pass touches.
            ArrayList<AssetData.Coin> filterResults = new ArrayList<>();
            // The constraint arrives upper-cased from searchWatcher. The mark is matched as
            // stored, while the English name is upper-cased first. For example, typing "eth"
            // becomes "ETH", which matches the mark "ETH" or the name "Ethereum" as "ETHEREUM".
            if (!StringUtils.isEmpty(constraint)) {
                for (AssetData.Coin coin : filterSource) {
                    if (coin.getCurrency_mark().contains(constraint) ||
                            coin.getCurrency_english().toUpperCase().contains(constraint)) {
                        filterResults.add(coin);
                    }
                }
                results.values = filterResults;
            } else {
                // An empty constraint hands back allCoinList itself; publishResults copies it, so
                // filteredCoinList never aliases the master list.
                results.values = allCoinList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filteredCoinList.clear();
            // Refills the existing list instance, so anything holding a reference to
            // filteredCoinList sees the new results.
            filteredCoinList.addAll((ArrayList<AssetData.Coin>) results.values);
            listChanged.set(!listChanged.get());
        }
    }

    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Reads searchText rather than the Editable, so it depends on searchText already holding
        // the current text when this runs.
        @Override
        public void afterTextChanged(Editable s) {
            // filter coin list
            if (StringUtils.isEmpty(searchText.get())) {
                // recover full list
                hasSearchHistory.set(searchHistory.size() > 0);
                // Restores coinList from allCoinList and resets searching; filteredCoinList keeps
                // its last results.
                coinList.clear();
                coinList.addAll(allCoinList);
                listChanged.set(!listChanged.get());
                searching.set(false);
            } else {
                // update filtered list
                hasSearchHistory.set(false);
                // Takes a fresh copy on the main thread before filtering, so the worker iterates a
                // list that a concurrent clear-and-refill in loadAssets cannot change mid-pass.
                filterSource = new ArrayList<>(allCoinList);
                coinFilter.filter(searchText.get().toUpperCase());
                searching.set(true);
            }
        }
    };

    /**
     * Volatile so the worker thread running performFiltering sees the snapshot assigned in
     * afterTextChanged.
     */
    private volatile ArrayList<AssetData.Coin> filterSource = new ArrayList<>();

    /**
     * Most recent first. It is restored from the cache in init, and only the cached copy is capped
     * at five entries.
     */
    public ArrayList<AssetData.Coin> searchHistory = new ArrayList<>();

    AssetData.Coin selectedCoin;

    /**
     * Looks up the cached user by the stored account and shows the dialog only when
     * isKoreanWhitelisted passes; the dialog is kept in koreanWhitelistDialog.
     */
    private void showKoreanWhitelistPrompt(Context context){
        // 获取当前账号信息
        UserEntityNew currentUser = CacheManager.getInstance().getUser(SpHelper.getInstance().getString("sp_account"));
        boolean notRemindAgain = SpHelper.getInstance().getBoolean("sp_withdraw_korean_whitelist_not_remind_again", false);
        if (isKoreanWhitelisted(currentUser, notRemindAgain)) {
            // 弹窗显示
            koreanWhitelistDialog = new KoreanWhitelistPromptDialog(context);
            koreanWhitelistDialog.show();
        }
    }

    /**
     * Does nothing for an empty list, so it needs allCoinList filled first.
     */
    private void fetchLangNames() {
        if (allCoinList.isEmpty()) {
            return;
        }
        // Joins one key per coin with commas, so one request fetches every name; for example, BTC
        // and ETH give "CurrencyName_BTC,CurrencyName_ETH".
        String langKey = "CurrencyName_" + allCoinList.get(0).getCurrency_mark();
        for (int i = 1; i < allCoinList.size(); i++) {
            langKey += "," + "CurrencyName_" + allCoinList.get(i).getCurrency_mark();
        }
        ApiClient.getInstance().create(LangApi.class).selectLang(langKey)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<SelectLangData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<SelectLangData> httpResponse) {
                        if (!httpResponse.isSuccess()) {
                            return;
                        }
                        SelectLangData langData = httpResponse.getData();
                        for (SelectLangData.SelectItemLang item : langData.getList()) {
                            // Each returned name goes into the shared ResourceUtils.langMap;
                            // listChanged is then flipped so the rows can redraw with the names.
                            // Failures are only logged.
                            ResourceUtils.langMap.put(item.getKey(), item.getValue());
                        }
                        listChanged.set(!listChanged.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        KLog.e(t);
                    }
                });
    }

    // 存储订阅对象
    private Disposable subscription;

    public DrawListViewModel(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 订阅事件，收到后关闭页面
        subscription = RxBus.getDefault().toObservable(RefreshEvent4.class).subscribe(new Consumer<RefreshEvent4>() {
            @Override
            public void accept(RefreshEvent4 event) {
                finish();
            }
        }, new Consumer<Throwable>() {
            // Supplying an error consumer, even an empty one, keeps RxJava from passing stream
            // errors to its global error handler.
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 这里解除订阅
        RxSubscriptions.remove(subscription);
    }

    @SuppressLint("CheckResult")
    public void loadAssets() {
        // Skips loading when the login flag is unset. An unsuccessful response changes nothing and
        // does not flip listChanged.
        if (!SpHelper.getInstance().getFlag("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(AssetApi.class).getAssetList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<AssetData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<AssetData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            AssetData assetData = httpResponse.getData();
                            // Cleared before refilling, so a reload replaces the list rather than
                            // appending to it. Both plist and blist contribute only coins with
                            // type 1.
                            allCoinList.clear();
                            for (AssetData.Coin coin : assetData.getPlist()) {
                                if (1 == coin.getType()) {
                                    allCoinList.add(coin);
                                }
                            }
                            for (AssetData.Coin coin : assetData.getBlist()) {
                                if (1 == coin.getType()) {
                                    allCoinList.add(coin);
                                }
                            }
                            sortCoins(allCoinList);
                            coinList.clear();
                            coinList.addAll(allCoinList);

                            fetchLangNames();
                            listChanged.set(!listChanged.get());
                            // 只弹一次韩国白名单提示
                            if(!hasShownKoreanPrompt){
                                // The flag is set even when the prompt's conditions fail, so those
                                // conditions are checked once per view model, on the first
                                // successful load.
                                showKoreanWhitelistPrompt(viewContext);
                                hasShownKoreanPrompt = true;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        // Flips listChanged on a network error too, so observers are notified
                        // before AppUtils.handleError runs.
                        listChanged.set(!listChanged.get());
                        AppUtils.handleError(t);
                    }
                });
    }

    /**
     * Stores the context, resolves the labels, and appends the cached history to searchHistory
     * before starting loadAssets.
     */
    public void init(Context context, Bundle bundle) {
        this.viewContext = context;
        withdrawTitle = getString3(R.string.App_BalanceDetail_Withdraw);
        withdrawHintText = getString3(R.string.App_0427_B15);
        withdrawNoticeText = getString3(R.string.App_1214_B2);
        withdrawWarningText = getString3(R.string.App_1214_B0);
        hideZeroAssetText = getString3(R.string.App_BalanceSpot_HideZeroAsset);
        suspendedWithdrawText = getString3(R.string.Web_BasicInformation_SuspendedWithdrawal);

        // The TypeToken keeps the generic element type so the cache can rebuild a list of Coin; a
        // null result leaves the history empty.
        List<AssetData.Coin> cacheList = CacheManager.getInstance().get("cache_dra_search_his", new TypeToken<List<AssetData.Coin>>() {
        });
        if (null != cacheList) {
            searchHistory.addAll(cacheList);
        }
        hasSearchHistory.set(searchHistory.size() > 0);
        loadAssets();
    }


    /**
     * Runs from the dialog's on-chain callback with the coin and context stored by
     * showWithdrawDialog.
     */
    public BindingCommand onChainCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startWithdraw(coinContext, selectedCoin);
        }
    });

    /**
     * Opens DrawFragment with bundle_msg "internal" and bundle_flag false, only when
     * AppUtils.checkUserAccess passes for coinContext.
     */
    public BindingCommand internalCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (AppUtils.checkUserAccess(coinContext, false, true)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", false);
                bundle.putSerializable("bundle_coin", selectedCoin);
                bundle.putString("bundle_msg", "internal");
                startContainerBar(DrawFragment.class.getCanonicalName(), bundle);
            }
        }
    });

    /**
     * Ignores a null coin. The bundle holds only bundle_coin, so the on-chain route gives
     * DrawFragment no bundle_msg or bundle_flag.
     */
    public void startWithdraw(Context context,AssetData.Coin coin) {
        if (coin == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_coin", coin);
        if (AppUtils.checkUserAccess(context, false, true)) {
            startContainerBar(DrawFragment.class.getCanonicalName(), bundle);
        }
    }

    public void showWithdrawDialog(Context context,AssetData.Coin coin) {
        if(coin == null) return;
        // Stored before the dialog opens because its callbacks reach the coin and context only
        // through the commands. Each choice also saves the coin to the search history.
        selectedCoin = coin;
        coinContext = context;

        // 弹窗显示
        WithdrawDialog dialog = new WithdrawDialog(context, coin);
        dialog.setListener(new WithdrawDialog.WithdrawDialogListener() {
            @Override
            public void onInternal() {
                internalCommand.execute();
                saveSearchHistory(coin);
                AnalyticsUtils.logEvent("Withdraw_internal", new Bundle());
                AnalyticsUtils.trackEvent("withdraw_popup_internal");
            }

            @Override
            public void onOnChain() {
                onChainCommand.execute();
                saveSearchHistory(coin);
                AnalyticsUtils.logEvent("Withdraw_on_chain", new Bundle());
                AnalyticsUtils.trackEvent("withdraw_popup_chain");
            }
        });
        dialog.show();
        AnalyticsUtils.trackEvent("withdraw_popup");
    }

    /**
     * Records only while searchText is non-empty, so picks from the full list are not saved.
     */
    public void saveSearchHistory(AssetData.Coin item) {
        if (!TextUtils.isEmpty(searchText.get())) {
            // Drops any entry with the same currency mark, then puts the coin in front; for
            // example, [ETH, BTC] plus BTC becomes [BTC, ETH].
            for (AssetData.Coin coin : searchHistory) {
                if (item.getCurrency_mark().equals(coin.getCurrency_mark())) {
                    searchHistory.remove(coin);
                    // The break is needed because continuing a for-each after remove could throw
                    // ConcurrentModificationException.
                    break;
                }
            }
            searchHistory.add(0, item);
            // Copies at most the first five into a new list, so the cache gets a plain list rather
            // than a subList view of searchHistory.
            List<AssetData.Coin> halfList = new ArrayList<>();
            if (searchHistory.size() > 5) {
                halfList.addAll(searchHistory.subList(0, 5));
            } else {
                halfList.addAll(searchHistory);
            }
            CacheManager.getInstance().put("cache_dra_search_his", halfList);
        }
    }

    // click on coin in full list
    public void onCoinClick(Context context,int position) {
        // The position indexes coinList. A coin that cannot be withdrawn shows a toast and opens
        // no dialog.
        AssetData.Coin coin = coinList.get(position);
        if (!coin.isCanWithdraw()) {
            ToastUtils.showInfo(ResourceUtils.getString(R.string.dw_currency_suspended));
            return;
        }
        showWithdrawDialog(context,coin);
        AnalyticsUtils.logEvent("withdraw_token_" + coin.getCurrency_mark().toLowerCase(), new Bundle());
    }

    // click on filtered coin
    public void onFilteredCoinClick(Context context,int position) {
        // Same checks as onCoinClick, but the position indexes filteredCoinList.
        AssetData.Coin coin = filteredCoinList.get(position);
        if (!coin.isCanWithdraw()) {
            ToastUtils.showInfo(ResourceUtils.getString(R.string.dw_currency_suspended));
            return;
        }
        showWithdrawDialog(context,coin);
        AnalyticsUtils.logEvent("withdraw_token_" + coin.getCurrency_mark().toLowerCase(), new Bundle());
    }

    /**
     * True only when a user is cached, that user is flagged Korean, the not-remind preference is
     * unset, and ResourceUtils reports Korean.
     */
    private boolean isKoreanWhitelisted(UserEntityNew currentUser, boolean notRemindAgain) {
        return currentUser != null &&
                currentUser.isKoreanUser() &&
                !notRemindAgain &&
                ResourceUtils.isKorean();
    }

    private void sortCoins(ArrayList<AssetData.Coin> coinList) {
        // Orders coins by value and then by num, largest first for both, then by currency mark in
        // ascending order.
        Collections.sort(coinList, new Comparator<AssetData.Coin>() {
            @Override
            public int compare(AssetData.Coin coin1, AssetData.Coin coin2) {
                int result = compareValue(coin1, coin2);
                if (result == 0) {
                    result = compareNum(coin1.getNum(), coin2.getNum());
                    if (result == 0) {
                        result = coin1.getCurrency_mark().compareTo(coin2.getCurrency_mark());
                    }
                }
                return result;
            }

            private int compareValue(AssetData.Coin coin1, AssetData.Coin coin2) {
                try {
                    double count1 = NumberUtils.toDouble(coin1.getCount());
                    double count2 = NumberUtils.toDouble(coin2.getCount());

                    // The value is num divided by count, times usdt_estimation; for example, num
                    // 2, count 4 and estimation 100 give 50. A zero count yields 0 instead of
                    // dividing.
                    double value1 = count1 != 0 ? (NumberUtils.toDouble(coin1.getNum()) / count1) * NumberUtils.toDouble(coin1.getUsdt_estimation()) : 0;
                    double value2 = count2 != 0 ? (NumberUtils.toDouble(coin2.getNum()) / count2) * NumberUtils.toDouble(coin2.getUsdt_estimation()) : 0;

                    return -Double.compare(value1, value2); // Largest value first
                } catch (NumberFormatException e) {
                    // A NumberFormatException makes the pair compare equal, so compareNum decides.
                    return 0; // Handle potential parsing errors
                }
            }

            private int compareNum(String num1, String num2) {
                try {
                    // Negated so the larger num comes first; an unparsable value compares equal,
                    // so the currency mark decides.
                    return -Double.compare(Double.parseDouble(num1), Double.parseDouble(num2)); // Largest num first
                } catch (NumberFormatException e) {
                    return 0; // Handle potential parsing errors
                }
            }
        });
    }
}
