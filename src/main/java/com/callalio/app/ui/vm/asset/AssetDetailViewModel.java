/*
 * Shows the user's coin balances. loadAssets fetches two coin lists, merges and sorts them into
 * allCoins, and derives nonZeroCoins, the coins whose count is above zero. displayCoins is the
 * list the view renders: it is refilled from one of those two lists depending on hideZero, or
 * through CoinFilter when the search text is non-empty, and listChanged is flipped after each
 * refill. initialize starts the asset and balance requests and restores the per-account hide-zero
 * preference. navigateRechargeOrWithdraw picks a target screen from the coin's permissions, its
 * mark and access checks.
 */
package com.callalio.app.ui.vm.asset;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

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

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.DrawBeforeFragment;
import com.callalio.app.ui.fragment.RechargeBeforeFragment;
import com.callalio.app.ui.fragment.asset.CoinAssetFragment;
import com.callalio.app.ui.fragment.pay.BuyFragment;
import com.callalio.app.ui.fragment.pay.ProtocolFragment;
import com.callalio.app.ui.fragment.pay.SellFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import io.reactivex.disposables.Disposable;

import api.NoticeEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;

public class AssetDetailViewModel extends MyBaseViewModel {

    /**
     * Formatted totals for the two sublists with 2 decimals. They stay empty until a successful
     * loadAssets.
     */
    public String plistSummary = "";
    public String blistSummary = "";
    /**
     * allCoins holds every coin in sorted order and nonZeroCoins the coins with count > 0 in the
     * same order. displayCoins is a separate list whose contents are replaced, never aliased.
     * loadAssets clears all three together.
     */
    public ArrayList<AssetData.Coin> displayCoins = new ArrayList<>();
    public ArrayList<AssetData.Coin> allCoins = new ArrayList<>();
    public ArrayList<AssetData.Coin> nonZeroCoins = new ArrayList<>();
    /**
     * When true, nonZeroCoins replaces allCoins as the source for display and filtering.
     */
    public ObservableBoolean hideZero = new ObservableBoolean(false);
    /**
     * True while the search text is non-empty and results come from CoinFilter.
     */
    public ObservableBoolean isFiltering = new ObservableBoolean(false);
    public ObservableField<String> totalMoney = new ObservableField<>(NumberUtils.getDefaultText());
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public ObservableField<String> searchText = new ObservableField<String>();

    /**
     * Read from the cached user in initialize. It stays 0 when no cached user exists.
     */
    private int userProve = 0;

    /**
     * A single Filter instance is reused. Android's Filter runs performFiltering on a worker
     * thread and publishResults on the main thread.
     */
    private CoinFilter coinFilter = new CoinFilter();

    public ObservableFloat balanceValue = new ObservableFloat(0);
    public ObservableField<String> totalAssetLabel = new ObservableField<>(getString3(R.string.App_BalanceIndex_MyTotalAsset));
    public ObservableField<String> searchHint = new ObservableField<>(getString3(R.string.App_BalanceSpot_SearchCoin));
    public ObservableField<String> hideZeroLabel = new ObservableField<>(getString3(R.string.App_BalanceSpot_HideZeroAsset));
    public BindingCommand toggleHideZeroCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Flips the preference first, so both branches below use the new value.
            hideZero.set(!hideZero.get());
            if (StringUtils.isEmpty(searchText.get())) {
                displayCoins.clear();
                displayCoins.addAll(hideZero.get()?nonZeroCoins:allCoins);
                isFiltering.set(false);
            } else {
                isFiltering.set(true);
                // The search text is uppercased because the contains check in CoinFilter is
                // case-sensitive. For example, "btc" is searched as "BTC".
                coinFilter.filter(searchText.get().toUpperCase());
            }
            // The choice is saved under "sp_hide" in preferences scoped by the "sp_account" value,
            // so each account keeps its own setting.
            SpHelper.getInstance(SpHelper.getInstance().getString("sp_account")).put("sp_hide", hideZero.get());
            // Flipped here in both branches. In the filter branch, publishResults flips it again
            // once results arrive.
            listChanged.set(!listChanged.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * The value is meaningless. It is inverted after each refill of displayCoins so observers see
     * a change.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);

