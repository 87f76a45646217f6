/*
 * Runs a search screen for spot pairs, futures contracts and wealth products. It shows
 * recommendation lists, a wrapping row of recent-search tags, and a four-tab pager of result
 * pages. Market lists come from AppGlobals.marketData when cached, or from
 * viewModel.loadMarketData, and the dataReady callback then builds the pager. A search that
 * arrives before the pages exist is parked in pendingSearch and pendingKeyword, then replayed once
 * they do. Typed text, the keyboard action and history tags all reach filterByKeyword, which
 * filters the three lists by substring, orders them and pushes the same results into every page,
 * while observable view-model fields carry the shared state.
 */
package com.callalio.app.ui.fragment.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.UrlJumpUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.config.Contract;
import com.callalio.app.http.api.config.Finance;
import com.callalio.app.http.api.config.Img;
import com.callalio.app.http.api.config.Spot;
import com.callalio.app.ui.adapter.search.SearchFuturesAdapter;
import com.callalio.app.ui.adapter.search.SearchRecommendAdapter;
import com.callalio.app.ui.adapter.search.SearchSpotAdapter;
import com.callalio.app.ui.adapter.search.SearchWealthAdapter;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceTransferInFragment;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.widget.SearchLeftEditText;
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment;
import com.callalio.bz_trade.data.model.MarketData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.ft.sdk.FTAutoTrack;
import com.google.gson.reflect.TypeToken;

import app.resource.LangManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import pager.TabPagerAdapter2;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.SearchTabBinding5;

import app.search.SearchViewModel2;

import me.goldze.mvvmhabit.bus.RxBus;

import app.storage.CacheManager;
import app.storage.SpUtils;


public class SearchNewFragment extends BaseFragment<SearchTabBinding5, SearchViewModel2> {

    private SearchSpotAdapter spotAdapter;
    private SearchFuturesAdapter futuresAdapter;
    private SearchWealthAdapter wealthAdapter;
    private SearchRecommendAdapter recommendAdapter;
    /**
     * True shows the history tags limited to about two rows ending in the arrow view; false shows
     * every tag followed by the arrow view. The arrow toggles it, and hiding history resets it to
     * true.
     */
    private boolean historyExpanded = true;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int initVariableId() {
        // Binds the view model to the layout's viewModel variable.
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_search_new;
    }

    /**
     * Result pages for the pager. The list stays empty until dataReady fires, and filterByKeyword
     * reads an empty list as market data not yet loaded.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Tab labels, filled in dataReady in the same order as the pages: all, spot, futures, then the
     * fourth label.
     */
    private String[] tabTitles = new String[4];


    @Override
    public void initViewObservable() {
        observeViewModel();
        setupSearchBar();
    }

