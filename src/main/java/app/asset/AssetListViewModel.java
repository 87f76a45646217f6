/*
 * Loads the logged-in user's coin balances, keeps them in three lists, and gives a data-bound
 * asset screen a search view and a hide-zero view of them. loadAssets fills allCoins from the
 * server and sorts it. It then builds nonZeroCoins and copies one of the two lists into
 * visibleCoins, which the screen and the position-based navigation methods read. The hide-zero
 * toggle and the search watcher rebuild visibleCoins from the same two lists, either directly or
 * through CoinFilter, which works on a snapshot held in filterSource. Each rebuild ends by
 * flipping listChanged so bound views redraw.
 */
package app.asset;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.fragment.DrawBeforeFragment;
import com.callalio.app.ui.fragment.RechargeBeforeFragment;
import com.callalio.app.ui.fragment.asset.CoinAssetFragment;
import com.callalio.app.ui.fragment.pay.BuyFragment;
import com.callalio.app.ui.fragment.pay.ProtocolFragment;
import com.callalio.app.ui.fragment.pay.SellFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.FinanceApi;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.RetrofitClient;
import app.storage.CacheManager;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AssetListViewModel extends AppBaseViewModel {

    /**
     * Formatted totals for the coins from getPlist and getBlist respectively, built from their
     * count and USDT figures; empty until loadAssets succeeds.
     */
    public String pSummary = "";
    public String bSummary = "";
    /**
     * visibleCoins is what the screen shows and is the index space for openCoinDetail and
     * navigateRechargeOrWithdraw; allCoins holds every coin in sorted order and nonZeroCoins the
     * positive-count subset in the same order.
     */
    public ArrayList<AssetData.Coin> visibleCoins = new ArrayList<>();
    public ArrayList<AssetData.Coin> allCoins = new ArrayList<>();
    public ArrayList<AssetData.Coin> nonZeroCoins = new ArrayList<>();

    /**
     * When true, the unsearched list shows nonZeroCoins instead of allCoins; init loads it from
     * the per-account preferences and hideZeroCommand saves it there.
     */
    public ObservableBoolean hideZero = new ObservableBoolean(false);
    public ObservableBoolean searching = new ObservableBoolean(false);
    /**
     * Starts as the empty approximate placeholder and becomes the formatted overall total after a
     * successful asset load.
     */
    public ObservableField<String> totalAsset = new ObservableField<>(DigitalAmountFormatter.formatEmptyApproxPlaceholder());
    /**
     * Calling this command finishes the page through the base view model's finish().
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public ObservableField<String> searchText = new ObservableField<>();
    private int userProve = 0;
    /**
     * A single Filter instance serves every search, so its requests share one worker and a newer
     * query replaces one still queued.
     */
    private CoinFilter coinFilter = new CoinFilter();
    /**
     * Holds the number from loadBalance; stays 0 until that call succeeds.
     */
    public ObservableFloat assetValue = new ObservableFloat(0);

    public AssetListViewModel(Application application) {
        super(application);
    }

    /**
     * Fetches the full asset list with the query "all" and, in one pass, rebuilds the three coin
     * lists, the two summaries and totalAsset; nothing changes when the user is logged out or the
     * response is unsuccessful.
     */
    @SuppressLint("CheckResult")
    public void loadAssets() {
        if (!SpUtils.getDefault().getBoolean("sp_login"))
            return;

        RetrofitClient.getInstance()
               .createService(FinanceApi.class)
               .getAssetList("all")
               .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
               .compose(RxUtils.schedulersTransformer())
               .doOnSubscribe(new Consumer<Disposable>() {
                   @Override
                   public void accept(Disposable disposable) {
                       showDialog();
                   }
               }).subscribe(new Consumer<BaseResponse<AssetData>>() {
            @Override
            public void accept(BaseResponse<AssetData> httpResponse) {
                dismissDialog();

                if (httpResponse.isSuccess()) {
                    // Clearing all three lists first keeps a reload from duplicating coins from an
                    // earlier response.
                    allCoins.clear();
                    visibleCoins.clear();
                    nonZeroCoins.clear();
                    // plist coins come first and blist coins after them; the stable sort below
                    // keeps that relative order within each tie.
                    allCoins.addAll(httpResponse.getData().getPlist());
                    allCoins.addAll(httpResponse.getData().getBlist());

                    pSummary = DigitalAmountFormatter
                                                  .formatApproxLocalized(httpResponse.getData().getPcountsUsdt(),
                                                                                "USDT",
                                                                                httpResponse.getData().getPcounts(),
                                                                                2, true);
                    bSummary = DigitalAmountFormatter
                                                  .formatApproxLocalized(httpResponse.getData().getBcountsUsdt(),
                                                                                "USDT",
                                                                                httpResponse.getData().getBcounts(),
                                                                                2, true);

                    // Sorts by area type first, then puts positive-count coins before zero-count
                    // ones; Collections.sort is stable, so coins that compare equal keep server
                    // order. Example: area/count [A:0, A:5, B:3] becomes [A:5, A:0, B:3].
                    Collections.sort(allCoins, new Comparator<AssetData.Coin>() {
                        @Override
                        public int compare(AssetData.Coin data, AssetData.Coin t1) {
                            if (!data.getArea_type().equals(t1.getArea_type()))
                                return data.getArea_type().compareTo(t1.getArea_type());

                            // Only a positive-versus-zero pair is ordered; any other pair,
                            // including one with a negative count, compares as equal.
                            if (DigitalAmountFormatter.parseDecimal(data.getCount()) > 0 && DigitalAmountFormatter.parseDecimal(t1.getCount()) == 0)
                                return -1;
                            else if (DigitalAmountFormatter.parseDecimal(data.getCount()) == 0 && DigitalAmountFormatter.parseDecimal(t1.getCount()) > 0)
                                return 1;
                            else
                                return 0;
                        }
                    });

                    // Scanning the already sorted list keeps nonZeroCoins in the same order as
                    // allCoins.
                    for (AssetData.Coin coin : allCoins) {
                        if (DigitalAmountFormatter.parseDecimal(coin.getCount()) > 0)
                            nonZeroCoins.add(coin);
                    }

                    // visibleCoins is reset to the unfiltered list for the current hideZero value;
                    // the current search text is not applied here.
                    visibleCoins.addAll(hideZero.get() ? nonZeroCoins : allCoins);
                    totalAsset.set(DigitalAmountFormatter.formatApproxLocalized(httpResponse.getData().getAllmoneysUsdt(),
                                                                                       "USDT",
                                                                                       httpResponse.getData().getAllmoneys(),
                                                                                       2, true));

                    // ObservableBoolean notifies only when its value changes, so flipping it
                    // always produces one change event for the list observers.
                    listChanged.set(!listChanged.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                 dismissDialog();
                 CommUtils.handleNetworkError(throwable);
            }
        });
    }

    /**
     * Starts both network loads, then restores the saved hide-zero choice and the cached user's
     * prove value; with no cached user, userProve stays 0.
     */
    public void init(Context context) {
        loadAssets();
        loadBalance();
        // The preference store is chosen by the account string kept in the default preferences, so
        // the choice is kept per account; it defaults to false.
        hideZero.set(SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).getBooleanOr("sp_hide", false));

        UserData userData = CacheManager.get(context).getObject("cache_user", new com.google.gson.reflect.TypeToken<UserData>() {});
        if (userData != null)
            userProve = userData.getUser_prove();
    }

    /**
     * Opens the detail page for a row of the current visibleCoins; out-of-range positions are
     * ignored, which matters because a search can shrink the list.
     */
    public void openCoinDetail(int position) {
        if (position < 0 || position >= visibleCoins.size())
            return;

        AssetData.Coin coin = visibleCoins.get(position);
        Bundle data = new Bundle();
        data.putSerializable("bundle_coin", coin);
        openContainerBarWithArgs(CoinAssetFragment.class.getCanonicalName(), data);
    }

    /**
     * Fetches a single number into assetValue; skipped when logged out and shown without a loading
     * dialog.
     */
    @SuppressLint("CheckResult")
    public void loadBalance() {
        if (!SpUtils.getDefault().getBoolean("sp_login"))
            return;

        RetrofitClient.getInstance()
               .createService(FinanceApi.class)
               .getAssetNumber()
               .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
               .compose(RxUtils.schedulersTransformer())
               .subscribe(new Consumer<BaseResponse<CommonData>>() {
                   @Override
                   public void accept(BaseResponse<CommonData> httpResponse) {
                       if (httpResponse.isSuccess()) {
                           assetValue.set(DigitalAmountFormatter.toFloatOrZero(httpResponse.getData().getNumber()));
                       }
                   }
               }, new Consumer<Throwable>() {
                   @Override
                   public void accept(Throwable throwable) {
                       // errors are ignored here
                   }
               });
    }

    /**
     * index must be a valid position in visibleCoins, since get throws otherwise; the method
     * returns early when the coin's recharge or withdraw flag is 0 for the requested direction.
     */
    public void navigateRechargeOrWithdraw(Context context, boolean isRecharge, int index, boolean showProve) {
        AssetData.Coin coin = visibleCoins.get(index);
        if (isRecharge && coin.getIs_recharge() == 0)
            return;

        if (!isRecharge && coin.getIs_withdraw() == 0)
            return;

        Bundle data = new Bundle();
        data.putBoolean("bundle_flag", isRecharge);
        data.putSerializable("bundle_coin", coin);

        // Coins marked "DFC" pass an access check, then open the protocol page until the account's
        // protocol flag is set, and after that the buy page for a recharge or the sell page
        // otherwise. For other coins, a withdrawal needs its own access check before the
        // withdraw-before page, and a recharge opens the recharge-before page directly.
        if (coin.getCurrency_mark().equals("DFC")) {
            if (CommUtils.checkUserAccess(context, true, !isRecharge)) {
                // Only the protocol page receives the bundle; the buy and sell pages open without
                // arguments.
                if (!SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).getBoolean("sp_protocol")) {
                    openContainerBarWithArgs(ProtocolFragment.class.getCanonicalName(), data);
                } else if (isRecharge)
                    openContainerBar(BuyFragment.class.getCanonicalName());
                else
                    openContainerBar(SellFragment.class.getCanonicalName());
            }
        } else if (!isRecharge) {
            if (CommUtils.checkUserAccess(context, false, true))
                openContainerBarWithArgs(DrawBeforeFragment.class.getCanonicalName(), data);
        } else
            openContainerBarWithArgs(RechargeBeforeFragment.class.getCanonicalName(), data);
    }

    /**
     * Flips hideZero, then rebuilds visibleCoins. With no search text it copies the matching list
     * at once; otherwise it snapshots that list into filterSource and reruns the search, whose
     * publishResults replaces visibleCoins later.
     */
    public BindingCommand hideZeroCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            hideZero.set(!hideZero.get());

            if (StringUtils.isEmpty(searchText.get())) {
                visibleCoins.clear();
                visibleCoins.addAll(hideZero.get() ? nonZeroCoins : allCoins);
                searching.set(false);
            } else {
                searching.set(true);
                // filterSource must be set before filter() runs, because performFiltering reads it
                // on the worker thread; the copy means later clears of allCoins or nonZeroCoins do
                // not touch the list being iterated.
                filterSource = new ArrayList<>(hideZero.get() ? nonZeroCoins : allCoins);
                coinFilter.filter(searchText.get().toUpperCase());
            }

            SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).put("sp_hide", hideZero.get());
            // In the search branch this flip happens before the filter publishes, and
            // publishResults flips listChanged again.
            listChanged.set(!listChanged.get());
        }
    });
    /**
     * Redraw signal: its value means nothing, only its flips do.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    /**
     * Reacts after each edit of the search field, but reads searchText rather than the Editable it
     * is given.
     */
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text restores the unfiltered list synchronously and redraws; non-empty text
            // leaves the redraw to publishResults.
            if (StringUtils.isEmpty(searchText.get())) {
                visibleCoins.clear();
                visibleCoins.addAll(hideZero.get() ? nonZeroCoins : allCoins);

                searching.set(false);
                listChanged.set(!listChanged.get());
            } else {
                searching.set(true);
                filterSource = new ArrayList<>(hideZero.get() ? nonZeroCoins : allCoins);
                // The query is uppercased and matched with a case-sensitive contains on currency
                // marks, so typing "eth" searches for "ETH" and matches marks such as "ETH" or
                // "WETH".
                coinFilter.filter(searchText.get().toUpperCase());
            }
        }
    };
    /**
     * volatile so the worker thread sees the snapshot last assigned on the main thread.
     */
    private volatile ArrayList<AssetData.Coin> filterSource = new ArrayList<>();

    /**
     * These labels are resolved once from resources when the view model is built.
     */
    public ObservableField<String> totalAssetLabel = new ObservableField<>(getString(R.string.App_BalanceIndex_MyTotalAsset));
    public ObservableField<String> searchHint = new ObservableField<>(getString(R.string.App_BalanceSpot_SearchCoin));
    public ObservableField<String> hideZeroLabel = new ObservableField<>(getString(R.string.App_BalanceSpot_HideZeroAsset));

    /**
     * performFiltering runs on the Filter's worker thread and reads a copy of allCoins or
     * nonZeroCoins taken on the main thread, while publishResults runs on the main thread.
     */
    class CoinFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();

            // Reading filterSource once into a local keeps the whole pass on one snapshot, even if
            // a newer one is assigned meanwhile.
            ArrayList<AssetData.Coin> source = filterSource;
            ArrayList<AssetData.Coin> matchedCoins = new ArrayList<>();
            if (!StringUtils.isEmpty(charSequence)) {
                for (AssetData.Coin coin : source) {
                    if (coin.getCurrency_mark().contains(charSequence))
                        matchedCoins.add(coin);
                }

                filterResults.values = matchedCoins;
            } else
                filterResults.values = source;

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the main thread: replaces visibleCoins with the result list, then flips
            // listChanged to redraw.
            visibleCoins.clear();
            visibleCoins.addAll((ArrayList<AssetData.Coin>) filterResults.values);
            listChanged.set(!listChanged.get());
        }
    }
}
