/*
 * Backs a coin picker screen for both deposit and withdrawal, with the mode chosen by isDeposit,
 * which must be set before init and loadData run. init reads the launch bundle and the caches,
 * then loadData fetches the coin list for the mode; in deposit mode the list is sorted and split
 * into letter sections with header rows, and coin names and tips are fetched afterwards. The view
 * learns of changes through ObservableBoolean flags that are flipped rather than set. Typing
 * drives CoinFilter through searchWatcher. Picking a coin goes through onItemClick or
 * onCoinSelected to onCoinClick, which either opens another screen or records a recent coin and
 * loads its deposit address.
 */
package com.callalio.app.ui.vm.coin;

import cache.CacheManager;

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

import callback.DialogCallback;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.asset.AssetData.Coin;
import com.callalio.app.http.api.lang.SelectLangData;
import com.callalio.app.http.api.lang.SelectLangData.SelectItemLang;
import com.callalio.app.http.api.recharge.AddressData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.LoadingDialog;
import com.callalio.app.ui.fragment.DebitFragment;
import com.callalio.app.ui.fragment.DrawBeforeFragment;
import com.callalio.app.ui.fragment.pay.BuyFragment;
import com.callalio.app.ui.fragment.pay.ProtocolFragment;
import com.callalio.app.ui.fragment.pay.SellFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import com.google.gson.reflect.TypeToken;

import resource.ResourceUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import event.RefreshEvent3;
import event.BalanceEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import network.ApiErrorUtils;
import app.network2.ApiClient;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.http.service.AssetApi;
import api.CoinApi;
import app.http.service.LangApi;
import api.QueryAssetApi;

