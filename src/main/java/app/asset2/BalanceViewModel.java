/*
 * Backs an asset list tab. It holds the full coin list, its non-zero subset and the stake list,
 * and derives what is displayed from the hide-zero switch and the search text. initialize must run
 * before the text watcher or hideZeroCommand is used, because it sets the keys, the stored flags,
 * the icons and the watcher. Searches go through two Filter subclasses that refill displayCoins
 * and displayStakes. Changes are signalled by flipping dataChanged and stakesChanged. Bus events
 * keep the eye and hide-zero state in step with other tabs between onStart and onStop.
 */
package app.asset2;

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
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.stake.StakeListData;
import com.callalio.app.ui.fragment.asset.CoinAssetFragment;
import com.callalio.app.ui.fragment.stake.StakeDetailFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import io.reactivex.functions.Consumer;

import app.event.FlaggedIndex;
import event.HideZeroEvent;
import app.event.OrderHolder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import app.storage.SpUtils;

import util.StringUtils;

public class BalanceViewModel extends AppBaseViewModel {
    private int accountType; // 3 = OTC account
    /**
     * Flipped after every change to displayCoins. An ObservableBoolean notifies only when its
     * value differs, so flipping always triggers a rebind.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean();
    public ObservableBoolean listVisible = new ObservableBoolean(true);
    public int tabType = 0; // 1 = stake list
    /**
     * Cleared and refilled in place, never replaced, so anything holding this reference sees the
     * new contents.
     */
    public ArrayList<AssetData.Coin> displayCoins = new ArrayList<>();
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Posts a refresh request on the bus, tagged with accountType, for any listener of
            // OrderHolder.
            RxBus.getDefault().post(new OrderHolder(accountType));
        }
    });
    public ObservableBoolean eyeVisible = new ObservableBoolean(true);
    private Disposable subscription;
    private Disposable eyeSubscription;
    /**
     * Both are set in initialize and are null until then.
     */
    public String hideKey, eyeKey;
    public ObservableFloat ratio = new ObservableFloat(0);
    public ObservableField<String> hideZeroText = new ObservableField<>("");
    public ObservableField<String> searchText = new ObservableField<>();
    public ArrayList<AssetData.Coin> allCoins = new ArrayList<>();
    public ArrayList<AssetData.Coin> nonZeroCoins = new ArrayList<>();
    public ObservableBoolean hideZero = new ObservableBoolean(false);
    public ObservableBoolean searching = new ObservableBoolean(false);
    public Drawable showBalanceIcon, hideBalanceIcon, checkedIcon;

    public BalanceViewModel(Application application) {
        super(application);
    }

    public void initialize(Context context, int type) {
        Resources res = context.getResources();
        // The night-theme setting picks the dark or light pair of balance icons.
        if (SpUtils.getDefault().getBoolean("sp_theme_night")) {
            showBalanceIcon = res.getDrawable(R.drawable.ico_balance_s_b);
            hideBalanceIcon = res.getDrawable(R.drawable.ico_balance_u_b);
        } else {
            showBalanceIcon = res.getDrawable(R.drawable.ico_balance_s);
            hideBalanceIcon = res.getDrawable(R.drawable.ico_balance_u);
        }
        checkedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ic_drv_check_checked);
        accountType = type;
        hideKey = "sp_hide";
        eyeKey = "sp_eye";
        // The stored flags come from the preferences of the account named by "sp_account".
        // Hide-zero defaults to false and balance visibility defaults to true.
        hideZero.set(SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).getBooleanOr(hideKey, false));
        eyeVisible.set(SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).getBooleanOr(eyeKey, true));
        hideZeroText.set(res.getString(R.string.App_BalanceSpot_HideZeroAsset));
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // An empty search restores the unfiltered source chosen by hideZero. On the stake
                // tab (tabType 1) it also restores the full stake list.
                if (StringUtils.isEmpty(searchText.get())) {
                    displayCoins.clear();
                    displayCoins.addAll(hideZero.get() ? nonZeroCoins : allCoins);
                    if (tabType == 1) {
                        displayStakes.clear();
                        displayStakes.addAll(allStakes);
                        stakesChanged.set(!stakesChanged.get());
                    }
                    searching.set(false);
                    dataChanged.set(!dataChanged.get());
                } else {
                    // A non-empty search is uppercased and run through both filters. They publish
                    // asynchronously, so the display lists change after this method returns.
                    searching.set(true);
                    coinFilter.filter(searchText.get().toUpperCase());
                    stakeFilter.filter(searchText.get().toUpperCase());
                }
            }
        };
    }

    public void openCoinAsset(int position) {
        // Positions outside the current list are ignored, for example a tap on index 5 after a
        // search left three coins.
        if (position < 0 || position >= displayCoins.size())
            return;
        AssetData.Coin coin = displayCoins.get(position);
        Bundle bundle = new Bundle();
        // The coin and the account type travel to the asset screen, so it knows which account the
        // coin belongs to.
        bundle.putSerializable("bundle_coin", coin);
        bundle.putInt("bundle_value", accountType);
        openContainerBarWithArgs(CoinAssetFragment.class.getCanonicalName(), bundle);
        if (accountType == 3) {
            FirebaseTracker.logEventWithParams("OTC-account home page - single currency asset entry", new Bundle());
        }
    }

    public void openStakeDetail(int position) {
        if (position < 0 || position >= displayStakes.size())
            return;
        StakeListData stakeListData = displayStakes.get(position);
        Bundle bundle = new Bundle();
        // The stake is identified to the detail screen by its order number, type and market.
        bundle.putString("bundle_order", stakeListData.getOrder_no());
        bundle.putInt("bundle_type", stakeListData.getType());
        bundle.putString("bundle_market", stakeListData.getCurrency_mark());
        torteVoContainerWithArgs(StakeDetailFragment.class.getCanonicalName(), bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        RxSubscriptions.add(eyeSubscription = RxBus.getDefault().toObservable(FlaggedIndex.class).subscribe(new Consumer<FlaggedIndex>() {
            @Override
            public void accept(FlaggedIndex flaggedIndex) {
                // Visibility is taken directly from the event, unlike the header, which reads
                // preferences.
                eyeVisible.set(flaggedIndex.enabled);
                dataChanged.set(!dataChanged.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {}
        }));
        RxSubscriptions.add(subscription = RxBus.getDefault().toObservable(HideZeroEvent.class).subscribe(new Consumer<HideZeroEvent>() {
            @Override
            public void accept(HideZeroEvent hideZeroEvent) {
                // The XOR of the stored flag and the local flag is true only when they differ. The
                // instance that posted the event has already flipped and stored its value, so it
                // ignores the event, while other instances flip to match. For example, stored true
                // and local false give true, and the local value becomes true.
                boolean isChange = SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).getBooleanOr("sp_hide", false)
                        ^ hideZero.get();
                if (isChange) {
                    hideZero.set(!hideZero.get());
                    // The display is rebuilt as in the text watcher, except that an empty search
                    // leaves the stake list as it is.
                    if (StringUtils.isEmpty(searchText.get())) {
                        displayCoins.clear();
                        displayCoins.addAll(hideZero.get() ? nonZeroCoins : allCoins);
                        searching.set(false);
                    } else {
                        searching.set(true);
                        coinFilter.filter(searchText.get().toUpperCase());
                        stakeFilter.filter(searchText.get().toUpperCase());
                    }
                    dataChanged.set(!dataChanged.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {}
        }));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both subscriptions made in onStart are removed.
        RxSubscriptions.remove(eyeSubscription);
        RxSubscriptions.remove(subscription);
    }

    //  描述:币币筛选
    public BindingCommand hideZeroCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The steps run in order: flip, rebuild, store, then broadcast. The value must be
            // stored before HideZeroEvent is posted, because listeners compare their own flag
            // against the stored one.
            hideZero.set(!hideZero.get());
            if (StringUtils.isEmpty(searchText.get())) {
                displayCoins.clear();
                displayCoins.addAll(hideZero.get() ? nonZeroCoins : allCoins);
                searching.set(false);
            } else {
                searching.set(true);
                coinFilter.filter(searchText.get().toUpperCase());
                stakeFilter.filter(searchText.get().toUpperCase());
            }
            SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).putBoolean(hideKey, hideZero.get());
            RxBus.getDefault().post(new HideZeroEvent());
            dataChanged.set(!dataChanged.get());

            // Analytics is logged only for the OTC account type.
            if(accountType == 3){
                Bundle bundle = new Bundle();
                FirebaseTracker.logEventWithParams("OTC-account home page - hidden  balance currency", bundle);
            }
        }
    });

    public TextWatcher textWatcher;

    /**
     * performFiltering runs off the main thread and publishResults runs on it. Each pass builds
     * its own filteredCoins list, and publishResults copies it into displayCoins
     * instead of keeping a reference. The source list follows hideZero at the moment filtering
     * runs.
     */
    class CoinFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            ArrayList<AssetData.Coin> filteredCoins = new ArrayList<>();
            if (!StringUtils.isEmpty(constraint)) {
                ArrayList<AssetData.Coin> sources = hideZero.get() ? nonZeroCoins : allCoins;
                for (AssetData.Coin coin : sources) {
                    // The match is case-sensitive: it looks for the uppercased query inside the
                    // currency mark. "btc" becomes "BTC", which matches "BTC" and "WBTC" but not a
                    // lowercase mark.
                    if (coin.getCurrency_mark().contains(constraint))
                        filteredCoins.add(coin);
                }
                filterResults.values = filteredCoins;
            } else {
                filterResults.values = hideZero.get() ? nonZeroCoins : allCoins;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            displayCoins.clear();
            // FilterResults holds an Object, so the list is cast back before copying.
            displayCoins.addAll((ArrayList<AssetData.Coin>) results.values);
            dataChanged.set(!dataChanged.get());
        }
    }

    class StakeFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            ArrayList<StakeListData> filteredStakes = new ArrayList<>();
            if (!StringUtils.isEmpty(constraint)) {
                // Stakes ignore hideZero and always search the full stake list.
                for (StakeListData item : allStakes) {
                    if (item.getCurrency_mark().contains(constraint))
                        filteredStakes.add(item);
                }
                filterResults.values = filteredStakes;
            } else {
                filterResults.values = allStakes;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            displayStakes.clear();
            displayStakes.addAll((ArrayList<StakeListData>) results.values);
            stakesChanged.set(!stakesChanged.get());
        }
    }

    /**
     * Each filter is created once and reused. A new filter call on the same Filter replaces a
     * request that is still pending.
     */
    private CoinFilter coinFilter = new CoinFilter();
    private StakeFilter stakeFilter = new StakeFilter();
    /**
     * Stakes are kept apart from coins. displayStakes is the filtered copy that the view reads,
     * and stakesChanged flips after each refill.
     */
    public ArrayList<StakeListData> allStakes = new ArrayList<>();
    public ArrayList<StakeListData> displayStakes = new ArrayList<>();
    public ObservableBoolean stakesChanged = new ObservableBoolean();
}
