/*
 * Backs a tabbed balance screen. It fetches spot, margin, contract (hy), OTC, manager and stake
 * assets over HTTP and pours each reply into a per-tab list view model that the child pages hand
 * over through RxBus. refreshCurrentTab picks the loaders from tabPosition, and every loader
 * except the OTC one returns early unless the stored "sp_login" flag is true. Each list loader
 * clears and refills the same three lists (all, non-zero, displayed), posts a BalanceTotalEvent
 * with the tab's totals and flips a change flag for the view. registerRxBus wires login,
 * tab-switch, list-registration, reload, network and HttpDns events into these loaders, and
 * removeRxBus tears them down.
 */
package com.callalio.app.ui.vm.balance;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;

import events.ActionEvent;
import events.BalanceListEvent;
import events.BalanceTotalEvent;
import events.CoinEvent;
import event.HttpDnsEvent;
import events.MainTabChangeEvent;
import events.NetworkEvent;
import events.OtcCurrencyEvent;
import events.ReplaceAssetsEvent;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.app.AppConfig2;
import com.callalio.app.app.LangKeys;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.asset.HyAssetData;
import com.callalio.app.http.api.asset.MarginListData;
import com.callalio.app.http.api.financeadv.FinanceAutoTransferInfo;
import com.callalio.app.http.api.financeadv.InactiveCurrency;
import com.callalio.app.http.api.financeadv.TransferAutoInfo;
import com.callalio.app.http.api.manager.ManagerListData;
import com.callalio.app.http.api.otc.OtcAssetData;
import com.callalio.app.http.api.stake.StakeListData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.Gson;

import app.network2.ApiClient;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import com.callalio.app.persistence.SpHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import service.AccountService;
import api.AssetService;
import service.FinanceService;
import service.HyService;
import service.OtcService;
import service.StakeService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * Tab codes are shared across the class: 0 spot, 1 margin, 2 hy, 3 OTC, 4 manager and stake.
 * BalanceListEvent types use the same codes, but ReplaceAssetsEvent uses its own (0 spot, 1 OTC).
 */
