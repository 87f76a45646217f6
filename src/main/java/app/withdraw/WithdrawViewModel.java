/*
 * Backs the withdraw coin picker. loadAssets fetches spot assets, keeps the coins of type 1 from
 * both asset lists in allCoins, sorts them, mirrors them into coinList, then fetches localized
 * currency names and may show a whitelist prompt once. Typing in the search field runs CoinFilter,
 * which matches against allCoins and copies hits into searchResults; clearing the query restores
 * coinList. Tapping a withdrawable coin opens a channel dialog whose choice routes through
 * onChainCommand or internalCommand and records the coin in a search history cached under
 * cache_dra_search_his. Views learn of list changes only through refreshNotifier flips, and
 * initData must run first to set context, labels and history.
 */
package app.withdraw;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Filter;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.TrackUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.lang.SelectLangData;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.dialog.KoreanWhitelistPromptDialog;
import com.callalio.app.ui.fragment.DebitFragment;
import com.callalio.app.ui.fragment.draw.DrawFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.google.gson.reflect.TypeToken;

import app.dialog2.ChannelSelectDialog;
import app.event.PayloadHolder;
import app.http.service.AssetApi;
import app.http.service.LangApi;
import app.network2.RetrofitClient;
import app.resource.LangManager;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import cache.CacheManager;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import theme.ThemeUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class WithdrawViewModel extends AppBaseViewModel {
    /**
     * Only finishes this screen; it does not reload assets.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        public void call() {
            WithdrawViewModel.this.finish();
        }
    });
    public BindingCommand historyCommand = new BindingCommand(new BindingAction() {
        // Opens DebitFragment with bundle_position 2 and logs the history event with an empty
        // bundle.
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_position", 2);
            WithdrawViewModel.this.openContainerBarWithArgs(DebitFragment.class.getCanonicalName(), bundle);
            TrackUtils.sendEvent("Withdraw_history", new Bundle());
        }
    });
    /**
     * Set after the first successful asset load, so later reloads never try the prompt again,
     * whether or not the dialog was actually displayed.
     */
    private boolean whitelistPromptShown = false;
    public String withdrawTitle;
    public String withdrawNotice;
    public String withdrawSubtitle;
    public String withdrawWarning;
    public String hideZeroAssetText;
    public BindingCommand helpCommand = new BindingCommand(new BindingAction() {
        public void call() {
            // Uses the context stored by initData.
            WebViewActivity.startWithEnvDomain(WithdrawViewModel.this.context, "https://support.exchange.example/hc/en-us/articles/360002955534--Withdraw-How-to-withdraw-in-APP", "");
        }
    });
    public BindingCommand clearHistoryCommand = new BindingCommand(new BindingAction() {
        // Empties the history in memory and in the cache, then hides the history section.
        public void call() {
            WithdrawViewModel.this.searchHistory.clear();
            CacheManager.getInstance().put("cache_dra_search_his", WithdrawViewModel.this.searchHistory);
            WithdrawViewModel.this.hasHistory.set(false);
        }
    });
    public ObservableField<String> searchText = new ObservableField<>();
    /**
     * The coin whose channel dialog was opened last; set by showWithdrawPopup and read by
     * onChainCommand and internalCommand.
     */
    AssetData.Coin coin;
    /**
     * The list the main coin list shows: a copy of allCoins, refilled on each load and whenever
     * the query is cleared.
     */
    public ArrayList<AssetData.Coin> coinList = new ArrayList<>();
    /**
     * Filled only by CoinFilter.publishResults; onSearchCoinClick indexes into it, so its
     * positions must match what the search list displays.
     */
    public ArrayList<AssetData.Coin> searchResults = new ArrayList<>();
    /**
     * Master list of withdrawable coin types. Rebuilding in loadAssets and iterating in CoinFilter
     * both lock on it, because the filter iterates it on a worker thread.
     */
    public ArrayList<AssetData.Coin> allCoins = new ArrayList<>();
    public ObservableBoolean hasHistory = new ObservableBoolean(true);
    /**
     * Its value carries no meaning. It is flipped so that the ObservableBoolean, which notifies
     * only when its value changes, fires on every refresh.
     */
    public ObservableBoolean refreshNotifier = new ObservableBoolean(false);
    public ObservableBoolean isSearching = new ObservableBoolean(false);
    // An empty query restores the full list; otherwise the upper-cased query is filtered
    public TextWatcher searchWatcher = new TextWatcher() {
        public void afterTextChanged(Editable editable) {
            if (StringUtils.isEmpty(WithdrawViewModel.this.searchText.get())) {
                // With no query, the history section shows only if the history holds at least one
                // coin.
                WithdrawViewModel.this.hasHistory.set(WithdrawViewModel.this.searchHistory.size() > 0);
                WithdrawViewModel.this.coinList.clear();
                WithdrawViewModel.this.coinList.addAll(WithdrawViewModel.this.allCoins);
                WithdrawViewModel.this.refreshNotifier.set(!WithdrawViewModel.this.refreshNotifier.get());
                WithdrawViewModel.this.isSearching.set(false);
                return;
            }
            // History is hidden while a query is active. isSearching becomes true at once, while
            // the results arrive later through publishResults.
            WithdrawViewModel.this.hasHistory.set(false);
            WithdrawViewModel.this.coinFilter.filter(WithdrawViewModel.this.searchText.get().toUpperCase());
            WithdrawViewModel.this.isSearching.set(true);
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    };
    /**
     * Declared after searchWatcher, but the watcher reads it only when text changes, after
     * construction has finished.
     */
    private CoinFilter coinFilter = new CoinFilter();
    private Context context;
    /**
     * The RxBus subscription held from onStart until onStop.
     */
    private Disposable subscription;
    /**
     * Newest first: saveSearchHistory inserts each chosen coin at index 0.
     */
    public ArrayList<AssetData.Coin> searchHistory = new ArrayList<>();
    public BindingCommand onChainCommand = new BindingCommand(new BindingAction() {
        // Relies on drawContext and coin set by showWithdrawPopup; withdrawCoin returns without
        // effect if coin is still null.
        public void call() {
            WithdrawViewModel.this.withdrawCoin(WithdrawViewModel.this.drawContext, WithdrawViewModel.this.coin);
        }
    });
    public BindingCommand internalCommand = new BindingCommand(new BindingAction() {
        // After the access check, opens DrawFragment with bundle_flag false and bundle_msg
        // "internal". The on-chain path passes only the coin.
        public void call() {
            if (CommUtils.checkUserAccess(WithdrawViewModel.this.drawContext, false, true)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", false);
                bundle.putSerializable("bundle_coin", WithdrawViewModel.this.coin);
                bundle.putString("bundle_msg", "internal");
                WithdrawViewModel.this.openContainerBarWithArgs(DrawFragment.class.getCanonicalName(), bundle);
            }
        }
    });
    Context drawContext;
    private String suspendedWithdrawText;
    // The withdraw guides (layout_draw_uid_guide, layout_draw_network_guide): step is the guide
    // step shown, transferType 0 the address form and 1 the UID form.
    public ObservableInt step = new ObservableInt();
    public ObservableInt transferType = new ObservableInt();
    public BindingCommand nextCommand = new BindingCommand(new BindingAction() {
        public void call() {
            // Advances the guide step by one each time; nothing here bounds or resets it.
            WithdrawViewModel.this.step.set(WithdrawViewModel.this.step.get() + 1);
        }
    });
    public ObservableField<String> inputText = new ObservableField<>();
    public ObservableField<String> inputHint = new ObservableField<>();
    public ObservableBoolean inputError = new ObservableBoolean(false);
    public ObservableField<String> errorText = new ObservableField<>();
    public ObservableBoolean confirmEnabled = new ObservableBoolean(false);
    public ObservableBoolean uidGuideShown = new ObservableBoolean(false);
    public ObservableBoolean questionIconShown = new ObservableBoolean(false);
    public ObservableBoolean warningShown = new ObservableBoolean(false);
    public ObservableBoolean keepBarsSpace = new ObservableBoolean(false);
    public ObservableBoolean checked = new ObservableBoolean(false);
    public ObservableField<String> label3Text = new ObservableField<>();
    public ObservableField<String> label4Text = new ObservableField<>();
    public ObservableField<String> label12Text = new ObservableField<>();
    public ObservableField<String> label16Text = new ObservableField<>();
    public ObservableField<String> label17Text = new ObservableField<>();
    public ObservableField<String> sharedLabelText = new ObservableField<>();
    public ObservableField<String> feeValueText = new ObservableField<>();
    public ObservableField<String> feeText = new ObservableField<>();
    public ObservableField<String> unitText = new ObservableField<>();
    public ObservableField<String> minValueText = new ObservableField<>();
    public ObservableField<String> uidLabel = new ObservableField<>();
    public String label5Text;
    public String coinUnitText;
    public String addressLabel;
    public String addressGuide;
    /**
     * These theme colors and the drawable are resolved once, when the view model is created.
     */
    public int normalTextColor = ThemeUtils.getColor(R.color.text_normal);
    public int errorTextColor = ThemeUtils.getColor(R.color.m_red_1);
    public Drawable checkedDrawable = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_check_s1);
    public ObservableBoolean hintVisible = new ObservableBoolean(false);
    public ObservableBoolean addressSelected = new ObservableBoolean(false);
    public ObservableBoolean tipVisible = new ObservableBoolean(false);
    public ObservableBoolean feeTitleVisible = new ObservableBoolean(false);
    public ObservableBoolean infoShown = new ObservableBoolean(false);
    public ObservableBoolean feeVisible = new ObservableBoolean(false);
    public ObservableField<String> descValue = new ObservableField<>();
    public ObservableField<String> tipValue = new ObservableField<>();
    public ObservableField<String> labelValue = new ObservableField<>();
    public ObservableField<String> titleValue = new ObservableField<>();
    public ObservableField<String> infoValue = new ObservableField<>();
    public ObservableField<String> unitValue = new ObservableField<>();
    public ObservableField<String> noteValue = new ObservableField<>();
    public ObservableField<String> limitValue = new ObservableField<>();
    public ObservableField<String> addressHint = new ObservableField<>();
    public String uidHint;
    public String feeValue;
    public String addressModeText;
    public String uidModeText;
    public String selectedAddress;
    public int selectedTextColor = ThemeUtils.getColor(R.color.MA1);
    public int unselectedTextColor = ThemeUtils.getColor(R.color.m_unselect);

    public WithdrawViewModel(Application application) {
        super(application);
    }

    /**
     * Reads the not-remind-again flag, which defaults to false, and the cached user for the
     * current sp_account. It creates and shows the dialog only when shouldShowWhitelistPrompt
     * agrees, and keeps it in whitelistDialog.
     */
    private void showWhitelistPrompt(Context context) {
        boolean isShowAgree = SpUtils.getDefault().getBooleanOr(
                "sp_withdraw_korean_whitelist_not_remind_again", false);
        UserEntityNew userEntity = CacheManager.getInstance()
                .getUser(SpUtils.getDefault().getString("sp_account"));
        if (!shouldShowWhitelistPrompt(userEntity, isShowAgree)) {
            return;
        }
        whitelistDialog = new KoreanWhitelistPromptDialog(
                context);
        whitelistDialog.show();
    }

    /**
     * Builds one comma-separated key list for all coins. For marks BTC and ETH it sends
     * "CurrencyName_BTC,CurrencyName_ETH". It stores each returned key/value in
     * LangManager.fallbackMap and flips refreshNotifier so the names redraw. Unlike loadAssets,
     * the call is not bound to the lifecycle, and failures are only logged.
     */
    private void fetchCurrencyNames() {
        if (allCoins.isEmpty()) {
            return;
        }
        String langKeys = "CurrencyName_" + allCoins.get(0).getCurrency_mark();
        // Starts at 1 because the first key is already written without a leading comma.
        for (int i = 1; i < allCoins.size(); i++) {
            langKeys = langKeys + ",CurrencyName_" + allCoins.get(i).getCurrency_mark();

        }

        RetrofitClient.withAccessToken().createService(LangApi.class)
                .selectLang(langKeys)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<SelectLangData>>() {
                    public void accept(BaseResponse<SelectLangData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            for (SelectLangData.SelectItemLang itemLang : httpResponse.getData().getList()) {
                                LangManager.fallbackMap.put(itemLang.getKey(), itemLang.getValue());
                            }
                            refreshNotifier.set(!refreshNotifier.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) {
                        KLog.e(throwable);
                    }
                });
    }


    private boolean shouldShowWhitelistPrompt(UserEntityNew userEntity, boolean isShowAgree) {
        // All four must hold: a cached user exists, it is marked white, the user has not opted
        // out, and the app language is Korean.
        return userEntity != null &&
                userEntity.isWhite() &&
                !isShowAgree &&
                LangManager.isKorean();
    }

    private KoreanWhitelistPromptDialog whitelistDialog;

    /**
     * Does nothing, and flips nothing, when the user is not logged in. On success, allCoins is
     * rebuilt from plist first and then blist, keeping only type 1. It is then sorted, copied into
     * coinList, and the currency names are fetched.
     */
    @SuppressLint("CheckResult")
    public void loadAssets() {
        boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
        if (!isLogin) {
            return;
        }


        RetrofitClient.withAccessToken().createService(AssetApi.class)
                .getCurrencySpotAsset()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<AssetData>>() {
                    public void accept(BaseResponse<AssetData> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            // The lock keeps a concurrent performFiltering from iterating a
                            // half-rebuilt list.
                            synchronized (allCoins) {
                            allCoins.clear();

                            for (AssetData.Coin coin : baseResponse.getData().getPlist()) {
                                if (1 == coin.getType()) {
                                    allCoins.add(coin);
                                }
                            }
                            for (AssetData.Coin coin : baseResponse.getData().getBlist()) {
                                if (1 == coin.getType()) {
                                    allCoins.add(coin);
                                }
                            }
                            sortCoins(allCoins);
                            }
                            coinList.clear();
                            coinList.addAll(allCoins);
                            fetchCurrencyNames();

                            refreshNotifier.set(!refreshNotifier.get());

                            // The prompt is tried at most once per view model, using the context
                            // from initData.
                            if (!whitelistPromptShown) {
                                showWhitelistPrompt(context);
                                whitelistPromptShown = true;
                            }
                        }
                    }

                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) {
                        // Flips refreshNotifier even on failure, so observers are notified with
                        // the lists unchanged, then passes the error to the login error handler.
                        refreshNotifier.set(!refreshNotifier.get());
                        CommUtils.handleLoginError(throwable);
                    }
                });
    }

    // Orders by estimated USDT value, then by balance (both descending), then by currency symbol
    private void sortCoins(ArrayList<AssetData.Coin> coins) {
        Collections.sort(coins, new Comparator<AssetData.Coin>() {
            public int compare(AssetData.Coin coin1, AssetData.Coin coin2) {
                // Ties fall through three keys in turn; each of the first two returns 0 when a
                // value cannot be parsed.
                int result = compareValue(coin1, coin2);
                if (result != 0) {
                    return result;
                }

                result = compareNum(coin1.getNum(), coin2.getNum());
                if (result != 0) {
                    return result;
                }

                // Final tie-break is ascending by currency_mark, so equal-valued coins keep a
                // stable alphabetical order.
                return coin1.getCurrency_mark().compareTo(coin2.getCurrency_mark());
            }

            // Unparsable balances count as equal, so ordering falls to the currency symbol.
            private int compareNum(String num1, String num2) {
                try {
                    double balance1 = Double.parseDouble(num1);
                    double balance2 = Double.parseDouble(num2);
                    return -Double.compare(balance1, balance2);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }

            // Each side's value is num / count * usdt_estimation; for example num "2", count "4",
            // usdt_estimation "10" gives 2 / 4 * 10 = 5. A count of zero yields 0, which avoids
            // dividing by zero, and the negated comparison puts the larger value first.
            private int compareValue(AssetData.Coin coin1, AssetData.Coin coin2) {
                try {
                    double count1 = DigitalAmountFormatter.parseDoubleOrZero(coin1.getCount());
                    double count2 = DigitalAmountFormatter.parseDoubleOrZero(coin2.getCount());

                    double price1 = count1 == 0 ? 0 :
                            DigitalAmountFormatter.parseDoubleOrZero(coin1.getNum()) / count1 *
                                    DigitalAmountFormatter.parseDoubleOrZero(coin1.getUsdt_estimation());
                    double price2 = count2 == 0 ? 0 :
                            DigitalAmountFormatter.parseDoubleOrZero(coin2.getNum()) / count2 *
                                    DigitalAmountFormatter.parseDoubleOrZero(coin2.getUsdt_estimation());

                    return -Double.compare(price1, price2);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        });
    }

    public void withdrawCoin(Context context, AssetData.Coin coin) {
        // A null coin is a no-op. Otherwise DrawFragment opens only if the access check passes,
        // with a bundle carrying just the coin.
        if (coin == null) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_coin", coin);
        if (CommUtils.checkUserAccess(context, false, true)) {
            openContainerBarWithArgs(DrawFragment.class.getCanonicalName(), bundle);
        }

    }

    /**
     * Stores the coin and context for the two commands. Each dialog choice runs its command, saves
     * the coin to history, and then logs the choice.
     */
    public void showWithdrawPopup(Context context, final AssetData.Coin coin) {
        if (coin == null) return;
        this.coin = coin;
        this.drawContext = context;

            ChannelSelectDialog chooseDialog = new ChannelSelectDialog(context, coin);
            chooseDialog.setListener(new ChannelSelectDialog.ChannelSelectListener() {
                public void onInternalSelected() {
                    internalCommand.execute();
                    saveSearchHistory(coin);
                    TrackUtils.sendEvent("Withdraw_internal", new Bundle());
                    TrackUtils.logEvent("withdraw_popup_internal");
                }

                public void onNormalSelected() {
                    onChainCommand.execute();
                    saveSearchHistory(coin);
                    TrackUtils.sendEvent("Withdraw_on_chain", new Bundle());
                    TrackUtils.logEvent("withdraw_popup_chain");
                }
            });
            chooseDialog.showBottom();
            TrackUtils.logEvent("withdraw_popup");
    }


    /**
     * Records history only while the search text is non-empty, so coins picked from the full list
     * are not saved. The break after removing the first entry with the same currency_mark stops
     * the loop before the iterator sees the changed list. Example: history [A,B,C,D,E], picking F
     * gives [F,A,B,C,D,E] in memory, and only [F,A,B,C,D] is cached.
     */
    public void saveSearchHistory(AssetData.Coin coinEntity) {
        if (!TextUtils.isEmpty(searchText.get())) {
            for (AssetData.Coin entity : searchHistory) {
                if (coinEntity.getCurrency_mark().equals(entity.getCurrency_mark())) {
                    searchHistory.remove(entity);
                    break;
                }
            }
            searchHistory.add(0, coinEntity);
            ArrayList list = new ArrayList();
            if (searchHistory.size() > 5) {
                list.addAll(searchHistory.subList(0, 5));
            } else {
                list.addAll(searchHistory);
            }
            CacheManager.getInstance().put("cache_dra_search_his", list);
        }
    }

    /**
     * Order matters: labels are resolved, cached history is read through a TypeToken and loaded
     * into memory, hasHistory is set from it, and only then are assets loaded.
     */
    public void initData(Context context, Bundle bundle) {
        this.context = context;

        withdrawTitle = getString(R.string.App_BalanceDetail_Withdraw);
        withdrawNotice = getString(R.string.App_0427_B15);
        withdrawSubtitle = getString(R.string.App_1214_B2);
        withdrawWarning = getString(R.string.App_1214_B0);
        hideZeroAssetText = getString(R.string.App_BalanceSpot_HideZeroAsset);
        suspendedWithdrawText = getString(R.string.Web_BasicInformation_SuspendedWithdrawal);

        List<AssetData.Coin> history = CacheManager.getInstance().get(
                "cache_dra_search_his",(new TypeToken<List<AssetData.Coin>>(){}));
        if (history != null) {
            searchHistory.addAll(history);
        }
        hasHistory.set(searchHistory.size() > 0);

        loadAssets();
    }

    /**
     * position indexes coinList. A coin that cannot be withdrawn shows a notice and stops there.
     * The event name uses the lower-cased mark, e.g. BTC gives withdraw_token_btc.
     */
    public void onAllCoinClick(Context context, int position) {
        AssetData.Coin coinEntity = coinList.get(position);
        if (!coinEntity.isCanWithdraw()) {
            ToastUtils.showNotice(LangManager.getString2(R.string.dw_currency_suspended));
            return;
        }
        showWithdrawPopup(context, coinEntity);
        TrackUtils.sendEvent("withdraw_token_" + coinEntity.getCurrency_mark().toLowerCase(), new Bundle());
    }

    public void onSearchCoinClick(Context context, int position) {
        // Same flow as onAllCoinClick, but the position indexes searchResults.
        AssetData.Coin coinEntity = searchResults.get(position);
        if (!coinEntity.isCanWithdraw()) {
            ToastUtils.showNotice(LangManager.getString2(R.string.dw_currency_suspended));
            return;
        }
        showWithdrawPopup(context, coinEntity);
        TrackUtils.sendEvent("withdraw_token_" + coinEntity.getCurrency_mark().toLowerCase(), new Bundle());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any PayloadHolder event closes this screen; stream errors are ignored.
        subscription = RxBus.getDefault().toObservable(PayloadHolder.class).subscribe(new Consumer<PayloadHolder>() {
            public void accept(PayloadHolder refreshEvent) {
                WithdrawViewModel.this.finish();
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(subscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the subscription on stop means a stopped screen no longer reacts to
        // PayloadHolder events.
        RxSubscriptions.remove(subscription);
    }

    class CoinFilter extends Filter {
        CoinFilter() {
        }

        /**
         * Runs on the Filter's worker thread. currency_mark must contain the query exactly as
         * given, while currency_english is upper-cased first. For the query "ETH", mark "ETH"
         * matches, and name "Ethereum" matches as "ETHEREUM".
         */
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // Each run fills its own filteredCoins list, and the results are copied into
            // searchResults in publishResults instead of being kept by reference.
            ArrayList<AssetData.Coin> filteredCoins = new ArrayList<>();
            // An empty query returns allCoins itself; searchWatcher never sends one, since it
            // handles empty text on its own.
            if (StringUtils.isEmpty(charSequence)) {
                filterResults.values = allCoins;
            } else {
                synchronized (allCoins) {
                Iterator it = allCoins.iterator();
                while (it.hasNext()) {
                    AssetData.Coin next = (AssetData.Coin) it.next();
                    if (next.getCurrency_mark().contains(charSequence) || next.getCurrency_english().toUpperCase().contains(charSequence)) {
                        filteredCoins.add(next);
                    }
                }
                }
                filterResults.values = filteredCoins;
            }
            return filterResults;
        }

        /**
         * Runs on the main thread. It replaces searchResults with the new hits and flips
         * refreshNotifier to redraw.
         */
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            searchResults.clear();
            searchResults.addAll((ArrayList) filterResults.values);
            refreshNotifier.set(!refreshNotifier.get());
        }
    }
}
