/*
 * Fills a wheel picker with coin marks and keeps the wheel's position in step with the view model.
 * Coins cached under "cache_coin" fill the wheel at once. When the view model signals dataLoaded,
 * its coinList is written back to that key and the wheel is rebuilt. The fragment field
 * selectedIndex and the view model's selectedCoinName and coinIdMap are the shared state:
 * populateCoins and the wheel listener write them, and the showCoinDialog callback reads
 * selectedIndex to put the wheel back.
 */
package com.callalio.app.ui.fragment.coin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import cache.CacheManager;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.vm.coin.DepositAccelerateViewModel;
import com.callalio.app.ui.widget.WheelView;
import com.google.gson.reflect.TypeToken;
import app.databinding.CoinWheelBinding;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

public class AccelerateFragment extends BaseFragment<CoinWheelBinding, DepositAccelerateViewModel> {
    /**
     * Zero-based index into the list last given to the wheel. It is -1 when viewModel.coinName is
     * not in that list, because the value comes from indexOf.
     */
    public int selectedIndex;

    @Override
    public int initContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return R.layout.fragment_accelerate;
    }

    @Override
    public void initData() {
        viewModel.initData(getArguments(), getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        CacheManager manager = CacheManager.getInstance(getContext());
        // The anonymous TypeToken subclass carries the full generic type
        // ArrayList<AssetData.Coin>, so the cache can rebuild Coin elements.
        ArrayList<AssetData.Coin> coinList = manager.getObject("cache_coin", new TypeToken<ArrayList<AssetData.Coin>>() {
        });
        // A missing or empty cache leaves the wheel untouched until dataLoaded fires.
        if (coinList != null && coinList.size() > 0) {
            populateCoins(coinList);
        }

        binding.wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int i, String s) {
                // Subtracting 1 matches the setOffset(1) used in populateCoins, turning the
                // wheel's position into a list index; a reported 3 is stored as 2.
                selectedIndex = i - 1;
                viewModel.selectedCoinName = s;
            }
        });

        viewModel.showCoinDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // The callback fires on both show and hide, so the get() check limits re-selection
                // to showing. The wheel is only moved when it has drifted from the stored index,
                // and the move is posted 100 ms later rather than run at once.
                if (binding.wheelView.getSeletedIndex() != selectedIndex && viewModel.showCoinDialog.get()) {
                    binding.wheelView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.wheelView.setSeletion(selectedIndex);
                        }
                    }, 100);
                }
            }
        });

        viewModel.dataLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                CacheManager cacheManager = CacheManager.getInstance(getContext());
                // The fresh list is stored under the same key that initViewObservable reads, so a
                // later open can fill the wheel from the cache.
                cacheManager.putObject("cache_coin", viewModel.coinList);
                populateCoins(viewModel.coinList);
            }
        });
    }

    /**
     * Skips "DFC" and maps each other mark to its id as a String. The first remaining mark becomes
     * the default selectedCoinName, and selectedIndex is the position of coinName. For example,
     * [DFC, BTC, ETH] with coinName "ETH" gives wheel items [BTC, ETH] and selectedIndex 1. If
     * every coin is skipped, the wheel and selection stay as they were. With a duplicate mark, the
     * later id wins in coinIdMap while the list keeps both entries.
     */
    public void populateCoins(ArrayList<AssetData.Coin> coinList) {
        ArrayList<String> list = new ArrayList<>();
        for (AssetData.Coin coin : coinList) {
            if ("DFC".equals(coin.getCurrency_mark())) {
                continue;
            }
            viewModel.coinIdMap.put(coin.getCurrency_mark(), "" + coin.getCurrency_id());
            list.add(coin.getCurrency_mark());
        }
        if (list.size() > 0) {
            viewModel.selectedCoinName = list.get(0);
            selectedIndex = list.indexOf(viewModel.coinName.get());
            // The offset is set before the items are handed over.
            binding.wheelView.setOffset(1);
            binding.wheelView.setItems(list);
        }
    }
}