public class BalanceViewModel extends MyBaseViewModel {
    /**
     * Holds the total estimate while no spot list is registered. The BalanceListEvent handler
     * copies it into the spot list once that list arrives.
     */
    public ObservableFloat totalEstimate = new ObservableFloat(0f);
    /**
     * Selects what refreshCurrentTab loads. It is set from the sub tab of a MainTabChangeEvent.
     */
    public ObservableField<Integer> tabPosition = new ObservableField<>(0);
    /**
     * Flipped rather than set, so every tab change produces a value change that bound observers
     * see, even when the tab number repeats.
     */
    public ObservableBoolean tabRefresh = new ObservableBoolean(false);
    //选中的tab
    public int pendingTab = 0;
    public ObservableBoolean smallBalanceFilter = new ObservableBoolean(false);
    public ObservableBoolean zeroBalanceFilter = new ObservableBoolean(false);
    public ObservableBoolean httpDnsZeroFlag = new ObservableBoolean(false);
    public ObservableBoolean httpDnsTryFlag = new ObservableBoolean(false);
    public String labelText = "";
    public String hintText = "";
    public BindingCommand eventCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only posts ActionEvent(1) on the bus; this class has no subscription for that event.
            RxBus.getDefault().post(new ActionEvent(1));
        }
    });
    public String unitLabel, unitLabelUsdt, unitLabelBtc;
    public CharSequence balanceDisplayText = "";
    /**
     * Seeded from the persisted "sp_login" flag at construction and kept current by the TokenData
     * handler.
     */
    public ObservableBoolean loggedIn = new ObservableBoolean(SpHelper.getInstance().getBoolean("sp_login"));
    public ObservableBoolean balanceVisible = new ObservableBoolean(false);
    public ObservableBoolean transferEnabled = new ObservableBoolean(false);
    public ObservableBoolean hasActiveCurrencies = new ObservableBoolean(false);
    public ObservableBoolean expandedFlag = new ObservableBoolean(false);
    public ObservableBoolean expandedActiveFlag = new ObservableBoolean(false);
    public ObservableField<String> activeCurrencyNames = new ObservableField<>("");
    public FinanceAutoTransferInfo autoTransferInfo;
    /**
     * expandedFlag always flips. The second toggle depends on whether auto-transfer currencies
     * exist: without them the small-balance filter flips, with them expandedActiveFlag flips and
     * the filter stays as it is.
     */
    public BindingCommand expandCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            expandedFlag.set(!expandedFlag.get());
            if (!hasActiveCurrencies.get()) {
                smallBalanceFilter.set(!smallBalanceFilter.get());
            } else {
                expandedActiveFlag.set(!expandedActiveFlag.get());
            }
        }
    });
    public BindingCommand reloadCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand smallBalanceCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            smallBalanceFilter.set(!smallBalanceFilter.get());
        }
    });
    public BindingCommand zeroBalanceCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            zeroBalanceFilter.set(!zeroBalanceFilter.get());
        }
    });
    /**
     * These load flags start true and are flipped, not set, by their loader on every reply and
     * every error. The view sees one change per finished request whatever its outcome, so the
     * value alone says nothing about success.
     */
    public ObservableBoolean fundingLoaded = new ObservableBoolean(true);
    public ObservableBoolean spotLoaded = new ObservableBoolean(true);
    public ObservableBoolean otcLoaded = new ObservableBoolean(true);
    public ObservableBoolean marginLoaded = new ObservableBoolean(true);
    public ObservableBoolean hyLoaded = new ObservableBoolean(true);
    public ObservableBoolean managerLoaded = new ObservableBoolean(true);
    public BindingCommand refreshAllCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Search text is cleared only when the OTC, spot, margin, hy and extra lists are all
            // registered. If any of them is still null, clearing is skipped and only the refresh
            // runs.
            if (null != otcList && null != spotList && null != marginList && null != hyList && null != extraList) {
                //先始化，再刷新
                otcList.searchText.set("");
                spotList.searchText.set("");
                marginList.searchText.set("");
                hyList.searchText.set("");
                extraList.searchText.set("");
            }
            refreshCurrentTab();
        }
    });
    /**
     * Reused for each registration in registerRxBus. Afterwards it holds the HttpDns subscription,
     * which removeRxBus relies on.
     */
    private Disposable subscription;
    /**
     * Holds every bus subscription except the HttpDns one, so a single clear() in removeRxBus
     * disposes them together.
     */
    private final CompositeDisposable busSubscriptions = new CompositeDisposable();
    /**
     * Each list is null until the matching child page posts a BalanceListEvent of its type.
     * loadSpotAssets and loadTotalEstimate check for that; the other loaders expect their list to
     * be set already.
     */
    public BalanceListViewModel spotList, otcList, marginList, extraList, hyList, managerList;
    /**
     * Becomes true after the first successful spot reply that finds a registered spot list, and is
     * never reset. The NetworkEvent handler retries refreshes only while it is false.
     */
    private boolean spotDataLoaded = false;

    /**
     * Tab 0 loads both the spot list and the total estimate, and tab 4 loads the manager and stake
     * lists together. Any other value loads no list. Auto-transfer info is requested for every tab
     * after the tab loaders have started; for example, tabPosition 3 runs loadOtcList and then
     * loadAutoTransferInfo.
     */
    public void refreshCurrentTab() {
        if (tabPosition.get() == 0) {
            loadSpotAssets();
            loadTotalEstimate();
        } else if (tabPosition.get() == 3) {
            loadOtcList();
        } else if (tabPosition.get() == 1) {
            loadMarginList();
        } else if (tabPosition.get() == 2) {
            loadHyAssets();
        } else if (tabPosition.get() == 4) {
            loadManagerList();
            loadStakeList();
        }

        loadAutoTransferInfo();
    }

    /**
     * Must run before the unit labels are read, because they stay null until then.
     */
    public void initText(Context context) {
        balanceDisplayText = CommonUtils.getBalanceText(context);
        unitLabel = translate(LangKeys.UNIT_LABEL);
        unitLabelUsdt = translate(LangKeys.UNIT_LABEL_USDT);
        unitLabelBtc = translate(LangKeys.UNIT_LABEL_BTC);
    }


    //账户余额
    @SuppressLint("CheckResult")
    public void loadTotalEstimate() {
        // When logged out, no request is made and the estimate keeps its last value.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(AssetService.class)
                .getTotalEstimate()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            // Writes straight into the spot list if it exists. Otherwise the
                            // number is parked in totalEstimate for the BalanceListEvent handler
                            // to copy later.
                            if (spotList != null) {
                                spotList.totalValue.set(CommonUtils.toFloat(response.getData().getNumber()));
                            } else {
                                totalEstimate.set(CommonUtils.toFloat(response.getData().getNumber()));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommonUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Updates the auto-transfer flags only when the server reports the feature as shown. When
     * is_show is false nothing changes, so flags from an earlier reply stay as they were.
     * saveAutoTransfer calls this again after a successful save.
     */
    @SuppressLint("CheckResult")
    public void loadAutoTransferInfo() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(FinanceService.class).getAutoTransferInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<FinanceAutoTransferInfo>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FinanceAutoTransferInfo> response) {
                        if (response.isSuccess()) {
                            if (response.getData().is_show()) {
                                // Each mark is followed by one space, so marks BTC and ETH give
                                // "BTC ETH " and an empty list gives "", which makes
                                // hasActiveCurrencies false.
                                String activeCurrencyList = "";
                                for (InactiveCurrency inactiveCurrency : response.getData().getActive_currency()) {
                                    activeCurrencyList += inactiveCurrency.getCurrency_mark() + " ";
                                }
                                // Inside this branch is_show is true, so transferEnabled can only
                                // become true here.
                                transferEnabled.set(response.getData().is_show());
                                hasActiveCurrencies.set(!activeCurrencyList.isEmpty());
                                activeCurrencyNames.set(activeCurrencyList);
                                autoTransferInfo = response.getData();
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommonUtils.handleFinanceError(throwable);
                    }
                });
    }


    /**
     * Fetches all spot assets, merges the two returned lists and orders them. It then derives the
     * non-zero and displayed lists and the shared currency data kept in AppConfig2.
     */
    @SuppressLint("CheckResult")
    public void loadSpotAssets() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(AssetService.class).getAssets("all")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<AssetData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<AssetData> response) {
                        // Flipped before the success check, so the view also hears about failed
                        // replies.
                        spotLoaded.set(!spotLoaded.get());
                        // A successful reply that arrives before the spot list registers is
                        // dropped and leaves spotDataLoaded false, so a later reconnect still
                        // triggers a refresh.
                        if (response.isSuccess() && spotList != null) {
                            if (!spotDataLoaded) {
                                spotDataLoaded = true;
                            }

                            spotList.allCoins.clear();
                            spotList.displayedCoins.clear();
                            spotList.nonZeroCoins.clear();
                            // plist entries are added before blist entries. Because
                            // Collections.sort is stable, coins that compare equal keep this
                            // order.
                            spotList.allCoins.addAll(response.getData().getPlist());
                            spotList.allCoins.addAll(response.getData().getBlist());
                            // Orders by area_type string first, then puts coins with a positive
                            // count ahead of zero-count coins in the same area. For example, with
                            // the same area and counts "2" and "0", the "2" coin goes first. A
                            // negative count is neither above nor equal to zero, so it compares
                            // equal to both.
                            Collections.sort(spotList.allCoins, new Comparator<AssetData.Coin>() {
                                @Override
                                public int compare(AssetData.Coin coin1, AssetData.Coin coin2) {
                                    if(!coin1.getArea_type().equals(coin2.getArea_type())){
                                        return coin1.getArea_type().compareTo(coin2.getArea_type());
                                    }else{
                                        if(CommonUtils.toDouble(coin1.getCount())>0&&CommonUtils.toDouble(coin2.getCount())==0){
                                            return -1;
                                        }else if(CommonUtils.toDouble(coin1.getCount())==0&&CommonUtils.toDouble(coin2.getCount())>0){
                                            return 1;
                                        }else
                                            return 0;
                                    }
                                }
                            });
                            // Reset before the loop so hasDft reflects only this reply. It ends
                            // true only if DFT has a positive count.
                            AppConfig2.hasDft = false;
                            for (AssetData.Coin coin : spotList.allCoins) {
                                // Commas on both sides make this an exact match against the list:
                                // mark "ETH" finds ",ETH,", while a mark "TH" finds no ",TH,".
                                if (("," + "BTC,ETH,USDT,USDT2,EOS" + ",").contains("," + coin.getCurrency_mark() + ",")) {
                                    AppConfig2.currencyLogoMap.put(coin.getCurrency_mark(), coin.getCurrency_logo());
                                }
                                if (CommonUtils.toDouble(coin.getCount()) > 0) {
                                    if ("DFT".equals(coin.getCurrency_mark())) {
                                        AppConfig2.hasDft = true;
                                    }
                                    spotList.nonZeroCoins.add(coin);
                                }
                            }
                            // hideZero decides at fill time which list is copied into
                            // displayedCoins. Toggling it later does not refill displayedCoins
                            // here.
                            spotList.displayedCoins.addAll(spotList.hideZero.get() ? spotList.nonZeroCoins : spotList.allCoins);
                            // The trailing 0 is the spot tab code that receivers use to tell the
                            // totals apart.
                            RxBus.getDefault().post(new BalanceTotalEvent(response.getData().getAllmoneys(), response.getData().getAllmoneysUsdt(), 0));
                            spotList.listChanged.set(!spotList.listChanged.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Logs the flag value before the flip below.
                        KLog.d("test", "viewModel throwable:" + spotLoaded.get());
                        spotLoaded.set(!spotLoaded.get());
                        CommonUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Rebuilds the margin list from the per-coin details, converting values with the CNY price
     * from the same reply.
     */
    @SuppressLint({"CheckResult", "CheckResult", "CheckResult"})
    public void loadMarginList() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(AccountService.class)
                .getMarginList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<MarginListData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<MarginListData> response) {
                        marginLoaded.set(!marginLoaded.get());

                        if (response.isSuccess()) {
                            marginList.allCoins.clear();
                            marginList.displayedCoins.clear();
                            marginList.nonZeroCoins.clear();
                            MarginListData.ListBean entity = response.getData().getList();
                            // This CNY price is passed to each coin and also scales the total
                            // balance below.
                            double newrmb = CommonUtils.toDouble(entity.getPrice_transfer().getCNY());
                            for (MarginListData.ListBean.DetailsBean coin : entity.getDetails()) {
                                marginList.allCoins.add(new AssetData.Coin(coin, newrmb));
                            }
                            for (AssetData.Coin coin : marginList.allCoins) {
                                if (CommonUtils.toDouble(coin.getCount()) > 0)
                                    marginList.nonZeroCoins.add(coin);
                            }
                            // The cast truncates toward zero, so "3.9" stores 3.
                            AppConfig2.leverageRatio = (int)CommonUtils.toDouble(entity.getLeverage_ratio());
                            marginList.displayedCoins.addAll(marginList.hideZero.get() ? marginList.nonZeroCoins : marginList.allCoins);
                            // Concatenating a double into a string: price 7.0 and total balance
                            // "2.5" give "17.5", which is posted with margin code 1.
                            String rmb_alevel = newrmb * CommonUtils.toDouble(entity.getTotal_balance()) + "";
                            RxBus.getDefault().post(new BalanceTotalEvent(rmb_alevel, entity.getTotal_balance(), 1));
                            marginList.listChanged.set(!marginList.listChanged.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        marginLoaded.set(!marginLoaded.get());
                        CommonUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Unlike the other loaders, this one has no login check and requests OTC assets in any state.
     */
    @SuppressLint({"CheckResult", "CheckResult"})
    public void loadOtcList() {
        ApiClient.getInstance().create(OtcService.class)
                .getOtcAssets()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OtcAssetData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OtcAssetData> response) {
                        otcLoaded.set(!otcLoaded.get());
                        if (response.isSuccess()) {
                            otcList.allCoins.clear();
                            otcList.displayedCoins.clear();
                            otcList.nonZeroCoins.clear();
                            for (OtcAssetData.AssetsBean assetsBean : response.getData().getAssets()) {
                                otcList.allCoins.add(new AssetData.Coin(assetsBean));
                            }
                            for (AssetData.Coin coin : otcList.allCoins) {
                                if (CommonUtils.toDouble(coin.getCount()) > 0)
                                    otcList.nonZeroCoins.add(coin);
                            }
                            otcList.displayedCoins.addAll(otcList.hideZero.get() ? otcList.nonZeroCoins : otcList.allCoins);
                            // Totals are passed on as the server sends them, tagged with OTC code
                            // 3.
                            RxBus.getDefault().post(new BalanceTotalEvent(response.getData().getTotal(), response.getData().getTotal_usdt(), 3));
                            otcList.listChanged.set(!otcList.listChanged.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        otcLoaded.set(!otcLoaded.get());
                        CommonUtils.handleError(throwable);
                    }
                });
    }

    /**
     * The totals event is posted as soon as the reply succeeds, before the list is rebuilt, and it
     * carries an extra experience amount besides the RMB and USDT totals.
     */
    @SuppressLint({"CheckResult", "CheckResult"})
    public void loadHyAssets() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(HyService.class)
                .getHyAssets()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<HyAssetData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<HyAssetData> response) {
                        hyLoaded.set(!hyLoaded.get());
                        // Read before the success check, but used only inside the success branch.
                        HyAssetData data = response.getData();
                        if (response.isSuccess()) {
                            RxBus.getDefault().post(new BalanceTotalEvent(data.getTotal_rmb_value(), data.getTotal_usdt_value(), data.getTotal_usdt_experience(), 2));

                            hyList.allCoins.clear();
                            hyList.displayedCoins.clear();
                            hyList.nonZeroCoins.clear();
                            // With "sp_video" set, BTC, ETH, EOS and USDT entries are left out,
                            // and every other currency is renamed through getCurrencyAlias before
                            // it is wrapped. The rename changes the reply objects themselves.
                            if(SpHelper.getInstance().getBoolean("sp_video",false)){
                                for (HyAssetData.BalanceListBean coin : data.getBalance_list()) {
                                    if(!coin.getClear_currency().equals("BTC")&&
                                            !coin.getClear_currency().equals("ETH")&&
                                            !coin.getClear_currency().equals("EOS")&&
                                            !coin.getClear_currency().equals("USDT")){
                                        coin.setClear_currency(CommonUtils.getCurrencyAlias(coin.getClear_currency()));
                                        hyList.allCoins.add(new AssetData.Coin(coin));
                                    }
                                }
                            }else {
                                for (HyAssetData.BalanceListBean coin : data.getBalance_list()) {
                                    hyList.allCoins.add(new AssetData.Coin(coin));
                                }
                            }
                            for (AssetData.Coin coin : hyList.allCoins) {
                                if (CommonUtils.toDouble(coin.getCount()) > 0)
                                    hyList.nonZeroCoins.add(coin);
                            }
                            hyList.displayedCoins.addAll(hyList.hideZero.get() ? hyList.nonZeroCoins : hyList.allCoins);
                            hyList.listChanged.set(!hyList.listChanged.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hyLoaded.set(!hyLoaded.get());
                        CommonUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Loads manager assets for tab 4 using the same clear, fill, filter and post steps as the
     * other loaders, with code 4 on the totals event.
     */
    @SuppressLint({"CheckResult", "CheckResult"})
    public void loadManagerList() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(AccountService.class)
                .getManagerList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<ManagerListData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<ManagerListData> response) {
                        managerLoaded.set(!managerLoaded.get());
                        ManagerListData data = response.getData();
                        if (response.isSuccess()) {

                            managerList.allCoins.clear();
                            managerList.displayedCoins.clear();
                            managerList.nonZeroCoins.clear();
                            for (ManagerListData.BalanceListBean coin : data.getBalance_list()) {

                                managerList.allCoins.add(new AssetData.Coin(coin));
                            }
                            for (AssetData.Coin coin : managerList.allCoins) {
                                if (CommonUtils.toDouble(coin.getCount()) > 0)
                                    managerList.nonZeroCoins.add(coin);
                            }
                            managerList.displayedCoins.addAll(managerList.hideZero.get() ? managerList.nonZeroCoins : managerList.allCoins);
                            RxBus.getDefault().post(new BalanceTotalEvent(data.getTotal_rmb_value(), data.getTotal_usdt_estimation(), 4));
                            managerList.listChanged.set(!managerList.listChanged.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        managerLoaded.set(!managerLoaded.get());
                        CommonUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Not bound to the lifecycle, and failures are ignored without any handling. The result lands
     * in managerList, so the tab 4 list must already be registered.
     */
    @SuppressLint({"CheckResult", "CheckResult"})
    public void loadStakeList() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(StakeService.class)
                .getStakeList()
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<ArrayList<StakeListData>>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<ArrayList<StakeListData>> response) {

                        if (response.isSuccess()) {
                            // Both stake lists get the same response data; stakesChanged is flipped
                            // after both are filled.
                            managerList.stakeList.clear();
                            managerList.stakeList.addAll(response.getData());
                            managerList.displayedStakes.clear();
                            managerList.displayedStakes.addAll(response.getData());
                            managerList.stakesChanged.set(!managerList.stakesChanged.get());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Sends the chosen visible and hidden currency ids for one currency type as JSON, with a
     * dialog shown while the request runs. For example, visibleList [3, 7] and an empty
     * noVisibleList give "3,7" and "".
     */
    public void saveAutoTransfer(int currency_type, List<Integer> visibleList, List<Integer> noVisibleList) {
        String visibles = "";
        String noVisibles = "";
        try {

            for (Integer currency_id : visibleList) {
                visibles += currency_id + ",";
            }
            if (!TextUtils.isEmpty(visibles)) {
                // Drops the trailing comma left by the loop. An empty list skips this step, so
                // substring is never called with -1.
                visibles = visibles.substring(0, visibles.length() - 1);
            }
            for (Integer currency_id : noVisibleList) {
                noVisibles += currency_id + ",";
            }
            if (!TextUtils.isEmpty(noVisibles)) {
                noVisibles = noVisibles.substring(0, noVisibles.length() - 1);
            }
        } catch (Exception e) {
            // keep whatever was joined before the failure
        }
        // The second argument is always true here, whatever the lists contain.
        TransferAutoInfo entity = new TransferAutoInfo(currency_type, true, visibles, noVisibles);
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(entity));
        ApiClient.getInstance().create(FinanceService.class)
                .updateAutoTransfer(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer())
                .doOnSubscribe((Consumer<Disposable>) (disposable -> showDialog()))
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<FinanceAutoTransferInfo>>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FinanceAutoTransferInfo> response) {
                        // dismissDialog() runs for every response, successful or not. On success the info is
                        // reloaded so the flags match the server.
                        dismissDialog();
                        if (response.isSuccess()) {
                            loadAutoTransferInfo();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommonUtils.handleFinanceError(throwable);
                    }
                });
    }

    public BalanceViewModel(Application application) {
        super(application);
    }

    /**
     * Subscribes to the events that drive this view model. Order matters: the HttpDns subscription
     * must be registered last, because it is the one left in the shared subscription field and the
     * only one tracked by RxSubscriptions instead of busSubscriptions.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        subscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData data) {
                // A logout only updates the flag; a login also reloads the current tab.
                loggedIn.set(data.loginFlag);
                if (data.loginFlag) {
                    refreshCurrentTab();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        busSubscriptions.add(subscription);
        subscription = RxBus.getDefault().toObservable(OtcCurrencyEvent.class).subscribe(new Consumer<OtcCurrencyEvent>() {
            @Override
            public void accept(OtcCurrencyEvent coinVisibleEvent) {
                // Acts only while the OTC tab is selected. It starts an OTC reload and posts a
                // CoinEvent for the first coin in otcList whose mark equals the event's mark, if
                // any.
                if (tabPosition.get() == 3) {
                    loadOtcList();
                    for (AssetData.Coin coin : otcList.allCoins) {
                        if (coinVisibleEvent.currencyMark.equals(coin.getCurrency_mark())) {
                            RxBus.getDefault().post(new CoinEvent(coin));
                            break;
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        busSubscriptions.add(subscription);
        // Sticky, so the latest tab change posted before this subscription is delivered at once.
        // Main tab 4 means this screen, and its sub tab becomes both pendingTab and tabPosition.
        subscription = RxBus.getDefault().toObservableSticky(MainTabChangeEvent.class).subscribe(new Consumer<MainTabChangeEvent>() {
            @Override
            public void accept(MainTabChangeEvent mainTabChangeEvent) {
                if (mainTabChangeEvent.mainTab == 4) {
                    tabPosition.set(pendingTab = mainTabChangeEvent.subTab);
                    tabRefresh.set(!tabRefresh.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        busSubscriptions.add(subscription);
        subscription = RxBus.getDefault().toObservable(BalanceListEvent.class).subscribe(new Consumer<BalanceListEvent>() {
            @Override
            public void accept(BalanceListEvent balanceListEvent) {
                // Child list view models register here by tab code. A later event of the same type
                // replaces the earlier list.
                if (balanceListEvent.type == 0) {
                    spotList = balanceListEvent.listViewModel;
                    // Carries over a total that loadTotalEstimate stored before this list existed.
                    spotList.totalValue.set(totalEstimate.get());
                } else if (balanceListEvent.type == 1) {
                    marginList = balanceListEvent.listViewModel;
                } else if (balanceListEvent.type == 3) {
                    otcList = balanceListEvent.listViewModel;
                } else if (balanceListEvent.type == 2) {
                    hyList = balanceListEvent.listViewModel;
                } else if (balanceListEvent.type == 4) {
                    managerList = balanceListEvent.listViewModel;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        busSubscriptions.add(subscription);
        subscription = RxBus.getDefault().toObservable(ReplaceAssetsEvent.class).subscribe(new Consumer<ReplaceAssetsEvent>() {
            @Override
            public void accept(ReplaceAssetsEvent replaceAssetsEvent) {
                // Any other type value is ignored.
                if (replaceAssetsEvent.type == 0) {
                    loadSpotAssets();
                } else if (replaceAssetsEvent.type == 1) {
                    loadOtcList();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        busSubscriptions.add(subscription);
        subscription = RxBus.getDefault().toObservable(NetworkEvent.class).subscribe(new Consumer<NetworkEvent>() {
            @Override
            public void accept(NetworkEvent networkEvent) {
                // Retries only until the first spot data has loaded. Once spotDataLoaded is true,
                // reconnects no longer trigger refreshes.
                if (!spotDataLoaded && networkEvent.isConnected()) {
                    refreshCurrentTab();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        busSubscriptions.add(subscription);
        // Sticky. Flags are copied only while logged in, so an event delivered when logged out
        // leaves the previous flags in place.
        subscription = RxBus.getDefault().toObservableSticky(HttpDnsEvent.class).subscribe(new Consumer<HttpDnsEvent>() {
            @Override
            public void accept(HttpDnsEvent httpDnsEvent) {
                if (loggedIn.get()) {
                    try {
                        // The logged tryFlag is the value from before this event is applied.
                        KLog.d("HttpDns", "zeroFlag:" + httpDnsEvent.zeroFlag + " tryFlag:" + httpDnsTryFlag.get());
                        httpDnsZeroFlag.set(httpDnsEvent.zeroFlag);
                        httpDnsTryFlag.set(httpDnsEvent.tryFlag);
                    } catch (Exception e) {
                        KLog.d("HttpDns", e);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(subscription);
    }

    /**
     * Removes the HttpDns subscription through the field that last stored it, then disposes all
     * the others held in busSubscriptions.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(subscription);
        busSubscriptions.clear();
    }
}
