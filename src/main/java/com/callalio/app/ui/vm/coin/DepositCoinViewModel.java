/*
 * Backs the screen where a user picks a coin to deposit or withdraw, and keeps a searchable,
 * letter-grouped coin list, the saved search history and up to two preset coin tags.
 * initWithBundle must run first because it sets the context, the preset filters, the title and the
 * suspend dialog that later steps use. loadCoins then picks the deposit path (asset list,
 * grouping, name lookup, suspended coins) or the withdraw path (plain list plus cache fill) from
 * isDeposit. A coin pick goes through openCoin, which either opens a follow-up screen or saves the
 * coin to history and requests its deposit address. The view learns of each change when the
 * matching ObservableBoolean is flipped.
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

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import cache.CacheManager;
import app.storage.SpUtils;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.lang.SelectLangData;
import com.callalio.app.http.api.recharge.AddressData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.DebitFragment;
import com.callalio.app.ui.fragment.DrawBeforeFragment;
import com.callalio.app.ui.fragment.pay.BuyFragment;
import com.callalio.app.ui.fragment.pay.ProtocolFragment;
import com.callalio.app.ui.fragment.pay.SellFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import com.google.gson.reflect.TypeToken;

import app.event.BalanceRefreshEvent;
import app.event.MarketItem;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.resource.LangManager;


import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import app.http.service.AssetApi;
import app.http.service.LangApi;
import app.http.service.RechargeService;
import app.http.service.WithdrawAddressApi;

import cache.CacheManager;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

/**
 * 充币/提币：币种选择，包含搜索框、搜索记录和快捷标签。
 */
