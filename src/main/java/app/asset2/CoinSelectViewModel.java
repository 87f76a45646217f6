/*
 * Backs a screen for picking one coin from a list passed in through a Bundle, with a synthetic
 * "all" entry whose id is -1 placed first. initFromArguments fills allCoins and displayedCoins,
 * then asks the server for names keyed "CurrencyName_<mark>" and stores them in
 * LangManager.langMap. Each edit of the search field runs CoinFilter on the uppercased text, which
 * replaces displayedCoins. Any list change is signalled by flipping listChanged. Tapping a row
 * posts a CoinSelectEvent on RxBus and closes the screen; initFromArguments has to run first
 * because the filter reads allCoins and allCoinOption.
 */
package app.asset2;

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
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.LangApi;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import java.util.ArrayList;

public class CoinSelectViewModel extends AppBaseViewModel {
    public ObservableField<String> searchText = new ObservableField<String>();
    /**
     * Rows on screen; onCoinSelected indexes this list by adapter position, so positions never
     * refer to allCoins.
     */
    public ArrayList<AssetData.Coin> displayedCoins = new ArrayList();
    public ArrayList<AssetData.Coin> allCoins = new ArrayList();
    /**
     * Only the flip matters, not the value: every change to the list or its names negates it so
     * observers rebind.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    /**
     * Exists only in displayedCoins and only while the query is empty; it is never added to
     * allCoins.
     */
    public AssetData.Coin allCoinOption;
    public int selectedCurrencyId;
    public String title;
    public String searchHint;
    private CoinFilter coinFilter = new CoinFilter();
    public TextWatcher searchWatcher = new TextWatcher() {
        public void afterTextChanged(Editable editable) {
            // The query is uppercased before filtering, so typing "eth" matches a mark stored as
            // "ETH" and an English name "Ethereum", which is uppercased inside the filter.
            CoinSelectViewModel.this.coinFilter.filter(CoinSelectViewModel.this.searchText.get().toUpperCase());
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    };
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        public void call() {
            CoinSelectViewModel.this.finish();
        }
    });

    class CoinFilter extends Filter {
        /**
         * Filter runs this on a worker thread, and it builds a new list on each pass that
         * publishResults copies from on the main thread.
         */
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            ArrayList<AssetData.Coin> filteredCoins = new ArrayList<AssetData.Coin>();
            // An empty query restores the "all" row followed by every coin, the same order
            // initFromArguments builds; a non-empty query never includes the "all" row.
            if (!StringUtils.isEmpty(charSequence)) {
                for (AssetData.Coin coin : allCoins) {
                    // A coin matches on its mark as stored or on its uppercased English name; a
                    // null English name leaves the mark as the only test.
                    if (coin.getCurrency_mark().contains(charSequence) || (coin.getCurrency_english() != null && coin.getCurrency_english().toUpperCase().contains(charSequence))) {
                        filteredCoins.add(coin);
                    }
                }
                filterResults.values = filteredCoins;
            } else {
                filteredCoins.clear();
                filteredCoins.add(allCoinOption);
                filteredCoins.addAll(allCoins);
                filterResults.values = filteredCoins;
            }
            return filterResults;
        }

        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The list is cleared and refilled in place rather than replaced, so anything holding
            // the displayedCoins reference sees the new rows.
            displayedCoins.clear();
            Object values = filterResults.values;
            if (values != null) {
                displayedCoins.addAll((ArrayList) values);
            }
            // XOR with true negates the flag.
            listChanged.set(true ^ listChanged.get());
        }
    }

    public CoinSelectViewModel(Application application) {
        super(application);
    }

    private void loadCurrencyNames() {
        if (!this.allCoins.isEmpty()) {
            // For marks BTC and ETH the keys become "CurrencyName_BTC,CurrencyName_ETH"; an empty
            // coin list sends no request.
            String langKeys = "CurrencyName_" + this.allCoins.get(0).getCurrency_mark();
            for (int i = 1; i < this.allCoins.size(); i++) {
                StringBuilder sb = new StringBuilder();
                sb.append(langKeys);
                sb.append(",");
                sb.append("CurrencyName_");
                sb.append(this.allCoins.get(i).getCurrency_mark());
                langKeys = sb.toString();
            }
            RetrofitClient.getInstance().createService(LangApi.class).selectLang(langKeys).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<SelectLangData>>() {
                public void accept(BaseResponse<SelectLangData> httpResponse) throws Exception {
                    if (httpResponse.isSuccess()) {
                        for (com.callalio.app.http.api.lang.SelectLangData.SelectItemLang selectItemLang : httpResponse.getData().getList()) {
                            // Translations go into the shared langMap, then listChanged flips so
                            // rows redraw with the names; an unsuccessful response changes nothing
                            // and errors are only logged.
                            LangManager.langMap.put(selectItemLang.getKey(), selectItemLang.getValue());
                        }
                        CoinSelectViewModel.this.listChanged.set(!CoinSelectViewModel.this.listChanged.get());
                    }
                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable throwable) throws Exception {
                    KLog.e(throwable);
                }
            });
        }
    }

    public void initFromArguments(Context context, Bundle bundle) {
        // Title and hint are set even when no Bundle is given; in that case both lists stay empty
        // and allCoinOption stays null.
        this.title = getString(R.string.VIP_0412_A5);
        this.searchHint = getString(R.string.App_1214_B0);
        if (bundle != null) {
            this.selectedCurrencyId = bundle.getInt("filterSelectedCurrencyId");
            // The caller must put the coin list under "coinListKey", since it is added to allCoins
            // without a check.
            ArrayList arrayList = (ArrayList) bundle.getSerializable("coinListKey");
            AssetData.Coin coin = new AssetData.Coin();
            this.allCoinOption = coin;
            coin.setCurrency_id(-1);
            this.allCoinOption.setCurrency_mark(getString(R.string.all_crypto));
            this.allCoins.addAll(arrayList);
            this.displayedCoins.add(this.allCoinOption);
            this.displayedCoins.addAll(this.allCoins);
            loadCurrencyNames();
        }
    }

    public void onCoinSelected(Context context, int position) {
        // Unfiltered, position 0 is the "all" row, so the event then carries currency id -1.
        AssetData.Coin coin = this.displayedCoins.get(position);
        RxBus.getDefault().post(new CoinSelectEvent(coin.getCurrency_id(), coin.getCurrency_mark()));
        finish();
    }

    /**
     * Carries the chosen id and mark to subscribers; id -1 means every coin.
     */
    public class CoinSelectEvent {
        int currencyId;
        String currencyMark;

        public CoinSelectEvent(int currencyId, String currencyMark) {
            this.currencyId = currencyId;
            this.currencyMark = currencyMark;
        }
    }
}