public class CoinViewModel extends MyBaseViewModel {
    /**
     * Selects the deposit or withdrawal branch in loadData, onCoinClick, historyCommand and the
     * title set by init, so it must be assigned before init is called.
     */
    public boolean isDeposit = true;
    public ObservableField<String> titleText = new ObservableField<>();
    public ObservableField<String> depositHistoryText = new ObservableField<>(getString3(R.string.App_Deposit_History));
    public ObservableField<String> actionText = new ObservableField<>(getString3(R.string.App_1214_B0));
    /**
     * Positions in the sorted list before header rows are inserted, one per distinct first letter,
     * in the same order as sectionLetters.
     */
    public ArrayList<Integer> sectionIndexes = new ArrayList<>();
    public ArrayList<String> sectionLetters = new ArrayList<>();
    /**
     * Like the other change flags here, this is toggled to its negation on each update:
     * ObservableBoolean only notifies when the value differs, so flipping guarantees a
     * notification every time.
     */
    public ObservableBoolean sectionChanged = new ObservableBoolean(false);
    public ObservableBoolean balanceChanged = new ObservableBoolean(false);
    /**
     * Closes the screen; the paired instrumentation calls around each command body only bracket
     * the action.
     */
    public BindingCommand refreshCommand28 =
            new BindingCommand(
                    new BindingAction() {
                        @Override
                        public void call() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            finish();
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
    /**
     * Opens a help article in the in-app web view on the environment's domain and logs an
     * analytics event; it relies on context having been set by init.
     */
    public BindingCommand faqCommand =
            new BindingCommand(
                    new BindingAction() {
                        @Override
                        public void call() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            WebViewActivity.startWithEnvDomain(context, "https://support.exchange.example/hc/en-us/articles/deposit-how-to-deposit-in-app",
                                    "");
                            AnalyticsUtils.logEvent("deposit_currencymenu_FAQ");
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
    /**
     * Opens the history screen on tab position 1 in deposit mode and 2 in withdrawal mode.
     */
    public BindingCommand historyCommand =
            new BindingCommand(
                    new BindingAction() {
                        @Override
                        public void call() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            Bundle bundle = new Bundle();
                            bundle.putInt("bundle_position", isDeposit ? 1 : 2);
                            startContainerActivity(DebitFragment.class.getCanonicalName(), bundle);
                            AnalyticsUtils.logEvent("deposit_currencymenu_deposit_history");
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });

    public ObservableField<String> searchText = new ObservableField<>();

    /**
     * Rows the list shows; in deposit mode this includes header Coin rows built from a section
     * letter.
     */
    public ArrayList<Coin> coinList = new ArrayList<>();
    /**
     * Full list used to restore coinList when the search text is cleared.
     */
    public ArrayList<Coin> allCoins = new ArrayList<>();
    /**
     * Source the search filter scans; it is copied before sortAndIndex runs, so it holds no header
     * rows inserted there.
     */
    public ArrayList<Coin> originalCoins = new ArrayList<>();
    public ObservableBoolean coinListChanged = new ObservableBoolean(false);
    public ObservableBoolean isSearching = new ObservableBoolean(false);
    public ArrayList<String> tipList = new ArrayList<>();
    public ObservableBoolean tipsChanged = new ObservableBoolean(false);
    public ObservableBoolean addressChanged = new ObservableBoolean(false);
    public String mainBoardName;
    public String innovationBoardName;
    public Coin currentCoin;
    public String pageTitle;
    public Coin mainCoin;
    public Coin subCoin;
    public AddressData currentAddress;
    private String mainCoinName;
    private String subCoinName;
    /**
     * Filled from the cached user in init and stays 0 when no user is cached.
     */
    private int userProve = 0;
    /**
     * Captured in init and used later by faqCommand; it is null until init runs.
     */
    private Context context;
    /**
     * Built in init and shown by loadAddress when the server gives a reason for a suspended
     * address.
     */
    private LoadingDialog addressErrorDialog;

    /**
     * Uses the platform Filter, which runs performFiltering on a worker thread and publishResults
     * on the main thread.
     */
    class CoinFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<Coin> matches = new ArrayList<>();
            if (!StringUtils.isEmpty(constraint)) { // 关键字不为空时，收集符合条件的币种
                // Any non-empty search hides the selected-pair header.
                hasSelection.set(false);
                // A coin matches when its uppercased mark or English name contains the uppercased
                // constraint, so "bt" typed becomes "BT" and matches "BTC"; any coin with
                // mEmptyFlag set is always kept.
                for (Coin coin : originalCoins) {
                    if (coin.getCurrency_mark().toUpperCase().contains(constraint) || coin.mEmptyFlag
                            || coin.getCurrency_english().toUpperCase().contains(constraint)) {
                        matches.add(coin);
                    }
                }
                results.values = matches;
            } else {// 关键字为空时返回全部数据
                // Hands back allCoins itself, header rows included in deposit mode.
                results.values = allCoins;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The list shown is rebuilt from results.values.
            coinList.clear();
            // Both branches of performFiltering store a list of Coin, so the cast holds.
            coinList.addAll((List<Coin>) results.values);
            coinListChanged.set(!coinListChanged.get());
        }
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are required by the interface.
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
                coinList.clear();
                coinList.addAll(allCoins);
                coinListChanged.set(!coinListChanged.get());
                // Leaving search shows the selected-pair header again only when init received a
                // main coin name.
                hasSelection.set(!TextUtils.isEmpty(mainCoinName));
                isSearching.set(false);
            } else {
                // Uppercasing here is what lets performFiltering compare against uppercased
                // fields; the result arrives later through publishResults.
                coinFilter.filter(searchText.get().toUpperCase());
                isSearching.set(true);
            }
        }
    };
    /**
     * Must exist before searchWatcher fires; field initializers finish before any text event can
     * arrive.
     */
    private CoinFilter coinFilter = new CoinFilter();

    public String allText = getString3(R.string.App_1211_A0);

    /**
     * True while the screen was opened with a main coin name and no search is active; loadAssets
     * also uses it to decide whether to resolve mainCoin and subCoin.
     */
    public ObservableBoolean hasSelection = new ObservableBoolean(false);
    public ObservableField<String> mainCoinNameText = new ObservableField<>("");
    public ObservableField<String> mainCoinLogo = new ObservableField<>("");
    public ObservableField<String> subCoinNameText = new ObservableField<>("");
    public ObservableField<String> subCoinLogo = new ObservableField<>("");
    /**
     * Set false in init when the bundled name is "USDT2"; showSubCoin follows the same rule for
     * the sub coin.
     */
    public ObservableBoolean showMainCoin = new ObservableBoolean(true);
    public ObservableBoolean showSubCoin = new ObservableBoolean(true);

    /**
     * Most recent first, loaded from the cache in init and updated by addToRecent.
     */
    public ArrayList<Coin> recentCoins = new ArrayList<>();
    public ObservableBoolean hasRecentCoins = new ObservableBoolean(true);

    public BindingCommand clearRecentCommand =
            new BindingCommand(
                    new BindingAction() {
                        @Override
                        public void call() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            recentCoins.clear();
                            // Persists the now empty list so the cleared history survives
                            // reopening.
                            CacheManager.getInstance().put("cache_recharge_search_his", recentCoins);
                            hasRecentCoins.set(false);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });

    public CoinViewModel(Application application) {
        super(application);
    }

    /**
     * Deposit loader; returns without a request when the login flag is false, and shows a progress
     * dialog while the request is in flight.
     */
    @SuppressLint("CheckResult")
    private void loadAssets(Context context) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance()
                .create(AssetApi.class)
                .getRechargeAssets()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> showDialog())
                .subscribe(
                        new Consumer<BaseResponse<AssetData>>() {
                            @Override
                            public void accept(BaseResponse<AssetData> t) {
                                dismissDialog();
                                if (t.isSuccess()) {
                                    // Entries are appended, so the lists are expected to be empty
                                    // when this runs.
                                    coinList.addAll(t.getData().getPlist());
                                    coinList.addAll(t.getData().getBlist());
                                    // Snapshot taken before sortAndIndex so the search source
                                    // holds no header rows.
                                    originalCoins.clear();
                                    originalCoins.addAll(coinList);
                                    sortAndIndex();

                                    // Runs after sorting, so the name request covers every entry
                                    // coinList now holds.
                                    fetchCoinNames();

                                    // Copied after sorting, so clearing the search restores the
                                    // sectioned list with headers.
                                    allCoins.addAll(coinList);
                                    if (hasSelection.get()) {
                                        // Scans for coins whose mark equals the bundled names,
                                        // setting each logo once and stopping as soon as both are
                                        // found; a name with no match leaves that coin null.
                                        for (Coin coin : allCoins) {
                                            if (mainCoin != null && subCoin != null) {
                                                break;
                                            } else if (mainCoin == null && coin.getCurrency_mark().equals(mainCoinName)) {
                                                mainCoin = coin;
                                                mainCoinLogo.set(ImageUtils.getImageUrl(coin.getCurrency_logo()));
                                            } else if (subCoin == null && coin.getCurrency_mark().equals(subCoinName)) {
                                                subCoin = coin;
                                                subCoinLogo.set(ImageUtils.getImageUrl(coin.getCurrency_logo()));
                                            }
                                        }
                                    }
                                    coinListChanged.set(!coinListChanged.get());
                                    // Caches the full deposit list under "cache_coin", the key
                                    // prefetchCoins checks before fetching.
                                    app.storage.CacheManager.get(context).put("cache_coin", allCoins);

                                    // Tips are requested only after a successful asset load.
                                    loadTips();
                                } else {
                                    ToastUtils.showError(ApiErrorUtils.getErrorMessage(t));
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) {
                                dismissDialog();
                                AppUtils.handleError(t);
                            }
                        });
    }

