/*
 * Shows search results for one tab. Type 0 is a combined view that shows up to three spot,
 * derivatives and wealth results in three separate lists. Types 1, 2 and 3 each show the full
 * spot, derivatives or wealth results in a single list. newInstance stores the type, initData
 * builds the three backing lists and adapters and attaches them to the recycler views that the
 * type selects, and updateData later refills those same lists in place and notifies the adapters.
 * Item clicks build a Bundle, ask the SearchViewModel to open a detail screen, post a
 * SearchNavigateEvent on RxBus and log a FirebaseTracker event with the 1-based position, the item
 * name and the current keyword.
 */
package com.callalio.app.ui.fragment.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.http.api.config.Contract;
import com.callalio.app.http.api.config.Finance;
import com.callalio.app.http.api.config.Spot;
import com.callalio.app.ui.adapter.search.SearchFuturesAdapter;
import com.callalio.app.ui.adapter.search.SearchSpotAdapter;
import com.callalio.app.ui.adapter.search.SearchWealthAdapter;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceTransferInFragment;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment;
import com.callalio.bz_trade.data.model.MarketEntity;

import java.util.ArrayList;

import app.databinding.ListLayoutBinding2;
import me.goldze.mvvmhabit.bus.RxBus;
import events.SearchNavigateEvent;
import me.goldze.mvvmhabit.base.BaseFragment;
import app.storage.SpUtils;
import app.search.SearchViewModel;

public class SearchNewItemFragment extends BaseFragment<ListLayoutBinding2, SearchViewModel> {

    /**
     * Last keyword passed to updateData. The click handlers copy it into their tracking bundles,
     * so it is null until the first update.
     */
    private String keyword;
    /**
     * Tab selector read by every switch here: 0 combined, 1 spot, 2 derivatives, 3 wealth. Any
     * other value binds and refreshes no adapter.
     */
    private int type;
    public ArrayList<Spot> spotList;
    public ArrayList<Contract> contractList;
    public ArrayList<Finance> financeList;
    private SearchSpotAdapter spotAdapter;
    private SearchFuturesAdapter futuresAdapter;
    private SearchWealthAdapter wealthAdapter;
    /**
     * Backing lists handed to the adapters in initAdapters. updateData clears and refills these
     * same instances instead of replacing them, so the adapters keep seeing the current data.
     */
    public ArrayList<Spot> spotItems;
    public ArrayList<Contract> contractItems;
    public ArrayList<Finance> wealthItems;

    /**
     * Notifies only the adapters that bindAdapters attached for this type. For type 0 all three
     * are on screen, so all three are notified.
     */
    private void refreshAdapters() {
        switch (type) {
            case 0:
                spotAdapter.notifyDataSetChanged();
                futuresAdapter.notifyDataSetChanged();
                wealthAdapter.notifyDataSetChanged();
                break;
            case 1:
                spotAdapter.notifyDataSetChanged();
                break;
            case 2:
                futuresAdapter.notifyDataSetChanged();
                break;
            case 3:
                wealthAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Sets fields directly on a new instance rather than through arguments. The type must be set
     * before initData runs, because it decides the tab position, the footers and the bindings.
     */
    public static SearchNewItemFragment newInstance(int type, ArrayList<Spot> titleList,
                                                    ArrayList<Contract> futuresList,
                                                    ArrayList<Finance> wealthList) {
        SearchNewItemFragment searchItemFragment = new SearchNewItemFragment();
        searchItemFragment.type = type;
        searchItemFragment.spotList = titleList;
        searchItemFragment.contractList = futuresList;
        searchItemFragment.financeList = wealthList;
        return searchItemFragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_item_search_new;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // Tells the view model which tab this fragment serves before any list or adapter exists.
        viewModel.setTabPosition(requireContext(), type);
        // The lists are created before initAdapters because each adapter is constructed over them.
        // updateData needs both the lists and the adapters, so it must not be called before
        // initData.
        spotItems = new ArrayList<>();
        contractItems = new ArrayList<>();
        wealthItems = new ArrayList<>();

        initAdapters();
        bindAdapters();
    }

    @Override
    public SearchViewModel initViewModel() {
        return new ViewModelProvider(this).get(SearchViewModel.class);
    }

    private void initAdapters() {
        spotAdapter = new SearchSpotAdapter(requireContext(), spotItems, "");
        // Footer and empty views are added only on single-category tabs. The combined tab shows
        // its three short lists without them.
        if (type != 0) {
            spotAdapter.addFooterView(getLayoutInflater().inflate(R.layout.search_foot, null));
            spotAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.search_empty, null));
        }
        spotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The row is read back from the adapter's data, which is spotItems, at the clicked
                // position.
                Spot spot = (Spot) spotAdapter.getData().get(position);
                MarketEntity market = new MarketEntity();
                market.isDrv = false;
                market.setCurrency_id(spot.getCurrency_id());
                market.setBaseid(spot.getBase_id());
                market.setPrice(spot.getNew_price());
                String change_rate = spot.get24H_change_rate();
                market.setChange_rate(DigitalAmountFormatter.toFloatOrZero(change_rate));
                market.setPair_trade(spot.getHenTradePair());
                // The trade pair is split on "/": the first part becomes the currency mark and the
                // second the trade side, so "BTC/USDT" gives "BTC" and "USDT".
                market.setCurrency_mark(spot.getTrade_pair().split("/")[0]);
                market.setTrade(spot.getTrade_pair().split("/")[1]);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_market", market);
                viewModel.openLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);

