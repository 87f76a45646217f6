/*
 * Drives a balance list screen of coins and stake records with a search box and a "hide zero
 * balances" switch. displayedCoins is rebuilt from nonZeroCoins or allCoins according to hideZero,
 * and displayedStakes from stakeList, or through CoinSearchFilter and StakeSearchFilter when a
 * query is typed. Each rebuild flips listChanged or stakesChanged for the bound view. The hide and
 * visibility flags are stored per account through SpHelper and synced across screens via RxBus
 * events subscribed in onCreate. initData must run before binding, since it creates searchWatcher
 * and reads the stored flags.
 */
package com.callalio.app.ui.vm.balance;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.stake.StakeListData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.asset.CoinAssetFragment;
import com.callalio.app.ui.fragment.stake.StakeDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;

import accountKey.AccountChangeEvent;
import accountKey.BalanceVisibleEvent;
import accountKey.PageTypeEvent;
import util.StringUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class BalanceListViewModel extends MyBaseViewModel {

    public ArrayList<AssetData.Coin> displayedCoins = new ArrayList<>();
    /**
     * Change signal: writers invert it, since ObservableBoolean notifies only when the value
     * actually changes.
     */
    public ObservableBoolean listChanged = new ObservableBoolean();
    public ObservableBoolean eyeOpen = new ObservableBoolean(true);
    public String hideBalanceKey;
    public String eyeKey;
    /**
     * Only the value 1 is checked, in searchWatcher, where it makes a cleared query also reset
     * displayedStakes.
     */
    public int filterMode = 0;

    public Drawable checkIcon;
    public Drawable hideIcon;
    public Drawable unitIcon;

    /**
     * Posts the current pageType so PageTypeEvent listeners can refresh that page.
     */
    public BindingCommand refreshCommand19 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            RxBus.getDefault().post(new PageTypeEvent(pageType));
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableBoolean balanceVisible = new ObservableBoolean(true);
    public ObservableFloat totalValue = new ObservableFloat(0);
    public ObservableField<String>hideZeroLabel = new ObservableField<>("");

    public ObservableField<String> searchText = new ObservableField<>();

    public TextWatcher searchWatcher;

    public ArrayList<AssetData.Coin> allCoins = new ArrayList<>();
    /**
     * Source lists for displayedCoins; which one is used depends on hideZero at the moment of each
     * rebuild.
     */
    public ArrayList<AssetData.Coin> nonZeroCoins = new ArrayList<>();

    public ObservableBoolean hideZero = new ObservableBoolean(false);
    public ObservableBoolean searching = new ObservableBoolean(false);

    private CoinSearchFilter coinFilter = new CoinSearchFilter();
    private StakeSearchFilter stakeFilter = new StakeSearchFilter();

    public ArrayList<StakeListData> stakeList = new ArrayList<>();
    public ArrayList<StakeListData> displayedStakes = new ArrayList<>();
    public ObservableBoolean stakesChanged = new ObservableBoolean();

    public BalanceListViewModel(Application application) {
        super(application);
    }

    private Disposable eventDisposable;
    private Disposable accountDisposable;

    public void initData(Context context, int pageType) {

        Resources resource = context.getResources();
        // The stored night-theme flag picks the dark or light hide and unit icons, while checkIcon
        // comes from the current theme attribute.
        boolean isDayNight = SpHelper.getInstance().getBoolean("sp_theme_night");
        if (isDayNight){
            hideIcon = resource.getDrawable(R.drawable.ico_balance_s_b);
            unitIcon = resource.getDrawable(R.drawable.ico_balance_u_b);
        }else {
            hideIcon = resource.getDrawable(R.drawable.ico_balance_s);
            unitIcon = resource.getDrawable(R.drawable.ico_balance_u);
        }
        checkIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ic_drv_check_checked);
        // pageType is kept for the click handlers, the refresh event and the analytics calls,
        // which fire only for page type 3.
        this.pageType = pageType;
        // 隐藏/显示 零余额key
        hideBalanceKey = "sp_hide";
        eyeKey = "sp_eye";

        // Both flags come from the store of the account named by "sp_account", defaulting to not
        // hiding zero balances and to showing balances.
        hideZero.set(SpHelper.forAccount(SpHelper.getInstance().getString("sp_account")).getBooleanWithDefault(hideBalanceKey, false));
        balanceVisible.set(SpHelper.forAccount(SpHelper.getInstance().getString("sp_account")).getBooleanWithDefault(eyeKey, true));

        hideZeroLabel.set(resource.getString(R.string.App_BalanceSpot_HideZeroAsset));

        // Created here rather than as a field initializer, so it stays null until initData runs.
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A cleared query skips the filters and copies the source list straight back;
                // stakes are reset only when filterMode is 1.
                if (StringUtils.isEmpty(searchText.get())) {
                    displayedCoins.clear();
                    displayedCoins.addAll(hideZero.get() ? nonZeroCoins : allCoins);
                    if (filterMode == 1) {
                        displayedStakes.clear();
                        displayedStakes.addAll(stakeList);
                        stakesChanged.set(!stakesChanged.get());
                    }
                    searching.set(false);
                    listChanged.set(!listChanged.get());
                } else {
                    // Both filters get the same upper-cased query, and each publishes into its own
                    // displayed list asynchronously.
                    searching.set(true);
                    coinFilter.filter(searchText.get().toUpperCase());
                    stakeFilter.filter(searchText.get().toUpperCase());
                }
            }
        };
    }

    /**
     * Flips hideZero, rebuilds or re-filters the coin list under the new value, saves it for the
     * current account and posts AccountChangeEvent. This model's own account listener then finds
     * the stored value equal to hideZero and does nothing, while other listeners still holding the
     * old value flip theirs.
     */
    public BindingCommand toggleHideCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            hideZero.set(!hideZero.get());
            if (StringUtils.isEmpty(searchText.get())) {
                displayedCoins.clear();
                displayedCoins.addAll(hideZero.get() ? nonZeroCoins : allCoins);
                searching.set(false);
            } else {
                searching.set(true);
                coinFilter.filter(searchText.get().toUpperCase());
                stakeFilter.filter(searchText.get().toUpperCase());
                }

            // Saving must come before the event is posted, because listeners compare their
            // hideZero against the stored value.
            SpHelper.forAccount(SpHelper.getInstance().getString("sp_account")).putBoolean(hideBalanceKey, hideZero.get());
            // 发送更新事件
            RxBus.getDefault().post(new AccountChangeEvent());
            listChanged.set(!listChanged.get());
            if(pageType == 3) {
                AnalyticsUtils.trackEvent("OTC-account home page - hidden  balance currency", new Bundle());
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    private int pageType;

    /**
     * Out-of-range indexes are ignored; otherwise the coin and pageType are passed to
     * CoinAssetFragment.
     */
    public void onCoinClick(int coinIndex) {
        if (coinIndex < 0 || coinIndex >= displayedCoins.size()) return;
        AssetData.Coin coin = displayedCoins.get(coinIndex);
        Bundle bundle = new Bundle();

        bundle.putSerializable("bundle_coin", coin);
        bundle.putInt("bundle_value", pageType);
        startContainerBar(CoinAssetFragment.class.getCanonicalName(), bundle);
        if(pageType == 3) {
            AnalyticsUtils.trackEvent("OTC-account home page - single currency asset entry", new Bundle());
        }
    }

    /**
     * Passes the order number, type and currency mark of the tapped stake to StakeDetailFragment;
     * out-of-range indexes are ignored.
     */
    public void onStakeClick(int stakeIndex) {
        if (stakeIndex< 0 || stakeIndex >= displayedStakes.size()) return;

        StakeListData data = displayedStakes.get(stakeIndex);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_order", data.getOrder_no());
        bundle.putInt("bundle_type", data.getType());
        bundle.putString("bundle_market", data.getCurrency_mark());
        startFundThemeContainer(StakeDetailFragment.class.getCanonicalName(), bundle);
    }

    /**
     * Matches on currency mark only, over nonZeroCoins or allCoins as hideZero stands when
     * filtering starts; the query "US" keeps a mark "USDT" but not "BTC".
     */
    class CoinSearchFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            ArrayList<AssetData.Coin> matchedCoins = new ArrayList<>();

            if(!StringUtils.isEmpty( constraint ))
            {
                for (AssetData.Coin coin : (hideZero.get() ? nonZeroCoins : allCoins)) {
                    if( coin.getCurrency_mark().contains( constraint ))
                        matchedCoins.add( coin );
                }
                result.values = matchedCoins;
            }
            else
            {
                // Returns the source list itself rather than a copy; publishResults copies its
                // contents into displayedCoins.
                result.values = hideZero.get() ? nonZeroCoins : allCoins;
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Results arriving after the query was cleared are dropped, so a late filter pass
            // cannot overwrite the full list the watcher restored.
            if (StringUtils.isEmpty(searchText.get())) return;
            displayedCoins.clear();
            displayedCoins.addAll( (ArrayList<AssetData.Coin>) results.values);
            listChanged.set(!listChanged.get());
        }
    }

    class StakeSearchFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            ArrayList<StakeListData> matchedStakes = new ArrayList<>();

            if (!StringUtils.isEmpty(constraint)) {
                // Stake search matches currency mark only and does not depend on hideZero.
                for (StakeListData item : stakeList) {
                    if (item.getCurrency_mark().contains(constraint))
                        matchedStakes.add(item);
                }
                result.values = matchedStakes;
            } else
                result.values = stakeList;
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (StringUtils.isEmpty(searchText.get())) return;
            displayedStakes.clear();
            displayedStakes.addAll((ArrayList<StakeListData>) results.values);
            stakesChanged.set(!stakesChanged.get());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A balance visibility change made elsewhere is copied into balanceVisible and signalled
        // through listChanged.
        eventDisposable = RxBus.getDefault().toObservable(BalanceVisibleEvent.class)
                .subscribe(new Consumer<BalanceVisibleEvent>() {
                    @Override
                    public void accept(BalanceVisibleEvent event) {
                        balanceVisible.set(event.visible);
                        listChanged.set(!listChanged.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(eventDisposable);

        // The account listener has its own disposable; both listeners are removed in onDestroy.
        RxSubscriptions.add(accountDisposable = RxBus.getDefault().toObservable(AccountChangeEvent.class).subscribe(new Consumer<AccountChangeEvent>() {
            @Override
            public void accept(AccountChangeEvent accountChangeEvent) {

                // 检查余额隐藏状态变化
                if (SpHelper.forAccount(SpHelper.getInstance().getString("sp_account")).getBooleanWithDefault("sp_hide", false) ^ hideZero.get()) {

                    hideZero.set(!hideZero.get());
                    if (StringUtils.isEmpty(searchText.get())) {
                        displayedCoins.clear();
                        displayedCoins.addAll(hideZero.get() ? nonZeroCoins : allCoins);
                        searching.set(false);
                    } else {
                        searching.set(true);
                        coinFilter.filter(searchText.get().toUpperCase());
                        stakeFilter.filter(searchText.get().toUpperCase());
                    }
                    listChanged.set(!listChanged.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing both disposables stops these listeners from updating this model after it is
        // destroyed.
        RxSubscriptions.remove(eventDisposable);
        RxSubscriptions.remove(accountDisposable);
    }
}
