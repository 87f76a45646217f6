/*
 * Backs a coin picker. init takes the coin list from the launching bundle and puts a synthetic
 * "all" entry with id -1 at the head of displayedCoins. It then requests localized currency names.
 * Typing in the search box runs CryptoSearchFilter over allCoins, which rewrites displayedCoins
 * and flips dataChanged so the bound view redraws. Picking a row posts a CurrencySelectEvent on
 * RxBus with that row's id and mark, then closes the screen. allCoins is the fixed source, and
 * displayedCoins is the list the view indexes into.
 */
package com.callalio.app.ui.vm.balance;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.lang.SelectLangData;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;
import resource.ResourceUtils;
import app.http.service.LangApi;
import me.goldze.mvvmhabit.http.BaseResponse;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.network2.ApiClient;
import me.goldze.mvvmhabit.bus.RxBus;

public class BalanceCryptoSelectModel extends MyBaseViewModel {

    public String titleText;
    public String hintText;

    /**
     * Payload posted on RxBus when a row is picked; a currencyId of -1 means the "all" entry was
     * chosen.
     */
    public class CurrencySelectEvent {
        int currencyId;
        String currencyMark;

        public CurrencySelectEvent(int currencyId, String currencyMark) {
            this.currencyId = currencyId;
            this.currencyMark = currencyMark;
        }
    }

    public ObservableField<String> searchText = new ObservableField<>();
    public ArrayList<AssetData.Coin> displayedCoins = new ArrayList<>();
    public  ArrayList<AssetData.Coin> allCoins = new ArrayList<>();
    /**
     * Used as a change signal: writers invert it rather than set it to true, since
     * ObservableBoolean notifies only when the stored value differs.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    public int selectedCurrencyId;

    private CryptoSearchFilter searchFilter = new CryptoSearchFilter();

    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The query is upper-cased before filtering, so "bit" becomes "BIT" and matches a coin
            // whose English name is "Bitcoin" once that name is upper-cased too.
            searchFilter.filter(searchText.get().toUpperCase());
        }
    };

    public AssetData.Coin allCoinItem;

    public BalanceCryptoSelectModel(Application application) {
        super(application);
    }

    public void init(Context context, Bundle bundle) {

        titleText = getString3(R.string.VIP_0412_A5);
        hintText = getString3(R.string.App_1214_B0);

        // Without a bundle both lists stay empty and no name request is sent.
        if (bundle != null) {

            selectedCurrencyId = bundle.getInt("filterSelectedCurrencyId");


            ArrayList<AssetData.Coin> coins = (ArrayList<AssetData.Coin> )bundle.getSerializable("coinListKey");

            // The "all" row is built locally and only ever placed in displayedCoins, never in
            // allCoins, so a non-empty search can never match it.
            allCoinItem = new AssetData.Coin();
            allCoinItem.setCurrency_id(-1);
            allCoinItem.setCurrency_mark(getString3(R.string.all_crypto));

            allCoins.addAll(coins);
            displayedCoins.add(allCoinItem);
            displayedCoins.addAll(allCoins);
            loadCurrencyNames();
        }
    }

    /**
     * position indexes displayedCoins as currently filtered; with an empty query position 0 is the
     * "all" row, so the posted id is -1.
     */
    public void selectCurrency(Context context, int position) {
        AssetData.Coin currency = displayedCoins.get(position);
        RxBus.getDefault().post(new CurrencySelectEvent(currency.getCurrency_id(), currency.getCurrency_mark()));
        finish();
    }

    /**
     * Builds a comma-joined key list, so marks BTC and ETH give
     * "CurrencyName_BTC,CurrencyName_ETH". It asks LangApi for their texts and stores each
     * returned key and value in ResourceUtils.langMap. It then flips dataChanged so rows re-read
     * their names. Unsuccessful responses are ignored and errors are only logged.
     */
    private void loadCurrencyNames() {
        // get(0) below needs at least one coin, and an empty list would otherwise send a request
        // with no keys.
        if (allCoins.isEmpty()) return;

        String names = "CurrencyName_" + allCoins.get(0).getCurrency_mark();
        for (int i = 1; i < allCoins.size(); i++)
            names += ",CurrencyName_" + allCoins.get(i).getCurrency_mark();

        ApiClient.getInstance().create(LangApi.class).selectLang(names)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<SelectLangData>>() {
                    @Override
                    public void accept(BaseResponse<SelectLangData> response) {
                        if (!response.isSuccess()) return;
                        for (SelectLangData.SelectItemLang item : response.getData().getList()) {
                            ResourceUtils.langMap.put(item.getKey(), item.getValue());
                        }
                        dataChanged.set(!dataChanged.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        KLog.e(error);
                    }
                });
    }


    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * As an Android Filter, performFiltering runs off the main thread and publishResults on it, so
     * only publishResults writes displayedCoins.
     */
    class CryptoSearchFilter extends Filter{
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            ArrayList<AssetData.Coin> filteredCoins = new ArrayList<>();

            // A non-empty query keeps coins whose mark contains it, or whose upper-cased English
            // name contains it; coins with no English name are matched on mark alone.
            if(!StringUtils.isEmpty( constraint ))
            {
                for (AssetData.Coin coin : allCoins) {
                    if( coin.getCurrency_mark().contains( constraint ) ||
                            (coin.getCurrency_english() != null && coin.getCurrency_english().toUpperCase().contains( constraint )))
                    {
                        filteredCoins.add(coin);
                    }
                }
                result.values = filteredCoins;
            }
            else
            {
                // An empty query restores the full list with the "all" row first, the same order
                // init built.
                filteredCoins.clear();
                filteredCoins.add(allCoinItem);
                filteredCoins.addAll(allCoins);
                result.values = filteredCoins;
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            displayedCoins.clear();
            if (results.values != null)
                displayedCoins.addAll( (ArrayList<AssetData.Coin>) results.values);
            dataChanged.set(!dataChanged.get());
        }
    }
}