                // Posted on every navigation from a result, for subscribers of
                // SearchNavigateEvent.
                RxBus.getDefault().post(new SearchNavigateEvent());

                Bundle bundle1 = new Bundle();
                // sort is the 1-based rank of the clicked row, so position 0 is sent as "1".
                bundle1.putString("sort", "" + (position + 1));
                bundle1.putString("name", spot.getTrade_pair());
                bundle1.putString("keyword", keyword);
                FirebaseTracker.logEventWithParams("click_search_spot", bundle1);
            }
        });
        spotAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The star tap is handed to the view model. The list is redrawn when
                // favoriteRefresh changes, through the callback set in initViewObservable.
                viewModel.onSpotFavoriteClick(getContext(), (Spot) spotAdapter.getData().get(position));

                Spot spot = (Spot) spotAdapter.getData().get(position);
                Bundle bundle1 = new Bundle();
                bundle1.putString("sort", "" + (position + 1));
                bundle1.putString("name", spot.getTrade_pair());
                bundle1.putString("keyword", keyword);
                FirebaseTracker.logEventWithParams("click_search_spot_mark", bundle1);
            }
        });

        futuresAdapter = new SearchFuturesAdapter(requireContext(), contractItems, "");
        if (type != 0) {
            futuresAdapter.addFooterView(getLayoutInflater().inflate(R.layout.search_foot, null));
            futuresAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.search_empty, null));
        }
        futuresAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Contract contract = (Contract) futuresAdapter.getData().get(position);
                MarketEntity market = new MarketEntity();
                // Derivatives markets are marked isDrv and get a fixed base currency and price
                // precision rather than values read from the contract.
                market.isDrv = true;
                market.setInstrument_id(contract.getInstrument_id());
                market.setBase_currency("USDT");
                market.setPrice_precision(8);
                market.setPrice(contract.getNew_price());
                String change_rate = contract.getPrice_change_percent();
                market.setChange_rate(DigitalAmountFormatter.toFloatOrZero(change_rate));
                Bundle bundle = new Bundle();
                // Unlike the spot path, the entity is wrapped in a MarketBean together with the
                // view model's searchHint before it goes into the bundle.
                bundle.putSerializable("bundle_market", new MarketBean(market, viewModel.searchHint));
                viewModel.openLandContainerBar(DrvTradeDetailFragment.class.getCanonicalName(), bundle);
                RxBus.getDefault().post(new SearchNavigateEvent());

                Bundle bundle1 = new Bundle();
                bundle1.putString("sort", "" + (position + 1));
                bundle1.putString("name", contract.getInstrument_name());
                bundle1.putString("keyword", keyword);
                FirebaseTracker.logEventWithParams("click_search_derivatives", bundle1);
            }
        });
        futuresAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onContractFavoriteClick(getContext(), (Contract) futuresAdapter.getData().get(position));

                Contract contract = (Contract) futuresAdapter.getData().get(position);
                Bundle bundle1 = new Bundle();
                bundle1.putString("sort", "" + (position + 1));
                bundle1.putString("name", contract.getInstrument_name());
                bundle1.putString("keyword", keyword);
                FirebaseTracker.logEventWithParams("click_search_derivatives_mark", bundle1);
            }
        });

        wealthAdapter = new SearchWealthAdapter(requireContext(), wealthItems, "");
        if (type != 0) {
            wealthAdapter.addFooterView(getLayoutInflater().inflate(R.layout.search_foot, null));
            wealthAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.search_empty, null));
        }
        wealthAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Finance finance = (Finance) wealthAdapter.getData().get(position);
                boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
                // When not logged in, only the login step is opened: no navigation event is posted
                // and nothing is tracked.
                if (!isLogin) {
                    viewModel.openLoginStep();
                } else if (TextUtils.isEmpty(finance.getFund_id()) || DigitalAmountFormatter.toIntOrZero(finance.getFund_id()) == 0) { // 活期
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_id", finance.getCurrency_id());
                    bundle.putBoolean("bundle_flag", false);
                    viewModel.torteVoContainerWithArgs(CurrentFinanceTransferInFragment.class.getCanonicalName(), bundle);


                    Bundle bundle1 = new Bundle();
                    bundle1.putString("sort", "" + (position + 1));
                    // The tracked name falls back to the currency mark when the title is empty.
                    bundle1.putString("name", TextUtils.isEmpty(finance.getTitle()) ? finance.getCurrency_mark() : finance.getTitle());
                    bundle1.putString("keyword", keyword);
                    FirebaseTracker.logEventWithParams("click_search_wealth", bundle1);

                    RxBus.getDefault().post(new SearchNavigateEvent());
                } else { // 项目
                    // This fund detail branch posts the navigation event but logs no tracking
                    // event, unlike the current-product branch.
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_string", finance.getFund_id());
                    bundle.putBoolean("bundle_flag", false);
                    viewModel.torteVoContainerWithArgs(FundDetailFragment.class.getCanonicalName(), bundle);
                    RxBus.getDefault().post(new SearchNavigateEvent());
                }


            }
        });
    }

    /**
     * 根据类型将适配器绑定到对应的列表
     */
    private void bindAdapters() {
        // Type 0 spreads the three adapters over three separate recyclers. The other types reuse
        // the single recyclerView for their one category.
        switch (type) {
            case 0:
                binding.fourthRecycler.setAdapter(wealthAdapter);
                binding.secondRecycler.setAdapter(futuresAdapter);
                binding.thirdRecycler.setAdapter(spotAdapter);
                break;
            case 1:
                binding.recyclerView.setAdapter(spotAdapter);
                break;
            case 2:
                binding.recyclerView.setAdapter(futuresAdapter);
                break;
            case 3:
                binding.recyclerView.setAdapter(wealthAdapter);
                break;
        }
    }

    /**
     * 按关键字刷新搜索结果，综合页每类最多显示3条
     */
    public void updateData(String keyword, ArrayList<Spot> spotData, ArrayList<Contract> contractData, ArrayList<Finance> wealthData) {
        // Clearing first keeps results from an earlier keyword from mixing with the new ones.
        spotItems.clear();
        contractItems.clear();
        wealthItems.clear();
        this.keyword = keyword;
        if (type == 0) {
            // Each loop adds an item before checking the count, so it stops after the third. Five
            // spot results keep the first three, two keep both, and an empty list adds none.
            int limit = 3;
            {
                int i = 0;
                for (Spot item : spotData) {
                    spotItems.add(item);
                    i++;
                    if (i >= limit) {
                        break;
                    }
                }
            }
            {
                int i = 0;
                for (Contract item : contractData) {
                    contractItems.add(item);
                    i++;
                    if (i >= limit) {
                        break;
                    }
                }
            }
            {
                int i = 0;
                for (Finance item : wealthData) {
                    wealthItems.add(item);
                    i++;
                    if (i >= limit) {
                        break;
                    }
                }
            }
            // Each flag follows whether its list received any item, taken in order spot,
            // derivatives, wealth for the three flags as written.
            viewModel.showContractLoading.set(!spotItems.isEmpty());
            viewModel.showWealthLoading.set(!contractItems.isEmpty());
            viewModel.showFavoriteLoading.set(!wealthItems.isEmpty());
        } else {
            // Single-category tabs take every result. All three lists are filled, though only the
            // bound adapter is notified.
            spotItems.addAll(spotData);
            contractItems.addAll(contractData);
            wealthItems.addAll(wealthData);
        }
        // Every adapter gets the keyword before the refresh, whether it is bound or not.
        spotAdapter.setKeyword(keyword);
        futuresAdapter.setKeyword(keyword);
        wealthAdapter.setKeyword(keyword);
        refreshAdapters();
    }

    @Override
    public void initViewObservable() {
        // Redraws the bound adapters whenever favoriteRefresh changes, so changes from star taps
        // show up in the rows.
        viewModel.favoriteRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshAdapters();
            }
        });
    }


}