public class DepositCoinViewModel extends AppBaseViewModel {
    private Context context;
    /**
     * Must be set before initWithBundle and loadCoins, because both read it to choose the title,
     * the list source and where openCoin routes.
     */
    public boolean isDeposit = true;//存币还是取币
    public ObservableField<String> titleText = new ObservableField<>();
    public ObservableField<String> historyLabel = new ObservableField<>(getString(R.string.App_Deposit_History));
    public ObservableField<String> feeLabel = new ObservableField<>(getString(R.string.App_1214_B0));
    /**
     * Filled by sortAndGroupCoins and holds positions in the sorted list from before the letter
     * entries are added, so the header for letters[i] ends up at letterPositions[i] + i in
     * coinList.
     */
    public ArrayList<Integer> letterPositions = new ArrayList<>();
    public ArrayList<String> letters = new ArrayList<>();
    public ObservableBoolean sectionChanged = new ObservableBoolean(false);
    public ObservableBoolean balanceRefresh = new ObservableBoolean(false);
    private Disposable refreshDisposable;
    private Disposable balanceDisposable;
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    private FetchDialog suspendDialog;
    public BindingCommand faqCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Uses the context stored by initWithBundle, so this command only works once that
            // method has run.
            WebViewActivity.startWithEnvDomain(context, "https://help.example/hc/en-us/articles/31027818063129--Deposit-How-to-Deposit-in-APP", "");
            FirebaseTracker.logEvent2("deposit_currencymenu_FAQ");
        }
    });
    public BindingCommand historyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // Tells DebitFragment which history to show: 1 for deposits, 2 for withdrawals.
            int position = isDeposit ? 1 : 2;
            bundle.putInt("bundle_position", position);
            openContainerBarWithArgs(DebitFragment.class.getCanonicalName(), bundle);
            FirebaseTracker.logEvent2("deposit_currencymenu_deposit_history");
        }
    });
    //搜索
    public ObservableField<String> searchText = new ObservableField<>();

    //币种列表
    public ArrayList<AssetData.Coin> coinList = new ArrayList<>();
    /**
     * Holds the full displayed list, letter entries included on the deposit path, and is copied
     * back into coinList whenever the search box is emptied.
     */
    public ArrayList<AssetData.Coin> allCoins = new ArrayList<>();
    /**
     * Holds the server list before grouping, so search results never include the letter entries
     * that sortAndGroupCoins adds.
     */
    public ArrayList<AssetData.Coin> sourceCoins = new ArrayList<>();
    /**
     * Flipped rather than set to true, because ObservableBoolean only notifies when its value
     * changes, so flipping makes every update reach the view; the other *Changed and
     * balanceRefresh flags work the same way.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    //是否在搜索
    public ObservableBoolean filterEmpty = new ObservableBoolean(false);
    //暂停充币
    public ArrayList<String> suspendedCoins = new ArrayList<>();
    /**
     * Flipped after suspendedCoins is replaced, so the view can redraw the names it marks.
     */
    public ObservableBoolean suspendedChanged = new ObservableBoolean(false);
    /**
     * Replaced by each successful loadDepositAddress and announced by flipping addressChanged.
     */
    public AddressData address;
    public ObservableBoolean addressChanged = new ObservableBoolean(false);
    private int userProve = 0;

    public DepositCoinViewModel(Application application) {
        super(application);
    }

    //搜索框
    private CoinFilter filter = new CoinFilter();
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty query skips the Filter and restores the full list right away, on the
            // calling thread.
            if (StringUtils.isEmpty(searchText.get())) {
                coinList.clear();
                coinList.addAll(allCoins);
                listChanged.set(!listChanged.get());
                // The preset tags come back only if the screen was opened with a currency in the
                // bundle.
                hasPresetCurrency.set(!TextUtils.isEmpty(currencyFilter));//恢复显示快捷标签
                filterEmpty.set(false);
            } else {
                // The query is upper-cased here because performFiltering compares it with
                // upper-cased marks and names and does no case folding of its own.
                filter.filter(searchText.get().toUpperCase());
                filterEmpty.set(true);
            }
        }
    };

    /**
     * Runs the search on the Filter's worker thread and posts the matches into coinList through
     * publishResults.
     */
    class CoinFilter extends Filter {

        /**
         * Android `Filter` runs this on a worker thread and `publishResults` on the UI thread.
         * Each pass builds its own result list and passes it through `FilterResults`.
         */
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            ArrayList<AssetData.Coin> filteredCoins = new ArrayList<>();
            // Turning hasPresetCurrency off hides the preset tags while a query is active, and the
            // watcher turns them back on once the box is cleared.
            if (!StringUtils.isEmpty(charSequence)) {
                hasPresetCurrency.set(false);//不显示快捷标签
                for (AssetData.Coin coin : sourceCoins) {
                    // A coin matches when its mark or English name contains the query, so "ET"
                    // keeps a coin marked ETH and any coin whose upper-cased English name contains
                    // "ET"; coins with mEmptyFlag always pass.
                    if (coin.getCurrency_mark().toUpperCase().contains(charSequence) || coin.mEmptyFlag || coin.getCurrency_english().toUpperCase().contains(charSequence)) {
                        filteredCoins.add(coin);
                    }
                }
                filterResults.values = filteredCoins;
            } else {
                // With an empty query the full list is handed back as it is, letter entries
                // included.
                filterResults.values = allCoins;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            coinList.clear();
            // Reads the list produced by this pass from `filterResults.values`.
            coinList.addAll((List<AssetData.Coin>) filterResults.values);
            // coinList is changed on the UI thread here, then the flip tells the view to rebind.
            listChanged.set(!listChanged.get());
        }
    }

    public String mainBoardName;
    public String innovationBoardName;
    //快捷键
    private String currencyFilter;
    public String defaultBoardName;
    private String valueFilter;
    public String allTabName = getString(R.string.App_1211_A0);
    /**
     * True only when the bundle named a currency, and search and an empty query turn it off and on
     * while the screen is open.
     */
    public ObservableBoolean hasPresetCurrency = new ObservableBoolean(false);//是否预设了货币
    public ObservableField<String> currencyText = new ObservableField<>("");//第一个币种
    public ObservableField<String> currencyLogo = new ObservableField<>("");//第一个币种
    public ObservableField<String> valueText = new ObservableField<>("");//第二个币种
    public ObservableField<String> valueLogo = new ObservableField<>("");//第二个币种
    public ObservableBoolean currencyEnabled = new ObservableBoolean(true);
    public ObservableBoolean valueEnabled = new ObservableBoolean(true);
    /**
     * Filled by loadAssets with the first coins in allCoins whose marks equal currencyFilter and
     * valueFilter, so the tags can show their logos.
     */
    public AssetData.Coin currencyCoin;
    public AssetData.Coin valueCoin;

    /**
     * 加载币种资产
     */
    @SuppressLint("CheckResult")
    private void loadAssets(final Context context) {
        // Without the stored login flag nothing is requested, and the list stays empty.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        //获取币种
        RetrofitClient.withAccessToken().createService(AssetApi.class).getCurrencySpotAsset()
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
                    public void accept(BaseResponse<AssetData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // New coins are appended to whatever coinList already holds, plist
                            // entries first and then blist entries.
                            coinList.addAll(response.getData().getPlist());
                            coinList.addAll(response.getData().getBlist());
                            sourceCoins.clear();
                            // The copy is taken before grouping, so search works on plain coins
                            // only.
                            sourceCoins.addAll(coinList);
                            sortAndGroupCoins();
                            // Runs after grouping, so the name lookup covers every entry now in
                            // coinList.
                            loadCurrencyNames();//加载币种名称

                            // allCoins receives the grouped list, letter entries included, and is
                            // what an empty search restores.
                            allCoins.addAll(coinList);
                            if (hasPresetCurrency.get()) {
                                for (AssetData.Coin coin : allCoins) {
                                    // Each coin can fill at most one tag, and the loop stops at
                                    // the first coin after both are found; for filters BTC and
                                    // USDT, the first BTC fills currencyCoin and the first USDT
                                    // fills valueCoin.
                                    if (currencyCoin == null || valueCoin == null) {
                                        if (currencyCoin == null && coin.getCurrency_mark().equals(currencyFilter)) {
                                            currencyCoin = coin;
                                            currencyLogo.set(ImageUtils.resolveUrl(coin.getCurrency_logo()));
                                        } else if (valueCoin == null && coin.getCurrency_mark().equals(valueFilter)) {
                                            valueCoin = coin;
                                            valueLogo.set(ImageUtils.resolveUrl(coin.getCurrency_logo()));
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            listChanged.set(!listChanged.get());
                            // Writes the grouped list under the same key that cacheCoinList
                            // checks, so a later withdraw visit skips its own fetch.
                            CacheManager.getInstance(context).put("cache_coin", allCoins);

                            // Suspended coins are fetched only after the asset list has arrived.
                            loadSuspendedCoins();//暂停充币的币种
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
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
     * 提币 加载币种列表
     */
    @SuppressLint("CheckResult")
    private void cacheCoinList(final Context context) {
        // Any list already stored under this key, even from the deposit path, stops the fetch.
        ArrayList<AssetData.Coin> coins = CacheManager.getInstance(context).get("cache_coin", new TypeToken<ArrayList<AssetData.Coin>>() {
        });
        if (coins != null) {
            return;
        }

        RetrofitClient.withAccessToken().createService(RechargeService.class).getCurrencyList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<AssetData>>() {
                    @Override
                    public void accept(BaseResponse<AssetData> response) {
                        if (response.isSuccess()) {
                            ArrayList<AssetData.Coin> coins = new ArrayList<>();
                            // qlist entries are stored first, then cxlist entries, and failures
                            // below are dropped without any message.
                            coins.addAll(response.getData().getQlist());
                            coins.addAll(response.getData().getCxlist());
                            CacheManager.getInstance(context).put("cache_coin", coins);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * 排序字母表
     */
    private void sortAndGroupCoins() {
        // Sorts by currency mark with String.compareTo, which is case-sensitive and puts uppercase
        // before lowercase.
        Collections.sort(coinList, new Comparator<AssetData.Coin>() {
            @Override
            public int compare(AssetData.Coin coin, AssetData.Coin t1) {
                return coin.getCurrency_mark().compareTo(t1.getCurrency_mark());
            }
        });
        letterPositions.clear();
        letters.clear();
        for (int i = 0; i < coinList.size(); i++) {
            // Records a letter only the first time it appears, along with its position in the
            // sorted list.
            if (!letters.contains(coinList.get(i).getFirstLetter())) {
                letters.add(coinList.get(i).getFirstLetter());
                letterPositions.add(i);
            }
        }
        for (int i = 0; i < letterPositions.size(); i++) {
            // Each earlier insert shifts later items by one, so i is added to the position: sorted
            // ADA, ATOM, BTC, ETH gives letters A, B, E at 0, 2, 3, and inserts at 0, 3 and 5 give
            // A, ADA, ATOM, B, BTC, E, ETH, assuming getFirstLetter returns A, B and E.
            coinList.add(letterPositions.get(i) + i, new AssetData.Coin(letters.get(i)));
        }
        sectionChanged.set(!sectionChanged.get());
    }

    /**
     * 加载币种名称
     */
    private void loadCurrencyNames() {
        if (coinList.isEmpty()) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Builds one comma-separated key list such as "CurrencyName_ADA,CurrencyName_BTC", so a
        // single request fetches every name.
        stringBuilder.append("CurrencyName_").append(coinList.get(0).getCurrency_mark());
        for (int index = 1; index < coinList.size(); index++) {
            stringBuilder.append(",").append("CurrencyName_").append(coinList.get(index).getCurrency_mark());
        }

        RetrofitClient.withAccessToken().createService(LangApi.class).selectLang(stringBuilder.toString())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<SelectLangData>>() {
                    @Override
                    public void accept(BaseResponse<SelectLangData> response) {
                        if (response.isSuccess()) {
                            for (SelectLangData.SelectItemLang langData : response.getData().getList()) {
                                // Names go into LangManager.fallbackMap, and the flip below
                                // rebinds the list so the new names appear.
                                LangManager.fallbackMap.put(langData.getKey(), langData.getValue());
                            }
                            listChanged.set(!listChanged.get());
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
     * 提币 加载币种列表
     */
    @SuppressLint("CheckResult")
    private void loadQuickCoins() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // The withdraw path adds no letter entries, so letters and letterPositions keep whatever
        // they held before.
        RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class).getWithdrawCurrencyList()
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
                    public void accept(BaseResponse<AssetData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // The withdraw list is not grouped; it is copied into `sourceCoins`
                            // so search on this path matches it.
                            coinList.addAll(response.getData().getQlist());
                            sourceCoins.clear();
                            sourceCoins.addAll(coinList);
                            // allCoins matches sourceCoins here, since nothing is inserted between
                            // the two copies.
                            allCoins.addAll(coinList);
                            listChanged.set(!listChanged.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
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
     * 请求存币地址
     */
    @SuppressLint("CheckResult")
    public void loadDepositAddress(final Context context, AssetData.Coin coin) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // The deposit address is requested by the coin's mark and address type.
        RetrofitClient.withAccessToken().createService(RechargeService.class).
                getAddress(coin.getCurrency_mark(), coin.getAddressType()).
                compose(RxUtils.bindToLifecycle(getLifecycleProvider())).
                compose(RxUtils.schedulersTransformer()).
                doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).
                subscribe(new Consumer<BaseResponse<AddressData>>() {
                    @Override
                    public void accept(BaseResponse<AddressData> response) {
                        // This code is checked before isSuccess, so a suspended deposit shows its
                        // own message instead of the usual error toast.
                        if (response.getErrcode().equals("220046")) {//暂停充值
                            if (TextUtils.isEmpty(response.getData().getClose_reason())) {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                            } else {
                                // suspendDialog is built in initWithBundle, so that method has to
                                // run before any address request.
                                suspendDialog.setContent(response.getData().getClose_reason());
                                suspendDialog.show();
                            }
                        } else {
                            if (response.isSuccess()) {
                                address = response.getData();
                                addressChanged.set(!addressChanged.get());
                            } else {
                                ToastUtils.showWarning(ErrorMessages.buildErrorMessage(response));
                            }
                        }
                        // The progress dialog is closed only after the response is handled, in
                        // every branch.
                        dismissDialog();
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
     * 根据 bundle 初始化预设币种、标题、搜索记录和暂停充币弹窗
     *
     * @param context
     * @param bundle
     */
    public void initWithBundle(Context context, Bundle bundle) {
        this.context = context;
        innovationBoardName = context.getString(R.string.App_Exchange_InnovationBoard);
        mainBoardName = context.getString(R.string.App_Exchange_MainBoard);
        // The bundle key is read exactly as spelled here, and a missing key gives an empty string,
        // which means no preset tags.
        currencyFilter = bundle.getString("bundle_curreny", "");
        defaultBoardName = getString(R.string.App_0427_B15);
        if (TextUtils.isEmpty(currencyFilter)) {
            hasPresetCurrency.set(false);
        } else {
            // A preset of USDT2 disables its tag; any other value leaves the tag enabled.
            currencyEnabled.set(!currencyFilter.equals("USDT2"));
            valueFilter = bundle.getString("bundle_value", "");
            valueEnabled.set(!valueFilter.equals("USDT2"));
            hasPresetCurrency.set(true);
            currencyText.set(currencyFilter);
            valueText.set(valueFilter);
        }
        // The title is chosen from isDeposit at this point, so changing isDeposit later leaves it
        // as it is.
        titleText.set(getString(isDeposit ? R.string.App_BalanceDetail_Deosit : R.string.App_BalanceDetail_Withdraw));

        UserData userData=CacheManager.getInstance(context).get("cache_user", new TypeToken<UserData>() {});
        if (userData!=null){
            userProve=userData.getUser_prove();
        }
        //获取搜索记忆
        List<AssetData.Coin> cacheList=CacheManager.getInstance().get("cache_recharge_search_his",new TypeToken<List<AssetData.Coin>>(){});
        if (cacheList!=null){
            searchHistory.addAll(cacheList);
        }
        hasHistory.set(searchHistory.size()>0);

        // Built once here and reused by loadDepositAddress for each suspended-deposit notice.
        suspendDialog = DialogUtils.buildMessageDialog(context, getString(R.string.Web_BasicInformation_SuspendedDeposit), "", getString(R.string.App_Common_Confirm));
        suspendDialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                suspendDialog.dismiss();
            }
        });
    }

    /**
     * 选中币种
     */
    public void onCoinClick(Context context, int pos) {
        // pos indexes the displayed coinList, so it has to match the list as currently filtered
        // and grouped.
        selectedCoin = coinList.get(pos);
        if (selectedCoin != null) {
            // The recharge flag is checked before mEmptyFlag, so a flagged entry whose flag is not
            // 1 still shows the suspended notice.
            if (selectedCoin.getIs_recharge() != 1) {
                ToastUtils.showNotice(LangManager.getString2(R.string.dw_currency_suspended));
                return;
            }
            if (selectedCoin.mEmptyFlag) {
                return;
            }
            openCoin(context, selectedCoin);
        }
    }
    public AssetData.Coin selectedCoin;
    /**
     * 选中币种
     */
    public void onCoinSelected(Context context,AssetData.Coin coin){
        selectedCoin=coin;
        if (selectedCoin != null) {
            if (selectedCoin.getIs_recharge() != 1) {//充币
                ToastUtils.showNotice(LangManager.getString2(R.string.dw_currency_suspended));
                return;
            }
            if (selectedCoin.mEmptyFlag) {
                return;
            }
            openCoin(context, selectedCoin);
        }
    }

    /**
     * 选中币种
     */
    public void openCoin(Context context, AssetData.Coin coin) {
        if (coin == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_flag", isDeposit);//是否是充币
        bundle.putSerializable("bundle_coin", coin);
        // DFC skips the normal flow and opens the protocol screen, or the buy or sell screen, once
        // the access check passes.
        if (coin.getCurrency_mark().equals("DFC")) {
            if (CommUtils.checkUserAccess(context, true, !isDeposit)) {
                // The protocol flag is read from the preferences of the stored account, so each
                // account has to accept it separately.
                if (!SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).getBoolean("sp_protocol")) {
                    // Until the protocol is accepted, the protocol screen gets the same bundle,
                    // carrying the deposit flag and the coin.
                    openContainerBarWithArgs(ProtocolFragment.class.getCanonicalName(), bundle);
                    return;
                }
                if (isDeposit) {
                    openContainerBar(BuyFragment.class.getCanonicalName());
                    return;
                }
                openContainerBar(SellFragment.class.getCanonicalName());
                return;
            }
            return;
        }
        // A withdrawal goes to DrawBeforeFragment only after the access check, and a deposit stays
        // on this screen and loads the address through addSearchHistory.
        if (!isDeposit) {
            if (CommUtils.checkUserAccess(context, false, true)) {
                openContainerBarWithArgs(DrawBeforeFragment.class.getCanonicalName(), bundle);
            }
        } else {
            addSearchHistory(context,coin);//保存搜索记录
        }

    }

    public void addSearchHistory(Context context,AssetData.Coin coin){
        if (coin==null){
            return;
        }

        // Stops right after the remove, because changing an ArrayList and then going on with its
        // for-each loop throws ConcurrentModificationException.
        for (AssetData.Coin item:searchHistory){
            if (coin.getCurrency_mark().equals(item.getCurrency_mark())){
                searchHistory.remove(item);
                break;
            }
        }
        // The picked coin moves to the front, so the newest pick always comes first and the same
        // mark appears only once.
        searchHistory.add(0,coin);
        List<AssetData.Coin> coinList=new ArrayList<>();
        // The saved copy keeps every entry up to 10, but once the list grows past 10 only the
        // newest 5 are written; with 11 entries in memory, 5 are saved and all 11 stay in memory.
        if (searchHistory.size()>10){
            coinList.addAll(searchHistory.subList(0,5));
        }else{
            coinList.addAll(searchHistory);
        }

        CacheManager.getInstance().put("cache_recharge_search_his",coinList);
        hasHistory.set(true);

        // Every deposit pick that reaches this point also requests the coin's deposit address.
        loadDepositAddress(context,coin);
    }


    /**
     * 历史记录
     */
    public ArrayList<AssetData.Coin> searchHistory = new ArrayList<>();
    /**
     * Starts as true, and initWithBundle then sets it from the cached history.
     */
    public ObservableBoolean hasHistory=new ObservableBoolean(true);

    /**
     * 清除搜索记录
     */
    public BindingCommand clearHistoryCommand=new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            searchHistory.clear();
            // An empty list is written over the cache, so the next initWithBundle also finds no
            // history.
            CacheManager.getInstance().put("cache_recharge_search_his",searchHistory);
            hasHistory.set(false);
        }
    });


    //暂停充币币种
    @SuppressLint("CheckResult")
    public void loadSuspendedCoins() {
        RetrofitClient.withAccessToken().createService(RechargeService.class).getTop5Currencies().
                compose(RxUtils.bindToLifecycle(getLifecycleProvider())).
                compose(RxUtils.schedulersTransformer()).
                doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                }).
                subscribe(new Consumer<BaseResponse<ArrayList<String>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<String>> response) {
                        if (response.isSuccess()) {
                            suspendedCoins.clear();
                            suspendedCoins.addAll(response.getData());
                            suspendedChanged.set(!suspendedChanged.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Chooses the loading path from isDeposit, so that flag has to be set before this call.
     */
    public void loadCoins(Context context) {
        if (isDeposit) {
            loadAssets(context);
        } else {
            loadQuickCoins();
            // On the withdraw path this also fills the shared coin cache if it is empty.
            cacheCoinList(context);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // A MarketItem event on the bus closes this screen.
        refreshDisposable = RxBus.getDefault().toObservable(MarketItem.class).subscribe(new Consumer<MarketItem>() {
            @Override
            public void accept(MarketItem event) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // Registered with RxSubscriptions so that onStop can remove it, and each onStart makes a
        // new subscription.
        RxSubscriptions.add(refreshDisposable);

        balanceDisposable = RxBus.getDefault().toObservable(BalanceRefreshEvent.class).subscribe(new Consumer<BalanceRefreshEvent>() {
            @Override
            public void accept(BalanceRefreshEvent event) {
                // A balance refresh event only flips a flag, and the view decides what to reload.
                balanceRefresh.set(!balanceRefresh.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(balanceDisposable);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the two subscriptions made in onStart, so events are no longer handled while the
        // screen is stopped.
        RxSubscriptions.remove(refreshDisposable);
        RxSubscriptions.remove(balanceDisposable);
    }
}