    private void setupSearchBar() {
        // The search icon only logs analytics events; filtering happens through the keyword
        // observer and the editor action below.
        binding.searchInput.setOnSearchClickListener(new SearchLeftEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                FTAutoTrack.trackViewOnClick(getClass(), view);
                FirebaseTracker.logEvent("click_home_search");
            }
        });
        binding.searchInput.setClearClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                FirebaseTracker.logEvent("click_search_history_clean");
            }
        });
        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only editor action id 6 starts a search. Returning false lets the text view
                // continue its default handling for every action.
                if (6 == actionId) {
                    String keyword = viewModel.searchKeyword.get();
                    // An empty box falls back to the hint text, which is written back to both the
                    // view model and the input, with the cursor moved to its end. Setting
                    // searchKeyword also fires the keyword observer from observeViewModel, which
                    // filters with the same text.
                    if (TextUtils.isEmpty(keyword)) {
                        keyword = viewModel.searchHint.get();
                        viewModel.searchKeyword.set(keyword);
                        binding.searchInput.setText(keyword);
                        binding.searchInput.setSelection(viewModel.searchKeyword.get().length());
                    }
                    // filterByKeyword matches with case-sensitive contains, so the keyword is
                    // upper-cased first: "btc" becomes "BTC".
                    String search = keyword.toUpperCase();
                    filterByKeyword(search);
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // Reuses market data already held in AppGlobals; otherwise the view model loads it.
        MarketData cachedMarket = AppGlobals.marketData;
        if (cachedMarket == null) {
            viewModel.loadMarketData();
        } else {
            viewModel.buildSpots(cachedMarket);
        }

        // Redraws the history tags whenever history visibility changes.
        viewModel.historyVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshHistoryView();
            }
        });
        viewModel.initSearch(requireContext());

        // 初始化自选缓存
        viewModel.favoriteIds = CacheManager.get(getContext()).getObject("cache_favorite", new TypeToken<ArrayList<String>>() {
        });
        // A missing cache entry gives an empty list and leaves AppGlobals.favoritePairIds
        // untouched. A found list replaces the global contents, so both hold the same ids.
        if (viewModel.favoriteIds == null) {
            viewModel.favoriteIds = new ArrayList<>();
        } else {
            AppGlobals.favoritePairIds.clear();
            AppGlobals.favoritePairIds.addAll(viewModel.favoriteIds);
        }
    }

    /**
     * Moves a keyword to the front of the recent-search list: the first case-insensitive match is
     * removed, the keyword goes in at index 0, and the list is trimmed to 10. Example: history
     * [ETH, btc] with keyword "BTC" gives [BTC, ETH]; with ten entries and a new keyword, the last
     * one is dropped. The list is then stored under "cache_search_his_str" and the tags are
     * redrawn.
     */
    private void saveSearchHistory(String keyword) {
        boolean has = false;
        for (int i = 0; i < viewModel.searchHistory.size(); i++) {
            String text = viewModel.searchHistory.get(i);
            // Empty entries are skipped rather than compared.
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            if (text.equalsIgnoreCase(keyword)) {
                viewModel.searchHistory.remove(i);
                break;
            }
        }
        viewModel.searchHistory.add(0, keyword);
        if (viewModel.searchHistory.size() > 10) {
            viewModel.searchHistory.remove(viewModel.searchHistory.size() - 1);
        }
        cache.CacheManager.getInstance().put("cache_search_his_str", viewModel.searchHistory);
        // After the insert above the list holds at least one entry, so history is shown.
        if (viewModel.searchHistory.size() > 0) {
            has = true;
        }
        viewModel.historyVisible.set(has);
        refreshHistoryView();
    }

    /**
     * Set when a search arrives before the pages exist; dataReady replays pendingKeyword and
     * clears the flag.
     */
    private boolean pendingSearch = false;
    private String pendingKeyword = "";

    private void filterByKeyword(String keyword) {
        // Stored first, so a search that has to wait for market data can be replayed with the same
        // keyword.
        pendingKeyword = keyword;
        // Offline, the result state is shown with both empty-state flags set, and no filtering is
        // done.
        if (!CommUtils.isNetworkConnected(requireContext())) {
            viewModel.searchActive.set(true);
            viewModel.marketFlag.set(true);
            viewModel.collectionFlag.set(true);
            return;
        }
        // No pages yet means market data has not arrived, so the search is deferred and the data
        // requested.
        if (fragments.size() == 0) {
            pendingSearch = true;
            viewModel.loadMarketData();
            return;
        }
        if (fragments.size() > 0) {
            ArrayList<Spot> filteredSpots = new ArrayList<>();
            ArrayList<Contract> filteredContracts = new ArrayList<>();
            ArrayList<Finance> filteredFinances = new ArrayList<>();
            // The bare separator "/" matches nothing, so all three result lists stay empty. An
            // empty keyword matches every item, since every string contains "".
            if (!"/".equals(keyword)) {
                for (Spot s : viewModel.spotList) {
                    if (s.getTrade_pair().contains(keyword)) {
                        filteredSpots.add(s);
                    }
                }
                for (Contract c : viewModel.contractList) {
                    if (c.getInstrument_name().contains(keyword)) {
                        filteredContracts.add(c);
                    }
                }
                for (Finance f : viewModel.financeList) {
                    if (f.getCurrency_mark().contains(keyword)) {
                        filteredFinances.add(f);
                    }
                }
            }
            // Collections.sort is stable, so these passes combine. The last pass orders spots by
            // where the keyword first appears, and spots with the same position keep the
            // alphabetical order from the second pass. Example with "BTC": BTC/USDT and BTC/ETH
            // (index 0) come before WBTC/USDT (index 1), giving BTC/ETH, BTC/USDT, WBTC/USDT.
            Collections.sort(filteredSpots, new Comparator<Spot>() {
                @Override
                public int compare(Spot a, Spot b) {
                    return b.getTrade_pair().length() - a.getTrade_pair().length();
                }
            });
            Collections.sort(filteredSpots, new Comparator<Spot>() {
                @Override
                public int compare(Spot a, Spot b) {
                    return a.getTrade_pair().compareTo(b.getTrade_pair());
                }
            });
            Collections.sort(filteredSpots, new Comparator<Spot>() {
                @Override
                public int compare(Spot a, Spot b) {
                    return a.getTrade_pair().indexOf(keyword) - b.getTrade_pair().indexOf(keyword);
                }
            });

            // Contracts get the same stable passes on instrument name: keyword position first,
            // then alphabetical.
            Collections.sort(filteredContracts, new Comparator<Contract>() {
                @Override
                public int compare(Contract a, Contract b) {
                    return b.getInstrument_name().length() - a.getInstrument_name().length();
                }
            });
            Collections.sort(filteredContracts, new Comparator<Contract>() {
                @Override
                public int compare(Contract a, Contract b) {
                    return a.getInstrument_name().compareTo(b.getInstrument_name());
                }
            });
            Collections.sort(filteredContracts, new Comparator<Contract>() {
                @Override
                public int compare(Contract a, Contract b) {
                    return a.getInstrument_name().indexOf(keyword) - b.getInstrument_name().indexOf(keyword);
                }
            });

            // Finance products are ordered the same way by currency mark.
            Collections.sort(filteredFinances, new Comparator<Finance>() {
                @Override
                public int compare(Finance a, Finance b) {
                    return b.getCurrency_mark().length() - a.getCurrency_mark().length();
                }
            });
            Collections.sort(filteredFinances, new Comparator<Finance>() {
                @Override
                public int compare(Finance a, Finance b) {
                    return a.getCurrency_mark().compareTo(b.getCurrency_mark());
                }
            });
            Collections.sort(filteredFinances, new Comparator<Finance>() {
                @Override
                public int compare(Finance a, Finance b) {
                    return a.getCurrency_mark().indexOf(keyword) - b.getCurrency_mark().indexOf(keyword);
                }
            });
            // Each page receives the same filtered lists plus the keyword. Pages are cast to
            // SearchNewItemFragment, so every entry in fragments must be one.
            for (Fragment fragment : fragments) {
                SearchNewItemFragment itemFragment = (SearchNewItemFragment) fragment;
                itemFragment.updateData(keyword, filteredSpots, filteredContracts, filteredFinances);
            }
            // Each search resets the pager to the first tab.
            binding.pager.setCurrentItem(0);
            viewModel.searchActive.set(true);
            // marketFlag marks an empty result; collectionFlag is set only when that empty result
            // happens offline.
            if (filteredFinances.isEmpty() && filteredContracts.isEmpty() && filteredSpots.isEmpty()) {
                viewModel.marketFlag.set(true);
                if (!CommUtils.isNetworkConnected(requireContext())) {
                    viewModel.collectionFlag.set(true);
                } else {
                    viewModel.collectionFlag.set(false);
                }
            } else {
                viewModel.marketFlag.set(false);
            }
        } else {
            viewModel.searchActive.set(true);
            viewModel.marketFlag.set(true);
            if (!CommUtils.isNetworkConnected(requireContext())) {
                viewModel.collectionFlag.set(true);
            } else {
                viewModel.collectionFlag.set(false);
            }
        }
    }

    /**
     * Runs whenever recommendData changes and rebuilds the four recommendation adapters from its
     * lists; nothing happens while it is null. Each item click opens a detail page or link and
     * logs an analytics event with a 1-based "sort" position.
     */
    private void setupAdapters() {
        if (viewModel.recommendData.get() == null) {
            return;
        }
        recommendAdapter = new SearchRecommendAdapter(requireContext(), viewModel.recommendData.get().getShowImgList());

        binding.topList.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Image banners open their link through UrlJumpUtils; position 0 is logged as sort
                // "1".
                Img img = recommendAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("sort", "" + (position + 1));
                bundle.putString("name", img.getTitleStr());
                FirebaseTracker.logEventWithParams("click_search_recommend", bundle);
                UrlJumpUtils.jump(requireContext(), img.getLink());
            }
        });

        spotAdapter = new SearchSpotAdapter(requireContext(), viewModel.recommendData.get().getShowSpotList(), "");

        binding.secondList.setAdapter(spotAdapter);
        spotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Spot market = spotAdapter.getData().get(position);
                // Navigate to Spot Trade Detail
                MarketEntity marketEntity = new MarketEntity();
                marketEntity.isDrv = false;
                marketEntity.setCurrency_id(market.getCurrency_id());
                marketEntity.setBaseid(market.getBase_id());
                marketEntity.setPrice(market.getNew_price());
                marketEntity.setChange_rate(DigitalAmountFormatter.toFloatOrZero(market.get24H_change_rate()));
                marketEntity.setPair_trade(market.getHenTradePair());
                // The trade pair must contain "/": "BTC/USDT" yields currency mark BTC and trade
                // USDT. A pair without it throws ArrayIndexOutOfBoundsException at index 1.
                marketEntity.setCurrency_mark(market.getTrade_pair().split("/")[0]);
                marketEntity.setTrade(market.getTrade_pair().split("/")[1]);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_market", marketEntity);
                // Spot entries open TradeDetailFragment with the MarketEntity stored under
                // "bundle_market".
                viewModel.openLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);

                Bundle clickParams = new Bundle();
                clickParams.putString("sort", "" + (position + 1));
                clickParams.putString("name", market.getTrade_pair());
                FirebaseTracker.logEventWithParams("click_search_hotspot", clickParams);

            }
        });
        spotAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The child-view click passes the tapped spot to onSpotFavoriteClick, then logs
                // it.
                viewModel.onSpotFavoriteClick(getContext(), spotAdapter.getData().get(position));
                Spot market = spotAdapter.getData().get(position);
                Bundle clickParams = new Bundle();
                clickParams.putString("sort", "" + (position + 1));
                clickParams.putString("name", market.getTrade_pair());
                FirebaseTracker.logEventWithParams("click_search_hotspot_mark", clickParams);
            }
        });

        futuresAdapter = new SearchFuturesAdapter(requireContext(), viewModel.recommendData.get().getShowContractList(), "");

        binding.firstList.setAdapter(futuresAdapter);
        futuresAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Contract market = futuresAdapter.getData().get(position);
                // Navigate to Futures Trade Detail
                MarketEntity marketEntity = new MarketEntity();
                // Futures entries always use USDT as base currency and 8 price decimals. The
                // entity is wrapped in a MarketBean with viewModel.defaultHint, so "bundle_market"
                // holds a different type here than for spot.
                marketEntity.isDrv = true;
                marketEntity.setInstrument_id(market.getInstrument_id());
                marketEntity.setBase_currency("USDT");
                marketEntity.setPrice_precision(8);
                marketEntity.setPrice(market.getNew_price());
                marketEntity.setChange_rate(DigitalAmountFormatter.toFloatOrZero(market.getPrice_change_percent()));
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_market", new MarketBean(marketEntity, viewModel.defaultHint));
                viewModel.openLandContainerBar(DrvTradeDetailFragment.class.getCanonicalName(), bundle);

                Bundle clickParams = new Bundle();
                clickParams.putString("sort", "" + (position + 1));
                clickParams.putString("name", market.getInstrument_name());
                FirebaseTracker.logEventWithParams("click_search_hotderivatives", clickParams);
            }
        });
        futuresAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The child-view click passes the tapped contract to onContractFavoriteClick, then
                // logs it.
                viewModel.onContractFavoriteClick(getContext(), futuresAdapter.getData().get(position));
                Contract market = futuresAdapter.getData().get(position);
                Bundle clickParams = new Bundle();
                clickParams.putString("sort", "" + (position + 1));
                clickParams.putString("name", market.getInstrument_name());
                FirebaseTracker.logEventWithParams("click_search_hotderivatives_mark", clickParams);
            }
        });

        wealthAdapter = new SearchWealthAdapter(requireContext(), viewModel.recommendData.get().getShowFinanceList(), "");

        binding.thirdList.setAdapter(wealthAdapter);
        wealthAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Logged-out users are sent to the login step before any product is read.
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    viewModel.openLoginStep();
                    return;
                }
                Finance finance = wealthAdapter.getData().get(position);
                // A fund id that is empty, or that toIntOrZero turns into 0, opens the
                // current-finance transfer page with the currency id; any other id opens the fund
                // detail page. Only this first branch logs click_search_hotwealth, using the
                // currency mark when the title is empty.
                if (TextUtils.isEmpty(finance.getFund_id()) || DigitalAmountFormatter.toIntOrZero(finance.getFund_id()) == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_id", finance.getCurrency_id());
                    bundle.putBoolean("bundle_flag", false);
                    viewModel.torteVoContainerWithArgs(CurrentFinanceTransferInFragment.class.getCanonicalName(), bundle);

                    Bundle clickParams = new Bundle();
                    clickParams.putString("sort", "" + (position + 1));
                    clickParams.putString("name", TextUtils.isEmpty(finance.getTitle()) ? finance.getCurrency_mark() : finance.getTitle());
                    FirebaseTracker.logEventWithParams("click_search_hotwealth", clickParams);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_string", finance.getFund_id());
                    bundle.putBoolean("bundle_flag", false);
                    viewModel.torteVoContainerWithArgs(FundDetailFragment.class.getCanonicalName(), bundle);
                }
            }
        });
    }

    /**
     * Rebuilds the recent-search tags from scratch. In the limited form, tags are measured and
     * placed until the second row no longer fits beside the arrow view, which then replaces the
     * last placed tag. In the full form every tag is added and the arrow view goes last.
     */
    private void refreshHistoryView() {
        if (viewModel.historyVisible.get()) {
            binding.tagsLayout.removeAllViews();
            // Rows may use the screen width minus 24dp. endW is the arrow view's width, taken as
            // the first value CommUtils.measureView returns.
            int maxWidth = CommUtils.getScreenWidth() - CommUtils.dpToPx(24);
            View endView = LayoutInflater.from(requireContext()).inflate(R.layout.item_search_history_end, null, false);
            int endW = CommUtils.measureView(endView)[0];
            // The limited form shows the down arrow and the full form the up arrow.
            if (historyExpanded) {
                View iv = endView.findViewById(R.id.iv_arrow);
                iv.setBackgroundResource(R.drawable.ico_search_history_down);
            } else {
                View iv = endView.findViewById(R.id.iv_arrow);
                iv.setBackgroundResource(R.drawable.ico_search_history_up);
            }
            // Tapping the arrow flips the form and redraws.
            endView.findViewById(R.id.rly_arrow_contain).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FTAutoTrack.trackViewOnClick(v);
                    historyExpanded = !historyExpanded;
                    binding.tagsLayout.removeAllViews();
                    refreshHistoryView();
                }
            });
            // itemCount stays 0 on the first row and becomes 1 once a tag wraps. lineCount and
            // lineWidth hold the tag count and summed width of the current row, with 8dp gaps
            // between tags.
            int itemCount = 0;
            int lineCount = 0;
            int lineWidth = 0;
            for (int i = 0; i < viewModel.searchHistory.size(); i++) {
                View historyView = LayoutInflater.from(requireContext()).inflate(R.layout.item_search_history, null, false);
                TextView tvHistory = historyView.findViewById(R.id.tv_search_history);
                String text = viewModel.searchHistory.get(i);
                tvHistory.setText(text);
                // Tapping a tag runs it as a search. It fills the box, which also fires the
                // keyword observer, logs method "1", moves the keyword to the front of history,
                // hides the keyboard and filters with the upper-cased text.
                tvHistory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FTAutoTrack.trackViewOnClick(v);
                        String k = text;
                        viewModel.searchKeyword.set(k);
                        binding.searchInput.setText(k);
                        binding.searchInput.setSelection(viewModel.searchKeyword.get().length());

                        Bundle bundle = new Bundle();
                        bundle.putString("method", "1");
                        //搜索的关键词
                        bundle.putString("keyword", viewModel.searchKeyword.get());
                        FirebaseTracker.logEventWithParams("click_search_enter", bundle);

                        saveSearchHistory(k);
                        CommUtils.hideKeyboardFor(requireActivity());
                        if (!TextUtils.isEmpty(k)) {
                            k = k.toUpperCase();
                        }
                        filterByKeyword(k);
                    }
                });
                if (!historyExpanded) {
                    binding.tagsLayout.addView(historyView);
                } else {
                    int historyWidth = CommUtils.measureView(tvHistory)[0];
                    lineCount++;
                    lineWidth += historyWidth;
                    if (itemCount == 0) {
                        // Example with maxWidth 300, gaps of 8, endW 60 and tags 100 wide: tags
                        // one and two take 208, and tag three would need 316, so it opens row two.
                        // Tag four brings row two to 208, under 240. Tag five needs 316, so tag
                        // four is removed, the arrow view is added and the loop stops.
                        if (lineWidth + CommUtils.dpToPx(8) * (lineCount - 1) > maxWidth) {
                            itemCount++;
                            lineCount = 1;
                            lineWidth = historyWidth;
                        }
                        binding.tagsLayout.addView(historyView);
                    } else if (lineWidth + CommUtils.dpToPx(8) * (lineCount - 1) > (maxWidth - endW)) {
                        if (i < viewModel.searchHistory.size()) {
                            binding.tagsLayout.removeViewAt(binding.tagsLayout.getChildCount() - 1);
                            binding.tagsLayout.addView(endView);
                            break;
                        } else {
                            binding.tagsLayout.addView(historyView);
                        }
                    } else {
                        binding.tagsLayout.addView(historyView);
                    }
                }
            }
            if (!historyExpanded) {
                binding.tagsLayout.addView(endView);
            }
        } else {
            // Hiding history resets the form, so the tags reappear limited.
            historyExpanded = true;
        }
    }

    /**
     * Registers the view-model observers this fragment depends on; several of them start or replay
     * searches.
     */
    private void observeViewModel() {
        viewModel.recommendData.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                setupAdapters();
            }
        });
        viewModel.favoriteChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Relies on setupAdapters having created the three adapters before any favorite
                // change arrives.
                spotAdapter.notifyDataSetChanged();
                futuresAdapter.notifyDataSetChanged();
                wealthAdapter.notifyDataSetChanged();
            }
        });
        viewModel.refreshToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Switches to the tab index carried by the last hot event, when one exists.
                if (viewModel.lastHotEvent != null) {
                    binding.pager.setCurrentItem(viewModel.lastHotEvent.index);
                }
            }
        });
        viewModel.dataReady.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Builds the four result pages over the view model's full lists. The offscreen
                // limit equals the page count, so every page stays alive to receive updateData.
                for (int i = 0; i < 4; i++) {
                    fragments.add(SearchNewItemFragment.newInstance(i, viewModel.spotList, viewModel.contractList, viewModel.financeList));
                }
                binding.pager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
                binding.pager.setOffscreenPageLimit(fragments.size());
                binding.pager.setCurrentItem(0);
                tabTitles[0] = LangManager.getString2(R.string.App_WithdrawDetail_All);
                tabTitles[1] = LangManager.getString2(R.string.App_BalanceSpot_Spot);
                tabTitles[2] = LangManager.getString2(R.string.Futures);
                tabTitles[3] = LangManager.getString2(R.string.App_0925_B1);
                binding.tabLayout.setViewPager(binding.pager, tabTitles);
                // Replays a deferred search now that the pages exist. Any stored click event is
                // then posted on RxBus once and cleared.
                if (pendingSearch) {
                    filterByKeyword(pendingKeyword);
                    pendingSearch = false;
                    if (viewModel.clickEvent != null) {
                        RxBus.getDefault().post(viewModel.clickEvent);
                        viewModel.clickEvent = null;
                    }
                }
            }
        });
        viewModel.moreExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Clears a stored click event only when pages already exist. Filtering with ""
                // then lists every item, or defers the search if the pages are missing.
                if (fragments.size() != 0) {
                    viewModel.clickEvent = null;
                }
                filterByKeyword("");
            }
        });
        viewModel.searchOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CommUtils.hideKeyboardFor(getActivity());
            }
        });
        viewModel.searchKeyword.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String search = viewModel.searchKeyword.get();
                // Clearing the box leaves the last results on screen; any non-empty text is
                // filtered live in upper case.
                if (TextUtils.isEmpty(search)) {
                    return;
                }
                if (!TextUtils.isEmpty(search)) {
                    search = search.toUpperCase();
                }
                filterByKeyword(search);
            }
        });
        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Saves the current text of the box to history whenever refreshFlag changes.
                saveSearchHistory(viewModel.searchKeyword.get());
            }
        });
    }
}