    /**
     * Withdrawal-mode helper that fills the "cache_coin" entry only when it is absent, without a
     * dialog or any screen update.
     */
    @SuppressLint("CheckResult")
    private void prefetchCoins(Context context) {
        ArrayList<Coin> coins = app.storage.CacheManager.get(context).getObject("cache_coin", new TypeToken<ArrayList<Coin>>() {});
        if (coins != null) {
            return;
        }
        ApiClient.getInstance()
                .create(CoinApi.class)
                .getCoinList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(
                        new Consumer<BaseResponse<AssetData>>() {
                            @Override
                            public void accept(BaseResponse<AssetData> t) {
                                if (t.isSuccess()) {
                                    List<Coin> list = new ArrayList<>();
                                    list.addAll(t.getData().getQlist());
                                    list.addAll(t.getData().getCxlist());
                                    // Stores qlist followed by cxlist; a failed response leaves
                                    // the cache untouched.
                                    app.storage.CacheManager.get(context).put("cache_coin", list);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            // Failures are ignored, so the cache stays empty and the next call
                            // retries.
                            @Override
                            public void accept(Throwable t) {

                            }
                        });
    }

    /**
     * Requests display names for every coinList entry in one call and refreshes the list when they
     * arrive.
     */
    private void fetchCoinNames() {
        if (coinList.isEmpty()) {
            return;
        }
        // Builds a comma-separated key list, e.g. marks ADA and BTC give
        // "CurrencyName_ADA,CurrencyName_BTC"; the empty check above keeps get(0) in range.
        String param = "CurrencyName_" + coinList.get(0).getCurrency_mark();
        for (int i = 1; i < coinList.size(); i++) {
            param += ",CurrencyName_" + coinList.get(i).getCurrency_mark();
        }
        ApiClient.getInstance()
                .create(LangApi.class)
                .selectLang(param)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(
                        new Consumer<BaseResponse<SelectLangData>>() {
                            @Override
                            public void accept(BaseResponse<SelectLangData> t) {
                                if (t.isSuccess()) {
                                    List<SelectItemLang> list = t.getData().getList();
                                    for (SelectItemLang langData : list) {
                                        // Names go into the shared language map, and flipping
                                        // coinListChanged makes the list rebind and pick them up;
                                        // failures are only logged.
                                        ResourceUtils.langMap.put(langData.getKey(), langData.getValue());
                                    }
                                    coinListChanged.set(!coinListChanged.get());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) {
                                KLog.e(t);
                            }
                        });
    }


    /**
     * Sorts by currency mark, records where each first letter starts, then inserts a header row
     * there. Example: ADA, ATOM, BTC yields letters [A, B] at indexes [0, 2] and ends as
     * [A-header, ADA, ATOM, B-header, BTC].
     */
    private void sortAndIndex() {
        Collections.sort(
                coinList,
                new Comparator<Coin>() {
                    @Override
                    public int compare(Coin o1, Coin o2) {
                        return o1.getCurrency_mark().compareTo(o2.getCurrency_mark());
                    }
                });
        sectionIndexes.clear();
        sectionLetters.clear();
        // The list is sorted, so a letter's first appearance is the start of its section.
        for (int i = 0; i < coinList.size(); i++) {
            if (!sectionLetters.contains(coinList.get(i).getFirstLetter())) {
                sectionLetters.add(coinList.get(i).getFirstLetter());
                sectionIndexes.add(i);
            }
        }
        for (int i = 0; i < sectionIndexes.size(); i++) {
            // Adding i shifts each stored index past the i headers already inserted: in the
            // example B's index 2 becomes 3 because the A header now sits at 0.
            coinList.add(sectionIndexes.get(i) + i, new Coin(sectionLetters.get(i)));
        }
        sectionChanged.set(!sectionChanged.get());
    }

    /**
     * Withdrawal loader; it uses qlist only and, unlike loadAssets, neither sorts, adds headers,
     * fetches names nor loads tips.
     */
    @SuppressLint("CheckResult")
    private void loadQlistCoins() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance()
                .create(QueryAssetApi.class)
                .getWithdrawAssets()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> showDialog())
                .subscribe(
                        new Consumer<BaseResponse<AssetData>>() {
                            @Override
                            public void accept(BaseResponse<AssetData> t) {
                                dismissDialog();
                                if (t.isSuccess()) {
                                    coinList.addAll(t.getData().getQlist());
                                    originalCoins.clear();
                                    originalCoins.addAll(coinList);
                                    allCoins.addAll(coinList);
                                    coinListChanged.set(!coinListChanged.get());
                                } else {
                                    ToastUtils.showError(ApiErrorUtils.getErrorMessage(t));
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) {
                                dismissDialog();
                                AppUtils.handleError(t);
                            }
                        });
    }

    /**
     * Held so onDestroy can remove the same subscriptions onCreate registered.
     */
    private Disposable coinEventSubscription;
    private Disposable balanceEventSubscription;

    @Override
    public void onCreate() {
        super.onCreate();
        // Any RefreshEvent3 posted on the bus closes this screen.
        coinEventSubscription =
                RxBus.getDefault()
                        .toObservable(RefreshEvent3.class)
                        .subscribe(
                                new Consumer<RefreshEvent3>() {
                                    @Override
                                    public void accept(RefreshEvent3 event) {
                                        finish();
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {

                                    }
                                }
                        );
        RxSubscriptions.add(coinEventSubscription);

        // Each BalanceEvent flips balanceChanged so bound views refresh balances.
        balanceEventSubscription =
                RxBus.getDefault()
                        .toObservable(BalanceEvent.class)
                        .subscribe(
                                new Consumer<BalanceEvent>() {
                                    @Override
                                    public void accept(BalanceEvent event) {
                                        balanceChanged.set(!balanceChanged.get());
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {

                                    }
                                }
                        );
        RxSubscriptions.add(balanceEventSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters both bus subscriptions so events posted after the screen is gone do not
        // reach this instance.
        RxSubscriptions.remove(coinEventSubscription);
        RxSubscriptions.remove(balanceEventSubscription);
    }

    /**
     * Requests the deposit address for the coin's mark and address type; it needs init to have run
     * first, because a reasoned rejection shows addressErrorDialog.
     */
    @SuppressLint("CheckResult")
    public void loadAddress(Context context, Coin coin) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance()
                .create(CoinApi.class)
                .getAddress(coin.getCurrency_mark(), coin.getAddressType())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> showDialog())
                .subscribe(
                        new Consumer<BaseResponse<AddressData>>() {
                            @Override
                            public void accept(BaseResponse<AddressData> t) {
                                // This error code is checked before isSuccess: with no close
                                // reason it shows the server message, otherwise it puts the reason
                                // in the dialog.
                                if (t.getErrcode().equals("220046")) {
                                    if (TextUtils.isEmpty(t.getData().getClose_reason())) {
                                        ToastUtils.showError(ApiErrorUtils.getErrorMessage(t));
                                    } else {
                                        addressErrorDialog.setContent(t.getData().getClose_reason());
                                        addressErrorDialog.show();
                                    }
                                } else if (t.isSuccess()) {
                                    // Stores the address and flips addressChanged so the view
                                    // displays it.
                                    currentAddress = t.getData();
                                    addressChanged.set(!addressChanged.get());
                                } else {
                                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(t));
                                }
                                // Runs after all three branches, so the progress dialog closes
                                // whatever the response.
                                dismissDialog();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) {
                                dismissDialog();
                                AppUtils.handleError(t);
                            }
                        });
    }

    /**
     * Deposit mode loads deposit assets; withdrawal mode loads withdrawal assets and also primes
     * the coin cache.
     */
    public void loadData(Context context) {
        if (isDeposit) {
            loadAssets(context);
        } else {
            loadQlistCoins();

            prefetchCoins(context);
        }
    }

    /**
     * Routes a chosen coin; both flows carry the mode and the coin in a bundle.
     */
    public void onCoinClick(Context context, Coin coin) {
        if (coin == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_flag", isDeposit);
        bundle.putSerializable("bundle_coin", coin);

        // This one mark takes a separate flow: after the access check it opens the protocol screen
        // until the per-account protocol flag is true, then the buy or sell screen.
        if (coin.getCurrency_mark().equals("DFC")) {
            if (AppUtils.checkUserAccess(context, true, !isDeposit)) {
                // The flag is read from the preferences of the account stored under "sp_account",
                // so acceptance is tracked per account.
                boolean persona = SpHelper.getUserInstance(SpHelper.getInstance().getString("sp_account"))
                        .getBoolean("sp_protocol");
                if (!persona) {
                    startContainerActivity(ProtocolFragment.class.getCanonicalName(), bundle);
                } else {
                    if (isDeposit) {
                        // The buy and sell screens are opened without the bundle.
                        startContainerActivity(BuyFragment.class.getCanonicalName());
                    } else {
                        startContainerActivity(SellFragment.class.getCanonicalName());
                    }
                }
            }
        } else {

            // Any other coin in withdrawal mode goes through an access check to the pre-withdraw
            // screen; in deposit mode it becomes a recent coin and its address loads.
            if (!isDeposit) {
                if (AppUtils.checkUserAccess(context, false, true)) {
                    startContainerActivity(DrawBeforeFragment.class.getCanonicalName(), bundle);
                }
            } else {
                addToRecent(context, coin);
            }
        }
    }

    /**
     * Moves the coin to the front of the recent list, persists it, then loads the coin's address.
     */
    public void addToRecent(Context context, Coin coin) {
        if (coin == null) {
            return;
        }
        // Removing one match by mark drops a duplicate; the break is needed because removing
        // during a for-each and then continuing would throw ConcurrentModificationException.
        for (Coin coin1 : recentCoins) {
            if (coin.getCurrency_mark().equals(coin1.getCurrency_mark())) {
                recentCoins.remove(coin1);
                break;
            }
        }
        recentCoins.add(0, coin);
        List<Coin> saveCoins = new ArrayList<>();
        // Up to ten entries are saved as is; once the list holds more, only the first five are
        // saved, so an eleventh distinct coin stores the five newest while memory keeps eleven.
        if (recentCoins.size() > 10) {
            saveCoins.addAll(recentCoins.subList(0, 5));
        } else {
            saveCoins.addAll(recentCoins);
        }
        CacheManager.getInstance().put("cache_recharge_search_his", saveCoins);
        // Marked true directly, since the list now holds at least the added coin.
        hasRecentCoins.set(true);

        loadAddress(context, coin);
    }

    /**
     * Must run before loadData, loadAddress and faqCommand, since it stores the context and builds
     * the address error dialog.
     */
    public void init(Context context, Bundle bundle) {
        this.context = context;
        innovationBoardName = context.getString(R.string.App_Exchange_InnovationBoard);
        mainBoardName = context.getString(R.string.App_Exchange_MainBoard);
        // An absent key gives "", which the check below treats as no selection, leaving
        // subCoinName null.
        mainCoinName = bundle.getString("bundle_curreny", "");
        pageTitle = getString3(R.string.App_0427_B15);
        if (TextUtils.isEmpty(mainCoinName)) {
            hasSelection.set(false);
        } else {
            // The main and sub rows are hidden when their bundled name is "USDT2".
            showMainCoin.set(!mainCoinName.equals("USDT2"));

            subCoinName = bundle.getString("bundle_value", "");
            showSubCoin.set(!subCoinName.equals("USDT2"));
            hasSelection.set(true);
            mainCoinNameText.set(mainCoinName);
            subCoinNameText.set(subCoinName);
        }
        // Reads isDeposit, so the mode has to be set beforehand.
        titleText.set(getString3(isDeposit ? R.string.App_BalanceDetail_Deosit : R.string.App_BalanceDetail_Withdraw));

        UserData in_userData = app.storage.CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {});
        if (in_userData != null) {
            userProve = in_userData.getUser_prove();
        }

        // Restores the saved recent coins; a missing entry leaves the list empty and hides the
        // recent section.
        List<Coin> recentCoinList = CacheManager.getInstance().get("cache_recharge_search_his", new TypeToken<List<Coin>>() {});
        if (recentCoinList != null) {
            recentCoins.addAll(recentCoinList);
        }
        hasRecentCoins.set(recentCoins.size() > 0);

        // Built once with an empty body; loadAddress fills in the close reason before showing it.
        addressErrorDialog =
                DialogUtils.buildTitledDialog(context, getString3(R.string.Web_BasicInformation_SuspendedDeposit), "", getString3(R.string.App_Common_Confirm));
        addressErrorDialog.setOnConfirmListener(
                new DialogCallback() {
                    @Override
                    public void onClick() {
                        addressErrorDialog.dismiss();
                    }
                });
    }

    /**
     * position indexes coinList, which can include header rows; a suspended coin only shows a
     * message.
     */
    public void onItemClick(Context context, int position) {
        currentCoin = coinList.get(position);
        if (currentCoin != null) {

            if (currentCoin.getIs_recharge() != 1) { //是否下线
                ToastUtils.showInfo(ResourceUtils.getString(R.string.dw_currency_suspended));
                return;
            }
            // Header rows have mEmptyFlag set and are not routed.
            if (!currentCoin.mEmptyFlag) {
                onCoinClick(context, currentCoin);
            }
        }
    }

    /**
     * Same checks as onItemClick for a coin given directly rather than by list position.
     */
    public void onCoinSelected(Context context, Coin coin) {
        currentCoin = coin;
        if (currentCoin != null) {

            if (currentCoin.getIs_recharge() != 1) { //是否下线
                ToastUtils.showInfo(ResourceUtils.getString(R.string.dw_currency_suspended));
                return;
            }
            if (!currentCoin.mEmptyFlag) {
                onCoinClick(context, currentCoin);
            }
        }
    }

    /**
     * Loads the tips shown on the screen; the empty doOnSubscribe means no progress dialog here.
     */
    @SuppressLint("CheckResult")
    public void loadTips() {
        ApiClient.getInstance()
                .create(CoinApi.class)
                .getTips()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> {

                })
                .subscribe(
                        new Consumer<BaseResponse<ArrayList<String>>>() {
                            @Override
                            public void accept(BaseResponse<ArrayList<String>> t) {
                                if (t.isSuccess()) {
                                    // Replaces rather than appends, so repeated loads do not
                                    // duplicate tips.
                                    tipList.clear();
                                    tipList.addAll(t.getData());
                                    tipsChanged.set(!tipsChanged.get());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) {
                                AppUtils.handleError(t);
                            }
                        });
    }

}