    /**
     * afterTextChanged reads searchText rather than the Editable, so it acts on whatever value the
     * binding holds when it runs.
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
            // With empty text the full source list is restored at once and signalled here. The
            // non-empty branch signals later, through publishResults.
            if (StringUtils.isEmpty(searchText.get())) {
                displayCoins.clear();
                displayCoins.addAll(hideZero.get()?nonZeroCoins:allCoins);
                isFiltering.set(false);
                listChanged.set(!listChanged.get());
            } else {
                isFiltering.set(true);
                coinFilter.filter(searchText.get().toUpperCase());
            }
        }
    };

    public AssetDetailViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadAssets() {
        // Nothing is requested while "sp_login" is false, so the lists keep their previous
        // contents.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(NoticeEvent.class).getAssets("all").compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable b_) {
                // The loading dialog shown here is dismissed by both the success consumer and the
                // error consumer.
                showDialog();
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<AssetData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<AssetData> ret) {
                dismissDialog();
                if (ret.isSuccess()) {
                    // All three lists are cleared only on a successful response, so repeated loads
                    // do not duplicate coins and a failure leaves the old contents.
                    allCoins.clear();
                    nonZeroCoins.clear();
                    displayCoins.clear();

                    // Plist coins are added before blist coins. Because Collections.sort is
                    // stable, coins the comparator treats as equal keep this order.
                    allCoins.addAll(ret.getData().getPlist());
                    allCoins.addAll(ret.getData().getBlist());

                    plistSummary = NumberUtils.formatAmount(ret.getData().getPcountsUsdt(), "USDT", ret.getData().getPcounts(), 2, true);
                    blistSummary = NumberUtils.formatAmount(ret.getData().getBcountsUsdt(), "USDT", ret.getData().getBcounts(), 2, true);

                    // Coins are ordered first by area_type string order, then any coin with count
                    // > 0 ahead of one with count == 0. For example, an area "A" coin with count 0
                    // precedes an area "B" coin with count 5, and within area "A" a coin with
                    // count 5 precedes one with count 0. All other pairs compare equal.
                    Collections.sort(allCoins,new Comparator<AssetData.Coin>() {
                        @Override
                        public int compare(AssetData.Coin o1, AssetData.Coin o2) {

                            if(!o1.getArea_type().equals(o2.getArea_type()))
                                return o1.getArea_type().compareTo(o2.getArea_type());

                            if(NumberUtils.toDouble(o1.getCount())>0 && NumberUtils.toDouble(o2.getCount())==0)
                                return -1;
                            else if(NumberUtils.toDouble(o1.getCount())==0 && NumberUtils.toDouble(o2.getCount())>0)
                                return 1;
                            else
                                return 0;
                        }
                    });
                    // nonZeroCoins is built after sorting, so it inherits the sorted order.
                    for (AssetData.Coin coin : allCoins) {
                        if (NumberUtils.toDouble(coin.getCount()) > 0) {
                            nonZeroCoins.add(coin);
                        }
                    }
                    // hideZero is read here, when the response arrives, rather than when the
                    // request was started.
                    displayCoins.addAll(hideZero.get()?nonZeroCoins:allCoins);
                    totalMoney.set(NumberUtils.formatAmount(ret.getData().getAllmoneysUsdt(), "USDT", ret.getData().getAllmoneys(), 2, true));
                    listChanged.set(!listChanged.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                dismissDialog();
                AppUtils.handleError(t);
            }
        });
    }

    /**
     * The two requests are started before hideZero is restored. The success handler reads hideZero
     * only when it runs.
     */
    public void initialize(Context context) {
        loadAssets();
        loadBalance();
        hideZero.set(SpHelper.getInstance(SpHelper.getInstance().getString("sp_account")).getBoolean("sp_hide", false));
        // A TypeToken carries the generic type for deserialization. If no user is cached,
        // userProve keeps its current value.
        UserData user = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
        });
        if(user!=null)
            userProve = user.getUser_prove();
    }

    public void openCoinDetail(int position) {
        // Positions outside displayCoins are ignored.
        if(position<0 || position>=displayCoins.size())
            return;
        AssetData.Coin coin = displayCoins.get(position);
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("bundle_coin", coin);
        startContainerBar(CoinAssetFragment.class.getCanonicalName(), bundle1);
    }

    @SuppressLint("CheckResult")
    public void loadBalance() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(NoticeEvent.class).getBalance().compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> ret) {
                if (ret.isSuccess()) {
                    balanceValue.set(NumberUtils.toFloat(ret.getData().getNumber()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
            }
        });
    }

    /**
     * Expects position to index displayCoins. It returns early when the coin's is_recharge flag,
     * or is_withdraw flag for a withdrawal, is 0.
     */
    public void navigateRechargeOrWithdraw(Context context, boolean isRecharge, int position, boolean flag2) {
        AssetData.Coin coin = displayCoins.get(position);
        if (isRecharge) {
            if (coin.getIs_recharge() == 0) {
                return;
            }
        } else {
            if (coin.getIs_withdraw() == 0) {
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_flag", isRecharge);
        bundle.putSerializable("bundle_coin", coin);
        // For "DFC" the access check runs first, with different arguments for recharge and
        // withdrawal. If the account-scoped "sp_protocol" flag is unset, ProtocolFragment opens
        // with the bundle. Otherwise BuyFragment or SellFragment opens without it.
        if(coin.getCurrency_mark().equals("DFC")){
            if(isRecharge){
                if (AppUtils.checkUserAccess(context, true, false)) {
                    if(!SpHelper.getInstance(SpHelper.getInstance().getString("sp_account")).getBoolean("sp_protocol")){
                        startContainerBar(ProtocolFragment.class.getCanonicalName(),bundle);
                    }else {
                        startContainerBar(BuyFragment.class.getCanonicalName());
                    }
                }
            }else {
                if (AppUtils.checkUserAccess(context, true, true)) {
                    if(!SpHelper.getInstance(SpHelper.getInstance().getString("sp_account")).getBoolean("sp_protocol")){
                        startContainerBar(ProtocolFragment.class.getCanonicalName(),bundle);
                    }else {
                        startContainerBar(SellFragment.class.getCanonicalName());
                    }
                }
            }
        } else {
            if (!isRecharge) {
                // Only withdrawal is gated by AppUtils.checkUserAccess. Recharge opens directly.
                if (AppUtils.checkUserAccess(context, false, true)) {
                    startContainerBar(DrawBeforeFragment.class.getCanonicalName(),bundle);
                }
            } else {
                startContainerBar(RechargeBeforeFragment.class.getCanonicalName(),bundle);
            }
        }
    }

    /**
     * Filters the current source list by currency mark and publishes the result into displayCoins.
     */
    class CoinFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence keyword) {
            FilterResults results = new FilterResults();
            // Each run fills its own list, handed over through results.
            ArrayList<AssetData.Coin> filteredCoins = new ArrayList<>();
            if (StringUtils.isEmpty(keyword)) {
                // An empty keyword hands over the live source list itself, not a copy.
                // publishResults only reads from it.
                results.values = hideZero.get()?nonZeroCoins:allCoins;
            } else {
                // The loop scans a copy, not the source list that loadAssets refills on the main
                // thread.
                ArrayList<AssetData.Coin> list = new ArrayList<>(hideZero.get()?nonZeroCoins:allCoins);
                for (AssetData.Coin coin : list) {
                    // Case-sensitive substring match. For example, the keyword "US" matches the
                    // mark "USDT".
                    if (coin.getCurrency_mark().contains(keyword)) {
                        filteredCoins.add(coin);
                    }
                }
                results.values = filteredCoins;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the main thread, replaces displayCoins' contents with the results, then
            // signals the view.
            displayCoins.clear();
            displayCoins.addAll((ArrayList) filterResults.values);
            listChanged.set(!listChanged.get());
        }
    }
}
